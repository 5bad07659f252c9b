/*
 * Menu item with the fixed command value 2 that paints the Scheduler's shared HUD image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Menu item that draws the HUD image.
 */
final class ImageItem extends MenuItem {

    ImageItem(String text, long s) {
        super(text, 2, key ^ s ^ 0x5175b2db44dbL);
    }

    public final void paint(Graphics g, int x, int y, long s) {
        // In MIDP, anchor 3 is HCENTER | VCENTER, so the image is centred on (x, y).
        g.drawImage(Scheduler.hudImage, x, y, 3);
    }

    private static final long key = KeyDeriver.create(-6562266324208837570L, -1036670197585527257L, null).compute(236820722431946L);
}
