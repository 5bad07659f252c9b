package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import vn.lapro.GameMidlet;

/** The top-up window's plain row (the text message's) asks the stand-in, which answers with the ways to pay
 *  (ItemRecord rows, run by ConnectTask2): the text message goes to the phone (a platform request, never paid),
 *  the request row is answered unpaid; the money doesn't change. */
public class TopUpWaysTest {
   /** In the top-up window: the third row (the text message's, so many rows down) asks for the ways to pay. */
   static void ways(int down) throws Exception {
      for (int i = 0; i < down; i++) {
         Emulator.press(Flow.DOWN);
      }
      Emulator.leftSoftKey();
      Flow.expect("the ways to pay", () -> Game2.popup != null, 3000);
   }

   @Test
   public void textMessageAndRequestUnpaid() throws Exception {
      Flow.quickPlayToMap();
      Flow.enterPlace(5); // the Phom hall, as TopUpTest
      LobbyTest.awaitLobby();
      Emulator.press(Flow.FIRE);
      Flow.expect("the table room", () -> Game2.currentScreen == PuzzleBoard.instance, 5000);
      Emulator.leftSoftKey();
      Flow.pickMenuRow(4);
      Flow.type("6000");
      Emulator.press(Flow.FIRE);
      Flow.expect("the top-up window", () -> Game2.currentScreen == MenuScreen.instance, 3000);
      ways(2);
      Emulator.leftSoftKey(); // the text message
      Flow.expect("handed to the phone", () -> Emulator.requests.contains("sms:8100?body=TOPUP"), 2000);
      ways(0);
      Emulator.press(Flow.DOWN); // the request
      Emulator.press(Flow.DOWN);
      Emulator.leftSoftKey();
      Flow.expectNotice("answered unpaid", "request 500: unpaid");
      assertEquals("asked twice", 2, Flow.server.received(-121));
      assertTrue("the money is unchanged", GameMidlet.player.stats[3] == 5000 && GameMidlet.player.money[2] == 50);
      Flow.stop();
   }
}
