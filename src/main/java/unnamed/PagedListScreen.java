/*
 * Runs a paged grid of menu items on top of the game's main screen. setPages installs titled
 * pages, loadCurrentPage sizes the grid for the page in view, update turns key and pointer input
 * into cursor, page and quantity changes, and paint draws the grid, the item text and the quantity
 * popup. Most state is static and is shared through the single instance from getInstance, so
 * itemIndex, currentPage and refreshPending are read by several methods in the same frame. The
 * constructor lays out with four columns, and setPages must run before update or paint because
 * both index pageLists; every selection change goes through loadItem to refresh the centre
 * command. While refreshPending is set the screen is in quantity-popup mode, and the long
 * arguments are only XORed into the values handed to callees and to decodeInt2.
 */
package unnamed;

import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import vn.lapro.GameMidlet;

/**
 * Extends GameScreen, which supplies the leftPanel, centerPanel and rightPanel commands set here
 * and the update and paint that this class calls last.
 */
public final class PagedListScreen extends GameScreen {
    /**
     * Fixed class constant. The static helpers XOR their long argument with it, and the static
     * block derives its table mask n from it.
     */
    private static final long key = KeyDeriver.create(-4971508142689429762L, 7329109933331324458L, null).compute(207302537610229L);
    /**
     * Created on first use by getInstance and then reused, so all callers share one screen.
     */
    public static PagedListScreen instance;
    public static String searchText = ""; // used by MapScreen (typed search text, dropped in a new area)
    /**
     * Tab titles indexed by currentPage. setPages stores the array as given, so it needs at least
     * as many entries as pageLists.
     */
    private static String[] titles;
    /**
     * Left x of the grid. computeLayout sets it so that charsPerRow cells are centred on
     * Game2.centerX.
     */
    private static int gridLeft;
    /**
     * Top of the view: viewHeight is centred in the screen height less GameScreen.frameDelay.
     * Tooltip and popup placement add it back to test against the screen bottom.
     */
    public static int offsetY;
    public static int viewWidth;
    public static int viewHeight;
    /**
     * Side of one square cell in pixels: 30 times GameScene2.scale, or 24 on screens narrower than
     * 176 px, or 36 on scale level 1. The later test wins when both apply.
     */
    public static int cellSize;
    /**
     * Columns of the grid in view: charsPerRow for a list page and 1 for a page without a list. It
     * holds 5 until the first loadCurrentPage.
     */
    static int columns;
    /**
     * Total rows of the current page. It is rounded up for a partial last row and never set below
     * visibleRows.
     */
    private static int rows;
    /**
     * Rows shown without scrolling: 2 for the short layout and 4 otherwise. paint uses the value 2
     * to pick the text strip below the grid over the tooltip.
     */
    public static int visibleRows;
    /**
     * Vertical spacing between message lines in the strip and in the tooltip.
     */
    private static int rowHeight;
    /**
     * One text line (GameScene2.lineHeight) of extra top offset for the grid when a status line or
     * page text is drawn above it, and 0 otherwise.
     */
    private static int scrollShift;
    /**
     * Shared page position. changePage wraps it within 0..pageCount-1, and setPages resets it to
     * 0.
     */
    public static int currentPage;
    /**
     * Number of pages in the current set; changePage wraps against it.
     */
    private int pageCount;
    /**
     * One Vector of MenuItem per page. A null entry is a page without a grid, and paint shows that
     * page's fallback item instead.
     */
    public Vector[] pageLists;
    /**
     * Optional per-page MenuItems. They are used as the centre command when the selection has no
     * item, and are painted in place of a missing grid.
     */
    private Vector fallbackItems;
    /**
     * Per-page right commands read by onHide. setPages allocates the array with null entries.
     */
    MenuItem[] savedItems;
    /**
     * Per-page flags for a line of text above the grid. When true, the page gets the short layout
     * and the grid moves down by scrollShift.
     */
    private boolean[] pageIsText;
    private String[] pageTexts;
    public static String pendingText;
    /**
     * Selected cell, counted row by row from 0: its column is itemIndex % columns and its row is
     * itemIndex / columns.
     */
    public static int itemIndex;
    /**
     * True while the quantity popup is open. It switches update to the popup controls, makes
     * setScrollOffset ignore calls, and makes the next onUpdate only close the popup.
     */
    public static boolean refreshPending;
    /**
     * Quantity chosen in the popup. moveCursor keeps it within 0..99, and updatePopupText
     * multiplies it into the prices.
     */
    private static int animFrame;
    /**
     * Minus half a cell in the short two-row layout, so part of a third row shows; 0 otherwise. It
     * is subtracted from the viewport height.
     */
    public static int scrollPixels;
    /**
     * Lines of item text for the tooltip or the strip. Each line is stored with its pixel width in
     * a VersionedToken.
     */
    private static Vector messages;
    /**
     * Main screen captured by onEnter. Pointer presses, hiding, overlay painting and re-entry are
     * forwarded to it, so it keeps running under this screen.
     */
    private static GameScreen baseScreen;
    /**
     * Set on entry to 20 px more than the screen height, then halved toward 0 on each onHide.
     */
    private int scrollVelocity;
    /**
     * Time of the last selection change. paint shows the tooltip only after Game2.currentTime has
     * moved past it.
     */
    private int lastTickTime;
    /**
     * Forces the short two-row layout in loadCurrentPage while set; onUpdate clears it when the
     * list is left.
     */
    public boolean transitionLocked;
    /**
     * Set by onEnter and loadItem and cleared by clearMessages. onHide updates the page's items
     * only while it is set.
     */
    public static boolean active;
    /**
     * When true, paint draws the player status line above the grid and the avatar beside the
     * strip, and the grid moves down by scrollShift. onEnter clears it.
     */
    public static boolean pageReady;
    /**
     * Set while focus is on the tab row, which is entered by UP from the top row. The cursor is
     * hidden, and LEFT and RIGHT switch pages instead of cells.
     */
    private static boolean allPagesVisited;
    /**
     * Horizontal size of the quantity popup: update centres the popup on the cell and clamps it
     * with this value. onEnter and updatePopupText set it.
     */
    private static int popupHeight;
    /**
     * Size passed to drawTextBox and used for the arrow spacing in update. The constructor sets it
     * once from the scale and the scale level.
     */
    private static int availWidth;
    /**
     * Formatted cost of the chosen quantity, shown in the quantity popup.
     */
    private static String popupText;
    /**
     * Frames left to highlight the decrease arrow after a press. It is set to 4 and counted down
     * on each update while the popup is open.
     */
    private int animCounter;
    /**
     * Same countdown as animCounter, for the increase arrow.
     */
    private int animCounterAlt;
    /**
     * Set by setScrollLocked; while it is true, paint draws no cursor.
     */
    private boolean focused;
    /**
     * Offset of the status-line marquee. It falls by 1 px per paint while the line is wider than
     * its box.
     */
    private int messageScroll;
    /**
     * Tooltip width: 120 times GameScene2.scale.
     */
    private int popupWidth;
    /**
     * Column count used by the layout. It is 4 until setPages picks a value from the canvas width.
     */
    public static int charsPerRow;
    /**
     * Packed text entries filled by the static block. decodeString2 turns an entry into text once
     * and keeps it in decodedStrings2.
     */
    private static final String[] encodedStrings2;
    private static final String[] decodedStrings2;
    /**
     * Values filled by the static block. decodeInt2 XORs an entry with its long argument and
     * caches the result in intCache under the same slot.
     */
    private static final long[] keyTable2;
    private static final Integer[] intCache;

    static {
        // Builds both lookup tables first, because the field values assigned at the end come from
        // decodeInt2 and need keyTable2 and intCache.
        try {
            // Mask that the block XORs into every decodeInt2 key below.
            final long n = PagedListScreen.key ^ 0x5E7C105E0C6FL;
            final String[] strings = new String[3];
            int count = 0;
            final String data = "";
            final int length = "".length();
            // The first chunk is 12 characters long. Each later chunk's length is read from the
            // character that follows the previous chunk.
            int chunk = '\f';
            int pos = -1;
            // The loop runs only when the packed text has characters. Each pass unmasks one chunk
            // and stores it in the next slot.
            if (length > 0)
            while (true) {
                ++pos;
                final char[] chars = data.substring(pos, pos + chunk).toCharArray();
                int j = 0;
                do {
                    final int mask;
                    switch (j % 7) {
                        case 0: mask = 95; break;
                        case 1: mask = 13; break;
                        case 2: mask = 80; break;
                        case 3: mask = 7; break;
                        case 4: mask = 87; break;
                        case 5: mask = 31; break;
                        default: mask = 58; break;
                    }
                    // Each character is XORed with 44 XOR the mask for its position modulo 7, so
                    // the mask pattern repeats every seven characters.
                    chars[j] = (char)(chars[j] ^ (44 ^ mask));
                    ++j;
                } while (j < chars.length);
                strings[count++] = new String(chars);
                // pos now points at the length character of the next chunk. The loop ends once pos
                // reaches the end of the text.
                if ((pos += chunk) < length) {
                    chunk = data.charAt(pos);
                    continue;
                }
                break;
            }
            encodedStrings2 = strings;
            decodedStrings2 = new String[3];
            // Fills up to 54 longs by reading 8-byte big-endian groups from two packed blocks in
            // turn, each group XORed with n.
            final long[] values = new long[54];
            int index = 0;
            String block = "";
            int blockLength = "".length();
            int offset = 0;
            boolean second = false;
            if (blockLength > 0)
            while (true) {
                final int start = offset;
                offset += 8;
                final byte[] bytes = block.substring(start, offset).getBytes("");
                values[index++] = ((bytes[0] & 0xFFL) << 56 | (bytes[1] & 0xFFL) << 48 | (bytes[2] & 0xFFL) << 40
                        | (bytes[3] & 0xFFL) << 32 | (bytes[4] & 0xFFL) << 24 | (bytes[5] & 0xFFL) << 16
                        | (bytes[6] & 0xFFL) << 8 | bytes[7] & 0xFFL) ^ n;
                // When a block is used up, the second block is loaded once; the loop stops after
                // the second block ends.
                if (offset >= blockLength) {
                    if (second) {
                        break;
                    }
                    block = "";
                    blockLength = "".length();
                    offset = 0;
                    second = true;
                }
            }
            keyTable2 = values;
            intCache = new Integer[54];
            // Using the values in decodeInt2, columns starts at 5, visibleRows at 4 and
            // charsPerRow at 4.
            columns = decodeInt2(2096, 0x65F41C43E93D7E30L ^ n);
            visibleRows = decodeInt2(23120, 0x51DA667FBFE7AC69L ^ n);
            itemIndex = 0;
            refreshPending = false;
            animFrame = 0;
            scrollPixels = 0;
            messages = new Vector();
            active = false;
            pageReady = false;
            allPagesVisited = false;
            popupHeight = 0;
            popupText = "";
            charsPerRow = decodeInt2(23120, 0x51DA667FBFE7AC69L ^ n);
        }
        catch (Throwable undeclared$) {
            // A static initialiser may not throw checked exceptions, such as the one getBytes
            // declares. Any failure is therefore passed through rethrow unchanged, and class
            // initialisation fails with it.
            throw rethrow(undeclared$);
        }
    }

    /**
     * Returns the single shared screen, creating it on the first call.
     */
    public static PagedListScreen getInstance(final long a) {
        long g = 0L;
        try {
            g ^= PagedListScreen.key;
            if (PagedListScreen.instance == null) {
                PagedListScreen.instance = new PagedListScreen();
            }
        }
        catch (GameException a2) {
            // asRuntime returns its argument, so this catch, like every one like it below,
            // rethrows the same GameException unchanged.
            throw asRuntime(a2);
        }
        return PagedListScreen.instance;
    }

    /**
     * Prepares the screen each time it is shown over the main screen, then runs the inherited
     * onEnter with the same argument.
     */
    public final void onEnter(final long a) {
        final long n = a ^ 0x0L;
        final long n2 = a ^ 0x203FE3FB8F21L;
        try {
            // Captured here so that every forwarding method reaches the screen that was in front
            // when this one opened.
            PagedListScreen.baseScreen = Game2.mainScreen;
            // Example: a screen height of 320 gives 340, which onHide then halves frame by frame.
            this.scrollVelocity = Game2.screenHeight + decodeInt2(22321, 0x759ABEBBDD9D93A7L ^ a);
            this.lastTickTime = Game2.currentTime(n2);
            PagedListScreen.active = true;
            // The popup starts 120 wide, or 120 + 50 per scale level (220 at level 2).
            // updatePopupText later recomputes it from the price text.
            PagedListScreen.popupHeight = decodeInt2(22165, 0x9656E4DD5BF122DL ^ a);
            if (Game2.scaleLevel != 0) {
                PagedListScreen.popupHeight = decodeInt2(22165, 0x9656E4DD5BF122DL ^ a) + decodeInt2(7423, 0x7F0224A432F0D865L ^ a) * Game2.scaleLevel;
            }
        }
        catch (GameException a2) {
            throw asRuntime(a2);
        }
        // Cleared after the try and before the inherited onEnter, so the status-line layout is off
        // each time the screen is entered.
        PagedListScreen.pageReady = false;
        super.onEnter(n);
    }

    /**
     * Dispatches action id n with argument n2, usually a list position, to the matching game call.
     * Ids 12 and 13, and any id without a case, do nothing.
     */
    public final void drawItem(final int n, final int n2, final long a) {
        final long n3 = a ^ 0x75B274D9BEE4L;
        final long n4 = a ^ 0x5DD1697BC286L;
        final long n5 = a ^ 0x4F0FB7D08AD0L;
        final long n6 = a ^ 0x772C7FFF9A35L;
        final long n7 = a ^ 0x2D2A8C666826L;
        final long n8 = a ^ 0x4A9DEB6154ACL;
        final long n9 = a ^ 0xCFED37D8FF1L;
        final long n10 = a ^ 0x79BA21C4807DL;
        final long n11 = a ^ 0x52527B41CF63L;
        final long n12 = a ^ 0x3E798B12BCDEL;
        final long n13 = a ^ 0x49C5762900C4L;
        final long n14 = a ^ 0x19B4AC51688CL;
        final long n15 = a ^ 0x7A12073589E7L;
        final long n16 = a ^ 0x7A72C8601FAEL;
        try {
            switch (n) {
                case 0: {
                    // Id 0 runs onUpdate, which either closes the quantity popup or leaves the
                    // screen.
                    this.onUpdate(n5);
                    return;
                }
                case 1: {
                    // Runs the selected item's listener only when itemIndex is inside the page.
                    // loadItem then makes centerPanel match the item now at itemIndex.
                    if (PagedListScreen.itemIndex < this.pageLists[PagedListScreen.currentPage].size()) {
                        ((MenuItem)this.pageLists[PagedListScreen.currentPage].elementAt(PagedListScreen.itemIndex)).listener.perform(n13);
                        this.loadItem(n11);
                    }
                    return;
                }
                case 7: {
                    Scheduler.getInstance(n6).select(n2, 0, n14);
                    return;
                }
                case 8: {
                    // Cases 8 to 11 check n2 against their list's size first, so an index past the
                    // end does nothing instead of throwing.
                    if (n2 < GameDataLoader.sprites.size()) {
                        final Channel io = (Channel)GameDataLoader.sprites.elementAt(n2);
                        final Scheduler scheduler = Scheduler.getInstance(n6);
                        // Offers a two-way choice that shows the entry's name and description;
                        // both handlers receive the scheduler and the entry.
                        Game2.showChoice(io.name, io.description, new ClickHandler(scheduler, io, n12), new StartupTask(scheduler, io, n7), null, n15);
                    }
                    return;
                }
                case 9: {
                    if (n2 < GameSession.shopItems.size()) {
                        final SpriteFrame3 c2 = (SpriteFrame3)GameSession.shopItems.elementAt(n2);
                        // Selects the shop item by its sourceX with mode 4, whereas case 7 selects
                        // n2 itself with mode 0.
                        Scheduler.getInstance(n6).select(c2.sourceX, 4, n14);
                    }
                    return;
                }
                case 10: {
                    if (n2 < Scheduler.requests.size()) {
                        final Entry im = (Entry)Scheduler.requests.elementAt(n2);
                        Scheduler.getInstance(n6).request(im.id, im.amount, n10);
                    }
                    return;
                }
                case 11: {
                    if (n2 < Scheduler.offers.size()) {
                        // Looks up the frame for the offer's id and requests its sourceX together
                        // with the offer's count.
                        final SpriteFrame3 c = Scheduler.frameFor(((Entry)Scheduler.offers.elementAt(n2)).id, n3);
                        Scheduler.getInstance(n6).request(c.sourceX, ((Entry)Scheduler.offers.elementAt(n2)).count, n10);
                    }
                    return;
                }
                case 12:
                case 13: {
                    return;
                }
                case 15: {
                    // a4 holds 0 and 1 (see decodeInt2), so a4[n2] sends n2 itself. An n2 outside
                    // 0..1 throws ArrayIndexOutOfBoundsException when the send runs.
                    final byte[] a4 = new byte[2];
                    a4[1] = (byte)decodeInt2(25979, 0x75AA52C9734BCF51L ^ a);
                    // The send happens for the second choice, and for the first choice only when
                    // Board.tableId is -1. The screen closes in either case.
                    if (n2 != 0 || Board.tableId == -1) {
                        LoaderThread.stop(n16);
                        Connection3.getInstance(n9);
                        Connection3.send(a4[n2], n4);
                    }
                    getInstance(n8).onUpdate(n5);
                    return;
                }
                default: {
                    return;
                }
            }
        }
        catch (GameException a3) {
            throw asRuntime(a3);
        }
    }

    /**
     * Pointer presses are only forwarded to the base screen; this screen reads pointer state
     * itself in update.
     */
    public final void onPointerPressed(final int n, final int n2, final long a) {
        final long n3 = a ^ 0x0L;
        PagedListScreen.baseScreen.onPointerPressed(n, n2, n3);
    }

    /**
     * Closes the screen in two steps: an open quantity popup first, then the list itself, which
     * may also start a tutorial phase.
     */
    public final void onUpdate(final long a) {
        final long n = a ^ 0x6C3176A5E411L;
        final long n2 = a ^ 0x43F164AD0521L;
        final long n3 = a ^ 0x14ED373A6474L;
        final long n4 = a ^ 0x76CAB4A64551L;
        try {
            // With the popup open, this call only closes it, and the list stays on screen.
            if (PagedListScreen.refreshPending) {
                PagedListScreen.refreshPending = false;
                return;
            }
        }
        catch (GameException a2) {
            throw asRuntime(a2);
        }
        try {
            // Leaving the list: grid tracking stops, the layout lock is released and the base
            // screen is entered again before any tutorial check.
            Game2.grid.tracking = false;
            this.transitionLocked = false;
            PagedListScreen.baseScreen.onEnter(n3);
            // Without a started game, no tutorial phase is set up.
            if (!Game2.started) {
                return;
            }
            // In area 25 with a tutorial step pending, phase three starts. Step 2 advances to 3,
            // and the player is put into the tutorial state.
            if (Board.mode == decodeInt2(16668, 0x6C10D1A77A8761D6L ^ a) && TutorialScreen.index2 != 0) {
                Game2.tutorial = new TutorialScreen();
                if (TutorialScreen.index2 == 2) {
                    TutorialScreen.index2 = decodeInt2(31133, 0x4DC6D039826F597DL ^ a);
                }
                final TutorialScreen tutorial = Game2.tutorial;
                Connection3.getInstance(n2);
                tutorial.addPhaseThree(Connection3.session, n);
                GameMidlet.player.state = MovingSprite.tutorialState;
                return;
            }
        }
        catch (GameException a4) {
            throw asRuntime(a4);
        }
        try {
            // In area 57, phase four starts each time the list is left while the game is started.
            if (Board.mode == decodeInt2(21074, 0x7C4D439FEC3C728FL ^ a)) {
                final TutorialScreen tutorial = Game2.tutorial = new TutorialScreen();
                Connection3.getInstance(n2);
                tutorial.addPhaseFour(Connection3.session, n4);
            }
        }
        catch (GameException a5) {
            throw asRuntime(a5);
        }
    }

    /**
     * Creates the left and centre commands with ids 0 and 1, the same ids that drawItem handles by
     * closing and by running the selected item.
     */
    public final void onShow(final long a) {
        final long n = a ^ 0x38306BEF3F26L;
        this.leftPanel = new MenuItem(Strings.leftCommandLabel, 0, n);
        this.centerPanel = new MenuItem(Strings.selectCommandLabel, 1, n);
    }

    /**
     * Sizes the cells and popups from the display scale, then lays out with the initial four
     * columns and builds the commands.
     */
    public PagedListScreen() {
        super();
        this.lastTickTime = 0;
        this.transitionLocked = false;
        this.focused = false;
        this.messageScroll = 0;
        final long n = PagedListScreen.key ^ 0x72882E61B417L;
        final long n2 = n ^ 0xA7599827F1CL;
        final long n3 = n ^ 0x6DA933C42996L;
        this.popupWidth = decodeInt2(129, 0x433594CF2BD2CEFEL ^ n) * GameScene2.scale;
        PagedListScreen.rowHeight = GameScene2.lineHeight;
        // Cell size is 30 times scale. The two tests below override it, and scale level 1 wins
        // over the narrow-screen size: a 128 px screen at level 1 gets 36.
        PagedListScreen.cellSize = decodeInt2(12955, 0x260760E8F0667CFCL ^ n) * GameScene2.scale;
        if (Game2.screenWidth < decodeInt2(8405, 0x68C1DA7EE71F6E87L ^ n)) {
            PagedListScreen.cellSize = decodeInt2(21567, 0x5851E48F93F21A4CL ^ n);
        }
        try {
            if (Game2.scaleLevel == 1) {
                PagedListScreen.cellSize = decodeInt2(11205, 0x60DCEA13C00E5AAL ^ n);
            }
        }
        catch (GameException a2) {
            throw asRuntime(a2);
        }
        // Uses charsPerRow 4 from the static block; setPages lays out again once the real column
        // count is known.
        computeLayout(n2);
        this.onShow(n3);
        // availWidth = 40*(2-scale) + 40*(level+1) + 60*(scale-1). Scale 1 at level 0 gives 40 +
        // 40 + 0 = 80; scale 2 at level 1 gives 0 + 80 + 60 = 140.
        PagedListScreen.availWidth = decodeInt2(27936, 0x6EC6A0365E7AA36AL ^ n) * (2 - GameScene2.scale) + decodeInt2(662, 0x29E0E5FAA380CCD5L ^ n) * (Game2.scaleLevel + 1) + decodeInt2(7130, 0x4FAB0B1B8C73D5B1L ^ n) * (GameScene2.scale - 1);
    }

    /**
     * Derives the view box and its placement from cellSize and charsPerRow. Call it again whenever
     * either of them changes.
     */
    public static void computeLayout(final long a) {
        final long n = a ^ PagedListScreen.key;
        // Example: cell 30 and 7 columns with padding p give 210 + 10 + p + 2 = 222 + p.
        PagedListScreen.viewWidth = PagedListScreen.cellSize * PagedListScreen.charsPerRow + decodeInt2(12159, 0x1C79B2E263EDF567L ^ n) + GameScene2.padding + 2;
        // Height is six cells plus 8 and the padding, which is 188 + padding at cell 30.
        PagedListScreen.viewHeight = PagedListScreen.cellSize * decodeInt2(22836, 0x586147EF891D830DL ^ n) + decodeInt2(22849, 0x4DF8D7D29ED48365L ^ n) + GameScene2.padding;
        // Centres the grid: with centerX 120 and 7 cells of 30, gridLeft = 120 - 105 = 15.
        PagedListScreen.gridLeft = Game2.centerX - PagedListScreen.cellSize * PagedListScreen.charsPerRow / 2;
        PagedListScreen.offsetY = (Game2.screenHeight - GameScreen.frameDelay) / 2 - PagedListScreen.viewHeight / 2;
    }

    /**
     * Returns the quantity chosen in the popup.
     */
    public static int getAnimFrame(final long a) {
        final long n = a ^ PagedListScreen.key;
        return PagedListScreen.animFrame;
    }

    /**
     * Opens the quantity popup and formats its price for the current quantity. itemIndex must be
     * valid in the list that updatePopupText reads.
     */
    public static void requestRefresh(final long a) {
        final long n = a ^ PagedListScreen.key ^ 0x5346EF20F3E2L;
        PagedListScreen.refreshPending = true;
        updatePopupText(n);
    }

    public static boolean isRefreshPending(final long a) {
        final long n = a ^ PagedListScreen.key;
        return PagedListScreen.refreshPending;
    }

    /**
     * Appends one line of item text, measuring its width now so that paint can tell whether the
     * line must scroll. A null string adds nothing.
     */
    public static void addMessage(final String s, final long a) {
        final long n = a ^ PagedListScreen.key;
        final long n2 = n ^ 0x74F0C62A45BL;
        final long n3 = n ^ 0x49654FCB1F12L;
        try {
            if (s != null) {
                PagedListScreen.messages.addElement(new VersionedToken(s, Game2.font.stringWidth(s, n2), n3));
            }
        }
        catch (GameException a2) {
            throw asRuntime(a2);
        }
    }

    /**
     * Installs a new set of pages, picks the column count from the canvas width and shows page 0
     * with its first cell selected.
     */
    public final void setPages(final String[] titles, final Vector[] pageLists, final Vector fallbackItems, final long a) {
        final long n = a ^ PagedListScreen.key;
        final long n2 = n ^ 0x2FEADC541E2FL;
        final long n3 = n ^ 0x583C1E3AF4D9L;
        final long n4 = n ^ 0xC685A2E659CL;
        final long n5 = n ^ 0x7F7839DCEF81L;
        try {
            // Width steps: under 176 gives 4 columns, under 240 gives 5, under 320 gives 7, under
            // 360 gives 8, and 360 or more also gives 8. A 240 px canvas gets 7.
            if (((Displayable)Game2.canvas).getWidth() < decodeInt2(12483, 0x7AF43BD3C852F57CL ^ n)) {
                PagedListScreen.charsPerRow = decodeInt2(23120, 0x51DA18C206609FD4L ^ n);
            }
            else if (((Displayable)Game2.canvas).getWidth() < decodeInt2(8856, 0x2B2BCF48F557673EL ^ n)) {
                PagedListScreen.charsPerRow = decodeInt2(3812, 0x4DF271EE5A7B4B53L ^ n);
            }
            else if (((Displayable)Game2.canvas).getWidth() < decodeInt2(15486, 0x5009AD0662179CEL ^ n)) {
                PagedListScreen.charsPerRow = decodeInt2(23701, 0x24F32281270E9918L ^ n);
            }
            else if (((Displayable)Game2.canvas).getWidth() < decodeInt2(14220, 0x18932AE36C8BF232L ^ n)) {
                PagedListScreen.charsPerRow = decodeInt2(31546, 0x192171E8EDFC3E86L ^ n);
            }
            else if (((Displayable)Game2.canvas).getWidth() > decodeInt2(19279, 0x68DF7216B9750ECFL ^ n)) {
                PagedListScreen.charsPerRow = decodeInt2(22849, 0x4DF8E420EBC81CF3L ^ n);
            }
        }
        catch (GameException a2) {
            throw asRuntime(a2);
        }
        // Layout must follow the column choice, because viewWidth and gridLeft depend on
        // charsPerRow.
        computeLayout(n3);
        PagedListScreen.currentPage = 0;
        this.pageLists = pageLists;
        // Per-page arrays get one slot per page, holding null entries and false flags.
        this.savedItems = new MenuItem[pageLists.length];
        this.pageIsText = new boolean[pageLists.length];
        this.pageTexts = new String[pageLists.length];
        this.fallbackItems = fallbackItems;
        PagedListScreen.titles = titles;
        final PrintStream out = System.out;
        new StringBuffer(decodeString2(1023394560 + (char) -13442, 1023394560 + (char) -14270, (int)n)).append(this.pageLists.length);
        this.pageCount = this.pageLists.length;
        // Any popup left open from a previous page set is closed.
        PagedListScreen.refreshPending = false;
        // The header renderer receives the first title, the view size and the page count before
        // loadCurrentPage sets the title.
        Renderer2.getInstance(n2).setup(PagedListScreen.titles[PagedListScreen.currentPage], PagedListScreen.viewWidth, PagedListScreen.viewHeight, this.pageCount, n4);
        this.loadCurrentPage(n5);
    }

    /**
     * Sizes the grid for the page at currentPage and resets the selection to its first cell.
     */
    public final void loadCurrentPage(final long a) {
        final long n = a ^ PagedListScreen.key;
        final long n2 = n ^ 0x3B5C8EAE9AE1L;
        final long n3 = n ^ 0x15C657943BB6L;
        final long n4 = n ^ 0x5487DBA78357L;
        final long n5 = n ^ 0x67F69361A434L;
        try {
            PagedListScreen.itemIndex = 0;
            PagedListScreen.scrollShift = 0;
            // The grid moves down one text line when a status line or page text is drawn above it.
            if (PagedListScreen.pageReady || this.pageIsText[PagedListScreen.currentPage]) {
                PagedListScreen.scrollShift = GameScene2.lineHeight;
            }
            if (this.pageLists[PagedListScreen.currentPage] != null) {
                // The short test uses the truncated quotient. 20 items in 7 columns gives 2, so
                // only two rows show although rounding makes three rows; 30 items gives 4 and
                // shows four rows.
                if ((PagedListScreen.rows = this.pageLists[PagedListScreen.currentPage].size() / PagedListScreen.charsPerRow) < 3 || this.transitionLocked || PagedListScreen.pageReady || this.pageIsText[PagedListScreen.currentPage]) {
                    PagedListScreen.visibleRows = decodeInt2(12807, 0x2B22CCE9F8487365L ^ n);
                }
                else {
                    PagedListScreen.visibleRows = decodeInt2(23120, 0x51DA0C74549A1B1AL ^ n);
                }
                // Rounds up for a partial last row: 10 items in 7 columns goes from 1 row to 2.
                if (this.pageLists[PagedListScreen.currentPage].size() % PagedListScreen.charsPerRow != 0) {
                    ++PagedListScreen.rows;
                }
                // A short list still fills the visible rows, so cell backgrounds cover the whole
                // viewport.
                if (PagedListScreen.rows < PagedListScreen.visibleRows) {
                    PagedListScreen.rows = PagedListScreen.visibleRows;
                }
            }
        }
        catch (GameException a2) {
            throw asRuntime(a2);
        }
        final int count;
        try {
            // A page without a list counts as one single-column cell, and rows keeps its previous
            // value.
            if (this.pageLists[PagedListScreen.currentPage] == null) {
                count = 1;
                PagedListScreen.columns = 1;
            }
            else {
                count = this.pageLists[PagedListScreen.currentPage].size();
                PagedListScreen.columns = PagedListScreen.charsPerRow;
            }
        }
        catch (GameException a4) {
            throw asRuntime(a4);
        }
        try {
            // Half a cell (-15 at cell 30) lets a third row peek out below the short two-row
            // layout. With four rows, or with a line above the grid, nothing extra shows.
            PagedListScreen.scrollPixels = -PagedListScreen.cellSize / 2;
            if (PagedListScreen.visibleRows > 2 || PagedListScreen.pageReady || this.pageIsText[PagedListScreen.currentPage]) {
                PagedListScreen.scrollPixels = 0;
            }
            // Viewport height is visibleRows*cell - scrollPixels: 2*30 + 15 = 75 for the short
            // layout and 4*30 = 120 for the long one. The origin's y adds scrollShift only when a
            // line sits above the grid.
            Game2.grid.configure(PagedListScreen.gridLeft, Renderer2.getInstance(n2).headerHeight + Renderer2.margin + GameScene2.padding + ((PagedListScreen.pageReady || this.pageIsText[PagedListScreen.currentPage]) ? PagedListScreen.scrollShift : 0), PagedListScreen.cellSize, PagedListScreen.cellSize, PagedListScreen.cellSize * PagedListScreen.columns, PagedListScreen.cellSize * PagedListScreen.rows, PagedListScreen.cellSize * 5, PagedListScreen.visibleRows * PagedListScreen.cellSize - PagedListScreen.scrollPixels, count, n3);
        }
        catch (GameException a5) {
            throw asRuntime(a5);
        }
        // Selection and title are refreshed after the grid is configured, so centerPanel matches
        // cell 0 of the new page.
        this.loadItem(n5);
        Renderer2.getInstance(n2).setTitle(PagedListScreen.titles[PagedListScreen.currentPage], PagedListScreen.currentPage, n4);
    }

    /**
     * Forwards to the base screen, eases scrollVelocity toward zero, updates the page's items and
     * sets the right command for the page.
     */
    public final void onHide(final long a) {
        final long n = a ^ 0x0L;
        final long n2 = a ^ 0x5428D095A17BL;
        try {
            PagedListScreen.baseScreen.onHide(n);
            if (this.scrollVelocity != 0) {
                // Adds minus half the value, with the shift rounding toward minus infinity: 340
                // steps through 170, 85, 42, 21, 10, 5, 2, 1 and reaches 0.
                this.scrollVelocity += -this.scrollVelocity >> 1;
            }
            // Below zero the steps stop at -1, because -(-1) >> 1 is 0, so that value is set to 0
            // here.
            if (this.scrollVelocity == -1) {
                this.scrollVelocity = 0;
            }
        }
        catch (GameException a2) {
            throw asRuntime(a2);
        }
        try {
            if (this.pageLists[PagedListScreen.currentPage] != null) {
                // Items are updated only while active is set; loadItem sets it and clearMessages
                // clears it.
                for (int size = this.pageLists[PagedListScreen.currentPage].size(), i = 0; i < size; ++i) {
                    if (PagedListScreen.active) {
                        ((MenuItem)this.pageLists[PagedListScreen.currentPage].elementAt(i)).update(n2);
                    }
                }
            }
            // The right command follows the saved entry of the current page, and is removed when
            // that entry is null.
            if (this.savedItems[PagedListScreen.currentPage] != null) {
                this.rightPanel = this.savedItems[PagedListScreen.currentPage];
            }
            else {
                this.rightPanel = null;
            }
        }
        catch (GameException a3) {
            throw asRuntime(a3);
        }
    }

    /**
     * Sets the config resource name and MathUtil.label, then loads Renderer2.sheet from that
     * resource with a frame size of 16.
     */
    public static void initConfig(final long a) {
        final long n = a ^ PagedListScreen.key;
        final long n2 = n ^ 0x6CCFD2D2DD9FL;
        GameMidlet.configName = decodeString2(-1734973590 - -8004, 1734973590 - 9749, (int)n);
        new MathUtil();
        MathUtil.label = decodeString2(-1734973590 - -8003, -1734973590 - -(char) -30867, (int)n);
        Renderer2.sheet = Game2.loadResource(GameMidlet.configName, decodeInt2(30316, 0x607BCCFEEDF7BB2CL ^ n), n2);
    }

    /**
     * Handles one frame of input in one of two modes, then runs the inherited update in both
     * cases.
     */
    public final void update(final long a) {
        final long n = a ^ 0x6DBC48515D27L;
        final long n2 = a ^ 0x57C26A82B9A7L;
        final long n3 = a ^ 0x138869279306L;
        final long n4 = a ^ 0x467818A8193DL;
        final long n5 = a ^ 0x1F865E10D9D8L;
        final long n6 = a ^ 0x0L;
        final long n7 = a ^ 0x742C0D7DDFAEL;
        final long n8 = a ^ 0x6702C7C97D1EL;
        final long n9 = a ^ 0x214CA16EA9B8L;
        final long n10 = a ^ 0x109CEF7C7B9BL;
        final long n11 = a ^ 0x4F2274E8ADD3L;
        // Popup mode: key 4 lowers the quantity and key 6 raises it, each lighting its arrow for 4
        // frames. A pointer press is then tested against the two arrows and the OK area.
        if (PagedListScreen.refreshPending) {
            try {
                if (Game2.isKeyPressed(4, n4)) {
                    this.moveCursor(-1, n5);
                    this.animCounter = decodeInt2(23120, 0x51DA24A0B31312FDL ^ a);
                }
                else if (Game2.isKeyPressed(decodeInt2(22836, 0x5861487F497291B2L ^ a), n4)) {
                    this.moveCursor(1, n5);
                    this.animCounterAlt = decodeInt2(23120, 0x51DA24A0B31312FDL ^ a);
                }
                // While the popup is open, pointerReleased is cleared for any pointer position
                // above the bottom bar, so only a release on the bar keeps it set.
                if (Game2.isPointerIn(0, 0, Game2.screenWidth, Game2.screenHeight - Game2.bottomBarHeight, n7)) {
                    Game2.pointerReleased = false;
                }
                if (Game2.pointerDown) {
                    // The popup's x starts at the selected cell's left edge within the grid, and
                    // its y at the bottom of that cell's row.
                    int n12 = PagedListScreen.itemIndex % PagedListScreen.columns * PagedListScreen.cellSize;
                    final int n13 = (PagedListScreen.itemIndex / PagedListScreen.columns + 1) * PagedListScreen.cellSize;
                    // The popup is centred on the cell and popupHeight wide. This clamps it so its
                    // left edge is at least 5 px inside screen x 0 and its right edge stays within
                    // the screen width.
                    if (n12 + PagedListScreen.cellSize / 2 - PagedListScreen.popupHeight / 2 + PagedListScreen.gridLeft + 5 < 0) {
                        n12 = -PagedListScreen.cellSize / 2 + PagedListScreen.popupHeight / 2 - PagedListScreen.gridLeft - 5;
                    }
                    else if (n12 + PagedListScreen.cellSize / 2 - PagedListScreen.popupHeight / 2 + PagedListScreen.popupHeight > Game2.screenWidth) {
                        n12 = Game2.screenWidth - PagedListScreen.popupHeight - PagedListScreen.cellSize / 2 + PagedListScreen.popupHeight / 2;
                    }
                    final int n14 = n12 + PagedListScreen.gridLeft;
                    final int n15 = n13 + (PagedListScreen.offsetY + Renderer2.margin + GameScene2.padding);
                    // A quarter of availWidth less both paddings: (80 - 2p) / 4 at scale 1, level
                    // 0.
                    final int n16 = (PagedListScreen.availWidth - (GameScene2.padding << 1)) / 4;
                    final int n17 = n15 + (GameScene2.padding + decodeInt2(5270, 0x236CDD4B1BC6DC33L ^ a));
                    // n18 is the left arrow's x. The control, 80*(level+1) wide, is centred under
                    // the cell and shifted left by 2 + 8 + 8*scale px.
                    final int n18 = n14 + PagedListScreen.cellSize / 2 - decodeInt2(16550, 0x5B5E576A9852883BL ^ a) * (Game2.scaleLevel + 1) / 2 - 2 - decodeInt2(22849, 0x4DF8D8425EBB91DAL ^ a) - decodeInt2(22849, 0x4DF8D8425EBB91DAL ^ a) * GameScene2.scale;
                    final int n19 = n17 + n16 / 2 + n16 + GameScene2.buttonHeight / 2;
                    // Hit boxes are 16 + 16*scale wide and 20*scale high, starting 10*scale + 5 px
                    // above n19. The right arrow lies 80*(level+1) to the right, and OK fills the
                    // gap between the two arrows.
                    if (Game2.isPointerIn(n18, n19 - decodeInt2(29233, 0xC0119060111BAA0L ^ a) * GameScene2.scale - 5, decodeInt2(1696, 0x2B7FD54F56ACCE03L ^ a) + decodeInt2(1696, 0x2B7FD54F56ACCE03L ^ a) * GameScene2.scale, decodeInt2(24730, 0x415A7F864942A83BL ^ a) * GameScene2.scale, n7)) {
                        this.moveCursor(-1, n5);
                        this.animCounter = decodeInt2(23120, 0x51DA24A0B31312FDL ^ a);
                    }
                    else if (Game2.isPointerIn(n18 + decodeInt2(16550, 0x5B5E576A9852883BL ^ a) * (Game2.scaleLevel + 1), n19 - decodeInt2(26766, 0x7C25B9DE978DA01EL ^ a) * GameScene2.scale - 5, decodeInt2(1696, 0x2B7FD54F56ACCE03L ^ a) + decodeInt2(1696, 0x2B7FD54F56ACCE03L ^ a) * GameScene2.scale, decodeInt2(24730, 0x415A7F864942A83BL ^ a) * GameScene2.scale, n7)) {
                        this.moveCursor(1, n5);
                        this.animCounterAlt = decodeInt2(23120, 0x51DA24A0B31312FDL ^ a);
                    }
                    else if (Game2.isPointerIn(n18 + decodeInt2(1696, 0x2B7FD54F56ACCE03L ^ a) + decodeInt2(1696, 0x2B7FD54F56ACCE03L ^ a) * GameScene2.scale, n19 - decodeInt2(26766, 0x7C25B9DE978DA01EL ^ a) * GameScene2.scale - 5, n18 + decodeInt2(16550, 0x5B5E576A9852883BL ^ a) * (Game2.scaleLevel + 1) - (n18 + decodeInt2(1696, 0x2B7FD54F56ACCE03L ^ a) + decodeInt2(1696, 0x2B7FD54F56ACCE03L ^ a) * GameScene2.scale), decodeInt2(24730, 0x415A7F864942A83BL ^ a) * GameScene2.scale, n7)) {
                        // A press in the OK area triggers the centre command.
                        this.centerPanel.handleAction(n8);
                    }
                }
                // Both highlight countdowns run every popup-mode frame, whether or not a key was
                // pressed.
                if (this.animCounter > 0) {
                    --this.animCounter;
                }
                if (this.animCounterAlt > 0) {
                    --this.animCounterAlt;
                }
            }
            catch (GameException a2) {
                throw asRuntime(a2);
            }
        }
        else {
            // List mode: arrows move the cursor within the grid, stepping off a row edge changes
            // page, and UP from the top row moves focus to the tab row.
            try {
                if (Game2.isKeyPressed(decodeInt2(22836, 0x5861487F497291B2L ^ a), n4)) {
                    // RIGHT from the last column, on a one-column page or from the tab row goes to
                    // the next page, where loadCurrentPage resets itemIndex to 0.
                    if (PagedListScreen.itemIndex % PagedListScreen.columns != PagedListScreen.columns - 1 && PagedListScreen.columns != 1 && !PagedListScreen.allPagesVisited) {
                        ++PagedListScreen.itemIndex;
                    }
                    else {
                        this.changePage(1, n);
                    }
                    // After each move the grid is told the new cell and the centre command is
                    // reloaded, even when only the page changed.
                    Game2.grid.setCellIndex(PagedListScreen.itemIndex, n10);
                    this.loadItem(n11);
                }
                else if (Game2.isKeyPressed(4, n4)) {
                    if (PagedListScreen.itemIndex % PagedListScreen.columns != 0 && PagedListScreen.columns != 1 && !PagedListScreen.allPagesVisited) {
                        --PagedListScreen.itemIndex;
                    }
                    else {
                        this.changePage(-1, n);
                    }
                    Game2.grid.setCellIndex(PagedListScreen.itemIndex, n10);
                    this.loadItem(n11);
                }
                else if (Game2.isKeyPressed(2, n4)) {
                    // On an empty page, a page without a list or the tab row, UP changes nothing
                    // except the refresh below.
                    if (this.pageLists[PagedListScreen.currentPage] != null && this.pageLists[PagedListScreen.currentPage].size() > 0 && !PagedListScreen.allPagesVisited) {
                        if (PagedListScreen.itemIndex / PagedListScreen.columns > 0) {
                            PagedListScreen.itemIndex -= PagedListScreen.columns;
                        }
                        else {
                            // At the top row, every other tab gets state 4 and focus moves to the
                            // tab row.
                            for (int i = 0; i < this.pageLists.length; ++i) {
                                if (i != PagedListScreen.currentPage) {
                                    Renderer2.getInstance(n3).setTabState(4, i, n2);
                                }
                            }
                            PagedListScreen.allPagesVisited = true;
                        }
                    }
                    Game2.grid.setCellIndex(PagedListScreen.itemIndex, n10);
                    this.loadItem(n11);
                }
                else if (Game2.isKeyPressed(decodeInt2(5270, 0x236CDD4B1BC6DC33L ^ a), n4)) {
                    // DOWN first leaves the tab row, putting the other tabs back to state 0, and
                    // only later presses move between cells.
                    if (PagedListScreen.allPagesVisited) {
                        PagedListScreen.allPagesVisited = false;
                        for (int i = 0; i < this.pageLists.length; ++i) {
                            if (i != PagedListScreen.currentPage) {
                                Renderer2.getInstance(n3).setTabState(0, i, n2);
                            }
                        }
                    }
                    else if (PagedListScreen.columns > 1 && PagedListScreen.itemIndex / PagedListScreen.columns + 1 < PagedListScreen.rows) {
                        PagedListScreen.itemIndex += PagedListScreen.columns;
                    }
                    Game2.grid.setCellIndex(PagedListScreen.itemIndex, n10);
                    this.loadItem(n11);
                }
                // A pointer release gives a page step from pollTab; a non-zero step changes page
                // and consumes the release.
                if (Game2.pointerReleased) {
                    final int u = Renderer2.getInstance(n3).pollTab(n9);
                    if (u != 0) {
                        this.changePage(u, n);
                        Game2.pointerReleased = false;
                    }
                }
            }
            catch (GameException a5) {
                throw asRuntime(a5);
            }
        }
        super.update(n6);
    }

    /**
     * Steps the popup quantity by n and wraps it within 0..99 (0 - 1 becomes 99, 99 + 1 becomes
     * 0). It then refreshes the centre command and the price text.
     */
    private void moveCursor(final int n, final long a) {
        final long n2 = a ^ PagedListScreen.key;
        final long n3 = n2 ^ 0x1AE87A935B99L;
        final long n4 = n2 ^ 0x3B6A41DE1F44L;
        try {
            if ((PagedListScreen.animFrame += n) < 0) {
                PagedListScreen.animFrame = decodeInt2(6183, 0x50E579B0E6EF622CL ^ n2);
            }
            if (PagedListScreen.animFrame > decodeInt2(27341, 0x6C54131E935C10DEL ^ n2)) {
                PagedListScreen.animFrame = 0;
            }
        }
        catch (GameException a2) {
            throw asRuntime(a2);
        }
        this.loadItem(n4);
        updatePopupText(n3);
    }

    /**
     * Selects cell itemIndex from outside the class, doing nothing while the popup is open.
     * Selecting the already-selected cell with b false runs the centre command first, so choosing
     * the same cell twice acts on it.
     */
    public final void setScrollOffset(final int itemIndex, final boolean b, final long a) {
        final long n = a ^ 0x4C43AEF63D03L;
        final long n2 = a ^ 0x64631DD7EDCEL;
        try {
            if (PagedListScreen.refreshPending) {
                return;
            }
            if (PagedListScreen.itemIndex == itemIndex && this.centerPanel != null && !b) {
                this.centerPanel.handleAction(n);
            }
        }
        catch (GameException a2) {
            throw asRuntime(a2);
        }
        PagedListScreen.itemIndex = itemIndex;
        this.loadItem(n2);
    }

    /**
     * Formats the cost of animFrame units of the selected item and sizes the popup to fit.
     * itemIndex must be inside the list read here, or elementAt throws.
     */
    private static void updatePopupText(final long a) {
        final long n = a ^ PagedListScreen.key;
        final long n2 = n ^ 0x21D7745B1423L;
        final long n3 = n ^ 0x1A1B40771B71L;
        // Page 1 prices shop items by offsetX and offsetY; every other page uses the sprite
        // entry's two prices.
        if (PagedListScreen.currentPage == 1) {
            final SpriteFrame3 item;
            PagedListScreen.popupText = Game2.formatCost((item = (SpriteFrame3)GameSession.shopItems.elementAt(PagedListScreen.itemIndex)).offsetX * PagedListScreen.animFrame, item.offsetY * PagedListScreen.animFrame, true, n2);
        }
        else {
            PagedListScreen.popupText = Game2.formatCost(((Channel)GameDataLoader.sprites.elementAt(PagedListScreen.itemIndex)).prices[0] * PagedListScreen.animFrame, ((Channel)GameDataLoader.sprites.elementAt(PagedListScreen.itemIndex)).prices[1] * PagedListScreen.animFrame, true, n2);
        }
        try {
            // Width is text width + 72 + 20 per scale level, at least 120*scale. At scale 1, level
            // 0, a 30 px text gives 102, raised to 120, and a 60 px text gives 132.
            if ((PagedListScreen.popupHeight = Game2.font.stringWidth(PagedListScreen.popupText, n3) + decodeInt2(19138, 0x2B8A8D17C1230021L ^ n) + decodeInt2(24730, 0x415A7AE86DC12A7AL ^ n) * Game2.scaleLevel) < decodeInt2(31035, 0x583275BE705F33FBL ^ n) * GameScene2.scale) {
                PagedListScreen.popupHeight = decodeInt2(22165, 0x9652DB17E7F1C78L ^ n) * GameScene2.scale;
            }
            // On any non-zero scale level the fitted width is replaced by 120 + 50*level, which is
            // 170 at level 1.
            if (Game2.scaleLevel != 0) {
                PagedListScreen.popupHeight = decodeInt2(22165, 0x9652DB17E7F1C78L ^ n) + decodeInt2(7423, 0x7F0267589930D630L ^ n) * Game2.scaleLevel;
            }
        }
        catch (GameException a2) {
            throw asRuntime(a2);
        }
    }

    /**
     * Moves currentPage by n and wraps it: with 3 pages, 2 + 1 = 3 becomes 0 and 0 - 1 becomes 2.
     * The page is then reloaded, which resets the selection.
     */
    public final void changePage(final int n, final long a) {
        final long n2 = a ^ PagedListScreen.key ^ 0x4568AFD854C0L;
        try {
            if ((PagedListScreen.currentPage += n) == this.pageCount) {
                PagedListScreen.currentPage = 0;
            }
            if (PagedListScreen.currentPage < 0) {
                PagedListScreen.currentPage = this.pageCount - 1;
            }
        }
        catch (GameException a2) {
            throw asRuntime(a2);
        }
        this.loadCurrentPage(n2);
    }

    /**
     * Sets centerPanel to the selected item, else to the page's fallback item, else to null. When
     * the fallback entry itself is null, the previous command is kept.
     */
    public final void loadItem(final long a) {
        final long n = a ^ PagedListScreen.key ^ 0x42417376C5A9L;
        try {
            if (this.pageLists[PagedListScreen.currentPage] != null && PagedListScreen.itemIndex < this.pageLists[PagedListScreen.currentPage].size()) {
                this.centerPanel = (MenuItem)this.pageLists[PagedListScreen.currentPage].elementAt(PagedListScreen.itemIndex);
            }
            else if (this.fallbackItems != null && PagedListScreen.currentPage < this.fallbackItems.size()) {
                final MenuItem m = (MenuItem)this.fallbackItems.elementAt(PagedListScreen.currentPage);
                if (m != null) {
                    this.centerPanel = m;
                }
            }
            else {
                this.centerPanel = null;
            }
        }
        catch (GameException a2) {
            throw asRuntime(a2);
        }
        // Marks the screen active and restarts the tooltip timer, so the new item's tooltip waits
        // until the time moves on.
        PagedListScreen.active = true;
        this.lastTickTime = Game2.currentTime(n);
    }

    /**
     * Stores the flag that hides the cursor in paint; the long argument is not used.
     */
    public final void setScrollLocked(final boolean focused, final long a) {
        this.focused = focused;
    }

    /**
     * Draws the base screen's overlay, the background and the header, then the grid, item text and
     * popups relative to the grid, and finally the dialogs on top.
     */
    public final void paint(final Graphics graphics, final long a) {
        final long n = a ^ 0x0L;
        final long n2 = n ^ 0x395225BCB100L;
        final long n3 = n ^ 0x5406E61D3576L;
        final long n4 = n ^ 0x5E950330273DL;
        final long n5 = n ^ 0xD6D02E05BD3L;
        final long n6 = n ^ 0x747AC2576A15L;
        final long n7 = n ^ 0x61C2F90DE4A1L;
        final long n8 = n ^ 0x5AC122A642CL;
        final long n9 = n ^ 0x5AFD5E3D4107L;
        final long n10 = n ^ 0x650178945589L;
        final long n11 = n ^ 0x23255671DB02L;
        final long n12 = n ^ 0x43C83123A677L;
        final long n13 = n ^ 0x0L;
        final long n14 = n ^ 0x560053EE4B31L;
        final long n15 = n ^ 0x68E06DC4939DL;
        final long n16 = n ^ 0x7282934903B4L;
        final long n17 = n ^ 0x482CCF9A5AE2L;
        final long n18 = n ^ 0x2D36A0777105L;
        final long n19 = n ^ 0x148780FDBF43L;
        PagedListScreen.baseScreen.paintOverlay(graphics, n10);
        // lastError selects between drawing paths below, including whether several loops test
        // their bound before their first pass.
        final String lastError = GameScreen.getLastError();
        Game2.drawBackground(graphics, n5);
        Renderer2.getInstance(n14).paintHeader(graphics, n6);
        graphics.setColor(0);
        // Moves the origin to the grid's top-left corner; every later coordinate is relative to
        // it.
        graphics.translate(PagedListScreen.gridLeft, Renderer2.getInstance(n14).headerHeight + Renderer2.margin + GameScene2.padding);
        try {
            // Status line built from two player stats and the level, clipped to a box 16 px
            // narrower than viewWidth and 16 px high.
            if (PagedListScreen.pageReady) {
                final String l = Game2.formatStatus(GameMidlet.player.stats[0], GameMidlet.player.stats[2], GameMidlet.player.level, n7);
                final int n20 = Game2.textFont.stringWidth(l, n9);
                new MathUtil();
                int offset = this.messageScroll;
                // The draw offset restarts at 0 once the text has scrolled past its width plus 20,
                // minus the box width.
                if (MathUtil.abs(offset) > n20 + decodeInt2(20574, 0x4F27386F2FCE40F1L ^ n) - (PagedListScreen.viewWidth - decodeInt2(1696, 0x2B7F90C76C651634L ^ n))) {
                    offset = 0;
                }
                graphics.setClip(0, 0, PagedListScreen.viewWidth - decodeInt2(1696, 0x2B7F90C76C651634L ^ n), decodeInt2(1696, 0x2B7F90C76C651634L ^ n));
                Game2.textFont.drawString(graphics, l, offset, 0, 0, n16);
                // Only a line wider than its box scrolls, moving one pixel per paint.
                if (n20 > PagedListScreen.viewWidth - decodeInt2(1696, 0x2B7F90C76C651634L ^ n)) {
                    new MathUtil();
                    if (MathUtil.abs(this.messageScroll) > n20 + decodeInt2(22808, 0x60D92F8EB6374993L ^ n) - (PagedListScreen.viewWidth - decodeInt2(1696, 0x2B7F90C76C651634L ^ n))) {
                        this.messageScroll = 0;
                    }
                    --this.messageScroll;
                }
                graphics.translate(0, PagedListScreen.scrollShift);
            }
            if (this.pageLists[PagedListScreen.currentPage] != null) {
                // A text page draws its text at the top and moves the grid down one more line.
                if (this.pageIsText[PagedListScreen.currentPage]) {
                    Game2.textFont.drawString(graphics, this.pageTexts[PagedListScreen.currentPage], 0, 0, 0, n16);
                    graphics.translate(0, PagedListScreen.scrollShift);
                }
                // Clips to the grid viewport: columns*cell wide and visibleRows*cell -
                // scrollPixels high.
                graphics.setClip(0, 0, PagedListScreen.columns * PagedListScreen.cellSize, PagedListScreen.visibleRows * PagedListScreen.cellSize - PagedListScreen.scrollPixels);
                // Shifts the content up by the scroller offset, so scrolled rows slide under the
                // clip.
                graphics.translate(0, -CellScroller.lastOffsetX);
                // without a last error the first cell is drawn before the bound is checked
                int i = 0;
                boolean checked = lastError != null;
                while (!checked || i < PagedListScreen.rows * PagedListScreen.columns) {
                    // Cell backgrounds are drawn for every row, including the padded empty ones.
                    Renderer2.drawCell(graphics, PagedListScreen.cellSize * (i % PagedListScreen.columns), PagedListScreen.cellSize * (i / PagedListScreen.columns), PagedListScreen.cellSize, PagedListScreen.cellSize, n19);
                    ++i;
                    checked = true;
                }
                if (!this.focused && !PagedListScreen.allPagesVisited) {
                    // The cursor is inset 3 px and drawn 5 px smaller than the cell.
                    Renderer2.drawCursor(3 + PagedListScreen.itemIndex % PagedListScreen.columns * PagedListScreen.cellSize, PagedListScreen.itemIndex / PagedListScreen.columns * PagedListScreen.cellSize + 3, PagedListScreen.cellSize - 5, PagedListScreen.cellSize - 5, decodeInt2(21057, 0x56677F473EEAC2C9L ^ n), graphics, n12);
                }
                final int size = this.pageLists[PagedListScreen.currentPage].size();
                // Only items from the first visible row through one row past the viewport are
                // painted: offset 45, cell 30 and 7 columns give items 7 to 42, cut to the list
                // size.
                int j = CellScroller.lastOffsetX / PagedListScreen.cellSize * PagedListScreen.columns;
                if (j < 0) {
                    j = 0;
                }
                int n21 = CellScroller.lastOffsetX / PagedListScreen.cellSize * PagedListScreen.columns + (PagedListScreen.visibleRows + 1) * PagedListScreen.columns;
                if (n21 > this.pageLists[PagedListScreen.currentPage].size()) {
                    n21 = this.pageLists[PagedListScreen.currentPage].size();
                }
                // first and second decide below between the text strip and the tooltip; with these
                // starting values they match when visibleRows is 2.
                int first = PagedListScreen.visibleRows;
                int second = 2;
                if (lastError != null) {
                    while (j < n21 && j < size) {
                        ((MenuItem)this.pageLists[PagedListScreen.currentPage].elementAt(j)).paint(graphics, PagedListScreen.cellSize * (j % PagedListScreen.columns), PagedListScreen.cellSize * (j / PagedListScreen.columns), n15);
                        ++j;
                    }
                    // Undoes the scroll shift and moves down by -scrollPixels, so the strip starts
                    // below the peeking half row, then widens the clip to the view.
                    graphics.translate(0, CellScroller.lastOffsetX - PagedListScreen.scrollPixels);
                    graphics.setClip(0, 0, PagedListScreen.viewWidth - decodeInt2(516, 0x4063964C8F6012BAL ^ n), PagedListScreen.viewHeight);
                }
                else {
                    // only one item is drawn in this case
                    ((MenuItem)this.pageLists[PagedListScreen.currentPage].elementAt(j)).paint(graphics, PagedListScreen.cellSize * (j % PagedListScreen.columns), PagedListScreen.cellSize * (j / PagedListScreen.columns), n15);
                    ++j;
                    if (j >= n21) {
                        graphics.translate(0, CellScroller.lastOffsetX - PagedListScreen.scrollPixels);
                        graphics.setClip(0, 0, PagedListScreen.viewWidth - decodeInt2(516, 0x4063964C8F6012BAL ^ n), PagedListScreen.viewHeight);
                    }
                    else {
                        first = j;
                        second = size;
                    }
                }
                // Strip mode for the short layout: the item text is listed below the grid instead
                // of in a tooltip.
                if (first == second) {
                    if (PagedListScreen.pageReady) {
                        Connection3.getInstance(n3);
                        // On the status page with an avatar, a spotlight triangle and an
                        // elliptical shadow are drawn under it. The text then starts 40*scale px
                        // to its right.
                        if (Connection3.avatar != null) {
                            graphics.translate(0, PagedListScreen.scrollShift);
                            graphics.setColor(decodeInt2(22221, 0x1CB99487CE43C670L ^ n));
                            graphics.fillTriangle(decodeInt2(24730, 0x415A3A0E738B700CL ^ n) * GameScene2.scale, PagedListScreen.visibleRows * PagedListScreen.cellSize - ((GameScene2.scale == 2) ? decodeInt2(22849, 0x4DF89DCA647249EDL ^ n) : 0), decodeInt2(5270, 0x236C98C3210F0404L ^ n) * GameScene2.scale, PagedListScreen.visibleRows * PagedListScreen.cellSize + decodeInt2(7423, 0x7F0227BE877A8C46L ^ n) * GameScene2.scale, decodeInt2(24730, 0x415A3A0E738B700CL ^ n) * GameScene2.scale + decodeInt2(16886, 0x7712C62990DC5149L ^ n) * GameScene2.scale, PagedListScreen.visibleRows * PagedListScreen.cellSize + decodeInt2(7423, 0x7F0227BE877A8C46L ^ n) * GameScene2.scale);
                            graphics.setColor(decodeInt2(22325, 0x6D949C66AA9047A2L ^ n));
                            graphics.fillArc(decodeInt2(5270, 0x236C98C3210F0404L ^ n) * GameScene2.scale, PagedListScreen.visibleRows * PagedListScreen.cellSize + decodeInt2(7423, 0x7F0227BE877A8C46L ^ n) * GameScene2.scale - decodeInt2(22849, 0x4DF89DCA647249EDL ^ n) * GameScene2.scale, decodeInt2(29290, 0x4319B7C1B8FAE2D1L ^ n) * GameScene2.scale, decodeInt2(1696, 0x2B7F90C76C651634L ^ n) * GameScene2.scale, 0, decodeInt2(9806, 0x3205C11CD284B6C0L ^ n));
                            Connection3.getInstance(n3);
                            Connection3.avatar.draw(graphics, decodeInt2(24730, 0x415A3A0E738B700CL ^ n) * GameScene2.scale, PagedListScreen.visibleRows * PagedListScreen.cellSize + decodeInt2(3722, 0x48526E6A8A2E9E15L ^ n) * GameScene2.scale, false, n17);
                            graphics.translate(decodeInt2(7020, 0x2B213BBF04D58BF5L ^ n) * GameScene2.scale, 0);
                        }
                    }
                    // Needs a selected item inside the list. The lines are clipped to the area
                    // below the grid, and on the status page the clip is narrowed by 40 px.
                    if (PagedListScreen.messages != null && PagedListScreen.itemIndex < this.pageLists[PagedListScreen.currentPage].size()) {
                        final int inset = PagedListScreen.pageReady ? decodeInt2(9012, 0xF744CD9B6338EL ^ n) : 0;
                        graphics.setClip(0, PagedListScreen.visibleRows * PagedListScreen.cellSize, PagedListScreen.viewWidth - inset + 5, PagedListScreen.viewHeight);
                        int k = 0;
                        boolean checkedMessages = lastError != null;
                        while (!checkedMessages || k < PagedListScreen.messages.size()) {
                            final VersionedToken versionedToken = (VersionedToken)PagedListScreen.messages.elementAt(k);
                            int n22 = 0;
                            // A line wider than its space is advanced by its token and drawn
                            // shifted left by the token's count, so long lines scroll sideways.
                            if (versionedToken.limit > PagedListScreen.viewWidth + 5 - inset) {
                                versionedToken.advance(PagedListScreen.viewWidth + 5 - inset, n2);
                                if (versionedToken.count >= 0) {
                                    n22 = versionedToken.count;
                                }
                            }
                            // Line k is drawn at visibleRows*cell + k*rowHeight, 2 px from the
                            // left before the shift.
                            Game2.textFont.drawString(graphics, versionedToken.tag, 2 - n22, PagedListScreen.visibleRows * PagedListScreen.cellSize + k * PagedListScreen.rowHeight, 0, n16);
                            ++k;
                            checkedMessages = true;
                        }
                    }
                }
                else if (Game2.currentTime(n11) - this.lastTickTime > 0 && !PagedListScreen.refreshPending && PagedListScreen.messages != null && PagedListScreen.itemIndex < this.pageLists[PagedListScreen.currentPage].size()) {
                    // Centres the tooltip on the cell: index 0, cell 30 and width 120 give 0 - 60
                    // + 15 = -45.
                    int n24 = PagedListScreen.itemIndex % PagedListScreen.columns * PagedListScreen.cellSize - this.popupWidth / 2 + PagedListScreen.cellSize / 2;
                    // The top sits 5 px below the selected row, less the scroll offset.
                    int n25 = (PagedListScreen.itemIndex / PagedListScreen.columns + 1) * PagedListScreen.cellSize - CellScroller.lastOffsetX + 5;
                    // Height is line count * lineHeight + two paddings + 8.
                    final int n26 = PagedListScreen.messages.size() * GameScene2.lineHeight + (GameScene2.padding << 1) + decodeInt2(5270, 0x236C98C3210F0404L ^ n);
                    // If fewer than 30 px would remain below the tooltip, it flips above the cell
                    // by its own height + cell + 8.
                    if (n25 + n26 + PagedListScreen.offsetY + decodeInt2(13368, 0x4FCD190626DEA49DL ^ n) > Game2.screenHeight) {
                        n25 -= n26 + PagedListScreen.cellSize + decodeInt2(22849, 0x4DF89DCA647249EDL ^ n);
                    }
                    // After any flip, the top is kept at or below the screen top.
                    if (n25 + PagedListScreen.offsetY < 0) {
                        n25 = -PagedListScreen.offsetY;
                    }
                    boolean clamped = false;
                    // A right overflow is pulled back to the screen edge; when lastError is set,
                    // this skips the left check that follows.
                    if (n24 + PagedListScreen.gridLeft + 5 + this.popupWidth > Game2.screenWidth) {
                        n24 = Game2.screenWidth - (PagedListScreen.gridLeft + 5 + this.popupWidth);
                        clamped = lastError != null;
                    }
                    // A left overflow moves the tooltip to screen x 0: with gridLeft 15, x -45
                    // becomes -15.
                    if (!clamped && n24 + PagedListScreen.gridLeft < 0) {
                        n24 = -PagedListScreen.gridLeft;
                    }
                    // Clips to the box width and to its height times scale.
                    graphics.setClip(n24, n25, this.popupWidth, n26 * GameScene2.scale);
                    Game2.graphicsHelper.drawBox(graphics, n24, n25, this.popupWidth, n26, Renderer2.palette[2], Renderer2.palette[3], 1, n18);
                    final int n30 = n24 + GameScene2.padding;
                    // Text starts one padding in and half a line above the padding, plus the 5 px
                    // added in the draw call.
                    final int n31 = n25 + (GameScene2.padding - GameScene2.lineHeight / 2);
                    int n32 = 0;
                    boolean checkedPopup = lastError != null;
                    while (!checkedPopup || n32 < PagedListScreen.messages.size()) {
                        final VersionedToken versionedToken2 = (VersionedToken)PagedListScreen.messages.elementAt(n32);
                        int n22 = 0;
                        // Lines wider than the box + 5 scroll the same way as the strip's lines.
                        if (versionedToken2.limit > this.popupWidth + 5) {
                            versionedToken2.advance(this.popupWidth, n2);
                            if (versionedToken2.count >= 0) {
                                n22 = versionedToken2.count;
                            }
                        }
                        Game2.textFont.drawString(graphics, versionedToken2.tag, n30 - n22, n31 + 5 + n32 * PagedListScreen.rowHeight, 0, n16);
                        ++n32;
                        checkedPopup = true;
                    }
                }
                // The quantity popup is painted over the grid, after a further background pass.
                if (PagedListScreen.refreshPending) {
                    Game2.drawBackground(graphics, n5);
                    // Moves the origin right by gridLeft once more and down by Game2.grid.originX.
                    graphics.translate(PagedListScreen.gridLeft, Game2.grid.originX);
                    // drawTextBox receives the selection, the layout sizes, the quantity, the
                    // price text and both arrow highlight counters.
                    Game2.graphicsHelper.drawTextBox(graphics, PagedListScreen.itemIndex, PagedListScreen.columns, PagedListScreen.cellSize, PagedListScreen.popupHeight, PagedListScreen.availWidth, PagedListScreen.currentPage, PagedListScreen.animFrame, PagedListScreen.popupText, this.animCounter, this.animCounterAlt, n4);
                    if (lastError == null) {
                        graphics.setClip(decodeInt2(19913, 0x4F6FBC8BD230DD55L ^ n), 0, PagedListScreen.viewWidth - decodeInt2(22849, 0x4DF89DCA647249EDL ^ n), PagedListScreen.viewHeight);
                        ((MenuItem)this.fallbackItems.elementAt(PagedListScreen.currentPage)).paint(graphics, 0, 0, n15);
                    }
                }
            }
            else {
                // A page without a list shows its fallback item, 4 px in and clipped to the view
                // less 8 px.
                graphics.setClip(decodeInt2(19913, 0x4F6FBC8BD230DD55L ^ n), 0, PagedListScreen.viewWidth - decodeInt2(22849, 0x4DF89DCA647249EDL ^ n), PagedListScreen.viewHeight);
                ((MenuItem)this.fallbackItems.elementAt(PagedListScreen.currentPage)).paint(graphics, 0, 0, n15);
            }
            // The inherited paint runs unless a tutorial is active and not busy.
            if (Game2.tutorial == null || TutorialScreen.busy4 || !TutorialScreen.active) {
                super.paint(graphics, n13);
            }
        }
        catch (GameException a4) {
            throw asRuntime(a4);
        }
        // Dialogs are drawn outside the try, after everything else, so they sit on top.
        Game2.paintDialogs(graphics, n8);
    }

    /**
     * Empties the item text and marks the screen inactive. When the popup is open, its price is
     * recomputed.
     */
    public static void clearMessages(final long a) {
        final long n = a ^ PagedListScreen.key ^ 0x385A2A767211L;
        try {
            PagedListScreen.active = false;
            PagedListScreen.messages.removeAllElements();
            if (PagedListScreen.refreshPending) {
                updatePopupText(n);
            }
        }
        catch (GameException a2) {
            throw asRuntime(a2);
        }
    }

    /**
     * Returns the exception itself, so callers rethrow it with its type unchanged.
     */
    private static GameException asRuntime(final GameException ex) {
        return ex;
    }

    /**
     * Returns a text constant. Two fixed keys give literal text; other keys select an entry of
     * encodedStrings2, which is turned into text once and afterwards served from decodedStrings2.
     */
    private static String decodeString2(final int n, final int n2, final int n3) {
        switch (n) {
            case -1734965586: return "decodeString2-1734965586"; // GameMidlet.configName: the icon-sheet resource
            case -1734965587: return "decodeString2-1734965587"; // MathUtil.label: a record-store name
        }
        if (PagedListScreen.encodedStrings2[0] == null) return ""; // blank table: the hidden text stays hidden
        // Slot number from n, n3 and a constant. It must fall within the three table entries.
        final int n4 = (n ^ n3 ^ 0xFFFFDAE3) & 0xFFFF;
        if (PagedListScreen.decodedStrings2[n4] == null) {
            final char[] charArray = PagedListScreen.encodedStrings2[n4].toCharArray();
            final int i;
            // The low byte of the first character picks a start value from a fixed 256-entry
            // lookup.
            switch (charArray[0] & 0xFF) {
                case 0: i = 28; break;
                case 1: i = 42; break;
                case 2: i = 106; break;
                case 3: i = 235; break;
                case 4: i = 251; break;
                case 5: i = 245; break;
                case 6: i = 38; break;
                case 7: i = 174; break;
                case 8: i = 86; break;
                case 9: i = 94; break;
                case 10: i = 241; break;
                case 11: i = 141; break;
                case 12: i = 92; break;
                case 13: i = 78; break;
                case 14: i = 231; break;
                case 15: i = 107; break;
                case 16: i = 48; break;
                case 17: i = 54; break;
                case 18: i = 22; break;
                case 19: i = 118; break;
                case 20: i = 165; break;
                case 21: i = 82; break;
                case 22: i = 163; break;
                case 23: i = 203; break;
                case 24: i = 75; break;
                case 25: i = 194; break;
                case 26: i = 2; break;
                case 27: i = 0; break;
                case 28: i = 217; break;
                case 29: i = 79; break;
                case 30: i = 83; break;
                case 31: i = 243; break;
                case 32: i = 85; break;
                case 33: i = 16; break;
                case 34: i = 112; break;
                case 35: i = 227; break;
                case 36: i = 232; break;
                case 37: i = 139; break;
                case 38: i = 95; break;
                case 39: i = 66; break;
                case 40: i = 213; break;
                case 41: i = 61; break;
                case 42: i = 184; break;
                case 43: i = 71; break;
                case 44: i = 5; break;
                case 45: i = 90; break;
                case 46: i = 200; break;
                case 47: i = 189; break;
                case 48: i = 127; break;
                case 49: i = 29; break;
                case 50: i = 24; break;
                case 51: i = 210; break;
                case 52: i = 221; break;
                case 53: i = 132; break;
                case 54: i = 164; break;
                case 55: i = 4; break;
                case 56: i = 62; break;
                case 57: i = 25; break;
                case 58: i = 220; break;
                case 59: i = 51; break;
                case 60: i = 154; break;
                case 61: i = 146; break;
                case 62: i = 9; break;
                case 63: i = 39; break;
                case 64: i = 199; break;
                case 65: i = 150; break;
                case 66: i = 31; break;
                case 67: i = 122; break;
                case 68: i = 252; break;
                case 69: i = 151; break;
                case 70: i = 226; break;
                case 71: i = 193; break;
                case 72: i = 130; break;
                case 73: i = 186; break;
                case 74: i = 18; break;
                case 75: i = 140; break;
                case 76: i = 108; break;
                case 77: i = 67; break;
                case 78: i = 160; break;
                case 79: i = 105; break;
                case 80: i = 10; break;
                case 81: i = 80; break;
                case 82: i = 8; break;
                case 83: i = 64; break;
                case 84: i = 99; break;
                case 85: i = 1; break;
                case 86: i = 222; break;
                case 87: i = 192; break;
                case 88: i = 209; break;
                case 89: i = 153; break;
                case 90: i = 100; break;
                case 91: i = 126; break;
                case 92: i = 162; break;
                case 93: i = 169; break;
                case 94: i = 49; break;
                case 95: i = 98; break;
                case 96: i = 23; break;
                case 97: i = 236; break;
                case 98: i = 143; break;
                case 99: i = 158; break;
                case 100: i = 69; break;
                case 101: i = 228; break;
                case 102: i = 93; break;
                case 103: i = 191; break;
                case 104: i = 117; break;
                case 105: i = 180; break;
                case 106: i = 57; break;
                case 107: i = 211; break;
                case 108: i = 218; break;
                case 109: i = 81; break;
                case 110: i = 56; break;
                case 111: i = 109; break;
                case 112: i = 77; break;
                case 113: i = 185; break;
                case 114: i = 7; break;
                case 115: i = 183; break;
                case 116: i = 33; break;
                case 117: i = 50; break;
                case 118: i = 115; break;
                case 119: i = 138; break;
                case 120: i = 32; break;
                case 121: i = 17; break;
                case 122: i = 47; break;
                case 123: i = 36; break;
                case 124: i = 120; break;
                case 125: i = 167; break;
                case 126: i = 253; break;
                case 127: i = 155; break;
                case 128: i = 137; break;
                case 129: i = 168; break;
                case 130: i = 197; break;
                case 131: i = 15; break;
                case 132: i = 240; break;
                case 133: i = 215; break;
                case 134: i = 175; break;
                case 135: i = 237; break;
                case 136: i = 70; break;
                case 137: i = 242; break;
                case 138: i = 149; break;
                case 139: i = 13; break;
                case 140: i = 121; break;
                case 141: i = 74; break;
                case 142: i = 238; break;
                case 143: i = 43; break;
                case 144: i = 37; break;
                case 145: i = 73; break;
                case 146: i = 41; break;
                case 147: i = 248; break;
                case 148: i = 104; break;
                case 149: i = 102; break;
                case 150: i = 201; break;
                case 151: i = 219; break;
                case 152: i = 173; break;
                case 153: i = 72; break;
                case 154: i = 58; break;
                case 155: i = 156; break;
                case 156: i = 12; break;
                case 157: i = 212; break;
                case 158: i = 119; break;
                case 159: i = 250; break;
                case 160: i = 216; break;
                case 161: i = 30; break;
                case 162: i = 3; break;
                case 163: i = 97; break;
                case 164: i = 171; break;
                case 165: i = 68; break;
                case 166: i = 124; break;
                case 167: i = 129; break;
                case 168: i = 255; break;
                case 169: i = 44; break;
                case 170: i = 177; break;
                case 171: i = 55; break;
                case 172: i = 233; break;
                case 173: i = 229; break;
                case 174: i = 179; break;
                case 175: i = 123; break;
                case 176: i = 148; break;
                case 177: i = 223; break;
                case 178: i = 91; break;
                case 179: i = 230; break;
                case 180: i = 188; break;
                case 181: i = 110; break;
                case 182: i = 53; break;
                case 183: i = 45; break;
                case 184: i = 101; break;
                case 185: i = 244; break;
                case 186: i = 20; break;
                case 187: i = 225; break;
                case 188: i = 26; break;
                case 189: i = 87; break;
                case 190: i = 198; break;
                case 191: i = 239; break;
                case 192: i = 152; break;
                case 193: i = 131; break;
                case 194: i = 35; break;
                case 195: i = 224; break;
                case 196: i = 116; break;
                case 197: i = 195; break;
                case 198: i = 65; break;
                case 199: i = 214; break;
                case 200: i = 249; break;
                case 201: i = 234; break;
                case 202: i = 111; break;
                case 203: i = 166; break;
                case 204: i = 161; break;
                case 205: i = 96; break;
                case 206: i = 206; break;
                case 207: i = 89; break;
                case 208: i = 145; break;
                case 209: i = 157; break;
                case 210: i = 114; break;
                case 211: i = 144; break;
                case 212: i = 34; break;
                case 213: i = 176; break;
                case 214: i = 246; break;
                case 215: i = 196; break;
                case 216: i = 76; break;
                case 217: i = 46; break;
                case 218: i = 170; break;
                case 219: i = 11; break;
                case 220: i = 181; break;
                case 221: i = 27; break;
                case 222: i = 190; break;
                case 223: i = 60; break;
                case 224: i = 134; break;
                case 225: i = 133; break;
                case 226: i = 128; break;
                case 227: i = 178; break;
                case 228: i = 19; break;
                case 229: i = 21; break;
                case 230: i = 103; break;
                case 231: i = 52; break;
                case 232: i = 59; break;
                case 233: i = 247; break;
                case 234: i = 88; break;
                case 235: i = 135; break;
                case 236: i = 136; break;
                case 237: i = 113; break;
                case 238: i = 204; break;
                case 239: i = 172; break;
                case 240: i = 202; break;
                case 241: i = 84; break;
                case 242: i = 63; break;
                case 243: i = 207; break;
                case 244: i = 147; break;
                case 245: i = 159; break;
                case 246: i = 125; break;
                case 247: i = 182; break;
                case 248: i = 40; break;
                case 249: i = 142; break;
                case 250: i = 254; break;
                case 251: i = 208; break;
                case 252: i = 6; break;
                case 253: i = 14; break;
                case 254: i = 205; break;
                default: i = 187; break;
            }
            // Two running keys come from the low and high bytes of n2 ^ n3, each less that start
            // value and wrapped into 0..255.
            int n5 = ((n2 ^ n3) & 0xFF) - i;
            if (n5 < 0) {
                n5 += 256;
            }
            int n6 = (((n2 ^ n3) & 0xFFFF) >>> 8) - i;
            if (n6 < 0) {
                n6 += 256;
            }
            // Even characters use the first key and odd characters the second. After each use, the
            // key becomes the output character XOR the key rotated right by 3 within 8 bits.
            for (int j = 0; j < charArray.length; ++j) {
                if (j % 2 == 0) {
                    charArray[j] ^= n5;
                    n5 = (charArray[j] ^ (n5 >>> 3 | n5 << 5)) & 0xFF;
                }
                else {
                    charArray[j] ^= n6;
                    n6 = (charArray[j] ^ (n6 >>> 3 | n6 << 5)) & 0xFF;
                }
            }
            // Cached, so each slot is worked out only once.
            PagedListScreen.decodedStrings2[n4] = GameMidlet.makeString(charArray);
        }
        return PagedListScreen.decodedStrings2[n4];
    }

    /**
     * Returns a fixed int for each key listed in the switch. Any other key selects an entry of
     * keyTable2, XORs it with n2 and caches the result as an Integer.
     */
    private static int decodeInt2(final int n, final long n2) {
        switch (n) { // hidden numbers, worked out from their use (pixels at 240x320, scaled where the caller scales)
            case 2096: return 5; // grid columns before the first setPages
            case 23120: return 4; // rows shown of a long page; columns on a screen under 176 px; arrow-highlight frames
            case 12807: return 2; // rows shown of a short page (or with the status/text line on top): the item's text (and the status page's avatar, a recipe's ingredients) below them
            case 22836: return 6; // key RIGHT; page height in cells
            case 5270: return 8; // key DOWN; small gap in pixels
            case 22849: return 8; // small margin in pixels; columns on a screen of 360 px or more
            case 3812: return 5; // columns on a screen under 240 px
            case 23701: return 7; // columns on a screen under 320 px
            case 31546: return 8; // columns on a screen under 360 px
            case 12483: return 176; // screen-width steps for the column count
            case 8856: return 240;
            case 15486: return 320;
            case 14220: return 360;
            case 19279: return 359;
            case 12955: return 30; // cell size (times scale)
            case 8405: return 176; // below this screen width the small cell is used
            case 21567: return 24; // small cell size
            case 11205: return 36; // cell size on scale level 1
            case 12159: return 10; // extra page width
            case 129: return 120; // tooltip width (times scale)
            case 22321: return 20; // slide-in start below the screen
            case 22165: return 120; // quantity popup width
            case 7423: return 50; // quantity popup widening per scale level; spotlight depth under the grid
            case 31035: return 120; // smallest quantity popup width (times scale)
            case 19138: return 72; // room for the two arrows beside the price text
            case 24730: return 20; // arrow button height; avatar x on the status page
            case 16550: return 80; // quantity control width (arrows and OK)
            case 1696: return 16; // arrow button width; status line height
            case 29233: return 10; // arrow button half height (left)
            case 26766: return 10; // arrow button half height (right, OK)
            case 27936: return 40; // quantity popup height parts
            case 662: return 40;
            case 7130: return 60;
            case 6183: return 99; // largest quantity (wraps)
            case 27341: return 99;
            case 16668: return 25; // area whose tutorial is phase three (TutorialScreen checks level 25)
            case 21074: return 57; // area whose tutorial is phase four (TutorialScreen checks level 57)
            case 31133: return 3; // tutorial step after the inventory was opened at step 2
            case 20574: return 20; // status-line marquee tail
            case 22808: return 20;
            case 21057: return 0xFFCC00; // cursor colour
            case 516: return 8; // clip inset
            case 19913: return 4; // fallback item inset
            case 13368: return 30; // room kept below the tooltip
            case 16886: return 12; // spotlight base half width
            case 29290: return 24; // shadow width
            case 9806: return 360; // full arc
            case 22221: return 0xFFFFCC; // spotlight colour
            case 22325: return 0x666666; // shadow colour
            case 3722: return 50; // avatar feet below the grid
            case 7020: return 40; // text starts right of the avatar
            case 9012: return 40; // message inset beside the avatar
            case 30316: return 16; // frame size of the icon sheet
            case 25979: return 1; // second choice of the two-way choice
        }
        // Slot from n, the low 15 bits of n2 and a constant; it must be below 54.
        final int n3 = n ^ (int)(n2 & 0x7FFFL) ^ 0x1139;
        if (PagedListScreen.intCache[n3] == null) {
            // The value is stored only once, so later calls for the same slot return it even if
            // their n2 differs.
            PagedListScreen.intCache[n3] = new Integer((int)(PagedListScreen.keyTable2[n3] ^ n2));
        }
        return PagedListScreen.intCache[n3];
    }

    /**
     * Throws any Throwable without declaring it: after erasure the cast to T is unchecked, so
     * checked exceptions pass through unchanged. The method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T) t;
    }
}
