// A text field drawn on the canvas, typed with the keypad by multi-tap (or with the phone's letters).
// inputMode 2 masks the text (passwords); mode 3 (or setNumeric) takes digits only; in a message box
// mode 0 means no field. The focused field takes the keys.
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class TextField2 {
   // letters of each keypad digit, multi-tap order
   private static final String[] LETTERS = {
      " 0", ".,?!'\"1-()@/:_", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"
   };
   /**
    * A second press of the same digit within this time replaces the letter just typed with the
    * next one on that key; tick ends the open tap once it passes.
    */
   private static final int TAP_DELAY = 1000; // ms before a multi-tap letter is taken

   /**
    * Shared by every field: the star key toggles it and mirrors it into InputState.mode.
    */
   public static boolean upperCase;
   // the last key press was typed into a field as text (the canvas then drops it as a joystick key)
   static boolean typed;

   public String text = "";
   /**
    * Every edit sets value to the same string as text.
    */
   public String value = "";
   public String hint = "";
   public String title = "";
   public boolean enabled = true;
   public boolean focused;
   public boolean numeric;
   public int mode;
   public int inputMode;
   /**
    * append drops any character past this length without notice.
    */
   public int maxLength = 64;
   public int viewX;
   public int viewY;
   public int viewWidth = 100;
   public int viewHeight = 20;
   // the same box as viewX / viewY / viewHeight, under the names the login screen reads
   public int rightX;
   public int topY;
   public int height = 20;

   /**
    * Digit whose letter can still be changed by another tap, or -1 when the next tap starts a new
    * letter.
    */
   private int lastKey = -1;
   private int tapIndex;
   private long lastTapTime;
   private int caretTicks;
   private MenuItem deleteItem;

   public TextField2() {
      // The box is the font height plus 6 pixels, or 20 when Game2 has no font yet.
      this.viewHeight = this.height = Game2.font != null ? Game2.font.getHeight(0L) + 6 : 20;
   }

   public final void setText(String text, long seed) {
      this.text = text == null ? "" : text;
      this.value = this.text;
      this.lastKey = -1;
   }

   /**
    * Replaces the field's text; the title member is left unchanged.
    */
   public final void setTitle(String title, long seed) {
      this.setText(title, seed);
   }

   public final void setFocused(boolean focused, long seed) {
      this.focused = focused;
      this.lastKey = -1;
   }

   /**
    * Enabling also focuses the field; disabling leaves focus as it was.
    */
   public final void setEnabled(boolean enabled, long seed) {
      this.enabled = enabled;
      if (enabled) {
         this.focused = true;
      }
   }

   public final void setNumeric(boolean numeric, long seed) {
      this.numeric = numeric;
   }

   private boolean digitsOnly() {
      return this.numeric || this.mode == 3;
   }

   // The soft key that deletes the last character.
   public final MenuItem getPanel(long seed) {
      // Made once and reused; its action deletes from this field.
      if (this.deleteItem == null) {
         final TextField2 field = this;
         this.deleteItem = new MenuItem("", new Action() {
            public void perform(long k) {
               field.deleteLast();
            }
         }, seed);
      }
      return this.deleteItem;
   }

   public final void deleteLast() {
      if (this.text.length() > 0) {
         this.text = this.text.substring(0, this.text.length() - 1);
         this.value = this.text;
      }
      // Closes any open multi-tap, so the next digit press adds a letter instead of replacing the
      // one before.
      this.lastKey = -1;
   }

   private void append(char c) {
      if (this.text.length() < this.maxLength) {
         this.text = this.text + c;
         this.value = this.text;
      }
   }

   public final void handleKeyPress(int keyCode, long seed) {
      if (!this.focused) {
         return;
      }
      // Both -8 and 8 act as backspace.
      if (keyCode == -8 || keyCode == 8) {
         this.deleteLast();
         return;
      }
      if (keyCode == Canvas.KEY_STAR) {
         upperCase = !upperCase;
         InputState.mode = upperCase ? 1 : 0;
         this.lastKey = -1;
         return;
      }
      if (keyCode == Canvas.KEY_POUND) {
         // The pound key types a space, except in digit-only fields, where it is ignored.
         if (!this.digitsOnly()) {
            this.append(' ');
         }
         this.lastKey = -1;
         return;
      }
      if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
         int digit = keyCode - Canvas.KEY_NUM0;
         // Digit-only fields take the digit itself, with no multi-tap.
         if (this.digitsOnly()) {
            this.append((char) ('0' + digit));
            typed = true;
            return;
         }
         long now = System.currentTimeMillis();
         String letters = LETTERS[digit];
         // Example on key 2 ("abc2"): the first tap appends 'a' at index 0; a second tap within a
         // second removes it and appends 'b'; the fifth tap wraps to index 4 % 4 = 0, giving 'a'
         // again.
         if (digit == this.lastKey && now - this.lastTapTime < TAP_DELAY && this.text.length() > 0) {
            this.tapIndex = (this.tapIndex + 1) % letters.length();
            this.text = this.text.substring(0, this.text.length() - 1);
            this.value = this.text;
         } else {
            this.tapIndex = 0;
         }
         char c = letters.charAt(this.tapIndex);
         int before = this.text.length();
         this.append(upperCase ? java.lang.Character.toUpperCase(c) : c);
         typed = true;
         // If maxLength dropped the letter, no tap stays open, so a quick next press cannot remove
         // an earlier character.
         this.lastKey = this.text.length() > before ? digit : -1;
         this.lastTapTime = now;
         // Tells the input indicator which letter of the key is showing, counting from 1.
         InputState.pressCount = this.tapIndex + 1;
         return;
      }
      // a qwerty phone sends the character itself
      if (keyCode >= 32 && keyCode < 127 && !(this.digitsOnly() && (keyCode < '0' || keyCode > '9'))) {
         // A qwerty phone sends printable ASCII from 32 to 126 as the character itself; digit-only
         // fields accept only '0' to '9' here.
         this.append((char) keyCode);
         this.lastKey = -1;
      }
   }

   public final void tick(long seed) {
      this.caretTicks++;
      // Once the delay has passed, the letter is final and the press counter resets.
      if (this.lastKey >= 0 && System.currentTimeMillis() - this.lastTapTime >= TAP_DELAY) {
         this.lastKey = -1;
         InputState.pressCount = 0;
      }
      // Copies the view box into the names the login screen reads, so they lag a move of the box
      // by one tick.
      this.rightX = this.viewX;
      this.topY = this.viewY;
      this.height = this.viewHeight;
   }

   public final void paint(Graphics g, long seed) {
      g.setColor(0xffffff);
      g.fillRect(this.viewX, this.viewY, this.viewWidth, this.viewHeight);
      g.setColor(this.focused ? 0x3060c0 : 0x808080);
      g.drawRect(this.viewX, this.viewY, this.viewWidth - 1, this.viewHeight - 1);
      String shown = this.text;
      // In mode 2 the text is drawn as one '*' per character.
      if (this.inputMode == 2) {
         StringBuffer masked = new StringBuffer();
         for (int i = 0; i < shown.length(); i++) {
            masked.append('*');
         }
         shown = masked.toString();
      }
      javax.microedition.lcdui.Font f = javax.microedition.lcdui.Font.getDefaultFont();
      g.setFont(f);
      // Centres the default font vertically in the box.
      int ty = this.viewY + (this.viewHeight - f.getHeight()) / 2;
      g.setClip(this.viewX + 1, this.viewY + 1, this.viewWidth - 2, this.viewHeight - 2);
      // The hint shows only while the field is empty and unfocused.
      if (shown.length() == 0 && !this.focused && this.hint != null) {
         g.setColor(0xa0a0a0);
         g.drawString(this.hint, this.viewX + 3, ty, Graphics.LEFT | Graphics.TOP);
      } else {
         int w = f.stringWidth(shown);
         int tx = this.viewX + 3;
         // Text wider than the box minus 8 pixels is shifted left so its end stays visible: with
         // width 100 and text 120 wide, it starts 28 pixels left of viewX + 3.
         if (w > this.viewWidth - 8) {
            tx -= w - (this.viewWidth - 8);
         }
         g.setColor(0);
         g.drawString(shown, tx, ty, Graphics.LEFT | Graphics.TOP);
         // The caret shows for 6 ticks and hides for the next 6.
         if (this.focused && (this.caretTicks / 6) % 2 == 0) {
            g.fillRect(tx + w + 1, ty, 1, f.getHeight());
         }
      }
      // Restores the full-screen clip for whatever is drawn next.
      g.setClip(0, 0, Game2.screenWidth, Game2.screenHeight);
   }
}
