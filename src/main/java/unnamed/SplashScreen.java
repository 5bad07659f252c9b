/*
 * Singleton splash screen. Entering it clears Game2's handlers and reset flag, runs one canvas
 * update, flags LevelScreen for reset, loads the splash image and then enters as a normal
 * GameScreen. Each onHide call advances frameCount: the first call hides the graphics helper, and
 * once the count passes frameLimit, the launch settings are copied into Screen and the level
 * screen is entered. paint shows the image from the third frame onward.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import vn.lapro.GameMidlet;

public final class SplashScreen extends GameScreen {
   public static SplashScreen instance;
   public int frameCount = 0;
   public static Image splashImage;
   public static boolean splashDone;
   private static final long decryptKey = KeyDeriver.create(-5910971529281981843L, -1962429268695320876L, null).compute(258371641508577L);
   private static final String imageSuffix;
   private static final long frameLimit;

   static {
      // xor-decode the embedded characters
      char[] chars = "".toCharArray();
      int i = 0;
      if (chars.length > 0)
      do {
         int mask;
         switch (i % 7) {
            case 0:
               mask = 65;
               break;
            case 1:
               mask = 14;
               break;
            case 2:
               mask = 26;
               break;
            case 3:
               mask = 15;
               break;
            case 4:
               mask = 69;
               break;
            case 5:
               mask = 34;
               break;
            default:
               mask = 84;
               break;
         }
         chars[i] = (char) (chars[i] ^ (94 ^ mask));
         i++;
      } while (i < chars.length);
      // If no characters remain after decoding, the fixed fallback name is used as the resource
      // suffix.
      imageSuffix = chars.length > 0 ? new String(chars) : "imageSuffix"; // blank literal: resource-name token
      frameLimit = 40; // frames the splash stays up (hidden number, from its use)
   }

   /**
    * The long is ignored; the first call creates the screen and every later call returns that same
    * object.
    */
   public static SplashScreen getInstance(long l) {
      return instance == null ? (instance = new SplashScreen()) : instance;
   }

   public final void onEnter(long l) {
      long l1 = l ^ 0L;
      long l2 = l ^ 0x7e525978c134L;
      long l3 = l ^ 0x420d38a79f0fL;
      Game2.handlers.removeAllElements();
      Game2.resetFlag = 0;
      Game2.canvas.onUpdate(l3);
      LevelScreen.resetRequested = true;

      try {
         // On an IOException the trace is printed, splashImage keeps its previous value, and
         // entering still completes.
         splashImage = Image.createImage(new StringBuffer(String.valueOf(Strings.decodeString(l2))).append(imageSuffix).toString());
      } catch (IOException ex) {
         ex.printStackTrace();
      }

      // The parent's onEnter runs last, so this screen becomes current only after the setup above.
      super.onEnter(l1);
   }

   public final void onHide(long l) {
      long l1 = l ^ 0x69f67d69bff2L;
      long l2 = l ^ 0x14c4062273dL;
      long l3 = l ^ 0x6e6b69bd7aaaL;
      String s = GameScreen.getLastError();

      boolean switched = false;
      // frameCount starts at 0 and is raised after these checks, so with frameLimit 40 the switch
      // first happens on the 42nd call.
      if (frameCount > (int) frameLimit) {
         Screen.primary = GameMidlet.launchInfo.primary;
         Screen.secondary = GameMidlet.launchInfo.secondary;
         LevelScreen.getInstance(l1).onEnter(l2);
         switched = s != null;
      }
      // Runs only on the first call, since 0 never exceeds frameLimit, so switched is still false
      // there.
      if (!switched && frameCount == 0) {
         Game2.graphicsHelper.hide(l3);
      }

      frameCount++;
   }

   public final void paint(Graphics g, long l) {
      long l3 = l ^ 0x15db02bae2f9L;
      long l4 = l ^ 0x5ac122a642cL;

      Game2.graphicsHelper.drawBackground(g, l3);
      if (frameCount > 1) {
         // Anchor 3 is Graphics.HCENTER | VCENTER, so the image is centred on the screen's
         // midpoint.
         g.drawImage(splashImage, Game2.centerX, Game2.screenHeight / 2, 3);
      }

      Game2.paintDialogs(g, l4);
   }
}
