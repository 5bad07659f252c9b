/*
 * A menu item whose command number and drawn frame both come from lookup, which returns fixed
 * values for the two offsets this class passes. The static block fills table by unpacking the
 * encoded string into longs and creates a two-slot cache. The lookup slow path decodes table
 * entries into that cache, and paint draws the looked-up game-data frame at the item's position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class LookupSprite extends MenuItem {
    private static final long key = KeyDeriver.create(
        -718935925918801232L,
        -6070274907448588147L,
        null
    ).compute(107408950012983L);
    private static final long[] table;

    static {
        try {
            // Unpacks big-endian longs from the encoded string, each masked with the key
            long mask = key ^ 0x5ca62ab62869L;
            final String encoded = "";
            final long[] values = new long[2];
            int index = 0;
            int position = 0;
            final int length = encoded.length();
            if (length > 0)
            do {
                int start = position;
                byte[] bytes = encoded.substring(start, position += 8).getBytes("");
                values[index++] = ((bytes[0] & 0xFFL) << 56 | (bytes[1] & 0xFFL) << 48
                    | (bytes[2] & 0xFFL) << 40
                    | (bytes[3] & 0xFFL) << 32
                    | (bytes[4] & 0xFFL) << 24
                    | (bytes[5] & 0xFFL) << 16
                    | (bytes[6] & 0xFFL) << 8
                    | (bytes[7] & 0xFFL)) ^ mask;
            } while (position < length);
            table = values;
            cache = new Integer[2];
        } catch (Throwable thrown) {
            // Any failure is rethrown unchanged, which makes initialization of the class fail.
            throw sneakyThrow(thrown);
        }
    }

    private static final Integer[] cache;

    LookupSprite(
        String label,
        long seed
    ) {
        // Offset 13271 always hits the first case in lookup, so the command passed up is 0.
        super(
            label,
            lookup(13271, key ^ seed ^ 0x5d8a4cbb8ec9a733L),
            key ^ seed ^ 0x1540abdd1e71L
        );
    }

    @Override
    public final void paint(
        final Graphics graphics,
        final int x,
        final int y,
        long seed
    ) {
        GameDataLoader.drawFrame(
            graphics,
            lookup(31752, seed ^ 0x586c53566ec3ad6aL),
            x,
            y,
            3,
            seed ^ 0x72cd5dcfa8c8L
        );
    }

    // Decodes the constant at the slot derived from offset and seed, caching it on first use
    private static int lookup(int offset, long seed) {
        switch (offset) {
            case 13271: return 0; // command of the item (class not used)
            case 31752: return 3; // game-data frame drawn
        }
        // For other offsets the slot combines the offset, the low 15 bits of the seed and a
        // constant. It must come out as 0 or 1, the size of both table and cache.
        int slot = offset ^ (int) (seed & 32767L) ^ 0x437c;
        // The value is the low 32 bits of the entry XORed with the seed. Once cached, a slot
        // returns its first decoded value, whatever seed later calls pass.
        if (cache[slot] == null) cache[slot] = (int) (table[slot] ^ seed) ;
        return cache[slot];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception escape undeclared. The RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
