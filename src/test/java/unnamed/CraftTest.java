package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import vn.lapro.GameMidlet;

/** The shop's recipes page, on the map after a visit to the Park: the bread's two seeds missing, the recipe is
 *  refused on the phone (nothing sent); with the seeds bought the centre key crafts it: the list closes, the seeds and
 *  its cost go, the bread comes later. */
public class CraftTest {
   static final int RECIPES = 5;
   static final int BREAD = 2001;

   /** From a shop page to another by the tabs (up, left or right, down). */
   static void toPage(int page) throws Exception {
      Emulator.press(Flow.UP);
      while (PagedListScreen.currentPage != page) {
         Emulator.press(page < PagedListScreen.currentPage ? Flow.LEFT : Flow.RIGHT);
      }
      Emulator.press(Flow.DOWN);
   }

   @Test
   public void refusedThenCrafted() throws Exception {
      System.setProperty("standin.craft", "1");
      Flow.quickPlayToMap();
      int[] money = GameMidlet.player.money;
      Flow.enterPark(); // and back to the map with the right key
      Emulator.rightSoftKey();
      Flow.expect("the map", Flow::onMap, 3000);
      ShopTest.openShop(1);
      toPage(RECIPES);
      Emulator.press(Flow.FIRE); // the bread: two seeds, none in the bag
      Flow.expect("the requirement shown", () -> Game2.overlay == Game2.messagePanel, 2000);
      assertEquals("nothing sent", 0, Flow.server.received(-76));
      Emulator.press(Flow.FIRE);

      toPage(1);
      Emulator.press(Flow.FIRE); // two seeds for 20 gold
      Emulator.press(Flow.RIGHT);
      Emulator.press(Flow.RIGHT);
      Emulator.press(Flow.FIRE);
      Flow.expect("2 seeds", () -> ShopTest.seeds() == 2, 3000);
      toPage(RECIPES);
      Emulator.press(Flow.FIRE);
      Flow.expect("the list closes, the seeds and the cost are taken", () -> Game2.currentScreen == MapScreen.instance
            && ShopTest.seeds() == 0 && money[0] == 5000 - 20 - 5, 3000);
      assertEquals("sent once", 1, Flow.server.received(-76));
      Flow.expect("the bread is kept", () -> Scheduler.findStoredItem(BREAD, 0L) != null
            && Scheduler.findStoredItem(BREAD, 0L).count == 1, 4000);
      Flow.stop();
   }
}
