/*
 * Builds a tile with a row, a column and three parallel three-slot arrays, filling each slot in
 * the constructor from MathUtil.random and from integers returned by decode. decode answers the
 * three indices the constructor uses from a switch. Any other index is mapped to a slot and
 * resolved lazily from keyWords, which the static initializer fills by packing eight-byte blocks
 * of text into longs XORed with a key.
 */
package unnamed;

public final class Tile {
	int row;
	int col;
	int[] offsets;
   int[] levels;
   byte[] keys;
   byte[] signs;
   byte[] flags;

   public Tile(int rowIndex, int value, long salt) {
      long mixedSalt = salt ^ seed;
      long objectionableSalt = mixedSalt ^ 0x6931f08f725eL;
      this.row = rowIndex;
      String status = GameScreen.getLastError();
      this.col = value;
      this.offsets = new int[3];
      this.levels = new int[3];
      this.keys = new byte[3];
      this.signs = new byte[3];
      this.flags = new byte[3];
      int iteration = 0;
      // Whichever way checkBound starts, slots 0, 1 and 2 are each filled once; a null status only
      // skips the first bound check.
      boolean checkBound = status != null;

      try {
         while(true) {
            if (checkBound) {
               if (iteration >= 3) {
                  return;
               }

               checkBound = false;
            } else {
               this.keys[iteration] = (byte)MathUtil.random(decode(18253, 0x1171a94318f92edeL ^ mixedSalt), objectionableSalt);
               // With a step of 10, the levels become 0, -10 and -20.
               this.levels[iteration] = -iteration * decode(16527, 0x4e0650a53105a91eL ^ mixedSalt);
               // A 0 from the random call gives sign 1, and any other result gives -1.
               this.signs[iteration] = (byte)(MathUtil.random(2, objectionableSalt) == 0 ? 1 : -1);
               this.flags[iteration] = (byte)decode(9791, 0x1b3a06e52a644fadL ^ mixedSalt);
               ++iteration;
               checkBound = true;
            }
         }
      } catch (GameException e) {
         throw rethrow(e);
      }
   }

	private static final long seed = KeyDeriver.create(-3527501455422826907L, -7504135711614416178L, null).compute(7652550233645L);
    private static final long[] keyWords;
    private static final Integer[] cache;

    static {
        try {
            long key = seed ^ 0x42c563f7c757L;
            long[] words = new long[3];
            int wordIndex = 0;
            String text = "";
            int textLength = text.length();
            int offset = 0;
            // Packs each 8-byte block of the text into one masked long
            if (textLength > 0)
            do {
                byte[] bytes = text.substring(offset, offset + 8).getBytes("");
                // Big-endian packing: byte 0 lands in the top eight bits of the long.
                long value = ((long)(bytes[0] & 0xFF) << 56)
                         | ((long)(bytes[1] & 0xFF) << 48)
                         | ((long)(bytes[2] & 0xFF) << 40)
                         | ((long)(bytes[3] & 0xFF) << 32)
                         | ((long)(bytes[4] & 0xFF) << 24)
                         | ((long)(bytes[5] & 0xFF) << 16)
                         | ((long)(bytes[6] & 0xFF) << 8)
                         | ((long)(bytes[7] & 0xFF));
                words[wordIndex++] = value ^ key;
                offset += 8;
            } while (offset < textLength);
            keyWords = words;
            cache = new Integer[3];
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static GameException rethrow(GameException ge) {
        return ge;
    }

    // Decodes a masked integer constant and caches the result
    private static int decode(int index, long key) {
        switch (index) { // hidden numbers, from their use
            case 18253: return 8; // range of a random key
            case 16527: return 10; // level step
            case 9791: return 0; // initial flag
        }
        // The slot must fall in 0 to 2, the length of keyWords and cache, or the array access
        // throws.
        int slot = index ^ (int)(key & 0x7FFFL) ^ 0x6981;
        // Each slot is computed once and then served from cache.
        if (cache[slot] == null) {
            cache[slot] = new Integer((int)(keyWords[slot] ^ key));
        }
        return cache[slot].intValue();
    }

    /**
     * The unchecked cast lets a checked Throwable leave the static initializer without being
     * declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
