/*
 * Checks three rules directly, without full menu navigation: the numeric setting's parse-and-clamp
 * task, the tutorial's per-level input matching across its four phases, and the info popup closing
 * on the centre key. All three tests share one emulator, which is started once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the options, the pages and the tutorial rest on: the numeric setting's bounds, the tutorial's level checks, the info popup's Close. */
public class SettingsRulesTest {
   /**
    * Runs once for the class: it starts the emulator and waits up to 15 seconds for the main menu
    * that every test needs.
    */
   @BeforeClass
   public static void start() throws Exception {
      Emulator.start();
      Flow.expect("the main menu", () -> Game2.currentScreen == LevelScreen.instance && LevelScreen.instance != null, 15000);
   }

   @Test
   public void numericSettingBounds() throws Exception {
      // Each pair is an input and the value expected back. For example, "101" clamps to 100, "-42"
      // becomes 42, and "-250", an empty string and "4x" all end at 100.
      String[][] cases = {{"99", "99"}, {"100", "100"}, {"101", "100"}, {"-42", "42"}, {"-250", "100"}, {"", "100"}, {"4x", "100"}};
      for (String[] c : cases) {
         Game2.messagePanel.panel.setText(c[0], 0L);
         // The task is run directly on the text placed in the message panel, and the next two
         // lines check both the static value and the stored string.
         new ParseLimitTask(new VolumeSetting(), 0L).perform(0L);
         assertEquals(c[0], Integer.parseInt(c[1]), VolumeSetting.volume);
         assertEquals(c[0], c[1], MathUtil.loadString(Resources.storeKeys[3], 0L));
      }
   }

   @Test
   public void tutorialStepsTakeOnlyTheirCode() throws Exception {
      // Holding the Game2 class lock keeps the tutorial statics steady while levels and phases are
      // switched.
      synchronized (Game2.class) {
         TutorialScreen.resetAll(0L);
         (Game2.tutorial = new TutorialScreen()).addPhaseOne(0L); // codes 1, 3, 2
         // Level 9 in phase one accepts code 1 but not 3, and level 10 then matches nothing
         // because it is not a tutorial level.
         Board.level = 9;
         assertTrue(TutorialScreen.matchesInput(1, 0L));
         assertFalse(TutorialScreen.matchesInput(3, 0L));
         Board.level = 10;
         assertFalse("not a tutorial level", TutorialScreen.matchesInput(1, 0L));
         Game2.tutorial.addPhaseTwo(0L); // codes 1 .. 5
         Board.level = 23;
         assertTrue(TutorialScreen.matchesInput(1, 0L));
         assertFalse(TutorialScreen.matchesInput(2, 0L));
         Game2.tutorial.addPhaseThree(MapScreen.getInstance(0L), 0L); // codes 4, -, -, 5
         Board.level = 25;
         assertTrue(TutorialScreen.matchesInput(4, 0L));
         assertFalse(TutorialScreen.matchesInput(1, 0L));
         Game2.tutorial.addPhaseFour(MapScreen.getInstance(0L), 0L); // code 1
         Board.level = 57;
         assertTrue(TutorialScreen.matchesInput(1, 0L));
         assertFalse(TutorialScreen.matchesInput(4, 0L));
         // With busy4 set, matchesInput accepts any code, here 4 even though phase four expects 1.
         TutorialScreen.busy4 = true;
         assertTrue("any input while a phase ends", TutorialScreen.matchesInput(4, 0L));
         // Clearing the tutorial keeps it from affecting the other tests in this shared emulator.
         Game2.tutorial = null;
      }
   }

   @Test
   public void infoPopupCloses() throws Exception {
      Dropdown info = Dropdown.getInstance(0L);
      info.items = new Vector();
      info.items.addElement("0Title");
      info.items.addElement("a line");
      // The popup is sized to half the screen so it can be activated without its normal setup.
      info.width = Game2.screenWidth / 2;
      info.height = Game2.screenHeight / 2;
      info.activate(0L);
      assertSame(info, Game2.popup);
      Emulator.press(Flow.FIRE);
      assertNull("its centre key closes it", Game2.popup);
   }
}
