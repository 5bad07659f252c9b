package unnamed;

import javax.microedition.lcdui.Graphics;

import vn.lapro.GameMidlet;

public final class PuzzleBoard
extends GameBase {
    private int[] marks;
    TileMap[] items;
    private TileMap[] pending2;
    TileMap cursor2;
    int anchor2;
    boolean busy2;
    TileMap activeTile;
    int endIndex;
    private static final long keyMask = KeyDeriver.create(7118762913669584451L, 4039181359962972881L, null).compute(258101911406111L);

    // Drops the cursor tile into the selected slot and resolves any resulting group.
    private void solve(long l) {
        long key = keyMask ^ l;
        long clearKey = key ^ 0x4cb3094f98eaL;
        long tileKey = key ^ 0x1729d1fcd43dL;
        long emitKey = key ^ 0x745f8ca025abL;
        long refreshItemsKey = key ^ 0x7ba0fb077c56L;
        long horizontalKey = key ^ 0x36cd29950b39L;
        long commitKey = key ^ 0x1d5ae68032f3L;
        long matchKey = key ^ 0x57acd04178fdL;
        long refreshStateKey = key ^ 0x3fbebec9d117L;
        long verticalKey = key ^ 0x3a4b35ca4d7L;
        long slotKey = key ^ 0xbc347d5fcc9L;
        byte by = -1;
        // Only three pending entries are checked. When several share the cursor's mode, the last
        // one's code wins. It stays -1 if none match.
        for (int i = 0; i < 3; ++i) {
            if (this.cursor2.mode == this.pending2[i].mode) {
                by = this.pending2[i].code;
            }
        }
        // The cursor is placed in the slot before canMatch runs, so the check sees it in place.
        this.items[this.scrollOffset] = this.cursor2;
        if (by != -1) {
            if (!this.canMatch(this.scrollOffset, matchKey)) {
                this.cursor2 = this.items[this.scrollOffset];
                this.clearSlot(this.scrollOffset, clearKey);
                this.commitCurrent(commitKey);
                return;
            }
            this.clearSlot(this.scrollOffset, clearKey);
        }
        if (this.cursor2.mode != 0) {
            // The bounds tests come first so the neighbour reads never leave the array.
            if (this.scrollOffset > 0 && this.items[this.scrollOffset - 1].mode == this.cursor2.mode
                    || this.scrollOffset < cachedValue(11386, 0x2b3c1130b5bffcf3L ^ key) && this.items[this.scrollOffset + 1].mode == this.cursor2.mode) {
                this.items[this.scrollOffset] = this.cursor2;
                // After joining a same-mode neighbour, the cursor becomes a new empty tile with
                // code -1.
                this.cursor2 = new TileMap((byte)-1, true, tileKey);
                return;
            }
        }
        if (by != -1 && this.cursor2.mode != 0) {
            if (by == -1) {
                return;
            }
            this.endIndex = -1;
            // Placing at the anchor slot sends nothing.
            if (this.anchor2 == this.scrollOffset) {
                return;
            }
            this.emit(this.cursor2, by, emitKey);
            return;
        }
        if (this.scrollOffset < cachedValue(11386, 0x2b3c1130b5bffcf3L ^ key)) {
            for (int i = 0; i < 3; ++i) {
                if (this.pending2[i].mode == 0 || this.items[this.scrollOffset + 1].mode != this.pending2[i].mode) continue;
                // The slot codes are kept for this pending mode, and the first other slot takes
                // the cursor's code. Example: modes [A,B,A] give [a0, cursor, a2].
                int[] nArray = new int[cachedValue(12409, 0x7f2c5f06fd9ee0c0L ^ key)];
                int nn = 0;
                for (int nI = 0; nI < cachedValue(12409, 0x7f2c5f06fd9ee0c0L ^ key); ++nI) {
                    if (this.items[nI].mode == this.pending2[i].mode) {
                        nArray[nI] = this.items[nI].code;
                        continue;
                    }
                    nArray[nI] = -1;
                    if (nn == 0) {
                        nn = 1;
                        nArray[nI] = this.cursor2.code;
                    }
                }
                int[] sorted = PuzzleBoard.sortSlots(nArray);
                if (PuzzleBoard.isVerticalChain(sorted, verticalKey) || PuzzleBoard.isHorizontalChain(sorted, horizontalKey)) {
                    // The cursor's old mode is saved before it takes the pending mode.
                    this.endIndex = this.cursor2.mode;
                    this.cursor2.mode = this.pending2[i].mode;
                    this.items[this.scrollOffset] = this.cursor2;
                    if (this.anchor2 == this.scrollOffset) {
                        return;
                    }
                    this.emit(this.pending2[i], this.pending2[i].code, emitKey);
                    return;
                }
                // Only the first matching pending entry is tried. A failed chain commits and
                // stops.
                this.commitCurrent(commitKey);
                return;
            }
        }
        // freeSlot is the first slot that is empty or whose mode isInSlots accepts. It is -1 when
        // there is none, and placement is then allowed anywhere.
        int freeSlot = -1;
        for (int n = 0; n < cachedValue(12409, 0x7f2c5f06fd9ee0c0L ^ key); ++n) {
            if (this.items[n].code == -1 || this.isInSlots(this.items[n].mode, slotKey)) {
                freeSlot = n;
                break;
            }
        }
        if (this.scrollOffset >= freeSlot && freeSlot != -1) {
            this.commitCurrent(commitKey);
            return;
        }
        this.items[this.scrollOffset] = this.cursor2;
        this.cursor2 = new TileMap((byte)-1, true, tileKey);
        if (this.anchor2 != this.scrollOffset) {
            // Away from the anchor, the placed tile's mode is reset to 0 before the refreshes.
            this.items[this.scrollOffset].mode = 0;
            this.refreshItems(refreshItemsKey);
            this.refreshState(refreshStateKey);
        }
    }

    private void emit(TileMap oI, int n, long l) {
        long key = keyMask ^ l;
        long removeKey = key ^ 0x3014ec670f4L;
        long freeSlotKey = key ^ 0x77359c922965L;
        long writeKey = key ^ 0x27d5e30fe85fL;
        long cancelKey = key ^ 0x6442d5401a7aL;
        long encoderKey = key ^ 0x570b2e836e2dL;
        // Pending work is cancelled before the board is marked busy.
        this.cancelPending(cancelKey);
        this.busy2 = true;
        // Up to five codes are reported. Unused entries stay -1 through the sort and the write.
        int[] nArray = new int[5];
        for (int n2 = 0; n2 < 5; ++n2) {
            nArray[n2] = -1;
        }
        int[] nArray2 = new int[cachedValue(16545, 0x1abbb946c383129dL ^ key)];
        for (int n4 = 0; n4 < cachedValue(16545, 0x1abbb946c383129dL ^ key); ++n4) {
            nArray2[n4] = -1;
        }
        int n2 = 0;
        for (int n7 = 0; n7 < cachedValue(12409, 0x7f2c2ad6ff9be247L ^ key); ++n7) {
            if (this.items[n7].mode == oI.mode) {
                nArray2[n2] = this.items[n7].code;
                ++n2;
            }
        }
        // Entries are filled from index 0 and the rest stay -1, so a value at index 5 means at
        // least six tiles share this mode.
        if (nArray2[5] != -1) {
            PuzzleBoard.sortSlots(nArray2);
            int n7 = 0;
            for (int n6 = 0; n6 < nArray2.length; ++n6) {
                if (nArray2[n6] == n) {
                    n7 = n6;
                }
            }
            int n3 = 0;
            // n7 is where code n lands after sorting, and stays 0 if n is absent. If it falls in
            // the first three, the three lowest codes are kept and the rest lose their mode;
            // otherwise the first three lose it and the higher ones are kept.
            if (n7 < 3) {
                for (int n6 = 0; n6 < nArray2.length; ++n6) {
                    if (n6 > 2) {
                        for (int n5 = 0; n5 < cachedValue(12409, 0x7f2c2ad6ff9be247L ^ key); ++n5) {
                            if (nArray2[n6] == this.items[n5].code) {
                                this.items[n5].mode = 0;
                            }
                        }
                    } else {
                        nArray[n3] = nArray2[n6];
                        ++n3;
                        for (int n5 = 0; n5 < cachedValue(12409, 0x7f2c2ad6ff9be247L ^ key); ++n5) {
                            if (nArray2[n6] == this.items[n5].code) {
                                TileMap oI2 = this.items[n5];
                                // Each kept tile is taken out, the tail closes the gap, and the
                                // tile is put back at the first free slot.
                                this.removeAt(n5, removeKey);
                                this.items[this.findFreeSlot(freeSlotKey)] = oI2;
                            }
                        }
                    }
                }
            } else {
                for (int n6 = 0; n6 < nArray2.length; ++n6) {
                    if (n6 < 3) {
                        for (int n5 = 0; n5 < cachedValue(12409, 0x7f2c2ad6ff9be247L ^ key); ++n5) {
                            if (nArray2[n6] == this.items[n5].code) {
                                this.items[n5].mode = 0;
                            }
                        }
                    } else {
                        nArray[n3] = nArray2[n6];
                        ++n3;
                        for (int n5 = 0; n5 < cachedValue(12409, 0x7f2c2ad6ff9be247L ^ key); ++n5) {
                            if (nArray2[n6] == this.items[n5].code) {
                                TileMap oI3 = this.items[n5];
                                this.removeAt(n5, removeKey);
                                this.items[this.findFreeSlot(freeSlotKey)] = oI3;
                            }
                        }
                    }
                }
            }
        } else {
            int n3 = 0;
            for (int n7 = 0; n7 < cachedValue(12409, 0x7f2c2ad6ff9be247L ^ key); ++n7) {
                if (this.items[n7].mode == oI.mode) {
                    nArray[n3] = this.items[n7].code;
                    ++n3;
                }
            }
        }
        PuzzleBoard.sortSlots(nArray);
        PacketEncoder.getInstance(encoderKey).writeIntPrefixed(nArray, n, writeKey);
    }

    private void shiftUp(int paramInt, long paramLong) {
        long key = keyMask ^ paramLong;
        long clearKey = key ^ 0xb6213a6c3feL;
        // Copying runs from the top down so each item moves up one before its source is
        // overwritten. The item in the top slot is dropped.
        for (int i = cachedValue(11386, 0x2b3c56e1af56a7e7L ^ key); i > paramInt; i--) {
            this.items[i] = this.items[(i - 1)];
        }
        this.clearSlot(paramInt, clearKey);
    }

    private void removeAt(int paramInt, long paramLong) {
        long key = keyMask ^ paramLong;
        long clearKey = key ^ 0x3bedcb29cdb5L;
        // Items after paramInt shift down one. The top slot then duplicates its neighbour until it
        // is cleared.
        for (int i = paramInt; i < cachedValue(11386, 0x2b3c666e77d9a9acL ^ key); i++) {
            this.items[i] = this.items[(i + 1)];
        }
        this.clearSlot(cachedValue(11386, 0x2b3c666e77d9a9acL ^ key), clearKey);
        // marks are not shifted with items. Only the entry at paramInt is reset.
        this.marks[paramInt] = -1;
    }

    public final void paint(Graphics graphics, long l) {
        long superKey = l ^ 0L;
        // The overlay is drawn first, so the base paint covers it.
        this.paintOverlay(graphics, l ^ 0x650178945589L);
        super.paint(graphics, superKey);
    }

    public final void paintActors(Graphics graphics, long l) {
        long bodyKey = l ^ 0x53abc89bf149L;
        long effectsKey = l ^ 0x3179c1c2efbL;
        long labelKey = l ^ 0xb0aedb88c8eL;
        int zoom = GameScene2.zoom;
        // Compact and low-detail modes always draw at zoom 1.
        if (GameBase.compactMode || GameBase.lowDetail) {
            zoom = 1;
        }
        for (int i = 0; i < GameBase.actorCount; ++i) {
            Actor actor = (Actor) GameBase.actors.elementAt(i);
            if (actor.id == -1) continue;
            // the local player's body is hidden in compact mode
            if (actor.id != GameMidlet.player.id || !GameBase.compactMode) {
                actor.drawBody(graphics, actor.x * zoom, actor.y * zoom, false, bodyKey);
            }
            actor.drawEffects(graphics, actor.x * zoom, actor.y * zoom, effectsKey);
            // The (zoom - 1) term drops out at zoom 1, leaving (y - offset) * 1.
            GameBase.drawActorLabel(graphics, actor.x * zoom,
                    (actor.y - cachedValue(9582, 0x474b0f11582bc04aL ^ l)) * zoom - cachedValue(12409, 0x7f2c1fedadf85549L ^ l) * (zoom - 1), actor,
                    labelKey);
        }
    }
}
