package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import vn.lapro.GameMidlet;

/**
 * Singleton grid menu screen that lays out icon items over the previous screen.
 */
public final class MenuScreen2 extends GameScreen {

    public static MenuScreen2 instance;
    private int selectedIndex;
    private int offsetX;
    private int offsetY;
    private int cellStride;
    private int cellSize;
    private int columns;
    private boolean focused = false;
    private Vector items;
    private short[] itemPositions;
    private GameScreen previousScreen;
    private MenuItem pendingItems;
    public Point point;
    public boolean infoRequested = false;
    // the paged list shows the inventory pages built by refreshMenu (ItemVisitor rebuilds them after a use)
    public boolean active;
    private boolean scrolling;
    private long lastTickTime = 0L;
    private boolean dirty = false;
    private int spacing;
    private static Vector entries;

    private static final long key = KeyDeriver.create(8788667652279323986L, 8027053597530258021L, null).compute(174538781967264L);

    private static final String[] strings;
    private static final String[] decodedStrings;
    private static final long[] longKeys;
    private static final Integer[] intCache;
    private static final long[] longValues;
    private static final Long[] longCache;

    // Decodes the string table and the constant tables.
    static {
        try {
            long mask = key ^ 0x77109405103L;
            String[] decoded = new String[7];
            int count = 0;
            String blob = "";
            int length = blob.length();
            char segmentLength = '\t';
            int position = -1;
            int xorKey = 86;
            boolean lastBlob = false;
            if (length > 0)
            while (true) {
                position++;
                char[] chars = blob.substring(position, position + segmentLength).toCharArray();
                for (int j = 0; j < chars.length; j++) {
                    int salt;
                    switch (j % 7) {
                        case 0: salt = 57; break;
                        case 1: salt = 87; break;
                        case 2: salt = 79; break;
                        case 3: salt = 23; break;
                        case 4: salt = 125; break;
                        case 5: salt = 53; break;
                        default: salt = 36; break;
                    }
                    chars[j] = (char) (chars[j] ^ (xorKey ^ salt));
                }
                decoded[count++] = new String(chars);
                if ((position += segmentLength) < length) {
                    segmentLength = blob.charAt(position);
                    continue;
                }
                if (lastBlob) {
                    break;
                }
                blob = "";
                length = blob.length();
                segmentLength = '\u0007';
                position = -1;
                xorKey = 1;
                lastBlob = true;
            }
            strings = decoded;
            decodedStrings = new String[7];

            long[] keys = new long[58];
            int keyCount = 0;
            String data = "";
            int dataLength = data.length();
            int offset = 0;
            boolean lastData = false;
            if (dataLength > 0)
            while (true) {
                int start = offset;
                offset += 8;
                byte[] bytes = data.substring(start, offset).getBytes("");
                keys[keyCount++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
                        | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
                        | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ mask;
                if (offset >= dataLength) {
                    if (lastData) {
                        break;
                    }
                    data = "";
                    dataLength = data.length();
                    offset = 0;
                    lastData = true;
                }
            }
            longKeys = keys;
            intCache = new Integer[58];

            long[] values = new long[3];
            int valueCount = 0;
            String valueData = "";
            int valueLength = valueData.length();
            int valueOffset = 0;
            if (valueLength > 0)
            do {
                int start = valueOffset;
                valueOffset += 8;
                byte[] bytes = valueData.substring(start, valueOffset).getBytes("");
                values[valueCount++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
                        | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
                        | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ mask;
            } while (valueOffset < valueLength);
            longValues = values;
            longCache = new Long[3];
            entries = new Vector();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static MenuScreen2 getInstance(long seed) {
        if (instance == null) {
            return instance = new MenuScreen2();
        }
        return instance;
    }

    @Override
    public final void onEnter(long seed) {
        if (Game2.currentScreen != this) {
            previousScreen = Game2.currentScreen;
        }
        onShow(seed ^ 0x45108e4ca36eL);
        super.onEnter(seed);
    }

    public final void drawItem(int command, int argument, long seed) {
        long clearSeed = seed ^ 0x44598061b35dL;
        long commandSeed = seed ^ 0x156ec9c483a4L;
        long listenerSeed = seed ^ 0x49c5762900c4L;
        switch (command) {
            case 0:
                clearSelection(clearSeed);
                return;
            case 1:
                break;
            default:
                return;
        }
        clearSelection(clearSeed);
        MenuItem item = (MenuItem) items.elementAt(selectedIndex);
        if (item.listener != null) {
            item.listener.perform(listenerSeed);
            return;
        }
        onPointerPressed(item.style, item.itemType, commandSeed);
    }

    public final void onShow(long seed) {
        long itemSeed = seed ^ 0x38306bef3f26L;
        if (Game2.screenMode == 0) {
            leftPanel = new MenuItem(Constants.LEFT_COMMAND_TEXT, 0, itemSeed);
        } else {
            focused = true;
        }
        pendingItems = new MenuItem(Constants.RIGHT_COMMAND_TEXT, 1, itemSeed);
    }

    public MenuScreen2() {
        super();
        spacing = lookupInt(8435, 0x6ada77fb102fa05aL ^ (key ^ 0xd4728963bb3L)) * GameScene2.unitScale;
    }

    private void clearSelection(long seed) {
        long mixed = key ^ seed;
        long sessionSeed = mixed ^ 0x640f24daf675L;
        long enterSeed = mixed ^ 0x3313774d9720L;
        previousScreen.onEnter(enterSeed);
        if (GameSession.getInstance(sessionSeed).selectedPlayer != null) {
            GameSession.getInstance(sessionSeed).selectedPlayer.highlighted = false;
        }
        dirty = false;
        rightPanel = null;
        scrolling = false;
    }

    public final void onPointerPressed(int command, int argument, long seed) {
        long valueItemSeed = seed ^ 0x4b01360a7d34L;
        long listSeed = seed ^ 0x4b0880007162L;
        long sessionSeed = seed ^ 0x19901ab90c55L;
        long openMapSeed = seed ^ 0xa660381549cL;
        long openForSeed = seed ^ 0x14bf4e4c0a7L;
        long dispatcherSeed = seed ^ 0x6fca8dc1be9bL;
        long setTextSeed = seed ^ 0x2de0ad669e6eL;
        long containsSeed = seed ^ 0x54a4af5627f8L;
        long sendTextSeed = seed ^ 0xbe922be0ddL;
        long inspectSeed = seed ^ 0xb8c04e6fc93L;
        long messageSeed = seed ^ 0x43ed310dc15cL;
        long refreshSeed = seed ^ 0x6c87095bdc2L;
        long statusSeed = seed ^ 0x286d357b757dL;
        long itemListSeed = seed ^ 0x1689e0d11678L;
        long detailsSeed = seed ^ 0x2c13919795dfL;
        long optionsSeed = seed ^ 0x3ffd80ed0355L;
        long entrySeed = seed ^ 0x42f7f547228L;
        long actionSeed = seed ^ 0x4eaad32f9d6bL;
        long buildMenuSeed = seed ^ 0x16c6d4297b90L;
        long createItemSeed = seed ^ 0x61e0127cafa8L;
        long instanceSeed = seed ^ 0x7377e199d239L;
        long requestListSeed = seed ^ 0x668947648641L;
        long shopSeed = seed ^ 0x7e016958df04L;
        long pagedListSeed = seed ^ 0x5ff322a5d708L;
        long sendRequestSeed = seed ^ 0x3ecfb157bdf4L;
        long confirmSeed = seed ^ 0x4614b82b144bL;
        long battleSeed = seed ^ 0x3185865d8b1bL;
        long closePanelSeed = seed ^ 0xd52739bbdc1L;
        long numericSeed = seed ^ 0x146648ab02e8L;
        long removeSeed = seed ^ 0x17b1a6580be0L;
        long infoSeed = seed ^ 0x3031169fcd18L;
        long activateSeed = seed ^ 0x203c15ad8dedL;
        long startRequestSeed = seed ^ 0x33ec87ac3104L;
        long openDialogSeed = seed ^ 0x7b14ee549e1cL;
        long requestItemSeed = seed ^ 0x7b12c879bf6L;
        switch (command) {
            case 1:
                GameSession.getInstance(sessionSeed).showStatus(statusSeed);
                return;
            case 2: {
                byte[] values = new byte[lookupInt(6953, 0x6181c183eb00525bL ^ seed)];
                values[0] = 4;
                values[1] = 5;
                values[2] = (byte) lookupInt(30391, 0x76f9a5715cbbbff9L ^ seed);
                values[3] = (byte) lookupInt(32677, 0x40ef2e4ac0feb6eeL ^ seed);
                values[4] = (byte) lookupInt(5106, 0x1963e519b9a05a86L ^ seed);
                values[5] = (byte) lookupInt(6953, 0x6181c183eb00525bL ^ seed);
                values[lookupInt(30391, 0x76f9a5715cbbbff9L ^ seed)] = (byte) lookupInt(20595, 0x83d4eb76eaa992dL ^ seed);
                values[lookupInt(32677, 0x40ef2e4ac0feb6eeL ^ seed)] = (byte) lookupInt(10177, 0x2aa2eda1c2576e85L ^ seed);
                values[lookupInt(5106, 0x1963e519b9a05a86L ^ seed)] = (byte) lookupInt(12465, 0x201061536cd5f9dcL ^ seed);
                Vector list = new Vector();
                for (int i = 0; i < values.length; i++) {
                    list.addElement(new DualCellRenderer("", i, values, i, valueItemSeed));
                }
                // the three canned chat lines after the emotes
                for (int i = 23; i <= 25; i++) {
                    list.addElement(createItem(Constants.QUICK_LIST_TEXT, i, 2, createItemSeed));
                }
                point = null;
                setItems(list, listSeed);
                return;
            }
            case 3:
                buildMenu(buildMenuSeed);
                return;
            case 4:
                GameSession.getInstance(sessionSeed).requestPending = true;
                Entry3.getInstance(entrySeed).requestList(GameMidlet.player.id, requestListSeed);
                return;
            case 5:
                ItemListScreen2.getInstance(itemListSeed).activate(false, activateSeed);
                return;
            case 6:
                this.infoRequested = false;
                Dispatcher2.getInstance(dispatcherSeed).requestInfo(GameMidlet.player.id, infoSeed);
                return;
            case 7:
                GameSession.getInstance(sessionSeed);
                GameSession.getInstance(sessionSeed);
                GameSession.getInstance(sessionSeed).inspect(GameSession.selectedPlayer, inspectSeed);
                return;
            case 8:
                Dispatcher2.getInstance(dispatcherSeed).sendRequest(lookupInt(26949, 0xa34e46d1f41a027L ^ seed), sendRequestSeed);
                Game2.showLoading(refreshSeed);
                return;
            case 9:
                GameSession.getInstance(sessionSeed).openMap(openMapSeed);
                return;
            case 10:
                GameSession.getInstance(sessionSeed);
                GameSession.getInstance(sessionSeed).openShop(shopSeed);
                return;
            case 11:
                GameSession.getInstance(sessionSeed).requestPending = true;
                GameSession.getInstance(sessionSeed);
                GameSession.getInstance(sessionSeed).startRequest(startRequestSeed);
                return;
            case 12:
                GameSession.getInstance(sessionSeed).closePanel(closePanelSeed);
                return;
            case 13:
                GameSession.getInstance(sessionSeed);
                GameSession.getInstance(sessionSeed).openOptions(optionsSeed);
                return;
            case 15:
                GameSession.getInstance(sessionSeed);
                GameSession.getInstance(sessionSeed).showDetails(GameMidlet.currentTarget, detailsSeed);
                return;
            case 16: {
                VersionedToken token = (VersionedToken) GameSession.getInstance(sessionSeed).players.elementAt(argument);
                if (token.type != 1) {
                    return;
                }
                if (token.id == lookupInt(13586, 0x352b403b063d7c45L ^ seed)
                        || token.id == lookupInt(22745, 0x40bff6be36cd91b7L ^ seed)) {
                    Game2.messagePanel.showWithCallback(decodeString(1310568930 + (char) -5201, -1310568930 + -(char) -582, (int) seed),
                            new DialogConfirmAction(this, token, confirmSeed), 1, openDialogSeed);
                    Game2.messagePanel.panel.setNumeric(true, numericSeed);
                    Game2.messagePanel.panel.setText(String.valueOf(""), setTextSeed);
                    return;
                }
                Dispatcher2 dispatcher = Dispatcher2.getInstance(dispatcherSeed);
                int targetId = token.id;
                int playerId = GameSession.getInstance(sessionSeed).selectedPlayer != null
                        ? GameSession.getInstance(sessionSeed).selectedPlayer.id : -1;
                dispatcher.requestBattle(targetId, playerId, battleSeed);
                return;
            }
            case 17:
                Dispatcher2.getInstance(dispatcherSeed).requestItem(argument, requestItemSeed);
                return;
            case 18: {
                VersionedToken token = (VersionedToken) GameSession.getInstance(sessionSeed).players.elementAt(argument);
                if (token.type != 0) {
                    return;
                }
                Dispatcher2 dispatcher = Dispatcher2.getInstance(dispatcherSeed);
                int targetId = token.id;
                int playerId = GameSession.getInstance(sessionSeed).selectedPlayer != null
                        ? GameSession.getInstance(sessionSeed).selectedPlayer.id : -1;
                dispatcher.requestBattle(targetId, playerId, battleSeed);
                return;
            }
            case 19: {
                byte[] values = new byte[lookupInt(6953, 0x6181c183eb00525bL ^ seed)];
                values[0] = 4;
                values[1] = 5;
                values[2] = (byte) lookupInt(30391, 0x76f9a5715cbbbff9L ^ seed);
                values[3] = (byte) lookupInt(32677, 0x40ef2e4ac0feb6eeL ^ seed);
                values[4] = (byte) lookupInt(5106, 0x1963e519b9a05a86L ^ seed);
                values[5] = (byte) lookupInt(6953, 0x6181c183eb00525bL ^ seed);
                values[lookupInt(30391, 0x76f9a5715cbbbff9L ^ seed)] = (byte) lookupInt(20595, 0x83d4eb76eaa992dL ^ seed);
                values[lookupInt(32677, 0x40ef2e4ac0feb6eeL ^ seed)] = (byte) lookupInt(10177, 0x2aa2eda1c2576e85L ^ seed);
                values[lookupInt(5106, 0x1963e519b9a05a86L ^ seed)] = (byte) lookupInt(12465, 0x201061536cd5f9dcL ^ seed);
                if (argument == 0) {
                    GameSession.getInstance(sessionSeed);
                    GameSession.getInstance(sessionSeed).sendAction(4, actionSeed);
                    return;
                }
                GameSession.getInstance(sessionSeed);
                GameSession.getInstance(sessionSeed).sendAction(values[argument], actionSeed);
                return;
            }
            case 20: {
                if (GameMidlet.player.status != 0
                        && GameMidlet.player.status != lookupInt(30433, 0x366d7e4da3373fb3L ^ seed)) {
                    return;
                }
                if (Battle.active) {
                    return;
                }
                if (Board.focusedObject != null && Board.focusedObject.type == 5) {
                    Entry3.getInstance(entrySeed).openFor(((Hero) Board.focusedObject).angle, openForSeed);
                    return;
                }
                Vector vector = new Vector();
                TileItem listItem = createItem(Constants.PLAYER_LIST_TEXT, 4,
                        lookupInt(8259, 0x1d23f6fa2008e925L ^ seed), createItemSeed);
                TileItem infoItem = createItem(Constants.PLAYER_INFO_TEXT,
                        lookupInt(30391, 0x76f9a5715cbbbff9L ^ seed),
                        lookupInt(21852, 0x30a26b5909749c09L ^ seed), createItemSeed);
                TileItem characterItem = createItem(Constants.CHARACTER_TEXT,
                        lookupInt(21005, 0x243606d8730b1b69L ^ seed),
                        lookupInt(21852, 0x30a26b5909749c09L ^ seed), createItemSeed);
                TileItem detailsItem = createItem(Constants.DETAILS_TEXT,
                        lookupInt(1436, 0xb7c6afcaab34cf9L ^ seed),
                        lookupInt(8259, 0x1d23f6fa2008e925L ^ seed), createItemSeed);
                vector.addElement(listItem);
                vector.addElement(detailsItem);
                vector.addElement(characterItem);
                vector.addElement(infoItem);
                // the selected player in the friends list, or out of it
                vector.addElement(createItem(Constants.FRIENDS_TEXT, 22, lookupInt(13908, 0x70bd05b8ccd34e58L ^ seed), createItemSeed));
                // a command line said with the player's name (IA)
                vector.addElement(createButton(Constants.PLAYER_INFO_TEXT, new IA(null, seed), lookupInt(21852, 0x30a26b5909749c09L ^ seed), createItemSeed));
                if (Game2.currentScreen != PagedListScreen.getInstance(pagedListSeed)) {
                    getInstance(instanceSeed).setItems(vector, listSeed);
                }
                return;
            }
            case 21:
                Dispatcher2.getInstance(dispatcherSeed).requestInfo(GameMidlet.player.id, infoSeed);
                this.infoRequested = true;
                return;
            case 22: {
                // the stand-in keeps the friends too
                Entry3.getInstance(entrySeed).update(22, GameSession.getInstance(sessionSeed).selectedPlayer.id, seed);
                if (containsEntry(GameSession.getInstance(sessionSeed).selectedPlayer.name, containsSeed)) {
                    removeEntry(GameSession.getInstance(sessionSeed).selectedPlayer.name, removeSeed);
                    StringBuffer buffer = new StringBuffer(decodeString(1310568930 + (char) -5195,
                            -1310700000 - -(char) -8545, (int) seed));
                    Game2.showMessage(buffer.append(GameSession.getInstance(sessionSeed).selectedPlayer.name).toString(), messageSeed);
                    return;
                }
                entries.addElement(GameSession.getInstance(sessionSeed).selectedPlayer.name);
                StringBuffer buffer = new StringBuffer(decodeString(1310568930 + (char) -5199,
                        1310568930 + (char) -2835, (int) seed));
                Game2.showMessage(buffer.append(GameSession.getInstance(sessionSeed).selectedPlayer.name).toString(), messageSeed);
                return;
            }
            case 23:
                GameSession.getInstance(sessionSeed);
                GameSession.getInstance(sessionSeed).sendText(decodeString(1310568930 + (char) -5202,
                        1310700000 - (char) -14151, (int) seed), sendTextSeed);
                return;
            case 24:
                GameSession.getInstance(sessionSeed);
                GameSession.getInstance(sessionSeed).sendText(decodeString(1310568930 + (char) -5196,
                        -1310568930 + -(char) -11573, (int) seed), sendTextSeed);
                return;
            case 25:
                GameSession.getInstance(sessionSeed);
                GameSession.getInstance(sessionSeed).sendText(decodeString(1310568930 + (char) -5197,
                        1310568930 + (char) -6360, (int) seed), sendTextSeed);
                return;
            default:
                return;
        }
    }

    private static void removeEntry(String s, long seed) {
        for (int i = 0; i < entries.size(); ++i) {
            if (((String) entries.elementAt(i)).equalsIgnoreCase(s)) {
                entries.removeElementAt(i);
            }
        }
    }

    public static boolean containsEntry(String s, long seed) {
        for (int i = 0; i < entries.size(); ++i) {
            if (((String) entries.elementAt(i)).equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    public final void buildMenu(long seed) {
        long mixed = key ^ seed;
        long spriteSeed = mixed ^ 0x665e1583a15aL;
        long listSeed = mixed ^ 0x716623efc02bL;
        long sessionSeed = mixed ^ 0x23feb956bd1cL;
        long createItemSeed = mixed ^ 0x5b8eb1931ee1L;
        if (GameSession.getInstance(sessionSeed).selectedPlayer != null) {
            dirty = false;
            Vector items = new Vector();
            items.addElement(createItem(Constants.OPTIONS_TEXT, lookupInt(23990, 0x1e1d68265fd2a585L ^ mixed), lookupInt(14996, 0x52689f163559c29eL ^ mixed), createItemSeed));
            items.addElement(createItem(Constants.GUIDE_TEXT, lookupInt(7210, 0x7829b7243976416L ^ mixed), 2, createItemSeed));
            items.addElement(createItem(Constants.EVENTS_TEXT, lookupInt(31087, 0x66a2acb72f6e0157L ^ mixed), lookupInt(19821, 0x1e18c820b4553553L ^ mixed), createItemSeed));
            items.addElement(createItem(Constants.FRIENDS_TEXT, lookupInt(4907, 0x6c5f8fd012b46b3fL ^ mixed), lookupInt(13908, 0x70bd05b8ccd34e58L ^ mixed), createItemSeed));
            items.addElement(createItem(Constants.RANKING_TEXT, lookupInt(24517, 0x7aba83c48e8327d7L ^ mixed), lookupInt(12465, 0x20105b3dcf3a4895L ^ mixed), createItemSeed));
            items.addElement(createItem(Constants.SHOP_TEXT, lookupInt(10177, 0x2aa2d7cf61b8dfccL ^ mixed), lookupInt(29787, 0x201989cb39d58c7eL ^ mixed), createItemSeed));
            items.addElement(createItem(Constants.GIFT_TEXT, lookupInt(1081, 0x41c8b1f80e597c17L ^ mixed), lookupInt(11070, 0x541bfdea7ee1d336L ^ mixed), createItemSeed));
            if (GameSession.getInstance(sessionSeed).players.size() > 0) {
                for (int i = 0; i < GameSession.getInstance(sessionSeed).players.size(); ++i) {
                    VersionedToken token = (VersionedToken) GameSession.getInstance(sessionSeed).players.elementAt(i);
                    if (token.type == 1) {
                        items.addElement(new FieldSprite(token.tag, i, token, spriteSeed));
                    }
                }
            }
            setItems(items, listSeed);
        }
    }

    public final void showMenu(long seed) {
        long mixed = key ^ seed;
        long frameSeed = mixed ^ 0x39fcbfa101b0L;
        long pagedListSeed = mixed ^ 0x65779af4673cL;
        long entrySeed = mixed ^ 0x3eabc705c21cL;
        long listSeed = mixed ^ 0x718c3851c156L;
        long openForSeed = mixed ^ 0x3bcf4cb57093L;
        long promptSeed = mixed ^ 0x43e5ef6f0576L;
        long sessionSeed = mixed ^ 0x2314a2e8bc61L;
        long createItemSeed = mixed ^ 0x5b64aa2d1f9cL;
        long instanceSeed = mixed ^ 0x49f359c8620dL;
        long optionSeed = mixed ^ 0x33a14f88028cL;
        if (GameMidlet.player.status != 0 && GameMidlet.player.status != lookupInt(11589, 0x1dcb2e3cc65e5402L ^ mixed)) {
            return;
        }
        if (Battle.active) {
            return;
        }
        if (Board.focusedObject != null && Board.focusedObject.type == 5) {
            Entry3.getInstance(entrySeed).openFor(((Hero) Board.focusedObject).angle, openForSeed);
            return;
        }
        if (Board.focusedObject != null && Board.focusedObject.type == 0
                && ((ActiveSlot) Board.focusedObject).id == lookupInt(4680, 0x76e92baae4ddeb31L ^ mixed)) {
            Game2.confirm(Constants.PROMPT_TEXT, new FlushTrigger(), promptSeed);
            return;
        }
        Vector vector = new Vector();
        TileItem statusItem = createItem(Constants.STATUS_TEXT, 1, 1, createItemSeed);
        TileItem quickListItem = createItem(Constants.QUICK_LIST_TEXT, 2, 0, createItemSeed);
        TileItem gameMenuItem = createItem(Constants.GAME_MENU_TEXT, 3, lookupInt(31955, 0x6c8b377947a78586L ^ mixed), createItemSeed);
        TileItem shortcutItem = createItem(Constants.SHORTCUT_TEXT, lookupInt(31955, 0x6c8b377947a78586L ^ mixed), lookupInt(8052, 0x6c97e492436d662aL ^ mixed), createItemSeed);
        TileItem itemListItem = createItem(Constants.ITEM_LIST_TEXT, 5, lookupInt(26626, 0x41316b182e96117fL ^ mixed), createItemSeed);
        if (Game2.screenMode == 0) {
            vector.addElement(gameMenuItem);
        }
        vector.addElement(shortcutItem);
        vector.addElement(quickListItem);
        if (Game2.screenMode == 0) {
            vector.addElement(GameSession.getInstance(sessionSeed).extraItem);
        }
        if (GameMidlet.player.state != lookupInt(27105, 0x26c1c216546e1081L ^ mixed)) {
            vector.addElement(statusItem);
        }
        vector.addElement(itemListItem);
        if (Game2.screenMode > 0 && GameSession.getInstance(sessionSeed).recentPlayers != null
                && GameSession.getInstance(sessionSeed).recentPlayers.size() > 0) {
            for (int i = 0; i < GameSession.getInstance(sessionSeed).recentPlayers.size(); ++i) {
                VersionedToken token = (VersionedToken) GameSession.getInstance(sessionSeed).recentPlayers.elementAt(i);
                vector.addElement(new FrameItem(token.tag, i, token, frameSeed));
            }
        }
        if (GameSession.getInstance(sessionSeed).players.size() > 0) {
            for (int i = 0; i < GameSession.getInstance(sessionSeed).players.size(); ++i) {
                VersionedToken token = (VersionedToken) GameSession.getInstance(sessionSeed).players.elementAt(i);
                if (token.type == 0) {
                    vector.addElement(new FrameItem(token.tag, i, token, optionSeed));
                }
            }
        }
        if (Game2.currentScreen == PagedListScreen.getInstance(pagedListSeed)) {
            return;
        }
        point = null;
        getInstance(instanceSeed).setItems(vector, listSeed);
    }

    public static void refreshMenu(long seed) {
        long mixed = key ^ seed;
        long pagedListSeed = mixed ^ 0x2718e120761dL;
        long sessionSeed = mixed ^ 0x617bd93cad40L;
        long storageSeed = mixed ^ 0x7fc9d549ff9L;
        long summarySeed = mixed ^ 0x78bd54db48b4L;
        long enterSeed = mixed ^ 0x36678aabcc15L;
        long characterSeed = mixed ^ 0x222c1c51d606L;
        long pagesSeed = mixed ^ 0x2759dbbda667L;
        ActiveSlot hero = GameMidlet.player;
        if (Game2.currentScreen != instance) {
            PagedListScreen.getInstance(pagedListSeed).transitionLocked = false;
            PagedListScreen.getInstance(pagedListSeed).setPages(new String[] {
                    Constants.CHARACTER_TEXT, Constants.STORAGE_TEXT
            }, new Vector[] {
                    GameSession.getInstance(sessionSeed).buildCharacterItems(hero, characterSeed),
                    GameSession.getInstance(sessionSeed).buildStorageItems(GameMidlet.storage, hero.id, 1, storageSeed)
            }, null, pagesSeed);
            getInstance(pagesSeed).active = true;
            PagedListScreen.getInstance(pagedListSeed).savedItems[0] = GameSession.getInstance(sessionSeed).createSummaryItem(hero.items, 0, 0, false, summarySeed);
            PagedListScreen.getInstance(pagedListSeed).savedItems[1] = GameSession.getInstance(sessionSeed).createSummaryItem(GameMidlet.storage, 1, 0, true, summarySeed);
            if (Game2.currentScreen != PagedListScreen.getInstance(pagedListSeed)) {
                PagedListScreen.getInstance(pagedListSeed).onEnter(enterSeed);
            }
        }
    }

    private TileItem createItem(String text, int kind, int style, long seed) {
        return new TileItem(text, kind, style, key ^ seed ^ 0x199abc027a55L);
    }

    public final IconItem createButton(String label, Action action, int kind, long seed) {
        return new IconItem(label, new LayerForwarder(action), kind, key ^ seed ^ 0x21921fb065c6L);
    }

    public final void setItems(Vector items, long seed) {
        long mixed = key ^ seed;
        long sessionSeed = mixed ^ 0x7e30ed7fb7eeL;
        long enterSeed = mixed ^ 0x292cbee8d6bbL;
        this.items = items;
        if (Game2.touchMode != 0) {
            cellStride = lookupInt(13162, 0x48a92118f7a3c193L ^ mixed) * GameScene2.unitScale + (GameScene2.unitScale - 1) * lookupInt(14026, 0x3e1fbc4c8e3c441eL ^ mixed);
            if (Game2.screenMode == 1 && Game2.screenWidth > lookupInt(30282, 0x5ef9388ed4a004a1L ^ mixed)) {
                cellStride += lookupInt(31955, 0x6c8b6a5d08308e09L ^ mixed);
            }
        } else {
            cellStride = lookupInt(28688, 0x623fe56d4dc882f3L ^ mixed);
        }
        cellSize = cellStride + 2 * GameScene2.unitScale;
        offsetY = GameScene2.alignY << 1;
        offsetX = 0;
        columns = Game2.screenWidth / cellSize;
        if (items.size() * cellSize < Game2.screenWidth) {
            offsetX = (Game2.screenWidth - items.size() * cellSize) / 2;
        } else {
            offsetX = (Game2.screenWidth - columns * cellSize) / 2;
        }
        itemPositions = new short[items.size()];
        for (int i = 0; i < itemPositions.length; ++i) {
            itemPositions[i] = (short) lookupInt(30976, 0x5050438e2f550be4L ^ mixed);
        }
        if (selectedIndex >= items.size()) {
            selectedIndex = 0;
        }
        dirty = false;
        if (GameSession.getInstance(sessionSeed).selectedPlayer != null && Game2.screenMode > 0) {
            GameSession.getInstance(sessionSeed).selectedPlayer.highlighted = true;
        }
        if (Game2.screenMode > 0) {
            offsetY = Game2.centerY - (items.size() / columns + 1) * cellStride / 2;
        }
        onEnter(enterSeed);
        if (Game2.screenMode == 0) {
            rightPanel = pendingItems;
        }
    }

    @Override
    public final void onHide(long seed) {
        previousScreen.onHide(seed);
        // Moves each item a third of the way towards its grid column.
        for (int i = 0; i < itemPositions.length; ++i) {
            if (itemPositions[i] != i % columns * cellSize) {
                itemPositions[i] = (short) (itemPositions[i] + (i % columns * cellSize - itemPositions[i]) / 3);
            }
        }
    }

    @Override
    public final void update(long seed) {
        long clearSeed = seed ^ 0x59298fc8d1edL;
        long actionSeed = seed ^ 0x1d700fa962b0L;
        long keySeed = seed ^ 0x467818a8193dL;
        long hitSeed = seed ^ 0x742c0d7ddfaeL;
        if (Game2.pointerPressed) {
            boolean hit = false;
            for (int i = items.size() - 1; i >= 0; --i) {
                if (Game2.hitTest(itemPositions[i] + offsetX, offsetY + i / columns * cellSize, cellStride, cellStride, hitSeed)) {
                    selectedIndex = i;
                    scrolling = true;
                    focused = false;
                    hit = true;
                    lastTickTime = System.currentTimeMillis() / lookupLong(30670, 0x48288f46b4b7e28eL ^ seed);
                    break;
                }
            }
            if (!hit) {
                clearSelection(clearSeed);
            }
        }
        if (scrolling) {
            if (System.currentTimeMillis() / lookupLong(4562, 0x1ce45742195c0491L ^ seed) - lastTickTime
                    > lookupLong(8058, 0x49f3ce9ad5648a38L ^ seed)) {
                focused = false;
            }
            if (Game2.pointerReleased) {
                scrolling = false;
                focused = true;
                for (int i = items.size() - 1; i >= 0; --i) {
                    if (Game2.hitTest(itemPositions[i] + offsetX, offsetY + i / columns * cellSize, cellStride, cellStride, hitSeed)) {
                        if (i == selectedIndex) {
                            clearSelection(clearSeed);
                            drawItem(1, -1, actionSeed);
                        }
                        break;
                    }
                }
                Game2.pointerReleased = false;
            }
        }
        if (Game2.isKeyPressed(4, keySeed)) {
            if (--selectedIndex < 0) {
                selectedIndex = items.size() - 1;
            }
        } else if (Game2.isKeyPressed(lookupInt(30391, 0x76f9ad6f9ad65eedL ^ seed), keySeed)) {
            selectedIndex++;
            if (selectedIndex >= items.size()) {
                selectedIndex = 0;
            }
        } else if (Game2.isKeyPressed(2, keySeed)) {
            int i = selectedIndex - columns;
            if (i < 0) {
                i = items.size() / columns * columns + columns + i;
                if (i < items.size()) {
                    selectedIndex = i;
                }
            } else {
                selectedIndex = i;
            }
        } else if (Game2.isKeyPressed(lookupInt(5106, 0x1963ed077fcdbb92L ^ seed), keySeed)) {
            selectedIndex += columns;
            if (selectedIndex >= items.size()) {
                selectedIndex %= columns;
            }
        }
        super.update(seed);
    }

    public static String bytesToString(byte[] bytes, long seed) {
        long mixed = key ^ seed;
        String s = null;
        try {
            s = new String(bytes, decodeString(396093540 - (char) -2636, -396093540 - -(char) -123, (int) mixed));
        } catch (Exception e) {
            // an unsupported encoding leaves the result null
        }
        return s;
    }

    public static byte[] decodeBase64(String s, long seed) {
        long mixed = key ^ seed;
        long valueSeed = mixed ^ 0x506cd0a8efeL;
        String body = s.substring(1, s.length());
        int padding = 0;
        for (int i = body.length() - 1; body.charAt(i) == lookupInt(29934, 0x70980eb8d46497e0L ^ mixed); i--) {
            padding++;
        }
        byte[] bytes = new byte[body.length() * lookupInt(20760, 0x358908114d66b227L ^ mixed) / lookupInt(5106, 0x1963ce42881af0e0L ^ mixed) - padding];
        int out = 0;
        for (int i = 0; i < body.length(); i += 4) {
            int group = (base64Value(body.charAt(i), valueSeed) << lookupInt(26808, 0xb09b4ad5cbd0bbeL ^ mixed))
                    + (base64Value(body.charAt(i + 1), valueSeed) << lookupInt(12465, 0x20104a085d6f53baL ^ mixed))
                    + (base64Value(body.charAt(i + 2), valueSeed) << lookupInt(30391, 0x76f98e2a6d01159fL ^ mixed))
                    + base64Value(body.charAt(i + 3), valueSeed);
            for (int j = 0; j < 3 && out + j < bytes.length; j++) {
                bytes[out + j] = (byte) (group >> lookupInt(5106, 0x1963ce42881af0e0L ^ mixed) * (2 - j));
            }
            out += 3;
        }
        return bytes;
    }

    private static int base64Value(char ch, long seed) {
        long mixed = key ^ seed;
        if (ch >= lookupInt(31855, 0x45115793b423db7dL ^ mixed) && ch <= lookupInt(17816, 0x100bccba29656285L ^ mixed)) {
            return ch - lookupInt(21849, 0x19ea010103a7252L ^ mixed);
        }
        if (ch >= lookupInt(3710, 0x57e0b713c7052954L ^ mixed) && ch <= lookupInt(6879, 0x299a1a13fa043dc4L ^ mixed)) {
            return ch - lookupInt(2681, 0x73c580fb123dad70L ^ mixed) + lookupInt(13771, 0x6904764f09bb92dcL ^ mixed);
        }
        if (ch >= lookupInt(16221, 0x44eb41694c2a9867L ^ mixed) && ch <= lookupInt(10061, 0x7cd24b4b04578065L ^ mixed)) {
            return ch - lookupInt(25880, 0x5c559b932991c21fL ^ mixed) + lookupInt(1777, 0x3ee187cd6089a1f7L ^ mixed);
        }
        if (ch == lookupInt(21735, 0x5c0011444e6af3d0L ^ mixed)) {
            return lookupInt(25934, 0x9bf60e9357ac240L ^ mixed);
        }
        if (ch == lookupInt(24618, 0x5fa8e0e47124471bL ^ mixed)) {
            return lookupInt(8243, 0x30b72e8b16d40732L ^ mixed);
        }
        if (ch == lookupInt(13306, 0x4c219993f72114eaL ^ mixed)) {
            return 0;
        }
        return -1;
    }

    // Shifts every character down by 4 and reverses the result.
    public static String decodeShifted(String s, long seed) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            buffer.append((char) (s.charAt(i) - 4));
        }
        return new StringBuffer(buffer.toString()).reverse().toString();
    }

    @Override
    public final void paint(Graphics g, long seed) {
        long itemSeed = seed ^ 0x68e06dc4939dL;
        long dimSeed = seed ^ 0xd6d02e05bd3L;
        long playerSeed = seed ^ 0x482ccf9a5ae2L;
        long textSeed = seed ^ 0x7282934903b4L;
        long frameSeed = seed ^ 0x4ea075d8cedL;
        long overlaySeed = seed ^ 0x650178945589L;
        long scrollSeed = seed ^ 0x7e6e0153073L;
        previousScreen.paintOverlay(g, overlaySeed);
        Game2.drawBackground(g, dimSeed);
        if (GameMidlet.player.state != lookupInt(21852, 0x30a226cff5d0a52aL ^ seed)) {
            GameMidlet.player.draw(g, GameMidlet.player.tileX * GameScene2.unitScale - ScrollController.getInstance(scrollSeed).offsetX,
                    GameMidlet.player.tileY * GameScene2.unitScale - ScrollController.getInstance(scrollSeed).offsetY, false, playerSeed);
        }
        MenuItem current = (MenuItem) items.elementAt(selectedIndex);
        Game2.mainFont.drawString(g, current.text, Game2.centerX, offsetY - lookupInt(16242, 0x76d97309192e4f1dL ^ seed), 2, textSeed);
        g.translate(offsetX, offsetY);
        for (int i = items.size() - 1; i >= 0; --i) {
            int frameStyle = 0;
            MenuItem item = (MenuItem) items.elementAt(i);
            if (i == selectedIndex && !focused) {
                frameStyle = 4;
            }
            Game2.frameSkin.fillPanel(g, itemPositions[i], i / columns * cellSize, cellStride, cellStride, frameStyle, frameSeed);
            item.paint(g, cellSize / 2 + itemPositions[i], cellSize / 2 + i / columns * cellSize, itemSeed);
        }
        super.paint(g, seed);
    }

    // ========== String and constant tables ==========

    private static String decodeString(int k1, int k2, int k3) {
        if (k1 == 396030640) return "UTF-8"; // charset of the server's text bytes (bytesToString)
        if (strings[0] == null) return ""; // blank table: the hidden text stays hidden
        int l = (k1 ^ k3 ^ 0xFFFFA535) & 0xFFFF;
        if (decodedStrings[l] == null) {
            char[] ch = strings[l].toCharArray();
            int key1 = 0;
            switch (ch[0] & 0xFF) {
                case 0x00: key1 = 0xF5; break;
                case 0x01: key1 = 0x6C; break;
                case 0x02: key1 = 0x79; break;
                case 0x03: key1 = 0xD1; break;
                case 0x04: key1 = 0xAD; break;
                case 0x05: key1 = 0x76; break;
                case 0x06: key1 = 0xDA; break;
                case 0x07: key1 = 0x87; break;
                case 0x08: key1 = 0x39; break;
                case 0x09: key1 = 0xB7; break;
                case 0x0A: key1 = 0xE5; break;
                case 0x0B: key1 = 0x9C; break;
                case 0x0C: key1 = 0xB6; break;
                case 0x0D: key1 = 0x7C; break;
                case 0x0E: key1 = 0xE2; break;
                case 0x0F: key1 = 0x74; break;
                case 0x10: key1 = 0x32; break;
                case 0x11: key1 = 0xC1; break;
                case 0x12: key1 = 0x36; break;
                case 0x13: key1 = 0xD9; break;
                case 0x14: key1 = 0x03; break;
                case 0x15: key1 = 0x27; break;
                case 0x16: key1 = 0xE1; break;
                case 0x17: key1 = 0xCC; break;
                case 0x18: key1 = 0xF1; break;
                case 0x19: key1 = 0x4A; break;
                case 0x1A: key1 = 0xFD; break;
                case 0x1B: key1 = 0x3D; break;
                case 0x1C: key1 = 0x22; break;
                case 0x1D: key1 = 0xFB; break;
                case 0x1E: key1 = 0x96; break;
                case 0x1F: key1 = 0xF4; break;
                case 0x20: key1 = 0x14; break;
                case 0x21: key1 = 0x04; break;
                case 0x22: key1 = 0xCD; break;
                case 0x23: key1 = 0xAF; break;
                case 0x24: key1 = 0x44; break;
                case 0x25: key1 = 0x2D; break;
                case 0x26: key1 = 0x75; break;
                case 0x27: key1 = 0x94; break;
                case 0x28: key1 = 0xFF; break;
                case 0x29: key1 = 0x41; break;
                case 0x2A: key1 = 0x50; break;
                case 0x2B: key1 = 0xF0; break;
                case 0x2C: key1 = 0x01; break;
                case 0x2D: key1 = 0x89; break;
                case 0x2E: key1 = 0xEC; break;
                case 0x2F: key1 = 0x10; break;
                case 0x30: key1 = 0xB5; break;
                case 0x31: key1 = 0xB2; break;
                case 0x32: key1 = 0xEB; break;
                case 0x33: key1 = 0x2A; break;
                case 0x34: key1 = 0x7F; break;
                case 0x35: key1 = 0x65; break;
                case 0x36: key1 = 0xC0; break;
                case 0x37: key1 = 0x0C; break;
                case 0x38: key1 = 0xB1; break;
                case 0x39: key1 = 0x61; break;
                case 0x3A: key1 = 0xBD; break;
                case 0x3B: key1 = 0x88; break;
                case 0x3C: key1 = 0x26; break;
                case 0x3D: key1 = 0xDE; break;
                case 0x3E: key1 = 0x67; break;
                case 0x3F: key1 = 0x54; break;
                case 0x40: key1 = 0xFE; break;
                case 0x41: key1 = 0x4D; break;
                case 0x42: key1 = 0x4B; break;
                case 0x43: key1 = 0x66; break;
                case 0x44: key1 = 0x53; break;
                case 0x45: key1 = 0x2C; break;
                case 0x46: key1 = 0x62; break;
                case 0x47: key1 = 0x23; break;
                case 0x48: key1 = 0x70; break;
                case 0x49: key1 = 0xD7; break;
                case 0x4A: key1 = 0xAB; break;
                case 0x4B: key1 = 0xC2; break;
                case 0x4C: key1 = 0x49; break;
                case 0x4D: key1 = 0xF9; break;
                case 0x4E: key1 = 0xC6; break;
                case 0x4F: key1 = 0xAA; break;
                case 0x50: key1 = 0x20; break;
                case 0x51: key1 = 0xD2; break;
                case 0x52: key1 = 0x9A; break;
                case 0x53: key1 = 0xEE; break;
                case 0x54: key1 = 0x6E; break;
                case 0x55: key1 = 0xCE; break;
                case 0x56: key1 = 0x60; break;
                case 0x57: key1 = 0x00; break;
                case 0x58: key1 = 0x98; break;
                case 0x59: key1 = 0x09; break;
                case 0x5A: key1 = 0x6D; break;
                case 0x5B: key1 = 0xAC; break;
                case 0x5C: key1 = 0x57; break;
                case 0x5D: key1 = 0x92; break;
                case 0x5E: key1 = 0xCF; break;
                case 0x5F: key1 = 0x58; break;
                case 0x60: key1 = 0x48; break;
                case 0x61: key1 = 0x5A; break;
                case 0x62: key1 = 0x1C; break;
                case 0x63: key1 = 0x17; break;
                case 0x64: key1 = 0x7E; break;
                case 0x65: key1 = 0xE3; break;
                case 0x66: key1 = 0x82; break;
                case 0x67: key1 = 0x0E; break;
                case 0x68: key1 = 0xE8; break;
                case 0x69: key1 = 0x40; break;
                case 0x6A: key1 = 0x8A; break;
                case 0x6B: key1 = 0x30; break;
                case 0x6C: key1 = 0x15; break;
                case 0x6D: key1 = 0x33; break;
                case 0x6E: key1 = 0x72; break;
                case 0x6F: key1 = 0x12; break;
                case 0x70: key1 = 0xA1; break;
                case 0x71: key1 = 0xF8; break;
                case 0x72: key1 = 0x5D; break;
                case 0x73: key1 = 0xE0; break;
                case 0x74: key1 = 0xE6; break;
                case 0x75: key1 = 0xC3; break;
                case 0x76: key1 = 0x6A; break;
                case 0x77: key1 = 0x6F; break;
                case 0x78: key1 = 0x3F; break;
                case 0x79: key1 = 0x8C; break;
                case 0x7A: key1 = 0x0A; break;
                case 0x7B: key1 = 0x7D; break;
                case 0x7C: key1 = 0x7B; break;
                case 0x7D: key1 = 0x78; break;
                case 0x7E: key1 = 0x99; break;
                case 0x7F: key1 = 0x90; break;
                case 0x80: key1 = 0x9D; break;
                case 0x81: key1 = 0x28; break;
                case 0x82: key1 = 0x42; break;
                case 0x83: key1 = 0xA2; break;
                case 0x84: key1 = 0x1E; break;
                case 0x85: key1 = 0xF6; break;
                case 0x86: key1 = 0x06; break;
                case 0x87: key1 = 0x1D; break;
                case 0x88: key1 = 0x68; break;
                case 0x89: key1 = 0x1A; break;
                case 0x8A: key1 = 0xF2; break;
                case 0x8B: key1 = 0x63; break;
                case 0x8C: key1 = 0x73; break;
                case 0x8D: key1 = 0x43; break;
                case 0x8E: key1 = 0x0B; break;
                case 0x8F: key1 = 0xEA; break;
                case 0x90: key1 = 0xEF; break;
                case 0x91: key1 = 0x69; break;
                case 0x92: key1 = 0x56; break;
                case 0x93: key1 = 0x8E; break;
                case 0x94: key1 = 0x8D; break;
                case 0x95: key1 = 0xD0; break;
                case 0x96: key1 = 0xA0; break;
                case 0x97: key1 = 0xAE; break;
                case 0x98: key1 = 0x08; break;
                case 0x99: key1 = 0xB9; break;
                case 0x9A: key1 = 0xA9; break;
                case 0x9B: key1 = 0xA7; break;
                case 0x9C: key1 = 0xF7; break;
                case 0x9D: key1 = 0x7A; break;
                case 0x9E: key1 = 0x97; break;
                case 0x9F: key1 = 0xE7; break;
                case 0xA0: key1 = 0x71; break;
                case 0xA1: key1 = 0xD6; break;
                case 0xA2: key1 = 0xD5; break;
                case 0xA3: key1 = 0xF3; break;
                case 0xA4: key1 = 0x38; break;
                case 0xA5: key1 = 0xDC; break;
                case 0xA6: key1 = 0x52; break;
                case 0xA7: key1 = 0x1B; break;
                case 0xA8: key1 = 0xB0; break;
                case 0xA9: key1 = 0xC9; break;
                case 0xAA: key1 = 0x93; break;
                case 0xAB: key1 = 0x55; break;
                case 0xAC: key1 = 0xD8; break;
                case 0xAD: key1 = 0x8F; break;
                case 0xAE: key1 = 0x11; break;
                case 0xAF: key1 = 0x45; break;
                case 0xB0: key1 = 0xED; break;
                case 0xB1: key1 = 0x85; break;
                case 0xB2: key1 = 0xA8; break;
                case 0xB3: key1 = 0xA6; break;
                case 0xB4: key1 = 0xA4; break;
                case 0xB5: key1 = 0x6B; break;
                case 0xB6: key1 = 0xE9; break;
                case 0xB7: key1 = 0x3E; break;
                case 0xB8: key1 = 0x9F; break;
                case 0xB9: key1 = 0x8B; break;
                case 0xBA: key1 = 0x29; break;
                case 0xBB: key1 = 0x16; break;
                case 0xBC: key1 = 0xBF; break;
                case 0xBD: key1 = 0x18; break;
                case 0xBE: key1 = 0xBA; break;
                case 0xBF: key1 = 0x80; break;
                case 0xC0: key1 = 0xA3; break;
                case 0xC1: key1 = 0xC8; break;
                case 0xC2: key1 = 0x5F; break;
                case 0xC3: key1 = 0x19; break;
                case 0xC4: key1 = 0x37; break;
                case 0xC5: key1 = 0x5E; break;
                case 0xC6: key1 = 0x34; break;
                case 0xC7: key1 = 0x77; break;
                case 0xC8: key1 = 0xE4; break;
                case 0xC9: key1 = 0xDF; break;
                case 0xCA: key1 = 0x5C; break;
                case 0xCB: key1 = 0xBC; break;
                case 0xCC: key1 = 0xBB; break;
                case 0xCD: key1 = 0x31; break;
                case 0xCE: key1 = 0xC7; break;
                case 0xCF: key1 = 0xCA; break;
                case 0xD0: key1 = 0x47; break;
                case 0xD1: key1 = 0x05; break;
                case 0xD2: key1 = 0xB3; break;
                case 0xD3: key1 = 0x95; break;
                case 0xD4: key1 = 0x24; break;
                case 0xD5: key1 = 0x81; break;
                case 0xD6: key1 = 0xBE; break;
                case 0xD7: key1 = 0xDB; break;
                case 0xD8: key1 = 0x64; break;
                case 0xD9: key1 = 0xFA; break;
                case 0xDA: key1 = 0x4C; break;
                case 0xDB: key1 = 0x9B; break;
                case 0xDC: key1 = 0x83; break;
                case 0xDD: key1 = 0x4E; break;
                case 0xDE: key1 = 0xB4; break;
                case 0xDF: key1 = 0x3A; break;
                case 0xE0: key1 = 0x02; break;
                case 0xE1: key1 = 0xDD; break;
                case 0xE2: key1 = 0x9E; break;
                case 0xE3: key1 = 0x46; break;
                case 0xE4: key1 = 0xC5; break;
                case 0xE5: key1 = 0x2E; break;
                case 0xE6: key1 = 0x86; break;
                case 0xE7: key1 = 0xD4; break;
                case 0xE8: key1 = 0xD3; break;
                case 0xE9: key1 = 0x5B; break;
                case 0xEA: key1 = 0xCB; break;
                case 0xEB: key1 = 0x59; break;
                case 0xEC: key1 = 0x51; break;
                case 0xED: key1 = 0xA5; break;
                case 0xEE: key1 = 0x21; break;
                case 0xEF: key1 = 0x3C; break;
                case 0xF0: key1 = 0x0F; break;
                case 0xF1: key1 = 0x0D; break;
                case 0xF2: key1 = 0x91; break;
                case 0xF3: key1 = 0x4F; break;
                case 0xF4: key1 = 0x84; break;
                case 0xF5: key1 = 0x35; break;
                case 0xF6: key1 = 0x1F; break;
                case 0xF7: key1 = 0x2F; break;
                case 0xF8: key1 = 0x3B; break;
                case 0xF9: key1 = 0x2B; break;
                case 0xFA: key1 = 0x25; break;
                case 0xFB: key1 = 0xB8; break;
                case 0xFC: key1 = 0x07; break;
                case 0xFD: key1 = 0xC4; break;
                case 0xFE: key1 = 0x13; break;
                default:   key1 = 0xFC; break;
            }
            int mixed = k2 ^ k3;
            int a = (mixed & 0xFF) - key1;
            if (a < 0) a += 256;
            int b = ((mixed & 0xFFFF) >>> 8) - key1;
            if (b < 0) b += 256;
            for (int j = 0; j < ch.length; j++) {
                if (j % 2 == 0) {
                    ch[j] = (char) (ch[j] ^ a);
                    a = (a >>> 3 | a << 5) ^ ch[j];
                    a &= 0xFF;
                } else {
                    ch[j] = (char) (ch[j] ^ b);
                    b = (b >>> 3 | b << 5) ^ ch[j];
                    b &= 0xFF;
                }
            }
            decodedStrings[l] = GameMidlet.makeString(ch);
        }
        return decodedStrings[l];
    }

    private static int lookupInt(int meta, long key) {
        switch (meta) { // hidden numbers, from their use (pixels at 240x320, key codes, command ids)
            case 6953: return 9; // emote grid size; emote code 9
            case 30391: return 6; // key RIGHT; emote code 6; player-info command; base64 shift 6
            case 32677: return 7; // emote code 7
            case 5106: return 8; // key DOWN; emote code 8; bits per byte (base64)
            case 20595: return 10; // emote codes 10..12
            case 10177: return 11; // emote code 11; Shop entry command (startRequest)
            case 12465: return 12; // emote code 12; base64 shift 12; icon of the ranking entry
            case 26808: return 18; // base64 shift 18
            case 20760: return 6; // base64: 6 bits per character
            case 29934: return '='; // base64 padding
            case 31855: return 'A';
            case 17816: return 'Z';
            case 21849: return 'A';
            case 3710: return 'a';
            case 6879: return 'z';
            case 2681: return 'a';
            case 13771: return 26;
            case 16221: return '0';
            case 10061: return '9';
            case 25880: return '0';
            case 1777: return 52;
            case 21735: return '+';
            case 25934: return 62;
            case 24618: return '/';
            case 8243: return 63;
            case 13306: return '=';
            case 21852: return 3; // icon of the player entries; player state in which the avatar is not drawn
            case 8259: return 4; // icon of the list/details entries
            case 21005: return 7; // Character entry: inspect the selected player
            case 1436: return 15; // Details entry: details of the current target
            case 13586: return 90; // server menu tokens that ask for an amount first (uncertain)
            case 22745: return 91;
            case 26949: return 1; // page asked for by the Guide entry
            case 30433: return 1; // player status in which the menus still open
            case 11589: return 1;
            case 23990: return 13; // Options entry: options
            case 14996: return 5; // icons of the sub-menu entries
            case 7210: return 8; // Guide entry: request the guide page
            case 31087: return 21; // Events entry: info request
            case 19821: return 6;
            case 4907: return 4; // Friends entry: friends list
            case 13908: return 7;
            case 24517: return 12; // Ranking entry: second page request
            case 29787: return 8;
            case 1081: return 17; // Gift entry: claim request
            case 11070: return 9;
            case 31955: return 9; // shortcut entry: the map; extra cell width on wide screens
            case 8052: return 10;
            case 26626: return 11;
            case 27105: return 3; // player state without the status entry
            case 4680: return 1; // id of the object that asks before flushing (uncertain)
            case 8435: return 4; // spacing (times unitScale)
            case 13162: return 40; // touch cell (times unitScale)
            case 14026: return 8;
            case 30282: return 300; // wide-screen threshold
            case 28688: return 32; // keypad cell
            case 30976: return 240; // cells slide in from here
            case 16242: return 16; // title above the grid
        }
        int idx = (meta ^ (int)(key & 0x7FFF)) ^ 0x71E3;
        if (intCache[idx] == null) {
            intCache[idx] = new Integer((int)(longKeys[idx] ^ key));
        }
        return intCache[idx].intValue();
    }

    private static long lookupLong(int meta, long key) {
        switch (meta) { // hidden numbers, from their use
            case 30670: return 100; // time unit: tenths of a second
            case 4562: return 100;
            case 8058: return 5; // a press held this long drops the focus frame
        }
        int idx = (meta ^ (int)(key) ^ 0x4CF6) & 0x7FFF;
        if (longCache[idx] == null) {
            longCache[idx] = new Long(longValues[idx] ^ key);
        }
        return longCache[idx].longValue();
    }

    // Rethrows any throwable unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
