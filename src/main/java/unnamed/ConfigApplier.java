package unnamed;

/** Stores two decoded values on {@link Board} and passes two more on to {@link Entry3}. */
final class ConfigApplier implements Action {

    private Connection3 connection;

    private static final long   key = KeyDeriver.create(6194873977236116050L, 9056915055179133567L, null).compute(246342520457662L);
    private static final long[] keys;
    private static final Integer[] cache;

    static {
        try {
            long key = ConfigApplier.key ^ 0x270707c37abdL;
            long[] values = new long[4];
            int count = 0;
            String data = "";
            int length = "".length();
            int offset = 0;
            // The values come from two strings that are decoded one after the other.
            boolean secondPart = false;
            while (true) {
                if (length == 0) { keys = values; cache = new Integer[4]; break; }
                int begin = offset;
                offset += 8;
                byte[] bytes = data.substring(begin, offset).getBytes("");
                int index = count++;
                values[index] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL)
                        ^ key;

                if (offset >= length) {
                    if (secondPart) {
                        keys = values;
                        cache = new Integer[4];
                        break;
                    }
                    data = "";
                    length = "".length();
                    offset = 0;
                    secondPart = true;
                }
            }
        } catch (Throwable aex) {
            throw sneakyThrow(aex);
        }
    }

    ConfigApplier(Connection3 connection, long seed) {
        final long resolvedKey = key ^ seed;
        this.connection = connection;
    }

    @Override
    public final void perform(long key) {
        long entryKey = key ^ 0x5884c0b9f148L;
        Board.width = decodeInt(14652, 0x6b6388cbfb1092a9L ^ key);
        Board.height = decodeInt(22855, 0x7102841a34c972d0L ^ key);
        Entry3.getInstance(entryKey).update(decodeInt(10511, 0x5fb8718299c08299L ^ key), decodeInt(27151, 0x57db36749dd9c19bL ^ key), key ^ 0x5f00347c11c7L);
    }

    private static int decodeInt(int index, long key) {
        switch (index) { // hidden numbers (from their use; the event ids are shared with the stand-in server)
            case 14652: return 16; // cell size in pixels (BattleScene: map height = cell size * rows)
            case 22855: return 20; // rows of the area
            case 10511: return 20; // Entry3.update event type: enter the area of this menu entry
            case 27151: return 1; // its value
        }
        index ^= (int) (key & 32767L) ^ 4181;
        if (cache[index] == null)
            cache[index] = (int) (keys[index] ^ key);
        return cache[index];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
