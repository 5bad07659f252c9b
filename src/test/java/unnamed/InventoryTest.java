package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import vn.lapro.GameMidlet;

/** The inventory from the session menu on the farm: the Character page lists the worn parts; its action
 *  (the right key) asks first, then takes the selected part off (sent to the stand-in) and the entry leaves; the left
 *  key goes back to the farm, whose keys work. */
public class InventoryTest {
   /** In the world scene: the session menu (the left key's menu, its first row), then its entry at this index chosen
    *  (the right key selects). */
   static void menuEntry(int index) throws Exception {
      EmoteTest.openMenu();
      EmoteTest.pickCell(index);
   }

   @Test
   public void takeAPartOff() throws Exception {
      FarmTest.toFarm(40);
      int worn = GameMidlet.player.parts.size();
      menuEntry(4); // game menu, map, emotes, storage, status: the Character page
      Flow.expect("the Character page", () -> Game2.currentScreen == PagedListScreen.instance && PagedListScreen.currentPage == 0
            && PagedListScreen.getInstance(0L).pageLists[0].size() == worn, 3000);
      Emulator.rightSoftKey(); // the page's action: a question first
      Flow.expect("the question", () -> Game2.overlay == Game2.messagePanel, 2000);
      assertEquals("nothing sent yet", 0, Flow.server.received(38));
      Emulator.press(Flow.FIRE);
      Flow.expect("the part leaves the page", () -> PagedListScreen.getInstance(0L).pageLists[0].size() == worn - 1, 3000);
      assertEquals("and the avatar", worn - 1, GameMidlet.player.parts.size());
      assertEquals("the stand-in was told", 1, Flow.server.received(38));
      assertTrue("still the inventory", Game2.currentScreen == PagedListScreen.instance);
      Emulator.leftSoftKey();
      Flow.expect("back on the farm", () -> Game2.currentScreen == Connection3.getInstance(0L), 2000);
      Emulator.leftSoftKey();
      Flow.expect("whose menu opens", () -> Game2.popup != null, 2000);
      Flow.stop();
   }
}
