/*
 * Menu item with command 1 that paints frame 0 of the shared static buttonSprite strip at the
 * given point; buttonSprite must be assigned before the first paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ActionButton extends MenuItem {
   // the button image (frame 0 of a vertical strip)
   static SpriteSheet2 buttonSprite;
   private static final long KEY = KeyDeriver.create(
      881614416466137250L, -4024846002778234165L, null
   )
   .compute(214170203132177L);

   ActionButton(String text, long key) {
      super(text, 1, KEY ^ key ^ 0x5af0187ff79aL);
   }

   public final void paint(Graphics graphics, int x, int y, long key) {
      buttonSprite.drawStrip(0, x, y, 0, 3, graphics, key ^ 0x603fc5ef48f2L);
   }
}
