package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import vn.lapro.GameMidlet;

/** Quick play makes a guest on the stand-in, which hands its name and password back; the map shows. */
public class QuickPlayTest {
   @Test
   public void quickPlayReachesTheMapAsAGuest() throws Exception {
      Flow.quickPlayToMap();
      String guest = GameMidlet.player.name;
      assertTrue("a guest of the stand-in", guest.startsWith("guest") && Flow.server.hasAccount(guest));
      Flow.expect("its name comes back into the login fields", () -> Flow.codes().nameField.text.equals(guest), 3000);
      assertEquals("kept as the saved account", guest, Flow.codes().savedName);
      assertTrue(Codes.credentialsSaved);
      Flow.stop();
   }
}
