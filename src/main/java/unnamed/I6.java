/*
 * Action that places a tile sprite at the core's current cell, sends its position through
 * PacketWriter, and then applies the stored name to the core. The cell column and row from
 * GameCore are multiplied by the cell size from lookupInt to give pixel coordinates. The stored
 * FrameData2 supplies the sprite's left value. Indexes outside lookupInt's switch read the table
 * the static block fills.
 */
package unnamed;

final class I6 implements Action
{
    I6(final GameCore core, final FrameData2 frameData2, final String string, final long n) {
        final long n2 = I6.key ^ n;
        this.core = core;
        this.config = frameData2;
        this.name = string;
    }
    
    private GameCore core;
    private final FrameData2 config;
    private final String name;
    
    @Override
    public final void perform(final long n) {
        final long n2 = n ^ 0x42f6dd5d93d8L;
        final long n3 = n ^ 0x8090a542094L;
        final long n4 = n ^ 0x6a7b8de2a8d6L;
        final long n5 = n ^ 0x3b247498fa8aL;
        final long n6 = n ^ 0x700d4a87b8cdL;
        final long n7 = n ^ 0x7097ccfc3fe1L;
        // Example: column 3 and row 5 give x = 3 * 16 = 48 and y = 5 * 16 = 80.
        final TileSprite sprite = new TileSprite(2, GameCore.getColumn(this.core, n2) * lookupInt(8544, 0x430bb0a1e2669396L ^ n), GameCore.getRow(this.core, n5) * lookupInt(29011, 0x2265ccf2dcb5c3a4L ^ n), 1, this.config.left, n3);
        PacketWriter.getInstance(n4).sendPosition(sprite, n6);
        GameCore.applyName(this.core, this.name, n7);
    }
    
	/**
	 * Same scheme as the other lookup tables, but the slot is index XOR the low 15 bits of value
	 * XOR 0x936, and the table has two slots.
	 */
	private static int lookupInt(final int index, final long value) {
        switch (index) {
            case 8544: case 29011: return 16; // house cell size in pixels (hidden number, from its use)
        }
        final int n = index ^ (int)(value & 0x7FFFL) ^ 0x936;
        if (boxedInts[n] == null) {
            boxedInts[n] = new Integer((int)(longValues[n] ^ value));
        }
        return boxedInts[n];
    }
    
    private static final Integer[] boxedInts;
    
    private static final long[] longValues;
    
    private static final long key = KeyDeriver.create(1378542151020831993L, -7628721767771364686L, null).compute(132188244999386L);
    
    // Unpacks the constant table from a packed string, 8 bytes per entry.
    static {
        // Reads 8 chars per pass from a single string, joins their bytes big-endian and XORs the
        // result with the derived key, then publishes the table and a two-slot Integer cache.
        try {
			final long n_ = I6.key ^ 0x67e5de3b1e08L;
			final long[] array = new long[2];
			final String s = "";
			int n = 0;
			final int endIndex = "".length();
			int i = 0;
			while (true) {
				if (endIndex == 0) { longValues = array; boxedInts = new Integer[2]; break; }
				final int n2 = i;
				i += 8;
				final byte[] bytes = s.substring(n2, i).getBytes("");
				array[n++] = (((bytes[0] & 0xFFL) << 56 | (bytes[1] & 0xFFL) << 48 | (bytes[2] & 0xFFL) << 40 | (bytes[3] & 0xFFL) << 32 | (bytes[4] & 0xFFL) << 24 | (bytes[5] & 0xFFL) << 16 | (bytes[6] & 0xFFL) << 8 | (bytes[7] & 0xFFL)) ^ n_);
				if (i >= endIndex) {
					longValues = array;
					boxedInts = new Integer[2];
					break;
				}
			}
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    /**
     * The unchecked cast lets any throwable, checked or not, leave the static block without being
     * declared.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T)t;
    }
}
