/*
 * Menu item that draws an Entry2 object at the centre of its list cell. When the list's selected
 * index equals kind3, it shows that object through Connection3 and refills the list's message area
 * with the object's label, name, coordinates, tile and the current connection state label.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class DebugDumpItem extends MenuItem {

    private Connection3 owner;
    // Object shown and described by this item.
    private final Entry2 layer;
    // List index at which this item is selected.
    private final byte kind3;


    DebugDumpItem(Connection3 owner, String text, RefreshTask2 task, Entry2 layer,
                  byte kind3, long s) {
        // The task is passed up with a key made from the caller's s, the class key and a constant.
        super(text, task, key ^ s ^ 0x231b871f04d8L);
        this.owner = owner;
        this.layer = layer;
        this.kind3 = kind3;
    }

    public final void paint(Graphics g, int x, int y, long s) {
        // Adding half of cellSize to both coordinates moves the drawing point from the cell's
        // corner to its centre.
        layer.render(g, x + PagedListScreen.cellSize / 2, (y + PagedListScreen.cellSize / 2),
                3, 0x2d418bcf2f71L ^ s);
    }

    public final void update(long s) {
        long formatKey = s ^ 0x374f4f6c9c30L;
        long clearKey = s ^ 0x2ec21141fa02L;
        long messageKey = s ^ 0x60021c045c76L;
        long nameKey = s ^ 0x123a54ceaa51L;
        long tileKey = s ^ 0x3f1ba40b3108L;
        long showKey = s ^ 0x51a3ff95855cL;
        // Only the item at the selected index writes messages. For every other item, update leaves
        // the screen untouched.
        if (kind3 == PagedListScreen.itemIndex) {
            Connection3.show(layer, showKey);

            PagedListScreen.clearMessages(clearKey); // cause the screen to be cleared before updates
            String nm = "";
            PagedListScreen.addMessage(nm + layer.label, messageKey);
            PagedListScreen.addMessage(nm + GameDataStore.getObjectName(layer, nameKey), messageKey);
            // The coordinates come from the first two entries of the object's values array.
            PagedListScreen.addMessage(Constants.labelPrefix + Game2.formatCoords(layer.values[0], layer.values[1], false, formatKey), messageKey);
            PagedListScreen.addMessage(Constants.valuePrefix + GameDataStore.getObjectTile(layer, tileKey), messageKey);
            // The last line shows the label of the shared Connection3 state, whatever object is
            // selected.
            PagedListScreen.addMessage(Constants.labels[0] + Connection3.state.label, messageKey);
        }
    }

    private static final long key = KeyDeriver.create(-3428106180808752249L, -3771813866663736620L, null).compute(81061530292422L);
}
