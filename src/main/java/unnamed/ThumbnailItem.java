/*
 * Shows one Entry in a grid cell with its count below it. When state equals
 * PagedListScreen.itemIndex, update fills the message list with the entry's name, count, total
 * value and a hint. paint picks the sprite source by item id. Both methods read entry without a
 * null check, so it must be set through the constructor.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ThumbnailItem extends MenuItem {
  /**
   * update compares this with PagedListScreen.itemIndex, and only a match rewrites the messages.
   */
  private int state = 0;
  private Entry entry;

  public ThumbnailItem(String text, ItemSelectTask owner, int state, Entry entry, long key) {
    super(text, owner, seed8 ^ key ^ 0x77db58eb11f5L);
    this.state = state;
    this.entry = entry;
  }

  public final void paint(Graphics graphics, int x, int y, long key) {
    long keyRegion = key ^ 0x9ab1d11d011L;
    long keyDraw = key ^ 0x486e6cf27e3aL;
    long keyFrameDraw = key ^ 0x7d5531eb1198L;
    long keyText = key ^ 0x1a62fe8d9029L;
    long keyObject = key ^ 0x22432b673bf9L;
    try {
      // Ids below 1000 draw frame 0 of the object region and return early; any other id goes on to
      // the downloaded image below.
      if (entry.itemId < decodeInt(32148, 0x1fe323592f77f7ddL ^ key)) {
        GameDataLoader.findRegion(entry.itemId, keyRegion).drawFrame(graphics, decodeInt(20481, 0x29527efa9355da4bL ^ key), (x + PagedListScreen.cellSize / 2), y + PagedListScreen.cellSize / 2, 3, keyDraw);
        // Both branches centre on the cell and put the count 4 pixels below the centre: with
        // cellSize 32 at x 64, y 0, the sprite sits at (80, 16) and the count at y 20.
        Game2.smallFont.drawString(graphics, new StringBuffer(String.valueOf(entry.count)).toString(), (x + PagedListScreen.cellSize / 2), (y + PagedListScreen.cellSize / 2 + decodeInt(17639, 0xb6f2254f9f74eafL ^ key)), 2, keyText);
        return;
      }
    } catch (GameException e) {
      throw identity(e);
    }
    int x2 = x + PagedListScreen.cellSize / 2;
    int y2 = y + PagedListScreen.cellSize / 2;
    GameDataStore.drawImage(graphics, GameDataLoader.getFrameInfo(entry.itemId, keyFrameDraw).image, x2, y2, 3, keyObject);
    Game2.smallFont.drawString(graphics, new StringBuffer(String.valueOf(entry.count)).toString(), x2, (y2 + decodeInt(1448, 0x1c5ebfdb621a0fe3L ^ key)), 2, keyText);
  }

  public final void update(long key) {
    long keyFrame = key ^ 0x24d49cc44690L;
    long keyCount = key ^ 0x1b8d36918bf5L;
    long keyClear = key ^ 0x2ec21141fa02L;
    long keyAdd = key ^ 0x60021c045c76L;
    try {
      if (state == PagedListScreen.itemIndex) {
        PagedListScreen.clearMessages(keyClear);
        short i = entry.itemId;
        PagedListScreen.addMessage(entry.name, keyAdd);
        PagedListScreen.addMessage(new StringBuffer(String.valueOf(Constants.countLabel)).append(entry.count).toString(), keyAdd);
        // The total is the first price times the count, so prices[0] 15 and count 4 show
        // formatAmount(60) followed by the currency suffix; prices needs at least one element.
        PagedListScreen.addMessage(new StringBuffer(String.valueOf(Constants.totalLabel)).append(Game2.formatAmount(entry.prices[0] * entry.count, keyCount)).append(Constants.currencySuffix).toString(), keyAdd);
        PagedListScreen.addMessage(Connection3.hintText(keyFrame), keyAdd);
      }
      return;
    } catch (GameException e) {
      throw identity(e);
    }
  }

  private static GameException identity(GameException e) {
    return e;
  }

  /* Rethrows any throwable without declaring it. */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t)
      throws T {
    throw (T) t;
  }

  private static final Integer[] integerCache;

  /* Decodes an obfuscated integer constant and caches it. */
  private static int decodeInt(int index, long key) {
    switch (index) { // hidden numbers, from their use
      case 32148: return 1000; // item ids below this are drawn from the object sprites, the others from downloaded images
      case 20481: return 0; // frame of the object sprite
      case 17639: return 4; // count text below the cell centre
      case 1448: return 4;
    }
    // Indices not listed above map to a slot that must stay below 4, the length of longTable and
    // integerCache.
    int slot = index
        ^ (int) (key & 0x7fff) ^ 6230;
    if (integerCache[slot] == null)
      integerCache[slot] = new Integer(
          (int) (longTable[slot] ^ key));
    return integerCache[slot];
  }

  private static final long seed8;
  private static final long[] longTable;

  /* Builds the constant table from its two encoded parts. */
  static {
    seed8 = KeyDeriver.create(1079971607191274332L, 3117568824818681998L, null).compute(230502627366331L);
    try {
      long key = seed8 ^ 0xc8ae22143b3L;
      long[] longs = new long[4];
      int index = 0;
      String source = "";
      int length = source.length();
      int pos = 0;
      // Marks that the second source has started: the end of the first source switches reading to
      // the second, and only the end of the second stops the loop.
      boolean secondPart = false;
      if (length > 0)
      while (true) {
        int start = pos;
        pos += 8;
        byte[] chunk = source
            .substring(start, pos)
            .getBytes("");
        // Each of the eight bytes is masked to its low 8 bits and shifted into place, from bit 56
        // down to bit 0, and the result is XORed with the key derived from seed8.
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
          if (secondPart) {
            break;
          }
          source = "";
          length = source.length();
          pos = 0;
          secondPart = true;
        }
      }
      longTable = longs;
      integerCache = new Integer[4];
    } catch (Throwable t) {
      // Throws whatever the table build threw, unchanged, since a static initializer cannot
      // declare checked exceptions.
      throw rethrow(t);
    }
  }


}
