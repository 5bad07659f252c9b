/*
 * Runs a single text-entry bar at the bottom of the screen: keys passed to open go into a
 * TextField2, the left soft key clears it and the centre soft key hands its text to the stored
 * TextListener. The constructor builds the two MenuItems with actions 0 and 1, which drawItem then
 * dispatches on, and sizes the field through layoutPanel. Sends are throttled against
 * lastActionTime by minInterval, which the static initializer sets once after filling keyTable and
 * cache. update and paint defer to GameScene2 except while LevelScreen.levelReady, when they drive
 * the command bar themselves.
 */
package unnamed;

import java.io.PrintStream;

import javax.microedition.lcdui.Graphics;

public final class GameView extends GameScene2 {
   /**
    * Created lazily by getInstance; the constructor is protected, so that is the usual way in.
    */
   public static GameView instance;
   public TextField2 panel;
   /**
    * Set by open once the field holds text, and cleared after each clear or send; the static
    * initializer starts it false.
    */
   public static boolean needsRedraw;
   /**
    * Receives the field text on send; open sets it only when the field is non-empty, and while it
    * is null a send does nothing.
    */
   public TextListener listener;
   /**
    * Time of the last accepted send in milliseconds, zero until then, so the first send passes the
    * throttle.
    */
   private long lastActionTime;
   public static int minInterval;
   
   private static final long key = KeyDeriver.create(-6323787739141229062L, -9076654141686701455L, null).compute(163158081831183L);
   private static final Integer[] cache;
   private static final long[] keyTable;
   private static final String decodedText;
   
   /**
    * Action 0 comes from the left MenuItem and clears the field; action 1 comes from the centre
    * MenuItem and sends. Both leave the field empty and focused and reset InputState.pressCount;
    * arg is not read.
    */
   public final void drawItem(int action, int arg, long seed) {
      switch(action) {
      case 0:
         this.panel.setText("", seed ^ 0x388e64a21dcaL);
         needsRedraw = false;
         this.panel.setFocused(true, seed ^ 0x108816f814cL);
         InputState.pressCount = 0;
         break;
      case 1:
         long now;
         // A send within minInterval of the previous one is dropped: with lastActionTime 5000, now
         // 5600 and minInterval 1000, 600 < 1000, so nothing happens and the text stays.
         if ((now = System.currentTimeMillis()) - this.lastActionTime < (long)minInterval) {
            return;
         }

         if (this.listener != null) {
            this.listener.onText(this.panel.text, seed ^ 0x15d05bef6379L);
            this.panel.setText("", seed ^ 0x388e64a21dcaL);
            needsRedraw = false;
            this.panel.setFocused(true, seed ^ 0x108816f814cL);
            // Stamped only after a real send, so dropped or listener-less presses do not restart
            // the wait.
            this.lastActionTime = now;
            InputState.pressCount = 0;
         }
      }
   }

   protected GameView() {
      super();
      long seed = key ^ 0x5b779922b8bL;
      this.leftPanel = new MenuItem(Constants.clearLabel, 0, seed ^ 0x28752b4ca1c4L);
      this.centerPanel = new MenuItem(Constants.sendLabel, 1, seed ^ 0x28752b4ca1c4L);
      this.panel = new TextField2();
      this.panel.enabled = false;
      this.panel.setFocused(true, seed ^ 0xfbfcf6a5264L);
      // layoutPanel must run before viewX is set, because it sets viewWidth: a 240-pixel screen
      // gives width 230 and viewX (240 - 230) / 2 = 5.
      this.layoutPanel(seed ^ 0x7dfeac9240feL);
      this.panel.viewX = (Game2.screenWidth - this.panel.viewWidth) / 2;
      this.panel.maxLength = decodeInt(16571, 0x2eab5cce4e65f286L ^ seed);
      // The right soft key is taken from the field once here; unlike MessagePanel, update does not
      // refresh it.
      this.rightPanel = this.panel.getPanel(seed ^ 0x58ce63efff50L);
   }

   public final void layoutPanel(long seed) {
      seed ^= key;
      // Places the field just above the bottom bar with a 5-pixel gap, so viewHeight must already
      // be set on the field; during a level it is lifted a further 2 * unitScale.
      this.panel.viewY = Game2.screenHeight - Game2.bottomBarHeight - this.panel.viewHeight - 5;
      if (LevelScreen.levelReady) {
         this.panel.viewY -= 2 * GameScene2.unitScale;
      }

      // Recomputed on each call, while viewX is set only in the constructor, so a changed screen
      // width does not recentre the field.
      this.panel.viewWidth = Game2.screenWidth - decodeInt(17860, 0x70fc0864c38bf4a3L ^ seed);
   }

   public static GameView getInstance(long seed) {
      // Not synchronized; the seed argument is not read here.
      if (instance == null) {
         instance = new GameView();
      }

      return instance;
   }

   public final void open(int keyCode, TextListener listener, long seed) {
      seed ^= key;
      if (Game2.overlay != null) {
         return; // a message or prompt is up: the keys are its own
      }
      if (InputState.mode == 1 && keyCode == decodeInt(5751, 0x4db2088b86cd1d64L ^ seed)) {
         keyCode = decodeInt(3537, 0xd6b5b75e8d086c4L ^ seed);
      }

      // The key reaches the field first; the listener is replaced only if the field then holds
      // text, so a key that leaves it empty keeps the previous listener.
      this.panel.handleKeyPress(keyCode, seed ^ 0x214d60955042L);
      if (!this.panel.text.equals("")) {
         this.listener = listener;
         needsRedraw = true;
      }

      // Re-run on each key so the field follows a change in LevelScreen.levelReady.
      this.layoutPanel(seed ^ 0x96de66df9d4L);
      PrintStream out = System.out;
      decodedText.concat("" + keyCode);
   }

   public final void update(long seed) {
      this.panel.tick(seed ^ 0x1a19e9eeb04cL);
      // While a level is shown and a transition is running, only the soft-key commands are
      // refreshed and the base update is skipped.
      if (LevelScreen.levelReady && Game2.transitionState != 0) {
         Game2.graphicsHelper.updateCommands(this.leftPanel, this.centerPanel, this.rightPanel, seed ^ 0x426d234c1bbcL);
         return;
      }

      super.update(seed ^ 0L);
   }

   public final void paint(Graphics graphics, long seed) {
      String error = GameScreen.getLastError();
      // During a level the command bar is drawn here; with an error string present the base scene
      // is skipped and only the field is painted.
      if (LevelScreen.levelReady) {
         LevelScreen.drawCommands(graphics, this.leftPanel, this.centerPanel, this.rightPanel, seed ^ 0x3ec8853096bcL);
         if (error != null) {
            this.panel.paint(graphics, seed ^ 0x7f1fcd1164e3L);
            return;
         }
      }

      super.paint(graphics, seed ^ 0L);
      // Painted after the base scene so the field stays on top.
      this.panel.paint(graphics, seed ^ 0x7f1fcd1164e3L);
   }

   // Looks up an int constant from the decoded key table, caching the result
   private static int decodeInt(int id, long seed) {
      switch (id) {
      case 27939: return 1000; // ms between two chat lines
      case 16571: return 100; // longest chat line
      case 17860: return 10; // the field is this much narrower than the screen
      case 5751: return javax.microedition.lcdui.Canvas.KEY_STAR; // in upper-case mode the star key
      case 3537: return javax.microedition.lcdui.Canvas.KEY_POUND; // types as the pound key (a space)
      }
      // Ids missing from the switch index the table: the id is XORed with the low 15 bits of seed
      // and 0x5a11, and the entry XORed with seed is cached, so a later call for that index
      // returns the first value whatever seed it passes.
      int index = id ^ (int) (seed & 0x7fffL) ^ 0x5a11;
      if (cache[index] == null) {
         cache[index] = new Integer((int) (keyTable[index] ^ seed));
      }
      return cache[index];
   }

   /**
    * Throws any Throwable, checked ones included, without declaring it; callers write throw
    * rethrow(...) only so the statement ends the path.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
   
   static {
      try {
         long mask = key ^ 0x18c7430ba8b7L;
         char[] chars = "".toCharArray();
         int length = chars.length;
         int pos = 0;
         // each character is XORed with 62 and a repeating seven-value key
         if (length > 0)
         do {
            int step;
            switch(pos % 7) {
            case 0:
               step = 22;
               break;
            case 1:
               step = 58;
               break;
            case 2:
               step = 11;
               break;
            case 3:
               step = 20;
               break;
            case 4:
               step = 43;
               break;
            case 5:
               step = 62;
               break;
            default:
               step = 51;
            }

            chars[pos] = (char)(chars[pos] ^ (62 ^ step));
            pos++;
         } while (pos < length);

         String text = new String(chars);
         long[] table = new long[5];
         int index = 0;
         String data = "";
         int dataLength = "".length();
         int offset = 0;
         // the table is filled from two strings, eight bytes per entry
         if (dataLength > 0)
         while (true) {
            int start = offset;
            offset += 8;
            byte[] bytes = data.substring(start, offset).getBytes("");
            long value = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16 | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
            table[index++] = value ^ mask;
            if (offset >= dataLength) {
               break;
            }
         }

         data = "";
         dataLength = "".length();
         offset = 0;
         // Continues filling the same table where the first string stopped, since index is not
         // reset.
         if (dataLength > 0)
         while (true) {
            int start = offset;
            offset += 8;
            byte[] bytes = data.substring(start, offset).getBytes("");
            long value = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16 | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
            table[index++] = value ^ mask;
            if (offset >= dataLength) {
               break;
            }
         }

         decodedText = text;
         // keyTable and cache are assigned before minInterval, so a decodeInt lookup that falls
         // through to the table finds them ready.
         keyTable = table;
         cache = new Integer[5];
         needsRedraw = false;
         minInterval = decodeInt(27939, 0x364453e3d0c55c23L ^ mask);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }
}
