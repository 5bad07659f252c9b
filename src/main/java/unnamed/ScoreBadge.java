/*
 * Draws a count badge: one frame of an icon strip centred on a point, with the count printed above
 * the centre. The strip image and the font depend on Game2.screenSize, and a positive
 * Game2.highlightCount switches to the highlight font. Thresholds and image ids come from lookup,
 * which answers known ids directly and otherwise reads a table filled by the static initializer.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class ScoreBadge
{
	private int		x;
	private int		y;
	/**
	 * Package-private, unlike the other fields, so the number can be changed in place; paint
	 * formats it anew on every call.
	 */
	int				count;
	private int		frame;

	public ScoreBadge(int x, int y, int count, int accumFactor, long k)
	{
		this.x= x;
		this.y= y;
		this.count= count;
		// accumFactor becomes the frame row: paint reads from y = frame * iconHeight, so frame 2
		// with 20-pixel icons starts at row 40.
		frame= accumFactor;
	}

	public final void paint(Graphics g, long k)
	{
		// Combines k with this class's constant before any lookup, so callers pass k without it.
		k^= serialVersionUID;
		// Screens larger than the threshold take one image id; all others take the second.
		int idx= (Game2.screenSize>lookup(11575, 0x2a285cdd5620c63fL^ k)) ? lookup(4264, 0x7a4597124c597ba3L^ k) : lookup(31092, 0x54a1a74c7272127dL^ k);
		Bundle frImg= GameDataStore.loadImageEntry((short)idx, k^ 0x7db2997e7dedL);
		// A bundle whose state is -1 is skipped, so neither icon nor count is drawn.
		if (frImg.state!= -1)
		{
			g.drawRegion(frImg.image, 0, frame*GridScreen.iconHeight, GridScreen.iconWidth, GridScreen.iconHeight, Sprite.TRANS_NONE, x, y,
						 Graphics.VCENTER|Graphics.HCENTER);
			BitmapFont useFont= Game2.largeFont;
			// Font precedence: largeFont by default, TextPainter at or below the threshold, and
			// highlightFont over both whenever highlightCount is positive.
			if (Game2.screenSize<=lookup(11072, 0x394d258e70b4404aL^ k))
				useFont= Game2.TextPainter;
			if (Game2.highlightCount>0)
				useFont= Game2.highlightFont;
			// The text sits half of GameScene2.padX above the icon centre.
			useFont.drawString(g, new StringBuffer(String.valueOf(count)).toString(), x, y- GameScene2.padX/2, 2, k^ 0xe6b0af97e0bL);
		}
	}

    private static final long serialVersionUID = KeyDeriver.create(6753140402087504435L, 1350241922146338885L, null).compute(160308267244543L);

    private static final long[] constK;

    private static final Integer[] intCache;

    // returns a cached entry of the keyed constant table
    private static int lookup(int val, long k)
    {
        // hidden numbers, worked out from their use
        switch (val)
        {
            case 11575: return 176; // wider screens get the big chips
            case 4264: return 504; // image id: chips, big
            case 31092: return 505; // image id: chips, small
            case 11072: return 176; // narrower screens use the small font
        }
        // Unlisted ids index the 4-entry table as val ^ (low 15 bits of k) ^ 0x1734; an index
        // outside 0..3 throws, and each boxed result is kept from the first k that reached it.
        int idx = val ^ (int) (k & 0x7fffL) ^ 0x1734;
        if (intCache[idx] == null)
        {
            intCache[idx] = new Integer((int) (constK[idx] ^ k));
        }
        return intCache[idx].intValue();
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    static
    {
        // unpacks the keyed constant table from two strings, eight bytes per entry
        try
        {
            // Every unpacked entry is XORed with kStatic.
            long kStatic= serialVersionUID^ 0x33a7b3f93f8cL;
            long[] table = new long[4];
            int idx = 0;
            String data = "";
            int length = "".length();
            int pos = 0;
            // Both branches assign constK and intCache because each final static field must be set
            // exactly once on every path out of the initializer.
            if (length == 0) { constK = table; intCache = new Integer[4]; } else // the packed table is blank: nothing to unpack
            decode: while (true)
            {
                int start = pos;
                pos += 8;
                byte[] bytes = data.substring(start, pos).getBytes("");
                long[] target = table;
                int slot = idx;
                idx++;
                // The eight bytes combine big-endian into one long, first byte highest.
                long packed = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
                int phase = -1;
                while (true)
                {
                    long value = packed ^ kStatic;
                    switch (phase)
                    {
                        case 0:
                            target[slot] = value;
                            // Once the data is used up this phase publishes the table and intCache
                            // and leaves the loop.
                            if (pos >= length)
                            {
                                constK = table;
                                intCache = new Integer[4];
                                break decode;
                            }
                            break;
                        default:
                            target[slot] = value;
                            if (pos >= length)
                            {
                                data = "";
                                length = "".length();
                                pos = 0;
                                break;
                            }
                            continue decode;
                    }
                    int next = pos;
                    pos += 8;
                    byte[] nextBytes = data.substring(next, pos).getBytes("");
                    target = table;
                    slot = idx;
                    idx++;
                    packed = (nextBytes[0] & 0xffL) << 56 | (nextBytes[1] & 0xffL) << 48 | (nextBytes[2] & 0xffL) << 40
                            | (nextBytes[3] & 0xffL) << 32 | (nextBytes[4] & 0xffL) << 24 | (nextBytes[5] & 0xffL) << 16
                            | (nextBytes[6] & 0xffL) << 8 | nextBytes[7] & 0xffL;
                    phase = 0;
                }
            }
        } catch (Throwable e)
        {
            // Any failure, including the checked exception getBytes declares, is rethrown
            // unchanged, so class initialisation fails with it.
            throw sneakyThrow(e);
        }
    }
}
