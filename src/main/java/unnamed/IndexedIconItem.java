/*
 * Menu item for an Entry: paint draws the entry's tile centred in the list cell. update refills
 * the list's message area with the entry's title, its first text and a formatted amount from the
 * game settings. The refill runs when the item is selected or when the list has a refresh pending.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import vn.lapro.GameMidlet;

final class IndexedIconItem extends MenuItem {

    // Entry shown and described by this item.
    private final Entry source;
    // List index at which this item is selected.
    private final int count;


    IndexedIconItem(String text, SendTask task, Entry source, int count, long s) {
        super(text, task, key ^ s ^ 0x353d08e3e4a6L);
        this.source = source;
        this.count = count;
    }

    public final void paint(Graphics g, int x, int y, long s) {
        // Display the object entry's icon.
        GameDataStore.tiles[source.tileIndex].draw(g, x + PagedListScreen.cellSize / 2, (y + PagedListScreen.cellSize / 2),
                3, 0x6b316b239f39L ^ s);
    }

    public final void update(long s) {
        long formatKey = s ^ 0x1b8d36918bf5L;
        long clearKey = s ^ 0x2ec21141fa02L;
        long messageKey = s ^ 0x60021c045c76L;
        // A pending refresh makes the messages refill even when this item is not the selected one.
        if (count == PagedListScreen.itemIndex || PagedListScreen.refreshPending) {
            PagedListScreen.clearMessages(clearKey); // cause the screen to be cleared before updates
            PagedListScreen.addMessage(source.title, messageKey);
            PagedListScreen.addMessage(Constants.labelPrefix + source.texts[0] + Constants.separator, messageKey);
            // The amount is settings.levels[0], not a value from this entry.
            PagedListScreen.addMessage(Constants.timePrefix + Game2.formatAmount(GameMidlet.settings.levels[0], formatKey) + Constants.separator, messageKey);
        }
    }

    private static final long key = KeyDeriver.create(1324939767340614132L, -1477216798012766207L, null).compute(58948370854733L);
}
