/*
 * A list cell that draws a sprite frame with the current count of its entry below it. When it is
 * the selected row after the scheduler's tasks and the list is active, it also fills the shared
 * message panel with the frame's name, the count, the durations scaled by that count and a
 * connection description. paint and update both read shared PagedListScreen state. The table built
 * in the static block is read only through decodeConstant, whose two known ids return fixed
 * numbers before any table lookup.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class CounterItem extends MenuItem {
    private final SpriteFrame3 bar;
    private final int stage;
    private final Entry counter;

    CounterItem(final String name, final int active, final SpriteFrame3 bar, final int stage, final Entry counter, final long dynamicIdentity) {
        // The superclass's second argument comes from decodeConstant id 23906, which returns 7
        // whatever the key. The last argument is a key made by XOR of the caller's identity with
        // the class identity and a mask.
        super(name, CounterItem.decodeConstant(23906, 0x3ba6869ce6f36e8bL ^ (CounterItem.DYNAMIC_IDENTITY ^ dynamicIdentity)), active, (CounterItem.DYNAMIC_IDENTITY ^ dynamicIdentity) ^ 0x4e5f08cdad46L);
        this.bar = bar;
        this.stage = stage;
        this.counter = counter;
    }

    @Override
    public final void paint(final Graphics g, final int n, final int n2, final long n3) {
        // Each paint call XORs the incoming key with fixed masks to get the keys handed to draw
        // and drawString.
        final long n4 = n3 ^ 0x58ba138604bfL;
        final long n5 = n3 ^ 0x1a62fe8d9029L;
        // The sprite is centred on the cell by adding half of PagedListScreen.cellSize to the
        // cell's corner; for example, a 32-pixel cell at (10, 20) centres at (26, 36).
        this.bar.draw(g, n + PagedListScreen.cellSize / 2, n2 + PagedListScreen.cellSize / 2, n4);
        // The count text sits 4 pixels below that centre, from id 27245, so it shows under the
        // sprite.
        Game2.smallFont.drawString(g, "" + this.counter.count, n + PagedListScreen.cellSize / 2, n2 + PagedListScreen.cellSize / 2 + CounterItem.decodeConstant(27245, 0x8399491eac8cdeeL ^ n3), 2, n5);
    }

    @Override
    public final void update(final long n) {
        final long n2 = n ^ 0x24d49cc44690L;
        final long n3 = n ^ 0x1b8d36918bf5L;
        final long n4 = n ^ 0x2ec21141fa02L;
        final long n5 = n ^ 0x60021c045c76L;
        // The error is read before the guards because it decides below whether the second duration
        // line is shown.
        final String lastError = GameScreen.getLastError();
        if (!PagedListScreen.active) {
            return;
        }
        // The selected index counts the scheduler's tasks first, so stage is compared with
        // itemIndex minus their number; with 3 tasks, stage 0 matches itemIndex 3.
        if (this.stage != PagedListScreen.itemIndex - Scheduler.tasks.size()) {
            return;
        }
        // The panel is cleared first so lines do not pile up across repeated updates.
        PagedListScreen.clearMessages(n4);
        PagedListScreen.addMessage(this.bar.name, n5);
        PagedListScreen.addMessage(Constants.countLabel + this.counter.count, n5);
        // A duration line appears only for a positive offset, and its value is count times offset;
        // count 5 and offsetY 12 format 60.
        if (this.bar.offsetY > 0) {
            PagedListScreen.addMessage(Constants.durationLabel + Game2.formatAmount(this.counter.count * this.bar.offsetY, n3) + Constants.durationSuffix, n5);
        }
        // The second duration is skipped only when the first was shown and an error is pending.
        if ((this.bar.offsetY <= 0 || lastError == null) && this.bar.offsetX > 0) {
            PagedListScreen.addMessage(Constants.durationLabel + Game2.formatAmount(this.counter.count * this.bar.offsetX, n3) + Constants.durationSuffix, n5);
        }
        // The connection description is added last, after the item's own lines.
        PagedListScreen.addMessage(Connection3.describe(n2), n5);
    }

    private static final long DYNAMIC_IDENTITY = KeyDeriver.create(2412697320671238274L, 688534882694100731L, null).compute(74561055919899L);
    private static final long[] encodedConstants;
    private static final Integer[] constantCache;

    // Unpacks the encoded constant table read by decodeConstant.
    static {
        try {
            // Every 8 characters of the encoded text are packed big-endian into one long and XORed
            // with this key.
            final long key = CounterItem.DYNAMIC_IDENTITY ^ 0x39100050a7bL;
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
            // Any failure, checked or not, is passed on unchanged through rethrow, because a
            // static initializer cannot declare checked exceptions.
            throw rethrow(thrown);
        }
    }

    private static int decodeConstant(final int id, final long key) {
        switch (id) { // hidden numbers, from their use
            case 23906: return 7; // PagedListScreen command: select the item (use it on the farm)
            case 27245: return 4; // count text below the cell centre
        }
        // Other ids pick a slot by XOR with the low 15 bits of the key. Each slot is decoded once
        // and then served from the Integer cache.
        final int slot = id ^ (int) (key & 0x7fffL) ^ 0x359d;
        if (constantCache[slot] == null) {
            constantCache[slot] = new Integer((int) (encodedConstants[slot] ^ key));
        }
        return constantCache[slot];
    }

    /**
     * The unchecked cast lets a checked Throwable leave without wrapping. The RuntimeException
     * return type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
