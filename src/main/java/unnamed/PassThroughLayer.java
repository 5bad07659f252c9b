/*
 * GameScene2 subclass whose onHide does nothing and whose update and paint pass straight to the
 * parent unchanged.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class PassThroughLayer extends GameScene2 {
   public void onHide(long l) {
   }

   public void update(long l) {
      super.update(l ^ 0L);
   }

   public void paint(Graphics g, long l) {
      super.paint(g, l ^ 0L);
   }
}
