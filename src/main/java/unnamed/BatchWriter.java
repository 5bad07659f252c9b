/*
 * Sends a fixed run of paired values through PacketWriter each time it runs as an Action. perform
 * gets its start and end bounds from lookupCached. lookupCached returns constants for the indices
 * it knows and otherwise reads a lazily filled cache over a long table that the static initializer
 * builds. The long passed in is XORed with constants to make the keys handed to each call.
 */
package unnamed;

final class BatchWriter implements Action {

    private Store store;

    /**
     * Class-wide key, computed once at class load and mixed into both the table key and the
     * constructor's seed.
     */
    private static final long seed = KeyDeriver.create(-9116393917327188326L, 8872196989851718161L, null).compute(264090762619991L);
    private static final long[] values;
    private static final Integer[] cache;

    static {
        try {
            long key = seed ^ 0x27d5bc0fb826L;
            long[] results = new long[2];
            int pos = 0;
            String chunk = "";
            int len = chunk.length();
            int idx = 0;
            // With no packed text, the table stays as two zero longs and the loop is skipped,
            // since substring would throw on it.
            if (len == 0) { values = results; cache = new Integer[2]; } else
            do {
                // Each group of 8 chars becomes one big-endian long XORed with the key, so the
                // text length must be a multiple of 8.
                byte[] bytes = chunk.substring(idx, idx += 8).getBytes("");
                results[pos++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16 | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ key;
                if (idx >= len) {
                    values = results;
                    cache = new Integer[2];
                    break;
                }
            } while (true);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    BatchWriter(Store handle, long seed) {
        long key = BatchWriter.seed ^ seed;
        store = handle;
    }

    /**
     * With bounds 0 and 5, this sends the pairs (0,1) through (4,1), which is five calls in order.
     */
    public final void perform(long value) {
        long n0 = value ^ 0x6a7b8de2a8d6L;
        long n1 = value ^ 0x5113de9ec7ceL;
        String token = GameScreen.getLastError();
        int i = lookupCached(12207, 0x2e9ca0d673118eb3L ^ value);
        try {
            // Without a token the first record is written before the bound is checked
            for (boolean unchecked = token == null; unchecked || i < lookupCached(14946, 0x963a904aa321b7fL ^ value); i++) {
                unchecked = false;
                PacketWriter.getInstance(n0).sendPair(i, 1, n1);
            }
        } catch (GameException ex) {
            throw unwrap(ex);
        }
    }

    private static GameException unwrap(GameException ex) {
        return ex;
    }

    /**
     * Known indices return their constants at once. Any other index maps to a slot, is decoded on
     * first use and is served from the cache after that.
     */
    private static int lookupCached(int index, long key) {
        switch (index) {
            case 12207: return 0; // first record
            case 14946: return 5; // records written
        }
        int slot = index ^ (int)(key & 0x7fffL) ^ 0x1add;
        Integer cached = cache[slot];
        if (cached == null) {
            cache[slot] = cached = new Integer((int)(values[slot] ^ key));
        }
        return cached;
    }

    /**
     * The unchecked cast lets any Throwable, checked or not, escape without a throws clause. The
     * return type exists only so callers can write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
