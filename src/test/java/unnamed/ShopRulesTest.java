package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import vn.lapro.GameMidlet;

/** The shop's rules: the popup's price is the unit price times the quantity in each currency; a unit bought N times
 *  (the count typed after the currency is chosen) is sent exactly N times, 0 times for 0. */
public class ShopRulesTest {
   static String popupText() throws Exception {
      java.lang.reflect.Field text = PagedListScreen.class.getDeclaredField("popupText");
      text.setAccessible(true);
      return (String) text.get(null);
   }

   /** On the units page: the centre key's two choices (gold, coins), a count typed (multi-tap), OK, close. */
   static void buyUnits(int currencyRow, String count) throws Exception {
      Emulator.press(Flow.FIRE);
      Flow.expect("the two currencies", () -> Game2.popup != null, 2000);
      for (int i = 0; i < currencyRow; i++) {
         Emulator.press(Flow.DOWN);
      }
      Emulator.leftSoftKey();
      Flow.expect("the count", () -> Game2.overlay == Game2.messagePanel, 2000);
      Flow.type(count);
      Emulator.press(Flow.FIRE);
      Emulator.leftSoftKey(); // the prompt stays for another round until its left key closes it
   }

   @Test
   public void priceTimesQuantityAndRepeatedBuys() throws Exception {
      Flow.quickPlayToMap();
      int[] money = GameMidlet.player.money;
      ShopTest.openShop(0); // the units: the chicken, 50 gold or 5 coins
      buyUnits(0, "3333"); // multi-tap: d, e, f, 3
      Flow.expect("three chickens for gold, one send each", () -> Flow.server.received(-101) == 3 && money[0] == 4850, 4000);
      buyUnits(1, "2222");
      Flow.expect("two for coins", () -> Flow.server.received(-101) == 5 && money[2] == 40, 4000);
      buyUnits(0, "00");
      Thread.sleep(1200);
      assertEquals("none for 0", 5, Flow.server.received(-101));

      Emulator.leftSoftKey();
      ShopTest.openShop(1);
      Emulator.press(Flow.FIRE); // the seed: 10 gold
      for (int i = 0; i < 2; i++) {
         Emulator.press(Flow.RIGHT);
      }
      int q = PagedListScreen.getAnimFrame(0L);
      assertEquals("the seed's price times the quantity, in gold", String.valueOf(10 * q), popupText());
      Emulator.leftSoftKey(); // closes the popup
      Emulator.press(Flow.RIGHT); // the flower: 3 coins
      Emulator.press(Flow.FIRE);
      Emulator.press(Flow.RIGHT);
      assertEquals("the flower's, in coins", "0/" + 3 * (q + 1), popupText());
      Flow.stop();
   }
}
