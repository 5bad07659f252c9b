/*
 * Buffers incoming bytes four at a time, hands each full block to the subclass's processBlock, and
 * counts the message bytes as it goes. write sends a caller's array through writeByte, except
 * whole blocks, which go straight to processBlock. finish pads the last block and lets the
 * subclass add the bit length and complete it. reset clears everything so a new message can start.
 */
package unnamed;

public abstract class BlockDigest implements Protocol {
    private byte[] buffer;
    private int bufferPos;
    private long byteCount;
    private static final long seed = KeyDeriver.create(2974073262212396190L, -2664911697601723873L, null).compute(234420707477775L);
    private static final long mask = 0x80L; // first padding byte after the message (hidden number, from its use)

    protected BlockDigest() {
        long j = seed ^ 0x466c3984058dL;
        this.buffer = new byte[4];
        this.bufferPos = 0;
    }

    public final void writeByte(byte b, long j) {
        long j2 = seed ^ j ^ 0xab50d9b9dbdL;
        try {
            byte[] bArr = this.buffer;
            int i = this.bufferPos;
            this.bufferPos = i + 1;
            bArr[i] = b;
            // The fourth byte triggers processBlock on the buffer and wraps the position to 0, so
            // a partial block never reaches the subclass from here.
            if (this.bufferPos == this.buffer.length) {
                processBlock(this.buffer, 0, j2);
                this.bufferPos = 0;
            }
        } catch (GameException e) {
            throw e;
        }
        this.byteCount++;
    }

    public final void write(byte[] bArr, int i, int i2, long j) {
        long j2 = j ^ 0x5cb267370a24L;
        long j3 = j ^ 0x4538d589060dL;
        String lastError = GameScreen.getLastError();
        // Fill up a partly filled block byte by byte
        while (this.bufferPos != 0 && lastError != null && i2 > 0) {
            writeByte(bArr[i], j3);
            i++;
            i2--;
        }
        // Whole blocks go straight to processBlock
        while (i2 > this.buffer.length) {
            processBlock(bArr, i, j2);
            i += this.buffer.length;
            i2 -= this.buffer.length;
            this.byteCount += this.buffer.length;
            if (lastError == null) {
                return;
            }
        }
        while (i2 > 0) {
            writeByte(bArr[i], j3);
            i++;
            i2--;
            if (lastError == null) {
                break;
            }
        }
    }

    public final void finish(long j) {
        long j2 = seed ^ j;
        long j3 = j2 ^ 0x5c0446bbf8dbL;
        long j4 = j2 ^ 0x56dabf7de2b8L;
        long j5 = j2 ^ 0x6f608bbb59ceL;
        // Taken before any padding is written, so padding never counts toward the length: 5
        // message bytes give 40.
        long j6 = this.byteCount << 3;
        writeByte((byte) ((int) mask), j5);
        // Zeros run until the buffer wraps. After 5 bytes the 0x80 sits at position 1 and two
        // zeros fill the block; after 3 bytes the 0x80 itself fills it and no zero follows.
        while (true) {
            try {
                if (this.bufferPos == 0) {
                    break;
                }
                writeByte((byte) 0, j5);
            } catch (GameException e) {
                throw e;
            }
        }
        appendBitLength(j6, j3);
        padBlock(j4);
    }

    public void reset(long j) {
        this.byteCount = 0;
        this.bufferPos = 0;
        int i = 0;
        while (true) {
            try {
                if (i >= this.buffer.length) {
                    return;
                }
                this.buffer[i] = 0;
                i++;
            } catch (GameException e) {
                throw e;
            }
        }
    }

    protected abstract void processBlock(byte[] bArr, int i, long j);

    protected abstract void appendBitLength(long j, long j2);

    protected abstract void padBlock(long j);
}
