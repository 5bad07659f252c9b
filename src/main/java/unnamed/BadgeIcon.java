/*
 * Menu item whose command and badge frame both come from decodeInt, which answers 0 for the two
 * ids used here; paint hands that frame to Constants.drawImage at the given point. The static
 * block builds the DATA and CACHE tables that decodeInt falls back on for ids its switch does not
 * cover.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class BadgeIcon extends MenuItem {
   private static final long KEY = KeyDeriver.create(
      1845993525459350245L, -4350728759369520393L, null
   )
   .compute(129068759399371L);
   private static final long[] DATA;
   private static final Integer[] CACHE;

   // Unpacks the encoded integer table, eight bytes per value.
   static {
      try {
         long mask = KEY ^ 0x19921906f650L;
         long[] values = new long[2];
         int count = 0;
         String encoded = "";
         int length = "".length();
         int offset = 0;
         while (true) {
            // The packed string is empty, so the first pass stores two zero values and two empty
            // cache slots and leaves before any substring is read.
            if (length == 0) { DATA = values; CACHE = new Integer[2]; break; }
            int start = offset;
            offset += 8;
            byte[] bytes = encoded.substring(start, offset).getBytes("");
            values[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                  | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                  | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ mask;
            if (offset >= length) {
               DATA = values;
               CACHE = new Integer[2];
               break;
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   BadgeIcon(String text, long key) {
      super(text, decodeInt(25973, 0x26bd829e735ac286L ^ (KEY ^ key)), (KEY ^ key) ^ 0x3bb1bf76b15fL);
   }

   public final void paint(Graphics graphics, int x, int y, long key) {
      Constants.drawImage(graphics, decodeInt(9872, 0x624f93c2e2396bcbL ^ key), x, y, 3, key ^ 0x72cd5dcfa8c8L);
   }

   // Lazily resolves an encoded integer constant.
   private static int decodeInt(int id, long key) {
      switch (id) {
         case 25973: return 0; // command of the item (class not used)
         case 9872: return 0; // game-data frame drawn as the badge
      }
      // Reached only for ids outside the switch; the index mixes the id, the low 15 bits of the
      // key and a fixed mask, and must land in 0..1.
      int index = id ^ (int)(key & 0x7fffL) ^ 0x5f44;
      if (CACHE[index] == null) {
         CACHE[index] = new Integer((int)(DATA[index] ^ key));
      }

      return CACHE[index];
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
