package unnamed;

public final class VolumeSetting implements Action {
   public static int volume;

   static {
      long seed = KeyDeriver.create(5816120468961213552L, 7052005016026439200L, (char[])null).compute(265839710950937L) ^ 0x46aed3a9d745L;
      long loadKey = seed ^ 0x4f6eb3963947L;
      volume = 100; // default (hidden number, from its use: ParseLimitTask's highest value)
      String stored = MathUtil.loadString(Resources.storeKeys[3], loadKey);
      try {
         if(stored != null) {
            try {
               volume = Integer.parseInt(stored);
            } catch (NumberFormatException e) {
               // an invalid stored value keeps the default
            }
         }
      } catch (GameException error) {
         throw unwrap(error);
      }
   }

   public final void perform(long salt) {
      long textKey = salt ^ 0x714b128b1d0eL;
      long openKey = salt ^ 0x27bf51b91d7cL;
      long taskKey = salt ^ 0x35b6ba7696deL;
      long enableKey = salt ^ 0x48cdf7468188L;
      Game2.messagePanel.showWithCallback(Resources.titles[1], new ParseLimitTask(this, taskKey), 1, openKey);
      Game2.messagePanel.panel.setEnabled(true, enableKey);
      Game2.messagePanel.panel.setText(String.valueOf(volume), textKey);
   }

   private static GameException unwrap(GameException error) {
      return error;
   }
}
