package unnamed;

/**
 * Board of one slot row. items holds the row's tiles, cursor2 is the held tile, anchor2 is the
 * slot it was lifted from and scrollOffset is the selected slot. A code of -1 marks an empty tile.
 */
public final class PuzzleBoard extends GameBase {
  ScreenPoint cursor;
  private int[] marks;
  boolean dirty;
  TileMap[] items;
  private TileMap[] pending2;
  int[][] slots2;
  private int[][] cellStates;
  private int[] ages;
  int[] rowCounts;
  private int[][] cellFlags;
  private byte[] codes;
  byte[] levels;
  TileMap cursor2;
  int anchor2;
  boolean paused4;
  private int[] rowTargets;
  private int stage;
  boolean busy2;
  TileMap pending;
  private int colorOne;
  private int colorTwo;
  private int bonusCount;
  static int cellSize;
  private MenuItem fontSmall;
  private MenuItem fontMedium;
  private MenuItem fontLarge;
  private int originX;
  private int cameraX;
  private boolean active2;
  int endIndex;
  private TileMap held;
  private int[] chosenCodes;
  int chosenCount;
  // Base key from which the per-call keys of this class are derived.
  private static final long KEY_BASE =
      KeyDeriver.create(7118762913669584451L, 4039181359962972881L, null).compute(258101911406111L);

  public PuzzleBoard() {
    long j1 = KEY_BASE ^ 0x6d6b1b16895bL;
    long j2 = j1 ^ 0x203b88df679fL;
    long j3 = j1 ^ 0x710bece79e8aL;
    long j4 = j1 ^ 0x6acedf6dbbcdL;
    this.marks = new int[decodeInt(5583, 0x6236f950561574beL ^ j1)];
    this.items = new TileMap[decodeInt(12409, 0x7f2c5a6b720f5116L ^ j1)];
    this.pending2 = new TileMap[3];
    this.slots2 = new int[4][decodeInt(274, 0x26fc802bca97606bL ^ j1)];
    this.cellStates = new int[4][3];
    this.ages = new int[4];
    this.rowCounts = new int[4];
    this.cellFlags = new int[4][decodeInt(2744, 0x49eb65a8ca12ebebL ^ j1)];
    this.codes = new byte[4];
    this.levels = new byte[4];
    this.rowTargets = new int[4];
    this.colorOne = decodeInt(32566, 0x2953fa85378a1e6dL ^ j1);
    this.colorTwo = decodeInt(15031, 0x444b7a4158a3dbc9L ^ j1);
    this.bonusCount = decodeInt(28097, 0x226de1f9c6948cb6L ^ j1);
    this.cameraX = 0;
    this.active2 = false;
    this.endIndex = decodeInt(14060, 0x78a2bf5e481fd7bcL ^ j1);
    this.held = null;
    this.chosenCodes = new int[5];
    this.chosenCount = 0;
    this.init(j4);
    this.fontSmall = new MenuItem(
        Constants.firstLabel, decodeInt(21943, 0x14a9ac873a9b34c5L ^ j1), j2);
    this.fontMedium = new MenuItem(
        Constants.secondLabel, decodeInt(16509, 0x42d9b2a19d8212cL ^ j1), j2);
    this.fontLarge = new MenuItem(
        Constants.thirdLabel, decodeInt(6568, 0x6f51850d445e78c8L ^ j1), j2);
    Game2.display.reset(j3);
  }

  void useFirstMode(long j1) {
    long j2 = KEY_BASE ^ j1;
    this.centerPanel = this.fontSmall;
    this.rightPanel = this.fontMedium;
  }

  void enterIdle(long j1) {
    long j2 = KEY_BASE ^ j1;
    this.centerPanel = GameBase.idlePanel;
    this.rightPanel = null;
  }

  void clearMode(long j1) {
    long j2 = KEY_BASE ^ j1;
    this.centerPanel = null;
    this.rightPanel = null;
  }

  private void useThirdMode(long j1) {
    long j2 = KEY_BASE ^ j1;
    this.centerPanel = this.fontLarge;
    this.rightPanel = null;
  }

  void enterSecondMode(long j1) {
    long j2 = KEY_BASE ^ j1;
    this.centerPanel = GameBase.secondPanel;
    this.rightPanel = null;
  }

  public final void refreshLayout(long j1) {
    long j2 = j1 ^ 0x23646896145L;
    long j3 = j1 ^ 0L;
    this.paused4 = false;
    this.resetState(j2);
    super.refreshLayout(j3);
  }

  /* Moves the held tile back into its anchor slot and clears the hold. */
  void commitCurrent(long j1) {
    long j2 = KEY_BASE ^ j1;
    long j3 = j2 ^ 0x6a0424e667acL;
    long j4 = j2 ^ 0xbfcb9d9c1e2L;
    long j5 = j2 ^ 0x5a8bfc6969e7L;
    
    // Nothing to commit without an anchor slot or a held tile.
    if (this.anchor2 == -1) {
      return;
    }
    if (this.cursor2.code == -1) {
      return;
    }
    if (Game2.triggered) {
      this.removeAt(this.scrollOffset, j3);
      this.shiftUp(this.anchor2, j5);
      // The held tile is written only after removeAt and shiftUp, so the anchor slot keeps it.
      this.items[this.anchor2] = this.cursor2;
      // A fresh empty tile replaces the held one, so later cursor2.code checks see nothing held.
      this.cursor2 = new TileMap((byte) -1, true, j4);
      return;
    }
    
    this.removeAt(this.scrollOffset, j3);
    this.shiftUp(this.anchor2, j5);
    this.items[this.anchor2] = this.cursor2;
    this.cursor2 = new TileMap((byte) -1, true, j4);
  }

  /* Reset one visual slot to the empty tile marker. */
  void clearSlot(int slotIndex, long j1) {
    long j2 = KEY_BASE ^ j1 ^ 0x5a1556166bfbL;
    this.items[slotIndex] = new TileMap((byte) -1, true, j2);
  }

  /* Ends a drag in progress and releases the held tile. */
  void cancelPending(long j1) {
    long j2 = KEY_BASE ^ j1 ^ 0x1192d74518fdL;
    
    // Only an active drag in state 2 is ended. Other states are left to update().
    if (!this.active2) {
      return;
    }
    if (this.cameraX != 2) {
      return;
    }
    
    this.cameraX = 0;
    this.active2 = false;
    
    if (this.cursor2.code != -1) {
      this.dropCursor(j2);
    }
    
    // Clearing dragging stops the next update() from continuing this drag.
    this.marks[this.scrollOffset] = -1;
    Game2.dragging = false;
  }

  /* Raises the stage of the selected slot unless its tile is one of the pending tiles. */
  private void advanceStage(long j1) {
    long j2 = KEY_BASE ^ j1 ^ 0xc116500161bL;
    
    // An empty pending tile (-1) never blocks. A pending tile matching the selected tile stops the
    // stage change entirely.
    for (int i = 0; i < 3; i++) {
      if (this.pending2[i].code != this.items[this.scrollOffset].code
          || this.pending2[i].code == -1) {
        continue;
      }
      return;
    }
    // Stage never goes above 2. Any stage above 0 drops a held tile.
    if (this.stage < 2) {
      this.stage++;
    }
    if (this.stage > 0 && this.cursor2.code != -1) {
      this.dropCursor(j2);
    }
    if (this.stage == 2) {
      this.marks[this.scrollOffset] = 0;
    }
  }

  /* Handles pointer taps and drags over the slot row and the navigation keys. */
  public final void update(long j1) {
    long j2 = j1 ^ 0L;
    long j3 = j1 ^ 0x525764e15effL;
    long j4 = j1 ^ 0x6835216db466L;
    long j5 = j1 ^ 0x1c01f339edf7L;
    long j6 = j1 ^ 0x58baf9e2ba2dL;
    long j7 = j1 ^ 0x6b96e82c5b3aL;
    long j8 = j1 ^ 0x467818a8193dL;
    long j9 = j1 ^ 0xf76baebdee8L;
    long j10 = j1 ^ 0x12f508aed00eL;
    long j11 = j1 ^ 0x334a50f79c91L;
    long j12 = j1 ^ 0x742c0d7ddfaeL;
    long j13 = j1 ^ 0x67e03fe58576L;
    super.update(j2);
    
    // super.update always runs before these early exits.
    if (this.busy2) {
      return;
    }
    if (GameBase.loading) {
      return;
    }
    if (!GameBase.paused3 || this.centerPanel == GameBase.rootMenu) {
      return;
    }
    if (this.dirty) {
      return;
    }
    
    int targetLength;
    // The tap area spans up to the first free slot, or a fixed count when the row is full.
    if ((targetLength = this.findFreeSlot(j5)) == -1) {
      targetLength = decodeInt(12409, 0x7f2c41e2903026d5L ^ j1);
    }
    
    // A tap while holding a tile only activates the row. The tap is consumed, so the hit test
    // below cannot also fire.
    if (Game2.tapped && this.cursor2.code != -1) {
      Game2.tapped = false;
      this.active2 = true;
    }
    
    if (Game2.tapped && Game2.hitTest(
              this.originX - GameBase.layoutX / 2,
              this.cursor.y - GameBase.layoutY / 2 - decodeInt(26250, 0x1d187f81bcfaf011L ^ j1),
              targetLength * cellSize,
              GameBase.layoutY,
              j12)) {
      Game2.tapped = false;
      
      if (this.cursor2.code != -1) {
        this.advanceStage(j10);
        this.active2 = false;
        return;
      }
      
      if ((targetLength = this.findFreeSlot(j5)) == -1) {
        targetLength = decodeInt(11386, 0x2b3c0fd4d8113ae6L ^ j1);
      } else {
        // A free slot at index n means the last occupied slot is n - 1.
        targetLength--;
      }
      
      // This uses integer division from the row's left edge. With cellSize 40, a pointer 130 px in
      // gives slot 3, and -30 px also truncates to slot 0.
      int targetIndex = (Game2.pointerX - (this.originX - GameBase.layoutX / 2)) / cellSize;
      this.active2 = true;
      
      // Taps past the last occupied slot leave the selection where it is.
      if (targetIndex <= targetLength) {
        this.scrollOffset = targetIndex;
      }
    }
    
    if (this.active2) {
      int dx = Game2.getDelta(j13);
      int dy = Game2.getSpan(j7);
      
      if (Game2.dragging) {
        // From here targetLength is the slot index under the pointer.
        targetLength = (Game2.pointerX - (this.originX - GameBase.layoutX / 2)) / cellSize;
        
        if (this.cameraX != 2 && dy > decodeInt(12409, 0x7f2c41e2903026d5L ^ j1)) {
          Game2.flags[2] = true;
          
          if (this.marks[this.scrollOffset] != -1) {
            this.cameraX = 1;
          }
        } else if (this.cameraX != 2 && dy < decodeInt(29038, 0x8a70fb5934067f1L ^ j1)) {
          if (this.cameraX == 1) {
            this.active2 = false;
            this.cameraX = 0;
            Game2.flags[decodeInt(5480, 0x562f28c30e3383c5L ^ j1)] = true;
          }
        } else if (MathUtil.magnitude(dx) > decodeInt(12409, 0x7f2c41e2903026d5L ^ j1)) {
          if (this.cameraX != 2) {
            for (int i = 0; i < 3; i++) {
              // Tiles matching a pending tile cannot be picked up. Returning here also skips
              // solve.
              if (this.pending2[i].code == this.items[this.scrollOffset].code) {
                return;
              }
            }
            
            this.cursor2 = this.items[this.scrollOffset];
            this.clearSlot(this.scrollOffset, j3);
            // The origin slot is remembered so commitCurrent can put the tile back there.
            this.anchor2 = this.scrollOffset;
          }
          this.cameraX = decodeInt(232, 0x6371a08f8b9b967eL ^ j1);
          
          // The pointer is left of the selection. targetLength can be negative here, so it is
          // checked before indexing.
          if (this.scrollOffset - targetLength > 0) {
            if (this.cursor2.code != -1 && targetLength >= 0) {
              this.items[this.scrollOffset] = this.items[targetLength];
              this.clearSlot(targetLength, j3);
              this.scrollOffset = targetLength;
            }
          } else {
            int lastIndex;
            if ((lastIndex = this.findFreeSlot(j5)) == -1) {
              lastIndex = decodeInt(11386, 0x2b3c0fd4d8113ae6L ^ j1);
            } else {
              lastIndex--;
            }
            
            // Moving right is bounded by the last occupied slot.
            if (this.cursor2.code != -1 && targetLength <= lastIndex) {
              this.items[this.scrollOffset] = this.items[targetLength];
              this.clearSlot(targetLength, j3);
              this.scrollOffset = targetLength;
            }
          }
        }
        
        // solve is passed true while a drag is in progress and false after a release or key step.
        this.solve(true, j11);
      }
      
      if (Game2.released) {
        if (this.cursor2.code != -1) {
          this.cancelPending(j9);
        } else if (MathUtil.magnitude(dx) <= decodeInt(12409, 0x7f2c41e2903026d5L ^ j1)
            && MathUtil.magnitude(dy) <= decodeInt(12409, 0x7f2c41e2903026d5L ^ j1)) {
          if (this.stage == 1) {
            this.stage = decodeInt(32541, 0x5fe6509ed28269bdL ^ j1);
            this.marks[this.scrollOffset] = -1;
          } else if (this.stage == 2) {
            this.stage = 1;
            this.marks[this.scrollOffset] = 0;
          }
        }
        
        this.solve(false, j11);
      }
    }
    
    if (Game2.isKeyHeld(2, j8)) {
      this.advanceStage(j10);
    } else if (Game2.isKeyHeld(decodeInt(5480, 0x562f28c30e3383c5L ^ j1), j8)) {
      if (this.stage > 0) {
        this.stage--;
      }
      
      if (this.stage < 2) {
        this.marks[this.scrollOffset] = -1;
      }
      
      if (this.stage == 0 && this.cursor2.code == -1) {
        for (int i = 0; i < 3; i++) {
          if (this.pending2[i].code == this.items[this.scrollOffset].code) {
            return;
          }
        }
        
        this.cursor2 = this.items[this.scrollOffset];
        this.clearSlot(this.scrollOffset, j3);
        this.anchor2 = this.scrollOffset;
      }
    } else if (Game2.isKeyHeld(4, j8)) {
      if ((targetLength = this.findFreeSlot(j5)) == -1) {
        targetLength = decodeInt(11386, 0x2b3c0fd4d8113ae6L ^ j1);
      } else {
        targetLength--;
      }
      
      // Moving left from slot 0 with a held tile calls removeAt(0) instead of swapping.
      if (this.cursor2.code != -1 && this.scrollOffset <= 0) {
        this.removeAt(0, j4);
      } else if (this.cursor2.code != -1) {
        this.items[this.scrollOffset] = this.items[this.scrollOffset - 1];
        this.clearSlot(this.scrollOffset - 1, j3);
      }
      
      if (this.scrollOffset <= 0) {
        // The selection wraps from slot 0 to the last occupied slot.
        this.scrollOffset = targetLength;
      } else {
        this.scrollOffset--;
      }
    } else if (Game2.isKeyHeld(decodeInt(16545, 0x1abbd272ac28d60fL ^ j1), j8)) {
      if ((targetLength = this.findFreeSlot(j5)) == -1) {
        targetLength = decodeInt(11386, 0x2b3c0fd4d8113ae6L ^ j1);
      } else {
        targetLength--;
      }
      
      if (this.cursor2.code != -1 && this.scrollOffset >= targetLength) {
        this.shiftUp(0, j6);
      } else if (this.cursor2.code != -1) {
        this.items[this.scrollOffset] = this.items[this.scrollOffset + 1];
        this.clearSlot(this.scrollOffset + 1, j3);
      }
      
      if (this.scrollOffset >= targetLength) {
        // The selection wraps from the last occupied slot back to 0.
        this.scrollOffset = 0;
      } else {
        this.scrollOffset++;
      }
    } else {
      // Without a handled key, update ends here without calling solve.
      return;
    }
    
    this.solve(false, j11);
  }
}
