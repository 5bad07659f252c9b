package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Handshake first, the keep-alive answered, the KB counter; a dropped and a refused link end in a message. */
public class StayConnectedTest {
   @Test
   public void keepAliveDropAndRefusal() throws Exception {
      Flow.quickPlayToMap();
      assertEquals("one handshake", 1, Flow.server.received(3));
      ConnectionHandler link = ConnectionHandler.getInstance(0L);
      int counted = link.receivedCount;
      TimerState.counter = 0; // the keep-alive interval has passed
      Flow.expect("the keep-alive goes out", () -> Flow.server.received(101) == 1, 3000);
      Flow.expect("its answer is counted", () -> link.receivedCount > counted && !link.trafficText.equals(""), 3000);

      link.lastActivity -= 31000; // the session has run a while: a drop is reported
      Flow.server.dropLinks();
      Flow.expect("a dropped link: back to the login screen with a message", () -> Game2.currentScreen == Codes.instance && Game2.overlay == Game2.messagePanel && Game2.connectionState == 0, 5000);
      Emulator.press(Flow.FIRE);

      Flow.stop(); // nobody listens now
      Flow.pickRow(0);
      Flow.awaitServerList();
      Flow.connect();
      Flow.expect("a refused connect ends in a message", () -> Game2.overlay == Game2.messagePanel && Game2.connectionState == 0 && !link.connected, 5000);
      assertTrue(Game2.currentScreen == ServerListScreen.instance);
   }
}
