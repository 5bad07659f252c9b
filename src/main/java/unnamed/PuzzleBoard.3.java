package unnamed;

import vn.lapro.GameMidlet;

public final class PuzzleBoard extends GameBase {
    TileMap[][] cells = new TileMap[4][4];

    Point cursor;
    Point anchor;

    public static Point[] baseLayouts;
    private int[] marks;
    boolean dirty;
    TileMap[] items;
    int[][] slots2;
    byte[] levels;
    int cursorIndex2;
    int currentType;
    boolean animating;

    boolean animating2;
    private boolean active;
    private Point panelAnchor;
    TileMap pending;
    private TileMap dragged;

    static int cellSize;
    private static int cellSize2;
    private MenuItem fontSmall;
    private MenuItem fontMedium;
    private MenuItem fontLarge;
    private int originX;
    int chosenCount;
    private static final long key =
            KeyDeriver.create(7118762913669584451L, 4039181359962972881L, null)
                    .compute(258101911406111L);

    /**
     * Runs one frame: steps the item, cursor and drag animations, then handles
     * the current menu once the time limit has run out.
     */
    @Override
    public final void onHide(long seed) {
        super.onHide(seed);
        if (!paused3 && !loading) {
            updateIdle(seed ^ 0x3a53cbe78c88L);
            return;
        }

        if (paused3 && items != null) {
            for (int i = items.length - 1; i >= 0; i--) {
                // An item whose step returns -1 has its dirty flag cleared.
                if (items[i].stepToward(seed ^ 0x4b06cec34f28L) == -1) items[i].dirty = false;
            }
        }

        PuzzleBoard puzzleCanvas = this;
        if (puzzleCanvas.dirty) {
            int selIdx = GameBase.indexOfItem(puzzleCanvas.cursorIndex2, seed ^ 0x5271dc800d27L);
            if (selIdx != -1) {
                int targetSlot = GameBase.slotOrder[selIdx];
                int pullTargetX = baseLayouts[targetSlot].x;
                int pullTargetY = baseLayouts[targetSlot].y;
                // Ease the anchor halfway toward its target slot each frame
                puzzleCanvas.anchor.x += (pullTargetX - puzzleCanvas.anchor.x) / 2;
                puzzleCanvas.anchor.y += (pullTargetY - puzzleCanvas.anchor.y) / 2;
                // Halving with integer division stalls one unit short: a gap of 7 closes to 4, 2,
                // then 1, and 1/2 is 0, so the anchor never arrives. The ≤1 test is what ends the
                // move.
                if (Math.abs(pullTargetX - puzzleCanvas.anchor.x) <= 1
                        && Math.abs(pullTargetY - puzzleCanvas.anchor.y) <= 1) {
                    selIdx = GameBase.indexOfItem(puzzleCanvas.cursorIndex2, seed ^ 0x5271dc800d27L);
                    puzzleCanvas.cells[selIdx][puzzleCanvas.levels[selIdx]] =
                            new TileMap((byte) puzzleCanvas.currentType, true, seed ^ 0x4e137373b901L);
                    if (puzzleCanvas.cursorIndex2 == GameMidlet.instance.mode) {
                        for (int j = 0; j < cachedValue(12409, 0x7f2c063c5f118dfcL ^ seed); j++) {
                            if (puzzleCanvas.items[j].code == puzzleCanvas.currentType) {
                                puzzleCanvas.removeAt(j, seed ^ 0x2febee4c1f4fL);
                                break;
                            }
                        }
                        if (puzzleCanvas.items[puzzleCanvas.scrollOffset].code == -1)
                            puzzleCanvas.scrollOffset = puzzleCanvas.findFreeSlot(seed ^ 0x5bdf3c1846deL) - 1;
                    }
                    puzzleCanvas.dirty = false;
                    puzzleCanvas.resetCounts(seed ^ 0x6c09b5cee63L);
                }
                puzzleCanvas.layoutItems(false, seed ^ 0x74949fd637b8L);
            }
        }
        PuzzleBoard puzzleCanvas2 = this;
        if (puzzleCanvas2.animating2) {
            int originSelX = puzzleCanvas2.cursor.x + puzzleCanvas2.chosenCount * cellSize;
            int originSelY = puzzleCanvas2.cursor.y;
            puzzleCanvas2.panelAnchor.x += (originSelX - puzzleCanvas2.panelAnchor.x) / 2;
            puzzleCanvas2.panelAnchor.y += (originSelY - puzzleCanvas2.panelAnchor.y) / 2;
            // This test halves the remaining gap, so it passes with up to 3 units left, since 3/2
            // is 1. The panel is then left to the reset below.
            if (Math.abs((originSelX - puzzleCanvas2.panelAnchor.x) / 2) <= 1
                    && Math.abs((originSelY - puzzleCanvas2.panelAnchor.y) / 2) <= 1) {
                puzzleCanvas2.items[puzzleCanvas2.chosenCount] = puzzleCanvas2.pending;
                if (indexOfNull(puzzleCanvas2.cells[cursorIndex]) == 3) {
                    if (GameMidlet.instance.mode == puzzleCanvas2.currentMode)
                        puzzleCanvas2.resetPanel(seed ^ 0x4487edfce2f0L);
                } else if (GameMidlet.instance.mode == puzzleCanvas2.currentMode)
                    puzzleCanvas2.enterIdle(seed ^ 0x569427a6d79dL);
                if (!puzzleCanvas2.animating) {
                    puzzleCanvas2.clearMarks(seed ^ 0x229a5988116aL);
                    puzzleCanvas2.collapseColumns(seed ^ 0x66841c46bc2bL);
                } else {
                    byte matchType = puzzleCanvas2.items[puzzleCanvas2.chosenCount].code;
                    int[] row = new int[cachedValue(16545, 0x1abb95ac63097d26L ^ seed)];
                    // Only entries 0 to 4 are cleared here because entry 5 is always overwritten
                    // with the chosen piece before any test. The row must therefore hold at least
                    // six entries.
                    for (int j = 0; j < 5; j++) row[j] = -1;
                    int matchCount = 0;
                    // Collect each run of filled slots and test it together with the chosen piece
                    for (int j = 0; j < cachedValue(19024, 0x1011a67ad966f7d3L ^ seed); j++) {
                        if (puzzleCanvas2.slots2[puzzleCanvas2.cursorIndex][j] != -1) {
                            row[matchCount++] = puzzleCanvas2.slots2[puzzleCanvas2.cursorIndex][j];
                            continue;
                        }
                        // An empty slot closes the current run: the count restarts, and the
                        // collected run is tested with the chosen piece.
                        matchCount = 0;
                        row[5] = matchType;
                        sortSlots(row);
                        if (isHorizontalChain(row, seed ^ 0x6ff78b1a6605L) || isVerticalChain(row, seed ^ 0x5a9e11d3c9ebL)) {
                            PuzzleBoard puzzleCanvas3 = puzzleCanvas2;
                            puzzleCanvas3.cancelPending(seed ^ 0x48a875ca75c1L);
                            // Stops at the first run that forms a chain. The pending piece is
                            // cancelled before that run is written out.
                            int[] chainCopy = row;
                            PacketEncoder outBufOut = PacketEncoder.getInstance(seed ^ 0x7be18e090196L);
                            outBufOut.writeValidIntArray(chainCopy, seed ^ 0x56ff4a096c15L);
                            break;
                        }
                        // A run that fails is wiped completely so its values cannot leak into the
                        // next run.
                        for (int k = 0; k < cachedValue(16545, 0x1abb95ac63097d26L ^ seed); k++) row[k] = -1;
                    }
                }
                puzzleCanvas2.chosenCount = 0;
                puzzleCanvas2.animating2 = false;
                puzzleCanvas2.panelAnchor = new Point(Game2.startX, Game2.startY, 3, seed ^ 0x528a8180dd96L);
                puzzleCanvas2.layoutItems(false, seed ^ 0x74949fd637b8L);
            }
        }
        puzzleCanvas2 = this;
        if (puzzleCanvas2.active) {
            int slotIdx = GameBase.indexOfItem(puzzleCanvas2.currentMode, seed ^ 0x5271dc800d27L);
            int slotStepX = GameBase.slots[GameBase.slotOrder[slotIdx]].x;
            int slotStepY = GameBase.slots[GameBase.slotOrder[slotIdx]].y;
            int pullToX = (slotStepX - puzzleCanvas2.dragged.curX) / 2;
            int pullToY = (slotStepY - puzzleCanvas2.dragged.curY) / 2;
            puzzleCanvas2.dragged.curX += pullToX;
            puzzleCanvas2.dragged.curY += pullToY;
            // Like the panel move, this stops on a step of at most 1, so up to 3 units of gap may
            // remain.
            if (Math.abs(pullToX) <= 1 && Math.abs(pullToY) <= 1) puzzleCanvas2.active = false;
        }

        PuzzleBoard puzzleCanvas3 = this;
        elapsedTime = (int) (Game2.currentTime(seed ^ 0x2173a399a81cL) - tickCounter);
        // Nothing below runs until the elapsed time has passed the limit held in state.
        if (state - elapsedTime >= 0L) return;
        if (puzzleCanvas3.currentMenu == puzzleCanvas3.fontSmall
                && puzzleCanvas3.currentPanel == puzzleCanvas3.fontMedium) {
            PuzzleBoard board = puzzleCanvas3;
            board.resetBoard(seed ^ 0x62ddadaf3e0fL);
            board.clearMode(seed ^ 0x7f45e7cca775L);
            return;
        }
        if (puzzleCanvas3.currentMenu == GameBase.helpMenu) {
            // Index 0 is the starting best whatever its mode; later items replace it only when
            // their mode is 0 and their code is strictly higher.
            int max = 0;
            for (int i = 1; i < cachedValue(12409, 0x7f2c063c5f118dfcL ^ seed); i++)
                if (puzzleCanvas3.items[i].mode == 0 && puzzleCanvas3.items[i].code > puzzleCanvas3.items[max].code)
                    max = i;
            puzzleCanvas3.commitCurrent(seed ^ 0x4460440f5fcfL);
            byte maxCode = puzzleCanvas3.items[max].code;
            PacketEncoder outBufOut = PacketEncoder.getInstance(seed ^ 0x7be18e090196L);
            outBufOut.writeByteValue(maxCode, seed ^ 0x45e72dc94963L);
            return;
        }
        if (puzzleCanvas3.currentMenu == puzzleCanvas3.fontLarge) {
            puzzleCanvas3.commitCurrent(seed ^ 0x4460440f5fcfL);
            puzzleCanvas3.fontLarge.handleAction(seed ^ 0x20dc08e8d637L);
            return;
        }
    }

    /**
     * With snapNow false, size and origin are recomputed and items ease toward new targets. With
     * snapNow true, the previous size and origin are reused and items jump at once.
     */
    void layoutItems(boolean snapNow, long seed) {
        long mixed = key ^ seed;
        if (!snapNow) {
            int activeCount = findFreeSlot(mixed ^ 0x2ec42d6b564aL);
            // -1 means no free slot was found, so every slot counts as active.
            if (activeCount == -1) activeCount = cachedValue(12409, 0x7f2c73274e629d68L ^ mixed);
            // The activeCount check keeps the division below from dividing by zero.
            if (Game2.enabled && GameBase.paused3 && activeCount != 0) {
                // For example, pointerX 240, layoutX 40 and 5 items give (240−20)/5 = 44. The cap
                // below is (40/3)<<1 = 26, because division binds before the shift.
                cellSize = (Game2.pointerX - GameBase.layoutX / 2) / activeCount;
                if (cellSize > GameBase.layoutX / 3 << 1) cellSize = GameBase.layoutX / 3 << 1;
            }
            cellSize2 = cellSize;
            if (cellSize2 > GameBase.layoutX / 4) cellSize2 = GameBase.layoutX / 4;
            if (Game2.pointerX < cachedValue(18090, 0x7723d1721d576baeL ^ mixed))
                cellSize2 = cachedValue(12409, 0x7f2c73274e629d68L ^ mixed);
            // Center the row of items, but never start left of half a layout unit
            originX = (Game2.pointerX
                    - (cellSize * activeCount + (GameBase.layoutX - cellSize)) >> 1)
                    + GameBase.layoutX / 2;
            if (originX < GameBase.layoutX / 2) originX = GameBase.layoutX / 2;
        }
        for (int i = 0; i < cachedValue(12409, 0x7f2c73274e629d68L ^ mixed); i++) {
            int yOffset = 0;
            // Items whose mark is 0 are raised above the row by a fixed offset.
            if (marks[i] == 0)
                yOffset = cachedValue(12409, 0x7f2c73274e629d68L ^ mixed) * (Game2.spacing + 1);
            items[i].targetX = originX + i * cellSize;
            items[i].targetY = cursor.y - yOffset;
            if (snapNow) {
                items[i].curX = items[i].targetX;
                items[i].curY = items[i].targetY;
            }
        }
    }

}
