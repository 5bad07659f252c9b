package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import vn.lapro.GameMidlet;

/**
 * The walking rules of an area (MovingSprite.moveBy / resolveMove on the tile flags -65 set): the avatar stops at
 * walls and the map's edge, and slides round a wall's corner when it is less than half a tile off.
 */
public class WalkRulesTest {
   @Test
   public void wallsStopTheAvatarItSlidesRoundCorners() throws Exception {
      Flow.quickPlayToMap();
      Emulator.fire();
      ActiveSlot me = GameMidlet.player;
      Flow.expect("in the park, after the arrival", () -> Board.columns == 20 && !BattleScene.active && me.posX == 160 && me.posY == 216, 6000);

      AreaTest.hold(Canvas.KEY_NUM8, 600, () -> false);
      assertEquals("the map's bottom edge stops it (the door row is the last)", 222, me.posY);
      AreaTest.hold(Canvas.KEY_NUM4, 800, () -> false);
      assertEquals("the wall beside the door stops it", 144, me.posX);

      // up, beside the block of walls (columns 5-8, rows 4-6: pixels 80-143, 64-111), its feet less than half a
      // tile above the block's bottom edge
      AreaTest.hold(Canvas.KEY_NUM2, 4000, () -> me.posY <= 110);
      assertTrue(me.posY >= 104 && me.posY <= 110);
      AreaTest.hold(Canvas.KEY_NUM4, 4000, () -> me.posX < 130);
      assertTrue("left into the block it slid down past its corner and went on", me.posX < 130 && me.posY >= 112);
      Flow.stop();
   }
}
