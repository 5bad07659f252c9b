/*
 * Decodes incoming game packets for one screen and applies them to the shared SceneD scene and
 * GameBase state. The static initializer builds the label, the key table and the single instance
 * before any static method can run; init then sets a few globals and assigns that instance as
 * Host2.shared.listener. handlePacket reads two leading bytes, drops packets that GameBase.isScene
 * rejects, and dispatches on packet.type to read that type's fields and update scene items, menus,
 * bubbles and timers. Integer settings come from lookup, and every key passed to another class is
 * the caller's seed XORed with a per-call constant.
 */
package unnamed;

import java.io.PrintStream;
import java.util.Vector;

import vn.lapro.GameMidlet;

public final class HandlerRegistry extends PacketChannel implements PacketListener {

    /**
     * Class-wide base key, computed once through KeyDeriver. init XORs it with the caller's seed,
     * and the static initializer XORs it with a constant to get the unpacking mask.
     */
    private static final long key5 = KeyDeriver.create(3661083330338865601L, -8904410670481479049L, null).compute(106319099663412L);
    /**
     * Nineteen unpacked values filled by the static initializer. lookup XORs an entry with its key
     * the first time that entry is asked for.
     */
    private static final long[] keys3;
    /**
     * Decoded results per keys3 slot. Once a slot is filled, lookup returns it whatever key later
     * callers pass.
     */
    private static final Integer[] cache8;
    private static final String label;
    /**
     * The object created in the static initializer, which init assigns to Host2.shared as the
     * listener.
     */
    private static HandlerRegistry instance;

    /**
     * k0 is the seed XOR key5. k1 and k2 are further XORs of k0, passed as keys to
     * ItemListScreen.setTitle and SceneD.getInstance.
     */
    public static void init(long seed) {
        long k0 = key5 ^ seed;
        long k1 = k0 ^ 0x5f24c0def34cL;
        long k2 = k0 ^ 0x34e71237eb02L;

        // Id 27387 is matched by the fixed switch in lookup, so itemCount becomes 4 whatever the
        // key.
        GameBase.itemCount = lookup(27387, 0x5cd6a8afc9bcb8bL ^ k0);
        Connection2.active = Connection2.main;
        ItemListScreen.setTitle(0, SceneD.getInstance(k2), k1);

        // The listener is assigned last, after the item count, the active connection and the title
        // are set.
        Host2.shared.listener = instance;
    }

    /**
     * Each kN is the seed XORed with its own constant and goes only to the callee it belongs to.
     * Fields are read from packet.inData in the fixed order each case expects. Any exception,
     * including a short packet or a negative length byte, is caught at the end and printed, so
     * steps done before the failing read stay applied.
     */
    public final void handlePacket(PacketStream packet, long seed) {
        long k0  = seed ^ 0x7c65c8c0e70fL;
        long k1  = seed ^ 0x3085aec1fb15L;
        long k2  = seed ^ 0x1f7f3c318645L;
        long k3  = seed ^ 0x4ae1bff3e40bL;
        long k4  = seed ^ 0x65a935852f3cL;
        long k5  = seed ^ 0x6dd54803a4b5L;
        long k6  = seed ^ 0x6c93db6668adL;
        long k7  = seed ^ 0x6e7945d5e5a2L;
        long k8  = seed ^ 0x21f1cf20466eL;
        long k9  = seed ^ 0x47e9175ce913L;
        long k10 = seed ^ 0x1770cc6f11d6L;
        long k11 = seed ^ 0x3c9243103676L;
        long k12 = seed ^ 0x767a0c113bffL;
        long k13 = seed ^ 0x29e286b3c300L;
        long k14 = seed ^ 0x1a6b37b2c201L;
        long k15 = seed ^ 0x2fd74e51a2aeL;
        long k16 = seed ^ 0x4a33adb9ef47L;
        long k17 = seed ^ 0x75e3a4a287caL;
        long k18 = seed ^ 0x18942fc66eb6L;
        long k19 = seed ^ 0x66f4f758a64aL;
        long k20 = seed ^ 0x679077937f2eL;

        // marker, the last error string from GameScreen, steers the counted read loops below. When
        // it is non-null, each loop tests its bound before reading and leaves by return or break
        // once the bound is reached.
        String marker = GameScreen.getLastError();
        try {
            // These two bytes are consumed whatever the case. The dispatch below uses packet.type,
            // not these bytes.
            byte type = packet.inData.readByte();
            byte mode = packet.inData.readByte();
            if (!GameBase.isScene(type, mode, k14)) {
                return;
            }
            PrintStream stdout = System.out;
            new StringBuffer(label).append(packet.type);
            switch (packet.type) {
                case 20: {
                    // Deal: one id byte, then 13 code bytes (lookup 28868) each wrapped in a
                    // TileMap, then a trailing int that setMenu gets as its first argument.
                    byte id = packet.inData.readByte();
                    Vector tiles = new Vector();
                    int index = 0;
                    boolean check = marker != null;
                    // The check flag alternates. After each read, index is bumped and check is
                    // set, so the next pass compares index with the bound. Below the bound the
                    // pass clears check and reads another byte; at the bound it reads the trailing
                    // int instead.
                    while (true) {
                        if (check) {
                            if (index < lookup(28868, 0x572a77458e4a9cf7L ^ seed)) {
                                check = false;
                                continue;
                            }
                            index = packet.inData.readInt();
                            Game2.hideLoading(k4);
                            GameBase.clearReady(k3);
                            // The loading indicator is hidden and the ready flags are cleared
                            // before the new menu is installed with the collected tiles.
                            SceneD.getInstance(k19).setMenu(index, id, tiles, k1);
                            if (marker != null) {
                                // The reply is written with prefix byte -122 from lookup. A
                                // failure while writing is ignored, but close still runs before
                                // the handler returns.
                                PacketEncoder out = PacketEncoder.getInstance(k9);
                                try {
                                    out.writePrefix((byte) lookup(18035, 0x11e60ede08cd2a4eL ^ seed), k2);
                                } catch (Exception e) {
                                }
                                out.close(k11);
                                return;
                            }
                        } else {
                            tiles.addElement(new TileMap(packet.inData.readByte(), k13));
                        }
                        index++;
                        check = true;
                    }
                }
                // Played cards: an int player id, then a signed length byte (0 to 127; a negative
                // value throws NegativeArraySizeException, caught below), then that many code
                // bytes, then an int that becomes rowIndex.
                case 21: {
                    int id = packet.inData.readInt();
                    byte[] items = new byte[packet.inData.readByte()];
                    int index = 0;
                    boolean check = marker != null;
                    while (true) {
                        if (check) {
                            if (index < items.length) {
                                check = false;
                                continue;
                            }
                            index = packet.inData.readInt();
                            // The loading flag is set as soon as the trailing int is read, before
                            // the scene is touched.
                            GameBase.loading = true;
                            if (marker != null) {
                                int mapId = index;
                                SceneD scene = SceneD.getInstance(k19);
                                scene.needsRefresh = false;
                                // An id of -1 skips building the new item list. Only the hand,
                                // rowIndex, menu and timer steps below run.
                                if (id != -1) {
                                    // slot is the sender's position from indexOfItem. slotOrder
                                    // maps it to one of four start layouts, and any other value
                                    // leaves the start at 0,0.
                                    int slot = GameBase.indexOfItem(id, k7);
                                    int startX = 0, startY = 0;
                                    switch (GameBase.slotOrder[slot]) {
                                        case 0:
                                            startX = Game2.screenLeft;
                                            startY = lookup(24032, 0x2d30c6a3b4b5b1c8L ^ seed);
                                            break;
                                        case 1:
                                            startX = lookup(10548, 0x48ba28ca1527c51fL ^ seed);
                                            startY = (Game2.screenWidth + Game2.screenHeight) / 2 - lookup(25540, 0x6968e82e2e490ff8L ^ seed);
                                            break;
                                        case 2:
                                            startX = Game2.screenLeft;
                                            startY = Game2.screenWidth + Game2.screenHeight - lookup(10050, 0x7e50ada7233c4b7bL ^ seed);
                                            // start from the lowest placed sprite that carries one of the codes
                                            search:
                                            for (int i = scene.menuItems2.size() - 1; i >= 0; i--) {
                                                TileMap tile = (TileMap) scene.menuItems2.elementAt(i);
                                                for (int k = 0; k < items.length; k++)
                                                    if (tile.code == items[k]) {
                                                        startX = tile.curX;
                                                        startY = tile.curY;
                                                        continue search;
                                                    }
                                            }
                                            break;
                                        case 3:
                                            startX = Game2.screenTop + lookup(23406, 0x5262c69c4811b758L ^ seed);
                                            startY = (Game2.screenWidth + Game2.screenHeight) / 2 - lookup(25540, 0x6968e82e2e490ff8L ^ seed);
                                            break;
                                    }
                                    // nextInt(20) adds 0 to 19 pixels of jitter to the target x,
                                    // and nextInt(10) adds 0 to 9 to the target y.
                                    int spriteX0 = Game2.screenLeft + MathUtil.random.nextInt(lookup(25540, 0x6968e82e2e490ff8L ^ seed));
                                    int spriteY0 = Game2.screenWidth / 2 - lookup(25540, 0x6968e82e2e490ff8L ^ seed) * GameScene2.unitScale + MathUtil.random.nextInt(lookup(22431, 0x3c47638732ab3ba8L ^ seed));
                                    int count = items.length;
                                    // rowSize is the step between cards, capped at 20. With
                                    // screenTop 240 and 3 cards, (240-40)/3+1 = 67, so 20 is used.
                                    // An empty list makes this an integer division by zero, which
                                    // the outer catch prints.
                                    int rowSize = (Game2.screenTop - lookup(30362, 0x5f17a37e49651aaaL ^ seed)) / count + 1;
                                    if (rowSize > lookup(13975, 0x61243f040dbedaadL ^ seed)) rowSize = lookup(24017, 0x2f8a423e8c2c31eaL ^ seed);
                                    // spacing starts at half the row width. For 3 cards at step 20
                                    // with unitScale 1, it starts at 30, giving targets at
                                    // spriteX0-30, spriteX0-10 and spriteX0+10.
                                    int spacing = (rowSize * count >> 1) + lookup(3791, 0x79b91140c34062fbL ^ seed);
                                    scene.hasPendingMove = true;
                                    // The previous items and selection bytes are replaced by this
                                    // play, not appended to.
                                    scene.items = new Vector();
                                    scene.selectionBytes = items;
                                    for (int i = 0; i < count; i++) {
                                        TileMap tile = new TileMap(items[i], k13);
                                        // curX and curY hold each card's start, one itemWidth
                                        // right of the previous card. targetX and targetY hold the
                                        // target derived above.
                                        tile.curX = startX + i * scene.itemWidth;
                                        tile.curY = startY;
                                        tile.targetX = spriteX0 - spacing;
                                        tile.targetY = spriteY0;
                                        spacing -= rowSize * GameScene2.unitScale;
                                        scene.items.addElement(tile);
                                    }
                                    // selectionState is recomputed from the new bytes by
                                    // BytePatternChecker.classify.
                                    scene.selectionState = BytePatternChecker.classify(scene.selectionBytes, k8);
                                }
                                // When the local player played, every hand sprite whose code
                                // matches a played byte is removed. The walk goes from the end so
                                // that removals do not shift sprites still to be checked. Then the
                                // scroll resets and the hand is arranged again.
                                if (id == GameMidlet.localPlayer.id) {
                                    for (int i = scene.menuItems2.size() - 1; i >= 0; i--) {
                                        TileMap tile = (TileMap) scene.menuItems2.elementAt(i);
                                        for (int k = 0; k < items.length; k++) {
                                            if (tile.code == items[k]) scene.menuItems2.removeElementAt(i);
                                        }
                                    }
                                    scene.scrollOffset = 0;
                                    scene.arrangeItems(false, k16);
                                }
                                // The trailing int is stored as rowIndex, which the block below
                                // compares with the local player id.
                                scene.rowIndex = mapId;
                                // leftPanel becomes GameBase.helpMenu only when rowIndex is the
                                // local player and collectSelected returns a non-empty array.
                                // Every other path ends with it null.
                                pickMenu:
                                {
                                    if (scene.rowIndex == GameMidlet.localPlayer.id) {
                                        if (scene.collectSelected(k17).length == 0) {
                                            scene.leftPanel = null;
                                            if (marker != null) break pickMenu;
                                        }
                                        scene.leftPanel = GameBase.helpMenu;
                                        if (marker != null) break pickMenu;
                                    }
                                    scene.leftPanel = null;
                                }
                                // A zero state is replaced by 20 from lookup. elapsedTime is then
                                // now plus state times 1000, so state 20 gives now + 20000 ms.
                                if (GameBase.state == 0) GameBase.state = lookup(19227, 0x31fd118c90a4a72eL ^ seed);
                                GameBase.elapsedTime = System.currentTimeMillis() + GameBase.state * lookup(27741, 0x7d7c20ba1128006fL ^ seed);
                                // placePlayers runs last, after items, menu and timer are updated.
                                SceneD.getInstance(k19).placePlayers(k5);
                                return;
                            }
                        } else {
                            items[index] = packet.inData.readByte();
                        }
                        index++;
                        check = true;
                    }
                }
                // Turn notice: a player id, an int stored as rowIndex, and a flag. When the flag
                // is true, the rect effect is drawn first and the played items and selection are
                // cleared.
                case 49: {
                    int id = packet.inData.readInt();
                    int mapId = packet.inData.readInt();
                    boolean flag = packet.inData.readBoolean();
                    SceneD scene = SceneD.getInstance(k19);
                    if (flag) GameScreen.drawConcentricRects(k6);
                    // If findItemById returns null, reading item.name throws, and the catch at the
                    // end of the method handles it.
                    ActiveSlot item = GameBase.findItemById(id, k15);
                    String title;
                    // An empty name picks defaultTitle when marker is set and messageTitle
                    // otherwise. A named item always gets messageTitle.
                    if (item.name.equals("")) {
                        title = Constants.defaultTitle;
                        if (marker == null) title = Constants.messageTitle;
                    } else {
                        title = Constants.messageTitle;
                    }
                    // The bubble gets 40 from lookup 23746 and is tied to item.id.
                    GameBase.showBubble(title, lookup(23746, 0x5a65ae6d63d530fcL ^ seed), item.id, k18);
                    scene.rowIndex = mapId;
                    if (flag) {
                        scene.items = new Vector();
                        scene.selectionState = -1;
                        scene.selectionBytes = new byte[0];
                    }
                    pickMenu:
                    {
                        if (scene.rowIndex == GameMidlet.localPlayer.id) {
                            if (scene.collectSelected(k17).length == 0) {
                                scene.leftPanel = null;
                                if (marker != null) break pickMenu;
                            }
                            scene.leftPanel = GameBase.helpMenu;
                            if (marker != null) break pickMenu;
                        }
                        scene.leftPanel = null;
                    }
                    // Unlike the played-cards case, a zero state is kept here, so elapsedTime is
                    // just now when state is 0.
                    GameBase.elapsedTime = System.currentTimeMillis() + GameBase.state * lookup(30592, 0x51f9f738e3e21ba9L ^ seed);
                    return;
                }
                // Sound is turned off and input enabled first, so a packet with no bytes left
                // stops after that. Otherwise an id, a signed length byte and that many bytes go
                // to loadItems.
                case 50: {
                    SceneD.getInstance(k19).soundEnabled = false;
                    SceneD.getInstance(k19);
                    SceneD.enableInput(k10);
                    if (packet.inData.available() <= 0) return;
                    int id = packet.inData.readInt();
                    byte[] data = new byte[packet.inData.readByte()];
                    int index = 0;
                    boolean check = marker != null;
                    while (true) {
                        if (check) {
                            if (index < data.length) {
                                check = false;
                                continue;
                            }
                            SceneD.getInstance(k19).loadItems(id, data, k20);
                            if (marker != null) return;
                        } else {
                            data[index] = packet.inData.readByte();
                        }
                        index++;
                        check = true;
                    }
                }
                // Four fields, read as int, byte, int, int, are passed straight to the static
                // applyUnitChange.
                case 51:
                    int id1 = packet.inData.readInt();
                    byte unitScale = packet.inData.readByte();
                    int id2 = packet.inData.readInt();
                    int progress = packet.inData.readInt();
                    SceneD.getInstance(k19);
                    SceneD.applyUnitChange(id1, unitScale, id2, progress, k0);
                    return;
                // Revealed hand: an int id, then exactly 13 bytes (lookup 19043) read into a fixed
                // array.
                case 53: {
                    int id = packet.inData.readInt();
                    byte[] data = new byte[lookup(19043, 0x12cbaa2e1222a652L ^ seed)];
                    // a failed read leaves no data
                    fill:
                    {
                        try {
                            int index = 0;
                            boolean check = marker != null;
                            while (true) {
                                if (!check) {
                                    data[index] = packet.inData.readByte();
                                } else if (index < lookup(19043, 0x12cbaa2e1222a652L ^ seed)) {
                                    check = false;
                                    continue;
                                } else if (marker != null) {
                                    // Leaving the block by break skips data = null, so only a loop
                                    // that reaches the bound keeps the array. An exception
                                    // swallowed inside ends at data = null instead.
                                    break fill;
                                }
                                index++;
                                check = true;
                            }
                        } catch (Exception e) {
                        }
                        data = null;
                    }
                    // Loading is hidden and input enabled whether or not the bytes were read.
                    // addItem also always runs; only loadItems depends on data.
                    Game2.hideLoading(k4);
                    SceneD.getInstance(k19);
                    SceneD.enableInput(k10);
                    if (data != null) {
                        SceneD.getInstance(k19).loadItems(id, data, k20);
                    }
                    GameBase.addItem(id, Constants.itemName, k12);
                    return;
                }
                // Server text is shown as a bubble over the local player with 60 from lookup
                // 24119, and rowIndex is set to the local player.
                case 54: {
                    String text = packet.inData.readUTF();
                    GameBase scene = SceneD.getInstance(k19);
                    GameBase.showBubble(text, lookup(24119, 0x517f62742230b208L ^ seed), GameMidlet.localPlayer.id, k18);
                    scene.rowIndex = GameMidlet.localPlayer.id;
                    return;
                }
                // Unknown types are ignored, and their remaining bytes stay unread.
                default:
                    return;
            }
        } catch (Exception e) {
            // Any read or scene failure is printed and the packet dropped, with the earlier steps
            // of that case already applied.
            e.printStackTrace();
        }
    }

    // Decodes an int constant from the key table and caches it.
    private static int lookup(int i, long k) {
        // hidden numbers, worked out from their use (Tiến lên; 240x320 screen)
        switch (i) {
            case 27387: return 4; // seats
            case 28868: return 13; // cards dealt to a hand
            case 18035: return -122; // packet id: deal received (sent back with the table prefix)
            case 24032: return 40; // cards of the top seat start at this y
            case 10548: return 20; // cards of the left seat start at this x
            case 25540: return 20; // side seats above the centre; spread of the played cards
            case 10050: return 60; // cards of the own seat start above the bottom
            case 23406: return -20; // cards of the right seat start left of the right edge
            case 22431: return 10; // vertical spread of the played cards
            case 30362: return 40; // margin of the played-cards row
            case 13975: return 20; // widest step between played cards
            case 24017: return 20; // step used when wider
            case 3791: return 0; // row offset
            case 19227: return 20; // default turn time (s)
            case 27741: return 1000; // ms per second
            case 30592: return 1000; // ms per second
            case 23746: return 40; // duration of the turn notice
            case 19043: return 13; // cards of a revealed hand
            case 24119: return 60; // duration of a server notice
        }
        // For ids outside the switch, the slot is i XOR the low 15 bits of k XOR 0x7621. It must
        // land in 0..18, the size of keys3 and cache8, or an ArrayIndexOutOfBoundsException
        // follows.
        int slot = (i ^ (int)(k & 0x7fffL)) ^ 0x7621;
        // The first call for a slot stores keys3[slot] XOR k, truncated to int. Later calls return
        // the stored value, even if k differs.
        if (cache8[slot] == null) {
            cache8[slot] = new Integer((int)(keys3[slot] ^ k));
        }
        return cache8[slot];
    }

    /**
     * Throws the given Throwable unchecked: the cast to the type parameter is erased, so a checked
     * exception passes without being declared. It never returns; the RuntimeException return type
     * only allows the form throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Decodes the label and the key table, then creates the shared instance.
    static {
        try {
            // mask is key5 XORed with a constant, and it is applied to every unpacked long.
            long mask = key5 ^ 0x2e5e55a53f43L;
            char[] chars = "".toCharArray();
            int index = 0;
            if (chars.length > 0) // the packed text is blank: nothing to decode
            do {
                int salt;
                // Each char is XORed with 54 ^ salt, and the salt cycles through seven values by
                // index % 7.
                switch (index % 7) {
                    case 0:
                        salt = 111;
                        break;
                    case 1:
                        salt = 17;
                        break;
                    case 2:
                        salt = 65;
                        break;
                    case 3:
                        salt = 58;
                        break;
                    case 4:
                        salt = 66;
                        break;
                    case 5:
                        salt = 113;
                        break;
                    default:
                        salt = 107;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (54 ^ salt));
                index++;
            } while (index < chars.length);
            label = new String(chars);

            // values holds up to 19 longs, matching cache8, and each eight-character chunk adds
            // one.
            long[] values = new long[19];
            int count = 0;
            String data = "";
            int dataLength = data.length();
            int offset = 0;
            boolean lastPart = false;
            if (dataLength > 0) // the packed tables are blank: nothing to unpack
            while (true) {
                int start = offset;
                offset += 8;
                byte[] bytes = data.substring(start, offset).getBytes("");
                // The eight bytes form one long, most significant byte first, before the mask is
                // applied.
                long value = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
                values[count++] = value ^ mask;
                // At the end of the first string the loop switches once to a second string.
                // lastPart stops it at the end of that one.
                if (offset >= dataLength) {
                    if (lastPart) {
                        break;
                    }
                    data = "";
                    dataLength = data.length();
                    offset = 0;
                    lastPart = true;
                }
            }
            keys3 = values;
            cache8 = new Integer[19];
            // The instance is created after the tables are set, so they are ready before any of
            // its methods can run.
            instance = new HandlerRegistry();
        } catch (Throwable t) {
            // Any failure during setup is rethrown as it is, so initialization of the class fails.
            throw sneakyThrow(t);
        }
    }
}
