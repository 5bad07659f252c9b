/*
 * Shows a titled banner over a scrolling list or grid of Header items, and sends a packet for the
 * item the player picks. getInstance creates one shared instance. Its constructor works out row
 * geometry and builds the soft-key labels. onEnter sets the centre command, lays the rows out
 * again and puts the selection at visibleRows. Each frame, update drives the cell scroller, which
 * reports moves through setScrollOffset. drawItem acts on command ids, and popup choices reach
 * onPointerPressed through handle. Each method XORs its trailing long argument with fixed
 * constants to get the long it passes to each callee.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import vn.lapro.GameMidlet;

public final class ItemListScreen extends GameScreen {
	/**
	 * Null until the first getInstance call, which creates it; later calls return the same object.
	 */
	public static ItemListScreen instance;
	public static SpriteSheet2 navigator;
	/**
	 * Elements are cast to Header wherever they are read. No method here assigns this field, and
	 * while it is null layoutRows stops before configuring the scroller.
	 */
	Vector items;
	/**
	 * Shown in the banner after labelPrefix; setTitle picks it from one of two tables.
	 */
	public static String title;
	/**
	 * Index into items of the highlighted row or cell; every change is passed on to
	 * Game2.cellScroller.setCellIndex.
	 */
	int selectedIndex;
	/**
	 * Pixel height of a list row in mode 0, or pixel size of a grid cell in modes 1 and 2. It
	 * stays 0 until layoutRows sets it, and layoutRows skips configuring the scroller while it is
	 * 0.
	 */
	private int rowHeight;
	/**
	 * Left soft key (id 0), built in onShow; drawItem opens the popup for it.
	 */
	private MenuItem firstLabel;
	/**
	 * Right soft key (id 2), built in onShow; onEnter puts it back on rightPanel.
	 */
	private MenuItem secondLabel;
	/**
	 * Cells per grid row: screenWidth / rowHeight, for example 240 / 60 = 4. It also sets how far
	 * setScrollOffset jumps over a type -1 item.
	 */
	int visibleRows = 0;
	// the lobby is showing
	boolean active;

	private static final long keyMask = KeyDeriver.create(4253063589304730151L, -2785707506114072483L, null).compute(67111207847738L);
	private static final String labelPrefix;
	/**
	 * Ten longs unpacked in the static block. decodeInt5 reads them for codes its switch does not
	 * list.
	 */
	private static final long[] decodeTable;
	/**
	 * Lazily filled boxed results, one slot per decodeTable entry.
	 */
	private static final Integer[] decodeCache;

	static {
		// Any Throwable, including checked ones from getBytes, leaves the initializer unchanged
		// through rethrow.
		try {
			char[] chars = "".toCharArray();
			int length = chars.length;
			int i = 0;
			// each character is XORed with 17 and a key chosen by its position
			if (length > 0) // the packed text is blank: nothing to decode
			do {
				int shift;
				// The shift repeats every 7 characters, so characters 0 and 7 share 28. The XOR
				// key at position 0 is 17 ^ 28 = 13.
				switch (i % 7) {
				case 0:
					shift = 28;
					break;
				case 1:
					shift = 26;
					break;
				case 2:
					shift = 19;
					break;
				case 3:
					shift = 112;
					break;
				case 4:
					shift = 41;
					break;
				case 5:
					shift = 37;
					break;
				default:
					shift = 57;
					break;
				}
				chars[i] = (char) (chars[i] ^ (17 ^ shift));
				i++;
			} while (i < length);
			labelPrefix = new String(chars);
			final long mask = ItemListScreen.keyMask ^ 0x7862f258ee6cL;
			// A single counter runs across both strings, so the second string continues filling
			// where the first stopped. More than ten blocks in total would overrun the array.
			final long[] table = new long[10];
			int count = 0;
			// the table is stored as big-endian 8-byte blocks spread over two strings
			String packed = "";
			int packedLength = packed.length();
			int offset = 0;
			if (packedLength > 0) // the packed table is blank: nothing to unpack
			while (true) {
				// The packed length must be a multiple of 8, otherwise substring throws
				// StringIndexOutOfBoundsException on the last partial block.
				final byte[] bytes = packed.substring(offset, offset + 8).getBytes("");
				offset += 8;
				// & 0xffL keeps each byte unsigned: byte -1 becomes 0xff instead of filling the
				// upper bits with ones.
				table[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
						| (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
						| (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ mask;
				if (offset >= packedLength) {
					break;
				}
			}
			packed = "";
			packedLength = packed.length();
			offset = 0;
			if (packedLength > 0) // the packed table is blank: nothing to unpack
			while (true) {
				final byte[] bytes = packed.substring(offset, offset + 8).getBytes("");
				offset += 8;
				table[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
						| (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
						| (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ mask;
				if (offset >= packedLength) {
					break;
				}
			}
			decodeTable = table;
			decodeCache = new Integer[10];
		}
		catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * Creation is lazy; the constructor only computes rowHeight and visibleRows, because items is
	 * still null.
	 */
	public static ItemListScreen getInstance(final long n) {
		final long key = n ^ ItemListScreen.keyMask;
		try {
			if (ItemListScreen.instance == null) {
				ItemListScreen.instance = new ItemListScreen();
			}
		}
		catch (GameException cause) {
			throw unwrapError(cause);
		}
		return ItemListScreen.instance;
	}

	/**
	 * Steps run in order: reset the graphics helper, run the base onEnter, restore the right key,
	 * then choose the centre command. Mode 0 gets select with id 3, other modes get ok with id 1.
	 * After layout the selection starts at index visibleRows.
	 */
	public final void onEnter(final long n) {
		final long key = n ^ 0x2f3aebce2e74L;
		final long lcmp = n ^ 0x765b7bc7f061L;
		final long key6 = n ^ 0x246b06902ac8L;
		final long key7 = n ^ 0x7d20e5a39c48L;
		final long key8 = n ^ 0L;
		final long key9 = n ^ 0x560e603ff78fL;
		try {
			Game2.graphicsHelper.reset(key6);
			super.onEnter(key8);
			rightPanel = secondLabel;
			if (Game2.deviceMode == 0) {
				centerPanel = new MenuItem(Constants.selectLabel, 3, key7);
			} else {
				centerPanel = new MenuItem(Constants.okLabel, 1, key7);
			}
		}
		catch (GameException cause) {
			throw unwrapError(cause);
		}
		active = true;
		layoutRows(lcmp);
		LevelScreen.releaseImages(key);
		selectedIndex = visibleRows;
		Game2.cellScroller.setCellIndex(selectedIndex, key9);
	}

	public ItemListScreen() {
		super();
		final long lcmp = keyMask ^ 0x624c5d820911L;
		final long lcmp2 = lcmp ^ 0x3943664b67deL;
		final long lcmp3 = lcmp ^ 0xa0893c034d1L;
		// layoutRows runs before onShow. With items null it returns early and also skips its final
		// setCellIndex.
		layoutRows(lcmp2);
		onShow(lcmp3);
	}

	/**
	 * Acts on popup ids built in drawItem: 1 (ok) sends the end marker, 2 (reset) sends a status
	 * reset, and 3 (open) shows Dispatcher2 over the main screen. Each first shows the loading
	 * indicator. n2 is ignored, and other ids do nothing.
	 */
	public final void onPointerPressed(final int n, final int n2, final long n3) {
		final long key = n3 ^ 0x2f3dee54ba4L;
		final long lcmp = n3 ^ 0x4d24f2284453L;
		final long lcmp2 = n3 ^ 0x6fca8dc1be9bL;
		final long lcmp3 = n3 ^ 0x6c87095bdc2L;
		final long lcmp4 = n3 ^ 0x12829a191a80L;
		final long lcmp5 = n3 ^ 0x342187454babL;
		try {
			switch (n) {
				case 1: {
					Game2.showLoading(lcmp3);
					PacketEncoder.getInstance(lcmp5).writeEndMarker(key);
					break;
				}
				case 2: {
					Game2.showLoading(lcmp3);
					PacketEncoder.getInstance(lcmp5).writeStatusReset(lcmp);
					break;
				}
				case 3: {
					Game2.showLoading(lcmp3);
					Dispatcher2.getInstance(lcmp2).show(GameMidlet.instance.mainScreen, lcmp4);
					break;
				}
			}
		}
		catch (GameException cause) {
			throw unwrapError(cause);
		}
	}

	/**
	 * Draws nothing; it acts on command ids that match the labels built in onShow and onEnter. 0
	 * opens the command popup, 1 and 3 activate the selected item, and 2 leaves.
	 */
	public final void drawItem(final int n, final int n2, final long n3) {
		final long key = n3 ^ 0x76fedb3ccc59L;
		final long lcmp5 = n3 ^ 0xcfed37d8ff1L;
		final long lcmp2 = n3 ^ 0x1f52180af63fL;
		final long lcmp3 = n3 ^ 0x7aa444053d3fL;
		final long lcmp4 = n3 ^ 0x215c75a6f973L;
		final long lcmp = n3 ^ 0x26c2654972ecL;
		final long lcmp6 = n3 ^ 0x13a6b9513e66L;
		final long lcmp7 = n3 ^ 0x1e7a9e49bcfL;

		switch (n) {
			case 0: {
				// Popup order is ok, reset, the Connection3 entry (mode 0 only), then open. The
				// list starts at index 0.
				final Vector items = new Vector<>();
				items.addElement(new MenuItem(Constants.okLabel, 1, lcmp));
				items.addElement(new MenuItem(Constants.resetLabel, 2, lcmp));
				if (Game2.deviceMode == 0) {
					items.addElement(Connection3.getInstance(lcmp5).menuEntry);
				}
				items.addElement(new MenuItem(Constants.openLabel, 3, lcmp));
				ScrollableList.getInstance(lcmp4).setItemsAndLayout(items, 0, key);
				break;
			}
			case 1: {
				activateItem(lcmp2);
				break;
			}
			case 2: {
				Host2.current.listener = null; // the player leaves the card lobby
				Dispatcher2.getInstance(lcmp3).request(decodeInt5(21264, 0x1039e75586ff8c8L ^ n3), lcmp7);
				Game2.showLoading(lcmp6);
				break;
			}
			case 3: {
				activateItem(lcmp2);
				break;
			}
		}
	}

	// popup rows reach the second callback
	public final void handle(final int n, final int n2, final long n3) {
		onPointerPressed(n, n2, n3);
	}

	public final void onShow(final long n) {
		final long key = n ^ 0x38306bef3f26L;
		firstLabel = new MenuItem(Constants.menuLabel, 0, key);
		new MenuItem(Constants.selectLabel, 1, key);
		secondLabel = new MenuItem(Constants.closeLabel, 2, key);
		leftPanel = firstLabel;
		rightPanel = secondLabel;
	}

	/**
	 * n indexes Constants.levelTitles once LevelScreen.levelReady is set, otherwise
	 * Constants.titles. An index out of range throws before Host2.owner is assigned.
	 */
	public static void setTitle(final int n, final GameBase j, final long n2) {
		final long key = n2 ^ ItemListScreen.keyMask;
		try {
			if (!LevelScreen.levelReady) {
				ItemListScreen.title = Constants.titles[n];
			}
			else {
				ItemListScreen.title = Constants.levelTitles[n];
			}
		}
		catch (GameException cause) {
			throw unwrapError(cause);
		}
		Host2.owner = j;
	}

	public final void layoutRows(final long n) {
		final long key = ItemListScreen.keyMask ^ n;
		final long key2 = key ^ 0x1170fc58852aL;
		final long key3 = key ^ 0x3cfea339cce0L;
		// Read once, so every branch below sees the same value.
		final String lastError = GameScreen.getLastError();
		try {
			if (Game2.deviceMode == 0) {
				rowHeight = decodeInt5(16873, 0x3fc69081d7a5bff8L ^ key);
				visibleRows = 1;
			}
			// Runs in every mode other than 0, and also in mode 0 when lastError is null. In that
			// case rowHeight keeps its mode-0 value and visibleRows becomes 240 / 20 = 12.
			if (Game2.deviceMode != 0 || lastError == null) {
				if (Game2.deviceMode == 1) {
					rowHeight = decodeInt5(2669, 0x23fa71002983f478L ^ key);
				}
				else if (Game2.deviceMode == 2) {
					rowHeight = decodeInt5(28004, 0x2ca1f3fd693e9370L ^ key);
				}
				visibleRows = Game2.screenWidth / rowHeight;
			}
			// These returns leave the try block, so the setCellIndex after it is skipped.
			if (items == null) {
				return;
			}
			if (rowHeight == 0) {
				return;
			}
			// mode 0 scrolls a list with one item per row, the other modes a centred grid
			if (Game2.deviceMode == 0) {
				// The list top is rowHeight / 2 on screens narrower than 176, otherwise 40. On a
				// 240x320 screen the top is 40, the viewport is 320 - 40 - 4 = 276 high, and the
				// content is items.size() * 20 high.
				Game2.cellScroller.configure(0, (Game2.screenWidth < decodeInt5(28530, 0x69795aa558ca9165L ^ key)) ? (rowHeight / 2) : decodeInt5(2804, 0xe97cad2d290f4e4L ^ key), Game2.screenWidth, rowHeight, Game2.screenWidth, items.size() * rowHeight, Game2.screenWidth, Game2.screenHeight - ((Game2.screenWidth < decodeInt5(28530, 0x69795aa558ca9165L ^ key)) ? (rowHeight / 2) : decodeInt5(2804, 0xe97cad2d290f4e4L ^ key)) - 4, items.size(), key2);
			}
			if (Game2.deviceMode != 0 || lastError == null) {
				// The left margin centres the cells: (240 - 60 * 4) / 2 = 0. The content height
				// adds two spare rows; for example, 10 items at 4 per row gives (2 + 2) * 60 =
				// 240. In mode 0 this call also follows the list configure when lastError is null.
				Game2.cellScroller.configure((Game2.screenWidth - rowHeight * visibleRows) / 2, decodeInt5(2804, 0xe97cad2d290f4e4L ^ key) * GameScene2.unitScale, rowHeight, rowHeight, Game2.screenWidth, (items.size() / visibleRows + 2) * rowHeight, Game2.screenWidth, Game2.screenHeight - decodeInt5(2804, 0xe97cad2d290f4e4L ^ key) * GameScene2.unitScale - 4, items.size(), key2);
			}
		}
		catch (GameException cause) {
			throw unwrapError(cause);
		}
		Game2.cellScroller.setCellIndex(selectedIndex, key3);
	}

	/**
	 * A type of -1 marks a row that cannot be chosen, and nothing is sent for it. Any other type
	 * is written as a tagged frame, then loading is shown. selectedIndex must be a valid index,
	 * and the item there must be a Header.
	 */
	private void activateItem(final long n) {
		final long mixed = ItemListScreen.keyMask ^ n;
		final long key = mixed ^ 0x105f199a0357L;
		final long lcmp = mixed ^ 0x720e4b72a9edL;
		final long lcmp2 = mixed ^ 0x22b6ee4af53eL;
		final byte type = ((Header) items.elementAt(selectedIndex)).type;
		try {
			if (type == -1) {
				return;
			}
		}
		catch (GameException cause) {
			throw unwrapError(cause);
		}
		PacketEncoder.getInstance(lcmp2).writeTaggedFrame(type, lcmp);
		Game2.showLoading(key);
	}

	/**
	 * Layers are drawn in order: the list and banner, then the soft-key commands, then the Game2
	 * overlay on top.
	 */
	public final void paint(final Graphics graphics, final long n) {
		final long key = n ^ 0x3a161dae2b62L;
		final long key2 = n ^ 0x3ec8853096bcL;
		final long key3 = n ^ 0x650178945589L;
		paintOverlay(graphics, key3);
		LevelScreen.drawCommands(graphics, leftPanel, centerPanel, rightPanel, key2);
		Game2.paintOverlay(graphics, key);
	}

	public final void paintOverlay(final Graphics graphics, final long n) {
		final long key = n ^ 0x70da7a2eb770L;
		final long key2 = n ^ 0x6f8fe2179c8aL;
		final long key3 = n ^ 0x5edfd76ca8aL;
		Game2.graphicsHelper.drawBackground(graphics, key);
		// The banner text is labelPrefix followed by title.
		drawBanner(graphics, new StringBuffer(ItemListScreen.labelPrefix).append(ItemListScreen.title).toString(), key3);
		Game2.graphicsHelper.drawList(graphics, items, rowHeight, selectedIndex, key2);
	}

	/**
	 * Draws nothing past the background on screens 128 or narrower. y subtracts
	 * CellScroller.lastOffsetX, so the banner scrolls with the list. With unitScale 1 and centerX
	 * 120, the box is 176x30 at (32, 5), and the text is centred 15 below its top.
	 */
	public static void drawBanner(final Graphics graphics, final String s, final long n) {
		final long key = ItemListScreen.keyMask ^ n;
		final long key2 = key ^ 0x699c3f99b6f4L;
		final long key3 = key ^ 0xec5ae6a57b9L;
		final long key4 = key ^ 0x6d165822b83dL;
		final long key5 = key ^ 0x5e4a24b51f59L;
		Game2.graphicsHelper.drawBackground(graphics, key2);
		if (Game2.screenWidth > decodeInt5(21147, 0x3cad766a707617c8L ^ key)) {
			Game2.graphicsHelper.drawRect(graphics, Game2.centerX - decodeInt5(29798, 0x580c4d79c67313fL ^ key) * GameScene2.unitScale, GameScene2.unitScale * 5 - CellScroller.lastOffsetX, decodeInt5(28530, 0x69794f081365aa24L ^ key) * GameScene2.unitScale, decodeInt5(16143, 0x43b72f98e3e7a57L ^ key) * GameScene2.unitScale, key5);
			BitmapFont font = Game2.normalFont;
			if (Game2.deviceMode == 0) {
				font = Game2.largeFont;
			}
			font.drawString(graphics, s, Game2.centerX, GameScene2.unitScale * 5 - CellScroller.lastOffsetX + decodeInt5(2941, 0x1dfb265ad96ce2aL ^ key) * GameScene2.unitScale - font.getHeight(key4) / 2, 2, key3);
		}
	}

	/**
	 * A second confirm on the already selected index activates it. Modes other than 0 simply take
	 * n. In mode 0 nothing moves while the current selection is 0 or past the end.
	 */
	public final void setScrollOffset(final int n, final boolean b, final long n2) {
		final long key = n2 ^ 0x29637e9cd492L;
		final long key2 = n2 ^ 0x3bdd86433b86L;
		try {
			if (b && selectedIndex == n) {
				activateItem(key);
			}
			if (Game2.deviceMode != 0) {
				selectedIndex = n;
				return;
			}
			if (selectedIndex <= 0) {
				return;
			}
			if (selectedIndex >= items.size()) {
				return;
			}
			final Header header = (Header) items.elementAt(n);
			if (header.type == -1) {
				// items of type -1 are stepped over by a whole row
				if (n <= selectedIndex) {
					// Moving up, or staying, lands visibleRows before n; moving down lands
					// visibleRows after it. With visibleRows 1, selection 3 and a type -1 item at
					// 2, the selection becomes 1.
					selectedIndex = n - visibleRows;
				}
				else {
					selectedIndex = n + visibleRows;
				}
			}
			else if (n >= 0 && n < items.size()) {
				selectedIndex = n;
			}
			Game2.cellScroller.setCellIndex(selectedIndex, key2);
			// A result of 0 or below wraps to the last item.
			if (selectedIndex <= 0) {
				selectedIndex = items.size() - 1;
				Game2.cellScroller.setCellIndex(selectedIndex, key2);
			}
		}
		catch (GameException cause) {
			throw unwrapError(cause);
		}
	}

	/**
	 * The scroller updates first. In modes other than 0 only the commands are updated, and the
	 * base update is skipped.
	 */
	public final void update(final long n) {
		final long key = n ^ 0x426d234c1bbcL;
		final long key2 = n ^ 0L;
		Game2.cellScroller.update(n); // keys and taps move the selection (setScrollOffset)
		try {
			if (Game2.deviceMode != 0) {
				Game2.graphicsHelper.updateCommands(leftPanel, centerPanel, rightPanel, key);
				return;
			}
		}
		catch (GameException cause) {
			throw unwrapError(cause);
		}
		super.update(key2);
	}

	public final void onHide(final long n) {
	}

	/**
	 * Returns its argument so callers can write throw unwrapError(e).
	 */
	private static GameException unwrapError(final GameException ex) {
		return ex;
	}

	private static int decodeInt5(int obfuscatedValue, final long n) {
		// hidden numbers, worked out from their use (240x320 screen, pixels before scaling)
		switch (obfuscatedValue) {
		case 21264: return 32; // request code: leave the game lobby (Dispatcher2.request)
		case 16873: return 20; // row height of the room list
		case 2669: return 60; // cell size of the room grid
		case 28004: return 80; // cell size of the room grid, big screens
		case 28530: return 176; // banner width (x scale); narrower screens start the list higher
		case 2804: return 40; // list below the banner
		case 21147: return 128; // no banner on screens this narrow
		case 29798: return 88; // banner left of the centre (x scale)
		case 16143: return 30; // banner height (x scale)
		case 2941: return 15; // banner text centre (x scale)
		}
		// Codes outside the switch map to a slot by XOR with the low 15 bits of n and 0x10de. The
		// slot must fall in 0..9, the size of both arrays.
		obfuscatedValue ^= (int)(n & 0x7FFFL) ^ 0x10de;
		if (decodeCache[obfuscatedValue] == null) {
			decodeCache[obfuscatedValue] = new Integer((int)(decodeTable[obfuscatedValue] ^ n));
		}
		return decodeCache[obfuscatedValue];
	}

	/**
	 * The cast to the type variable is not checked at run time, so any Throwable is thrown as is.
	 * The return type lets callers write throw rethrow(t).
	 */
	private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
		throw (T)t;
	}
}
