/*
 * Runs a race view in which six racing units move along lanes of a 60-column track while the
 * player watches, picks a unit and chooses one of nine amounts for it. startLevel lays out the
 * board, spectator groups, unit start positions and soft-key panels. Each onHide call advances one
 * tick of timers, units, spectators, camera and reward; update turns keys and touches into a
 * marked element; paint and paintOverlay draw the track, side panel, info box and amount grid. A
 * touch only marks an element, and stopSpawning acts on the mark either on release or a few ticks
 * later through cooldown. Soft-key commands arrive in onKeyReleased and chat text in onText, while
 * the singleton instance and the static images carry over from one level to the next.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import vn.lapro.GameMidlet;

/**
 * Implements TextListener so that chat text typed by the player reaches onText, which shows it as
 * a bubble and sends it.
 */
public final class GameScreen2 extends GameScreen implements TextListener {
    /**
     * Created lazily by getInstance and reused for every level. startLevel compares it with
     * Game2.currentScreen to decide whether the board, spectators and camera bounds must be
     * rebuilt.
     */
    public static GameScreen2 instance;

    /**
     * Soft-key items built in the constructor, each carrying the command number that onKeyReleased
     * switches on. Left is 3 (next camera target), right is 7 (opens the two-item list), main is 1
     * (opens the amount grid), pause is 6 (sends the chosen amount), end is 8 (closes the grid)
     * and center is 2 (confirm dialog).
     */
    private MenuItem leftMenu;
    private MenuItem rightMenu;
    public MenuItem centerMenu;
    private MenuItem mainMenu;
    private MenuItem pauseMenu;
    private MenuItem endMenu;

    /**
     * The units handed to startLevel, null until a level supplies them. The loops in this class
     * read indices 0 to 5, so the array must hold at least six entries.
     */
    public ActorSprite[] units;
    /**
     * Seconds left on the level clock. It is set from startLevel's duration, lowered by one every
     * 1000 ms in onHide, clamped at 0 and drawn beside the clock icon in the info box.
     */
    private short waveTimer;
    /**
     * Together with isDemo this picks branches in startLevel, onHide, update and paint. Watching
     * (demo, or not playing) runs finish detection, credits, spectator moves and world input;
     * playing enables touches, the amount grid and selection reports.
     */
    boolean isPlaying;

    public boolean isDemo;

    /**
     * Set in onHide once every unit has reached the end of its frames, and cleared when a pending
     * reward is paid. paint shows the credits counter only while it is set.
     */
    private boolean isBusy;
    /**
     * Wall-clock time in milliseconds of the last one-second step of waveTimer.
     */
    private long lastTick;
    /**
     * Length of the demo countdown in ticks. startLevel sets it to 47 in demo mode, onHide lowers
     * it by one per tick, and paint picks the countdown picture from it.
     */
    public byte lives = 0;
    public byte stage = 1;

    /**
     * Index of the unit the camera follows next. startLevel sets it to 3 because the camera
     * already starts on unit 2; command 3 wraps it to 0 after the sixth unit.
     */
    public byte selectedUnit;
    /**
     * Static images shared by all levels. bgImage doubles as the loaded flag, so startLevel reads
     * the image files only while it is still null.
     */
    public static Image bgImage;
    public static Image hudImage2;
    public static Image[] unitImages;
    public static Image[] towerImages;
    /**
     * Chat bubble drawn by paint. onText replaces it, and onHide clears its message once its
     * update call returns true.
     */
    private Announcement dialog;
    /**
     * Reward result set from outside this class. onHide pays its gold only while isBusy is set
     * (after every unit has finished), so a result that arrives earlier waits here.
     */
    public PlayerInfo pendingDialog;
    // finishing order handed to the racers as they reach the end of their segments
    public byte finishCounter;
    /**
     * Three rows of twelve codes, built by the constructor in runs of three. Row 0 is
     * 0,0,0,1,1,1,0,0,0,1,1,1; row 1 is 2,2,2,3,3,3,2,2,2,3,3,3; row 2 is all 4.
     */
    public static byte[][] tileData;

    /**
     * Outer panel of the playing view, sized in unscaled units times GameScene2.unitScale.
     * startLevel centres panelX and panelY on the screen.
     */
    private int panelWidth;
    private int panelHeight;
    private int panelX;
    private int panelY;

    /**
     * Info box, in coordinates relative to the outer panel, because paint translates to panelX and
     * panelY before drawing it. It shares its top and its height with the side panel.
     */
    private int infoX;
    private int infoY;
    private int infoWidth;
    private int infoHeight;

    /**
     * Side panel with one row per unit. sideX puts its right edge 8 units inside the outer panel:
     * at scale 1 that is 220 - 100 - 8 = 112.
     */
    private int sideX;
    private int sideY;
    private int sideWidth;
    private int sideHeight;

    /**
     * Amount grid overlay, centred on the screen. Its width is 160 + 10 + 10 = 180 units, so on a
     * screen 240 pixels wide at scale 1 boardX is (240 - 180) / 2 = 30.
     */
    private int boardX;
    private int boardY;
    private int boardWidth;
    private int boardHeight;

    /**
     * Frame and icon sheets loaded together with the static images. buttonSprite frames the info
     * box, menuSprite draws unit picture frames, cursorSprite draws row buttons and grid cells,
     * and arrowSprite draws the clock and coin icons.
     */
    private SpriteSheet2 buttonSprite;
    private SpriteSheet2 menuSprite;
    private SpriteSheet2 arrowSprite;
    private SpriteSheet2 cursorSprite;

    /**
     * True while the amount grid is open. It sends the arrow keys to selectedCell instead of
     * selectedSlot, and makes touches test the grid instead of the side panel.
     */
    private boolean paused5 = false;
    /**
     * Set to 6 while the grid's close box is held and 0 otherwise. stopSpawning sees it and closes
     * the grid without sending anything.
     */
    private byte pendingMode = 0;
    /**
     * Vertical step between side-panel rows in paint: 26 units scaled, or an unscaled 20 on
     * screens 220 pixels high or less.
     */
    private byte rowSpacing;
    /**
     * Counter lowered by one each second while watching, never below 0. paint shows it at the top
     * of the screen while isBusy is set.
     */
    public short credits = 0;
    /**
     * Wall-clock time of the last credits step, kept separately from lastTick so the two
     * one-second steps run independently.
     */
    public long lastClock;
    /**
     * The twenty spectator groups built by buildSpawnGroups, ten per side. startLevel also hands
     * this same Vector to Board.cells.
     */
    public Vector spawnGroups = new Vector();

    /**
     * Last unit width reported through selectUnit. onHide sends again only when the selected
     * unit's width differs; startLevel resets it to -1 so the first selection of a level gets
     * sent.
     */
    private int lastUnitCode;
    /**
     * Counts one-second steps. While playing it is reset on every step, so the selection check
     * runs once a second.
     */
    private int tickCounter;
    /**
     * Row whose unit picture was touched, or -1. stopSpawning turns it into a selectUnit message.
     */
    private int hoverTower = -1;
    /**
     * Side-panel row chosen by its button or by the keys, or -1 when none. It picks the unit an
     * amount is sent for.
     */
    private int selectedSlot = 0;
    /**
     * Grid cell 0..8 (row = cell / 3, column = cell % 3), or -1 when none. It indexes costs.
     */
    private int selectedCell = 0;
    /**
     * Ticks left before a short tap takes effect. It is set to 6 on release and lowered in onHide;
     * stopSpawning runs when it reaches 0, and it then rests at -1.
     */
    private byte cooldown;
    /**
     * True from a touch that hit an element until that touch is released.
     */
    private boolean selectionMade = false;
    /**
     * Frames counted by update. They are compared with lastActionFrame to tell a held touch from a
     * short tap.
     */
    private long frameCount;
    private long lastActionFrame;
    /**
     * The nine grid amounts, in cell order: 10, 20, 50, 100, 200, 500, 1000, 2000, 5000.
     */
    private int[] costs;

    /**
     * Contents of the info box, drawn only while showStats is true. infoRank and infoKind index
     * Strings.rankNames, so they must stay inside that array.
     */
    boolean showStats;
    short infoIcon;
    short infoValue;
    String infoTitle;
    byte infoSub;
    byte infoRank;
    byte infoKind;

    /**
     * Base key. startLevel, buildSpawnGroups, stopSpawning and drawPanel mix their token with it
     * (seed = key ^ token) and derive each callee's token by XOR with a fixed constant. The other
     * methods derive callee tokens from their own token directly.
     */
    private static final long key = KeyDeriver.create(-570401593614622407L, -2996445305333258173L, null).compute(186565289929118L);
    /**
     * Encrypted string table and its lazily filled cache of decoded strings, both indexed by the
     * slot computed in decodeString3.
     */
    private static final String[] stringTable;
    private static final String[] stringCache;
    /**
     * Encoded int and long tables, with caches of boxed results. decodeInt3 and decodeLong use
     * them for indices that their switches do not handle.
     */
    private static final long[] intKeys;
    private static final Integer[] intCache;
    private static final long[] longKeys;
    private static final Long[] longCache;

    /**
     * Returns the single screen, creating it on the first call. The token is not used.
     */
    public static GameScreen2 getInstance(long token) {
        if (instance == null) {
            return instance = new GameScreen2();
        }
        return instance;
    }

    public GameScreen2() {
        // The constructor has no token, so its seed is the key XORed with a fixed constant. For
        // every index in decodeInt3's switch the mask is ignored, so each call below yields that
        // index's listed value.
        long seed = key ^ 0x4744386d8247L;
        long menuKey = seed ^ 0x142970159865L;
        // Nine amounts. Indices 0 to 5 are set directly; decodeInt3 supplies indices 6, 7 and 8
        // for 1000, 2000 and 5000.
        int[] costTable = new int[decodeInt3(24468, 0x7b56de9f21e80dbeL ^ seed)];
        costTable[0] = decodeInt3(19497, 0x180a4e2506489e27L ^ seed);
        costTable[1] = decodeInt3(12675, 0x3905b42b15b8e3bcL ^ seed);
        costTable[2] = decodeInt3(10566, 0x726deff563197b6bL ^ seed);
        costTable[3] = decodeInt3(9000, 0x3c40cd483da07145L ^ seed);
        costTable[4] = decodeInt3(20244, 0x6c4694fe6349d25L ^ seed);
        costTable[5] = decodeInt3(12441, 0x311cc9b0a36ee286L ^ seed);
        costTable[decodeInt3(6686, 0x7814d337e35fc871L ^ seed)] = decodeInt3(21044, 0x76495b3f5623803eL ^ seed);
        costTable[decodeInt3(18285, 0x3776d1066b94155bL ^ seed)] = decodeInt3(6916, 0x59b21249cd0c4926L ^ seed);
        costTable[decodeInt3(30784, 0x4a7b59f281642a56L ^ seed)] = decodeInt3(965, 0x1ee72e7124f151d9L ^ seed);
        this.costs = costTable;
        this.showStats = false;
        // tileData is static, so every construction rebuilds the shared rows. rows, secondRows and
        // thirdRows are all aliases of the same outer array.
        byte[][] rows = tileData = new byte[3][];
        byte[] firstRow = new byte[decodeInt3(27868, 0x7a89af0bc7d53ef8L ^ seed)];
        firstRow[3] = 1;
        firstRow[4] = 1;
        firstRow[5] = 1;
        firstRow[decodeInt3(16732, 0x22b018b3c2601354L ^ seed)] = 1;
        firstRow[decodeInt3(10391, 0x1dfbcc8d750efafbL ^ seed)] = 1;
        firstRow[decodeInt3(19156, 0x3fd61585fe2118d4L ^ seed)] = 1;
        rows[0] = firstRow;
        byte[][] secondRows = tileData;
        byte[] secondRow = new byte[decodeInt3(15791, 0x1bbaf9a6ada96f84L ^ seed)];
        secondRow[0] = 2;
        secondRow[1] = 2;
        secondRow[2] = 2;
        secondRow[3] = 3;
        secondRow[4] = 3;
        secondRow[5] = 3;
        secondRow[decodeInt3(6686, 0x7814d337e35fc871L ^ seed)] = 2;
        secondRow[decodeInt3(14617, 0x59e7fdd40077eb01L ^ seed)] = 2;
        secondRow[decodeInt3(30784, 0x4a7b59f281642a56L ^ seed)] = 2;
        secondRow[decodeInt3(16732, 0x22b018b3c2601354L ^ seed)] = 3;
        secondRow[decodeInt3(29656, 0x5626c1cf482b21c2L ^ seed)] = 3;
        secondRow[decodeInt3(5833, 0x477d0606ec0244c5L ^ seed)] = 3;
        secondRows[1] = secondRow;
        byte[][] thirdRows = tileData;
        byte[] thirdRow = new byte[decodeInt3(15791, 0x1bbaf9a6ada96f84L ^ seed)];
        thirdRow[0] = 4;
        thirdRow[1] = 4;
        thirdRow[2] = 4;
        thirdRow[3] = 4;
        thirdRow[4] = 4;
        thirdRow[5] = 4;
        thirdRow[decodeInt3(6686, 0x7814d337e35fc871L ^ seed)] = 4;
        thirdRow[decodeInt3(14617, 0x59e7fdd40077eb01L ^ seed)] = 4;
        thirdRow[decodeInt3(30784, 0x4a7b59f281642a56L ^ seed)] = 4;
        thirdRow[decodeInt3(16732, 0x22b018b3c2601354L ^ seed)] = 4;
        thirdRow[decodeInt3(29656, 0x5626c1cf482b21c2L ^ seed)] = 4;
        thirdRow[decodeInt3(5833, 0x477d0606ec0244c5L ^ seed)] = 4;
        thirdRows[2] = thirdRow;
        // All six items share this screen as listener and the same derived key. Only the command
        // number tells them apart in onKeyReleased.
        this.leftMenu = new MenuItem(Strings.leftLabel, 3, this, menuKey);
        this.mainMenu = new MenuItem(Strings.mainLabel, 1, this, menuKey);
        this.rightMenu = new MenuItem(Strings.rightLabel, decodeInt3(14617, 0x59e7fdd40077eb01L ^ seed), this, menuKey);
        this.pauseMenu = new MenuItem(Strings.pauseLabel, decodeInt3(6686, 0x7814d337e35fc871L ^ seed), this, menuKey);
        this.endMenu = new MenuItem(Strings.endLabel, decodeInt3(30784, 0x4a7b59f281642a56L ^ seed), this, menuKey);
        this.centerMenu = new MenuItem(Strings.centerLabel, 2, this, menuKey);
        // Sizes are unscaled units times unitScale: outer panel 220 x 200, info box at (8, 24)
        // sized 100 x 168, and side panel 100 wide sharing that top and height.
        this.panelWidth = decodeInt3(3089, 0x6874ccbd8284de10L ^ seed) * GameScene2.unitScale;
        this.panelHeight = decodeInt3(5526, 0x4bfc462c83d3c7a8L ^ seed) * GameScene2.unitScale;
        this.infoX = decodeInt3(30784, 0x4a7b59f281642a56L ^ seed) * GameScene2.unitScale;
        this.infoY = this.sideY = decodeInt3(20568, 0x1ee798cfccd90261L ^ seed) * GameScene2.unitScale;
        this.infoWidth = decodeInt3(11789, 0x79344b7c9b09fc00L ^ seed) * GameScene2.unitScale;
        this.infoHeight = this.sideHeight = decodeInt3(11438, 0x71e4038a8cafea8L ^ seed) * GameScene2.unitScale;
        this.sideWidth = decodeInt3(7125, 0x3ffd0726f840c9e2L ^ seed) * GameScene2.unitScale;
        // Right-aligns the side panel inside the outer panel with the same 8-unit margin that the
        // info box keeps on the left.
        this.sideX = this.panelWidth - this.sideWidth - decodeInt3(30784, 0x4a7b59f281642a56L ^ seed) * GameScene2.unitScale;
        this.boardWidth = decodeInt3(17950, 0x39eefcbb365e1474L ^ seed) * GameScene2.unitScale + decodeInt3(29656, 0x5626c1cf482b21c2L ^ seed) * GameScene2.unitScale + decodeInt3(29656, 0x5626c1cf482b21c2L ^ seed) * GameScene2.unitScale;
        this.boardHeight = decodeInt3(19461, 0x5537f0f3328a9e00L ^ seed) * GameScene2.unitScale;
        // boardX and boardY use the screen size at construction time, while panelX and panelY are
        // recomputed in each startLevel that rebuilds the board.
        this.boardX = (Game2.screenWidth - this.boardWidth) / 2;
        this.boardY = (Game2.screenHeight - this.boardHeight) / 2;
    }

    public final void onEnter(long token) {
        super.onEnter(token ^ 0L);
    }

    /**
     * Prepares a level in one of three modes. Demo shows a countdown with the left and right
     * items; watching fast-forwards each unit to the time already elapsed; playing reports unit 0
     * and shows the main item. The board is rebuilt only when this screen is not yet current, so a
     * repeated call on the active screen keeps the track and spectators.
     */
    public final void startLevel(ActorSprite[] levelUnits, short duration, boolean demo, boolean playing, long token) {
        // seed = key ^ token. Each key below is the seed XORed with its own constant and is passed
        // to one kind of call.
        long seed = key ^ token;
        long imageKey = seed ^ 0x34eec69efb9cL;
        long addPlayerKey = seed ^ 0x3513d126abeaL;
        long definitionKey = seed ^ 0x6bfa5b09e933L;
        long clearKey = seed ^ 0x683cc92b6291L;
        long removeKey = seed ^ 0x624c1856a14dL;
        long instanceKey = seed ^ 0x5ea2a05718c9L;
        long playersKey = seed ^ 0x4e40ca795ef8L;
        long spriteKey = seed ^ 0x19e2916d3c7bL;
        long spawnKey = seed ^ 0x44151df97f60L;
        long boundsKey = seed ^ 0x167904b1f676L;
        long worldKey = seed ^ 0x2e063f5dd5c6L;
        long selectKey = seed ^ 0x2ede4e41c715L;
        long enterKey = seed ^ 0x4abc9fe63aa8L;
        // Per-level reset that runs before any loading: not busy, stage 1, finish counter 0, no
        // reported width, no Game2 dialog or reward info, grid closed.
        this.isBusy = false;
        this.stage = 1;
        this.finishCounter = 0;
        this.lastUnitCode = -1;
        Game2.activeDialog = null;
        Game2.rewardInfo = null;
        this.paused5 = false;
        // Images load only while bgImage is null. A failed load is printed, and the images after
        // it in the try block stay unloaded.
        if (bgImage == null) {
            try {
                // Every decodeString3 index here falls in that method's first switch; for example
                // -1730779350 - -22068 = -1730757282. Frame sizes come from decodeInt3 times
                // unitScale, e.g. 12 x 12 units for buttonSprite.
                this.buttonSprite = new SpriteSheet2(Image.createImage(Strings.imagePath(imageKey) + decodeString3(-1730779350 - -22068, 1730779350 - 15658, (int) seed)), decodeInt3(25918, 0x296ecf8004694274L ^ seed) * GameScene2.unitScale, decodeInt3(13505, 0x2ffe80251a3013b5L ^ seed) * GameScene2.unitScale, spriteKey);
                this.menuSprite = new SpriteSheet2(Image.createImage(Strings.imagePath(imageKey) + decodeString3(-1730779350 - -22065, -1730779350 - -7562, (int) seed)), decodeInt3(24673, 0x2ba30634cd18c71dL ^ seed) * GameScene2.unitScale, decodeInt3(24673, 0x2ba30634cd18c71dL ^ seed) * GameScene2.unitScale, spriteKey);
                this.cursorSprite = new SpriteSheet2(Image.createImage(Strings.imagePath(imageKey) + decodeString3(-1730779350 - -22064, 1730779350 - 31071, (int) seed)), decodeInt3(24554, 0x3bed1a83bb2ff8dbL ^ seed) * GameScene2.unitScale, decodeInt3(7040, 0x1004d2c294773cd8L ^ seed) * GameScene2.unitScale, spriteKey);
                this.arrowSprite = new SpriteSheet2(Image.createImage(Strings.imagePath(imageKey) + decodeString3(-1730779350 - -22057, -1730779350 - -25493, (int) seed)), decodeInt3(11399, 0x49e05712a9a88bfdL ^ seed) * GameScene2.unitScale, decodeInt3(11728, 0x4478244c2068ab0L ^ seed) * GameScene2.unitScale, spriteKey);
                bgImage = Image.createImage(Strings.imagePath(imageKey) + decodeString3(-1730779350 - -22067, -1730779350 - -28685, (int) seed));
                hudImage2 = Image.createImage(Strings.imagePath(imageKey) + decodeString3(-1730779350 - -22063, -1730779350 - -15548, (int) seed));
                unitImages = new Image[5];

                // Five unit images named path + prefix + index + suffix for indices 0 to 4. The
                // three tower images below follow the same pattern for 0 to 2.
                for (int i = 0; i < 5; ++i) {
                    unitImages[i] = Image.createImage(Strings.imagePath(imageKey) + decodeString3(-1730779350 - -22062, -1730779350 - -13056, (int) seed) + i + decodeString3(-1730779350 - -22066, -1730779350 - -12577, (int) seed));
                }

                towerImages = new Image[3];

                for (int i = 0; i < 3; ++i) {
                    towerImages[i] = Image.createImage(Strings.imagePath(imageKey) + decodeString3(-1730779350 - -22056, -1730779350 - -11423, (int) seed) + i + decodeString3(-1730779350 - -22069, 1730779350 - 28398, (int) seed));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Board, unit and velocity setup apply only outside demo mode. A demo level only gets the
        // player position, timers and panels set below.
        if (!demo) {
            if (playing) {
                // When joining as a participant, objects of type 10 are taken off the board.
                for (int i = 0; i < Board.objects.size(); ++i) {
                    MovingSprite sprite = (MovingSprite) Board.objects.elementAt(i);
                    if (sprite.type == decodeInt3(29656, 0x5626f7d5f2ebd498L ^ seed)) {
                        Board.remove(sprite, removeKey);
                    }
                }
            }

            // Board.clear runs before buildSpawnGroups, which adds its groups to Board.objects;
            // clearing afterwards would drop the spectators.
            if (instance != Game2.currentScreen) {
                // the track replaces the map: 60 columns (start line at column 3, finish line at column 57), a screen high
                Board.setSize(60, 20, Board.tileSize, worldKey);
                Board.clear(Board.objects, clearKey);
                GameScreen2.getInstance(instanceKey).onEnter(enterKey);
                Board.selectedIndex = -1;
                // spawnGroups is emptied first, otherwise the previous level's groups would stay
                // in the list that Board.cells receives.
                this.spawnGroups.removeAllElements();
                this.buildSpawnGroups(1, spawnKey);
                this.buildSpawnGroups(2, spawnKey);
                // the spectators PacketHandler3 (9) picks a shouter from
                Board.cells = this.spawnGroups;
                // Loads map 100, then adds the player. The camera bounds read Board.worldWidth
                // after the load.
                Game2.world.load(decodeInt3(25311, 0x7670781dc2fc458aL ^ seed), worldKey);
                Board.addPlayer(GameMidlet.player, addPlayerKey);
                GameScreen2 screen = GameScreen2.getInstance(instanceKey);
                ScrollController.getInstance(playersKey).setBounds(Board.worldWidth, boundsKey);
                // Centres the outer panel. On canvases 220 pixels high or less, the small layout
                // overrides rowSpacing (20), panel height (180) and info and side height (150)
                // with unscaled values.
                screen.panelX = (Game2.screenWidth - screen.panelWidth) / 2;
                screen.panelY = (Game2.screenHeight - screen.panelHeight) / 2;
                screen.rowSpacing = (byte) (decodeInt3(25466, 0x685366940141c44eL ^ seed) * GameScene2.unitScale);
                if (((Displayable) Game2.canvas).getHeight() <= decodeInt3(31265, 0x61a9200d8ed3dd43L ^ seed)) {
                    screen.rowSpacing = (byte) decodeInt3(25174, 0x2e5c9d4db69ec52bL ^ seed);
                    screen.panelHeight = decodeInt3(32009, 0x7ca6690fa59eda7fL ^ seed);
                    screen.infoHeight = screen.sideHeight = decodeInt3(13054, 0x1f2dd5e2de2b9599L ^ seed);
                }

                ScrollController.paused = false;
            }

            this.units = null;
            this.units = levelUnits;
            if (levelUnits != null) {
                // Places six units at x 12 in lanes 12 pixels apart from y 112, so unit 0 is at
                // 112 and unit 5 at 172, between the stands at 92 and 212. They are added after
                // the spectators, so paintSprites draws them on top.
                for (int i = 0; i < decodeInt3(6686, 0x7814e52d599f3d2bL ^ seed); ++i) {
                    this.units[i].posX = decodeInt3(13505, 0x2ffe80251a3013b5L ^ seed);
                    this.units[i].posY = decodeInt3(6863, 0x6d08ec726dd53db0L ^ seed) + i * decodeInt3(15791, 0x1bbacfbc17699adeL ^ seed);
                    Board.objects.addElement(this.units[i]);
                }

                // The camera starts on unit 2, which is why selectedUnit is set to the next index,
                // 3.
                ScrollController.getInstance(playersKey).target = this.units[2];
                this.selectedUnit = (byte) decodeInt3(18788, 0x4c9350cb8fee2cL ^ seed);
            }

            // Zeroes the player's velocity so no movement carries over into the new level.
            ActiveSlot player = GameMidlet.player;
            player.velocityX = 0;
            player.velocityY = 0;
        }

        ActiveSlot player = GameMidlet.player;
        // Places the player at (120, 120) scaled. Each onHide then calls moveTo toward the bottom
        // centre of the view.
        player.posX = player.posY = decodeInt3(1867, 0x511538406d1f2006L ^ seed) * GameScene2.unitScale;
        this.isDemo = demo;
        this.isPlaying = playing;
        this.waveTimer = duration;
        this.lastTick = System.currentTimeMillis();
        if (demo) {
            // 47 ticks of countdown: 4 pictures of 12 ticks each, starting one tick short of 48.
            this.lives = (byte) decodeInt3(1663, 0x34205c848045a130L ^ seed);
            centerPanel = null;
            leftPanel = this.leftMenu;
            rightPanel = this.rightMenu;
        } else {
            // Outside demo, the right item is always shown; the left item (camera cycling) appears
            // only while watching, and the main item only while playing.
            rightPanel = this.rightMenu;
            leftPanel = null;
            centerPanel = null;
            if (!playing) {
                leftPanel = this.leftMenu;

                // advance each unit along its track until the remaining wave time is reached
                for (int i = 0; i < decodeInt3(6686, 0x7814e52d599f3d2bL ^ seed); ++i) {
                    int elapsed = 0;

                    // Each unit's hitsLeft holds tick counts per segment and frameDurations the
                    // distance per tick for the same segment, so posX gains their product for
                    // every segment skipped.
                    for (int j = 0; j < this.units[i].hitsLeft.length; ++j) {
                        elapsed += this.units[i].hitsLeft[j];
                        this.units[i].posX += this.units[i].frameDurations[j] * this.units[i].hitsLeft[j];
                        ++this.units[i].frameIndex;
                        // Stops once the summed ticks reach (duration - 4) * 12. With duration 10
                        // the limit is 72, so segments of 30 ticks give totals of 30, 60 and 90
                        // and stop after the third, which is still added to posX and frameIndex.
                        if (elapsed >= (duration - 4) * decodeInt3(13505, 0x2ffe80251a3013b5L ^ seed)) {
                            break;
                        }
                    }
                }
            } else {
                // A playing participant reports unit 0 as its starting choice.
                EntityDefinition.getInstance(definitionKey).selectUnit(this.units[0].width, selectKey);
                centerPanel = this.mainMenu;
            }
        }

        // A fresh empty Announcement, so the previous level's chat bubble does not reappear.
        this.dialog = new Announcement();
    }

    /**
     * Builds ten spectator groups for one side (1 or 2). Qualifying catalogue items have no
     * parent, an id below 1000, a positive first value, and a layer equal to the side or 0. They
     * are sorted into five categories by variant (10, 12, 20, 36, 40), and each group wears one
     * random item from each category.
     */
    private void buildSpawnGroups(int side, long token) {
        long seed = key ^ token;
        long finishKey = seed ^ 0x226e512033faL;
        long addItemKey = seed ^ 0x1a8d0797c080L;
        long randomKey = seed ^ 0x2e5767ce7a31L;
        Vector firstGroup = new Vector();
        Vector secondGroup = new Vector();
        Vector thirdGroup = new Vector();
        Vector fourthGroup = new Vector();
        Vector fifthGroup = new Vector();

        for (int i = 0; i < GameDataStore.objects.length; ++i) {
            Entry2 entity = GameDataStore.objects[i];
            if (entity.parent != -1) {
                continue;
            }
            if (entity.id >= decodeInt3(6029, 0x7e2a1299020fd790L ^ seed)) {
                continue;
            }
            if (entity.values[0] <= 0) {
                continue;
            }
            // The cast requires every qualifying entry to be a SpriteFrame2. candidate and entity
            // name the same object, so reading variant through either gives the same value.
            SpriteFrame2 candidate = (SpriteFrame2) entity;
            if (candidate.layer != side && candidate.layer != 0) {
                continue;
            }
            if (candidate.variant == decodeInt3(29656, 0x5626b9dd0a96b3edL ^ seed)) {
                firstGroup.addElement(candidate);
            } else if (entity.variant == decodeInt3(13505, 0x2ffece2de24d74c0L ^ seed)) {
                secondGroup.addElement(candidate);
            } else if (entity.variant == decodeInt3(25174, 0x2e5cd3454ee3a25eL ^ seed)) {
                thirdGroup.addElement(candidate);
            } else if (entity.variant == decodeInt3(5067, 0x773994c5f250d3c7L ^ seed)) {
                fourthGroup.addElement(candidate);
            } else if (entity.variant == decodeInt3(2193, 0x7e00504bb324891L ^ seed)) {
                fifthGroup.addElement(candidate);
            }
        }

        // Ten groups per side, so the two calls in startLevel produce twenty.
        for (int i = 0; i < decodeInt3(29656, 0x5626b9dd0a96b3edL ^ seed); ++i) {
            ActiveSlot group = new ActiveSlot();
            group.team = (byte) side;
            EntityDef first = new EntityDef();
            first.itemId = ((Entry2) firstGroup.elementAt(MathUtil.random(firstGroup.size(), randomKey))).id;
            // Items are added in category order, and finish is called only after all five are in.
            group.addItem(first, addItemKey);
            EntityDef second = new EntityDef();
            second.itemId = ((Entry2) secondGroup.elementAt(MathUtil.random(secondGroup.size(), randomKey))).id;
            group.addItem(second, addItemKey);
            EntityDef third = new EntityDef();
            third.itemId = ((Entry2) thirdGroup.elementAt(MathUtil.random(thirdGroup.size(), randomKey))).id;
            group.addItem(third, addItemKey);
            EntityDef fourth = new EntityDef();
            fourth.itemId = ((Entry2) fourthGroup.elementAt(MathUtil.random(fourthGroup.size(), randomKey))).id;
            group.addItem(fourth, addItemKey);
            EntityDef fifth = new EntityDef();
            fifth.itemId = ((Entry2) fifthGroup.elementAt(MathUtil.random(fifthGroup.size(), randomKey))).id;
            group.addItem(fifth, addItemKey);
            group.finish(finishKey);
            this.spawnGroups.addElement(group);
            // on the stands along the track: side 1 above the lanes, side 2 below them
            group.type = (byte) decodeInt3(16732, seed);
            // Spreads the groups 90 pixels apart plus a random extra from MathUtil.random(60);
            // group 3 starts at 24 + 270 = 294 before that extra.
            group.posX = 24 + i * 90 + MathUtil.random(60, randomKey);
            group.posY = side == 1 ? 92 : 212;
            Board.objects.addElement(group);
        }
    }

    /**
     * Handles soft-key and list commands. The loop exists so that command 6, after sending, can
     * switch to command 8 and close the grid in the same call; every other case ends with a
     * return.
     */
    public final void onKeyReleased(int command, long token) {
        long beginKey = token ^ 0x267c28a928L;
        long showMenuKey = token ^ 0x4e165103905L;
        long sendKey = token ^ 0x282ba4e1e236L;
        long confirmKey = token ^ 0x1e1020d6c3baL;
        long definitionKey = token ^ 0x8bbfa29c863L;
        long dispatcherKey = token ^ 0x5343cb8a0c2fL;
        long upgradeKey = token ^ 0x3e5729b1345cL;
        long backKey = token ^ 0x61b9077dcb3aL;
        long menuKey = token ^ 0x41726bf54c6fL;
        long playersKey = token ^ 0x2d016b597fa8L;
        long removeKey = token ^ 0x29bcc7d2bcd8L;
        while (true) {
            switch (command) {
                // Command 0 leaves the race: it sends packet 97, takes the six units off the
                // board, releases the camera and goes back a screen.
                case 0: {
                    EntityDefinition screen = EntityDefinition.getInstance(definitionKey);
                    screen.beginMessage((byte) decodeInt3(21954, 0x241c47d86b153f4L ^ token), beginKey);
                    screen.send(sendKey);
                    for (int i = 0; i < decodeInt3(6686, 0x7814aedd861b20beL ^ token); ++i) {
                        Board.remove(this.units[i], removeKey);
                    }
                    ScrollController.getInstance(playersKey).target = null;
                    Game2.goBack(backKey);
                    return;
                }
                // Opens the grid only while a row is selected, showing the pause item (send) and
                // the end item (close). With no row selected it does nothing.
                case 1:
                    if (this.selectedSlot >= 0) {
                        this.paused5 = true;
                        centerPanel = this.pauseMenu;
                        rightPanel = null;
                        leftPanel = this.endMenu;
                        return;
                    }
                    break;
                // Asks for confirmation with the demo or level message; ConfirmAction receives the
                // answer.
                case 2: {
                    ConfirmAction action = new ConfirmAction();
                    if (this.isDemo) {
                        Game2.confirm(Strings.demoMessage, action, confirmKey);
                        return;
                    }
                    Game2.confirm(Strings.levelMessage, action, confirmKey);
                    return;
                }
                // Follows units[selectedUnit], then advances the index. Starting from 3,
                // successive presses visit units 3, 4, 5, 0, 1, 2 and so on.
                case 3:
                    ScrollController.getInstance(playersKey).target = this.units[this.selectedUnit++];
                    if (this.selectedUnit >= decodeInt3(11944, 0x35c8e11848c428abL ^ token)) {
                        this.selectedUnit = 0;
                        return;
                    }
                    break;
                // Command 5 clears the left item. While watching, it also puts the left item's
                // action on the right soft key.
                case 5:
                    if (this.isDemo || !this.isPlaying) {
                        rightPanel = this.leftMenu;
                    }

                    leftPanel = null;
                    return;
                // Sends the amount for the selected row and cell, then continues as command 8 to
                // close the grid. It expects selectedSlot in 0..5 and selectedCell in 0..8.
                case 6:
                    EntityDefinition.getInstance(definitionKey).upgradeUnit(this.units[this.selectedSlot].width, this.costs[this.selectedCell], upgradeKey);
                    command = decodeInt3(30784, 0x4a7b0ca99a84fe5cL ^ token);
                    continue;
                // Shows a list with a confirm item (command 0, leave) and the center item (command
                // 2).
                case 7: {
                    Vector items = new Vector();
                    items.addElement(new MenuItem(Strings.confirmLabel, 0, this, menuKey));
                    items.addElement(new MenuItem(Strings.centerLabel, 2, this, menuKey));
                    ScrollableList.getInstance(dispatcherKey).setItemsAndLayout(items, 0, showMenuKey);
                    return;
                }
                // Closes the grid and restores the main and right items, as the end item and a
                // completed send both do.
                case 8:
                    centerPanel = this.mainMenu;
                    rightPanel = this.rightMenu;
                    leftPanel = null;
                    this.paused5 = false;
                    break;
                default:
                    break;
            }
            return;
        }
    }

    /**
     * Advances one tick: pending tap, credits and level clock, player position, finish check and
     * reward, world and sprite updates, camera, demo countdown, chat bubble, and spectator moves
     * while watching.
     */
    public final void onHide(long token) {
        long releaseKey = token ^ 0x148dc12f9d60L;
        long floatingTextKey = token ^ 0x556ab07e0220L;
        long definitionKey = token ^ 0x200a848df4a6L;
        long selectKey = token ^ 0x652e91c5da80L;
        long removeKey = token ^ 0x29bcc7d2bcd8L;
        long randomKey = token ^ 0x2baf403700d1L;
        long dialogKey = token ^ 0x7ae1bef71fb5L;
        long actKey = token ^ 0x21b101184fa0L;
        long playersKey = token ^ 0x5b015fd436dL;
        long moveKey = token ^ 0x6be8f8a5e075L;
        long worldKey = token ^ 0x1aeac75cbce8L;
        // When cooldown is set to 6 on release, the sixth call brings it to 0 and runs
        // stopSpawning. The next call takes it to -1, where it stays until the next short tap.
        if (this.cooldown >= 0) {
            --this.cooldown;
            if (this.cooldown == 0) {
                this.stopSpawning(releaseKey);
            }
        }

        // Credits drop by one per second only while watching, and are clamped at 0.
        if (this.isDemo || !this.isPlaying) {
            if (System.currentTimeMillis() - this.lastClock >= decodeLong(18083, 0x78ef63981776628L ^ token)) {
                this.lastClock = System.currentTimeMillis();
                --this.credits;
                if (this.credits < 0) {
                    this.credits = 0;
                }
            }
        }

        // Keeps the player centred horizontally in the view and 40 units above the view's bottom.
        GameMidlet.player.moveTo(ScrollController.getInstance(playersKey).offsetX + Game2.halfWidth, ScrollController.getInstance(playersKey).offsetY + Game2.screenHeight - decodeInt3(26638, 0x38f3fbe94a9cd2d0L ^ token) * GameScene2.unitScale, moveKey);
        // One-second step of the level clock. At 0 it stays 0, and the selection check below is
        // skipped.
        if (System.currentTimeMillis() - this.lastTick >= decodeLong(1516, 0x672e846f9153a565L ^ token)) {
            this.lastTick = System.currentTimeMillis();
            --this.waveTimer;
            if (this.waveTimer < 0) {
                this.waveTimer = 0;
            } else {
                ++this.tickCounter;
                // tickCounter is above 0 right after the increment, so while playing the check
                // runs on every one-second step.
                if (this.isPlaying && !this.isDemo && this.tickCounter > 0) {
                    this.tickCounter = 0;
                    // Reports the selected row's unit only when its width differs from the last
                    // one sent, so a held selection sends one message rather than one per second.
                    if (this.selectedSlot >= 0 && this.units != null && this.selectedSlot < decodeInt3(6686, 0x7814aedd861b20beL ^ token) && this.units[this.selectedSlot] != null && this.units[this.selectedSlot].width != this.lastUnitCode) {
                        this.lastUnitCode = this.units[this.selectedSlot].width;
                        EntityDefinition.getInstance(definitionKey).selectUnit(this.lastUnitCode, selectKey);
                    }
                }
            }
        }

        // Units count as finished only while watching; while playing, finished stays 0 and the
        // units stay on the board.
        if (this.units != null) {
            int finished = 0;

            for (int i = 0; i < decodeInt3(6686, 0x7814aedd861b20beL ^ token); ++i) {
                if ((this.isDemo || !this.isPlaying) && this.units[i].frameIndex >= this.units[i].frameDurations.length) {
                    ++finished;
                }
            }

            // every unit has reached the end of its track
            if (!this.isBusy && finished == decodeInt3(6686, 0x7814aedd861b20beL ^ token)) {
                this.isBusy = true;

                for (int i = 0; i < decodeInt3(6686, 0x7814aedd861b20beL ^ token); ++i) {
                    Board.remove(this.units[i], removeKey);
                }
            }

            // Pays the reward once: its gold is added to resources[0], shown as floating text 20
            // units above the screen bottom, and pendingDialog is cleared.
            if (this.isBusy && this.pendingDialog != null) {
                this.isBusy = false;
                Game2.rewardInfo = this.pendingDialog;
                GameMidlet.player.resources[0] += this.pendingDialog.gold;
                Game2.showFloatingText(this.pendingDialog.gold, Game2.halfWidth, Game2.screenHeight - decodeInt3(25174, 0x2e5cd6bd691ad8beL ^ token) * GameScene2.unitScale, -1, floatingTextKey);
                this.pendingDialog = null;
            }
        }

        // The world updates before the sprites, and Board and the camera update after them, so the
        // camera works from this tick's positions.
        Game2.world.update(worldKey);
        // the race's map moves on with it: racers and spectators (Board.objects), the player (Board.sprites), the camera
        for (int i = Board.objects.size() - 1; i >= 0; --i) {
            ((Sprite) Board.objects.elementAt(i)).update(worldKey);
        }
        Board.update(worldKey);
        ScrollController.getInstance(playersKey).update(worldKey);
        // The demo countdown runs one tick per call and stops at 0, where paint no longer draws
        // it.
        if (this.isDemo && this.lives > 0) {
            --this.lives;
        }

        // An expired bubble keeps its Announcement but loses its message, which is the test paint
        // uses to skip it.
        if (this.dialog != null && this.dialog.update(dialogKey)) {
            this.dialog.message = null;
        }

        // Participants stop here; spectator animation runs only while watching.
        if (!this.isDemo && this.isPlaying) {
            return;
        }

        for (int i = 0; i < Board.objects.size(); ++i) {
            MovingSprite object = (MovingSprite) Board.objects.elementAt(i);
            if (object.type == decodeInt3(16732, 0x22b06559a724fb9bL ^ token)) {
                ActiveSlot group = (ActiveSlot) object;
                // Times are whole seconds (ms / 1000). A group changes its pose when more seconds
                // than its interval have passed since lastChange, then waits a new interval of 6
                // plus MathUtil.random(10).
                if (System.currentTimeMillis() / decodeLong(1516, 0x672e846f9153a565L ^ token) - group.lastChange > group.interval) {
                    group.lastChange = (int) (System.currentTimeMillis() / decodeLong(1516, 0x672e846f9153a565L ^ token));
                    group.interval = (short) (MathUtil.random(decodeInt3(29656, 0x5626bc252d6fc90dL ^ token), randomKey) + decodeInt3(6686, 0x7814aedd861b20beL ^ token));
                    // Choices 1 and 3 set direction 0 (3 also calls act), 2 sets direction 7, and
                    // any other value sets direction 2.
                    int choice = MathUtil.random(decodeInt3(6686, 0x7814aedd861b20beL ^ token), randomKey);
                    if (choice == 1) {
                        group.direction = (byte) 0;
                    } else if (choice == 3) {
                        group.direction = (byte) 0;
                        group.act(actKey);
                    } else if (choice == 2) {
                        group.direction = (byte) decodeInt3(14617, 0x59e7803e653303ceL ^ token);
                    } else {
                        group.direction = (byte) 2;
                    }
                }
            }
        }
    }

    /**
     * GameView sees the key first, then the base screen handles it.
     */
    public final void onKeyDown(int keyCode, long token) {
        long openKey = token ^ 0xeae2e41f26eL;
        GameView.getInstance(token ^ 0x2a7d09218e1aL).open(keyCode, this, openKey);
        super.onKeyDown(keyCode, token ^ 0L);
    }

    /**
     * Per-frame input. Arrow keys move the row or grid cursor, a touch marks one element, dragging
     * off it unmarks it, and a release hands the mark to stopSpawning at once or via cooldown.
     */
    public final void update(long token) {
        long releaseKey = token ^ 0x53530e0e3649L;
        long keyPressKey = token ^ 0x467818a8193dL;
        long superKey = token ^ 0L;
        long inputKey = token ^ 0x107319de7859L;
        long pointerKey = token ^ 0x15afe272416bL;
        this.frameCount += 1L;
        // The base screen's input runs unless a popup is showing while MenuState3 is active; paint
        // uses the same test.
        if (Game2.popup == null || !MenuState3.active) {
            super.update(superKey);
        }

        if (Game2.isKeyPressed(2, keyPressKey)) {
            if (this.paused5) {
                // Moves up a grid row, so cell 4 goes to 1 and the top row stays. -1 / 3 is 0 in
                // Java, so an unset cell also stays at -1.
                if (this.selectedCell / 3 > 0) {
                    this.selectedCell -= 3;
                }
            } else {
                // With the grid closed, moves to the previous row, held at 0.
                --this.selectedSlot;
                if (this.selectedSlot < 0) {
                    this.selectedSlot = 0;
                }
            }
        } else if (Game2.isKeyPressed(decodeInt3(30784, 0x4a7b63c62b0169b0L ^ token), keyPressKey)) {
            if (this.paused5) {
                if (this.selectedCell / 3 < 2) {
                    this.selectedCell += 3;
                }
            } else {
                ++this.selectedSlot;
                if (this.selectedSlot > 5) {
                    this.selectedSlot = decodeInt3(18947, 0x12e00f2e8deddbcdL ^ token);
                }
            }
        } else if (Game2.isKeyPressed(4, keyPressKey)) {
            // Left within a row; -1 % 3 is -1, so an unset cell does not move.
            if (this.paused5 && this.selectedCell % 3 > 0) {
                --this.selectedCell;
            }
        } else if (Game2.isKeyPressed(decodeInt3(6686, 0x7814e903493a8b97L ^ token), keyPressKey)) {
            // Right within a row; -1 % 3 is -1, which is below 2, so an unset cell becomes 0.
            if (this.paused5 && this.selectedCell % 3 < 2) {
                ++this.selectedCell;
            }
        }

        // Touches count only while playing with units present and outside demo mode.
        if (Game2.pointerPressed && this.units != null && !this.isDemo && this.isPlaying) {
            if (this.paused5) {
                // The close box is a 20 x 20 square at the grid's top right corner, 20 units in
                // from its right edge.
                if (Game2.isPointerIn(this.boardX + this.boardWidth - decodeInt3(27902, 0x4e3023d7a6a4fd0cL ^ token) * GameScene2.unitScale, this.boardY, decodeInt3(25174, 0x2e5c9163a63b7397L ^ token) * GameScene2.unitScale, decodeInt3(25174, 0x2e5c9163a63b7397L ^ token) * GameScene2.unitScale, pointerKey)) {
                    Game2.pointerPressed = false;
                    this.selectedCell = -1; // no bet cell is touched (the keys' cursor isn't one)
                    this.pendingMode = (byte) decodeInt3(14079, 0x21ea09ab0776a738L ^ token);
                    this.selectionMade = true;
                    this.lastActionFrame = this.frameCount;
                } else {
                    // Cell i sits at column i % 3 and row i / 3. At scale 1 with boardHeight 100,
                    // the rows start 33, 55 and 77 pixels below boardY (100 - 66 + row * 22 - 1);
                    // each cell is 50 wide and 18 high.
                    for (int i = 0; i < decodeInt3(16732, 0x22b02287680550b2L ^ token); ++i) {
                        if (Game2.isPointerIn(this.boardX + 5 * GameScene2.unitScale + i % 3 * (5 * GameScene2.unitScale + this.cursorSprite.frameWidth), this.boardY + (this.boardHeight - decodeInt3(31191, 0x7ccf9048551ce832L ^ token) * GameScene2.unitScale * 3) + i / 3 * decodeInt3(28463, 0x42217eacb6a77ecdL ^ token) * GameScene2.unitScale - 1 * GameScene2.unitScale, decodeInt3(978, 0x75433e97f3d1121dL ^ token) * GameScene2.unitScale, decodeInt3(25259, 0x87425f8e80af376L ^ token) * GameScene2.unitScale, pointerKey)) {
                            this.selectedCell = i;
                            Game2.pointerPressed = false;
                            this.selectionMade = true;
                            this.lastActionFrame = this.frameCount;
                            break;
                        }
                    }
                }
            } else {
                // Each of the six rows has two areas. The unit picture (24 x 24, 4 units in from
                // the side panel's left, 3 + 26 * row units down) marks hoverTower; the button at
                // the right edge marks selectedSlot. The first hit ends the loop.
                for (int i = 0; i < decodeInt3(6686, 0x7814e903493a8b97L ^ token); ++i) {
                    if (Game2.isPointerIn(this.panelX + this.sideX + decodeInt3(14044, 0x32bc424ae011a70fL ^ token) * GameScene2.unitScale / 2 - decodeInt3(13796, 0x32cfc5aa5fda2419L ^ token) * GameScene2.unitScale, this.panelY + this.sideY + 3 * GameScene2.unitScale + decodeInt3(26212, 0xd30308d2607f79bL ^ token) * GameScene2.unitScale * i + decodeInt3(20822, 0x4bbfcf703b9c0bbL ^ token) * GameScene2.unitScale / 2 - decodeInt3(7360, 0x5a3f54abcf7c8d35L ^ token) * GameScene2.unitScale, decodeInt3(24673, 0x2ba30a1addbd71a1L ^ token) * GameScene2.unitScale, decodeInt3(24673, 0x2ba30a1addbd71a1L ^ token) * GameScene2.unitScale, pointerKey)) {
                        this.hoverTower = i;
                        // Clearing selectedCell keeps stopSpawning from taking its cell branch for
                        // this touch, since that branch is checked first.
                        this.selectedCell = -1;
                        this.selectionMade = true;
                        Game2.pointerPressed = false;
                        this.lastActionFrame = this.frameCount;
                        break;
                    }

                    if (Game2.isPointerIn(this.panelX + this.sideX + this.sideWidth - 1 * GameScene2.unitScale - this.cursorSprite.frameWidth, this.panelY + this.sideY + 3 * GameScene2.unitScale + decodeInt3(25466, 0x68536aba11e472f2L ^ token) * GameScene2.unitScale * i + decodeInt3(24673, 0x2ba30a1addbd71a1L ^ token) * GameScene2.unitScale / 2 - decodeInt3(7360, 0x5a3f54abcf7c8d35L ^ token) * GameScene2.unitScale, decodeInt3(24554, 0x3bed16adab8a4e67L ^ token) * GameScene2.unitScale, decodeInt3(24673, 0x2ba30a1addbd71a1L ^ token) * GameScene2.unitScale, pointerKey)) {
                        this.selectedSlot = i;
                        this.selectedCell = -1;
                        this.selectionMade = true;
                        Game2.pointerPressed = false;
                        this.lastActionFrame = this.frameCount;
                        break;
                    }
                }
            }
        }

        if (this.selectionMade) {
            // dragging off the touched element cancels its selection
            if (Game2.pointerDragged) {
                // On a drag, only the mark that stopSpawning would act on is tested, in the same
                // order: cell, close box, picture, then button (button only with the grid closed).
                // A mark is dropped when the pointer leaves its area.
                if (this.selectedCell != -1) {
                    if (!Game2.isPointerIn(this.boardX + 5 * GameScene2.unitScale + this.selectedCell % 3 * (5 * GameScene2.unitScale + this.cursorSprite.frameWidth), this.boardY + (this.boardHeight - decodeInt3(28463, 0x42217eacb6a77ecdL ^ token) * GameScene2.unitScale * 3) + this.selectedCell / 3 * decodeInt3(28463, 0x42217eacb6a77ecdL ^ token) * GameScene2.unitScale - 1 * GameScene2.unitScale, decodeInt3(24554, 0x3bed16adab8a4e67L ^ token) * GameScene2.unitScale, decodeInt3(305, 0x3784d1635c6990c9L ^ token) * GameScene2.unitScale, pointerKey)) {
                        this.selectedCell = -1;
                    }
                } else if (this.pendingMode != 0) {
                    if (!Game2.isPointerIn(this.boardX + this.boardWidth - decodeInt3(25174, 0x2e5c9163a63b7397L ^ token) * GameScene2.unitScale, this.boardY, decodeInt3(25174, 0x2e5c9163a63b7397L ^ token) * GameScene2.unitScale, decodeInt3(25174, 0x2e5c9163a63b7397L ^ token) * GameScene2.unitScale, pointerKey)) {
                        this.pendingMode = 0;
                    }
                } else if (this.hoverTower != -1) {
                    if (!Game2.isPointerIn(this.panelX + this.sideX + decodeInt3(14154, 0x7d3e3c7fab412698L ^ token) * GameScene2.unitScale / 2 - decodeInt3(7360, 0x5a3f54abcf7c8d35L ^ token) * GameScene2.unitScale, this.panelY + this.sideY + 3 * GameScene2.unitScale + decodeInt3(25466, 0x68536aba11e472f2L ^ token) * GameScene2.unitScale * this.hoverTower + decodeInt3(24673, 0x2ba30a1addbd71a1L ^ token) * GameScene2.unitScale / 2 - decodeInt3(7360, 0x5a3f54abcf7c8d35L ^ token) * GameScene2.unitScale, decodeInt3(24673, 0x2ba30a1addbd71a1L ^ token) * GameScene2.unitScale, decodeInt3(24673, 0x2ba30a1addbd71a1L ^ token) * GameScene2.unitScale, pointerKey)) {
                        this.hoverTower = -1;
                    }
                } else if (this.selectedSlot != -1 && !this.paused5) {
                    if (!Game2.isPointerIn(this.panelX + this.sideX + this.sideWidth - 1 * GameScene2.unitScale - this.cursorSprite.frameWidth, this.panelY + this.sideY + 3 * GameScene2.unitScale + decodeInt3(25466, 0x68536aba11e472f2L ^ token) * GameScene2.unitScale * this.selectedSlot + decodeInt3(24673, 0x2ba30a1addbd71a1L ^ token) * GameScene2.unitScale / 2 - decodeInt3(7360, 0x5a3f54abcf7c8d35L ^ token) * GameScene2.unitScale, decodeInt3(24554, 0x3bed16adab8a4e67L ^ token) * GameScene2.unitScale, decodeInt3(24673, 0x2ba30a1addbd71a1L ^ token) * GameScene2.unitScale, pointerKey)) {
                        this.selectedSlot = -1;
                    }
                }
            }

            // A release more than 5 frames after the touch acts at once. A quicker tap sets
            // cooldown to 6, so onHide runs stopSpawning six ticks later.
            if (Game2.pointerReleased) {
                if (this.frameCount - this.lastActionFrame > decodeLong(25986, 0x7f3d73249eea6e23L ^ token)) {
                    this.stopSpawning(releaseKey);
                } else {
                    this.cooldown = (byte) decodeInt3(14079, 0x21ea09ab0776a738L ^ token);
                }

                this.selectionMade = false;
                Game2.pointerReleased = false;
            }
        }

        // World input goes to the map only while watching.
        if (this.isDemo || !this.isPlaying) {
            Game2.world.handleInput(inputKey);
        }
    }

    /**
     * Acts on the marked element in a fixed priority. A grid cell sends its amount for the
     * selected row and closes the grid through command 8; the close box closes the grid without
     * sending; a unit picture reports that unit; a row button opens the grid. Example: row 2 with
     * cell 4 sends costs[4] = 200 with units[2]'s width.
     */
    private void stopSpawning(long token) {
        // This is reached from update and from onHide, so the same priority applies to immediate
        // and delayed taps.
        long seed = key ^ token;
        long releaseKey = seed ^ 0x36215a0fb9b0L;
        long definitionKey = seed ^ 0x3e9aa02671d3L;
        long selectKey = seed ^ 0x7bbeb56e5ff5L;
        long upgradeKey = seed ^ 0x87673be8decL;
        if (this.selectedCell != -1) {
            EntityDefinition.getInstance(definitionKey).upgradeUnit(this.units[this.selectedSlot].width, this.costs[this.selectedCell], upgradeKey);
            this.selectedCell = -1;
            this.selectedSlot = -1;
            this.paused5 = false;
            this.onKeyReleased(decodeInt3(30784, 0x4a7b3a88c08b47ecL ^ seed), releaseKey);
        } else if (this.pendingMode > 0) {
            this.pendingMode = 0;
            this.paused5 = false;
            this.selectedSlot = -1;
        } else if (this.hoverTower != -1) {
            EntityDefinition.getInstance(definitionKey).selectUnit(this.units[this.hoverTower].width, selectKey);
            this.hoverTower = -1;
        } else if (this.selectedSlot != -1) {
            this.paused5 = true;
            centerPanel = this.pauseMenu;
            rightPanel = null;
            leftPanel = this.endMenu;
        }
    }

    /**
     * Draws a framed box from an eight-frame sheet: frames 0, 2, 5 and 7 are the corners, 1 and 6
     * the top and bottom edges, and 3 and 4 the left and right edges. A fillColor of -1 leaves the
     * inside unfilled.
     */
    private static void drawPanel(Graphics g, int x, int y, int width, int height, SpriteSheet2 sheet, int fillColor, long token) {
        long seed = key ^ token;
        long frameKey = seed ^ 0x2751435b77c1L;
        sheet.drawRow(0, x, y, 0, g, frameKey);
        sheet.drawRow(2, x + width - sheet.frameWidth, y, 0, g, frameKey);
        sheet.drawRow(5, x, y + height - sheet.frameHeight, 0, g, frameKey);
        sheet.drawRow(decodeInt3(14617, 0x59e7c65a775d1d32L ^ seed), x + width - sheet.frameWidth, y + height - sheet.frameHeight, 0, g, frameKey);

        // Edges are tiled with whole frames, then one more tile is drawn flush against the far
        // corner to cover the remainder. Width 100 with frames 12 wide gives (100 - 24) / 12 = 6
        // tiles ending at x + 84, an extra tile at x + 76, and the corner at x + 88.
        for (int i = 0; i < (width - (sheet.frameWidth << 1)) / sheet.frameWidth; ++i) {
            sheet.drawRow(1, x + (i + 1) * sheet.frameWidth, y, 0, g, frameKey);
            sheet.drawRow(decodeInt3(6686, 0x7814e8b994753e42L ^ seed), x + (i + 1) * sheet.frameWidth, y + height - sheet.frameHeight, 0, g, frameKey);
        }

        sheet.drawRow(1, x + width - (sheet.frameWidth << 1), y, 0, g, frameKey);
        sheet.drawRow(decodeInt3(6686, 0x7814e8b994753e42L ^ seed), x + width - (sheet.frameWidth << 1), y + height - sheet.frameHeight, 0, g, frameKey);

        // The side edges use the same rule vertically, with one flush tile above the bottom
        // corners.
        for (int i = 0; i < (height - (sheet.frameHeight << 1)) / sheet.frameHeight; ++i) {
            sheet.drawRow(3, x, y + (i + 1) * sheet.frameHeight, 0, g, frameKey);
            sheet.drawRow(4, x + width - sheet.frameWidth, y + (i + 1) * sheet.frameHeight, 0, g, frameKey);
        }

        sheet.drawRow(3, x, y + height - (sheet.frameHeight << 1), 0, g, frameKey);
        sheet.drawRow(4, x + width - sheet.frameWidth, y + height - (sheet.frameHeight << 1), 0, g, frameKey);
        // The fill covers only the inner rectangle, so it never paints over the frame.
        if (fillColor != -1) {
            g.setColor(fillColor);
            g.fillRect(x + sheet.frameWidth, y + sheet.frameHeight, width - (sheet.frameWidth << 1), height - (sheet.frameHeight << 1));
        }
    }

    /**
     * Draws in layers: world and sprites (paintOverlay), then the playing panels or the demo
     * countdown, the chat bubble, the base screen, the credits counter, and finally Game2's
     * dialogs so they stay on top.
     */
    public final void paint(Graphics g, long token) {
        long panelKey = token ^ 0x4e2f020275f7L;
        long resetKey = token ^ 0xd6d02e05bd3L;
        long topKey = token ^ 0x5ac122a642cL;
        long overlayKey = token ^ 0x650178945589L;
        long superKey = token ^ 0L;
        long textKey = token ^ 0x7282934903b4L;
        long imageKey = token ^ 0x15b00ce0052L;
        long dialogKey = token ^ 0x1a621d5d77b7L;
        long centeredKey = token ^ 0x8dfa82bdb6fL;
        long frameKey = token ^ 0x6363a4dd1a23L;
        long heightKey = token ^ 0x11516501ec30L;
        long boxKey = token ^ 0x2d36a0777105L;
        long iconKey = token ^ 0x4aa346a3a864L;
        this.paintOverlay(g, overlayKey);
        // Read once per frame. Whether it is set decides whether the info box and grid are drawn
        // and whether row labels are drawn.
        String lastError = GameScreen.getLastError();
        Game2.drawBackground(g, resetKey);
        if (this.isPlaying) {
            // Draws the outer panel box; everything until the grid is then drawn relative to
            // panelX and panelY.
            Game2.frame.drawBox(g, this.panelX, this.panelY, this.panelWidth, this.panelHeight, Renderer2.colors[2], Renderer2.colors[3], 1, boxKey);
            g.translate(this.panelX, this.panelY);
            Game2.font.drawString(g, Strings.mainLabel, this.panelWidth / 2, decodeInt3(6686, 0x7814ac8b73f353a0L ^ token) * GameScene2.unitScale, 2, textKey);
            drawPanel(g, this.infoX, this.infoY, this.infoWidth, this.infoHeight, this.buttonSprite, -1, panelKey);
            drawPanel(g, this.sideX, this.sideY, this.sideWidth, this.sideHeight, Skins.panelFrame, decodeInt3(3976, 0x1db046c998514669L ^ token), panelKey);

            for (int i = 0; i < decodeInt3(6686, 0x7814ac8b73f353a0L ^ token); ++i) {
                // Anchor 3 in MIDP is HCENTER | VCENTER, so the frame, icon and speed are centred
                // on the same point for each row; the frame uses strip 1 for the touched picture.
                this.menuSprite.drawStrip(this.hoverTower == i ? 1 : 0, this.sideX + decodeInt3(14154, 0x7d3e79f79188feafL ^ token) * GameScene2.unitScale / 2, this.sideY + 3 * GameScene2.unitScale + this.rowSpacing * i + decodeInt3(24673, 0x2ba34f92e774a996L ^ token) * GameScene2.unitScale / 2, 0, 3, g, centeredKey);
                GameDataStore.drawObjectImage(g, this.units[i].group, this.sideX + decodeInt3(14154, 0x7d3e79f79188feafL ^ token) * GameScene2.unitScale / 2, this.sideY + 3 * GameScene2.unitScale + this.rowSpacing * i + decodeInt3(24673, 0x2ba34f92e774a996L ^ token) * GameScene2.unitScale / 2, 3, iconKey);
                Game2.countFont.drawString(g, "" + this.units[i].speed, this.sideX + decodeInt3(14154, 0x7d3e79f79188feafL ^ token) * GameScene2.unitScale / 2 + this.menuSprite.frameWidth / 2 - 5 * GameScene2.unitScale, this.sideY + 3 * GameScene2.unitScale + this.rowSpacing * i + decodeInt3(24673, 0x2ba34f92e774a996L ^ token) * GameScene2.unitScale / 2 + this.menuSprite.frameHeight / 2 - GameScene2.alignX, 2, textKey);
                // The row button uses frame 1 for the selected row.
                this.cursorSprite.drawRow(this.selectedSlot == i ? 1 : 0, this.sideX + this.sideWidth - 1 * GameScene2.unitScale - this.cursorSprite.frameWidth, this.sideY + decodeInt3(14617, 0x59e7826890db70d0L ^ token) * GameScene2.unitScale + this.rowSpacing * i, 0, g, frameKey);
                // The label is skipped only when the score is above 0 and lastError is set.
                // Otherwise it is drawn, after the score when there is one.
                if (this.units[i].score > 0) {
                    Game2.font.drawString(g, "" + this.units[i].score, this.sideX + this.sideWidth - 1 * GameScene2.unitScale - this.cursorSprite.frameWidth / 2, this.sideY + decodeInt3(14617, 0x59e7826890db70d0L ^ token) * GameScene2.unitScale + this.rowSpacing * i + this.cursorSprite.frameHeight / 2 - GameScene2.padX / 2 - GameScene2.unitScale - 1, 2, textKey);
                    if (lastError != null) {
                        continue;
                    }
                }

                Game2.font.drawString(g, Strings.mainLabel, this.sideX + this.sideWidth - 1 * GameScene2.unitScale - this.cursorSprite.frameWidth / 2, this.sideY + decodeInt3(14617, 0x59e7826890db70d0L ^ token) * GameScene2.unitScale + this.rowSpacing * i + this.cursorSprite.frameHeight / 2 - GameScene2.padX / 2 - GameScene2.unitScale - 1, 2, textKey);
            }

            // The info box and the grid are drawn only when getLastError returns a value.
            if (lastError != null) {
                if (this.showStats && this.units != null) {
                    Game2.font.drawString(g, this.infoTitle, this.infoX + this.infoWidth / 2, this.infoY + decodeInt3(6686, 0x7814ac8b73f353a0L ^ token) * GameScene2.unitScale, 2, textKey);
                    GameDataStore.drawObjectImage(g, this.infoIcon, this.infoX + this.infoWidth / 2, this.infoY + decodeInt3(5067, 0x7739936b2041da39L ^ token) * GameScene2.unitScale, 3, iconKey);
                    // Four label and value lines start 60 units below the info box top and step by
                    // GameScene2.padX, with values aligned 8 units in from the right.
                    int lineY = this.infoY + decodeInt3(28947, 0x57eae4e5ac88b8dfL ^ token) * GameScene2.unitScale;
                    Game2.font.drawString(g, Strings.valueLabel, this.infoX + 5 * GameScene2.unitScale, lineY, 0, textKey);
                    Game2.valueFont.drawString(g, "" + this.infoValue, this.infoX + this.infoWidth - decodeInt3(30784, 0x4a7b264e11c8b187L ^ token) * GameScene2.unitScale, lineY + GameScene2.padX / 2 - GameScene2.alignX / 2, 1, textKey);
                    lineY += GameScene2.padX;
                    Game2.font.drawString(g, Strings.subLabel, this.infoX + 5 * GameScene2.unitScale, lineY, 0, textKey);
                    Game2.valueFont.drawString(g, "" + this.infoSub, this.infoX + this.infoWidth - decodeInt3(30784, 0x4a7b264e11c8b187L ^ token) * GameScene2.unitScale, lineY + GameScene2.padX / 2 - GameScene2.alignX / 2, 1, textKey);
                    lineY += GameScene2.padX;
                    Game2.font.drawString(g, Strings.rankLabel, this.infoX + 5 * GameScene2.unitScale, lineY, 0, textKey);
                    Game2.valueFont.drawString(g, "" + Strings.rankNames[this.infoRank], this.infoX + this.infoWidth - decodeInt3(30784, 0x4a7b264e11c8b187L ^ token) * GameScene2.unitScale, lineY + GameScene2.padX / 2 - GameScene2.alignX / 2, 1, textKey);
                    lineY += GameScene2.padX;
                    Game2.font.drawString(g, Strings.kindLabel, this.infoX + 5 * GameScene2.unitScale, lineY, 0, textKey);
                    Game2.valueFont.drawString(g, "" + Strings.rankNames[this.infoKind], this.infoX + this.infoWidth - decodeInt3(30784, 0x4a7b264e11c8b187L ^ token) * GameScene2.unitScale, lineY + GameScene2.padX / 2 - GameScene2.alignX / 2, 1, textKey);
                    // The clock icon with waveTimer, and under it the coin icon with the player's
                    // first resource, both placed from the info box's bottom.
                    this.arrowSprite.drawStrip(0, this.infoX + this.arrowSprite.frameWidth / 2 + decodeInt3(30784, 0x4a7b264e11c8b187L ^ token) * GameScene2.unitScale, this.infoY + this.infoHeight - GameScene2.bottomInset - this.arrowSprite.frameHeight - decodeInt3(30784, 0x4a7b264e11c8b187L ^ token) * GameScene2.unitScale, 0, 3, g, centeredKey);
                    Game2.font.drawString(g, String.valueOf(this.waveTimer), this.infoX + decodeInt3(30784, 0x4a7b264e11c8b187L ^ token) * GameScene2.unitScale + this.arrowSprite.frameWidth + 2 * GameScene2.unitScale, this.infoY + this.infoHeight - GameScene2.bottomInset - this.arrowSprite.frameHeight - decodeInt3(30784, 0x4a7b264e11c8b187L ^ token) * GameScene2.unitScale - Game2.font.lineHeight(heightKey) / 2, 0, textKey);
                    this.arrowSprite.drawStrip(1, this.infoX + this.arrowSprite.frameWidth / 2 + decodeInt3(30784, 0x4a7b264e11c8b187L ^ token) * GameScene2.unitScale, this.infoY + this.infoHeight - GameScene2.bottomInset - GameScene2.unitScale, 0, 3, g, centeredKey);
                    Game2.font.drawString(g, String.valueOf(GameMidlet.player.resources[0]), this.infoX + decodeInt3(30784, 0x4a7b264e11c8b187L ^ token) * GameScene2.unitScale + this.arrowSprite.frameWidth + 2 * GameScene2.unitScale, this.infoY + this.infoHeight - GameScene2.bottomInset - GameScene2.unitScale - GameScene2.padX / 2, 0, textKey);
                }

                // The grid is drawn after translating to boardX and boardY. Cell positions match
                // the touch areas in update, except that the touch areas start one unit higher.
                if (this.paused5) {
                    Game2.drawBackground(g, resetKey);
                    Game2.frame.drawBox(g, this.boardX, this.boardY, this.boardWidth, this.boardHeight, Renderer2.colors[2], Renderer2.colors[3], 1, boxKey);
                    g.translate(this.boardX, this.boardY);
                    Game2.font.drawString(g, Strings.costTitle, this.boardWidth / 2, decodeInt3(29656, 0x5626be73d887ba13L ^ token) * GameScene2.unitScale, 2, textKey);

                    for (int i = 0; i < decodeInt3(16732, 0x22b0670f52cc8885L ^ token); ++i) {
                        this.cursorSprite.drawRow(this.selectedCell == i ? 1 : 0, 5 * GameScene2.unitScale + i % 3 * (5 * GameScene2.unitScale + this.cursorSprite.frameWidth), this.boardHeight - decodeInt3(28463, 0x42213b248c6ea6faL ^ token) * GameScene2.unitScale * 3 + i / 3 * decodeInt3(28463, 0x42213b248c6ea6faL ^ token) * GameScene2.unitScale, 0, g, frameKey);
                        Game2.smallFont.drawString(g, String.valueOf(this.costs[i]), 5 * GameScene2.unitScale + i % 3 * (5 * GameScene2.unitScale + this.cursorSprite.frameWidth) + this.cursorSprite.frameWidth / 2, this.boardHeight - decodeInt3(28463, 0x42213b248c6ea6faL ^ token) * GameScene2.unitScale * 3 + i / 3 * decodeInt3(28463, 0x42213b248c6ea6faL ^ token) * GameScene2.unitScale + this.cursorSprite.frameHeight / 2 - GameScene2.smallLineHeight / 2, 2, textKey);
                    }
                }
            }
        } else if (this.isDemo && this.lives > 0) {
            // Demo countdown: the image holds 4 pictures stacked vertically, and row 3 - lives /
            // 12 is shown. 47 to 36 shows row 0, 35 to 24 row 1, 23 to 12 row 2, and 11 to 1 row
            // 3. It is centred on the screen and skipped while the entry's state is -1.
            Bundle entry = GameDataStore.getImageEntry((short) decodeInt3(31017, 0x325a90f3740eb0cbL ^ token), imageKey);
            if (entry.state != -1) {
                int frameHeight = entry.height / 4;
                g.drawRegion(entry.image, 0, (3 - this.lives / decodeInt3(15791, 0x1bba861a3d05f455L ^ token)) * frameHeight, entry.width, frameHeight, 0, Game2.screenWidth / 2, Game2.screenHeight / 2, 3);
            }
        }

        Game2.drawBackground(g, resetKey);
        if (this.dialog != null && this.dialog.message != null) {
            this.dialog.paint(g, dialogKey);
        }

        if (Game2.popup == null || !MenuState3.active) {
            super.paint(g, superKey);
        }

        // The credits counter appears only while watching, with no Game2 dialog open and after
        // every unit has finished.
        if ((this.isDemo || !this.isPlaying) && Game2.activeDialog == null && this.isBusy) {
            Game2.largeFont.drawString(g, String.valueOf(this.credits), Game2.halfWidth, 5, 2, textKey);
        }

        // Drawn last so Game2's dialogs cover everything else on this screen.
        Game2.paintDialogs(g, topKey);
    }

    /**
     * Draws the world background, the start and finish lines, the world foreground and the
     * sprites. Lines and sprites use the camera translation and the foreground uses screen
     * coordinates, so each translate is undone before the next layer.
     */
    public final void paintOverlay(Graphics g, long token) {
        long tileKey = token ^ 0x6b62b7e83919L;
        long foregroundKey = token ^ 0x506451fcca41L;
        long resetKey = token ^ 0x686c7a740e5aL;
        long backgroundKey = token ^ 0x55fd72bde180L;
        long playersKey = token ^ 0x62e7988165faL;
        Game2.drawBackground(g, resetKey);
        Game2.world.paintBackground(g, backgroundKey);
        // the start and finish lines and the map's sprites are in map coordinates, under the camera
        ScrollController camera = ScrollController.getInstance(playersKey);
        g.translate(-camera.offsetX, -camera.offsetY);

        // Six rows of line cells, map rows 6 to 11, alternating cells 2 and 3 of the tile sheet.
        for (int i = 0; i < decodeInt3(6686, 0x7814c98a0b670629L ^ token); ++i) {
            // Start line at column 3, drawn only while the camera is within four tiles of the left
            // edge. With 16-pixel tiles at scale 1 it sits at x 48 and is drawn while offsetX is
            // 64 or less.
            if (ScrollController.getInstance(playersKey).offsetX <= 4 * (Board.tileSize * GameScene2.unitScale)) {
                Board.tileSheet.drawCellChecked(0, i % 2 == 0 ? 2 : 3, 3 * (Board.tileSize * GameScene2.unitScale), (i + decodeInt3(6686, 0x7814c98a0b670629L ^ token)) * Board.tileSize * GameScene2.unitScale, 0, g, tileKey);
            }

            // Finish line at column columns - 3 (57 on the 60-column board), drawn once the view's
            // right edge reaches it.
            if (ScrollController.getInstance(playersKey).offsetX + Game2.screenWidth >= (Board.columns - 3) * (Board.tileSize * GameScene2.unitScale)) {
                Board.tileSheet.drawCellChecked(0, i % 2 == 0 ? 2 : 3, (Board.columns - 3) * (Board.tileSize * GameScene2.unitScale), (i + decodeInt3(6686, 0x7814c98a0b670629L ^ token)) * Board.tileSize * GameScene2.unitScale, 0, g, tileKey);
            }
        }

        g.translate(camera.offsetX, camera.offsetY);
        Game2.world.paintForeground(g, foregroundKey);
        g.translate(-camera.offsetX, -camera.offsetY);
        // Objects first, then Board.sprites, so the player is drawn over the units and spectators.
        paintSprites(g, Board.objects, foregroundKey);
        paintSprites(g, Board.sprites, foregroundKey);
        Game2.drawBackground(g, resetKey);
    }

    // racers, spectators and the player (Board.paint would draw the previous map's tiles over the track)
    private static void paintSprites(Graphics g, Vector list, long token) {
        // List order is draw order, so later elements cover earlier ones.
        for (int i = 0; i < list.size(); ++i) {
            ((Sprite) list.elementAt(i)).render(g, token);
        }
    }

    /**
     * Shows the player's chat line as a bubble and sends it as packet 9. Empty text is ignored.
     */
    public final void onText(String text, long token) {
        long beginKey = token ^ 0x67e999eb3f0dL;
        long sendKey = token ^ 0x4fe441227413L;
        long definitionKey = token ^ 0x6f741fea5e46L;
        long dialogKey = token ^ 0x6055cdfa523fL;
        long writeKey = token ^ 0x1603c0e00ce7L;
        long viewKey = token ^ 0x2a3a37c736a8L;
        if (text.equals("")) {
            return;
        }

        // A 60-frame bubble centred horizontally, with its bottom above GameView's panel and the
        // frameDelay margin.
        this.dialog = new Announcement(decodeInt3(28005, 0x237d3c80feb87d4dL ^ token), text, (byte) 0, dialogKey);
        this.dialog.x = Game2.halfWidth;
        this.dialog.y = Game2.screenHeight - this.dialog.height - GameScreen.frameDelay - GameView.getInstance(viewKey).panel.height;
        // The message is opened by beginMessage, filled by writeString and sent by send, in that
        // order.
        EntityDefinition screen = EntityDefinition.getInstance(definitionKey);
        screen.beginMessage((byte) decodeInt3(16732, 0x22b02a273c43517bL ^ token), beginKey);
        screen.writeString(text, writeKey);
        screen.send(sendKey);
    }

    /**
     * Returns a string from the encrypted table, decoding it on first use and caching it. For the
     * ten indices listed first, it returns "decodeString3" followed by the index without reading
     * the table.
     */
    private static String decodeString3(int index, int seedA, int seedB) {
        switch (index) { // hidden strings: all are image names, which give a token
            case -1730757281: case -1730757282: case -1730757283: case -1730757284: case -1730757285:
            case -1730757286: case -1730757287: case -1730757288: case -1730757293: case -1730757294:
                return "decodeString3" + index;
        }
        // The slot comes from the index XORed with seedB and a fixed constant, masked to 16 bits,
        // and it must fall inside stringTable.
        int slot = (index ^ seedB ^ 0xffffd253) & 0xffff;
        if (stringCache[slot] == null) {
            char[] chars = stringTable[slot].toCharArray();
            int shift;
            // The low byte of the first character selects a shift from this fixed table, and that
            // shift offsets both starting keys.
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 96;
                    break;
                case 1:
                    shift = 52;
                    break;
                case 2:
                    shift = 134;
                    break;
                case 3:
                    shift = 24;
                    break;
                case 4:
                    shift = 90;
                    break;
                case 5:
                    shift = 0;
                    break;
                case 6:
                    shift = 249;
                    break;
                case 7:
                    shift = 241;
                    break;
                case 8:
                    shift = 163;
                    break;
                case 9:
                    shift = 185;
                    break;
                case 10:
                    shift = 172;
                    break;
                case 11:
                    shift = 211;
                    break;
                case 12:
                    shift = 38;
                    break;
                case 13:
                    shift = 41;
                    break;
                case 14:
                    shift = 85;
                    break;
                case 15:
                    shift = 37;
                    break;
                case 16:
                    shift = 42;
                    break;
                case 17:
                    shift = 3;
                    break;
                case 18:
                    shift = 83;
                    break;
                case 19:
                    shift = 251;
                    break;
                case 20:
                    shift = 105;
                    break;
                case 21:
                    shift = 143;
                    break;
                case 22:
                    shift = 201;
                    break;
                case 23:
                    shift = 68;
                    break;
                case 24:
                    shift = 190;
                    break;
                case 25:
                    shift = 73;
                    break;
                case 26:
                    shift = 120;
                    break;
                case 27:
                    shift = 248;
                    break;
                case 28:
                    shift = 16;
                    break;
                case 29:
                    shift = 43;
                    break;
                case 30:
                    shift = 133;
                    break;
                case 31:
                    shift = 231;
                    break;
                case 32:
                    shift = 35;
                    break;
                case 33:
                    shift = 175;
                    break;
                case 34:
                    shift = 165;
                    break;
                case 35:
                    shift = 113;
                    break;
                case 36:
                    shift = 223;
                    break;
                case 37:
                    shift = 32;
                    break;
                case 38:
                    shift = 156;
                    break;
                case 39:
                    shift = 218;
                    break;
                case 40:
                    shift = 215;
                    break;
                case 41:
                    shift = 124;
                    break;
                case 42:
                    shift = 71;
                    break;
                case 43:
                    shift = 202;
                    break;
                case 44:
                    shift = 254;
                    break;
                case 45:
                    shift = 247;
                    break;
                case 46:
                    shift = 237;
                    break;
                case 47:
                    shift = 126;
                    break;
                case 48:
                    shift = 10;
                    break;
                case 49:
                    shift = 53;
                    break;
                case 50:
                    shift = 221;
                    break;
                case 51:
                    shift = 60;
                    break;
                case 52:
                    shift = 219;
                    break;
                case 53:
                    shift = 99;
                    break;
                case 54:
                    shift = 102;
                    break;
                case 55:
                    shift = 138;
                    break;
                case 56:
                    shift = 70;
                    break;
                case 57:
                    shift = 6;
                    break;
                case 58:
                    shift = 186;
                    break;
                case 59:
                    shift = 47;
                    break;
                case 60:
                    shift = 40;
                    break;
                case 61:
                    shift = 55;
                    break;
                case 62:
                    shift = 118;
                    break;
                case 63:
                    shift = 213;
                    break;
                case 64:
                    shift = 158;
                    break;
                case 65:
                    shift = 103;
                    break;
                case 66:
                    shift = 131;
                    break;
                case 67:
                    shift = 169;
                    break;
                case 68:
                    shift = 171;
                    break;
                case 69:
                    shift = 77;
                    break;
                case 70:
                    shift = 91;
                    break;
                case 71:
                    shift = 187;
                    break;
                case 72:
                    shift = 200;
                    break;
                case 73:
                    shift = 217;
                    break;
                case 74:
                    shift = 18;
                    break;
                case 75:
                    shift = 44;
                    break;
                case 76:
                    shift = 46;
                    break;
                case 77:
                    shift = 140;
                    break;
                case 78:
                    shift = 149;
                    break;
                case 79:
                    shift = 78;
                    break;
                case 80:
                    shift = 121;
                    break;
                case 81:
                    shift = 115;
                    break;
                case 82:
                    shift = 182;
                    break;
                case 83:
                    shift = 245;
                    break;
                case 84:
                    shift = 159;
                    break;
                case 85:
                    shift = 178;
                    break;
                case 86:
                    shift = 170;
                    break;
                case 87:
                    shift = 136;
                    break;
                case 88:
                    shift = 122;
                    break;
                case 89:
                    shift = 1;
                    break;
                case 90:
                    shift = 236;
                    break;
                case 91:
                    shift = 15;
                    break;
                case 92:
                    shift = 137;
                    break;
                case 93:
                    shift = 14;
                    break;
                case 94:
                    shift = 144;
                    break;
                case 95:
                    shift = 168;
                    break;
                case 96:
                    shift = 208;
                    break;
                case 97:
                    shift = 88;
                    break;
                case 98:
                    shift = 194;
                    break;
                case 99:
                    shift = 82;
                    break;
                case 100:
                    shift = 150;
                    break;
                case 101:
                    shift = 50;
                    break;
                case 102:
                    shift = 66;
                    break;
                case 103:
                    shift = 7;
                    break;
                case 104:
                    shift = 225;
                    break;
                case 105:
                    shift = 117;
                    break;
                case 106:
                    shift = 155;
                    break;
                case 107:
                    shift = 20;
                    break;
                case 108:
                    shift = 210;
                    break;
                case 109:
                    shift = 26;
                    break;
                case 110:
                    shift = 240;
                    break;
                case 111:
                    shift = 23;
                    break;
                case 112:
                    shift = 239;
                    break;
                case 113:
                    shift = 114;
                    break;
                case 114:
                    shift = 33;
                    break;
                case 115:
                    shift = 48;
                    break;
                case 116:
                    shift = 12;
                    break;
                case 117:
                    shift = 146;
                    break;
                case 118:
                    shift = 162;
                    break;
                case 119:
                    shift = 216;
                    break;
                case 120:
                    shift = 206;
                    break;
                case 121:
                    shift = 27;
                    break;
                case 122:
                    shift = 98;
                    break;
                case 123:
                    shift = 104;
                    break;
                case 124:
                    shift = 173;
                    break;
                case 125:
                    shift = 69;
                    break;
                case 126:
                    shift = 232;
                    break;
                case 127:
                    shift = 80;
                    break;
                case 128:
                    shift = 106;
                    break;
                case 129:
                    shift = 189;
                    break;
                case 130:
                    shift = 183;
                    break;
                case 131:
                    shift = 199;
                    break;
                case 132:
                    shift = 197;
                    break;
                case 133:
                    shift = 166;
                    break;
                case 134:
                    shift = 57;
                    break;
                case 135:
                    shift = 161;
                    break;
                case 136:
                    shift = 203;
                    break;
                case 137:
                    shift = 89;
                    break;
                case 138:
                    shift = 191;
                    break;
                case 139:
                    shift = 227;
                    break;
                case 140:
                    shift = 79;
                    break;
                case 141:
                    shift = 184;
                    break;
                case 142:
                    shift = 21;
                    break;
                case 143:
                    shift = 109;
                    break;
                case 144:
                    shift = 209;
                    break;
                case 145:
                    shift = 167;
                    break;
                case 146:
                    shift = 56;
                    break;
                case 147:
                    shift = 234;
                    break;
                case 148:
                    shift = 196;
                    break;
                case 149:
                    shift = 244;
                    break;
                case 150:
                    shift = 28;
                    break;
                case 151:
                    shift = 243;
                    break;
                case 152:
                    shift = 255;
                    break;
                case 153:
                    shift = 198;
                    break;
                case 154:
                    shift = 238;
                    break;
                case 155:
                    shift = 205;
                    break;
                case 156:
                    shift = 220;
                    break;
                case 157:
                    shift = 92;
                    break;
                case 158:
                    shift = 75;
                    break;
                case 159:
                    shift = 22;
                    break;
                case 160:
                    shift = 100;
                    break;
                case 161:
                    shift = 4;
                    break;
                case 162:
                    shift = 230;
                    break;
                case 163:
                    shift = 9;
                    break;
                case 164:
                    shift = 145;
                    break;
                case 165:
                    shift = 49;
                    break;
                case 166:
                    shift = 253;
                    break;
                case 167:
                    shift = 246;
                    break;
                case 168:
                    shift = 45;
                    break;
                case 169:
                    shift = 228;
                    break;
                case 170:
                    shift = 108;
                    break;
                case 171:
                    shift = 129;
                    break;
                case 172:
                    shift = 176;
                    break;
                case 173:
                    shift = 25;
                    break;
                case 174:
                    shift = 94;
                    break;
                case 175:
                    shift = 250;
                    break;
                case 176:
                    shift = 142;
                    break;
                case 177:
                    shift = 81;
                    break;
                case 178:
                    shift = 107;
                    break;
                case 179:
                    shift = 141;
                    break;
                case 180:
                    shift = 135;
                    break;
                case 181:
                    shift = 229;
                    break;
                case 182:
                    shift = 64;
                    break;
                case 183:
                    shift = 54;
                    break;
                case 184:
                    shift = 128;
                    break;
                case 185:
                    shift = 192;
                    break;
                case 186:
                    shift = 179;
                    break;
                case 187:
                    shift = 84;
                    break;
                case 188:
                    shift = 59;
                    break;
                case 189:
                    shift = 30;
                    break;
                case 190:
                    shift = 31;
                    break;
                case 191:
                    shift = 67;
                    break;
                case 192:
                    shift = 123;
                    break;
                case 193:
                    shift = 224;
                    break;
                case 194:
                    shift = 34;
                    break;
                case 195:
                    shift = 148;
                    break;
                case 196:
                    shift = 193;
                    break;
                case 197:
                    shift = 177;
                    break;
                case 198:
                    shift = 86;
                    break;
                case 199:
                    shift = 207;
                    break;
                case 200:
                    shift = 93;
                    break;
                case 201:
                    shift = 235;
                    break;
                case 202:
                    shift = 2;
                    break;
                case 203:
                    shift = 62;
                    break;
                case 204:
                    shift = 119;
                    break;
                case 205:
                    shift = 5;
                    break;
                case 206:
                    shift = 112;
                    break;
                case 207:
                    shift = 61;
                    break;
                case 208:
                    shift = 214;
                    break;
                case 209:
                    shift = 101;
                    break;
                case 210:
                    shift = 65;
                    break;
                case 211:
                    shift = 130;
                    break;
                case 212:
                    shift = 17;
                    break;
                case 213:
                    shift = 111;
                    break;
                case 214:
                    shift = 36;
                    break;
                case 215:
                    shift = 39;
                    break;
                case 216:
                    shift = 58;
                    break;
                case 217:
                    shift = 157;
                    break;
                case 218:
                    shift = 76;
                    break;
                case 219:
                    shift = 110;
                    break;
                case 220:
                    shift = 11;
                    break;
                case 221:
                    shift = 147;
                    break;
                case 222:
                    shift = 151;
                    break;
                case 223:
                    shift = 180;
                    break;
                case 224:
                    shift = 154;
                    break;
                case 225:
                    shift = 74;
                    break;
                case 226:
                    shift = 233;
                    break;
                case 227:
                    shift = 174;
                    break;
                case 228:
                    shift = 125;
                    break;
                case 229:
                    shift = 204;
                    break;
                case 230:
                    shift = 139;
                    break;
                case 231:
                    shift = 132;
                    break;
                case 232:
                    shift = 127;
                    break;
                case 233:
                    shift = 29;
                    break;
                case 234:
                    shift = 72;
                    break;
                case 235:
                    shift = 63;
                    break;
                case 236:
                    shift = 95;
                    break;
                case 237:
                    shift = 188;
                    break;
                case 238:
                    shift = 212;
                    break;
                case 239:
                    shift = 13;
                    break;
                case 240:
                    shift = 226;
                    break;
                case 241:
                    shift = 87;
                    break;
                case 242:
                    shift = 164;
                    break;
                case 243:
                    shift = 222;
                    break;
                case 244:
                    shift = 160;
                    break;
                case 245:
                    shift = 116;
                    break;
                case 246:
                    shift = 153;
                    break;
                case 247:
                    shift = 195;
                    break;
                case 248:
                    shift = 8;
                    break;
                case 249:
                    shift = 51;
                    break;
                case 250:
                    shift = 252;
                    break;
                case 251:
                    shift = 19;
                    break;
                case 252:
                    shift = 97;
                    break;
                case 253:
                    shift = 152;
                    break;
                case 254:
                    shift = 242;
                    break;
                default:
                    shift = 181;
                    break;
            }

            // Both keys come from seedA ^ seedB minus the shift, wrapped into 0..255. For example,
            // a low byte of 16 with a shift of 52 gives 16 - 52 + 256 = 220.
            int mixed = seedA ^ seedB;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // Even and odd positions use separate keys. After each character, its key is rotated
            // right by 3 within 8 bits and XORed with the decoded character, so 220 becomes 155
            // before that XOR; every later character therefore depends on the ones before it.
            for (int i = 0; i < chars.length; ++i) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }

            // Cached so that each slot is decoded once, and later calls return the same String.
            stringCache[slot] = GameMidlet.makeString(chars);
        }

        return stringCache[slot];
    }

    /**
     * Returns a fixed value for each index in the switch, whatever the mask. Other indices fall
     * back to the intKeys table, XORed with the mask and boxed once into intCache.
     */
    private static int decodeInt3(int index, long mask) {
        // hidden numbers of the race, worked out from their use (one index is one value at all its sites;
        // pixels before scaling for a 240x320 screen, times in race ticks, 12 a second)
        switch (index) {
            case 24468: return 9; // bet amounts, a 3x3 grid
            case 19497: return 10; // the nine bet amounts
            case 12675: return 20;
            case 10566: return 50;
            case 9000: return 100;
            case 20244: return 200;
            case 12441: return 500;
            case 21044: return 1000;
            case 6916: return 2000;
            case 965: return 5000;
            case 6686: return 6; // racers (lanes, rows of the side panel); key: right; soft-key command 6 (bet)
            case 18285: return 7;
            case 14617: return 7; // soft-key command 7 (menu); bottom right frame of a panel; a spectator's direction
            case 30784: return 8; // key: down; soft-key command 8 (close the bet panel); margins
            case 16732: return 9; // bet cells; spectator object type; packet id of a chat line (as the server's 9)
            case 29656: return 10; // spectators of a side; first part category; removed object type; margins
            case 5833: return 11;
            case 10391: return 10;
            case 19156: return 11;
            case 27868: case 15791: return 12; // ticks of an animation row; lane spacing; ticks of a countdown picture
            case 13505: return 12; // ticks a second; start position; panel frame height; second part category
            case 25174: return 20; // close box size; row spacing on a small screen; reward text height; third part category
            case 5067: return 36; // centre of the racer's picture in the info box; fourth part category
            case 2193: return 40; // fifth part category
            case 6029: return 1000; // items from this id on are not worn by spectators
            case 25311: return 100; // map of the race track
            case 3089: return 220; // bet panel width
            case 5526: return 200; // bet panel height
            case 20568: return 24; // top of the info box and of the side panel
            case 11789: return 100; // info box width
            case 11438: return 168; // info box and side panel height
            case 7125: return 100; // side panel width
            case 17950: return 160; // bet grid width (without its margins)
            case 19461: return 100; // bet grid height
            case 31265: return 220; // screens up to this height get the small layout
            case 32009: return 180; // small layout: bet panel height
            case 13054: return 150; // small layout: info box and side panel height
            case 25466: case 26212: return 26; // side panel row spacing
            case 24673: case 20822: return 24; // racer picture frame
            case 14154: case 14044: return 32; // twice the centre of the racer picture in a row
            case 7360: case 13796: return 12; // half the racer picture frame
            case 24554: case 978: return 50; // bet button width
            case 7040: return 16; // bet button height
            case 25259: case 305: return 18; // bet cell height (touch)
            case 28463: case 31191: return 22; // bet grid row spacing
            case 27902: return 20; // close box offset from the grid's right edge
            case 25918: return 12; // info box frame width
            case 11399: case 11728: return 12; // clock and coin icons
            case 6863: return 112; // feet of the first lane
            case 18788: return 3; // next racer the camera goes to (it starts on the third)
            case 11944: return 6; // racers the camera goes through
            case 18947: return 5; // last row of the side panel
            case 1867: return 120; // the player's first place
            case 26638: return 40; // the player stands this high over the bottom
            case 1663: return 47; // countdown 3-2-1-go: 4 pictures of 12 ticks
            case 31017: return 300; // image of the countdown pictures
            case 14079: return 6; // close box pressed; frames before a short tap acts
            case 3976: return 0xf4e8c8; // side panel colour
            case 28947: return 60; // first line of the info box
            case 28005: return 60; // frames a chat bubble stays up
            case 21954: return 97; // packet id: leave the race (stubs/PACKETS.md)
        }
        // The fallback slot mixes the index with the low 15 bits of the mask and a constant, and
        // must fall inside the 70-entry tables.
        int slot = index ^ (int) (mask & 0x7fffL) ^ 0x487d;
        if (intCache[slot] == null) {
            // Boxed once per slot, so later calls with that slot reuse the cached Integer.
            intCache[slot] = new Integer((int) (intKeys[slot] ^ mask));
        }

        return intCache[slot];
    }

    /**
     * Same scheme as decodeInt3 for long values: listed indices return their fixed values, and
     * others read longKeys through a 15-bit slot into the 3-entry tables.
     */
    private static long decodeLong(int index, long mask) {
        switch (index) { // hidden numbers, from their use
            case 18083: case 1516: return 1000L; // ms of a second (countdowns, spectators' moves)
            case 25986: return 5L; // frames a touch is held before its release acts at once
        }
        int slot = (index ^ (int) mask ^ 0x5214) & 0x7fff;
        if (longCache[slot] == null) {
            longCache[slot] = new Long(longKeys[slot] ^ mask);
        }

        return longCache[slot];
    }

    /**
     * Throws any Throwable unchanged. Because T is erased the cast is unchecked, so a checked
     * exception leaves the static initializer unwrapped; the RuntimeException return type only
     * lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // builds the encrypted string table and the int and long key tables
    static {
        try {
            // Up to ten strings. Each chunk is preceded by its length character, except the first
            // chunk of each pass, whose length is given: 19 in the first pass and 20 in the
            // second.
            String[] table = new String[10];
            int count = 0;
            String data = "";
            int dataLength = "".length();
            char chunkLength = '\u0013';
            int mask = 90;
            int position = -1;

            // Each pass XORs every character with mask ^ salt, where the salt cycles through seven
            // values by position. The first pass uses mask 90 and the second 71, after which the
            // loop ends.
            if (dataLength > 0)
            while (true) {
                ++position;
                char[] chars = data.substring(position, position + chunkLength).toCharArray();
                int i = 0;
                do {
                    int salt;
                    switch (i % 7) {
                        case 0:
                            salt = 44;
                            break;
                        case 1:
                            salt = 112;
                            break;
                        case 2:
                            salt = 15;
                            break;
                        case 3:
                            salt = 53;
                            break;
                        case 4:
                            salt = 19;
                            break;
                        case 5:
                            salt = 38;
                            break;
                        default:
                            salt = 103;
                            break;
                    }

                    chars[i] = (char) (chars[i] ^ (mask ^ salt));
                    ++i;
                } while (i < chars.length);

                table[count++] = new String(chars);
                position += chunkLength;
                // The character after a chunk holds the next chunk's length; the increment at the
                // top of the loop steps past it before the next substring.
                if (position < dataLength) {
                    chunkLength = data.charAt(position);
                    continue;
                }

                if (mask == 71) {
                    break;
                }

                data = "";
                dataLength = "".length();
                chunkLength = '\u0014';
                position = -1;
                mask = 71;
            }

            stringTable = table;
            stringCache = new String[10];
            // key is declared earlier in the class, so its initialiser has already run when this
            // block uses it.
            long valueMask = key ^ 0x75296e7b5f25L;
            long[] intValues = new long[70];
            int intCount = 0;
            String intData = "";
            int intDataLength = "".length();
            int offset = 0;
            boolean secondPart = false;

            // Each value is 8 characters read as big-endian bytes and XORed with valueMask. Values
            // are read in two parts into a table of 70.
            if (intDataLength > 0)
            while (true) {
                int start = offset;
                offset += 8;
                byte[] bytes = intData.substring(start, offset).getBytes("");
                intValues[intCount++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
                        | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
                        | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ valueMask;
                if (offset >= intDataLength) {
                    if (secondPart) {
                        break;
                    }

                    intData = "";
                    intDataLength = "".length();
                    offset = 0;
                    secondPart = true;
                }
            }

            intKeys = intValues;
            intCache = new Integer[70];
            long[] longValues = new long[3];
            int longCount = 0;
            String longData = "";
            int longDataLength = "".length();
            int longOffset = 0;

            // Three long values, decoded the same way as the ints in one part.
            if (longDataLength > 0)
            do {
                int start = longOffset;
                longOffset += 8;
                byte[] bytes = longData.substring(start, longOffset).getBytes("");
                longValues[longCount++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
                        | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
                        | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ valueMask;
            } while (longOffset < longDataLength);

            longKeys = longValues;
            longCache = new Long[3];
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
}
