package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import vn.lapro.GameMidlet;

/** The top-up window a table room opens when a bet is above the money, after another player's profile was
 *  opened: the own gold and account in it; the card row's form, a card number entered, answered unpaid, the money
 *  unchanged. */
public class TopUpTest {
   @Test
   public void cardAnsweredUnpaid() throws Exception {
      Flow.quickPlayToMap();
      Flow.enterPlace(5); // the Phom hall's marker
      LobbyTest.awaitLobby();
      Emulator.press(Flow.FIRE); // room 1
      Flow.expect("the table room", () -> Game2.currentScreen == PuzzleBoard.instance, 5000);
      Bot bot = RoomMenuTest.botsProfile(5);
      assertFalse("the own profile stays the own", bot.name.equals(GameMidlet.profile.accountId));
      Emulator.leftSoftKey(); // the owner's settings: a bet above the money
      Flow.pickMenuRow(4);
      Flow.type("6000");
      Emulator.press(Flow.FIRE);
      Flow.expect("the top-up window, the own gold and account in it", () -> Game2.currentScreen == MenuScreen.instance
            && GameMidlet.profile.stats[0] == 5000 && GameMidlet.profile.accountId.equals(GameMidlet.player.name), 3000);
      Emulator.leftSoftKey(); // the first row: the card form
      Flow.expect("the card form", () -> MenuScreen3.instance != null && Game2.activeDialog == MenuScreen3.instance, 2000);
      Flow.type("2"); // the serial (letters by multi-tap)
      Emulator.press(Flow.DOWN);
      Flow.type("456");
      Emulator.press(Flow.FIRE);
      Flow.expectNotice("answered unpaid", ": unpaid");
      assertEquals("sent once", 1, Flow.server.received(43));
      assertEquals("the money is unchanged", 5000, GameMidlet.player.stats[3]);
      Flow.stop();
   }
}
