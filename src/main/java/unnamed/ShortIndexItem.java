/*
 * Menu item that passes an IndexTask to MenuItem and paints the object image with the stored
 * index.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ShortIndexItem extends MenuItem {

    // Index of the object image drawn for this item.
    private final short index;


    ShortIndexItem(String text, IndexTask task, short index, long s) {
        super(text, task, key ^ s ^ 0x3e64a6277dc7L);
        this.index = index;
    }

    public final void paint(Graphics g, int x, int y, long s) {
        // Draws object image number index at the given point, with flag 3.
        GameDataStore.drawObjectImage(g, index, x, y, 3, s ^ 0x22432b673bf9L);
    }

    private static final long key = KeyDeriver.create(5043425573097810515L, -8267763864563739628L, null).compute(18906956754173L);
}
