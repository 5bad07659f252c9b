/*
 * A list cell that draws one cell, chosen by cellIndex, of the sheet held in
 * ScrollableList.focusOwner.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class TileItem extends MenuItem {
    private final int cellIndex;

    TileItem(final String name, final int actionId, final int cellIndex, final long dynamicIdentity) {
        super(name, actionId, (TileItem.DYNAMIC_IDENTITY ^ dynamicIdentity) ^ 0x7d6f83df7cd0L);
        this.cellIndex = cellIndex;
    }

    @Override
    public final void paint(final Graphics g, final int n, final int n2, final long n3) {
        // cellIndex is split by frameCount into column (quotient) and row (remainder); with
        // frameCount 4, index 9 draws column 2, row 1.
        ScrollableList.focusOwner.drawCellChecked(this.cellIndex / ScrollableList.focusOwner.frameCount, this.cellIndex % ScrollableList.focusOwner.frameCount, n, n2, 3, g, n3 ^ 0x6683a2b8ff0dL);
    }

    private static final long DYNAMIC_IDENTITY = KeyDeriver.create(5812941588886423484L, -1564608523151573884L, null).compute(281046651798575L);
}
