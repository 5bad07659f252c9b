/*
 * Menu item that passes a ConditionalUpdate task to MenuItem and paints a SpriteFrame3 as its
 * icon.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ForwardingItem extends MenuItem {

    // Sprite drawn for this item.
    private final SpriteFrame3 target;


    ForwardingItem(String text, ConditionalUpdate task, SpriteFrame3 target, long s) {
        super(text, task, key ^ s ^ 0x1c9ad2d2e704L);
        this.target = target;
    }

    public final void paint(Graphics g, int x, int y, long s) {
        // The sprite draws itself at the given point, using a key derived from s.
        target.draw(g, x, y, 0x58ba138604bfL ^ s);
    }

    private static final long key = KeyDeriver.create(3939872020902324820L, -3377581505967671183L, null).compute(171716280897587L);
}
