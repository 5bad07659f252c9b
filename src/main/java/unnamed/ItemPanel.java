/*
 * Paints a model as a product frame in its cell and, further down, a centred row of icons for the
 * ids in model.cells, with the number from model.flags under each icon and a separator string
 * between neighbours. paint walks the cells with a phase loop: one phase checks the bound, one
 * draws a cell, and one restores the clip and translation. It picks the icon source by id range.
 * update, only when kind equals PagedListScreen.itemIndex, replaces the message lines with the
 * label, the cost, at most one price and a footer.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ItemPanel extends MenuItem {
  private final RecordKey model;
  private final int kind;

  ItemPanel(String text, KeyedMessageTask owner, RecordKey model, int kind,
      long key) {
    super(text, owner, seed6 ^ key ^ 0x9c2b2ed4e43L);
    this.model = model;
    this.kind = kind;
  }

  public final void paint(Graphics graphics, int slot, int y, long key) {
    long keyFrame = key ^ 0x45aa2c7d97feL;
    long keyRegion = key ^ 0x9ab1d11d011L;
    long keyDraw = key ^ 0x486e6cf27e3aL;
    long keyFrameDraw = key ^ 0x7d5531eb1198L;
    long keyImage = key ^ 0x4dae65166928L;
    long keyText = key ^ 0x1a62fe8d9029L;
    long keyScheduled = key ^ 0x72cd5dcfa8c8L;
    long keyObject = key ^ 0x22432b673bf9L;
    long keyAdd = key ^ 0x2ef071374c1dL;
    // The product frame is looked up by model.hp and centred on the cell whose left edge is the
    // slot argument; in the branch below, slot is reset and then serves as the index into
    // model.cells.
    SpriteFrame3 frame = Scheduler.frameFor(model.hp, keyFrame);
    String lastError = GameScreen.getLastError();
    GameDataLoader.drawFrame(graphics, frame.frameIndex, (slot + PagedListScreen.cellSize / 2), y + PagedListScreen.cellSize / 2, 3, keyScheduled);
    String error = lastError;
    // The translation moves drawing down by CellScroller.lastOffsetX, and the clip spans the full
    // grid width and the view height; phase 2 undoes both, leaving a clip that ends scrollPixels
    // above the visible rows.
    graphics.translate(0, CellScroller.lastOffsetX);
    graphics.setClip(0, 0, PagedListScreen.columns * PagedListScreen.cellSize, PagedListScreen.viewHeight);
    int phase;
    // The assignment slot = 0 always yields 0, so this test only resets the counter and then picks
    // phase 1 when an error is pending and phase 0 otherwise; any other kind goes straight to
    // phase 2.
    if (kind == PagedListScreen.itemIndex)
      phase = ((slot = 0) != 0 ? error == null : error != null)
          ? 1
          : 0;
    else
      phase = 2;
    // phase 1 checks the loop bound, phase 0 draws one cell, phase 2 restores the clip
    while (true) {
      Entry entry;
      drawIcon: {
        switch (phase) {
        case 0:
          try {
            if (model.cells[slot] >= decodeInt(21682, 0x3b21f036b799b8b7L ^ key))
              break;
          } catch (GameException e) {
            throw identity(e);
          }
          entry = Scheduler.findEntry(model.cells[slot], keyImage);
          // Icon x is the screen centre, minus half the row width, plus 24*unitScale per slot:
          // viewWidth 240, three cells and unitScale 1 give centres at 84, 108 and 132, and
          // unitScale 2 adds a 4 pixel shift. Icon y is two cells down plus 10*unitScale, four
          // times alignX and the same shift.
          GameDataLoader.findRegion(model.cells[slot], keyRegion).drawFrame(graphics, decodeInt(5538, 0x2e24a6f530af79adL ^ key), PagedListScreen.viewWidth / 2 - model.cells.length * decodeInt(19193, 0x5a375327e3a4a6f9L ^ key) * GameScene2.unitScale / 2 + slot * decodeInt(18854, 0x1c29641c9fde25a2L ^ key) * GameScene2.unitScale + decodeInt(29777, 0x317cc03906a1185dL ^ key) * (GameScene2.unitScale - 1), (PagedListScreen.cellSize << 1) + decodeInt(15021, 0x662c6174f6fdd6aaL ^ key) * GameScene2.unitScale + (GameScene2.alignX << 2) + decodeInt(7789, 0x7286f341b0e5f26bL ^ key) * (GameScene2.unitScale - 1), 3, keyDraw);
          if (error == null)
            break;
          break drawIcon;
        case 1:
          // Once every cell has been drawn the loop goes to phase 2; this happens at once when
          // model.cells is empty.
          if (slot >= model.cells.length) {
            phase = 2;
            continue;
          }
          phase = 0;
          continue;
        default:
          graphics.setClip(0, 0, PagedListScreen.columns * PagedListScreen.cellSize, PagedListScreen.visibleRows * PagedListScreen.cellSize - PagedListScreen.scrollPixels);
          graphics.translate(0, -CellScroller.lastOffsetX);
          if (error != null)
            return;
          break;
        }
        // Ids below 2000 are drawn from the image that GameDataLoader.getFrameInfo returns, at the
        // same position that the region icons use.
        if (model.cells[slot] < decodeInt(7689, 0xf891659fdcb720bL ^ key)) {
          entry = Scheduler.findEntry(model.cells[slot], keyImage);
          GameDataStore.drawImage(graphics, GameDataLoader.getFrameInfo(model.cells[slot], keyFrameDraw).image, PagedListScreen.viewWidth / 2 - model.cells.length * decodeInt(18854, 0x1c29641c9fde25a2L ^ key) * GameScene2.unitScale / 2 + slot * decodeInt(18854, 0x1c29641c9fde25a2L ^ key) * GameScene2.unitScale + decodeInt(12109, 0x106cac66f1c1434eL ^ key) * (GameScene2.unitScale - 1), (PagedListScreen.cellSize << 1) + decodeInt(16017, 0x33068613517529fL ^ key) * GameScene2.unitScale + (GameScene2.alignX << 2) + decodeInt(3742, 0x3d1a673b92936293L ^ key) * (GameScene2.unitScale - 1), 3, keyObject);
          if (error != null)
            break drawIcon;
        }
        entry = Scheduler.findStoredEntry(model.cells[slot], keyAdd);
        GameDataLoader.drawFrame(graphics, Scheduler.frameFor(model.cells[slot], keyFrame).frameIndex, PagedListScreen.viewWidth / 2 - model.cells.length * decodeInt(18854, 0x1c29641c9fde25a2L ^ key) * GameScene2.unitScale / 2 + slot * decodeInt(18854, 0x1c29641c9fde25a2L ^ key) * GameScene2.unitScale + decodeInt(12109, 0x106cac66f1c1434eL ^ key) * (GameScene2.unitScale - 1), (PagedListScreen.cellSize << 1) + decodeInt(16017, 0x33068613517529fL ^ key) * GameScene2.unitScale + (GameScene2.alignX << 2) + decodeInt(3742, 0x3d1a673b92936293L ^ key) * (GameScene2.unitScale - 1), 3, keyScheduled);
      }
      BitmapFont font = Game2.normalFont;
      try {
        // The count is drawn in warningFont when no entry is found or the entry holds fewer than
        // the number needed: needing 3 while holding 2 gives warningFont, and holding 3 keeps
        // normalFont.
        if (entry == null || entry.count < model.flags[slot]) {
          font = Game2.warningFont;
        }
      } catch (GameException e) {
        throw identity(e);
      }
      // The number is centred 12*unitScale below the icon row and one pixel left of the icon's x.
      font.drawString(graphics, String.valueOf(model.flags[slot]), PagedListScreen.viewWidth / 2 - model.cells.length * decodeInt(18854, 0x1c29641c9fde25a2L ^ key) * GameScene2.unitScale / 2 + slot * decodeInt(18854, 0x1c29641c9fde25a2L ^ key) * GameScene2.unitScale - 1 + decodeInt(12109, 0x106cac66f1c1434eL ^ key) * (GameScene2.unitScale - 1), (PagedListScreen.cellSize << 1) + decodeInt(16017, 0x33068613517529fL ^ key) * GameScene2.unitScale + (GameScene2.alignX << 2) + decodeInt(17460, 0x70de2e050397a835L ^ key) * GameScene2.unitScale + decodeInt(3742, 0x3d1a673b92936293L ^ key) * (GameScene2.unitScale - 1), 2, keyText);
      try {
        // The separator is drawn after every cell except the last, 4*unitScale right of that
        // cell's icon x.
        if (slot != model.cells.length - 1) {
          Game2.normalFont.drawString(graphics, "", PagedListScreen.viewWidth / 2 - model.cells.length * decodeInt(18854, 0x1c29641c9fde25a2L ^ key) * GameScene2.unitScale / 2 + slot * decodeInt(18854, 0x1c29641c9fde25a2L ^ key) * GameScene2.unitScale + decodeInt(12109, 0x106cac66f1c1434eL ^ key) * GameScene2.unitScale + decodeInt(12109, 0x106cac66f1c1434eL ^ key) * (GameScene2.unitScale - 1), (PagedListScreen.cellSize << 1) + decodeInt(16017, 0x33068613517529fL ^ key) * GameScene2.unitScale + (GameScene2.alignX << 2) + decodeInt(3742, 0x3d1a673b92936293L ^ key) * (GameScene2.unitScale - 1), 2, keyText);
        }
      } catch (GameException e) {
        throw identity(e);
      }
      slot++;
      phase = 1;
    }
  }

  public final void update(long key) {
    long keyFrame = key ^ 0x7b3464c4d606L;
    long keyCount = key ^ 0x1b8d36918bf5L;
    long keyClear = key ^ 0x2ec21141fa02L;
    long keyAdd = key ^ 0x60021c045c76L;
    if (kind == PagedListScreen.itemIndex) {
      PagedListScreen.clearMessages(keyClear);
      PagedListScreen.addMessage(model.label, keyAdd);
      PagedListScreen.addMessage(new StringBuffer(String.valueOf(Constants.costLabel)).append(model.cost).append("").toString(), keyAdd);
      SpriteFrame3 frame;
      SpriteFrame3 frame2 = frame = Scheduler.frameFor(model.hp, keyFrame);
      // The do-while(false) lets the first price test leave early, so at most one price line is
      // added: offsetX is used when it is positive, otherwise offsetY is used when it is positive.
      // offsetX 0 with offsetY 50 gives one line with formatAmount(50). frame and frame2 are the
      // same object.
      do {
        try {
          if (frame2.offsetX > 0) {
            PagedListScreen.addMessage(new StringBuffer(String.valueOf(Constants.priceLabel)).append(Game2.formatAmount(frame.offsetX, keyCount)).append(Constants.currencySuffix).toString(), keyAdd);
            break;
          }
        } catch (GameException e) {
          throw identity(e);
        }
        try {
          if (frame.offsetY > 0) {
            PagedListScreen.addMessage(new StringBuffer(String.valueOf(Constants.priceLabel)).append(Game2.formatAmount(frame.offsetY, keyCount)).append(Constants.currencySuffix).toString(), keyAdd);
          }
        } catch (GameException e) {
          throw identity(e);
        }
      } while (false);
      PagedListScreen.addMessage(Constants.footerText, keyAdd);
    }
  }

  /**
   * Returns its argument unchanged, so each catch throws the same GameException again.
   */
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
    switch (index) { // hidden numbers, from their use (pixels, times unitScale where the caller scales)
      case 21682: return 1000; // ids below this are object regions
      case 7689: return 2000; // ids below this are downloaded images, the others stored items
      case 5538: return 0; // frame of the region
      case 19193: return 24; // ingredient icon spacing
      case 18854: return 24;
      case 29777: return 4; // extra offset on larger scales
      case 12109: return 4;
      case 15021: return 10; // ingredient row below the product
      case 16017: return 10;
      case 7789: return 4;
      case 3742: return 4;
      case 17460: return 12; // needed count below the icon
    }
    // Other indices map to a slot built from the index, the low 15 bits of key and a class
    // constant; that slot must be below 12, the size of both longTable and integerCache.
    int slot = index
        ^ (int) (key & 0x7fff) ^ 32280;
    if (integerCache[slot] == null)
      integerCache[slot] = new Integer(
          (int) (longTable[slot] ^ key));
    return integerCache[slot];
  }

  private static final long seed6;
  private static final long[] longTable;

  /* Builds the constant table from its two encoded parts. */
  static {
    seed6 = KeyDeriver.create(3454487363278401799L, -3079678387517775692L, null).compute(55775206016166L);
    try {
      long key = seed6 ^ 0x2f0fe648bea5L;
      long[] longs = new long[12];
      int index = 0;
      String source = "";
      int length = source.length();
      int pos = 0;
      // When the first source is used up, the loop switches to the second; index keeps counting,
      // so the second part's values follow the first in the same array, and only the end of the
      // second source stops the loop.
      boolean secondPart = false;
      if (length > 0)
      while (true) {
        int start = pos;
        pos += 8;
        byte[] chunk = source
            .substring(start, pos)
            .getBytes("");
        // The first eight bytes of each chunk form one long, with the first byte highest; masking
        // with 0xff stops a negative byte from filling the upper bits with ones.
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
      integerCache = new Integer[12];
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }


}
