/*
 * Action that shows a fixed prefix string through Game2.showMessage when performed; the prefix is
 * built once in the static initializer by XORing each character of a source string with a mask
 * that cycles over seven values.
 */
package unnamed;

import java.util.Vector;

public final class Registry2 implements Action {
   public static Vector pending;
   public static Vector queued;
   public static Vector active;
   public static String message;
   private static final String prefix;

   public Registry2() {
   }

   public static void clear() {
      new Vector();
   }

   public final void perform(long k) {
      Game2.showMessage(prefix, k ^ 0x1f468ee0423cL);
   }

   static {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int offset = 0;
      int key = 101;

      // The guard is needed because the do-while body would read chars[0] before checking the
      // length; an empty source gives an empty prefix.
      if (length > 0)
      do {
         int v;
         switch(offset % 7) {
         case 0:
            v = 59;
            break;
         case 1:
            v = 92;
            break;
         case 2:
            v = 59;
            break;
         case 3:
            v = 96;
            break;
         case 4:
            v = 38;
            break;
         case 5:
            v = 88;
            break;
         default:
            v = 72;
         }

         // The mask is key ^ v, with v picked by offset % 7; offset 9 uses the case 2 value and
         // offset 14 the case 0 value.
         chars[offset] = (char)(chars[offset] ^ (key ^ v));
         ++offset;
      } while(offset < length);

      prefix = new String(chars);
      new Vector();
      new Vector();
      new Vector();
   }
}
