/*
 * Runs a game screen with three soft-key panels (left, center, right): paint draws the shared
 * background and the three-panel layout, and update is the per-frame step that runs background
 * timers, then menu touches, full-screen corner toggles and soft keys. Panel actions all end in
 * paintPanel, which picks a listener, an extra target, GameView or this screen's own drawItem. The
 * empty hooks (onShow, onKeyDown, drawItem and the others) do nothing in this class and are meant
 * to be overridden, as handle's comment says. Layout metrics and several flags are static, so
 * every instance shares them. Numbers and texts come from decodeInt and decodeString, whose caches
 * are filled in the static initializer; each method turns its key argument into per-call keys by
 * XOR with constants.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import vn.lapro.GameMidlet;

public class GameScene2 {
   /**
    * Multiplies the 30-pixel corner boxes hit-tested in update; the static initializer sets it
    * back to 1.
    */
   public static int unitScale = 1;
   public static int gapSize = 0;
   public static int currentIndex = 0;
   public static int stateCounter = 0;
   /**
    * Opened by menu touch index 0, by the left soft key, and by key code 5 when there is no center
    * panel and this screen is Game2.activeDialog.
    */
   public MenuItem leftPanel;
   /**
    * Opened by menu touch index 1 and by key code 5, which clears the key states first.
    */
   public MenuItem centerPanel;
   /**
    * Opened by menu touch index 2, by the right soft key, and, while Game2.focusedFlag is set, by
    * the clear key or the right-soft-key slot of Game2.keyStates.
    */
   public MenuItem rightPanel;
   public static byte alignX = 0;
   public static byte alignY = 0;
   public static byte padX;
   public static byte padY;
   public boolean paused;
   /**
    * Shared registry read and written only through setInstances and getInstances; the static
    * initializer stores null.
    */
   private static GameScene2[] instances;
   /**
    * Set in update when a full-screen toggle starts from windowed mode with TextField2.upperCase
    * on. Once true, later toggles that begin in full screen turn upper case back on.
    */
   public static boolean busy = false;
   // layout metrics in pixels, set by Game2.setupScreen from the screen size and the font
   public static int scale = 1;
   public static int padding = 4;
   public static int margin = 4;
   public static int border = 2;
   public static int borderWidth = 1;
   public static int spacing = 2;
   public static int padTop = 2;
   public static int bottomInset = 4;
   public static int titleOffset = 4;
   public static int lineHeight = 16;
   public static int smallLineHeight = 14;
   public static int fontHeight = 14;
   public static int glyphHeight = 14;
   public static int ascent = 11;
   public static int iconSize = 16;
   public static int smallIconSize = 12;
   public static int buttonHeight = 20;
   public static int barHeight = 20;
   public boolean scrollLocked;
   public boolean visible = true;

   public void onShow(long key) {
   }

   public void onKeyDown(int keyCode, long key) {
   }

   /**
    * Background first, then the layout on top of it; each call gets its own key derived from the
    * argument.
    */
   public void paint(Graphics graphics, long key) {
      long sceneKey = key ^ 0xd6d02e05bd3L;
      long layoutKey = key ^ 0x39edddaf1f0fL;
      Game2.drawBackground(graphics, sceneKey);
      Game2.graphicsHelper.drawLayout(graphics, this.leftPanel, this.centerPanel, this.rightPanel, layoutKey);
   }

   public void onPointerPressed(int x, int y, long key) {
   }

   public void onKeyReleased(int keyCode, long key) {
   }

   /**
    * In this class it does nothing; paintPanel falls back to it when an item has no listener and
    * no extra and GameView.needsRedraw is false.
    */
   public void drawItem(int kind, int style, long key) {
   }

   // A row of the screen's popup menu (ScrollableList); screens with a second command callback override it.
   public void handle(int style, int itemType, long key) {
      // Passes the same three arguments on, so in this class a menu row acts exactly like a panel
      // that falls through to drawItem.
      this.drawItem(style, itemType, key);
   }

   /**
    * A null item is ignored. Otherwise the loading and menu-open flags and the key states are
    * cleared before the panel runs, so the panel's action starts with the menu already closed.
    */
   private void openPanel(MenuItem item, long key) {
      // Same seed scheme as paintPanel: the static cipherSeed mixed with the argument, with each
      // derived key a fixed offset from that seed.
      long seed = cipherSeed ^ key;
      long paintKey = seed ^ 0x20df0abaa0a3L;
      long clearKey = seed ^ 0x73f52f45a6afL;
      if(item != null) {
         Game2.loading = false;
         Game2.menuOpen = false;
         Game2.clearKeys(clearKey);
         this.paintPanel(item, paintKey);
      }

   }

   public void onHide(long key) {
   }

   /**
    * Steps in order: keep-alive, position sync, auto-message, menu-strip touch, full-screen
    * corners, then soft keys. Every step reads shared static state, so reordering them changes
    * which flags each later step sees in the same frame.
    */
   public void update(long key) {
      long setModeKey = key ^ 0x40a166d2a036L;
      long clearKey = key ^ 0x1e7f63f16c90L;
      long refreshKey = key ^ 0x118edcd4ed41L;
      long hasFocusKey = key ^ 0x27bf2f80f8a5L;
      long keepAliveKey = key ^ 0x67d44bac5f8fL;
      long keepAliveSendKey = key ^ 0x33ee7682ce6bL;
      long splitKey = key ^ 0x96449e63a5dL;
      long viewKey = key ^ 0x229a63813761L;
      long textKey = key ^ 0x8a0544601c9L;
      long openPanelKey = key ^ 0x3321448a1e14L;
      long configKey = key ^ 0x682aa456e5cdL;
      long paintPanelKey = key ^ 0x4d55460e6a9cL;
      long entrySendKey = key ^ 0x63ad13505c8bL;
      long entryKey = key ^ 0xc31b939933cL;
      long pollKey = key ^ 0x9abeb5f581cL;
      long keyHeldKey = key ^ 0x467818a8193dL;
      long readyKey = key ^ 0x7ca6f63b1517L;
      long insideKey = key ^ 0x742c0d7ddfaeL;
      long visibleKey = key ^ 0x15afe272416bL;
      long canvasKey = key ^ 0x49fb7e4131bL;
      // Read once per frame. Non-null stops the menu cases from falling through, suppresses the
      // Entry3 send while in the scene, and steers the upper-case and full-screen branches below.
      String lastError = GameScreen.getLastError();
      // Skipped on device type 3. Otherwise at most one send per intervalMillis: with counter at
      // 10000 and now at 40001, elapsed is 30001 > 30000, so it sends and then stamps the counter.
      if(GameMidlet.deviceType != decodeInt(21304, 0x4650d293f2181d90L ^ key) && System.currentTimeMillis() - TimerState.counter > intervalMillis) {
         KeepAlive.getInstance(keepAliveKey).send(GameMidlet.engine.session, decodeString(-2005764210 - -(char) -27053, 2005764210 - (char) -4814, (int)key), keepAliveSendKey);
         TimerState.counter = System.currentTimeMillis();
      }

      // Connection3's static fields are read right after getInstance calls with refreshKey; the
      // returned object is not used here.
      Connection3.getInstance(refreshKey);
      // Because && binds tighter than ||, this reads as connected, or (ready and (pending or
      // running)).
      if(Connection3.connected || GameCore.isReady(readyKey) && (GameCore.pending || GameCore.running)) {
         long now = System.currentTimeMillis();
         Connection3.getInstance(refreshKey);
         long elapsed = now - Connection3.lastSendTime;
         // 1000 ms when GameCore is ready, else 500 ms; when only connected and not ready, 500
         // applies. Example: last send at 2000, now 2600, not ready: 600 > 500, so a sync runs.
         int threshold = GameCore.isReady(readyKey)?decodeInt(17050, 0x6fa226f773c10c3fL ^ key):decodeInt(18106, 0x6f7e5fd6a8180818L ^ key);
         if(elapsed > threshold) {
            Connection3.getInstance(refreshKey);
            // Nothing is sent without a pending target, and lastSendTime is then left unchanged,
            // so the check repeats on the next frame.
            if(Connection3.pendingTarget != null) {
               Connection3.getInstance(refreshKey);
               int mode;
               if(GameCore.pending) {
                  mode = decodeInt(17949, 0x7bf6a84926eb08b7L ^ key);
               } else {
                  mode = decodeInt(19746, 0x2316598dade80383L ^ key);
               }

               // Mode 1 while a move is pending, else 0. The time is stamped after setMode, so the
               // next sync waits a full threshold from this one.
               Connection3.setMode(mode, setModeKey);
               Connection3.getInstance(refreshKey);
               Connection3.lastSendTime = System.currentTimeMillis();
            }
         }
      }

      // The retry product is computed in int and then widened to long. Example: retryFactor 3
      // gives a 3000 ms gap between auto-messages.
      if(AutoMessage.connecting && System.currentTimeMillis() - AutoMessage.lastPoll > (long)(AutoMessage.retryFactor * decodeInt(12862, 0x333af85ca2adfc97L ^ key))) {
         // A dirty registry takes priority over the default text. The text is split into parts and
         // one part is used per poll.
         String text = Registry.dirty?Registry.pendingKey:AutoMessage.defaultKey;
         String[] parts = Ids.split(text, decodeString(-2005764210 - -(char) -27054, -2005764210 - -(char) -4827, (int)key), splitKey);
         // Identity comparison. In the scene with lastError null, the part goes both to onText and
         // to Entry3; outside the scene it goes only to Entry3; in the scene with an error set,
         // only onText gets it.
         boolean inScene = Game2.sceneId == GameBase.currentScene;
         if(inScene) {
            GameBase.currentScene.onText(parts[AutoMessage.index], textKey);
         }

         if(!inScene || lastError == null) {
            Entry3.getInstance(entryKey).send(parts[AutoMessage.index], entrySendKey);
         }

         // Pending registry text is one-shot: after one part is sent, both flags drop and polling
         // stops until connecting is set again.
         if(Registry.dirty) {
            Registry.dirty = false;
            AutoMessage.connecting = false;
         }

         AutoMessage.lastPoll = System.currentTimeMillis();
         // Advances cyclically: with index 2 and 3 parts, ++ gives 3 and 3 % 3 gives 0. The index
         // must stay below the number of parts of the next text that gets split.
         AutoMessage.index = ++AutoMessage.index % parts.length;
      }

      if(Game2.menuOpen) {
         // The touch area is the full-width strip from the top of the first soft-key area down to
         // sceneHeight.
         if(Game2.isPointerIn(0, Game2.softKeyAreas[0].y, Game2.sceneWidth - 1, Game2.sceneHeight, visibleKey)) {
            // a case falls through to the next panel only while lastError is null
            switch(Game2.graphicsHelper.currentIndex(pollKey)) {
            // A nonzero pendingEvents stops each case before it opens anything. Example: index 1
            // with lastError null and no events opens center, then right.
            case 0:
               if(Game2.pendingEvents != 0) {
                  break;
               }

               this.openPanel(this.leftPanel, openPanelKey);
               if(lastError != null) {
                  break;
               }
            case 1:
               if(Game2.pendingEvents != 0) {
                  break;
               }

               this.openPanel(this.centerPanel, openPanelKey);
               if(lastError != null) {
                  break;
               }
            case 2:
               if(Game2.pendingEvents != 0) {
                  break;
               }

               this.openPanel(this.rightPanel, openPanelKey);
               break;
            default:
               break;
            }
         }

         // Corner hit tests run only while Game2 has focus and the menu is open.
         if(Game2.hasFocus(hasFocusKey)) {
            // The box at the origin, 30 x 30 pixels times unitScale, flips full screen on every
            // device type.
            if(Game2.hitTest(0, 0, decodeInt(20487, 0x3b94c792538f1ea7L ^ key) * unitScale, decodeInt(23368, 0x75566bfc19b795efL ^ key) * unitScale, insideKey)) {
               // Starting in full screen, restoreUpperCase is true, so upper case comes back on if
               // busy was set earlier. Starting windowed with upper case on, it is cleared and
               // then set again at once when lastError is null.
               boolean restoreUpperCase = Config.fullScreen;
               if(!Config.fullScreen && TextField2.upperCase) {
                  busy = true;
                  TextField2.upperCase = false;
                  restoreUpperCase = lastError == null;
               }

               if(restoreUpperCase && busy) {
                  TextField2.upperCase = true;
               }

               // After the flip the canvas gets a zero-size sizeChanged call, and the menu is
               // closed.
               Config.fullScreen = !Config.fullScreen;
               Game2.canvas.sizeChanged(0, 0);
               Game2.menuOpen = false;
            }

            // Only on device type 1. This box starts at the unscaled x of 30 while its width and
            // height are multiplied by unitScale.
            if(GameMidlet.deviceType == decodeInt(141, 0x3392700510d14e29L ^ key) && Game2.hitTest(decodeInt(23368, 0x75566bfc19b795efL ^ key), 0, decodeInt(23368, 0x75566bfc19b795efL ^ key) * unitScale, decodeInt(23368, 0x75566bfc19b795efL ^ key) * unitScale, insideKey)) {
               // If already in full screen, the block below leaves it. If windowed, full screen
               // turns on and touchMode becomes 1; if the scene is the Connection3 instance, the
               // view listener is set, and when lastError is null the block below leaves full
               // screen again in the same frame.
               boolean leaveFullScreen = Config.fullScreen;
               if(!Config.fullScreen) {
                  Config.fullScreen = true;
                  Config config = Config.getInstance(configKey);
                  // Slot 4 of the config values mirrors the full-screen flag: 1 when on, 0 when
                  // off.
                  config.values[4] = 1;
                  Game2.canvas.update(canvasKey);
                  Game2.touchMode = 1;
                  if(Game2.sceneId == Connection3.getInstance(refreshKey)) {
                     GameView.getInstance(viewKey).listener = Connection3.getInstance(refreshKey);
                     GameView.needsRedraw = true;
                     leaveFullScreen = lastError == null;
                  }
               }

               if(leaveFullScreen) {
                  Config.fullScreen = false;
                  Config config = Config.getInstance(configKey);
                  config.values[4] = 0;
                  Game2.canvas.update(canvasKey);
                  if(Game2.sceneId == Connection3.getInstance(refreshKey)) {
                     GameView.needsRedraw = false;
                  }
               }

               Game2.menuOpen = false;
            }
         }
      }

      // The else-if chain lets at most one panel fire per frame, and key code 5 takes precedence
      // over the soft keys.
      if(Game2.isKeyPressed(5, keyHeldKey)) {
         if(this.centerPanel != null) {
            Game2.clearKeys(clearKey);
            this.paintPanel(this.centerPanel, paintPanelKey);
         } else if(Game2.activeDialog == this) {
            this.paintPanel(this.leftPanel, paintPanelKey);
         }
      } else if(Game2.isKeyPressed(decodeInt(17459, 0x4c3fb21786248a98L ^ key), keyHeldKey)) {
         this.paintPanel(this.leftPanel, paintPanelKey);
      } else if(Game2.focusedFlag) {
         if(Game2.isKeyPressed(decodeInt(7080, 0x4eca19e7f5a550eL ^ key), keyHeldKey) || Game2.keyStates[decodeInt(22440, 0x4104170ee448990bL ^ key)]) {
            Game2.keyStates[decodeInt(22440, 0x4104170ee448990bL ^ key)] = false;
            this.paintPanel(this.rightPanel, paintPanelKey);
         }
      } else if(Game2.isKeyPressed(decodeInt(22440, 0x4104170ee448990bL ^ key), keyHeldKey)) {
         this.paintPanel(this.rightPanel, paintPanelKey);
      }

   }

   /**
    * Priority: item listener, then item.extra, which receives the item's style as a key code, then
    * GameView while it needs a redraw, then this screen's drawItem. A null item does nothing. The
    * method is final, so subclasses change behavior through the items or drawItem.
    */
   public final void paintPanel(MenuItem item, long key) {
      long seed = cipherSeed ^ key;
      long releaseKey = seed ^ 0x7c91ffb5295bL;
      long drawKey = seed ^ 0xe8e4199dc07L;
      long performKey = seed ^ 0x474b37b0dcc3L;
      long viewKey = seed ^ 0x31642db189d6L;
      if(item != null) {
         if(item.listener != null) {
            item.listener.perform(performKey);
         } else if(item.extra != null) {
            item.extra.onKeyReleased(item.style, releaseKey);
         } else if(GameView.needsRedraw) {
            GameView.getInstance(viewKey).drawItem(item.style, item.itemType, drawKey);
         } else {
            this.drawItem(item.style, item.itemType, drawKey);
         }
      }

   }

   /**
    * Stores the array reference as given; getInstances returns that same reference.
    */
   public static void setInstances(GameScene2[] scenes) {
      instances = scenes;
   }

   public static GameScene2[] getInstances() {
      return instances;
   }

   /**
    * Returns its argument unchanged.
    */
   private static GameException wrapException(GameException exception) {
      return exception;
   }

   /**
    * Because T is erased, the cast is unchecked, so any Throwable, checked ones included, is
    * thrown without being declared. The RuntimeException return type lets callers write throw
    * rethrow(t).
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   /**
    * Computed once at class load. It is declared before the static block, so it is already set
    * when the block reads it; openPanel and paintPanel XOR it with their key arguments.
    */
   private static final long cipherSeed = KeyDeriver.create(-4072899244568824615L, 5826301386933555264L, (KeyDeriver)null).compute(201631153759215L);

   static {
      // Fills the encoded string and int tables, allocates empty caches of the same sizes, and
      // sets intervalMillis, unitScale and busy. Any Throwable is rethrown unchanged.
      try {
         long seed = cipherSeed ^ 0x640ea203b86fL;
         String[] strings = new String[2];
         int stringCount = 0;
         String data = "";
         int dataLength = "".length();
         setInstances((GameScene2[])null);
         // The first part is 15 chars long. Each later part's length is the char just after the
         // previous part, and the pre-increment of offset skips that char: the first pass reads
         // 0..14, and if more data follows, its length is the char at 15 and the next part starts
         // at 16.
         char partLength = 15;
         int offset = -1;

         // The loop runs only when dataLength is positive, and strings holds room for two parts.
         if (dataLength > 0)
         while(true) {
            ++offset;
            char[] chars = data.substring(offset, offset + partLength).toCharArray();
            int charCount = chars.length;
            int pos = 0;

            // each character is masked by a key picked from its position
            do {
               int mask;
               switch(pos % 7) {
               case 0:
                  mask = 6;
                  break;
               case 1:
                  mask = 127;
                  break;
               case 2:
                  mask = 19;
                  break;
               case 3:
                  mask = 34;
                  break;
               case 4:
                  mask = 23;
                  break;
               case 5:
                  mask = 53;
                  break;
               default:
                  mask = 69;
               }

               // The mask depends only on pos % 7, so the same position in any part always gets
               // the same XOR.
               chars[pos] = (char)(chars[pos] ^ (10 ^ mask));
               ++pos;
            } while(pos < charCount);

            strings[stringCount++] = new String(chars);
            if((offset += partLength) >= dataLength) {
               break;
            }

            partLength = data.charAt(offset);
         }

         encodedStrings = strings;
         decodedStrings = new String[2];
         // Each 8 chars become one long, XORed with the seed. After the first chunk ends, lastPart
         // switches to a second chunk once, and the loop stops at the end of that chunk. The 12
         // slots match decodedInts.
         long[] values = new long[12];
         int valueCount = 0;
         data = "";
         dataLength = "".length();
         offset = 0;
         boolean lastPart = false;

         if (dataLength > 0)
         while(true) {
            int start = offset;
            offset += 8;
            byte[] bytes = data.substring(start, offset).getBytes("");
            // Big-endian packing. The & 0xFF stops sign extension: a byte of -1 adds 255 in its
            // position, not a run of one bits.
            long packed = (long)(bytes[0] & 0xFF) << 56 | (long)(bytes[1] & 0xFF) << 48 | (long)(bytes[2] & 0xFF) << 40 | (long)(bytes[3] & 0xFF) << 32 | (long)(bytes[4] & 0xFF) << 24 | (long)(bytes[5] & 0xFF) << 16 | (long)(bytes[6] & 0xFF) << 8 | (long)(bytes[7] & 0xFF);
            values[valueCount++] = packed ^ seed;
            if(offset >= dataLength) {
               if(lastPart) {
                  break;
               }

               data = "";
               dataLength = "".length();
               offset = 0;
               lastPart = true;
            }
         }

         encodedInts = values;
         // One cache slot per packed value, filled lazily by decodeInt.
         decodedInts = new Integer[12];
         intervalMillis = 30000L; // keep-alive interval in ms (hidden number, from its use)
         unitScale = 1;
         busy = false;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Two index values are answered directly. Any other index is folded with the key into a slot
    * that must be 0 or 1, and that slot is decoded once and cached.
    */
   private static String decodeString(int index, int mask, int key) {
      switch (index) {
      case -2005725727: return "decodeString-2005725727"; // keep-alive text
      case -2005725728: return "decodeString-2005725728"; // separator of the auto-chat lines
      }
      int slot = (index ^ key ^ 0xffffd455) & '\uffff';
      if(decodedStrings[slot] == null) {
         char[] chars = encodedStrings[slot].toCharArray();
         int shift;
         // The first char's low byte picks a shift that is subtracted from both starting keys.
         switch(chars[0] & 255) {
         case 0:
            shift = 86;
            break;
         case 1:
            shift = 151;
            break;
         case 2:
            shift = 190;
            break;
         case 3:
            shift = 207;
            break;
         case 4:
            shift = 214;
            break;
         case 5:
            shift = 248;
            break;
         case 6:
            shift = 166;
            break;
         case 7:
            shift = 72;
            break;
         case 8:
            shift = 0;
            break;
         case 9:
            shift = 21;
            break;
         case 10:
            shift = 30;
            break;
         case 11:
            shift = 250;
            break;
         case 12:
            shift = 8;
            break;
         case 13:
            shift = 121;
            break;
         case 14:
            shift = 35;
            break;
         case 15:
            shift = 232;
            break;
         case 16:
            shift = 48;
            break;
         case 17:
            shift = 32;
            break;
         case 18:
            shift = 45;
            break;
         case 19:
            shift = 27;
            break;
         case 20:
            shift = 181;
            break;
         case 21:
            shift = 133;
            break;
         case 22:
            shift = 187;
            break;
         case 23:
            shift = 31;
            break;
         case 24:
            shift = 44;
            break;
         case 25:
            shift = 69;
            break;
         case 26:
            shift = 101;
            break;
         case 27:
            shift = 56;
            break;
         case 28:
            shift = 172;
            break;
         case 29:
            shift = 197;
            break;
         case 30:
            shift = 114;
            break;
         case 31:
            shift = 100;
            break;
         case 32:
            shift = 75;
            break;
         case 33:
            shift = 226;
            break;
         case 34:
            shift = 241;
            break;
         case 35:
            shift = 167;
            break;
         case 36:
            shift = 50;
            break;
         case 37:
            shift = 28;
            break;
         case 38:
            shift = 19;
            break;
         case 39:
            shift = 126;
            break;
         case 40:
            shift = 61;
            break;
         case 41:
            shift = 140;
            break;
         case 42:
            shift = 15;
            break;
         case 43:
            shift = 39;
            break;
         case 44:
            shift = 49;
            break;
         case 45:
            shift = 200;
            break;
         case 46:
            shift = 169;
            break;
         case 47:
            shift = 68;
            break;
         case 48:
            shift = 5;
            break;
         case 49:
            shift = 199;
            break;
         case 50:
            shift = 186;
            break;
         case 51:
            shift = 79;
            break;
         case 52:
            shift = 47;
            break;
         case 53:
            shift = 173;
            break;
         case 54:
            shift = 42;
            break;
         case 55:
            shift = 34;
            break;
         case 56:
            shift = 161;
            break;
         case 57:
            shift = 201;
            break;
         case 58:
            shift = 13;
            break;
         case 59:
            shift = 144;
            break;
         case 60:
            shift = 124;
            break;
         case 61:
            shift = 152;
            break;
         case 62:
            shift = 249;
            break;
         case 63:
            shift = 10;
            break;
         case 64:
            shift = 74;
            break;
         case 65:
            shift = 237;
            break;
         case 66:
            shift = 221;
            break;
         case 67:
            shift = 193;
            break;
         case 68:
            shift = 220;
            break;
         case 69:
            shift = 113;
            break;
         case 70:
            shift = 52;
            break;
         case 71:
            shift = 174;
            break;
         case 72:
            shift = 239;
            break;
         case 73:
            shift = 107;
            break;
         case 74:
            shift = 188;
            break;
         case 75:
            shift = 223;
            break;
         case 76:
            shift = 146;
            break;
         case 77:
            shift = 60;
            break;
         case 78:
            shift = 4;
            break;
         case 79:
            shift = 125;
            break;
         case 80:
            shift = 67;
            break;
         case 81:
            shift = 176;
            break;
         case 82:
            shift = 108;
            break;
         case 83:
            shift = 87;
            break;
         case 84:
            shift = 11;
            break;
         case 85:
            shift = 189;
            break;
         case 86:
            shift = 254;
            break;
         case 87:
            shift = 230;
            break;
         case 88:
            shift = 14;
            break;
         case 89:
            shift = 245;
            break;
         case 90:
            shift = 73;
            break;
         case 91:
            shift = 102;
            break;
         case 92:
            shift = 51;
            break;
         case 93:
            shift = 117;
            break;
         case 94:
            shift = 171;
            break;
         case 95:
            shift = 110;
            break;
         case 96:
            shift = 95;
            break;
         case 97:
            shift = 53;
            break;
         case 98:
            shift = 130;
            break;
         case 99:
            shift = 145;
            break;
         case 100:
            shift = 46;
            break;
         case 101:
            shift = 22;
            break;
         case 102:
            shift = 139;
            break;
         case 103:
            shift = 55;
            break;
         case 104:
            shift = 178;
            break;
         case 105:
            shift = 255;
            break;
         case 106:
            shift = 122;
            break;
         case 107:
            shift = 150;
            break;
         case 108:
            shift = 204;
            break;
         case 109:
            shift = 242;
            break;
         case 110:
            shift = 104;
            break;
         case 111:
            shift = 96;
            break;
         case 112:
            shift = 182;
            break;
         case 113:
            shift = 99;
            break;
         case 114:
            shift = 233;
            break;
         case 115:
            shift = 225;
            break;
         case 116:
            shift = 138;
            break;
         case 117:
            shift = 118;
            break;
         case 118:
            shift = 203;
            break;
         case 119:
            shift = 65;
            break;
         case 120:
            shift = 202;
            break;
         case 121:
            shift = 111;
            break;
         case 122:
            shift = 195;
            break;
         case 123:
            shift = 209;
            break;
         case 124:
            shift = 29;
            break;
         case 125:
            shift = 66;
            break;
         case 126:
            shift = 227;
            break;
         case 127:
            shift = 83;
            break;
         case 128:
            shift = 136;
            break;
         case 129:
            shift = 231;
            break;
         case 130:
            shift = 40;
            break;
         case 131:
            shift = 58;
            break;
         case 132:
            shift = 57;
            break;
         case 133:
            shift = 80;
            break;
         case 134:
            shift = 194;
            break;
         case 135:
            shift = 16;
            break;
         case 136:
            shift = 246;
            break;
         case 137:
            shift = 155;
            break;
         case 138:
            shift = 71;
            break;
         case 139:
            shift = 165;
            break;
         case 140:
            shift = 2;
            break;
         case 141:
            shift = 63;
            break;
         case 142:
            shift = 93;
            break;
         case 143:
            shift = 119;
            break;
         case 144:
            shift = 196;
            break;
         case 145:
            shift = 54;
            break;
         case 146:
            shift = 3;
            break;
         case 147:
            shift = 253;
            break;
         case 148:
            shift = 137;
            break;
         case 149:
            shift = 112;
            break;
         case 150:
            shift = 127;
            break;
         case 151:
            shift = 143;
            break;
         case 152:
            shift = 123;
            break;
         case 153:
            shift = 24;
            break;
         case 154:
            shift = 212;
            break;
         case 155:
            shift = 78;
            break;
         case 156:
            shift = 149;
            break;
         case 157:
            shift = 98;
            break;
         case 158:
            shift = 183;
            break;
         case 159:
            shift = 82;
            break;
         case 160:
            shift = 179;
            break;
         case 161:
            shift = 154;
            break;
         case 162:
            shift = 18;
            break;
         case 163:
            shift = 224;
            break;
         case 164:
            shift = 120;
            break;
         case 165:
            shift = 9;
            break;
         case 166:
            shift = 38;
            break;
         case 167:
            shift = 1;
            break;
         case 168:
            shift = 163;
            break;
         case 169:
            shift = 129;
            break;
         case 170:
            shift = 70;
            break;
         case 171:
            shift = 147;
            break;
         case 172:
            shift = 84;
            break;
         case 173:
            shift = 168;
            break;
         case 174:
            shift = 62;
            break;
         case 175:
            shift = 141;
            break;
         case 176:
            shift = 175;
            break;
         case 177:
            shift = 128;
            break;
         case 178:
            shift = 218;
            break;
         case 179:
            shift = 251;
            break;
         case 180:
            shift = 211;
            break;
         case 181:
            shift = 208;
            break;
         case 182:
            shift = 6;
            break;
         case 183:
            shift = 228;
            break;
         case 184:
            shift = 135;
            break;
         case 185:
            shift = 252;
            break;
         case 186:
            shift = 90;
            break;
         case 187:
            shift = 240;
            break;
         case 188:
            shift = 26;
            break;
         case 189:
            shift = 158;
            break;
         case 190:
            shift = 37;
            break;
         case 191:
            shift = 7;
            break;
         case 192:
            shift = 184;
            break;
         case 193:
            shift = 156;
            break;
         case 194:
            shift = 243;
            break;
         case 195:
            shift = 91;
            break;
         case 196:
            shift = 153;
            break;
         case 197:
            shift = 103;
            break;
         case 198:
            shift = 77;
            break;
         case 199:
            shift = 238;
            break;
         case 200:
            shift = 217;
            break;
         case 201:
            shift = 157;
            break;
         case 202:
            shift = 64;
            break;
         case 203:
            shift = 219;
            break;
         case 204:
            shift = 160;
            break;
         case 205:
            shift = 59;
            break;
         case 206:
            shift = 109;
            break;
         case 207:
            shift = 43;
            break;
         case 208:
            shift = 185;
            break;
         case 209:
            shift = 177;
            break;
         case 210:
            shift = 191;
            break;
         case 211:
            shift = 12;
            break;
         case 212:
            shift = 105;
            break;
         case 213:
            shift = 81;
            break;
         case 214:
            shift = 92;
            break;
         case 215:
            shift = 33;
            break;
         case 216:
            shift = 148;
            break;
         case 217:
            shift = 41;
            break;
         case 218:
            shift = 25;
            break;
         case 219:
            shift = 235;
            break;
         case 220:
            shift = 234;
            break;
         case 221:
            shift = 88;
            break;
         case 222:
            shift = 180;
            break;
         case 223:
            shift = 236;
            break;
         case 224:
            shift = 229;
            break;
         case 225:
            shift = 142;
            break;
         case 226:
            shift = 115;
            break;
         case 227:
            shift = 247;
            break;
         case 228:
            shift = 205;
            break;
         case 229:
            shift = 94;
            break;
         case 230:
            shift = 116;
            break;
         case 231:
            shift = 36;
            break;
         case 232:
            shift = 198;
            break;
         case 233:
            shift = 244;
            break;
         case 234:
            shift = 206;
            break;
         case 235:
            shift = 210;
            break;
         case 236:
            shift = 106;
            break;
         case 237:
            shift = 192;
            break;
         case 238:
            shift = 76;
            break;
         case 239:
            shift = 164;
            break;
         case 240:
            shift = 89;
            break;
         case 241:
            shift = 20;
            break;
         case 242:
            shift = 17;
            break;
         case 243:
            shift = 215;
            break;
         case 244:
            shift = 159;
            break;
         case 245:
            shift = 97;
            break;
         case 246:
            shift = 132;
            break;
         case 247:
            shift = 170;
            break;
         case 248:
            shift = 216;
            break;
         case 249:
            shift = 85;
            break;
         case 250:
            shift = 222;
            break;
         case 251:
            shift = 134;
            break;
         case 252:
            shift = 162;
            break;
         case 253:
            shift = 131;
            break;
         case 254:
            shift = 213;
            break;
         default:
            shift = 23;
         }

         // Both keys wrap into 0..255: a low byte of 10 with a shift of 30 gives -20, plus 256
         // gives 236.
         int combined = mask ^ key;
         int evenKey = (combined & 255) - shift;
         if(evenKey < 0) {
            evenKey += 256;
         }

         int oddKey = ((combined & '\uffff') >>> 8) - shift;
         if(oddKey < 0) {
            oddKey += 256;
         }

         // Even and odd positions use separate rolling keys. After each char, its key is rotated
         // right by 3 within 8 bits and XORed with the char just decoded, so every char depends on
         // the earlier chars at the same parity.
         for(int pos = 0; pos < chars.length; ++pos) {
            if(pos % 2 == 0) {
               chars[pos] = (char)(chars[pos] ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 255;
            } else {
               chars[pos] = (char)(chars[pos] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 255;
            }
         }

         // Cached, so later calls for the same slot skip the decode.
         decodedStrings[slot] = GameMidlet.makeString(chars);
      }

      return decodedStrings[slot];
   }

   /**
    * The listed indexes return fixed values or Game2 key constants. Any other index maps through
    * the key's low 15 bits to a slot in 0..11, decoded once and cached as an Integer.
    */
   private static int decodeInt(int index, long key) {
      switch (index) {
      case 21304: return 3; // device type that sends no keep-alive
      case 17050: return 1000; // ms between position syncs in house mode
      case 18106: return 500; // ms between position syncs on the map
      case 17949: return 1; // sync mode while a move is pending
      case 19746: return 0; // sync mode otherwise
      case 12862: return 1000; // ms per auto-chat retry step
      case 20487: return 30; // corner box that switches full screen: width
      case 23368: return 30; // and height (and the touch corner beside it)
      case 141: return 1; // device type with the touch-layout corner
      case 17459: return Game2.KEY_SOFT_LEFT;
      case 7080: return Game2.KEY_CLEAR;
      case 22440: return Game2.KEY_SOFT_RIGHT;
      }
      index = index ^ (int)(key & 32767L) ^ 5910;
      if(decodedInts[index] == null) {
         // The int cast keeps the low 32 bits of the XOR.
         decodedInts[index] = new Integer((int)(encodedInts[index] ^ key));
      }

      return decodedInts[index].intValue();
   }

   /**
    * Packed longs from the static initializer, one per decodeInt slot.
    */
   private static final long[] encodedInts;
   private static final String[] decodedStrings;
   private static final String[] encodedStrings;
   /**
    * Minimum milliseconds between keep-alive sends in update, set in the static initializer.
    */
   private static final long intervalMillis;
   private static final Integer[] decodedInts;
}
