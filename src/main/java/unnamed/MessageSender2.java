package unnamed;

final class MessageSender2 implements Action {
   public final void perform(long salt) {
      long registryKey = salt ^ 0x50c1887a3e1eL;
      long actionKey = salt ^ 0x3361322c3dfbL;
      long alertKey = salt ^ 0x6a9f85e4482cL;
      long postKey = salt ^ 0x4822dfcd9b0bL;
      String flag = GameScreen.getLastError();
      String prefix = Strings.en;

      try {
         posted: {
            fallback: {
               switch(Registry.get(registryKey).state) {
               case 0:
                  Dispatcher2.getInstance(actionKey).post(lookupInt(28985, 0x76c7a4207b1a8d89L ^ salt), postKey);
                  if (flag != null) {
                     break posted;
                  }
                  break;
               case 1:
               case 2:
               case 3:
               case 4:
               case 5:
               case 6:
                  break;
               case 7:
                  break fallback;
               default:
                  break posted;
               }

               Dispatcher2.getInstance(actionKey).post(lookupInt(12220, 0x3967bda5184d30dL ^ salt), postKey);
               if (flag != null) {
                  break posted;
               }
            }

            Dispatcher2.getInstance(actionKey).post(lookupInt(5140, 0x7087c9a1565e68a6L ^ salt), postKey);
         }
      } catch (GameException error) {
         throw unwrap(error);
      }

      Game2.showMessage(new StringBuffer(String.valueOf(prefix)).append(Strings.labels[Registry.get(registryKey).state]).append(label).toString(), alertKey);
   }

   private static GameException unwrap(GameException error) {
      return error;
   }

   private static int lookupInt(int key, long midSeed) {
      switch (key) {
         case 28985: return 0; // code posted in state 0
         case 12220: return 1; // code posted in states 1..6
         case 5140: return 2; // code posted in state 7
      }
      int index = (key ^ (int)(midSeed & 32767L)) ^ 18288;
      if(cache[index] == null) {
         cache[index] = new Integer((int)(keys[index] ^ midSeed));
      }

      return ((Integer)cache[index]).intValue();
   }

   private static final long[] keys;
   private static final Integer[] cache;
   private static final String label;
   static {
      try {
         char[] chars = "".toCharArray();
         int index = 0;
         // each char is XOR-ed with 42 and a seven-step rotating mask
         if (chars.length > 0)
         do {
            int mask;
            switch(index % 7) {
            case 0:
               mask = 80;
               break;
            case 1:
               mask = 74;
               break;
            case 2:
               mask = 22;
               break;
            case 3:
               mask = 49;
               break;
            case 4:
               mask = 35;
               break;
            case 5:
               mask = 123;
               break;
            default:
               mask = 3;
               break;
            }
            chars[index] = (char)(chars[index] ^ (42 ^ mask));
            index++;
         } while (index < chars.length);
         label = new String(chars);

         // packed string, read as big-endian 8-byte blocks
         long keyMask = 61779906382490L;
         long[] decoded = new long[3];
         int count = 0;
         String packed = "";
         int packedLength = "".length();
         int offset = 0;
         if (packedLength > 0)
         do {
            int start = offset;
            offset += 8;
            byte[] bytes = packed.substring(start, offset).getBytes("");
            decoded[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                  | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                  | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ keyMask;
         } while (offset < packedLength);

         keys = decoded;
         cache = new Integer[3];
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
