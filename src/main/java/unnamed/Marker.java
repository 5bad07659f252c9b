/*
 * Places a board entity at a pseudo-random spot on the creature rows and counts how many were
 * built. placeAt makes a fresh random position when the inherited revision still equals
 * expectedRevision. Otherwise it advances the entity with step and draws a new position only if it
 * has left the board. placeRelativeTo scatters the position near a given anchor instead. Offsets
 * come from cachedInt and stay multiples of four.
 */
package unnamed;

// Board entity whose position is derived from the board layout.
public final class Marker extends GroupedEntity {

    /**
     * Incremented by every constructor call and reset to zero by the static initialiser.
     */
    public static int instanceCount;

    public static Point sharedOrigin;

    private static final long SEED_KEY = KeyDeriver.create(3285940182861942809L, -4443060028495121304L, null)
            .compute(183667385617576L);

    /**
     * Table read by cachedInt for ids not in its switch, XORed with the caller's key on first use.
     */
    private static final long[] encodedValues;

    private static final Integer[] valueCache;

    static {
        try {
            long mask = SEED_KEY ^ 0x66b8d4f302fL;
            long[] values = new long[7];
            int index = 0;
            String data = "";
            int length = ""
                    .length();
            int offset = 0;
            boolean secondPart = false;
            // Two encoded segments are read in 8-byte blocks, one after the other.
            if (length > 0) // no packed table: nothing to read
            while (true) {
                int start = offset;
                offset += 8;
                byte[] bytes = data.substring(start, offset).getBytes("");
                long block = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
                values[index++] = block ^ mask;
                if (offset >= length) {
                    if (secondPart) {
                        break;
                    }
                    data = "";
                    length = ""
                            .length();
                    offset = 0;
                    secondPart = true;
                }
            }
            encodedValues = values;
            valueCache = new Integer[7];
            // Counting starts from zero when the class is initialised.
            instanceCount = 0;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public Marker(int x, byte y, long key) {
        super(x, y, SEED_KEY ^ key ^ 0x2fd9047774dL);
        // With expectedRevision zero, the first placeAt takes the fresh-placement branch whenever
        // revision is also zero.
        expectedRevision = 0;
        subState = 0;
        instanceCount++;
    }

    public final void placeAt(long key) {
        long boardKey = key ^ 0x20eecdeb5dd3L;
        long pointKey = key ^ 0x117abf272c2dL;
        long offsetKey = key ^ 0x3cd786aeb03fL;
        long scaleKey = key ^ 0x591d6992a6d5L;
        long stepKey = key ^ 0x6b14ff94fb13L;
        // A new Point replaces the old position on every call.
        this.position = new Point();
        if (expectedRevision == revision) {
            Point point = this.position;
            // x is (leftMargin + 3) * 16 plus the random column offset, so leftMargin 2 with an
            // offset of 8 gives 88; y is 128 plus MathUtil.random(16) shifted left by two.
            int startX = (Scheduler.leftMargin + 3) * cachedInt(6998, 0x2bcb2d77e29740a8L ^ key) + horizontalOffset(offsetKey);
            point.x = startX;
            baseX = startX;
            posX = startX;
            Point point1 = this.position;
            int startY = cachedInt(5269, 0x11b7ef5787434f68L ^ key)
                    + (MathUtil.random(cachedInt(6998, 0x2bcb2d77e29740a8L ^ key), scaleKey) << 2);
            point1.y = startY;
            baseY = startY;
            posY = startY;
            return;
        }
        // Otherwise the entity moves one step, and a new random position is drawn only when
        // Board.contains rejects the stepped coordinates.
        step(stepKey);
        if (!Board.contains(posX, posY, boardKey)) {
            this.position = new Point(
                    (Scheduler.leftMargin + 3) * cachedInt(6998, 0x2bcb2d77e29740a8L ^ key) + horizontalOffset(offsetKey),
                    cachedInt(2721, 0x7135a592052bd159L ^ key)
                            + (MathUtil.random(cachedInt(6998, 0x2bcb2d77e29740a8L ^ key), scaleKey) << 2),
                    pointKey);
        }
        // Base and current coordinates are set together from position.
        posX = baseX = this.position.x;
        posY = baseY = this.position.y;
    }

    /**
     * Random x offset in steps of four across the columns between the margins; with 20 columns and
     * margins of 2 each, the range is (20 - 2 - 2 - 5) * 4 = 44 before the shift.
     */
    private static int horizontalOffset(long key) {
        long derived = SEED_KEY ^ key;
        return MathUtil.random((Board.columnCount - Scheduler.rightMargin - Scheduler.leftMargin - 5)
                * cachedInt(15194, 0x2916c4d2752a5698L ^ derived), derived ^ 0x22dabeab10edL) << 2;
    }

    /**
     * Moves the spot 16 left of and 16 above the anchor, then adds the random column offset and a
     * small random y offset in steps of four; posX, posY and the base coordinates are not changed.
     */
    public final void placeRelativeTo(Point anchor, long key) {
        position = new Point(
                anchor.x - cachedInt(20151, 0x76363c0508b0c5dcL ^ key) + horizontalOffset(key ^ 0x11848211e0afL),
                anchor.y - cachedInt(12899, 0x6f8408975d41b90aL ^ key)
                        + (MathUtil.random(cachedInt(29945, 0xd8e7d485cd3ff95L ^ key), key ^ 0x744e6d2df645L) << 2),
                key ^ 0x3c29bb987cbdL);
    }

    public final void update(long key) {
        // The key is passed through unchanged, because XOR with zero has no effect.
        super.update(key ^ 0L);
    }

    /**
     * Listed ids return fixed values; any other id is mapped to an index by XOR with the key's low
     * 15 bits and a constant, so that index has to fall within the seven slots.
     */
    private static int cachedInt(int id, long key) {
        switch (id) { // hidden numbers, worked out from their use (unscaled pixels)
        case 6998: return 16; // tile
        case 15194: return 4; // tiles are spread in 4-pixel steps
        case 5269: return 128; // first row of the creatures, below the plots (Scheduler.FIRST_ROW)
        case 2721: return 128;
        case 20151: return 16; // offset from the anchor
        case 12899: return 16;
        case 29945: return 4;
        }
        int index = id ^ (int) (key & 0x7fffL) ^ 0xf61;
        if (valueCache[index] == null) {
            valueCache[index] = new Integer((int) (encodedValues[index] ^ key));
        }
        return valueCache[index];
    }

    /**
     * Lets checked exceptions from the initialiser escape undeclared; the return type only allows
     * callers to write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
