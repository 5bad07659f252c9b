/*
 * Makes a screen the game's active dialog on activation by storing itself in Game2.activeDialog.
 */
package unnamed;

public abstract class BaseScreen extends GameScene2 {
   private static final long key = KeyDeriver.create(-3904779866531284989L, 8401079183076093511L, null).compute(167336428713840L);
   public final void activate(long seed) {
      seed = seed ^ key;
      Game2.activeDialog = this;
   }
}
