package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import vn.lapro.GameMidlet;

/** The shop's parts page: the selected part is shown on the avatar's copy (not on the avatar), the centre
 *  key buys it after a question, as many times as the count typed (Spawner): its gold is paid and it is kept in the
 *  store (the inventory's Storage page). */
public class PartsShopTest {
   static final int PARTS = 4;
   static final int FIRST_PART = 16; // the first of the stand-in's parts with a price (50 gold)

   static boolean wears(ActiveSlot avatar, int part) {
      for (int i = 0; i < avatar.parts.size(); i++) {
         if (((EntityDef) avatar.parts.elementAt(i)).itemId == part) {
            return true;
         }
      }
      return false;
   }

   @Test
   public void previewedThenBought() throws Exception {
      Flow.quickPlayToMap();
      ShopTest.openShop(1);
      CraftTest.toPage(PARTS);
      Flow.expect("the avatar's copy wears the selected part", () -> Connection3.avatar != null
            && wears(Connection3.avatar, FIRST_PART), 3000);
      assertTrue("the avatar doesn't", !wears(GameMidlet.player, FIRST_PART));
      Emulator.press(Flow.FIRE);
      Flow.expect("the question", () -> Game2.overlay == Game2.messagePanel, 2000);
      int sent = Flow.server.received(Display2.SELECT);
      Emulator.press(Flow.FIRE);
      Flow.expect("the count", () -> Game2.overlay == Game2.messagePanel && Game2.messagePanel.panel.enabled, 2000);
      Flow.type("2222"); // multi-tap: a, b, c, 2
      Emulator.press(Flow.FIRE);
      Flow.expect("two bought and kept", () -> GameMidlet.player.money[0] == 4900 && GameMidlet.storage.size() == 2, 3000);
      assertEquals("one send a piece", sent + 2, Flow.server.received(Display2.SELECT));
      assertEquals("the part", FIRST_PART, ((EntityDef) GameMidlet.storage.elementAt(0)).itemId);
      Flow.stop();
   }
}
