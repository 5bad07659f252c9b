// MD5 over BlockDigest: BlockDigest hands over 4-byte words, the bit length and the end of the message.
package unnamed;

public final class Md5 extends BlockDigest {
    private int a;
    private int b;
    private int c;
    private int d;
    /**
     * Collects the 16 message words of the current 64-byte block; wordCount is the next free slot
     * and stays in 0..15 between calls.
     */
    private final int[] words = new int[16];
    private int wordCount;

    public Md5() {
        reset(0L);
    }

    public final void reset(long seed) {
        super.reset(seed);
        // The four chaining values start at the standard MD5 initial state, and the word buffer is
        // zeroed so that no words from an earlier message carry over.
        this.a = 0x67452301;
        this.b = 0xefcdab89;
        this.c = 0x98badcfe;
        this.d = 0x10325476;
        this.wordCount = 0;
        for (int i = 0; i < this.words.length; i++) {
            this.words[i] = 0;
        }
    }

    public final int outputLength(long seed) {
        return 16;
    }

    public final int encode(byte[] out, int offset, long seed) {
        // finish comes first so the last block is through, then a..d are written out as 16 bytes,
        // and reset readies the instance for a new message.
        finish(seed);
        putWord(this.a, out, offset);
        putWord(this.b, out, offset + 4);
        putWord(this.c, out, offset + 8);
        putWord(this.d, out, offset + 12);
        reset(seed);
        return 16;
    }

    private static void putWord(int word, byte[] out, int offset) {
        // Lowest byte first: 0x67452301 is written as 01 23 45 67.
        out[offset] = (byte) word;
        out[offset + 1] = (byte) (word >>> 8);
        out[offset + 2] = (byte) (word >>> 16);
        out[offset + 3] = (byte) (word >>> 24);
    }

    // one little-endian word
    protected final void processBlock(byte[] in, int offset, long seed) {
        // The & 0xff stops sign extension; without it, byte -1 would set every upper bit of the
        // word.
        this.words[this.wordCount++] = (in[offset] & 0xff) | (in[offset + 1] & 0xff) << 8
                | (in[offset + 2] & 0xff) << 16 | (in[offset + 3] & 0xff) << 24;
        // Sixteen words make a full block, so it is compressed at once, and the buffer is cleared.
        if (this.wordCount == 16) {
            padBlock(seed);
        }
    }

    protected final void appendBitLength(long bitLength, long seed) {
        // The length takes words 14 and 15. If word 14 already holds data (wordCount 15), that
        // block is compressed first, and the length goes into a fresh, zeroed block.
        if (this.wordCount > 14) {
            padBlock(seed);
        }
        // The low 32 bits go first, then the high 32 bits.
        this.words[14] = (int) bitLength;
        this.words[15] = (int) (bitLength >>> 32);
    }

    private static int rotate(int x, int n) {
        return x << n | x >>> (32 - n);
    }

    private static final int[] SHIFTS = {7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21};

    // the 64 steps over the 16 words collected
    protected final void padBlock(long seed) {
        int aa = this.a;
        int bb = this.b;
        int cc = this.c;
        int dd = this.d;
        for (int i = 0; i < 64; i++) {
            int f;
            int g;
            if (i < 16) {
                f = bb & cc | ~bb & dd;
                g = i;
            } else if (i < 32) {
                f = bb & dd | cc & ~dd;
                // Message word order per round, for example i = 16 gives 81 & 15 = 1, and i = 17
                // gives 86 & 15 = 6.
                g = (5 * i + 1) & 15;
            } else if (i < 48) {
                f = bb ^ cc ^ dd;
                g = (3 * i + 5) & 15;
            } else {
                f = cc ^ (bb | ~dd);
                g = (7 * i) & 15;
            }
            int t = dd;
            dd = cc;
            cc = bb;
            // Row i >> 4 of SHIFTS, column i & 3; for example i = 37 picks row 2, column 1, which
            // is 11.
            bb = bb + rotate(aa + f + sine(i) + this.words[g], SHIFTS[(i >> 4) * 4 + (i & 3)]);
            aa = t;
        }
        // Each round's result is added to the state from before the block.
        this.a += aa;
        this.b += bb;
        this.c += cc;
        this.d += dd;
        this.wordCount = 0;
        for (int i = 0; i < this.words.length; i++) {
            this.words[i] = 0;
        }
    }

    private static final int[] TABLE = new int[64];

    // floor(abs(sin(i + 1)) * 2^32)
    private static synchronized int sine(int i) {
        // A zero in the last slot marks the table as unbuilt. Casting through long keeps values
        // above 2^31 as their low 32 bits, where a direct int cast would clamp them.
        if (TABLE[63] == 0) {
            for (int j = 0; j < 64; j++) {
                TABLE[j] = (int) (long) (Math.abs(Math.sin(j + 1)) * 4294967296.0);
            }
        }
        return TABLE[i];
    }
}
