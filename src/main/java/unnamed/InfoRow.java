/*
 * Draws one menu row as an image from owner.top placed above two text lines: the large-font
 * bottomText, with the small-font topText below it. All three are placed relative to the vertical
 * middle of the row.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class InfoRow extends MenuItem {

	private final FrameData2 owner;
	private final int height;
	private final String topText, bottomText;
	private static final long key = KeyDeriver.create(4848257140696725809L, -601051897729417651L, null).compute(143868433205158L);
	private static final long[] encodedValues;
	private static final Integer[] valueCache;

	// unpacks the encoded constants in blocks of eight bytes
	static {
		try {
			long seed = key ^ 0x6847e3e82528L;
			long[] values = new long[2];
			int count = 0;
			String data = "";
			int length = "".length();
			int offset = 0;
			if (length > 0)
			do {
				int start = offset;
				offset += 8;
				byte[] bytes = data.substring(start, offset).getBytes("");
				values[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
						| (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
						| (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ seed;
			} while (offset < length);
			encodedValues = values;
			valueCache = new Integer[2];
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * The row height is fixed at 40 through constant, and the super call gets its own mix of key
	 * and tag.
	 */
	InfoRow(String name, ItemStyle style, FrameData2 owner, String topText, String bottomText, long tag) {
		super(name, style, key ^ tag ^ 0x54decd602696L);
		long seed = key ^ tag;
		this.owner = owner;
		this.height = constant(19225, 0x579aee2f6606d420L ^ seed);
		this.topText = topText;
		this.bottomText = bottomText;
	}

	@Override
	public void paint(Graphics g, int x, int y, long tag) {
		GameDataStore.drawObjectImage(
			g, owner.top,
			x, y + height / 2 - GameScene2.alignX -
			GameScene2.padX - 5,
			constant(26326, 0x45a73b43144084eL ^ tag),
			0x22432b673bf9L ^ tag);
		Game2.smallFont.drawText(
			g, topText,
			x, y + height / 2 - GameScene2.alignX,
			2, tag ^ 0x1a62fe8d9029L);
		Game2.largeFont.drawText(
			g, bottomText,
			x, y + height / 2 - GameScene2.alignX -
			GameScene2.padX,
			2, tag ^ 0x1a62fe8d9029L);
	}

	// decodes one packed constant on first use and caches it
	private static int constant(int id, long seed) {
		// Ids 19225 and 26326 are answered directly; any other id indexes the two-slot cache
		// through the low 15 bits of seed.
		switch (id) { // hidden numbers, from their use
		case 19225: return 40; // row height
		case 26326: return 3; // anchor: centred
		}
		int index = id ^ (int) (seed & 0x7fffL) ^ 0x7c86;
		if (valueCache[index] == null) {
			valueCache[index] = new Integer((int) (encodedValues[index] ^ seed));
		}
		return valueCache[index];
	}

	/**
	 * Throws the given Throwable unchecked; the return type only lets callers write throw
	 * rethrow(...).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
