package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import vn.lapro.GameMidlet;

public final class LevelScreen extends GameScreen {
    public static LevelScreen instance;
    private MenuItem leftCommand;
    int screenId;
    // set by SplashScreen: the menu lays itself out again when entered
    public static boolean resetRequested;
    private int selectedIndex = 0;
    private int gridX;
    private int gridY;
    private int cellWidth;
    private int cellHeight;
    private int columns;
    private int iconSize;
    private static SpriteSheet2 tileSheet;
    private static int scrollTarget;
    private static int scrollOffset;
    private static int scrollVelocity;
    private static int scrollDelta;
    private static int maxScroll;
    public static boolean levelReady;
    // used by GameBase: the main menu is up over a table room (the room then paints its soft keys only)
    public static boolean visible;
    private static boolean repaintNeeded;
    private static Image cursorImage3;
    public static int phase;
    private int savedScroll = 0;
    private int slideSpeed;
    private int lastX;
    private int pauseTicks;
    private int frameCount;
    private int savedFrame;
    private int lastFrame;
    private boolean dragging = false;
    private int savedX;
    private int stepSize;
    private int offset;
    private int position;
    private int direction;

    private static final long KEY = KeyDeriver.create(2031210745336790276L, 8964046032502299241L, null).compute(190985059133865L);

    private static final String encodedStrings[];

    private static final String stringCache[];

    private static final long numberKeys[];

    private static final Integer numberCache[];

    // Unpacks the string and number tables used by decodeString and decodeInt.
    static {
        try {
            long key = KEY ^ 0x58ed997f5547L;
            String strings[] = new String[5];
            int count = 0;
            String packed = "";
            int packedLength = "".length();
            char chunkLength = '\r';
            int pos = -1;
            int salt = 17;
            boolean secondPart = false;
            if (packedLength > 0)
            while (true) {
                pos++;
                char chars[] = packed.substring(pos, pos + chunkLength).toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                    case 0:
                        mask = 1;
                        break;
                    case 1:
                        mask = 119;
                        break;
                    case 2:
                        mask = 27;
                        break;
                    case 3:
                        mask = 21;
                        break;
                    case 4:
                        mask = 95;
                        break;
                    case 5:
                        mask = 26;
                        break;
                    default:
                        mask = 109;
                        break;
                    }
                    chars[index] = (char) (chars[index] ^ (salt ^ mask));
                    index++;
                } while (index < chars.length);
                strings[count++] = new String(chars);
                if ((pos += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(pos);
                    continue;
                }
                if (secondPart) {
                    break;
                }
                packed = "";
                packedLength = "".length();
                chunkLength = '\u0003';
                pos = -1;
                salt = 96;
                secondPart = true;
            }
            encodedStrings = strings;
            stringCache = new String[5];
            long values[] = new long[27];
            int valueCount = 0;
            String packedValues = "";
            int packedValuesLength = "".length();
            int bytePos = 0;
            boolean secondValues = false;
            if (packedValuesLength > 0)
            while (true) {
                int start = bytePos;
                bytePos += 8;
                byte bytes[] = packedValues.substring(start, bytePos).getBytes("");
                values[valueCount++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
                        | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
                        | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ key;
                if (bytePos >= packedValuesLength) {
                    if (secondValues) {
                        break;
                    }
                    packedValues = "";
                    packedValuesLength = "".length();
                    bytePos = 0;
                    secondValues = true;
                }
            }
            numberKeys = values;
            numberCache = new Integer[27];
            levelReady = true;
            phase = 0;
        } catch(Throwable t) {
            throw rethrow(t);
        }
    }

    public static void releaseImages(long seed) {
        long key = KEY ^ seed;
        tileSheet = null;
        cursorImage3 = null;
        SplashScreen.splashImage = null;
    }

    public static LevelScreen getInstance(long seed) {
        try {
            long key = KEY ^ seed;
            try {
                if(instance == null) {
                    instance = new LevelScreen();
                }
            } catch(Exception e) {
                throw cast(e);
            }
            return instance;
        } catch(Throwable t) {
            throw rethrow(t);
        }
    }

    public final void onEnter(long seed) {
        try {
            long pathKey = seed ^ 0x7e525978c134L;
            long sheetKey = seed ^ 0x535e0e8b06d3L;
            long resetKey = seed ^ 0x58edecb2e084L;
            long preloadKey = seed ^ 0x4bf5062a8868L;
            long hideKey = seed ^ 0x19004162685eL;
            long layoutKey = seed ^ 0x441d7ee874deL;
            long superKey = seed ^ 0L;
            long showKey = seed ^ 0x15b59f7978edL;
            screenId = decodeInt(9012, 0x557b94128c195769L ^ seed);
            Game2.popup = null;
            Game2.resetState(resetKey);
            if(tileSheet == null) {
                LoadingIndicator.show(Resources.loadingText, showKey);
                SpriteSheet2.preload(decodeString(-120584400 + -(char) -14654, -120584400 + -(char) -13819, (int) seed),
                        decodeInt(19332, 0x65f856c81c5fbfc6L ^ seed) * GameScene2.scale, decodeInt(12330, 0x7ced9b74926a446cL ^ seed) * GameScene2.scale, preloadKey);
                LoadingIndicator.hide(hideKey);
                try {
                    int i = decodeInt(26701, 0x205b271b193d1c07L ^ seed);
                    i *= GameScene2.scale;
                    if(Game2.inputMode == 0) {
                        i = decodeInt(14091, 0x7231bf6efd39434aL ^ seed);
                    }
                    tileSheet = new SpriteSheet2(Image.createImage(new StringBuffer(String.valueOf(Resources.getImagePath(pathKey))).append(decodeString(-120584400 + -(char) -14651, -120584400 + -(char) -5208, (int) seed)).toString()), i, i, sheetKey);
                    cursorImage3 = Image.createImage(new StringBuffer(String.valueOf(Resources.getImagePath(pathKey))).append(decodeString(-120584400 + -(char) -14650, 120584400 + (char) -21082, (int) seed)).toString());
                    if(SplashScreen.splashImage == null) {
                        SplashScreen.splashImage = Image.createImage(new StringBuffer(String.valueOf(Resources.getImagePath(pathKey))).append(decodeString(-120584400 + -(char) -14648, -120584400 + -(char) -24257, (int) seed)).toString());
                    }
                } catch(IOException ioexception) {
                    ioexception.printStackTrace();
                }
            }
            super.onEnter(superKey);
            try {
                gridY = Game2.viewHeight / 2 - GameScene2.fontHeight;
                columns = decodeInt(6582, 0xf5c1a74a958edf3L ^ seed);
                iconSize = decodeInt(4644, 0x3970f4490fc0e664L ^ seed);
                iconSize *= GameScene2.scale;
                if(Game2.inputMode == 0) {
                    iconSize = decodeInt(14091, 0x7231bf6efd39434aL ^ seed);
                }
            } catch(Exception e) {
                throw cast(e);
            }
            try {
                cellWidth = Game2.screenWidth / columns;
                if(cellWidth > decodeInt(28153, 0x227b6c2118ad99bdL ^ seed) * GameScene2.scale) {
                    cellWidth = decodeInt(21187, 0x6c165e7e070da699L ^ seed) * GameScene2.scale;
                }
            } catch(Exception e) {
                throw cast(e);
            }
            try {
                cellHeight = tileSheet.frameHeight + GameScene2.fontHeight + 5 * GameScene2.scale;
                gridX = (Game2.screenWidth - columns * cellWidth) / 2 + cellWidth / 2;
                maxScroll = columns * cellWidth - Game2.screenWidth;
                if(maxScroll < 0) {
                    maxScroll = 0;
                }
            } catch(Exception e) {
                throw cast(e);
            }
            try {
                updateViewport(layoutKey);
                if(Game2.stageIndex == 0) {
                    Game2.stageIndex = 1;
                }
            } catch(Exception e) {
                throw cast(e);
            }
            repaintNeeded = true;
            levelReady = true;
        } catch(Throwable t) {
            throw rethrow(t);
        }
    }

    private static void updateViewport(long seed) {
        try {
            long key = KEY ^ seed;
            try {
                Game2.bottomBarHeight = GameScreen.softKeyHeight;
                if(Game2.inputMode == 0) {
                    Game2.bottomBarHeight = GameScene2.barHeight + 5;
                }
            } catch(Exception e) {
                throw cast(e);
            }
            Game2.viewHeight = ((Displayable) (Game2.canvas)).getHeight() - Game2.bottomBarHeight;
            for(int i = 0; i < 3; i++) {
                Game2.softKeyAreas[i].y = Game2.canvasHeight - Game2.bottomBarHeight;
            }
        } catch(Throwable t) {
            throw rethrow(t);
        }
    }

    public final void drawItem(int i, int j, long seed) {
        try {
            long modeKey = seed ^ 0x7239c2045c74L;
            long infoKey = seed ^ 0x2774ea575e0L;
            long openKey = seed ^ 0x1c5f620874dfL;
            long startKey = seed ^ 0x5a341acd176aL;
            long flowKey = seed ^ 0x7aa444053d3fL;
            long slideKey = seed ^ 0x57fa2636322bL;
            long dismissKey = seed ^ 0x13a6b9513e66L;
            long enterKey = seed ^ 0x1e7a9e49bcfL;
            long menuKey = seed ^ 0x12dfe5431852L;
            switch(i) {
            default:
                return;
            case 0: // '\0'
                switch(selectedIndex) {
                case 0:
                case 1:
                case 2:
                case 3:
                    int level = selectedIndex;
                    Game2.showLoading(dismissKey);
                    Dispatcher2.getInstance(flowKey).enter(3, enterKey);
                    Progress.level = (byte) level;
                    return;
                case 4:
                    InfoScreen.getInstance(infoKey).open(openKey);
                    return;
                default:
                    return;
                }

            case 1: // '\001'
                phase = 1;
                if(Game2.overlay != null)
                Game2.overlay.visible = false;
                Dispatcher2 flow;
                (flow = Dispatcher2.getInstance(flowKey)).setMode((byte) decodeInt(31539, 0x469560492af361dcL ^ seed), modeKey);
                flow.start(startKey);
                Game2.showLoading(dismissKey);
                break;

            case 2: // '\002'
                Dispatcher2.getInstance(flowKey).openMenu(1, menuKey);
                Game2.showLoading(dismissKey);
                break;

            case 3: // '\003'
                startSlide(slideKey);
                break;
            }
        } catch(Throwable t) {
            throw rethrow(t);
        }
    }

    public LevelScreen() {
        super();
        long seed = (KEY) ^ (0x4244229013f1L);
        long itemKey = (seed) ^ (0x4aa089ee78a1L);
        stepSize = decodeInt(28902, 0x4b6884b43c1be057L ^ seed);
        offset = 0;
        position = decodeInt(29747, 0x230604369cb4648bL ^ seed);
        direction = 1;
        leftCommand = new MenuItem(Resources.okLabel, 0, itemKey);
        rightPanel = new MenuItem(Resources.backLabel, 1, itemKey);
        leftPanel = new MenuItem(decodeString(-1803392130 - -14594, -1803392130 - -25893, (int) seed), 2, itemKey);
        if(Game2.inputMode == 0) {
            centerPanel = new MenuItem(Resources.okLabel, 3, itemKey);
        }
    }

    public final void onSelect(long seed) {
        drawItem(1, -1, seed ^ 0x4f0fb7d08ad0L);
    }

    private void startSlide(long seed) {
        long actionKey = KEY ^ seed ^ (0x69b358448f3dL);
        repaintNeeded = true;
        leftCommand.handleAction(actionKey);
    }

    public final void onHide(long seed) {
        try {
            long slideKey = seed ^ 0xd54e6befbb2L;
            try {
                if(pauseTicks > 0 && --pauseTicks == 0 && Game2.gameState != GameStates.blocked) {
                    startSlide(slideKey);
                }
            } catch(GameException gameexception) {
                throw cast(gameexception);
            }
            try {
                if(slideSpeed != 0) {
                    // Past either end the fling is clamped and damped harder.
                    if(scrollOffset < 0 || scrollOffset > maxScroll) {
                        if(slideSpeed > decodeInt(23739, 0x750b9637a5898fddL ^ seed)) {
                            slideSpeed = decodeInt(23499, 0xfb611c7881888aaL ^ seed);
                        } else if(slideSpeed < decodeInt(32555, 0x580265f12c99ac55L ^ seed)) {
                            slideSpeed = decodeInt(6232, 0x7d605c9750324b22L ^ seed);
                        }
                        slideSpeed -= slideSpeed / 5;
                        if(MathUtil.abs(slideSpeed / decodeInt(23587, 0x3c003cc20a290f57L ^ seed)) <= decodeInt(11078, 0x32ec885eb12ef822L ^ seed)) {
                            slideSpeed = 0;
                        }
                    }
                    scrollOffset += slideSpeed / decodeInt(23774, 0x4fce97060e50facL ^ seed);
                    scrollTarget = scrollOffset;
                    slideSpeed -= slideSpeed / decodeInt(28916, 0x165e9ef153fba39bL ^ seed);
                } else if(scrollOffset < 0) {
                    scrollTarget = 0;
                } else if(scrollOffset > maxScroll) {
                    scrollTarget = maxScroll;
                }
            } catch(GameException gameexception) {
                throw cast(gameexception);
            }
            try {
                if(scrollOffset != scrollTarget) {
                    scrollDelta = scrollTarget - scrollOffset << 2;
                    scrollVelocity += scrollDelta;
                    scrollOffset += scrollVelocity >> 4;
                    scrollVelocity &= decodeInt(3898, 0x4546a23380215c4bL ^ seed);
                }
            } catch(GameException gameexception) {
                throw cast(gameexception);
            }
            try {
                if(offset >= 0) {
                    position += direction * offset;
                    offset += direction * stepSize;
                    if(offset <= 0) {
                        direction = -direction;
                    }
                    if(position > 0) {
                        direction = -direction;
                        offset -= 2 * stepSize;
                    }
                }
            } catch(GameException gameexception) {
                throw cast(gameexception);
            }
        } catch(Throwable t) {
            throw rethrow(t);
        }
    }

    public final void update(long seed) {
        try {
            long keyKey = seed ^ 0x467818a8193dL;
            long dragYKey = seed ^ 0x6b96e82c5b3aL;
            long commandsKey = seed ^ 0x426d234c1bbcL;
            long superKey = seed ^ 0L;
            long slideKey = seed ^ 0x4a8a299f509bL;
            long hitKey = seed ^ 0x15afe272416bL;
            long dragXKey = seed ^ 0x67e03fe58576L;
            // A null flag makes each handled step go on to the following checks.
            String s = GameScreen.getLastError();
            try {
                frameCount++;
                keys: {
                    if(Game2.isKeyPressed(4, keyKey)) {
                        if(selectedIndex % columns <= 0) {
                            break keys;
                        }
                        selectedIndex--;
                        if(s != null) {
                            break keys;
                        }
                    }
                    if(Game2.isKeyPressed(decodeInt(24435, 0x3e4f6dcd56b6a72aL ^ seed), keyKey)) {
                        if(selectedIndex >= tileSheet.tileCount - 1) {
                            break keys;
                        }
                        if(selectedIndex % columns >= columns - 1) {
                            break keys;
                        }
                        selectedIndex++;
                        if(s != null) {
                            break keys;
                        }
                    }
                    if(Game2.isKeyPressed(2, keyKey)) {
                        if(selectedIndex / columns <= 0) {
                            break keys;
                        }
                        selectedIndex -= columns;
                        if(s != null) {
                            break keys;
                        }
                    }
                    if(Game2.isKeyPressed(decodeInt(20333, 0x17c31e81c2a2372aL ^ seed), keyKey)) {
                        if(selectedIndex / columns < tileSheet.tileCount / columns) {
                            if(selectedIndex + columns < tileSheet.tileCount) {
                                selectedIndex += columns;
                            }
                        }
                    }
                }
            } catch(Exception e) {
                throw cast(e);
            }
            try {
                if(Game2.pointerPressed) {
                    int i = 0;
                    boolean skipBoundsCheck = s == null;
                    while(skipBoundsCheck || i < Resources.levelNames.length) {
                        skipBoundsCheck = false;
                        if(Game2.isPointerIn(gridX + i % columns * cellWidth - iconSize / 2, gridY + i / columns * cellHeight - iconSize / 2, iconSize, iconSize + GameScene2.fontHeight + decodeInt(11078, 0x32eccf807e0f530bL ^ seed), hitKey)) {
                            savedX = Game2.pointerDownX;
                            savedFrame = frameCount;
                            savedScroll = scrollOffset;
                            slideSpeed = 0;
                            Game2.pointerPressed = false;
                            dragging = true;
                            if(s != null) {
                                break;
                            }
                        }
                        i++;
                    }
                }
            } catch(Exception e) {
                throw cast(e);
            }
            if(dragging) {
                int frameDelta = frameCount - savedFrame;
                int dx = savedX - Game2.pointerX;
                savedX = Game2.pointerX;
                if(Game2.pointerDragged) {
                    if(frameCount % 2 == 0) {
                        lastX = Game2.pointerX;
                        lastFrame = frameCount;
                    }
                    try {
                        slideSpeed = 0;
                        boolean follow = scrollTarget > 0 && scrollTarget < maxScroll;
                        if(!follow) {
                            scrollTarget = savedScroll + Game2.dragDeltaX(dragXKey) / 2;
                            follow = s == null;
                        }
                        if(follow) {
                            scrollTarget = savedScroll + dx;
                            savedScroll = scrollTarget;
                        }
                        scrollOffset = scrollTarget;
                        if(frameDelta < decodeInt(10188, 0x808d9923738df96L ^ seed)) {
                            int col = (scrollTarget + Game2.pointerX - (gridX - cellWidth / 2)) / cellWidth;
                            int row = (Game2.pointerY - (gridY - cellWidth / 2)) / cellHeight;
                            selectedIndex = row * columns + col;
                            if(selectedIndex < 0) {
                                selectedIndex = 0;
                            }
                            if(selectedIndex >= Resources.levelNames.length) {
                                selectedIndex = Resources.levelNames.length - 1;
                            }
                        }
                    } catch(Exception e) {
                        throw cast(e);
                    }
                    try {
                        boolean tapCheck = MathUtil.abs(Game2.dragDeltaY(dragYKey)) < decodeInt(11078, 0x32eccf807e0f530bL ^ seed) * GameScene2.scale && MathUtil.abs(Game2.dragDeltaX(dragXKey)) < decodeInt(11078, 0x32eccf807e0f530bL ^ seed) * GameScene2.scale;
                        if(!tapCheck) {
                            repaintNeeded = true;
                            tapCheck = s == null;
                        }
                        if(tapCheck && frameDelta > 3 && frameDelta < decodeInt(30071, 0x73ecaec44c850d3cL ^ seed)) {
                            repaintNeeded = false;
                        }
                    } catch(Exception e) {
                        throw cast(e);
                    }
                }
                try {
                    if(Game2.pointerReleased) {
                        int delta = lastX - Game2.pointerX;
                        int elapsed = frameCount - lastFrame;
                        if(MathUtil.abs(delta) > decodeInt(28456, 0x455146d5d3909774L ^ seed) && elapsed < decodeInt(10188, 0x808d9923738df96L ^ seed) && scrollTarget > 0 && scrollTarget < maxScroll) {
                            slideSpeed = (delta / elapsed) * decodeInt(11078, 0x32eccf807e0f530bL ^ seed);
                        }
                        lastFrame = -1;
                        if(MathUtil.abs(Game2.dragDeltaY(dragYKey)) < decodeInt(11078, 0x32eccf807e0f530bL ^ seed) * GameScene2.scale && MathUtil.abs(Game2.dragDeltaX(dragXKey)) < decodeInt(11078, 0x32eccf807e0f530bL ^ seed) * GameScene2.scale) {
                            boolean selectCheck = frameDelta > 4;
                            if(!selectCheck) {
                                pauseTicks = decodeInt(5732, 0x1fa456d329326e2eL ^ seed);
                                repaintNeeded = false;
                                selectCheck = s == null;
                            }
                            if(selectCheck && !repaintNeeded) {
                                startSlide(slideKey);
                            }
                        }
                        dragging = false;
                        Game2.pointerReleased = false;
                    }
                } catch(Exception e) {
                    throw cast(e);
                }
            }
            try {
                if(Game2.inputMode != 0) {
                    Game2.renderer.updateCommands(leftPanel, centerPanel, rightPanel, commandsKey);
                    return;
                }
            } catch(Exception e) {
                throw cast(e);
            }
            super.update(superKey);
        } catch(Throwable t) {
            throw rethrow(t);
        }
    }

    public final void drawGrid(Graphics g, long seed) {
        try {
            long backgroundKey = seed ^ 0x70da7a2eb770L;
            long titleKey = seed ^ 0x295f64238c72L;
            long textKey = seed ^ 0x1783ebdd563dL;
            long frameKey = seed ^ 0x6dded0bf8ee6L;
            try {
                Game2.renderer.drawBackground(g, backgroundKey);
                if(Game2.layoutMode != 2) {
                    Game2.renderer.drawTitle(g, Game2.title, (gridY - tileSheet.frameHeight / 2) / 2, titleKey);
                }
            } catch(Exception e) {
                throw cast(e);
            }
            g.translate(gridX, gridY);
            g.translate(-scrollOffset, 0);
            for(int i = 0; i < Resources.levelNames.length; i++) {
                try {
                    tileSheet.drawStrip(i, i % columns * cellWidth, i / columns * cellHeight, 0, 3, g, frameKey);
                    Game2.font.drawString(g, Resources.levelNames[i], i % columns * cellWidth, i / columns * cellHeight + tileSheet.frameHeight / 2 + 5, 2, textKey);
                    if(selectedIndex != i || (Game2.blinkPhase && repaintNeeded)) {
                        continue;
                    }
                } catch(Exception e) {
                    throw cast(e);
                }
                try {
                    g.drawImage(cursorImage3, i % columns * cellWidth, i / columns * cellHeight, 3);
                } catch(Exception e) {
                    throw cast(e);
                }
            }

        } catch(Throwable t) {
            throw rethrow(t);
        }
    }

    public final void paint(Graphics g, long seed) {
        long overlayKey = seed ^ 0x3a161dae2b62L;
        long clipKey = seed ^ 0xd6d02e05bd3L;
        long commandsKey = seed ^ 0x3ec8853096bcL;
        long gridKey = seed ^ 0x650178945589L;
        Game2.drawBackground(g, clipKey);
        drawGrid(g, gridKey);
        drawCommands(g, leftPanel, centerPanel, rightPanel, commandsKey);
        Game2.drawBackground(g, clipKey);
        Game2.paintOverlay(g, overlayKey);
    }

    public static void drawCommands(Graphics g, MenuItem leftCmd, MenuItem centerCmd, MenuItem rightCmd, long seed) {
        try {
            long key = KEY ^ seed;
            long clipKey = key ^ 0x779e31c26fd7L;
            long barKey = key ^ 0x4f39f2cec7f7L;
            long buttonsKey = key ^ 0x7f3d9856f583L;
            try {
                Game2.drawBackground(g, clipKey);
                Game2.renderer.drawHud(g, barKey);
                if(Game2.popup != null) {
                    return;
                }
                if(Game2.activeDialog != null && Game2.activeDialog != InfoScreen.shared) {
                    return;
                }
                Game2.renderer.paintMenu(g, leftCmd, centerCmd, rightCmd, buttonsKey);
            } catch(Exception e) {
                throw cast(e);
            }
        } catch(Throwable t) {
            throw rethrow(t);
        }
    }

    public static void hideLevel(long seed) {
        try {
            long key = KEY ^ seed;
            long configKey = key ^ 0xe3024e250e8L;
            long layoutKey = key ^ 0x6495711f4defL;
            long canvasKey = key ^ 0x62853750a63eL;
            try {
                if(levelReady && Config.dirty) {
                    Config.dirty = false;
                    Config.getInstance(configKey).values[4] = 0;
                    Game2.canvas.relayout(canvasKey);
                    updateViewport(layoutKey);
                }
            } catch(Exception e) {
                throw cast(e);
            }
        } catch(Throwable t) {
            throw rethrow(t);
        }
    }

    private static Exception cast(Exception exception) {
        return exception;
    }

    private static String decodeString(int id, int salt, int seed) {
        switch (id) { // hidden strings: resource-name tokens; the Menu label is hidden text
        case -120584400 + -(char) -14654: return "decodeString" + id; // preloaded sheet
        case -120584400 + -(char) -14651: return "decodeString" + id; // icon sheet
        case -120584400 + -(char) -14650: return "decodeString" + id; // cursor
        case -120584400 + -(char) -14648: return "decodeString" + id; // splash fallback
        case -1803392130 - -14594: return "";
        }
        int index = (id ^ seed ^ 0x15ca) & 0xffff;
        if(stringCache[index] == null) {
            char chars[] = encodedStrings[index].toCharArray();
            int shift;
            switch(chars[0] & 255) {
            default:
                shift = 105;
                break;
            case 0: // '\0'
                shift = 171;
                break;
            case 1: // '\001'
                shift = 17;
                break;
            case 2: // '\002'
                shift = 72;
                break;
            case 3: // '\003'
                shift = 102;
                break;
            case 4: // '\004'
                shift = 170;
                break;
            case 5: // '\005'
                shift = 163;
                break;
            case 6: // '\006'
                shift = 53;
                break;
            case 7: // '\007'
                shift = 46;
                break;
            case 8: // '\b'
                shift = 213;
                break;
            case 9: // '\t'
                shift = 61;
                break;
            case 10: // '\n'
                shift = 116;
                break;
            case 11: // '\013'
                shift = 197;
                break;
            case 12: // '\f'
                shift = 55;
                break;
            case 13: // '\r'
                shift = 180;
                break;
            case 14: // '\016'
                shift = 205;
                break;
            case 15: // '\017'
                shift = 243;
                break;
            case 16: // '\020'
                shift = 248;
                break;
            case 17: // '\021'
                shift = 98;
                break;
            case 18: // '\022'
                shift = 111;
                break;
            case 19: // '\023'
                shift = 232;
                break;
            case 20: // '\024'
                shift = 104;
                break;
            case 21: // '\025'
                shift = 36;
                break;
            case 22: // '\026'
                shift = 16;
                break;
            case 23: // '\027'
                shift = 23;
                break;
            case 24: // '\030'
                shift = 216;
                break;
            case 25: // '\031'
                shift = 41;
                break;
            case 26: // '\032'
                shift = 9;
                break;
            case 27: // '\033'
                shift = 18;
                break;
            case 28: // '\034'
                shift = 215;
                break;
            case 29: // '\035'
                shift = 43;
                break;
            case 30: // '\036'
                shift = 238;
                break;
            case 31: // '\037'
                shift = 1;
                break;
            case 32: // ' '
                shift = 245;
                break;
            case 33: // '!'
                shift = 208;
                break;
            case 34: // '"'
                shift = 147;
                break;
            case 35: // '#'
                shift = 152;
                break;
            case 36: // '$'
                shift = 206;
                break;
            case 37: // '%'
                shift = 33;
                break;
            case 38: // '&'
                shift = 185;
                break;
            case 39: // '\''
                shift = 65;
                break;
            case 40: // '('
                shift = 96;
                break;
            case 41: // ')'
                shift = 188;
                break;
            case 42: // '*'
                shift = 144;
                break;
            case 43: // '+'
                shift = 68;
                break;
            case 44: // ','
                shift = 130;
                break;
            case 45: // '-'
                shift = 212;
                break;
            case 46: // '.'
                shift = 184;
                break;
            case 47: // '/'
                shift = 177;
                break;
            case 48: // '0'
                shift = 187;
                break;
            case 49: // '1'
                shift = 146;
                break;
            case 50: // '2'
                shift = 32;
                break;
            case 51: // '3'
                shift = 166;
                break;
            case 52: // '4'
                shift = 182;
                break;
            case 53: // '5'
                shift = 76;
                break;
            case 54: // '6'
                shift = 89;
                break;
            case 55: // '7'
                shift = 201;
                break;
            case 56: // '8'
                shift = 165;
                break;
            case 57: // '9'
                shift = 19;
                break;
            case 58: // ':'
                shift = 136;
                break;
            case 59: // ';'
                shift = 60;
                break;
            case 60: // '<'
                shift = 173;
                break;
            case 61: // '='
                shift = 211;
                break;
            case 62: // '>'
                shift = 199;
                break;
            case 63: // '?'
                shift = 84;
                break;
            case 64: // '@'
                shift = 148;
                break;
            case 65: // 'A'
                shift = 167;
                break;
            case 66: // 'B'
                shift = 39;
                break;
            case 67: // 'C'
                shift = 239;
                break;
            case 68: // 'D'
                shift = 117;
                break;
            case 69: // 'E'
                shift = 119;
                break;
            case 70: // 'F'
                shift = 88;
                break;
            case 71: // 'G'
                shift = 63;
                break;
            case 72: // 'H'
                shift = 99;
                break;
            case 73: // 'I'
                shift = 120;
                break;
            case 74: // 'J'
                shift = 123;
                break;
            case 75: // 'K'
                shift = 40;
                break;
            case 76: // 'L'
                shift = 50;
                break;
            case 77: // 'M'
                shift = 179;
                break;
            case 78: // 'N'
                shift = 227;
                break;
            case 79: // 'O'
                shift = 221;
                break;
            case 80: // 'P'
                shift = 126;
                break;
            case 81: // 'Q'
                shift = 219;
                break;
            case 82: // 'R'
                shift = 90;
                break;
            case 83: // 'S'
                shift = 224;
                break;
            case 84: // 'T'
                shift = 83;
                break;
            case 85: // 'U'
                shift = 203;
                break;
            case 86: // 'V'
                shift = 37;
                break;
            case 87: // 'W'
                shift = 135;
                break;
            case 88: // 'X'
                shift = 253;
                break;
            case 89: // 'Y'
                shift = 195;
                break;
            case 90: // 'Z'
                shift = 75;
                break;
            case 91: // '['
                shift = 27;
                break;
            case 92: // '\\'
                shift = 162;
                break;
            case 93: // ']'
                shift = 78;
                break;
            case 94: // '^'
                shift = 81;
                break;
            case 95: // '_'
                shift = 223;
                break;
            case 96: // '`'
                shift = 134;
                break;
            case 97: // 'a'
                shift = 189;
                break;
            case 98: // 'b'
                shift = 4;
                break;
            case 99: // 'c'
                shift = 217;
                break;
            case 100: // 'd'
                shift = 58;
                break;
            case 101: // 'e'
                shift = 226;
                break;
            case 102: // 'f'
                shift = 108;
                break;
            case 103: // 'g'
                shift = 25;
                break;
            case 104: // 'h'
                shift = 0;
                break;
            case 105: // 'i'
                shift = 192;
                break;
            case 106: // 'j'
                shift = 109;
                break;
            case 107: // 'k'
                shift = 247;
                break;
            case 108: // 'l'
                shift = 229;
                break;
            case 109: // 'm'
                shift = 244;
                break;
            case 110: // 'n'
                shift = 8;
                break;
            case 111: // 'o'
                shift = 236;
                break;
            case 112: // 'p'
                shift = 47;
                break;
            case 113: // 'q'
                shift = 103;
                break;
            case 114: // 'r'
                shift = 42;
                break;
            case 115: // 's'
                shift = 70;
                break;
            case 116: // 't'
                shift = 214;
                break;
            case 117: // 'u'
                shift = 26;
                break;
            case 118: // 'v'
                shift = 131;
                break;
            case 119: // 'w'
                shift = 51;
                break;
            case 120: // 'x'
                shift = 3;
                break;
            case 121: // 'y'
                shift = 64;
                break;
            case 122: // 'z'
                shift = 151;
                break;
            case 123: // '{'
                shift = 59;
                break;
            case 124: // '|'
                shift = 138;
                break;
            case 125: // '}'
                shift = 156;
                break;
            case 126: // '~'
                shift = 255;
                break;
            case 127: // '\177'
                shift = 125;
                break;
            case 128: // '\200'
                shift = 157;
                break;
            case 129: // '\201'
                shift = 168;
                break;
            case 130: // '\202'
                shift = 196;
                break;
            case 131: // '\203'
                shift = 251;
                break;
            case 132: // '\204'
                shift = 172;
                break;
            case 133: // '\205'
                shift = 200;
                break;
            case 134: // '\206'
                shift = 237;
                break;
            case 135: // '\207'
                shift = 132;
                break;
            case 136: // '\210'
                shift = 77;
                break;
            case 137: // '\211'
                shift = 194;
                break;
            case 138: // '\212'
                shift = 31;
                break;
            case 139: // '\213'
                shift = 15;
                break;
            case 140: // '\214'
                shift = 174;
                break;
            case 141: // '\215'
                shift = 94;
                break;
            case 142: // '\216'
                shift = 52;
                break;
            case 143: // '\217'
                shift = 225;
                break;
            case 144: // '\220'
                shift = 107;
                break;
            case 145: // '\221'
                shift = 183;
                break;
            case 146: // '\222'
                shift = 164;
                break;
            case 147: // '\223'
                shift = 176;
                break;
            case 148: // '\224'
                shift = 95;
                break;
            case 149: // '\225'
                shift = 110;
                break;
            case 150: // '\226'
                shift = 69;
                break;
            case 151: // '\227'
                shift = 150;
                break;
            case 152: // '\230'
                shift = 21;
                break;
            case 153: // '\231'
                shift = 13;
                break;
            case 154: // '\232'
                shift = 57;
                break;
            case 155: // '\233'
                shift = 121;
                break;
            case 156: // '\234'
                shift = 158;
                break;
            case 157: // '\235'
                shift = 6;
                break;
            case 158: // '\236'
                shift = 122;
                break;
            case 159: // '\237'
                shift = 82;
                break;
            case 160:
                shift = 71;
                break;
            case 161: // '¡'
                shift = 198;
                break;
            case 162: // '¢'
                shift = 114;
                break;
            case 163: // '£'
                shift = 62;
                break;
            case 164: // '¤'
                shift = 45;
                break;
            case 165: // '¥'
                shift = 191;
                break;
            case 166: // '¦'
                shift = 145;
                break;
            case 167: // '§'
                shift = 30;
                break;
            case 168: // '¨'
                shift = 10;
                break;
            case 169: // '©'
                shift = 153;
                break;
            case 170: // 'ª'
                shift = 230;
                break;
            case 171: // '«'
                shift = 246;
                break;
            case 172: // '¬'
                shift = 28;
                break;
            case 173:
                shift = 38;
                break;
            case 174: // '®'
                shift = 220;
                break;
            case 175: // '¯'
                shift = 35;
                break;
            case 176: // '°'
                shift = 139;
                break;
            case 177: // '±'
                shift = 143;
                break;
            case 178: // '²'
                shift = 169;
                break;
            case 179: // '³'
                shift = 249;
                break;
            case 180: // '´'
                shift = 202;
                break;
            case 181: // 'µ'
                shift = 74;
                break;
            case 182: // '¶'
                shift = 101;
                break;
            case 183: // '·'
                shift = 124;
                break;
            case 184: // '¸'
                shift = 210;
                break;
            case 185: // '¹'
                shift = 242;
                break;
            case 186: // 'º'
                shift = 209;
                break;
            case 187: // '»'
                shift = 218;
                break;
            case 188: // '¼'
                shift = 67;
                break;
            case 189: // '½'
                shift = 241;
                break;
            case 190: // '¾'
                shift = 54;
                break;
            case 191: // '¿'
                shift = 193;
                break;
            case 192: // 'À'
                shift = 161;
                break;
            case 193: // 'Á'
                shift = 29;
                break;
            case 194: // 'Â'
                shift = 155;
                break;
            case 195: // 'Ã'
                shift = 175;
                break;
            case 196: // 'Ä'
                shift = 73;
                break;
            case 197: // 'Å'
                shift = 97;
                break;
            case 198: // 'Æ'
                shift = 142;
                break;
            case 199: // 'Ç'
                shift = 66;
                break;
            case 200: // 'È'
                shift = 133;
                break;
            case 201: // 'É'
                shift = 233;
                break;
            case 202: // 'Ê'
                shift = 22;
                break;
            case 203: // 'Ë'
                shift = 204;
                break;
            case 204: // 'Ì'
                shift = 129;
                break;
            case 205: // 'Í'
                shift = 207;
                break;
            case 206: // 'Î'
                shift = 240;
                break;
            case 207: // 'Ï'
                shift = 235;
                break;
            case 208: // 'Ð'
                shift = 7;
                break;
            case 209: // 'Ñ'
                shift = 254;
                break;
            case 210: // 'Ò'
                shift = 113;
                break;
            case 211: // 'Ó'
                shift = 112;
                break;
            case 212: // 'Ô'
                shift = 141;
                break;
            case 213: // 'Õ'
                shift = 2;
                break;
            case 214: // 'Ö'
                shift = 181;
                break;
            case 215: // '×'
                shift = 228;
                break;
            case 216: // 'Ø'
                shift = 12;
                break;
            case 217: // 'Ù'
                shift = 234;
                break;
            case 218: // 'Ú'
                shift = 48;
                break;
            case 219: // 'Û'
                shift = 128;
                break;
            case 220: // 'Ü'
                shift = 231;
                break;
            case 221: // 'Ý'
                shift = 11;
                break;
            case 222: // 'Þ'
                shift = 186;
                break;
            case 223: // 'ß'
                shift = 222;
                break;
            case 224: // 'à'
                shift = 159;
                break;
            case 225: // 'á'
                shift = 34;
                break;
            case 226: // 'â'
                shift = 56;
                break;
            case 227: // 'ã'
                shift = 93;
                break;
            case 228: // 'ä'
                shift = 80;
                break;
            case 229: // 'å'
                shift = 127;
                break;
            case 230: // 'æ'
                shift = 118;
                break;
            case 231: // 'ç'
                shift = 44;
                break;
            case 232: // 'è'
                shift = 149;
                break;
            case 233: // 'é'
                shift = 87;
                break;
            case 234: // 'ê'
                shift = 250;
                break;
            case 235: // 'ë'
                shift = 137;
                break;
            case 236: // 'ì'
                shift = 190;
                break;
            case 237: // 'í'
                shift = 92;
                break;
            case 238: // 'î'
                shift = 178;
                break;
            case 239: // 'ï'
                shift = 49;
                break;
            case 240: // 'ð'
                shift = 106;
                break;
            case 241: // 'ñ'
                shift = 140;
                break;
            case 242: // 'ò'
                shift = 14;
                break;
            case 243: // 'ó'
                shift = 5;
                break;
            case 244: // 'ô'
                shift = 86;
                break;
            case 245: // 'õ'
                shift = 91;
                break;
            case 246: // 'ö'
                shift = 115;
                break;
            case 247: // '÷'
                shift = 24;
                break;
            case 248: // 'ø'
                shift = 85;
                break;
            case 249: // 'ù'
                shift = 100;
                break;
            case 250: // 'ú'
                shift = 160;
                break;
            case 251: // 'û'
                shift = 154;
                break;
            case 252: // 'ü'
                shift = 252;
                break;
            case 253: // 'ý'
                shift = 79;
                break;
            case 254: // 'þ'
                shift = 20;
                break;
            }
            int rotation = shift;
            int mixed = salt ^ seed;
            int low = (mixed & 0xff) - rotation;
            if(low < 0) {
                low += 256;
            }
            int high = ((mixed & 0xffff) >>> 8) - rotation;
            if(high < 0) {
                high += 256;
            }
            for(int pos = 0; pos < chars.length; pos++) {
                switch(pos % 2) {
                default:
                    break;

                case 0: // '\0'
                    chars[pos] ^= low;
                    low = (low >>> 3 | low << 5) ^ chars[pos];
                    low &= 0xff;
                    break;

                case 1: // '\001'
                    chars[pos] ^= high;
                    high = (high >>> 3 | high << 5) ^ chars[pos];
                    high &= 0xff;
                    break;
                }
            }

            stringCache[index] = GameMidlet.makeString(chars);
        }
        return stringCache[index];
    }

    private static int decodeInt(int id, long seed) {
        switch (id) { // hidden numbers, from their use (sizes in pixels before GameScene2.scale)
        case 9012: return 1; // id of the main menu screen
        case 19332: return 16; // frame width of the preloaded sheet
        case 12330: return 16; // frame height of the preloaded sheet
        case 26701: return 32; // icon frame size
        case 14091: return 32; // icon frame size on keypad phones (unscaled)
        case 6582: return 5; // icons per row: the 5 icons in one row
        case 4644: return 32; // icon hit size
        case 28153: return 60; // widest cell
        case 21187: return 60; // widest cell
        case 31539: return 1; // Back: Dispatcher2.MODE_QUIT
        case 23739: return 50; // fling speed limit past either end
        case 23499: return 50;
        case 32555: return -50;
        case 6232: return -50;
        case 23587: return 1;
        case 11078: return 5; // tap tolerance, hit margin, fling factor
        case 23774: return 5; // fling speed divisor
        case 28916: return 8; // fling damping
        case 3898: return 15; // fractional bits kept of the scroll velocity
        case 28902: return 2; // bounce step
        case 29747: return -40; // bounce start
        case 24435: return 6; // key right
        case 20333: return 8; // key down
        case 10188: return 6; // frames a drag still selects / a fling counts
        case 30071: return 10; // frames of a tap
        case 28456: return 10; // smallest fling in pixels
        case 5732: return 3; // frames before a tapped icon opens
        }
        int index = id ^ (int)(seed & 0x7fffL) ^ 0x21eb;
        if(numberCache[index] == null) {
            numberCache[index] = new Integer((int)(numberKeys[index] ^ seed));
        }
        return numberCache[index].intValue();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T)throwable;
    }

}
