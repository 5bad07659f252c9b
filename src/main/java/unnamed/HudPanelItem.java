/*
 * Menu item that passes a HudPanel to MenuItem and paints cell 1 of the Scheduler's primary
 * renderer as its icon.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class HudPanelItem extends MenuItem {

    HudPanelItem(String text, HudPanel t, long s) {
        super(text, t, key ^ s ^ 0x7d13d3da4e0aL);
    }

    public final void paint(Graphics g, int x, int y, long s) {
        // drawCellChecked gets cell 1 and the flags 0 and 3, with the point unchanged.
        Scheduler.primary.drawCellChecked(1, x, y, 0, 3, g, s ^ 0x603fc5ef48f2L);
    }

    private static final long key = KeyDeriver.create(6906863147347560062L, -4703820706607332641L, null).compute(262774389492236L);
}
