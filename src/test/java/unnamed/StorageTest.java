package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import vn.lapro.GameMidlet;

/** The inventory's Storage page lists what the account keeps (60's store list): a part taken off on the
 *  Character page is listed there; its action uses it after a question (sent), and it leaves the page. */
public class StorageTest {
   static int stored() {
      return PagedListScreen.getInstance(0L).pageLists[1].size();
   }

   @Test
   public void partTakenOffThenUsed() throws Exception {
      FarmTest.toFarm(40);
      InventoryTest.menuEntry(4); // the Character page
      Flow.expect("the Character page", () -> Game2.currentScreen == PagedListScreen.instance, 3000);
      Emulator.rightSoftKey();
      Emulator.press(Flow.FIRE); // taken off after the question
      Flow.expect("kept in the store", () -> GameMidlet.storage.size() == 1, 3000);
      for (int i = 0; i < 10 && PagedListScreen.currentPage == 0; i++) {
         Emulator.press(Flow.RIGHT); // along the (now empty) Character page to the Storage page
      }
      Flow.expect("the Storage page lists it", () -> PagedListScreen.currentPage == 1 && stored() == 1, 3000);
      Emulator.rightSoftKey();
      Flow.expect("the question", () -> Game2.overlay == Game2.messagePanel, 2000);
      Emulator.press(Flow.FIRE);
      Flow.expect("used: it leaves the page and the store", () -> stored() == 0 && GameMidlet.storage.size() == 0, 3000);
      assertEquals("the stand-in was told twice (off, used)", 2, Flow.server.received(38));
      Flow.stop();
   }
}
