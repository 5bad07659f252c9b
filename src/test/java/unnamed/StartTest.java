/*
 * Starts the MIDlet in the emulator and waits first for the splash screen, then for the main menu.
 * It checks that keys 6 and 4 move the main menu's selection and that the selection stops at zero.
 * It then opens the soft-key popup and switches the sound with its first row.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import vn.lapro.GameMidlet;

/** The MIDlet, started as the phone host starts it, shows the splash and then the main menu. */
public class StartTest {
   @Test
   public void startShowsTheSplashThenTheMainMenu() throws Exception {
      Emulator.start();
      assertTrue("the splash comes first", Emulator.waitFor(new Emulator.Condition() {
         public boolean holds() {
            return SplashScreen.instance != null && Game2.currentScreen == SplashScreen.instance;
         }
      }, 5000));
      assertTrue("then the main menu", Emulator.waitFor(new Emulator.Condition() {
         public boolean holds() {
            return LevelScreen.instance != null && Game2.currentScreen == LevelScreen.instance;
         }
      }, 10000));

      // The field is private and read by reflection, so renaming it fails this test only at run
      // time.
      Field selected = LevelScreen.class.getDeclaredField("selectedIndex");
      selected.setAccessible(true);
      Emulator.press(Canvas.KEY_NUM6);
      assertEquals("right moves the selection", 1, selected.getInt(LevelScreen.instance));
      // From index 1, the first left press reaches 0 and the second shows the selection stays
      // there.
      Emulator.press(Canvas.KEY_NUM4);
      Emulator.press(Canvas.KEY_NUM4);
      assertEquals("left stops at the first icon", 0, selected.getInt(LevelScreen.instance));

      Emulator.leftSoftKey();
      assertTrue("the Menu soft key opens the popup menu", Emulator.waitFor(new Emulator.Condition() {
         public boolean holds() {
            return Game2.popup instanceof ScrollableList && !Game2.loading;
         }
      }, 2000));
      // The option is captured before the press and compared by inequality, so the check holds
      // whichever way the sound starts; the variable is final because the anonymous condition
      // reads it.
      final boolean sound = GameMidlet.options.soundEnabled;
      Emulator.leftSoftKey();
      assertTrue("its first row switches the sound", Emulator.waitFor(new Emulator.Condition() {
         public boolean holds() {
            return GameMidlet.options.soundEnabled != sound;
         }
      }, 2000));
      // Switching the sound leaves the main menu as the current screen.
      assertSame(LevelScreen.instance, Game2.currentScreen);
   }
}
