/*
 * Loads a packed archive of named resources into memory and serves images from it. The constructor
 * reads the whole header and data block from a classpath resource, decodes both with a repeating
 * byte key and closes the stream. load builds an archive and makes it the static current one;
 * getImage and loadImage search only that one; release and close drop it. load must run before
 * getImage, since lookups read current directly.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ResourceArchive {
    /**
     * The one archive that getImage searches; load replaces it and release clears it.
     */
    static ResourceArchive current;
    String[] names;
    /**
     * For each entry, the start of its bytes within data and the number of bytes; offsets are
     * running sums of the lengths.
     */
    int[] offsets;
    int[] lengths;
    byte[] data;
    int entryCount;
    /**
     * Header bytes consumed: one for the count plus, per entry, the name bytes, one length byte
     * and two for the data length.
     */
    private int bytesRead;
    private String path;
    /**
     * Repeating key used by decode; LIMIT holds its length and is the modulus for the key
     * position.
     */
    private byte[] xorKey;
    private int LIMIT;
    private DataInputStream stream;
    private static final long seed = KeyDeriver.create(4771904317378728076L, -3011915548773008131L, null).compute(115944610226506L);
    private static final String suffix;
    private static final long[] constants;
    private static final Integer[] constantCache;

    /**
     * Builds only the key: entryCount stays 0, and names, offsets, lengths and data stay null.
     */
    public ResourceArchive() {
        long j = seed ^ 0x16432522f8abL;
        // The key length and positions 6 to 12 also come through decodeConstant, so the array size
        // and the indices must agree with the switch table there.
        this.xorKey = new byte[decodeConstant(22674, 0x4c8d606d814bd65dL ^ j)];
        this.xorKey[0] = (byte) decodeConstant(14053, 0x5b8624a5f6f1b83cL ^ j);
        this.xorKey[1] = (byte) decodeConstant(1729, 0x25af84f4c1ab8816L ^ j);
        this.xorKey[2] = (byte) decodeConstant(18812, 0x2984b6843575478bL ^ j);
        this.xorKey[3] = (byte) decodeConstant(1738, 0x665987599cb8880bL ^ j);
        this.xorKey[4] = (byte) decodeConstant(26424, 0x2bc17dc8f39fe9ecL ^ j);
        this.xorKey[5] = (byte) decodeConstant(31123, 0x2855df72df367758L ^ j);
        this.xorKey[decodeConstant(27993, 0x18e1158ebc336389L ^ j)] = (byte) decodeConstant(29065, 0x49aa3d14945e7f7aL ^ j);
        this.xorKey[decodeConstant(32254, 0x45e918da9b527322L ^ j)] = (byte) decodeConstant(5249, 0x78dfa5d4bb549a46L ^ j);
        this.xorKey[decodeConstant(409, 0x19f96a1510618f4cL ^ j)] = (byte) decodeConstant(31123, 0x2855df72df367758L ^ j);
        this.xorKey[decodeConstant(28162, 0x5f9f343ea36fe0f6L ^ j)] = (byte) decodeConstant(14717, 0x4fa941fe478a37a5L ^ j);
        this.xorKey[decodeConstant(22251, 0x2ed677230bd1d835L ^ j)] = (byte) decodeConstant(23251, 0x185d04b8df49541aL ^ j);
        this.xorKey[decodeConstant(4955, 0x4519774176ba9d98L ^ j)] = (byte) decodeConstant(31123, 0x2855df72df367758L ^ j);
        this.xorKey[decodeConstant(26006, 0x1f01eeb7f156eb56L ^ j)] = (byte) decodeConstant(10176, 0x52b509cbc4752936L ^ j);
        this.LIMIT = this.xorKey.length;
    }

    public static void release(long j) {
        long j2 = seed ^ j ^ 0x1cb6d66d9d25L;
        // current must be set. Its stream was normally closed already by the constructor, and an
        // IOException from closing again is ignored.
        current.closeStream(j2);
        // Clearing current and requesting collection lets the decoded data array be freed;
        // getImage cannot be used again until load runs.
        current = null;
        System.gc();
    }

    public ResourceArchive(String str, long j) {
        long j2 = seed ^ j;
        long j3 = j2 ^ 0x5aaebbf37308L;
        long j4 = j2 ^ 0x408f9bd13a4L;
        this.xorKey = new byte[decodeConstant(5174, 0x7b2367c67893d110L ^ j2)];
        this.xorKey[0] = (byte) decodeConstant(30459, 0x79d8ff5e1141b3fdL ^ j2);
        this.xorKey[1] = (byte) decodeConstant(25229, 0x55844a4b156ca791L ^ j2);
        this.xorKey[2] = (byte) decodeConstant(9794, 0x7ecec93195b16352L ^ j2);
        this.xorKey[3] = (byte) decodeConstant(15622, 0x78e57a29e6f6781fL ^ j2);
        this.xorKey[4] = (byte) decodeConstant(3220, 0x552b969380ddc98aL ^ j2);
        this.xorKey[5] = (byte) decodeConstant(6044, 0x750548534fe9d297L ^ j2);
        this.xorKey[decodeConstant(7707, 0x751ef5729035b01L ^ j2)] = (byte) decodeConstant(15309, 0x4febbcad53047edcL ^ j2);
        this.xorKey[decodeConstant(10833, 0x771f64d862866f5fL ^ j2)] = (byte) decodeConstant(21648, 0x2448d4850eef9197L ^ j2);
        this.xorKey[decodeConstant(22990, 0x235774c00bde1cc1L ^ j2)] = (byte) decodeConstant(31123, 0x2855f9706c693c8cL ^ j2);
        this.xorKey[decodeConstant(25145, 0x67e06d029113272bL ^ j2)] = (byte) decodeConstant(11853, 0x7f61f3d89b5beb6cL ^ j2);
        this.xorKey[decodeConstant(3531, 0x24a662634c8ddL ^ j2)] = (byte) decodeConstant(13972, 0x2b7c9f869c37396L ^ j2);
        this.xorKey[decodeConstant(5332, 0x3ac4a13314d251ccL ^ j2)] = (byte) decodeConstant(31123, 0x2855f9706c693c8cL ^ j2);
        this.xorKey[decodeConstant(22167, 0x7bf977eb654a139eL ^ j2)] = (byte) decodeConstant(8899, 0x4acadb8adfb467c6L ^ j2);
        this.LIMIT = this.xorKey.length;
        // i is the running offset for the next entry and i2 the total data size; both end at the
        // sum of all lengths.
        int i = 0;
        int i2 = 0;
        this.path = str;
        this.bytesRead = 0;
        this.stream = new DataInputStream(getClass().getResourceAsStream(this.path));
        try {
            // Header: entry count, then per entry an encoded name and its data length
            this.entryCount = this.stream.readUnsignedByte();
            this.bytesRead++;
            this.names = new String[this.entryCount];
            this.offsets = new int[this.entryCount];
            this.lengths = new int[this.entryCount];
            for (int i3 = 0; i3 < this.entryCount; i3++) {
                // readByte is signed, so a name may be at most 127 bytes; a larger length byte
                // gives a negative array size.
                byte[] bArr = new byte[this.stream.readByte()];
                this.stream.readFully(bArr);
                // decode restarts the key at position 0 on every call, so each name and the data
                // block are encoded from the key's first byte.
                decode(bArr, j3);
                this.names[i3] = new String(bArr);
                // Worked case: entries of 100 and 40 bytes with five-character names give offsets
                // 0 and 100, a data array of 140 bytes and bytesRead of 1 + 8 + 8 = 17.
                this.offsets[i3] = i;
                this.lengths[i3] = this.stream.readUnsignedShort();
                i += this.lengths[i3];
                i2 += this.lengths[i3];
                this.bytesRead += bArr.length + 3;
            }
            this.data = new byte[i2];
            // All entries' bytes follow the header back to back in one run, so they are read at
            // once and decoded as a single array.
            this.stream.readFully(this.data);
            decode(this.data, j3);
        } catch (IOException e) {
            // An IOException is only printed. The object is still built with whatever was read,
            // and the stream is closed below either way.
            e.printStackTrace();
        }
        closeStream(j4);
    }

    public static Image getImage(String str, long j) {
        long j2 = seed ^ j;
        ResourceArchive resourceArchive = current;
        // The search key is the given name with suffix appended. Names must match exactly, and the
        // first match wins.
        String stringBuffer = new StringBuffer(String.valueOf(str)).append(suffix).toString();
        ResourceArchive resourceArchive2 = resourceArchive;
        for (int i = 0; i < resourceArchive2.entryCount; i++) {
            try {
                if (resourceArchive2.names[i].compareTo(stringBuffer) == 0) {
                    // The image is decoded from this entry's slice of the shared data array; null
                    // is returned when no name matches.
                    return Image.createImage(resourceArchive2.data, resourceArchive2.offsets[i], resourceArchive2.lengths[i]);
                }
            } catch (GameException e) {
                throw e;
            }
        }
        return null;
    }

    public static void load(String str, long j) {
        long j2 = seed ^ j;
        // The path is the resource directory from Constants followed by the given name; the
        // previous current archive is simply replaced.
        current = new ResourceArchive(new StringBuffer(String.valueOf(Constants.getResourceDir(j2 ^ 0x6c4b66abf0fL))).append(str).toString(), j2 ^ 0x792881a098e4L);
    }

    public static void close(long j) {
        release(j);
    }

    public static Image loadImage(String str, long j) {
        return getImage(str, j);
    }

    private void decode(byte[] bArr, long j) {
        long j2 = seed ^ j;
        int length = bArr.length;
        for (int i = 0; i < length; i++) {
            // Position i modulo the key length picks the key byte, so the key repeats every LIMIT
            // bytes; the array is changed in place.
            bArr[i] = (byte) (bArr[i] ^ this.xorKey[i % this.LIMIT]);
        }
    }

    private void closeStream(long j) {
        long j2 = seed ^ j;
        try {
            try {
                // A null stream or a failing close is ignored, so this can run more than once, as
                // release does after the constructor has already closed the stream.
                if (this.stream == null) {
                    return;
                }
                this.stream.close();
            } catch (IOException e) {
            }
        } catch (GameException e2) {
            throw e2;
        }
    }

    private static int decodeConstant(int i, long j) {
        switch (i) { // hidden numbers: the archive key (13 bytes, all 0: archives are stored plain)
            case 22674: case 5174: return 13; // key length
            case 27993: case 7707: return 6; // key positions 6..12
            case 32254: case 10833: return 7;
            case 409: case 22990: return 8;
            case 28162: case 25145: return 9;
            case 22251: case 3531: return 10;
            case 4955: case 5332: return 11;
            case 26006: case 22167: return 12;
            case 14053: case 1729: case 18812: case 1738: case 26424: case 31123:
            case 29065: case 5249: case 14717: case 23251: case 10176:
            case 30459: case 25229: case 9794: case 15622: case 3220: case 6044:
            case 15309: case 21648: case 11853: case 13972: case 8899:
                return 0; // key bytes
        }
        // Ids missing from the switch map to one of the 38 slots through XOR with the key's low 15
        // bits and 28843; each is decoded once and cached.
        int i2 = i ^ (((int) (j & 32767)) ^ 28843);
        if (constantCache[i2] == null) {
            constantCache[i2] = new Integer((int) (constants[i2] ^ j));
        }
        return constantCache[i2];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        try {
            char[] charArray = "".toCharArray();
            int i = 0;
            if (charArray.length > 0)
            do {
                int salt;
                switch (i % 7) {
                    case 0:
                        salt = 117;
                        break;
                    case 1:
                        salt = 68;
                        break;
                    case 2:
                        salt = 96;
                        break;
                    case 3:
                        salt = 121;
                        break;
                    case 4:
                        salt = 38;
                        break;
                    case 5:
                        salt = 102;
                        break;
                    default:
                        salt = 126;
                        break;
                }
                // Each character is XORed with 99 combined with a salt that cycles over seven
                // values by position.
                charArray[i] = (char) (charArray[i] ^ (99 ^ salt));
                i++;
            } while (i < charArray.length);
            suffix = new String(charArray);
            long j = seed ^ 0x43f5fbc5508fL;
            long[] jArr = new long[38];
            int count = 0;
            String str = "";
            int length2 = str.length();
            int i3 = 0;
            if (length2 > 0)
            do {
                byte[] bytes = str.substring(i3, i3 + 8).getBytes("");
                i3 += 8;
                // Eight characters at a time become one long, high byte first, XORed with a key
                // from seed. count carries on into the second string, so both fill one table.
                jArr[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16 | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ j;
            } while (i3 < length2);
            str = "";
            length2 = str.length();
            i3 = 0;
            if (length2 > 0)
            do {
                byte[] bytes = str.substring(i3, i3 + 8).getBytes("");
                i3 += 8;
                jArr[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16 | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ j;
            } while (i3 < length2);
            constants = jArr;
            constantCache = new Integer[38];
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }
}
