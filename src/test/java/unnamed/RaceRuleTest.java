package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

import stubs.Race;
import vn.lapro.GameMidlet;

/** The race's rule: the finish order follows the racers' speed segments, on the stand-in and on the client alike. */
public class RaceRuleTest {
   @Test
   public void finishOrderFollowsTheSegments() throws Exception {
      Emulator.start(); // the program up to its main menu: the race screen's images load as they do there
      Flow.expect("the program", () -> GameMidlet.player != null, 15000);
      Board.setSize(60, 20, 16, 0L); // the track as the race screen lays it
      GameScreen2 screen = GameScreen2.getInstance(0L);
      java.lang.reflect.Field place = ActorSprite.class.getDeclaredField("finishIndex");
      place.setAccessible(true);
      // The fixed seed makes every run draw the same races; 1 + race % 4 cycles the segment count
      // through 1, 2, 3, 4.
      Random random = new Random(37);
      for (int race = 0; race < 30; race++) {
         short[][][] runs = new short[6][][];
         for (int i = 0; i < runs.length; i++) {
            runs[i] = Race.drawSegments(random, 1 + race % 4);
         }
         int[] order = Race.finishOrder(runs);
         if (order == null) {
            continue;
         }
         ActorSprite[] racers = new ActorSprite[runs.length];
         for (int i = 0; i < racers.length; i++) {
            racers[i] = new ActorSprite();
            racers[i].posX = 12;
            racers[i].hitsLeft = new short[runs[i].length];
            racers[i].frameDurations = new short[runs[i].length];
            for (int j = 0; j < runs[i].length; j++) {
               // Each segment's first short goes into hitsLeft and its second into frameDurations,
               // the arrays update steps through.
               racers[i].hitsLeft[j] = runs[i][j][0];
               racers[i].frameDurations[j] = runs[i][j][1];
            }
         }
         screen.units = racers;
         screen.startLevel(null, (short) 0, true, false, 0L); // packet 1: the race with these segments
         int[] shown = new int[racers.length];
         for (int frame = 0; frame < 5000; frame++) {
            for (int i = racers.length - 1; i >= 0; i--) {
               int before = racers[i].frameIndex;
               racers[i].update(0L);
               // A run ends on the frame where frameIndex first reaches the segment count; the
               // racer's x must then be (columns - 3) * tileSize.
               if (before < racers[i].hitsLeft.length && racers[i].frameIndex == racers[i].hitsLeft.length) {
                  assertEquals("racer " + i + " ends its run on the finish line", (Board.columns - 3) * Board.tileSize, racers[i].posX);
               }
            }
            // Counts the screen's lives down by one each frame, stopping at zero.
            if (screen.lives > 0) {
               screen.lives--;
            }
         }
         for (int i = 0; i < racers.length; i++) {
            // shown maps each place to a racer index, the same shape as order, so a racer at place
            // 2 sets shown[2] to its index.
            int at = place.getByte(racers[i]);
            assertTrue("racer " + i + " has a place in this race", at >= 0 && at < racers.length);
            shown[at] = i;
         }
         assertArrayEquals("race " + race, order, shown);
      }
      // The two racers run the same segments in swapped order, so their totals match and they
      // finish together.
      short[][] a = {{10, 3}, {20, 4}};
      short[][] b = {{20, 4}, {10, 3}};
      assertNull("two racers on the same tick: no order, the stand-in draws again", Race.finishOrder(new short[][][] {a, b}));
   }
}
