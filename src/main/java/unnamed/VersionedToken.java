/*
 * A SpriteObject holding a tag, a frame counter that wraps past a limit, a version, and either a
 * position or a menu id. Two tokens are equal when their tags match and their versions are equal.
 * hashCode returns one constant, so it always agrees with equals. lookupCached supplies the wrap
 * value and the hash, as constants for known indices or otherwise from a lazily cached table.
 */
package unnamed;

public final class VersionedToken extends SpriteObject {

    public String tag;

    public String owner;

    /**
     * Upper bound for count; advance wraps count once it passes limit minus the offset.
     */
    public int limit;

    /**
     * Amount added to count on each advance. Nothing here changes it, so it stays 1.
     */
    private int step = 0x1;

    public int count = 0;

    /**
     * Compared in equals together with tag, and sent by ClusterNotifier to the dispatcher.
     */
    public int version = 0;
    // position of the token in a TextPage
    public int posX;
    public int posY;
    // server menu token (GameSession.players in MenuScreen2): id and kind (0 challenge, 1 sub-menu entry)
    public int id;
    public int type;

    private static final long seed2 = KeyDeriver.create(-3281115347165382487L, -4050396417201302291L, null).compute(122481375651529L);
    private static final long[] values;
    private static final Integer[] cache2;

    static {
        try {
            long key = seed2 ^ 0x432f406df13cL;
            long[] results = new long[2];
            int pos = 0;
            String chunk = "";
            int len = chunk.length();
            int idx = 0;
            do {
                // When there is no packed text, the table stays as two zero longs and decoding is
                // skipped.
                if (len == 0) { values = results; cache2 = new Integer[2]; break; }
                byte[] bytes = chunk.substring(idx, idx += 8).getBytes("");
                results[pos++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16 | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ key;
                if (idx >= len) {
                    values = results;
                    cache2 = new Integer[2];
                    break;
                }
            } while (true);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public VersionedToken() {
        long key = seed2 ^ 0x7f6d2d9bca69L;
    }

    /**
     * Sets the tag and the frame limit; count and version start at 0.
     */
    public VersionedToken(String label, int totalFrames, long seed) {
        long key = seed2 ^ seed;
        tag = label;
        limit = totalFrames;
    }

    /**
     * Sets position and tag. limit stays 0, so with offset 0 each advance resets count to 0.
     */
    public VersionedToken(int x, int y, String label, long seed) {
        long key = seed2 ^ seed;
        posX = x;
        posY = y;
        tag = label;
    }

    /**
     * For example, with limit 10 and offset 2, count runs from 1 to 8, and the step to 9 exceeds 8
     * and resets it to 0.
     */
    public final void advance(int offset, long seed) {
        long key = seed2 ^ seed;
        try {
            count += step;
            if (count > limit - offset) {
                count = lookupCached(8134, 0x414c6f88517b41e7L ^ key);
            }
        } catch (GameException ex) {
            throw unwrap(ex);
        }
    }

    /**
     * A constant hash keeps equal tokens hashing alike, but it puts every token in the same bucket
     * of a hash table.
     */
    public final int hashCode() {
        return lookupCached(3452, 0x557458ea4ef953e3L ^ (seed2 ^ 0x5074fb28303cL));
    }

    public final boolean equals(Object other) {
        long key = seed2 ^ 0x4926ad0268c1L;
        try {
            if (this == other) {
                return true;
            }
            if (other == null) {
                return false;
            }
            if (getClass() != other.getClass()) {
                return false;
            }
            VersionedToken ref = (VersionedToken)other;
            // Tags match when both are null or equal as strings, and only then does the version
            // decide.
            if (tag == null && ref.tag == null || tag != null && tag.equals(ref.tag)) {
                return version == ref.version;
            }
            return false;
        } catch (GameException ex) {
            throw unwrap(ex);
        }
    }

    private static GameException unwrap(GameException ex) {
        return ex;
    }

    private static int lookupCached(int index, long key) {
        switch (index) {
            case 8134: return 0; // the count wraps to its start
            case 3452: return 1; // constant hash code
        }
        int slot = index ^ (int)(key & 0x7fffL) ^ 0x11bc;
        Integer cached = cache2[slot];
        if (cached == null) {
            cache2[slot] = cached = new Integer((int)(values[slot] ^ key));
        }
        return cached;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
