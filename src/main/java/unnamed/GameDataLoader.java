/*
 * Loads, caches and saves game resources in the device record store: a header of per-slot image
 * versions with a level and a version, a frame table, a data blob and one image per slot.
 * applyState compares what is stored with the counts and versions it is given, and requests each
 * stale part through Display2, counting open requests in pending. setImage, loadData and
 * loadImages each take one arriving part, save it, subtract one, and commit once pending reaches
 * zero. readData and readFrameTable fill the shared static tables that the find methods scan.
 * getFrameInfo and purgeCache keep a time-stamped image cache keyed by frame id. Most methods xor
 * their seed with keyBase and fixed constants to get a key for each call they make.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import vn.lapro.GameMidlet;

public final class GameDataLoader {

    /**
     * Number of image slots known. It is a byte because the header stores it with writeByte, so it
     * holds at most 127 slots.
     */
    private static byte imageCount;
    /**
     * Version number of each slot's image. applyState compares it with the incoming values to find
     * the slots to request again.
     */
    private static short[] slots;
    /**
     * Stored level. It is compared with newLevel in applyState, and it is -1 after a missing
     * header so that the comparison differs.
     */
    private static int level;
    private static int version;
    /**
     * Indexed by each entry's srcX rather than by read order, so indices with no entry hold null.
     */
    public static RegionSprite[] frames;
    /**
     * Base regions first, then extended regions, in the order readData read them.
     */
    public static SpriteFrame[] regions;
    /**
     * Indexed by slot. applyState gives it exactly count entries.
     */
    public static Image[] images;
    private static Entry[] items;
    /**
     * Holds Channel objects that findAction searches by id.
     */
    public static Vector sprites;
    /**
     * Holds Transition objects: the primary entries first, then the later entries with int
     * positions.
     */
    public static Vector tiles;
    /**
     * Holds RecordKey rows that findObject searches by their level field.
     */
    public static Vector objects;
    /**
     * Maps a frame id, as a decimal string, to its Bundle. getFrameInfo adds entries and
     * purgeCache drops them.
     */
    public static Hashtable cache;
    /**
     * Number of requested parts not yet received. It is -1 until applyState starts counting at 0.
     */
    public static int pending;

    // Base of every key handed to the other classes and to the decoders below.
    private static final long keyBase = KeyDeriver.create(-5098367334414468926L, -7482980235391950217L, null)
            .compute(213622737227321L);

    /**
     * Decoded string table. getString decodes an entry further and stores the result in
     * stringCache under the same index.
     */
    private static final String[] encodedStrings;
    private static final String[] stringCache;
    /**
     * Raw values for getInt and getLong. Each one is xored again with the caller's key when it is
     * first read, then kept boxed in the matching cache.
     */
    private static final long[] longKeys;
    private static final Integer[] intCache;
    private static final long[] longKeys2;
    private static final Long[] longCache;

    // Per-position masks used when unpacking the encoded string table.
    private static final int[] STRING_MASKS = {24, 30, 59, 67, 96, 50, 125};

    // Initial shift for a string, chosen by its first encoded character.
    private static final int[] SHIFT_TABLE = {
        93, 118, 228, 142, 245, 31, 5, 7, 61, 192,
        117, 205, 59, 35, 6, 210, 171, 162, 167, 185,
        149, 218, 22, 147, 63, 70, 23, 80, 181, 51,
        65, 133, 103, 121, 74, 198, 230, 169, 159, 174,
        214, 113, 0, 182, 227, 20, 200, 67, 144, 130,
        208, 160, 195, 194, 163, 222, 16, 52, 170, 252,
        175, 18, 24, 236, 231, 62, 203, 10, 28, 209,
        201, 158, 114, 89, 41, 4, 238, 242, 45, 30,
        138, 154, 69, 106, 76, 39, 85, 212, 90, 206,
        87, 157, 246, 78, 102, 112, 26, 125, 249, 21,
        71, 239, 15, 250, 178, 42, 83, 55, 9, 128,
        53, 251, 241, 151, 132, 137, 120, 150, 234, 40,
        14, 1, 33, 129, 86, 108, 96, 213, 19, 172,
        56, 92, 109, 166, 95, 177, 3, 180, 253, 135,
        79, 146, 173, 255, 148, 57, 254, 235, 229, 186,
        127, 32, 161, 49, 107, 111, 11, 153, 124, 143,
        12, 196, 183, 232, 77, 215, 145, 139, 225, 220,
        223, 13, 202, 2, 122, 100, 54, 115, 226, 44,
        165, 98, 82, 88, 193, 217, 189, 199, 240, 36,
        38, 197, 68, 47, 94, 219, 116, 140, 110, 243,
        73, 134, 91, 8, 204, 164, 207, 81, 190, 17,
        72, 156, 29, 191, 179, 248, 221, 84, 188, 97,
        60, 184, 216, 25, 104, 244, 43, 48, 247, 187,
        64, 46, 37, 27, 119, 105, 141, 75, 66, 224,
        131, 123, 155, 136, 101, 58, 211, 176, 34, 152,
        168, 233, 237, 50, 99, 126
    };

    static {
        try {
            // One field key unmasks both the int and the long tables. A different keyBase
            // therefore changes every value read through getInt and getLong.
            long fieldKey = keyBase ^ 0x280aaeb770acL;
            String[] decoded = new String[25];
            // Two packed runs fill one array. The second run starts at the index the first
            // returned, so their order decides each string's index.
            int count = decodeStrings("", 13, 12, decoded, 0);
            decodeStrings("", 14, 59, decoded, count);
            encodedStrings = decoded;
            // The caches are sized to match their tables, so valid indices are 0..24 for strings,
            // 0..9 for ints and 0..2 for longs.
            stringCache = new String[25];
            long[] intValues = new long[10];
            int filled = readLongs("", intValues, 0, fieldKey);
            readLongs("", intValues, filled, fieldKey);
            longKeys = intValues;
            intCache = new Integer[10];
            long[] longValues = new long[3];
            readLongs("", longValues, 0, fieldKey);
            longKeys2 = longValues;
            longCache = new Long[3];
            sprites = new Vector();
            tiles = new Vector();
            objects = new Vector();
            cache = new Hashtable();
            // -1 marks that no applyState has run yet. Counting starts only there.
            pending = -1;
        } catch (Throwable t) {
            // rethrow throws t itself, so checked exceptions from the decoders escape class
            // initialisation unwrapped.
            throw rethrow(t);
        }
    }

    /**
     * Unpacks length-prefixed segments of {@code packed} into {@code target}, starting at {@code offset}.
     * Returns the index after the last stored string.
     */
    private static int decodeStrings(String packed, int firstLength, int mask, String[] target, int offset) {
        // An empty input stores nothing and returns offset as it was.
        if (packed.length() == 0) return offset;
        int pos = 0;
        int length = firstLength;
        while (true) {
            // The first segment's length is firstLength. Each later length is the single char
            // after the previous segment. With firstLength 13, chars 0..12 form the first string
            // and char 13 gives the next length.
            char[] chars = packed.substring(pos, pos + length).toCharArray();
            int i = 0;
            // The do-while touches chars[0] before testing, so a segment must have a length of at
            // least 1.
            do {
                // Each char is xored with mask combined with a mask chosen by its position,
                // repeating every 7 chars. For mask 12, position 0 uses 12^24 = 20, and position 7
                // uses the same value again.
                chars[i] = (char) (chars[i] ^ (mask ^ STRING_MASKS[i % 7]));
                i++;
            } while (i < chars.length);
            target[offset++] = new String(chars);
            pos += length;
            // Ending exactly at the string's end stops the loop. Otherwise the char at pos is
            // taken as the next length.
            if (pos >= packed.length()) {
                return offset;
            }
            length = packed.charAt(pos);
            pos++;
        }
    }

    /**
     * Reads big-endian 8-byte groups of {@code packed} into {@code target}, each xored with {@code fieldKey}.
     * Returns the index after the last stored value.
     */
    private static int readLongs(String packed, long[] target, int offset, long fieldKey)
            throws UnsupportedEncodingException {
        if (packed.length() == 0) return offset;
        int pos = 0;
        do {
            // Each step takes 8 chars, so the packed length must be a multiple of 8 or substring
            // throws.
            byte[] bytes = packed.substring(pos, pos + 8).getBytes("");
            pos += 8;
            // Big-endian assembly. The & 0xffL keeps each byte unsigned, so a byte -1 adds 0xff
            // and does not spread sign bits. Bytes 01 00 00 00 00 00 00 02 give
            // 0x0100000000000002.
            long value = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
                    | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
                    | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                    | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
            // The stored value is the assembled long xored with fieldKey.
            target[offset++] = value ^ fieldKey;
        } while (pos < packed.length());
        return offset;
    }

    /**
     * Resets the pending request counter.
     */
    public static void reset(long seed) {
        // Sets pending back to -1, the state before applyState runs. The seed is not used.
        pending = -1;
    }

    /**
     * Reconciles stored state with the server's view: count slots with versions newSlots, plus
     * newLevel and newVersion. Each stale part is requested with one Display2 call and counted in
     * pending. If nothing is stale it commits at once.
     */
    public static void applyState(byte count, short[] newSlots, int newLevel, int newVersion, long seed) {
        try {
            long mixed = keyBase ^ seed;
            long recordsKey = mixed ^ 0x3722783917c4L;
            long flushKey = mixed ^ 0x23e851e28539L;
            long framesKey = mixed ^ 0x2ad8dee918dL;
            long loadKey = mixed ^ 0x1bbfa6ff9f27L;
            long dirtyKey = mixed ^ 0x7b1e57e91bbcL;
            long commitKey = mixed ^ 0x35c631c806beL;
            long headerKey = mixed ^ 0x5cf77417e2c5L;
            long journalKey = mixed ^ 0xe0a292f9212L;
            long changedKey = mixed ^ 0xf11cfa1fed0L;
            long deleteKey = mixed ^ 0x2a008ceba1fL;
            long imageKey = mixed ^ 0x27aa949344c0L;
            long flagsKey = mixed ^ 0x4f55f7be6efL;
            byte[] data;
            // The stored version and level come first. Any of the stores that follow may overwrite
            // them.
            if ((data = MathUtil.loadBytes(getString(-1438755390 - -(char) -23688, 1438755390 - 15212, (int) mixed),
                    loadKey)) != null) {
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                DataInputStream dis = new DataInputStream(bais);
                try {
                    // Version first and then level, the same order save writes them.
                    version = dis.readInt();
                    level = dis.readInt();
                } catch (IOException err) {
                    // An unreadable record is deleted, so the next start finds no record and does
                    // not fail again.
                    GameDataStore.deleteRecordStore(
                            getString(-1438755390 - -(char) -23688, 1438755390 - 15212, (int) mixed), deleteKey);
                }
            }
            // Each mark call below adds one. setImage, loadData and loadImages each subtract one
            // when their part arrives.
            pending = 0;
            // A fresh array sized by count. Images loaded before this call are not kept.
            images = new Image[count];
            // On success loadHeader has already set imageCount, level, version and slots from the
            // stored header.
            if (!loadHeader(headerKey)) {
                imageCount = count;
                slots = newSlots;
                // Without a header, level and version become -1, so the later comparisons with
                // newLevel and newVersion differ unless those are -1.
                level = -1;
                version = -1;
                // Every slot is requested. Since slots now equals newSlots and imageCount equals
                // count, the two loops that follow add nothing more.
                for (int idx = 0; idx < count; idx++) {
                    Display2.getInstance(journalKey).markDirty((short) idx, dirtyKey);
                    pending++;
                }
            } else if (imageCount > 0) {
                // Keeps stored slot indices inside the images array when the server now reports
                // fewer slots.
                if (imageCount > count) {
                    imageCount = count;
                }
                for (int idx = 0; idx < imageCount; idx++) {
                    // Each slot has its own store, named by the base name followed by the slot
                    // number, so slot 3 uses base + "3".
                    byte[] imageData = MathUtil.loadBytes(
                            getString(-1438755390 - -(char) -23701, -1438755390 - -19214, (int) mixed)
                                    .concat(String.valueOf(idx)), loadKey);
                    images[idx] = MathUtil.createImage(imageData, imageKey);
                }
            }
            for (int idx = 0; idx < imageCount; idx++) {
                // This needs newSlots and slots to have at least imageCount entries. A slot whose
                // version changed is requested again.
                if (newSlots[idx] != slots[idx]) {
                    Display2.getInstance(journalKey).markDirty((short) idx, dirtyKey);
                    pending++;
                }
            }
            // The server reports more slots than were stored. Existing versions are copied, the
            // new entries start at 0, and only the added slots are requested. With 3 stored and
            // count 5, slots 3 and 4 are requested and pending grows by 2.
            if (count - imageCount > 0) {
                short[] prevSlots = slots;
                // Sized by newSlots.length, so newSlots must be at least as long as the old slots
                // array or the copy overruns.
                slots = new short[newSlots.length];
                for (int idx = 0; idx < prevSlots.length; idx++) {
                    slots[idx] = prevSlots[idx];
                }
                for (int idx = imageCount; idx < count; idx++) {
                    Display2.getInstance(journalKey).markDirty((short) idx, dirtyKey);
                    pending++;
                }
                imageCount = count;
            }
            // If the frame table is missing or unreadable it is requested whatever the level is.
            // Otherwise it is requested only when the level changed.
            if (checkFrames(framesKey)) {
                if (level != newLevel) {
                    level = newLevel;
                    Display2.getInstance(journalKey).markChanged(changedKey);
                    pending++;
                }
            } else {
                level = newLevel;
                Display2.getInstance(journalKey).markChanged(changedKey);
                pending++;
            }
            // The same rule applied to the data blob and the version.
            if (loadRecords(recordsKey)) {
                if (version != newVersion) {
                    version = newVersion;
                    Display2.getInstance(journalKey).markFlags(flagsKey);
                    pending++;
                }
            } else {
                version = newVersion;
                Display2.getInstance(journalKey).markFlags(flagsKey);
                pending++;
            }
            // With nothing pending no later arrival would commit, so the commit happens here.
            if (pending == 0) {
                Display2.getInstance(journalKey).commit(commitKey);
            }
            MathUtil.flush(flushKey);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Stores a decoded image for the given slot and persists it, then writes the slot count, level, version
     * and slot table. Commits once no request is pending.
     */
    public static void setImage(short slot, short slotVersion, byte[] data, long seed) {
        // Handles one arriving slot image. pending drops first, so the commit test at the end
        // counts this part as received.
        try {
            long mixed = keyBase ^ seed;
            long commitKey = mixed ^ 0x41e8ee8b5b23L;
            long saveKey = mixed ^ 0x58e0ee4150baL;
            long journalKey = mixed ^ 0x7a24f66ccf8fL;
            long imageKey = mixed ^ 0x53844bd0195dL;
            pending--;
            // slot must be below slots.length. applyState has grown slots to cover every requested
            // index.
            slots[slot] = slotVersion;
            images[slot] = MathUtil.createImage(data, imageKey);
            try {
                // A failed save is ignored. The image in memory is still updated and the header
                // below is still written.
                MathUtil.saveBytes(getString(1971161730 + 6686, -1971161730 - 973, (int) mixed)
                        .concat(String.valueOf(slot)), data, saveKey);
            } catch (Exception ignored0) {
            }
            // Writes the header: the count byte, level, version, then count shorts. This is the
            // same layout loadHeader reads back.
            byte count = imageCount;
            short[] slotCopy = slots;
            int lvl = level;
            int ver = version;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            try {
                dos.writeByte(count);
                dos.writeInt(lvl);
                dos.writeInt(ver);
                for (int i = 0; i < count; i++) {
                    dos.writeShort(slotCopy[i]);
                }
                byte[] out = bos.toByteArray();
                MathUtil.saveBytes(getString(1971161730 + 6706, 1971161730 + 18250, (int) mixed), out, saveKey);
                // The bytes were copied by toByteArray before this line, so closing the stream
                // affects nothing that was saved.
                dos.close();
            } catch (Exception ignored1) {
            }
            // Only the last arriving part commits.
            if (pending == 0) {
                Display2.getInstance(journalKey).commit(commitKey);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Saves the version and level to their own store, in the order applyState reads them at
     * startup. Write failures are ignored.
     */
    public static void save(long seed) {
        long mixed = keyBase ^ seed;
        long saveKey = mixed ^ 0x5ea54c25d2f1L;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            dos.writeInt(version);
            dos.writeInt(level);
            MathUtil.saveBytes(getString(-686282520 - -(char) -496, 686282520 - (char) -1580, (int) mixed),
                    bos.toByteArray(), saveKey);
            dos.close();
        } catch (Exception ex) {
        }
    }

    /**
     * Parses the data blob into regions, items, sprites, tiles and objects. The stream has a fixed
     * field order: any field read out of order misaligns everything after it. A short stream
     * throws IOException. items, sprites, tiles and objects are assigned while reading, and
     * regions only at the end.
     */
    private static void readData(byte[] data, long seed) throws IOException {
        long mixed = keyBase ^ seed;
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        // The short count of base regions.
        SpriteFrame[] incoming = new SpriteFrame[dis.readShort()];
        for (int i = 0; i < incoming.length; i++) {
            incoming[i] = new SpriteFrame();
            incoming[i].flags = dis.readByte();
            incoming[i].text = dis.readUTF();
            // A lower-cased copy of text is kept next to the original.
            incoming[i].label = incoming[i].text.toLowerCase();
            incoming[i].data = new byte[2];
            incoming[i].data[0] = dis.readByte();
            incoming[i].data[1] = dis.readByte();
            incoming[i].width = dis.readShort();
            incoming[i].frameIndex = dis.readShort();
            // Only the first offset is read here. The second offsets of all regions come as one
            // block after the item list.
            incoming[i].offsets[0] = dis.readShort();
            incoming[i].anchor = dis.readShort();
            incoming[i].origin = dis.readShort();
            // getInt(9041) returns 4, so each base region ends with 4 frame shorts.
            incoming[i].frameIndices = new short[getInt(9041, 0x6b7ef854e462fa54L ^ mixed)];
            for (int j = 0; j < incoming[i].frameIndices.length; j++) {
                incoming[i].frameIndices[j] = dis.readShort();
            }
        }
        // Items carry a type byte and a first value. Their second values follow the block of
        // region offsets.
        items = new Entry[dis.readShort()];
        for (int i = 0; i < items.length; i++) {
            items[i] = new Entry();
            items[i].type = dis.readByte();
            items[i].values[0] = dis.readShort();
        }
        // This block comes after the items in the stream, so these two loops cannot move above the
        // item loop.
        for (int i = 0; i < incoming.length; i++) {
            incoming[i].offsets[1] = dis.readShort();
        }
        for (int i = 0; i < items.length; i++) {
            items[i].values[1] = dis.readShort();
        }
        // A fresh Vector replaces the old list, so old references to sprites see the earlier
        // content.
        short spriteCount = dis.readShort();
        sprites = new Vector();
        for (int i = 0; i < spriteCount; i++) {
            Channel act = new Channel();
            act.id = dis.readByte();
            act.name = dis.readUTF();
            act.description = dis.readUTF();
            // The first price is an int and the second a short, matching the stream's widths.
            act.prices[0] = dis.readInt();
            act.prices[1] = dis.readShort();
            act.range = dis.readShort();
            act.power = dis.readShort();
            for (int j = 0; j < 3; j++) {
                act.stats[j] = dis.readShort();
            }
            act.category = dis.readByte();
            for (int j = 0; j < 3; j++) {
                // 3 rows of getInt(13251) = 4 byte columns, 12 bytes per unit.
                for (int k = 0; k < getInt(13251, 0x6ed8703ac574eac2L ^ mixed); k++) {
                    act.table[j][k] = dis.readByte();
                }
            }
            act.mode = dis.readByte();
            act.bonus = dis.readShort();
            act.duration = dis.readShort();
            act.cooldown = dis.readShort();
            // the same values under the names the screens read them by (kind: 1 and 2; images: stats)
            act.type = act.category;
            act.index = act.category;
            act.title = act.name;
            act.texts[0] = act.name;
            act.texts[1] = act.description;
            act.rank = act.range;
            act.spriteId = act.stats[0];
            act.imageId = act.stats[1];
            act.overlayId = act.stats[2];
            sprites.addElement(act);
        }
        tiles = new Vector();
        // Primary tiles carry byte offsets and short positions. The count is a signed byte, so
        // more than 127 entries reads as negative and the loop reads none.
        byte tileCount = dis.readByte();
        for (int i = 0; i < tileCount; i++) {
            Transition t = new Transition();
            t.primary = true;
            t.fromId = dis.readShort();
            t.toId = dis.readShort();
            t.offsetX = dis.readByte();
            t.offsetY = dis.readByte();
            t.name = dis.readUTF();
            t.posX = dis.readShort();
            t.posY = dis.readShort();
            tiles.addElement(t);
        }
        // These entries are read but not kept.
        byte skippedCount = dis.readByte();
        // The loop still reads every field, so the stream stays aligned for the extended regions
        // that follow.
        for (int i = 0; i < skippedCount; i++) {
            Transition s = new Transition();
            s.primary = false;
            s.fromId = dis.readShort();
            s.toId = dis.readShort();
            s.name = dis.readUTF();
            s.posX = dis.readShort();
            s.posY = dis.readShort();
        }
        // Extended regions differ from base regions: flags is a short here, both offsets are read
        // inline, and a pivot and a layer byte are added.
        SpriteFrame[] extra = new SpriteFrame[dis.readByte()];
        for (int i = 0; i < extra.length; i++) {
            extra[i] = new SpriteFrame();
            extra[i].extended = true;
            extra[i].flags = dis.readShort();
            extra[i].text = dis.readUTF();
            extra[i].label = extra[i].text.toLowerCase();
            extra[i].width = dis.readShort();
            extra[i].offsets[0] = dis.readShort();
            extra[i].offsets[1] = dis.readShort();
            extra[i].pivot = dis.readShort();
            extra[i].origin = dis.readShort();
            extra[i].layer = dis.readByte();
            // getInt(26824) returns 4, so 4 frame shorts per extended region.
            extra[i].frameIndices = new short[getInt(26824, 0xab157659c6731cbL ^ mixed)];
            for (int j = 0; j < extra[i].frameIndices.length; j++) {
                extra[i].frameIndices[j] = dis.readShort();
            }
        }
        // Each row is followed by cellCount pairs of a cell and its flag.
        short rowCount = dis.readShort();
        objects = new Vector();
        for (int i = 0; i < rowCount; i++) {
            RecordKey row = new RecordKey();
            row.level = dis.readShort();
            row.label = dis.readUTF();
            row.hp = dis.readShort();
            row.cost = dis.readShort();
            short cellCount = dis.readShort();
            row.cells = new short[cellCount];
            row.flags = new short[cellCount];
            for (int j = 0; j < cellCount; j++) {
                row.cells[j] = dis.readShort();
                row.flags[j] = dis.readShort();
            }
            objects.addElement(row);
        }
        // These tiles use int positions and no offsets, and are appended after the primary tiles.
        byte lateTileCount = dis.readByte();
        for (int i = 0; i < lateTileCount; i++) {
            Transition t = new Transition();
            t.primary = false;
            t.fromId = dis.readShort();
            t.toId = dis.readShort();
            t.name = dis.readUTF();
            t.posX = dis.readInt();
            t.posY = dis.readInt();
            tiles.addElement(t);
        }
        // The extended regions follow the base ones. With 5 base and 2 extended, regions[5] and
        // regions[6] are the extended ones.
        regions = new SpriteFrame[incoming.length + extra.length];
        for (int i = 0; i < incoming.length; i++) {
            regions[i] = incoming[i];
        }
        for (int i = incoming.length; i < extra.length + incoming.length; i++) {
            regions[i] = extra[i - incoming.length];
        }
    }

    /**
     * Sets the session seed, resets the listed screens, then builds Scheduler.baseUrl and
     * Connection3.url from client fields, system properties and the seed. Reporter.sync runs
     * before and after the building.
     */
    public static void init(long seed) {
        try {
            long mixed = keyBase ^ seed;
            long levelKey = mixed ^ 0x1d234ffef6b5L;
            long deriveKey = mixed ^ 0x3378251aafbdL;
            long configKey = mixed ^ 0x34799cee196dL;
            long syncKey = mixed ^ 0x279cd7ca435aL;
            // The current milliseconds modulo 100000 give a seed in 0..99999. For example
            // 1234567890 gives 67890.
            GameMidlet.sessionSeed = (int) (System.currentTimeMillis() % getLong(7941, 0x604082e953ea1b4cL ^ mixed));
            PagedListScreen.initConfig(configKey);
            Reporter.sync(syncKey);
            MapScreen.resetLevel(levelKey);
            // The previous baseUrl is reduced through deriveString and then prefixed, so calling
            // this twice derives from the already rebuilt value.
            String tracker = Game2.deriveString(Scheduler.baseUrl, getInt(26824, 0xab10d8fa883857fL ^ mixed), deriveKey);
            Scheduler.baseUrl = getString(1868533920 - (char) -15848, -1868533920 - -(char) -2065, (int) mixed)
                    .concat(String.valueOf(tracker));
            Connection3.url = Scheduler.baseUrl + GameMidlet.clientCode + MapScreen.levelName
                    + Game2.deriveString(GameMidlet.clientId, getInt(15297, 0x24c6182592c65671L ^ mixed), deriveKey);
            // One pass per character of clientId and clientCode together. Each pass appends one
            // part to the url and two chars to levelName.
            for (int prefixIdx = 0; prefixIdx < GameMidlet.clientId.length() + GameMidlet.clientCode.length(); prefixIdx++) {
                StringBuffer buffer = new StringBuffer(String.valueOf(Connection3.url));
                String propertyPrefix = Game2.deriveString(GameMidlet.clientId, getInt(24303, 0x3374bb9ac9e3335bL ^ mixed), deriveKey)
                        + Game2.deriveString(GameMidlet.clientCode, 2, deriveKey)
                        + Game2.deriveString(String.valueOf(Reporter.counter)
                                + (prefixIdx - getInt(5534, 0x4524b698d41cf820L ^ mixed)) + "",
                                getInt(24303, 0x3374bb9ac9e3335bL ^ mixed), deriveKey);
                // sum is usually negative. Java's % keeps the sign, so the tests below still split
                // on even, multiple of 3 and the rest. With seed 67890, prefixIdx 2 gives -67888
                // (even) and prefixIdx 3 gives -67887, which is a multiple of 3.
                int sum = prefixIdx - GameMidlet.sessionSeed;
                // substring(3) requires baseUrl to be at least 3 chars long.
                String sysStr = System.getProperty(propertyPrefix + Scheduler.baseUrl.substring(3)
                        + getString(1868533920 - (char) -15846, -1868533920 - -(char) -14886, (int) mixed));
                String part;
                // When the property is set, its derived value goes into the part and
                // Reporter.counter is appended to the log.
                if (sysStr != null) {
                    Codes.log = Codes.log + Reporter.counter;
                    part = getString(1868533920 - (char) -15841, -1868533920 - -(char) -20396, (int) mixed)
                            + GameMidlet.clientId + "" + Game2.deriveString(sysStr, GameMidlet.sessionSeed, deriveKey) + sum
                            + getString(1868533920 - (char) -15852, 1868533920 - (char) -21586, (int) mixed);
                } else {
                    // Each branch multiplies the seed by its own factor from getInt (7, 11 or 13)
                    // and places the client fields in its own order.
                    if (sum % 2 == 0) {
                        part = GameMidlet.clientCode
                                + getString(1868533920 - (char) -15855, 1868533920 - (char) -22491, (int) mixed)
                                + GameMidlet.clientId
                                + getString(1868533920 - (char) -15864, -1868402850 + -(char) -61, (int) mixed)
                                + (GameMidlet.sessionSeed * getInt(27122, 0x357a09ad7cb28444L ^ mixed))
                                + getString(1868533920 - (char) -15851, 1868533920 - (char) -27396, (int) mixed)
                                + sum
                                + getString(1868533920 - (char) -15871, 1868533920 - (char) -25013, (int) mixed);
                    } else if (sum % 3 == 0) {
                        part = GameMidlet.clientCode
                                + getString(1868533920 - (char) -15868, 1868533920 - (char) -10026, (int) mixed)
                                + GameMidlet.sessionSeed + GameMidlet.clientId
                                + getString(1868533920 - (char) -15867, 1868533920 - (char) -27609, (int) mixed)
                                + (GameMidlet.sessionSeed * getInt(7963, 0x649e92a9f25b72a8L ^ mixed)) + sum
                                + getString(1868533920 - (char) -15869, 1868533920 - (char) -7509, (int) mixed);
                    } else {
                        part = GameMidlet.clientCode
                                + getString(1868533920 - (char) -15847, 1868533920 - (char) -13955, (int) mixed)
                                + GameMidlet.clientId + GameMidlet.sessionSeed
                                + getString(1868533920 - (char) -15842, 1868533920 - (char) -17784, (int) mixed)
                                + (GameMidlet.sessionSeed * getInt(30607, 0x56991f53abe89a30L ^ mixed))
                                + getString(1868533920 - (char) -15854, -1868533920 - -(char) -4990, (int) mixed)
                                + sum
                                + getString(1868533920 - (char) -15843, -1868533920 - -(char) -20298, (int) mixed);
                    }
                    Codes.log = Codes.log + GameMidlet.clientId;
                }
                // buffer started as a copy of the url, so this appends the part to the url built
                // so far.
                Connection3.url = buffer.append(part).toString();
                // The url must have at least 2 chars. With a 5-char id and a 3-char code,
                // levelName grows by 16 chars.
                MapScreen.levelName = MapScreen.levelName + Connection3.url.substring(0, 2);
            }
            Reporter.sync(syncKey);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Handles the arriving data blob. If parsing throws, the blob is not saved, but pending has
     * already dropped.
     */
    public static void loadData(byte[] data, long seed) {
        try {
            long mixed = keyBase ^ seed;
            long readKey = mixed ^ 0x2b20b8e508cbL;
            long commitKey = mixed ^ 0x708b6fa49b27L;
            long saveKey = mixed ^ 0x69836f6e90beL;
            long journalKey = mixed ^ 0x4b4777430f8bL;
            pending--;
            readData(data, readKey);
            MathUtil.saveBytes(getString(-195949650 - -22780, -195949650 - -8341, (int) mixed), data, saveKey);
            if (pending == 0) {
                Display2.getInstance(journalKey).commit(commitKey);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns true only when the stored blob exists and parses. A parse failure deletes the store,
     * so applyState requests the blob again. In getString both store ids resolve to the same name.
     */
    private static boolean loadRecords(long seed) {
        try {
            long mixed = keyBase ^ seed;
            long readKey = mixed ^ 0x4dfd89bd94c7L;
            long loadKey = mixed ^ 0x382fc9cb9eb2L;
            long deleteKey = mixed ^ 0x213067fabb8aL;
            byte[] data = MathUtil.loadBytes(
                    getString(-989185290 - -(char) -16975, -989185290 - -18128, (int) mixed), loadKey);
            if (data == null) {
                return false;
            }
            try {
                readData(data, readKey);
            } catch (Exception e) {
                GameDataStore.deleteRecordStore(
                        getString(-989185290 - -(char) -16976, -989185290 - -30041, (int) mixed), deleteKey);
                return false;
            }
            return true;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * frames is indexed by srcX and sized by the largest srcX plus one. srcX 0 and 4 give length 5
     * with 1..3 null. A repeated srcX keeps the later entry, and a negative srcX throws. The seed
     * is not used.
     */
    private static void readFrameTable(byte[] data, long seed) throws IOException {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        short frameCount = dis.readShort();
        Vector tempFrames = new Vector();
        short maxFrameId = 0;
        for (int i = 0; i < frameCount; i++) {
            RegionSprite f = new RegionSprite();
            f.srcX = dis.readShort();
            if (f.srcX > maxFrameId) {
                maxFrameId = f.srcX;
            }
            f.frameId = dis.readShort();
            f.regionX = dis.readByte();
            f.regionY = dis.readByte();
            f.regionWidth = dis.readByte();
            f.regionHeight = dis.readByte();
            tempFrames.addElement(f);
        }
        // With no entries the array still has length 1, holding null.
        frames = new RegionSprite[maxFrameId + 1];
        for (int i = 0; i < frameCount; i++) {
            RegionSprite f = (RegionSprite) tempFrames.elementAt(i);
            frames[f.srcX] = f;
        }
    }

    /**
     * Handles the arriving frame table the same way loadData handles the blob.
     */
    public static void loadImages(byte[] data, long seed) {
        try {
            long mixed = keyBase ^ seed;
            long commitKey = mixed ^ 0x2500229e1095L;
            long readKey = mixed ^ 0x72874e18d79L;
            long saveKey = mixed ^ 0x3c0822541b0cL;
            long journalKey = mixed ^ 0x1ecc3a798439L;
            pending--;
            readFrameTable(data, readKey);
            MathUtil.saveBytes(getString(-1184348520 - -(char) -22396, 1184348520 - (char) -28797, (int) mixed),
                    data, saveKey);
            if (pending == 0) {
                Display2.getInstance(journalKey).commit(commitKey);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns false when the frame table is absent or fails to parse. In the second case its store
     * is deleted.
     */
    private static boolean checkFrames(long seed) {
        try {
            long mixed = keyBase ^ seed;
            long loadKey = mixed ^ 0xda03c1c18fbL;
            long readKey = mixed ^ 0x1f1fd541c8eL;
            long deleteKey = mixed ^ 0x14bf922d3dc3L;
            byte[] data = MathUtil.loadBytes(
                    getString(819842850 - 20544, -819842850 - -(char) -21952, (int) mixed), loadKey);
            if (data == null) {
                return false;
            }
            try {
                readFrameTable(data, readKey);
            } catch (Exception e) {
                GameDataStore.deleteRecordStore(
                        getString(819842850 - 20544, -819842850 - -(char) -21952, (int) mixed), deleteKey);
                return false;
            }
            return true;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Reads the header that setImage writes. A stored count below zero makes new short[] throw,
     * and that exception is rethrown rather than returning false.
     */
    private static boolean loadHeader(long seed) {
        try {
            long mixed = keyBase ^ seed;
            long openKey = mixed ^ 0x2a02a6d06859L;
            long deleteKey = mixed ^ 0x4ae56bd44e8bL;
            DataInputStream input;
            if ((input = GameDataStore.openRecord(getString(-920373540 - 10538, -920373540 - 8659, (int) mixed),
                    openKey)) == null) {
                return false;
            }
            try {
                imageCount = input.readByte();
                level = input.readInt();
                version = input.readInt();
                slots = new short[imageCount];
                for (int idx = 0; idx < imageCount; idx++) {
                    slots[idx] = input.readShort();
                }
                input.close();
                return true;
            } catch (IOException ex) {
                // A damaged header is deleted and false is returned, so applyState treats every
                // slot as new.
                GameDataStore.deleteRecordStore(getString(-920373540 - 10538, -920373540 - 8659, (int) mixed),
                        deleteKey);
            }
            return false;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns the first item of that type, or null. readData must have run first, since items is
     * null until it does. The seed is not used.
     */
    public static Entry findItem(int type, long seed) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].type == type) {
                return items[i];
            }
        }
        return null;
    }

    /**
     * Same search as findRegionByCode: the first region whose flags match, or null.
     */
    public static SpriteFrame findRegion(int flags, long seed) {
        for (int i = 0; i < regions.length; i++) {
            if (flags == regions[i].flags) {
                return regions[i];
            }
        }
        return null;
    }

    /**
     * Returns the first Channel with the given id, or null.
     */
    public static Channel findAction(int channelId, long seed) {
        int count = sprites.size();

        for (int i = 0; i < count; i++) {
            Channel action = (Channel) sprites.elementAt(i);
            if (action.id == channelId) {
                return action;
            }
        }

        return null;
    }

    public static SpriteFrame findRegionByCode(int code, long seed) {
        for (int idx = 0; idx < regions.length; idx++) {
            if (regions[idx].flags == code) {
                return regions[idx];
            }
        }
        return null;
    }

    /**
     * getFrameInfo runs twice. The first call may create the entry and request its image. The
     * second, on a cached entry with state 0 or more, refreshes its timestamp. Nothing is drawn
     * while state is -1.
     */
    public static void drawFrame(Graphics graphics, int frameId, int x, int y, int anchor, long seed) {
        long frameKey = keyBase ^ seed ^ 0x1e03ebe7968fL;
        if (getFrameInfo((short) frameId, frameKey).state != -1) {
            graphics.drawImage(getFrameInfo((short) frameId, frameKey).image, x, y, anchor);
        }
    }

    public static Bundle getFrameInfo(short frameId, long seed) {
        try {
            long mixed = keyBase ^ seed;
            long requestKey = mixed ^ 0x1e09ba624cd5L;
            long journalKey = mixed ^ 0x3986ea472792L;
            Bundle bundle;
            // On a miss an empty Bundle is cached at once, so repeated calls before the image
            // arrives send no second request.
            if ((bundle = (Bundle) cache.get(String.valueOf(frameId))) == null) {
                bundle = new Bundle();
                cache.put(String.valueOf(frameId), bundle);
                Display2.getInstance(journalKey).requestImage(frameId, requestKey);
            } else if (bundle.state >= 0) {
                // state holds the last use in seconds, milliseconds / 1000. 5,000,500 ms gives
                // 5000. Entries with state -1 keep it.
                bundle.state = (int) (System.currentTimeMillis() / getLong(15307, 0x72d2ca14f8513db7L ^ mixed));
            }
            return bundle;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static void purgeCache(long seed) {
        long mixed = keyBase ^ seed;
        // Nothing is purged until more than 40 entries are cached.
        if (cache.size() > getInt(17638, 0x229343e0242805fcL ^ mixed)) {
            Enumeration keys = cache.keys();
            String name;
            Bundle bundle;
            while (keys.hasMoreElements()) {
                name = (String) keys.nextElement();
                if ((bundle = (Bundle) cache.get(name)).state == -1) {
                    continue;
                }
                // Drops entries idle longer than Game2.sessionTimeout seconds. Now 5100, last use
                // 5000 and timeout 60 give 100 > 60, so the entry is removed. Entries with state
                // -1 are never removed here.
                if (System.currentTimeMillis() / getLong(6133, 0x2e4a4b4c58be3f17L ^ mixed) - bundle.state
                        > Game2.sessionTimeout) {
                    cache.remove(name);
                }
            }
        }
    }

    public static RecordKey findObject(short objectId, long seed) {
        for (int idx = 0; idx < objects.size(); idx++) {
            RecordKey object;
            object = (RecordKey) objects.elementAt(idx);
            // Matches the row's level field against objectId and returns the first hit, or null.
            if (object.level == objectId) {
                return object;
            }
        }
        return null;
    }

    /**
     * Decodes and caches the string selected by {@code id} and {@code mixKey}.
     */
    private static String getString(int id, int salt, int mixKey) {
        // hidden strings: record-store names give a neutral token (one per store), the rest is blank
        switch (id) {
            case -1438755390 - -(char) -23688: // version and level of the data
            case -686282520 - -(char) -496: return "getString-1438713542";
            case -1438755390 - -(char) -23701: // images, one store per slot (name + slot)
            case 1971161730 + 6686: return "getString-1438713555";
            case 1971161730 + 6706: // header: slot count, level, version, slot versions
            case -920373540 - 10538: return "getString-920384078";
            case -195949650 - -22780: // data blob
            case -989185290 - -(char) -16975:
            case -989185290 - -(char) -16976: return "getString-989136729";
            case -1184348520 - -(char) -22396: // frame table
            case 819842850 - 20544: return "getString819822306";
            case 1868533920 - (char) -15848: return "getString1868484232"; // base of the client-id url
            case 1868533920 - (char) -15846: return "getString1868484230"; // system property name suffix
            case 1868533920 - (char) -15841: case 1868533920 - (char) -15852: case 1868533920 - (char) -15855:
            case 1868533920 - (char) -15864: case 1868533920 - (char) -15851: case 1868533920 - (char) -15871:
            case 1868533920 - (char) -15868: case 1868533920 - (char) -15867: case 1868533920 - (char) -15869:
            case 1868533920 - (char) -15847: case 1868533920 - (char) -15842: case 1868533920 - (char) -15854:
            case 1868533920 - (char) -15843: return ""; // url parts
        }
        // The fallback path. The low 16 bits of id ^ mixKey ^ the constant must fall in 0..24, the
        // size of the string table.
        int index = (id ^ mixKey ^ 0xffffe0e7) & 0xffff;
        if (stringCache[index] == null) {
            char[] buf = encodedStrings[index].toCharArray();
            // The starting shift comes from the table, chosen by the low byte of the first encoded
            // char.
            int shift = SHIFT_TABLE[buf[0] & 0xff];
            int mixed = salt ^ mixKey;
            // The even and odd keys start from the low and high bytes of salt ^ mixKey minus the
            // shift, wrapped into 0..255.
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions are decoded with separate running keys. After each char the
            // key is rotated right by 3 within 8 bits and xored with the decoded char, so 0x01
            // becomes 0x20 before the xor.
            for (int j = 0; j < buf.length; j++) {
                if (j % 2 == 0) {
                    buf[j] = (char) (buf[j] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ buf[j]) & 0xff;
                } else {
                    buf[j] = (char) (buf[j] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ buf[j]) & 0xff;
                }
            }
            // Cached by index, so each entry is decoded once. Later calls return the same String.
            stringCache[index] = GameMidlet.makeString(buf);
        }
        return stringCache[index];
    }

    private static int getInt(int id, long valueKey) {
        switch (id) {
            case 9041: return 4; // frames of a region
            case 26824: return 4; // frames of an extended region; characters of the url base kept
            case 13251: return 4; // columns of a unit's table
            case 17638: return 40; // cached images kept before expired ones are dropped
            case 15297: return 3; // characters of the client id / code mixed into the url
            case 24303: return 3;
            case 5534: return 0;
            case 27122: return 7; // multipliers of the session seed in the url
            case 7963: return 11;
            case 30607: return 13;
        }
        // The fallback index is id ^ the low 15 bits of valueKey ^ the constant, and it must land
        // in 0..9.
        int index = id ^ (int) (valueKey & 0x7fffL) ^ 0x43d9;
        if (intCache[index] == null) {
            intCache[index] = new Integer((int) (longKeys[index] ^ valueKey));
        }
        return intCache[index].intValue();
    }

    private static long getLong(int id, long valueKey) {
        switch (id) {
            case 15307: return 1000L; // ms per second: cache times are kept in seconds
            case 6133: return 1000L;
            case 7941: return 100000L; // range of the session seed
        }
        // Here only the low 32 bits of valueKey enter the index, which must land in 0..2.
        int index = (id ^ (int) valueKey ^ 0x2a25) & 0x7fff;
        if (longCache[index] == null) {
            longCache[index] = new Long(longKeys2[index] ^ valueKey);
        }
        return longCache[index].longValue();
    }

    /**
     * The unchecked cast lets any Throwable, checked ones included, leave a method that does not
     * declare it. The method never returns. Its return type only lets callers write throw
     * rethrow(t), which the compiler accepts as ending the block.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
