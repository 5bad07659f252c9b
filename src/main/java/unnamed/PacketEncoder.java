package unnamed;

import java.io.IOException;
import java.util.Vector;

/**
 * Handles encoding of various game-related data into network packets
 * and manages packet transmission through different methods
 * and packet types
 */
public final class PacketEncoder extends PacketChannel {

    // Singleton instance of the PacketEncoder
    private static PacketEncoder instance;

    /**
     * Retrieves the singleton instance of PacketEncoder
     *
     * @return The singleton PacketEncoder instance
     */
    public static PacketEncoder getInstance(long nonce) {
        nonce ^= KEY;
        // Initialize instance if not already created
        if (instance == null) {
            instance = new PacketEncoder();
        }
        return instance;
    }

    // Sends a packet with no payload
    public final void writeStatusReset(long nonce) {
        nonce ^= KEY;
        long unused1 = nonce ^ 0x71df49cd836fL;
        long unused2 = nonce ^ 0x59d29104c871L;

        openStream((byte) lookupValue(9375, nonce ^ 0x1be9685e36673dfL), unused1);
        close(unused2);
    }

    // Generic method to encode a packet with a single byte value
    public final void writeTaggedFrame(byte b, long nonce) {
        nonce ^= KEY;
        long unused1 = nonce ^ 0x58629998d044L;
        long unused2 = nonce ^ 0x706f41519b5aL;
        long unused3 = nonce ^ 0x6d02a251b37dL;

        openStream((byte) lookupValue(15242, nonce ^ 0x2ec22cfe2e63fe0L), unused1);
        writeByte(b, unused3);
        close(unused2);
    }

    // Encodes a direct index value into a packet
    public final void writeIndexByte(int i, long nonce) {
        nonce ^= KEY;
        long unused1 = nonce ^ 0x6c98e152303fL;
        long unused2 = nonce ^ 0x4f759e73800cL;

        try {
            writePrefix((byte) lookupValue(3461, nonce ^ 0x1454e8d7793712beL), unused1);
            this.stream.outData.writeByte(i);
        } catch (Exception e) {
            // Write failures are ignored
        }
        close(unused2);
    }

    // Encodes two bytes followed by a string
    public final void writeKeyedString(byte flag, byte mode, String playerName, long nonce) {
        nonce ^= KEY;
        long unused1 = nonce ^ 0x394a6e2e619fL;
        long unused2 = nonce ^ 0x1147b6e72a81L;

        openStream((byte) lookupValue(15703, nonce ^ 0x2a13be5a327c88eeL), unused1);

        try {
            this.stream.outData.writeByte(flag);
            this.stream.outData.writeByte(mode);
            this.stream.outData.writeUTF(playerName);
        } catch (IOException e) {
            // Silent error handling
        }
        close(unused2);
    }

    // Sends a packet with no payload
    public final void writeEndMarker(long nonce) {
        nonce ^= KEY;
        long unused1 = nonce ^ 0x3e0865008c98L;
        long unused2 = nonce ^ 0x1605bdc9c786L;

        openStream((byte) lookupValue(12625, nonce ^ 0x57fc7726d062e9e9L), unused1);
        close(unused2);
    }

    // Sends a packet with no payload
    public final void writeEmptyAck(long nonce) {
        nonce ^= KEY;
        long unused1 = nonce ^ 0xc842badd72eL;
        long unused2 = nonce ^ 0x2489f3649c30L;

        openStream((byte) lookupValue(23559, nonce ^ 0x76cce2d247e8df10L), unused1);
        close(unused2);
    }

    // Encodes an array of bytes into a packet
    public final void writeByteArray(byte[] byteArray, long nonce) {
        nonce ^= KEY;
        long unused1 = nonce ^ 0x62129f61cd2aL;
        long unused2 = nonce ^ 0x41ffe0407d19L;

        try {
            writePrefix((byte) lookupValue(20529, nonce ^ 0xaa3dae008873204L), unused1);
            this.stream.outData.writeByte(byteArray.length);
            for (int i = 0; i < byteArray.length; i++) {
                this.stream.outData.write(byteArray[i]);
            }
        } catch (Exception e) {
            // Silent error handling
        }
        close(unused2);
    }

    // Sends a prefixed packet with no payload
    public final void writePing(long nonce) {
        nonce ^= KEY;
        long unused1 = nonce ^ 0x7f112adea464L;
        long unused2 = nonce ^ 0x5cfc55ff1457L;

        try {
            writePrefix((byte) lookupValue(4465, nonce ^ 0x567ed546a421a13L), unused1);
        } catch (Exception e) {
            // Silent error handling
        }
        close(unused2);
    }

    // Opens a packet and writes the two prefix bytes taken from GameBase
    public final void writePrefix(byte b, long nonce) throws IOException {
        super.openStream(b, nonce ^ KEY ^ 0x504c17cde3c1L);
        this.stream.outData.writeByte(GameBase.sceneMode);
        this.stream.outData.writeByte(GameBase.sceneLevel);
    }

    // Encodes a single byte value into a packet
    public final void writeByteValue(byte b, long nonce) {
        nonce ^= KEY;
        long unused1 = nonce ^ 0x3d3c38883f4fL;
        long unused2 = nonce ^ 0x1ed147a98f7cL;

        try {
            writePrefix((byte) lookupValue(12780, nonce ^ 0x28dc2dbdff7fa1acL), unused1);
            this.stream.outData.writeByte(b);
        } catch (Exception e) {
            // Silent error handling
        }
        close(unused2);
    }

    // Sends a prefixed packet with no payload
    public final void writeSignal(long nonce) {
        nonce ^= KEY;
        long unused1 = nonce ^ 0x3bc79e81226fL;
        long unused2 = nonce ^ 0x182ae1a0925cL;

        try {
            writePrefix((byte) lookupValue(30597, nonce ^ 0x7f0f3ff12d487aefL), unused1);
        } catch (Exception e) {
            // Silent error handling
        }
        close(unused2);
    }

    /**
     * Encodes integer array with an additional byte marker
     */
    public final void writeIntArrayWithTag(int[] values, byte b, long nonce) {
        nonce ^= KEY;
        long unused1 = nonce ^ 0x118dc8af71f4L;
        long unused2 = nonce ^ 0x3260b78ec1c7L;

        try {
            writePrefix((byte) lookupValue(28925, nonce ^ 0x27662766e8e12e1fL), unused1);
            for (int i = 0; i < values.length; i++) {
                this.stream.outData.writeByte(values[i]);
            }
            this.stream.outData.writeByte(b);
        } catch (Exception e) {
            // Silent error handling
        }
        close(unused2);
    }

    /**
     * Encodes the codes of a TileMap array. A byte value of 0xFF
     * is used as a separator between runs of different modes.
     */
    public final void writeBlockList(TileMap[] blocks, long nonce) {
        nonce ^= KEY;
        long unused1 = nonce ^ 0x2ae723ae29d6L;
        long unused2 = nonce ^ 0x90a5c8f99e5L;

        String errorMessage = GameScreen.getLastError();

        try {
            writePrefix((byte) lookupValue(30506, nonce ^ 0x7f2104b97f6471fbL), unused1);
            byte currentMode = -1;
            int i = 0;
            // Without a value from getLastError the first entry is read before any bounds check
            boolean checkBounds = errorMessage != null;

            while (true) {
                if (checkBounds && i >= lookupValue(15399, nonce ^ 0x3a3f248555a6baf9L)) {
                    if (errorMessage != null) {
                        break;
                    }
                    if (currentMode != -1) {
                        this.stream.outData.writeByte(255); // Mode separator
                        currentMode = -1;
                    }
                    i++;
                    continue;
                }
                checkBounds = true;

                if (blocks[i].mode == 0) {
                    // An empty entry closes the current run
                    if (currentMode != -1) {
                        this.stream.outData.writeByte(255); // Mode separator
                        currentMode = -1;
                    }
                } else {
                    // New mode handling with separator byte
                    if (blocks[i].mode != currentMode && currentMode != -1) {
                        this.stream.outData.writeByte(255); // Mode separator
                    }

                    currentMode = blocks[i].mode;
                    this.stream.outData.writeByte(blocks[i].code);

                    if (errorMessage == null && currentMode != -1) {
                        this.stream.outData.writeByte(255); // Mode separator
                        currentMode = -1;
                    }
                }
                i++;
            }
        } catch (Exception e) {
        }

        close(unused2);
    }

    /**
     * Encodes integer array, filtering out invalid values
     */
    public final void writeValidIntArray(int[] values, long nonce) {
        nonce ^= KEY;
        long unused1 = nonce ^ 0x2e245f481a39L;
        long unused2 = nonce ^ 0xdc92069aa0aL;

        try {
            writePrefix((byte) lookupValue(20681, nonce ^ 0x6c2e6fdc74b1e5fcL), unused1);
            for (int i = 0; i < values.length; i++) {
                if (values[i] != -1) {
                    this.stream.outData.writeByte(values[i]);
                }
            }
        } catch (Exception e) {
        }
        close(unused2);
    }

    /**
     * Encodes integer array with a preceding tag byte
     */
    public final void writeIntPrefixed(int[] values, int tag, long nonce) {
        nonce ^= KEY;
        long unused1 = nonce ^ 0x73e456c4f1c8L;
        long unused2 = nonce ^ 0x500929e541fbL;

        try {
            writePrefix((byte) lookupValue(6045, nonce ^ 0x35db4d8df361c95bL), unused1);
            this.stream.outData.writeByte(tag);
            for (int j = 0; j < 5 && values[j] != -1; j++) {
                this.stream.outData.writeByte(values[j]);
            }
        } catch (Exception e) {
        }
        close(unused2);
    }

    /**
     * Encodes a string with UTF-8 formatting
     */
    public final void writeStringA(String text, long nonce) {
        nonce ^= KEY;
        long unused1 = nonce ^ 0x516fed5f3221L;
        long unused2 = nonce ^ 0x7282927e8212L;

        try {
            writePrefix((byte) lookupValue(15566, nonce ^ 0x648c5a9965ff21faL), unused1);
            this.stream.outData.writeUTF(text);
        } catch (IOException e) {
        }
        close(unused2);
    }

    /**
     * Writes an empty signal packet
     */
    public final void writeNoArg(long nonce) {
        nonce ^= KEY;
        long unused1 = nonce ^ 0x58ba08da7c25L;
        long unused2 = nonce ^ 0x7b5777fbcc16L;

        try {
            writePrefix((byte) lookupValue(5901, nonce ^ 0x441cd901f988c428L), unused1);
        } catch (IOException e) {
        }
        close(unused2);
    }

    /**
     * Encodes a boolean value
     */
    public final void writeBooleanValue(boolean z, long nonce) {
        nonce ^= KEY;
        long unused1 = nonce ^ 0x57f51a1d6dd9L;
        long unused2 = nonce ^ 0x7418653cddeaL;

        try {
            writePrefix((byte) lookupValue(25374, nonce ^ 0x8ea30644cef21dbL), unused1);
            this.stream.outData.writeBoolean(z);
        } catch (IOException e) {
        }
        close(unused2);
    }

    /**
     * Encodes an integer value
     */
    public final void writeIntValue(int i, long nonce) {
        nonce ^= KEY;
        long unused1 = nonce ^ 0x46748c9b67d6L;
        long unused2 = nonce ^ 0x6599f3bad7e5L;

        try {
            writePrefix((byte) lookupValue(7480, nonce ^ 0x34f13ea2c13fd5f9L), unused1);
            this.stream.outData.writeInt(i);
        } catch (IOException e) {
        }
        close(unused2);
    }

    /**
     * Encodes a string
     */
    public final void writeStringB(String text, long nonce) {
        nonce ^= KEY;
        long unused1 = nonce ^ 0x6b3326b32cfL;
        long unused2 = nonce ^ 0x255e4d4a82fcL;

        try {
            writePrefix((byte) lookupValue(32619, nonce ^ 0x4f4466fbd6d3e2baL), unused1);
            this.stream.outData.writeUTF(text);
        } catch (IOException e) {
        }
        close(unused2);
    }

    /**
     * Encodes an integer value
     */
    public final void writeIntB(int i, long nonce) {
        nonce ^= KEY;
        long unused1 = nonce ^ 0x1aaa06d80d2bL;
        long unused2 = nonce ^ 0x394779f9bd18L;

        try {
            writePrefix((byte) lookupValue(31958, nonce ^ 0x4b698a0e3ce45efcL), unused1);
            this.stream.outData.writeInt(i);
        } catch (IOException e) {
        }
        close(unused2);
    }

    /**
     * Creates another empty signal packet variant
     */
    public final void writeNoArgB(long nonce) {
        nonce ^= KEY;
        long unused1 = nonce ^ 0x516bc0e49b3eL;
        long unused2 = nonce ^ 0x7286bfc52b0dL;

        try {
            writePrefix((byte) lookupValue(1907, nonce ^ 0x5d88d23ab9cf335eL), unused1);
        } catch (IOException e) {
        }
        close(unused2);
    }

    /**
     * Encodes a 2D grid of sprite data
     */
    public final void writeSlotGrid(GameSprite[][] spriteGrid, long nonce) {
        nonce ^= KEY;
        long unused1 = nonce ^ 0x7c5081163aebL;
        long unused2 = nonce ^ 0x5fbdfe378ad8L;

        try {
            writePrefix((byte) lookupValue(23688, nonce ^ 0x6971b640f0924971L), unused1);

            // Iterate through 2D sprite grid
            for (int i = 0; i < lookupValue(28991, nonce ^ 0x6f7fceb8e18ae4c4L); i++) {

                for (int j = 0; j < lookupValue(28991, nonce ^ 0x6f7fceb8e18ae4c4L); j++) {
                    // Encode sprite positions
                    if (spriteGrid[i][j].active) {
                        spriteGrid[i][j].active = false; // Mark as processed
                        this.stream.outData.writeByte((i << 3) + j); // Pack coordinates
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        close(unused2);
    }

    /**
     * Encodes two byte values
     */
    public final void writeTwoBytes(int byte1, int byte2, long nonce) {
        nonce ^= KEY;
        long unused1 = nonce ^ 0x4b0dd85fcc49L;
        long unused2 = nonce ^ 0x68e0a77e7c7aL;

        try {
            writePrefix((byte) lookupValue(20529, nonce ^ 0xaa3f3ff4fb93367L), unused1);
            this.stream.outData.writeByte(byte1);
            this.stream.outData.writeByte(byte2);
        } catch (IOException e) {
            e.printStackTrace();
        }
        close(unused2);
    }

    /**
     * Creates an empty signal packet (variant C)
     */
    public final void writeEmptyC(long nonce) {
        nonce ^= KEY;
        long unused1 = nonce ^ 0x6a1625ee0196L;
        long unused2 = nonce ^ 0x49fb5acfb1a5L;

        try {
            writePrefix((byte) lookupValue(1252, nonce ^ 0x9d15e2d1cd8aa63L), unused1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        close(unused2);
    }

    /**
     * Processes and encodes cell counters from a vector
     */
    public final void writeCounters(Vector vector, long nonce) {
        nonce ^= KEY;
        long unused1 = nonce ^ 0x545108a609b8L;
        long unused2 = nonce ^ 0x77bc7787b98bL;

        try {
            writePrefix((byte) lookupValue(20529, nonce ^ 0xaa3eca39f40f696L), unused1);
            if (vector.size() > 0) {
                for (int i = 0; i < vector.size(); i++) {
                    Cell cell = (Cell) vector.elementAt(i);
                    this.stream.outData.writeByte(cell.count);
                    cell.count = 0; // Reset after encoding
                }
            }
        } catch (Exception e) {
        }
        close(unused2);
    }

    /**
     * Encodes two byte values
     */
    public final void writeTwoByteValues(byte byte1, byte byte2, long nonce) {
        nonce ^= KEY;
        long unused1 = nonce ^ 0x659381bca9c5L;
        long unused2 = nonce ^ 0x467efe9d19f6L;

        try {
            writePrefix((byte) lookupValue(19609, nonce ^ 0x57bc1edb349b4a56L), unused1);
            this.stream.outData.writeByte(byte1);
            this.stream.outData.writeByte(byte2);
        } catch (Exception e) {
        }
        close(unused2);
    }

    /**
     * Sends a prefixed packet with no payload
     */
    public final void writeReset(long nonce) {
        nonce ^= KEY;
        long unused1 = nonce ^ 0xda2860dbb01L;
        long unused2 = nonce ^ 0x2e4ff92c0b32L;

        try {
            writePrefix((byte) lookupValue(6433, nonce ^ 0x2b3b498b1a638d29L), unused1);
        } catch (Exception e) {
        }
        close(unused2);
    }

    /**
     * Encoded constant table and the cache of its decoded values
     */
    private static final long[] encodedValues;
    private static final Integer[] valueCache;
    private static final long KEY = KeyDeriver.create(3411007395650384117L, -5882232230291930469L, null).compute(58862652085455L);

    static {
        try {
            long mask = KEY ^ 0x6eb419ae007fL;
            long[] values = new long[27];
            int index = 0;
            String data = "";
            int length = ""
                    .length();
            int offset = 0;
            boolean lastSegment = false;

            // Each 8-byte chunk of the two segments becomes one masked long
            if (length > 0)
            while (true) {
                byte[] bytes = data.substring(offset, offset + 8).getBytes("");
                offset += 8;
                long packed = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
                values[index++] = packed ^ mask;
                if (offset >= length) {
                    if (lastSegment) {
                        break;
                    }
                    data = "";
                    length = ""
                            .length();
                    offset = 0;
                    lastSegment = true;
                }
            }
            encodedValues = values;
            valueCache = new Integer[27];
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // =================== OBFUSCATED VALUE LOOKUP ===================
    // This method is used to dynamically decode obfuscated values
    // It implements a caching mechanism to improve performance

    private static int lookupValue(int index, long key) {
        switch (index) {
            // packet ids (stubs/PACKETS.md); the P ones carry GameBase.sceneMode and sceneLevel first
            case 9375: return -1; // writeStatusReset
            case 15242: return -2; // writeTaggedFrame: join a room
            case 3461: return -3; // writeIndexByte
            case 15703: return -4; // writeKeyedString
            case 12625: return -5; // writeEndMarker
            case 23559: return -6; // writeEmptyAck: request the list
            case 20529: return -7; // writeByteArray / writeTwoBytes / writeCounters: the table game's move
            case 4465: return -8; // writePing: pass
            case 12780: return -9; // writeByteValue
            case 30597: return -10; // writeSignal
            case 28925: return -12; // writeIntArrayWithTag
            case 30506: return -13; // writeBlockList
            case 20681: return -17; // writeValidIntArray
            case 6045: return -18; // writeIntPrefixed
            case 15566: return -19; // writeStringA
            case 5901: return -20; // writeNoArg
            case 25374: return -21; // writeBooleanValue
            case 7480: return -22; // writeIntValue
            case 32619: return -23; // writeStringB
            case 31958: return -24; // writeIntB
            case 1907: return -25; // writeNoArgB
            case 23688: return -26; // writeSlotGrid
            case 1252: return -28; // writeEmptyC
            case 19609: return -30; // writeTwoByteValues
            case 6433: return -31; // writeReset
            // other numbers
            case 15399: return 10; // cards in a Phom hand (PuzzleBoard items)
            case 28991: return 8; // slot grid side (cells packed as row << 3 + column)
        }
        // Calculate the effective index by applying a bitwise transformation
        int effectiveIndex = index ^ (int) (key & 0x7FFF) ^ 0x335B;

        // Check if the value is already cached
        if (valueCache[effectiveIndex] == null)
            // Compute and cache the value if not already stored
            valueCache[effectiveIndex] = (int) (encodedValues[effectiveIndex] ^ key);

        // Return the computed or cached value
        return valueCache[effectiveIndex];
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
