/*
 * Loads a key/value string table once, in the static initializer, from the resource named by
 * Resources.names[2]. The whole stream is read into bytes, decoded with a charset, split into
 * entries on separators[0], and each entry is split into key and value on separators[1], filling
 * keys and values at matching indices. trace checks the loaded flag and the key before passing
 * indices to Logger.
 */
package unnamed;

import java.io.InputStream;

public final class StringTable {
	static String[] values;
	static String[] keys;
	static boolean loaded;
	static int count;
	private static final long seed = KeyDeriver.create(-2277952106345990443L, 1643643701871821925L, null).compute(209749329267036L);
	// Exclusive upper bound of the indices handled by trace
	private static final long limit;

	static {
      long baseKey = seed ^ 0x142c0d935f0bL;
      long splitKey = baseKey ^ 0x446f4d6490c6L;
      // Decodes the name of the charset used to read the resource
      char[] chars = "".toCharArray();
      int i = 0;
      int n = chars.length;

      if (n > 0)
      do {
         int m;

         // Each char is XORed with 6 ^ m, where m cycles through seven values with the index.
         switch (i % 7) {
            case 0:
               m = 14;
               break;
            case 1:
               m = 102;
               break;
            case 2:
               m = 4;
               break;
            case 3:
               m = 7;
               break;
            case 4:
               m = 126;
               break;
            case 5:
               m = 45;
               break;
            default:
               m = 30;
         }

         chars[i] = (char)(chars[i] ^ (6 ^ m));
         ++i;
      } while (i < n);

      String charset = n > 0 ? new String(chars) : "UTF-8";
      limit = 8; // end of the traced indices (hidden number, from its use)
      // Set before the read, so it stays true even if loading below throws.
      loaded = true;

      try {
         InputStream st = "".getClass().getResourceAsStream(Resources.names[2]);
         byte[] buf = new byte[st.available()];
         st.read(buf);
         st.close();
         String raw = new String(buf, charset);
         String[] entries = Resources.split(raw, Resources.separators[0], splitKey);
         values = new String[entries.length];
         keys = new String[entries.length];

         for(int idx = 0; idx < entries.length; ++idx) {
            String[] parts = Resources.split(entries[idx], Resources.separators[1], splitKey);
            keys[idx] = parts[0];
            values[idx] = parts[1];
         }
      } catch (Exception e) {
         // On failure the stack trace is printed and any array not yet assigned stays null.
         e.printStackTrace();
      }
   }

   static void trace(String key, long rotation) {
      long inrotation = seed ^ rotation;
      long mixedRotation = inrotation ^ 0x5579b7e438bdL;
      long raisedRotation = inrotation ^ 0x67808e36453cL;
      String status = GameScreen.getLastError();

      try {
         if (key.indexOf(Resources.names[1]) == -1 || !loaded) {
            return;
         }
      } catch (GameException ex) {
         throw rethrow(ex);
      }

      // Both loop orders visit the same indices: with a null status, apply runs first for 4 and
      // the bound is checked after, otherwise the bound is checked first; with limit 8,
      // Logger.apply gets 4, 5, 6 and 7.
      short attempt = 4;
      boolean checkBound = status != null;

      while(true) {
         if (checkBound) {
            if (attempt >= (int)limit) {
               break;
            }

            checkBound = false;
         } else {
            Logger.instance(raisedRotation).apply(attempt, mixedRotation);
            ++attempt;
            checkBound = true;
         }
      }
   }

   private static GameException rethrow(GameException ge) {
        return ge;
    }

}
