/*
 * Shows a scrollable list screen that is filled from a server blob, using one instance that keeps
 * its rows in static fields. receive stores the blob under cacheKey and parses it. activate either
 * replays the cached blob through loadData or, when nothing is pending, asks the server with an
 * empty ack. parseData reads the title, rows and options and picks a row mode, then hands the rows
 * to setItems, which stores them, lays out the touch list and scroll bar through drawList, and
 * resets the selection. paint draws only the visible rows, while drawItem runs the menu command
 * ids 0 to 4 created here; most methods pass keys derived by XOR to the calls they make.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Only one instance exists, made by getInstance; items, pendingItems, cache, phase and busy3 are
 * static, so they outlive screen changes.
 */
public final class ItemListScreen2 extends GameScreen {

public static ItemListScreen2 instance;

/**
 * Back command (id 1), built in each onEnter; setItems puts it back on the left panel.
 */
private MenuItem listWidget;
/**
 * Right-hand command: options with id 4 or 3, select with id 0, or an I7 options menu;
 * setScrollOffset hands it to paintPanel when the selected row is pressed again.
 */
private MenuItem pendingCommand;
/**
 * Index into items of the highlighted row; setScrollOffset moves it only to a value in
 * 0..items.size()-1.
 */
public int selectedIndex;
// id of the row the option menu acts on (I7 sends it)
public int id = -1;
/**
 * Screen painted under this one and returned to on back; it stays null when the list was opened
 * from Session, PagedListScreen or itself.
 */
public GameScreen parent;
/**
 * When true, paint draws no highlight and no marquee; onEnter sets it in touch mode.
 */
private boolean scrollLocked = false;
/**
 * Row layout: 5 means Element rows, 16 or 0 mean ActiveSlot rows; 0 also marks the cacheKey list
 * and drives the extra steps in setItems.
 */
private int mode;
/**
 * Rows being shown: Element objects in mode 5, ActiveSlot objects otherwise; null after the back
 * command.
 */
public static Vector items;
/**
 * Rows of the last cacheKey list; null until receive and after clearCache, which makes activate
 * ask the server again.
 */
public static Vector pendingItems;
private String title;
/**
 * Row pitch in pixels, 36 times the scale, so 72 at scale 2.
 */
private int rowHeight;
/**
 * setItems reads this in mode 0 to choose a follow-up and then resets it to 0: 1 re-shows the
 * Display2 screen, 2 requests a level.
 */
public static byte phase;
/**
 * Set while setItems handles a mode 0 list; cleared on the phase 2 path.
 */
public static boolean busy3;
/**
 * When true, parseData leaves the right-hand command alone; parseData clears it after each parse.
 */
private boolean loaded = false;
/**
 * Marquee position for the selected row's long text; negative values hold the text still before it
 * scrolls.
 */
private int scrollOffset;
/**
 * Key of the server's list; receive and clearCache use it, and loadData and parseData compare
 * their key against it.
 */
public static String cacheKey;
/**
 * Raw blobs by key, so activate can rebuild the list without a new request.
 */
public static Hashtable cache;

/**
 * Methods that derive their own sub-keys XOR this base into the key they receive.
 */
private static final long keySeed = KeyDeriver.create(-4499318631940350818L, -368455366653237555L, null).compute(255475428861752L);
private static final long[] constants;
private static final Integer[] constantCache;

static {
	// Fills the static tables and state once at class load; any failure leaves through rethrow
	// unchecked, so the class fails to initialise.
	try {
		long seed = keySeed ^ 0x1d2cf93282e5L;
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		// the first character is decoded before the length is checked
		if (length > 0)
		do {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 14;
				break;
			case 1:
				mask = 102;
				break;
			case 2:
				mask = 16;
				break;
			case 3:
				mask = 62;
				break;
			case 4:
				mask = 13;
				break;
			case 5:
				mask = 116;
				break;
			default:
				mask = 111;
				break;
			}
			chars[index] = (char) (chars[index] ^ (47 ^ mask));
			index++;
		} while (index < length);
		String decodedKey = new String(chars);
		// Table read by getConstant; it holds 25 values, the same size as constantCache.
		long[] values = new long[25];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		int offset = 0;
		boolean lastPart = false;
		// read 8-byte big-endian blocks from two consecutive sources
		if (dataLength > 0)
		while (true) {
			// Each step takes 8 characters, packs their bytes big-endian into one long and XORs it
			// with seed; when the first source runs out, the second is read once and then the loop
			// stops.
			int start = offset;
			offset += 8;
			byte[] bytes = data.substring(start, offset).getBytes("");
			long value = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
					| (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
					| (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
			values[count++] = value ^ seed;
			if (offset >= dataLength) {
				if (lastPart)
					break;
				data = "";
				dataLength = "".length();
				offset = 0;
				lastPart = true;
			}
		}
		constants = values;
		constantCache = new Integer[25];
		items = new Vector();
		phase = 0;
		busy3 = false;
		cacheKey = decodedKey;
		cache = new Hashtable();
	} catch (Throwable t) {
		throw rethrow(t);
	}
}

/**
 * Returns the single instance and creates it on the first call; the key does not change which
 * instance is returned.
 */
public static ItemListScreen2 getInstance(long key)
{
long seed = keySeed ^ key;
	if (instance == null)
		instance = new ItemListScreen2();
	return instance;
}

public final void onEnter(long key)
{
long instanceKey = key ^ 0x5805a9ff7b78L;
long cursorKey = key ^ 0x117f6b8bba08L;
long sessionKey = key ^ 0x3dfba8b7bf39L;
long widgetKey = key ^ 0x7d20e5a39c48L;
long headerKey = key ^ 0x344a7a28c0b2L;
long superKey = key ^ 0L;
	selectedIndex = 0;
	listWidget = new MenuItem(Strings.back, 1, widgetKey);
	leftPanel = listWidget;
	parent = null;
	// The chained ifs keep parent null unless the current screen is none of Session,
	// PagedListScreen or this list, so coming back from those screens never stacks them under the
	// list.
	if(Game2.currentScreen != Session.getInstance(sessionKey))
	if(Game2.currentScreen != PagedListScreen.getInstance(cursorKey))
	if(Game2.currentScreen != ItemListScreen2.getInstance(instanceKey))
		parent = Game2.currentScreen;
	// drawHeader sets the title window and the list top before the base class enters the screen.
	drawHeader(headerKey);
	super.onEnter(superKey);

	if(Game2.touchMode>0){
		scrollLocked=true;
	}

}

/**
 * Tells the touch list and scroll bar where the rows sit: x 10, top just under the header, width
 * Game2.width - 20, and content height items.size() * rowHeight; for example, 12 rows of 36 give
 * 432 pixels.
 */
public final void drawList(long key)
{
long seed = keySeed ^ key;
long scrollBarKey = seed ^ 0x763135546260L;
long reporterKey = seed ^ 0x1820509de954L;
long touchKey = seed ^ 0x36ba89a74803L;
long rangeKey = seed ^ 0x288b16679744L;
	// The visible height is the renderer height minus 5 minus the header and two paddings; the
	// scroll bar uses the same figure as its window.
	Game2.touchList.configure(getConstant(17135, 0x7835525206f14b1fL ^ seed),
			Renderer2.getInstance(reporterKey).top + Renderer2.headerHeight
			    + GameScene2.padding,
			Game2.width - getConstant(11134, 0x3915a98025e8a291L ^ seed), rowHeight,
			Game2.width - getConstant(11134, 0x3915a98025e8a291L ^ seed),
				items.size() * rowHeight,
		Game2.width - getConstant(11134, 0x3915a98025e8a291L ^ seed),
	    Renderer2.getInstance(reporterKey).height - 5
	    - (Renderer2.headerHeight + 2 * GameScene2.padding), items.size(), touchKey);
	// An empty list keeps the scroll bar's previous range.
	if (items.size() > 0)
	    ScrollBar.getInstance(scrollBarKey).setRange(items.size()
		    * rowHeight, Renderer2.getInstance(reporterKey).height - 5
	    - (Renderer2.headerHeight + 2 * GameScene2.padding), rangeKey);
}

/**
 * Sizes the title window and then sets the list top to 5 plus the status bar height; the top must
 * be set first because drawList reads it.
 */
public final void drawHeader(long key)
{
long seed = keySeed ^ key;
long reporterKey = seed ^ 0x19bb9a77b800L;
long titleKey = seed ^ 0x3a391c0dc3b3L;
long listKey = seed ^ 0x7970ccd136f4L;
	// Without touch, the window is width minus 10 by full height minus the command bar minus 10;
	// in touch mode the margin scales, and a ready level adds 20 * scale of height.
	if (Game2.touchMode == 0) {
	    Renderer2.getInstance(reporterKey).setTitle(title, Game2.width
		    - getConstant(10776, 0x22ca55d8e82272b7L ^ seed), Game2.fullHeight - Game2.commandBarHeight
	    - getConstant(10776, 0x22ca55d8e82272b7L ^ seed), 1, titleKey);
	} else {
	    Renderer2.getInstance(reporterKey).setTitle(title, Game2.width
		    - getConstant(10776, 0x22ca55d8e82272b7L ^ seed) * GameScene2.scale,
		    Game2.height - Game2.statusBarHeight - Game2.commandBarHeight
	    - getConstant(19959, 0x319d0ba35b401541L ^ seed)
	    + (LevelScreen.levelReady ? getConstant(30775, 0x28193ec8df9f209aL ^ seed) * GameScene2.scale : 0),
		    1, titleKey);
	}
	Renderer2.getInstance(reporterKey).top = getConstant(1726, 0x29c91bdc279dde0fL ^ seed) + Game2.statusBarHeight;
	if (items != null)
	    drawList(listKey);
}

/**
 * The marquee starts at -20 and rows are 36 * scale high; mode stays 0 until a parse sets it.
 */
public ItemListScreen2() {
	super();
	long seed = keySeed ^ 0x277cc3a6249fL;
	scrollOffset = getConstant(11046, 0x2c1e12af0b9ac205L ^ seed);
	mode = 0;
	rowHeight = getConstant(20237, 0x31525243469ca635L ^ seed) * GameScene2.scale;
}

/**
 * Moves the selection to i when i lies in 0..items.size()-1 and restarts the marquee at -20; an i
 * out of range changes only the marquee.
 */
public final void setScrollOffset(int i, boolean pending, long key)
{
long commandKey = key ^ 0x66142f312a81L;
	// When pending is set and i is already the selected row, pendingCommand goes to paintPanel
	// before anything else.
	if (pending && i == selectedIndex) {
	    paintPanel(pendingCommand, commandKey);
	}
	scrollOffset = getConstant(3774, 0x4cfaee30b0d5bd0fL ^ key);
	if (i < 0)
	    return;
	if (i >= items.size())
	    return;
	selectedIndex = i;
}

public final void setScrollLocked(boolean locked, long key)
{
	scrollLocked = locked;
}

/**
 * Draws, in order: the parent's overlay, the main Display2 overlay when allowed, the list frame,
 * the visible rows, the scroll bar, the background and finally the commands.
 */
public final void paint(Graphics g, long key) {
long displayKey = key ^ 0x5406e61d3576L;
long highlightKey = key ^ 0x70817c333b76L;
long statusKey = key ^ 0xd6d02e05bd3L;
long reporterPaintKey = key ^ 0x747ac2576a15L;
long widthKey = key ^ 0x5afd5e3d4107L;
long overlayKey = key ^ 0x650178945589L;
long scrollBarKey = key ^ 0x38113627c005L;
long superKey = key ^ 0L;
long reporterKey = key ^ 0x560053ee4b31L;
long imageKey = key ^ 0x15b00ce0052L;
long textKey = key ^ 0x7282934903b4L;
long entriesKey = key ^ 0x482ccf9a5ae2L;
long scrollPaintKey = key ^ 0x59a40fe1ca38L;
long commandsKey = key ^ 0x3ec8853096bcL;
long iconKey = key ^ 0x4aa346a3a864L;
String tag = GameScreen.getLastError();
	g.setClip(0, 0, Game2.width, Game2.height);
	if (parent != null) {
	    parent.paintOverlay(g, overlayKey);
	}
	// the main screen is painted when there is no parent, or always when no tag is set
	if (parent == null || tag == null)
	   Display2
		    .getInstance(displayKey)
		    .paintOverlay(g, overlayKey);
	Renderer2.getInstance(reporterKey).paint(g, reporterPaintKey);
	// From here on, y is measured from the top of the list area.
	g.translate(0, Renderer2.getInstance(reporterKey).top
		    + Renderer2.headerHeight + GameScene2.padding);
	g.setClip(0, 0, Game2.width, Game2.height);
	// Only visible rows are drawn. first is the scroll offset divided by rowHeight; last adds the
	// rows that fit in the height minus 20, plus one partial row, capped at items.size(). With
	// offset 100, rowHeight 36 and height 320: first is 2 and last is 2 + 8 + 1 = 11.
	int first = CellScroller.lastOffsetX
	/ rowHeight;
	if (first < 0)
	    first = 0;
	int last = first
	+ (Game2.height - getConstant(11134, 0x3915e7a0269b00f4L ^ key)) / rowHeight
	+ 1;
	if (last > items.size())
	    last = items.size();
	// Mode 5 rows are Element: an icon from ac.count, a bold tag, then owner text that can scroll.
	if (mode == 5) {
	    int y = rowHeight * first;
	    // without a tag the first row is drawn before the bound is checked
	    for (int u = first; (tag == null && u == first) || u < last; u++) {
		g.setClip(getConstant(1726, 0x29c95467ee042d3eL ^ key) * GameScene2.scale + 4 + GameScene2.scale, 0,
		      Renderer2.getInstance(reporterKey).width
		- getConstant(15737, 0x47d9bc8da2aa16f5L ^ key)
		- (GameScene2.scale << 1),
		Renderer2.getInstance(reporterKey).height - 5
		- (Renderer2.headerHeight + 2 * GameScene2.padding));
		// Each row is drawn at content position u * rowHeight shifted up by the scroll offset; the
		// translate is undone at the end of the row.
		g.translate(0, -CellScroller.lastOffsetX);
		Element ac = (Element) items
			.elementAt(u);
		int shift = 0;
		if (!scrollLocked && u == selectedIndex) {
		    Game2.graphicsHelper.fillHighlight(g,
			    getConstant(1726, 0x29c95467ee042d3eL ^ key) * GameScene2.scale + 3
		    + 2 * GameScene2.scale, y + 2,
			    Game2.width
			    - getConstant(10776, 0x22ca1a6321bb8186L ^ key)
		    * GameScene2.scale
			    - getConstant(29027, 0x2adcf7ba2ea2dafbL ^ key)
			    - 4 * GameScene2.scale, rowHeight - 4,
		    highlightKey);
		    // Marquee: when the owner text (its width stored in limit by parseData) is wider than
		    // the renderer width minus 20, the offset grows by 2 per paint and wraps to -20 once
		    // it passes the overflow. With an overflow of 50 it climbs from -20 to 52, then
		    // restarts.
		    if (ac.limit > Renderer2.getInstance(reporterKey).width
		- getConstant(11134, 0x3915e7a0269b00f4L ^ key)) {
			scrollOffset += 2;
			if (scrollOffset > ac.limit
				- (Renderer2.getInstance(reporterKey).width - getConstant(11134, 0x3915e7a0269b00f4L ^ key)))
			    scrollOffset = getConstant(3774, 0x4cfa80f9e3232525L ^ key);
		    }
		    // Negative offsets draw at 0, so the text pauses for 10 paints before it moves.
		    shift = scrollOffset;
		    if (scrollOffset < 0)
			shift = 0;
		}
		// The icon's width plus 4 sets where the tag starts, so a wider icon pushes the tag right.
		int iconWidth = GameDataStore.loadImageEntry((short) ac.count,
				imageKey).width + 4;
		GameDataStore.drawObjectImage(g, ac.count,
			getConstant(1726, 0x29c95467ee042d3eL ^ key) * GameScene2.scale + getConstant(1726, 0x29c95467ee042d3eL ^ key)
			+ iconWidth / 2, y + rowHeight / 2 -
				getConstant(31983, 0x587ed8e9ec4e5776L ^ key) * GameScene2.scale + GameScene2.iconSize / 2, 3,
			iconKey);
		Game2.boldFont.drawString(g, ac.tag,
			getConstant(1726, 0x29c95467ee042d3eL ^ key) * GameScene2.scale + getConstant(1726, 0x29c95467ee042d3eL ^ key)
			+ iconWidth
			, y + rowHeight / 2
			- getConstant(23530, 0x466312c1f3217064L ^ key) * GameScene2.scale, 0,
			textKey);
		// The owner line starts at the row inset, left of the tag, and slides left by shift.
		Game2.plainFont.drawString(g, ac.owner,
			getConstant(1726, 0x29c95467ee042d3eL ^ key) * GameScene2.scale + getConstant(1726, 0x29c95467ee042d3eL ^ key)
		- shift, y + rowHeight / 2
		+ 3 * GameScene2.scale, 0,
			textKey);
		y += rowHeight;
		g.translate(0, CellScroller.lastOffsetX);
		}
	    } else if (mode == getConstant(29027, 0x2adcf7ba2ea2dafbL ^ key) || mode == 0) {
		int statusShift = 0;
		int y = rowHeight * first;
		// without a tag the first row is drawn before the bound is checked
		for (int u = first; (tag == null && u == first) || u < last; u++) {
		g.setClip(getConstant(1726, 0x29c95467ee042d3eL ^ key) * GameScene2.scale + 4, 0,
			Renderer2.getInstance(reporterKey).width
		- getConstant(31884, 0x704e279c347d570dL ^ key),
			Renderer2.getInstance(reporterKey).height - 5
			- (Renderer2.headerHeight + 2 * GameScene2.padding));
		g.translate(0, -CellScroller.lastOffsetX);
		ActiveSlot aG = (ActiveSlot) items.elementAt(u);
		int shift = 0;
		if (!scrollLocked && u == selectedIndex) {
		    Game2
			    .graphicsHelper
			    .fillHighlight(g,
					getConstant(1726, 0x29c95467ee042d3eL ^ key) * GameScene2.scale + 3 + 2 * GameScene2.scale,
				    y + 2, Game2.width - getConstant(10776, 0x22ca1a6321bb8186L ^ key)
					* GameScene2.scale - getConstant(29027, 0x2adcf7ba2ea2dafbL ^ key) - 4 * GameScene2.scale,
				    rowHeight - 4, highlightKey);
		    // The same marquee, measured on the description against the renderer width minus 60 +
		    // (scale - 1) * 30.
		    int textWidth = Game2.plainFont.stringWidth(aG.description, widthKey);
		    if (textWidth > Renderer2.getInstance(reporterKey).width - (getConstant(16992, 0x430043aa408a69e2L ^ key)
			    + (GameScene2.scale - 1) * getConstant(28188, 0x772560f845384593L ^ key))) {
			scrollOffset += 2;
			if (scrollOffset > textWidth
				- (Renderer2.getInstance(reporterKey).width - (getConstant(9803, 0x34312ef10c808dc6L ^ key)
				+ (GameScene2.scale - 1) * getConstant(15251, 0x1472bfe92fd9015L ^ key))))
			    scrollOffset = getConstant(3774, 0x4cfa80f9e3232525L ^ key);
		    }
		    shift = scrollOffset;
			if (scrollOffset < 0)
				shift = 0;
		}
		// The slot's parts are drawn along the bottom of the row, 5 * scale above the next row.
		aG.draw(g, getConstant(1726, 0x29c95467ee042d3eL ^ key) * GameScene2.scale
			+ getConstant(17524, 0x37579d1e80e26ffdL ^ key)
			+ (GameScene2.scale - 1) * getConstant(10776, 0x22ca1a6321bb8186L ^ key),
			y + rowHeight - 5 * GameScene2.scale, false, entriesKey);
		// A row with an icon shifts the icon by 16 * scale and the name by twice that.
		int iconShift = 0;
			if(aG.iconId != -1){
				iconShift = getConstant(29027, 0x2adcf7ba2ea2dafbL ^ key) * GameScene2.scale;
		GameDataStore
			.drawObjectImage(
				g,
				aG.iconId,
			getConstant(2223, 0x70e2908e4452327L ^ key)
				+ (GameScene2.scale - 1) * getConstant(15251, 0x1472bfe92fd9015L ^ key)
				+ iconShift
					, y + rowHeight / 2
					- getConstant(23530, 0x466312c1f3217064L ^ key) * GameScene2.scale
					+ GameScene2.iconSize / 2, 3, iconKey);
		}
		// Text is clipped to start at the name column; the clip's top is lastOffsetX because the
		// graphics are still shifted up by it, so the clip begins at the list's top edge.
		g.setClip(getConstant(2078, 0x2010e71ebc74239bL ^ key)
			+ (GameScene2.scale - 1) * getConstant(15251, 0x1472bfe92fd9015L ^ key),
					CellScroller.lastOffsetX,
			Renderer2.getInstance(reporterKey).width
			- (getConstant(8305, 0x2fe6fb15c8580becL ^ key)
			+ (GameScene2.scale - 1) * getConstant(15251, 0x1472bfe92fd9015L ^ key)),
			Renderer2.getInstance(reporterKey).height - 5
			- (Renderer2.headerHeight + 2 * GameScene2.padding));
		Game2.boldFont.drawString(g, aG.name, getConstant(2078, 0x2010e71ebc74239bL ^ key) + (iconShift << 1)
			+ (GameScene2.scale - 1) * getConstant(15251, 0x1472bfe92fd9015L ^ key), y + rowHeight / 2
			- getConstant(23530, 0x466312c1f3217064L ^ key) * GameScene2.scale, 0,
			textKey);
		// The badge sits right after the name, so its x adds the bold name's width.
		if(aG.badgeIcon != -1)
		GameDataStore.drawObjectImage(g, aG.badgeIcon, getConstant(2078, 0x2010e71ebc74239bL ^ key)
		+ getConstant(29027, 0x2adcf7ba2ea2dafbL ^ key) * GameScene2.scale
		+ (iconShift << 1) + (GameScene2.scale - 1) * getConstant(15251, 0x1472bfe92fd9015L ^ key)
			+ Game2.boldFont.stringWidth(aG.name, widthKey),
				y + rowHeight / 2 - getConstant(23530, 0x466312c1f3217064L ^ key) * GameScene2.scale
				+ GameScene2.iconSize / 2, 3, iconKey);
		// A status icon goes before the description and pushes the text right by 8 * scale.
		if(aG.statusIcon != -1){
		statusShift = getConstant(23530, 0x466312c1f3217064L ^ key) * GameScene2.scale;
GameDataStore.drawObjectImage(g, aG.statusIcon, getConstant(2078, 0x2010e71ebc74239bL ^ key) - shift
				+ (GameScene2.scale - 1) * getConstant(15251, 0x1472bfe92fd9015L ^ key)
				+ getConstant(29027, 0x2adcf7ba2ea2dafbL ^ key) * GameScene2.scale,
				y + rowHeight / 2 + 3 * GameScene2.scale + GameScene2.smallIconSize / 2, 3, iconKey);
}
		Game2.plainFont.drawString(g, aG.description, getConstant(2078, 0x2010e71ebc74239bL ^ key) - shift
			+ (GameScene2.scale - 1) * getConstant(15251, 0x1472bfe92fd9015L ^ key)
				+ statusShift, y + rowHeight / 2
		+ 3 * GameScene2.scale, 0,
			textKey);
		y += rowHeight;
		g.translate(0, CellScroller.lastOffsetX);
	    }
	}
	// The scroll bar is drawn at the right edge, inset by 5 * scale + 6 + scale.
	ScrollBar.getInstance(scrollBarKey).paint(g, Game2.width
		- getConstant(1726, 0x29c95467ee042d3eL ^ key) * GameScene2.scale
		- getConstant(21207, 0x76ad110e1392795cL ^ key) - GameScene2.scale, scrollPaintKey);
	Game2.drawBackground(g, statusKey);
	// With a level ready, the level's command drawing replaces the base class paint.
	if (LevelScreen.levelReady) {
		LevelScreen.drawCommands(g, centerPanel, rightPanel, leftPanel, commandsKey);
		return;
	}
	super.paint(g, superKey);
}

/**
 * In touch mode with a ready level, only the commands get input; otherwise the touch list handles
 * input before the base class.
 */
public final void update(long key)
{
long commandsKey = key ^ 0x426d234c1bbcL;
long superKey = key ^ 0L;
if (LevelScreen.levelReady && Game2.touchMode != 0) {
	    Game2.graphicsHelper.updateCommands(centerPanel,
		    rightPanel, leftPanel, commandsKey);
	    return;
	}
	Game2.touchList.update(key); // keys and taps move the selection (setScrollOffset)
	super.update(superKey);
}

/**
 * Hides the parent first, then stores the current and target scroll offsets as the scroll bar
 * window.
 */
public final void onHide(long key)
{
long scrollBarKey = key ^ 0x3a47c3cfb31bL;
long windowKey = key ^ 0x20e18ca7302eL;
long parentKey = key ^ 0L;
	if (parent != null)
	    parent.onHide(parentKey);
    ScrollBar.getInstance(scrollBarKey).setWindow(
	    CellScroller.lastOffsetX,
	    CellScroller.offsetX, windowKey);
}

/**
 * Installs a parsed row vector: sets parent unless this screen is current, runs the mode 0
 * follow-up, stores the rows, prepares ActiveSlot rows, resets the selection and the back command,
 * then lays out the list.
 */
private void setItems(Vector items, GameScreen parent, long key)
{
long seed = keySeed ^ key;
long instanceKey = seed ^ 0x27f8ef9535f7L;
long layoutKey = seed ^ 0x592770d120a8L;
long displayKey = seed ^ 0x28e115fd2fdaL;
long listKey = seed ^ 0x4a2cf6a8df69L;
long screenKey = seed ^ 0x3afd0ba2df1cL;
long writerKey = seed ^ 0x7a13d4b0839L;
long prepareKey = seed ^ 0xc26f6d3c48bL;
long loadingKey = seed ^ 0x37b97fd19e4dL;
long enterKey = seed ^ 0x7ffd466a4e8fL;
long levelKey = seed ^ 0x100f2d5142cbL;
	if (Game2.currentScreen != getInstance(instanceKey))
	    this.parent = parent;
	switch(mode) {
	// Mode 0 lists become pendingItems, which findItemById and drawItem's command 4 read.
	case 0:
		busy3 = true;
		pendingItems = items;
		if(phase ==1){
			Display2.getInstance(displayKey);
			Display2.setScreen(Display2.screen, screenKey);}
			else if(phase ==2){
	busy3 = false;
	Game2.showLoading(loadingKey);
	PacketWriter.getInstance(writerKey).sendLevel(1, levelKey);
			}
			else if(Game2.currentScreen != this)
		onEnter(enterKey);
		// Reset so that each phase request acts on one list only.
		phase = 0;
	}
	this.items = null;
	// items is static, so this replaces the rows for every reference to the screen.
	this.items = items;
	if (mode != 5) {
	    // Each ActiveSlot is refreshed and then finished, in that order; mode 5 rows are Element
	    // objects and are skipped.
	    for (int u = 0; u < this.items.size(); u++) {
		ActiveSlot aG;
		aG = (ActiveSlot) this.items
			.elementAt(u);
		aG.refresh(prepareKey);
		aG.finish(layoutKey);
	    }
	}
	selectedIndex = 0;
	leftPanel = listWidget;
	drawList(listKey);
}

/**
 * With no pendingItems, it shows loading and sends an empty ack whose answer reaches receive;
 * otherwise it rebuilds the list from the cache and enters the screen.
 */
public final void activate(boolean pending, long key) {
long seed = keySeed ^ key;
long loadKey = seed ^ 0x79e3de2c849dL;
long ackKey = seed ^ 0x68a883defa5fL;
long commandKey = seed ^ 0x6b7bbf1b1b05L;
long loadingKey = seed ^ 0x5e1f6303578fL;
long enterKey = seed ^ 0x165b5ab8874dL;
long encoderKey = seed ^ 0x6cf694d3a1e6L;
	mode = 0;
	if (pendingItems == null) {
	    Game2.showLoading(loadingKey);
	    PacketEncoder.getInstance(encoderKey).writeEmptyAck(ackKey);
	} else {
	    parent = Game2.currentScreen;
	    loadData(cacheKey, loadKey);
	    if(Game2.currentScreen != this)onEnter(enterKey);
	}
	// With pending set, loaded becomes true after any cached parse, so the options command with id
	// 4 set here is the one kept; when the server's answer arrives later, parseData sees loaded
	// and keeps it too.
	if (!pending)
	    return;
	loaded = true;
	pendingCommand = new MenuItem(Strings.options, 4, commandKey);
	if (Game2.touchMode == 0)
	    rightPanel = pendingCommand;
}

/**
 * Linear search of pendingItems by id that returns the first match or null; pendingItems must not
 * be null.
 */
public static ActiveSlot findItemById(int targetId, long key) {
long seed = keySeed ^ key;
	int size = pendingItems.size();
	for (int i = 0; i < size; i++) {
	    ActiveSlot item = (ActiveSlot) pendingItems.elementAt(i);
	    if (item.id == targetId)
		return item;
	}
	return null;
}
/**
 * Loading is hidden before the lookup, so a miss still clears it; the result says whether a blob
 * was found and parsed.
 */
public final boolean loadData(String key,long _key) {
long seed = keySeed ^ _key;
long loadingKey = seed ^ 0x4fbe6e1d84f4L;
long parseKey = seed ^ 0x4213f7175897L;

final byte[] saved = (byte[])cache.get(key);
	Game2.hideLoading(loadingKey);
	if (saved == null)
	    return false;
	parseData(saved, key, parseKey);
	return true;
}
/**
 * Blob layout: UTF title, an int, a byte row type, a byte, a short row count, the rows, then a
 * byte option count and that many pairs of a byte value and a UTF label, all in DataInput form.
 */
public final void parseData(byte[] data,String key, long _key) {
long seed = keySeed ^ _key;
long instanceKey = seed ^ 0x75aeda7c203fL;
long entryKey = seed ^ 0x3392138fc61aL;
long itemKey = seed ^ 0x129a020d16b1L;
long menuKey = seed ^ 0x6f0194a34bcfL;
long selectKey = seed ^ 0x508b9620c70fL;
long widthKey = seed ^ 0x744c98344e63L;
long headerKey = seed ^ 0x19e109ab9bf5L;
long enterKey = seed ^ 0x2dab73835b47L;
long confirmKey = seed ^ 0x2c4dbc168c9aL;
long itemsKey = seed ^ 0x2abd33d27268L;
	String[] labels = null;
	byte[] values = null;
	ByteArrayInputStream bais = new ByteArrayInputStream(data);
	DataInputStream dis = new DataInputStream(bais);
	try {
	    String header = dis.readUTF();
	    int recruitCost = dis.readInt();
	    byte typeAction = dis.readByte();
	    byte joinStatus = dis.readByte();
	    short count = dis.readShort();
	    Vector loadedItems = new Vector();
	    // Type 0 gives mode 5 and Element rows of a short image id, a UTF tag and a UTF owner; any
	    // other type gives mode 16 and ActiveSlot rows.
	    if (typeAction == 0) {
		mode = getConstant(9902, 0x3807a42352c88250L ^ seed);
		for (int u = 0; u < count; u++) {
		    Element c;
		    c = new Element();
		    c.count = dis.readShort();
		    c.tag = dis.readUTF();
		    c.owner = dis.readUTF();
		    // The owner's width is measured once here and used by the marquee in paint.
		    c.limit = Game2.plainFont.stringWidth(c.owner, widthKey);
		    loadedItems.addElement(c);
		}
	    } else {
		mode = getConstant(17014, 0x32b2d87dfb836691L ^ seed);
		for (int u = 0; u < count; u++) {
		    ActiveSlot aG;
		    aG = new ActiveSlot();
		    aG.status = 0;
		    // Slot row: byte part count, that many short part ids, an int id, a short icon id, two
		    // more shorts for the cacheKey list only, a UTF name and a UTF description. A count
		    // read as negative gives no parts.
		    byte entryCount = dis.readByte();
		    aG.parts = new Vector();
		for (int j = 0; j < entryCount; j++) {
			aG.addPart(new EntityDef(dis.readShort(), itemKey), entryKey);
		    }
		    aG.id = dis.readInt();
		    aG.iconId = dis.readShort();
		    // Only blobs under cacheKey carry badge and status icons; skipping these reads for
		    // other blobs keeps the later fields aligned.
		    if(key.equals(cacheKey)){
		    aG.badgeIcon = dis.readShort();
		    aG.statusIcon = dis.readShort();
}
		    aG.name = dis.readUTF();
		    aG.description = dis.readUTF();
		    loadedItems.addElement(aG);
		}
	    }
	    // This is read as a signed byte, so counts above 127 come out negative and give no
	    // options.
	    byte optionCount = dis.readByte();
if(optionCount>0){
labels=new String[optionCount];
values=new byte[optionCount];
for(int i=0;i<optionCount;i++){
values[i]=dis.readByte();
labels[i]=dis.readUTF();
}
}
// The cacheKey list is forced to mode 0 after its rows are read, so setItems takes its mode 0 path
// and sets pendingItems.
if(key.equals(cacheKey)){mode=0;}
		// setItems runs on the single instance, with the current screen as the candidate parent.
		ItemListScreen2.getInstance(instanceKey).setItems(loadedItems,Game2.currentScreen,itemsKey);
	    title = header;
	    drawHeader(headerKey);
	    if(Game2.currentScreen != this)onEnter(enterKey);
	// The More command exists only when the blob has options; it carries the labels, the values
	// and the two header numbers.
	centerPanel = null;
if(optionCount>0)
	    centerPanel = new MenuItem(Strings.more,new ChoiceListener(this,key,labels,recruitCost,joinStatus,values),menuKey);
	    // Commands are replaced only when loaded is clear: select (id 0) for the cacheKey list, an
	    // I7 options menu otherwise.
	    if (!loaded){
		if(key.equals(cacheKey)){
	pendingCommand=new MenuItem(Strings.select,0,selectKey);
	    if(Game2.touchMode==0)
	    rightPanel=pendingCommand;
			}
	else if(!loaded){
	    pendingCommand = new MenuItem(Strings.options, new I7(
		    this, recruitCost, joinStatus, confirmKey), menuKey);
		if(Game2.touchMode==0)
	    rightPanel=pendingCommand;
	}
	    }
	    // Cleared so the next parse sets commands again, unless reset or activate sets it first.
	    loaded = false;
	} catch (IOException e) {
		e.printStackTrace();
	}
 }
/**
 * Runs the command whose id arrives as column: 0 select, 1 back, 2 nothing, 3 send select, 4
 * request info.
 */
public final void drawItem(int column, int row,long key) {
long instanceKey = key ^ 0x3e7291595dcL;
long selectKey = key ^ 0x42d6e33471b4L;
long rendererKey = key ^ 0x772c7fff9a35L;
long clientKey = key ^ 0x72ffca8d828eL;
long displayKey = key ^ 0xcfed37d8ff1L;
long writerKey = key ^ 0x23befbcba812L;
long showKey = key ^ 0x4b4d8db92163L;
long sendKey = key ^ 0x512da55aaf9bL;
long enterKey = key ^ 0x5be280eaeea4L;
long loadingKey = key ^ 0x13a6b9513e66L;
long itemKey = key ^ 0xde5c3173bafL;
	switch (column) {
	case 0:
	// Select acts only when the index lies inside items, then shows the client screen over parent.
	if(selectedIndex>=0 && selectedIndex<items.size()){
	ActiveSlot o=((ActiveSlot)items.elementAt(selectedIndex));
	    Client.getInstance(clientKey).select(o.id, o.name, selectKey);
	    		Client.getInstance(clientKey).show(
			    parent, showKey);
				}
		return;
	case 1:
		// Back clears all three panels and the rows and marks the touch list for re-initialisation
		// before returning to the parent or the main screen.
		rightPanel=null;
		leftPanel=null;
		centerPanel=null;
	items=null;
	Game2.touchList.initialized=false;
		if (parent == null)
	    Display2
		    .getInstance(displayKey)
		    .onEnter(enterKey);
	else
	     parent.onEnter(enterKey);
		return;
	case 2:
		return;
	case 3:
		// Uses the single instance's selection into items and waits for the answer behind a
		// loading indicator.
		ActiveSlot itemToSend=((ActiveSlot)items.elementAt(getInstance(instanceKey).selectedIndex));
		PacketWriter.getInstance(writerKey).sendSelect(itemToSend.id,sendKey);
		Game2.showLoading(loadingKey);
		return;
	case 4:
	Game2.showLoading(loadingKey);
	// Reads pendingItems, not items, so the selected index must be valid in the cacheKey list.
	Dispatcher2
		    .getInstance(rendererKey)
		    .requestInfo(((ActiveSlot)pendingItems.elementAt(selectedIndex)).id,itemKey);
		break;
}
}
/**
 * Sets loaded and the options command with id 3, which drawItem turns into a select packet.
 */
public final void reset(long key) {
long commandKey = keySeed ^ key ^ 0x6338288bbcb6L;

	loaded = true; // kept through the list's answer, as activate's own mode
	pendingCommand = new MenuItem(Strings.options,3,commandKey);
	if (Game2.touchMode == 0)
	    rightPanel = pendingCommand;
}
/**
 * Only the code 50 in x has an effect: it requests the list again with an empty ack.
 */
public final void onPointerPressed(int x, int y,long key) {
long ackKey = key ^ 0x307f90481012L;
long encoderKey = key ^ 0x342187454babL;
	switch (x) {
	case 50:
		 PacketEncoder.getInstance(encoderKey).writeEmptyAck(ackKey);
		break;
	}
}
// The server's list (answer to writeEmptyAck; packet -70, the payload is the blob parseData reads): kept and shown.
public static void receive(byte[] data, long key) {
	// The blob is cached first so later activate calls can replay it; pendingItems is emptied
	// before parsing, and the mode 0 path of setItems then fills it with the new rows.
	cache.put(cacheKey, data);
	pendingItems = new Vector();
	getInstance(key).parseData(data, cacheKey, key);
}
/**
 * Drops the cached list so the next activate asks the server again.
 */
public static void clearCache(long key) {
long seed = keySeed ^ key;
    cache.remove(cacheKey);
	pendingItems=null;
	}
static boolean isLoaded( ItemListScreen2 l,long key) {
long seed = keySeed ^ key;
return l.loaded;
	}

private static Exception wrapException(Exception e) { return e; }
/**
 * Lets a caught Throwable leave as if it were unchecked; the return type allows the throw
 * rethrow(t) form.
 */
private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T { throw (T)thrown; }
// decodes an obfuscated integer constant from the table, caching the result
private static int getConstant(int id,long key) {
switch (id) { // hidden numbers, from their use (pixels at 240x320, times scale where the caller scales)
case 9902: return 5; // list mode: simple rows (icon, tag, owner)
case 17014: return 16; // list mode: rows with an avatar
case 29027: return 16; // the same mode; icon shift
case 17135: return 10; // list left
case 11134: return 20; // list margins
case 10776: return 10; // window margin
case 19959: return 20;
case 30775: return 20;
case 1726: return 5; // window top / row inset
case 11046: return -20; // marquee pause before it scrolls
case 3774: return -20;
case 20237: return 36; // row height
case 15737: return 20;
case 31983: return 8; // icon above the row middle
case 23530: return 8; // name above the row middle
case 16992: return 60; // description start
case 9803: return 60;
case 28188: return 30; // extra offset on larger scales
case 15251: return 30;
case 31884: return 20;
case 17524: return 20; // avatar x
case 2223: return 40; // row icon x
case 2078: return 60; // name x
case 8305: return 70;
case 21207: return 6; // scroll bar inset
}
// Ids outside the switch map to a table slot by XOR with the key's low 15 bits and 0x2a0e, and the
// slot must fall in 0..24; each value is computed once and then reused from constantCache.
int index=id^(int)(key&0x7FFFL)^0x2a0e;
if(constantCache[index]==null)constantCache[index]=new Integer((int)(constants[index]^key));
return constantCache[index];
}
}
