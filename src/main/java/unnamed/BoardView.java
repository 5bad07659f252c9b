/*
 * Keeps one grid screen that lays out a board of square cells and draws it through
 * Game2.graphicsHelper. The constructor takes column and row counts and a cell size from
 * getCachedInt, then fits them to Game2's scale factor, width, height and HUD height. attach must
 * run before drawItem, onHide or paint, because those forward to the owner it stores. paint draws
 * the owner's overlay, then a frame around the grid, then the cells via drawMeter, then the base
 * screen on top.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BoardView extends GameScreen {

    /**
     * Filled lazily by getInstance; other code can also read or replace it because it is public.
     */
    public static BoardView instance;
    /**
     * Handed as is to drawMeter on each paint; nothing in this class assigns it.
     */
    int[] cells;

    /**
     * One boxed slot per longTable entry, filled on first use by the fallback path of
     * getCachedInt.
     */
    private static final Integer[] intCache;

    private static final long seed = KeyDeriver
            .create(-5698549507470998466L, -1752759911636269539L, null)
            .compute(121197485528270L);

    /**
     * Eight longs built once in the static block and read only by getCachedInt.
     */
    private static final long[] longTable;

    /**
     * Column count of the grid; fixed after the constructor.
     */
    int columns;
    /**
     * Row count; the constructor lowers it when the rows would not fit above the HUD.
     */
    int rows;
    /**
     * Side of one cell in pixels after scaling and the narrow-screen check.
     */
    int cellSize;
    /**
     * Set by attach; drawItem, onHide and paint all call through it.
     */
    private GameScreen owner;

    static {
        try {
            // Every packed long below is XORed with this same mask.
            long mask = seed ^ 0x10f913518f69L;

            int outIdx = 0;
            String input = "";
            int length = input.length();
            int offset = 0;

            long[] output = new long[8];

            if (length > 0)
            do {
                // Each pass reads eight characters, so the string is taken in whole 8-character
                // blocks.
                String block = input.substring(offset, offset + 8);
                byte[] b = block.getBytes("");
                // outIdx is raised before the store, so each value lands at outIdx - 1.
                outIdx++;
                // Packs the eight bytes big-endian: b[0] becomes the top byte and b[7] the lowest.
                long value = ((b[0] & 0xffL) << 56)
                        | ((b[1] & 0xffL) << 48)
                        | ((b[2] & 0xffL) << 40)
                        | ((b[3] & 0xffL) << 32)
                        | ((b[4] & 0xffL) << 24)
                        | ((b[5] & 0xffL) << 16)
                        | ((b[6] & 0xffL) << 8)
                        | (b[7] & 0xffL);
                value = value ^ mask;
                offset += 8;
                output[outIdx - 1] = value;
            } while (offset < length);

            // the table continues with a second block string
            input = "";
            // offset restarts at 0 but outIdx does not, so this block's values follow those of the
            // first block in output.
            length = input.length();
            offset = 0;

            if (length > 0)
            do {
                String block = input.substring(offset, offset + 8);
                byte[] b = block.getBytes("");
                outIdx++;
                long value = ((b[0] & 0xffL) << 56)
                        | ((b[1] & 0xffL) << 48)
                        | ((b[2] & 0xffL) << 40)
                        | ((b[3] & 0xffL) << 32)
                        | ((b[4] & 0xffL) << 24)
                        | ((b[5] & 0xffL) << 16)
                        | ((b[6] & 0xffL) << 8)
                        | (b[7] & 0xffL);
                value = value ^ mask;
                offset += 8;
                output[outIdx - 1] = value;
            } while (offset < length);

            longTable = output;
            intCache = new Integer[8];

        } catch (Throwable t) {
            // Any failure here leaves the class unusable; rethrow passes it on unchanged, checked
            // exceptions included.
            throw rethrow(t);
        }
    }

    public static BoardView getInstance(long key) {
        key = BoardView.seed ^ key;
        try {
            // The first call builds the screen; later calls return the stored one.
            if (instance == null)
                instance = new BoardView();
        } catch (GameException e) {
            throw e;
        }
        return instance;
    }

    public final void attach(Connection3 controller, long key) {
        // onEnter runs before owner is replaced, so it sees the previous owner.
        onEnter(BoardView.seed ^ key ^ 0x6E7B0A198D6L);
        this.owner = controller;
        // Each attach starts the screen with the scroll offset at 0.
        layoutOffset = 0;
    }

    public final void drawItem(int dimension, int index, long key) {
        long l = key ^ 0x1141b690f18cL;
        long l1 = key ^ 0x5be280eaeea4L;
        long l2 = key ^ 0x16c542551103L;
        try {
            // Only values 0 and 1 act; any other dimension does nothing.
            switch (dimension) {
                case 0:
                    GameView.needsRedraw = false;
                    owner.onEnter(l1);
                    break;

                case 1:
                    GameView.needsRedraw = false;
                    owner.onEnter(l1);
                    // The current layoutOffset goes to the focus event as the selected position.
                    Entry3.getInstance(l).dispatch(Connection3.EVENT_FOCUS, layoutOffset, l2);
                    break;
            }
        } catch (GameException e) {
            throw e;
        }
    }

    public final void setScrollOffset(int layoutOffset, boolean force, long key) {
        long l = key ^ 0L;
        long l1 = key ^ 0x4c43aef63d03L;
        try {
            // A forced call that does not move the offset triggers the right panel's action, if it
            // exists, instead of changing anything.
            if (force && this.layoutOffset == layoutOffset && rightPanel != null) {
                rightPanel.handleAction(l1);
            }
        } catch (GameException e) {
            throw e;
        }

        // The base class update runs in every case, after the check above.
        super.setScrollOffset(layoutOffset, force, l);
    }

    public BoardView() {
        super();
        long key = seed ^ 0x30f826524f9cL;
        long key2 = key ^ 0x868979796d2L;

        columns = getCachedInt(11178, 0x4512ced61a19bf4dL ^ key);
        rows = getCachedInt(30508, 0x452e5e4d74b4e3c9L ^ key);

        // The two panels are built before the cell size is chosen; they do not depend on it.
        leftPanel = new MenuItem(Constants.LABEL_FIRST, 0, key2);
        rightPanel = new MenuItem(Constants.LABEL_SECOND, 1, key2);

        cellSize = getCachedInt(16987, 0x735e7f7be642d6bbL ^ key);

        // With a scale factor of 2 the cell becomes 24 * 2 = 48 pixels instead of the default 32.
        if (Game2.scaleFactor > 0)
            cellSize = getCachedInt(17455, 0x30c7e9f372f1d0ccL ^ key) * Game2.scaleFactor;

        try {
            // The width check comes after scaling and overrides it: a screen narrower than 176
            // gets 24-pixel cells at any scale.
            if (Game2.width < getCachedInt(5836, 0x29c0c4dd5c2a8228L ^ key))
                cellSize = getCachedInt(16770, 0x645c80209f0c5560L ^ key);
        } catch (GameException e) {
            throw e;
        }

        try {
            // With 3 rows of 32 pixels and 80 pixels free above the HUD, 96 > 80, so rows becomes
            // 80 / 32 = 2.
            if (rows * cellSize > Game2.height - Game2.hudHeight)
                rows = (Game2.height - Game2.hudHeight) / cellSize;
        } catch (GameException e) {
            throw e;
        }
    }

    private static int getCachedInt(int index, long key) {
        switch (index) { // hidden numbers of the skill grid (from their use, pixels before scaling)
            case 11178: return 5; // columns
            case 30508: return 3; // rows
            case 16987: return 32; // cell size
            case 17455: return 24; // cell size per unit of the scale factor
            case 5836: return 176; // narrow screens use the small cell
            case 16770: return 24; // small cell size
            case 20173: case 13001: return 8; // frame padding around the cells
        }
        // Other indexes pick a longTable slot from the index, the low 15 bits of the key and a
        // constant, then box that slot's value XOR the key once and reuse it.
        int key2 = index ^ (int) (key & 0x7fff) ^ 0x4bda;
        if (intCache[key2] == null)
            intCache[key2] = new Integer((int) (longTable[key2] ^ key));
        return intCache[key2];
    }

    public final void update(long key) {
        super.update(key ^ 0L);
    }

    public final void onHide(long key) {
        // Hiding is passed straight to the owner.
        owner.onHide(key ^ 0L);
    }

    public final void paint(Graphics graphics, long key) {
        long key2 = key ^ 0L;
        long key3 = key ^ 0x643d1ea212c9L;
        long key4 = key ^ 0x14893350af2bL;
        long key5 = key ^ 0x650178945589L;

        // Clears any translation and clip left by earlier drawing so the frame is placed in
        // full-screen coordinates.
        graphics.translate(0, 0);
        graphics.setClip(0, 0, Game2.width, Game2.height);

        owner.paintOverlay(graphics, key5);
        // With 5 columns of 32 pixels and 8 pixels of padding, the frame is 168 wide from centerX
        // - 84 and 96 high from centerY - 48.
        Game2.graphicsHelper.drawRect(graphics,
                Game2.centerX - (columns * cellSize + getCachedInt(20173, 0x75daa24882ba0495L ^ key)) / 2,
                Game2.centerY - (rows * cellSize / 2),
                columns * cellSize + getCachedInt(13001, 0x6578df7f2b567896L ^ key),
                rows * cellSize,
                key3);
        // The cells are drawn over the frame and the base screen is painted last, on top of both.
        Game2.graphicsHelper.drawMeter(graphics, cellSize, columns, rows, paused, layoutOffset, cells, key4);
        super.paint(graphics, key2);
    }

    // rethrows any throwable unchanged, checked ones included
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
