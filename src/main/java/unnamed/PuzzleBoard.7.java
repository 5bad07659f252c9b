package unnamed;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import vn.lapro.GameMidlet;

public final class PuzzleBoard extends GameBase {

  private int[] marks;
  TileMap[] items;
  private TileMap[] pending2;
  private int[][] hands;
  private byte[] handRanks;
  private int offset;
  private int maxCount;
  int cursorIndex2;
  int height;
  boolean resultShown;
  private int winnerIndex;
  boolean instantWin;
  private int[] scores;
  TileMap activeCell;
  private int colorOne;
  private int colorTwo;
  private int bonusCount;
  private MenuItem fontLarge;

  /**
   * Every method XORs this with its k argument and feeds the result to decodeInt, so each constant
   * here only decodes correctly with the k its callers pass.
   */
  private static final long key =
      KeyDeriver.create(7118762913669584451L, 4039181359962972881L, null).compute(258101911406111L);

  private void drawCellMarker(int type, int x, int y, Graphics g, long k) {
    long mask = key ^ k;
    int color = 0;
    // Types 1/4, 2/5 and 3/6 share a colour; type 0 and any unlisted type draw in colour 0.
    switch (type) {
      case 0:
        break;
      case 1:
      case 4:
        color = colorOne;
        break;
      case 2:
      case 5:
        color = colorTwo;
        break;
      case 3:
      case 6:
        color = bonusCount;
        break;
    }
    g.setColor(color);
    // The bar is 2 pixels high and starts 2 pixels in from the left edge of a cell centred on (x,
    // y).
    g.fillRect(
        x - GameBase.layoutX / 2 + 2,
        y - GameBase.layoutY / 2 + decodeInt(19889, 0x19f03cfd9779b15fL ^ mask),
        decodeInt(16754, 0x4df1f6be96993db2L ^ mask),
        2);
  }

  /**
   * Each run of three adjacent cells that forms a chain gets a new group id, counted up from the
   * decoded base in maxCount. Leftover cells then join a neighbouring group.
   */
  void collapseColumns(long k) {

    long mask = key ^ k;
    long mask2 = mask ^ 0x8fc19f9fd02L;
    long mask3 = mask ^ 0x3d95833052ecL;
    long mask4 = mask ^ 0x35f277b90af2L;

    maxCount = decodeInt(28848, 0x4483498e7c3562bL ^ mask);
    int i = 0;
    outer:
    while (i < decodeInt(5480, 0x562f081653f1b3ebL ^ mask)) {
      // The scan ends at the first cell whose type is already held in a pending slot.
      if (isInSlots(items[i].type, mask4)) break;
      int[] arr = new int[decodeInt(16545, 0x1abbf2a7f1eae621L ^ mask)];
      for (int j = 0; j < decodeInt(16545, 0x1abbf2a7f1eae621L ^ mask); j++) arr[j] = -1;
      int n = 0;
      while (n < 3) {
        // a cell of the next three is already grouped: the scan stops here
        if (items[i + n].type != 0) break outer;
        arr[n] = items[i + n].code;
        n++;
      }
      if (isHorizontalChain(arr, mask2) || isVerticalChain(arr, mask3)) {
        maxCount++;
        for (int j = 0; j < 3; j++) {
          items[i + j].type = (byte) maxCount;
        }
        // Together with the i++ below, this steps past all three grouped cells.
        i += 2;
      }
      i++;
    }

    // A loose cell is scored against the group on its left and the group on its right. It joins
    // the one with the larger weight.
    for (int left = 0; left < decodeInt(12409, 0x7f2c6137cdf216fbL ^ mask); left++) {
      if (isInSlots(items[left].type, mask4)) continue;
      if (items[left].type != 0) continue;
      if (items[left].code == -1) continue;
      int leftItem = left;
      int oldtype = 0;
      if (leftItem > 0 && items[leftItem - 1].type != 0 && items[leftItem - 1].code != -1) {
        int[] testArr = new int[decodeInt(12409, 0x7f2c6137cdf216fbL ^ mask)];
        for (int t = 0; t < decodeInt(12409, 0x7f2c6137cdf216fbL ^ mask); t++) {
          if (items[t].type == items[leftItem - 1].type) {
            int code = items[t].code;
            int value = code;
            testArr[t] = value;
            // The weight adds code / 4 + 1 per member, so codes 5 and 9 weigh 2 + 3 = 5.
            oldtype += value / 4 + 1;
          } else {
            testArr[t] = -1;
          }
        }
        int[] arr2 = sortSlots(testArr);
        arr2[decodeInt(11386, 0x2b3c2f0185d30ac8L ^ mask)] = items[leftItem].code;
        int[] sorted = sortSlots(arr2);
        boolean h = isHorizontalChain(sorted, mask2);
        boolean v = isVerticalChain(sorted, mask3);
        // If the group plus this cell no longer forms a chain, the left side loses.
        if (!h && !v) oldtype = 0;
      }
      int oldleft = 0;
      if (leftItem < decodeInt(11386, 0x2b3c2f0185d30ac8L ^ mask)
          && (leftItem == 0
              || items[leftItem + 1].type != items[leftItem - 1].type)
          && items[leftItem + 1].type != 0
          && items[leftItem + 1].code != -1) {
        int[] testArr2 = new int[decodeInt(12409, 0x7f2c6137cdf216fbL ^ mask)];
        for (int t = 0; t < decodeInt(12409, 0x7f2c6137cdf216fbL ^ mask); t++) {
          if (items[t].type == items[leftItem + 1].type) {
            testArr2[t] = items[t].code;
            oldleft += testArr2[t] / 4 + 1;
          } else {
            testArr2[t] = -1;
          }
        }
        int[] sorted2 = sortSlots(testArr2);
        sorted2[decodeInt(11386, 0x2b3c2f0185d30ac8L ^ mask)] = items[leftItem].code;
        int[] sorted3 = sortSlots(sorted2);
        boolean h2 = isHorizontalChain(sorted3, mask2);
        boolean v2 = isVerticalChain(sorted3, mask3);
        if (!h2 && !v2) oldleft = 0;
      }
      if (oldtype < oldleft) {
        items[leftItem].type = items[leftItem + 1].type;
      } else if (oldtype > 0) {
        items[leftItem].type = items[leftItem - 1].type;
      }
    }

    if (offset + (maxCount - 3) == 3) {
      activeFont = fontLarge;
    }

  }

  void clearMarks(long k) {
    long mask = key ^ k;
    long mask2 = mask ^ 0x71ec3277a7b3L;
    byte prev = 0;
    for (int i = 0; i < decodeInt(12409, 0x7f2c2529883cbbbaL ^ mask); i++) {
      if (isInSlots(items[i].type, mask2)) return;
      if (items[i].type == 0) {
        items[i].type = 0;
        continue;
      }
      if (prev != items[i].type) {
        prev = items[i].type;
        // maxCount drops once per run of cells with the same non-zero type, undoing one group id
        // each.
        maxCount--;
      }
      items[i].type = 0;
    }
  }

  boolean isInSlots(int type, long k) {
    for (int i = 0; i < 3; i++) {
      // Slots fill front to back, so the first empty slot ends the search. Type 0 never matches.
      if (pending2[i].type == 0) return false;
      if (pending2[i].type == type) return true;
    }
    return false;
  }

  public final void loadItems(byte b, Vector vector, int i, int i2, long k) {
    long mask = key ^ k;
    long mask2 = mask ^ 0x6f5a43ca7469L;
    long mask3 = mask ^ 0x2a951e41e8f6L;
    long mask4 = mask ^ 0x7094e1ef8158L;
    long mask5 = mask ^ 0x460cf5ffa039L;
    long mask6 = mask ^ 0x3234d63e6904L;
    long mask7 = mask ^ 0x55ddaf6ffad0L;
    long mask8 = mask ^ 0x5e0cd7756a1dL;
    long mask9 = mask ^ 0x47cd2cff7143L;
    long mask10 = mask ^ 0x17d0c2caaa4fL;
    long mask11 = mask ^ 0x3a93206574L;
    initializeGrid(mask3);
    initLayout(mask5);
    clearMode(mask10);
    GameBase.tickCounter = Game2.currentTick(mask11);
    this.rowIndex = i;
    cursorIndex2 = this.rowIndex;
    GameBase.state = b;
    this.height = i2;
    GameBase.paused3 = true;

    // The vector must not hold more cells than items.
    int count = vector.size();
    for (int i3 = 0; i3 < count; i3++) {
      TileMap item = (TileMap) vector.elementAt(i3);
      this.items[i3] = new TileMap(item.code, true, mask2);
      this.items[i3].curX = Game2.startX;
      this.items[i3].curY = Game2.startY;
      this.items[i3].dirty = true;
    }

    // Cells are sorted before grouping because collapseColumns only looks at adjacent cells.
    sortPieces(items, mask6);
    collapseColumns(mask9);
    if (this.rowIndex != GameMidlet.localPlayer.seat) {
      commitCurrent(mask8);
    }
    bindRow(mask4);
    layoutItems(false, mask7);
  }

  public final void onEvent(long key) {
    long key2 = key ^ 0L;
    long key3 = key ^ 0x5a491a2ddebcL;
    long key4 = key ^ 0x5706422ee21eL;
    long key5 = key ^ 0x5bce73ebc810L;
    long key6 = key ^ 0x13830fa51cbeL;
    long key7 = key ^ 0x60ebd02830aaL;
    long key8 = key ^ 0x1138452a821eL;
    long key10 = key ^ 0x2dbc6cae4f8aL;
    long key11 = key ^ 0x644fb9ed9649L;

    cancelPending(key4);
    super.onEvent(key2);
    syncSelection(key5);

    int moveCount = 0;
    int moveIdx = -1;
    for (int i = 0; i < decodeInt(12409, 0x7f2c199268f51a23L ^ key); i++) {
      // A mark of 0 means picked. resetMarks sets every mark to -1 (unpicked).
      if (marks[i] == 0) {
        moveCount++;
        moveIdx = i;
      }
    }
    // Exactly one cell must be picked before its code is sent.
    if (moveCount > 1) {
      Game2.showAlert(Strings.tooManyPicked, key6);
      return;
    }
    if (moveIdx == -1) {
      Game2.showAlert(Strings.nothingPicked, key6);
      return;
    }
    boolean valid = true;
    // A cell that is already in a group may only be sent if canMatch accepts it.
    if (items[moveIdx].type != 0 && !canMatch(moveIdx, key8)) {
      valid = false;
    }
    if (!valid) {
      Game2.showAlert(Strings.invalidPick, key6);
      return;
    }
    commitCurrent(key7);
    GameBase.restoreRoot(key10);
    PacketEncoder.getInstance(key11).writeByteValue(items[moveIdx].code, key3);
  }

  void resetMarks(long k) {
    for (int i = 0; i < marks.length; i++) {
      marks[i] = -1;
    }
  }

  public final void showResults(int[] results, int[][] hands, long k) {
    long mask = key ^ k;
    long mask2 = mask ^ 0xb66ce3b0814L;
    long mask3 = mask ^ 0x1c7d8a498781L;
    long mask4 = mask ^ 0x9bc2eb5aeafL;
    long mask5 = mask ^ 0x3580c4a9ecd6L;
    cancelPending(mask4);
    // the lowest non-negative score wins
    int best = decodeInt(23336, 0x6bbf7a28644abdf8L ^ mask);
    for (int i = 0; i < 4; i++) {
      // A strict < gives ties to the lowest index. If no score qualifies, winnerIndex keeps its
      // old value.
      if (results[i] >= 0 && results[i] < best) {
        best = results[i];
        winnerIndex = i;
      }
      scores[i] = results[i];
    }
    this.hands = hands;
    for (int i = 0; i < 4; i++) {
      handRanks[i] = (byte) scoreHand(hands[i]);
    }
    resultShown = true;
    updateResultView(mask3);
    for (int i = 0; i < 4; i++) {
      Player player = (Player) GameBase.players.elementAt(i);
      // Empty seats and scores of -1 get no message, and their ready flag is left alone.
      if (player == null || player.seat == -1) continue;
      if (scores[i] == -1) continue;
      if (scores[i] == decodeInt(1551, 0x3213f69cb233e0f8L ^ mask)) {
        GameBase.showSeatMessage(player.seat, Strings.specialResult, mask2);
      } else if (i == winnerIndex) {
        GameBase.showSeatMessage(player.seat, Strings.winnerMessage, mask2);
      } else {
        GameBase.showSeatMessage(player.seat, Strings.loserMessage, mask2);
      }
      player.ready = false;
    }
    GameMidlet.localPlayer.ready = false;
    layoutItems(false, mask5);
  }

  public final void showWinner(long k) {
    long mask = key ^ k;
    long mask2 = mask ^ 0x26846f0d045eL;
    long mask3 = mask ^ 0x319f2b7f8bcbL;
    resultShown = true;
    updateResultView(mask3);
    // In a draw, no message is shown and winnerIndex is not changed.
    if (!GameBase.drawGame) {
      winnerIndex = GameBase.winnerSeat;
      GameBase.showSeatMessage(
          ((Player) GameBase.players.elementAt(winnerIndex)).seat, Strings.winnerMessage, mask2);
    }
    GameBase.paused3 = true;
  }

  public final void declareInstantWin(int winner, long k) {
    long mask = key ^ k;
    long mask2 = mask ^ 0x784a566bc3bbL;
    long mask3 = mask ^ 0x6f5112194c2eL;
    resultShown = true;
    updateResultView(mask3);
    this.winnerIndex = winner;
    instantWin = true;
    // winner goes straight to showSeatMessage here, while showWinner first looks up the player's
    // seat.
    GameBase.showSeatMessage(this.winnerIndex, Strings.instantWinMessage, mask2);
    GameBase.showSeatMessage(cursorIndex2, Strings.instantLoseMessage, mask2);
  }

}
