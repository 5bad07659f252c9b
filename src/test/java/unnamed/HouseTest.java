/*
 * Drives the own-house editor by key presses and checks every step against the stub world's object
 * list for the player, which objects() renders as text. The test enters from the map, then places,
 * moves, stores, re-places and tries a refused placement before leaving through a confirmation
 * popup. The steps must run in this order, because each one starts from the layout the previous
 * step left.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import stubs.World;
import vn.lapro.GameMidlet;

/** The own house: the new object is placed by itself, an object moves (not onto a wall), goes back, comes out again; leave. */
public class HouseTest {
   /**
    * Joins each array's first three values as "a@b,c", separated by spaces and trimmed: two
    * objects give e.g. "1@3,3 2@1,1", and an empty list gives "".
    */
   static String objects() {
      StringBuilder text = new StringBuilder();
      List<int[]> list = World.of(Flow.server).objects(GameMidlet.player.name);
      for (int i = 0; i < list.size(); i++) {
         text.append(list.get(i)[0]).append('@').append(list.get(i)[1]).append(',').append(list.get(i)[2]).append(' ');
      }
      return text.toString().trim();
   }

   /**
    * A times of zero or less presses nothing.
    */
   static void press(int key, int times) throws Exception {
      for (int i = 0; i < times; i++) {
         Emulator.press(key);
      }
   }

   /** From the world map: the own house (the second marker), the editor's cursor on the door. */
   static void toHouse() throws Exception {
      Flow.quickPlayToMap();
      Emulator.press(Canvas.KEY_NUM6);
      Emulator.fire();
      Flow.expect("the house editor", () -> Game2.currentScreen == GameCore.getInstance(0L) && Board.columns == 12, 5000);
   }

   @Test
   public void placeMoveRemovePutAndLeave() throws Exception {
      toHouse();
      Flow.expect("the new object (at 0,0) went to the first free cell and the stand-in was told", () -> objects().equals("1@3,3 2@1,1"), 3000);
      assertEquals(2, Board.objects.size());

      // Eight steps up and five left bring the cursor from the door onto the object at 1,1.
      press(Canvas.KEY_NUM2, 8);
      press(Canvas.KEY_NUM4, 5);
      Emulator.fire();
      assertTrue("the centre key picks the object under the cursor", GameCore.selectionActive);
      // One step left reaches a wall cell, so the pick stays held; right then down nets the cursor
      // one row below, at 1,2.
      Emulator.press(Canvas.KEY_NUM4);
      Emulator.fire();
      assertTrue("a wall cell refuses it", GameCore.selectionActive);
      Emulator.press(Canvas.KEY_NUM6);
      Emulator.press(Canvas.KEY_NUM8);
      Emulator.fire();
      assertFalse(GameCore.selectionActive);
      Flow.expect("a free cell takes it", () -> objects().equals("1@3,3 2@1,2"), 3000);

      // Menu row 4 takes the object at 1,2 back into the store.
      Emulator.leftSoftKey();
      Flow.pickMenuRow(4);
      Flow.expect("taken back into the store", () -> objects().equals("1@3,3") && Board.objects.size() == 1, 3000);

      Emulator.leftSoftKey();
      Flow.pickMenuRow(3);
      Emulator.leftSoftKey();
      Flow.expect("the picker puts one of the store on the cursor's cell", () -> objects().equals("1@3,3 1@1,2")
            && Board.objects.size() == 2 && Game2.currentScreen == GameCore.getInstance(0L), 3000);

      // The same placement again finds the store empty and 1,2 taken, so the list must stay
      // unchanged.
      Emulator.leftSoftKey();
      Flow.pickMenuRow(3);
      Emulator.leftSoftKey();
      Flow.expect("the store is empty and the cell taken: refused, and told", () -> Game2.overlay == Game2.messagePanel, 3000);
      assertEquals("1@3,3 1@1,2", objects());
      Emulator.fire();
      Flow.expect("its OK gives the world handler back", () -> Dispatcher3.getInstance(0L).handler == PacketHandler.instance
            && Game2.overlay == null, 3000);

      Emulator.rightSoftKey();
      Flow.expect("leaving asks first", () -> Game2.popup == ScrollableList.getInstance(0L), 3000);
      // Row 10 of the leaving popup accepts; this stops GameCore and puts the avatar at y 152.
      Flow.pickMenuRow(10);
      Flow.expect("accepted: the house is walked in the world scene, the avatar at the door", () -> Game2.currentScreen == Connection3.getInstance(0L)
            && !GameCore.running && GameMidlet.player.posY == 152, 3000);
      Flow.stop();
   }
}
