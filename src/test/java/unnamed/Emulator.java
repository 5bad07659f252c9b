package unnamed;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

import stubs.GameServer;

/**
 * Test helper: starts the MIDlet in MicroEmulator inside the test's JVM, the way
 * org.microemu.app.Headless does (default device, record stores in memory, the JAD of the
 * repository), and drives it with the phone's keys.
 */
final class Emulator {
   /** The URLs the program handed to platformRequest. */
   static final Vector requests = new Vector();

   static void start() {
      final DisplayComponent display = new NoUiDisplayComponent();
      final InputMethod input = new J2SEInputMethod();
      EmulatorContext context = new EmulatorContext() {
         private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
         private final FontManager fonts = new J2SEFontManager();

         public DisplayComponent getDisplayComponent() {
            return display;
         }

         public InputMethod getDeviceInputMethod() {
            return input;
         }

         public DeviceDisplay getDeviceDisplay() {
            return deviceDisplay;
         }

         public FontManager getDeviceFontManager() {
            return fonts;
         }

         public InputStream getResourceAsStream(String name) {
            return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
         }

         public boolean platformRequest(String url) {
            requests.addElement(url);
            return false;
         }
      };
      Common emulator = new Common(context);
      List args = new ArrayList(Arrays.asList(new String[] {"--rms", "memory", "--appclassloader", "system",
            "--propertiesjad", jad(), "vn.lapro.GameMidlet"}));
      emulator.initParams(args, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml",
            true, false), J2SEDevice.class);
      emulator.initMIDlet(true);
   }

   /** The repository's JAD, its server list pointed at this JVM's stand-in (the tests run in several JVMs at once). */
   private static String jad() {
      try {
         String text = new String(Files.readAllBytes(Paths.get("GameMidlet.jad")), "UTF-8")
               .replace("localhost:18080", "localhost:" + GameServer.HTTP_PORT);
         Path copy = Files.createTempFile("GameMidlet", ".jad");
         copy.toFile().deleteOnExit();
         Files.write(copy, text.getBytes("UTF-8"));
         return copy.toString();
      } catch (java.io.IOException e) {
         throw new IllegalStateException(e);
      }
   }

   /** Presses and releases a key, as the phone's keypad does (digits are Canvas.KEY_NUM0..9). */
   static void press(int keyCode) throws InterruptedException {
      Game2.canvas.keyPressed(keyCode);
      Thread.sleep(120);
      Game2.canvas.keyReleased(keyCode);
      Thread.sleep(120);
   }

   static void leftSoftKey() throws InterruptedException {
      press(-6);
   }

   static void rightSoftKey() throws InterruptedException {
      press(-7);
   }

   static void fire() throws InterruptedException {
      press(Canvas.KEY_NUM5);
   }

   interface Condition {
      boolean holds();
   }

   /** Waits up to the given time for the condition; true when it came. */
   static boolean waitFor(Condition condition, long millis) throws InterruptedException {
      long end = System.currentTimeMillis() + millis;
      while (System.currentTimeMillis() < end) {
         if (condition.holds()) {
            return true;
         }
         Thread.sleep(50);
      }
      return condition.holds();
   }
}
