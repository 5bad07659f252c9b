/*
 * Keeps one popup list of text lines that is drawn over the game while Game2.popup points to it.
 * Callers fill items, and activate installs the popup only if the list is non-empty. paint draws a
 * panel with one line per item. Releasing key 0 closes the layer and drops the shared instance, so
 * the next getInstance builds a new one.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Dropdown extends BaseGameLayer {
	public int top = 0;
	public int left;
	public int width;
	public int height;
	public int extra;

	private boolean focused = false;
	public String label = "";
	public Vector items;

	private static Dropdown instance;

	public static Dropdown getInstance(long l) {
		long k = key ^ l;
		if (instance == null)
			instance = new Dropdown();

		return instance;
	}

	public Dropdown() {
		super();
		long k = key ^ 0x12cf0cdb0538L ^ 0x76b6953eb9a6L;

		centerPanel = new MenuItem(Constants.DROPDOWN_PANEL, 0, this, k);
	}

	public final void activate(long l) {
		long k = key ^ l;
		// A null or empty list leaves Game2.popup unchanged, so nothing is shown.
		if ((items == null) || (items.size() <= 0)) {
			return;
		}

		Game2.popup = this;
	}

	public final void onKeyReleased(int keyCode, long l) {
		long k = l ^ 0x7110d274fb7cL;
		switch (keyCode) {
		case 0:
			Game2.closeLayer(k);
			instance = null;
			break;
		}
	}

	public final void paint(Graphics g, long l) {
		long k0 = l ^ 0x7282934903b4L;
		long k1 = l ^ 0L;
		Game2.graphicsHelper.fillPanel(g, left, top, width, height, 0, l ^ 0x4ea075d8cedL);
		int y = top + Renderer2.headerHeight + (5 + GameScene2.padTop - GameScene2.padX / 2);
		for (int i = 0; i < items.size(); i++) {
			String item = (String) items.elementAt(i);
			// A leading "0" marks a heading, which is drawn bold, centred on the panel and without
			// the marker, so every item must be a non-empty String. With padX 20, the items
			// "0Menu" and "Play" are drawn 20 pixels apart.
			if (item.substring(0, 1).equals("0")) {
				Game2.boldFont.drawString(g, item.substring(1), left + width / 2, y + 3 + GameScene2.padX / 2 - GameScene2.padY / 2, 2, k0);
			}
			else {
				Game2.font.drawString(g, item, left + (int) offset, y + 3, 0, k0);
			}
			y += GameScene2.padX;
		}
		super.paint(g, k1);
	}

	public final void onHide(long l) {
	}

	// Empties the list and takes it off the screen.
	public final void clear(long l) {
		items = null;
		if (Game2.popup == this) {
			Game2.popup = null;
		}
	}


	private final static long key = KeyDeriver.create(-4736009117995673430L, -8987867432541169992L, null).compute(75995107975449L);
	private final static long offset = 5; // left margin of a line (hidden number, from its use)
}
