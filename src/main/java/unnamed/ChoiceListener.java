// 'More' soft key of ItemListScreen2: a popup of the list's server-sent options, each sent by a ScheduledAction for the selected row.
package unnamed;

import java.util.Vector;

final class ChoiceListener extends FrameOwner implements Action {
    private final ItemListScreen2 screen;
    // cache key of the list the options belong to
    private final String listKey;
    private final String[] labels;
    private final int cost;
    private final byte status;
    private final byte[] values;

    ChoiceListener(ItemListScreen2 screen, String listKey, String[] labels, int cost, byte status, byte[] values) {
        this.screen = screen;
        this.model = screen;
        this.listKey = listKey;
        this.labels = labels;
        this.cost = cost;
        this.status = status;
        this.values = values;
    }

    public final void perform(long key) {
        // a list request is still on its way
        if (ItemListScreen2.isLoaded(screen, key)) {
            return;
        }
        screen.id = -1;
        Vector rows = ItemListScreen2.items;
        if (rows != null && screen.selectedIndex >= 0 && screen.selectedIndex < rows.size()
                && rows.elementAt(screen.selectedIndex) instanceof ActiveSlot) {
            screen.id = ((ActiveSlot) rows.elementAt(screen.selectedIndex)).id;
        }
        Vector entries = new Vector();
        for (int i = 0; i < labels.length; i++) {
            entries.addElement(new MenuItem(labels[i], new ScheduledAction(this, cost, status, values, i, key), key));
        }
        Game2.showMenu("", entries, key);
    }
}
