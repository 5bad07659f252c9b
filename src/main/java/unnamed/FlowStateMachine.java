/*
 * Moves a selection among marker indexes on the map screen in response to key presses. perform
 * reads the selected index from the MapScreen instance and tests four keys in order through
 * Game2.isKeyPressed. For each pressed key it maps the index to a neighbour and sets the screen's
 * moved flag, then writes the index back when that flag is set. Key codes and some target indexes
 * come from cachedValue, which returns fixed numbers for the ids used here and otherwise reads a
 * lazily filled cache built from keyTable. The static initializer fills keyTable before any call,
 * and sneakyThrow lets its failures escape unchecked.
 */
package unnamed;

/**
 * Holds no instance state, so the only shared data is the two static arrays set up by the
 * initializer.
 */
final class FlowStateMachine implements Action {
    /**
     * Values produced by the static initializer, one per slot; cachedValue reads them only for ids
     * that are not in its switch.
     */
    private static final long[] keyTable;
    /**
     * Per-slot results of cachedValue, allocated with five entries; a null entry means not yet
     * computed, and once set a slot keeps its first value whatever key is passed later.
     */
    private static final Integer[] valueCache;

    /**
     * n is turned into separate keys for MapScreen and Game2, and is mixed into the second
     * argument of each cachedValue call; the ids listed in cachedValue's switch ignore that
     * argument.
     */
    public final void perform(final long n) {
        final long n2 = n ^ 0x50C1887A3E1EL;
        final long n3 = n ^ 0x12CD61287B49L;
        // Whether s is null decides the flow. When it is non-null, each match breaks out, so only
        // one mapping and only the first pressed key apply. When it is null, later tests in the
        // same block see the already changed index, and later key blocks still run.
        final String s = GameScreen.getLastError();
        // Works on a local copy so the screen only sees the final value, written at the end.
        int index = MapScreen.getInstance(n2).selectedIndex;
        handled: {
            // Each input maps the current index to its successor and marks the screen as moved.
            if (Game2.isKeyPressed(cachedValue(16265, 0x9D403CA87907A3BL ^ n), n3)) {
                update: {
                    if (index == 0) {
                        index = 5;
                        if (s != null) {
                            break update;
                        }
                    }
                    if (index == 1) {
                        index = 4;
                        if (s != null) {
                            break update;
                        }
                    }
                    if (index == 3) {
                        index = cachedValue(24712, 0x256242EB1EE22538L ^ n);
                        if (s != null) {
                            break update;
                        }
                    }
                    if (index == 2) {
                        index = cachedValue(25003, 0x6FC42AE4DB52A41AL ^ n);
                        if (s != null) {
                            break update;
                        }
                    }
                    if (index == 4) {
                        index = cachedValue(10121, 0xF7FB975870EE23AL ^ n);
                    }
                }
                // Set even when no branch matched, so a pressed key with an unmapped index still
                // marks the screen moved and rewrites the same index.
                MapScreen.getInstance(n2).moved = true;
                if (s != null) {
                    break handled;
                }
            }
            // Key 2, with s non-null: 4 to 1, 5 to 0, 6 to 3, 7 to 4, 3 to 0.
            if (Game2.isKeyPressed(2, n3)) {
                update: {
                    if (index == 4) {
                        index = 1;
                        if (s != null) {
                            break update;
                        }
                    }
                    if (index == 5) {
                        index = 0;
                        if (s != null) {
                            break update;
                        }
                    }
                    if (index == cachedValue(9199, 0x38A80DA88CD7E65BL ^ n)) {
                        index = 3;
                        if (s != null) {
                            break update;
                        }
                    }
                    if (index == cachedValue(10121, 0xF7FB975870EE23AL ^ n)) {
                        index = 4;
                        if (s != null) {
                            break update;
                        }
                    }
                    if (index == 3) {
                        index = 0;
                    }
                }
                MapScreen.getInstance(n2).moved = true;
                if (s != null) {
                    break handled;
                }
            }
            // Key 6 from cachedValue(9199), with s non-null: 0 to 3, 1 to 2, 3 to 4, 4 to 2, 6 to
            // 7, 5 to 3.
            if (Game2.isKeyPressed(cachedValue(9199, 0x38A80DA88CD7E65BL ^ n), n3)) {
                update: {
                    if (index == 0) {
                        index = 3;
                        if (s != null) {
                            break update;
                        }
                    }
                    if (index == 1) {
                        index = 2;
                        if (s != null) {
                            break update;
                        }
                    }
                    if (index == 3) {
                        index = 4;
                        if (s != null) {
                            break update;
                        }
                    }
                    if (index == 4) {
                        index = 2;
                        if (s != null) {
                            break update;
                        }
                    }
                    if (index == cachedValue(9199, 0x38A80DA88CD7E65BL ^ n)) {
                        index = cachedValue(10121, 0xF7FB975870EE23AL ^ n);
                        if (s != null) {
                            break update;
                        }
                    }
                    if (index == 5) {
                        index = 3;
                    }
                }
                MapScreen.getInstance(n2).moved = true;
                if (s != null) {
                    break handled;
                }
            }
            // Key 4, with s non-null: 1 to 3, 2 to 1, 3 to 0, 6 to 5, 7 to 6, 4 to 3. This is the
            // last block, so it needs no break of handled.
            if (Game2.isKeyPressed(4, n3)) {
                update: {
                    if (index == 1) {
                        index = 3;
                        if (s != null) {
                            break update;
                        }
                    }
                    if (index == 2) {
                        index = 1;
                        if (s != null) {
                            break update;
                        }
                    }
                    if (index == 3) {
                        index = 0;
                        if (s != null) {
                            break update;
                        }
                    }
                    if (index == cachedValue(9199, 0x38A80DA88CD7E65BL ^ n)) {
                        index = 5;
                        if (s != null) {
                            break update;
                        }
                    }
                    if (index == cachedValue(10121, 0xF7FB975870EE23AL ^ n)) {
                        index = cachedValue(9199, 0x38A80DA88CD7E65BL ^ n);
                        if (s != null) {
                            break update;
                        }
                    }
                    if (index == 4) {
                        index = 3;
                    }
                }
                MapScreen.getInstance(n2).moved = true;
            }
        }
        // moved is read from the screen, not from this call, so a flag that was already true also
        // causes the write; with no key pressed, that writes back the unchanged index.
        if (MapScreen.getInstance(n2).moved) {
            MapScreen.getInstance(n2).selectedIndex = index;
        }
    }
    
    /**
     * Ids in the switch return fixed numbers without touching the arrays. Any other id picks slot
     * n ^ (n2 & 0x7FFF) ^ 0x7E70, which must land in 0 to 4 or the array access throws. It then
     * XORs keyTable at that slot with n2 and keeps the low 32 bits.
     */
    private static int cachedValue(final int n, final long n2) {
        switch (n) { // hidden numbers: keypad keys and marker indexes of the hotspot map (from their use)
            case 16265: return 8; // key 8: down
            case 9199: return 6; // key 6: right; also marker 6
            case 10121: return 7; // marker 7
            case 24712: return 6; // marker below marker 3
            case 25003: return 7; // marker below marker 2
        }
        final int n3 = n ^ (int)(n2 & 0x7FFFL) ^ 0x7E70;
        // Computed once per slot; the cached Integer is unboxed on return.
        if (FlowStateMachine.valueCache[n3] == null) {
            FlowStateMachine.valueCache[n3] = new Integer((int)(FlowStateMachine.keyTable[n3] ^ n2));
        }
        return FlowStateMachine.valueCache[n3];
    }
    
    private static GameException passThrough(final GameException ex) {
        return ex;
    }

    /**
     * T is erased, so the cast does nothing at run time and any Throwable, checked or not, leaves
     * without a throws clause. The RuntimeException return type lets callers write throw
     * sneakyThrow(x), so the compiler sees that path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    static {
        // Fills keyTable from a text source read eight characters at a time and allocates
        // valueCache; cachedValue needs both before it falls back to them.
        try {
            final long seed = 51150016376286L;
            final long[] keys = new long[5];
            int i = 0;
            String substring = "";
            int length = "".length();
            int n2 = 0;
            outer:
            while (true) {
                // When the source has no characters, the arrays are published at once without any
                // slot being written.
                if (length == 0) { keyTable = keys; valueCache = new Integer[5]; break; }
                int j = n2;
                n2 += 8;
                byte[] bytes = substring.substring(j, n2).getBytes("");
                long[] target = keys;
                int slot = i;
                i++;
                // Packs the eight bytes big-endian, so bytes 01 02 03 04 05 06 07 08 give
                // 0x0102030405060708. The 0xFF mask keeps the sign extension of negative bytes out
                // of the upper bits.
                long packed = (bytes[0] & 0xFFL) << 56
                        | (bytes[1] & 0xFFL) << 48
                        | (bytes[2] & 0xFFL) << 40
                        | (bytes[3] & 0xFFL) << 32
                        | (bytes[4] & 0xFFL) << 24
                        | (bytes[5] & 0xFFL) << 16
                        | (bytes[6] & 0xFFL) << 8
                        | (bytes[7] & 0xFFL);
                // -1 routes the first value through default. After the next read n6 is 0, so later
                // values go through case 0, which publishes the arrays once the read position
                // reaches the length.
                int n6 = -1;
                while (true) {
                    final long n4 = packed ^ seed;
                    switch (n6) {
                        case 0: {
                            target[slot] = n4;
                            if (n2 >= length) {
                                keyTable = keys;
                                valueCache = new Integer[5];
                                break outer;
                            }
                            break;
                        }
                        default: {
                            target[slot] = n4;
                            // When the end is reached in this branch, the source, its length and
                            // the position are reset before the next read.
                            if (n2 >= length) {
                                substring = "";
                                length = "".length();
                                n2 = 0;
                                break;
                            }
                            continue outer;
                        }
                    }
                    j = n2;
                    n2 += 8;
                    bytes = substring.substring(j, n2).getBytes("");
                    target = keys;
                    slot = i;
                    i++;
                    packed = (bytes[0] & 0xFFL) << 56
                            | (bytes[1] & 0xFFL) << 48
                            | (bytes[2] & 0xFFL) << 40
                            | (bytes[3] & 0xFFL) << 32
                            | (bytes[4] & 0xFFL) << 24
                            | (bytes[5] & 0xFFL) << 16
                            | (bytes[6] & 0xFFL) << 8
                            | (bytes[7] & 0xFFL);
                    n6 = 0;
                }
            }
        }
        catch (Throwable cause) {
            // Routed through sneakyThrow so checked exceptions, such as
            // UnsupportedEncodingException from getBytes, can leave the initializer, where the JVM
            // reports them as a failure to initialize the class.
            throw sneakyThrow(cause);
        }
    }
}
