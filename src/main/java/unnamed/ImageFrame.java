/*
 * Describes one displayed item at a position with a duration: either a text label or an image with
 * a signed numeric label. Each constructor first resets most fields to defaults, then fills in the
 * ones its kind uses.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageFrame {
	public String text;
	public int x;
	public int y;
	public int value;
	public int duration;
	public boolean textual;
	public Image image;
	public byte layer;
	public byte bank;
	public short anchorX;
	public short anchorY;
	private static final long keyMask;

	public ImageFrame(int x, int y, String text, int duration, int bank, int layer, long key) {
		long mixedKey = key ^ ImageFrame.keyMask;
		this.text = "";
		this.textual = false;
		this.bank = -1;
		this.anchorX = -1;
		this.anchorY = -1;
		this.duration = duration;
		this.layer = -1;
		this.x = x;
		this.y = y;
		this.text = text;
		this.value = 0;
		this.textual = true;
		// The bank is cast to byte, so values outside -128..127 wrap; for example, 300 becomes 44.
		this.bank = (byte)bank;
		this.anchorX = -1;
		this.anchorY = -1;
	}

	public ImageFrame(int x, int y, int amount, int unusedValue, Image image, int duration, int anchorX, int unusedOption, long key) {
		long mixedKey = key ^ keyMask;
		this.text = "";
		this.textual = false;
		this.bank = -1;
		this.anchorX = -1;
		this.anchorY = -1;
		this.duration = duration;
		this.layer = -1;
		this.x = x;
		this.y = y;
		// A positive amount gets a leading plus, so 5 shows as "+5". A negative amount keeps its
		// own minus sign, as in "-3". Zero leaves the label empty.
		if(amount > 0) {
			this.text = "+";
		}
		try {
			this.text = String.valueOf(this.text) + amount;
			if(amount == 0) {
				this.text = "";
			}
		}
		catch(GameException GE) {
			throw ImageFrame.rethrow(GE);
		}
		this.image = image;
		this.textual = false;
		this.bank = -1;
		// The anchor is stored as a short, so an int beyond the short range wraps.
		this.anchorX = (short)anchorX;
		this.anchorY = -1;
	}

	private static GameException rethrow(GameException gameException) {
		return gameException;
	}

	static {
		keyMask = KeyDeriver.create(8429264112910937201L, -3468268083256015319L, null).compute(46755431903853L);
	}
}
