/*
 * Base class for full-screen game screens. Entering one pushes a game state, makes the screen
 * Game2.currentScreen and switches the canvas to full-screen mode. Its paint draws the background
 * or the scene, then a connection or traffic line, the graphics overlay, the dialogs and the HUD,
 * in that order. Static images and layout sizes are shared by every screen, and the static
 * initializer sets gridSize and frameDelay through lookupConstant. drawConcentricRects renders
 * into a shared off-screen buffer. It delegates to the main scene's paintOverlay, draws rectangle
 * rings for two particular screens, and does nothing for any other screen.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class GameScreen extends GameScene2 {
    public static int gridSize;
    public static Image hudImage;
    public static Image bufferImage;
    public static Image fontImage;
    public static Image backImage;
    public static Image cursorImage;
    /**
     * Written by setScrollOffset; it is the only field that method changes.
     */
    public int layoutOffset = 0;
    public static int currentIndex2;
    public static int frameDelay;
    public static int sizeLimit;
    public static int tileSize;
    public static boolean initialized;
    // layout read by the screens, set by Game2.setupScreen: height of a list row, of the soft-key bar
    public static int rowHeight = 20;
    public static int softKeyHeight = 20;
    // settings / world state the screens share
    public static boolean alwaysOffset;
    public static int pendingCount;
    /**
     * Many methods here branch on whether this is null; the static initializer makes it non-null
     * unless it was set earlier or is set to null later.
     */
    private static String lastError;
    /**
     * Base key; each method XORs it, or its own long argument, with fixed masks to form the keys
     * it passes on.
     */
    private static final long cryptKey = KeyDeriver.create(4802505992829261060L, -8507092080599252231L, null).compute(203660643031073L);
    private static final String decodedText;
    /**
     * Holds six decoded longs, which lookupConstant reads by index.
     */
    private static final long[] keyTable;
    /**
     * Memo for lookupConstant, indexed like keyTable, so each entry is decoded at most once.
     */
    private static final Integer[] valueCache;

    static {
        // Any Throwable raised here is rethrown unchecked through sneakyThrow, which aborts
        // initialization of the class.
        try {
            long key = cryptKey ^ 0x2f7a1aa5c284L;
            if (getLastError() == null) {
                setLastError("");
            }

            // xor-decode the embedded characters
            char[] chars = "".toCharArray();
            int i = 0;
            if (chars.length > 0)
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 5;
                        break;
                    case 1:
                        mask = 35;
                        break;
                    case 2:
                        mask = 79;
                        break;
                    case 3:
                        mask = 64;
                        break;
                    case 4:
                        mask = 95;
                        break;
                    case 5:
                        mask = 122;
                        break;
                    default:
                        mask = 14;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (53 ^ mask));
                i++;
            } while (i < chars.length);
            decodedText = new String(chars);

            // unpack the key table from two strings, eight bytes per entry
            long[] values = new long[6];
            int index = 0;
            String data = "";
            int dataLength = "".length();
            int pos = 0;
            if (dataLength > 0)
            do {
                byte[] bytes = data.substring(pos, pos + 8).getBytes("");
                pos += 8;
                long value = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
                values[index++] = value ^ key;
            } while (pos < dataLength);
            data = "";
            dataLength = "".length();
            pos = 0;
            if (dataLength > 0)
            do {
                byte[] bytes = data.substring(pos, pos + 8).getBytes("");
                pos += 8;
                long value = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
                values[index++] = value ^ key;
            } while (pos < dataLength);

            keyTable = values;
            valueCache = new Integer[6];
            // The ids 9378 and 5659 are both matched by lookupConstant's switch, so the key
            // argument does not affect these two results.
            gridSize = lookupConstant(9378, 0x6e743f10dbd74399L ^ key);
            currentIndex2 = 0;
            frameDelay = lookupConstant(5659, 0xa29d34a33e37125L ^ key);
            initialized = true;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public GameScreen() {
        super();
    }

    /**
     * Only the offset is kept; the flag and the long are ignored.
     */
    public void setScrollOffset(int i, boolean flag, long l) {
        layoutOffset = i;
    }

    public void setScrollLocked(boolean locked, long l) {
        // Writes the scrollLocked field inherited from GameScene2.
        this.scrollLocked = locked;
    }

    public void onEnter(long l) {
        // Every long passed on by these screens is the caller's l XORed with a fixed mask, one
        // mask per callee.
        Game2.pushState(l ^ 0x5e0ea9130a26L);
        Game2.currentScreen = this;
        ((Canvas) Game2.canvas).setFullScreenMode(true);
    }

    public void paint(Graphics g, long l) {
        long l1 = l ^ 0xd6d02e05bd3L;
        long l2 = l ^ 0L;
        long l3 = l ^ 0x7282934903b4L;
        long l4 = l ^ 0x5ac122a642cL;
        long l5 = l ^ 0x6b4184d1acaaL;
        long l6 = l ^ 0x3e229d51b1a4L;
        long l7 = l ^ 0x76c3f815cfb1L;
        String s = getLastError();
        // When a screen change, overlay or dialog is pending, or a redraw is flagged, only the
        // background is drawn. Otherwise the scene paints itself, followed by the background when
        // lastError is null.
        if (Game2.pendingScreen != null ||
                    Game2.overlay != null ||
                    Game2.activeDialog != null ||
                    GameView.needsRedraw) {
            Game2.drawBackground(g, l1);
        } else {
            super.paint(g, l2);
            if (s == null) {
                Game2.drawBackground(g, l1);
            }
        }

        ConnectionHandler handler = ConnectionHandler.getInstance(l6);

        boolean skipTraffic = false;
        // When disconnected, a status line is drawn at the viewport. The traffic line is then
        // suppressed only if lastError is non-null.
        if (!handler.connected) {
            Game2.textRenderer.drawText(g, "", Game2.viewport.x, Game2.viewport.y, Game2.viewport.kind, l3);
            skipTraffic = s != null;
        }
        // The traffic text is shown only while the server list or the map screen is current.
        if (!skipTraffic && (Game2.currentScreen == ServerListScreen.instance || Game2.currentScreen == MapScreen.instance)) {
            Game2.textRenderer.drawText(g, ConnectionHandler.getInstance(l6).trafficText, Game2.viewport.x, Game2.viewport.y, Game2.viewport.kind, l3);
        }

        // Overlay, dialogs and HUD come last so they are drawn over everything above.
        Game2.graphicsHelper.drawOverlay(g, l5);
        Game2.paintDialogs(g, l4);
        HudRenderer.draw(g, l7);
    }

    public void paintOverlay(Graphics g, long l) {
    }

    public void onKeyDown(int key, long l) {
    }

    public void onUpdate(long l) {
    }

    // used by Codes: loads what the screen shows before it is first entered
    public void start(long l) {
    }

    public static void drawConcentricRects(long l) {
        long l1 = cryptKey ^ l;
        long l2 = l1 ^ 0x5ef3dc3b99a2L;
        String s = getLastError();
        int height = Game2.bodyHeight + Game2.barHeight;

        // The buffer is created once, at the size current at that moment; later size changes do
        // not recreate it.
        if (bufferImage == null) {
            bufferImage = Image.createImage(Game2.centerWidth, height);
        }

        Graphics g = bufferImage.getGraphics();

        if (Game2.currentScreen == SceneC.mainScene) {
            SceneC.mainScene.paintOverlay(g, l2);
            return;
        }
        if (Game2.currentScreen != GameSession.lastScene && Game2.currentScreen != PuzzleBoard.instance) {
            return;
        }

        // ring spacing follows the smaller side of the buffer
        int step;
        if (Game2.centerWidth < height) {
            step = height / lookupConstant(28991, 0x5f0d307f6fc32631L ^ l1);
            if (s == null) {
                step = Game2.centerWidth / lookupConstant(28640, 0x365cff6d3d08b8edL ^ l1);
            }
        } else {
            step = Game2.centerWidth / lookupConstant(28640, 0x365cff6d3d08b8edL ^ l1);
        }

        int ring = 0;
        boolean checkFirst = s != null;
        // With lastError null, ring 0 is drawn even when step is 0; otherwise the bound is tested
        // first. step sets both the ring count and the spacing, so step 15 draws rings 0 to 14,
        // with a largest half-size of 14 * 15 = 210. Each pair is drawn twice, offset by one pixel
        // left and one pixel down, in two colours.
        while (!checkFirst || ring < step) {
            checkFirst = true;
            g.setColor(lookupConstant(31933, 0x26c3a67882e32bb6L ^ l1));
            g.drawRect(Game2.centerX - ring * step - 1, height / 2 - ring * step, ring * step << 1, ring * step << 1);
            g.setColor(lookupConstant(3022, 0x19f539270e315cc2L ^ l1));
            g.drawRect(Game2.centerX - ring * step, height / 2 - ring * step + 1, ring * step << 1, ring * step << 1);
            ring++;
        }
    }

    public static void setLastError(String string) {
        GameScreen.lastError = string;
    }

    public static String getLastError() {
        return lastError;
    }

    /**
     * Ids in the switch return fixed values. Any other id maps to i XOR the low 15 bits of key XOR
     * 0x5b02, which must fall in 0 to 5, and the cached Integer is auto-unboxed on return.
     */
    private static int lookupConstant(int i, long key) {
        switch (i) {
        case 9378: return 80; // width of a soft-key area (240 px screen; Game2.setupScreen sets it anew)
        case 5659: return 20; // height of the soft-key bar / a dialog header in px
        case 28991: return 16; // rings across the buffer (height)
        case 28640: return 16; // rings across the buffer (width)
        case 31933: return 0x0a1a3a; // ring colours
        case 3022: return 0x142a50;
        }
        int keyIndex = i ^ (int) (key & 0x7fffL) ^ 0x5b02;

        if (valueCache[keyIndex] == null) {
            long output = keyTable[keyIndex] ^ key;
            valueCache[keyIndex] = new Integer((int) output);
        }

        return valueCache[keyIndex];
    }

    /**
     * The unchecked generic cast lets any Throwable escape without being wrapped; the
     * RuntimeException return type only lets callers write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
