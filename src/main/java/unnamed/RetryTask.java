/*
 * Starts a PeriodicWorker from a count typed into the message panel: perform reads the panel text,
 * returns at once if it is empty, parses it as an integer, takes its absolute value and starts the
 * worker with this task, the count and the stored channel. Any exception in these steps is
 * swallowed, so text that is not a number starts nothing. The prefix string is decoded once when
 * the class loads, with the same seven-step XOR cycle as Registry2.
 */
package unnamed;

import java.io.PrintStream;

final class RetryTask implements Action {
   private ClickHandler owner;
   private final Channel handler;
   private static final long seed = KeyDeriver.create(-8166670216254326097L, 4931426229040663266L, null).compute(74536821717473L);
   private static final String prefix;

   RetryTask(ClickHandler owner, Channel handler, long k) {
      long k1 = seed ^ k;
      this.owner = owner;
      this.handler = handler;
   }

   public final void perform(long k) {
      long k1 = k ^ 0x4c3518d34e9eL;
      try {
         TextField2 tf = Game2.messagePanel.panel;
         if(tf.text.equals("")) {
            return;
         }

         TextField2 t1 = Game2.messagePanel.panel;
         // Math.abs turns "-5" into 5, but Integer.MIN_VALUE stays negative; text that is not a
         // number throws NumberFormatException, which the catch below ignores.
         int count = Math.abs(Integer.parseInt(t1.text));
         PrintStream out = System.out;
         String string = String.valueOf(count);
         prefix.concat(string);
         (new PeriodicWorker(this, count, this.handler, k1)).start();
      } catch (Exception e) {
         ;
      }

   }

   static {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int offset = 0;
      int key = 20;

      if (length > 0)
      do {
         int v;
         switch(offset % 7) {
         case 0:
            v = 77;
            break;
         case 1:
            v = 67;
            break;
         case 2:
            v = 16;
            break;
         case 3:
            v = 8;
            break;
         case 4:
            v = 117;
            break;
         case 5:
            v = 69;
            break;
         default:
            v = 67;
         }

         chars[offset] = (char)(chars[offset] ^ (key ^ v));
         ++offset;
      } while(offset < length);

      prefix = new String(chars);
   }
}
