/*
 * Each instance holds one tab's wrapped lines, while the scroll position and overflow are static
 * and so shared by every instance. Text enters through addMessage or appendLines, which split it
 * to the usable width, drop the oldest lines past the limit and, only for the active tab's buffer,
 * call trimToWindow to size the scroll bar and clamp the view. The visible height kept in offset
 * is computed at construction and recomputed only by reset. Every method folds its seed with the
 * class key and hands derived seeds down, and the static block must finish first because it builds
 * the separator, the key table and lineHeight.
 */
package unnamed;

import java.util.Vector;

/**
 * Stores text lines in a bounded list and wraps incoming text to fit the
 * display width.
 */
public final class LineBuffer {
  public MenuItem parent;
  public Vector lines;
  public int depth;
  public String name;
  public int offset;
  public MenuItem target;
  /**
   * Shared by all buffers: the current scroll offset in pixels, snapped by trimToWindow and
   * replaced by reset.
   */
  public static int scrollPos;
  /**
   * Pixels by which all lines exceed the visible height, clamped to zero or more by trimToWindow;
   * also shared by all buffers.
   */
  public static int overflow;
  /**
   * When true, computeOffset also subtracts the input box height from the visible area.
   */
  public boolean wrapped;
  static int maxLines;
  static int lineHeight;
  static int unitSize;
  public boolean ready;
  /**
   * Zeroed by reset and then copied into scrollPos at its end.
   */
  static int tally;

  /**
   * Fields are set before computeOffset and reset run, since those read wrapped and lines; a null
   * target falls back to the current client's menu item when a client exists, otherwise stays
   * null.
   */
  public LineBuffer(String name, int depth, MenuItem parent, MenuItem target, boolean wrapped, long seed) {
    long salted = key ^ seed;
    try {
      this.lines = new Vector();
      this.text = "";
      this.index = 0;
      this.open = false;
      this.name = name;
      this.depth = depth;
      this.parent = parent;
      this.wrapped = wrapped;
      if (target == null && Client.current != null) {
        this.target = Client.current.menuItem;
      } else {
        this.target = target;
      }
      this.computeOffset(salted ^ 0x723145078da6L);
      this.reset(salted ^ 0x258e7d723b89L);
      this.ready = true;
    } catch (GameException e_) {
      throw unwrap(e_);
    }
  }

  /**
   * Visible height is the renderer height minus its margin, twice the scene margin, a gap of 4
   * and, when wrapped, the input box height; for example 300 - 10 - 2*5 - 4 gives 276 without the
   * input box.
   */
  private void computeOffset(long seed) {
    long salted = key ^ seed;
    try {
      this.offset = Renderer2.getInstance(salted ^ 0x3707b8c79148L).height - Renderer2.margin - (GameScene2.margin << 1) - decodeInt(22967, salted ^ 0x19ab708b4165aa34L) - (this.wrapped ? Client.inputBox.height : 0);
    } catch (GameException e_) {
      throw unwrap(e_);
    }
  }

  /**
   * Joins sender and text with the separator built in the static block, then wraps and stores the
   * result as one paragraph.
   */
  public final void addMessage(String who, String messageText, long seed) {
    try {
      this.ready = true;
      this.appendLines(who + separator + messageText, key ^ seed ^ 0x391ffff8baccL);
    } catch (GameException e_) {
      throw unwrap(e_);
    }
  }

  public final void appendLines(String paragraph, long seed) {
    long salted = key ^ seed;
    try {
      // Wrap width is the spacing minus twice the padding, minus 10, minus another 10 per step of
      // scale above 1; with unitScale 2 and padding 4 that removes 8 + 10 + 10 = 28.
      Vector wrappedLines = Game2.font.splitLines(paragraph, Game2.spacing - ((Client.padding << 1) + decodeInt(5594, salted ^ 0x1ef4666691fc2e05L) + decodeInt(3815, salted ^ 0x286f8ddd190f353bL) * (GameScene2.unitScale - 1)), salted ^ 0x4b5a95de14fL);
      int size = wrappedLines.size();
      // keep only the newest lines once the limit is passed
      for (int lineIndex = 0; lineIndex < size; lineIndex++) {
        this.lines.addElement(wrappedLines.elementAt(lineIndex));
        // The size check runs after every single add, so a buffer of 49 receiving three lines
        // drops its two oldest and ends at exactly 50.
        if (this.lines.size() > decodeInt(29935, salted ^ 0x7b67f54ef1624f31L)) {
          this.lines.removeElementAt(0);
        }
      }

      // Only the buffer shown in the active tab updates the shared scroll state; other tabs just
      // collect lines.
      LineBuffer active = Client.getInstance(salted ^ 0x2c7d64832a2eL).bufferAt(Client.getInstance(salted ^ 0x2c7d64832a2eL).activeTab, salted ^ 0x34a504e6b03dL);
      if (active == this) {
        this.trimToWindow(salted ^ 0x53cb9ae9e42eL);
      }

    } catch (GameException e_) {
      throw unwrap(e_);
    }
  }

  /**
   * Sets the scroll bar to total text height against visible height, then recomputes the shared
   * overflow and may move scrollPos.
   */
  public final void trimToWindow(long seed) {
    long salted = key ^ seed;
    try {
      int size = this.lines.size();
      ScrollBar.getInstance(salted ^ 0xa7778d01214L).setRange(size * lineHeight, this.offset, salted ^ 0x54cd5be3e730L);
      // Example: 30 lines of 10 pixels in a 200-pixel window give overflow 100; when the lines
      // fit, the negative result becomes 0.
      if ((overflow = size * lineHeight - this.offset) < 0) {
        overflow = 0;
      }

      // snap to the bottom when the view is already within one line of it
      if (MathUtil.abs(scrollPos - overflow) <= lineHeight) {
        // With lineHeight 10 and overflow 100, a scrollPos of 92 snaps to 100 but 85 stays, so a
        // view scrolled further up is left in place.
        scrollPos = overflow;
      }

    } catch (GameException e_) {
      throw unwrap(e_);
    }
  }

  /**
   * Recomputes the visible height, runs trimToWindow from a zero scroll position, then sets
   * scrollPos from tally, which this method zeroed first, so any snap made by trimToWindow is
   * overwritten.
   */
  public final void reset(long seed) {
    long salted = key ^ seed;
    try {
      this.computeOffset(salted ^ 0x306877059237L);
      tally = 0;
      scrollPos = 0;
      this.trimToWindow(salted ^ 0x6309d2db9a5fL);
      scrollPos = tally;
    } catch (GameException e_) {
      throw unwrap(e_);
    }
  }

  public String text;
  int index;
  int slot;
  int cursor;
  boolean open;
  long stamp;
  long mark;
  /**
   * Class key XORed into every incoming seed before seeds for callees are derived.
   */
  private static final long key = KeyDeriver.create(-2563541472744296419L, -7353020864997577125L, (String)null).compute(114678824132479L);
  /**
   * Text placed between sender and message by addMessage, built once in the static block.
   */
  private static final String separator;
  private static final long[] keys;
  /**
   * Ints decoded from keys on first use, one per slot, for ids decodeInt does not map directly.
   */
  private static final Integer[] cache;

  static {
    // Any Throwable here is rethrown through rethrowUnchecked, so checked ones such as the
    // encoding exception getBytes may raise need no declaration.
    try {
      long longKey = key ^ 0x56b7bcb7574cL;
      long initSeed = longKey ^ 0x12d4db839ee7L;
      char[] chars = "".toCharArray();
      int charIndex = 0;
      // each character is masked with 3 and a seven-step rolling value
      if (chars.length > 0)
      do {
        int mask;
        switch (charIndex % 7) {
          case 0:
            mask = 98;
            break;
          case 1:
            mask = 47;
            break;
          case 2:
            mask = 90;
            break;
          case 3:
            mask = 89;
            break;
          case 4:
            mask = 69;
            break;
          case 5:
            mask = 3;
            break;
          default:
            mask = 71;
            break;
        }
        chars[charIndex] = (char) (chars[charIndex] ^ (3 ^ mask));
        charIndex++;
      } while (charIndex < chars.length);
      separator = new String(chars);

      // each chunk holds big-endian 8-byte values masked with the long key
      long[] decoded = new long[4];
      // count runs across all chunks, so their combined length may be at most 32 characters to fit
      // the four slots, and each chunk length must be a multiple of 8 because substring takes 8 at
      // a time.
      int count = 0;
      String[] chunks = { "", "" };
      for (int part = 0; part < chunks.length; part++) {
        String chunk = chunks[part];
        int chunkLength = chunk.length();
        int position = 0;
        if (chunkLength > 0)
        do {
          byte[] bytes = chunk.substring(position, position + 8).getBytes("");
          position += 8;
          decoded[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
              | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
              | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ longKey;
        } while (position < chunkLength);
      }
      keys = decoded;
      cache = new Integer[4];
      // Set last in the block; every scroll computation multiplies by it.
      lineHeight = Game2.textHeight(initSeed);
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Returns its argument so callers can write throw unwrap(e) and rethrow the same exception.
   */
  private static GameException unwrap(GameException exception) {
    return exception;
  }

  /**
   * The four ids used in this class map straight to fixed sizes; any other id picks a slot from
   * its bits XORed with the seed's low 15 bits and 10360, which must land in 0 to 3, and stores
   * the key entry XORed with the seed there.
   */
  private static int decodeInt(int id, long seed) {
    switch (id) {
    case 22967: return 4; // space under the chat lines
    case 5594: return 10; // text width margin
    case 3815: return 10; // and its extra at double scale
    case 29935: return 50; // lines a chat tab keeps
    }
    int slotIndex = id ^ (int)(seed & 32767L) ^ 10360;
    // After the first call for a slot the cached value is returned even if a later seed differs.
    if (LineBuffer.cache[slotIndex] == null) {
      LineBuffer.cache[slotIndex] = new Integer((int)(keys[slotIndex] ^ seed));
    }

    return LineBuffer.cache[slotIndex].intValue();
  }

  /**
   * The unchecked cast lets a checked Throwable escape without a throws clause, and the
   * RuntimeException return type lets callers write throw; the method never returns normally.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
