package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The avatar screen's rows: up and down wrap over the two rows, left and right wrap over the two
 * styles at both ends and over the two figures; a figure change dresses the other figure in its first style.
 */
public class AvatarRowsWrapTest {
   // the stand-in's parts (GameData.PARTS) in the figure's order: bottom, top, face, hair, body
   static final short[] FIRST_STYLE = {8, 6, 3, 4, 0};
   static final short[] SECOND_STYLE = {9, 7, 3, 5, 0};
   static final short[] OTHER_FIGURE = {14, 12, 3, 10, 0};

   @Test
   public void rowsStylesAndFiguresWrap() throws Exception {
      Flow.quickPlay();
      Flow.expect("the avatar screen", () -> Game2.currentScreen instanceof GameScene, 15000);
      GameScene scene = (GameScene) Game2.currentScreen;
      assertEquals("the figure row first", 0, scene.mode);
      Emulator.press(Flow.UP);
      assertEquals("up from the first row: the last", 1, scene.mode);
      Emulator.press(Flow.RIGHT);
      assertArrayEquals("the second style", SECOND_STYLE, AvatarTest.parts());
      Emulator.press(Flow.RIGHT);
      assertArrayEquals("right from the last style: the first", FIRST_STYLE, AvatarTest.parts());
      Emulator.press(Flow.LEFT);
      assertArrayEquals("left from the first style: the last", SECOND_STYLE, AvatarTest.parts());
      Emulator.press(Flow.DOWN);
      assertEquals("down from the last row: the first", 0, scene.mode);
      Emulator.press(Flow.LEFT);
      assertArrayEquals("the other figure, in its first style", OTHER_FIGURE, AvatarTest.parts());
      Emulator.press(Flow.LEFT);
      assertArrayEquals("and back", FIRST_STYLE, AvatarTest.parts());
      Flow.stop();
   }
}
