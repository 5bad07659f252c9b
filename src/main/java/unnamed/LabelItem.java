package unnamed;

import javax.microedition.lcdui.Graphics;

final class LabelItem extends MenuItem {

    // Cell index drawn for this item.
    private final int id;
    private static final long key = KeyDeriver.create(-1638437910913248496L, -4391605425673599394L, null).compute(127169826930547L);
    // Value passed on to the menu item.
    private static final long code = 7; // list command: select the item (PagedListScreen case 7; hidden number, from its use)


    LabelItem(String text, int bound, int id, long s) {
        super(text, (int) code, bound, key ^ s ^ 0x464dc1c0688eL);
        this.id = id;
    }

    public final void paint(Graphics g, int x, int y, long s) {
        Board.renderer.drawCellChecked(id, x + 1, y + 1, 0, 3, g, s ^ 0x603fc5ef48f2L);
    }
}
