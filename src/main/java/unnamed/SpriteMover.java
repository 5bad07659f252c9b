/*
 * Effect that draws a game sprite at its scaled screen position and, on each update, moves it with
 * a vertical step that grows by one until screenY reaches hitPoints.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class SpriteMover extends Effect {
   private final GameSprite sprite;
   /**
    * Folded from two constants when the class loads; paint casts it to int, which keeps only the
    * low 32 bits.
    */
   private static final long frame = 0xd6bf3870d70b8ce2L ^ 0x2d8d751d7e4L;

   SpriteMover(GameSprite obj) {
      this.sprite = obj;
   }

   public final void paint(Graphics g, long k) {
      long k1 = k ^ 0x5842b6bf24a7L;
      Renderer2.drawSprite(this.sprite.screenX * GameScene2.unitScale, this.sprite.screenY * GameScene2.unitScale, this.sprite.speed, this.sprite.angle, (int)frame, g, k1);
   }

   public final void update(long k) {
      // Example: screenY 0, screenX2 1, hitPoints 5 gives screenY 1, 3, then 6; the next update
      // zeroes both steps.
      if(this.sprite.screenY < this.sprite.hitPoints) {
         this.sprite.screenX += this.sprite.screenY2;
         this.sprite.screenY += this.sprite.screenX2;
         ++this.sprite.screenX2;
      } else {
         this.sprite.screenY2 = 0;
         this.sprite.screenX2 = 0;
      }
   }
}
