/*
 * Builds outgoing packets for the game connection through one shared instance: each send method
 * opens a stream with a one-byte packet id, writes its fields and closes it, and some also call
 * Game2.showProgress, or Game2.resetState first in sendMode. Packet ids and other small numbers
 * come from lookupInt2. Per-call values come from XORing the caller's ctx with key10 and fixed
 * constants. The static initializer sets up key10, title and the long and Integer tables that
 * lookupInt2 falls back to for keys outside its switch.
 */
package unnamed;

import java.io.IOException;
import java.io.PrintStream;

import vn.lapro.GameMidlet;

public final class PacketWriter extends PacketChannel {

    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static PacketWriter instance;

    /**
     * Computed once at class load; every send method XORs it with ctx, except the three overloads
     * that send ids 122 to 124.
     */
    private static final long key10 = KeyDeriver.create(-1106289094489808897L, 8694568899110982156L, null).compute(80447931936158L);
    private static final String title;

    /**
     * Holds 25 entries, one per slot of intCache, filled from 8-character blocks of two encoded
     * strings.
     */
    private static final long[] longTable;
    /**
     * Filled lazily alongside longTable; a null slot means that entry has not been decoded yet.
     */
    private static final Integer[] intCache;
    static {
        try {
            char[] chars = "".toCharArray();
            int limit = chars.length;
            int mask = 18;

            // Decodes the title in place; the first char is always processed.
            int i = 0;
            if (limit > 0)
            do {
                // Each character is XORed with mask and with one of seven values picked by i % 7,
                // so the pattern repeats every seven characters; for i = 9, i % 7 is 2 and 38 is
                // used.
                chars[i] = (char) (chars[i] ^ mask ^ (i % 7 == 0 ? 13 : i % 7 == 1 ? 113 : i % 7 == 2 ? 38 : i % 7 == 3 ? 31 : i % 7 == 4 ? 127 : i % 7 == 5 ? 82 : 52));
                i++;
            } while (i < limit);

            title = new String(chars);
            // Every packed table entry is XORed with this value.
            long k = key10 ^ 0x262fd4d52e4fL;
            long mix = k;

            // Two encoded strings fill the table, eight bytes per entry.
            String text = "";
            long[] out = new long[25];
            int idx = 0;
            boolean secondPart = false;

            int len = text.length();
            int pos = 0;
            if (len > 0)
            while (true) {
                // Requires each text length to be a multiple of 8, since substring(pos, pos + 8)
                // throws once fewer than 8 characters remain.
                byte[] block = text.substring(pos, pos += 8).getBytes("");
                // Packs the eight bytes big-endian, so block[0] lands in the top byte and block[7]
                // in the lowest; & 255L stops negative bytes from sign-extending.
                out[idx++] = ((block[0] & 255L) << 56) | ((block[1] & 255L) << 48) | ((block[2] & 255L) << 40) | ((block[3] & 255L) << 32)
                        | ((block[4] & 255L) << 24) | ((block[5] & 255L) << 16) | ((block[6] & 255L) << 8) | (block[7] & 255L);
                long val = out[idx - 1] ^ mix;

                out[idx - 1] = val;

                // When the first text is used up, the second is loaded and read from its start;
                // running out of the second ends the loop, so the table holds the blocks of both
                // in order.
                if (pos >= len) {
                    if (secondPart) break;
                    text = "";
                    len = text.length();
                    pos = 0;
                    secondPart = true;
                }
            }

            longTable = out;
            intCache = new Integer[25];
        } catch (Throwable t) {
            // Any failure in the initializer is rethrown as is, so class loading fails instead of
            // leaving title or the tables unset.
            throw sneakyThrow(t);
        }
    }

    public static PacketWriter getInstance(long seed) {
        long tag = key10 ^ seed;
        try {
            if (instance == null)
                instance = new PacketWriter();
            return instance;
        } catch (GameException e) {
            throw passThrough(e);
        }
    }

    public final void sendPing(long ctx) {
        long seed = key10 ^ ctx;
        long s1 = seed ^ 0x44c451f6b8a9L;
        long s2 = seed ^ 0x44fe0b0605deL;
        long s3 = seed ^ 0x6cc9893ff3b7L;
        // Packet id 101 comes from lookupInt2's switch and is cast to a byte; Codes.pingValue is
        // then passed to writeInt before close.
        openStream((byte) lookupInt2(11411, 0x5b6d419f98fbb774L ^ seed), s1);
        writeInt(Codes.pingValue, s2);
        close(s3);
    }

    public final void sendShort(short v, long ctx) {
        long k = key10 ^ ctx;
        long s1 = k ^ 0x1b807af0709fL;
        long s2 = k ^ 0x485fc4909e8dL;
        long s3 = k ^ 0x338da2393b81L;
        long s4 = k ^ 0x4ae34b396403L;
        openStream((byte) lookupInt2(12915, 0x424c5245e53b61beL ^ k), s1);
        writeShort(v, s2);
        close(s3);
        // Runs only after the packet is closed; sendReset, sendExit and sendSync end the same way.
        Game2.showProgress(Constants.pendingState, s4);
    }

    public final void sendReset(long ctx) {
        long seed = key10 ^ ctx;
        long s1 = seed ^ 0x369cbf7f4347L;
        long s2 = seed ^ 0x1e9167b60859L;
        long s3 = seed ^ 0x67ff8eb657dbL;
        // Carries no payload: the id is opened and closed at once, as in sendExit, sendSync,
        // sendEnd and sendAck.
        openStream((byte) lookupInt2(23815, 0x59ee5f4f47ca3d16L ^ seed), s1);
        close(s2);
        Game2.showProgress(Constants.pendingState, s3);
    }

    public final void sendExit(long ctx) {
        long seed = key10 ^ ctx;
        long s1 = seed ^ 0x2a1521c8756aL;
        long s2 = seed ^ 0x218f9013e74L;
        long s3 = seed ^ 0x7b76100161f6L;
        openStream((byte) lookupInt2(28852, 0x4d1168c38d682681L ^ seed), s1);
        close(s2);
        Game2.showProgress(Constants.pendingState, s3);
    }

    public final void sendSync(long ctx) {
        long seed = key10 ^ ctx;
        long s1 = seed ^ 0x11bd4399e12dL;
        long s2 = seed ^ 0x39b09b50aa33L;
        long s3 = seed ^ 0x40de7250f5b1L;
        openStream((byte) lookupInt2(10264, 0x69bc6b4883cbea76L ^ seed), s1);
        close(s2);
        Game2.showProgress(Constants.pendingState, s3);
    }

    public final void sendEnd(long ctx) {
        long seed = key10 ^ ctx;
        long s1 = seed ^ 0x110d0f4ed59fL;
        long s2 = seed ^ 0x3900d7879e81L;
        openStream((byte) lookupInt2(10745, 0x41d617cf205b5f2fL ^ seed), s1);
        close(s2);
    }

    public final void sendAck(long ctx) {
        long seed = key10 ^ ctx;
        long s1 = seed ^ 0x30b6bdb7b172L;
        long s2 = seed ^ 0x18bb657efa6cL;
        openStream((byte) lookupInt2(29727, 0x4c39ed5c484fe62bL ^ seed), s1);
        close(s2);
    }

    public final void sendOpen(int v, long ctx) {
        long k = key10 ^ ctx;
        long s1 = k ^ 0x1485709ac4e9L;
        long s2 = k ^ 0x3c88a8538ff7L;
        long s3 = k ^ 0x21e54b53a7d0L;

        // Only sent for the two supported client types.
        if (GameMidlet.clientType != lookupInt2(29321, 0x4f78582900fc9531L ^ k)
                && GameMidlet.clientType != lookupInt2(5971, 0x65b6798a74a5f0fdL ^ k))
            return;

        // Reached only when clientType is 1 or 2, the values the switch returns for 29321 and
        // 5971; any other value returns before openStream, so nothing is written.
        openStream((byte) lookupInt2(4578, 0x785a2f86177b764fL ^ k), s1);
        writeByte(v, s3);
        close(s2);
    }

    public final void sendPair(int a, int b, long ctx) {
        long seed = key10 ^ ctx;
        long s1 = seed ^ 0x62eebb9057c2L;
        long s2 = seed ^ 0x4ae363591cdcL;

        openStream((byte) lookupInt2(4839, 0xb9084130c6660L ^ seed), s1);
        // Writes straight to stream.outData: a as a short, then b as a byte. An exception drops
        // the rest of the payload, but close still runs.
        try {
            stream.outData.writeShort(a);
            stream.outData.writeByte(b);
        } catch (Exception e) {
        }
        close(s2);
    }

    public final void sendShortArray(short[] arr, int key, long ctx) {
        long k = key10 ^ ctx;
        long k1 = k ^ 0x281eb5ad88dfL;
        long k2 = k ^ 0x136d64c3c1L;

        // Whether this is null decides how the loop below ends: only a non-null note ends the list
        // with a zero short and a break.
        String note = GameScreen.getLastError();

        openStream((byte) lookupInt2(20706, 0x68367ba9b5abfb71L ^ k), k1);
        try {
            // Trace with a non-null note and arr {5, 6}: key and 2 go out as shorts, then 5 and 6
            // each through writeByte, then a short 0, and the loop breaks.
            stream.outData.writeShort(key);
            stream.outData.writeShort(arr.length);

            int i = 0;
            boolean flag = note != null;
            // flag alternates: a true flag with i still in range is cleared, and the pass restarts
            // to write arr[i]; then i advances and flag is set again.
            while (true) {
                if (!flag) {
                    stream.outData.writeByte(arr[i]);
                } else if (i < arr.length) {
                    flag = false;
                    continue;
                } else {
                    stream.outData.writeShort(0);
                    if (note != null)
                        break;
                }

                i++;
                flag = true;
            }

        } catch (Exception e) {
        }

        close(k2);
    }

    public final void sendPosition(TileSprite p, long ctx) {
        long seed = key10 ^ ctx;
        long s1 = seed ^ 0x43f02f8928c1L;
        long s3 = seed ^ 0x6bfdf74063dfL;

        PrintStream out = System.out;
        new StringBuffer(title).append(p.frameIndex);
        openStream((byte) lookupInt2(23056, 0x11f9f9b15d995199L ^ seed), s1);
        try {
            // Sends the frame index as a short, then the tile coordinates divided by 16 from
            // lookupInt2, so tileX 80 goes out as 5, and then state2.
            stream.outData.writeShort(p.frameIndex);
            stream.outData.writeByte(p.tileX / lookupInt2(28761, 0x17722f76409cfbcbL ^ seed));
            stream.outData.writeByte(p.tileY / lookupInt2(28761, 0x17722f76409cfbcbL ^ seed));
            stream.outData.writeByte(p.state2);
        } catch (IOException e) {
        }

        close(s3);
    }

    public final void sendMode(int v, long ctx) {
        long seed = key10 ^ ctx;
        long s1 = seed ^ 0x2b15b67d3f53L;
        long s2 = seed ^ 0x2b2fec8d8224L;
        long s3 = seed ^ 0x3186eb4744dL;
        long s4 = seed ^ 0x4a8acd285d41L;
        // Game2.resetState runs before the packet is opened, not after it is closed.
        Game2.resetState(s4);
        openStream((byte) lookupInt2(26155, 0x1d08ee99347fa2fL ^ seed), s1);
        writeInt(v, s2);
        close(s3);
    }

    public final void sendStats(TileSprite p, long ctx) {
        long seed = key10 ^ ctx;
        long s1 = seed ^ 0xcb9a9ae96eaL;
        long s2 = seed ^ 0x24b47167ddf4L;

        openStream((byte) lookupInt2(6441, 0x56cc67d2f37e2c83L ^ seed), s1);
        try {
            // Same layout as sendPosition except that the last byte is transform; both divisors
            // resolve to 16 through the switch.
            stream.outData.writeShort(p.frameIndex);
            stream.outData.writeByte(p.tileX / lookupInt2(9347, 0x3921937e335d9123L ^ seed));
            stream.outData.writeByte(p.tileY / lookupInt2(28761, 0x1772603fc6bb45e0L ^ seed));
            stream.outData.writeByte(p.transform);
        } catch (Exception e) {
        }
        close(s2);
    }

    public final void sendLevel(int a, long ctx) {
        long seed = key10 ^ ctx;
        long s1 = seed ^ 0x4e28f8f67228L;
        long s2 = seed ^ 0x6625203f3936L;
        long s3 = seed ^ 0x7b48c33f1111L;
        openStream((byte) lookupInt2(11717, 0x2c7f3ef745657cafL ^ seed), s1);
        writeByte(a, s3);
        close(s2);
    }

    public final void sendValue(int v, long ctx) {
        long seed = key10 ^ ctx;
        long s1 = seed ^ 0x9e8f5c6b15fL;
        long s2 = seed ^ 0x9d2af360c28L;
        long s3 = seed ^ 0x21e52d0ffa41L;
        openStream((byte) lookupInt2(12398, 0x58335af6c26c227eL ^ seed), s1);
        writeInt(v, s2);
        close(s3);
    }

    public final void sendCode(int code, long ctx) {
        long seed = key10 ^ ctx;
        long s1 = seed ^ 0x7ae7c204b9e1L;
        long s2 = seed ^ 0x7add98f40496L;
        long s3 = seed ^ 0x52ea1acdf2ffL;
        openStream((byte) lookupInt2(11375, 0x76a7c70ab8ef36dbL ^ seed), s1);
        writeInt(code, s2);
        close(s3);
    }

    public final void sendFields(int f1, int f2, int f3, int f4, int f5, int f6, long ctx) {
        long seed = key10 ^ ctx;
        long s1 = seed ^ 0x64ddbdb6f285L;
        long s2 = seed ^ 0x4cd0657fb99bL;

        // The payload is f1 as a short followed by f2 to f6 as five bytes, seven bytes in all.
        openStream((byte) lookupInt2(11599, 0x46648204da7efc87L ^ seed), s1);
        try {
            stream.outData.writeShort(f1);
            stream.outData.writeByte(f2);
            stream.outData.writeByte(f3);
            stream.outData.writeByte(f4);
            stream.outData.writeByte(f5);
            stream.outData.writeByte(f6);
        } catch (IOException e) {
        }
        close(s2);
    }

    public final void sendText(String s, int flag, int subType, long ctx) {
        long seed = key10 ^ ctx;
        long s1 = seed ^ 0x724c5f2738b5L;
        long s2 = seed ^ 0x5a4187ee73abL;
        openStream((byte) lookupInt2(15768, 0x7cf0717f611a266cL ^ seed), s1);
        try {
            stream.outData.writeByte(subType);
            stream.outData.writeUTF(s);
            // The int flag is appended only for subType 1; any other subType ends the payload
            // after the string.
            if (subType == 1)
                stream.outData.writeInt(flag);
        } catch (IOException e) {
        }
        close(s2);
    }

    public final void sendFlag(short v, long ctx) {
        long seed = key10 ^ ctx;
        long s1 = seed ^ 0x3908153db313L;
        long s2 = seed ^ 0x6ad7ab5d5d01L;
        long s3 = seed ^ 0x1105cdf4f80dL;
        openStream((byte) lookupInt2(5876, 0x19fd6591af3786b7L ^ seed), s1);
        writeShort(v, s2);
        close(s3);
    }

    public final void sendShortValue(short v, long ctx) {
        long seed = key10 ^ ctx;
        long s1 = seed ^ 0x31128abf38f6L;
        long s2 = seed ^ 0x191f527673e8L;
        long s3 = seed ^ 0x472b1765bcfL;
        openStream((byte) lookupInt2(10302, 0xaebda653c4b39cL ^ seed), s1);
        // The short goes out through writeByte, not writeShort as in sendFlag.
        writeByte(v, s3);
        close(s2);
    }

    public final void sendSelect(int v, long ctx) {
        long seed = key10 ^ ctx;
        long s1 = seed ^ 0x324da2041bb6L;
        long s2 = seed ^ 0x3277f8f4a6c1L;
        long s3 = seed ^ 0x1a407acd50a8L;
        openStream((byte) lookupInt2(6477, 0x5105fe5b682ba1b0L ^ seed), s1);
        writeInt(v, s2);
        close(s3);
    }

    // used by GameDataStore.restoreState: requests of the item, character and trigger tables (answers -37, -40, -41)
    static final byte ITEM_TABLE = 122;
    static final byte CHARACTER_TABLE = 123;
    static final byte TRIGGER_TABLE = 124;

    public final void sendStats(long ctx) {
        // These three overloads pass ctx as given, not XORed with key10, to openStream, close and
        // showProgress, and send ids 122, 123 and 124 with no payload.
        openStream(ITEM_TABLE, ctx);
        close(ctx);
        Game2.showProgress(Constants.pendingState, ctx);
    }

    public final void sendLevel(long ctx) {
        openStream(CHARACTER_TABLE, ctx);
        close(ctx);
        Game2.showProgress(Constants.pendingState, ctx);
    }

    public final void sendOpen(long ctx) {
        openStream(TRIGGER_TABLE, ctx);
        close(ctx);
        Game2.showProgress(Constants.pendingState, ctx);
    }

    private static GameException passThrough(GameException e) {
        return e;
    }

    // Decodes a table entry once and caches it.
    private static int lookupInt2(int key, long ctx) {
        // Keys listed here return fixed values at once and ignore ctx; intCache and longTable are
        // used only for other keys.
        switch (key) {
            // packet ids (stubs/PACKETS.md)
            case 11411: return 101; // sendPing
            case 12915: return 102; // sendShort: request a map layer
            case 23815: return 103; // sendReset: request the tile table
            case 28852: return 104; // sendExit: request the object table
            case 10264: return 105; // sendSync
            case 10745: return 106; // sendEnd
            case 29727: return 107; // sendAck: game data stored
            case 4578: return 108; // sendOpen
            case 4839: return 109; // sendPair
            case 20706: return 110; // sendShortArray
            case 23056: return 111; // sendPosition
            case 26155: return 112; // sendMode
            case 6441: return 113; // sendStats
            case 11717: return 114; // sendLevel
            case 12398: return 115; // sendValue
            case 11375: return 116; // sendCode
            case 11599: return 117; // sendFields
            case 15768: return 118; // sendText
            case 5876: return 119; // sendFlag
            case 10302: return 120; // sendShortValue
            case 6477: return 121; // sendSelect
            // other numbers
            case 29321: return 1; // the two client types sendOpen is sent for
            case 5971: return 2;
            case 28761: return 16; // tile size (pixels): positions go out in cells
            case 9347: return 16;
        }
        // Uses the low 15 bits of ctx, and the index must land between 0 and 24 or the array
        // access throws; for example, key 17463 with ctx low bits 3 gives index 3.
        int idx = 17463 ^ key ^ ((int) (ctx & 0x7fffL));
        // The first caller for an index fixes its value; later calls that hit the same index get
        // the cached Integer even if their ctx differs.
        if (intCache[idx] == null)
            intCache[idx] = new Integer((int) (ctx ^ longTable[idx]));
        return intCache[idx].intValue();
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
