/*
 * Builds outgoing packets. openStream checks a packet type against a fixed set of types and puts a
 * new PacketStream in this.stream. The write methods then append values to that stream's outData.
 * close hands the stream to the ConnectionHandler obtained in the constructor, then closes the
 * stream's data streams. The static block fills key, packedValues and valueCache once per class
 * load, and decodeValue reads them lazily; within this class stream is assigned only in
 * openStream, so openStream comes before the write and close calls for each packet.
 */
package unnamed;

import java.io.IOException;
import java.io.PrintStream;

public class PacketChannel {
    private ConnectionHandler client;
    protected PacketStream stream;
    /**
     * Shared base for the per-call keys below: each method XORs its scopeKey argument with it, and
     * the static block and constructor derive their own keys from it.
     */
    private static final long seed = KeyDeriver.create(4523970434985122468L, 4059155887925293779L, null).compute(147956436320376L);
    private static final String key;
    private static final long[] packedValues;
    /**
     * One lazily filled slot per packedValues entry, so decodeValue computes each entry's value at
     * most once.
     */
    private static final Integer[] valueCache;

    static {
        try {
            // decodes the message prefix
            char[] chars = "".toCharArray();
            int index = 0;
            if (chars.length > 0)
            do {
                int mask;
                // The mask cycles with the position modulo 7, so the characters at indices 2, 9
                // and 16 all use 83 before it is combined with 16.
                switch (index % 7) {
                    case 0:
                        mask = 100;
                        break;
                    case 1:
                        mask = 112;
                        break;
                    case 2:
                        mask = 83;
                        break;
                    case 3:
                        mask = 32;
                        break;
                    case 4:
                        mask = 126;
                        break;
                    case 5:
                        mask = 11;
                        break;
                    default:
                        mask = 62;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (16 ^ mask));
                index++;
            } while (index < chars.length);
            key = new String(chars);

            // decodes the packed values from two chunks of eight-byte blocks
            long valueKey = seed ^ 0x6f8c50ce6618L;
            // Both chunks fill the same eight-slot array in order, so together they can supply at
            // most eight blocks; a ninth would index past the end and the error would be rethrown
            // through sneakyThrow.
            long[] values = new long[8];
            int count = 0;
            String data = "";
            int offset = 0;
            if (data.length() > 0)
            do {
                byte[] bytes = data.substring(offset, offset + 8).getBytes("");
                offset += 8;
                // Each eight-character chunk becomes one long, with its bytes packed
                // most-significant first and then XORed with valueKey.
                values[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ valueKey;
            } while (offset < data.length());
            data = "";
            offset = 0;
            if (data.length() > 0)
            do {
                byte[] bytes = data.substring(offset, offset + 8).getBytes("");
                offset += 8;
                values[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ valueKey;
            } while (offset < data.length());
            packedValues = values;
            // Cache slots start null, and decodeValue fills them on first use.
            valueCache = new Integer[8];
        } catch (Throwable thrown) {
            // Any failure while decoding, checked or not, is rethrown as it is, without being
            // declared or wrapped in this block.
            throw PacketChannel.<RuntimeException>sneakyThrow(thrown);
        }
    }

    public PacketChannel() {
        long j = seed ^ 0xd29eb22481cL ^ 0x6863acb80df0L;
        // The handler looked up here is the one close later notifies.
        this.client = ConnectionHandler.getInstance(j);
    }

    protected final void writeInt(int v, long scopeKey) {
        long j = seed ^ scopeKey;
        try {
            // An IOException is swallowed, so the caller learns nothing of a failed write; the
            // other three write methods behave the same way.
            this.stream.outData.writeInt(v);
        } catch (IOException unused) {
        }
    }

    protected final void writeByte(int v, long scopeKey) {
        long j = seed ^ scopeKey;
        try {
            this.stream.outData.writeByte(v);
        } catch (IOException unused) {
        }
    }

    protected final void writeShort(int v, long scopeKey) {
        long j = seed ^ scopeKey;
        try {
            this.stream.outData.writeShort(v);
        } catch (IOException unused) {
        }
    }

    public final void writeUTF(String text, long scopeKey) {
        long j = seed ^ scopeKey;
        try {
            this.stream.outData.writeUTF(text);
        } catch (IOException unused) {
        }
    }

    public final void close(long scopeKey) {
        long j = (seed ^ scopeKey) ^ 0x100b1577d86L;
        // The handler receives the stream while its inData and outData are still open. Either side
        // may be null, and each is closed only if present.
        this.client.onEvent(this.stream, j);
        PacketStream packetStream = this.stream;
        try {
            if (packetStream.inData != null) {
                packetStream.inData.close();
            }
            if (packetStream.outData != null) {
                packetStream.outData.close();
            }
        } catch (IOException e) {
        }
    }

    public final void openStream(byte packetType, long scopeKey) {
        long openKey = seed ^ scopeKey;
        long streamKey = openKey ^ 0x411ea050dad0L;
        // Each decodeValue call here passes one of the ids that decodeValue's switch answers
        // directly, so the result is a fixed type and the mask plays no part; for example, id
        // 30461 yields 3 and 24849 yields 101. The check only decides whether the branch below
        // runs.
        if (packetType != decodeValue(30461, 0x37f7d7dd62f87ddfL ^ openKey)
                && packetType != decodeValue(17145, 0x260ae620995e49dfL ^ openKey)
                && packetType != decodeValue(24799, 0xceae71534f0ebfeL ^ openKey)
                && packetType != decodeValue(6959, 0x6ca9a6ff044f900bL ^ openKey)
                && packetType != decodeValue(26641, 0x46322c9ed3186334L ^ openKey)
                && packetType != decodeValue(16087, 0x793da2fa3ad835f4L ^ openKey)
                && packetType != decodeValue(16614, 0x71476371d8114bc6L ^ openKey)
                && packetType != decodeValue(24849, 0x6d7f3eec9e366a36L ^ openKey)) {
            // unknown packet types are still opened
            PrintStream printStream = System.out;
            key.concat(String.valueOf(packetType));
        }
        // Runs for every type, known or not. The new stream replaces the field used by the write
        // methods and close, and it is built with a key derived from openKey.
        this.stream = new PacketStream(packetType, streamKey);
    }

    private static int decodeValue(int id, long mask) {
        switch (id) {
            // the packet types openStream knows without a note (stubs/PACKETS.md): handshake and account packets
            case 30461: return 3;
            case 17145: return 4;
            case 24799: return 6;
            case 6959: return 7;
            case 26641: return 11;
            case 16087: return 12;
            case 16614: return 13;
            case 24849: return 101;
        }
        // Fallback for other ids: the low 15 bits of mask and the constant 0x199b are XORed into
        // id to pick a slot, which must land in 0 to 7.
        int index = id ^ (int) (mask & 0x7fffL) ^ 0x199b;
        if (valueCache[index] == null) {
            // The first caller's mask fixes the cached value; later calls for the same slot return
            // it whatever mask they pass.
            valueCache[index] = new Integer((int) (packedValues[index] ^ mask));
        }
        return valueCache[index];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets any Throwable be thrown without callers declaring it; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
