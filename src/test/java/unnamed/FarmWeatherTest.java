package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 25: the farm's weather: the stand-in's rain (61) falls over the farm and stops when the player leaves it. */
public class FarmWeatherTest {
   @Test
   public void itRainsOnTheFarmOnly() throws Exception {
      System.setProperty("standin.farm.rain", "2");
      try {
         FarmTest.toFarm(60);
         ParticleLayer rain = Scheduler.weather;
         assertTrue("the rain shows over the farm", rain != null && Game2.widgets.contains(rain));
         java.lang.reflect.Field particles = ParticleLayer.class.getDeclaredField("particles");
         particles.setAccessible(true);
         GameSprite drop = (GameSprite) ((java.util.Vector) particles.get(rain)).elementAt(0);
         int y = drop.screenY;
         Flow.expect("its drops fall", () -> drop.screenY != y, 2000);
         Emulator.rightSoftKey();
         Flow.expect("the world map, dry", () -> Game2.currentScreen == MapScreen.instance && !Game2.widgets.contains(rain), 3000);
      } finally {
         System.clearProperty("standin.farm.rain");
         Flow.stop();
      }
   }
}
