/*
 * Background thread that, up to retries times, ticks the Scheduler, runs a ListTickFront action on
 * the channel and then waits half a second. A retries value of zero or less ends the thread at
 * once, and an interrupt that surfaces during the wait stops the loop quietly with no further
 * attempts.
 */
package unnamed;

final class PollThread extends Thread {
   private NumberInputHandler callback;
   private final int retries;
   private final Channel channel;
   private static final long key = KeyDeriver.create(-2800013658987728807L, 6667856039739321546L, (String)null).compute(61435223183043L);
   private static final long delay = 500L; // pause between two repeated sends (hidden number, from its use)

   PollThread(NumberInputHandler callback, int retries, Channel channel, long seed) {
      long salted = seed ^ key;
      this.callback = callback;
      this.retries = retries;
      this.channel = channel;
   }

   public final void run() {
      long salted = key ^ 0x6991f1ccdfb3L;

      try {
         int attempt = 0;

         while(attempt < this.retries) {
            Scheduler.tick(salted ^ 0x4150ac70a1a4L);
            (new ListTickFront(this.channel)).perform(salted ^ 0x7fb9a5a63b55L);
            Thread.sleep(delay);
            ++attempt;
         }
      } catch (InterruptedException interrupted) {
         // an interrupt simply ends polling
      }
   }
}
