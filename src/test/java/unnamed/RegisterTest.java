/*
 * Registers an account through the emulator, attaches a phone number to it, then logs in with it
 * again. The flow goes from the server list to the login form's menu and the register form. The
 * right soft key is pressed on each empty field until the Continue/Edit/Cancel menu appears, and
 * Continue creates the account. The phone form's OK command is fired by reflection, and the
 * server's links are then dropped so that the saved form can log in again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import vn.lapro.GameMidlet;

/** The register form's four checks, the Continue/Edit/Cancel menu, a new account; the phone form; a login with it. */
public class RegisterTest {
   @Test
   public void registerANewAccount() throws Exception {
      Flow.start(true);
      Flow.toLogin();
      Flow.pickRow(0);
      Flow.awaitServerList();
      Flow.reload();
      Emulator.rightSoftKey();
      Flow.expect("back on the login screen", () -> Game2.currentScreen == Codes.instance, 2000);
      Flow.toLoginForm();
      Emulator.leftSoftKey();
      Flow.expect("the menu", () -> Game2.popup != null, 2000);
      Emulator.press(Flow.DOWN);
      Emulator.leftSoftKey();
      Flow.expect("the register form", () -> Flow.codes().screenActive, 2000);

      String[] fields = {"Bob", "Pass", "Pass"};
      // The bound is inclusive, so the right soft key is pressed four times: presses 0 to 2 each
      // meet a refusal before that field is typed, and press 3, with all three fields filled,
      // falls through to the break.
      for (int i = 0; i <= fields.length; i++) {
         Emulator.rightSoftKey();
         if (i == fields.length) {
            break;
         }
         Flow.expect("check " + i + " refuses", () -> Game2.overlay == Game2.messagePanel, 2000);
         Emulator.press(Flow.FIRE);
         Flow.expect("the alert closes", () -> Game2.overlay == null, 2000);
         Flow.type(fields[i]);
         Emulator.press(Flow.DOWN);
      }
      Flow.expect("no extra field: the Continue/Edit/Cancel menu", () -> Game2.popup != null && ScrollableList.commandRows, 2000);
      // A connection state of 0 shows that passing the checks alone opens no link, and only
      // Continue does.
      assertEquals("nothing sent yet", 0, Game2.connectionState);
      Emulator.leftSoftKey();
      Flow.awaitMap();
      assertTrue("the stand-in keeps the new account", Flow.server.hasAccount("bob"));
      assertEquals("bob", GameMidlet.player.name);

      Emulator.leftSoftKey(); // the map's menu: its phone-number entry opens a phone form
      Flow.pickMenuRow(4);
      Display display = Display.getDisplay(GameMidlet.instance);
      Flow.expect("the phone form", () -> display.getCurrent() instanceof Form, 2000);
      Form form = (Form) display.getCurrent();
      ((TextField) form.get(0)).setString("0987654321");
      // The form's listener and commands are read through reflection, with setAccessible lifting
      // any access limit, so that OK can be fired without a key press.
      Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
      Method commands = Displayable.class.getDeclaredMethod("getCommands");
      listener.setAccessible(true);
      commands.setAccessible(true);
      // This takes the first command added to the form, and the next line confirms that it is OK
      // before it is used.
      Command ok = (Command) ((Vector) commands.invoke(form)).elementAt(0);
      assertEquals(Command.OK, ok.getCommandType());
      ((CommandListener) listener.invoke(form)).commandAction(ok, form);
      Flow.expect("back to the canvas", () -> display.getCurrent() == Game2.canvas, 2000);
      Flow.expectNotice("the stand-in keeps the number", "phone 0987654321 kept for bob");

      // Dropping every server link sends the client back to the login screen, where the registered
      // name and password still fill the form.
      Flow.server.dropLinks();
      Flow.expect("back on the login screen", () -> Game2.currentScreen == Codes.instance, 5000);
      Flow.toLoginForm();
      Emulator.rightSoftKey(); // the form holds the name and the password just registered
      Flow.pickRow(0);
      Flow.awaitServerList();
      Flow.connect();
      Flow.awaitMap(); // the password logs in as it was typed
      // Exactly one packet of code 6 proves that the second login used the saved credentials once.
      assertEquals("by the login packet", 1, Flow.server.received(6));
      Flow.stop();
   }
}
