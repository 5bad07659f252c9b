package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The main menu's info page, the settings' help page, and the stand-in's guide scrolled by keys and drag, its action and Close. */
public class PagesTest {
   @Test
   public void infoHelpAndGuide() throws Exception {
      Flow.start(true);
      for (int i = 0; i < 4; i++) {
         Emulator.press(Canvas.KEY_NUM6);
      }
      Emulator.press(Flow.FIRE); // the last icon: the info page over the menu
      Flow.expect("the info page", () -> Game2.activeDialog instanceof TextPage && Game2.activeDialog == InfoScreen.shared, 2000);
      Emulator.rightSoftKey();
      Flow.expect("Close", () -> Game2.activeDialog == null && Game2.currentScreen == LevelScreen.instance, 2000);

      Emulator.leftSoftKey(); // Menu: the settings list, its last row the help page
      Flow.expect("the settings", () -> Game2.popup != null && !Game2.loading, 2000);
      Emulator.press(Flow.UP);
      Emulator.leftSoftKey();
      Flow.expect("the help page", () -> Game2.activeDialog instanceof TextPage, 2000);
      Emulator.rightSoftKey();
      Flow.expect("Close", () -> Game2.activeDialog == null, 2000);

      for (int i = 0; i < 4; i++) {
         Emulator.press(Canvas.KEY_NUM4);
      }
      Flow.quickPlayFromMenu();
      // the session menu's Guide entry (its menu opens in the world's areas): the stand-in sends its guide page
      MenuScreen2.getInstance(0L).onPointerPressed(8, 0, 0L);
      Flow.expect("the guide", () -> Game2.activeDialog instanceof TextPage && Game2.activeDialog.leftPanel != null, 5000);
      TextPage guide = (TextPage) Game2.activeDialog;
      Field scroll = TextPage.class.getDeclaredField("scrollPos");
      scroll.setAccessible(true);
      for (int i = 0; i < 3; i++) {
         Emulator.press(Canvas.KEY_NUM8);
      }
      assertEquals("down scrolls", 30, scroll.getInt(null));
      Emulator.press(Canvas.KEY_NUM2);
      assertEquals("up scrolls back", 20, scroll.getInt(null));
      int x = Game2.screenWidth / 2, y = Game2.screenHeight / 2;
      Game2.canvas.pointerPressed(x, y);
      Thread.sleep(150);
      Game2.canvas.pointerDragged(x, y - 40);
      Thread.sleep(150);
      Game2.canvas.pointerReleased(x, y - 40);
      Thread.sleep(300);
      assertTrue("dragging up scrolls down", scroll.getInt(null) >= 60);

      Emulator.leftSoftKey(); // its action: the next page
      Flow.expect("the account page", () -> Game2.activeDialog instanceof TextPage && Game2.activeDialog != guide, 5000);
      assertNull("the last page has no action", Game2.activeDialog.leftPanel);
      Emulator.rightSoftKey();
      Flow.expect("Close", () -> Game2.activeDialog == null && Game2.currentScreen == MapScreen.instance, 2000);
      Flow.stop();
   }
}
