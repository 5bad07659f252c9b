/*
 * Holds one grid's origin, column count and tile size, and shares class-wide tint, shade and
 * direction tables. The static block derives a seed, fills the number table that lookupInt falls
 * back on and builds directions. Each constructor call then resets tint and shade for every
 * instance, picking 2 at unit scale 2 and 1 otherwise.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class PixelGrid2 {
    int originX;
    int pixelIndex;
    int rowCount;
    int columnCount;
    int tileWidth;
    int tileHeight;
    /**
     * Three rows of eight ints: row 1 holds 6,5,7,4,6,3,7,2 and row 2 holds 7,4,6,1,7,3,6,5, read
     * as four pairs each like row 0.
     */
    static int[][] directions;
    boolean visible;
    static byte shade;
    static byte tint;
    private static final long seed;
    private static final long[] longTable;
    private static final Integer[] intCache;

    /**
     * tint and shade are static, so the last grid built sets them for every grid; visible always
     * starts false.
     */
    public PixelGrid2(int n, int n2, int n3, int n4, boolean bl, long l) {
        long l2 = PixelGrid2.seed ^ l;
        this.originX = n;
        this.columnCount = n2;
        this.tileWidth = n3;
        this.tileHeight = n4;
        this.visible = false;
        PixelGrid2.tint = (byte)PixelGrid2.lookupInt(1809, 0x527f59b64345bf6L ^ l2);
        PixelGrid2.shade = (byte)PixelGrid2.lookupInt(26131, 0x19ba4021eed2baf2L ^ l2);
        // At unit scale 2 both bytes take the same value, 2, replacing the 1s just set.
        if (GameScene2.unitScale == 2) {
            int n5 = PixelGrid2.lookupInt(26458, 0x2df347a815dd3bbaL ^ l2);
            PixelGrid2.tint = (byte)n5;
            PixelGrid2.shade = (byte)n5;
        }
    }

    private static int lookupInt(int n, long l) {
        switch (n) { // hidden numbers, from their use
            case 1809: return 1; // tint step
            case 26131: return 1; // shade step
            case 26458: return 2; // both at unit scale 2
            case 27380: return 8; // direction table rows: 4 pairs
            case 21390: return 8;
            case 24715: return 4; // the pairs (4,0) (5,1) (6,2) (7,3)
            case 11611: return 5;
            case 6135: return 6;
            case 30632: return 7;
        }
        // Other keys index the table by XORing the key, the low 15 bits of l and 22696, and the
        // Integer built from that entry XOR l is cached on first use.
        int n2 = n ^ (int)(l & 32767L) ^ 22696;
        if (PixelGrid2.intCache[n2] == null) {
            PixelGrid2.intCache[n2] = new Integer((int)(PixelGrid2.longTable[n2] ^ l));
        }
        return PixelGrid2.intCache[n2];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        try {
            long l = KeyDeriver.create(-5616702020430415835L, 3655171066050466348L, null).compute(253812775748036L);
            seed = l;
            long l2 = l ^ 0x72bf6d893eaL;
            long[] lArray = new long[9];
            int n = 0;
            String string = "";
            int n2 = string.length();
            int n3 = 0;
            // the table is packed eight bytes per entry in two strings, read one after the other
            boolean secondPart = false;
            if (n2 > 0)
            while (true) {
                int n4 = n3;
                byte[] bytes = string.substring(n4, n3 += 8).getBytes("");
                lArray[n++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ l2;
                if (n3 < n2) continue;
                // When the first string is used up, the second is loaded and the loop goes on;
                // using up the second ends it, so entries from both strings land in one array in
                // order.
                if (secondPart) break;
                string = "";
                n2 = string.length();
                n3 = 0;
                secondPart = true;
            }
            // The table and cache are assigned before any lookupInt call below, since keys outside
            // the switch read them.
            longTable = lArray;
            intCache = new Integer[9];
            int[][] nArray = new int[3][];
            int[] nArray2 = new int[PixelGrid2.lookupInt(27380, 0x5579b9c876a58c2dL ^ l2)];
            nArray2[0] = PixelGrid2.lookupInt(24715, 0x34c0c42c1f058655L ^ l2);
            nArray2[2] = PixelGrid2.lookupInt(11611, 0x219fddf14d7acb8fL ^ l2);
            // Index 1 is never written and keeps the default 0, which gives the first pair (4,0).
            nArray2[3] = 1;
            nArray2[4] = PixelGrid2.lookupInt(6135, 0x5dd2a04a01737128L ^ l2);
            nArray2[5] = 2;
            // lookupInt(6135) is 6 and lookupInt(30632) is 7, so this line and the next fill
            // indices 6 and 7.
            nArray2[PixelGrid2.lookupInt(6135, 0x5dd2a04a01737128L ^ l2)] = PixelGrid2.lookupInt(30632, 0xd65fef8f94c9170L ^ l2);
            nArray2[PixelGrid2.lookupInt(30632, 0xd65fef8f94c9170L ^ l2)] = 3;
            nArray[0] = nArray2;
            int[] nArray3 = new int[PixelGrid2.lookupInt(21390, 0x76740921354bb553L ^ l2)];
            nArray3[0] = PixelGrid2.lookupInt(6135, 0x5dd2a04a01737128L ^ l2);
            nArray3[1] = 5;
            nArray3[2] = PixelGrid2.lookupInt(30632, 0xd65fef8f94c9170L ^ l2);
            nArray3[3] = 4;
            nArray3[4] = PixelGrid2.lookupInt(6135, 0x5dd2a04a01737128L ^ l2);
            nArray3[5] = 3;
            nArray3[PixelGrid2.lookupInt(6135, 0x5dd2a04a01737128L ^ l2)] = PixelGrid2.lookupInt(30632, 0xd65fef8f94c9170L ^ l2);
            nArray3[PixelGrid2.lookupInt(30632, 0xd65fef8f94c9170L ^ l2)] = 2;
            nArray[1] = nArray3;
            int[] nArray4 = new int[PixelGrid2.lookupInt(21390, 0x76740921354bb553L ^ l2)];
            nArray4[0] = PixelGrid2.lookupInt(30632, 0xd65fef8f94c9170L ^ l2);
            nArray4[1] = 4;
            nArray4[2] = PixelGrid2.lookupInt(6135, 0x5dd2a04a01737128L ^ l2);
            nArray4[3] = 1;
            nArray4[4] = PixelGrid2.lookupInt(30632, 0xd65fef8f94c9170L ^ l2);
            nArray4[5] = 3;
            nArray4[PixelGrid2.lookupInt(6135, 0x5dd2a04a01737128L ^ l2)] = PixelGrid2.lookupInt(6135, 0x5dd2a04a01737128L ^ l2);
            nArray4[PixelGrid2.lookupInt(30632, 0xd65fef8f94c9170L ^ l2)] = 5;
            nArray[2] = nArray4;
            directions = nArray;
        }
        catch (UnsupportedEncodingException unsupportedEncodingException) {
            throw PixelGrid2.sneakyThrow(unsupportedEncodingException);
        }
    }
}
