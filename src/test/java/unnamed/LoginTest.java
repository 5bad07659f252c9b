package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import vn.lapro.GameMidlet;

/** The login form, the server list, the world map; "remember" fills the fields on the next start. */
public class LoginTest {
   @Test
   public void logInRememberedAccount() throws Exception {
      Flow.start(true);
      Flow.server.addAccount("alice", "secret", "");
      Flow.toLogin();
      Flow.toLoginForm();
      Flow.fill("Alice", "secret");
      Emulator.rightSoftKey();
      Flow.expect("back on the start list, now with the typed name", () -> Codes.screenActive2 && Flow.codes().nameField.text.equals("Alice"), 2000);
      Flow.pickRow(0);
      Flow.awaitServerList();
      Flow.reload();
      Flow.connect();
      Flow.awaitMap();
      assertEquals("the stand-in's name for the player", "alice", GameMidlet.player.name);

      Flow.server.dropLinks();
      Flow.expect("back on the login screen", () -> Game2.currentScreen == Codes.instance, 5000);
      Codes.instance = null; // the next start reads the login record anew
      Codes again = Codes.getInstance(0L);
      assertEquals("remember kept the name", "Alice", again.nameField.text);
      assertEquals("and the password", "secret", again.serverField.text);
      assertTrue("and logs in by itself on the next start", Codes.autoLogin);
      Codes.autoLoginDone = false;
      Dispatcher2.getInstance(0L).enter(Dispatcher2.VIEW_LOGIN, 0L); // as the main menu opens it
      Flow.awaitServerList();
      Flow.stop();
   }
}
