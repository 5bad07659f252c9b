/*
 * A list cell for one menu entry. paint draws frame 0 of the entry's region centred in the cell.
 * When its index is the selected row, update replaces the shared message panel with the entry's
 * label and count. The index is compared with itemIndex directly, and PagedListScreen.active is
 * not consulted. decodeConstant returns fixed numbers for its two known ids and otherwise reads
 * the table unpacked in the static block.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class MenuEntryItem extends MenuItem {
    private final Entry menu;

    MenuEntryItem(final String name, final int actionId, final Entry entry, final int index, final long dynamicIdentity) {
        // Id 12967 gives 10 as the superclass's second argument, whatever the key.
        super(name, MenuEntryItem.decodeConstant(12967, 0x1faf80023b6326a0L ^ (MenuEntryItem.DYNAMIC_IDENTITY ^ dynamicIdentity)), actionId, (MenuEntryItem.DYNAMIC_IDENTITY ^ dynamicIdentity) ^ 0x1eab8b5ff7b4L);
        this.menu = entry;
        this.index = index;
    }

    @Override
    public final void paint(final Graphics g, final int n, final int n2, final long n3) {
        // The centre is the cell corner plus half of cellSize on each axis, and id 21823 selects
        // frame 0.
        GameDataLoader.findRegion(this.menu.regionId, n3 ^ 0x9ab1d11d011L).drawFrame(g, MenuEntryItem.decodeConstant(21823, 0x6912bea05b360fa0L ^ n3), n + PagedListScreen.cellSize / 2, n2 + PagedListScreen.cellSize / 2, 3, n3 ^ 0x486e6cf27e3aL);
    }

    @Override
    public final void update(final long n) {
        final long n2 = n ^ 0x2ec21141fa02L;
        final long n3 = n ^ 0x60021c045c76L;
        // Only the row whose index equals the selected one writes messages, so the panel describes
        // one entry at a time.
        if (this.index == PagedListScreen.itemIndex) {
            PagedListScreen.clearMessages(n2);
            PagedListScreen.addMessage(this.menu.label, n3);
            PagedListScreen.addMessage(Constants.countLabel + this.menu.count, n3);
        }
    }

    private final int index;
    private static final long DYNAMIC_IDENTITY = KeyDeriver.create(3498627031371953041L, 1256650064470627055L, null).compute(149743342798881L);
    private static final long[] encodedConstants;
    private static final Integer[] constantCache;

    // Unpacks the encoded constant table read by decodeConstant.
    static {
        try {
            // Each 8 characters of the encoded text become one long, packed big-endian and XORed
            // with this key.
            final long key = MenuEntryItem.DYNAMIC_IDENTITY ^ 0x5a2785071789L;
            final long[] values = new long[2];
            int count = 0;
            final String encoded = "";
            final int length = "".length();
            int end = 0;
            while (true) {
                if (length == 0) { encodedConstants = values; constantCache = new Integer[2]; break; } // blank table
                final int start = end;
                end += 8;
                final byte[] bytes = encoded.substring(start, end).getBytes("");
                values[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ key;
                if (end >= length) {
                    encodedConstants = values;
                    constantCache = new Integer[2];
                    break;
                }
            }
        } catch (final Throwable thrown) {
            // Failures leave unchanged through rethrow, since a static initializer cannot declare
            // checked exceptions.
            throw rethrow(thrown);
        }
    }

    private static int decodeConstant(final int id, final long key) {
        switch (id) { // hidden numbers, from their use
            case 12967: return 10; // PagedListScreen command: the request of this row
            case 21823: return 0; // frame of the region
        }
        // Unknown ids pick a slot by XOR with the key's low 15 bits. The decoded value is cached
        // per slot, so later calls skip the XOR.
        final int slot = id ^ (int) (key & 0x7fffL) ^ 0x4880;
        if (constantCache[slot] == null) {
            constantCache[slot] = new Integer((int) (encodedConstants[slot] ^ key));
        }
        return constantCache[slot];
    }

    /**
     * The unchecked cast lets a checked Throwable pass without wrapping.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
