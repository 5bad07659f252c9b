package unnamed;

final class Loader implements Runnable {
   public final void run() {
      long base = key ^ 0x4efc4f566831L;
      long writeKey = base ^ 0x1205ebf58c12L;
      long promptKey = base ^ 0x740cf9353b6aL;
      long busKey = base ^ 0x33b1e6ac865aL;
      long delayKey = base ^ 0xd898c28a12fL;
      long callbackKey = base ^ 0x271a8928f96cL;
      String flag = GameScreen.getLastError();

      try {
         GameContext.busy = true;
         Game2.confirm(Resources.prompts[2], new LoaderCallback(this, callbackKey), promptKey);
         boolean check = flag != null;

         while(true) {
            if(check && !GameContext.busy) {
               return;
            }

            Bus.get(busKey).write(this.limit, 0, this.slot, writeKey);
            Scheduler.pause((int)tag, delayKey);
            check = true;
         }
      } catch (GameException error) {
         throw unwrap(error);
      }
   }

   private static GameException unwrap(GameException error) {
      return error;
   }

   Loader(GameContext owner, int slot, int limit, long salt) {
      long mixed = key ^ salt;
      this.owner = owner;
      this.limit = limit;
      this.slot = slot;
   }

   private static final long key = KeyDeriver.create(-9115198158998350706L, 1320837819054939240L, (char[])null).compute(180982543917245L);
   private GameContext owner;
   private int slot;
   private int limit;
   private static final long tag = 1000L; // ms between two requests (hidden number, from its use)
}
