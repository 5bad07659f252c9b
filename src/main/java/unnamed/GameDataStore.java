/*
 * Keeps the game's downloaded data sets in the device record store and rebuilds in-memory tables
 * from them: layer images, tiles, objects, items, characters and triggers. restoreState reads a
 * record of five version counters and loads each stored set. For every set that is missing or
 * whose version differs from the caller's, it sends a request through PacketWriter and increments
 * pendingSaves. Each reply arrives through a matching save* or updateLayer method, which
 * decrements the counter, reparses and stores the bytes, and calls saveState. saveState acts only
 * when the counter is zero: it writes the versions, composes the layers into Images and frees the
 * layer list. Lookup helpers such as getObject, getLayer and the image caches serve drawing code
 * and request missing entries on demand.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import vn.lapro.GameMidlet;

/**
 * Holds all of its data in static fields, so every caller shares one copy. Each method takes a
 * long seed, XORs it with key and passes derived seeds on. The seeds only take effect where
 * decryptString, getIntConstant or getLongConstant fall through their fixed switch cases.
 */
public final class GameDataStore {

    /**
     * Object-set version. The version record holds five ints written and read in the order
     * stateVersion, lastZoom, lastX, lastY, lastFlags. restoreState re-requests objects when this
     * differs from the caller's value.
     */
    private static int stateVersion;
    /**
     * Item-set version, paired with parseItems and saveItems in restoreState.
     */
    private static int lastY;
    /**
     * Tile-set version, paired with parseTiles and saveTiles in restoreState.
     */
    private static int lastX;
    /**
     * Tile regions indexed by their srcX value, so unused indices hold null. parseTiles returns
     * null when the tile record fails to read, and that null is stored here.
     */
    public static RegionSprite[] tiles;
    /**
     * Objects indexed by id (see indexObjects). getObject reads this directly for ids below the
     * on-demand limit, so those ids must fall inside the array.
     */
    public static Entry2[] objects;
    /**
     * Entry list built by parseItems. The field is replaced only after the count has been read.
     */
    public static Vector items;
    /**
     * Working list of FrameData used between loading and composition. saveState empties it and
     * sets it to null when it finishes. findLayer searches this list, while getLayer uses
     * layerById.
     */
    private static Vector layers;
    /**
     * FrameData with a built image, keyed by String.valueOf(originX). It is filled at the end of
     * saveState and read by getLayer and renderLayer.
     */
    private static Hashtable layerById;
    /**
     * Pre-rendered copies of each layer, keyed the same way as layerById. saveState creates it
     * only while Game2.initialized or Game2.running is set. drawTile reads it for transformed
     * draws.
     */
    private static Hashtable layerImages;
    /**
     * Number of server replies still awaited. It starts at -1, so a saveState call before
     * restoreState does nothing. restoreState resets it to 0 and adds one per request, and each
     * reply handler subtracts one.
     */
    public static int pendingSaves;
    /**
     * FrameData2 list from parseCharacters. getCharacter searches it by the left field.
     */
    public static Vector characters;
    /**
     * Character-set version, paired with parseCharacters and saveCharacters in restoreState.
     */
    private static int lastZoom;
    /**
     * Trigger-set version, paired with parseTriggers and saveTriggers in restoreState.
     */
    private static int lastFlags;
    public static Vector triggers;
    public static Vector entities;
    /**
     * Bundles filled by loadImageEntry, keyed by image id string. An entry whose state is -1 is
     * not drawn by drawObjectImage and is never removed by purgeExpired.
     */
    public static Hashtable characterCache;
    /**
     * Bundles filled by getImageEntry, keyed by image id string. They follow the same state rules
     * as characterCache.
     */
    public static Hashtable itemCache;
    /**
     * Placeholder SpriteFrame2 entries for object ids at or above the on-demand limit, created by
     * getObject when it first asks for them.
     */
    public static Hashtable objectCache;
    public static Vector effects;
    /**
     * Read from the store in restoreState, or built from sessionKey when absent. saveLayers writes
     * it back under its own tag.
     */
    public static String recordName;
    /**
     * Digits built by loadLayers: the digit count of the time in seconds, then the current time in
     * milliseconds, then that time in seconds. restoreState reads single digits from it, so it
     * must hold only digit characters.
     */
    private static String sessionKey;

    /**
     * Class-wide value mixed into every seed, computed once by KeyDeriver when the class loads.
     */
    private static final long key = KeyDeriver.create(
            8617410177400455742L, 4267998120426475225L, null).compute(30937876946653L);

    /**
     * Packed strings decoded in the static block, addressed by index from decryptString's fallback
     * path.
     */
    private static final String[] encodedStrings;
    /**
     * Lazily filled cache for decryptString. A slot is decoded once and then reused.
     */
    private static final String[] decodedStrings;
    /**
     * Masked values for getIntConstant's fallback path, unmasked on first use with the caller's
     * seed.
     */
    private static final long[] longKeys;
    private static final Integer[] boxedInts;
    /**
     * Masked values for getLongConstant's fallback path, filled in the static block.
     */
    private static final long[] longValues;
    private static final Long[] boxedLongs;

    static {
        try {
            // Mixes the class key with a fixed value. The result unmasks every 8-byte group of the
            // two long tables below.
            long _k = (key ^ 0x377becb2c084L);
            String[] _enc = new String[22];
            int _ei = 0;
            // two segments of length-prefixed chunks, each with its own xor key
            String _raw = "";
            // Length of the current segment. A zero length skips the decoding loop entirely
            // through the guard below.
            int _sl = "".length();
            // Length of the current chunk. The first chunk of a segment has a fixed length (6
            // here, 13 for the second segment), and each later chunk's length is the char just
            // before it.
            int _cs = 6;
            // Starts at -1 because each pass first advances it by one, either from -1 to 0 or past
            // the length char. Example: a 6-char chunk at 0..5 is followed by its successor's
            // length at 6, and that chunk starts at 7.
            int _pos = -1;
            // Segment key. Each char is XORed with this key combined with one of seven position
            // masks.
            int _xor = 84;
            boolean _lastSegment = false;
            if (_sl > 0)
            while (true) {
                _pos++;
                char[] _ca = _raw.substring(_pos, _pos + _cs).toCharArray();
                int _ci = 0;
                do {
                    int _mask;
                    // The mask cycles with period 7 over the char's position inside its own chunk,
                    // restarting at 0 for every chunk.
                    switch (_ci % 7) {
                        case 0:
                            _mask = 82;
                            break;
                        case 1:
                            _mask = 30;
                            break;
                        case 2:
                            _mask = 113;
                            break;
                        case 3:
                            _mask = 45;
                            break;
                        case 4:
                            _mask = 7;
                            break;
                        case 5:
                            _mask = 81;
                            break;
                        default:
                            _mask = 113;
                            break;
                    }
                    _ca[_ci] = (char) (_ca[_ci] ^ (_xor ^ _mask));
                    _ci++;
                } while (_ci < _ca.length);
                // Decoded chunks fill _enc in order. decryptString later finds them by that slot
                // index.
                _enc[_ei++] = new String(_ca);
                // Moves past the chunk. If data remains, the char there gives the next chunk
                // length. Otherwise the second segment is loaded with its own first length and
                // key, or the loop stops once the second segment is done.
                if ((_pos += _cs) < _sl) {
                    _cs = _raw.charAt(_pos);
                } else if (_lastSegment) {
                    break;
                } else {
                    _lastSegment = true;
                    _raw = "";
                    _sl = "".length();
                    _cs = 13;
                    _pos = -1;
                    _xor = 94;
                }
            }
            encodedStrings = _enc;
            decodedStrings = new String[22];

            // Each 8-char group becomes one big-endian 64-bit value XORed with _k. The data comes
            // in two segments read one after the other, as with the strings.
            long[] _encL = new long[15];
            int _li = 0;
            String _lraw = "";
            int _ll = "".length();
            int _ls = 0;
            boolean _lastLongs = false;
            if (_ll > 0)
            while (true) {
                // The group end is advanced inside the substring call, so _ls already points at
                // the next group when the end check runs.
                byte[] _lb = _lraw.substring(_ls, _ls += 8).getBytes("");
                _encL[_li++] = (((long) (_lb[0] & 0xFF) << 56)
                        | ((long) (_lb[1] & 0xFF) << 48)
                        | ((long) (_lb[2] & 0xFF) << 40)
                        | ((long) (_lb[3] & 0xFF) << 32)
                        | ((long) (_lb[4] & 0xFF) << 24)
                        | ((long) (_lb[5] & 0xFF) << 16)
                        | ((long) (_lb[6] & 0xFF) << 8)
                        | (long) (_lb[7] & 0xFF)) ^ _k;
                // The loop continues while the segment has groups left. At its end the second
                // segment is loaded, or the loop stops after the second one.
                if (_ls < _ll) {
                    continue;
                }
                if (_lastLongs) {
                    break;
                }
                _lastLongs = true;
                _lraw = "";
                _ll = "".length();
                _ls = 0;
            }
            longKeys = _encL;
            // Cache of unmasked ints at the same indices as longKeys, filled by getIntConstant.
            boxedInts = new Integer[15];

            // Same layout as the table above, feeding getLongConstant.
            long[] _encf = new long[4];
            int _fi = 0;
            String _fraw = "";
            int _fl = "".length();
            int _fs = 0;
            boolean _lastValues = false;
            if (_fl > 0)
            while (true) {
                byte[] _fb = _fraw.substring(_fs, _fs += 8).getBytes("");
                _encf[_fi++] = (((long) (_fb[0] & 0xFF) << 56)
                        | ((long) (_fb[1] & 0xFF) << 48)
                        | ((long) (_fb[2] & 0xFF) << 40)
                        | ((long) (_fb[3] & 0xFF) << 32)
                        | ((long) (_fb[4] & 0xFF) << 24)
                        | ((long) (_fb[5] & 0xFF) << 16)
                        | ((long) (_fb[6] & 0xFF) << 8)
                        | (long) (_fb[7] & 0xFF)) ^ _k;
                if (_fs < _fl) {
                    continue;
                }
                if (_lastValues) {
                    break;
                }
                _lastValues = true;
                _fraw = "";
                _fl = "".length();
                _fs = 0;
            }
            longValues = _encf;
            boxedLongs = new Long[4];

            // Collections are created at class load so that lookups and saves find non-null
            // containers before the first restore.
            layers = new Vector();
            layerById = new Hashtable();
            // A negative start keeps saveState from acting until restoreState has reset the count.
            pendingSaves = -1;
            characters = new Vector();
            triggers = new Vector();
            characterCache = new Hashtable();
            itemCache = new Hashtable();
            objectCache = new Hashtable();
            effects = new Vector();
        } catch (Throwable _t) {
            // Any failure during class setup is rethrown unchanged through sneakyThrow, which lets
            // checked exceptions leave the initializer.
            throw GameDataStore.<RuntimeException>sneakyThrow(_t);
        }
    }

    /**
     * Deletes every record store returned by RecordStore.listRecordStores, where a null list means
     * none exist. The catch sits outside the loop, so the first failing delete ends the loop and
     * stores after it remain.
     */
    public static void clearRecordStores(long _seed) {
        long _sk = (key ^ _seed);
        try {
            String[] _e = RecordStore.listRecordStores();
            if (_e != null) {
                for (int _c = 0; _c < _e.length; _c++) {
                    RecordStore.deleteRecordStore(_e[_c]);
                }
            }
        } catch (Exception _ex) {
        }
    }

    /**
     * Loads all stored data sets and reconciles them with the caller's versions. Parameters pair
     * as follows: _lastX with tiles, _stateVersion with objects, _lastY with items, _lastZoom with
     * characters, _lastFlags with triggers. _layers is the caller's layer list. Each set that is
     * missing or has a different version gets one server request, and pendingSaves counts them. If
     * no request was needed, the final saveState runs at once; otherwise the last reply triggers
     * it.
     */
    public static void restoreState(Vector _layers, int _lastX, int _stateVersion, int _lastY, int _lastZoom, int _lastFlags, long _seed) {
        long _sk = (key ^ _seed);
        // Twenty derived seeds, one per callee role, so each call below receives its own value.
        long _k1 = (_sk ^ 0xcdd416e1f87L);
        long _k2 = (_sk ^ 0x1bac1ee09c32L);
        long _k3 = (_sk ^ 0x45ef97a24de4L);
        long _k4 = (_sk ^ 0x830611bf732L);
        long _k5 = (_sk ^ 0x2f15e6ba40daL);
        long _k6 = (_sk ^ 0xd280ac3920dL);
        long _k7 = (_sk ^ 0x345d947e431cL);
        long _k8 = (_sk ^ 0x347146581947L);
        long _k9 = (_sk ^ 0x28f8d8ef2f6aL);
        long _k10 = (_sk ^ 0x196d83d72a9fL);
        long _k11 = (_sk ^ 0x13e0f6698f9fL);
        long _k12 = (_sk ^ 0x4dcb14ab0c4aL);
        long _k13 = (_sk ^ 0x1350babebb2dL);
        long _k14 = (_sk ^ 0x5b6b11cb62daL);
        long _k15 = (_sk ^ 0x1213e6eaf046L);
        long _k16 = (_sk ^ 0x28e11dd38df5L);
        long _k17 = (_sk ^ 0x325b4490eb72L);
        long _k18 = (_sk ^ 0x7aa7d53ffd10L);
        long _k19 = (_sk ^ 0x221c14b40218L);
        long _k20 = (_sk ^ 0x6a3604b4eea6L);
        // A non-null last error changes three checks below: the layer loops then need a non-empty
        // list, the object-record lookup is skipped, and a cached layer is required before the
        // originY comparison.
        String _error = GameScreen.getLastError();
        String _tag = decryptString(1842975270 + (char) -4455, -1842975270 + -(char) -835, (int) _sk);
        String _url = decryptString(1842975270 + (char) -4474, -1843106340 - -(char) -26285, (int) _sk);
        MathUtil.saveString(_tag, _url, (long) _k1);
        try {
            // Starts the count at zero. Every request below adds one, so saveState waits until
            // each reply has arrived.
            pendingSaves = 0;
            byte[] _data = null;
            String _rec = decryptString(1842975270 + (char) -4466, -1843106340 - -(char) -8760, (int) _sk);
            // The version record holds five ints. When it is absent, the static counters keep
            // their current values and are compared as they are.
            if ((_data = MathUtil.loadBytes(_rec, (long) _k4)) != null) {
                ByteArrayInputStream _bais = new ByteArrayInputStream(_data);
                DataInputStream _dis = new DataInputStream(_bais);
                stateVersion = _dis.readInt();
                lastZoom = _dis.readInt();
                lastX = _dis.readInt();
                lastY = _dis.readInt();
                lastFlags = _dis.readInt();
            }
            // loadLayers returns false only when no layer record exists. The caller's list is then
            // adopted and every layer is requested by its originX.
            if (!loadLayers((long) _k18)) {
                layers = _layers;
                int _size = _layers.size();
                // without the flag the first element is taken before the bounds check
                if (_error == null || _size > 0) {
                    int _i = 0;
                    do {
                        FrameData _ld = (FrameData) _layers.elementAt(_i);
                        PacketWriter _conn = PacketWriter.getInstance((long) _k14);
                        _conn.sendShort(_ld.originX, (long) _k10);
                        pendingSaves++;
                        _i++;
                    } while (_i < _size);
                }
            } else {
                // Merge path against the stored layers. A caller layer not found by originX is
                // appended and requested. A found one is requested again when its originY differs:
                // stored layer 3 with originY 5 against caller's layer 3 with originY 6 sends one
                // request and raises pendingSaves by one.
                int _size = _layers.size();
                if (_error == null || _size > 0) {
                    int _i = 0;
                    do {
                        FrameData _ld = (FrameData) _layers.elementAt(_i);
                        FrameData _cached = findLayer(_ld.originX, (long) _k15);
                        if (_cached == null) {
                            layers.addElement(_ld);
                            PacketWriter _conn = PacketWriter.getInstance((long) _k14);
                            _conn.sendShort(_ld.originX, (long) _k10);
                            pendingSaves++;
                        }
                        if (_cached != null || _error == null) {
                            if (_ld.originY != _cached.originY) {
                                PacketWriter _conn = PacketWriter.getInstance((long) _k14);
                                _conn.sendShort(_ld.originX, (long) _k10);
                                pendingSaves++;
                            }
                        }
                        _i++;
                    } while (_i < _size);
                }
            }
            // Tile record. A missing record adopts the caller's version and requests a reset. A
            // present one is parsed, and a reset is requested only when the stored version
            // differs.
            _data = MathUtil.loadBytes(decryptString(1842975270 + (char) -4462, 1843106340 - (char) -1213, (int) _sk), (long) _k4);
            if (_error == null) {
                // without the flag the record is handled like a layer, which fails
                findLayer(((FrameData) (Object) _data).originX, (long) _k15);
            }
            // Stored record name. When absent, it is rebuilt from sessionKey below.
            recordName = MathUtil.loadString(decryptString(1842975270 + (char) -4473, -1842975270 + -(char) -2179, (int) _sk), (long) _k3);
            if (_data == null) {
                lastX = _lastX;
                PacketWriter _conn = PacketWriter.getInstance((long) _k14);
                _conn.sendReset((long) _k8);
                pendingSaves++;
            } else {
                tiles = parseTiles(_data, (long) _k19);
                if (lastX != _lastX) {
                    lastX = _lastX;
                    PacketWriter _conn = PacketWriter.getInstance((long) _k14);
                    _conn.sendReset((long) _k8);
                    pendingSaves++;
                }
            }
            _data = MathUtil.loadBytes(decryptString(1842975270 + (char) -4461, -1843106340 - -(char) -3911, (int) _sk), (long) _k4);
            // sessionKey was set by the loadLayers call above, so it exists here. Example: for key
            // "4123456789" the digits at indices 1, 3, 5 and 7 sum to 16. The name becomes "2"
            // (the length of "16") + "41234" + "16" + "56789".
            if (recordName == null) {
                // built from the digits at odd positions of the session key
                char[] _rn = sessionKey.toCharArray();
                int _sum = 0;
                for (int _ri = 1; _ri < _rn.length - 1; _ri += 2) {
                    _sum += Integer.parseInt(String.valueOf(_rn[_ri]));
                }
                String _sumStr = String.valueOf(_sum);
                recordName = _sumStr.length() + sessionKey.substring(0, 5) + _sum + sessionKey.substring(5, sessionKey.length());
            }
            // Object record. Each object is parsed and indexed by id. When the version differs, a
            // new set is requested and parent links are left for saveObjectData to resolve.
            // Otherwise the links are resolved now.
            if (_data == null) {
                stateVersion = _stateVersion;
                PacketWriter _conn = PacketWriter.getInstance((long) _k14);
                _conn.sendExit((long) _k9);
                pendingSaves++;
            } else {
                objects = indexObjects(parseObjects(_data, false, (long) _k7), (long) _k12);
                if (stateVersion != _stateVersion) {
                    stateVersion = _stateVersion;
                    PacketWriter _conn = PacketWriter.getInstance((long) _k14);
                    _conn.sendExit((long) _k9);
                    pendingSaves++;
                } else {
                    resolveLinks((long) _k16);
                }
            }
            _data = MathUtil.loadBytes(decryptString(1842975270 + (char) -4472, 1843106340 - (char) -2574, (int) _sk), (long) _k4);
            // Item record, following the same missing, parse and version-check pattern as the
            // tiles.
            if (_data == null) {
                lastY = _lastY;
                PacketWriter _conn = PacketWriter.getInstance((long) _k14);
                _conn.sendStats((long) _k13);
                pendingSaves++;
            } else {
                parseItems(_data, (long) _k6);
                if (lastY != _lastY) {
                    lastY = _lastY;
                    PacketWriter _conn = PacketWriter.getInstance((long) _k14);
                    _conn.sendStats((long) _k13);
                    pendingSaves++;
                }
            }
            _data = MathUtil.loadBytes(decryptString(1842975270 + (char) -4460, -1843106340 - -(char) -4193, (int) _sk), (long) _k4);
            // Character record, following the same pattern. The parsed list replaces characters.
            if (_data == null) {
                lastZoom = _lastZoom;
                PacketWriter _conn = PacketWriter.getInstance((long) _k14);
                _conn.sendLevel((long) _k11);
                pendingSaves++;
            } else {
                characters = parseCharacters(_data, (long) _k20);
                if (lastZoom != _lastZoom) {
                    lastZoom = _lastZoom;
                    PacketWriter _conn = PacketWriter.getInstance((long) _k14);
                    _conn.sendLevel((long) _k11);
                    pendingSaves++;
                }
            }
            _data = MathUtil.loadBytes(decryptString(1842975270 + (char) -4464, 1843106340 - (char) -2615, (int) _sk), (long) _k4);
            // Trigger record, following the same pattern.
            if (_data == null) {
                lastFlags = _lastFlags;
                PacketWriter _conn = PacketWriter.getInstance((long) _k14);
                _conn.sendOpen((long) _k17);
                pendingSaves++;
            } else {
                parseTriggers(_data, (long) _k2);
                if (lastFlags != _lastFlags) {
                    lastFlags = _lastFlags;
                    PacketWriter _conn = PacketWriter.getInstance((long) _k14);
                    _conn.sendOpen((long) _k17);
                    pendingSaves++;
                }
            }
            // Acts only when no request was sent above. Otherwise it returns at once and the last
            // reply performs it.
            saveState((long) _k5);
        } catch (Exception _e) {
            _e.printStackTrace();
        }
    }

    /**
     * Handles the reply for one layer. The layer with the same originX takes the new pixels,
     * originY and frameIndex. An unknown originX changes nothing, but the count still drops and
     * saveState is tried.
     */
    public static void updateLayer(FrameData _newLayer, long _seed) {
        long _sk = (key ^ _seed ^ 0x573bba83224L);
        pendingSaves--;
        int _size = layers.size();
        for (int _i = 0; _i < _size; _i++) {
            FrameData _ld = (FrameData) layers.elementAt(_i);
            if (_ld.originX == _newLayer.originX) {
                _ld.pixelData = _newLayer.pixelData;
                _ld.originY = _newLayer.originY;
                _ld.frameIndex = _newLayer.frameIndex;
                break;
            }
        }
        saveState((long) _sk);
    }

    /**
     * Writes the layer list as a short count, then for each layer: short originX, short
     * frameIndex, int pixel length, the pixel bytes, short originY. loadLayers reads the same
     * order. It then stores recordName under its tag. Errors are swallowed, so a failed write
     * leaves the previous record.
     */
    private static void saveLayers(long _seed) {
        long _sk = (key ^ _seed);
        long _k1 = (_sk ^ 0x594867e44284L);
        long _k2 = (_sk ^ 0x6ad4d06c3831L);
        ByteArrayOutputStream _bos = new ByteArrayOutputStream();
        DataOutputStream _dos = new DataOutputStream(_bos);
        try {
            // A short count limits the record to 32767 layers. loadLayers reads it back with
            // readShort.
            _dos.writeShort(layers.size());
            for (int _i = 0; _i < layers.size(); _i++) {
                FrameData _ld = (FrameData) layers.elementAt(_i);
                _dos.writeShort(_ld.originX);
                _dos.writeShort(_ld.frameIndex);
                _dos.writeInt(_ld.pixelData.length);
                _dos.write(_ld.pixelData);
                _dos.writeShort(_ld.originY);
            }
            String _rec = decryptString(1263645870 - (char) -10506, 1263645870 - (char) -3752, (int) _sk);
            byte[] _bytes = _bos.toByteArray();
            MathUtil.saveBytes(_rec, _bytes, (long) _k2);
            _dos.close();
            String _tag = decryptString(1263645870 - (char) -10512, -1263514800 + -(char) -661, (int) _sk);
            MathUtil.saveString(_tag, recordName, (long) _k1);
        } catch (Exception _ex) {
        }
    }

    /**
     * Reads the layer record written by saveLayers into a fresh layers list. It returns false only
     * when no record exists. After a read error it deletes the record and still returns true, so
     * restoreState takes the merge path with whatever layers holds at that point.
     */
    private static boolean loadLayers(long _seed) {
        long _sk = (key ^ _seed);
        long _k1 = (_sk ^ 0x52a23ec22d3cL);
        long _k2 = (_sk ^ 0x3245f3c60beeL);
        String _rec = decryptString(1362472650 + (char) -21876, 1362472650 + (char) -12982, (int) _sk);
        DataInputStream _dis = openRecord(_rec, (long) _k1);
        // Time in whole seconds. The divisor and offset come from the constant table as 1000 and
        // 0.
        long _now = (long) ((int) ((System.currentTimeMillis() / getLongConstant(30603, 0x41b32fdcb1beb05aL ^ _sk)) - getLongConstant(21684, 0x107f9b9c36f71364L ^ _sk)));
        String _ms = String.valueOf(_now);
        int _mc = _ms.length();
        String _ts = String.valueOf(System.currentTimeMillis());
        // Built before the record check so the key exists even on first run. Example: 5000123 ms
        // gives "5000" seconds, a digit count of 4, and the key "4" + "5000123" + "5000" =
        // "450001235000".
        sessionKey = _mc + _ts + _ms;
        if (_dis == null) {
            return false;
        }
        try {
            // A negative or zero count reads nothing and leaves an empty list.
            int _count = _dis.readShort();
            layers = new Vector();
            for (int _i = 0; _i < _count; _i++) {
                FrameData _ld = new FrameData();
                _ld.originX = _dis.readShort();
                _ld.frameIndex = _dis.readShort();
                int _ps = _dis.readInt();
                // Rejects a pixel length that is negative or larger than the bytes left. The
                // exception then reaches the delete-and-continue handler below.
                if (_ps < 0 || _ps > _dis.available()) {
                    throw new IOException();
                }
                _ld.pixelData = new byte[_ps];
                _dis.read(_ld.pixelData);
                _ld.originY = _dis.readShort();
                layers.addElement(_ld);
            }
            _dis.close();
            return true;
        } catch (Exception _ex) {
            String _t = decryptString(1362472650 + (char) -21867, 1362472650 + (char) -26393, (int) _sk);
            deleteRecordStore(_t, (long) _k2);
            return true;
        }
    }

    /**
     * Builds an array indexed by object id. It is sized to the largest id plus one, and negative
     * ids are dropped. Example: ids 0, 4 and 2 give length 5 with slots 1 and 3 null. With
     * duplicate ids the later entry wins. An empty list gives a single null slot.
     */
    private static Entry2[] indexObjects(Vector _list, long _seed) {
        long _sk = (key ^ _seed);
        short _maxId = 0;
        for (int _i = 0; _i < _list.size(); _i++) {
            Entry2 _en = (Entry2) _list.elementAt(_i);
            if (_en.id > _maxId) {
                _maxId = _en.id;
            }
        }
        Entry2[] _idx = new Entry2[_maxId + 1];
        for (int _i = 0; _i < _list.size(); _i++) {
            Entry2 _en = (Entry2) _list.elementAt(_i);
            if (_en.id >= 0) {
                _idx[_en.id] = _en;
            }
        }
        return _idx;
    }

    /**
     * Parses object records. When _hasHeader is false, a short count comes first. When true,
     * exactly one record is read with no count. Each record starts with short id, int x, short y
     * and short parent, and the parent value decides the subtype and its remaining fields. On a
     * read error the objects parsed so far are returned.
     */
    public static Vector parseObjects(byte[] _data, boolean _hasHeader, long _seed) {
        long _sk = (key ^ _seed);
        ByteArrayInputStream _bai = new ByteArrayInputStream(_data);
        DataInputStream _dai = new DataInputStream(_bai);
        Vector _objects = new Vector();
        short _count = 1;
        try {
            if (!_hasHeader) {
                _count = _dai.readShort();
            }
            for (int _i = 0; _i < _count; _i++) {
                short _id = _dai.readShort();
                int _x = _dai.readInt();
                short _y = _dai.readShort();
                short _parent = _dai.readShort();
                // Parent -2 per the constant table: a plain object carrying name, type and flags.
                if (_parent == getIntConstant(19366, 0x310ecc76a9179945L ^ _sk)) {
                    DefaultSession _en = new DefaultSession();
                    _en.id = _id;
                    _en.values[0] = _x;
                    _en.values[1] = _y;
                    _en.parent = _parent;
                    _en.name = _dai.readUTF();
                    _en.type = _dai.readByte();
                    _en.flags = _dai.readShort();
                    _objects.addElement(_en);
                } else if (_parent == (short) -1) {
                    SpriteFrame2 _sf = new SpriteFrame2();
                    _sf.id = _id;
                    _sf.values[0] = _x;
                    _sf.values[1] = _y;
                    _sf.parent = _parent;
                    _sf.name = _dai.readUTF();
                    _sf.type = _dai.readByte();
                    _sf.variant = _dai.readByte();
                    _sf.layer = _dai.readByte();
                    _sf.priority = _dai.readByte();
                    _sf.flags = _dai.readShort();
                    // Arrays are sized from the constant table, and the loop below fills every
                    // slot, so the record must hold that many triples.
                    _sf.imageIndices = new short[getIntConstant(11964, 0x7c210057b3fd7c58L ^ _sk)];
                    _sf.xOffsets = new byte[getIntConstant(4492, 0x1279513211e0436cL ^ _sk)];
                    _sf.yOffsets = new byte[getIntConstant(4492, 0x1279513211e0436cL ^ _sk)];
                    for (int _j = 0; _j < getIntConstant(4492, 0x1279513211e0436cL ^ _sk); _j++) {
                        _sf.imageIndices[_j] = _dai.readShort();
                        _sf.xOffsets[_j] = _dai.readByte();
                        _sf.yOffsets[_j] = _dai.readByte();
                    }
                    // The first image index doubles as the frame set's tile index, which
                    // resolveLinks copies to derived objects.
                    _sf.tileIndex = _sf.imageIndices[0];
                    _objects.addElement(_sf);
                } else {
                    SpriteActor _er = new SpriteActor();
                    _er.id = _id;
                    _er.values[0] = _x;
                    _er.values[1] = _y;
                    _er.parent = _parent;
                    _er.spriteId = _dai.readShort();
                    _objects.addElement(_er);
                }
            }
            return _objects;
        } catch (Exception _ex) {
            PrintStream _out = System.out;
            _ex.getMessage();
            return _objects;
        }
    }

    /**
     * Handles the object-set reply. It rebuilds objects from the bytes and stores the raw bytes
     * under the objects record. Links are resolved only after the new array is in place, and then
     * saveState is tried.
     */
    public static void saveObjectData(byte[] _data, long _seed) {
        long _sk = (key ^ _seed);
        long _k1 = (_sk ^ 0x70bf8501b28eL);
        long _k2 = (_sk ^ 0x92905d4fdd8L);
        long _k3 = (_sk ^ 0x6c030cac7c67L);
        long _k4 = (_sk ^ 0x7ba3e79994a0L);
        long _k5 = (_sk ^ 0x6bf7f7c5b148L);
        pendingSaves--;
        objects = indexObjects(parseObjects(_data, false, (long) _k1), (long) _k2);
        String _rec = decryptString(2091221850 - 4663, -2091221850 - -2573, (int) _sk);
        MathUtil.saveBytes(_rec, _data, (long) _k4);
        resolveLinks((long) _k3);
        saveState((long) _k5);
    }

    /**
     * Copies name, type, variant, flags and tileIndex from the parent slot into each object whose
     * parent is a valid, non-null index. A single pass runs in index order, so a child whose
     * parent has a lower index copies values that parent has already taken from its own parent.
     * Example: object 7 with parent 3 takes object 3's name.
     */
    private static void resolveLinks(long _seed) {
        long _sk = (key ^ _seed);
        for (int _i = 0; _i < objects.length; _i++) {
            if (objects[_i] != null && objects[_i].parent >= 0 && objects[_i].parent < objects.length
                    && objects[objects[_i].parent] != null) {
                Entry2 _parent = objects[objects[_i].parent];
                objects[_i].name = _parent.name;
                objects[_i].type = _parent.type;
                objects[_i].variant = _parent.variant;
                objects[_i].flags = _parent.flags;
                objects[_i].tileIndex = _parent.tileIndex;
            }
        }
    }

    /**
     * Parses items as a short count, then for each item: short id, label, a second string that is
     * read and skipped, int value, byte flag, short size. The list is replaced only after the
     * count is read. A later read error keeps the items read so far.
     */
    private static void parseItems(byte[] _data, long _seed) {
        long _sk = (key ^ _seed);
        ByteArrayInputStream _bai = new ByteArrayInputStream(_data);
        try {
            DataInputStream _dai = new DataInputStream(_bai);
            short _count = _dai.readShort();
            items = new Vector();
            for (int _i = 0; _i < _count; _i++) {
                Entry _ce = new Entry();
                _ce.id = _dai.readShort();
                _ce.label = _dai.readUTF();
                _dai.readUTF();
                _ce.values[0] = _dai.readInt();
                _ce.flag = _dai.readByte();
                _ce.size = _dai.readShort();
                items.addElement(_ce);
            }
        } catch (Exception _ex) {
            PrintStream _out = System.out;
            _ex.getMessage();
        }
    }

    /**
     * Handles the item-set reply. It reparses the bytes into items, stores them under the items
     * record and tries saveState.
     */
    public static void saveItems(byte[] _data, long _seed) {
        long _sk = (key ^ _seed);
        long _k1 = (_sk ^ 0x1a0b2604143bL);
        long _k2 = (_sk ^ 0xa5f365831d3L);
        long _k3 = (_sk ^ 0x2862da21e304L);
        pendingSaves--;
        parseItems(_data, (long) _k3);
        String _rec = decryptString(-1120386360 - -(char) -20750, 1120386360 - 23046, (int) _sk);
        MathUtil.saveBytes(_rec, _data, (long) _k1);
        saveState((long) _k2);
    }

    /**
     * Parses tiles as a short count, then for each tile: short srcX (its index), short frameId
     * (the layer it belongs to), unsigned byte region x and y, signed byte width and height. It
     * indexes them by srcX like indexObjects. Any IOException returns null instead of a partial
     * array.
     */
    private static RegionSprite[] parseTiles(byte[] _data, long _seed) {
        ByteArrayInputStream _tbai = new ByteArrayInputStream(_data);
        try {
            DataInputStream _tdai = new DataInputStream(_tbai);
            short _count = _tdai.readShort();
            Vector _frames = new Vector();
            short _maxId = 0;
            for (int _i = 0; _i < _count; _i++) {
                RegionSprite _sf = new RegionSprite();
                _sf.srcX = _tdai.readShort();
                if (_sf.srcX > _maxId) {
                    _maxId = _sf.srcX;
                }
                _sf.frameId = _tdai.readShort();
                _sf.regionX = (short) _tdai.readUnsignedByte();
                _sf.regionY = (short) _tdai.readUnsignedByte();
                _sf.regionWidth = _tdai.readByte();
                _sf.regionHeight = _tdai.readByte();
                _frames.addElement(_sf);
            }
            RegionSprite[] _maxFrame = new RegionSprite[_maxId + 1];
            for (int _i = 0; _i < _frames.size(); _i++) {
                RegionSprite _sf = (RegionSprite) _frames.elementAt(_i);
                if (_sf.srcX >= 0) {
                    _maxFrame[_sf.srcX] = _sf;
                }
            }
            return _maxFrame;
        } catch (IOException _ex) {
            PrintStream _out = System.out;
            _ex.getMessage();
            return null;
        }
    }

    /**
     * Writes three key/value string pairs through MathUtil.saveString with the same derived seed.
     * Each value joins two parts taken from other classes' static fields.
     */
    public static void saveConfig(long _seed) {
        long _sk = (key ^ _seed ^ 0x482019cf6745L);
        MathUtil.saveString(Renderer2.title, String.valueOf(GameMidlet.appVersion) + Scheduler.version, (long) _sk);
        MathUtil.saveString(GameMidlet.settingKey, String.valueOf(MathUtil.prefix) + SessionManager.tag, (long) _sk);
        MathUtil.saveString(MathUtil.prefix, String.valueOf(GameMidlet.settingPrefix) + MapScreen.levelName, (long) _sk);
    }

    /**
     * Handles the tile-set reply: reparses into tiles, stores the bytes under the tiles record and
     * tries saveState.
     */
    public static void saveTiles(byte[] _data, long _seed) {
        long _sk = (key ^ _seed);
        long _k1 = (_sk ^ 0x37edc486b9a6L);
        long _k2 = (_sk ^ 0x2ab026d4de8cL);
        long _k3 = (_sk ^ 0x27b9d4da9c4eL);
        pendingSaves--;
        tiles = parseTiles(_data, (long) _k2);
        String _rec = decryptString(1606000710 + (char) -17443, -1606000710 + -(char) -26186, (int) _sk);
        MathUtil.saveBytes(_rec, _data, (long) _k1);
        saveState((long) _k3);
    }

    /**
     * Parses characters as a short count, then for each: short id (the left field), label, a
     * skipped string, short top and right, byte originX and originY, short value, short bottom,
     * byte kind, and a byte-counted list of byte (x, y) points. On an IOException the partial list
     * is dropped and an empty Vector returned.
     */
    private static Vector parseCharacters(byte[] _data, long _seed) {
        long _sk = (key ^ _seed);
        ByteArrayInputStream _cai = new ByteArrayInputStream(_data);
        try {
            DataInputStream _cdai = new DataInputStream(_cai);
            short _count = _cdai.readShort();
            Vector _frames = new Vector();
            for (byte _i = 0; _i < _count; _i = (byte) (_i + 1)) {
                FrameData2 _cf = new FrameData2();
                _cf.left = _cdai.readShort();
                _cf.label = _cdai.readUTF();
                _cdai.readUTF();
                _cf.top = _cdai.readShort();
                _cf.right = _cdai.readShort();
                _cf.originX = _cdai.readByte();
                _cf.originY = _cdai.readByte();
                _cf.value = _cdai.readShort();
                // 32767 marks no value and becomes -1. A non-negative value is scaled by 1000: 5
                // becomes 5000, while -1 stays -1.
                if (_cf.value == getIntConstant(1579, 0x1ca508607a23f976L ^ _sk)) {
                    _cf.value = -1;
                }
                if (_cf.value >= 0) {
                    _cf.value *= getIntConstant(6491, 0xfc5f722ffa96604L ^ _sk);
                }
                _cf.bottom = _cdai.readShort();
                _cf.kind = _cdai.readByte();
                _cf.items = new Vector();
                byte _pc = _cdai.readByte();
                for (byte _j = 0; _j < _pc; _j = (byte) (_j + 1)) {
                    Point _cp = new Point();
                    _cp.x = _cdai.readByte();
                    _cp.y = _cdai.readByte();
                    _cf.items.addElement(_cp);
                }
                _frames.addElement(_cf);
            }
            return _frames;
        } catch (IOException _ex) {
            return new Vector();
        }
    }

    /**
     * Handles the character-set reply. The old vector is emptied in place first, so any code still
     * holding it sees it empty. The freshly parsed list then replaces it, the bytes are stored and
     * saveState is tried.
     */
    public static void saveCharacters(byte[] _data, long _seed) {
        long _sk = (key ^ _seed);
        long _k1 = (_sk ^ 0x55cb967da0L);
        long _k2 = (_sk ^ 0x1001dbca5848L);
        long _k3 = (_sk ^ 0x552239c4f634L);
        pendingSaves--;
        characters.removeAllElements();
        characters = parseCharacters(_data, (long) _k3);
        String _rec = decryptString(1353297750 + (char) -5928, 1353428820 - (char) -14341, (int) _sk);
        MathUtil.saveBytes(_rec, _data, (long) _k1);
        saveState((long) _k2);
    }

    /**
     * Parses triggers as a short count, then for each: short posY, short frameIndex, byte column,
     * byte row, byte flags. triggers is replaced before the count is read, so a read error leaves
     * a new list holding what was read.
     */
    private static void parseTriggers(byte[] _data, long _seed) {
        long _sk = (key ^ _seed);
        try {
            ByteArrayInputStream _tbai = new ByteArrayInputStream(_data);
            DataInputStream _tdai = new DataInputStream(_tbai);
            triggers = new Vector();
            short _count = _tdai.readShort();
            PrintStream _out = System.out;
            String _prefix = decryptString(-1696045800 - -(char) -11435, -1696045800 - -(char) -15923, (int) _sk);
            String _cs = String.valueOf(_count);
            _prefix.concat(_cs);
            for (byte _i = 0; _i < _count; _i = (byte) (_i + 1)) {
                TileSprite _lf = new TileSprite();
                _lf.posY = _tdai.readShort();
                _lf.frameIndex = _tdai.readShort();
                _lf.tileCol = _tdai.readByte();
                _lf.tileRow = _tdai.readByte();
                _lf.flags = _tdai.readByte();
                triggers.addElement(_lf);
            }
        } catch (IOException _ex) {
            _ex.printStackTrace();
        }
    }

    /**
     * Handles the trigger-set reply. The old list is emptied before parsing, the bytes are stored
     * and saveState is tried.
     */
    public static void saveTriggers(byte[] _data, long _seed) {
        long _sk = (key ^ _seed);
        long _k1 = (_sk ^ 0x9041c1b4d7dL);
        long _k2 = (_sk ^ 0x2de9f41db47dL);
        long _k3 = (_sk ^ 0x3dbde4419195L);
        pendingSaves--;
        triggers.removeAllElements();
        parseTriggers(_data, (long) _k1);
        String _rec = decryptString(1864470750 - 16100, 1864470750 - 12172, (int) _sk);
        MathUtil.saveBytes(_rec, _data, (long) _k2);
        saveState((long) _k3);
    }

    /**
     * Finishes a restore once every awaited reply has arrived. It writes the five versions, saves
     * the layer record, builds an image for each layer, indexes them in layerById and pre-renders
     * them into layerImages. It then drops the layer list, flushes the main canvas and closes the
     * session. Nothing happens while pendingSaves is non-zero.
     */
    private static void saveState(long _seed) {
        long _sk = (key ^ _seed);
        long _k1 = (_sk ^ 0x733553382e65L);
        long _k2 = (_sk ^ 0x7a80c0301dd9L);
        long _k3 = (_sk ^ 0x2f336142117L);
        long _k4 = (_sk ^ 0x45d627154b46L);
        long _k5 = (_sk ^ 0x64cbe9839468L);
        long _k6 = (_sk ^ 0x4999f98f011cL);
        long _k7 = (_sk ^ 0x42fd5c1e48fbL);
        long _k8 = (_sk ^ 0x587006d378deL);
        if (pendingSaves != 0) {
            return;
        }
        ByteArrayOutputStream _ibos = new ByteArrayOutputStream();
        DataOutputStream _idos = new DataOutputStream(_ibos);
        try {
            _idos.writeInt(stateVersion);
            _idos.writeInt(lastZoom);
            _idos.writeInt(lastX);
            _idos.writeInt(lastY);
            _idos.writeInt(lastFlags);
            String _rec = decryptString(1655938380 + 18244, -1655938380 - 937, (int) _sk);
            byte[] _bytes = _ibos.toByteArray();
            MathUtil.saveBytes(_rec, _bytes, (long) _k6);
            _idos.close();
        } catch (Exception _ex0) {
        }
        // The layer record is saved before the pixel buffers are merged and cleared below, so it
        // holds each layer's own bytes.
        saveLayers((long) _k2);
        int _size = layers.size();
        for (int _i = 0; _i < _size; _i++) {
            FrameData _ld = (FrameData) layers.elementAt(_i);
            // frameIndex -1 means the layer stands alone. Any other value names the originX of its
            // source layer.
            if (_ld.frameIndex != -1) {
                // overlay this layer's pixels onto the data of the layer it derives from
                FrameData _source = findLayer(_ld.frameIndex, (long) _k5);
                byte[] _buffer = _source.pixelData;
                // Overwrites the start of the source's buffer in place and shares it. Example:
                // with a 100-byte source and 40-byte overlay, bytes 0..39 change and the layer
                // ends with 100 bytes. A later layer or the source itself sees the changed buffer.
                // pixelData is cleared only in the next loop, so every source buffer is still
                // present here.
                System.arraycopy(_ld.pixelData, 0, _buffer, 0, _ld.pixelData.length);
                _ld.pixelData = _buffer;
            }
            _ld.image = MathUtil.createImage(_ld.pixelData, (long) _k7);
        }
        // The pre-render table is created only while one of the two game flags is set. Without it,
        // renderLayer is skipped below.
        if (Game2.initialized || Game2.running) {
            layerImages = new Hashtable();
        }
        for (int _k = 0; _k < layers.size(); _k++) {
            FrameData _ld = (FrameData) layers.elementAt(_k);
            // Pixel bytes are released once the image exists. From here on the layer is found
            // through layerById, which renderLayer needs.
            _ld.pixelData = null;
            layerById.put(String.valueOf(_ld.originX), _ld);
        }
        // Runs after every layer is in layerById because renderLayer looks layers up there.
        for (int _i = 0; _i < layers.size(); _i++) {
            FrameData _ld = (FrameData) layers.elementAt(_i);
            if (layerImages != null) {
                renderLayer(_ld, (long) _k8);
            }
        }
        // The working list is dropped. Later findLayer or updateLayer calls depend on restoreState
        // or loadLayers setting a new one.
        layers.removeAllElements();
        layers = null;
        GameMidlet.mainCanvas.flush((long) _k1);
        SessionManager _session = SessionManager.getInstance((long) _k3);
        _session.closeSession((long) _k4);
    }

    /**
     * Builds a flat copy of one layer. The image starts filled with the key colour. Tile regions
     * that belong to this layer are drawn at their region coordinates. Regions of frame-set tiles
     * used by objects whose spriteId is this layer are drawn the same way. The result passes
     * through filterImage with the key colour and is stored in layerImages.
     */
    private static void renderLayer(FrameData _ld, long _seed) {
        long _sk = (key ^ _seed);
        long _k1 = (_sk ^ 0x6cf198897f7bL);
        long _k2 = (_sk ^ 0x451b6c5eea27L);
        long _k3 = (_sk ^ 0x180cc1e96bccL);
        Image _id;
        int _iw = (_id = Image.createImage(_ld.image.getWidth(), _ld.image.getHeight())).getWidth();
        int _ih = _id.getHeight();
        Graphics _ig = _id.getGraphics();
        _ig.setColor(getIntConstant(10677, 0x6047bb255eea4b6L ^ _sk));
        _ig.fillRect(0, 0, _iw, _ih);
        for (int _i = 0; _i < tiles.length; _i++) {
            if (tiles[_i] != null && _ld.originX == tiles[_i].frameId) {
                int _sx = tiles[_i].regionX;
                int _sy = tiles[_i].regionY;
                int _sw = tiles[_i].regionWidth;
                int _sh = tiles[_i].regionHeight;
                // The source rectangle is scaled by unitScale while the target point is not.
                // Example: with scale 2, region (3, 4, 5, 6) reads (6, 8, 10, 12) from the layer
                // image and places it at (3, 4).
                _ig.drawRegion(_ld.image, (_sx * GameScene2.unitScale), (_sy * GameScene2.unitScale), (_sw * GameScene2.unitScale), (_sh * GameScene2.unitScale), MovingSprite.defaultMode, _sx, _sy, 0);
            }
        }
        for (int _i = 0; _i < objects.length; _i++) {
            // Only derived objects qualify. parseObjects makes SpriteActor for every parent value
            // other than -1 and -2, so a parent of 0 or more means a SpriteActor, which makes the
            // cast below hold.
            if (objects[_i] == null || objects[_i].parent < 0) {
                continue;
            }
            // Ids from the on-demand limit upward are skipped because they are not in the local
            // tables.
            if (objects[_i].id >= getIntConstant(22262, 0x20e6fe368fa65bf2L ^ _sk)) {
                continue;
            }
            SpriteFrame2 _parent = (SpriteFrame2) getObject(objects[_i].parent, (long) _k2);
            for (int _j = 0; _j < _parent.imageIndices.length; _j++) {
                short _ti = _parent.imageIndices[_j];
                // Skips image indices outside the tile array or pointing at empty tile slots.
                if (_ti < 0 || _ti >= tiles.length || tiles[_ti] == null) {
                    continue;
                }
                RegionSprite _tile = tiles[_ti];
                if (((SpriteActor) objects[_i]).spriteId == _ld.originX) {
                    int _sx = _tile.regionX;
                    int _sy = _tile.regionY;
                    int _sw = _tile.regionWidth;
                    int _sh = _tile.regionHeight;
                    FrameData _cld = getLayer(_ld.originX, (long) _k1);
                    _ig.drawRegion(_cld.image, (_sx * GameScene2.unitScale), (_sy * GameScene2.unitScale), (_sw * GameScene2.unitScale), (_sh * GameScene2.unitScale), MovingSprite.defaultMode, _tile.regionX, _tile.regionY, 0);
                }
            }
        }
        // Uses the same key colour the background was filled with, per the constant table.
        _id = MathUtil.filterImage(_id, getIntConstant(16266, 0x145817331419b28cL ^ _sk), (long) _k3);
        FrameData _fd = new FrameData();
        _fd.frameIndex = _ld.frameIndex;
        _fd.originX = _ld.originX;
        _fd.image = _id;
        _fd.originY = _ld.originY;
        layerImages.put(String.valueOf(_fd.originX), _fd);
    }

    /**
     * Draws part of a layer image scaled by unitScale, with the source rectangle at (x, y, w, h)
     * times the scale and the target at (tx, ty). Example: scale 3 and (2, 1, 4, 4) read (6, 3,
     * 12, 12). A non-zero transform draws from the pre-rendered copy with transform 0 while a game
     * flag is set. Otherwise the layerById image is drawn with the given transform.
     */
    public static void drawTile(Graphics _g, int _layerId, int _x, int _y, int _w, int _h, int _tx, int _ty, int _transform, long _seed) {
        long _sk = (key ^ _seed ^ 0x55559cca372dL);
        if (_transform != 0 && (Game2.initialized || Game2.running)) {
            // transformed draws use the pre-rendered layer image
            FrameData _frameData = (FrameData) layerImages.get(String.valueOf(_layerId));
            int _drawX = (_x * GameScene2.unitScale);
            int _drawY = (_y * GameScene2.unitScale);
            int _drawW = (_w * GameScene2.unitScale);
            int _drawH = (_h * GameScene2.unitScale);
            _g.drawRegion(_frameData.image, _drawX, _drawY, _drawW, _drawH, 0, _tx, _ty, 0);
            return;
        }
        FrameData _frameData = getLayer(_layerId, (long) _sk);
        int _drawX = (_x * GameScene2.unitScale);
        int _drawY = (_y * GameScene2.unitScale);
        int _drawW = (_w * GameScene2.unitScale);
        int _drawH = (_h * GameScene2.unitScale);
        _g.drawRegion(_frameData.image, _drawX, _drawY, _drawW, _drawH, _transform, _tx, _ty, 0);
    }

    /**
     * Opens a stored record as a DataInputStream over its bytes. It returns null when
     * MathUtil.loadBytes finds none, so callers must check before reading.
     */
    public static DataInputStream openRecord(String _name, long _seed) {
        long _sk = (key ^ _seed ^ 0x20358ae6271eL);
        byte[] _data;
        if ((_data = MathUtil.loadBytes(_name, (long) _sk)) == null) {
            return null;
        }
        ByteArrayInputStream _bais = new ByteArrayInputStream(_data);
        DataInputStream _dis = new DataInputStream(_bais);
        return _dis;
    }

    /**
     * Writes the session record as one byte flag followed by one UTF name. loadSession reads the
     * same order. Errors are printed and nothing is stored.
     */
    public static void saveSession(long _seed) {
        long _sk = (key ^ _seed);
        long _k1 = (_sk ^ 0x2ed755d11caaL);
        ByteArrayOutputStream _dbos = new ByteArrayOutputStream();
        DataOutputStream _ddos = new DataOutputStream(_dbos);
        try {
            _ddos.writeByte(GameMidlet.sessionFlag);
            _ddos.writeUTF(GameMidlet.sessionName);
            String _rec = decryptString(-823250670 - 14299, 823250670 + 13024, (int) _sk);
            byte[] _bytes = _dbos.toByteArray();
            MathUtil.saveBytes(_rec, _bytes, (long) _k1);
            _ddos.close();
        } catch (Exception _dex) {
            _dex.printStackTrace();
        }
    }

    /**
     * Restores the session flag and name when the record exists. A read error after the first byte
     * leaves the flag updated and the name unchanged.
     */
    public static void loadSession(long _seed) {
        long _sk = (key ^ _seed);
        String _rec = decryptString(-788648190 - -1415, 788648190 - 1166, (int) _sk);
        DataInputStream _dais;
        if ((_dais = openRecord(_rec, _sk ^ 0x62f0bf0a40feL)) != null) {
            try {
                GameMidlet.sessionFlag = _dais.readByte();
                GameMidlet.sessionName = _dais.readUTF();
                _dais.close();
            } catch (Exception _dex) {
                _dex.printStackTrace();
            }
        }
    }

    /**
     * Writes the server list for the current index (Config values[4]): the index byte, the group
     * count, and for each group its entry count and group name. Each entry then adds its name,
     * host and int port. Entry names sit at offset j+1 because slot 0 holds the group name.
     * loadDialogs reads the same layout.
     */
    public static void saveDialogs(long _seed) {
        long _sk = (key ^ _seed);
        long _k1 = (_sk ^ 0x278c0228cabcL);
        long _k2 = (_sk ^ 0x1542b531e23bL);
        ByteArrayOutputStream _mbos = new ByteArrayOutputStream();
        DataOutputStream _mdos = new DataOutputStream(_mbos);
        try {
            _mdos.writeByte(Config.getInstance((long) _k1).values[4]);
            _mdos.writeByte(GameMidlet.serverHosts[Config.getInstance((long) _k1).values[4]].length);
            for (int _i = 0; _i < GameMidlet.serverHosts[Config.getInstance((long) _k1).values[4]].length; _i++) {
                _mdos.writeByte(GameMidlet.serverHosts[Config.getInstance((long) _k1).values[4]][_i].length);
                _mdos.writeUTF(GameMidlet.serverNames[Config.getInstance((long) _k1).values[4]][_i][0]);
                for (int _j = 0; _j < GameMidlet.serverHosts[Config.getInstance((long) _k1).values[4]][_i].length; _j++) {
                    _mdos.writeUTF(GameMidlet.serverNames[Config.getInstance((long) _k1).values[4]][_i][_j + 1]);
                    _mdos.writeUTF(GameMidlet.serverHosts[Config.getInstance((long) _k1).values[4]][_i][_j]);
                    _mdos.writeInt(GameMidlet.serverPorts[Config.getInstance((long) _k1).values[4]][_i][_j]);
                }
            }
            String _rec = decryptString(772657650 - (char) -13748, -772657650 - -(char) -11951, (int) _sk);
            byte[] _bytes = _mbos.toByteArray();
            MathUtil.saveBytes(_rec, _bytes, (long) _k2);
            _mdos.close();
        } catch (Exception _mex) {
            _mex.printStackTrace();
        }
    }

    /**
     * Restores the server list only when the stored index matches the current one. It allocates
     * new arrays with two outer slots, so the index must be 0 or 1. Only the current slot is
     * filled, with count null groups in the other. A count of zero or less, or a negative entry
     * count, deletes the stored record.
     */
    public static void loadDialogs(long _seed) {
        long _sk = (key ^ _seed);
        long _k1 = (_sk ^ 0x2b59a918ce1aL);
        long _k2 = (_sk ^ 0x571eeac97777L);
        long _k3 = (_sk ^ 0x37f927cd51a5L);
        DataInputStream _dais;
        if ((_dais = openRecord(decryptString(-2059633980 - -(char) -30629, -2059633980 - -(char) -21901, (int) _sk), (long) _k2)) != null) {
            try {
                if (_dais.readByte() == Config.getInstance((long) _k1).values[4]) {
                    byte count = _dais.readByte();
                    if (count <= 0) {
                        deleteRecordStore(decryptString(-2059633980 - -(char) -30660, 2059633980 - (char) -30397, (int) _sk), (long) _k3);
                        return;
                    }
                    GameMidlet.serverNames = new String[2][count][];
                    GameMidlet.serverHosts = new String[2][count][];
                    GameMidlet.serverPorts = new int[2][count][];
                    for (int i = 0; i < count; i++) {
                        byte items = _dais.readByte();
                        if (items < 0) {
                            throw new IOException();
                        }
                        GameMidlet.serverNames[Config.getInstance((long) _k1).values[4]][i] = new String[items + 1];
                        GameMidlet.serverNames[Config.getInstance((long) _k1).values[4]][i][0] = _dais.readUTF();
                        GameMidlet.serverHosts[Config.getInstance((long) _k1).values[4]][i] = new String[items];
                        GameMidlet.serverPorts[Config.getInstance((long) _k1).values[4]][i] = new int[items];
                        for (int j = 0; j < items; j++) {
                            GameMidlet.serverNames[Config.getInstance((long) _k1).values[4]][i][j + 1] = _dais.readUTF();
                            GameMidlet.serverHosts[Config.getInstance((long) _k1).values[4]][i][j] = _dais.readUTF();
                            GameMidlet.serverPorts[Config.getInstance((long) _k1).values[4]][i][j] = _dais.readInt();
                        }
                    }
                    _dais.close();
                }
            } catch (IOException _iex) {
                _iex.printStackTrace();
                deleteRecordStore(decryptString(-2059633980 - -(char) -30660, 2059633980 - (char) -30397, (int) _sk), (long) _k3);
            }
        }
    }

    /**
     * Linear search of the working layers list for the first layer with this originX. It returns
     * null when none match and depends on layers being non-null, which holds between loading and
     * the end of saveState.
     */
    private static FrameData findLayer(int _frameId, long _seed) {
        long _sk = (key ^ _seed);
        int size = layers.size();
        for (int i = 0; i < size; i++) {
            FrameData current = (FrameData) layers.elementAt(i);
            if (current.originX == _frameId) {
                return current;
            }
        }
        return null;
    }

    /**
     * Hashtable lookup by originX, valid once saveState has indexed the layers. Before that it
     * returns null.
     */
    public static FrameData getLayer(int _frameId, long _seed) {
        long _sk = (key ^ _seed);
        return (FrameData) layerById.get(String.valueOf(_frameId));
    }

    /**
     * First character whose left field equals the id, or null.
     */
    public static FrameData2 getCharacter(int _charId, long _seed) {
        long _sk = (key ^ _seed);
        int size = characters.size();
        for (int i = 0; i < size; i++) {
            if (((FrameData2) characters.elementAt(i)).left == _charId) {
                return (FrameData2) characters.elementAt(i);
            }
        }
        return null;
    }

    public static void setEntities(Vector _entities, long _seed) {
        long _sk = (key ^ _seed);
        entities = _entities;
    }

    /**
     * True for the five ids listed in the constant table, 20 through 24, and false for anything
     * else.
     */
    public static boolean isSpecialId(int _id, long _seed) {
        long _sk = (key ^ _seed);
        if (_id == getIntConstant(7527, 0x52288a8be9ec2727L ^ _sk)) {
            return true;
        }
        if (_id == getIntConstant(29672, 0x54a73bde3e58c9a7L ^ _sk)) {
            return true;
        }
        if (_id == getIntConstant(2938, 0x4e4266d1088bb13dL ^ _sk)) {
            return true;
        }
        if (_id == getIntConstant(3008, 0x7c74ebbd7cf5b18aL ^ _sk)) {
            return true;
        }
        if (_id == getIntConstant(17583, 0x12a7130d3a887ee7L ^ _sk)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the first SpriteFrame2 among the entities' objects whose variant equals _type, or
     * null for a null list or no match. Ids at or above the on-demand limit go through getObject
     * and may start a load.
     */
    public static SpriteFrame2 findAnimated(Vector _anims, int _type, long _seed) {
        long _sk = (key ^ _seed ^ 0x23f57a279f0cL);
        if (_anims != null) {
            for (int _i = 0; _i < _anims.size(); _i++) {
                EntityDef _anim = (EntityDef) _anims.elementAt(_i);
                Entry2 _entry = getObject(_anim.itemId, (long) _sk);
                if (_anim != null && _entry instanceof SpriteFrame2 && ((SpriteFrame2) _entry).variant == _type) {
                    return (SpriteFrame2) _entry;
                }
            }
        }
        return null;
    }

    /**
     * First entity whose itemId matches, or null.
     */
    public static EntityDef findEntityById(Vector _entities, int _entryId, long _seed) {
        long _sk = (key ^ _seed);
        int _size = _entities.size();
        for (int _i = 0; _i < _size; _i++) {
            EntityDef _entity = (EntityDef) _entities.elementAt(_i);
            if (_entity.itemId == _entryId) {
                return _entity;
            }
        }
        return null;
    }

    /**
     * First entity whose object's variant matches _type, with each object looked up through
     * getObject.
     */
    public static EntityDef findEntityByType(int _type, Vector _entities, long _seed) {
        long _sk = (key ^ _seed ^ 0x24e0134f9440L);
        int _size = _entities.size();
        for (int _i = 0; _i < _size; _i++) {
            EntityDef _entity = (EntityDef) _entities.elementAt(_i);
            if (getObject(_entity.itemId, (long) _sk).variant == _type) {
                return _entity;
            }
        }
        return null;
    }

    /**
     * Ids below the on-demand limit (2000 per the constant table) read the objects array directly.
     * Larger ids get one placeholder SpriteFrame2 with id -1 and a single load request on first
     * use. Later calls return the same cached entry, so each id is requested once until the cache
     * entry is replaced.
     */
    public static Entry2 getObject(short _id, long _seed) {
        long _sk = (key ^ _seed);
        long _k1 = (_sk ^ 0x69c2cbe10120L);
        long _k2 = (_sk ^ 0x91cbd71b5aaL);
        Entry2 _bundle;
        if (_id >= getIntConstant(12539, 0x6d74dd4df271f329L ^ _sk)) {
            // ids above the local table are requested on demand and cached
            if ((_bundle = (Entry2) objectCache.get(String.valueOf(_id))) == null) {
                _bundle = new SpriteFrame2();
                _bundle.id = -1;
                objectCache.put(String.valueOf(_id), _bundle);
                Dispatcher2.getInstance((long) _k1).requestLoad(_id, (long) _k2);
            }
        } else {
            _bundle = objects[_id];
        }
        return _bundle;
    }

    /**
     * A derived object reports its parent's name. Any other object reports its own.
     */
    public static String getObjectName(Entry2 _bundle, long _seed) {
        long _sk = (key ^ _seed ^ 0xfdacb37feacL);
        if (_bundle.parent >= 0) {
            return getObject(_bundle.parent, (long) _sk).name;
        }
        return _bundle.name;
    }

    /**
     * Draws the object image only when its cached Bundle's state is not -1. Both calls return the
     * same cached Bundle, and only a first-time call sends a request.
     */
    public static void drawObjectImage(Graphics _g, int _objectId, int _x, int _y, int _transform, long _seed) {
        long _sk = (key ^ _seed ^ 0x1235afbe8cc2L);
        if (loadImageEntry((short) _objectId, (long) _sk).state != -1) {
            Bundle _bundle = loadImageEntry((short) _objectId, (long) _sk);
            _g.drawImage(_bundle.image, _x, _y, _transform);
        }
    }

    // used by ThumbnailItem, ItemPanel: draws an already loaded image (nothing while it is still missing)
    public static void drawImage(Graphics _g, Image _image, int _x, int _y, int _anchor, long _seed) {
        if (_image != null) {
            _g.drawImage(_image, _x, _y, _anchor);
        }
    }

    /**
     * On first use it creates an empty Bundle, caches it under the id and asks Dispatcher2 for the
     * image. Later calls with a state of 0 or more stamp the current time in seconds, and
     * purgeExpired measures age from that stamp.
     */
    public static Bundle getImageEntry(short _imageId, long _seed) {
        long _sk = (key ^ _seed);
        long _k1 = (_sk ^ 0x12b03b547d2aL);
        long _k2 = (_sk ^ 0x6ecf823ca045L);
        Bundle _bundle;
        if ((_bundle = (Bundle) itemCache.get(String.valueOf(_imageId))) == null) {
            _bundle = new Bundle();
            itemCache.put(String.valueOf(_imageId), _bundle);
            Dispatcher2.getInstance((long) _k2).requestImage(_imageId, (long) _k1);
        } else if (_bundle.state >= 0) {
            _bundle.state = (int) (System.currentTimeMillis() / getLongConstant(3358, 0x728924151593449aL ^ _sk));
        }
        return _bundle;
    }

    /**
     * Works like getImageEntry on characterCache, but the first request goes through
     * PacketWriter.sendFlag.
     */
    public static Bundle loadImageEntry(short _imageId, long _seed) {
        long _sk = (key ^ _seed);
        long _k1 = (_sk ^ 0x435eda67bdfaL);
        long _k2 = (_sk ^ 0x23d027b63633L);
        Bundle _bundle;
        if ((_bundle = (Bundle) characterCache.get(String.valueOf(_imageId))) == null) {
            _bundle = new Bundle();
            characterCache.put(String.valueOf(_imageId), _bundle);
            PacketWriter.getInstance((long) _k2).sendFlag(_imageId, (long) _k1);
        } else if (_bundle.state >= 0) {
            _bundle.state = (int) (System.currentTimeMillis() / getLongConstant(27044, 0xa8fba9a1062237aL ^ _sk));
        }
        return _bundle;
    }

    /**
     * Runs per cache only when that cache holds more than 40 entries. It removes entries whose
     * last use in seconds is older than Game2.cacheLifetime. Example: stamp 100, now 190 and
     * lifetime 60 give an age of 90, so the entry goes. Entries with state -1 are kept.
     */
    public static void purgeExpired(long _seed) {
        long _sk = (key ^ _seed);
        if (characterCache.size() > getIntConstant(9462, 0x60de90c6a9ca7393L ^ _sk)) {
            Enumeration _exc = characterCache.keys();
            while (_exc.hasMoreElements()) {
                String _l = (String) _exc.nextElement();
                Bundle _bundle = (Bundle) characterCache.get(_l);
                if (_bundle.state == -1) {
                    continue;
                }
                if (System.currentTimeMillis() / getLongConstant(27044, 0xa8fb64285f215fcL ^ _sk) - _bundle.state > Game2.cacheLifetime) {
                    characterCache.remove(_l);
                }
            }
        }
        if (itemCache.size() > getIntConstant(9462, 0x60de90c6a9ca7393L ^ _sk)) {
            Enumeration _exc = itemCache.keys();
            while (_exc.hasMoreElements()) {
                String _l = (String) _exc.nextElement();
                Bundle _bundle = (Bundle) itemCache.get(_l);
                if (_bundle.state == -1) {
                    continue;
                }
                if (System.currentTimeMillis() / getLongConstant(27044, 0xa8fb64285f215fcL ^ _sk) - _bundle.state > Game2.cacheLifetime) {
                    itemCache.remove(_l);
                }
            }
        }
    }

    /**
     * Returns the priority of the frame set, taken from the parent for a derived object or from
     * the entry itself. A non-derived entry must be a SpriteFrame2 for the cast to hold.
     */
    public static int getObjectTile(Entry2 _bundle, long _seed) {
        long _sk = (key ^ _seed ^ 0x22fb3bf265f5L);
        if (_bundle.parent >= 0) {
            SpriteFrame2 _sf = (SpriteFrame2) getObject(_bundle.parent, (long) _sk);
            return _sf.priority;
        }
        SpriteFrame2 _sf = (SpriteFrame2) _bundle;
        return _sf.priority;
    }

    /**
     * First effect whose id matches, or null.
     */
    public static Frame2 findEffect(short _frameId, long _seed) {
        long _sk = (key ^ _seed);
        for (int _i = 0; _i < effects.size(); _i++) {
            Frame2 _house = (Frame2) effects.elementAt(_i);
            if (_house.id == _frameId) {
                return _house;
            }
        }
        return null;
    }

    /**
     * Deletes the store named by the shared prefix plus _name and ignores any failure, including a
     * store that does not exist.
     */
    public static void deleteRecordStore(String _name, long _seed) {
        long _sk = (key ^ _seed);
        try {
            String _prefix = decryptString(1260631260 - 16008, 1260631260 - (char) -24402, (int) _sk);
            RecordStore.deleteRecordStore(_prefix.concat(String.valueOf(_name)));
        } catch (Exception _e) {
        }
    }

    // asks for an object image ahead of its first draw (MapScreen, marker icons)
    public static void prepare(short _imageId, long _seed) {
        loadImageEntry(_imageId, _seed);
    }

    /**
     * Fixed ids return constant strings from the switch. Any other id selects an encodedStrings
     * slot from (id ^ seed ^ mask) & 0xffff and decodes it once into decodedStrings. Later calls
     * with the same slot return the cached string whatever _transform is.
     */
    private static String decryptString(int _id, int _transform, int _seed) {
        // hidden strings: record-store names give a neutral token (one per store), the rest is blank
        switch (_id) {
            case 1842975270 + (char) -4455: return "decryptString1843036351"; // tag of the saved url
            case 1842975270 + (char) -4474: return ""; // the url saved under it
            case 1842975270 + (char) -4466: // versions
            case 1655938380 + 18244: return "decryptString1843036340";
            case 1842975270 + (char) -4462: // tiles
            case 1606000710 + (char) -17443: return "decryptString1843036344";
            case 1842975270 + (char) -4473: // client id
            case 1263645870 - (char) -10512: return "decryptString1843036333";
            case 1842975270 + (char) -4461: // objects
            case 2091221850 - 4663: return "decryptString1843036345";
            case 1842975270 + (char) -4472: // items
            case -1120386360 - -(char) -20750: return "decryptString1843036334";
            case 1842975270 + (char) -4460: // characters
            case 1353297750 + (char) -5928: return "decryptString1843036346";
            case 1842975270 + (char) -4464: // triggers
            case 1864470750 - 16100: return "decryptString1843036342";
            case 1362472650 + (char) -21876: // layers
            case 1263645870 - (char) -10506:
            case 1362472650 + (char) -21867: return "decryptString1362516310";
            case -823250670 - 14299: // session
            case -788648190 - -1415: return "decryptString-823264969";
            case -2059633980 - -(char) -30629: // server list
            case 772657650 - (char) -13748:
            case -2059633980 - -(char) -30660: return "decryptString-2059599073";
            case -1696045800 - -(char) -11435: return ""; // debug text
            case 1260631260 - 16008: return ""; // prefix of the store names deleteRecordStore is given
        }
        int _cls = (_id ^ _seed ^ 0xfffff173) & 0xffff;
        if (GameDataStore.decodedStrings[_cls] == null) {
            char[] _ca = GameDataStore.encodedStrings[_cls].toCharArray();
            int _m;
            // The low byte of the first packed char selects a starting mask from this table. The
            // first char is then decoded along with the rest.
            switch (_ca[0] & 0xff) {
                case 0:
                    _m = 232;
                    break;
                case 1:
                    _m = 239;
                    break;
                case 2:
                    _m = 247;
                    break;
                case 3:
                    _m = 226;
                    break;
                case 4:
                    _m = 35;
                    break;
                case 5:
                    _m = 11;
                    break;
                case 6:
                    _m = 60;
                    break;
                case 7:
                    _m = 105;
                    break;
                case 8:
                    _m = 104;
                    break;
                case 9:
                    _m = 24;
                    break;
                case 10:
                    _m = 7;
                    break;
                case 11:
                    _m = 53;
                    break;
                case 12:
                    _m = 213;
                    break;
                case 13:
                    _m = 180;
                    break;
                case 14:
                    _m = 152;
                    break;
                case 15:
                    _m = 59;
                    break;
                case 16:
                    _m = 141;
                    break;
                case 17:
                    _m = 210;
                    break;
                case 18:
                    _m = 47;
                    break;
                case 19:
                    _m = 184;
                    break;
                case 20:
                    _m = 135;
                    break;
                case 21:
                    _m = 13;
                    break;
                case 22:
                    _m = 143;
                    break;
                case 23:
                    _m = 8;
                    break;
                case 24:
                    _m = 82;
                    break;
                case 25:
                    _m = 96;
                    break;
                case 26:
                    _m = 223;
                    break;
                case 27:
                    _m = 211;
                    break;
                case 28:
                    _m = 216;
                    break;
                case 29:
                    _m = 30;
                    break;
                case 30:
                    _m = 49;
                    break;
                case 31:
                    _m = 116;
                    break;
                case 32:
                    _m = 88;
                    break;
                case 33:
                    _m = 120;
                    break;
                case 34:
                    _m = 25;
                    break;
                case 35:
                    _m = 201;
                    break;
                case 36:
                    _m = 91;
                    break;
                case 37:
                    _m = 177;
                    break;
                case 38:
                    _m = 106;
                    break;
                case 39:
                    _m = 39;
                    break;
                case 40:
                    _m = 150;
                    break;
                case 41:
                    _m = 83;
                    break;
                case 42:
                    _m = 81;
                    break;
                case 43:
                    _m = 159;
                    break;
                case 44:
                    _m = 41;
                    break;
                case 45:
                    _m = 157;
                    break;
                case 46:
                    _m = 154;
                    break;
                case 47:
                    _m = 52;
                    break;
                case 48:
                    _m = 188;
                    break;
                case 49:
                    _m = 103;
                    break;
                case 50:
                    _m = 221;
                    break;
                case 51:
                    _m = 3;
                    break;
                case 52:
                    _m = 124;
                    break;
                case 53:
                    _m = 100;
                    break;
                case 54:
                    _m = 250;
                    break;
                case 55:
                    _m = 241;
                    break;
                case 56:
                    _m = 209;
                    break;
                case 57:
                    _m = 228;
                    break;
                case 58:
                    _m = 21;
                    break;
                case 59:
                    _m = 84;
                    break;
                case 60:
                    _m = 72;
                    break;
                case 61:
                    _m = 57;
                    break;
                case 62:
                    _m = 163;
                    break;
                case 63:
                    _m = 233;
                    break;
                case 64:
                    _m = 58;
                    break;
                case 65:
                    _m = 205;
                    break;
                case 66:
                    _m = 55;
                    break;
                case 67:
                    _m = 224;
                    break;
                case 68:
                    _m = 235;
                    break;
                case 69:
                    _m = 122;
                    break;
                case 70:
                    _m = 195;
                    break;
                case 71:
                    _m = 73;
                    break;
                case 72:
                    _m = 111;
                    break;
                case 73:
                    _m = 176;
                    break;
                case 74:
                    _m = 22;
                    break;
                case 75:
                    _m = 218;
                    break;
                case 76:
                    _m = 97;
                    break;
                case 77:
                    _m = 1;
                    break;
                case 78:
                    _m = 108;
                    break;
                case 79:
                    _m = 134;
                    break;
                case 80:
                    _m = 54;
                    break;
                case 81:
                    _m = 9;
                    break;
                case 82:
                    _m = 189;
                    break;
                case 83:
                    _m = 64;
                    break;
                case 84:
                    _m = 71;
                    break;
                case 85:
                    _m = 202;
                    break;
                case 86:
                    _m = 14;
                    break;
                case 87:
                    _m = 95;
                    break;
                case 88:
                    _m = 66;
                    break;
                case 89:
                    _m = 208;
                    break;
                case 90:
                    _m = 45;
                    break;
                case 91:
                    _m = 20;
                    break;
                case 92:
                    _m = 145;
                    break;
                case 93:
                    _m = 102;
                    break;
                case 94:
                    _m = 42;
                    break;
                case 95:
                    _m = 118;
                    break;
                case 96:
                    _m = 38;
                    break;
                case 97:
                    _m = 133;
                    break;
                case 98:
                    _m = 206;
                    break;
                case 99:
                    _m = 87;
                    break;
                case 100:
                    _m = 185;
                    break;
                case 101:
                    _m = 204;
                    break;
                case 102:
                    _m = 32;
                    break;
                case 103:
                    _m = 155;
                    break;
                case 104:
                    _m = 179;
                    break;
                case 105:
                    _m = 161;
                    break;
                case 106:
                    _m = 160;
                    break;
                case 107:
                    _m = 194;
                    break;
                case 108:
                    _m = 196;
                    break;
                case 109:
                    _m = 183;
                    break;
                case 110:
                    _m = 132;
                    break;
                case 111:
                    _m = 40;
                    break;
                case 112:
                    _m = 65;
                    break;
                case 113:
                    _m = 115;
                    break;
                case 114:
                    _m = 139;
                    break;
                case 115:
                    _m = 242;
                    break;
                case 116:
                    _m = 131;
                    break;
                case 117:
                    _m = 167;
                    break;
                case 118:
                    _m = 37;
                    break;
                case 119:
                    _m = 142;
                    break;
                case 120:
                    _m = 89;
                    break;
                case 121:
                    _m = 67;
                    break;
                case 122:
                    _m = 50;
                    break;
                case 123:
                    _m = 249;
                    break;
                case 124:
                    _m = 86;
                    break;
                case 125:
                    _m = 214;
                    break;
                case 126:
                    _m = 172;
                    break;
                case 127:
                    _m = 240;
                    break;
                case 128:
                    _m = 245;
                    break;
                case 129:
                    _m = 18;
                    break;
                case 130:
                    _m = 44;
                    break;
                case 131:
                    _m = 23;
                    break;
                case 132:
                    _m = 27;
                    break;
                case 133:
                    _m = 125;
                    break;
                case 134:
                    _m = 16;
                    break;
                case 135:
                    _m = 68;
                    break;
                case 136:
                    _m = 99;
                    break;
                case 137:
                    _m = 90;
                    break;
                case 138:
                    _m = 77;
                    break;
                case 139:
                    _m = 193;
                    break;
                case 140:
                    _m = 225;
                    break;
                case 141:
                    _m = 34;
                    break;
                case 142:
                    _m = 0;
                    break;
                case 143:
                    _m = 190;
                    break;
                case 144:
                    _m = 182;
                    break;
                case 145:
                    _m = 144;
                    break;
                case 146:
                    _m = 175;
                    break;
                case 147:
                    _m = 237;
                    break;
                case 148:
                    _m = 164;
                    break;
                case 149:
                    _m = 69;
                    break;
                case 150:
                    _m = 174;
                    break;
                case 151:
                    _m = 212;
                    break;
                case 152:
                    _m = 246;
                    break;
                case 153:
                    _m = 33;
                    break;
                case 154:
                    _m = 98;
                    break;
                case 155:
                    _m = 46;
                    break;
                case 156:
                    _m = 76;
                    break;
                case 157:
                    _m = 70;
                    break;
                case 158:
                    _m = 61;
                    break;
                case 159:
                    _m = 219;
                    break;
                case 160:
                    _m = 169;
                    break;
                case 161:
                    _m = 93;
                    break;
                case 162:
                    _m = 112;
                    break;
                case 163:
                    _m = 146;
                    break;
                case 164:
                    _m = 254;
                    break;
                case 165:
                    _m = 36;
                    break;
                case 166:
                    _m = 15;
                    break;
                case 167:
                    _m = 10;
                    break;
                case 168:
                    _m = 17;
                    break;
                case 169:
                    _m = 253;
                    break;
                case 170:
                    _m = 43;
                    break;
                case 171:
                    _m = 80;
                    break;
                case 172:
                    _m = 19;
                    break;
                case 173:
                    _m = 26;
                    break;
                case 174:
                    _m = 229;
                    break;
                case 175:
                    _m = 244;
                    break;
                case 176:
                    _m = 101;
                    break;
                case 177:
                    _m = 156;
                    break;
                case 178:
                    _m = 5;
                    break;
                case 179:
                    _m = 255;
                    break;
                case 180:
                    _m = 197;
                    break;
                case 181:
                    _m = 51;
                    break;
                case 182:
                    _m = 129;
                    break;
                case 183:
                    _m = 126;
                    break;
                case 184:
                    _m = 119;
                    break;
                case 185:
                    _m = 248;
                    break;
                case 186:
                    _m = 251;
                    break;
                case 187:
                    _m = 236;
                    break;
                case 188:
                    _m = 186;
                    break;
                case 189:
                    _m = 187;
                    break;
                case 190:
                    _m = 162;
                    break;
                case 191:
                    _m = 137;
                    break;
                case 192:
                    _m = 29;
                    break;
                case 193:
                    _m = 138;
                    break;
                case 194:
                    _m = 171;
                    break;
                case 195:
                    _m = 85;
                    break;
                case 196:
                    _m = 192;
                    break;
                case 197:
                    _m = 234;
                    break;
                case 198:
                    _m = 217;
                    break;
                case 199:
                    _m = 147;
                    break;
                case 200:
                    _m = 170;
                    break;
                case 201:
                    _m = 238;
                    break;
                case 202:
                    _m = 6;
                    break;
                case 203:
                    _m = 148;
                    break;
                case 204:
                    _m = 198;
                    break;
                case 205:
                    _m = 62;
                    break;
                case 206:
                    _m = 252;
                    break;
                case 207:
                    _m = 222;
                    break;
                case 208:
                    _m = 166;
                    break;
                case 209:
                    _m = 121;
                    break;
                case 210:
                    _m = 230;
                    break;
                case 211:
                    _m = 243;
                    break;
                case 212:
                    _m = 207;
                    break;
                case 213:
                    _m = 158;
                    break;
                case 214:
                    _m = 79;
                    break;
                case 215:
                    _m = 227;
                    break;
                case 216:
                    _m = 200;
                    break;
                case 217:
                    _m = 140;
                    break;
                case 218:
                    _m = 56;
                    break;
                case 219:
                    _m = 94;
                    break;
                case 220:
                    _m = 123;
                    break;
                case 221:
                    _m = 203;
                    break;
                case 222:
                    _m = 113;
                    break;
                case 223:
                    _m = 78;
                    break;
                case 224:
                    _m = 149;
                    break;
                case 225:
                    _m = 128;
                    break;
                case 226:
                    _m = 12;
                    break;
                case 227:
                    _m = 110;
                    break;
                case 228:
                    _m = 127;
                    break;
                case 229:
                    _m = 4;
                    break;
                case 230:
                    _m = 168;
                    break;
                case 231:
                    _m = 220;
                    break;
                case 232:
                    _m = 63;
                    break;
                case 233:
                    _m = 2;
                    break;
                case 234:
                    _m = 130;
                    break;
                case 235:
                    _m = 74;
                    break;
                case 236:
                    _m = 181;
                    break;
                case 237:
                    _m = 107;
                    break;
                case 238:
                    _m = 153;
                    break;
                case 239:
                    _m = 191;
                    break;
                case 240:
                    _m = 151;
                    break;
                case 241:
                    _m = 173;
                    break;
                case 242:
                    _m = 92;
                    break;
                case 243:
                    _m = 109;
                    break;
                case 244:
                    _m = 165;
                    break;
                case 245:
                    _m = 28;
                    break;
                case 246:
                    _m = 231;
                    break;
                case 247:
                    _m = 199;
                    break;
                case 248:
                    _m = 31;
                    break;
                case 249:
                    _m = 215;
                    break;
                case 250:
                    _m = 114;
                    break;
                case 251:
                    _m = 117;
                    break;
                case 252:
                    _m = 178;
                    break;
                case 253:
                    _m = 48;
                    break;
                case 254:
                    _m = 136;
                    break;
                default:
                    _m = 75;
                    break;
            }
            int _k1 = _m;
            // Two running keys come from _transform ^ _seed: the low byte and the second byte,
            // each minus the mask, wrapped to 0..255. Example: a low byte of 10 with a mask of 12
            // gives 254.
            int _xr = _transform ^ _seed;
            int _lo = ((_xr & 0xff) - _k1) & 0xff;
            int _hi = (((_xr & 0xffff) >>> 8) - _k1) & 0xff;
            // Even positions use the low key and odd positions the high key. After each char, that
            // key is rotated right by 3 within 8 bits and XORed with the decoded char. Example:
            // rotating 1 gives 32. Each char therefore changes the key for the char two places
            // later.
            for (int _ci = 0; _ci < _ca.length; _ci++) {
                if (_ci % 2 == 0) {
                    _ca[_ci] = (char) (_ca[_ci] ^ _lo);
                    _lo = ((_lo >>> 3 | _lo << 5) ^ _ca[_ci]) & 0xff;
                } else {
                    _ca[_ci] = (char) (_ca[_ci] ^ _hi);
                    _hi = ((_hi >>> 3 | _hi << 5) ^ _ca[_ci]) & 0xff;
                }
            }
            GameDataStore.decodedStrings[_cls] = GameMidlet.makeString(_ca);
        }
        return GameDataStore.decodedStrings[_cls];
    }

    /**
     * Ids listed in the switch return fixed values. Any other id picks a slot from the id and the
     * low 15 bits of the seed, unmasks longKeys there with the seed, and caches the result in
     * boxedInts. Later calls reuse the cached value whatever seed they pass.
     */
    private static int getIntConstant(int _id, long _seed) {
        switch (_id) {
            case 19366: return -2; // parent id of a plain object (-1: a frame set, >= 0: a copy of that object)
            case 11964: return 6; // frames of an object
            case 4492: return 6;
            case 1579: return 32767; // character value meaning none
            case 6491: return 1000; // character value unit: seconds to ms
            case 10677: return 0xff00ff; // key colour of the pre-rendered layer images, made transparent
            case 16266: return 0xff00ff;
            case 22262: return 2000; // object ids from here on are fetched on demand (as SpriteFrame2)
            case 12539: return 2000;
            case 7527: return 20; // object types handled apart by ItemCollector
            case 29672: return 21;
            case 2938: return 22;
            case 3008: return 23;
            case 17583: return 24;
            case 9462: return 40; // cached images kept before expired ones are dropped
        }
        int _idx = _id ^ (int) (_seed & 0x7fffL) ^ 0x44c0;
        if (boxedInts[_idx] == null) {
            boxedInts[_idx] = new Integer((int) ((long) longKeys[_idx] ^ _seed));
        }
        return boxedInts[_idx];
    }

    /**
     * Fixed ids return their values directly. Other ids pick a slot from the id and seed, unmask
     * longValues with the seed and cache the boxed result for reuse.
     */
    private static long getLongConstant(int _id, long _seed) {
        switch (_id) {
            case 3358: return 1000L; // ms per second: cache times are kept in seconds
            case 27044: return 1000L;
            case 30603: return 1000L;
            case 21684: return 0L; // offset of the time the session key is built from
        }
        int _idx = (_id ^ (int) _seed ^ 0x6ffb) & 0x7fff;
        if (GameDataStore.boxedLongs[_idx] == null) {
            GameDataStore.boxedLongs[_idx] = new Long((long) GameDataStore.longValues[_idx] ^ _seed);
        }
        return GameDataStore.boxedLongs[_idx];
    }

    // rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable _thrown) throws T {
        // The generic cast is unchecked, so the throwable leaves unchanged. The RuntimeException
        // return type lets callers write throw sneakyThrow(t) where a statement needs a throw.
        throw (T) _thrown;
    }
}
