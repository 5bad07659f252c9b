/*
 * Menu entry that shows the icon of one Entry. The constructor passes the label, a fixed value
 * from decodeInt and the kind to MenuItem. paint draws frame 0 of the region that GameDataLoader
 * finds for the entry's itemId at the given point. Numbers not listed in decodeInt come from a
 * table that the static initializer fills after seed7 is computed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class IconItem2 extends MenuItem {
  private final Entry entry;

  IconItem2(String text, int kind, Entry entry, long key) {
    // The key ^= seed7 in the second argument runs before the fourth argument is evaluated,
    // because Java evaluates arguments left to right, so MenuItem receives key ^ seed7 ^
    // 0x52416de5e46L.
    super(text, decodeInt(7559, 0x3d017f54f2848fe6L ^ (key ^= seed7)), kind, key ^ 0x52416de5e46L);
    this.entry = entry;
  }

  public final void paint(Graphics graphics, int x, int y, long key) {
    // The anchor value 3 equals Graphics.HCENTER | Graphics.VCENTER.
    GameDataLoader.findRegion(entry.itemId, key ^ 0x9ab1d11d011L).drawFrame(graphics, decodeInt(31796, 0x49e831190e2f093fL ^ key), x, y, 3, key ^ 0x486e6cf27e3aL);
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
      case 7559: return 12; // PagedListScreen command: none (an icon shown for information)
      case 31796: return 0; // frame of the region
    }
    // Indices not listed above map to a table slot built from the index and the low 15 bits of
    // key; that slot must stay below 2, the length of longTable and integerCache.
    int slot = index
        ^ (int) (key & 0x7fff) ^ 26389;
    if (integerCache[slot] == null)
      integerCache[slot] = new Integer(
          (int) (longTable[slot] ^ key));
    return integerCache[slot];
  }

  private static final long seed7;
  private static final long[] longTable;

  static {
    seed7 = KeyDeriver.create(-298025091409416125L, -7180747975078810102L, null).compute(205701083199537L);
    try {
      long key = seed7 ^ 0x74cffe26f9cbL;
      long[] longs = new long[2];
      int index = 0;
      String source = "";
      int length = source.length();
      int pos = 0;
      if (length > 0)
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
      throw rethrow(t);
    }
  }


}
