/*
 * Menu item whose icon is one frame of the game-data region that belongs to an Entry. The
 * constructor passes the text, a command value from lookupInt, the bound and a key mixed from the
 * caller's key and the class key up to MenuItem. paint looks the region up by the entry's index
 * and draws the chosen frame at the given point. lookupInt returns fixed values for the two ids
 * used here, and otherwise decodes a value from the longValues table built in the static block and
 * caches it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ButtonItem extends MenuItem {

    // Entry whose region is drawn as the icon.
    private final Entry entry;


    ButtonItem(String s, int bound, Entry entry, long l) {
        // The command value comes from lookupInt case 5063. The last argument is the caller's l
        // XOR the class key XOR a constant, so MenuItem receives a key tied to this class.
        super(s, lookupInt(5063, 0x4f4aecc7c452db85L ^ (key ^ l)), bound, 0x5524568c9790L ^ (l ^ key));
        this.entry = entry;
    }

    public final void paint(Graphics g, int x, int y, long s) {
        // The region is found by entry.index, and the frame number comes from lookupInt case 8496.
        GameDataLoader.findRegion(entry.index, 0x9ab1d11d011L ^ s).drawFrame(g, lookupInt(8496, 0x53dea8bd014fc7ceL ^ s), x, y, 3, 0x486e6cf27e3aL ^ s);
    }

    /**
     * Computed once at class load. The constructor XORs it into the values it passes up, so the
     * static block and lookupInt see the same key for the life of the class.
     */
    private static final long key = KeyDeriver.create(542937596982885184L, 6990973390068480553L, null).compute(3178105363522L);
    // Encoded values for lookupInt.
    private static final long[] longValues;
    // Decoded values, filled on first use.
    private static final Integer[] integers;

    static {
        // Builds the encoded table. Each 8-character slice of the text becomes one long, XORed
        // with a mask derived from the class key.
        try {
            long mask = key ^ 0x37cf1ca1ce5aL;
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
                // Packs the eight bytes big-endian, with byte 0 as the top 8 bits, masking each
                // with 0xff so sign extension cannot leak into higher bits.
                values[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ mask;
            } while (pos < length);
            longValues = values;
            integers = new Integer[2];
        } catch (Throwable thrown) {
            // Any failure while decoding is rethrown unchecked, so class initialisation fails
            // instead of leaving the final fields unassigned.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Known ids return their value straight from the switch. Any other id is turned into a slot in
     * the decoded table, using the low 15 bits of s.
     */
    private static int lookupInt(int l, long s) {
        switch (l) { // hidden numbers, from their use
            case 5063: return 11; // PagedListScreen command: the offer of this row
            case 8496: return 0; // frame of the region
        }
        int p = (int) (s & 0x7fff) ^ l ^ 0x74e0;
        // Decodes the slot on first use by XORing the stored long with s, then keeps the boxed
        // value so later calls skip decoding.
        if (integers[p] == null) {
            integers[p] = new Integer((int) (longValues[p] ^ s));
        }
        return (int) integers[p];
    }

    /**
     * The generic cast lets a checked Throwable escape without a throws clause. The declared
     * RuntimeException return lets callers write "throw sneakyThrow(...)", which satisfies the
     * compiler's flow checks.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
