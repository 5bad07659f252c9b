/*
 * Runs one round of a six-square betting table on a MIDP canvas. It lays out a 3x2 grid of squares
 * and five seat positions. Pointer taps and keys become bet placements or a two-square move, which
 * are sent through PacketEncoder. Round state is shared across methods in selected, pending,
 * phase, stepCount, visited and the inherited paused3, loading and exiting flags. start arms that
 * state, update and onEvent change it, and onHide advances the countdown and the animations,
 * submitting on its own when time runs out. paint hands the table layer to paintOverlay, which
 * draws squares, seats, badges, bubbles, the focus arrow and dice effects from the same fields.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import vn.lapro.GameMidlet;

/**
 * A single instance is kept in instance. The constructor fixes sizes and squares once, initLayout
 * recomputes the seat positions, and start rearms each round.
 */
final public class GridScreen extends GameBase {
    /**
     * Created lazily by getInstance and returned unchanged afterwards.
     */
    public static GridScreen instance;
    /**
     * ScoreBadge objects added by spawnMarkers and drawn while their count is above zero.
     * onSelect, reset and command 8 empty the list.
     */
    private Vector markers = new Vector<>();
    /**
     * Chip bubbles that onHide moves and paintOverlay draws; a finished bubble is removed in
     * onHide.
     */
    private Vector bubbles = new Vector<>();
    /**
     * Decimal strings of seat indices not held by focusId. A seat's position in this list, passed
     * through mapDirection, picks its chip colour and corner.
     */
    Vector itemKeys = new Vector();
    /**
     * Dice effects animated in onHide and drawn by drawEffects. While any exist, the countdown and
     * the focus arrow are hidden.
     */
    Vector effects = new Vector();
    /**
     * The six squares in row-major order, built once in the constructor.
     */
    private Vector cells = new Vector();
    /**
     * Menu item carrying command 7; cursorB carries command 8.
     */
    MenuItem cursorA;
    MenuItem cursorB;
    private int gridLeft;
    private int gridTop;
    /**
     * First square of a two-square move, or -1 while none is chosen.
     */
    private byte selected = -1;
    /**
     * Second square of a move. Choosing it calls commitMove, which sends both squares.
     */
    private byte pending = -1;
    /**
     * Square under keyboard or pointer focus, 0 to 5.
     */
    private byte focusIndex;
    /**
     * Square whose bubbles fly to current while moving is set.
     */
    byte anchor;
    /**
     * Target square of a move; its levelData value is shown once the flying chip lands.
     */
    byte current;
    /**
     * Row of levelData shown in bubbles; also looked up in itemKeys to pick the bubble corner.
     */
    byte currentPage;
    /**
     * Counts bets placed this round; badges are added only while it is below six.
     */
    private byte stepCount;
    public static int iconWidth;
    public static int iconHeight;
    /**
     * One flag per seat, indexed through indexOfItem. Once the local seat's flag is true, update
     * and onEvent stop taking bets.
     */
    boolean[] visited;
    /**
     * Five rows of six square values, indexed by currentPage and then by square.
     */
    public byte[][] levelData;
    /**
     * Three values that onHide copies into the dice effects once hasSlotData is set; resetGrid
     * fills them with -1.
     */
    byte[] slotState;
    public byte mode;
    byte blinkCount;
    /**
     * 0 until bets are submitted, then 1; a phase of 2 becomes 3 when the timeout sends the pass
     * request.
     */
    byte phase;
    /**
     * When true, taps and select choose two squares for a move instead of placing bets.
     */
    boolean swapMode;
    /**
     * Set while a move's chip is flying. commitMove sends nothing while it is set, and onHide
     * clears it when the chip lands.
     */
    boolean moving;
    /**
     * Makes paintOverlay show the turn caption above the grid.
     */
    boolean blinking;
    /**
     * Once set, onHide gives each dice effect its value from slotState and settles it.
     */
    boolean hasSlotData;
    /**
     * Set when bets or a move are sent; while set, update ignores taps. reset clears it.
     */
    public boolean dirty;
    int[] order;
    private Image arrowImage;
    /**
     * Static and shared by all drawing and hit tests; the constructor sets them from the screen
     * width.
     */
    private static int cellWidth;
    private static int cellHeight;
    /**
     * Five seat anchors built by initLayout; placePlayers picks one for each seat through
     * slotOrder.
     */
    private static Point[] hitAreas;
    /**
     * Coin sprites that onHide steers toward their targets and removes on arrival. paint draws
     * them, and command 8 clears them.
     */
    Vector particles;
    /**
     * Menu item carrying command 9, shown on the right for bet submission or for cancelling a move
     * choice.
     */
    private MenuItem cursorC;
    /**
     * Derived once at class load through KeyDeriver. The constructor and many helpers xor it with
     * their r argument before deriving the values they pass on.
     */
    private static final long KEY = KeyDeriver.create(-7383724069513164712L, 63337251266719890L, null)
            .compute(6017111498978L);
    /**
     * Filled by the static block below. STRING_CACHE and INT_CACHE keep each entry once
     * decodeString or decodeInt has worked it out.
     */
    private static final String[] STRING_TABLE;
    private static final String[] STRING_CACHE;
    private static final long[] INT_TABLE;
    private static final Integer[] INT_CACHE;
    private static final long TIME_UNIT;

    static {
        // Any failure while unpacking is rethrown through sneakyThrow, which lets the static block
        // throw it undeclared; the class then fails to initialise.
        try {
            // Two blobs of length-prefixed chunks, each chunk xored with the blob key and a rotating salt
            String[] table = new String[8];
            // Next free slot of table; eight slots are reserved, one per decoded chunk.
            int count = 0;
            String blob = "";
            int blobLength = ""
                    .length();
            // The first chunk is 8 characters long; every later chunk's length is read from the
            // character just before it.
            int chunkLength = 8;
            // Starting at -1 lets the position++ at the top of the loop land on 0 for the first
            // chunk and, later, step over each length character.
            int position = -1;
            int blobKey = 108;
            boolean lastBlob = false;
            if (blobLength > 0) // the packed tables are blank: nothing to unpack
            while (true) {
                position++;
                char[] chars = blob.substring(position, position + chunkLength).toCharArray();
                int index = 0;
                do {
                    int salt;
                    // The salt repeats every seven characters, so character 7 uses the same salt
                    // as character 0. Each character is xored with blobKey ^ salt, so the same
                    // pass both hides and restores text.
                    switch (index % 7) {
                        case 0:
                            salt = 67;
                            break;
                        case 1:
                            salt = 82;
                            break;
                        case 2:
                            salt = 75;
                            break;
                        case 3:
                            salt = 24;
                            break;
                        case 4:
                            salt = 37;
                            break;
                        case 5:
                            salt = 2;
                            break;
                        default:
                            salt = 18;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (blobKey ^ salt));
                    index++;
                } while (index < chars.length);
                table[count++] = new String(chars);
                position += chunkLength;
                // Worked example: after the first 8-character chunk, position is 8. If the blob is
                // longer, the character at 8 gives the next length, and the next pass reads from
                // 9.
                if (position < blobLength) {
                    chunkLength = blob.charAt(position);
                    continue;
                }
                if (lastBlob) {
                    break;
                }
                // The first blob being used up switches to the second, with a 4-character first
                // chunk and key 50. lastBlob stops the loop once that one ends too.
                blob = "";
                blobLength = ""
                        .length();
                chunkLength = 4;
                position = -1;
                blobKey = 50;
                lastBlob = true;
            }
            STRING_TABLE = table;
            STRING_CACHE = new String[8];

            // Packed 64-bit values, read eight bytes at a time from two blobs
            long intKey = KEY ^ 0x4f1f374dde8cL;
            // Room for 50 packed values; each is eight characters turned into a big-endian long
            // and xored with intKey.
            long[] values = new long[50];
            int valueCount = 0;
            String data = "";
            int dataLength = ""
                    .length();
            int offset = 0;
            boolean lastData = false;
            if (dataLength > 0) // the packed tables are blank: nothing to unpack
            while (true) {
                byte[] bytes = data.substring(offset, offset + 8).getBytes("");
                offset += 8;
                // Byte 0 lands in the top 8 bits and byte 7 in the lowest. The & 0xffL masks stop
                // negative bytes from sign-extending over the higher bits.
                long packed = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
                        | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
                        | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
                values[valueCount++] = packed ^ intKey;
                // Reaching the end of the first string moves on to the second; reaching the end of
                // the second stops the loop.
                if (offset >= dataLength) {
                    if (lastData) {
                        break;
                    }
                    data = "";
                    dataLength = ""
                            .length();
                    offset = 0;
                    lastData = true;
                }
            }
            INT_TABLE = values;
            // One cache slot per table entry, filled on first use by decodeInt.
            INT_CACHE = new Integer[50];
            TIME_UNIT = 1000L; // ms in one second of the bet countdown (hidden number, from its use)
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    /**
     * The first call builds the instance; later calls return the same object whatever r is. No
     * synchronisation is used.
     */
    public static GridScreen getInstance(long r) {
        if (instance == null) {
            instance = new GridScreen();
        }
        return instance;
    }


    /**
     * Seat positions are recomputed first, so hitAreas matches the current screen before
     * super.onEnter runs.
     */
    public final void onEnter(long r) {
        initLayout(r ^ 0x1179fc74f100L);
        super.onEnter(r ^ 0L);
    }

    /**
     * Sets slotState to -1, every seat's visited flag to false and every levelData value to 0.
     * Array sizes stay as the constructor made them.
     */
    private void resetGrid(long r) {
        int i;
        for (i = 0; i < this.slotState.length; i++) {
            this.slotState[i] = -1;
        }
        for (i = 0; i < this.visited.length; i++) {
            this.visited[i] = false;
        }
        for (i = 0; i < this.levelData.length; i++) {
            for (int j = 0; j < this.levelData[i].length; j++) {
                this.levelData[i][j] = 0;
            }
        }
    }

    /**
     * Screens wider than 176 pixels get 48-pixel squares (96 at unitScale 2) and 24-pixel chip
     * icons; others get 36-pixel squares and 16-pixel icons. The squares are placed here once;
     * initLayout does not move them.
     */
    public GridScreen() {
        super();
        long r = KEY ^ 0x4353777f7e58L;
        // One visited flag per seat, five in all.
        this.visited = new boolean[decodeInt(29199, 0x7b07b08afc484f2aL ^ r)];
        this.levelData = new byte[5][decodeInt(11705, 0x6fae9f62c95b1097L ^ r)];
        this.slotState = new byte[3];
        this.blinkCount = 0;
        this.particles = new Vector();
        try {
            // A missing arrow image is only logged, and arrowImage then stays null.
            this.arrowImage = Image.createImage(new StringBuffer(String.valueOf(Resources.imagePath(r ^ 0xf1dc0d72e79L)))
                    .append(decodeString(1633787550 - (char) -22239, 1633787550 - (char) -456, (int) r)).toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs after the arrays exist and gives slotState -1 instead of the default 0.
        resetGrid(r ^ 0x68da4e6f7d08L);
        this.order = null;
        // The three menu items carry commands 7, 8 and 9, which drawItem handles; cursorA and
        // cursorC share the select label.
        this.cursorA = new MenuItem(Resources.selectLabel, decodeInt(17231, 0xc43aa231711fe74L ^ r), r ^ 0xc6f7c0c7305L);
        this.cursorB = new MenuItem(Resources.backLabel, decodeInt(25605, 0x3df7364350305936L ^ r), r ^ 0xc6f7c0c7305L);
        this.cursorC = new MenuItem(Resources.selectLabel, decodeInt(21683, 0x2fcd1cdee5656994L ^ r), r ^ 0xc6f7c0c7305L);
        if (Game2.screenWidth > decodeInt(21567, 0x76ae4a409e036916L ^ r)) {
            iconWidth = iconHeight = decodeInt(16271, 0x361ac914b00c8290L ^ r);
            cellWidth = cellHeight = decodeInt(24446, 0x65d0d61e8943e253L ^ r);
            // Scale 2 doubles the squares to 96 pixels but leaves the 24-pixel icons as they are.
            if (GameScene2.unitScale == 2) {
                cellWidth = cellHeight = decodeInt(13747, 0xe5404ae7dbf088fL ^ r);
            }
        } else {
            iconWidth = iconHeight = decodeInt(4290, 0x625b056f14b42ddbL ^ r);
            cellWidth = cellHeight = decodeInt(13616, 0x34254807abd1080dL ^ r);
        }
        this.cells.removeAllElements();
        // Centres three columns with 10-pixel gaps. On a 240-pixel screen with 48-pixel squares,
        // 120 - 48 - 24 - 10 = 38, so columns start at 38, 96 and 154 and end at 202, 38 pixels
        // from the right border.
        this.gridLeft = Game2.screenWidth / 2 - cellWidth - cellWidth / 2 - decodeInt(22204, 0x798d3a590f65ebb6L ^ r);
        // Two rows with an 8-pixel gap are 104 pixels high, but the top is set at half height
        // minus 48 + 16. On a 320-pixel screen the rows start at 96 and 152, so the grid sits 12
        // pixels above centre.
        this.gridTop = Game2.screenHeight / 2 - cellHeight - decodeInt(4290, 0x625b056f14b42ddbL ^ r);
        for (int i = 0; i < decodeInt(11705, 0x6fae9f62c95b1097L ^ r); i++) {
            Cell cell;
            (cell = new Cell()).frame = i;
            // Row-major order puts square i in column i % 3 and row i / 3, so square 4 on the
            // example screen is at (96, 152).
            cell.x = this.gridLeft + i % 3 * (cellWidth + decodeInt(22204, 0x798d3a590f65ebb6L ^ r));
            cell.y = this.gridTop + i / 3 * (cellHeight + decodeInt(25605, 0x3df7364350305936L ^ r));
            this.cells.addElement(cell);
        }
    }


    /**
     * Handles the three menu commands. 7 asks to pass the turn through sendRequest, 8 clears the
     * last round's table, and 9 either submits the bets or, in swap mode, drops a first move
     * choice.
     */
    public final void drawItem(int command, int value, long r) {
        switch (command) {
            case 7:
                sendRequest(r ^ 0x35eafd87fba9L);
                break;
            case 8:
                recenter(r ^ 0x45d8da8ff6cL);
                // Clearing particles, markers, bubbles and both move choices leaves nothing of the
                // last round on screen. visited, levelData and the square counts are left for
                // reset.
                this.particles.removeAllElements();
                exiting = false;
                paused3 = false;
                loading = false;
                this.rowIndex = -1;
                this.order = null;
                this.markers.removeAllElements();
                this.bubbles.removeAllElements();
                this.selected = -1;
                this.pending = -1;
                this.centerPanel = null; // the round's room menu gives way: the owner's Start, a guest's Ready
                break;
            case 9:
                // Outside swap mode, bets are submitted only while the local seat is not yet
                // visited. Setting phase 1 keeps the timeout in onHide from submitting them again.
                if (!this.swapMode) {
                    if (!this.visited[GameBase.indexOfItem(GameMidlet.localPlayer.id, r ^ 0x8df1c08c4beL)]) {
                        this.phase = 1;
                        this.onSelect(r ^ 0x230bf52c0700L);
                    }
                } else if (this.selected != -1) {
                    this.selected = -1;
                    this.leftPanel.text = decodeString(2015725530 + 27832, 2015725530 - 1936, (int) r);
                    this.rightPanel = this.cursorA;
                }
                break;
        }

        // Every command reaches super.drawItem after the local handling, including commands this
        // switch ignores.
        super.drawItem(command, value, r ^ 0L);
    }


    // a room entered (again): the last visit's table is cleared first, as the left key's clear does
    public final void setupRoom(byte mode, byte level, int focus, int bet, Vector players, long r) {
        // Going through this class's own drawItem means command 8 also reaches super.drawItem,
        // before super.setupRoom runs.
        this.drawItem(8, 0, r);
        super.setupRoom(mode, level, focus, bet, players, r ^ 0L);
    }


    /**
     * Fills hitAreas with five seat positions: seat 2 at the bottom centre above the footer, two
     * seats on the left and two on the right. On wide screens the side offsets are multiplied by
     * unitScale; at scale 1 on a 240-pixel screen, seat 0 is at (20, 160) and seat 4 at (220,
     * 160).
     */
    public final void initLayout(long r) {
        super.initLayout(r ^ 0L);
        if (Game2.screenWidth > decodeInt(31605, 0x6cfba41b70d5833L ^ r)) {
            hitAreas = (new Point[]{new Point(decodeInt(13, 0x31c93fa78f3d2350L ^ r) * GameScene2.unitScale,
                    decodeInt(11462, 0x69c2e924d2a58fb9L ^ r) + decodeInt(9235, 0x7e3bb95fb8a60767L ^ r) * GameScene2.unitScale,
                    decodeInt(11705, 0x6faeff54ac800edaL ^ r), r ^ 0x42bf3d960babL),
                    new Point(decodeInt(13, 0x31c93fa78f3d2350L ^ r) * GameScene2.unitScale,
                    Game2.headerY + decodeInt(15344, 0x636818fecb4318aaL ^ r),
                    decodeInt(11705, 0x6faeff54ac800edaL ^ r), r ^ 0x42bf3d960babL),
                    new Point(Game2.centerX, Game2.bottomY - Game2.footerHeight - decodeInt(22204, 0x798d5a6f6abef5fbL ^ r),
                    decodeInt(14130, 0x5cad0aa1c4bd146aL ^ r), r ^ 0x42bf3d960babL),
                    new Point(Game2.screenWidth - decodeInt(918, 0x6af98cff1325a0c7L ^ r) * GameScene2.unitScale,
                    Game2.headerY + decodeInt(1893, 0x3eaf0af177b72404L ^ r),
                    decodeInt(22204, 0x798d5a6f6abef5fbL ^ r), r ^ 0x42bf3d960babL),
                    new Point(Game2.screenWidth - decodeInt(9009, 0x29395247c0ee8057L ^ r) * GameScene2.unitScale,
                    decodeInt(11462, 0x69c2e924d2a58fb9L ^ r) + decodeInt(8933, 0x3682637efe078187L ^ r) * GameScene2.unitScale,
                    decodeInt(22204, 0x798d5a6f6abef5fbL ^ r), r ^ 0x42bf3d960babL)});
        } else {
            // Small screens use fixed offsets: side seats at x 20 and width - 20, lower ones at y
            // 120 and upper ones 5 pixels above headerY.
            hitAreas = (new Point[]{new Point(decodeInt(13, 0x31c93fa78f3d2350L ^ r), decodeInt(14919, 0x3020be700ee91930L ^ r),
                    decodeInt(11705, 0x6faeff54ac800edaL ^ r), r ^ 0x42bf3d960babL),
                    new Point(decodeInt(13, 0x31c93fa78f3d2350L ^ r), Game2.headerY - 5,
                    decodeInt(11705, 0x6faeff54ac800edaL ^ r), r ^ 0x42bf3d960babL),
                    new Point(Game2.centerX, Game2.bottomY - Game2.footerHeight - decodeInt(22204, 0x798d5a6f6abef5fbL ^ r),
                    decodeInt(3914, 0x5361d1e1ce47ac11L ^ r), r ^ 0x42bf3d960babL),
                    new Point(Game2.screenWidth - decodeInt(9009, 0x29395247c0ee8057L ^ r), Game2.headerY - 5,
                    decodeInt(22204, 0x798d5a6f6abef5fbL ^ r), r ^ 0x42bf3d960babL),
                    new Point(Game2.screenWidth - decodeInt(9009, 0x29395247c0ee8057L ^ r), decodeInt(14519, 0x227edeb67c4d9bcfL ^ r),
                    decodeInt(22204, 0x798d5a6f6abef5fbL ^ r), r ^ 0x42bf3d960babL)});
        }
    }

    /**
     * Returns every round field to its start value: both move choices -1, flags off, lists
     * emptied, stepCount and phase 0, the grid cleared and each square's count set to 0. start
     * calls it before arming the countdown; onShow calls it only when no round is running.
     */
    private void reset(long r) {
        this.selected = -1;
        this.pending = -1;
        this.anchor = 0;
        this.current = 0;
        this.currentPage = 0;
        this.swapMode = false;
        this.moving = false;
        this.blinking = false;
        this.blinkCount = 0;
        this.dirty = false;
        this.markers.removeAllElements();
        this.bubbles.removeAllElements();
        this.effects.removeAllElements();
        this.stepCount = 0;
        this.hasSlotData = false;
        paused3 = false;
        this.rowIndex = -1;
        this.phase = 0;
        loading = false;
        this.resetGrid(KEY ^ r ^ 0x3666cb53f715L);

        // Square counts are cleared as well, because spawnMarkers keeps adding to them tap after
        // tap.
        for (int i = 0; i < this.cells.size(); i++) {
            ((Cell) this.cells.elementAt(i)).count = 0;
        }

    }

    /**
     * Sends the chosen pair of squares as two bytes, selected first and pending second, and sets
     * loading so the table keeps being drawn. Nothing is sent while an earlier move's chip is
     * still flying.
     */
    private void commitMove(long r) {
        long k = KEY ^ r;
        if (!this.moving) {
            GameBase.restoreRootMenu(k ^ 0x4e0dc978a8afL);
            this.dirty = true;
            PacketEncoder.getInstance(k ^ 0x7fe1c3b716cL).writeTwoByteValues(this.selected, this.pending, k ^ 0x615706cfaf13L);
            loading = true;
            // Setting rowIndex to -1 ends the name blink in paintOverlay for whichever seat it
            // named.
            this.rowIndex = -1;
        }

    }

    /**
     * Sends a request without arguments. Being static, it touches only the shared loading flag and
     * the root menu. Command 7 uses it, and so does the timeout when phase is 2.
     */
    private static void sendRequest(long r) {
        long k = KEY ^ r;
        GameBase.restoreRootMenu(k ^ 0x5eb5705a2ed0L);
        loading = true;
        PacketEncoder.getInstance(k ^ 0x1746a519f713L).writeNoArg(k ^ 0x19deb85c3ba8L);
    }

    /**
     * Adds one to the focused square's count, then queues a ScoreBadge at the centre of each of
     * the six squares showing that square's count. For a square at x 38 with 48-pixel squares, the
     * badge goes at x 62. Each call adds six more badges to markers.
     */
    private void spawnMarkers(long r) {
        long k = KEY ^ r;
        ((Cell) this.cells.elementAt(this.focusIndex)).count++;

        for (int i = 0; i < decodeInt(11705, 0x6fae991a9e2f1fa4L ^ k); i++) {
            Cell cell = (Cell) this.cells.elementAt(i);
            // The local seat's position in itemKeys, passed through mapDirection, gives the
            // badge's direction. A seat missing from itemKeys gives -1, and mapDirection returns
            // -1 for that.
            int keyIndex = indexOf(this.itemKeys, GameBase.indexOfItem(GameMidlet.localPlayer.id, k ^ 0x240a5239ca64L), k ^ 0x59c9ef2970f7L);
            this.markers.addElement(new ScoreBadge(cell.x + cellWidth / 2, cell.y + cellHeight / 2, cell.count,
                    mapDirection(keyIndex), k ^ 0x7ce50f36eb72L));
        }

    }

    /**
     * Puts one bubble on each square showing levelData for currentPage. Start and target are the
     * same corner, so the bubble does not move. The corner comes from where currentPage sits in
     * itemKeys.
     */
    void queueCells(long r) {
        long k = KEY ^ r;
        for (int i = 0; i < decodeInt(11705, 0x6fae993ce63366ceL ^ k); i++) {
            Cell cell = (Cell) this.cells.elementAt(i);
            int keyIndex = indexOf(this.itemKeys, this.currentPage, k ^ 0x59ef9735099dL);
            this.addBubble(cell.x, cell.y, cell.x, cell.y, this.levelData[this.currentPage][i], mapDirection(keyIndex), i, i,
                    k ^ 0x7f4d1a4ec4e3L);
        }

    }

    /**
     * Draws each dice effect from strip image 501, one frameHeight-high row per frame, anchored
     * top-left (20) at the effect's position. Nothing is drawn while the image entry's state is
     * -1.
     */
    private void drawEffects(Graphics graphics, long r) {
        long k = KEY ^ r;
        if (this.effects.size() > 0) {
            for (int i = 0; i < this.effects.size(); i++) {
                Effect effect = (Effect) this.effects.elementAt(i);
                if (GameDataStore
                        .loadImageEntry((short) decodeInt(19029, 0x41917832d2467361L ^ k), k ^ 0x73ef929bbf22L).state != -1) {
                    graphics.drawRegion(
                            GameDataStore
                                    .loadImageEntry((short) decodeInt(5853, 0x4488f662c64bafddL ^ k), k ^ 0x73ef929bbf22L).image,
                            0, effect.frame * Effect.frameHeight, Effect.frameWidth, Effect.frameHeight, 0, effect.x, effect.y,
                            decodeInt(25682, 0x5520da96fc4edd5fL ^ k));
                }
            }

        }
    }

    /**
     * Turns a seat's position among the guests into a corner of a square: 0 gives 3 (bottom
     * right), 1 gives 0 (top left), 2 gives 1 (top right), 3 gives 2 (bottom left), and anything
     * else -1. paintOverlay also uses the result to pick a 16-pixel row of the chip strip.
     */
    private static int mapDirection(int index) {
        switch (index) {
            case 0:
                return 3;
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * Appends a dice effect; onHide cycles its animation until it is settled.
     */
    void addEffect(int x, int y, int kind, int value, long r) {
        Effect effect = new Effect(x, y, kind, value, false, KEY ^ r ^ 0x653e442ed490L);
        this.effects.addElement(effect);
    }

    /**
     * Appends a chip bubble at (startX, startY) that onHide moves toward (targetX, targetY). slot
     * records its square, which onHide matches against anchor.
     */
    private void addBubble(int startX, int startY, int targetX, int targetY, int value, int corner, int slot, int index, long r) {
        Bubble bubble = new Bubble(startX, startY, targetX, targetY, value, corner, slot, false, KEY ^ r ^ 0x7903982690aeL);
        this.bubbles.addElement(bubble);
    }


    /**
     * Paints in order: the table layer from paintOverlay, then the background, then each coin
     * sprite with a speed of zero or more labelled with its tileType number, and GameBase's paint
     * last.
     */
    public final void paint(Graphics graphics, long r) {
        this.paintOverlay(graphics, r ^ 0x650178945589L);
        Game2.drawBackground(graphics, r ^ 0xd6d02e05bd3L);

        for (int i = 0; i < this.particles.size(); i++) {
            GameSprite sprite;
            if ((sprite = (GameSprite) this.particles.elementAt(i)).speed >= 0) {
                sprite.render(graphics, r ^ 0x2b5a6ce0f13dL); // the coin (its SpriteMover)
                Game2.font
                        .drawString(graphics, new StringBuffer("").append(sprite.tileType).toString(), sprite.screenX, sprite.screenY, 2,
                                r ^ 0x7282934903b4L);
            }
        }

        super.paint(graphics, r ^ 0L);
    }


    /**
     * Draws the table only while a round runs (paused3) or a request is pending (loading);
     * paintItems is called in every case. Layers, bottom to top: move-choice highlights, squares,
     * seat names and chips, countdown, turn caption, badges, bubbles, focus arrow and dice
     * effects.
     */
    public final void paintOverlay(Graphics graphics, long r) {
        String lastError = GameScreen.getLastError();
        super.paintOverlay(graphics, r ^ 0L);
        if (paused3 || loading) {
            Game2.drawBackground(graphics, r ^ 0x686c7a740e5aL);
            if (this.cells.size() > 0) {
                if (this.selected != -1) {
                    graphics.setColor(decodeInt(2220, 0x6b9fb2c17b8cdb69L ^ r));
                    // The first choice blinks with a period of 6 frames and is filled when
                    // frameCount % 6 is 3, 4 or 5.
                    if (Game2.frameCount % decodeInt(25167, 0x5593c29e99363199L ^ r) > decodeInt(25044, 0x427f08c24608b221L ^ r)) {
                        graphics.fillRect(this.gridLeft + this.selected % 3 * (cellWidth + decodeInt(22204, 0x798d2d0d5bd40551L ^ r)),
                                this.gridTop + this.selected / 3 * (cellHeight + decodeInt(8700, 0x547a1dad74df723fL ^ r)),
                                cellWidth, cellHeight);
                    }
                }

                if (this.pending != -1) {
                    graphics.setColor(decodeInt(14149, 0x761170ecf26ce48aL ^ r));
                    // The second choice blinks more slowly: it is filled when frameCount % 20 is
                    // 11 to 19, nine frames in twenty.
                    if (Game2.frameCount % decodeInt(13, 0x31c948c5be57d3faL ^ r) > decodeInt(22204, 0x798d2d0d5bd40551L ^ r)) {
                        graphics.fillRect(this.gridLeft + this.pending % 3 * (cellWidth + decodeInt(22204, 0x798d2d0d5bd40551L ^ r)),
                                this.gridTop + this.pending / 3 * (cellHeight + decodeInt(25605, 0x3df721170481b7d1L ^ r)),
                                cellWidth, cellHeight);
                    }
                }

                for (int i = 0; i < this.cells.size(); i++) {
                    Cell cell = (Cell) this.cells.elementAt(i);
                    // Screens wider than 176 pixels use square picture 502, smaller ones 503. Each
                    // square draws row cell.frame of the strip, and the constructor set cell.frame
                    // to the square's index.
                    int background = Game2.screenWidth > decodeInt(10034, 0x375f9696574574c8L ^ r)
                            ? decodeInt(7002, 0x657d89721afe48a9L ^ r)
                            : decodeInt(17841, 0x3ba05e831391164eL ^ r);

                    if (GameDataStore
                            .loadImageEntry((short) background, r ^ 0x645a785a55dbL).state != -1) {
                        int frames = Game2.screenWidth > decodeInt(21567, 0x76ae5d14cab287f1L ^ r)
                                ? decodeInt(19495, 0x714d5131397c9ffeL ^ r)
                                : decodeInt(14668, 0x3af6615697b56abaL ^ r);
                        graphics.drawRegion(
                                GameDataStore
                                        .loadImageEntry((short) frames, r ^ 0x645a785a55dbL).image,
                                0, cell.frame * cellHeight, cellWidth, cellHeight, 0,
                                this.gridLeft + i % 3 * (cellWidth + decodeInt(22204, 0x798d2d0d5bd40551L ^ r)),
                                this.gridTop + i / 3 * (cellHeight + decodeInt(25605, 0x3df721170481b7d1L ^ r)), 0);
                    }
                }
            }
        }

        paintItems(graphics, r ^ 0x7e867f95fe22L);
        if (!paused3 && !loading) {
            return;
        }
        Game2.drawBackground(graphics, r ^ 0x686c7a740e5aL);

        // Without an error string the first entry is drawn before the bound is checked
        for (int i = 0; i < menuItems.size() || (lastError == null && i == 0); i++) {
            ActiveSlot slot = (ActiveSlot) menuItems.elementAt(i);
            // Empty seats (id -1) are skipped unless focusId is itself -1.
            if (slot.id != focusId && slot.id == -1) {
                continue;
            }

            // The seat whose id equals rowIndex blinks its name, which is hidden while frameCount
            // % 10 is below 5.
            if (this.rowIndex != slot.id || Game2.frameCount % decodeInt(22204, 0x798d2d0d5bd40551L ^ r) >= 5) {
                Game2.smallFont
                        .drawString(graphics, new StringBuffer(String.valueOf(slot.getName(r ^ 0x392eea9af0adL)))
                                .append(Resources.nameSuffix(r ^ 0x25b9ae45d91cL)).toString(), slot.x,
                                slot.y + 5, 2, r ^ 0x1783ebdd563dL);
            }

            // The value indexOfItem gives for the seat's id is looked up in itemKeys. Its position
            // picks chip row mapDirection * 16; the focusId seat is not listed, so it gets no
            // chip.
            int keyIndex = indexOf(this.itemKeys, GameBase.indexOfItem(slot.id, r ^ 0x352651fc2bb0L), r ^ 0x48e5ecec9123L);
            if (keyIndex != -1 && GameDataStore
                    .loadImageEntry((short) decodeInt(26568, 0x51971d34d05e341fL ^ r), r ^ 0x645a785a55dbL).state != -1) {
                graphics.drawRegion(
                        GameDataStore
                                .loadImageEntry((short) decodeInt(10943, 0x3da3dbe236d67979L ^ r), r ^ 0x645a785a55dbL).image,
                        0, mapDirection(keyIndex) * decodeInt(5842, 0x3130ca5842b4c513L ^ r), decodeInt(4290, 0x625b123b4005c33cL ^ r),
                        decodeInt(4290, 0x625b123b4005c33cL ^ r), 0, slot.x,
                        slot.y + 5 + GameScene2.padY, decodeInt(20158, 0x5b01f144b8991d42L ^ r));
            }
        }

        if (paused3 || loading) {
            // state holds the round's length and elapsedTime the seconds passed, both set in this
            // class. With 30 and 12, the number 18 is drawn at y 10, provided no dice effect is
            // running.
            int remaining = (int) (state - elapsedTime);
            if (remaining > 0 && !exiting && effects.size() <= 0) {
                Game2.font
                        .drawString(graphics, new StringBuffer(String.valueOf(remaining)).toString(), Game2.centerX,
                                decodeInt(22204, 0x798d2d0d5bd40551L ^ r), 2, r ^ 0x1783ebdd563dL);
            }

            // blinkCount counts up to 20 and restarts at 0, and the caption shows while it is
            // below 10. With no last error it is reset on every frame, so the caption stays
            // visible.
            if (blinking) {
                if (blinkCount < decodeInt(3, 0x4f6d4da025c853dcL ^ r)) {
                    blinkCount++;
                    if (lastError == null) {
                        blinkCount = (byte) decodeInt(25879, 0x408756a46cd3b6c7L ^ r);
                    }
                } else {
                    blinkCount = (byte) decodeInt(25879, 0x408756a46cd3b6c7L ^ r);
                }

                if (blinkCount < decodeInt(29231, 0xfdf9442b00aa1d2L ^ r)) {
                    Game2.titleFont
                            .drawString(graphics, decodeString(902941230 - (char) -20847, -902941230 - -31493, (int) r),
                                    Game2.centerX, gridTop - decodeInt(19076, 0x3d13f399e0d29940L ^ r), 2,
                                    r ^ 0x1783ebdd563dL);
                }
            }
        }

        if (this.markers.size() > 0) {
            for (int i = 0; i < this.markers.size(); i++) {
                ScoreBadge badge;
                // Badges with a count of 0 stay in the list but are not drawn.
                if ((badge = (ScoreBadge) this.markers.elementAt(i)).count > 0) {
                    badge.paint(graphics, r ^ 0x5b7afc2390bcL);
                }
            }
        }

        if (this.bubbles.size() > 0) {
            for (int i = 0; i < this.bubbles.size(); i++) {
                Bubble bubble;
                // Bubbles with no value or already finished are skipped.
                if ((bubble = (Bubble) this.bubbles.elementAt(i)).value > 0 && !bubble.finished) {
                    BitmapFont font = Game2.font;
                    // Small screens use the small font, but a large-font setting overrides both
                    // with the big font.
                    if (Game2.screenWidth <= decodeInt(21567, 0x76ae5d14cab287f1L ^ r)) {
                        font = Game2.smallFont;
                    }
                    if (Game2.largeFonts > 0) {
                        font = Game2.bigFont;
                    }

                    // The chip sits in the quarter of the square chosen by corner. With 48-pixel
                    // squares, corner 3 places it 36 pixels right and down from the square's
                    // corner, and corner 0 at 12 and 12.
                    int x = bubble.x + cellWidth / 4 + bubble.corner % 2 * cellWidth / 2;
                    int y = bubble.y + cellHeight / 4 + bubble.corner / 2 * cellHeight / 2;
                    // Chip image 504 on wide screens, 505 on small ones. The row is corner times
                    // iconHeight, and anchor 3 centres the icon on (x, y).
                    int icon = Game2.screenWidth > decodeInt(21567, 0x76ae5d14cab287f1L ^ r)
                            ? decodeInt(1146, 0x15541d87820457bdL ^ r)
                            : decodeInt(10943, 0x3da3dbe236d67979L ^ r);
                    if (GameDataStore.loadImageEntry((short) icon, r ^ 0x645a785a55dbL).state != -1) {
                        int frames = Game2.screenWidth > decodeInt(21567, 0x76ae5d14cab287f1L ^ r)
                                ? decodeInt(625, 0x741165111cc1d1a0L ^ r)
                                : decodeInt(10943, 0x3da3dbe236d67979L ^ r);
                        graphics
                                .drawRegion(
                                        GameDataStore
                                                .loadImageEntry((short) frames, r ^ 0x645a785a55dbL).image,
                                        0, bubble.corner * iconHeight, iconWidth, iconHeight, 0, x, y, 3);
                    }
                    // The value is drawn over the chip, raised by half the font height so it sits
                    // centred vertically.
                    font
                            .drawString(graphics, new StringBuffer(String.valueOf(bubble.value)).toString(), x,
                                    y - font.getHeight(r ^ 0x74501d95b9b9L) / 2, 2, r ^ 0x1783ebdd563dL);
                }
            }
        }

        // For players other than focusId, a bobbing arrow marks the focused square while paused3
        // is set and no dice are rolling. frameCount % 4 + 5 moves it between 5 and 8 pixels below
        // the centre.
        if (GameMidlet.localPlayer.id != focusId && paused3 && effects.size() == 0) {
            graphics
                    .drawImage(arrowImage,
                            this.gridLeft + cellWidth / 2 + this.focusIndex % 3 * (cellWidth + decodeInt(22204, 0x798d2d0d5bd40551L ^ r)),
                            this.gridTop + cellHeight / 2 + this.focusIndex / 3 * (cellHeight + decodeInt(25605, 0x3df721170481b7d1L ^ r))
                                    + Game2.frameCount % 4 + 5,
                            3);
        }

        // Dice effects are drawn last, over everything else in this layer.
        this.drawEffects(graphics, r ^ 0x1456fcde2e4cL);
    }

    /**
     * Submits the bets: restores the root menu, sets dirty so update ignores further taps, sends
     * every square's counter through writeCounters, and clears the badges.
     */
    private void onSelect(long r) {
        long k = KEY ^ r;
        GameBase.restoreRootMenu(k ^ 0x485478f1d279L);
        this.dirty = true;
        PacketEncoder.getInstance(k ^ 0x1a7adb20bbaL).writeCounters(this.cells, k ^ 0x56cc3e5c75b8L);
        this.markers.removeAllElements();
    }


    /**
     * Returns early for the focusId player and once the local seat is visited, so neither can
     * place bets. Otherwise one pointer press is consumed, focusing the square under it and acting
     * as onEvent does. Keys then move the focus around the 3x2 grid.
     */
    public final void update(long r) {
        super.update(r ^ 0L);
        if (this.visited[GameBase.indexOfItem(GameMidlet.localPlayer.id, r ^ 0x15af13a1a60eL)]
                || GameMidlet.localPlayer.id == focusId) {
            return;
        }

        // pointerPressed is cleared before the hit test, so a press outside every square is
        // dropped, not kept for later.
        if (!this.dirty && paused3 && !exiting && this.cells.size() > 0 && Game2.pointerPressed) {
            Game2.pointerPressed = false;

            for (int i = 0; i < this.cells.size(); i++) {
                Cell cell = (Cell) this.cells.elementAt(i);
                // Bounds are inclusive at both ends. With the 10- and 8-pixel gaps, neighbouring
                // squares never share an edge pixel.
                if (Game2.pointerX < cell.x || Game2.pointerX > cell.x + cellWidth
                        || Game2.pointerY < cell.y || Game2.pointerY > cell.y + cellHeight) {
                    continue;
                }

                this.focusIndex = (byte) i;
                if (this.swapMode) {
                    if (this.pending == -1) {
                        if (this.selected == -1) {
                            this.selected = this.focusIndex;
                            this.leftPanel.text = decodeString(2005764210 - (char) -3509,
                                    -2005764210 - -(char) -30458, (int) r);
                            this.useCursorC(r ^ 0x65f6303dd711L);
                        } else {
                            this.pending = this.focusIndex;
                            this.commitMove(r ^ 0x38224b0c1f66L);
                        }
                    }
                    break;
                }

                if (this.visited[GameBase.indexOfItem(GameMidlet.localPlayer.id, r ^ 0x15af13a1a60eL)]) {
                    break;
                }

                // Only the first six bets add badges. stepCount keeps counting past that, so later
                // taps just move the focus.
                if (this.stepCount < decodeInt(11705, 0x6faea8bfdfb773ceL ^ r)) {
                    this.spawnMarkers(r ^ 0x32465787a8dfL);
                }

                this.stepCount++;
                break;
            }
        }

        // Key 6 steps forward, wrapping from square 5 to 0; key 4 steps back, wrapping from 0 to
        // 5. Key 8 moves from the top row down by 3 and key 2 from the bottom row up; neither
        // wraps.
        if (Game2.isKeyPressed(decodeInt(11705, 0x6faea8bfdfb773ceL ^ r), r ^ 0x467818a8193dL)) {
            ++this.focusIndex;
            if (this.focusIndex > 5) {
                this.focusIndex = 0;
            }
        } else if (Game2.isKeyPressed(4, r ^ 0x467818a8193dL)) {
            --this.focusIndex;
            if (this.focusIndex < 0) {
                this.focusIndex = (byte) decodeInt(11844, 0x254dadfa2090f022L ^ r);
            }
        } else if (Game2.isKeyPressed(decodeInt(25605, 0x3df7019e46dc3a6fL ^ r), r ^ 0x467818a8193dL)) {
            if (this.focusIndex / 3 <= 0) {
                this.focusIndex += 3;
            }
        } else if (Game2.isKeyPressed(2, r ^ 0x467818a8193dL) && this.focusIndex > 2) {
            this.focusIndex -= 3;
        }

    }


    /**
     * A running round or a pending request is kept as it is when the screen shows again; otherwise
     * every round field is reset.
     */
    public final void onShow(long r) {
        super.onShow(r ^ 0L);
        if (paused3 || loading) {
            return;
        }
        reset(r ^ 0x506a3063219cL);
    }


    /**
     * Outside a round it only updates the menu. During a round it refreshes elapsedTime, submits
     * on timeout, moves bubbles, animates dice effects and steers coin sprites.
     */
    public final void onHide(long r) {
        super.onHide(r ^ 0L);
        if (!paused3 && !loading) {
            updateMenuState(r ^ 0x3a53cbe78c88L);
            return;
        }

        // Whole seconds of System.currentTimeMillis minus tickCounter, the start value start took
        // from Game2.currentTime.
        elapsedTime = (int) (System.currentTimeMillis() / TIME_UNIT - tickCounter);
        // With state 30, the test first holds when elapsedTime reaches 31. Setting dirty stops any
        // further taps.
        if (paused3 && !exiting && !loading && state - elapsedTime < 0L) {
            this.dirty = true;
            if (GameMidlet.localPlayer.id != focusId) {
                // Phase 0 means nothing was submitted yet, so the bets go out and phase becomes 1;
                // phase 2 becomes 3 and the pass request goes out. Each branch changes phase, so
                // it fires only once per round.
                if (this.phase == 0) {
                    this.phase = 1;
                    this.onSelect(r ^ 0x79a535a4ce99L);
                }
                if (this.phase == 2) {
                    this.phase = (byte) decodeInt(15492, 0x641bdbf79af49c0L ^ r);
                    sendRequest(r ^ 0x6f443d0f3230L);
                }
            }
        }

        if (this.bubbles.size() > 0 && this.cells.size() > 0) {
            for (int i = 0; i < this.bubbles.size(); i++) {
                Bubble bubble = (Bubble) this.bubbles.elementAt(i);
                // Move halfway towards the target each tick, snapping when the step becomes zero
                if (bubble.x != bubble.targetX) {
                    // The subtraction binds tighter than >>, so the step is (target - x) >> 1.
                    // From 10 toward 50, x goes 30, 40, 45, 47, 48, 49 and then snaps to 50.
                    // Moving left, -1 >> 1 stays -1, so the last pixel is still covered.
                    if (bubble.targetX - bubble.x >> 1 == 0) {
                        bubble.x = bubble.targetX;
                    } else {
                        bubble.x += bubble.targetX - bubble.x >> 1;
                    }
                }
                if (bubble.y != bubble.targetY) {
                    if (bubble.targetY - bubble.y >> 1 == 0) {
                        bubble.y = bubble.targetY;
                    } else {
                        bubble.y += bubble.targetY - bubble.y >> 1;
                    }
                }
                // In this class moving is set true only on bubbles of the anchor square, so only
                // those finish here.
                if (bubble.moving && bubble.x == bubble.targetX && bubble.y == bubble.targetY) {
                    bubble.finished = true;
                }
                if (bubble.finished) {
                    this.bubbles.removeElement(bubble);
                    // When the flying chip lands, it is replaced by a still bubble on square
                    // current showing its levelData value. Clearing moving lets commitMove send
                    // again.
                    if (this.moving) {
                        Cell cell = (Cell) this.cells.elementAt(this.current);
                        int keyIndex = indexOf(this.itemKeys, this.currentPage, r ^ 0x2fb26190b7b4L);
                        this.addBubble(cell.x, cell.y, cell.x, cell.y, this.levelData[this.currentPage][this.current],
                                mapDirection(keyIndex), this.current, this.current, r ^ 0x910eceb7acaL);
                        this.moving = false;
                    }
                }
            }

            // While moving, every bubble on the anchor square is sent toward square current; the
            // landing step above then replaces it.
            Cell cell = (Cell) this.cells.elementAt(this.current);
            if (this.moving) {
                for (int i = 0; i < this.bubbles.size(); i++) {
                    Bubble bubble = (Bubble) this.bubbles.elementAt(i);
                    if (bubble.slot == this.anchor) {
                        bubble.targetX = cell.x;
                        bubble.targetY = cell.y;
                        bubble.moving = true;
                    }
                }
            }
        }

        if (this.effects.size() > 0) {
            for (int i = 0; i < this.effects.size(); i++) {
                Effect effect = (Effect) this.effects.elementAt(i);
                // Settled effects show their result frame. Others advance one step every second
                // frame through their sequence and wrap back to step 0.
                if (effect.settled) {
                    effect.frame = effect.result;
                } else {
                    if (Game2.frameCount % 2 == 0) {
                        effect.step++;
                        if (effect.step > Effect.sequences[effect.animation].length - 1) {
                            effect.step = 0;
                        }
                    }
                    effect.frame = Effect.sequences[effect.animation][effect.step];
                }
                // Once slot data has arrived, effect i takes slotState[i] as its result and shows
                // it from the next pass on.
                if (this.hasSlotData) {
                    effect.result = this.slotState[i];
                    effect.settled = true;
                }
            }
        }

        for (int i = 0; i < this.particles.size(); i++) {
            GameSprite sprite = (GameSprite) this.particles.elementAt(i);
            // The y difference is negated because screen y grows downward.
            int angle = MathUtil.atan2(sprite.targetX - sprite.screenX, -(sprite.targetY - sprite.screenY), r ^ 0x782752124713L);
            // Turn gradually until facing the target, then accelerate
            if (MathUtil.abs(angle - sprite.angle) > decodeInt(22204, 0x798d4a5ad6a823c6L ^ r)) {
                // Each tick turns by layer times direction until within 10 of the target angle; it
                // then snaps to that angle and gains 2 speed per tick.
                sprite.angle -= sprite.layer * sprite.direction;
                sprite.angle = MathUtil.normalizeAngle(sprite.angle, r ^ 0x6ac6a169d59eL);
            } else {
                sprite.angle = angle;
                sprite.speed += 2;
            }
            // frame cycles 1, 2, 3, 4 and back to 1.
            if (sprite.frame >= 4) {
                sprite.frame = 0;
            }
            sprite.frame++;
            // Speed times the cos or sin value is shifted right by 10 to give pixels: speed 4 and
            // a value of 1024 give 4 pixels.
            int dx = sprite.speed * MathUtil.cos(sprite.angle, r ^ 0x75fc090558ddL) >> decodeInt(22204, 0x798d4a5ad6a823c6L ^ r);
            int dy = -(sprite.speed * MathUtil.sin(sprite.angle, r ^ 0x4ef8f6a40418L)) >> decodeInt(22204, 0x798d4a5ad6a823c6L ^ r);
            // A sprite closer to its target than one step is removed instead of moved.
            if (MathUtil.distance(sprite.screenX, sprite.screenY, sprite.targetX, sprite.targetY, r ^ 0x60f83d241c3L) >= sprite.speed) {
                sprite.screenX += dx;
                sprite.screenY += dy;
            } else {
                this.particles.removeElement(sprite);
            }
        }
    }


    /**
     * Acts on the focused square. Outside swap mode it places a bet as a tap does; in swap mode it
     * records the first choice, then the second, and sends the pair. visited is not checked in
     * swap mode.
     */
    public final void onEvent(long r) {
        if (!this.swapMode) {
            if (this.visited[GameBase.indexOfItem(GameMidlet.localPlayer.id, r ^ 0x4ddfeb649af8L)]) {
                return;
            }
            // Badges stop after six bets, while stepCount keeps counting.
            if (this.stepCount < decodeInt(11705, 0x6faef0cf27724f38L ^ r)) {
                this.spawnMarkers(r ^ 0x6a36af429429L);
            }

            this.stepCount++;
        } else if (this.pending == -1) {
            if (this.selected == -1) {
                this.selected = this.focusIndex;
                this.leftPanel.text = decodeString(-1890946890 + -(char) -14881, 1890946890 + 32539, (int) r);
                this.useCursorC(r ^ 0x3d86c8f8ebe7L);
            } else {
                this.pending = this.focusIndex;
                this.commitMove(r ^ 0x6052b3c92390L);
            }
        }

    }


    /**
     * Gives players other than focusId their two menu items: helpMenu on the left and cursorC
     * (command 9) on the right, each with its caption.
     */
    public final void setup(long r) {
        long k = KEY ^ r;
        this.leftPanel = GameBase.helpMenu;
        this.rightPanel = this.cursorC;
        this.leftPanel.text = decodeString(-1807193160 - -(char) -20340, 1807193160 - (char) -19318, (int) k);
        this.rightPanel.text = decodeString(-1807193160 - -(char) -20342, 1807193160 - (char) -25073, (int) k);
    }

    /**
     * Makes cursorC the right-hand item after a first move choice, with a new caption; its command
     * 9 lets drawItem cancel that choice.
     */
    private void useCursorC(long r) {
        long k = KEY ^ r;
        this.rightPanel = this.cursorC;
        this.rightPanel.text = decodeString(1370336850 + (char) -10449, -1370467920 - -(char) -15044, (int) k);
    }

    /**
     * Linear search comparing each entry with the decimal text of value, so 3 matches "3"; returns
     * the position or -1. Every entry must be a String, or the cast throws ClassCastException.
     */
    private static int indexOf(Vector keys, int value, long r) {
        for (int i = 0; i < keys.size(); i++) {
            if (((String) keys.elementAt(i)).equals(new StringBuffer(String.valueOf(value)).toString())) {
                return i;
            }
        }

        return -1;
    }


    /**
     * Records, as decimal strings, the index of each seat whose id differs from focusId; seats
     * with id -1 are listed unless focusId is -1. For ids [F, 7, 9] with F as focusId, the list is
     * "1", "2": seat 1 gets corner 3, seat 2 corner 0.
     */
    public final void rebuildOrder(long r) {
        super.rebuildOrder(r ^ 0L);
        this.itemKeys.removeAllElements();

        for (int i = 0; i < menuItems.size(); i++) {
            if (((ActiveSlot) menuItems.elementAt(i)).id != focusId) {
                this.itemKeys.addElement(new StringBuffer(String.valueOf(i)).toString());
            }
        }

    }


    /**
     * Arms a round of duration seconds. Order: seat list rebuilt, input and round state reset,
     * players moved to their seats, seat list rebuilt again after placePlayers, and the countdown
     * armed last.
     */
    public final void start(byte duration, long r) {
        long k = KEY ^ r;
        this.rebuildOrder(k ^ 0x1edc93dca1f1L);
        Game2.resetInput(k ^ 0x4ca111f443d6L);
        this.reset(k ^ 0x385cf7ca02b7L);
        GameBase.clearReady(k ^ 0x63e99b8288e1L);
        GameBase.restoreRootMenu(k); // the round is on: the centre key is the room's menu (its leave), the banker's and the guests'
        this.itemKeys.removeAllElements();
        this.placePlayers(k ^ 0x44dd6c72c85fL);

        for (int i = 0; i < menuItems.size(); i++) {
            if (((ActiveSlot) menuItems.elementAt(i)).id != focusId) {
                this.itemKeys.addElement(new StringBuffer(String.valueOf(i)).toString());
            }
        }

        // The focusId player has no menu items during a round.
        if (GameMidlet.localPlayer.id == focusId) {
            this.leftPanel = null;
            this.rightPanel = null;
        } else {
            this.setup(k ^ 0x105687df6191L);
        }

        exiting = false;
        paused3 = true;
        // state is measured in the same seconds as elapsedTime, counted from tickCounter.
        state = duration;
        tickCounter = Game2.currentTime(k ^ 0x34731ebd2c73L);
    }


    /**
     * Moves each occupied seat among the first itemCount to the hitAreas entry named by slotOrder,
     * clearing its counter and action. Positions 2, 3 and 4 face LEFT; 0 and 1 use facing 0.
     */
    public final void placePlayers(long r) {
        for (int i = 0; i < itemCount; i++) {
            ActiveSlot slot;
            if ((slot = (ActiveSlot) menuItems.elementAt(i)).id != -1) {
                slot.counter = 0;
                slot.action = (byte) 0;
                slot.setAction(slot.action, r ^ 0x3f7ba6308b58L);
                slot.moveTo(hitAreas[slotOrder[i]].x, hitAreas[slotOrder[i]].y, r ^ 0x3a3529f3ac45L);
                if (slotOrder[i] == 2 || slotOrder[i] == 3 || slotOrder[i] == 4) {
                    slot.lastFacing = slot.facing = MovingSprite.LEFT;
                } else {
                    slot.facing = 0;
                    slot.lastFacing = 0;
                }
            }
        }

    }

    // Decodes and caches an entry of the string table
    private static String decodeString(int id, int seed, int key) {
        // the string table is blank (hidden text): the arrow image name gets a neutral token
        if (id == 1633787550 - (char) -22239) {
            return "decodeString" + id;
        }
        if (STRING_CACHE != null) {
            return ""; // what a person reads stays hidden
        }
        // The table slot is id ^ key ^ 0x4f90 kept to 16 bits, so a different key selects a
        // different slot.
        int index = (id ^ key ^ 0x4f90) & 0xffff;
        // Each slot is decoded once and then served from STRING_CACHE.
        if (STRING_CACHE[index] == null) {
            char[] chars = STRING_TABLE[index].toCharArray();
            int salt;
            // The salt comes from a fixed 256-entry table indexed by the low byte of the entry's
            // first character; byte 255 falls to the default.
            switch (chars[0] & 0xff) {
                case 0: salt = 232; break;
                case 1: salt = 120; break;
                case 2: salt = 198; break;
                case 3: salt = 0; break;
                case 4: salt = 30; break;
                case 5: salt = 180; break;
                case 6: salt = 70; break;
                case 7: salt = 251; break;
                case 8: salt = 229; break;
                case 9: salt = 99; break;
                case 10: salt = 18; break;
                case 11: salt = 89; break;
                case 12: salt = 185; break;
                case 13: salt = 183; break;
                case 14: salt = 200; break;
                case 15: salt = 216; break;
                case 16: salt = 26; break;
                case 17: salt = 29; break;
                case 18: salt = 195; break;
                case 19: salt = 94; break;
                case 20: salt = 92; break;
                case 21: salt = 137; break;
                case 22: salt = 173; break;
                case 23: salt = 28; break;
                case 24: salt = 158; break;
                case 25: salt = 142; break;
                case 26: salt = 37; break;
                case 27: salt = 3; break;
                case 28: salt = 4; break;
                case 29: salt = 214; break;
                case 30: salt = 81; break;
                case 31: salt = 39; break;
                case 32: salt = 115; break;
                case 33: salt = 223; break;
                case 34: salt = 84; break;
                case 35: salt = 140; break;
                case 36: salt = 60; break;
                case 37: salt = 203; break;
                case 38: salt = 194; break;
                case 39: salt = 252; break;
                case 40: salt = 63; break;
                case 41: salt = 86; break;
                case 42: salt = 215; break;
                case 43: salt = 132; break;
                case 44: salt = 243; break;
                case 45: salt = 6; break;
                case 46: salt = 67; break;
                case 47: salt = 225; break;
                case 48: salt = 182; break;
                case 49: salt = 238; break;
                case 50: salt = 15; break;
                case 51: salt = 175; break;
                case 52: salt = 124; break;
                case 53: salt = 13; break;
                case 54: salt = 135; break;
                case 55: salt = 65; break;
                case 56: salt = 199; break;
                case 57: salt = 154; break;
                case 58: salt = 50; break;
                case 59: salt = 82; break;
                case 60: salt = 159; break;
                case 61: salt = 73; break;
                case 62: salt = 217; break;
                case 63: salt = 103; break;
                case 64: salt = 254; break;
                case 65: salt = 114; break;
                case 66: salt = 234; break;
                case 67: salt = 96; break;
                case 68: salt = 133; break;
                case 69: salt = 69; break;
                case 70: salt = 56; break;
                case 71: salt = 64; break;
                case 72: salt = 48; break;
                case 73: salt = 97; break;
                case 74: salt = 126; break;
                case 75: salt = 36; break;
                case 76: salt = 8; break;
                case 77: salt = 14; break;
                case 78: salt = 186; break;
                case 79: salt = 197; break;
                case 80: salt = 169; break;
                case 81: salt = 227; break;
                case 82: salt = 42; break;
                case 83: salt = 127; break;
                case 84: salt = 244; break;
                case 85: salt = 101; break;
                case 86: salt = 222; break;
                case 87: salt = 118; break;
                case 88: salt = 136; break;
                case 89: salt = 253; break;
                case 90: salt = 210; break;
                case 91: salt = 110; break;
                case 92: salt = 59; break;
                case 93: salt = 219; break;
                case 94: salt = 43; break;
                case 95: salt = 202; break;
                case 96: salt = 205; break;
                case 97: salt = 87; break;
                case 98: salt = 55; break;
                case 99: salt = 107; break;
                case 100: salt = 122; break;
                case 101: salt = 12; break;
                case 102: salt = 160; break;
                case 103: salt = 27; break;
                case 104: salt = 148; break;
                case 105: salt = 177; break;
                case 106: salt = 31; break;
                case 107: salt = 78; break;
                case 108: salt = 201; break;
                case 109: salt = 34; break;
                case 110: salt = 100; break;
                case 111: salt = 241; break;
                case 112: salt = 130; break;
                case 113: salt = 7; break;
                case 114: salt = 161; break;
                case 115: salt = 204; break;
                case 116: salt = 112; break;
                case 117: salt = 72; break;
                case 118: salt = 196; break;
                case 119: salt = 143; break;
                case 120: salt = 68; break;
                case 121: salt = 206; break;
                case 122: salt = 248; break;
                case 123: salt = 193; break;
                case 124: salt = 116; break;
                case 125: salt = 17; break;
                case 126: salt = 230; break;
                case 127: salt = 20; break;
                case 128: salt = 38; break;
                case 129: salt = 33; break;
                case 130: salt = 22; break;
                case 131: salt = 150; break;
                case 132: salt = 102; break;
                case 133: salt = 54; break;
                case 134: salt = 66; break;
                case 135: salt = 91; break;
                case 136: salt = 46; break;
                case 137: salt = 178; break;
                case 138: salt = 119; break;
                case 139: salt = 239; break;
                case 140: salt = 220; break;
                case 141: salt = 23; break;
                case 142: salt = 44; break;
                case 143: salt = 109; break;
                case 144: salt = 129; break;
                case 145: salt = 188; break;
                case 146: salt = 125; break;
                case 147: salt = 209; break;
                case 148: salt = 24; break;
                case 149: salt = 57; break;
                case 150: salt = 58; break;
                case 151: salt = 75; break;
                case 152: salt = 79; break;
                case 153: salt = 41; break;
                case 154: salt = 184; break;
                case 155: salt = 166; break;
                case 156: salt = 236; break;
                case 157: salt = 9; break;
                case 158: salt = 1; break;
                case 159: salt = 113; break;
                case 160: salt = 163; break;
                case 161: salt = 19; break;
                case 162: salt = 231; break;
                case 163: salt = 21; break;
                case 164: salt = 51; break;
                case 165: salt = 10; break;
                case 166: salt = 189; break;
                case 167: salt = 5; break;
                case 168: salt = 170; break;
                case 169: salt = 32; break;
                case 170: salt = 47; break;
                case 171: salt = 131; break;
                case 172: salt = 212; break;
                case 173: salt = 35; break;
                case 174: salt = 174; break;
                case 175: salt = 52; break;
                case 176: salt = 76; break;
                case 177: salt = 88; break;
                case 178: salt = 16; break;
                case 179: salt = 145; break;
                case 180: salt = 181; break;
                case 181: salt = 168; break;
                case 182: salt = 171; break;
                case 183: salt = 226; break;
                case 184: salt = 156; break;
                case 185: salt = 90; break;
                case 186: salt = 85; break;
                case 187: salt = 176; break;
                case 188: salt = 62; break;
                case 189: salt = 98; break;
                case 190: salt = 191; break;
                case 191: salt = 106; break;
                case 192: salt = 121; break;
                case 193: salt = 74; break;
                case 194: salt = 134; break;
                case 195: salt = 111; break;
                case 196: salt = 2; break;
                case 197: salt = 128; break;
                case 198: salt = 80; break;
                case 199: salt = 61; break;
                case 200: salt = 240; break;
                case 201: salt = 218; break;
                case 202: salt = 146; break;
                case 203: salt = 172; break;
                case 204: salt = 45; break;
                case 205: salt = 164; break;
                case 206: salt = 242; break;
                case 207: salt = 237; break;
                case 208: salt = 245; break;
                case 209: salt = 207; break;
                case 210: salt = 167; break;
                case 211: salt = 108; break;
                case 212: salt = 144; break;
                case 213: salt = 165; break;
                case 214: salt = 224; break;
                case 215: salt = 71; break;
                case 216: salt = 221; break;
                case 217: salt = 255; break;
                case 218: salt = 190; break;
                case 219: salt = 138; break;
                case 220: salt = 123; break;
                case 221: salt = 141; break;
                case 222: salt = 247; break;
                case 223: salt = 77; break;
                case 224: salt = 11; break;
                case 225: salt = 117; break;
                case 226: salt = 208; break;
                case 227: salt = 162; break;
                case 228: salt = 104; break;
                case 229: salt = 95; break;
                case 230: salt = 25; break;
                case 231: salt = 151; break;
                case 232: salt = 139; break;
                case 233: salt = 235; break;
                case 234: salt = 105; break;
                case 235: salt = 187; break;
                case 236: salt = 179; break;
                case 237: salt = 155; break;
                case 238: salt = 246; break;
                case 239: salt = 211; break;
                case 240: salt = 233; break;
                case 241: salt = 152; break;
                case 242: salt = 153; break;
                case 243: salt = 250; break;
                case 244: salt = 157; break;
                case 245: salt = 249; break;
                case 246: salt = 192; break;
                case 247: salt = 149; break;
                case 248: salt = 83; break;
                case 249: salt = 40; break;
                case 250: salt = 49; break;
                case 251: salt = 147; break;
                case 252: salt = 53; break;
                case 253: salt = 228; break;
                case 254: salt = 93; break;
                default: salt = 213; break;
            }
            // Two starting keys come from seed ^ key: its low byte and its second byte, each
            // lowered by the salt and wrapped into 0..255. A low byte of 16 with salt 30 gives 16
            // - 30 + 256 = 242.
            int mixed = seed ^ key;
            int low = (mixed & 0xff) - salt;
            if (low < 0) {
                low += 256;
            }
            int high = ((mixed & 0xffff) >>> 8) - salt;
            if (high < 0) {
                high += 256;
            }
            // Even and odd positions use separate rolling keys fed by the decoded characters
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ low);
                    // The next even key is this key rotated right by 3 bits within a byte, xored
                    // with the character just produced; a key of 1 rotates to 32.
                    low = ((low >>> 3 | low << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ high);
                    high = ((high >>> 3 | high << 5) ^ chars[i]) & 0xff;
                }
            }
            // The decoded characters are turned into the cached String by GameMidlet.makeString.
            STRING_CACHE[index] = GameMidlet.makeString(chars);
        }
        return STRING_CACHE[index];
    }

    // Decodes and caches an entry of the integer table
    private static int decodeInt(int id, long key) {
        // hidden numbers, worked out from their use (240x320 screen, pixels before scaling)
        switch (id) {
            // Ids in this switch return before any table lookup, so key is ignored for them.
            case 29199: return 5; // seats at a Bầu-cua table
            case 11705: return 6; // squares; bets per turn; key 6 (right)
            case 17231: return 7; // cursorA: command 7 (done: pass the move turn)
            case 25605: return 8; // cursorB: command 8 (reset after the round); row gap; key 8 (down)
            case 21683: return 9; // cursorC: command 9 (confirm bets / cancel the selection)
            case 21567: return 176; // wider screens get the big pictures
            case 16271: return 24; // chip icon size
            case 24446: return 48; // square size
            case 13747: return 96; // square size at scale 2
            case 4290: return 16; // chip icon size on small screens; grid above the centre
            case 13616: return 36; // square size on small screens
            case 22204: return 10; // column gap; blink; countdown y; turn threshold; fixed-point shift (x1024)
            case 31605: return 176; // wider screens get the wide seat layout
            case 13: return 20; // left seats x; blink period of the target square
            case 11462: return 100; // lower side seats y
            case 9235: return 60; // lower left seat y step (x scale)
            case 15344: return 40; // upper left seat below the header
            case 14130: return 2; // own seat anchor
            case 918: return 24; // upper right seat x from the edge (x scale)
            case 1893: return 40; // upper right seat below the header
            case 9009: return 20; // lower right seat x from the edge
            case 8933: return 60; // lower right seat y step (x scale)
            case 14919: return 120; // lower left seat y, small screens
            case 3914: return 2; // own seat anchor, small screens
            case 14519: return 120; // lower right seat y, small screens
            case 19029: return 501; // image id: dice strip
            case 5853: return 501; // image id: dice strip
            case 25682: return 20; // dice anchor TOP|LEFT
            case 2220: return 0xFFFF00; // colour of the first square chosen for a move
            case 25167: return 6; // blink period of the chosen square
            case 25044: return 2; // chosen square hidden in this part of the period
            case 8700: return 8; // row gap
            case 14149: return 0xFF8000; // colour of the second square chosen for a move
            case 10034: return 176; // wider screens get the big square pictures
            case 7002: return 502; // image id: squares, big
            case 17841: return 503; // image id: squares, small
            case 19495: return 502; // image id: squares, big
            case 14668: return 503; // image id: squares, small
            case 26568: return 505; // image id: seat chip colours
            case 10943: return 505; // image id: chips, small
            case 5842: return 16; // height of one chip colour in the strip
            case 20158: return 17; // chip anchor TOP|HCENTER
            case 3: return 20; // blink cycle of the turn caption
            case 25879: return 0; // blink restart
            case 29231: return 10; // turn caption shown in this part of the cycle
            case 19076: return 20; // turn caption above the grid
            case 1146: return 504; // image id: chips, big
            case 625: return 504; // image id: chips, big
            case 11844: return 5; // last square
            case 15492: return 3; // phase after the move turn ran out
        }
        // Other ids pick a slot from id, the low 15 bits of key and 0x7d6. The stored value is
        // xored with the full key, cut to int, cached as an Integer and unboxed on return.
        int index = id ^ (int) (key & 0x7fffL) ^ 0x7d6;
        if (INT_CACHE[index] == null) {
            INT_CACHE[index] = new Integer((int) (INT_TABLE[index] ^ key));
        }
        return INT_CACHE[index];
    }

    /**
     * Rethrows any Throwable without declaring it: the cast to T is erased, so the original
     * exception propagates. The RuntimeException return type only lets callers write throw
     * sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
