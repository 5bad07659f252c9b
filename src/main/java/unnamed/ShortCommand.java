package unnamed;

final class ShortCommand implements Action {
   public ShortCommand(short code, long salt) {
      long mixed = key ^ salt;
      this.code = code;
   }

   public final void perform(long salt) {
      long cursorKey = salt ^ 0x3589d485468L;
      long resetKey = salt ^ 0x6cac1f98a14L;
      long applyKey = salt ^ 0x6d79ac401b1dL;
      long menuKey = salt ^ 0x4550e6bb6eccL;
      PagedListScreen.getInstance(cursorKey).requestRefresh(resetKey);
      MenuState2.get(menuKey).apply(Game2.canvas, this.code, applyKey);
   }

   private static final long key;
   private short code;
   static {
      key = KeyDeriver.create(2626825091994289225L, 266536918213849204L, (char[])null).compute(133236653888994L);
   }
}
