package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import vn.lapro.GameMidlet;

public final class MenuScreen extends GameScreen {
    public static MenuScreen instance;
    private Vector items;
    private int listMode = 0;
    private int phase = 0;
    private GameScreen parentScreen;
    private MenuItem defaultButton;
    private MenuItem secondButton;
    private MenuItem thirdButton;
    private Image icon;
    private int left;
    private int top;
    private int width;
    private int height;
    private int rowHeight;
    private int scrollOffset;
    private int scrollStep;
    // row under the cursor (set by the touch list through setScrollOffset, and by the keys)
    private int cursorRow;
    private static final long KEY = KeyDeriver.create(7279042843650690673L, -2425359198745688432L, null).compute(188123805377787L);
    private static final String[] encryptedStrings;
    private static final String[] decodedStrings;
    private static final long[] encryptedInts;
    private static final Integer[] decodedInts;

    // Fills the encrypted string table and the encrypted integer table.
    static {
        try {
            String[] strings = new String[6];
            int stringCount = 0;
            String table = "";
            int tableLength = ""
                    .length();
            char chunkLength = '\u0007';
            int position = -1;
            stringLoop: while (true) {
                if (tableLength == 0) { encryptedStrings = strings; decodedStrings = new String[6]; encryptedInts = new long[15]; decodedInts = new Integer[15]; break; } // blank tables
                int key = 59;
                position++;
                String chunk = table.substring(position, position + chunkLength);
                int mode = -1;
                while (true) {
                    int currentMode = mode;
                    char[] chars = chunk.toCharArray();
                    int charCount = chars.length;
                    int index = 0;
                    int chunkKey = key;
                    boolean checkDone = charCount > 1;
                    while (true) {
                        if (checkDone) {
                            if (charCount <= index) {
                                String value = new String(chars);
                                switch (currentMode) {
                                    case 0:
                                        {
                                            strings[stringCount++] = value;
                                            if ((position += chunkLength) < tableLength) {
                                                chunkLength = table.charAt(position);
                                                break;
                                            }
                                            encryptedStrings = strings;
                                            decodedStrings = new String[6];
                                            long longKey = KEY ^ 0x589bab521006L;
                                            long[] longs = new long[15];
                                            int longCount = 0;
                                            String longTable = "";
                                            int longTableLength = ""
                                                    .length();
                                            int offset = 0;
                                            longLoop: while (true) {
                                                int start = offset;
                                                offset += 8;
                                                byte[] bytes = longTable.substring(start, offset).getBytes("");
                                                int slot = longCount;
                                                longCount++;
                                                long packed = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
                                                        | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
                                                        | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                                                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
                                                int longMode = -1;
                                                while (true) {
                                                    long decoded = packed ^ longKey;
                                                    switch (longMode) {
                                                        case 0:
                                                            longs[slot] = decoded;
                                                            if (offset >= longTableLength) {
                                                                encryptedInts = longs;
                                                                decodedInts = new Integer[15];
                                                                break stringLoop;
                                                            }
                                                            break;
                                                        default:
                                                            longs[slot] = decoded;
                                                            if (offset >= longTableLength) {
                                                                longTable = "";
                                                                longTableLength = ""
                                                                        .length();
                                                                offset = 0;
                                                                break;
                                                            }
                                                            continue longLoop;
                                                    }
                                                    start = offset;
                                                    offset += 8;
                                                    bytes = longTable.substring(start, offset).getBytes("");
                                                    slot = longCount;
                                                    longCount++;
                                                    packed = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
                                                            | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
                                                            | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                                                            | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
                                                    longMode = 0;
                                                }
                                            }
                                        }
                                    default:
                                        strings[stringCount++] = value;
                                        if ((position += chunkLength) < tableLength) {
                                            chunkLength = table.charAt(position);
                                            continue stringLoop;
                                        }
                                        table = "";
                                        tableLength = ""
                                                .length();
                                        chunkLength = '\n';
                                        position = -1;
                                        break;
                                }
                                key = 10;
                                position++;
                                chunk = table.substring(position, position + chunkLength);
                                mode = 0;
                                break;
                            }
                            checkDone = false;
                            continue;
                        }
                        int charIndex = index;
                        while (true) {
                            char ch = chars[charIndex];
                            int mask;
                            switch (index % 7) {
                                case 0:
                                    mask = 79;
                                    break;
                                case 1:
                                    mask = 23;
                                    break;
                                case 2:
                                    mask = 68;
                                    break;
                                case 3:
                                    mask = 27;
                                    break;
                                case 4:
                                    mask = 29;
                                    break;
                                case 5:
                                    mask = 100;
                                    break;
                                default:
                                    mask = 55;
                                    break;
                            }
                            chars[charIndex] = (char) (ch ^ (chunkKey ^ mask));
                            index++;
                            if (chunkKey != 0) {
                                checkDone = true;
                                break;
                            }
                            charIndex = chunkKey;
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static MenuScreen getInstance(long key) {
        key = KEY ^ key;
        if (instance == null) {
            instance = new MenuScreen();
        }
        return instance;
    }

    public final void enter(GameScreen parent, long seed) {
        long signature = KEY ^ seed;
        if (items == null) items = new Vector(); // link rows come through setItems; none yet
        loadImages(signature ^ 0x693c60d0f628L);
        phase = 0;
        cursorRow = 0;
        parentScreen = parent;
        onShow(signature ^ 0x70d725f5be4fL);
        super.onEnter(signature ^ 0x35c7abb91d21L);
    }

    public final void loadImages(long seed) {
        long signature = KEY ^ seed;
        long decode10 = signature ^ 0x7e6ecaf9e450L;
        long decode3 = signature ^ 0x59dc0fba5265L;
        long decode18 = signature ^ 0x2f2ab2205cccL;
        long decode21 = signature ^ 0x72db14e2f4e3L;
        long decode8 = signature ^ 0x37998793e7e9L;
        long decode13 = signature ^ 0x38b1d11ccc45L;
        long decode4 = signature ^ 0x52b444d07ba3L;
        long decode15 = signature ^ 0x5ccc305c43f5L;
        long decode5 = signature ^ 0x11f6eb85e8afL;
        long decode19 = signature ^ 0x32746dff931cL;
        if (icon == null) {
            ResourceArchive.load(Constants.imagePath, decode21);
            icon = ResourceArchive.getImage(decodeString5(-1934986410 - -(char)-3684, -1934986410 - -(char)-711, (int)signature), decode15);
            ResourceArchive.release(decode10);
        }
        String label;
        if (Board.mode == decodeInt7(8923, 0x3dd5b20747051086L ^ signature)) {
            listMode = 1;
            label = Constants.stateLabels[1];
            Display2.getInstance(decode3).request(0, 0, decode4);
            Game2.closePopup(decode18);
        } else {
            label = Constants.stateLabels[0];
            listMode = 0;
        }
        computeBounds(decode8);
        Renderer2.getInstance(decode19).init(label, width, height, 2, decode5);
        if (LevelScreen.levelReady) {
            Renderer2.getInstance(decode19).baseline = decodeInt7(10797, 0x39e1bacfa2949871L ^ signature) + GameScreen.sizeLimit + 1;
        }
        top = Renderer2.getInstance(decode19).baseline;
        updateScrollBar(decode13);
    }

    public final void setScrollOffset(int row, boolean confirmed, long seed) {
        long superKey = seed ^ 0L;
        long activateKey = seed ^ 0x4c43aef63d03L;
        if (confirmed && cursorRow == row) {
            if (centerPanel != null) {
                centerPanel.handleAction(activateKey);
            } else if (leftPanel != null) {
                leftPanel.handleAction(activateKey);
            }
        }
        super.setScrollOffset(row, confirmed, superKey);
        cursorRow = row;
    }

    // the soft keys' commands (0 back, 1/2 select, 100 the number)
    public final void drawItem(int command, int value, long seed) {
        onCommand(command, value, seed);
    }

    public final void onCommand(int command, int value, long seed) {
        long showKey = seed ^ 0x76cdadeb0dbL;
        long messageFactoryKey = seed ^ 0x7aa444053d3fL;
        long buttonKey = seed ^ 0x194867cafe2cL;
        long writeKey = seed ^ 0x3d39b0f6f9eL;
        long closeKey = seed ^ 0x13a6b9513e66L;
        long displayKey = seed ^ 0x655004cb30cfL;
        long requestKey = seed ^ 0x6e384fa11909L;
        long commandKey = seed ^ 0x7239c2045c74L;
        long popupKey = seed ^ 0x6c0f9efa36e6L;
        long sendKey = seed ^ 0x5a341acd176aL;
        long messageKey = seed ^ 0x1b81546d0003L;
        long screenKey = seed ^ 0xd33f4c05a92L;
        long replaceKey = seed ^ 0x5abad367a158L;
        long requestFactoryKey = seed ^ 0x23befbcba812L;
        long textKey = seed ^ 0x4d5d4b2f38a0L;
        long parentKey = seed ^ 0x5be280eaeea4L;
        long actionKey = seed ^ 0x17b8019ff4bbL;
        switch (command) {
            case 0:
                Game2.scroller.initialized = false;
                parentScreen.onEnter(parentKey);
                icon = null;
                return;
            case 1:
            case 2:
                break;
            case 100:
                try {
                    if (Game2.messagePanel.getText(textKey).equals("")) {
                        return;
                    }
                    int number = Integer.parseInt(Game2.messagePanel.getText(textKey));
                    Display2.getInstance(displayKey).request(number, cursorRow == 0 ? 1 : 0, requestKey);
                    Game2.showLoading(closeKey);
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                return;
        }
        if (listMode == 0) {
            if (cursorRow >= items.size()) return; // no link row to act on
            MenuEntry entry = (MenuEntry) items.elementAt(cursorRow);
            if (entry.address.indexOf(Constants.linkMarker) != -1) {
                String text = Game2.font.replace(entry.address, Constants.linkPlaceholder, GameMidlet.profile.accountId, replaceKey);
                Game2.confirm(Constants.linkTitle, new MessageBox(text), popupKey);
                return;
            }
            if (entry.address.indexOf(decodeString5(-2015725530 - 29132, -2015725530 - -2, (int) seed)) != -1) {
                String prefix = entry.address.substring(0,
                        entry.address.indexOf(decodeString5(-2015725530 - 29133, 2015725530 + 5784, (int) seed))
                        + decodeInt7(804, 0x1a5427edaacc53d0L ^ seed));
                String target = Game2.font.replace(entry.address, prefix, "", replaceKey);
                InputField[] fields = new InputField[2];
                fields[0] = new InputField();
                fields[1] = new InputField();
                fields[0].type = 0;
                fields[1].type = 1;
                MenuScreen3.getInstance(screenKey).show(fields, entry.host, Constants.inputTitle,
                        new MenuItem(Constants.confirmLabel, new LoginTask(this, target, fields, actionKey), buttonKey), showKey);
                Game2.activeDialog = MenuScreen3.getInstance(screenKey);
                return;
            }
            if (entry.address.indexOf(decodeString5(-2015725530 - 29127, -2015725530 - 16434, (int) seed)) != -1) {
                String prefix = entry.address.substring(0,
                        entry.address.indexOf(decodeString5(-2015725530 - 29128, -2015725530 - 12407, (int) seed))
                        + decodeInt7(26930, 0x71669c720e83b9c2L ^ seed));
                String target = Game2.font.replace(entry.address, prefix, "", replaceKey);
                Dispatcher2 packet = Dispatcher2.getInstance(requestFactoryKey);
                packet.setCommand((byte) decodeInt7(24002, 0x36406308c08e0d3aL ^ seed), commandKey);
                packet.writeString(target, writeKey);
                packet.send(sendKey);
                Game2.showLoading(closeKey);
                return;
            }
            Game2.showLoading(closeKey);
            Dispatcher2 packet = Dispatcher2.getInstance(messageFactoryKey);
            packet.setCommand((byte) decodeInt7(8272, 0x7bcc49eac008f0afL ^ seed), commandKey);
            packet.writeString(entry.name, writeKey);
            packet.send(sendKey);
            return;
        }
        Game2.messagePanel.showText(Constants.unavailableMessage, decodeInt7(5528, 0xdb33e35ceb4c564L ^ seed), 1, messageKey);
    }

    public final void onShow(long seed) {
        long key = seed ^ 0x38306bef3f26L;
        defaultButton = new MenuItem(Constants.stateLabels[0], 1, key);
        leftPanel = defaultButton;
        secondButton = new MenuItem(Constants.secondButtonLabel, 2, key);
        centerPanel = secondButton;
        thirdButton = new MenuItem(Constants.thirdButtonLabel, 0, key);
        rightPanel = thirdButton;
    }

    public MenuScreen() {
        super();
        long key = KEY ^ 0x1456517df50aL ^ 0x7cb83fa06ab9L;
        new LayoutBox(0, 1, key);
        scrollOffset = 0;
        scrollStep = -1;
    }

    public final void paint(Graphics graphics, long seed) {
        long sig1 = seed ^ 0L;
        long sig2 = seed ^ 0x15db02bae2f9L;
        long sig3 = seed ^ 0x560053ee4b31L;
        long sig4 = seed ^ 0x72aab9b994f5L;
        long sig5 = seed ^ 0x70817c333b76L;
        long sig6 = seed ^ 0xd6d02e05bd3L;
        long sig7 = seed ^ 0x747ac2576a15L;
        long sig8 = seed ^ 0x650178945589L;
        long sig9 = seed ^ 0x7282934903b4L;
        long sig10 = seed ^ 0x5ac122a642cL;
        long sig11 = seed ^ 0x7b249d3d4d5dL;
        String message = GameScreen.getLastError();
        Game2.drawBackground(graphics, sig6);
        if (LevelScreen.levelReady) {
            Game2.graphicsHelper.drawBackground(graphics, sig2);
            Game2.graphicsHelper.drawDialog(graphics, Constants.menuTitle.toUpperCase(), GameMidlet.profile.stats[0] + Constants.versionSuffix, GameMidlet.profile.stats[2] + Constants.labelSuffix, sig11);
        }
        if ((!LevelScreen.levelReady || message == null) && parentScreen != null) {
            parentScreen.paintOverlay(graphics, sig8);
        }
        if (MenuScreen3.instance != null && Game2.activeDialog == MenuScreen3.instance) {
            return;
        }
        if (!LevelScreen.levelReady) {
            Renderer2.getInstance(sig3).paint(graphics, sig7);
            graphics.translate(0, top + Renderer2.lineHeight + GameScene2.spacing);
            graphics.setClip(left + 5, 0, width - decodeInt7(16855, 0x1ccb07dfb274abadL ^ seed), Renderer2.getInstance(sig3).viewHeight - Renderer2.lineHeight - 2 * GameScene2.spacing);
        }
        if (LevelScreen.levelReady || message == null) {
            graphics.translate(0, top);
            graphics.setClip(left + 5, 0, width - decodeInt7(26930, 0x7166c48a3be30345L ^ seed), height);
        }
        content: {
            if (phase == 1) {
                int sp = (height - Renderer2.lineHeight + (GameScene2.spacing << 1)) / decodeInt7(7697, 0x2a487befdfe6f463L ^ seed);
                Game2.fontPainter.drawString(graphics, Constants.waitingText + GameMidlet.profile.accountId, left + width / 2, sp / 2, 2, sig9);
                if (!Scheduler.connected) {
                    Game2.fontPainter.drawString(graphics, Constants.prefix + decodeString5(-1296413370 - -28566, 1296413370 - 22794, (int) seed) + GameMidlet.profile.serverName, left + width / 2, sp / 2 + sp, 2, sig9);
                }
                Game2.fontPainter.drawString(graphics, GameMidlet.profile.stats[2] + Constants.labelSuffix, left + width / 2, sp / 2 + (sp << 1), 2, sig9);
                if (!Scheduler.connected) {
                    break content;
                }
                Game2.fontPainter.drawString(graphics, Connection3.describe(sig4), left + width / 2, sp / 2 + sp * 3, 2, sig9);
                if (message != null) {
                    break content;
                }
            }
            graphics.translate(0, -CellScroller.lastOffsetX);
            if (listMode == 0) {
                int slide = icon.getWidth() + decodeInt7(5548, 0x477d77a785517fd2L ^ seed);
                int count = items.size();
                int row = 0;
                // Icons and highlights are drawn first, then the row texts.
                boolean advance = message != null;
                while (true) {
                    if (advance) {
                        if (row < count) {
                            advance = false;
                            continue;
                        }
                        row = 0;
                        if (message != null) {
                            for (; row < count; row++) {
                                MenuEntry entry = (MenuEntry) items.elementAt(row);
                                graphics.setClip(left + slide - 3, CellScroller.lastOffsetX, width - slide - 2, height - (!LevelScreen.levelReady ? Renderer2.lineHeight + 2 * GameScene2.spacing : 0));
                                Game2.font.drawString(graphics, entry.host, left + slide, row * rowHeight + rowHeight / 2 - GameScene2.padX / 2, 0, sig9);
                            }
                            break content;
                        }
                    } else {
                        if (row == cursorRow && !paused) {
                            if (LevelScreen.levelReady) {
                                graphics.setColor(decodeInt7(9518, 0x1a2395eda9fa4f5aL ^ seed));
                                graphics.fillRect(left, row * rowHeight, width - 3 * GameScene2.unitScale, rowHeight);
                            }
                            if (!LevelScreen.levelReady || message == null) {
                                Game2.graphicsHelper.fillHighlight(graphics, left + decodeInt7(10511, 0x12736b0ddde0c376L ^ seed), row * rowHeight, width - decodeInt7(10511, 0x12736b0ddde0c376L ^ seed) * GameScene2.unitScale, rowHeight, sig5);
                            }
                        }
                        graphics.drawImage(icon, left + slide / 2, row * rowHeight + rowHeight / 2, 3);
                    }
                    row++;
                    advance = true;
                }
            } else {
                for (int option = 0; option < 2; option++) {
                    if (!paused && option == cursorRow) {
                        Game2.graphicsHelper.fillHighlight(graphics, left + 3 * GameScene2.unitScale, option * rowHeight + 5, width - decodeInt7(10511, 0x12736b0ddde0c376L ^ seed) * GameScene2.unitScale, rowHeight, sig5);
                    }
                    Game2.font.drawString(graphics, Constants.menuLabels[option], left + decodeInt7(26930, 0x7166c48a3be30345L ^ seed) + (cursorRow == option ? scrollOffset : 0), option * rowHeight + 5 + rowHeight / 2 - GameScene2.padX / 2, 0, sig9);
                }
            }
        }
        if (!(Game2.popup != null && TutorialScreen.active)) {
            super.paint(graphics, sig1);
        }
        Game2.paintDialogs(graphics, sig10);
    }

    public final void setItems(Vector list, long seed) {
        long signature = KEY ^ seed;
        long decode1 = signature ^ 0x4d6b040262c1L;
        long decode2 = signature ^ 0x4243528d496dL;
        computeBounds(decode2);
        items = list;
        updateScrollBar(decode1);
        scrollOffset = 0;
    }

    private void updateScrollBar(long seed) {
        long signature = KEY ^ seed;
        long decode3 = signature ^ 0x1fca252b9909L;
        if (items == null) {
            return;
        }
        items.size();
        int contentHeight = items.size() * rowHeight;
        int rowCount = items.size();
        if (Board.mode == decodeInt7(8923, 0x39e1b9eb337a3333L ^ signature)) {
            contentHeight = rowHeight << 1;
            rowCount = 2;
        }
        Game2.scroller.configure(left, top + (!LevelScreen.levelReady ? Renderer2.lineHeight + GameScene2.spacing : 0), width, rowHeight, width, contentHeight, width, height - (Renderer2.lineHeight + 2 * GameScene2.spacing) - GameScene2.spacing, rowCount, decode3);
    }

    private void computeBounds(long seed) {
        long signature = KEY ^ seed;
        long decode4 = signature ^ 0x6ea32d6eed63L;
        if (LevelScreen.levelReady) {
            width = Game2.screenWidth + decodeInt7(27851, 0x3eda7deff56e5e7eL ^ signature);
            height = Game2.screenHeight - decodeInt7(10797, 0x39e1b6c365f5189fL ^ signature) - GameScreen.sizeLimit + (GameScene2.spacing << 1);
        } else {
            width = ScreenLayout.get(decode4).width;
            height = ScreenLayout.get(decode4).height;
        }
        rowHeight = GameScreen.tileSize;
        left = Game2.centerX - width / 2;
    }

    public final void update(long seed) {
        long decode3 = seed ^ 0x138869279306L;
        long decode1 = seed ^ 0L;
        long decode2 = seed ^ 0x1830cf8a0de8L;
        long decode4 = seed ^ 0x742c0d7ddfaeL;
        Game2.scroller.update(seed); // keys and taps move the row (setScrollOffset), as on the other lists
        super.update(decode1);
        if (LevelScreen.levelReady) {
            return;
        }
        if (Game2.keysDown[4] || Game2.keysDown[decodeInt7(10511, 0x12732e85e7291b41L ^ seed)]) {
            toggleState(decode2);
        }
        if (Game2.dirty && Game2.hitTest(0, Renderer2.getInstance(decode3).baseline, Game2.screenWidth, Renderer2.lineHeight, decode4)) {
            Game2.dirty = false;
            toggleState(decode2);
        }
    }

    private void toggleState(long seed) {
        long signature = KEY ^ seed;
        long decode4 = signature ^ 0x5ff6b356e05fL;
        long decode3 = signature ^ 0x302de65ff9e9L;
        String message;
        if (phase == 0) {
            phase = 1;
            leftPanel = null;
            message = Constants.stateLabels[2];
        } else if (listMode == 1) {
            message = Constants.stateLabels[1];
            phase = 0;
        } else {
            message = Constants.stateLabels[0];
            phase = 0;
        }
        Renderer2.getInstance(decode3).setHeader(message, phase, decode4);
    }

    public final void onKeyDown(int key, long seed) {
    }

    public final void onHide(long seed) {
        long signature = seed ^ 0L;
        long decode1 = seed ^ 0x58ababd53219L;
        if (parentScreen != null) {
            parentScreen.onHide(signature);
        }
        if (listMode == 0 && cursorRow >= items.size()) return; // no link rows yet
        String label;
        if (listMode == 0) {
            MenuEntry entry = (MenuEntry)items.elementAt(cursorRow);
            label = entry.host;
        } else {
            label = Constants.menuLabels[cursorRow];
        }
        int textWidth = Game2.font.stringWidth(label, decode1);
        // Text wider than the row scrolls back and forth.
        if (textWidth > width - decodeInt7(99, 0x6bc327c6dce91901L ^ seed)) {
            scrollOffset += scrollStep;
            if (scrollOffset <= -(textWidth - (width - decodeInt7(5155, 0x69783dbd7aea0d40L ^ seed)))) {
                scrollStep = 1;
            }
            if (scrollOffset > 0) {
                scrollStep = -1;
            }
        } else {
            scrollOffset = 0;
        }
        if (phase == 0 && Board.mode == decodeInt7(8923, 0x39e1dced696d3342L ^ seed)) {
            leftPanel = null;
            centerPanel = secondButton;
        } else if (phase == 0) {
            leftPanel = defaultButton;
            centerPanel = null;
        } else {
            leftPanel = null;
            centerPanel = null;
        }
    }

    // Decodes and caches an entry of the encrypted string table.
    private static String decodeString5(int seedA, int seedB, int key) {
        switch (seedA) { // tokens where the text is needed as such (the stand-in server builds the same link rows)
            case -1934924558: return "decodeString5-1934924558"; // icon image of the link rows
            case -2015754662: case -2015754663: return "decodeString5-2015754662"; // marker of a card-form row
            case -2015754657: case -2015754658: return "decodeString5-2015754657"; // marker of a request row
        }
        if (encryptedStrings[0] == null) return ""; // blank table: the hidden text stays hidden
        int index = (seedA ^ key ^ 0xffffbd5e) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            int mask;
            switch (chars[0] & 0xff) {
                case 0: mask = 228; break;
                case 1: mask = 158; break;
                case 2: mask = 12; break;
                case 3: mask = 202; break;
                case 4: mask = 103; break;
                case 5: mask = 219; break;
                case 6: mask = 107; break;
                case 7: mask = 254; break;
                case 8: mask = 220; break;
                case 9: mask = 15; break;
                case 10: mask = 166; break;
                case 11: mask = 131; break;
                case 12: mask = 75; break;
                case 13: mask = 82; break;
                case 14: mask = 226; break;
                case 15: mask = 181; break;
                case 16: mask = 148; break;
                case 17: mask = 222; break;
                case 18: mask = 83; break;
                case 19: mask = 18; break;
                case 20: mask = 63; break;
                case 21: mask = 114; break;
                case 22: mask = 195; break;
                case 23: mask = 204; break;
                case 24: mask = 224; break;
                case 25: mask = 209; break;
                case 26: mask = 201; break;
                case 27: mask = 81; break;
                case 28: mask = 160; break;
                case 29: mask = 179; break;
                case 30: mask = 136; break;
                case 31: mask = 190; break;
                case 32: mask = 138; break;
                case 33: mask = 90; break;
                case 34: mask = 164; break;
                case 35: mask = 102; break;
                case 36: mask = 38; break;
                case 37: mask = 168; break;
                case 38: mask = 94; break;
                case 39: mask = 163; break;
                case 40: mask = 19; break;
                case 41: mask = 170; break;
                case 42: mask = 208; break;
                case 43: mask = 86; break;
                case 44: mask = 42; break;
                case 45: mask = 4; break;
                case 46: mask = 25; break;
                case 47: mask = 149; break;
                case 48: mask = 140; break;
                case 49: mask = 171; break;
                case 50: mask = 116; break;
                case 51: mask = 200; break;
                case 52: mask = 207; break;
                case 53: mask = 39; break;
                case 54: mask = 239; break;
                case 55: mask = 80; break;
                case 56: mask = 88; break;
                case 57: mask = 198; break;
                case 58: mask = 161; break;
                case 59: mask = 249; break;
                case 60: mask = 153; break;
                case 61: mask = 227; break;
                case 62: mask = 234; break;
                case 63: mask = 229; break;
                case 64: mask = 111; break;
                case 65: mask = 237; break;
                case 66: mask = 0; break;
                case 67: mask = 214; break;
                case 68: mask = 132; break;
                case 69: mask = 240; break;
                case 70: mask = 58; break;
                case 71: mask = 109; break;
                case 72: mask = 8; break;
                case 73: mask = 91; break;
                case 74: mask = 48; break;
                case 75: mask = 196; break;
                case 76: mask = 230; break;
                case 77: mask = 221; break;
                case 78: mask = 59; break;
                case 79: mask = 112; break;
                case 80: mask = 36; break;
                case 81: mask = 151; break;
                case 82: mask = 57; break;
                case 83: mask = 31; break;
                case 84: mask = 167; break;
                case 85: mask = 77; break;
                case 86: mask = 124; break;
                case 87: mask = 20; break;
                case 88: mask = 205; break;
                case 89: mask = 142; break;
                case 90: mask = 78; break;
                case 91: mask = 141; break;
                case 92: mask = 172; break;
                case 93: mask = 244; break;
                case 94: mask = 152; break;
                case 95: mask = 206; break;
                case 96: mask = 2; break;
                case 97: mask = 1; break;
                case 98: mask = 29; break;
                case 99: mask = 203; break;
                case 100: mask = 174; break;
                case 101: mask = 218; break;
                case 102: mask = 108; break;
                case 103: mask = 238; break;
                case 104: mask = 128; break;
                case 105: mask = 70; break;
                case 106: mask = 66; break;
                case 107: mask = 72; break;
                case 108: mask = 84; break;
                case 109: mask = 183; break;
                case 110: mask = 118; break;
                case 111: mask = 49; break;
                case 112: mask = 65; break;
                case 113: mask = 98; break;
                case 114: mask = 73; break;
                case 115: mask = 146; break;
                case 116: mask = 191; break;
                case 117: mask = 236; break;
                case 118: mask = 50; break;
                case 119: mask = 216; break;
                case 120: mask = 176; break;
                case 121: mask = 51; break;
                case 122: mask = 32; break;
                case 123: mask = 101; break;
                case 124: mask = 37; break;
                case 125: mask = 87; break;
                case 126: mask = 145; break;
                case 127: mask = 45; break;
                case 128: mask = 93; break;
                case 129: mask = 28; break;
                case 130: mask = 11; break;
                case 131: mask = 95; break;
                case 132: mask = 159; break;
                case 133: mask = 115; break;
                case 134: mask = 68; break;
                case 135: mask = 188; break;
                case 136: mask = 177; break;
                case 137: mask = 247; break;
                case 138: mask = 33; break;
                case 139: mask = 64; break;
                case 140: mask = 85; break;
                case 141: mask = 127; break;
                case 142: mask = 53; break;
                case 143: mask = 184; break;
                case 144: mask = 54; break;
                case 145: mask = 125; break;
                case 146: mask = 137; break;
                case 147: mask = 76; break;
                case 148: mask = 253; break;
                case 149: mask = 182; break;
                case 150: mask = 44; break;
                case 151: mask = 16; break;
                case 152: mask = 129; break;
                case 153: mask = 117; break;
                case 154: mask = 147; break;
                case 155: mask = 43; break;
                case 156: mask = 210; break;
                case 157: mask = 120; break;
                case 158: mask = 130; break;
                case 159: mask = 225; break;
                case 160: mask = 215; break;
                case 161: mask = 155; break;
                case 162: mask = 96; break;
                case 163: mask = 194; break;
                case 164: mask = 180; break;
                case 165: mask = 30; break;
                case 166: mask = 13; break;
                case 167: mask = 133; break;
                case 168: mask = 232; break;
                case 169: mask = 154; break;
                case 170: mask = 67; break;
                case 171: mask = 46; break;
                case 172: mask = 157; break;
                case 173: mask = 97; break;
                case 174: mask = 56; break;
                case 175: mask = 250; break;
                case 176: mask = 79; break;
                case 177: mask = 6; break;
                case 178: mask = 143; break;
                case 179: mask = 241; break;
                case 180: mask = 217; break;
                case 181: mask = 110; break;
                case 182: mask = 22; break;
                case 183: mask = 71; break;
                case 184: mask = 246; break;
                case 185: mask = 41; break;
                case 186: mask = 74; break;
                case 187: mask = 165; break;
                case 188: mask = 156; break;
                case 189: mask = 252; break;
                case 190: mask = 251; break;
                case 191: mask = 212; break;
                case 192: mask = 185; break;
                case 193: mask = 150; break;
                case 194: mask = 17; break;
                case 195: mask = 47; break;
                case 196: mask = 7; break;
                case 197: mask = 213; break;
                case 198: mask = 173; break;
                case 199: mask = 175; break;
                case 200: mask = 24; break;
                case 201: mask = 113; break;
                case 202: mask = 106; break;
                case 203: mask = 61; break;
                case 204: mask = 242; break;
                case 205: mask = 192; break;
                case 206: mask = 126; break;
                case 207: mask = 105; break;
                case 208: mask = 9; break;
                case 209: mask = 14; break;
                case 210: mask = 119; break;
                case 211: mask = 62; break;
                case 212: mask = 92; break;
                case 213: mask = 26; break;
                case 214: mask = 223; break;
                case 215: mask = 122; break;
                case 216: mask = 69; break;
                case 217: mask = 211; break;
                case 218: mask = 89; break;
                case 219: mask = 235; break;
                case 220: mask = 27; break;
                case 221: mask = 231; break;
                case 222: mask = 40; break;
                case 223: mask = 34; break;
                case 224: mask = 186; break;
                case 225: mask = 187; break;
                case 226: mask = 189; break;
                case 227: mask = 104; break;
                case 228: mask = 121; break;
                case 229: mask = 169; break;
                case 230: mask = 144; break;
                case 231: mask = 134; break;
                case 232: mask = 123; break;
                case 233: mask = 52; break;
                case 234: mask = 135; break;
                case 235: mask = 178; break;
                case 236: mask = 255; break;
                case 237: mask = 243; break;
                case 238: mask = 35; break;
                case 239: mask = 10; break;
                case 240: mask = 23; break;
                case 241: mask = 162; break;
                case 242: mask = 5; break;
                case 243: mask = 3; break;
                case 244: mask = 100; break;
                case 245: mask = 248; break;
                case 246: mask = 197; break;
                case 247: mask = 233; break;
                case 248: mask = 55; break;
                case 249: mask = 139; break;
                case 250: mask = 193; break;
                case 251: mask = 60; break;
                case 252: mask = 21; break;
                case 253: mask = 199; break;
                case 254: mask = 99; break;
                default: mask = 245; break;
            }
            int mixed = seedB ^ key;
            int low = (mixed & 0xff) - mask;
            if (low < 0) {
                low += 256;
            }
            int high = ((mixed & 0xffff) >>> 8) - mask;
            if (high < 0) {
                high += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                char ch = chars[position];
                if (position % 2 == 0) {
                    chars[position] = (char) (ch ^ low);
                    low = ((low >>> 3 | low << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (ch ^ high);
                    high = ((high >>> 3 | high << 5) ^ chars[position]) & 0xff;
                }
            }
            decodedStrings[index] = GameMidlet.makeString(chars);
        }
        return decodedStrings[index];
    }

    // Decodes and caches an entry of the encrypted integer table.
    private static int decodeInt7(int seed, long key) {
        switch (seed) { // hidden numbers, from their use (pixels at 240x320)
            case 804: return 24; // length of the card-form marker token
            case 26930: return 24; // length of the request marker token; text inset of the exchange rows
            case 24002: return -120; // packet id: request row (see stubs/PACKETS.md)
            case 8272: return -121; // packet id: plain link row (see stubs/PACKETS.md)
            case 5528: return 100; // OK command of the exchange number prompt
            case 8923: return 7; // Board.mode of the exchange (two fixed rows and a number prompt): a mode of its own, not a card hall's (4), whose window lists the links
            case 10797: return 4; // a small top offset
            case 10511: return 6; // key RIGHT; highlight inset
            case 16855: return 10; // clip inset of the window
            case 27851: return -20; // window narrower than the screen
            case 5548: return 8; // gap right of the row icon
            case 7697: return 4; // lines of the account page
            case 9518: return 0x2E5C8A; // row highlight colour
            case 99: return 40; // marquee starts when the text is wider than the row minus this
            case 5155: return 40;
        }
        int index = seed ^ (int)(key & 0x7fffL) ^ 0x6bf9;
        if (decodedInts[index] == null) {
            decodedInts[index] = new Integer((int) (encryptedInts[index] ^ key));
        }
        return decodedInts[index];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
