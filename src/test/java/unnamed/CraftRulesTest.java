package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import vn.lapro.GameMidlet;

/** The recipes' rules, in the Park (a world area, whose handler reads 91 to 93 otherwise): the coins come with the login
 *  and a flower's are paid; a recipe whose ingredient is a kept product (the cake: a bread from the store and a flower
 *  from the bag) is refused on the phone while the bread is missing, and crafted (both taken) once it is kept. */
public class CraftRulesTest {
   static final int CAKE = 2002;

   /** In the Park: the session menu's game menu, its Shop cell. */
   static void openShopInThePark() throws Exception {
      GiftTest.gameMenu(5);
      Flow.expect("the shop", () -> Game2.currentScreen == PagedListScreen.instance, 3000);
   }

   @Test
   public void storedIngredient() throws Exception {
      System.setProperty("standin.craft", "1");
      Flow.quickPlayToMap();
      assertEquals("the coins with the login", 50, GameMidlet.player.money[2]);
      Flow.enterPark();
      openShopInThePark();
      CraftTest.toPage(CraftTest.RECIPES);
      Emulator.press(Flow.RIGHT); // the cake
      Emulator.press(Flow.FIRE);
      Flow.expect("refused without the bread", () -> Game2.overlay == Game2.messagePanel, 2000);
      Emulator.press(Flow.FIRE);
      assertEquals("nothing sent", 0, Flow.server.received(-76));

      CraftTest.toPage(1);
      Emulator.press(Flow.FIRE); // two seeds
      Emulator.press(Flow.RIGHT);
      Emulator.press(Flow.RIGHT);
      Emulator.press(Flow.FIRE);
      Flow.expect("the seeds", () -> ShopTest.seeds() == 2, 3000);
      Emulator.press(Flow.RIGHT); // a flower (the popup keeps the quantity 2: one less)
      Emulator.press(Flow.FIRE);
      Emulator.press(Flow.LEFT);
      Emulator.press(Flow.FIRE);
      Flow.expect("the flower, its 3 coins paid", () -> OffersTest.flowers() == 1 && GameMidlet.player.money[2] == 47, 3000);
      CraftTest.toPage(CraftTest.RECIPES);
      Emulator.press(Flow.FIRE); // the bread
      Flow.expect("the bread kept", () -> Scheduler.findStoredItem(CraftTest.BREAD, 0L) != null
            && Scheduler.findStoredItem(CraftTest.BREAD, 0L).count == 1, 4000);
      openShopInThePark();
      CraftTest.toPage(CraftTest.RECIPES);
      Emulator.press(Flow.RIGHT);
      Emulator.press(Flow.FIRE); // the cake
      Flow.expect("the cake kept, its bread and flower taken", () -> Scheduler.findStoredItem(CAKE, 0L) != null
            && Scheduler.findStoredItem(CAKE, 0L).count == 1 && Scheduler.findStoredItem(CraftTest.BREAD, 0L) == null
            && OffersTest.flowers() == 0, 4000);
      Flow.stop();
   }
}
