/*
 * Menu item that paints one frame of the focused list's strip instead of text, choosing the frame
 * by iconIndex at the given position; selection goes to the listener passed in.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class IconItem extends MenuItem {

 private final int iconIndex;

 IconItem(String text, LayerForwarder listener, int iconIndex, long seed) {
  super(text, listener, KEY ^ seed ^ 0x44bd09ac0af3L);
  this.iconIndex = iconIndex;
 }


 public final void paint(Graphics g, int x, int y, long seed) {
  ScrollableList.focusOwner.drawStrip(this.iconIndex, x, y, 0, 3, g, seed ^ 0x603fc5ef48f2L);
 }

 private static final long KEY = KeyDeriver.create(6748855378406566387L, -4588712530023616942L, null).compute(138214598976902L);

}
