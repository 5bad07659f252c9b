/*
 * Opens the farm and checks that the first four Scheduler.characters are one Marker, PlayerSprite,
 * MapSprite and Boss, in that order, all drawn on the board. It records their start positions,
 * waits for the second and fourth to move, keeps the second inside its field and expects the third
 * to stay put. Last, it holds right and then left to scroll the camera to the farm's right edge
 * and back to plot 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** A creature of each type of the farm data: the collector, the grazer wandering its field, the one that
 *  stands, the big one walking across the farm. */
public class FarmCreaturesTest {
   static Character creature(int index) {
      return (Character) Scheduler.characters.elementAt(index);
   }

   @Test
   public void eachTypeLivesOnTheFarm() throws Exception {
      FarmTest.toFarm(60);
      // Each entry must match the creature at the same index of Scheduler.characters.
      Class<?>[] types = { Marker.class, PlayerSprite.class, MapSprite.class, Boss.class };
      int[][] start = new int[4][];
      for (int i = 0; i < 4; i++) {
         assertEquals("creature " + i + "'s type", types[i], creature(i).getClass());
         assertTrue("on the farm", Board.sprites.contains(creature(i)));
         start[i] = new int[] { creature(i).posX, creature(i).posY };
      }
      // The instance counters would show a creature made twice even when the first four entries
      // look right.
      assertTrue("one of each", PlayerSprite.instances == 1 && MapSprite.instanceCount == 1 && Boss.instanceCount == 1);
      Flow.expect("the grazer walks", () -> creature(1).posX != start[1][0] || creature(1).posY != start[1][1], 8000);
      Flow.expect("the big one too", () -> creature(3).posX != start[3][0], 8000);
      // The field spans from origin.x to origin.x + 8 + width * 4, so a width of 10 allows posX up
      // to origin.x + 48.
      assertTrue("the grazer stays in its field", creature(1).posX >= Playfield.origin.x
            && creature(1).posX <= Playfield.origin.x + 8 + Playfield.width * 4);
      assertEquals("the stander stands", start[2][0], creature(2).posX);
      ScrollController camera = ScrollController.getInstance(0L); // it follows the avatar walking over the farm
      // The expect after each hold checks the same condition, so the test fails there if holding
      // the key never reached the edge.
      AreaTest.hold(Canvas.KEY_NUM6, 6000, () -> camera.offsetX + Game2.viewWidth >= Board.worldWidth);
      Flow.expect("walking right brings the farm's right edge into view", () -> camera.offsetX + Game2.viewWidth >= Board.worldWidth, 1000);
      // Plot 0 counts as in view once the camera's left edge is at least half a tile left of the
      // plot's screenX.
      AreaTest.hold(Canvas.KEY_NUM4, 8000, () -> camera.offsetX <= FarmTest.plot(0).screenX - Board.tileSize / 2);
      Flow.expect("walking left brings plot 0 into view", () -> camera.offsetX <= FarmTest.plot(0).screenX - Board.tileSize / 2, 1000);
      Flow.stop();
   }
}
