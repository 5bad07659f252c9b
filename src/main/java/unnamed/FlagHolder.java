package unnamed;

import java.io.PrintStream;

public final class FlagHolder {
   public static boolean running;
   public static boolean muted;
   public static boolean paused;
   public static boolean hidden;
   public static boolean locked;
   public static boolean ready;
   public static boolean dirty;
   private static final long seed = KeyDeriver.create(5108633331205965369L, 5006483355687073926L, (char[])null).compute(90100932006402L);

   public static void resetFlag(int id, long salt) {
      long mixed = seed ^ salt;

      try {
         if (id != lookupInt(17865, 0x58cef4ce8d62ac9cL ^ mixed)
               && id != lookupInt(940, 0x276c8ca6ed69eaffL ^ mixed)
               && id != lookupInt(22456, 0x10ac4381840cbee9L ^ mixed)
               && id != lookupInt(23847, 0x2a8f567666ba3477L ^ mixed)
               && id != lookupInt(3844, 0x353f94e7a63f6656L ^ mixed)
               && id != lookupInt(23722, 0x4a789e5fc6bcb5feL ^ mixed)
               && id != lookupInt(7909, 0x1a35af7f5af2f7b2L ^ mixed)
               && id != lookupInt(14552, 0x4ae25557a16dd18eL ^ mixed)) {
            PrintStream out = System.out;
            text.concat(String.valueOf(id));
         }
      } catch (GameException error) {
         throw unwrap(error);
      }

      try {
         switch(id) {
         case 8:
            SceneC.sceneFlag = false;
            return;
         case 62:
            running = false;
            return;
         case 64:
            paused = false;
            return;
         case 65:
            dirty = false;
            return;
         case 66:
            muted = false;
            return;
         case 71:
            locked = false;
            return;
         case 73:
            hidden = false;
            return;
         default:
            return;
         }
      } catch (GameException error) {
         throw unwrap(error);
      }
   }

   private static GameException unwrap(GameException error) {
      return error;
   }

   private static int lookupInt(int key, long midSeed) {
      switch(key) { // hidden numbers: the flag ids resetFlag knows (from its switch)
      case 17865: return 8;
      case 940: return 62;
      case 22456: return 64;
      case 23847: return 65;
      case 3844: return 66;
      case 23722: return 71;
      case 7909: return 73;
      case 14552: return 63;
      }
      int index = (key ^ (int)(midSeed & 32767L)) ^ 5741;
      if (cache[index] == null) {
         cache[index] = new Integer((int)(keys[index] ^ midSeed));
      }

      return (Integer)cache[index];
   }

   private static final long[] keys;
   private static final Integer[] cache;
   private static final String text;
   static {
      try {
         char[] chars = "".toCharArray();
         int index = 0;
         // each char is XOR-ed with 124 and a seven-step rotating mask
         if (chars.length > 0)
         do {
            int mask;
            switch(index % 7) {
            case 0:
               mask = 120;
               break;
            case 1:
               mask = 6;
               break;
            case 2:
               mask = 49;
               break;
            case 3:
               mask = 64;
               break;
            case 4:
               mask = 13;
               break;
            case 5:
               mask = 78;
               break;
            default:
               mask = 52;
               break;
            }
            chars[index] = (char)(chars[index] ^ (124 ^ mask));
            index++;
         } while (index < chars.length);
         text = new String(chars);

         // two packed strings, read as big-endian 8-byte blocks
         long keyMask = seed ^ 0x7d487d8ad21fL;
         long[] decoded = new long[8];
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

         packed = "";
         packedLength = "".length();
         offset = 0;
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
         cache = new Integer[8];
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
