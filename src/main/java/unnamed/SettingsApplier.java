package unnamed;

/**
 * Action that stores two decoded values on {@link Screen} and passes a third
 * one on to the current {@link Entry3}.
 */
final class SettingsApplier implements Action {

    /** Connection this action was created for. */
    private Connection3 target;

    private static final long seed = KeyDeriver.create(8283183334781884930L, 6815588957225379865L, null).compute(147663093343574L);

    /** Keys used to decode the cached values. */
    private static final long[] keyTable;

    /** Lazily populated buffer for decoded values. */
    private static final Integer[] cache;

    static {
        try {
            final long k = seed ^ 0x77442d23c701L;
            final long[] keys = new long[3];
            int count = 0;
            final String packed = "";
            final int length = ""
                    .length();
            int end = 0;
            // Each eight-byte chunk of the packed string yields one key.
            while (true) {
                if (length == 0) { keyTable = keys; cache = new Integer[3]; break; }
                final int start = end;
                end += 8;
                keys[count++] = bytesToLong(packed.substring(start, end).getBytes("")) ^ k;
                if (end >= length) {
                    keyTable = keys;
                    cache = new Integer[3];
                    break;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Creates a settings applier for the supplied connection.
     *
     * @param connection target connection
     * @param salt       randomization salt
     */
    SettingsApplier(Connection3 connection, long salt) {
        final long preMix = seed ^ salt;
        this.target = connection;
    }

    /**
     * {@inheritDoc}
     * <p>
     * Sets two decoded values on the screen and applies a third decoded value
     * to the current entry.
     */
    @Override
    public final void perform(long salt) {
        final long saltA = salt ^ 0x5884c0b9f148L;
        final long saltB = salt ^ 0x5f00347c11c7L;

        Screen.primary = lookupCached(13382, 0x10df412ff8ce1d3L ^ salt);
        Screen.secondary = lookupCached(18371, 0x2b017f3390b9254L ^ salt);
        Entry3.getInstance(saltA).apply(3, lookupCached(5765, 0x79a3ca6c7b96c313L ^ salt), saltB);
    }

    /**
     * Retrieves or primes a cached decoded integer.
     *
     * @param constant encoded index
     * @param mask     per-call salt
     * @return decoded integer value
     */
    private static int lookupCached(int constant, long mask) {
        switch (constant) { // hidden numbers (from their use; the event id is shared with the stand-in server)
            case 13382: return 1; // launch value: primary
            case 18371: return 0; // launch value: secondary
            case 5765: return 1; // value sent with Entry3.apply(3, v)
        }
        final int slot = constant ^ (int) (mask & 0x7fff) ^ 0x6e57;
        if (cache[slot] == null) {
            cache[slot] = Integer.valueOf((int) (keyTable[slot] ^ mask));
        }
        return cache[slot];
    }

    private static long bytesToLong(final byte[] bytes) {
        return ((bytes[0] & 0xffL) << 56)
                | ((bytes[1] & 0xffL) << 48)
                | ((bytes[2] & 0xffL) << 40)
                | ((bytes[3] & 0xffL) << 32)
                | ((bytes[4] & 0xffL) << 24)
                | ((bytes[5] & 0xffL) << 16)
                | ((bytes[6] & 0xffL) << 8)
                | ((bytes[7] & 0xffL));
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
