package unnamed;

import javax.microedition.lcdui.Graphics;

final class ItemInfoItem extends MenuItem {

    // Sprite shown and described by this item.
    private final SpriteFrame3 info;
    // List index at which this item is selected.
    private final int displayMode;
    private static final long key = KeyDeriver.create(-9104228821046865162L, 6089348786876829901L, null).compute(79203433849451L);
    // Value passed on to the menu item.
    private static final long code = 9; // PagedListScreen command: buy the shop item (hidden number, from its use)


    ItemInfoItem(String text, int bound, SpriteFrame3 info, int displayMode, long s) {
        super(text, (int) code, bound, key ^ s ^ 0x3a30def63487L);
        this.info = info;
        this.displayMode = displayMode;
    }

    public final void paint(Graphics g, int x, int y, long s) {
        // Draw the sprite centred in the cell.
        info.draw(g, x + PagedListScreen.cellSize / 2, (y + PagedListScreen.cellSize / 2),
                0x58ba138604bfL ^ s);
    }

    public final void update(long s) {
        long formatKey = s ^ 0x374f4f6c9c30L;
        long clearKey = s ^ 0x2ec21141fa02L;
        long messageKey = s ^ 0x60021c045c76L;
        if (displayMode == PagedListScreen.itemIndex) {
            PagedListScreen.clearMessages(clearKey); // cause the screen to be cleared before updates
            PagedListScreen.addMessage(info.name, messageKey);
            PagedListScreen.addMessage(Constants.labelPrefix + Game2.formatCoords(info.offsetX, info.offsetY, false, formatKey), messageKey);
        }
    }
}
