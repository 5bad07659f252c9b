/*
 * Opens the world map from the house editor through its menu row 6 and checks that the map is in
 * edit mode, with its backdrop and the first hotspot selected. It then moves the selection between
 * hotspots with the digit keys. Each expected index depends on the one before it, so the presses
 * must stay in this order. The centre key on hotspot 0 must reach the park with the house editor
 * stopped.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The world map opened from the house editor is in edit mode: its icons, and the keys go by the hotspots. */
public class EditModeMapTest {
   /**
    * Returns the selection after exactly one press, so each assertion checks a single move from
    * the previous hotspot.
    */
   static int after(int key) throws Exception {
      Emulator.press(key);
      return MapScreen.instance.selectedIndex;
   }

   @Test
   public void theKeysFollowTheHotspotsAndTheCentreKeyLeavesTheHouse() throws Exception {
      HouseTest.toHouse();
      Emulator.leftSoftKey();
      Flow.pickMenuRow(6);
      Flow.awaitMap();
      assertTrue(MapScreen.editMode);
      assertNotNull("the edit-mode icons", MapScreen.instance.backdrop);
      assertEquals(0, MapScreen.instance.selectedIndex);
      // The walk 0, 5, 3, 4, 1, 2, 7, 6, 3, 0 ends back on hotspot 0, which the centre key then
      // enters.
      assertEquals("down from the top left", 5, after(Canvas.KEY_NUM8));
      assertEquals("right", 3, after(Canvas.KEY_NUM6));
      assertEquals(4, after(Canvas.KEY_NUM6));
      assertEquals("up", 1, after(Canvas.KEY_NUM2));
      assertEquals(2, after(Canvas.KEY_NUM6));
      assertEquals(7, after(Canvas.KEY_NUM8));
      assertEquals("left", 6, after(Canvas.KEY_NUM4));
      assertEquals(3, after(Canvas.KEY_NUM2));
      assertEquals(0, after(Canvas.KEY_NUM4));
      Emulator.fire();
      Flow.expect("the park", () -> Game2.currentScreen == Connection3.getInstance(0L) && Board.columns == 20, 5000);
      assertFalse("the house editor is left", GameCore.running);
      Flow.stop();
   }
}
