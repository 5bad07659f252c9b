// Runs the selected entry of a menu (built by Flusher from the menu's values).
package unnamed;

import java.util.Vector;

final class MenuCommand {
    private final GameScene2 owner;
    private final Vector items;
    private final int selection;

    MenuCommand(GameScene2 owner, Vector items, int selection) {
        this.owner = owner;
        this.items = items;
        this.selection = selection;
    }

    public final void execute(long key) {
        // A missing list or an out-of-range selection does nothing.
        if (items == null || selection < 0 || selection >= items.size()) {
            return;
        }
        MenuItem item = (MenuItem) items.elementAt(selection);
        // An entry's own listener takes precedence. Otherwise the owner draws the item by its
        // style and type, and with neither present nothing happens.
        if (item.listener != null) {
            item.listener.perform(key);
        } else if (owner != null) {
            owner.drawItem(item.style, item.itemType, key);
        }
    }
}
