package unnamed;
import java.util.Vector;

import vn.lapro.GameMidlet;

public final class PuzzleBoard extends GameBase {

    int[] columnCounts = new int[4];

    TileMap[][] cells = new TileMap[4][4];

    private int[] marks;

    TileMap[] items;

    private TileMap[] pending2;

    int[][] slots2;
    private int[][] cellStates;
    private int[] ages;

    byte[] levels;

    private int offset;

    int cursorIndex2;

    int currentType;

    int height;

    TileMap cursor2;

    private boolean active;

    TileMap pending;

    private TileMap dragged;

    private int[] chosenCodes;

    private static final long key = KeyDeriver.create(7118762913669584451L, 4039181359962972881L, null).compute(258101911406111L);

    /**
     * Checks whether item i can join a group, and clears the group (mode 0) from items that
     * cannot. It looks for a chain by code: equal code/4, or code/4 one apart with equal code%4.
     * It returns false only when the move is rejected.
     */
    private boolean canMatch(int i, long j) {
        long j2 = key ^ j;
        long j3 = j2 ^ 0x60ee777154e8L;
        long j4 = j2 ^ 0x5587edb8fb06L;
        // first pending slot that shares the item's group
        int i2 = -1;
        for (int i3 = 0; i3 < 3; i3++) {
            if (pending2[i3].mode != 0 && pending2[i3].mode == items[i].mode) {
                i2 = i3;
                break;
            }
        }
        if (i2 != -1) {
            int[] iArr = new int[cachedValue(12409, 0x7f2c0925a37abf11L ^ j2)];
            for (int i4 = 0; i4 < cachedValue(12409, 0x7f2c0925a37abf11L ^ j2); i4++) {
                if (items[i4].mode == pending2[i2].mode) {
                    if (marks[i4] != -1 || i4 == i) {
                        iArr[i4] = -1;
                    } else {
                        iArr[i4] = items[i4].code;
                    }
                } else {
                    iArr[i4] = -1;
                }
            }
            int[] sortSlots = sortSlots(iArr);
            boolean z = false;
            int i5 = -1;
            for (int i6 = 0; i6 < cachedValue(12409, 0x7f2c0925a37abf11L ^ j2); i6++) {
                if (sortSlots[i6] == pending2[i2].code) {
                    i5 = i6;
                }
            }
            // length of the leading run of codes that chain together
            int i7 = 0;
            int i8 = 0;
            while (true) {
                if (i7 >= cachedValue(19923, 0x273c2aa8b87f4286L ^ j2)) {
                    break;
                } else if (sortSlots[i7 + 1] == -1) {
                    break;
                } else if (sortSlots[i7 + 1] / 4 == sortSlots[i7] / 4) {
                    i7++;
                    i8 = i7;
                } else if (sortSlots[i7 + 1] / 4 - sortSlots[i7] / 4 == 1
                        && sortSlots[i7] % 4 == sortSlots[i7 + 1] % 4) {
                    i7++;
                    i8 = i7;
                } else {
                    break;
                }
            }
            // The pending code lies past a chain longer than two, so it cannot join that chain.
            if (i5 > i8 && i8 > 1) {
                return false;
            }
            // A run longer than two is kept, and every code after it leaves the group.
            if (i8 > 1) {
                for (int i9 = i8 + 1; i9 < cachedValue(12409, 0x7f2c0925a37abf11L ^ j2); i9++) {
                    for (int i10 = 0; i10 < cachedValue(12409, 0x7f2c0925a37abf11L ^ j2); i10++) {
                        if (sortSlots[i9] == items[i10].code) {
                            items[i10].mode = 0;
                        }
                    }
                }
                return true;
            }
            // i8 is 0 or 1 here, so at most two of the three entries are filled.
            int[] iArr2 = new int[3];
            for (int i11 = 0; i11 < 3; i11++) {
                iArr2[i11] = -1;
            }
            for (int i12 = 0; i12 <= i8; i12++) {
                iArr2[i12] = sortSlots[i12];
                sortSlots[i12] = -1;
            }
            // Re-sorting pushes the cleared run's -1 holes back to the end before the chain tests.
            int[] sortSlots2 = sortSlots(sortSlots);
            if (isHorizontalChain(sortSlots2, j3) || isVerticalChain(sortSlots2, j4)) {
                z = true;
            }
            if (!z) {
                return false;
            }
            for (int i13 = 0; i13 < 3; i13++) {
                for (int i14 = 0; i14 < cachedValue(12409, 0x7f2c0925a37abf11L ^ j2); i14++) {
                    if (iArr2[i13] == items[i14].code) {
                        items[i14].mode = 0;
                    }
                }
            }
            return true;
        } else {
            // Mode 0 means no group, so there is nothing to check.
            if (items[i].mode == 0) {
                return true;
            }
            int[] iArr3 = new int[cachedValue(12409, 0x7f2c0925a37abf11L ^ j2)];
            for (int i15 = 0; i15 < cachedValue(12409, 0x7f2c0925a37abf11L ^ j2); i15++) {
                if (items[i15].mode == items[i].mode) {
                    if (marks[i15] != -1 || i15 == i) {
                        iArr3[i15] = -1;
                    } else {
                        iArr3[i15] = items[i15].code;
                    }
                } else {
                    iArr3[i15] = -1;
                }
            }
            int[] sortSlots3 = sortSlots(iArr3);
            if (isHorizontalChain(sortSlots3, j3) || isVerticalChain(sortSlots3, j4)) {
                return true;
            }
            // No chain is possible, so the whole group is dissolved, including item i.
            for (int i16 = 0; i16 < cachedValue(12409, 0x7f2c0925a37abf11L ^ j2); i16++) {
                if (i16 != i && items[i16].mode == items[i].mode) {
                    items[i16].mode = 0;
                }
            }
            items[i].mode = 0;
            return true;
        }
    }

    public final void placePiece(boolean z, int i, int i2, byte b, long j) {
        long j2 = key ^ j;
        long j3 = j2 ^ 0x5a7f49cda46bL;
        long j4 = j2 ^ 0x4fb306a65bb4L;
        long j5 = j2 ^ 0x36f663360c00L;
        long j6 = j2 ^ 0x461de63e104dL;
        long j7 = j2 ^ 0x184102ff960bL;
        long j8 = j2 ^ 0x3c479250667dL;
        long j9 = j2 ^ 0x3b87d4f20225L;
        long j10 = j2 ^ 0x50ebd742ff9aL;
        long j11 = j2 ^ 0x5cc44f7468abL;
        long j12 = j2 ^ 0x60f8a5682ad2L;
        long j13 = j2 ^ 0x42f81d18caf7L;
        long j14 = j2 ^ 0x72e826f8a141L;
        long j15 = j2 ^ 0x12aca1e2f309L;
        // An unknown row is ignored before any state changes.
        int indexOfItem = indexOfItem(rowIndex, j6);
        if (indexOfItem == -1) {
            return;
        }
        if (rowIndex == GameMidlet.instance.myIndex) {
            cancelPending(j11);
        }
        if (z) {
            active = true;
            dragged = new TileMap((byte) currentType, true, j3);
            int indexOfItem2 = indexOfItem(cursorIndex2, j6);
            dragged.curX = slots[slotOrder[indexOfItem2]].x;
            dragged.curY = slots[slotOrder[indexOfItem2]].y;
            int indexOfItem3 = indexOfItem(cursorIndex2, j6);
            if (indexOfItem3 != -1) {
                // This is read before height is overwritten, so it refers to the previous column.
                int indexOfItem4 = indexOfItem(height, j6);
                if (indexOfItem3 != indexOfItem4) {
                    // Moves the top cell into the cursor's column. When both indexes match, the
                    // slot is only cleared.
                    cells[indexOfItem3][levels[indexOfItem3]] = cells[indexOfItem4][levels[indexOfItem4]];
                }
                cells[indexOfItem4][levels[indexOfItem4]] = null;
                height = i2;
                levels[indexOfItem4] = b;
                columnCounts[indexOfItem] = levels[indexOfItem];
                columnCounts[indexOfItem4] = levels[indexOfItem4];
            }
            ages[indexOfItem]++;
            if (rowIndex == GameMidlet.instance.myIndex) {
                offset++;
                // The first null at index 3 means the column holds exactly three cells.
                if (indexOfNull(cells[GameBase.cursorIndex]) == 3) {
                    onThreeStacked(j10);
                } else {
                    enterIdle(j13);
                }
                // Chosen codes are taken in reverse order. Each match is copied to a free slot
                // before its old slot is removed.
                for (int i3 = i - 1; i3 >= 0; i3--) {
                    for (int i4 = 0; i4 < cachedValue(12409, 0x7f2c125065af9096L ^ j2); i4++) {
                        if (items[i4].code == chosenCodes[i3]) {
                            items[i4].mode = (byte) offset;
                            items[findFreeSlot(j4)] = items[i4];
                            removeAt(i4, j9);
                        }
                    }
                }
                int freeSlot = findFreeSlot(j4);
                items[freeSlot] = new TileMap((byte) currentType, true, j3);
                items[freeSlot].mode = (byte) offset;
                // The new item goes into the first empty pending slot. If all three are filled, it
                // is not queued.
                for (int i5 = 0; i5 < 3; i5++) {
                    if (pending2[i5].code == -1) {
                        pending2[i5] = items[freeSlot];
                        break;
                    }
                }
                syncPending(j5);
                collapseColumns(j14);
            }
            cellStates[indexOfItem][indexOfEmpty(cellStates[indexOfItem])] = currentType;
            resetCounts(j15);
        } else if (rowIndex == GameMidlet.instance.myIndex) {
            Game2.showMessage(Strings.moveRejected, j7);
            useFirstMode(j8);
        }
        // Only the two players involved redraw their items.
        if (GameMidlet.instance.myIndex == rowIndex || GameMidlet.instance.myIndex == cursorIndex2) {
            layoutItems(false, j12);
        }
    }

    private void resetBoard(long j) {
        long j2 = key ^ j;
        long j3 = j2 ^ 0x2bfa56c06ce2L;
        long j4 = j2 ^ 0x204ea8ca4d60L;
        long j5 = j2 ^ 0x2732670546ecL;
        long j6 = j2 ^ 0x1c17c4c6be56L;
        long j7 = j2 ^ 0x51407840c176L;
        long j8 = j2 ^ 0x18b3ad0318b5L;
        cancelPending(j3);
        commitCurrent(j5);
        clearMode(j6);
        restoreRoot(j7);
        // The signal is written only after local state has been reset.
        PacketEncoder.getInstance(j8).writeSignal(j4);
    }

    /**
     * Inserts code b into this row's slot list at the first gap where b chains with the run before
     * it.
     */
    public final void updateRow(boolean z, byte b, long j) {
        long j2 = key ^ j;
        long j3 = j2 ^ 0x64736e7ef84cL;
        long j4 = j2 ^ 0x1e0d4ea46b9fL;
        long j5 = j2 ^ 0x3952b074785bL;
        long j6 = j2 ^ 0x238b193e00bdL;
        long j7 = j2 ^ 0x56e5a683a22L;
        long j8 = j2 ^ 0x2b64d46dc471L;
        int indexOfItem = indexOfItem(rowIndex, j6);
        if (indexOfItem == -1) {
            return;
        }
        if (rowIndex == GameMidlet.instance.myIndex) {
            cancelPending(j5);
        }
        if (!z) {
            return;
        }
        if (GameMidlet.instance.myIndex == rowIndex) {
            // Occupied items are expected to come before any -1, so the search stops at the first
            // empty one.
            for (int i = 0; i < cachedValue(12409, 0x7f2c77c69aaf8066L ^ j2); i++) {
                if (items[i].code == -1) {
                    break;
                }
                if (b == items[i].code) {
                    clearSlot(i, j3);
                    break;
                }
            }
            layoutItems(false, j7);
        }
        int i2 = 0;
        // This buffer collects the codes of the current run between -1 gaps. Index 5 is reserved
        // for b.
        int[] iArr = new int[cachedValue(16545, 0x1abbe456a6b770bcL ^ j2)];
        for (int i3 = 0; i3 < cachedValue(16545, 0x1abbe456a6b770bcL ^ j2); i3++) {
            iArr[i3] = -1;
        }
        for (int i3 = 0; i3 < slots2[indexOfItem].length; i3++) {
            if (slots2[indexOfItem][i3] == -1) {
                i2 = 0;
                boolean z2 = false;
                iArr[5] = b;
                // Sorting happens in place, so the returned array does not need to be kept.
                sortSlots(iArr);
                if (isHorizontalChain(iArr, j4) || isVerticalChain(iArr, j8)) {
                    z2 = true;
                }
                if (z2) {
                    // shift the row right and insert the new code at the gap
                    for (int cachedValue = cachedValue(25492, 0x7dd4b704a75ad382L ^ j2); cachedValue > i3; cachedValue--) {
                        if (cachedValue - 1 >= 0) {
                            slots2[indexOfItem][cachedValue] = slots2[indexOfItem][cachedValue - 1];
                        }
                    }
                    slots2[indexOfItem][i3] = b;
                }
                // The buffer is emptied so the next run is tested on its own.
                for (int i4 = 0; i4 < cachedValue(16545, 0x1abbe456a6b770bcL ^ j2); i4++) {
                    iArr[i4] = -1;
                }
            } else {
                iArr[i2] = slots2[indexOfItem][i3];
                i2++;
            }
        }
    }

    /**
     * Returns the first empty item slot, or -1 if there is none. The slot at scrollOffset is
     * skipped while cursor2 holds a code.
     */
    int findFreeSlot(long j) {
        long j2 = key ^ j;
        for (int i = 0; i < cachedValue(12409, 0x7f2c5c6cedacec0eL ^ j2); i++) {
            if (cursor2.code == -1 || i != scrollOffset) {
                if (items[i].code == -1) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns -1 when every entry is non-null.
     */
    static int indexOfNull(TileMap[] cellArr) {
        for (int i = 0; i < cellArr.length; i++) {
            if (cellArr[i] == null) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns -1 when no entry is -1.
     */
    private static int indexOfEmpty(int[] iArr) {
        for (int i = 0; i < iArr.length; i++) {
            if (iArr[i] == -1) {
                return i;
            }
        }
        return -1;
    }

    public final void load(byte b, byte b2, int i, int i2, Vector vector, long j) {
        // j ^ 0 passes the key through unchanged.
        super.load(b, b2, i, i2, vector, j ^ 0);
        // Busy state and delay are cleared only after the base load has finished.
        GameMidlet.instance.busy = false;
        GameBase.delayTicks = 0;
    }

    // ascending sort that keeps -1 entries at the end
    private static int[] sortSlots(int[] iArr) {
        for (int i = 0; i < iArr.length - 1; i++) {
            for (int i2 = i + 1; i2 < iArr.length; i2++) {
                // A -1 never moves forward, and any real code displaces it. For example, {3, -1,
                // 1} becomes {1, 3, -1}.
                if (iArr[i2] != -1 && (iArr[i] > iArr[i2] || iArr[i] == -1)) {
                    int i3 = iArr[i];
                    iArr[i] = iArr[i2];
                    iArr[i2] = i3;
                }
            }
        }
        return iArr;
    }

    /**
     * Same ordering as sortSlots, applied to cell codes in place. Every element must be non-null.
     */
    static TileMap[] sortPieces(TileMap[] cellArr, long j) {
        long j2 = j ^ key;
        for (int i = 0; i < cellArr.length - 1; i++) {
            for (int i2 = i + 1; i2 < cellArr.length; i2++) {
                if (cellArr[i2].code != -1 && (cellArr[i].code > cellArr[i2].code || cellArr[i].code == -1)) {
                    TileMap cell = cellArr[i];
                    cellArr[i] = cellArr[i2];
                    cellArr[i2] = cell;
                }
            }
        }
        return cellArr;
    }
}
