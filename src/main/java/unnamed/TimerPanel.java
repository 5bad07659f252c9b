/*
 * Menu item with command 2 that draws a countdown panel for the current Scheduler.enemy: the frame
 * of the item named by its label, the label text under it, and the remaining time built from
 * Scheduler.remaining. Every layout offset and time divisor comes from decodeInt, whose switch
 * lists all ids used here, so the table the static block fills is read only for other ids.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class TimerPanel extends MenuItem {
   private static final long KEY = KeyDeriver.create(
      2867822120679930556L, 8975972456778361978L, null
   )
   .compute(266000651053468L);
   private static final long[] DATA;
   private static final Integer[] CACHE;

   // Unpacks the encoded integer table from two encoded strings, eight bytes per value.
   static {
      try {
         long mask = KEY ^ 0x3e7d92d2cfcbL;
         long[] values = new long[6];
         int count = 0;
         String encoded = "";
         int length = ""
               .length();
         int offset = 0;
         // Groups from the first string take the default path; when it runs out the second string
         // is loaded and its groups go through stage 0 until it ends. The first string is empty,
         // so the check below ends at once with six zero values.
         outer: while (true) {
            if (length == 0) { DATA = values; CACHE = new Integer[6]; break; } // blank table
            int start = offset;
            offset += 8;
            byte[] bytes = encoded.substring(start, offset).getBytes("");
            long[] target = values;
            int slot = count;
            count++;
            long packed = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                  | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                  | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
            int stage = -1;
            while (true) {
               long value = packed ^ mask;
               switch (stage) {
                  case 0:
                     target[slot] = value;
                     if (offset >= length) {
                        DATA = values;
                        CACHE = new Integer[6];
                        break outer;
                     }
                     break;
                  default:
                     target[slot] = value;
                     if (offset >= length) {
                        encoded = "";
                        length = ""
                              .length();
                        offset = 0;
                        break;
                     }
                     continue outer;
               }
               int nextStart = offset;
               offset += 8;
               byte[] nextBytes = encoded.substring(nextStart, offset).getBytes("");
               target = values;
               slot = count;
               count++;
               packed = (nextBytes[0] & 0xffL) << 56 | (nextBytes[1] & 0xffL) << 48 | (nextBytes[2] & 0xffL) << 40
                     | (nextBytes[3] & 0xffL) << 32 | (nextBytes[4] & 0xffL) << 24 | (nextBytes[5] & 0xffL) << 16
                     | (nextBytes[6] & 0xffL) << 8 | nextBytes[7] & 0xffL;
               stage = 0;
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   TimerPanel(String text, Renderer renderer, long key) {
      super(text, 2, renderer, KEY ^ key ^ 0x45f8b8a62e7dL);
   }

   public final void paint(Graphics graphics, int x, int y, long key) {
      long typeKey = key ^ 0x45aa2c7d97feL;
      long imageKey = key ^ 0x787ca1252816L;
      long labelKey = key ^ 0x318efc7ca008L;
      long textKey = key ^ 0x1a62fe8d9029L;
      long drawKey = key ^ 0x72cd5dcfa8c8L;
      // The enemy's textId picks the label, and the label's itemId picks the frame type whose
      // frameIndex is drawn and measured below.
      Label label = Constants.getLabel(Scheduler.enemy.textId, labelKey);
      SpriteFrame3 itemType = Scheduler.frameFor(label.itemId, typeKey);
      // Icon centred horizontally, 20 pixels above the middle of the list view.
      Constants.drawImage(
         graphics,
         itemType.frameIndex,
         Game2.screenWidth / 2,
         PagedListScreen.viewHeight / 2 - decodeInt(27429, 0x3180735e4580ecc0L ^ key),
         3,
         drawKey
      );
      // Label text sits below the icon: with viewHeight 200 and an image 30 high, y is 100 - 20 +
      // 5 + 15 + padY + 2, that is 102 + padY.
      Game2.normalFont
         .drawString(
            graphics,
            label.text,
            Game2.screenWidth / 2,
            PagedListScreen.viewHeight / 2
                  - decodeInt(31699, 0x577967f240a4fc33L ^ key)
                  + 5
                  + Constants.getImage(itemType.frameIndex, imageKey).height / 2
                  + GameScene2.padY
                  + 2,
            2,
            textKey
         );
      String time = "";
      // Seconds are split by hour, then minute: 3725 gives 1 hour, then (3725 - 3600) / 60 = 2
      // minutes, then 3725 - 3600 - 120 = 5 seconds.
      int hours = Scheduler.remaining / decodeInt(19399, 0x4793640697e54c26L ^ key);
      BitmapFont font = Game2.smallFont;
      // Hours are written only when above zero.
      if (hours > 0) {
         time = hours + "";
      }

      int minutes = (Scheduler.remaining - hours * decodeInt(16760, 0x39ba391c58bc469bL ^ key))
         / decodeInt(9194, 0x723cdcd3ad7fa408L ^ key);
      appendMinutes: {
         try {
            // Minutes are skipped only when hours are also zero, so 45 gives just the seconds,
            // while 3605 still writes a 0 for the minutes.
            if (minutes <= 0 && hours <= 0) {
               break appendMinutes;
            }
         } catch (GameException exception) {
            throw passThrough(exception);
         }

         time = time + minutes + "";
      }

      int seconds = Scheduler.remaining
         - hours * decodeInt(16760, 0x39ba391c58bc469bL ^ key)
         - minutes * decodeInt(31119, 0x3a4adae67215fe6bL ^ key);
      String text = time + seconds;
      // At zero the digits are replaced by the fixed empty-time text, drawn in the normal font
      // instead of the small one.
      if (Scheduler.remaining == 0) {
         text = Strings.emptyTimeText;
         font = Game2.normalFont;
      }

      // The time line uses the label's y without padY + 2, so it is drawn that many pixels higher
      // than the label text.
      font.drawString(
         graphics,
         text,
         Game2.screenWidth / 2,
         PagedListScreen.viewHeight / 2 - decodeInt(31699, 0x577967f240a4fc33L ^ key) + 5 + Constants.getImage(itemType.frameIndex, imageKey).height / 2,
         2,
         textKey
      );
   }

   private static GameException passThrough(GameException exception) {
      return exception;
   }

   // Lazily resolves an encoded integer constant.
   private static int decodeInt(int id, long key) {
      switch (id) { // hidden numbers, from their use
         case 27429: return 20; // icon above the panel centre
         case 31699: return 20; // text lines above the panel centre
         case 19399: return 3600; // seconds per hour
         case 16760: return 3600;
         case 9194: return 60; // seconds per minute
         case 31119: return 60;
      }
      // Unlisted ids map to a slot that must fall in 0..5; each is decoded from DATA once and
      // cached.
      int index = id ^ (int)(key & 0x7fffL) ^ 0x15ff;
      if (CACHE[index] == null) {
         CACHE[index] = new Integer((int)(DATA[index] ^ key));
      }

      return CACHE[index];
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
