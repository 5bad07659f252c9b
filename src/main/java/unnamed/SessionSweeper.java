/*
 * Scans the Scheduler entries for the one whose id matches a fixed item id. It attaches that
 * entry, with its frame, to the registry and the source character. If no entry matches, it shows a
 * message and asks the Scheduler to sweep. The numbers come from lookupValue, which returns
 * constants for known indices and otherwise reads a lazily filled cache over a long table built at
 * class load.
 */
package unnamed;

final class SessionSweeper implements Action {

    /**
     * Scheduler passed to attach as the registry for a matched entry.
     */
    private Scheduler registry;

    /**
     * Character passed to attach as the source of a matched entry.
     */
    private final Character source;

    private static final long seed = KeyDeriver.create(162053239815040221L, 2930320846142231633L, null).compute(140834970646120L);
    private static final long[] values;
    private static final Integer[] cache;

    static {
        try {
            long key = seed ^ 0x1c60e7e7b81L;
            long[] results = new long[2];
            int pos = 0;
            String chunk = "";
            int len = chunk.length();
            int idx = 0;
            if (len > 0) // no packed table: nothing to read
            do {
                byte[] bytes = chunk.substring(idx, idx += 8).getBytes("");
                results[pos++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16 | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ key;
                if (idx >= len) {
                    break;
                }
            } while (true);
            values = results;
            cache = new Integer[2];
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    SessionSweeper(Scheduler scheduler, Character character, long version) {
        long derived = seed ^ version;
        registry = scheduler;
        source = character;
    }

    public final void perform(long value) {
        long n0 = value ^ 0x3c7702f0be20L;
        long n1 = value ^ 0x3ee909d69af1L;
        long n2 = value ^ 0x49c5762900c4L;
        long n3 = value ^ 0x16c88357ab6dL;
        long n4 = value ^ 0x1f468ee0423cL;
        String token = GameScreen.getLastError();
        boolean found = false;
        int idx = 0;
        // Without a token the first entry is read before the bound is checked and the scan does not stop at a match
        for (boolean unchecked = token == null; unchecked || idx < Scheduler.entries.size(); idx++) {
            unchecked = false;
            Entry entry = (Entry)Scheduler.entries.elementAt(idx);
            // The frame is looked up for every entry visited, before the id test, not only for the
            // matching one.
            SpriteFrame3 frame = Scheduler.frameFor(entry.id, n0);
            // Only id 1 matches. With a token the scan stops at the first match, so duplicate
            // entries are attached only once.
            if (entry.id == lookupValue(18586, 0x2941573dbc85139cL ^ value)) {
                Scheduler.attach(registry, frame, entry.id, source, n3);
                found = true;
                if (token != null) {
                    break;
                }
            }
        }
        try {
            // With a token and an empty entries vector, found stays false and the fallback always
            // runs.
            if (!found) {
                Game2.showMessage(Constants.messageKey, n4);
                // After the alert, sweeps item 0 with -1 as the second argument.
                Scheduler.getInstance(n1).sweep(lookupValue(8328, 0x3c5c156cb5de7b8fL ^ value), -1, n2);
            }
        } catch (GameException ex) {
            throw unwrap(ex);
        }
    }

    private static GameException unwrap(GameException ex) {
        return ex;
    }

    /**
     * Other indices pick a slot from the index, the key's low 15 bits and a class constant, and
     * the result must lie within the two-entry table.
     */
    private static int lookupValue(int index, long key) {
        switch (index) { // hidden numbers, worked out from their use
        case 18586: return 1; // id of the item that sweeps
        case 8328: return 0; // item named in the "nothing found" alert
        }
        int slot = index ^ (int)(key & 0x7fffL) ^ 0x60c7;
        Integer cached = cache[slot];
        if (cached == null) {
            cache[slot] = cached = new Integer((int)(values[slot] ^ key));
        }
        return cached;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
