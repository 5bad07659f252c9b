package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The trader's page of the shop: its request row gives 2 seeds for a flower; without the seeds refused. */
public class ExchangeTest {
   @Test
   public void twoSeedsForAFlower() throws Exception {
      Flow.quickPlayToMap();
      ShopTest.openShop(1);
      Emulator.press(Flow.FIRE); // 2 seeds
      Emulator.press(Flow.RIGHT);
      Emulator.press(Flow.RIGHT);
      Emulator.press(Flow.FIRE);
      Flow.expect("2 seeds", () -> ShopTest.seeds() == 2, 3000);
      Emulator.leftSoftKey(); // back to the map
      Flow.expect("the map", () -> Game2.currentScreen == MapScreen.instance, 2000);

      ShopTest.openShop(2);
      Emulator.press(Flow.FIRE); // the trader's request: 2 seeds
      Flow.expect("a flower for the two seeds", () -> ShopTest.seeds() == 0 && Scheduler.findEntry(GiftTest.FLOWER, 0L).count == 1, 3000);
      Emulator.press(Flow.FIRE);
      Flow.expectNotice("refused without the seeds", "the exchange needs 2");
      assertEquals("no flower more", 1, Scheduler.findEntry(GiftTest.FLOWER, 0L).count);
      Flow.stop();
   }
}
