package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The farm's weather: the stand-in's rain (61) falls over the farm and stops when the player leaves it. */
public class FarmWeatherTest {
   /** Whether the screen as the canvas paints it has a pixel of this colour. */
   static boolean shows(int rgb) throws Exception {
      // Renders through the canvas's own paint method into a screen-sized image, so pixels can be
      // read back.
      javax.microedition.lcdui.Image screen = javax.microedition.lcdui.Image.createImage(Game2.screenWidth, Game2.screenHeight);
      java.lang.reflect.Method paint = Game2.class.getDeclaredMethod("paint", javax.microedition.lcdui.Graphics.class);
      paint.setAccessible(true);
      paint.invoke(Game2.canvas, screen.getGraphics());
      int[] pixels = new int[Game2.screenWidth * Game2.screenHeight];
      screen.getRGB(pixels, 0, Game2.screenWidth, 0, 0, Game2.screenWidth, Game2.screenHeight);
      for (int pixel : pixels) {
         // Alpha is masked off, so 0xffaaaaff matches 0xaaaaff.
         if ((pixel & 0xffffff) == rgb) {
            return true;
         }
      }
      return false;
   }

   @Test
   public void itRainsOnTheFarmOnly() throws Exception {
      System.setProperty("standin.farm.rain", "2");
      // The finally block clears the property and stops the server even when an assertion fails.
      try {
         FarmTest.toFarm(60);
         ParticleLayer rain = Scheduler.weather;
         assertTrue("the rain shows over the farm", rain != null && Game2.widgets.contains(rain));
         java.lang.reflect.Field particles = ParticleLayer.class.getDeclaredField("particles");
         particles.setAccessible(true);
         // A change in the first particle's screenY shows the layer animates.
         GameSprite drop = (GameSprite) ((java.util.Vector) particles.get(rain)).elementAt(0);
         int y = drop.screenY;
         Flow.expect("its drops fall", () -> drop.screenY != y, 2000);
         Flow.expect("the screen shows them (they fall into the view)", () -> BauCuaTest.shows(0xaaaaff), 3000);
         Emulator.rightSoftKey();
         Flow.expect("the world map, dry", () -> Game2.currentScreen == MapScreen.instance && !Game2.widgets.contains(rain), 3000);
      } finally {
         System.clearProperty("standin.farm.rain");
         Flow.stop();
      }
   }
}
