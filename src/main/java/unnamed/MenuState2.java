// Applies a confirmed short command (the id of a pack or item, from Group's confirm box): the id goes
// to the server and the box on the canvas closes.
package unnamed;

public final class MenuState2 {
   private static MenuState2 instance;

   public static MenuState2 get(long seed) {
      if (instance == null) {
         instance = new MenuState2();
      }
      return instance;
   }

   public final void apply(Game2 canvas, short code, long seed) {
      Display2.getInstance(seed).setValue(code, seed);
      Game2.refresh(seed);
   }
}
