package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** What a creature gives drops on the farm with a hop; the collector walks to it and picks it up (it rises
 *  and fades), then rests; meanwhile the next one bobs where it lies and the player's menu picks it up (it flies to
 *  the avatar); both go to the store. */
public class FarmDropTest {
   @Test
   public void dropsBounceAndArePickedUp() throws Exception {
      System.setProperty("standin.farm.rest", "60");
      try {
         FarmTest.toFarm(2);
         Flow.expect("the creatures have something to give", () -> FarmCreaturesTest.creature(1).value == 0
               && FarmCreaturesTest.creature(2).value == 0, 6000);
         FarmTest.choose(Scheduler.CREATURE + 2, 0);
         Flow.expect("the scarecrow's drops", () -> Scheduler.drops.size() == 1, 3000);
         Hero egg = (Hero) Scheduler.drops.elementAt(0);
         int[] seen = new int[2]; // the hop's height, and whether it rose at the end
         Flow.expect("it hops, lies, and the collector picks it up: it rises and fades", () -> {
            seen[0] = Math.max(seen[0], egg.stepX);
            seen[1] |= egg.phase3 == 3 ? 1 : 0;
            return !Board.sprites.contains(egg);
         }, 20000);
         assertTrue("it hopped " + seen[0] + " and rose", seen[0] > Scheduler.HOP && seen[1] == 1);
         Flow.expect("in the store", () -> Scheduler.findStoredItem(egg.spriteId, 0L).count == 1
               && Scheduler.queues[0].isEmpty(), 2000);

         FarmTest.choose(Scheduler.CREATURE + 1, 0);
         Flow.expect("the sheep's drops while the collector rests", () -> Scheduler.drops.size() == 1, 3000);
         Hero next = (Hero) Scheduler.drops.elementAt(0);
         java.lang.reflect.Field bob = Hero.class.getDeclaredField("bobOffset");
         bob.setAccessible(true);
         int low = 0;
         int high = 0;
         for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            low = Math.min(low, bob.getByte(next));
            high = Math.max(high, bob.getByte(next));
         }
         assertTrue("it bobs up and down where it lies, within its amplitude: " + low + ".." + high,
               low < 0 && high > 0 && low >= -4 && high <= 4);
         Emulator.press(Flow.FIRE); // the farm menu: the drop first; the player menu's pick-up
         Flow.pickMenuRow(Scheduler.DROP);
         boolean[] flew = new boolean[1];
         Flow.expect("it flies to the avatar and is gone", () -> {
            flew[0] |= next.phase3 == 1;
            return !Board.sprites.contains(next);
         }, 3000);
         assertTrue("it flew", flew[0]);
         Flow.expect("in the store", () -> Scheduler.findStoredItem(egg.spriteId, 0L).count == 2, 2000);
      } finally {
         System.clearProperty("standin.farm.rest");
         Flow.stop();
      }
   }
}
