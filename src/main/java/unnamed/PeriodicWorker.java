/*
 * Background thread that repeats rounds: each round advances the Scheduler, runs a ListTickBack on
 * the sink channel, then sleeps for sleepMillis. The retry task and maxCount are fixed at
 * construction.
 */
package unnamed;

final class PeriodicWorker extends Thread {
   private final Channel sink;
   private RetryTask retry;
   private final int maxCount;
   private static final long keyA = KeyDeriver.create(-3270998854680284635L, -7232999668060460378L, null).compute(63361951317347L);
   private static final long sleepMillis = 500L; // pause between two repeated sends (hidden number, from its use)

   PeriodicWorker(RetryTask retry, int maxRetries, Channel sink, long l) {

      this.retry = retry;
      this.maxCount = maxRetries;
      this.sink = sink;
   }

   public final void run() {
      long l = keyA ^ 0x28ebd1fd7d9aL;
      long l1 = l ^ 0x58736de1855cL;
      long l2 = l ^ 0x669a64371fadL;
      String s = GameScreen.getLastError();
      try {
         int count = 0;
         boolean checkFirst = s != null;

         // When lastError is non-null, at most maxCount rounds run and then the thread returns; a
         // maxCount of zero returns at once. When lastError is null, the first round always runs.
         while (true) {
            if (!checkFirst || count < this.maxCount) {
               Scheduler.tick(l1);
               (new ListTickBack(this.sink)).perform(l2);
               // An interrupt during the sleep leaves the loop through the catch below.
               Thread.sleep(sleepMillis);
            } else if (s != null) {
               return;
            }
            count++;
            checkFirst = true;
         }
      } catch (InterruptedException e) {
         // an interrupt ends the worker quietly
      }
   }
}
