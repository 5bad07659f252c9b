// Floating effects drawn over every full screen: texts, numbers and images that rise and fade
// (damage numbers, rewards, item pick-ups), added through the canvas.
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HudRenderer {
   private static final int LIFETIME = 20; // frames an effect stays up
   private static final Vector effects = new Vector();

   private static final class Effect {
      int x;
      int y;
      int life;
      boolean world;
      String text;
      Image image;
   }

   // Adds an effect at a world position (map effects follow the camera) or a screen position.
   public static void add(String text, Image image, int x, int y, int duration, boolean world, long seed) {
      Effect e = new Effect();
      e.text = text;
      e.image = image;
      e.x = x;
      e.y = y;
      e.world = world;
      e.life = duration > 0 ? duration : LIFETIME;
      effects.addElement(e);
   }

   public static void clear(long seed) {
      effects.removeAllElements();
   }

   public static void draw(Graphics g, long seed) {
      if (effects.size() == 0) {
         return;
      }
      g.setClip(0, 0, Game2.screenWidth, Game2.screenHeight);
      int camX = 0;
      int camY = 0;
      ScrollController camera = Game2.scrollController;
      if (camera != null) {
         camX = camera.offsetX;
         camY = camera.offsetY;
      }
      for (int i = effects.size() - 1; i >= 0; i--) {
         Effect e = (Effect) effects.elementAt(i);
         int x = e.world ? e.x - camX : e.x;
         int y = (e.world ? e.y - camY : e.y) - (LIFETIME - e.life) * GameScene2.unitScale;
         if (e.image != null) {
            g.drawImage(e.image, x, y, Graphics.HCENTER | Graphics.VCENTER);
         }
         if (e.text != null) {
            Game2.font.drawString(g, e.text, x, y, 3, seed);
         }
         if (--e.life <= 0) {
            effects.removeElementAt(i);
         }
      }
   }
}
