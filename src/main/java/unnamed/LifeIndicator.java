/*
 * Menu item that shows one of two frames by the player's life count: frame 1 while
 * GameMidlet.player.lifeCount is above zero, frame 2 at zero or below. Its command and both frames
 * come from decodeInt, whose switch covers every id this class uses, so the DATA table built at
 * load is read only for other ids.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import vn.lapro.GameMidlet;

final class LifeIndicator extends MenuItem {
   private static final long KEY = KeyDeriver.create(
      5735298251877059480L, -3277827505796151799L, null
   )
   .compute(70875945886643L);
   private static final long[] DATA;
   private static final Integer[] CACHE;

   // Unpacks the encoded integer table, eight bytes per value.
   static {
      try {
         long mask = KEY ^ 0x3686bf95a2caL;
         long[] values = new long[3];
         int count = 0;
         String encoded = "";
         int length = ""
               .length();
         int offset = 0;
         // With an empty string the loop is skipped, and DATA ends as three zeros with three empty
         // cache slots.
         if (length > 0) // no packed table: nothing to read
         while (true) {
            int start = offset;
            offset += 8;
            byte[] bytes = encoded.substring(start, offset).getBytes("");
            values[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                  | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                  | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ mask;
            if (offset >= length) {
               break;
            }
         }
         DATA = values;
         CACHE = new Integer[3];
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   LifeIndicator(String text, long key) {
      super(text, decodeInt(30122, 0x7a05931352b33c87L ^ (KEY ^ key)), (KEY ^ key) ^ 0x141cb429c3e2L);
   }

   public final void paint(Graphics graphics, int x, int y, long key) {
      // Derived before the branch so both frame choices draw with the same key.
      long drawKey = key ^ 0x72cd5dcfa8c8L;
      int iconId;
      chosen: {
         try {
            if (GameMidlet.player.lifeCount > 0) {
               iconId = decodeInt(14958, 0x7cae42dc982a6b56L ^ key);
               break chosen;
            }
         } catch (GameException exception) {
            // Rethrows the caught exception unchanged; passThrough only returns its argument.
            throw passThrough(exception);
         }
         iconId = decodeInt(4190, 0x62cf92479e63c164L ^ key);
      }
      Constants.drawImage(graphics, iconId, x, y, 3, drawKey);
   }

   private static GameException passThrough(GameException exception) {
      return exception;
   }

   // Lazily resolves an encoded integer constant.
   private static int decodeInt(int id, long key) {
      switch (id) { // hidden numbers, worked out from their use
      case 30122: return 0; // command id of the item
      case 14958: return 1; // icon while lives are left
      case 4190: return 2; // icon when none are left
      }
      // Fallback for unknown ids: the slot index must land in 0..2, and each slot is filled once
      // with its DATA value XORed by the key, then reused.
      int index = id ^ (int)(key & 0x7fffL) ^ 0x4326;
      if (CACHE[index] == null) {
         CACHE[index] = new Integer((int)(DATA[index] ^ key));
      }

      return CACHE[index];
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
