/*
 * Sends a 400-character request and then a short one over the same link, expecting both answers to
 * decode, so frames over 255 bytes and a key that wraps many times are exercised.
 */
package unnamed;

import org.junit.Test;

/** Fault: frames longer than 255 bytes both ways, the rolling key wrapping many times over one link. */
public class XorFramingTest {
   @Test
   public void longFramesSurviveTheRollingKey() throws Exception {
      Flow.start(true);
      Flow.toLogin();
      Flow.pickRow(0);
      Flow.awaitServerList();
      Flow.reload();
      StringBuffer contact = new StringBuffer();
      for (int i = 0; i < 400; i++) {
         // The contact repeats the digits 0 to 9 forty times.
         contact.append((char) ('0' + i % 10));
      }
      Flow.server.addAccount("frank", "pw", contact.toString());
      Game2.openConnection(0L);
      Dispatcher2.getInstance(0L).send((byte) 4, contact.toString(), 0L);
      Flow.expectNotice("a 400-character request and its answer", "frank goes to " + contact);
      Dispatcher2.getInstance(0L).send((byte) 4, "frank", 0L);
      // The second frame on the same link must still decode after the long one.
      Flow.expectNotice("the next frame still decodes", "frank goes to " + contact.substring(0, 50));
      Flow.stop();
   }
}
