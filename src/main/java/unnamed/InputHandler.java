// Key hooks the canvas runs before a key reaches the screens: swallows presses while a key is
// being remapped and turns held direction keys into repeated presses.
package unnamed;

public final class InputHandler {
   // True when the press is used up here and must not reach the screens.
   public static boolean consumePress(int keyCode, long seed) {
      return Game2.canvas == null || !Game2.running;
   }

   // A held key repeats as a new press for the direction keys.
   public static void repeat(int keyCode, long seed) {
      int k = Game2.mapKey(keyCode);
      if (k == 2 || k == 4 || k == 6 || k == 8) {
         Game2.keys[k] = true;
      }
   }
}
