/*
 * Runs the hand-and-table screen of a four-seat tile game as one shared board. items holds the
 * local hand: ten positions, code -1 for an empty one, and mode as a group id (0 for none).
 * Per-seat rows hold placed and shown tiles, and cursor2 holds the tile being moved. Input comes
 * in through update (pointer and keys) and through drawItem and onEvent (menu commands). Each
 * accepted action is written with PacketEncoder, and public methods such as loadItems, placePiece,
 * updateRow, showResults and showWinner rewrite the board when called. Each frame, onHide eases
 * tiles in flight and acts when the turn timer runs out, paint, paintOverlay and paintBoard draw
 * the result, and collapseColumns and clearMarks regroup the hand using isHorizontalChain and
 * isVerticalChain.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import vn.lapro.GameMidlet;

/**
 * Only one board is kept, in instance. Fields used without a declaration here, such as
 * scrollOffset, rowIndex, cursorIndex, centerPanel, rightPanel and state, are inherited from the
 * base classes.
 */
public final class PuzzleBoard extends GameBase {
    /**
     * Filled by getInstance on first use and never cleared in this class, so the same board object
     * serves every round and resetState or loadLevel must put it back to a starting state.
     */
    public static PuzzleBoard instance;
    /**
     * Per-seat copy of levels, written by placePiece for the two seats involved in a move;
     * paintBoard reads it to offset the x of tiles in seat position 0 on wide screens.
     */
    int[] columnCounts = new int[4];
    /**
     * Rows of placed tiles per seat index (the index indexOfItem returns), four places each. A row
     * ends at its first null, and indexOfNull on the local row returning 3 decides between
     * useThirdMode and enterIdle.
     */
    TileMap[][] cells = new TileMap[4][4];
    /**
     * Base point of the hand, set by layoutHud. Every hand tile's target y is cursor.y minus any
     * lift, and the hit area in update and the held tile's y in paintBoard are measured from it.
     */
    Point cursor;
    /**
     * Current position of the ghost tile drawn while dirty is true; init copies cursor into it,
     * and onHide moves it halfway to the target seat's baseLayouts point each frame.
     */
    Point anchor;
    /**
     * Per slot order, the point where paintLabels draws a seat's label; paintOverlay also uses it
     * for the countdown height and the background image. Built by layoutSeats.
     */
    public static Point[] leftSprites;
    // Slot anchor positions, indexed by slot order.
    public static Point[] baseLayouts;
    /**
     * Per slot order, a point three quarters of the way from a seat to the view centre, where
     * paintBoard draws the cellStates and slots2 rows.
     */
    public static Point[] altLayouts;
    /**
     * Placed 20 pixels left of cursor by layoutHud; paintOverlay nudges its y down and up by 2 on
     * an eight-frame cycle.
     */
    private Point labelAnchor;
    /**
     * One entry per hand position: 0 means the tile there is raised (selected), -1 means it is
     * not. layoutItems lifts raised tiles, and drawItem command 30 and onEvent read the marks as
     * the selection.
     */
    private int[] marks;
    /**
     * While true, a ghost tile of currentType flies from anchor toward a seat. update ignores
     * input, onHide eases the ghost and on arrival stores the tile and clears the flag, and
     * paintOverlay draws it.
     */
    boolean dirty;
    // Scratch tile reused while drawing slot contents.
    private TileMap selectedItem2;
    /**
     * The local hand: ten TileMap entries filled by init. Code -1 marks an empty position and mode
     * holds a group id (0 for none); findFreeSlot treats the first empty position as the end of
     * the hand.
     */
    TileMap[] items;
    /**
     * Up to three tiles added to the hand by placePiece, each carrying the group id of its
     * placement. The first one with code -1 is filled next, and isInSlots, canMatch and solve use
     * their modes to tell placed groups from groups found in the hand.
     */
    private TileMap[] pending2;
    /**
     * Per-seat row of eleven places holding codes, with -1 separating runs. updateRow inserts a
     * code next to a run it extends, and onHide and paintBoard walk the runs.
     */
    int[][] slots2;
    /**
     * Per seat, up to three tile codes, filled at the first -1 by placePiece and drawn with a
     * colorOne marker by paintBoard.
     */
    private int[][] cellStates;
    /**
     * Per-seat count raised by placePiece; paintBoard uses it to centre that seat's cellStates
     * column or row.
     */
    private int[] ages;
    /**
     * Per-seat count paintBoard uses to centre the slots2 row; init sets it to 0.
     */
    int[] rowCounts;
    /**
     * Per-seat codes shown after a round, each row ended by its first -1. showResults replaces the
     * whole array with the hands it is given.
     */
    private int[][] cellFlags;
    /**
     * Per-seat number of codes in cellFlags, counted by scoreHand in showResults and used by
     * paintBoard for centring.
     */
    private byte[] codes;
    /**
     * Per-seat index into cells where the moving tile sits. placePiece sets the giving seat's
     * entry to its b argument.
     */
    byte[] levels;
    private int currentGroup;
    /**
     * Group id counter for tiles the local player places. init sets it to 0 (cachedValue 19408);
     * placePiece adds one per placement and tags the moved tiles with it, and collapseColumns
     * compares offset plus its own group count with 3.
     */
    private int offset;
    /**
     * Highest group id handed out by collapseColumns, which restarts it at 3 so found groups get
     * ids from 4 up; clearMarks lowers it once per distinct id it removes.
     */
    private int maxCount;
    /**
     * Seat id onHide uses to pick the ghost tile's target, and placePiece uses as the seat the
     * dragged tile starts from; loadItems and loadLevel set it.
     */
    int cursorIndex2;
    /**
     * Code of the tile in play; -1 after init. drawItem command 30 tests it together with the
     * selection, and placePiece adds it to the hand and to a seat's cellStates.
     */
    int currentType;
    /**
     * Seat id passed to indexOfItem to find the cells row the moving tile leaves and the seat the
     * background image is drawn at; placePiece replaces it with its i2 argument.
     */
    int height;
    /**
     * The tile currently held by the pointer or keys; code -1 means nothing is held. Lifting
     * stores the tile object here and puts a fresh empty tile in its hand position.
     */
    TileMap cursor2;
    /**
     * Hand position the held tile was lifted from. commitCurrent uses it to put the tile back, and
     * solve uses it to tell a drop in place from a move; -1 after init.
     */
    int anchor2;
    /**
     * Set once results or a winner are shown. paintBoard then skips the placed rows, paintLabels
     * draws every label steadily, and the background image and the pointer are no longer drawn.
     */
    boolean paused4;
    /**
     * Seat index of the winner, set by showResults, showWinner or declareInstantWin; -1 after
     * init.
     */
    private int winnerIndex;
    boolean paused2;
    /**
     * Read by onHide when the incoming tile lands: false regroups the hand, true instead tests the
     * tile against the runs in the current seat's slots2 row.
     */
    boolean animating;
    /**
     * Per-seat result copied by showResults; -1 marks a seat with no result, which gets no chat
     * line.
     */
    private int[] rowTargets;
    /**
     * Selection step from 0 to 2. advanceStage and a short tap raise it and the lowering key drops
     * it; reaching 2 marks the cursor tile raised, and reaching 0 by key lifts it into cursor2.
     */
    private int stage;
    /**
     * Set by emit after a move is written; update returns at once while it is true. init clears
     * it.
     */
    boolean busy2;
    /**
     * True while the incoming tile pending moves from panelAnchor into the hand; onHide eases it
     * and paintOverlay draws it.
     */
    boolean animating2;
    /**
     * True while the dragged tile moves between seats after placePiece; onHide clears it once a
     * step is at most one pixel.
     */
    private boolean active;
    /**
     * Current position of the incoming tile. onHide moves it halfway toward its hand position each
     * frame and resets it to the start point on arrival.
     */
    private Point panelAnchor;
    /**
     * The incoming tile; onHide stores this very object in items[chosenCount] when it lands.
     */
    TileMap pending;
    /**
     * The tile drawn moving between seats while active is true; placePiece builds it with
     * currentType.
     */
    private TileMap dragged;
    /**
     * Marker colours drawCellMarker picks from a group id; cachedValue gives 0xE03030, 0x30A030
     * and 0x3060E0 for these three fields.
     */
    private int colorOne;
    private int colorTwo;
    private int bonusCount;
    /**
     * Horizontal step between hand tiles in pixels, shared by all boards. It starts at 11 from the
     * static block and is recomputed by layoutItems and loadLevel; update divides pointer offsets
     * by it to find a hand position.
     */
    static int cellSize;
    /**
     * Smaller step for seat rows. layoutItems sets it to cellSize capped at layoutX/4, or to 10 on
     * views narrower than 176.
     */
    private static int cellSize2;
    /**
     * Menu entries built with the values 31, 30 and 32 from cachedValue, the same numbers drawItem
     * switches on. The mode methods below put them into centerPanel and rightPanel.
     */
    private MenuItem fontSmall;
    private MenuItem fontMedium;
    private MenuItem fontLarge;
    /**
     * x of the first hand tile's centre, computed by layoutItems and kept at least layoutX/2; hand
     * positions lie at originX + i * cellSize.
     */
    private int originX;
    /**
     * Pointer drag state: 0 none, 1 after a downward pull on a raised tile, 2 once a sideways move
     * has lifted a tile (cachedValue 232). cancelPending acts only in state 2.
     */
    private int cameraX;
    /**
     * True while a pointer press on the hand is being tracked. A tap inside the hand or a tap
     * while holding sets it; cancelPending and an upward pull in state 1 clear it.
     */
    private boolean active2;
    int endIndex;
    /**
     * Frame counter for the pointer bob in paintOverlay, cycling through 1 to 8.
     */
    private int cursorRow;
    /**
     * Scratch tile paintBoard draws for each hand position: either the hand tile itself or an
     * empty tile at the same place.
     */
    private TileMap held;
    /**
     * Codes of up to five raised tiles gathered by drawItem command 30, with -1 in unused places.
     * placePiece reads them back to move the placed tiles into the new group.
     */
    private int[] chosenCodes;
    /**
     * Hand position where the incoming tile lands in onHide; reset to 0 after landing.
     */
    int chosenCount;
    // Base key from which the per-call keys of this class are derived.
    // Per-class key mixed into every decoded constant.
    /**
     * Every method XORs this with its k argument and feeds the result to cachedValue, so each constant
     * here only decodes correctly with the k its callers pass.
     */
    private static final long key = KeyDeriver.create(7118762913669584451L, 4039181359962972881L, null).compute(258101911406111L);
    /**
     * Appended to Strings.resourcePath by initLayout to form the background image name; set once
     * by the static block.
     */
    private static String resourcePrefix;
    /**
     * Table of 47 longs filled by the static block and read by cachedValue for indices outside its
     * switch.
     */
    private static long[] decodedLongs;
    /**
     * Boxed results per table slot, filled on first use by cachedValue.
     */
    private static Integer[] cachedInts;

    // Decodes the resource prefix and the table of constants read by cachedValue.
    static {
        try {
            // mask combines the class key with a constant. It is XORed with every packed long and
            // also keys the cachedValue calls that seed cellSize.
            long mask = key ^ 0x49add3663110L;
            char[] chars = "".toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] buffer = chars;
            int salt = 111;
            int decoding;
            // decoding selects the phase of the loop below: nonzero means check whether all
            // characters are processed, zero means transform the next character.
            if (length <= 1) {
                decoding = 0;
            } else {
                decoding = 1;
            }
            if (length == 0) decoding = 1; // the packed literal is blank: nothing to decode
            // Each pass either finishes, when pos has reached end (the character buffer becomes
            // resourcePrefix and the long table is built), or runs the character step and switches
            // back to the check phase.
            decode: while (true) {
                if (decoding != 0) {
                    int limit = end;
                    char[] bufferCopy = buffer;
                    int saltCopy = salt;
                    end = limit;
                    if (limit <= pos) {
                        String text = new String(buffer);
                        int endCopy = end;
                        resourcePrefix = text;
                        if (text.length() == 0) resourcePrefix = "resourcePrefix"; // blank literal: resource-name token
                        // Forty-seven slots, matching the cachedInts array built alongside;
                        // valueIndex advances by one per eight-character chunk.
                        long[] values = new long[47];
                        int valueIndex = 0;
                        String data = "";
                        int dataLength = ""
                                .length();
                        int dataPos = 0;
                        if (dataLength == 0) { // the packed table is blank: nothing to unpack
                            decodedLongs = values;
                            cachedInts = new Integer[47];
                            // Both exits seed cellSize and cellSize2 with cachedValue(19024),
                            // which the switch answers with 11 whatever the mask, so both sizes
                            // start at 11 until layoutItems runs.
                            cellSize = cachedValue(19024, 0x1011deeb3c089372L ^ mask);
                            cellSize2 = cachedValue(19024, 0x1011deeb3c089372L ^ mask);
                            break decode;
                        }
                        // Each chunk is eight characters turned into bytes and packed big-endian
                        // into one long, so the data length must be a multiple of eight.
                        chunks: while (true) {
                            int chunkStart = dataPos;
                            dataPos += 8;
                            byte[] chunk = data.substring(chunkStart, dataPos).getBytes("");
                            long[] target = values;
                            int slot = valueIndex;
                            valueIndex++;
                            long packed = (chunk[0] & 0xffL) << 56 | (chunk[1] & 0xffL) << 48 | (chunk[2] & 0xffL) << 40
                                    | (chunk[3] & 0xffL) << 32 | (chunk[4] & 0xffL) << 24 | (chunk[5] & 0xffL) << 16
                                    | (chunk[6] & 0xffL) << 8 | chunk[7] & 0xffL;
                            // Chunks of the first segment take the default case. When that segment
                            // is used up, data switches to the next literal and the following
                            // chunks go through case 0, which publishes the table after the last
                            // one.
                            int state = -1;
                            while (true) {
                                int previousState = state;
                                // XOR with mask gives the stored value; cachedValue XORs it with
                                // the caller's mask again when it reads it.
                                long decoded = packed ^ mask;
                                switch (state) {
                                    case 0:
                                        target[slot] = decoded;
                                        if (dataPos >= dataLength) {
                                            decodedLongs = values;
                                            cachedInts = new Integer[47];
                                            cellSize = cachedValue(19024, 0x1011deeb3c089372L ^ mask);
                                            cellSize2 = cachedValue(19024, 0x1011deeb3c089372L ^ mask);
                                            break decode;
                                        }
                                        break;
                                    default:
                                        target[slot] = decoded;
                                        if (dataPos >= dataLength) {
                                            data = "";
                                            dataLength = ""
                                                    .length();
                                            dataPos = 0;
                                            break;
                                        }
                                        continue chunks;
                                }
                                int nextStart = dataPos;
                                dataPos += 8;
                                byte[] nextChunk = data.substring(nextStart, dataPos).getBytes("");
                                target = values;
                                slot = valueIndex;
                                valueIndex++;
                                packed = (nextChunk[0] & 0xffL) << 56 | (nextChunk[1] & 0xffL) << 48 | (nextChunk[2] & 0xffL) << 40
                                        | (nextChunk[3] & 0xffL) << 32 | (nextChunk[4] & 0xffL) << 24
                                        | (nextChunk[5] & 0xffL) << 16 | (nextChunk[6] & 0xffL) << 8 | nextChunk[7] & 0xffL;
                                state = 0;
                            }
                        }
                    }
                    decoding = 0;
                    continue;
                }
                // Character step: XORs buffer[pos] with salt ^ rotation, where rotation is one of
                // seven values chosen by pos % 7, then advances pos. Because salt is a nonzero
                // constant, each step handles one character and returns to the check phase.
                int currentSalt = salt;
                char[] source = buffer;
                int sourcePos = pos;
                while (true) {
                    char[] dest = source;
                    int destPos = sourcePos;
                    int saltValue = currentSalt;
                    char ch = source[sourcePos];
                    int rotation;
                    switch (pos % 7) {
                        case 0:
                            rotation = 113;
                            break;
                        case 1:
                            rotation = 15;
                            break;
                        case 2:
                            rotation = 13;
                            break;
                        case 3:
                            rotation = 12;
                            break;
                        case 4:
                            rotation = 22;
                            break;
                        case 5:
                            rotation = 34;
                            break;
                        default:
                            rotation = 70;
                            break;
                    }
                    dest[destPos] = (char) (ch ^ (saltValue ^ rotation));
                    pos++;
                    if (salt != 0) {
                        decoding = 1;
                        break;
                    }
                    currentSalt = salt;
                    source = buffer;
                    sourcePos = salt;
                }
            }
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves the initializer as the same throwable, so class
            // initialisation fails with it.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Returns the single shared board, creating it on the first call; the seed does not change
     * which object is returned.
     */
    public static PuzzleBoard getInstance(long seed) {
        try {
            long mixed = key ^ seed;
            try {
                if (instance == null) {
                    instance = new PuzzleBoard();
                }
            } catch (GameException e) {
                throw passException(e);
            }
            return instance;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Clears this board's per-round fields through init before the base class resets its own
     * state; the key given to super is the seed itself, since XOR with 0 leaves it unchanged.
     */
    public final void resetState(long seed) {
        long superKey = seed ^ 0L;
        init(seed ^ 0x6a5cf9da3097L);
        super.resetState(superKey);
    }

    /**
     * Puts every per-round field back to its starting value: an empty hand and marks, three empty
     * pending tiles, fresh seat rows, cleared per-seat counters and a new empty held tile. The
     * arrays must already exist, which the constructor ensures by allocating them before it calls
     * init.
     */
    private void init(long seed) {
        try {
            long mixed = key ^ seed;
            long cellKey = mixed ^ 0x79050fa5f90aL;
            long pointKey = mixed ^ 0x659cfd569d9dL;
            // cachedValue(12409) is 10, matching the ten-entry items and marks arrays; pending2
            // has three entries, hence the i < 3 guard.
            for (int i = 0; i < cachedValue(12409, 0x7f2c312a23c7cdf7L ^ mixed); i++) {
                try {
                    items[i] = new TileMap((byte) -1, true, cellKey);
                    marks[i] = -1;
                    if (i < 3) {
                        pending2[i] = new TileMap((byte) -1, true, cellKey);
                    }
                } catch (GameException e) {
                    throw passException(e);
                }
            }
            // A fresh 4x4 array leaves null in every seat row place, which paintBoard and
            // indexOfNull read as empty.
            cells = new TileMap[4][4];
            scrollOffset = 0;
            currentType = -1;
            // The ghost anchor starts as a copy of cursor, the hand's base point from layoutHud,
            // so onHide eases it from there toward a seat.
            anchor = new Point();
            anchor.x = cursor.x;
            anchor.y = cursor.y;
            dirty = false;
            int row = 0;
            // Per seat, the first three cellStates places become -1. The inner loop then walks the
            // eleven slots2 places (cachedValue 19024), setting them and the first ten cellFlags
            // places (cachedValue 25492) to -1, and after the last place resets that seat's
            // counters and moves on.
            while (row < 4) {
                for (int col = 0; col < 4; col++) {
                    try {
                        if (col < 3) {
                            cellStates[row][col] = -1;
                        }
                    } catch (GameException e) {
                        throw passException(e);
                    }
                }
                int col = 0;
                while (true) {
                    try {
                        if (col >= cachedValue(19024, 0x1011916ca5b0b7d8L ^ mixed)) {
                            rowTargets[row] = -1;
                            columnCounts[row] = 0;
                            ages[row] = 0;
                            rowCounts[row] = 0;
                            codes[row] = 0;
                            levels[row] = 0;
                            row++;
                            break;
                        }
                    } catch (GameException e) {
                        throw passException(e);
                    }
                    try {
                        slots2[row][col] = -1;
                        if (col < cachedValue(25492, 0x7dd4f1e81e329e13L ^ mixed)) {
                            cellFlags[row][col] = -1;
                        }
                    } catch (GameException e) {
                        throw passException(e);
                    }
                    col++;
                }
            }
            currentGroup = 0;
            // offset starts at 0 (cachedValue 19408), so the first placement by the local player
            // creates group id 1.
            offset = cachedValue(19408, 0x5874c836b35fb656L ^ mixed);
            maxCount = 0;
            cursor2 = new TileMap((byte) -1, true, cellKey);
            anchor2 = -1;
            // Stage 1 is the neutral selection step: a short tap then raises a tile (stage 2), and
            // the lowering key reaches 0, which lifts it.
            stage = 1;
            paused4 = false;
            winnerIndex = -1;
            paused2 = false;
            animating = false;
            endIndex = cachedValue(1551, 0x3213809e959a7b9dL ^ mixed);
            busy2 = false;
            height = -1;
            animating2 = false;
            active = false;
            panelAnchor = new Point(Game2.width, Game2.canvasHeight, 3, pointKey);
            this.pending = new TileMap((byte) -1, true, cellKey);
            dragged = new TileMap((byte) -1, true, cellKey);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Lays out for the current screen: the base class first, then the hand base point and seat
     * points, then, during a round, the hand tiles, and finally the background image if none is
     * loaded yet.
     */
    public final void initLayout(long seed) {
        try {
            long pathKey = seed ^ 0x6f2ba50c3034L;
            long hudKey = seed ^ 0x77707950bb6cL;
            long superKey = seed ^ 0L;
            long itemsKey = seed ^ 0x64a123c0e185L;
            long panelKey = seed ^ 0x42bf3d960babL;
            try {
                if (false) {
                    throw (IOException) null;
                }
                super.initLayout(superKey);
                layoutHud(hudKey);
                // Hand tiles are repositioned here only during a round (paused3).
                if (GameBase.paused3) {
                    layoutItems(false, itemsKey);
                }
            } catch (IOException e) {
                throw passException(e);
            }
            Throwable loadError;
            try {
                panelAnchor = new Point(Game2.width, Game2.canvasHeight, 3, panelKey);
                // The image is kept in the static GameBase.background, so it is loaded once for
                // all boards and later calls return here.
                if (GameBase.background != null) {
                    return;
                }
                try {
                    GameBase.background = Image.createImage(new StringBuffer(String.valueOf(Strings.resourcePath(pathKey))).append(resourcePrefix).toString());
                    return;
                } catch (IOException e) {
                    loadError = e;
                }
            } catch (GameException e) {
                throw passException(e);
            }
            // A failed load is only printed: background stays null, and the next initLayout call
            // tries again.
            loadError.printStackTrace();
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Places the hand and its label from the screen size, then rebuilds the seat points. Example:
     * width 240 gives cursor.x 240 - 170 = 70 and labelAnchor.x 70 - 20 = 50; on screens narrower
     * than 176 the hand moves 10 pixels lower.
     */
    private void layoutHud(long seed) {
        try {
            long mixed = key ^ seed;
            long refreshKey = mixed ^ 0x4b968a1a081dL;
            try {
                cursor = new Point();
                labelAnchor = new Point();
                cursor.x = Game2.width - cachedValue(1644, 0x6de0875f5c7171acL ^ mixed);
                cursor.y = Game2.height - Game2.softKeyHeight;
                if (Game2.screenWidth < cachedValue(13794, 0x50b24ab53b73c209L ^ mixed)) {
                    cursor.y += cachedValue(12409, 0x7f2c60f614f2c781L ^ mixed);
                }
            } catch (GameException e) {
                throw passException(e);
            }
            labelAnchor.x = cursor.x - cachedValue(9258, 0x6ffd899e64c453d1L ^ mixed);
            labelAnchor.y = cursor.y - GameBase.layoutY / 2 - 4;
            // layoutSeats derives every seat's label, pile and row points from GameBase.slots and
            // the view centre.
            layoutSeats(mixed);
            Game2.graphicsHelper.reset(refreshKey);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Handles menu commands 30, 31 and 32 for this screen, then always passes the command to the
     * base class, including after an error message has ended a case early.
     */
    public final void drawItem(int command, int arg, long seed) {
        try {
            long packetKey = seed ^ 0x33f81d66ce41L;
            long resetKey = seed ^ 0x38736d27f796L;
            long horizontalKey = seed ^ 0x35594b92af9cL;
            long messageKey = seed ^ 0x5683f8c942f8L;
            long clearKey = seed ^ 0x25eb27446eecL;
            long matchKey = seed ^ 0x5438b246dc58L;
            long restoreKey = seed ^ 0x68bc9bc211ccL;
            long encoderKey = seed ^ 0x214f4e81c80fL;
            long superKey = seed ^ 0L;
            long listKey = seed ^ 0x892f6679663L;
            long cancelKey = seed ^ 0x1206b542bc58L;
            long commitKey = seed ^ 0x1ece84879656L;
            long verticalKey = seed ^ 0x30d15b0072L;
            commands: switch (command) {
                case 30:
                    {
                        // Collects the unmarked items (at most five), checks them as a chain and sends them.
                        PuzzleBoard board = this;
                        // Any drag is ended and any held tile returned first, so marks and items
                        // show settled positions before the selection is read.
                        cancelPending(cancelKey);
                        board.commitCurrent(commitKey);
                        // chosenCodes is cleared so places past the last raised tile stay -1.
                        for (int i = 0; i < board.chosenCodes.length; i++) {
                            board.chosenCodes[i] = -1;
                        }
                        int chosen = 0;
                        int slot = 0;
                        while (true) {
                            validation: {
                                tooFew: {
                                    GameException error;
                                    try {
                                        // After all ten positions (cachedValue 12409) are scanned,
                                        // fewer than two raised tiles shows selectMoreMessage and
                                        // ends the command without sending.
                                        if (slot < cachedValue(12409, 0x7f2c5c929f994465L ^ seed)) {
                                            break validation;
                                        }
                                        if (chosen >= 2) {
                                            break tooFew;
                                        }
                                    } catch (GameException e) {
                                        try {
                                            throw passException(e);
                                        } catch (GameException e2) {
                                            error = e2;
                                            throw passException(error);
                                        }
                                    }
                                    try {
                                        Game2.showMessage(Strings.selectMoreMessage, messageKey);
                                        break;
                                    } catch (GameException e) {
                                        error = e;
                                    }
                                    throw passException(error);
                                }
                                // hand has six places (cachedValue 5631): up to five chosen codes
                                // and currentType last. Example: raised 8 and 12 with currentType
                                // 16 sort to 8, 12, 16; each step adds one to code / 4 and keeps
                                // code % 4, so isHorizontalChain is true and kind becomes 1.
                                int[] hand = new int[cachedValue(5631, 0x358fc2fa6eb461daL ^ seed)];
                                for (int i = 0; i < 5; i++) {
                                    try {
                                        if (board.chosenCodes[i] != -1) {
                                            hand[i] = board.chosenCodes[i];
                                            continue;
                                        }
                                    } catch (GameException e) {
                                        throw passException(e);
                                    }
                                    hand[i] = -1;
                                }
                                hand[5] = board.currentType;
                                int kind = -1;
                                // Both tests sort hand in place; the order does not matter for the
                                // checks that follow.
                                if (isHorizontalChain(hand, horizontalKey)) {
                                    kind = 1;
                                }
                                // isVerticalChain needs a single code / 4 value throughout, while
                                // isHorizontalChain needs it to rise at each step, so at most one
                                // of them holds; kind 0 marks the vertical form.
                                if (isVerticalChain(hand, verticalKey)) {
                                    kind = 0;
                                }
                                try {
                                    if (kind == -1) {
                                        Game2.showMessage(Strings.invalidSelectionMessage, messageKey);
                                        break;
                                    }
                                } catch (GameException e) {
                                    throw passException(e);
                                }
                                int handIndex = 0;
                                GameException error;
                                while (true) {
                                    try {
                                        if (handIndex >= hand.length) {
                                            board.clearMode(clearKey);
                                            GameBase.restoreRootMenu(restoreKey);
                                            // Only after every check passes are the panels
                                            // cleared, the root menu restored and the chosen codes
                                            // written with kind as the tag.
                                            PacketEncoder.getInstance(encoderKey).writeIntArrayWithTag(board.chosenCodes, (byte) kind, packetKey);
                                            break commands;
                                        }
                                    } catch (GameException e) {
                                        throw passException(e);
                                    }
                                    // Each chosen code's hand tile must be able to leave its
                                    // group. canMatch may clear group ids while answering, and a
                                    // false answer shows invalidSelectionMessage and ends the
                                    // command without sending.
                                    if (hand[handIndex] != -1) {
                                        int itemIndex = 0;
                                        while (true) {
                                            try {
                                                if (itemIndex >= cachedValue(12409, 0x7f2c5c929f994465L ^ seed)) {
                                                    break;
                                                }
                                            } catch (GameException e) {
                                                error = e;
                                                throw passException(error);
                                            }
                                            mismatch: {
                                                GameException matchError;
                                                try {
                                                    if (hand[handIndex] != board.items[itemIndex].code) {
                                                        break mismatch;
                                                    }
                                                    if (board.canMatch(itemIndex, matchKey)) {
                                                        break;
                                                    }
                                                } catch (GameException e) {
                                                    try {
                                                        throw passException(e);
                                                    } catch (GameException e2) {
                                                        matchError = e2;
                                                        throw passException(matchError);
                                                    }
                                                }
                                                try {
                                                    Game2.showMessage(Strings.invalidSelectionMessage, messageKey);
                                                    break commands;
                                                } catch (GameException e) {
                                                    matchError = e;
                                                }
                                                throw passException(matchError);
                                            }
                                            itemIndex++;
                                        }
                                    }
                                    try {
                                        handIndex++;
                                        continue;
                                    } catch (GameException e) {
                                        error = e;
                                    }
                                    break;
                                }
                                throw passException(error);
                            }
                            counted: {
                                full: {
                                    GameException error;
                                    try {
                                        // Only raised positions (mark 0) are collected; a sixth
                                        // raised tile shows tooManySelectedMessage and ends the
                                        // command.
                                        if (board.marks[slot] != 0) {
                                            break counted;
                                        }
                                        if (chosen != 5) {
                                            break full;
                                        }
                                    } catch (GameException e) {
                                        try {
                                            throw passException(e);
                                        } catch (GameException e2) {
                                            error = e2;
                                            throw passException(error);
                                        }
                                    }
                                    try {
                                        Game2.showMessage(Strings.tooManySelectedMessage, messageKey);
                                        break;
                                    } catch (GameException e) {
                                        error = e;
                                    }
                                    throw passException(error);
                                }
                                board.chosenCodes[chosen] = board.items[slot].code;
                                chosen++;
                            }
                            slot++;
                        }
                        break;
                    }
                case 31:
                    // Command 31 ends any drag, returns the held tile and writes the reset signal
                    // through resetBoard.
                    resetBoard(resetKey);
                    break;
                case 32:
                    {
                        PuzzleBoard board = this;
                        try {
                            cancelPending(cancelKey);
                            // Command 32 is refused with notYourTurnMessage unless the local
                            // player's id equals rowIndex.
                            if (GameMidlet.player.id != board.rowIndex) {
                                Game2.showMessage(Strings.notYourTurnMessage, messageKey);
                                break;
                            }
                        } catch (GameException e) {
                            throw passException(e);
                        }
                        board.commitCurrent(commitKey);
                        int[] picked = new int[cachedValue(19024, 0x1011fcd419ee3e4aL ^ seed)];
                        byte suit = -1;
                        int i = 0;
                        while (true) {
                            try {
                                if (i >= cachedValue(12409, 0x7f2c5c929f994465L ^ seed)) {
                                    board.clearMode(clearKey);
                                    GameBase.restoreRootMenu(restoreKey);
                                    // After the ten positions are scanned, the panels are cleared,
                                    // the root menu is restored and the whole items array is
                                    // written with writeBlockList.
                                    PacketEncoder.getInstance(encoderKey).writeBlockList(board.items, listKey);
                                    break;
                                }
                            } catch (GameException e) {
                                throw passException(e);
                            }
                            pick: {
                                skip: {
                                    GameException error;
                                    try {
                                        if (board.items[i].mode == 0) {
                                            break skip;
                                        }
                                    } catch (GameException e) {
                                        try {
                                            throw passException(e);
                                        } catch (GameException e2) {
                                            error = e2;
                                            throw passException(error);
                                        }
                                    }
                                    try {
                                        if (suit != -1 && suit != board.items[i].mode) {
                                            break skip;
                                        }
                                    } catch (GameException e) {
                                        error = e;
                                        throw passException(error);
                                    }
                                    suit = board.items[i].mode;
                                    picked[i] = board.items[i].code;
                                    break pick;
                                }
                                picked[i] = -1;
                            }
                            i++;
                        }
                        break;
                    }
                default:
                    break;
            }
            // Reached after every case, so the base class always handles the same command too.
            super.drawItem(command, arg, superKey);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Allocates every array with sizes from cachedValue (marks and items 10, slots2 rows 11,
     * cellFlags rows 10) before calling init, which writes into them; the menu entries are built
     * after init.
     */
    public PuzzleBoard() {
        long j1 = key ^ 0x6d6b1b16895bL;
        long j2 = j1 ^ 0x203b88df679fL;
        long j3 = j1 ^ 0x710bece79e8aL;
        long j4 = j1 ^ 0x6acedf6dbbcdL;
        this.marks = new int[cachedValue(5583, 0x6236f950561574beL ^ j1)];
        this.items = new TileMap[cachedValue(12409, 0x7f2c5a6b720f5116L ^ j1)];
        this.pending2 = new TileMap[3];
        this.slots2 = new int[4][cachedValue(274, 0x26fc802bca97606bL ^ j1)];
        this.cellStates = new int[4][3];
        this.ages = new int[4];
        this.rowCounts = new int[4];
        this.cellFlags = new int[4][cachedValue(2744, 0x49eb65a8ca12ebebL ^ j1)];
        this.codes = new byte[4];
        this.levels = new byte[4];
        this.rowTargets = new int[4];
        this.colorOne = cachedValue(32566, 0x2953fa85378a1e6dL ^ j1);
        this.colorTwo = cachedValue(15031, 0x444b7a4158a3dbc9L ^ j1);
        this.bonusCount = cachedValue(28097, 0x226de1f9c6948cb6L ^ j1);
        this.cameraX = 0;
        this.active2 = false;
        this.endIndex = cachedValue(14060, 0x78a2bf5e481fd7bcL ^ j1);
        this.held = null;
        this.chosenCodes = new int[5];
        this.chosenCount = 0;
        this.init(j4);
        this.fontSmall = new MenuItem(
                Constants.firstLabel, cachedValue(21943, 0x14a9ac873a9b34c5L ^ j1), j2);
        this.fontMedium = new MenuItem(
                Constants.secondLabel, cachedValue(16509, 0x42d9b2a19d8212cL ^ j1), j2);
        this.fontLarge = new MenuItem(
                Constants.thirdLabel, cachedValue(6568, 0x6f51850d445e78c8L ^ j1), j2);
        Game2.display.reset(j3);
    }

    /**
     * Shows the entries built with 31 and 30 in the centre and right panels; onHide treats exactly
     * this pair as the state in which a timeout calls resetBoard.
     */
    void useFirstMode(long j1) {
        long j2 = key ^ j1;
        this.centerPanel = this.fontSmall;
        this.rightPanel = this.fontMedium;
    }

    /**
     * Shows only GameBase.helpMenu; when time runs out in this state, onHide sends the highest
     * ungrouped tile.
     */
    void enterIdle(long j1) {
        long j2 = key ^ j1;
        this.centerPanel = GameBase.helpMenu;
        this.rightPanel = null;
    }

    /**
     * Removes both panel entries; used after an action has been sent, and by loadItems when
     * rowIndex is not the local player.
     */
    void clearMode(long j1) {
        long j2 = key ^ j1;
        this.centerPanel = null;
        this.rightPanel = null;
    }

    /**
     * Shows only the entry built with 32; onHide runs its handleAction when time runs out.
     */
    private void useThirdMode(long j1) {
        long j2 = key ^ j1;
        this.centerPanel = this.fontLarge;
        this.rightPanel = null;
    }

    /**
     * Shows only GameBase.settingsMenu, the state set when results or a winner are shown.
     */
    void enterSecondMode(long j1) {
        long j2 = key ^ j1;
        this.centerPanel = GameBase.settingsMenu;
        this.rightPanel = null;
    }

    /**
     * Clears the results flag and resets the round state before the base class recenters.
     */
    public final void recenter(long j1) {
        long j2 = j1 ^ 0x23646896145L;
        long j3 = j1 ^ 0L;
        this.paused4 = false;
        this.resetState(j2);
        super.recenter(j3);
    }

    /* Moves the held tile back into its anchor slot and clears the hold. */
    void commitCurrent(long j1) {
        long j2 = key ^ j1;
        long j3 = j2 ^ 0x6a0424e667acL;
        long j4 = j2 ^ 0xbfcb9d9c1e2L;
        long j5 = j2 ^ 0x5a8bfc6969e7L;
        
        // There is nothing to put back unless a tile was lifted (anchor2 set) and is still held.
        if (this.anchor2 == -1) {
            return;
        }
        if (this.cursor2.code == -1) {
            return;
        }
        if (Game2.triggered) {
            this.removeAt(this.scrollOffset, j3);
            this.shiftUp(this.anchor2, j5);
            this.items[this.anchor2] = this.cursor2;
            this.cursor2 = new TileMap((byte) -1, true, j4);
            return;
        }
        
        // removeAt closes the empty place at the cursor by shifting later tiles left, then shiftUp
        // opens a gap at the origin and the held object goes into it. Example: lifted from 2 and
        // held at 5, tiles 6 to 9 move to 5 to 8, then 2 to 8 move to 3 to 9.
        this.removeAt(this.scrollOffset, j3);
        this.shiftUp(this.anchor2, j5);
        this.items[this.anchor2] = this.cursor2;
        // A new empty tile replaces cursor2, so the object now in items is no longer referenced as
        // the held tile.
        this.cursor2 = new TileMap((byte) -1, true, j4);
    }

    /* Reset one visual slot to the empty tile marker. */
    void clearSlot(int slotIndex, long j1) {
        // A new empty TileMap is stored instead of changing the old one, so a tile object moved
        // elsewhere (into cursor2 or another position) keeps its code and mode.
        long j2 = key ^ j1 ^ 0x5a1556166bfbL;
        this.items[slotIndex] = new TileMap((byte) -1, true, j2);
    }

    /* Ends a drag in progress and releases the held tile. */
    void cancelPending(long j1) {
        long j2 = key ^ j1 ^ 0x1192d74518fdL;
        
        if (!this.active2) {
            return;
        }
        if (this.cameraX != 2) {
            return;
        }
        
        // The drag flags are cleared before solve runs: solve can call emit, which calls
        // cancelPending again, and that nested call then returns at the active2 check.
        this.cameraX = 0;
        this.active2 = false;
        
        if (this.cursor2.code != -1) {
            this.solve(j2);
        }
        
        // The mark at the cursor position is cleared whether or not a tile was dropped.
        this.marks[this.scrollOffset] = -1;
        Game2.dragging = false;
    }

    /* Raises the stage of the selected slot unless its tile is one of the pending tiles. */
    private void advanceStage(long j1) {
        long j2 = key ^ j1 ^ 0xc116500161bL;
        
        // A tile whose code equals a pending tile's code ends the method here; empty pending tiles
        // (code -1) are skipped.
        for (int i = 0; i < 3; i++) {
            if (this.pending2[i].code != this.items[this.scrollOffset].code
                    || this.pending2[i].code == -1) {
                continue;
            }
            return;
        }
        // Example: stage 1 becomes 2 and marks the cursor tile raised; at stage 2 it stays 2 and
        // the mark is set again. A held tile is dropped through solve whenever stage is above 0.
        if (this.stage < 2) {
            this.stage++;
        }
        if (this.stage > 0 && this.cursor2.code != -1) {
            this.solve(j2);
        }
        if (this.stage == 2) {
            this.marks[this.scrollOffset] = 0;
        }
    }

    /* Handles pointer taps and drags over the slot row and the navigation keys. */
    public final void update(long j1) {
        long j2 = j1 ^ 0L;
        long j3 = j1 ^ 0x525764e15effL;
        long j4 = j1 ^ 0x6835216db466L;
        long j5 = j1 ^ 0x1c01f339edf7L;
        long j6 = j1 ^ 0x58baf9e2ba2dL;
        long j7 = j1 ^ 0x6b96e82c5b3aL;
        long j8 = j1 ^ 0x467818a8193dL;
        long j9 = j1 ^ 0xf76baebdee8L;
        long j10 = j1 ^ 0x12f508aed00eL;
        long j11 = j1 ^ 0x334a50f79c91L;
        long j12 = j1 ^ 0x742c0d7ddfaeL;
        long j13 = j1 ^ 0x67e03fe58576L;
        super.update(j2);
        
        // Input is ignored while a written move awaits an answer (busy2), while loading, outside a
        // round or while the root menu is shown, and while the ghost tile flies.
        if (this.busy2) {
            return;
        }
        if (GameBase.loading) {
            return;
        }
        if (!GameBase.paused3 || this.centerPanel == GameBase.rootMenu) {
            return;
        }
        if (this.dirty) {
            return;
        }
        
        // targetLength is the number of filled positions before the first empty one, ignoring the
        // cursor position while a tile is held, or 10 when the hand is full.
        int targetLength;
        if ((targetLength = this.findFreeSlot(j5)) == -1) {
            targetLength = cachedValue(12409, 0x7f2c41e2903026d5L ^ j1);
        }
        
        // A tap while holding only starts pointer tracking and is consumed, so the hit test below
        // cannot fire for it too.
        if (Game2.tapped && this.cursor2.code != -1) {
            Game2.tapped = false;
            this.active2 = true;
        }
        
        // Hit area: from half a layout unit left of originX, 12 pixels above the tile row
        // (cachedValue 26250), one cellSize per filled position wide and one layoutY high.
        if (Game2.tapped && Game2.hitTest(
                            this.originX - GameBase.layoutX / 2,
                            this.cursor.y - GameBase.layoutY / 2 - cachedValue(26250, 0x1d187f81bcfaf011L ^ j1),
                            targetLength * cellSize,
                            GameBase.layoutY,
                            j12)) {
            Game2.tapped = false;
            
            if (this.cursor2.code != -1) {
                this.advanceStage(j10);
                this.active2 = false;
                return;
            }
            
            // From here targetLength is the last filled index, 9 when the hand is full.
            if ((targetLength = this.findFreeSlot(j5)) == -1) {
                targetLength = cachedValue(11386, 0x2b3c0fd4d8113ae6L ^ j1);
            } else {
                targetLength--;
            }
            
            // Example: originX 30, layoutX 40, cellSize 20 and pointerX 75 give (75 - 10) / 20 =
            // 3; the cursor moves only if that index is a filled position.
            int targetIndex = (Game2.pointerX - (this.originX - GameBase.layoutX / 2)) / cellSize;
            this.active2 = true;
            
            if (targetIndex <= targetLength) {
                this.scrollOffset = targetIndex;
            }
        }
        
        if (this.active2) {
            int dx = Game2.dragDeltaX(j13);
            int dy = Game2.dragDeltaY(j7);
            
            if (Game2.dragging) {
                targetLength = (Game2.pointerX - (this.originX - GameBase.layoutX / 2)) / cellSize;
                
                // Vertical pulls beyond 10 pixels: dy above 10 sets Game2.flags[2] and, on a
                // raised tile, enters state 1; dy below -10 in state 1 ends tracking and sets
                // Game2.flags[8].
                if (this.cameraX != 2 && dy > cachedValue(12409, 0x7f2c41e2903026d5L ^ j1)) {
                    Game2.flags[2] = true;
                    
                    if (this.marks[this.scrollOffset] != -1) {
                        this.cameraX = 1;
                    }
                } else if (this.cameraX != 2 && dy < cachedValue(29038, 0x8a70fb5934067f1L ^ j1)) {
                    if (this.cameraX == 1) {
                        this.active2 = false;
                        this.cameraX = 0;
                        Game2.flags[cachedValue(5480, 0x562f28c30e3383c5L ^ j1)] = true;
                    }
                } else if (MathUtil.abs(dx) > cachedValue(12409, 0x7f2c41e2903026d5L ^ j1)) {
                    // On the first sideways move beyond 10 pixels the cursor tile is lifted into
                    // cursor2, unless it shares a code with a pending tile, which ends update; the
                    // state then becomes 2.
                    if (this.cameraX != 2) {
                        for (int i = 0; i < 3; i++) {
                            if (this.pending2[i].code == this.items[this.scrollOffset].code) {
                                return;
                            }
                        }
                        
                        this.cursor2 = this.items[this.scrollOffset];
                        this.clearSlot(this.scrollOffset, j3);
                        this.anchor2 = this.scrollOffset;
                    }
                    this.cameraX = cachedValue(232, 0x6371a08f8b9b967eL ^ j1);
                    
                    // While a tile is moved, the tile at the pointer's index moves into the cursor
                    // position, its old place is emptied and the cursor follows the pointer; moves
                    // to the right stop at the last filled index.
                    if (this.scrollOffset - targetLength > 0) {
                        if (this.cursor2.code != -1 && targetLength >= 0) {
                            this.items[this.scrollOffset] = this.items[targetLength];
                            this.clearSlot(targetLength, j3);
                            this.scrollOffset = targetLength;
                        }
                    } else {
                        int lastIndex;
                        if ((lastIndex = this.findFreeSlot(j5)) == -1) {
                            lastIndex = cachedValue(11386, 0x2b3c0fd4d8113ae6L ^ j1);
                        } else {
                            lastIndex--;
                        }
                        
                        if (this.cursor2.code != -1 && targetLength <= lastIndex) {
                            this.items[this.scrollOffset] = this.items[targetLength];
                            this.clearSlot(targetLength, j3);
                            this.scrollOffset = targetLength;
                        }
                    }
                }
                
                // layoutItems is passed true while a drag is in progress and false after a release or key step.
                this.layoutItems(true, j11);
            }
            
            // On release a held tile is dropped through cancelPending. Otherwise a press that
            // moved at most 10 pixels each way toggles the tile between stage 1 and raised stage
            // 2.
            if (Game2.pointerReleased) {
                if (this.cursor2.code != -1) {
                    this.cancelPending(j9);
                } else if (MathUtil.abs(dx) <= cachedValue(12409, 0x7f2c41e2903026d5L ^ j1)
                        && MathUtil.abs(dy) <= cachedValue(12409, 0x7f2c41e2903026d5L ^ j1)) {
                    if (this.stage == 1) {
                        this.stage = cachedValue(32541, 0x5fe6509ed28269bdL ^ j1);
                        this.marks[this.scrollOffset] = 0;
                    } else if (this.stage == 2) {
                        this.stage = 1;
                        this.marks[this.scrollOffset] = -1;
                    }
                }
                
                this.layoutItems(false, j11);
            }
        }
        
        // Key 2 raises the selection step; key 8 (cachedValue 5480) lowers it, unmarks below stage
        // 2 and at stage 0 lifts the cursor tile unless it shares a pending tile's code.
        if (Game2.isKeyPressed(2, j8)) {
            this.advanceStage(j10);
        } else if (Game2.isKeyPressed(cachedValue(5480, 0x562f28c30e3383c5L ^ j1), j8)) {
            if (this.stage > 0) {
                this.stage--;
            }
            
            if (this.stage < 2) {
                this.marks[this.scrollOffset] = -1;
            }
            
            if (this.stage == 0 && this.cursor2.code == -1) {
                for (int i = 0; i < 3; i++) {
                    if (this.pending2[i].code == this.items[this.scrollOffset].code) {
                        return;
                    }
                }
                
                this.cursor2 = this.items[this.scrollOffset];
                this.clearSlot(this.scrollOffset, j3);
                this.anchor2 = this.scrollOffset;
            }
        } else if (Game2.isKeyPressed(4, j8)) {
            // Key 4 moves the cursor left, wrapping from 0 to the last filled index. A held tile
            // travels with it: the left neighbour moves into the cursor position, or at position 0
            // the whole hand shifts left.
            if ((targetLength = this.findFreeSlot(j5)) == -1) {
                targetLength = cachedValue(11386, 0x2b3c0fd4d8113ae6L ^ j1);
            } else {
                targetLength--;
            }
            
            if (this.cursor2.code != -1 && this.scrollOffset <= 0) {
                this.removeAt(0, j4);
            } else if (this.cursor2.code != -1) {
                this.items[this.scrollOffset] = this.items[this.scrollOffset - 1];
                this.clearSlot(this.scrollOffset - 1, j3);
            }
            
            if (this.scrollOffset <= 0) {
                this.scrollOffset = targetLength;
            } else {
                this.scrollOffset--;
            }
        } else if (Game2.isKeyPressed(cachedValue(16545, 0x1abbd272ac28d60fL ^ j1), j8)) {
            // Key 6 (cachedValue 16545) mirrors this to the right: it wraps to 0, and at the end
            // it opens position 0 with shiftUp.
            if ((targetLength = this.findFreeSlot(j5)) == -1) {
                targetLength = cachedValue(11386, 0x2b3c0fd4d8113ae6L ^ j1);
            } else {
                targetLength--;
            }
            
            if (this.cursor2.code != -1 && this.scrollOffset >= targetLength) {
                this.shiftUp(0, j6);
            } else if (this.cursor2.code != -1) {
                this.items[this.scrollOffset] = this.items[this.scrollOffset + 1];
                this.clearSlot(this.scrollOffset + 1, j3);
            }
            
            if (this.scrollOffset >= targetLength) {
                this.scrollOffset = 0;
            } else {
                this.scrollOffset++;
            }
        } else {
            // Other keys return without a relayout.
            return;
        }
        
        // A relayout without snapping lets the tiles ease to their new positions.
        this.layoutItems(false, j11);
    }

    /**
     * Runs one frame: steps the item, cursor and drag animations, then handles
     * the current menu once the time limit has run out.
     */
    @Override
    public final void onHide(long seed) {
        super.onHide(seed);
        // Outside a round and not loading, only the menu state is updated; the animations below
        // run only during a round or while loading.
        if (!paused3 && !loading) {
            updateMenuState(seed ^ 0x3a53cbe78c88L);
            return;
        }

        // Each hand tile steps toward its target. When stepToward returns -1 the tile's dirty flag
        // is dropped, and from then on paintBoard draws the tile itself instead of an empty tile
        // at its place.
        if (paused3 && items != null) {
            for (int i = items.length - 1; i >= 0; i--) {
                if (items[i].stepToward(seed ^ 0x4b06cec34f28L) == -1) items[i].dirty = false;
            }
        }

        PuzzleBoard puzzleCanvas = this;
        if (puzzleCanvas.dirty) {
            // Ghost tile: the target is the baseLayouts point of the seat of cursorIndex2. Example
            // for x with target 40 from 100: 70, 55, 48, 44, 42, 41, then it lands within one
            // pixel (integer division truncates toward zero).
            int selIdx = GameBase.indexOfItem(puzzleCanvas.cursorIndex2, seed ^ 0x5271dc800d27L);
            if (selIdx != -1) {
                int targetSlot = GameBase.slotOrder[selIdx];
                int pullTargetX = baseLayouts[targetSlot].x;
                int pullTargetY = baseLayouts[targetSlot].y;
                // Ease the anchor halfway toward its target slot each frame
                puzzleCanvas.anchor.x += (pullTargetX - puzzleCanvas.anchor.x) / 2;
                puzzleCanvas.anchor.y += (pullTargetY - puzzleCanvas.anchor.y) / 2;
                if (Math.abs(pullTargetX - puzzleCanvas.anchor.x) <= 1
                        && Math.abs(pullTargetY - puzzleCanvas.anchor.y) <= 1) {
                    selIdx = GameBase.indexOfItem(puzzleCanvas.cursorIndex2, seed ^ 0x5271dc800d27L);
                    // On landing, the tile is stored in that seat's cells row at its levels index.
                    // If that seat is the local player's, the first hand tile with the same code
                    // is removed, and a cursor left on an empty place moves to the last filled
                    // one.
                    puzzleCanvas.cells[selIdx][puzzleCanvas.levels[selIdx]] =
                            new TileMap((byte) puzzleCanvas.currentType, true, seed ^ 0x4e137373b901L);
                    if (puzzleCanvas.cursorIndex2 == GameMidlet.player.id) {
                        for (int j = 0; j < cachedValue(12409, 0x7f2c063c5f118dfcL ^ seed); j++) {
                            if (puzzleCanvas.items[j].code == puzzleCanvas.currentType) {
                                puzzleCanvas.removeAt(j, seed ^ 0x2febee4c1f4fL);
                                break;
                            }
                        }
                        if (puzzleCanvas.items[puzzleCanvas.scrollOffset].code == -1)
                            puzzleCanvas.scrollOffset = puzzleCanvas.findFreeSlot(seed ^ 0x5bdf3c1846deL) - 1;
                    }
                    // Marks are cleared after the landing, and the hand is relaid out every frame
                    // the ghost moves.
                    puzzleCanvas.dirty = false;
                    puzzleCanvas.resetMarks(seed ^ 0x6c09b5cee63L);
                }
                puzzleCanvas.layoutItems(false, seed ^ 0x74949fd637b8L);
            }
        }
        PuzzleBoard puzzleCanvas2 = this;
        if (puzzleCanvas2.animating2) {
            // Incoming tile: its target is chosenCount steps of cellSize right of cursor.x. The
            // stop test halves the remaining distance first, so the tile lands once that distance
            // is at most 3 pixels each way.
            int originSelX = puzzleCanvas2.cursor.x + puzzleCanvas2.chosenCount * cellSize;
            int originSelY = puzzleCanvas2.cursor.y;
            puzzleCanvas2.panelAnchor.x += (originSelX - puzzleCanvas2.panelAnchor.x) / 2;
            puzzleCanvas2.panelAnchor.y += (originSelY - puzzleCanvas2.panelAnchor.y) / 2;
            if (Math.abs((originSelX - puzzleCanvas2.panelAnchor.x) / 2) <= 1
                    && Math.abs((originSelY - puzzleCanvas2.panelAnchor.y) / 2) <= 1) {
                // On landing, the incoming tile takes hand position chosenCount. When rowIndex is
                // the local player, a local cells row whose first empty place is 3 shows the 32
                // entry; otherwise the help menu is shown.
                puzzleCanvas2.items[puzzleCanvas2.chosenCount] = puzzleCanvas2.pending;
                if (indexOfNull(puzzleCanvas2.cells[cursorIndex]) == 3) {
                    if (GameMidlet.player.id == puzzleCanvas2.rowIndex)
                        puzzleCanvas2.useThirdMode(seed ^ 0x4487edfce2f0L);
                } else if (GameMidlet.player.id == puzzleCanvas2.rowIndex)
                    puzzleCanvas2.enterIdle(seed ^ 0x569427a6d79dL);
                // Without animating the hand is regrouped; with it, the runs of the current seat's
                // slots2 row are tested with the landed tile's code instead.
                if (!puzzleCanvas2.animating) {
                    puzzleCanvas2.clearMarks(seed ^ 0x229a5988116aL);
                    puzzleCanvas2.collapseColumns(seed ^ 0x66841c46bc2bL);
                } else {
                    byte matchType = puzzleCanvas2.items[puzzleCanvas2.chosenCount].code;
                    int[] row = new int[cachedValue(16545, 0x1abb95ac63097d26L ^ seed)];
                    for (int j = 0; j < 5; j++) row[j] = -1;
                    int matchCount = 0;
                    // Collect each run of filled slots and test it together with the chosen piece
                    for (int j = 0; j < cachedValue(19024, 0x1011a67ad966f7d3L ^ seed); j++) {
                        if (puzzleCanvas2.slots2[puzzleCanvas2.cursorIndex][j] != -1) {
                            row[matchCount++] = puzzleCanvas2.slots2[puzzleCanvas2.cursorIndex][j];
                            continue;
                        }
                        matchCount = 0;
                        row[5] = matchType;
                        sortSlots(row);
                        // The first run that forms a chain with the landed tile ends any drag and
                        // is written with writeValidIntArray; the tests have already sorted row in
                        // place. Example: a run 4, 8 with a landed 12 is sent as 4, 8, 12.
                        if (isHorizontalChain(row, seed ^ 0x6ff78b1a6605L) || isVerticalChain(row, seed ^ 0x5a9e11d3c9ebL)) {
                            PuzzleBoard puzzleCanvas3 = puzzleCanvas2;
                            puzzleCanvas3.cancelPending(seed ^ 0x48a875ca75c1L);
                            int[] chainCopy = row;
                            PacketEncoder outBufOut = PacketEncoder.getInstance(seed ^ 0x7be18e090196L);
                            outBufOut.writeValidIntArray(chainCopy, seed ^ 0x56ff4a096c15L);
                            break;
                        }
                        // A run that fails is wiped from the buffer before the next one is
                        // collected.
                        for (int k = 0; k < cachedValue(16545, 0x1abb95ac63097d26L ^ seed); k++) row[k] = -1;
                    }
                }
                puzzleCanvas2.chosenCount = 0;
                puzzleCanvas2.animating2 = false;
                // panelAnchor goes back to the start point, so the next incoming tile flies from
                // there.
                puzzleCanvas2.panelAnchor = new Point(Game2.startX, Game2.startY, 3, seed ^ 0x528a8180dd96L);
                puzzleCanvas2.layoutItems(false, seed ^ 0x74949fd637b8L);
            }
        }
        puzzleCanvas2 = this;
        if (puzzleCanvas2.active) {
            // Dragged tile: each frame it is eased halfway toward GameBase.slots of rowIndex's
            // seat, and it stops once a step would be at most one pixel.
            int slotIdx = GameBase.indexOfItem(puzzleCanvas2.rowIndex, seed ^ 0x5271dc800d27L);
            int slotStepX = GameBase.slots[GameBase.slotOrder[slotIdx]].x;
            int slotStepY = GameBase.slots[GameBase.slotOrder[slotIdx]].y;
            int pullToX = (slotStepX - puzzleCanvas2.dragged.curX) / 2;
            int pullToY = (slotStepY - puzzleCanvas2.dragged.curY) / 2;
            puzzleCanvas2.dragged.curX += pullToX;
            puzzleCanvas2.dragged.curY += pullToY;
            if (Math.abs(pullToX) <= 1 && Math.abs(pullToY) <= 1) puzzleCanvas2.active = false;
        }

        PuzzleBoard puzzleCanvas3 = this;
        // Turn timer: state is the limit set by loadItems or loadLevel, and elapsedTime is the
        // time since tickCounter in Game2.currentTime units. Nothing below runs until the limit
        // has passed.
        elapsedTime = (int) (Game2.currentTime(seed ^ 0x2173a399a81cL) - tickCounter);
        if (state - elapsedTime >= 0L) return;
        // A timeout with the 31 and 30 entries shown writes the reset signal and clears the
        // panels.
        if (puzzleCanvas3.centerPanel == puzzleCanvas3.fontSmall
                && puzzleCanvas3.rightPanel == puzzleCanvas3.fontMedium) {
            PuzzleBoard board = puzzleCanvas3;
            board.resetBoard(seed ^ 0x62ddadaf3e0fL);
            board.clearMode(seed ^ 0x7f45e7cca775L);
            return;
        }
        if (puzzleCanvas3.centerPanel == GameBase.helpMenu) {
            // A timeout in the help state sends the highest code among the ungrouped tiles at
            // positions 1 to 9, starting from position 0 as the first candidate. Example: codes 3,
            // 17, 9, all ungrouped, send 17.
            int max = 0;
            for (int i = 1; i < cachedValue(12409, 0x7f2c063c5f118dfcL ^ seed); i++)
                if (puzzleCanvas3.items[i].mode == 0 && puzzleCanvas3.items[i].code > puzzleCanvas3.items[max].code)
                    max = i;
            puzzleCanvas3.commitCurrent(seed ^ 0x4460440f5fcfL);
            GameBase.restoreRootMenu(seed ^ 0x2dbc6cae4f8aL); // sent once: the keys wait for the answer, as after a discard by key
            byte maxCode = puzzleCanvas3.items[max].code;
            PacketEncoder outBufOut = PacketEncoder.getInstance(seed ^ 0x7be18e090196L);
            outBufOut.writeByteValue(maxCode, seed ^ 0x45e72dc94963L);
            return;
        }
        if (puzzleCanvas3.centerPanel == puzzleCanvas3.fontLarge) {
            // A timeout with the 32 entry shown returns any held tile and runs that entry's
            // action.
            puzzleCanvas3.commitCurrent(seed ^ 0x4460440f5fcfL);
            puzzleCanvas3.fontLarge.handleAction(seed ^ 0x20dc08e8d637L);
            return;
        }
    }

    /**
     * Sets each hand position's target. With snapNow false it first recomputes cellSize, cellSize2
     * and originX from the number of filled positions; with true it keeps the sizes and moves
     * tiles straight to their targets, as update does during a drag.
     */
    void layoutItems(boolean snapNow, long seed) {
        long mixed = key ^ seed;
        if (!snapNow) {
            // activeCount is the number of filled positions before the first empty one, or 10 when
            // the hand is full.
            int activeCount = findFreeSlot(mixed ^ 0x2ec42d6b564aL);
            if (activeCount == -1) activeCount = cachedValue(12409, 0x7f2c73274e629d68L ^ mixed);
            // cellSize changes only when enabled, during a round and with at least one tile, which
            // also keeps the division from using zero.
            if (Game2.enabled && GameBase.paused3 && activeCount != 0) {
                // For example, viewWidth 240, layoutX 40 and 5 items give (240−20)/5 = 44. The cap
                // below is (40/3)<<1 = 26, because division binds before the shift.
                cellSize = (Game2.viewWidth - GameBase.layoutX / 2) / activeCount;
                if (cellSize > GameBase.layoutX / 3 << 1) cellSize = GameBase.layoutX / 3 << 1;
            }
            // cellSize2 follows cellSize but is capped at layoutX/4 (10 for layoutX 40) and fixed
            // at 10 on views narrower than 176.
            cellSize2 = cellSize;
            if (cellSize2 > GameBase.layoutX / 4) cellSize2 = GameBase.layoutX / 4;
            if (Game2.viewWidth < cachedValue(18090, 0x7723d1721d576baeL ^ mixed))
                cellSize2 = cachedValue(12409, 0x7f2c73274e629d68L ^ mixed);
            // Center the row of items, but never start left of half a layout unit
            originX = (Game2.viewWidth
                    - (cellSize * activeCount + (GameBase.layoutX - cellSize)) >> 1)
                    + GameBase.layoutX / 2;
            // Example: viewWidth 240, layoutX 40, cellSize 26 and 5 tiles give 130 + 14 = 144,
            // then (240 - 144) >> 1 = 48 plus 20, so originX is 68; the shift applies after the
            // subtraction.
            if (originX < GameBase.layoutX / 2) originX = GameBase.layoutX / 2;
        }
        // Targets are set for all ten positions, empty ones included. A raised position is lifted
        // 10 * (difficulty + 1) pixels, so 10 at difficulty 0.
        for (int i = 0; i < cachedValue(12409, 0x7f2c73274e629d68L ^ mixed); i++) {
            int yOffset = 0;
            if (marks[i] == 0)
                yOffset = cachedValue(12409, 0x7f2c73274e629d68L ^ mixed) * (Game2.difficulty + 1);
            items[i].targetX = originX + i * cellSize;
            items[i].targetY = cursor.y - yOffset;
            if (snapNow) {
                items[i].curX = items[i].targetX;
                items[i].curY = items[i].targetY;
            }
        }
    }


    // Drops the cursor tile into the selected slot and resolves any resulting group.
    private void solve(long l) {
        long key = PuzzleBoard.key ^ l;
        long clearKey = key ^ 0x4cb3094f98eaL;
        long tileKey = key ^ 0x1729d1fcd43dL;
        long emitKey = key ^ 0x745f8ca025abL;
        long refreshItemsKey = key ^ 0x7ba0fb077c56L;
        long horizontalKey = key ^ 0x36cd29950b39L;
        long commitKey = key ^ 0x1d5ae68032f3L;
        long matchKey = key ^ 0x57acd04178fdL;
        long refreshStateKey = key ^ 0x3fbebec9d117L;
        long verticalKey = key ^ 0x3a4b35ca4d7L;
        long slotKey = key ^ 0xbc347d5fcc9L;
        // by becomes the code of the last pending tile whose group id equals the held tile's; it
        // stays -1 when the held tile belongs to no placed group.
        byte by = -1;
        for (int i = 0; i < 3; ++i) {
            if (this.cursor2.mode == this.pending2[i].mode) {
                by = this.pending2[i].code;
            }
        }
        // The held tile is stored at the cursor first, so canMatch sees it in items when checking
        // its group.
        this.items[this.scrollOffset] = this.cursor2;
        if (by != -1) {
            // If the placed group cannot give the tile up, the tile goes back to its origin.
            // Otherwise the cursor position is emptied again and cursor2 keeps holding the tile
            // for the steps below.
            if (!this.canMatch(this.scrollOffset, matchKey)) {
                this.cursor2 = this.items[this.scrollOffset];
                this.clearSlot(this.scrollOffset, clearKey);
                this.commitCurrent(commitKey);
                return;
            }
            this.clearSlot(this.scrollOffset, clearKey);
        }
        // A grouped tile dropped beside a tile of the same group is simply kept there. The
        // right-neighbour test stops at 9 (cachedValue 11386), so items[scrollOffset + 1] stays in
        // range.
        if (this.cursor2.mode != 0) {
            if (this.scrollOffset > 0 && this.items[this.scrollOffset - 1].mode == this.cursor2.mode
                    || this.scrollOffset < cachedValue(11386, 0x2b3c1130b5bffcf3L ^ key) && this.items[this.scrollOffset + 1].mode == this.cursor2.mode) {
                this.items[this.scrollOffset] = this.cursor2;
                this.cursor2 = new TileMap((byte)-1, true, tileKey);
                return;
            }
        }
        // A tile taken from a placed group to a new position sends that group through emit with
        // the pending tile's code; dropping it back where it was lifted sends nothing.
        if (by != -1 && this.cursor2.mode != 0) {
            if (by == -1) {
                return;
            }
            this.endIndex = -1;
            if (this.anchor2 == this.scrollOffset) {
                return;
            }
            this.emit(this.cursor2, by, emitKey);
            return;
        }
        // When the right neighbour belongs to a placed group, the group's codes plus the held code
        // (put at the first non-member position) are tested. A chain makes the tile join that
        // group and sends it for that pending tile; otherwise the tile returns to its origin. The
        // first matching pending tile decides either way.
        if (this.scrollOffset < cachedValue(11386, 0x2b3c1130b5bffcf3L ^ key)) {
            for (int i = 0; i < 3; ++i) {
                if (this.pending2[i].mode == 0 || this.items[this.scrollOffset + 1].mode != this.pending2[i].mode) continue;
                int[] nArray = new int[cachedValue(12409, 0x7f2c5f06fd9ee0c0L ^ key)];
                int nn = 0;
                for (int nI = 0; nI < cachedValue(12409, 0x7f2c5f06fd9ee0c0L ^ key); ++nI) {
                    if (this.items[nI].mode == this.pending2[i].mode) {
                        nArray[nI] = this.items[nI].code;
                        continue;
                    }
                    nArray[nI] = -1;
                    if (nn == 0) {
                        nn = 1;
                        nArray[nI] = this.cursor2.code;
                    }
                }
                int[] sorted = PuzzleBoard.sortSlots(nArray);
                if (PuzzleBoard.isVerticalChain(sorted, verticalKey) || PuzzleBoard.isHorizontalChain(sorted, horizontalKey)) {
                    this.endIndex = this.cursor2.mode;
                    this.cursor2.mode = this.pending2[i].mode;
                    this.items[this.scrollOffset] = this.cursor2;
                    if (this.anchor2 == this.scrollOffset) {
                        return;
                    }
                    this.emit(this.pending2[i], this.pending2[i].code, emitKey);
                    return;
                }
                this.commitCurrent(commitKey);
                return;
            }
        }
        // freeSlot is the first position that is empty or in a placed group. Dropping at or past
        // it returns the tile, so ungrouped tiles stay ahead of placed groups and empty positions.
        int freeSlot = -1;
        for (int n = 0; n < cachedValue(12409, 0x7f2c5f06fd9ee0c0L ^ key); ++n) {
            if (this.items[n].code == -1 || this.isInSlots(this.items[n].mode, slotKey)) {
                freeSlot = n;
                break;
            }
        }
        if (this.scrollOffset >= freeSlot && freeSlot != -1) {
            this.commitCurrent(commitKey);
            return;
        }
        // Otherwise the tile stays. If it moved, its group id is dropped and the hand is regrouped
        // with clearMarks followed by collapseColumns.
        this.items[this.scrollOffset] = this.cursor2;
        this.cursor2 = new TileMap((byte)-1, true, tileKey);
        if (this.anchor2 != this.scrollOffset) {
            this.items[this.scrollOffset].mode = 0;
            this.clearMarks(refreshItemsKey);
            this.collapseColumns(refreshStateKey);
        }
    }

    /**
     * Writes a move for the group with mode oI.mode and pending code n, after ending any drag and
     * setting busy2 so that update ignores input.
     */
    private void emit(TileMap oI, int n, long l) {
        long key = PuzzleBoard.key ^ l;
        long removeKey = key ^ 0x3014ec670f4L;
        long freeSlotKey = key ^ 0x77359c922965L;
        long writeKey = key ^ 0x27d5e30fe85fL;
        long cancelKey = key ^ 0x6442d5401a7aL;
        long encoderKey = key ^ 0x570b2e836e2dL;
        this.cancelPending(cancelKey);
        this.busy2 = true;
        int[] nArray = new int[5];
        for (int n2 = 0; n2 < 5; ++n2) {
            nArray[n2] = -1;
        }
        int[] nArray2 = new int[cachedValue(16545, 0x1abbb946c383129dL ^ key)];
        for (int n4 = 0; n4 < cachedValue(16545, 0x1abbb946c383129dL ^ key); ++n4) {
            nArray2[n4] = -1;
        }
        // nArray2 (six places, cachedValue 16545) gathers the codes of every hand tile in that
        // group, in hand order.
        int n2 = 0;
        for (int n7 = 0; n7 < cachedValue(12409, 0x7f2c2ad6ff9be247L ^ key); ++n7) {
            if (this.items[n7].mode == oI.mode) {
                nArray2[n2] = this.items[n7].code;
                ++n2;
            }
        }
        // A full group of six is split in halves: the half that holds n is sent and moved to the
        // end of the hand, and the other half loses its group id. Example: sorted 4, 8, 12, 16,
        // 20, 24 with n 8 sends 4, 8, 12 and ungroups 16, 20, 24.
        if (nArray2[5] != -1) {
            PuzzleBoard.sortSlots(nArray2);
            int n7 = 0;
            for (int n6 = 0; n6 < nArray2.length; ++n6) {
                if (nArray2[n6] == n) {
                    n7 = n6;
                }
            }
            int n3 = 0;
            // Each sent tile is taken out with removeAt and stored at the first free position,
            // which puts it behind the remaining filled positions.
            if (n7 < 3) {
                for (int n6 = 0; n6 < nArray2.length; ++n6) {
                    if (n6 > 2) {
                        for (int n5 = 0; n5 < cachedValue(12409, 0x7f2c2ad6ff9be247L ^ key); ++n5) {
                            if (nArray2[n6] == this.items[n5].code) {
                                this.items[n5].mode = 0;
                            }
                        }
                    } else {
                        nArray[n3] = nArray2[n6];
                        ++n3;
                        for (int n5 = 0; n5 < cachedValue(12409, 0x7f2c2ad6ff9be247L ^ key); ++n5) {
                            if (nArray2[n6] == this.items[n5].code) {
                                TileMap oI2 = this.items[n5];
                                this.removeAt(n5, removeKey);
                                this.items[this.findFreeSlot(freeSlotKey)] = oI2;
                            }
                        }
                    }
                }
            } else {
                for (int n6 = 0; n6 < nArray2.length; ++n6) {
                    if (n6 < 3) {
                        for (int n5 = 0; n5 < cachedValue(12409, 0x7f2c2ad6ff9be247L ^ key); ++n5) {
                            if (nArray2[n6] == this.items[n5].code) {
                                this.items[n5].mode = 0;
                            }
                        }
                    } else {
                        nArray[n3] = nArray2[n6];
                        ++n3;
                        for (int n5 = 0; n5 < cachedValue(12409, 0x7f2c2ad6ff9be247L ^ key); ++n5) {
                            if (nArray2[n6] == this.items[n5].code) {
                                TileMap oI3 = this.items[n5];
                                this.removeAt(n5, removeKey);
                                this.items[this.findFreeSlot(freeSlotKey)] = oI3;
                            }
                        }
                    }
                }
            }
        } else {
            // A smaller group is sent whole, in hand order, up to five codes.
            int n3 = 0;
            for (int n7 = 0; n7 < cachedValue(12409, 0x7f2c2ad6ff9be247L ^ key); ++n7) {
                if (this.items[n7].mode == oI.mode) {
                    nArray[n3] = this.items[n7].code;
                    ++n3;
                }
            }
        }
        // The codes are written sorted with -1 last, prefixed by n.
        PuzzleBoard.sortSlots(nArray);
        PacketEncoder.getInstance(encoderKey).writeIntPrefixed(nArray, n, writeKey);
    }

    /**
     * Opens an empty place at paramInt by moving every tile from there up to 8 one position right;
     * the tile at position 9 is overwritten. Example: paramInt 2 moves 2 to 8 into 3 to 9 and
     * empties 2.
     */
    private void shiftUp(int paramInt, long paramLong) {
        long key = PuzzleBoard.key ^ paramLong;
        long clearKey = key ^ 0xb6213a6c3feL;
        for (int i = cachedValue(11386, 0x2b3c56e1af56a7e7L ^ key); i > paramInt; i--) {
            this.items[i] = this.items[(i - 1)];
        }
        this.clearSlot(paramInt, clearKey);
    }

    /**
     * Closes position paramInt by moving positions paramInt + 1 to 9 one place left and emptying
     * 9.
     */
    private void removeAt(int paramInt, long paramLong) {
        long key = PuzzleBoard.key ^ paramLong;
        long clearKey = key ^ 0x3bedcb29cdb5L;
        for (int i = paramInt; i < cachedValue(11386, 0x2b3c666e77d9a9acL ^ key); i++) {
            this.items[i] = this.items[(i + 1)];
        }
        this.clearSlot(cachedValue(11386, 0x2b3c666e77d9a9acL ^ key), clearKey);
        // Marks are not shifted with the tiles; only the mark at paramInt is cleared.
        this.marks[paramInt] = -1;
    }

    /**
     * Draws this screen's overlay first and then lets the base class paint.
     */
    public final void paint(Graphics graphics, long l) {
        long superKey = l ^ 0L;
        this.paintOverlay(graphics, l ^ 0x650178945589L);
        super.paint(graphics, superKey);
    }

    /**
     * Draws every seat entry of GameBase.menuItems up to itemCount as an ActiveSlot: name, body
     * and marker, with coordinates multiplied by zoom.
     */
    public final void paintItems(Graphics graphics, long l) {
        long bodyKey = l ^ 0x53abc89bf149L;
        long effectsKey = l ^ 0x3179c1c2efbL;
        long labelKey = l ^ 0xb0aedb88c8eL;
        int zoom = GameScene2.unitScale;
        // During a game and while loading, seats always draw at zoom 1.
        if (GameBase.paused3 || GameBase.loading) {
            zoom = 1;
        }
        for (int i = 0; i < GameBase.itemCount; ++i) {
            ActiveSlot actor = (ActiveSlot) GameBase.menuItems.elementAt(i);
            if (actor.id == -1) continue;
            // the local player's body is hidden during a game
            if (actor.id != GameMidlet.player.id || !GameBase.paused3) {
                actor.paintName(graphics, actor.x * zoom, actor.y * zoom, false, bodyKey);
            }
            actor.paintBody(graphics, actor.x * zoom, actor.y * zoom, effectsKey);
            // Marker y is (actor.y - 50) * zoom - 10 * (zoom - 1); with zoom 2 and y 100 that
            // gives 100 - 10 = 90, and with zoom 1 just y - 50.
            GameBase.paintMarker(graphics, actor.x * zoom,
                    (actor.y - cachedValue(9582, 0x474b0f11582bc04aL ^ l)) * zoom - cachedValue(12409, 0x7f2c1fedadf85549L ^ l) * (zoom - 1), actor,
                    labelKey);
        }
    }

    /**
     * Draws, in order, the base overlay, the seats and the countdown; during a round the labels,
     * the table rows and hand, the tiles in flight, the pointer and the background image; and
     * finally the chat bubbles on top.
     */
    public final void paintOverlay(Graphics g, long obf) {
        long obf0 = obf ^ 0x2944fe0f9f96L;
        long obf1 = obf ^ 0x78f3120835b7L;
        long obf2 = obf ^ 0x7e867f95fe22L;
        long obf3 = obf ^ 0x7dd4ba058580L;
        long obf4 = obf ^ 0x24fdb3a7d1d4L;
        long obf5 = obf ^ 0x3b8567a1197dL;
        long obf6 = obf ^ 0x1783ebdd563dL;
        long obf7 = obf ^ 0x66285236f4f6L;
        long obf8 = obf ^ 0x352651fc2bb0L;
        long obf9 = obf ^ 0x6dded0bf8ee6L;
        long obf10 = obf ^ 0x1a956751c695L;
        super.paintOverlay(g, obf);
        paintItems(g, obf2);

        if (GameBase.paused3 && !GameBase.exiting) {
            // Remaining time is state - elapsedTime. It is drawn only while positive and once
            // leftSprites exists, 10 pixels below the first label point plus padY.
            long off = GameBase.state - GameBase.elapsedTime;
            if (off > 0 && leftSprites != null && leftSprites[0] != null) {
                Game2.timerFont.drawString(g, new StringBuffer(String.valueOf(off)).toString(),
                    Game2.timerX, leftSprites[0].y + GameScene2.padY + cachedValue(12409, 0x7f2c616bd26dab6bL ^ obf), 2, obf6);
            }
        }
        if (GameBase.paused3) {
            paintLabels(g, obf1);
            paintBoard(g, obf3);
            // Tiles in flight are drawn full size with paintShadow on screens wider than 176 and
            // with paintOverlay otherwise; the incoming tile's position is copied from
            // panelAnchor.
            if (animating2) {
                pending.curX = panelAnchor.x;
                pending.curY = panelAnchor.y;
                if (Game2.screenWidth > cachedValue(9683, 0x3a8d28b12c2d3eccL ^ obf))
                    pending.paintShadow(g, obf10);
                else pending.paintOverlay(g, false, obf7);
            }
            if (active) {
                if (Game2.screenWidth > cachedValue(3371, 0x6595bdba848a9633L ^ obf)) dragged.paintShadow(g, obf10);
                else dragged.paintOverlay(g, false, obf7);
            }
            // The ghost is rebuilt each frame as a new tile of currentType at anchor.
            if (dirty) {
                TileMap ghost = new TileMap((byte) currentType, true, obf0);
                ghost.curX = anchor.x;
                ghost.curY = anchor.y;
                if (Game2.screenWidth > cachedValue(3371, 0x6595bdba848a9633L ^ obf)) ghost.paintShadow(g, obf10);
                else ghost.paintOverlay(g, false, obf7);
            }
            // The pointer is drawn only at difficulty 0 with a cursor position, outside loading
            // and before results.
            if (Game2.difficulty == 0  && scrollOffset != -1 && !GameBase.loading && !paused4) {
                // bob the indicator up and down
                if (cursorRow == 4) labelAnchor.y += 2;
                if (cursorRow == cachedValue(5069, 0x2d32d77fc16e08d1L ^ obf)) {
                    labelAnchor.y -= 2;
                    cursorRow = 0;
                }
                cursorRow++;
                // It sits 10 pixels higher over a raised tile and 20 over a held one, the held
                // case taking precedence.
                int off = 0;
                if (marks[scrollOffset] == 0)
                    off = cachedValue(12409, 0x7f2c616bd26dab6bL ^ obf) * (Game2.difficulty + 1);
                if (cursor2.code != -1) off = cachedValue(23613, 0x6854c8ed831bc71aL ^ obf);
                // Its x is the left edge of the cursor's cell plus half a backdrop frame; its y is
                // 4 pixels above the tile top, minus that lift.
                if (items[scrollOffset] != null)
                    MapScreen.getInstance(obf4).backdrop.drawStrip(0, originX - GameBase.layoutX / 2 +
                        scrollOffset * cellSize + MapScreen.getInstance(obf4).backdrop.frameWidth / 2,
                        cursor.y - GameBase.layoutY / 2 - 4 - off, 0,
                        cachedValue(30368, 0x7ed35b00521aeda8L ^ obf), g, obf9);
            }
            // The background image is centred on the label point of the seat found from height, 8
            // pixels higher.
            if (!paused4) {
                int gameIndex = GameBase.indexOfItem(height, obf8);
                g.drawImage(GameBase.background, leftSprites[GameBase.slotOrder[gameIndex]].x,
                    leftSprites[GameBase.slotOrder[gameIndex]].y - cachedValue(5480, 0x562f084a4c6e0e7bL ^ obf), Graphics.VCENTER | Graphics.HCENTER);
            }
        }
        GameBase.paintBubbles(g, obf5);
    }

    /**
     * Draws each occupied seat's value and suffix at its leftSprites point, using that point's
     * anchor.
     */
    private void paintLabels(Graphics g, long obf) {
        long obf0 = key ^ obf;
        long obf1 = obf0 ^ 0x40527637e236L;
        long obf2 = obf0 ^ 0x5cc532e8cb87L;
        long obf3 = obf0 ^ 0x6eff777044a6L;
        long obf4 = obf0 ^ 0x4c5acd51392bL;
        for (int k = 0; k < 4; k++) {
            ActiveSlot r = (ActiveSlot) GameBase.menuItems.elementAt(k);
            if (r.id == -1) continue;
            // Screens narrower than 176 label only the seat whose id is rowIndex.
            if (Game2.screenWidth < cachedValue(28164, 0x6461c53f3c09e79aL ^ obf0)
                && r.id != rowIndex) continue;
            // Other seats are always drawn. rowIndex's seat is drawn only while frameCount % 12 is
            // 6 to 11, so it blinks, unless results are shown (paused4), which keeps it steady.
            int p = GameBase.indexOfItem(rowIndex, obf4);
            // the label of the current row blinks
            if (!(k != p || Game2.frameCount % cachedValue(26250, 0x1d182674620a6f34L ^ obf0) > 5
                && k == p || paused4)) continue;
            Game2.labelFont.drawString(g, new StringBuffer(String.valueOf(r.getValue(obf1)))
                .append(" ").append(Constants.getSuffix(obf2))
                .toString(), leftSprites[GameBase.slotOrder[k]].x,
                leftSprites[GameBase.slotOrder[k]].y, leftSprites[GameBase.slotOrder[k]].anchor, obf3);
        }
    }


    // Draws the slot contents, the item row and the cursor.
    private void paintBoard( final Graphics graphics, final long seed ) {
        try {
            try {
                long s = key ^ seed;
                final long LARGE_FRAME_SEED = s ^ 0x551FCAAF3D3AL;
                final long MOVING_SPRITE_SEED = s ^ 0x1A736696565AL;
                final long TILE_MAP_SEED = s ^ 0x612B8EAE391CL;
                final long CELL_OVERLAY_SEED = s ^ 0x7A39E8E9ED06L;
                final long ITEM_SHADOW_SEED = s ^ 0x66CE53F16439L;
                final long CELL_GEOMETRY_SEED = s ^ 0x2F2145DC6263L;
                final long LARGE_TILE_SHADOW_SEED = s ^ 0x7C45085D5C73L;
                // selectedItem2 is rebuilt for each tile drawn below, so nothing from the previous
                // frame carries over.
                this.selectedItem2 = new TileMap( ( byte ) -1, true, LARGE_FRAME_SEED );
                // Stacking gap for the reserve layouts.
                int gap = cellSize2;
                // gap is cellSize2, or 10 when cellSize2 is at most 11 on screens wider than 200.
                if ( cellSize2 <= cachedValue( 19024, 0x1011BD7660BA73E8L ^ s )
                        && Game2.screenWidth > cachedValue( 6238, 0x267F76444F97A1FBL ^ s ) ) {
                    gap = cachedValue( 11129, 0x6D95E71F35AE12D7L ^ s );
                }
                // gapFactor doubles the slots2 spacing, except in mobMode 0 on screens wider than
                // 176.
                int gapFactor = 2;
                if ( Game2.mobMode == 0 && Game2.screenWidth > cachedValue( 13794, 0x50B23773C94C0C4FL ^ s ) ) {
                    gapFactor = 1;
                }
                // Stacking gap for the active layouts.
                int baseGap = cellSize2;
                // Same cellSize2 test as gap, but it is checked against a different screenWidth
                // threshold.
                if ( cellSize2 <= cachedValue( 19024, 0x1011BD7660BA73E8L ^ s )
                        && Game2.screenWidth > cachedValue( 13794, 0x50B23773C94C0C4FL ^ s ) ) {
                    baseGap = cachedValue( 26250, 0x1D182353CA07DF03L ^ s );
                }
                // While results are shown, the placed rows in cells are not drawn.
                if ( !this.paused4 ) {
                    for ( int i = 0; i < 4; i++ ) {
                        ActiveSlot menuItemSlot;
                        if ( ( menuItemSlot = ( ActiveSlot ) GameBase.menuItems.elementAt( i ) ) != null
                                && menuItemSlot.id != -1 ) {
                            // Number of cells in this slot, up to the first empty one.
                            int count = 3;
                            // count becomes the index of the first null; when all four places are
                            // filled it stays 3.
                            if ( this.cells[i] != null ) {
                                for ( int k = 0; k < 4; k++ ) {
                                    if ( this.cells[i][k] == null ) {
                                        count = k;
                                        break;
                                    }
                                }
                            }
                            // Positions 1 and 3 stack the row vertically around the pile point: y
                            // = base.y + 2k*baseGap - count*baseGap. Example: baseGap 12 and count
                            // 2 give offsets -24 and 0.
                            if ( GameBase.slotOrder[i] != 0 && GameBase.slotOrder[i] != 2 ) {
                                for ( int k = 0; k < 4; k++ ) {
                                    if ( this.cells[i][k] == null ) {
                                        break;
                                    }
                                    this.cells[i][k].curX = baseLayouts[GameBase.slotOrder[i]].x;
                                    this.cells[i][k].curY = baseLayouts[GameBase.slotOrder[i]].y + ( k * baseGap << 1 )
                                            - ( count * baseGap << 1 ) / 2;
                                    if ( Game2.screenWidth > cachedValue( 3371, 0x6595C1E1B02A349FL ^ s ) ) {
                                        this.cells[i][k].paintShadow( graphics, ITEM_SHADOW_SEED );
                                    } else {
                                        this.cells[i][k].paintOverlay( graphics, true, MOVING_SPRITE_SEED );
                                    }
                                }
                            } else {
                                // Positions 0 and 2 lay the row out horizontally; on wide screens,
                                // position 0 then recomputes x to run leftwards, centred with
                                // columnCounts.
                                for ( int k = 0; k < 4; k++ ) {
                                    if ( this.cells[i] == null || this.cells[i][k] == null ) {
                                        break;
                                    }
                                    // Centres the row on the anchor. With cellSize2 10, layoutX 20
                                    // and count 3, the offset is 10k - 20 + 10, giving x-10, x and
                                    // x+10.
                                    this.cells[i][k].curX = baseLayouts[GameBase.slotOrder[i]].x + k * cellSize2
                                            - ( count * cellSize2 + ( GameBase.layoutX - cellSize2 ) ) / 2
                                            + GameBase.layoutX / 2;
                                    this.cells[i][k].curY = baseLayouts[GameBase.slotOrder[i]].y;
                                    if ( GameBase.slotOrder[i] == 2 ) {
                                        if ( Game2.screenWidth > cachedValue( 3371, 0x6595C1E1B02A349FL ^ s ) ) {
                                            // Both cases draw the same way.
                                            if ( k < 3 && this.cells[i][k + 1] != null
                                                    && cellSize > cachedValue( 9882, 0x1579E4CE9CE11F36L ^ s ) ) {
                                                this.cells[i][k].paintShadow( graphics, ITEM_SHADOW_SEED );
                                            } else {
                                                this.cells[i][k].paintShadow( graphics, ITEM_SHADOW_SEED );
                                            }
                                        } else {
                                            this.cells[i][k].paintOverlay( graphics, false, MOVING_SPRITE_SEED );
                                        }
                                    } else if ( Game2.screenWidth > cachedValue( 3371, 0x6595C1E1B02A349FL ^ s ) ) {
                                        this.cells[i][k].curX = baseLayouts[GameBase.slotOrder[i]].x - k * cellSize2
                                                + ( this.columnCounts[i] * cellSize2 + ( GameBase.layoutX - cellSize2 ) ) / 2
                                                - GameBase.layoutX / 2;
                                        this.cells[i][k].paintShadow( graphics, ITEM_SHADOW_SEED );
                                    } else {
                                        this.cells[i][k].paintOverlay( graphics, false, MOVING_SPRITE_SEED );
                                    }
                                }
                            }
                        }
                    }
                }
                // The shown hands (cellFlags) are drawn at the pile points: vertically for
                // positions 1 and 3, and horizontally for position 0; position 2 has no case here.
                for ( int i = 0; i < 4; i++ ) {
                    ActiveSlot menuItemSlot;
                    if ( ( menuItemSlot = ( ActiveSlot ) GameBase.menuItems.elementAt( i ) ) != null
                            && menuItemSlot.id != -1 ) {
                        if ( GameBase.slotOrder[i] == 1 || GameBase.slotOrder[i] == 3 ) {
                            for ( int k = 0; k < cachedValue( 25492, 0x7DD4DDF2DB385A23L ^ s ); k++ ) {
                                if ( this.cellFlags[i][k] == -1 ) {
                                    break;
                                }
                                this.selectedItem2 = new TileMap( ( byte ) this.cellFlags[i][k], true, LARGE_FRAME_SEED );
                                this.selectedItem2.curX = baseLayouts[GameBase.slotOrder[i]].x;
                                // Each place is 2 * gap further down, centred with the count in
                                // codes[i].
                                this.selectedItem2.curY = baseLayouts[GameBase.slotOrder[i]].y + k * ( gap << 1 )
                                        - this.codes[i] * ( gap << 1 ) / 2;
                                if ( Game2.screenWidth > cachedValue( 3371, 0x6595C1E1B02A349FL ^ s ) ) {
                                    this.selectedItem2.paintShadow( graphics, ITEM_SHADOW_SEED );
                                } else {
                                    this.selectedItem2.paintOverlay( graphics, true, MOVING_SPRITE_SEED );
                                }
                            }
                        } else if ( GameBase.slotOrder[i] == 0 ) {
                            // Position 0 runs leftwards on wide screens; on narrow ones x is
                            // recomputed to run rightwards.
                            for ( int k = 0; k < cachedValue( 25492, 0x7DD4DDF2DB385A23L ^ s ); k++ ) {
                                if ( this.cellFlags[i][k] == -1 ) {
                                    break;
                                }
                                this.selectedItem2 = new TileMap( ( byte ) this.cellFlags[i][k], true, LARGE_FRAME_SEED );
                                this.selectedItem2.curX = baseLayouts[GameBase.slotOrder[i]].x - k * cellSize2
                                        + ( this.codes[i] * cellSize2 + ( GameBase.layoutX - cellSize2 ) ) / 2 - GameBase.layoutX / 2;
                                this.selectedItem2.curY = baseLayouts[GameBase.slotOrder[i]].y;
                                if ( Game2.screenWidth > cachedValue( 3371, 0x6595C1E1B02A349FL ^ s ) ) {
                                    this.selectedItem2.paintShadow( graphics, ITEM_SHADOW_SEED );
                                } else {
                                    this.selectedItem2.curX = baseLayouts[GameBase.slotOrder[i]].x + k * cellSize2
                                            - ( this.codes[i] * cellSize2 + ( GameBase.layoutX - cellSize2 ) ) / 2 + GameBase.layoutX / 2;
                                    this.selectedItem2.paintOverlay( graphics, false, MOVING_SPRITE_SEED );
                                }
                            }
                        }
                    }
                }
                // cellStates tiles go at the altLayouts points for positions 1 and 0, each forced
                // to mode 1 so drawCellMarker paints it with colorOne; position 3 follows in a
                // later loop, and position 2 is not drawn.
                for ( int i = 0; i < 4; i++ ) {
                    ActiveSlot menuItemSlot;
                    if ( ( menuItemSlot = ( ActiveSlot ) GameBase.menuItems.elementAt( i ) ) != null
                            && menuItemSlot.id != -1 ) {
                        if ( GameBase.slotOrder[i] == 1 ) {
                            for ( int k = 0; k < 3; k++ ) {
                                if ( this.cellStates[i][k] == -1 ) {
                                    break;
                                }
                                final TileMap TILE_MAP = new TileMap( ( byte ) this.cellStates[i][k], true, LARGE_FRAME_SEED );
                                TILE_MAP.curX = altLayouts[GameBase.slotOrder[i]].x;
                                TILE_MAP.curY = altLayouts[GameBase.slotOrder[i]].y + k * ( gap << 1 )
                                        - this.ages[i] * ( gap << 1 ) / 2;
                                TILE_MAP.mode = 1;
                                if ( Game2.screenWidth > cachedValue( 3371, 0x6595C1E1B02A349FL ^ s ) ) {
                                    TILE_MAP.paintShadow( graphics, ITEM_SHADOW_SEED );
                                } else {
                                    TILE_MAP.paintOverlay( graphics, true, MOVING_SPRITE_SEED );
                                }
                                drawCellMarker( 1, TILE_MAP.curX, TILE_MAP.curY, graphics, CELL_GEOMETRY_SEED );
                            }
                        } else if ( GameBase.slotOrder[i] == 0 ) {
                            for ( int k = 0; k < 3; k++ ) {
                                if ( this.cellStates[i][k] == -1 ) {
                                    break;
                                }
                                final TileMap TILE_MAP = new TileMap( ( byte ) this.cellStates[i][k], true, LARGE_FRAME_SEED );
                                TILE_MAP.curY = altLayouts[GameBase.slotOrder[i]].y;
                                TILE_MAP.curX = altLayouts[GameBase.slotOrder[i]].x + k * cellSize2
                                        - ( this.ages[i] * cellSize2 + ( GameBase.layoutX - cellSize2 ) ) / 2
                                        + GameBase.layoutX / 2;
                                TILE_MAP.mode = 1;
                                if ( Game2.screenWidth > cachedValue( 3371, 0x6595C1E1B02A349FL ^ s ) ) {
                                    TILE_MAP.paintShadow( graphics, ITEM_SHADOW_SEED );
                                } else {
                                    TILE_MAP.paintOverlay( graphics, false, MOVING_SPRITE_SEED );
                                }
                                drawCellMarker( 1, TILE_MAP.curX, TILE_MAP.curY, graphics, CELL_GEOMETRY_SEED );
                            }
                        }
                    }
                }
                // slots2 rows: a row whose first place is -1 is skipped entirely; inside a row,
                // the -1 separators leave an empty step because k still advances.
                for ( int i = 0; i < 4; i++ ) {
                    if ( GameBase.slotOrder[i] == 1 ) {
                        for ( int k = 0; k < cachedValue( 19024, 0x1011BD7660BA73E8L ^ s ); k++ ) {
                            if ( this.slots2[i][0] == -1 ) {
                                break;
                            }
                            if ( this.slots2[i][k] != -1 ) {
                                this.selectedItem2 = new TileMap( ( byte ) this.slots2[i][k], true, LARGE_FRAME_SEED );
                                this.selectedItem2.curX = altLayouts[GameBase.slotOrder[i]].x;
                                if ( Game2.screenWidth > cachedValue( 3371, 0x6595C1E1B02A349FL ^ s ) ) {
                                    // Vertical spacing is gap * gapFactor on wide screens and gap
                                    // on narrow ones, centred with rowCounts.
                                    this.selectedItem2.curY = altLayouts[GameBase.slotOrder[i]].y + k * ( gap * gapFactor )
                                            - this.rowCounts[i] * ( gap * gapFactor ) / 2;
                                    this.selectedItem2.paintShadow( graphics, ITEM_SHADOW_SEED );
                                } else {
                                    this.selectedItem2.curY = altLayouts[GameBase.slotOrder[i]].y + k * gap
                                            - this.rowCounts[i] * gap / 2;
                                    this.selectedItem2.paintOverlay( graphics, true, MOVING_SPRITE_SEED );
                                }
                            }
                        }
                    } else if ( GameBase.slotOrder[i] == 0 ) {
                        // An empty slot in this position is skipped, as in the other positions.
                        if ( this.slots2[i][0] == -1 ) {
                            continue;
                        }
                        // Position 0 runs leftwards and is drawn only on wide screens.
                        for ( int k = 0; k < cachedValue( 19024, 0x1011BD7660BA73E8L ^ s ); k++ ) {
                            if ( this.slots2[i][k] != -1 ) {
                                this.selectedItem2 = new TileMap( ( byte ) this.slots2[i][k], true, LARGE_FRAME_SEED );
                                this.selectedItem2.curX = altLayouts[GameBase.slotOrder[i]].x - k * cellSize2
                                        + ( this.rowCounts[i] * cellSize2 + ( GameBase.layoutX - cellSize2 ) ) / 2
                                        - GameBase.layoutX / 2;
                                this.selectedItem2.curY = altLayouts[GameBase.slotOrder[i]].y;
                                if ( Game2.screenWidth > cachedValue( 3371, 0x6595C1E1B02A349FL ^ s ) ) {
                                    this.selectedItem2.paintShadow( graphics, ITEM_SHADOW_SEED );
                                }
                            }
                        }
                    }
                }
                // Position 3's cellStates and then its slots2 row are drawn after positions 1 and
                // 0, so drawing order decides which tiles overlap.
                for ( int i = 0; i < 4; i++ ) {
                    ActiveSlot menuItemSlot;
                    if ( ( menuItemSlot = ( ActiveSlot ) GameBase.menuItems.elementAt( i ) ) != null
                            && menuItemSlot.id != -1 && GameBase.slotOrder[i] == 3 ) {
                        for ( int k = 0; k < 3; k++ ) {
                            if ( this.cellStates[i][k] == -1 ) {
                                break;
                            }
                            final TileMap TILE_MAP = new TileMap( ( byte ) this.cellStates[i][k], true, LARGE_FRAME_SEED );
                            TILE_MAP.mode = 1;
                            TILE_MAP.curX = altLayouts[GameBase.slotOrder[i]].x;
                            TILE_MAP.curY = altLayouts[GameBase.slotOrder[i]].y + k * ( gap << 1 )
                                    - this.ages[i] * ( gap << 1 ) / 2;
                            if ( Game2.screenWidth > cachedValue( 3371, 0x6595C1E1B02A349FL ^ s ) ) {
                                TILE_MAP.paintShadow( graphics, ITEM_SHADOW_SEED );
                            } else {
                                TILE_MAP.paintOverlay( graphics, true, MOVING_SPRITE_SEED );
                            }
                            drawCellMarker( 1, TILE_MAP.curX, TILE_MAP.curY, graphics, CELL_GEOMETRY_SEED );
                        }
                    }
                }
                for ( int i = 0; i < 4; i++ ) {
                    ActiveSlot menuItemSlot;
                    if ( ( menuItemSlot = ( ActiveSlot ) GameBase.menuItems.elementAt( i ) ) != null
                            && menuItemSlot.id != -1 && GameBase.slotOrder[i] == 3 ) {
                        for ( int k = 0; k < cachedValue( 19024, 0x1011BD7660BA73E8L ^ s ); k++ ) {
                            if ( this.slots2[i][0] == -1 ) {
                                break;
                            }
                            if ( this.slots2[i][k] != -1 ) {
                                this.selectedItem2 = new TileMap( ( byte ) this.slots2[i][k], true, LARGE_FRAME_SEED );
                                this.selectedItem2.curX = altLayouts[GameBase.slotOrder[i]].x;
                                if ( Game2.screenWidth > cachedValue( 3371, 0x6595C1E1B02A349FL ^ s ) ) {
                                    this.selectedItem2.curY = altLayouts[GameBase.slotOrder[i]].y + k * ( gap * gapFactor )
                                            - this.rowCounts[i] * ( gap * gapFactor ) / 2;
                                    this.selectedItem2.paintShadow( graphics, ITEM_SHADOW_SEED );
                                } else {
                                    this.selectedItem2.curY = altLayouts[GameBase.slotOrder[i]].y + k * gap
                                            - this.rowCounts[i] * gap / 2;
                                    this.selectedItem2.paintOverlay( graphics, true, MOVING_SPRITE_SEED );
                                }
                            }
                        }
                    }
                }
                // Position 2's slots2 row runs rightwards, centred with rowCounts.
                for ( int i = 0; i < 4; i++ ) {
                    if ( GameBase.slotOrder[i] == 2 ) {
                        for ( int k = 0; k < cachedValue( 19024, 0x1011BD7660BA73E8L ^ s ); k++ ) {
                            if ( this.slots2[i][0] == -1 ) {
                                break;
                            }
                            if ( this.slots2[i][k] != -1 ) {
                                this.selectedItem2 = new TileMap( ( byte ) this.slots2[i][k], true, LARGE_FRAME_SEED );
                                this.selectedItem2.curX = altLayouts[GameBase.slotOrder[i]].x + k * cellSize2
                                        - ( this.rowCounts[i] * cellSize2 + ( GameBase.layoutX - cellSize2 ) ) / 2
                                        + GameBase.layoutX / 2;
                                this.selectedItem2.curY = altLayouts[GameBase.slotOrder[i]].y;
                                if ( Game2.screenWidth > cachedValue( 3371, 0x6595C1E1B02A349FL ^ s ) ) {
                                    // Both cases draw the same way.
                                    if ( k < cachedValue( 25492, 0x7DD4DDF2DB385A23L ^ s ) && this.slots2[i][k + 1] != -1
                                            && cellSize > cachedValue( 31751, 0x36C4A3F06A55C5BDL ^ s ) ) {
                                        this.selectedItem2.paintShadow( graphics, ITEM_SHADOW_SEED );
                                    } else {
                                        this.selectedItem2.paintShadow( graphics, ITEM_SHADOW_SEED );
                                    }
                                } else {
                                    this.selectedItem2.paintOverlay( graphics, false, MOVING_SPRITE_SEED );
                                }
                            }
                        }
                    }
                }
                // Hand tiles come last, so they are drawn over the table rows; positions with no
                // tile are skipped.
                for ( int i = 0; i < cachedValue( 12409, 0x7F2C1D30E6CD09C7L ^ s ); i++ ) {
                    boolean doubleSize = false;
                    if ( this.items[i] != null && this.items[i].code != -1 ) {
                        if ( this.marks[i] == 0 ) {
                            doubleSize = true;
                        }
                        // held is an empty tile (code -1) at the item's position while the item is
                        // still flying in (dirty); afterwards it is the item itself.
                        this.held = new TileMap( ( byte ) -1, true, LARGE_FRAME_SEED );
                        this.held.curX = this.items[i].curX;
                        this.held.curY = this.items[i].curY;
                        if ( !this.items[i].dirty ) {
                            this.held = this.items[i];
                        }
                        // On wide screens, a tile whose next position is filled, that is not
                        // raised and not at the cursor is drawn with paintFrame when cellSize
                        // exceeds 20 or the neighbour is still moving, else with paintLayer; other
                        // tiles use paintShadow.
                        if ( Game2.screenWidth > cachedValue( 3371, 0x6595C1E1B02A349FL ^ s ) ) {
                            if ( !doubleSize && i < cachedValue( 11386, 0x2B3C5306AEEC15F4L ^ s )
                                    && this.items[i + 1].code != -1 && i != this.scrollOffset ) {
                                if ( cellSize > cachedValue( 29041, 0x2B8D3C15253948F9L ^ s )
                                        || this.items[i + 1].curX != this.items[i + 1].targetX ) {
                                    this.held.paintFrame( graphics, LARGE_TILE_SHADOW_SEED );
                                } else {
                                    this.held.paintLayer( graphics, TILE_MAP_SEED );
                                }
                            } else {
                                this.held.paintShadow( graphics, ITEM_SHADOW_SEED );
                            }
                        } else {
                            this.held.paintOverlay( graphics, false, MOVING_SPRITE_SEED );
                        }
                        // Grouped tiles get a coloured bar from drawCellMarker.
                        if ( this.items[i].mode != 0 ) {
                            drawCellMarker( this.items[i].mode, this.items[i].curX, this.items[i].curY,
                                    graphics, CELL_GEOMETRY_SEED );
                        }
                    }
                    if ( i == this.scrollOffset && this.cursor2.code != -1 ) {
                        // With originX 8, scrollOffset 2 and cellSize 16, the cursor sits at x
                        // 40.
                        this.cursor2.curX = this.originX + this.scrollOffset * cellSize;
                        // The held tile sits 20 pixels below cursor.y while the pointer is
                        // tracking and 10 below otherwise.
                        this.cursor2.curY = this.cursor.y + ( this.active2 ? cachedValue( 13582, 0x2DD804B439E0CB7L ^ s )
                                : cachedValue( 12409, 0x7F2C1D30E6CD09C7L ^ s ) );
                        if ( Game2.screenWidth > cachedValue( 3371, 0x6595C1E1B02A349FL ^ s ) ) {
                            if ( this.scrollOffset < cachedValue( 11386, 0x2B3C5306AEEC15F4L ^ s )
                                    && this.items[this.scrollOffset + 1].code != -1 && !Game2.sound ) {
                                this.cursor2.paintLayer( graphics, TILE_MAP_SEED );
                            } else {
                                this.cursor2.paintShadow( graphics, ITEM_SHADOW_SEED );
                            }
                        } else {
                            this.cursor2.paintOverlay( graphics, false, MOVING_SPRITE_SEED );
                        }
                        // Blinking markers beside the cursor.
                        if ( Game2.tick % cachedValue( 12409, 0x7F2C1D30E6CD09C7L ^ s ) > cachedValue( 16545, 0x1ABB8EA0DAD5F91DL ^ s )
                                && GameScene2.unitScale == 1 && Game2.mobMode == 0 ) {
                            // Drawn while tick % 10 is 7 to 9, at unit scale 1 in mobMode 0. The
                            // two sprites sit 30 pixels above the held tile, at curX + 10
                            // (cachedValue 9785 is -10) and curX - 10.
                            Renderer2.instance.drawSprite( 0,
                                    this.cursor2.curX - cachedValue( 9785, 0x582731D082979F82L ^ s ),
                                    this.cursor2.curY - cachedValue( 2111, 0x6191357DF2F8B18AL ^ s ), 0,
                                    graphics, CELL_OVERLAY_SEED );
                            Renderer2.instance.drawSprite( 0,
                                    this.cursor2.curX - cachedValue( 12409, 0x7F2C1D30E6CD09C7L ^ s ),
                                    this.cursor2.curY - cachedValue( 2111, 0x6191357DF2F8B18AL ^ s ), 3,
                                    graphics, CELL_OVERLAY_SEED );
                        }
                    }
                }
            } catch ( GameException error ) {
                // What passException throws leaves the inner try, so a GameException passes through
                // both passException and rethrowUnchecked.
                throw passException( error );
            }
        } catch ( Throwable thrown ) {
            throw rethrowUnchecked( thrown );
        }
    }

    /**
     * Fills a 7 by 2 bar near the tile's top-left corner in the colour of its group id: ids 1 and
     * 4 use colorOne, 2 and 5 colorTwo, 3 and 6 bonusCount, and any other id black (0). Example: x
     * 100, y 200, layoutX 20 and layoutY 30 put the bar at (92, 187).
     */
    private void drawCellMarker(int type, int x, int y, Graphics g, long k) {
        long mask = key ^ k;
        int color = 0;
        switch (type) {
            case 0:
                break;
            case 1:
            case 4:
                color = colorOne;
                break;
            case 2:
            case 5:
                color = colorTwo;
                break;
            case 3:
            case 6:
                color = bonusCount;
                break;
        }
        g.setColor(color);
        g.fillRect(
                x - GameBase.layoutX / 2 + 2,
                y - GameBase.layoutY / 2 + cachedValue(19889, 0x19f03cfd9779b15fL ^ mask),
                cachedValue(16754, 0x4df1f6be96993db2L ^ mask),
                2);
    }

    /**
     * Regroups the ungrouped front of the hand. First it tags each run of three consecutive tiles
     * that forms a chain with a new id; then it lets each remaining ungrouped tile join the
     * neighbouring group it chains with, preferring the one with the larger code score.
     */
    void collapseColumns(long k) {

        long mask = key ^ k;
        long mask2 = mask ^ 0x8fc19f9fd02L;
        long mask3 = mask ^ 0x3d95833052ecL;
        long mask4 = mask ^ 0x35f277b90af2L;

        // maxCount restarts at 3 (cachedValue 28848), so the first group found gets id 4.
        maxCount = cachedValue(28848, 0x4483498e7c3562bL ^ mask);
        // i stays below 8, so i + 2 stays within the ten positions; the scan ends at the first
        // tile of a placed group.
        int i = 0;
        outer:
        while (i < cachedValue(5480, 0x562f081653f1b3ebL ^ mask)) {
            if (isInSlots(items[i].mode, mask4)) break;
            // arr has six places; only the first three are filled, and the trailing -1 entries end
            // the chain tests.
            int[] arr = new int[cachedValue(16545, 0x1abbf2a7f1eae621L ^ mask)];
            for (int j = 0; j < cachedValue(16545, 0x1abbf2a7f1eae621L ^ mask); j++) arr[j] = -1;
            int n = 0;
            while (n < 3) {
                // a cell of the next three is already grouped: the scan stops here
                if (items[i + n].mode != 0) break outer;
                arr[n] = items[i + n].code;
                n++;
            }
            // Example: codes 4, 8, 12 at positions 0 to 2 step code / 4 by one with equal code %
            // 4, so they become group 4 and the scan resumes at 3.
            if (isHorizontalChain(arr, mask2) || isVerticalChain(arr, mask3)) {
                maxCount++;
                for (int j = 0; j < 3; j++) {
                    items[i + j].mode = (byte) maxCount;
                }
                i += 2;
            }
            i++;
        }

        // Second pass over all ten positions: only ungrouped, non-empty tiles outside placed
        // groups are considered.
        for (int left = 0; left < cachedValue(12409, 0x7f2c6137cdf216fbL ^ mask); left++) {
            if (isInSlots(items[left].mode, mask4)) continue;
            if (items[left].mode != 0) continue;
            if (items[left].code == -1) continue;
            int leftItem = left;
            // oldtype scores joining the left neighbour's group as the sum of code / 4 + 1 over
            // its members, kept only if the group plus this tile still chains. Example: members 4,
            // 8, 12 score 2 + 3 + 4 = 9.
            int oldtype = 0;
            if (leftItem > 0 && items[leftItem - 1].mode != 0 && items[leftItem - 1].code != -1) {
                int[] testArr = new int[cachedValue(12409, 0x7f2c6137cdf216fbL ^ mask)];
                for (int t = 0; t < cachedValue(12409, 0x7f2c6137cdf216fbL ^ mask); t++) {
                    if (items[t].mode == items[leftItem - 1].mode) {
                        int code = items[t].code;
                        int value = code;
                        testArr[t] = value;
                        oldtype += value / 4 + 1;
                    } else {
                        testArr[t] = -1;
                    }
                }
                int[] arr2 = sortSlots(testArr);
                // The candidate goes in the last place (9); sortSlots has moved the group's -1
                // entries there, so that place is free while the group has fewer than ten members.
                arr2[cachedValue(11386, 0x2b3c2f0185d30ac8L ^ mask)] = items[leftItem].code;
                int[] sorted = sortSlots(arr2);
                boolean h = isHorizontalChain(sorted, mask2);
                boolean v = isVerticalChain(sorted, mask3);
                if (!h && !v) oldtype = 0;
            }
            int oldleft = 0;
            // oldleft scores the right neighbour's group the same way, but only when that group
            // differs from the left one.
            if (leftItem < cachedValue(11386, 0x2b3c2f0185d30ac8L ^ mask)
                    && (leftItem == 0
                            || items[leftItem + 1].mode != items[leftItem - 1].mode)
                    && items[leftItem + 1].mode != 0
                    && items[leftItem + 1].code != -1) {
                int[] testArr2 = new int[cachedValue(12409, 0x7f2c6137cdf216fbL ^ mask)];
                for (int t = 0; t < cachedValue(12409, 0x7f2c6137cdf216fbL ^ mask); t++) {
                    if (items[t].mode == items[leftItem + 1].mode) {
                        testArr2[t] = items[t].code;
                        oldleft += testArr2[t] / 4 + 1;
                    } else {
                        testArr2[t] = -1;
                    }
                }
                int[] sorted2 = sortSlots(testArr2);
                sorted2[cachedValue(11386, 0x2b3c2f0185d30ac8L ^ mask)] = items[leftItem].code;
                int[] sorted3 = sortSlots(sorted2);
                boolean h2 = isHorizontalChain(sorted3, mask2);
                boolean v2 = isVerticalChain(sorted3, mask3);
                if (!h2 && !v2) oldleft = 0;
            }
            // The tile joins the right group when it scores higher, otherwise the left group when
            // that score is positive; with both scores 0 it stays ungrouped.
            if (oldtype < oldleft) {
                items[leftItem].mode = items[leftItem + 1].mode;
            } else if (oldtype > 0) {
                items[leftItem].mode = items[leftItem - 1].mode;
            }
        }

        // When offset plus the number of groups found (maxCount - 3) equals 3, the 32 entry is
        // shown. Example: offset 1 with maxCount 5.
        if (offset + (maxCount - 3) == 3) {
            centerPanel = fontLarge;
        }

    }

    /**
     * Drops the group ids of the hand's front, up to the first tile of a placed group, and lowers
     * maxCount once per change of id met, so collapseColumns can rebuild the groups afterwards.
     */
    void clearMarks(long k) {
        long mask = key ^ k;
        long mask2 = mask ^ 0x71ec3277a7b3L;
        byte prev = 0;
        for (int i = 0; i < cachedValue(12409, 0x7f2c2529883cbbbaL ^ mask); i++) {
            if (isInSlots(items[i].mode, mask2)) return;
            if (items[i].mode == 0) {
                items[i].mode = 0;
                continue;
            }
            if (prev != items[i].mode) {
                prev = items[i].mode;
                maxCount--;
            }
            items[i].mode = 0;
        }
    }

    /**
     * True when type equals the group id of a placed tile; the scan stops at the first pending
     * tile with id 0, so id 0 never matches.
     */
    boolean isInSlots(int type, long k) {
        for (int i = 0; i < 3; i++) {
            if (pending2[i].mode == 0) return false;
            if (pending2[i].mode == type) return true;
        }
        return false;
    }

    /**
     * Starts a round from a deal: vector holds the tiles, i becomes rowIndex and cursorIndex2, i2
     * becomes height, and b becomes the time limit in GameBase.state.
     */
    public final void loadItems(byte b, Vector vector, int i, int i2, long k) {
        long mask = key ^ k;
        long mask2 = mask ^ 0x6f5a43ca7469L;
        long mask3 = mask ^ 0x2a951e41e8f6L;
        long mask4 = mask ^ 0x7094e1ef8158L;
        long mask5 = mask ^ 0x460cf5ffa039L;
        long mask6 = mask ^ 0x3234d63e6904L;
        long mask7 = mask ^ 0x55ddaf6ffad0L;
        long mask8 = mask ^ 0x5e0cd7756a1dL;
        long mask9 = mask ^ 0x47cd2cff7143L;
        long mask10 = mask ^ 0x17d0c2caaa4fL;
        long mask11 = mask ^ 0x3a93206574L;
        assignSlots(mask3);
        layoutHud(mask5);
        enterIdle(mask10); // the discard key: the first player, dealt ten cards, discards first (Ù below may replace it)
        // tickCounter is the start time from which the turn timer in onHide counts.
        GameBase.tickCounter = Game2.currentTime(mask11);
        this.rowIndex = i;
        cursorIndex2 = this.rowIndex;
        GameBase.state = b;
        this.height = i2;
        GameBase.paused3 = true;

        // Each dealt tile starts at Game2.startX/startY marked dirty, so it is drawn as an empty
        // tile until stepToward brings it in.
        int count = vector.size();
        for (int i3 = 0; i3 < count; i3++) {
            TileMap item = (TileMap) vector.elementAt(i3);
            this.items[i3] = new TileMap(item.code, true, mask2);
            this.items[i3].curX = Game2.startX;
            this.items[i3].curY = Game2.startY;
            this.items[i3].dirty = true;
        }

        // Sorting by code before collapseColumns lets it find consecutive runs; empty positions
        // sort last.
        sortPieces(items, mask6);
        collapseColumns(mask9);
        // Unless rowIndex is the local player's id, the panels are cleared.
        if (this.rowIndex != GameMidlet.player.id) {
            clearMode(mask8);
        }
        placePlayers(mask4);
        layoutItems(false, mask7);
    }

    /**
     * Sends the single raised tile. First any drag is ended, the base handling runs and any held
     * tile is returned; then exactly one tile must be raised and, if it is grouped, canMatch must
     * allow removing it.
     */
    public final void onEvent(long key) {
        long key2 = key ^ 0L;
        long key3 = key ^ 0x5a491a2ddebcL;
        long key4 = key ^ 0x5706422ee21eL;
        long key5 = key ^ 0x5bce73ebc810L;
        long key6 = key ^ 0x13830fa51cbeL;
        long key7 = key ^ 0x60ebd02830aaL;
        long key8 = key ^ 0x1138452a821eL;
        long key10 = key ^ 0x2dbc6cae4f8aL;
        long key11 = key ^ 0x644fb9ed9649L;

        cancelPending(key4);
        super.onEvent(key2);
        commitCurrent(key5);

        // moveIdx ends as the last raised position; two or more raised tiles show tooManyPicked,
        // none shows nothingPicked.
        int moveCount = 0;
        int moveIdx = -1;
        for (int i = 0; i < cachedValue(12409, 0x7f2c199268f51a23L ^ key); i++) {
            if (marks[i] == 0) {
                moveCount++;
                moveIdx = i;
            }
        }
        if (moveCount > 1) {
            Game2.showMessage(Strings.tooManyPicked, key6);
            return;
        }
        if (moveIdx == -1) {
            Game2.showMessage(Strings.nothingPicked, key6);
            return;
        }
        boolean valid = true;
        // canMatch is asked only for grouped tiles and may clear group ids while answering.
        if (items[moveIdx].mode != 0 && !canMatch(moveIdx, key8)) {
            valid = false;
        }
        if (!valid) {
            Game2.showMessage(Strings.invalidPick, key6);
            return;
        }
        clearMode(key7);
        GameBase.restoreRootMenu(key10);
        // The panels are cleared and the root menu restored before the code is written.
        PacketEncoder.getInstance(key11).writeByteValue(items[moveIdx].code, key3);
    }

    /**
     * Clears every mark, taking the length from the array itself.
     */
    void resetMarks(long k) {
        for (int i = 0; i < marks.length; i++) {
            marks[i] = -1;
        }
    }

    /**
     * Shows the end of a round: picks the winner, copies the results, stores the shown hands and
     * gives each occupied seat with a result a chat line.
     */
    public final void showResults(int[] results, int[][] hands, long k) {
        long mask = key ^ k;
        long mask2 = mask ^ 0xb66ce3b0814L;
        long mask3 = mask ^ 0x1c7d8a498781L;
        long mask4 = mask ^ 0x9bc2eb5aeafL;
        long mask5 = mask ^ 0x3580c4a9ecd6L;
        cancelPending(mask4);
        // the lowest non-negative score wins
        int best = cachedValue(23336, 0x6bbf7a28644abdf8L ^ mask);
        // The lowest non-negative result wins, starting from 1000, and ties keep the earlier seat.
        // Example: results 12, -1, 7, 7 make seat 2 the winner.
        for (int i = 0; i < 4; i++) {
            if (results[i] >= 0 && results[i] < best) {
                best = results[i];
                winnerIndex = i;
            }
            rowTargets[i] = results[i];
        }
        // hands is stored by reference, so paintBoard draws whatever that array holds.
        this.cellFlags = hands;
        for (int i = 0; i < 4; i++) {
            codes[i] = (byte) scoreHand(hands[i]);
        }
        paused4 = true;
        enterSecondMode(mask3);
        for (int i = 0; i < 4; i++) {
            ActiveSlot player = (ActiveSlot) GameBase.menuItems.elementAt(i);
            if (player == null || player.id == -1) continue;
            if (rowTargets[i] == -1) continue;
            // A result of -2 (cachedValue 1551) gets specialResult; seats with -1 got no line
            // above.
            if (rowTargets[i] == cachedValue(1551, 0x3213f69cb233e0f8L ^ mask)) {
                GameBase.showChat(player.id, Strings.specialResult, mask2);
            } else if (i == winnerIndex) {
                GameBase.showChat(player.id, Strings.winnerMessage, mask2);
            } else {
                GameBase.showChat(player.id, Strings.loserMessage, mask2);
            }
            player.ready = false;
        }
        GameMidlet.localPlayer.ready = false;
        layoutItems(false, mask5);
    }

    /**
     * Shows a winner decided elsewhere: unless the round was a draw, winnerIndex is taken from
     * GameBase.winnerSeat and that seat's player id gets winnerMessage.
     */
    public final void showWinner(long k) {
        long mask = key ^ k;
        long mask2 = mask ^ 0x26846f0d045eL;
        long mask3 = mask ^ 0x319f2b7f8bcbL;
        paused4 = true;
        enterSecondMode(mask3);
        if (!GameBase.drawGame) {
            winnerIndex = GameBase.winnerSeat;
            GameBase.showChat(
                    ((ActiveSlot) GameBase.menuItems.elementAt(winnerIndex)).id, Strings.winnerMessage, mask2);
        }
        GameBase.paused3 = true;
    }

    /**
     * Ends the round at once: the winner and cursorIndex2 each get a chat line, and paused2 is set
     * alongside paused4.
     */
    public final void declareInstantWin(int winner, long k) {
        long mask = key ^ k;
        long mask2 = mask ^ 0x784a566bc3bbL;
        long mask3 = mask ^ 0x6f5112194c2eL;
        paused4 = true;
        enterSecondMode(mask3);
        this.winnerIndex = winner;
        paused2 = true;
        // winner goes straight to showChat here, while showWinner first looks up the player's
        // seat.
        GameBase.showChat(this.winnerIndex, Strings.instantWinMessage, mask2);
        GameBase.showChat(cursorIndex2, Strings.instantLoseMessage, mask2);
    }


    /**
     * Decides whether tile i may leave its group, clearing the group ids of tiles the group no
     * longer holds. For a placed group (one with a pending tile) it can refuse; for any other
     * group it always returns true, dissolving the group if it would no longer chain.
     */
    private boolean canMatch(int i, long j) {
        long j2 = key ^ j;
        long j3 = j2 ^ 0x60ee777154e8L;
        long j4 = j2 ^ 0x5587edb8fb06L;
        // first pending slot that shares the item's group
        int i2 = -1;
        for (int i3 = 0; i3 < 3; i3++) {
            if (pending2[i3].mode != 0 && pending2[i3].mode == items[i].mode) {
                i2 = i3;
                break;
            }
        }
        // Placed group: the members' codes, without tile i and without raised tiles, are sorted.
        if (i2 != -1) {
            int[] iArr = new int[cachedValue(12409, 0x7f2c0925a37abf11L ^ j2)];
            for (int i4 = 0; i4 < cachedValue(12409, 0x7f2c0925a37abf11L ^ j2); i4++) {
                if (items[i4].mode == pending2[i2].mode) {
                    if (marks[i4] != -1 || i4 == i) {
                        iArr[i4] = -1;
                    } else {
                        iArr[i4] = items[i4].code;
                    }
                } else {
                    iArr[i4] = -1;
                }
            }
            int[] sortSlots = sortSlots(iArr);
            boolean z = false;
            int i5 = -1;
            // i5 is the sorted index of the placed tile's own code.
            for (int i6 = 0; i6 < cachedValue(12409, 0x7f2c0925a37abf11L ^ j2); i6++) {
                if (sortSlots[i6] == pending2[i2].code) {
                    i5 = i6;
                }
            }
            // length of the leading run of codes that chain together
            int i7 = 0;
            int i8 = 0;
            // i8 is the last index of the leading run: each next code either shares code / 4, or
            // has code / 4 one higher with the same code % 4. Example: 4, 5, 6 gives i8 = 2. i7
            // stops at 9 (cachedValue 19923), so i7 + 1 stays in range.
            while (true) {
                if (i7 >= cachedValue(19923, 0x273c2aa8b87f4286L ^ j2)) {
                    break;
                } else if (sortSlots[i7 + 1] == -1) {
                    break;
                } else if (sortSlots[i7 + 1] / 4 == sortSlots[i7] / 4) {
                    i7++;
                    i8 = i7;
                } else if (sortSlots[i7 + 1] / 4 - sortSlots[i7] / 4 == 1
                        && sortSlots[i7] % 4 == sortSlots[i7 + 1] % 4) {
                    i7++;
                    i8 = i7;
                } else {
                    break;
                }
            }
            // With a run of three or more, the placed tile must lie inside it or removal is
            // refused; if it does, members after the run lose the group id and removal is allowed.
            if (i5 > i8 && i8 > 1) {
                return false;
            }
            if (i8 > 1) {
                for (int i9 = i8 + 1; i9 < cachedValue(12409, 0x7f2c0925a37abf11L ^ j2); i9++) {
                    for (int i10 = 0; i10 < cachedValue(12409, 0x7f2c0925a37abf11L ^ j2); i10++) {
                        if (sortSlots[i9] == items[i10].code) {
                            items[i10].mode = 0;
                        }
                    }
                }
                return true;
            }
            // With a shorter run, the run's codes (at most three) are taken out and the rest must
            // still chain; if they do, the taken-out tiles lose the group id.
            int[] iArr2 = new int[3];
            for (int i11 = 0; i11 < 3; i11++) {
                iArr2[i11] = -1;
            }
            for (int i12 = 0; i12 <= i8; i12++) {
                iArr2[i12] = sortSlots[i12];
                sortSlots[i12] = -1;
            }
            int[] sortSlots2 = sortSlots(sortSlots);
            if (isHorizontalChain(sortSlots2, j3) || isVerticalChain(sortSlots2, j4)) {
                z = true;
            }
            if (!z) {
                return false;
            }
            for (int i13 = 0; i13 < 3; i13++) {
                for (int i14 = 0; i14 < cachedValue(12409, 0x7f2c0925a37abf11L ^ j2); i14++) {
                    if (iArr2[i13] == items[i14].code) {
                        items[i14].mode = 0;
                    }
                }
            }
            return true;
        } else {
            // Ungrouped tiles may always leave.
            if (items[i].mode == 0) {
                return true;
            }
            int[] iArr3 = new int[cachedValue(12409, 0x7f2c0925a37abf11L ^ j2)];
            for (int i15 = 0; i15 < cachedValue(12409, 0x7f2c0925a37abf11L ^ j2); i15++) {
                if (items[i15].mode == items[i].mode) {
                    if (marks[i15] != -1 || i15 == i) {
                        iArr3[i15] = -1;
                    } else {
                        iArr3[i15] = items[i15].code;
                    }
                } else {
                    iArr3[i15] = -1;
                }
            }
            int[] sortSlots3 = sortSlots(iArr3);
            // If the rest still chains nothing changes; otherwise the whole group, tile i
            // included, loses its id. Both paths return true.
            if (isHorizontalChain(sortSlots3, j3) || isVerticalChain(sortSlots3, j4)) {
                return true;
            }
            for (int i16 = 0; i16 < cachedValue(12409, 0x7f2c0925a37abf11L ^ j2); i16++) {
                if (i16 != i && items[i16].mode == items[i].mode) {
                    items[i16].mode = 0;
                }
            }
            items[i].mode = 0;
            return true;
        }
    }

    /**
     * Applies a placement result for seat rowIndex. On success (z), the tile of currentType moves
     * between seat rows and, for the local player, a new group is built from the chosen tiles; on
     * failure the local player is told and the 31 and 30 entries return.
     */
    public final void placePiece(boolean z, int i, int i2, byte b, long j) {
        long j2 = key ^ j;
        long j3 = j2 ^ 0x5a7f49cda46bL;
        long j4 = j2 ^ 0x4fb306a65bb4L;
        long j5 = j2 ^ 0x36f663360c00L;
        long j6 = j2 ^ 0x461de63e104dL;
        long j7 = j2 ^ 0x184102ff960bL;
        long j8 = j2 ^ 0x3c479250667dL;
        long j9 = j2 ^ 0x3b87d4f20225L;
        long j10 = j2 ^ 0x50ebd742ff9aL;
        long j11 = j2 ^ 0x5cc44f7468abL;
        long j12 = j2 ^ 0x60f8a5682ad2L;
        long j13 = j2 ^ 0x42f81d18caf7L;
        long j14 = j2 ^ 0x72e826f8a141L;
        long j15 = j2 ^ 0x12aca1e2f309L;
        // An unknown seat ends the call without changes.
        int indexOfItem = indexOfItem(rowIndex, j6);
        if (indexOfItem == -1) {
            return;
        }
        if (rowIndex == GameMidlet.player.id) {
            cancelPending(j11);
        }
        // The dragged tile starts at the seat of cursorIndex2 and flies to rowIndex's seat in
        // onHide.
        if (z) {
            active = true;
            dragged = new TileMap((byte) currentType, true, j3);
            int indexOfItem2 = indexOfItem(cursorIndex2, j6);
            dragged.curX = slots[slotOrder[indexOfItem2]].x;
            dragged.curY = slots[slotOrder[indexOfItem2]].y;
            int indexOfItem3 = indexOfItem(cursorIndex2, j6);
            if (indexOfItem3 != -1) {
                int indexOfItem4 = indexOfItem(height, j6);
                if (indexOfItem3 != indexOfItem4) {
                    // The tile at the height seat's level moves to cursorIndex2's seat at its
                    // level, and the height seat's place is emptied; then height and that seat's
                    // level take the new values i2 and b.
                    cells[indexOfItem3][levels[indexOfItem3]] = cells[indexOfItem4][levels[indexOfItem4]];
                }
                cells[indexOfItem4][levels[indexOfItem4]] = null;
                height = i2;
                levels[indexOfItem4] = b;
                columnCounts[indexOfItem] = levels[indexOfItem];
                columnCounts[indexOfItem4] = levels[indexOfItem4];
            }
            // The acting seat's count grows by one for the cellStates entry added below.
            ages[indexOfItem]++;
            if (rowIndex == GameMidlet.player.id) {
                // offset becomes the new group id for this placement.
                offset++;
                if (indexOfNull(cells[GameBase.cursorIndex]) == 3) {
                    useThirdMode(j10);
                } else {
                    enterIdle(j13);
                }
                // The first i chosen codes, taken last to first, move their tiles to the end of
                // the hand tagged with offset: each tile is copied to the first free position and
                // its old position closed with removeAt.
                for (int i3 = i - 1; i3 >= 0; i3--) {
                    for (int i4 = 0; i4 < cachedValue(12409, 0x7f2c125065af9096L ^ j2); i4++) {
                        if (items[i4].code == chosenCodes[i3]) {
                            items[i4].mode = (byte) offset;
                            items[findFreeSlot(j4)] = items[i4];
                            removeAt(i4, j9);
                        }
                    }
                }
                // The tile of currentType is appended with the same id and recorded in the first
                // empty pending place.
                int freeSlot = findFreeSlot(j4);
                items[freeSlot] = new TileMap((byte) currentType, true, j3);
                items[freeSlot].mode = (byte) offset;
                for (int i5 = 0; i5 < 3; i5++) {
                    if (pending2[i5].code == -1) {
                        pending2[i5] = items[freeSlot];
                        break;
                    }
                }
                // The ungrouped front of the hand is then regrouped.
                clearMarks(j5);
                collapseColumns(j14);
            }
            // The seat's cellStates gets currentType at its first -1, and all marks are cleared.
            cellStates[indexOfItem][indexOfEmpty(cellStates[indexOfItem])] = currentType;
            resetMarks(j15);
        } else if (rowIndex == GameMidlet.player.id) {
            // A refused placement on the local player's turn shows moveRejected and brings back
            // the 31 and 30 entries.
            Game2.showMessage(Strings.moveRejected, j7);
            useFirstMode(j8);
        }
        // Only players involved in the move relayout their hands.
        if (GameMidlet.player.id == rowIndex || GameMidlet.player.id == cursorIndex2) {
            layoutItems(false, j12);
        }
    }

    /**
     * Ends any drag, returns any held tile, clears the panels, restores the root menu and writes a
     * signal with no payload; used by command 31 and by onHide's timeout.
     */
    private void resetBoard(long j) {
        long j2 = key ^ j;
        long j3 = j2 ^ 0x2bfa56c06ce2L;
        long j4 = j2 ^ 0x204ea8ca4d60L;
        long j5 = j2 ^ 0x2732670546ecL;
        long j6 = j2 ^ 0x1c17c4c6be56L;
        long j7 = j2 ^ 0x51407840c176L;
        long j8 = j2 ^ 0x18b3ad0318b5L;
        cancelPending(j3);
        commitCurrent(j5);
        clearMode(j6);
        restoreRootMenu(j7);
        PacketEncoder.getInstance(j8).writeSignal(j4);
    }

    /**
     * Adds code b to the slots2 row of seat rowIndex when z is true. The local player first loses
     * the hand tile with that code; then b is inserted at each -1 separator whose preceding run
     * chains with it.
     */
    public final void updateRow(boolean z, byte b, long j) {
        long j2 = key ^ j;
        long j3 = j2 ^ 0x64736e7ef84cL;
        long j4 = j2 ^ 0x1e0d4ea46b9fL;
        long j5 = j2 ^ 0x3952b074785bL;
        long j6 = j2 ^ 0x238b193e00bdL;
        long j7 = j2 ^ 0x56e5a683a22L;
        long j8 = j2 ^ 0x2b64d46dc471L;
        int indexOfItem = indexOfItem(rowIndex, j6);
        if (indexOfItem == -1) {
            return;
        }
        if (rowIndex == GameMidlet.player.id) {
            cancelPending(j5);
        }
        if (!z) {
            return;
        }
        // The hand search stops at the first empty position or the first matching code.
        if (GameMidlet.player.id == rowIndex) {
            for (int i = 0; i < cachedValue(12409, 0x7f2c77c69aaf8066L ^ j2); i++) {
                if (items[i].code == -1) {
                    break;
                }
                if (b == items[i].code) {
                    clearSlot(i, j3);
                    break;
                }
            }
            layoutItems(false, j7);
        }
        int i2 = 0;
        int[] iArr = new int[cachedValue(16545, 0x1abbe456a6b770bcL ^ j2)];
        for (int i3 = 0; i3 < cachedValue(16545, 0x1abbe456a6b770bcL ^ j2); i3++) {
            iArr[i3] = -1;
        }
        // Runs between -1 entries are collected into iArr, and at each -1 the run plus b (in place
        // 5) is tested. Example: row 4, 8, -1 with b 12 sorts to 4, 8, 12, a chain, so places from
        // 2 on shift right and b goes into place 2.
        for (int i3 = 0; i3 < slots2[indexOfItem].length; i3++) {
            if (slots2[indexOfItem][i3] == -1) {
                i2 = 0;
                boolean z2 = false;
                iArr[5] = b;
                sortSlots(iArr);
                if (isHorizontalChain(iArr, j4) || isVerticalChain(iArr, j8)) {
                    z2 = true;
                }
                if (z2) {
                    // shift the row right and insert the new code at the gap
                    for (int cachedValue = cachedValue(25492, 0x7dd4b704a75ad382L ^ j2); cachedValue > i3; cachedValue--) {
                        if (cachedValue - 1 >= 0) {
                            slots2[indexOfItem][cachedValue] = slots2[indexOfItem][cachedValue - 1];
                        }
                    }
                    // After an insert, the shifted -1 is met next with an empty buffer, so that
                    // run does not receive b a second time.
                    slots2[indexOfItem][i3] = b;
                }
                for (int i4 = 0; i4 < cachedValue(16545, 0x1abbe456a6b770bcL ^ j2); i4++) {
                    iArr[i4] = -1;
                }
            } else {
                iArr[i2] = slots2[indexOfItem][i3];
                i2++;
            }
        }
    }

    /**
     * Returns the first empty position, skipping the cursor position while a tile is held (lifting
     * emptied that place), or -1 when all ten are filled.
     */
    int findFreeSlot(long j) {
        long j2 = key ^ j;
        for (int i = 0; i < cachedValue(12409, 0x7f2c5c6cedacec0eL ^ j2); i++) {
            if (cursor2.code == -1 || i != scrollOffset) {
                if (items[i].code == -1) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Index of the first null place, or -1 when every place is set.
     */
    static int indexOfNull(TileMap[] cellArr) {
        for (int i = 0; i < cellArr.length; i++) {
            if (cellArr[i] == null) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index of the first -1, or -1 when there is none.
     */
    private static int indexOfEmpty(int[] iArr) {
        for (int i = 0; i < iArr.length; i++) {
            if (iArr[i] == -1) {
                return i;
            }
        }
        return -1;
    }

    /**
     * After the base setup, clears the midlet's busy flag and the delay counter.
     */
    public final void setupRoom(byte b, byte b2, int i, int i2, Vector vector, long j) {
        super.setupRoom(b, b2, i, i2, vector, j ^ 0);
        GameMidlet.instance.busy = false;
        GameBase.delayTicks = 0;
    }

    // ascending sort that keeps -1 entries at the end
    private static int[] sortSlots(int[] iArr) {
        // Compares each place with every later one and swaps so the smaller non-negative code
        // comes first; the array is sorted in place and returned. Example: 7, -1, 3 becomes 3, -1,
        // 7, then 3, 7, -1.
        for (int i = 0; i < iArr.length - 1; i++) {
            for (int i2 = i + 1; i2 < iArr.length; i2++) {
                if (iArr[i2] != -1 && (iArr[i] > iArr[i2] || iArr[i] == -1)) {
                    int i3 = iArr[i];
                    iArr[i] = iArr[i2];
                    iArr[i2] = i3;
                }
            }
        }
        return iArr;
    }

    /**
     * Sorts tiles by code the same way, with empty tiles (code -1) last; every entry must be
     * non-null, since each code is read.
     */
    static TileMap[] sortPieces(TileMap[] cellArr, long j) {
        long j2 = j ^ key;
        for (int i = 0; i < cellArr.length - 1; i++) {
            for (int i2 = i + 1; i2 < cellArr.length; i2++) {
                if (cellArr[i2].code != -1 && (cellArr[i].code > cellArr[i2].code || cellArr[i].code == -1)) {
                    TileMap cell = cellArr[i];
                    cellArr[i] = cellArr[i2];
                    cellArr[i2] = cell;
                }
            }
        }
        return cellArr;
    }

    /**
     * Rebuilds a round in progress: clears state with init, fills cells from flags, takes states
     * as cellStates by reference, sets the timer, the seat ids and height, empties the local
     * seat's rows and places the players.
     */
    public final void loadLevel(int level, int seed, int width, int[][] flags, 
            int[][] states, int h, long keyMask) {
        long seedX = key ^ keyMask; 
        final int n = 4; 

        long tileKey = seedX ^ 0x3e4d7d43cebeL;
        long itemsKey = seedX ^ 0x2183df663b8fL;
        long exitKey = seedX ^ 0x20c54c03f797L;
        long initKey = seedX ^ 0x46c7fc431098L;
        long tickKey = seedX ^ 0x512dada9dfa3L;
        
        init(initKey);
        // loading makes update ignore input while onHide still animates.
        loading = true;
        
        tickCounter = Game2.currentTime(tickKey);
        
        // Only places whose flag is not -1 get a tile.
        for (int i = 0; i < flags.length; i++) {
            for (int j = 0; j < states[i].length; j++) {
                try { if (flags[i][j] != -1) cells[i][j] = new TileMap((byte) 
                        flags[i][j], true, tileKey); } catch (Exception ugh) { throw passException(ugh); } } }


        state = level;
        rowIndex = seed;

        cursorIndex2 = width; this.height = h;
        
        paused3 = true;
        
        cellStates = states;

        // Clear the active row in every grid
        for (int i = 0; i < n; i++) {
            cells[GameBase.cursorIndex][i] = null;
        }

        for (int i = 0; i < n - 1; i++)
            cellStates[GameBase.cursorIndex][i] = -1;
        for (int i = 0; i < slots2.length; i++)
            slots2[GameBase.cursorIndex][i] = -1;
        for (int i = 0; i < cellFlags.length; i++)
            cellFlags[GameBase.cursorIndex][i] = -1;
        
        placePlayers(itemsKey);
        Game2.invalidate(exitKey);
        // Without auto scaling, the current cellSize is kept.
        if (!Game2.autoScale) return;

        try {
            // Example: viewWidth 240 and layoutX 40 give (240 - 20) / 10 = 22, under the cap of
            // 26.
            try { cellSize = (Game2.viewWidth - GameBase.layoutX/2) / cachedValue(12409, 0x7f2c76625121fa43L
                    ^ seedX); 
            // Cap the cell size at two thirds of the layout width
            if (cellSize > GameBase.layoutX/3 << 1) cellSize = GameBase.layoutX/3 << 1; 
            
            } catch (Exception ugh) { throw passException(ugh); } 

        } catch (Exception ugh) { throw passException(ugh); }

    }

    // True when the sorted slots run down one column, each one row below the last, with more than one step
    private static boolean isHorizontalChain(int[] slots, long keyMask) { 
        long ropeState = key ^ keyMask; 
        final int n = 4; 

        // sortSlots works in place, so the caller's array is sorted as well.
        int[] row = sortSlots(slots);

        int count = 0;
        try {
            for (int i = 0; i < row.length - 1; i++) {
                try {
                    if (row[i + 1] == -1)
                        break;
                    if (row[i] - row[i + 1] == 0)
                        return false;

                    // Example: 5, 9, 13 passes each step (code / 4 rises by one, code % 4 stays
                    // 1), so count reaches 2 and the result is true; two codes alone give count 1
                    // and false.
                    if (row[i + 1] / n - row[i] / n != 1)
                        return false;
                    if (row[i] % n - row[i + 1] % n != 0)
                        return false;

                    count++;
                } catch (Exception ugh) {
                    throw passException(ugh);
                }
            }

            try { if (count > 1) return true;
            else return false; } catch (Exception ugh) { throw passException(ugh); }
        } catch (Exception ugh) { throw passException(ugh); }

    }

    // True when the sorted slots are distinct, all in one row, with more than one step
    private static boolean isVerticalChain(int[] slots, long keyMask) { 
        long ropeState = key ^ keyMask; 
        final int n = 4; 
        
        // This also sorts the caller's array in place.
        int[] row = sortSlots(slots);

        int count = 0;
        try {
            for (int i = 0; i < row.length - 1; i++) {
                try {
                    if (row[i + 1] == -1)
                        break;
                    // Example: 8, 9, 11 share code / 4 = 2 and are distinct, so count 2 gives
                    // true; 8, 8, 9 fails on the duplicate.
                    if (row[i] / n - row[i + 1] / n != 0)
            
                        return false;
                    if (row[i] - row[i + 1] == 0) {
                        return false;
                    }

                    count++;
            
                } catch (Exception ugh) {
                    throw passException(ugh);
                }
                
            }


            try { if (count > 1) return true;
            else return false; } catch (Exception ugh) { throw passException(ugh); }
        } catch (Exception ugh) { 
            throw passException(ugh); }
    }

    /**
     * Throws the same exception, unchecked to the compiler, so callers rethrow it unchanged.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Exception> RuntimeException passException(Exception e) throws T {
        throw (T) e;
    }

    // Decodes and caches a boxed constant from the key table
    private static int cachedValue(int index, long mask) {
        // hidden numbers, worked out from their use (Phỏm: 4 seats, a hand of up to 10 cards;
        // sizes in pixels for a 240x320 screen)
        switch (index) {
        case 12409: return 10; // cards in a hand; 10-pixel steps (raised card, drag threshold); blink period
        case 11386: return 9; // last place in the hand
        case 5583: return 10; // one mark per card in the hand
        case 19923: return 9; // last place of a sorted hand
        case 16545: return 6; // chain buffer: up to five cards and the one tested with them; key 6 (right)
        case 5480: return 8; // key 8 (down); turn marker above a seat; last start of a three-card run
        case 5631: return 6; // eat: up to five chosen cards and the discard
        case 19024: return 11; // places in a laid-down row (melds, -1 between them); first card spacing
        case 274: return 11; // places in a laid-down row
        case 25492: return 10; // last place in a laid-down row; cards of a hand shown at the end
        case 2744: return 10; // cards of a hand shown at the end
        case 19408: return 0; // no eaten meld yet (eaten melds are groups 1 to 3)
        case 28848: return 3; // melds found in the hand are groups 4 to 6
        case 1551: return -2; // no regroup pending; a result of -2 is the special (Móm) result
        case 14060: return -2; // no regroup pending
        case 23336: return 1000; // above any hand total
        case 21943: return 31; // command: draw a card
        case 16509: return 30; // command: eat the discard
        case 6568: return 32; // command: lay down the melds
        case 232: return 2; // drag state: a card is being moved
        case 29038: return -10; // drag-up threshold
        case 32541: return 2; // a tap on a card in stage 1
        case 32566: return 0xE03030; // marker colour of groups 1 and 4
        case 15031: return 0x30A030; // groups 2 and 5
        case 28097: return 0x3060E0; // groups 3 and 6
        case 1644: return 170; // the hand's left edge, from the right screen edge
        case 9258: return 20; // label left of the hand
        case 13794: return 176; // narrower screens: hand lower; wider ones: tighter meld rows
        case 3371: return 176; // wider screens draw full-size cards
        case 9683: return 176; // wider screens draw the drawn card full size
        case 6238: return 200; // wider screens space other seats' piles by a fixed step
        case 28164: return 176; // narrower screens label only the seat whose turn it is
        case 18090: return 176; // narrower screens: fixed pile spacing
        case 11129: return 10; // fixed pile step
        case 26250: return 12; // tap area above the hand; blink period of the turn label; meld step
        case 9882: case 31751: case 29041: return 20; // spacing above which covered cards draw differently
        case 13582: return 20; // held card below the hand while it is dragged
        case 16754: return 7; // meld marker width
        case 19889: return 2; // meld marker below the card's top edge
        case 9785: return -10; // arrows beside the held card
        case 2111: return 30; // arrows above the held card
        case 23613: return 20; // pointer above a held card
        case 5069: return 8; // pointer bob period (frames)
        case 30368: return 33; // pointer anchor: HCENTER | BOTTOM
        case 9582: return 50; // seat marker above an avatar
        }
        // Indices outside the switch take a table slot from the index, the low 15 bits of mask and
        // 0x4f05, and box the result once. Every index this class passes is listed in the switch,
        // so for those calls the result does not depend on mask.
        int slot = index ^ (int) (mask & 0x7fffL) ^ 0x4f05;
        if (cachedInts[slot] == null) {
            cachedInts[slot] = new Integer((int) (decodedLongs[slot] ^ mask));
        }
        return cachedInts[slot];
    }

    // Per seat, by slot order (0 top, 1 left, 2 bottom: the own seat, 3 right): the money label and turn
    // marker beside the avatar (leftSprites), the discard pile (baseLayouts) and the eaten cards and laid
    // melds (altLayouts) on the way to the table centre. No piece builds these; they follow GameBase.slots.
    private static void layoutSeats(long seed) {
        int centerX = Game2.centerX;
        int centerY = Game2.viewHeight / 2;
        leftSprites = new Point[4];
        baseLayouts = new Point[4];
        altLayouts = new Point[4];
        for (int order = 0; order < 4; order++) {
            Point seat = GameBase.slots[order];
            // Example: a seat at (120, 300) with the centre at (120, 160) gives a pile point of
            // (120, 230) and a row point of (120, 195).
            leftSprites[order] = new Point(seat.x, seat.y + GameBase.layoutY / 2, 2, seed);
            baseLayouts[order] = new Point((seat.x + centerX) / 2, (seat.y + centerY) / 2, seed);
            altLayouts[order] = new Point((seat.x + 3 * centerX) / 4, (seat.y + 3 * centerY) / 4, seed);
        }
    }

    // rethrows any throwable unchanged, checked ones included
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // the number of cards in a hand row (the row ends at the first -1); paintBoard centres the row on it
    private static int scoreHand(int[] hand) {
        int count = 0;
        while (count < hand.length && hand[count] != -1) {
            count++;
        }
        return count;
    }
}
