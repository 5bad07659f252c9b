/*
 * Runs the in-game tutorial: a text box at the top of the screen shows wrapped text one page at a
 * time, while arrow sprites, camera moves and input locks guide the player through each step. Each
 * phase method keeps its own static step counter, fills the shared position and code tables,
 * places an arrow, scrolls the camera and then hands that step's text to Game2.tutorial through
 * setLines, so Game2.tutorial must already be set when they run. advance pages through the current
 * text and, once the last page is reached, picks by Board.level whether to open the next step,
 * begin the closing transition or drop the tutorial. matchesInput checks the player's input
 * against the code of the step just shown, and resetAll zeroes every counter before a new run.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Instances are replaced often (several paths assign a new TutorialScreen to Game2.tutorial), so
 * progress lives in static fields while the page text and its cached tables belong to the
 * instance.
 */
public final class TutorialScreen extends GameScene2 {

   /**
    * Horizontal inset of the box in pixels; twice this value is taken from the screen width for
    * both the box width and the wrap width.
    */
   private int margin;
   /**
    * Y of the box's top edge, set by layoutRows and reset by advance when a step ends.
    */
   private int rowTop;
   /**
    * Box height, recomputed by layoutRows whenever the shown page changes.
    */
   private int rowHeight;
   /**
    * Index of the page of lines currently shown; advance moves it forward, while beginTransition
    * and the level-58 path of advance set it back to 0.
    */
   private int lineIndex;
   /**
    * Pages of wrapped text, one inner array per source string; null until setLines runs, and
    * update and paint check for that.
    */
   private String[][] lines;
   /**
    * Counts painted frames with text; once it reaches 20 it is set back to 0, but only while
    * GameScreen reports an error.
    */
   public byte tick = 0;
   /**
    * Screen this tutorial belongs to; update and paint do nothing unless Game2.currentScreen is
    * this screen.
    */
   private static GameScreen mode;
   /**
    * Step counter of addPhaseFive, equal to the number of its steps already shown.
    */
   public static int index0;
   /**
    * Step texts of addPhaseFive, loaded on first use.
    */
   private String[][] lines0;
   /**
    * Step counter of addPhaseFour; matchesInput uses it on level 57.
    */
   private static int index4;
   /**
    * Step texts of addPhaseFour, loaded on first use.
    */
   private String[][] lines4;
   /**
    * True while the box is waiting on the player; when false, update skips the inherited logic and
    * paint makes the box blink and hides the prompt.
    */
   public static boolean active;
   /**
    * Step counter of advanceText.
    */
   private static int index5;
   /**
    * Step texts of advanceText, one array per step.
    */
   private String[][] lines1;
   /**
    * Step counter of addPhaseOne; matchesInput uses it on level 9.
    */
   public static int index1;
   /**
    * Map x positions for the current phase's arrows and camera, rebuilt by each phase method.
    */
   private static short[] codeShorts;
   /**
    * Y positions that pair with codeShorts in the phases that need a separate row per step.
    */
   private static short[] codeAux;
   /**
    * Step texts of addPhaseTwo.
    */
   private String[][] lines2;
   /**
    * Step texts of addPhaseThree.
    */
   private String[][] lines3;
   /**
    * Step counter of addPhaseTwo; matchesInput uses it on level 23.
    */
   private static int index3;
   /**
    * Step counter of addPhaseThree; matchesInput uses it on level 25, and advance compares it with
    * lines6.
    */
   public static int index2;
   /**
    * Set to 0 at class load; no method shown here reads it.
    */
   static int mark;
   /**
    * Step texts of addPhaseThree.
    */
   private String[][] lines6;
   /**
    * Not read or written by any method shown here.
    */
   String[][] lines7;
   /**
    * Expected input code for each step of the current phase, indexed by step counter minus one.
    */
   private static byte[] codeBytes;
   /**
    * Step counter of addTrailingStep; it picks both the text and, through a mapping, the position
    * entry.
    */
   private static int stage;
   /**
    * Step texts of addTrailingStep.
    */
   private String[][] lines5;
   /**
    * Set by beginTransition so that matchesInput accepts any value during the closing text;
    * cleared by the constructor and by resetAll.
    */
   public static boolean busy4;
   // gap above and below the lines of the text box, in pixels
   private static int rowGap = 4;
   /**
    * Selection values that advanceText writes to the map screen, one per step; it starts as an
    * empty array.
    */
   private static byte[] pendingBytes;
   /**
    * Computed once at class load; most methods XOR their incoming key with it before deriving the
    * keys they pass on.
    */
   private static final long seed = KeyDeriver.create(7038418130819376443L, 9081200581123437256L, null).compute(155652109862849L);
   /**
    * Decoded table that decodeInt9 reads for ids its switch does not list.
    */
   private static final long[] keyTable;
   /**
    * Holds decoded ints by table slot, so each slot is decoded only once.
    */
   private static final Integer[] cache;


   /**
    * Each construction resets busy4 to false and active to true, so a new box starts accepting
    * input and shows its first page.
    */
   public TutorialScreen() {
      long key = seed ^ 0x72601d5fcc8cL;
      long listenerKey = key ^ 0x6d89da4a6609L;
      long itemKey = key ^ 0x1e99601c1bb5L;
      busy4 = false;
      active = true;
      this.margin = decodeInt9(17009, 0x2e912f572e6c39f0L ^ key);
      this.lineIndex = 0;
      // The left soft key gets a listener bound to this instance; the right one shows the skip
      // label and triggers a reset.
      this.leftPanel = new MenuItem("", new TutorialListener(this, listenerKey), itemKey);
      this.rightPanel = new MenuItem(Strings.skipLabel, new ResetTrigger(), itemKey);
   }

   /**
    * Hiding needs no cleanup because all progress is kept in the static counters.
    */
   public final void onHide(long key) {}

   /**
    * Runs the inherited soft-key logic only while active, then, on the tutorial's own screen with
    * no popup or overlay, holds back movement keys and, on non-final pages, fire, back and menu.
    */
   public final void update(long key) {
      long cursorKey = key ^ 0x57ede4c8361cL;
      long superKey = key ^ 0L;
      if(active) {
         super.update(superKey);
      }

      if(active) {
         if(mode == Game2.currentScreen) {
            if(Game2.popup == null) {
               if(Game2.overlay == null) {
                  if(this.lines != null) {
                     // Keys 6, 8, 4 and 2 are cleared each update while text is shown, so they
                     // never reach the game underneath.
                     boolean[] keys = Game2.keyStates;
                     int index = decodeInt9(13559, 0x3ea4019868f6c84cL ^ key);
                     keys[decodeInt9(17621, 0x3c44b143bb54b85dL ^ key)] = false;
                     keys[index] = false;
                     keys[4] = false;
                     keys[2] = false;
                  }

                  // Until the last page is on screen, fire, back and menu are blocked, so the
                  // player cannot act before reading every page; PagedListScreen is exempt.
                  if(this.lines != null && this.lineIndex < this.lines.length - 1 && Game2.currentScreen != PagedListScreen.getInstance(cursorKey)) {
                     Game2.fireAllowed = false;
                     Game2.backAllowed = false;
                     Game2.menuAllowed = false;
                  }
               }
            }
         }
      }
   }

   /**
    * Sizes the box to the page: with a padX of 12, three lines give 36 + 8 = 44 pixels, while one
    * line gives 20 and is raised to the minimum of 24 + 8 = 32.
    */
   private void layoutRows(long key) {
      key ^= seed;
      this.rowHeight = this.lines[this.lineIndex].length * padX + (rowGap << 1);
      if(this.rowHeight < (padX << 1) + (rowGap << 1)) {
         this.rowHeight = (padX << 1) + (rowGap << 1);
      }

      // The top returns to 8 pixels each time, the same value advance writes when a step ends.
      this.rowTop = decodeInt9(5176, 0x3a456ad442be759aL ^ key);
   }

   /**
    * Draws the background, then the box, its centred text and the blinking prompt, but only on the
    * tutorial's own screen with no popup or overlay.
    */
   public final void paint(Graphics graphics, long key) {
      long boxKey = key ^ 0x415e1f028ea6L;
      long mapKey = key ^ 0x41fccb33845dL;
      long backgroundKey = key ^ 0xd6d02e05bd3L;
      long textKey = key ^ 0x7282934903b4L;
      long superKey = key ^ 0L;
      long scrollKey = key ^ 0x7e6e0153073L;
      // Read once per frame; when it is not null, the tick wrap and the camera translate below
      // run.
      String lastError = GameScreen.getLastError();
      if(mode == Game2.currentScreen) {
         if(Game2.popup == null) {
            if(Game2.overlay == null) {
               // The background is drawn before the translate, and everything after it is shifted
               // down by screenOffsetY.
               Game2.drawBackground(graphics, backgroundKey);
               graphics.translate(0, Game2.screenOffsetY);
               // while inactive the text box blinks
               if(active || Game2.frameCounter % decodeInt9(837, 0x12e2df70aa2927e1L ^ key) > 2) {
                  // Box at (8, rowTop), as wide as the screen minus 16, filled with colour
                  // 0xfff8dc.
                  Announcement.drawBox(graphics, this.margin, this.rowTop, Game2.screenWidth - (this.margin << 1), this.rowHeight, decodeInt9(14583, 0x3ec5c065d41e9c5eL ^ key), 1, (byte)0, boxKey);
                  if(this.lines != null && this.lines[this.lineIndex] != null) {
                     // A single-line page is drawn 2 pixels higher than the centring formula
                     // gives.
                     int lift = 0;
                     if(this.lines[this.lineIndex].length == 1) {
                        lift = 2;
                     }

                     for(int line = 0; line < this.lines[this.lineIndex].length; ++line) {
                        // The x value is margin + (width - 2*margin) / 2, the screen centre; y
                        // centres the block in the box: with rowTop 8, rowHeight 44, three lines
                        // and padX 12, the lines start at 8 + 22 - 18 = 12.
                        Game2.textFont.drawString(graphics, this.lines[this.lineIndex][line], this.margin + (Game2.screenWidth - (this.margin << 1)) / 2, this.rowTop + this.rowHeight / 2 - this.lines[this.lineIndex].length * padX / 2 + line * padX - lift, 2, textKey);
                     }

                     // Increments once per frame with text; it can only wrap in the error branch
                     // below.
                     ++this.tick;
                     // When an error is pending, the graphics origin is moved to the active
                     // camera's offsets: the map camera on the map screen, the scroll controller
                     // otherwise.
                     if(lastError != null) {
                        if(this.tick >= decodeInt9(25273, 0x56075eecdde0c60cL ^ key)) {
                           this.tick = 0;
                        }

                        if(Game2.currentScreen == MapScreen.instance) {
                           graphics.translate(-MapScreen.cameraX + MapScreen.getInstance(mapKey).offsetX, -MapScreen.scrollY + MapScreen.getInstance(mapKey).offsetY);
                        } else {
                           graphics.translate(-ScrollController.getInstance(scrollKey).offsetX, -ScrollController.getInstance(scrollKey).offsetY);
                        }
                     }
                  }
               }

               // The prompt at soft key 1 shows for frames whose count mod 10 is 6 to 9, and shows
               // steadily in the pressed font while a key press is being timed.
               if(active) {
                  super.paint(graphics, superKey);
                  if(Game2.frameCounter % decodeInt9(7943, 0x5e07c9f9d9cabb9aL ^ key) > 5 || Game2.keyPressTimer > 0) {
                     BitmapFont font = Game2.normalFont;
                     if(Game2.keyPressTimer > 0) {
                        font = Game2.pressedFont;
                     }

                     font.drawString(graphics, Strings.promptLabel, Game2.softKeyAreas[1].x + GameScreen.gridSize / 2, Game2.softKeyAreas[1].y + Game2.softKeyHeight / 2 - alignY / 2, 2, textKey);
                  }
               }
            }
         }
      }

   }

   /**
    * Steps through the map-screen texts; each call shows lines1[index5] and, while index5 is still
    * inside pendingBytes, also selects that entry on the map screen.
    */
   public final void advanceText(long key) {
      key ^= seed;
      long textsKey = key ^ 0x39d71200842eL;
      long mapKey = key ^ 0xb1b8bebbaecL;
      long linesKey = key ^ 0x7876f79798adL;
      // One past the last selection index ends the tutorial: it clears Game2.tutorial and
      // tutorialPending and restores the map's left panel to its current item.
      if(index5 == pendingBytes.length + 1) {
         Game2.tutorial = null;
         Game2.tutorialPending = false;
         MapScreen.getInstance(mapKey).leftPanel = MapScreen.getInstance(mapKey).currentItem;
      } else {
         if(this.lines1 == null) {
            this.lines1 = Strings.mapTexts(textsKey);
         }

         // Switches the tutorial to the map screen and reactivates it before the next text is
         // shown.
         mode = MapScreen.instance;
         active = true;
         if(index5 < pendingBytes.length) {
            MapScreen.getInstance(mapKey).selectedIndex = pendingBytes[index5];
         }

         // This goes through Game2.tutorial, not this, so the text lands on whichever instance is
         // current.
         Game2.tutorial.setLines(this.lines1[index5], linesKey);
         ++index5;
      }
   }

   /**
    * Wraps each source string to the box's inner width, giving one page per string, then re-sizes
    * the box for page lineIndex and marks it active.
    */
   void setLines(String[] texts, long key) {
      key ^= seed;
      long wrapKey = key ^ 0x366613d27700L;
      long layoutKey = key ^ 0x4dbdc604e338L;
      this.lines = new String[texts.length][];

      for(int i = 0; i < this.lines.length; ++i) {
         // The wrap width is screenWidth - 2*margin - 8*unitScale; on a 176-pixel screen with
         // unitScale 1 this is 176 - 16 - 8 = 152.
         this.lines[i] = Game2.textFont.wrapText(texts[i], Game2.screenWidth - (this.margin << 1) - decodeInt9(22560, 0x14355c6dbf24c895L ^ key) * unitScale, wrapKey);
      }

      // layoutRows uses lineIndex, which is not reset here, so a caller that shows a new text must
      // leave it within the new page count.
      this.layoutRows(layoutKey);
      active = true;
   }

   /**
    * Level-9 steps: the first call shows only text, calls 2 and 3 point at x 120 and 180
    * (codeShorts[index1]), and the fourth call, with index1 at 3, starts the closing transition at
    * (200, 40).
    */
   public final void addPhaseOne(long key) {
      key ^= seed;
      long transitionKey = key ^ 0x291907476f2aL;
      long textsKey = key ^ 0x3c60c6e105cbL;
      long sortKey = key ^ 0x4867533b6ffeL;
      long spriteKey = key ^ 0x64af6d3be70bL;
      long linesKey = key ^ 0x5b6c0733c5f8L;
      long scrollKey = key ^ 0x6e1b50695397L;
      long moveKey = key ^ 0x64bbbf28db0fL;
      // Texts are loaded once per instance; since the instance may be replaced, they may load
      // again.
      if(this.lines2 == null) {
         this.lines2 = Strings.phaseOneTexts(textsKey);
      }

      // These steps run on the Connection3 screen, so the tutorial draws and blocks input there.
      mode = Connection3.screen;
      // Arrow x positions {60, 120, 180}; the expected codes {1, 3, 2} are checked by matchesInput
      // against index1 - 1.
      codeShorts = new short[]{(short)decodeInt9(29183, 0x2841c67e791e3699L ^ key), (short)decodeInt9(2130, 0x336cc8084d5acf1dL ^ key), (short)decodeInt9(23852, 0x4a87a0ed05771a42L ^ key)};
      codeBytes = new byte[]{(byte)decodeInt9(1310, 0x47991fa7b0664263L ^ key), (byte)decodeInt9(13665, 0x7e65c1046e8c725bL ^ key), (byte)decodeInt9(12108, 0x3c64976a5f256818L ^ key)};
      // Step 0 only sets text; advance can call this again from its last page on level 9, once
      // index1 is 1, to show step 1.
      if(index1 != 0) {
         if(index1 == codeShorts.length) {
            beginTransition(decodeInt9(25498, 0x3c9f27e54ea024faL ^ key), decodeInt9(6417, 0xd3bd907aa8ede76L ^ key), transitionKey);
            return;
         }

         // The camera scrolls to the arrow column times unitScale at row 6 times unitScale, and
         // auto-scroll takes it there.
         ScrollController.getInstance(scrollKey).moveTo(codeShorts[index1] * unitScale, decodeInt9(837, 0x12e2b68d1a554405L ^ key) * unitScale, moveKey);
         ScrollController.autoScroll = true;
         // Arrow sprite of kind 9 at (x, 40) with size 6; removeMarkers later finds it by that
         // kind.
         SpriteObject marker = new SpriteObject(decodeInt9(410, 0xc853ed7df1ec6ffL ^ key), codeShorts[index1], decodeInt9(5010, 0x2a3c13ba16e054deL ^ key), decodeInt9(837, 0x12e2b68d1a554405L ^ key), spriteKey);
         Board.sprites.addElement(marker);
         // Re-sorting after each add keeps the sprite list in the order the board expects.
         Board.sort(Board.sprites, sortKey);
      }

      // Index the texts before incrementing, so text k goes with step k, and matchesInput then
      // reads the code at index1 - 1 = k.
      Game2.tutorial.setLines(this.lines2[index1], linesKey);
      ++index1;
   }

   /**
    * Level-23 steps follow the same pattern as phase one: text only at step 0, arrows at x 110 and
    * 170 for steps 1 and 2, and the transition to (210, 40) once index3 reaches 3.
    */
   public final void addPhaseTwo(long key) {
      key ^= seed;
      long textsKey = key ^ 0x30fb81d6dd12L;
      long transitionKey = key ^ 0x4ad755ce94b7L;
      long sortKey = key ^ 0x2ba901b29463L;
      long spriteKey = key ^ 0x7613fb21c96L;
      long linesKey = key ^ 0x38a255ba3e65L;
      long scrollKey = key ^ 0xdd502e0a80aL;
      long moveKey = key ^ 0x775eda12092L;
      if(this.lines3 == null) {
         this.lines3 = Strings.phaseTwoTexts(textsKey);
      }

      mode = Connection3.screen;
      // Only three positions but five codes, {1, 2, 3, 4, 5}; matchesInput compares index3 - 1
      // only against the code table's length.
      codeShorts = new short[]{(short)decodeInt9(10429, 0x4b277a7d131a9443L ^ key), (short)decodeInt9(10057, 0x3e4a7e6c59331b95L ^ key), (short)decodeInt9(25954, 0x34947e72b858d9a0L ^ key)};
      codeBytes = new byte[]{(byte)decodeInt9(5790, 0x713508dc59d7aa75L ^ key), (byte)decodeInt9(24943, 0x30a0976bb5c6dd96L ^ key), (byte)decodeInt9(8636, 0x1602e3dee9a1d67L ^ key), (byte)decodeInt9(30942, 0x6672fe9712e34434L ^ key), (byte)decodeInt9(13185, 0x6c82bb99328d0f75L ^ key)};
      // advance itself places the arrow for codeShorts[0] while the last page of step 0 is shown.
      if(index3 != 0) {
         if(index3 == codeShorts.length) {
            beginTransition(decodeInt9(31262, 0x22f022a9a12a46f9L ^ key), decodeInt9(16292, 0x1457c15096800341L ^ key), transitionKey);
            return;
         }

         ScrollController.getInstance(scrollKey).moveTo(codeShorts[index3] * unitScale, decodeInt9(21026, 0x185f9f2c705eeef8L ^ key) * unitScale, moveKey);
         ScrollController.autoScroll = true;
         SpriteObject marker = new SpriteObject(decodeInt9(14718, 0x9b6264f377b059dL ^ key), codeShorts[index3], decodeInt9(23718, 0x5c32f4ede74606bL ^ key), decodeInt9(837, 0x12e2d54348dcbf98L ^ key), spriteKey);
         Board.sprites.addElement(marker);
         Board.sort(Board.sprites, sortKey);
      }

      Game2.tutorial.setLines(this.lines3[index3], linesKey);
      ++index3;
   }

   // Checks the value against the code expected at the current step of the level's tutorial.
   public static boolean matchesInput(int value, long key) {
      // During the closing transition every value is accepted.
      if(busy4) {
         return true;
      } else {
         switch(Board.level) {
         // Level 9: after the second call, index1 is 2, so the code must equal codeBytes[1] = 3; a
         // step index past the table rejects the input.
         case 9:
            if(index1 - 1 >= codeBytes.length) {
               return false;
            } else if(value != codeBytes[index1 - 1]) {
               return false;
            }
            break;
         case 23:
            if(index3 - 1 >= codeBytes.length) {
               return false;
            }
            if(value != codeBytes[index3 - 1]) {
               return false;
            }
            break;
         case 25:
            // Level 25 checks the bound as index2 > length, so with four codes index2 can range
            // over 1 to 4.
            if(index2 > codeBytes.length) {
               return false;
            }

            if(value != codeBytes[index2 - 1]) {
               return false;
            }
            break;
         // Level 57 returns directly instead of breaking; the result is the same true.
         case 57:
            if(index4 > codeBytes.length) {
               return false;
            }

            if(value != codeBytes[index4 - 1]) {
               return false;
            }

            return true;
         // Any other level, including 58 where addPhaseFive runs, rejects every value unless busy4
         // is set.
         default:
            return false;
         }

         return true;
      }
   }

   /**
    * Level-25 steps on the given screen: each call, including the first, places an arrow from
    * codeShorts/codeAux[index2] and scrolls there, and the call with index2 equal to the text
    * count starts the transition to (40, 40).
    */
   public final void addPhaseThree(GameScreen screen, long key) {
      key ^= seed;
      long transitionKey = key ^ 0x248e21824a99L;
      long sortKey = key ^ 0x45f075fe4a4dL;
      long removeKey = key ^ 0x74b16377e356L;
      long spriteKey = key ^ 0x69384bfec2b8L;
      long linesKey = key ^ 0x56fb21f6e04bL;
      long textsKey = key ^ 0x5674b9361dfdL;
      long scrollKey = key ^ 0x638c76ac7624L;
      long moveKey = key ^ 0x692c99edfebcL;
      if(this.lines6 == null) {
         this.lines6 = Strings.phaseThreeTexts(textsKey);
      }

      mode = screen;
      // The tables are built only at step 0; later calls reuse them, so another phase must not
      // rebuild them mid-sequence.
      if(index2 == 0) {
         // Entries 1 and 2 are -1 in all three tables; steps 1 and 2 therefore use -1 for the
         // arrow, the camera x and the expected code.
         codeShorts = new short[]{(short)decodeInt9(16038, 0x1b8b162476bfdc4bL ^ key), (short)-1, (short)-1, (short)decodeInt9(24119, 0x2cc8a8d12a3abcd6L ^ key)};
         codeAux = new short[]{(short)decodeInt9(26021, 0x48c44a705cae872dL ^ key), (short)-1, (short)-1, (short)decodeInt9(26021, 0x48c44a705cae872dL ^ key)};
         codeBytes = new byte[]{(byte)decodeInt9(12746, 0x40ce61ce3b76d337L ^ key), (byte)-1, (byte)-1, (byte)decodeInt9(21432, 0x1025911430d3152L ^ key)};
      } else if(index2 == this.lines6.length) {
         beginTransition(decodeInt9(21991, 0x2dfe92401eccb71cL ^ key), decodeInt9(6417, 0xd3bd4908c4bfbc5L ^ key), transitionKey);
         return;
      }

      // The arrow from step 0 is removed before the step 1 arrow is added.
      if(index2 == 1) {
         removeMarkers(removeKey);
      }

      // Unlike phases one and two, the row comes from codeAux (60 for steps 0 and 3).
      SpriteObject marker = new SpriteObject(decodeInt9(410, 0xc853340f9dbe34cL ^ key), codeShorts[index2], codeAux[index2], decodeInt9(837, 0x12e2bb1a3c9061b6L ^ key), spriteKey);
      Board.sprites.addElement(marker);
      Board.sort(Board.sprites, sortKey);
      ScrollController.getInstance(scrollKey).moveTo(codeShorts[index2] * unitScale, decodeInt9(837, 0x12e2bb1a3c9061b6L ^ key) * unitScale, moveKey);
      ScrollController.autoScroll = true;
      Game2.tutorial.setLines(this.lines6[index2], linesKey);
      ++index2;
   }

   /**
    * Level-30 steps on the Scheduler screen; positions come from live Scheduler slots and
    * selection, read once at stage 0 and shifted by 8 where the code adds it.
    */
   private void addTrailingStep(long key) {
      key ^= seed;
      long schedulerKey = key ^ 0x6535b9d5e99bL;
      long sortKey = key ^ 0x6b7b100dc533L;
      long spriteKey = key ^ 0x47b32e0d4dc6L;
      long linesKey = key ^ 0x787044056f35L;
      long textsKey = key ^ 0x709129277750L;
      long scrollKey = key ^ 0x4d07135ff95aL;
      long moveKey = key ^ 0x47a7fc1e71c2L;
      if(this.lines5 == null) {
         this.lines5 = Strings.trailingTexts(textsKey);
      }

      mode = Scheduler.screen;
      // The table is fixed at stage 0, so later Scheduler changes do not move later arrows.
      if(stage == 0) {
         codeShorts = new short[]{(short)(Scheduler.getInstance(schedulerKey).slots[0].x * Board.cellSize + decodeInt9(32502, 0x6da16171fac49368L ^ key)), (short)(Scheduler.startSlot.x + decodeInt9(32502, 0x6da16171fac49368L ^ key)), (short)Scheduler.markerX, (short)Scheduler.selection.left, (short)(Scheduler.endSlot.x + decodeInt9(32502, 0x6da16171fac49368L ^ key))};
         codeAux = new short[]{(short)decodeInt9(9228, 0x9d332ab0a7b4983L ^ key), (short)decodeInt9(9633, 0x7b991c9dcf94c836L ^ key), (short)(Scheduler.baseY + decodeInt9(30105, 0xe86e2a482339820L ^ key)), (short)decodeInt9(9633, 0x7b991c9dcf94c836L ^ key), (short)decodeInt9(9633, 0x7b991c9dcf94c836L ^ key)};
      }

      // maps the step onto its entry in the position tables
      int slot = stage;
      // Stages 0 to 2 share entry 0, and stages 3, 4, 5 and 6 take entries 1 to 4; any later stage
      // indexes the table directly.
      if(stage < 3) {
         slot = 0;
      } else if(stage == 3) {
         slot = 1;
      } else if(stage == 4) {
         slot = 2;
      } else if(stage == 5) {
         slot = 3;
      } else if(stage == decodeInt9(12099, 0x49d4b9120800c2f1L ^ key)) {
         slot = 4;
      }

      // Stages 3 and 6 only move the camera and change the text; no new arrow is placed.
      if(stage < 3 || stage == 4 || stage == 5) {
         SpriteObject marker = new SpriteObject(decodeInt9(410, 0xc851dcb9c286c32L ^ key), codeShorts[slot], codeAux[slot], decodeInt9(837, 0x12e295915963eec8L ^ key), spriteKey);
         Board.sprites.addElement(marker);
         Board.sort(Board.sprites, sortKey);
      }

      // The camera row is always 50 times unitScale here, whatever codeAux holds for the slot.
      ScrollController.getInstance(scrollKey).moveTo(codeShorts[slot] * unitScale, decodeInt9(9633, 0x7b991c9dcf94c836L ^ key) * unitScale, moveKey);
      ScrollController.autoScroll = true;
      Game2.tutorial.setLines(this.lines5[stage], linesKey);
      ++stage;
      // Clearing the Scheduler's secondary command after each step removes that soft-key action
      // while the text is shown.
      Scheduler.getInstance(schedulerKey).secondaryCommand = null;
   }

   /**
    * Level-57 steps: the first call fixes x 100 and code 1, puts an arrow at (108, 50) and scrolls
    * there; middle calls only re-enable auto-scroll; the call with index4 equal to the text count
    * goes to (140, 40).
    */
   public final void addPhaseFour(GameScreen screen, long key) {
      key ^= seed;
      long transitionKey = key ^ 0x3e75e381ebd9L;
      long textsKey = key ^ 0x7e613093633bL;
      long sortKey = key ^ 0x5f0bb7fdeb0dL;
      long spriteKey = key ^ 0x73c389fd63f8L;
      long linesKey = key ^ 0x4c00e3f5410bL;
      long scrollKey = key ^ 0x7977b4afd764L;
      long moveKey = key ^ 0x73d75bee5ffcL;
      if(this.lines4 == null) {
         this.lines4 = Strings.phaseFourTexts(textsKey);
      }

      mode = screen;
      // Only step 0 places an arrow and a camera target; later steps keep them.
      if(index4 == 0) {
         codeShorts = new short[]{(short)decodeInt9(20166, 0x84bbefacced8d70L ^ key)};
         codeBytes = new byte[]{(byte)decodeInt9(26069, 0x28923c3e3944266fL ^ key)};
         SpriteObject marker = new SpriteObject(decodeInt9(410, 0xc8529bb3bd8420cL ^ key), codeShorts[index4] + decodeInt9(32502, 0x6da155015d34bd56L ^ key), decodeInt9(32506, 0x314f2c5b9526bd65L ^ key), decodeInt9(837, 0x12e2a1e1fe93c0f6L ^ key), spriteKey);
         Board.sprites.addElement(marker);
         Board.sort(Board.sprites, sortKey);
         ScrollController.getInstance(scrollKey).moveTo(codeShorts[index4] + decodeInt9(32502, 0x6da155015d34bd56L ^ key), decodeInt9(24066, 0x359d46e0923f1d9aL ^ key) * unitScale, moveKey);
      } else {
         if(index4 == this.lines4.length) {
            beginTransition(decodeInt9(20078, 0x7fa911ccf5770dc5L ^ key), decodeInt9(10159, 0x4eef607b17ebe41fL ^ key), transitionKey);
            return;
         }

         ScrollController.autoScroll = true;
      }

      Game2.tutorial.setLines(this.lines4[index4], linesKey);
      ++index4;
   }

   /**
    * Level-58 steps: step 0 sets code 2 and shows text only; steps 1 to 3 move to (60, 50), (120,
    * 60) and (180, 8) with an arrow each; step 4 onward stops auto-scroll; the call with index0
    * equal to the text count goes to (160, 40).
    */
   public final void addPhaseFive(long key) {
      key ^= seed;
      long transitionKey = key ^ 0x7098c87653c9L;
      long sortKey = key ^ 0x11e69c0a531dL;
      long spriteKey = key ^ 0x3d2ea20adbe8L;
      long textsKey = key ^ 0x49892d885df8L;
      long linesKey = key ^ 0x2edc802f91bL;
      long scrollKey = key ^ 0x379a9f586f74L;
      long moveKey = key ^ 0x3d3a7019e7ecL;
      if(this.lines0 == null) {
         this.lines0 = Strings.phaseFiveTexts(textsKey);
      }

      mode = Connection3.screen;
      // The tables are rebuilt on each of steps 1 to 3 with the same values; entry index0 - 1 is
      // used because step 0 has no position.
      if(index0 == 0) {
         codeBytes = new byte[]{(byte)decodeInt9(3925, 0x3093bb6be00774f2L ^ key)};
      } else {
         if(index0 == this.lines0.length) {
            beginTransition(decodeInt9(30900, 0x4b1a97d1f2158322L ^ key), decodeInt9(21991, 0x2dfec656f738ae4cL ^ key), transitionKey);
            return;
         }

         if(index0 < 4) {
            codeShorts = new short[]{(short)decodeInt9(860, 0x214a98420d6078d0L ^ key), (short)decodeInt9(11146, 0x10b059289952503fL ^ key), (short)decodeInt9(24676, 0x646126352f339bf6L ^ key)};
            codeAux = new short[]{(short)decodeInt9(12163, 0x5d4340c215b2d43dL ^ key), (short)decodeInt9(13058, 0x93ce8a3b26fc893L ^ key), (short)decodeInt9(32502, 0x6da11bec76c30546L ^ key)};
            ScrollController.getInstance(scrollKey).moveTo(codeShorts[index0 - 1] * unitScale, codeAux[index0 - 1] * unitScale, moveKey);
            ScrollController.autoScroll = true;
            SpriteObject marker = new SpriteObject(decodeInt9(410, 0xc856756102ffa1cL ^ key), codeShorts[index0 - 1], codeAux[index0 - 1], decodeInt9(837, 0x12e2ef0cd56478e6L ^ key), spriteKey);
            Board.sprites.addElement(marker);
            Board.sort(Board.sprites, sortKey);
         } else {
            ScrollController.autoScroll = false;
         }
      }

      Game2.tutorial.setLines(this.lines0[index0], linesKey);
      ++index0;
   }

   /**
    * Removes every tutorial arrow, matching sprites whose state is 1 and whose state2 is 9, the
    * kind each phase method passes.
    */
   private static void removeMarkers(long key) {
      key ^= seed;

      for(int i = 0; i < Board.sprites.size(); ++i) {
         Sprite sprite = (Sprite)Board.sprites.elementAt(i);
         if(sprite.state == 1 && ((SpriteObject)sprite).state2 == decodeInt9(410, 0xc85585df800920bL ^ key)) {
            Board.sprites.removeElement(sprite);
            // Stepping the index back after a removal keeps the element that shifted into this
            // slot from being skipped.
            --i;
         }
      }

   }

   /**
    * Shared closing step: resets the page, sets busy4 so all input is accepted, swaps the step
    * arrows for one at (x, y), scrolls there with both coordinates scaled, and shows the
    * transition text.
    */
   private void beginTransition(int x, int y, long key) {
      key ^= seed;
      long sortKey = key ^ 0x7ed236d092c5L;
      long removeKey = key ^ 0x4f9320593bdeL;
      long spriteKey = key ^ 0x521a08d01a30L;
      long textsKey = key ^ 0x3bf82ac1ab2cL;
      long linesKey = key ^ 0x6dd962d838c3L;
      long scrollKey = key ^ 0x58ae3582aeacL;
      long moveKey = key ^ 0x520edac32634L;
      this.lineIndex = 0;
      busy4 = true;
      removeMarkers(removeKey);
      SpriteObject marker = new SpriteObject(decodeInt9(410, 0xc850862baf53bc4L ^ key), x, y, decodeInt9(837, 0x12e280387fbeb93eL ^ key), spriteKey);
      Board.sprites.addElement(marker);
      Board.sort(Board.sprites, sortKey);
      ScrollController.getInstance(scrollKey).moveTo(x * unitScale, y * unitScale, moveKey);
      ScrollController.autoScroll = true;
      // The transition text is fetched on every call and is not cached in a field.
      String[] texts = Strings.transitionTexts(textsKey);
      Game2.tutorial.setLines(texts, linesKey);
   }

   /**
    * Restarts the level-30 sequence on a new instance, but only when the stage maps to an existing
    * position entry: with the five-entry table, stages 0 to 4 pass and stage 5 (slot 5) does not.
    */
   public static void startNext(long key) {
      // The key is XORed with seed here, so addTrailingStep gets the same derived value it would
      // from advance.
      long trailingKey = seed ^ key ^ 0x4f9364ea8677L;
      int slot = stage;
      if(stage < 3) {
         slot = 0;
      } else if(stage == 3) {
         slot = 1;
      } else if(stage == 4) {
         slot = 2;
      }

      if(slot < codeShorts.length) {
         Game2.tutorial = new TutorialScreen();
         Game2.tutorial.addTrailingStep(trailingKey);
      }
   }

   /**
    * Clears every phase counter and the transition flag and marks the tutorial pending; the box
    * starts inactive until a phase method or setLines reactivates it.
    */
   public static void resetAll(long key) {
      Game2.tutorialPending = true;
      stage = 0;
      index2 = 0;
      index0 = 0;
      index1 = 0;
      index3 = 0;
      index5 = 0;
      index4 = 0;
      busy4 = false;
      active = false;
   }

   /**
    * Called to go past the current page: it steps to the next page if there is one, and otherwise
    * decides per level what follows the finished step.
    */
   static void advance(TutorialScreen screen, long key) {
      key ^= seed;
      long mapTextKey = key ^ 0x3fef829a7d8cL;
      long transitionKey = key ^ 0x2a4017d5dde2L;
      long phaseFiveKey = key ^ 0x4574bd0f1c3aL;
      long layoutKey = key ^ 0xa24b3090619L;
      long sortKey = key ^ 0x4b3e43a9dd36L;
      long phaseOneKey = key ^ 0x1cf5723e20d9L;
      long spriteKey = key ^ 0x67f67da955c3L;
      long removeKey = key ^ 0x7a7f5520742dL;
      long scrollKey = key ^ 0x6d4240fbe15fL;
      long moveKey = key ^ 0x67e2afba69c7L;
      long trailingKey = key ^ 0x3fe931088a14L;
      // Not yet on the last page: show the next page, re-size the box for its line count and keep
      // it active.
      if(screen.lineIndex < screen.lines.length - 1) {
         ++screen.lineIndex;
         active = true;
         screen.layoutRows(layoutKey);
         // Level 23: once step 0's last page is reached (index3 is 1), the camera moves to x 50
         // and an arrow is placed there, ahead of addPhaseTwo's later steps.
         if(Board.level == decodeInt9(12984, 0x611bf28d7cf4c71aL ^ key)) {
            if(index3 == 1 && screen.lineIndex == screen.lines.length - 1) {
               ScrollController.getInstance(scrollKey).moveTo(codeShorts[0], decodeInt9(837, 0x12e2b5d40ac7f6cdL ^ key), moveKey);
               ScrollController.autoScroll = true;
               SpriteObject marker = new SpriteObject(decodeInt9(410, 0xc853d8ecf8c7437L ^ key), codeShorts[index3 - 1], decodeInt9(5010, 0x2a3c10e30672e616L ^ key), decodeInt9(837, 0x12e2b5d40ac7f6cdL ^ key), spriteKey);
               Board.sprites.addElement(marker);
               Board.sort(Board.sprites, sortKey);
            }
         } else if(Board.level == decodeInt9(11823, 0x621f66bd9d40dbacL ^ key) && index1 == 1 && screen.lineIndex == screen.lines.length - 1) {
            screen.addPhaseOne(phaseOneKey);
         }

         return;
      }

      // Only the last page continues; a lineIndex past it returns without change.
      if(screen.lineIndex != screen.lines.length - 1) {
         return;
      }

      // Each finished step stops auto-scroll; the next step's method turns it back on where
      // needed.
      ScrollController.autoScroll = false;
      // Level 3 has no follow-up steps, so the tutorial is dropped at once.
      if(decodeInt9(13665, 0x7e65c25d7e1ec093L ^ key) == Board.level) {
         Game2.tutorial = null;
         return;
      }

      // On the map screen, when index5 equals the map text count, advanceText runs and ends or
      // continues the map sequence.
      if(Game2.currentScreen == MapScreen.instance && screen.lines1 != null && index5 == screen.lines1.length) {
         screen.advanceText(mapTextKey);
         return;
      }

      // Level 30: stages 3 to 6 (the counter already advanced past the shown step) go straight to
      // the next step on a fresh instance; at stage 7, if still active and not in transition, the
      // closing transition goes to (200, 40).
      if(Board.level == decodeInt9(25139, 0x6bce69ec11eb97acL ^ key)) {
         if(stage == 3 || stage == 4 || stage == 5 || stage == decodeInt9(12099, 0x49d499575ba4daf4L ^ key)) {
            removeMarkers(removeKey);
            Game2.tutorial = new TutorialScreen();
            Game2.tutorial.addTrailingStep(trailingKey);
            active = true;
            return;
         }

         if(stage == decodeInt9(9648, 0x53bfdb2427bd500bL ^ key) && active && !busy4) {
            screen.beginTransition(decodeInt9(20349, 0x29cee1eef4e1bad8L ^ key), decodeInt9(9790, 0x7636f13ee49e53bcL ^ key), transitionKey);
            return;
         }
      } else if(Board.level == decodeInt9(31873, 0x414a9823d1ba8928L ^ key)) {
         if(index2 == screen.lines6.length - 1) {
            Game2.tutorial = null;
         }
      } else if(Board.level == decodeInt9(18249, 0x3ef620bf7a1fb2d4L ^ key)) {
         screen.lineIndex = 0;
         if(!busy4) {
            screen.addPhaseFive(phaseFiveKey);
            return;
         }
      }

      // Any step that ends here leaves the box inactive at top 8, so it blinks, drops its prompt
      // and no longer holds back keys, until a phase method shows new text.
      screen.rowTop = decodeInt9(21137, 0x7a49d3fdd78fa729L ^ key);
      active = false;
   }

   /**
    * Returns its argument unchanged.
    */
   private static GameException unwrap(GameException exception) {
      return exception;
   }

   // Looks up an int constant from the key table, caching the decoded value.
   private static int decodeInt9(int id, long key) {
      switch(id) { // hidden numbers of the tutorial (from their use): positions in map pixels before the unit scale,
                   // expected input codes and tutorial levels (shared with the stand-in server)
      case 17009: return 8; // text box side margin
      case 13559: return 6; // key 6 is held back while a step shows
      case 17621: return 8; // key 8 is held back while a step shows
      case 5176: case 21137: return 8; // text box top
      case 837: return 6; // blink period of the idle box; arrow size; camera row of the steps
      case 14583: return 0xfff8dc; // text box colour
      case 25273: return 20; // tick wrap
      case 7943: return 10; // blink period of the prompt
      case 22560: return 8; // wrap margin
      case 410: case 14718: return 9; // kind of the tutorial arrow sprites
      case 29183: return 60; case 2130: return 120; case 23852: return 180; // phase one spots
      case 1310: return 1; case 13665: return 3; case 12108: return 2; // phase one codes (3: also the level that just ends)
      case 25498: return 200; case 6417: return 40; // phase one end spot
      case 5010: case 23718: return 40; // arrow row
      case 10429: return 50; case 10057: return 110; case 25954: return 170; // phase two spots
      case 5790: return 1; case 24943: return 2; case 8636: return 3; case 30942: return 4; case 13185: return 5; // phase two codes
      case 31262: return 210; case 16292: return 40; // phase two end spot
      case 21026: case 24066: return 6; // camera row
      case 16038: return 80; case 24119: return 160; case 26021: return 60; // phase three spots
      case 12746: return 4; case 21432: return 5; // phase three codes
      case 21991: return 40; // phase three end x; phase five end y
      case 32502: return 8; // offset onto a farm slot
      case 9228: return 60; case 9633: return 50; case 30105: return 10; // farm step rows
      case 12099: return 6; case 9648: return 7; // farm steps
      case 20166: return 100; case 26069: return 1; case 32506: return 50; // phase four spot and code
      case 20078: return 140; case 10159: return 40; // phase four end spot
      case 3925: return 2; case 30900: return 160; // phase five code and end x
      case 860: return 60; case 11146: return 120; case 24676: return 180; // phase five spots
      case 12163: return 50; case 13058: return 60; // phase five rows
      case 12984: return 23; case 11823: return 9; case 31873: return 25; // levels of phases two, one, three
      case 25139: return 30; case 18249: return 58; // levels of the farm steps and phase five
      case 20349: return 200; case 9790: return 40; // farm end spot
      }
      // Ids not listed above are mapped to a table slot by XORing with the key's low 15 bits and a
      // constant; the slot's entry is XORed with the full key on first use and then served from
      // cache.
      int index = id ^ (int)(key & 32767L) ^ 0x251c;
      if(cache[index] == null) {
         cache[index] = new Integer((int)(keyTable[index] ^ key));
      }

      return cache[index].intValue();
   }

   /**
    * The unchecked generic cast lets any Throwable, checked or not, be thrown without a throws
    * clause; callers write throw rethrow(x) so the compiler sees that the branch ends.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   static {
      // Builds the key table before any method reads it, then sets every counter and flag to its
      // start value; any failure propagates out of class initialisation through rethrow.
      try {
         long key = seed ^ 0x649bfa17e24bL;
         // Holds up to 66 entries, the same size as cache, so each decoded slot has a cache cell.
         long[] table = new long[66];
         int count = 0;
         String data = "";
         int length = "".length();
         int pos = 0;
         boolean secondBlock = false;

         // the key table is packed as 8-byte groups over two encoded blocks
         while(true) {
            if(length == 0) break;
            int start = pos;
            pos += 8;
            byte[] bytes = data.substring(start, pos).getBytes("");
            // Joins eight bytes most significant first into one long, then stores it XORed with
            // the derived key.
            long packed = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                    | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                    | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
            table[count++] = packed ^ key;
            // After the first block is used up, the loop moves on to the second block, and it
            // stops when that one is used up too.
            if(pos >= length) {
               if(secondBlock) {
                  break;
               }

               data = "";
               length = "".length();
               pos = 0;
               secondBlock = true;
            }
         }

         keyTable = table;
         cache = new Integer[66];
         index0 = 0;
         index4 = 0;
         active = false;
         index5 = 0;
         index1 = 0;
         index3 = 0;
         index2 = 0;
         mark = 0;
         stage = 0;
         busy4 = false;
         // advanceText compares index5 with this length plus one, so a selection list must be set
         // here before the map steps can run.
         pendingBytes = new byte[]{};
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }
}
