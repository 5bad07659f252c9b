/*
 * Draws six label/value rows from a FrameHeader, evenly spaced down the screen area left after the
 * bar and two margins, and puts the header's title after the first label. The panel passes no text
 * or owner to MenuItem. Its layout numbers come from decodeInt.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class InfoPanel extends MenuItem {
  private final FrameHeader header;

  InfoPanel(FrameHeader header, long key) {
    super(null, null, seed9 ^ key ^ 0x1c8468a4c9ccL);
    this.header = header;
  }

  public final void paint(Graphics graphics, int x, int y, long key) {
    long keyRows = key ^ 0x1c8a1694e7c3L;
    // The value column starts 40 pixels right of the screen centre, so a viewWidth of 240 puts it
    // at x 160.
    int x2 = PagedListScreen.viewWidth / 2 + decodeInt(18416, 0x7b99cee4aa4585e4L ^ key);
    // The row height is the free height divided by six: viewHeight 320, barHeight 20 and margin 10
    // give (320 - 20 - 20) / 6 = 46.
    int y2 = (PagedListScreen.viewHeight - GameScreen.barHeight - (GameScene2.margin << 1)) / decodeInt(9870, 0x235159d0fdc7e49bL ^ key);
    // The incoming y is replaced so that the first row is centred in its band: a row height of 46
    // and a font 12 high give y = 23 - 6 = 17, and each later row is one row height lower.
    y = y2 / 2 - Connection3.font.getHeight(keyRows) / 2;
    // Constants.statLabels needs at least six entries, one for each row.
    Connection3.drawStatRow(graphics, new StringBuffer(String.valueOf(Constants.statLabels[0])).append(header.title).toString(), x2, y, header.firstValue, keyRows);
    y += y2;
    Connection3.drawStatRow(graphics, Constants.statLabels[1], x2, y, header.secondValue, keyRows);
    y += y2;
    Connection3.drawStatRow(graphics, Constants.statLabels[2], x2, y, header.thirdValue, keyRows);
    y += y2;
    Connection3.drawStatRow(graphics, Constants.statLabels[3], x2, y, header.fourthValue, keyRows);
    y += y2;
    Connection3.drawStatRow(graphics, Constants.statLabels[4], x2, y, header.fifthValue, keyRows);
    y += y2;
    Connection3.drawStatRow(graphics, Constants.statLabels[5], x2, y, header.sixthValue, keyRows);
  }

  /* Rethrows any throwable without declaring it. */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t)
      throws T {
    throw (T) t;
  }

  private static final Integer[] integerCache;

  /* Decodes an obfuscated integer constant and caches it. */
  private static int decodeInt(int index, long key) {
    switch (index) { // hidden numbers, worked out from their use
    case 18416: return 40; // value column right of the centre
    case 9870: return 6; // six rows
    }
    int slot = index
        ^ (int) (key & 0x7fff) ^ 20490;
    if (integerCache[slot] == null)
      integerCache[slot] = new Integer(
          (int) (longTable[slot] ^ key));
    return integerCache[slot];
  }

  private static final long seed9;
  private static final long[] longTable;

  static {
    seed9 = KeyDeriver.create(-2630627156681184647L, 4898627654880246974L, null).compute(205858928442071L);
    try {
      long key = seed9 ^ 0x4a484604f2dfL;
      long[] longs = new long[2];
      int index = 0;
      String source = "";
      int length = source.length();
      int pos = 0;
      if (length > 0) // no packed table: nothing to read
      while (true) {
        int start = pos;
        pos += 8;
        byte[] chunk = source
            .substring(start, pos)
            .getBytes("");
        longs[index++] = (
            ((long) (chunk[0] & 0xff) << 56) |
            ((long) (chunk[1] & 0xff) << 48) |
            ((long) (chunk[2] & 0xff) << 40) |
            ((long) (chunk[3] & 0xff) << 32) |
            ((long) (chunk[4] & 0xff) << 24) |
            ((long) (chunk[5] & 0xff) << 16) |
            ((long) (chunk[6] & 0xff) << 8) |
            ((long) (chunk[7] & 0xff))
        ) ^ key;
        if (pos >= length) {
          break;
        }
      }
      longTable = longs;
      integerCache = new Integer[2];
    } catch (Throwable t) {
      // rethrow throws before it can return, so this throw is never reached; it only tells the
      // compiler the block ends here, which lets a checked throwable leave the static initializer
      // unchanged.
      throw rethrow(t);
    }
  }


}
