package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import vn.lapro.GameMidlet;

/** Fault: every server-list source fails; the client shows its failure message and keeps no list. */
public class ListDownloadFailsTest {
   @Test
   public void aFailedDownloadShowsTheFailureMessage() throws Exception {
      Flow.start(false);
      Flow.toLogin();
      Flow.pickRow(0);
      Flow.awaitServerList();
      Emulator.press(Flow.FIRE); // Reload
      Flow.expect("the failure message", () -> Game2.overlay == Game2.messagePanel, 5000);
      assertEquals("no groups", 0, GameMidlet.serverNames[0].length);
      Emulator.press(Flow.FIRE);
      Emulator.leftSoftKey(); // Select on an empty list connects nowhere
      Thread.sleep(1500);
      assertTrue(Game2.connectionState == 0 && Flow.server.received(3) == 0);
      Flow.stop();
   }
}
