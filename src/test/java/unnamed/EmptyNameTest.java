package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

/** Fault: the client itself refuses an empty name (nothing is sent) and sends the cursor to an empty password;
 *  a full field takes no more letters. */
public class EmptyNameTest {
   @Test
   public void emptyNameAndEmptyPassword() throws Exception {
      Flow.start(true);
      Flow.toLogin();
      Flow.toLoginForm();
      Emulator.rightSoftKey(); // back to the start list with nothing typed
      Flow.pickRow(0);
      Thread.sleep(500);
      assertTrue("still the login screen", Game2.currentScreen == Codes.instance && Codes.screenActive2);
      assertEquals("no connection", 0, Game2.connectionState);

      Flow.toLoginForm();
      Flow.fill("erin");
      Emulator.rightSoftKey();
      Flow.pickRow(0);
      Thread.sleep(500);
      Field focus = Codes.class.getDeclaredField("focusIndex");
      focus.setAccessible(true);
      assertEquals("an empty password takes the focus", 1, focus.getInt(Flow.codes()));
      assertTrue(Flow.codes().serverField.focused && !Flow.codes().nameField.focused);
      assertTrue(Game2.currentScreen == Codes.instance);
      assertEquals("nothing reached the stand-in", 0, Flow.server.received(3));

      String full = "abcdefghijklmnopqrstuvwxyzabcdefghijklmnopqrstuvwxyzabcdefghijkl"; // the field's 64
      Flow.type(full);
      Emulator.press('2'); // the multi-tap key of a, b, c, twice within its delay
      Emulator.press('2');
      assertEquals("a full field keeps its last letter", full, Flow.codes().serverField.text);
      Flow.stop();
   }
}
