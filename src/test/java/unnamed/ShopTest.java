package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import vn.lapro.GameMidlet;

/** The shop from the world map's menu: 2 seeds bought with the quantity popup (gold and the bag change, and
 *  stay after a new login), more flowers than the coins cover refused, a quantity of 0 not sent. */
public class ShopTest {
   static final int SEED = 1;

   /** The world map's menu, its third row: the shop over the map; then its page (the tabs: up, right, down). */
   static void openShop(int page) throws Exception {
      Emulator.leftSoftKey();
      Flow.expect("the map's menu", () -> Game2.popup != null, 2000);
      Emulator.press(Flow.DOWN);
      Emulator.press(Flow.DOWN);
      Emulator.leftSoftKey();
      Flow.expect("the shop", () -> Game2.currentScreen == PagedListScreen.instance && PagedListScreen.currentPage == 0, 3000);
      for (int i = 0; i < page; i++) {
         Emulator.press(Flow.UP);
         Emulator.press(Flow.RIGHT);
         Emulator.press(Flow.DOWN);
      }
      Flow.expect("the page", () -> PagedListScreen.currentPage == page, 2000);
   }

   static int seeds() {
      Entry bag = Scheduler.findEntry(SEED, 0L);
      return bag == null ? 0 : bag.count;
   }

   @Test
   public void buyTwoThenTooManyThenNone() throws Exception {
      Flow.quickPlayToMap();
      int[] money = GameMidlet.player.money;
      openShop(1); // the goods: the seed (gold), the flower (coins)
      Emulator.press(Flow.FIRE); // the quantity popup
      Flow.expect("the popup", () -> PagedListScreen.refreshPending, 2000);
      Emulator.press(Flow.RIGHT);
      Emulator.press(Flow.RIGHT);
      Emulator.press(Flow.FIRE);
      Flow.expect("2 seeds bought for 20 gold", () -> money[0] == 4980 && seeds() == 2, 3000);

      int coins = money[2];
      Emulator.press(Flow.RIGHT); // the flower, 3 coins each
      Emulator.press(Flow.FIRE);
      for (int i = 0; i < 3; i++) {
         Emulator.press(Flow.LEFT); // 2, 1, 0, then 99
      }
      Emulator.press(Flow.FIRE);
      Flow.expectNotice("99 flowers: more than the 50 coins", "you have 4980 and 50");
      assertEquals("no coin paid", coins, money[2]);

      int sent = Flow.server.received(-111);
      Emulator.press(Flow.FIRE);
      Emulator.press(Flow.RIGHT); // 99, then 0
      Emulator.press(Flow.FIRE);
      Flow.expect("the popup closes", () -> !PagedListScreen.refreshPending, 2000);
      assertEquals("a quantity of 0 is not sent", sent, Flow.server.received(-111));

      Flow.server.dropLinks(); // a new login with the saved account
      Flow.expect("back on the login screen", () -> Game2.currentScreen == Codes.instance, 5000);
      Flow.pickRow(0);
      Flow.awaitServerList();
      Flow.connect();
      Flow.awaitMap();
      assertEquals("the gold is kept", 4980, money[0]);
      Flow.enterPlace(FarmTest.FARM);
      Flow.expect("the two seeds are kept (beside the farm's five)", () -> seeds() == 7, 5000);
      Flow.stop();
   }
}
