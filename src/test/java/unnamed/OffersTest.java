package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The trader's offers page: its row (the offered good, drawn by its region) gives five seeds for two
 *  flowers; without the flowers it is refused. */
public class OffersTest {
   static final int OFFERS = 3;

   static int flowers() {
      Entry bag = Scheduler.findEntry(GiftTest.FLOWER, 0L);
      return bag == null ? 0 : bag.count;
   }

   @Test
   public void fiveSeedsForTwoFlowers() throws Exception {
      Flow.quickPlayToMap();
      ShopTest.openShop(1);
      Emulator.press(Flow.RIGHT); // the flower, in coins
      Emulator.press(Flow.FIRE);
      Emulator.press(Flow.RIGHT);
      Emulator.press(Flow.RIGHT);
      Emulator.press(Flow.FIRE);
      Flow.expect("2 flowers", () -> flowers() == 2, 3000);
      Emulator.leftSoftKey(); // back to the map: the shop's lists come with its next opening
      Flow.expect("the map", () -> Game2.currentScreen == MapScreen.instance, 2000);
      ShopTest.openShop(1);
      CraftTest.toPage(OFFERS);
      Emulator.press(Flow.FIRE);
      Flow.expect("five seeds for them", () -> ShopTest.seeds() == 5 && flowers() == 0, 3000);
      Emulator.press(Flow.FIRE);
      Flow.expectNotice("refused without the flowers", "the exchange needs 2 of item 2");
      assertEquals("no seeds more", 5, ShopTest.seeds());
      Flow.stop();
   }
}
