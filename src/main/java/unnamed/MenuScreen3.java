/*
 * Shows a centred form of text fields, each with a caption to its left, through one reused
 * instance. show builds one caption row per field and resets the selection, and setup sizes the
 * box and places each field. focusSelected gives focus and the right panel to the selected field.
 * update moves the selection with the up and down keys, onKeyDown passes keys to the focused
 * field, and paint draws the box, the captions and the fields.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen3 extends BaseScreen {
	private TextField2[] items;
	private String title;
	private String[][] rows;
	private int selected;

	private int width;
	private int height;
	private int originX;
	private int originY;

	private int captionY;

	public static MenuScreen3 instance;

	private static final long key = KeyDeriver.create(6403651303861377092L, 555208707367138917L, null).compute(85712633333263L);
	// encoded integer constants, decoded lazily by decodeInt12
	private static final long[] encodedInts;
	private static final Integer[] decodedInts;

	static {
		// Non-empty chunks are read eight characters at a time, and each block's bytes form a
		// big-endian long that is XORed with k and stored in order. A chunk's length must
		// therefore be a multiple of eight, and all chunks together may hold at most ten blocks.
		try {
			long k = key ^ 0x729ae14a267fL;
			long[] values = new long[10];
			int count = 0;
			String[] chunks = { "", "" };
			for (int c = 0; c < chunks.length; c++) {
				String s = chunks[c];
				int length = s.length();
				int pos = 0;
				// every chunk holds at least one 8-byte block
				if (length > 0)
				do {
					byte[] bytes = s.substring(pos, pos + 8).getBytes("");
					pos += 8;
					long value = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
						| (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
						| (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
					values[count++] = value ^ k;
				} while (pos < length);
			}
			encodedInts = values;
			decodedInts = new Integer[10];
		} catch (Throwable t) {
			// Because rethrow is declared to return RuntimeException, this line can end in a
			// throw, so the final fields need no assignment on the failure path. The original
			// throwable, checked or not, passes up unwrapped.
			throw rethrow(t);
		}
	}

	public static MenuScreen3 getInstance(long l) {
		long k = key ^ l;
		if (instance == null) {
			instance = new MenuScreen3();
		}

		return instance;
	}

	public MenuScreen3() {
		super();
		long k = key ^ 0x9ae7212bd5bL;
		// decodeInt12 gives a width of 200 plus 40 per scale level. Scale level 1 gives 240, and
		// on a 240-wide screen that puts originX at 0.
		width = decodeInt12(11004, 0x5f6bf6407d325676L ^ k) + Game2.scaleLevel * decodeInt12(32696, 0x3a5a4c78b6328338L ^ k);
		originX = (Game2.screenWidth - width) / 2;
	}

	public final void setup(TextField2[] fields, String title,
			String[][] rows, MenuItem panel, long l) {
		long k0 = key ^ l;
		long k1 = k0 ^ 0x4f0006aeca69L;
		long k2 = k0 ^ 0x6bc708ba4305L;
		long k3 = k0 ^ 0x7fbdda349cf1L;
		leftPanel = new MenuItem(Constants.MENU_LEFT_PANEL, 0, k1);

		this.centerPanel = panel;
		this.title = title;
		items = fields;
		this.rows = rows;

		height = GameScreen.frameDelay + GameScene2.padTop + GameScene2.padX + (fields[0].viewHeight << 1) * fields.length
			+ Game2.scaleLevel * decodeInt12(22670, 0x56d1c5f57df79286L ^ k0);
		originY = (Game2.screenHeight - Game2.bottomBarHeight - height) / 2;

		for (int i = 0; i < fields.length; i++) {
			// Fields are right-aligned. Each gets the width left after the first row's caption and
			// an inset of 8*(scaleLevel+1), and sits that same margin from the right edge.
			fields[i].viewWidth = width - decodeInt12(9620, 0x6859d8739a106f9fL ^ k0) * (Game2.scaleLevel + 1)
				- Game2.font.stringWidth(rows[0][0], k2);
			fields[i].viewX = originX + width - fields[i].viewWidth - decodeInt12(20410, 0x7dc575960fc185b5L ^ k0) * (Game2.scaleLevel + 1);
			fields[i].viewY = originY + Renderer2.headerHeight + GameScene2.padTop + GameScene2.padX + (fields[0].viewHeight * i << 1);
		}

		// captionY is the title width plus 20 per unitScale, raised to at least 60 + 20*unitScale.
		// With unitScale 1, a 30-pixel title gives 50, which is lifted to 80.
		captionY = Game2.font.stringWidth(title, k2) + decodeInt12(26072, 0x6b73063686562fd5L ^ k0) * GameScene2.unitScale;
		if (captionY < decodeInt12(20176, 0x7a8b2eaef39284d9L ^ k0) + decodeInt12(23976, 0x29f12a1862cf97adL ^ k0) * GameScene2.unitScale) {
			captionY = decodeInt12(20176, 0x7a8b2eaef39284d9L ^ k0) + decodeInt12(23976, 0x29f12a1862cf97adL ^ k0) * GameScene2.unitScale;
		}

		// selected must already be in range; show sets it to 0 before calling here.
		focusSelected(k3);
	}

	// Shows the form with one caption row per field: the caption beside the first field, the others bare.
	public final void show(TextField2[] fields, String title, String caption, MenuItem ok, long l) {
		String[][] captions = new String[fields.length][];
		for (int i = 0; i < fields.length; i++) {
			captions[i] = new String[] { i == 0 ? caption : "", "" };
			// a card form's second field (InputField type 1, the PIN) takes digits only
			if (fields[i] instanceof InputField && ((InputField) fields[i]).type == 1) fields[i].setNumeric(true, l);
		}
		selected = 0;
		setup(fields, title, captions, ok, l);
	}

	public final void update(long l) {
		long k0 = l ^ 0x1a19e9eeb04cL;
		long k1 = l ^ 0x467818a8193dL;
		long k2 = l ^ 0L;
		long k3 = l ^ 0xb0fb67a46c4L;
		for (int i = 0; i < items.length; i++) {
			items[i].tick(k0);
		}
		boolean repainted = false;
		// Key 2 moves up and key 8 moves down, wrapping at both ends. With three fields, moving up
		// from 0 selects 2.
		if (Game2.isKeyPressed(2, k1)) {
			selected--;
			if (selected < 0) {
				selected = items.length - 1;
			}
			repainted = true;
		} else if (Game2.isKeyPressed(decodeInt12(12066, 0x5b173b2d9686bf1bL ^ l), k1)) {
			selected++;
			if (selected > items.length - 1) {
				selected = 0;
			}
			repainted = true;
		}
		if (repainted) {
			focusSelected(k3);
		}

		super.update(k2);
	}

	private void focusSelected(long l) {
		long k0 = key ^ l;
		long k1 = k0 ^ 0x2ea82d000052L;
		long k2 = k0 ^ 0x79d98185ad66L;
		// Every field loses focus first, so only the selected field is left focused.
		for (int i = 0; i < items.length; i++) {
			items[i].setFocused(false, k2);
		}
		items[selected].setFocused(true, k2);
		rightPanel = items[selected].getPanel(k1);
	}

	public final void onKeyDown(int keyCode, long l) {
		long k0 = l ^ 0L;
		long k1 = l ^ 0x4efe0166e18bL;
		for (int i = 0; i < items.length; i++) {
			if (items[i].focused)
				items[i].handleKeyPress(keyCode, k1);
		}

		super.onKeyDown(keyCode, k0);
	}

	public final void paint(Graphics g, long l) {
		long k0 = l ^ 0x560053ee4b31L;
		long k1 = l ^ 0x32fed475620aL;
		long k2 = l ^ 0xd6d02e05bd3L;
		long k3 = l ^ 0x7282934903b4L;
		long k4 = l ^ 0L;
		long k5 = l ^ 0x5afd5e3d4107L;
		long k6 = l ^ 0x7f1fcd1164e3L;
		Game2.drawBackground(g, k2);
		Game2.graphicsHelper.drawTitledBox(g, originX, originY, height, width, 0, 0,
				Renderer2.getStyle(k0).titleColor, captionY,
				Renderer2.headerHeight, 1, 1,
				Renderer2.getStyle(k0).fillColor, Renderer2.getStyle(k0).borderColor,
				title, k1);
		for (int i = 0; i < items.length; i++) {
			g.setClip(originX + 4 * GameScene2.unitScale, originY,
					width - decodeInt12(25608, 0x5bf600128b39ac00L ^ l) * GameScene2.unitScale, height);

			// The caption starts 5 pixels left of its field, but never to the right of the box's
			// inner left edge plus 5; the smaller x wins.
			int x = items[i].viewX - Game2.font.stringWidth(rows[i][0], k5) - 5;
			if (x > originX + 4 * GameScene2.unitScale + 5)
				x = originX + 4 * GameScene2.unitScale + 5;

			// When the second row string is empty, one line is drawn. Two lines are centred on the
			// field: with padX 20 they start 20 pixels above the centre and at the centre.
			int n = 2;
			if (rows[i][1].equals("")) {
				n = 1;
			}
			for (int j = 0; j < n; j++) {
				Game2.font.drawString(g, rows[i][j], x, items[i].viewY + items[i].viewHeight / 2 - GameScene2.padX * n / 2
						+ GameScene2.padX * j, 0, k3);
			}
			items[i].paint(g, k6);
		}
		super.paint(g, k4);
	}

	public final void drawItem(int num, int y, long l) {
		long k = l ^ 0L;
		switch (num) {
		// Item 0 dismisses the dialog by clearing Game2.activeDialog; any other number is passed
		// to the current screen.
		case 0:
			Game2.activeDialog = null;
			return;
		}
		Game2.currentScreen.drawItem(num, y, k);
	}

	private static int decodeInt12(int id, long k) {
		switch (id) { // hidden numbers, from their use (pixels at 240x320)
		case 11004: return 200; // dialog width
		case 32696: return 40; // dialog widening per scale level
		case 22670: return 10; // extra height per scale level
		case 9620: return 8; // field inset (times scale level + 1)
		case 20410: return 8; // right margin of the fields (times scale level + 1)
		case 26072: return 20; // caption tab beyond the title text (times unitScale)
		case 20176: return 60; // smallest caption tab
		case 23976: return 20;
		case 12066: return 8; // key DOWN
		case 25608: return 8; // clip inset (times unitScale)
		}
		// For an id missing from the switch, the table index is the id XORed with the low 15 bits
		// of k. That index must fall in 0..9, and each decoded Integer is cached after its first
		// use.
		int index = id ^ (int) (k & 0x7fffL) ^ 0x498d;
		if (decodedInts[index] == null) {
			decodedInts[index] = new Integer((int) (encodedInts[index] ^ k));
		}
		return decodedInts[index];
	}

	// throws any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
