/*
 * Parses incoming game packets and turns each one into updates on the shared PuzzleBoard and
 * GameBase state. init sets GameBase.itemCount and the current connection, then registers the
 * single instance as the listener of Host2.current, so handlePacket is only reached through that
 * listener once init has run. handlePacket consumes two leading bytes for GameBase.isScene,
 * switches on packet.type, reads that type's fields in a fixed order and passes them to
 * PuzzleBoard and Game2 methods. Many loop bounds come from decodeInt, which returns fixed values
 * for the ids in its switch and otherwise reads a table built in the static initializer.
 */
package unnamed;

import java.util.Vector;

import vn.lapro.GameMidlet;

public final class MessageHandler extends PacketChannel implements PacketListener {
   /**
    * Created as the last step of the static initializer; init hands this object to Host2.current
    * as its listener.
    */
   private static MessageHandler instance;

   public static void init(long salt) {
      // Every salt here is the caller's value XORed with key6, so the same caller value always
      // yields the same three salts.
      long salt0 = key6 ^ salt;
      long salt1 = salt0 ^ 0x6afba30308ffL;
      long salt2 = salt0 ^ 0x7b7fbc87a2ffL;
      // decodeInt(28091) returns 4 from its switch, so itemCount becomes 4.
      GameBase.itemCount = decodeInt(28091, 0x3a2bf07317773a25L ^ salt0);
      Connection2.current = Connection2.initial;
      ItemListScreen.setTitle(1, PuzzleBoard.getInstance(salt1), salt2);
      Host2.current.listener = instance;
   }

   /**
    * Every field is read through packet.getInput(salt30), so the reads in each case must follow
    * the sender's field order exactly; one read too many or too few shifts every later value. Any
    * exception, including running out of data, is printed and the rest of the packet is dropped.
    */
   public final void handlePacket(PacketStream packet, long salt) {
      // Each derived salt goes to exactly one callee or lookup, so changing an XOR constant
      // changes only what that callee receives.
      long salt0 = salt ^ 0x721bea265184L;
      long salt1 = salt ^ 0x67d7a54dae5bL;
      long salt2 = salt ^ 0x1cb33a351404L;
      long salt3 = salt ^ 0x65a935852f3cL;
      long salt4 = salt ^ 0x1e92c0ddf9efL;
      long salt5 = salt ^ 0x61614863b46aL;
      long salt6 = salt ^ 0x29eb2d4ed2c3L;
      long salt7 = salt ^ 0x3025a11463e4L;
      long salt8 = salt ^ 0x1cce274902c1L;
      long salt9 = salt ^ 0x434d7e994ff0L;
      long salt10 = salt ^ 0x6ef17c0f7970L;
      long salt11 = salt ^ 0x298132951d53L;
      long salt12 = salt ^ 0x29e286b3c300L;
      long salt13 = salt ^ 0x7868dd5ab74aL;
      long salt14 = salt ^ 0x6a9cbef33f18L;
      long salt15 = salt ^ 0x7c934c8f14c7L;
      long salt16 = salt ^ 0x5171edb9188dL;
      long salt17 = salt ^ 0xfbfd4dfdf68L;
      long salt18 = salt ^ 0x4ae1bff3e40bL;
      long salt19 = salt ^ 0x4c7dd24ec233L;
      long salt20 = salt ^ 0x6e7945d5e5a2L;
      long salt21 = salt ^ 0x4dd919c0b816L;
      long salt22 = salt ^ 0x142331bb9392L;
      long salt23 = salt ^ 0x1d7b3acc4099L;
      long salt24 = salt ^ 0x1a6b37b2c201L;
      long salt25 = salt ^ 0x2f757fd24ce9L;
      long salt26 = salt ^ 0x74a0ec9f9d44L;
      long salt27 = salt ^ 0x489c0683df3dL;
      long salt28 = salt ^ 0x5a8c851354aeL;
      long salt29 = salt ^ 0x3ac8020906e6L;
      long salt30 = salt ^ 0x64cbd56ebeb5L;
      // Read once before parsing; several cases below pick their path by whether this is null, so
      // the same packet can be consumed differently depending on it.
      String lastError = GameScreen.getLastError();

      try {
         // These two bytes are consumed before the type switch; when isScene rejects them nothing
         // more is read.
         if (!GameBase.isScene(packet.getInput(salt30).readByte(), packet.getInput(salt30).readByte(), salt24)) {
            return;
         }

         switch(packet.type) {
            case 20: {
               byte kind = packet.getInput(salt30).readByte();
               Vector vector = new Vector();
               int num1 = 0;
               // without lastError the first element is read before any bound check
               if (lastError == null) {
                  vector.addElement(new TileMap(packet.getInput(salt30).readByte(), salt12));
                  ++num1;
               }

               while(true) {
                  // decodeInt(7870) returns 10. With lastError null one element was already read,
                  // so nine more follow; otherwise all ten are read here. Either way ten TileMap
                  // bytes come before the two ints.
                  if (num1 < decodeInt(7870, 0x9641c2026e0d5d5L ^ salt)) {
                     vector.addElement(new TileMap(packet.getInput(salt30).readByte(), salt12));
                     ++num1;
                     continue;
                  }

                  // num1 is reused: from here it holds the first int after the tiles, passed to
                  // loadItems as its third argument.
                  num1 = packet.getInput(salt30).readInt();
                  int max = packet.getInput(salt30).readInt();
                  Game2.hideLoading(salt3);
                  GameBase.clearReady(salt18);
                  PuzzleBoard.getInstance(salt2).loadItems(kind, vector, num1, max, salt8);
                  if (lastError != null) {
                     return;
                  }

                  ++num1;
               }
            }
            case 21: {
               // A row byte of -1 marks a failed move; in that case no level byte follows it in
               // the packet.
               int num2 = packet.getInput(salt30).readInt();
               int numItems = packet.getInput(salt30).readInt();
               byte numRows = packet.getInput(salt30).readByte();
               byte level = 0;
               if (numRows != -1) {
                  level = packet.getInput(salt30).readByte();
               }

               Game2.hideLoading(salt3);
               PuzzleBoard board = PuzzleBoard.getInstance(salt2);
               if (numRows == -1) {
                  board.enterIdle(salt14);
                  Game2.showMessage(Constants.textMoveFailed, salt7);
                  return;
               }

               // Only the local player's own move cancels the pending action.
               if (num2 == GameMidlet.player.id) {
                  board.cancelPending(salt26);
               }

               board.clearMode(salt9);
               GameBase.tickCounter = Game2.currentTime(salt23);
               // The second id is mapped to a seat index; -1 stops handling, but clearMode and
               // tickCounter have already been updated by then.
               int num1 = GameBase.indexOfItem(numItems, salt20);
               if (num1 == -1) {
                  return;
               }

               // The anchor x starts at the seat's slot position; for the local player it becomes
               // the cursor x plus the scrolled width, e.g. cursor.x 10, scrollOffset 2 and
               // cellSize 20 give 50.
               board.anchor.x = GameBase.slots[GameBase.slotOrder[num1]].x;
               if (numItems == GameMidlet.player.id) {
                  board.anchor.x = board.cursor.x + board.scrollOffset * PuzzleBoard.cellSize;
               }

               if (num2 == GameMidlet.player.id) {
                  // useFirstMode runs only when indexOfNull finds a null at a position from 0 to 3
                  // in the current cursor's cells.
                  if (PuzzleBoard.indexOfNull(board.cells[GameBase.cursorIndex]) != -1 && PuzzleBoard.indexOfNull(board.cells[GameBase.cursorIndex]) <= 3) {
                     board.useFirstMode(salt22);
                  }

                  board.clearMarks(salt4);
                  board.collapseColumns(salt28);
               }

               board.anchor.y = GameBase.slots[GameBase.slotOrder[num1]].y;
               // The move is stored on the board, marked dirty, and the seat's column count grows
               // by one per accepted packet.
               board.currentType = numRows;
               board.rowIndex = num2;
               board.cursorIndex2 = numItems;
               board.levels[num1] = level;
               board.dirty = true;
               board.columnCounts[num1]++;
               return;
            }
            case 49: {
               int max = packet.getInput(salt30).readInt();
               int num1 = packet.getInput(salt30).readInt();
               PuzzleBoard board = PuzzleBoard.getInstance(salt2);
               // An unknown id is ignored before the board's height is changed.
               if (GameBase.indexOfItem(max, salt20) == -1) {
                  return;
               }

               board.height = num1;
               // The check runs before rowIndex is overwritten below, so mode switch and relayout
               // happen only when the local player newly takes rowIndex.
               if (max == GameMidlet.player.id && board.rowIndex != max) {
                  board.useFirstMode(salt22);
                  board.layoutItems(false, salt27);
               }

               board.rowIndex = max;
               GameBase.tickCounter = Game2.currentTime(salt23);
               return;
            }
            case 51: {
               int[] firstValues = new int[4];
               int index = 0;

               while(true) {
                  int[] target;
                  // The first four ints fill firstValues; at index 4 the branch below takes over.
                  if (index < 4) {
                     target = firstValues;
                  } else {
                     target = new int[4];
                     if (lastError != null) {
                        // With lastError set, a second group of four ints is read as levels and
                        // passed to showResults.
                        int[] levels = target;
                        for (int n = 0; n < 4; ++n) {
                           levels[n] = packet.getInput(salt30).readInt();
                        }

                        // decodeInt(26639) and decodeInt(14172) both return 10, giving a 4 by 10
                        // grid with every cell preset to -1 so unsent cells stay -1.
                        int[][] grid = new int[4][decodeInt(26639, 0x7855bbaea4692360L ^ salt)];
                        for (int fillRow = 0; fillRow < 4; ++fillRow) {
                           for (int fillCol = 0; fillCol < decodeInt(14172, 0x6ec87b5b0ee8fc3bL ^ salt); ++fillCol) {
                              grid[fillRow][fillCol] = -1;
                           }
                        }

                        // -1 moves on to the next row
                        int row = 0;
                        int col = 0;
                        // Bytes are read until the input is empty. Example: bytes 5, 7, -1, 9 put
                        // 5 and 7 in row 0 and 9 at row 1 column 0. The row stays at 3 once
                        // reached, so further -1 markers restart row 3 from column 0.
                        while (packet.getInput(salt30).available() > 0) {
                           byte value = packet.getInput(salt30).readByte();
                           if (value == -1) {
                              if (row < 3) {
                                 ++row;
                              }

                              col = 0;
                              continue;
                           }

                           grid[row][col] = value;
                           if (col < decodeInt(31848, 0x4e3e89ee7f373706L ^ salt)) {
                              ++col;
                           }
                        }

                        Game2.hideLoading(salt3);
                        PuzzleBoard.getInstance(salt2).showResults(levels, grid, salt15);
                        return;
                     }
                  }

                  target[index] = packet.getInput(salt30).readInt();
                  ++index;
               }
            }
            case 62: {
               // The level type and three ints are consumed before the slot data; third is passed
               // to loadLevel as its sixth argument.
               byte levelType = packet.getInput(salt30).readByte();
               int first = packet.getInput(salt30).readInt();
               int second = packet.getInput(salt30).readInt();
               int third = packet.getInput(salt30).readInt();
               int[][] slots = new int[4][4];
               int[][] extras = new int[4][3];
               int i = 0;

               while(true) {
                  // The block below runs once the four rows of slots and extras have been preset
                  // to -1 by the loop after it.
                  if (i >= 4) {
                     i = 0;
                     if (lastError != null) {
                        for (int row = 0; row < 4; ++row) {
                           int col = 0;
                           while (col < 3) {
                              byte value = packet.getInput(salt30).readByte();
                              // decodeInt(18693) returns 52; that value or -1 ends a row of
                              // extras, and the marker byte is consumed, not stored.
                              if (value == decodeInt(18693, 0x28c79399c89e0268L ^ salt) || value == -1) {
                                 break;
                              }

                              extras[row][col] = value;
                              ++col;
                           }
                        }

                        int j = 0;
                        while(true) {
                           // Slot bytes run to the end of the input, so loadLevel is called only
                           // once the stream is empty.
                           if (packet.getInput(salt30).available() <= 0) {
                              PuzzleBoard.getInstance(salt2).loadLevel(levelType, first, second, slots, extras, third, salt21);
                              return;
                           }

                           int value = packet.getInput(salt30).readByte();
                           // -1 advances to the next row only below row 3; on the last row a -1 is
                           // stored as data.
                           if (i < 3 && value == -1) {
                              ++i;
                              j = 0;
                              continue;
                           }

                           slots[i][j] = value;
                           if (j < 3) {
                              ++j;
                           }
                        }
                     }
                  }

                  for (int j = 0; j < 4; ++j) {
                     slots[i][j] = -1;
                     if (j < 3) {
                        extras[i][j] = -1;
                     }
                  }

                  ++i;
               }
            }
            case 63: {
               byte pieceType = packet.getInput(salt30).readByte();
               Game2.hideLoading(salt3);
               PuzzleBoard board = PuzzleBoard.getInstance(salt2);
               board.cancelPending(salt26);
               int index = 0;
               int chosen;
               // checkBound is false on the first pass when lastError is null, so index 0 is
               // always examined; from the second pass on the bound decodeInt(22050) = 10 applies.
               boolean checkBound = lastError != null;

               search:
               while(true) {
                  if (checkBound && index >= decodeInt(22050, 0x13d8644e1d189d48L ^ salt)) {
                     chosen = -1;
                     break;
                  }

                  // The first item whose code is -1 becomes the chosen index.
                  if (board.items[index].code == -1) {
                     chosen = index;
                     break;
                  }

                  if (board.isInSlots(board.items[index].mode, salt10)) {
                     // shifts the following pieces one place to the right
                     int last = decodeInt(26757, 0x334a2aac94ca3e3L ^ salt);
                     boolean checkShift = lastError != null;
                     while(true) {
                        int target;
                        if (checkShift && last <= index) {
                           if (lastError != null) {
                              chosen = index;
                              break search;
                           }

                           target = index;
                        } else {
                           target = last;
                        }

                        board.items[target] = board.items[last - 1];
                        --last;
                        checkShift = true;
                     }
                  }

                  ++index;
                  checkBound = true;
               }

               // chosenCount receives the chosen index, or -1 when the scan reached the bound with
               // no free item.
               board.chosenCount = chosen;
               board.animating2 = true;
               board.pending = new TileMap(pieceType, true, salt0);
               return;
            }
            case 64: {
               int pieceId = packet.getInput(salt30).readInt();
               boolean hasValue = packet.getInput(salt30).readBoolean();
               // value stays 0 when the flag says no value byte was sent.
               byte value = 0;
               if (hasValue) {
                  value = packet.getInput(salt30).readByte();
               }

               byte position = packet.getInput(salt30).readByte();
               Game2.hideLoading(salt3);
               PuzzleBoard.getInstance(salt2).placePiece(hasValue, value, pieceId, position, salt6);
               return;
            }
            case 65: {
               int playerId = packet.getInput(salt30).readInt();
               boolean accepted = packet.getInput(salt30).readBoolean();
               boolean paused = packet.getInput(salt30).readBoolean();
               int[] header = new int[4];
               // decodeInt(10303) returns 11, so pieces holds eleven bytes.
               int[] pieces = new int[decodeInt(10303, 0x5068984406357L ^ salt)];
               // The header and piece bytes are present only when the action was accepted; a
               // refused packet stops after the two booleans.
               if (accepted) {
                  int n = 0;

                  while(true) {
                     if (n >= 4) {
                        n = 0;
                        if (lastError != null) {
                           while (n < decodeInt(3083, 0x2563d3a987434767L ^ salt)) {
                              pieces[n] = -1;
                              ++n;
                           }

                           n = 0;
                           // Pieces are preset to -1 and then filled from the input until the
                           // array is full or the data ends, so a short list leaves -1 at the
                           // tail.
                           while (n < pieces.length && packet.getInput(salt30).available() > 0) {
                              pieces[n] = packet.getInput(salt30).readByte();
                              ++n;
                           }
                           break;
                        }
                     } else {
                        header[n] = packet.getInput(salt30).readInt();
                     }

                     ++n;
                  }
               }

               Game2.hideLoading(salt3);
               PuzzleBoard board = PuzzleBoard.getInstance(salt2);
               int row = GameBase.indexOfItem(playerId, salt20);
               // The refusal message is shown before the seat check, so it appears even for an
               // unknown player id.
               if (!accepted) {
                  Game2.showMessage(Constants.textActionFailed, salt7);
                  return;
               }

               if (row == -1) {
                  return;
               }

               if (playerId == GameMidlet.player.id) {
                  board.cancelPending(salt26);
               }

               board.resetMarks(salt29);
               board.paused2 = paused;

               // finds where the received pieces start in the row
               int start = 1;
               // start serves both as a flag and as the result: it becomes the index of the second
               // of the first two adjacent -1 entries, or 0 when the row begins with -1. Example:
               // row 5, -1, 7, -1, -1 gives 4.
               int col = 0;
               while (col < board.slots2[row].length) {
                  if (board.slots2[row][col] != -1) {
                     start = 0;
                  } else if (start == 1) {
                     start = col;
                     break;
                  } else {
                     start = 1;
                  }

                  ++col;
               }

               col = start;
               // pieces[col - start] goes to column col up to column 10, and -1 pieces leave the
               // row entry unchanged; with start 4, pieces 0 to 6 land in columns 4 to 10.
               while (col < pieces.length) {
                  if (pieces[col - start] != -1) {
                     board.slots2[row][col] = pieces[col - start];
                  }

                  ++col;
               }

               if (GameMidlet.player.id == playerId) {
                  board.animating = true;

                  // For the local player, each hand item among indexes 0 to 9 (decodeInt(31848) =
                  // 10) whose code matches a received piece is cleared.
                  for (int i = 0; i < decodeInt(31848, 0x4e3e89ee7f373706L ^ salt); ++i) {
                     for (int j = 0; j < pieces.length; ++j) {
                        if (board.items[i].code == pieces[j]) {
                           board.clearSlot(i, salt11);
                           break;
                        }
                     }
                  }

                  board.enterIdle(salt14);
                  board.items = PuzzleBoard.sortPieces(board.items, salt25);
                  // After sorting, if the item at scrollOffset is empty, the offset moves to one
                  // before the slot findFreeSlot returns.
                  if (board.items[board.scrollOffset].code == -1) {
                     board.scrollOffset = board.findFreeSlot(salt1) - 1;
                  }

                  board.layoutItems(false, salt27);
               }

               if (board.paused2) {
                  board.paused4 = true;
                  board.enterSecondMode(salt5);
               }

               // The row count is rebuilt from scratch as the number of entries in the row that
               // are not -1.
               board.rowCounts[row] = 0;

               for (int i = 0; i < board.slots2[row].length; ++i) {
                  if (board.slots2[row][i] != -1) {
                     board.rowCounts[row]++;
                  }
               }

               return;
            }
            case 67: {
               boolean hasRow = packet.getInput(salt30).readBoolean();
               // rowValue stays -1 when no row byte was sent.
               byte rowValue = -1;
               if (hasRow) {
                  rowValue = packet.getInput(salt30).readByte();
               }

               Game2.hideLoading(salt3);
               PuzzleBoard.getInstance(salt2).updateRow(hasRow, rowValue, salt19);
               return;
            }
            case 68: {
               byte result = packet.getInput(salt30).readByte();
               Game2.hideLoading(salt3);
               PuzzleBoard board = PuzzleBoard.getInstance(salt2);
               board.cancelPending(salt26);
               board.busy2 = false;

               handled: {
                  // A result of 0 with endIndex -1 returns cursor2 to the hand at scrollOffset
                  // with mode 0; with lastError set the later endIndex branches are skipped.
                  if (result == 0) {
                     if (board.endIndex == -1) {
                        board.items[board.scrollOffset] = board.cursor2;
                        board.items[board.scrollOffset].mode = 0;
                        board.cursor2 = new TileMap((byte)-1, true, salt0);
                        if (board.anchor2 != board.scrollOffset) {
                           board.clearMarks(salt4);
                           board.collapseColumns(salt28);
                        }

                        board.anchor2 = -1;
                        if (lastError != null) {
                           break handled;
                        }
                     }

                     if (board.endIndex < 0) {
                        break handled;
                     }

                     board.cursor2 = new TileMap((byte)-1, true, salt0);
                     if (board.anchor2 == board.scrollOffset) {
                        break handled;
                     }

                     board.items[board.scrollOffset].mode = 0;
                     board.clearMarks(salt4);
                     board.collapseColumns(salt28);
                     if (lastError != null) {
                        break handled;
                     }
                  }

                  // A nonzero result clears the slot at scrollOffset and commits; with endIndex 0
                  // or more that index is also written as the mode of the item at anchor2.
                  if (board.endIndex == -1) {
                     board.clearSlot(board.scrollOffset, salt11);
                     board.commitCurrent(salt13);
                     if (lastError != null) {
                        break handled;
                     }
                  }

                  if (board.endIndex >= 0) {
                     board.clearSlot(board.scrollOffset, salt11);
                     board.commitCurrent(salt13);
                     board.items[board.anchor2].mode = (byte)board.endIndex;
                  }
               }

               // decodeInt(29110) returns -2, which none of the -1 or 0-and-above tests above
               // match, so a later result packet only relayouts until endIndex is set again.
               board.endIndex = decodeInt(29110, 0x630a33a4d656badfL ^ salt);
               board.layoutItems(false, salt27);
               return;
            }
            case 69: {
               // value is passed to declareInstantWin after four more ints have been consumed.
               int value = packet.getInput(salt30).readInt();
               int[] extra = new int[4];
               int n = 0;

               while(true) {
                  if (n < 4) {
                     extra[n] = packet.getInput(salt30).readInt();
                  } else {
                     PuzzleBoard.getInstance(salt2).declareInstantWin(value, salt17);
                     if (lastError != null) {
                        return;
                     }
                  }

                  ++n;
               }
            }
            // The seat is read into GameBase.winnerSeat before showWinner is called.
            case 70:
               GameBase.winnerSeat = packet.getInput(salt30).readInt(); // the seat of the player left to win
               PuzzleBoard.getInstance(salt2).showWinner(salt16);
               break;
            default:
               break;
         }

         return;
      } catch (Exception e) {
         e.printStackTrace();
         return;
      }
   }

   /**
    * Returns its argument unchanged.
    */
   private static Exception wrapException(Exception e) {
      return e;
   }

   /**
    * Both arrays have eleven slots; table is filled by the static initializer and cache9 lazily
    * holds the decoded ints.
    */
   private static final long[] table;
   private static final Integer[] cache9;

   /**
    * Ids listed in the switch return their constant without touching the table. Other ids are
    * mapped to an index as id XOR the low 15 bits of salt XOR 20855, and the low 32 bits of
    * table[index] XOR salt are cached there; a cached value is reused whatever salt later callers
    * pass.
    */
   private static int decodeInt(int id, long salt) {
      // hidden numbers, worked out from their use (Phỏm)
      switch (id) {
         case 28091: return 4; // seats
         case 7870: return 10; // cards in a deal (the first player keeps all ten)
         case 26639: return 10; // cards left in a hand at the end
         case 14172: return 10; // cards left in a hand at the end
         case 31848: return 10; // cards a hand holds
         case 18693: return 52; // not a card: ends a row of eaten cards
         case 22050: return 10; // cards a hand holds
         case 26757: return 9; // last place in the hand
         case 10303: return 11; // places in a laid-down result: a laid-down row (PuzzleBoard slots2)
         case 3083: return 11; // places in a laid-down result
         case 29110: return -2; // no regroup pending
      }
      int key = id ^ (int)(salt & 32767L) ^ 20855;
      if (cache9[key] == null) {
         cache9[key] = (int)(table[key] ^ salt);
      }

      return cache9[key];
   }

   /**
    * Computed once during class initialization; init and the static initializer both XOR their
    * salts with it.
    */
   private static final long key6 = KeyDeriver.create(-764361315373856956L, -5569909470808282037L, null).compute(91803680950681L);

   // decodes the constant table read by decodeInt
   static {
      try {
         long salt = key6 ^ 0x7b47893e6ce6L;
         long[] out = new long[11];
         int index = 0;
         String str = "";
         int len = "".length();
         int pos = 0;
         boolean secondPart = false;

         if (len > 0) // the packed tables are blank: nothing to unpack
         while (true) {
            int start = pos;
            pos += 8;
            // Each step takes the next eight characters of the current string as one encoded long.
            byte[] data = str.substring(start, pos).getBytes("");
            // Masking each byte with 255 stops sign extension, so byte -1 contributes 0xFF instead
            // of sixty-four set bits; data[0] becomes the highest byte.
            long value = (long)data[0] & 255L;
            long decoded = value << 56
               | ((long)data[1] & 255L) << 48
               | ((long)data[2] & 255L) << 40
               | ((long)data[3] & 255L) << 32
               | ((long)data[4] & 255L) << 24
               | ((long)data[5] & 255L) << 16
               | ((long)data[6] & 255L) << 8
               | (long)data[7] & 255L;
            out[index++] = decoded ^ salt;
            // When the first string is used up, parsing continues with a second one, and it stops
            // after the second ends; the two together must not give more than eleven longs.
            if (pos >= len) {
               if (secondPart) {
                  break;
               }

               // the table continues in a second string
               str = "";
               len = "".length();
               pos = 0;
               secondPart = true;
            }
         }

         table = out;
         cache9 = new Integer[11];
         // The instance is created only after both arrays exist, so an exception earlier in this
         // block leaves it unset and class initialization fails.
         instance = new MessageHandler();
      } catch (Throwable thrown) {
         // Any Throwable, checked or not, leaves the block through rethrow; the JVM reports
         // anything that is not an Error as an ExceptionInInitializerError.
         throw rethrow(thrown);
      }
   }

   /**
    * The cast to T is unchecked and erased, so any Throwable is thrown as is while the compiler
    * sees no checked exception; the declared return type is never reached.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
