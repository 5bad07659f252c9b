/*
 * Shows a modal box of wrapped text above the soft keys, optionally with an image and an input
 * field, by installing itself as Game2.overlay. showText and showWithCallback both go through
 * setup, which sizes the box, wraps the text and replaces the TextField2; the OK command then
 * carries either an action number or an Action. drawItem closes the box on action 120 and passes
 * other actions to the active scene. layout, paint and update keep the field, box and soft-key
 * commands aligned to softKeyAreas[0].
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MessagePanel extends BaseGameLayer {
   /**
    * Replaced with a fresh field by each setup, so text typed in an earlier box is lost; getText
    * reads the current one.
    */
   public TextField2 panel = new TextField2();
   /**
    * Message text wrapped by setup to the box width less 20; paint draws one entry per row.
    */
   private String[] lines;
   /**
    * Box size in pixels, set by setup; addImage grows the height.
    */
   private int width;
   private int height;
   /**
    * Kept only by showWithCallback, which hands it to the centre MenuItem.
    */
   private Action callback;
   private Image image;
   private static final long key = KeyDeriver.create(-5846578857296012594L, -2224343249988968282L, null).compute(218944173905652L);
   private static final Integer[] cache;
   private static final long[] keyTable;

   public MessagePanel() {
      super();
      this.panel.enabled = false;
   }

   public final void drawItem(int action, int arg, long seed) {
      switch(action) {
      case 120:
         // Clearing the overlay is all it takes to close the box; its fields stay as they are
         // until the next setup.
         Game2.overlay = null;
         return;
      default:
         // Any other action, including a number given to showText, is handled by whichever scene
         // is active.
         Game2.activeScene.drawItem(action, arg, seed ^ 0L);
      }
   }

   /**
    * Call after showText or showWithCallback: setup clears the image and resets height, so an
    * image added earlier would be dropped.
    */
   public final void addImage(Image image, long seed) {
      seed = key ^ seed ^ 0x4a2d99f3b404L;
      this.image = image;
      // The box grows by the full image height; layout is re-run, but the field position it
      // computes does not depend on height.
      this.height += image.getHeight();
      this.layout(seed);
   }

   public final String getText(long seed) {
      seed ^= key;
      return this.panel.text;
   }

   public final void layout(long seed) {
      seed ^= key;
      this.panel.viewX = Game2.centerX - this.panel.viewWidth / 2;
      int bottom = Game2.screenBottom;
      // The two screenBottom terms cancel, leaving softKeyAreas[0].y - 5 - viewHeight - 5: with
      // the soft keys at y 300 and a 20-pixel field, viewY is 270.
      this.panel.viewY = bottom - (bottom - Game2.softKeyAreas[0].y + 5) - this.panel.viewHeight - decodeInt(18762, 0x432e58e5f770cdc4L ^ seed);
   }

   public final void showText(String text, int action, int mode, long seed) {
      seed ^= key;
      this.setup(text, mode, seed ^ 0x69d163486f2eL);
      this.centerPanel = new MenuItem(Constants.okLabel, action, seed ^ 0xb9b80b3c964L);
      Game2.overlay = this;
      this.panel.setFocused(true, seed ^ 0x2c5164953ac4L);
   }

   private void setup(String text, int mode, long seed) {
      seed ^= key;
      this.image = null;
      this.width = Game2.screenWidth - decodeInt(12276, 0x6a9fcf194aedf8e2L ^ seed);
      this.height = decodeInt(22481, 0xa304164cb4400c6L ^ seed) * GameScene2.unitScale;
      // The box shrinks to the text plus margins when that is narrower, then is held to at least
      // half the screen: on a 240-pixel screen, text 100 pixels wide gives 220, then 120; text 50
      // pixels wide gives 70, which is raised to 120.
      if (Game2.font.stringWidth(text, seed ^ 0x70555c7894adL) + decodeInt(19672, 0x3374ad82b9bd1bcaL ^ seed) < this.width) {
         this.width = Game2.font.stringWidth(text, seed ^ 0x70555c7894adL) + decodeInt(26995, 0x7ac497f5cd073e63L ^ seed);
      }

      if (this.width < Game2.screenWidth / 2) {
         this.width = Game2.screenWidth / 2;
      }

      // The wrap width takes off the same margin that was added to the text width above, so a
      // short text fits on one row.
      this.lines = Game2.font.wrap(text, this.width - decodeInt(26995, 0x7ac497f5cd073e63L ^ seed), seed ^ 0x31f3c47496a7L);
      this.panel = new TextField2();
      this.panel.enabled = false;
      this.panel.viewWidth = this.width - decodeInt(32060, 0x13bf97560779aa28L ^ seed);
      this.layout(seed ^ 0x912b7d5e810L);
      this.panel.setText("", seed ^ 0x4ade538772e7L);
      // Mode decides whether paint draws the field; showWithCallback also uses it to decide focus.
      this.panel.mode = mode;
      this.leftPanel = new MenuItem(Constants.clearLabel, decodeInt(4111, 0x69aa6e27d626471eL ^ seed), seed ^ 0x5492526c1dc1L);
      // From here the box is the overlay, so GameView.open ignores keys until drawItem clears it.
      Game2.overlay = this;
   }

   public final void showWithCallback(String text, Action callback, int mode, long seed) {
      seed ^= key;
      this.setup(text, mode, seed ^ 0x1c2a10b57295L);
      this.callback = callback;
      this.panel.setFocused(mode != 0, seed ^ 0x2c5164953ac4L); // a prompt's field takes the keys
      // Unlike in showText, the OK item is bound to the Action object rather than to an action
      // number.
      this.centerPanel = new MenuItem(Constants.okLabel, this.callback, seed ^ 0x41eaf1cd581fL);
      Game2.overlay = this;
   }

   public final void paint(Graphics graphics, long seed) {
      Game2.drawBackground(graphics, seed ^ 0xd6d02e05bd3L);
      String error = GameScreen.getLastError();
      // The box bottom sits 5 pixels above softKeyAreas[0].y, the same reference that layout uses
      // for the field.
      Game2.graphicsHelper.fillPanel(graphics, Game2.centerX - this.width / 2, Game2.screenBottom - this.height - (Game2.screenBottom - Game2.softKeyAreas[0].y + 5), this.width, this.height, 0, seed ^ 0x4ea075d8cedL);
      // Centres the text block in the part of the box above the field, then moves up by half the
      // row count and half a row more: with box top 100, height 180, field 20 and 4 rows of 15
      // pixels, y = 100 + 75 - 30 - 7 = 138.
      int y = Game2.screenBottom - this.height - (Game2.screenBottom - Game2.softKeyAreas[0].y + 5) + (this.height - this.panel.viewHeight - decodeInt(28538, 0x5de564dec93b6dc3L ^ seed)) / 2 - (this.lines.length >> 1) * GameScene2.lineHeight - GameScene2.lineHeight / 2;
      int lineIndex = 0;
      if (this.image != null) {
         // Anchor 3 combines HCENTER and VCENTER, so the image is centred on a point above the
         // field; the text then moves up by half the image height to make room.
         graphics.drawImage(this.image, Game2.centerX, this.panel.viewY - this.image.getHeight() / 2 - 5 * GameScene2.unitScale, 3);
         y -= this.image.getHeight() / 2;
      }

      // without an error string the first line is drawn before any bounds check
      if (error == null) {
         Game2.font.drawText(graphics, this.lines[lineIndex], Game2.centerX, y, 2, seed ^ 0x7282934903b4L);
         y += GameScene2.lineHeight;
         ++lineIndex;
      }

      while (lineIndex < this.lines.length) {
         Game2.font.drawText(graphics, this.lines[lineIndex], Game2.centerX, y, 2, seed ^ 0x7282934903b4L);
         y += GameScene2.lineHeight;
         ++lineIndex;
      }

      // The field is drawn only for a non-zero mode, that is, for prompts.
      if (this.panel.mode != 0)
      this.panel.paint(graphics, seed ^ 0x7f1fcd1164e3L);
      if (error == null) {
         // without an error string the text field is repainted endlessly
         while (true) {
            this.panel.paint(graphics, seed ^ 0x7f1fcd1164e3L);
         }
      }

      boolean levelShown = LevelScreen.levelReady;
      // Outside a level the base layer finishes the paint; during one, the background, HUD and
      // menu commands are drawn directly.
      if (!levelShown) {
         super.paint(graphics, seed ^ 0L);
         return;
      }

      Game2.drawBackground(graphics, seed ^ 0xd6d02e05bd3L);
      Game2.graphicsHelper.drawHud(graphics, seed ^ 0x35cac1ecf3f3L);
      Game2.graphicsHelper.paintMenu(graphics, this.leftPanel, this.centerPanel, this.rightPanel, seed ^ 0x5ceab74c187L);
   }

   public final void onKeyDown(int keyCode, long seed) {
      // Keys go straight to the field; the box itself interprets none of them.
      this.panel.handleKeyPress(keyCode, seed ^ 0x4efe0166e18bL);
   }

   public final void update(long seed) {
      this.panel.tick(seed ^ 0x1a19e9eeb04cL);
      // While the field has focus, the right soft key is rebuilt every frame from the field's own
      // command.
      if (this.panel.focused) {
         this.rightPanel = this.panel.getPanel(seed ^ 0x4b0922434ec8L);
      }

      // As in GameView, a running transition during a level refreshes only the commands and skips
      // the base update.
      if (LevelScreen.levelReady && Game2.transitionState != 0) {
         Game2.graphicsHelper.updateCommands(this.leftPanel, this.centerPanel, this.rightPanel, seed ^ 0x426d234c1bbcL);
         return;
      }

      super.update(seed ^ 0L);
   }
   
   static {
      try {
         long mask = key ^ 0x3c9ca4803555L;
         long[] table = new long[8];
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

         keyTable = table;
         cache = new Integer[8];
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Looks up an int constant from the decoded key table, caching the result
   private static int decodeInt(int id, long seed) {
      switch (id) {
      case 18762: return 5; // gap between the text field and the bar
      case 12276: return 20; // the box is this much narrower than the screen
      case 22481: return 90; // height of the box (x unit scale)
      case 19672: return 20; // side margins of the text in the box
      case 26995: return 20;
      case 32060: return 16; // the field is this much narrower than the box
      case 4111: return 120; // left key: the close command
      case 28538: return 10; // space between the text and the field
      }
      // Ids missing from the switch fall back to the table at id ^ (low 15 bits of seed) ^ 0x33f,
      // caching the first value found for each index.
      int index = id ^ (int) (seed & 0x7fffL) ^ 0x33f;
      if (cache[index] == null) {
         cache[index] = new Integer((int) (keyTable[index] ^ seed));
      }

      return cache[index];
   }

   /**
    * Lets the static block rethrow any Throwable without declaring it.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
