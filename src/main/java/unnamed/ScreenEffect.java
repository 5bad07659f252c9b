// A short fade of the whole screen (entering a map): dark at the start, clearing over the frames.
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScreenEffect {
   private static int frames;
   private static int length;

   public static void start(int duration, long seed) {
      frames = length = duration > 0 ? duration : 1;
   }

   public static boolean running() {
      return frames > 0;
   }

   // Darkens every other line while the fade is under way.
   public static void paint(Graphics g, long seed) {
      if (frames <= 0) {
         return;
      }
      g.setClip(0, 0, Game2.screenWidth, Game2.screenHeight);
      g.setColor(0);
      int step = 1 + (length - frames) * 4 / length;
      for (int y = 0; y < Game2.screenHeight; y += step) {
         g.drawLine(0, y, Game2.screenWidth, y);
      }
      frames--;
   }
}
