package unnamed;

/**
 * Keeps a selected cell inside a grid and the scroll offsets that bring it into view.
 *
 * <p>The selection moves with the direction keys, or follows the pointer while it is dragged
 * inside the scroll area; a short tap selects the cell under the pointer. The current and last
 * scroll offsets are shared statics.
 */
public final class CellScroller {

    public int viewWidth;

    public int viewHeight;

    /** Horizontal scroll range: content width minus frame width, at least 0. */
    public int maxScrollX;

    /** Height of the scrolled content in pixels. */
    private int contentHeight;

    /** Width of the visible frame in pixels. */
    private int frameWidth;

    /** Height of the visible frame in pixels. */
    public int frameHeight;

    /** Cells stacked along Y: content height divided by cell height. */
    private int columns;

    /** Cells along X: content width divided by cell width. */
    private int rows;

    /** Vertical cell stride in pixels. */
    private int cellHeight;

    /** Horizontal cell stride in pixels. */
    private int cellWidth;

    /** Top edge of the scroll area. */
    private int originY;

    /** Left edge of the scroll area. */
    public int originX;

    /** Number of selectable cells; key movement wraps around at this bound. */
    private int totalCells;

    public int scrollStep;

    public int scrollMargin;

    /** Vertical scroll range: content height minus frame height, at least 0. */
    public int maxScrollY;

    /** Horizontal offset kept as the drag baseline. */
    public static int lastOffsetX;

    /** Current horizontal scroll offset. */
    public static int offsetX;

    /** Vertical offset kept as the drag baseline. */
    public static int lastOffsetY;

    /** Current vertical scroll offset. */
    public static int offsetY;

    /** Flat index of the selected cell; runs down {@link #columns} cells before moving along X. */
    private int cellIndex;

    /** Set once {@link #configure} has run. */
    public boolean initialized;

    private boolean needsOffsetRecalc;

    /** Tick at which the current drag started. */
    private long startTime;

    /** Ticks counted by {@link #update}. */
    private long frameTicks;

    /** Set when a key moved the selection during this tick. */
    private boolean flagPending;

    /** Horizontal offset at the start of the drag. */
    private int baseX;

    /** Vertical offset at the start of the drag. */
    private int baseY;

    /** Horizontal release velocity. */
    public int velocityX;

    /** Vertical release velocity. */
    public int velocityY;

    /** Pointer X at the last velocity sample. */
    private int lastSampleX;

    /** Pointer Y at the last velocity sample. */
    private int lastSampleY;

    /** Ticks left before the selection is confirmed after a tap. */
    private int holdTicks;

    /** True while a drag that started inside the scroll area is followed. */
    public boolean tracking;

    private boolean stopped;

    /** Tick of the last horizontal velocity sample. */
    private long sampleTimeX;

    /** Tick of the last vertical velocity sample. */
    private long sampleTimeY;

    /** Pointer Y seen on the previous tick. */
    private int lastRawY;

    /** Pointer X seen on the previous tick. */
    private int lastRawX;

    public CellScroller() {
        long mk = cipherKey ^ 0x148841849d7dL;
        initialized = false;
        needsOffsetRecalc = false;
        frameTicks = 0L;
        baseX = 0;
        baseY = 0;
        tracking = false;
        stopped = false;
        sampleTimeX = 0L;
        sampleTimeY = 0L;
    }

    /**
     * Sets up the grid for a viewport: resets the selection and the offsets and computes
     * {@link #maxScrollX} and {@link #maxScrollY}.
     */
    public final void configure(int originY, int originX, int cellHeight, int cellWidth,
                                int contentHeight, int contentWidth, int frameHeight, int frameWidth,
                                int totalCells, long key) {
        long mk = cipherKey ^ key;
        needsOffsetRecalc = false;
        this.originY = originY;
        this.originX = originX;
        this.rows = contentWidth / cellWidth;
        this.columns = contentHeight / cellHeight;
        this.totalCells = totalCells;
        this.cellHeight = cellHeight;
        this.cellWidth = cellWidth;
        this.contentHeight = contentHeight;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.cellIndex = 0;
        offsetX = 0;
        lastOffsetX = 0;
        this.maxScrollX = contentWidth - this.frameWidth;
        if (this.maxScrollX < 0) {
            this.maxScrollX = 0;             // frame wider than the content: no X scroll
        }
        offsetY = 0;
        lastOffsetY = 0;
        this.maxScrollY = contentHeight - this.frameHeight;
        if (this.maxScrollY < 0) {
            this.maxScrollY = 0;             // frame taller than the content: no Y scroll
        }
        initialized = true;
        frameTicks = 0L;
    }

    /**
     * Selects the given cell and scrolls it into view.
     */
    public final void setCellIndex(int cellIndex, long key) {
        long mk = cipherKey ^ key ^ 0x2c00dbd03602L;
        this.cellIndex = cellIndex;
        clampOffsets(mk);
    }

    /**
     * Per-tick update: moves the selection with the direction keys, then follows pointer drags
     * inside the scroll area and handles the release (velocity and tap selection).
     */
    public final void update(long key) {
        long mk = cipherKey ^ key;
        long rk = mk ^ 0x76dae1eef8e0L;
        long gk = mk ^ 0x39d8fe93c1fcL;
        long dk = mk ^ 0x33c1c2e212ffL;
        long ek = mk ^ 0x790f7f80dadbL;
        long pk = mk ^ 0x26621bc24568L;
        long ik = mk ^ 0x35ae295a1fb0L;
        frameTicks++;
        String flowToken = GameScreen.getLastError();
        flagPending = false;

        // With a null token a wrapped index also falls through to the next key check.
        keyMove: {
            if (Game2.keys[decodeInt(9488, 0x39f8cb43f6cbb5c8L ^ mk)]) {
                cellIndex += columns;
                if (cellIndex < totalCells) break keyMove;
                cellIndex = 0;
                if (flowToken != null) break keyMove;
            }
            if (Game2.keys[2]) {
                cellIndex -= columns;
                if (cellIndex >= 0) break keyMove;
                cellIndex = totalCells - 1;
                if (flowToken != null) break keyMove;
            }
            if (Game2.keys[decodeInt(7194, 0x379f6d0258c18cc1L ^ mk)]) {
                cellIndex++;
                if (cellIndex < totalCells) break keyMove;
                cellIndex = 0;
                if (flowToken != null) break keyMove;
            }
            if (Game2.keys[4]) {
                cellIndex--;
                if (cellIndex < 0) cellIndex = totalCells - 1;
            }
        }
        if (Game2.keys[4] || Game2.keys[decodeInt(30995, 0x4c9bf80ac70469c1L ^ mk)]
                || Game2.keys[decodeInt(16966, 0x1f53dba2d0fe529cL ^ mk)]
                || Game2.keys[2]) {
            flagPending = true;
            Game2.currentScreen.setScrollOffset(this.cellIndex, false, ek);
            int k;
            k = 4;
            Game2.keys[k] = false;
            k = decodeInt(30995, 0x4c9bf80ac70469c1L ^ mk);
            Game2.keys[k] = false;
            k = decodeInt(16966, 0x1f53dba2d0fe529cL ^ mk);
            Game2.keys[k] = false;
            k = 2;
            Game2.keys[k] = false;
        }
        if (flagPending) {
            clampOffsets(rk);
        }

        if (Game2.overlay == null && Game2.popup == null) {
            if (holdTicks > 0) {
                holdTicks--;
                if (holdTicks == 0 && Game2.currentScreen != PagedListScreen.instance) {
                    Game2.currentScreen.setScrollOffset(this.cellIndex, true, ek);
                }
            } else {
                if (Game2.pointerPressed && Game2.isPointerIn(this.originY, this.originX, this.contentHeight, this.frameWidth, pk)) {
                    this.lastRawX = Game2.pressX;
                    this.lastRawY = Game2.pressY;
                    Game2.pointerPressed = false;
                    startTime = frameTicks;
                    this.baseX = lastOffsetX;
                    this.baseY = lastOffsetY;
                    tracking = true;
                    velocityX = 0;
                    velocityY = 0;
                }
                if (tracking) {
                    long elapsed = frameTicks - startTime;
                    int dx = this.lastRawX - Game2.pointerX;
                    this.lastRawX = Game2.pointerX;
                    int dy = this.lastRawY - Game2.pointerY;
                    this.lastRawY = Game2.pointerY;
                    if (Game2.pointerHeld) {
                        if (frameTicks % decodeLong(3737, 0x50377779210d2d49L ^ mk) == 0) {
                            lastSampleX = Game2.pointerX;
                            lastSampleY = Game2.pointerY;
                            sampleTimeY = sampleTimeX = frameTicks;
                        }
                        velocityY = velocityX = 0;
                        if (offsetX <= 0 || offsetX >= maxScrollX) {
                            offsetX = this.baseX + Game2.dragDeltaX(gk) / 2;
                            if (flowToken == null) {
                                offsetX = this.baseX + dx;
                                this.baseX = offsetX;
                            }
                        } else {
                            offsetX = this.baseX + dx;
                            this.baseX = offsetX;
                        }
                        if (offsetY <= 0 || offsetY >= maxScrollY) {
                            offsetY = this.baseY + Game2.dragDeltaY(ik) / 2;
                            if (flowToken == null) {
                                offsetY = this.baseY + dy;
                                this.baseY = offsetY;
                            }
                        } else {
                            offsetY = this.baseY + dy;
                            this.baseY = offsetY;
                        }
                        lastOffsetX = offsetX;
                        lastOffsetY = offsetY;
                        if (elapsed < decodeLong(17077, 0x208a8d0b9302e166L ^ mk)) {
                            int cellCol = (offsetX + Game2.pointerX - this.originX) / this.cellWidth;
                            int cellRow = (offsetY + Game2.pointerY - this.originY) / this.cellHeight;
                            this.cellIndex = cellCol * columns + cellRow;
                            if (this.cellIndex < 0) this.cellIndex = 0;
                            if (this.cellIndex >= this.rows * columns) this.cellIndex = this.rows * columns - 1;
                            Game2.currentScreen.setScrollOffset(this.cellIndex, false, ek);
                        }
                        lockCheck: {
                            if (MathUtil.abs(Game2.dragDeltaX(gk)) >= decodeInt(31882, 0x3b964a6d99fbec57L ^ mk) * Game2.scale
                                    || MathUtil.abs(Game2.dragDeltaY(ik)) >= decodeInt(12910, 0x1af0a473f192a2b7L ^ mk) * Game2.scale) {
                                Game2.currentScreen.setScrollLocked(true, dk);
                                if (flowToken != null) break lockCheck;
                            }
                            if (elapsed > decodeLong(22830, 0x1b8e93ae73097afbL ^ mk)
                                    && elapsed < decodeLong(3840, 0xdcee9519aee2cd2L ^ mk)) {
                                stopped = false;
                                Game2.currentScreen.setScrollLocked(false, dk);
                            }
                        }
                    }
                    if (Game2.pointerReleased) {
                        tracking = false;
                        int elapsedX = (int) (frameTicks - sampleTimeX);
                        int rawDx = lastSampleX - Game2.pointerX;
                        int rawDy = lastSampleY - Game2.pointerY;
                        if (MathUtil.abs(rawDx) > decodeInt(13471, 0x6f8015ebb4042443L ^ mk) && elapsedX < decodeInt(24434, 0xa2fd788986acfa3L ^ mk)
                                && offsetX > 0 && offsetX < maxScrollX) {
                            velocityX = rawDx / elapsedX * decodeInt(12910, 0x1af0a473f192a2b7L ^ mk);
                        }
                        int elapsedY = (int) (frameTicks - sampleTimeY);
                        if (MathUtil.abs(rawDy) > decodeInt(13839, 0x6b7c30fa4b8826d1L ^ mk) && elapsedY < decodeInt(17590, 0x45f96b664f4ed466L ^ mk)
                                && offsetY > 0 && offsetY < maxScrollY) {
                            velocityY = rawDy / elapsedY * decodeInt(12910, 0x1af0a473f192a2b7L ^ mk);
                        }
                        sampleTimeX = decodeLong(30608, 0x3a24558d2c3bd447L ^ mk);
                        sampleTimeY = decodeLong(22600, 0x6e5c87f7d255fb9cL ^ mk);
                        if (MathUtil.abs(Game2.dragDeltaX(gk)) < decodeInt(12910, 0x1af0a473f192a2b7L ^ mk) * Game2.scale
                                && MathUtil.abs(Game2.dragDeltaY(ik)) < decodeInt(12910, 0x1af0a473f192a2b7L ^ mk) * Game2.scale) {
                            // A pointer that barely moved counts as a tap on the selected cell.
                            tap: {
                                if (elapsed <= decodeLong(14378, 0x2107b15cde8f9bfcL ^ mk)) {
                                    holdTicks = decodeInt(3584, 0x2239dccadd961edfL ^ mk);
                                    Game2.currentScreen.setScrollLocked(false, dk);
                                    if (flowToken != null) break tap;
                                }
                                Game2.currentScreen.setScrollOffset(this.cellIndex, true, ek);
                                if (Game2.currentScreen != PagedListScreen.instance) {
                                    Game2.currentScreen.setScrollLocked(true, dk);
                                }
                            }
                            stopped = false;
                        }
                        Game2.pointerReleased = false;
                    }
                }
            }
        }
    }

    /** Centres the selected cell in the frame, clamped to the scroll range; skipped while the pointer is held. */
    private void clampOffsets(long key) {
        long mk = cipherKey ^ key;
        if (Game2.pointerHeld) return;
        this.offsetX = (cellIndex / columns) * cellWidth
                     - frameWidth / 2 + cellWidth / 2;
        if (this.offsetX < 0) this.offsetX = 0;
        if (this.offsetX > maxScrollX) this.offsetX = maxScrollX;
        if (cellIndex / columns > rows - 1 || cellIndex / columns == 0) {
            lastOffsetX = this.offsetX;
        }
        this.offsetY = (cellIndex % columns) * cellHeight
                     - frameHeight / 2 + cellHeight / 2;
        if (this.offsetY < 0) this.offsetY = 0;
        if (this.offsetY > maxScrollY) this.offsetY = maxScrollY;
        if (cellIndex % columns > columns - 1 || cellIndex % columns == 0) {
            lastOffsetY = this.offsetY;
        }
    }

    private static final long cipherKey = KeyDeriver.create(-605013246921546133L, -3380476151800697795L, null)
            .compute(244111313592226L);
    private static final long[] longTable;
    private static final Integer[] intCache;

    static {
        try {
            long x = cipherKey ^ 0x712cb418aa3aL;
            long[] table = new long[11];
            int t = 0;
            for (String s : new String[] {"", ""}) {
                int i = 0;
                if (s.length() > 0)
                do {
                    byte[] bytes = s.substring(i, i + 8).getBytes("");
                    long prev = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                            | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                            | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
                    table[t] = prev ^ x;
                    t++;
                    i += 8;
                } while (i < s.length());
            }
            longTable = table;
            intCache = new Integer[11];
        } catch (Throwable ex) {
            throw rethrowUnchecked(ex);
        }
    }

    private static int decodeInt(int maskVal, long key) {
        switch (maskVal) {
        case 9488: return 8; // keys: down, right (the grid's axes are swapped)
        case 7194: return 6;
        case 30995: return 6;
        case 16966: return 8;
        case 31882: return 10; // px a drag must move before the screen stops scrolling
        case 12910: return 8; // px of a tap; also the fling speed factor
        case 13471: return 10; // px of a fling
        case 13839: return 10;
        case 24434: return 10; // frames of a fling
        case 17590: return 10;
        case 3584: return 3; // frames a tap waits before it selects
        }
        int i = maskVal ^ (int) (key & 0x7fffL) ^ 0x53aa;
        if (intCache[i] == null) {
            intCache[i] = new Integer((int)(longTable[i] ^ key));
        }
        return intCache[i];
    }

    private static final long[] longTableAlt;
    private static final Long[] longCache;

    static {
        try {
            long key = cipherKey ^ 0x712cb418aa3aL;
            long[] table = new long[7];
            int t = 0;
            for (String s : new String[] {"", ""}) {
                int i = 0;
                if (s.length() > 0)
                do {
                    byte[] bytes = s.substring(i, i + 8).getBytes("");
                    long prev = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                            | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                            | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
                    table[t] = prev ^ key;
                    t++;
                    i += 8;
                } while (i < s.length());
            }
            longTableAlt = table;
            longCache = new Long[7];
        } catch (Throwable ex) {
            throw rethrowUnchecked(ex);
        }
    }

    private static long decodeLong(int maskVal, long key) {
        switch (maskVal) {
        case 3737: return 3L; // frames between speed samples
        case 17077: return 3L; // frames after a press in which the touched cell is selected
        case 22830: return 5L; // frames after which a still pointer lets the screen scroll again
        case 3840: return 30L;
        case 30608: return 0L; // sample time after a release
        case 22600: return 0L;
        case 14378: return 10L; // frames of a tap
        }
        int i = (maskVal ^ (int) key ^ 0x60a4) & 0x7fff;
        if (CellScroller.longCache[i] == null) {
            CellScroller.longCache[i] = new Long(longTableAlt[i] ^ key);
        }
        return CellScroller.longCache[i];
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(
            Throwable x) throws T {
        throw (T) x;
    }
}
