package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import vn.lapro.GameMidlet;

/** The map's options: sound kept, the numeric setting clamped and read back after a restart, the server's flag, the
 *  choices (a value set, the slot's list loaded once, then from the cache); the corner toggles. */
public class SettingsTest {
   @Test
   public void optionsAndCornerToggles() throws Exception {
      Flow.quickPlayToMap();
      String name = GameMidlet.player.name;

      options(0); // the settings list: sound, the second toggle, help
      Emulator.leftSoftKey();
      Flow.expect("sound off", () -> !GameMidlet.options.soundEnabled && Game2.popup != null, 2000);
      Emulator.rightSoftKey();
      options(0);
      assertTrue("kept when the list opens again", !GameMidlet.options.soundEnabled);
      Emulator.leftSoftKey();
      Flow.expect("sound on", () -> GameMidlet.options.soundEnabled, 2000);
      Emulator.rightSoftKey();

      options(1); // the numeric setting: 1000 is above its highest value
      Flow.expect("the prompt with the value", () -> Game2.overlay == Game2.messagePanel && Game2.messagePanel.panel.text.equals("100"), 2000);
      Flow.type("00"); // multi-tap: a space, then 0
      assertEquals("1000", Game2.messagePanel.panel.text);
      Emulator.press(Flow.FIRE);
      Flow.expect("clamped", () -> VolumeSetting.volume == 100 && Game2.overlay != null, 2000);
      assertEquals("saved clamped", "100", MathUtil.loadString(Resources.storeKeys[3], 0L));
      Emulator.press(Flow.FIRE);
      assertEquals("read back on the next start", 100, restarted(VolumeSetting.class).getField("volume").getInt(null));

      options(2); // the server's flag on, then off
      Flow.expect("on", () -> Flow.server.flagOn(name, 1), 2000);
      options(3);
      Flow.expect("off", () -> !Flow.server.flagOn(name, 1), 2000);

      options(4); // the first choice: its value, and the list of slot 0 (the places of kind 0: the park, place 0)
      Flow.expect("its list applied", () -> java.util.Arrays.equals(new byte[] {0}, ItemList.instance.current), 2000);
      options(5); // the second: the houses' list (place 1)
      Flow.expect("the next list applied", () -> java.util.Arrays.equals(new byte[] {1}, ItemList.instance.current), 2000);
      assertEquals(50, Config.getInstance(0L).value);
      options(4);
      Flow.expect("the first list again, from the cache", () -> java.util.Arrays.equals(new byte[] {0}, ItemList.instance.current), 2000);
      assertEquals("each list asked once", 2, Flow.server.received(24));
      assertEquals(20, Config.getInstance(0L).value);
      assertEquals(1, ItemList.instance.phase);
      Emulator.leftSoftKey();
      Flow.pickMenuRow(1);
      Flow.expect("the options", () -> Game2.popup != null, 2000);
      Emulator.rightSoftKey(); // closing the options ends the choices' phase
      Flow.expect("phase reset", () -> Game2.popup == null && ItemList.instance.phase == 0, 2000);

      int height = Game2.screenHeight;
      tap(5, 5); // the full-screen corner
      Flow.expect("full screen off: the layout follows", () -> !Config.fullScreen && Game2.screenHeight < height
            && Game2.softKeyAreas[0].y == Game2.screenHeight - Game2.softKeyHeight, 2000);
      tap(5, 5);
      Flow.expect("and on again", () -> Config.fullScreen && Game2.screenHeight == height, 2000);
      GameMidlet.deviceType = 1; // a touch phone: the corner beside it switches the touch layout
      tap(35, 5);
      Flow.expect("keypad layout, not full screen", () -> !Config.fullScreen && Game2.touchMode == 0, 2000);
      tap(35, 5);
      Flow.expect("touch layout in full screen", () -> Config.fullScreen && Game2.touchMode == 1
            && Config.getInstance(0L).values[4] == 1 && Game2.screenHeight == height, 2000);
      Flow.stop();
   }

   /** The map's menu, its options entry, then the row of the options list. */
   private static void options(int row) throws Exception {
      Emulator.leftSoftKey();
      Flow.pickMenuRow(1);
      Flow.expect("the options", () -> Game2.popup != null, 2000);
      for (int i = 0; i < row; i++) {
         Emulator.press(Flow.DOWN);
      }
      Emulator.leftSoftKey();
   }

   /** A second copy of the class, as the next start of the program loads it: its static block reads its record anew. */
   private static Class<?> restarted(Class<?> c) throws Exception {
      java.io.InputStream in = c.getResourceAsStream(c.getSimpleName() + ".class");
      java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
      for (int b; (b = in.read()) != -1;) {
         out.write(b);
      }
      final byte[] code = out.toByteArray();
      return Class.forName(c.getName(), true, new ClassLoader(c.getClassLoader()) {
         protected Class<?> loadClass(String n, boolean resolve) throws ClassNotFoundException {
            return n.equals(c.getName()) ? defineClass(n, code, 0, code.length) : super.loadClass(n, resolve);
         }
      });
   }

   private static void tap(int x, int y) throws Exception {
      Game2.canvas.pointerPressed(x, y);
      Thread.sleep(120);
      Game2.canvas.pointerReleased(x, y);
      Thread.sleep(200);
   }
}
