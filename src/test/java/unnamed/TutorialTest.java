package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** A new player's first login starts the tutorial on the map; only its key moves it on; Skip; the map menu replays it. */
public class TutorialTest {
   @Test
   public void tutorialFromTheFirstLogin() throws Exception {
      Flow.start(true);
      Flow.server.tutorial = true;
      Flow.quickPlayFromMenu();
      Flow.expect("the tutorial's first step", () -> Game2.tutorial != null && TutorialScreen.active, 2000);
      MapScreen map = MapScreen.instance;
      int selected = map.selectedIndex;
      Emulator.press(Canvas.KEY_NUM6);
      Emulator.press(Flow.FIRE);
      assertEquals("another key does nothing", selected, map.selectedIndex);
      assertTrue(Game2.tutorial != null && Game2.popup == null && Flow.server.received(-93) == 0);

      Emulator.rightSoftKey(); // Skip, with a confirm
      Flow.expect("the confirm", () -> Game2.overlay == Game2.messagePanel && Game2.tutorial != null, 2000);
      Emulator.press(Flow.FIRE);
      Flow.expect("skipped", () -> Game2.tutorial == null && Game2.overlay == null && !Game2.tutorialPending, 2000);
      assertSame("the map's menu key is back", map.currentItem, map.leftPanel);
      Emulator.press(Canvas.KEY_NUM6);
      assertTrue("the map takes the keys again", map.selectedIndex != selected);

      Emulator.leftSoftKey(); // the map's menu: the tutorial again, from its first step
      Flow.pickMenuRow(7);
      Flow.expect("replayed", () -> Game2.tutorial != null && Game2.tutorialPending && map.leftPanel == null, 2000);
      selected = map.selectedIndex;
      Emulator.press(Canvas.KEY_NUM8);
      assertEquals(selected, map.selectedIndex);
      Emulator.leftSoftKey(); // its key: the last step is read, the tutorial ends
      Flow.expect("done", () -> Game2.tutorial == null && !Game2.tutorialPending, 2000);
      Emulator.leftSoftKey();
      Flow.expect("the map's menu opens at once", () -> Game2.popup == ScrollableList.getInstance(0L), 2000);
      Flow.stop();
   }
}
