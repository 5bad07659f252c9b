/*
 * Action that fills the shared scrollable list with two options, each a MenuItem holding its label
 * and command code, and passes 0 along with them to setItemsAndLayout.
 */
package unnamed;

import java.util.Vector;

final class MenuSetup implements Action {
   private static final long[] keys = new long[2];
   private static final Integer[] cache;

   static {
     try {
        // Fixed mask, XORed with each 8-character big-endian chunk of the packed table.
        long mask = 92051565737080L;
        long[] decoded = keys;
        int filled = 0;
        String data = "";
        int dataLength = "".length();
        int offset = 0;

        if (dataLength > 0)
        do {
           byte[] bytes = data.substring(offset, offset += 8).getBytes("");
           long value = 0L;

           for (int k = 0; k < 8; k++) {
              value = value << 8 | bytes[k] & 255;
           }

           decoded[filled++] = value ^ mask;
        } while (offset < dataLength);

        cache = new Integer[2];
     } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
     }
   }

   @Override
   public final void perform(long key) {
     long listKey = key ^ 0x3f3bad15cc9dL;
     long utilsKey = key ^ 0x6899038ff9b7L;
     long appKey = key ^ 0x6f0713607228L;

      // Items are added first option then second, carrying codes 1 and 2.
      Vector<MenuItem> items = new Vector<>();
      items.addElement(new MenuItem(Constants.firstOptionLabel,decodeInt(5344, 0x4df1e5cb0bbb9e92L ^ key),appKey));
      items.addElement(new MenuItem(Constants.secondOptionLabel,decodeInt(7779, 0x63660118c2cf9410L ^ key),appKey));
      ScrollableList.getInstance(utilsKey).setItemsAndLayout(items,0,listKey);
   }

  /**
   * Listed codes return fixed values; any other code is turned into an index into keys using key's
   * low 15 bits, and the result is cached after its first decode.
   */
  private static int decodeInt(int value, long key) {
     switch (value) { // hidden numbers: command codes of the two option entries (from their use)
        case 5344: return 1;
        case 7779: return 2;
     }
     int index = value ^ (int)(key & 32767L) ^ 0x31B3;
     if (cache[index] == null) {
        cache[index] = new Integer((int)(keys[index] ^ key));
     }

     return (int)cache[index];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
     throw (T) thrown;
  }
}
