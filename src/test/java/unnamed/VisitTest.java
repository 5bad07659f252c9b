/*
 * From the own house, a bot is placed in its own house, and the house menu's row 7 lists the
 * players online. The test steps down to the bot's row and uses the right soft key to visit. It
 * then checks the world scene, the visited house and what the server and the bot see.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import stubs.World;
import vn.lapro.GameMidlet;

/** A visit: from the own house, the players online (the house menu), one chosen: its house is walked (-65 mode 2). */
public class VisitTest {
   @Test
   public void anotherPlayersHouse() throws Exception {
      HouseTest.toHouse();
      Bot owner = new Bot();
      owner.enterMap(1); // the bot in its own house
      Emulator.leftSoftKey();
      Flow.pickMenuRow(7);
      Flow.expect("the players online", () -> Game2.currentScreen == ItemListScreen2.instance && ItemListScreen2.items != null
            && ItemListScreen2.items.size() == 2, 3000);
      // The list order is not fixed, so DOWN is pressed until the selected row's id is the bot's;
      // the size check above makes sure its row is there.
      while (((ActiveSlot) ItemListScreen2.items.elementAt(ItemListScreen2.instance.selectedIndex)).id != owner.id) {
         Emulator.press(Flow.DOWN);
      }
      Emulator.rightSoftKey(); // the visit
      GameCore house = GameCore.getInstance(0L);
      Flow.expect("the bot's house, walked in the world scene with the bot there", () -> Game2.currentScreen == Connection3.getInstance(0L)
            && house.mode == 2 && house.mapId == owner.id && Board.findSlot(owner.id, 0L) != null, 5000);
      assertFalse("not the editor", GameCore.running);
      assertEquals("its owner the selected player", owner.id, Connection3.current.id);
      // The first frame 51 the bot receives carries the visitor's id.
      assertEquals("the bot sees the visitor arrive", GameMidlet.player.id, owner.await(51).data.readInt());
      // The server records 152 as the second coordinate of the visitor's position.
      assertEquals("at the door", 152, World.of(Flow.server).position(GameMidlet.player.name)[1]);
      owner.close();
      Flow.stop();
   }
}
