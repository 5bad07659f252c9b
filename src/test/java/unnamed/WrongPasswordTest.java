/*
 * Drives the client through a login with a wrong password against Flow's server, then checks the
 * refusal: the client shows the server's reason, returns to its login screen with connection state
 * 0 and no link, and sets no player of that name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import vn.lapro.GameMidlet;

/** Fault: the stand-in refuses a wrong password; the client closes the link and is back on its login screen. */
public class WrongPasswordTest {
   @Test
   public void aWrongPasswordIsRefused() throws Exception {
      Flow.start(true);
      // The account exists with password "right", so typing "wrong" below is refused for the
      // password, not for an unknown name.
      Flow.server.addAccount("dave", "right", "");
      Flow.toLogin();
      Flow.toLoginForm();
      Flow.fill("dave", "wrong");
      Emulator.rightSoftKey();
      Flow.pickRow(0);
      Flow.awaitServerList();
      Flow.reload();
      Flow.connect();
      Flow.expectNotice("refused, with the stand-in's reason", "wrong password for dave");
      assertTrue("back on the login screen", Game2.currentScreen == Codes.instance);
      assertEquals(0, Game2.connectionState);
      assertTrue(!ConnectionHandler.getInstance(0L).connected);
      assertTrue("no player", !"dave".equals(GameMidlet.player.name));
      assertEquals("no game data asked for", 0, Flow.server.received(102));
      Flow.stop();
   }
}
