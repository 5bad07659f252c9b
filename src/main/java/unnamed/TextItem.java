/*
 * Menu item with no icon of its own apart from one game-data frame drawn beside its text. The
 * command value and the frame number both come from lookupInt, which returns fixed values for the
 * two ids used here and otherwise decodes and caches a value from the table built in the static
 * block.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class TextItem extends MenuItem {

    TextItem(String text, long s) {
        // lookupInt case 6389 gives the command. The key passed up mixes the caller's s with the
        // class key.
        super(text, lookupInt(6389, 0x5cf7a6fd62f55cc8L ^ (s ^ key)), 0x1e771787f94eL ^ (s ^ key));
    }

    public final void paint(Graphics g, int x, int y, long s) {
        // lookupInt case 16316 gives the frame number, which GameDataLoader draws at the given
        // point.
        GameDataLoader.drawFrame(g, lookupInt(16316, 0x296bfcee253d5938L ^ s), x, y, 3, 0x72cd5dcfa8c8L ^ s);
    }

    /**
     * Computed once at class load and mixed into the constructor's keys and the static table's
     * mask.
     */
    private static final long key = KeyDeriver.create(3216171227340238267L, 7229761385089874983L, null).compute(29668561906240L);
    // Encoded values for lookupInt.
    private static final long[] longValues;
    // Decoded values, filled on first use.
    private static final Integer[] integers;

    static {
        try {
            // The mask is the class key XOR a constant. Each decoded long is XORed with it.
            long mask = key ^ 0x3c73f9a8543fL;
            long[] values = new long[2];
            int count = 0;
            String text = "";
            int length = "".length();
            int pos = 0;
            if (length > 0)
            do {
                int start = pos;
                pos += 8;
                byte[] bytes = text.substring(start, pos).getBytes("");
                values[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ mask;
            } while (pos < length);
            longValues = values;
            integers = new Integer[2];
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Ids not in the switch map to a slot made from the low 15 bits of s, XOR the id, XOR a class
     * constant. The slot's value is decoded once and then cached.
     */
    private static int lookupInt(int l, long s) {
        switch (l) {
            case 6389: return 0; // command of the item (class not used)
            case 16316: return 2; // game-data frame drawn beside the text
        }
        int p = (int) (s & 0x7fff) ^ l ^ 0x749a;
        if (integers[p] == null) {
            integers[p] = new Integer((int) (longValues[p] ^ s));
        }
        return (int) integers[p];
    }

    /**
     * Lets the static block rethrow any failure unchecked, so class initialisation fails.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
