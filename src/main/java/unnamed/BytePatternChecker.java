package unnamed;

/**
 * Sorts byte arrays in place and classifies them by how their values group
 * into buckets of four ({@code value / 4}).
 */
public final class BytePatternChecker {

   private static final long key = KeyDeriver.create(133095799653856970L, -6198480695003917119L, null).compute(182643373603300L);
   private static final long[] delta;
   private static final Integer[] cache;

    static {
        try {
            long mask = key ^ 0x3e62ef72caacL;
            long[] values = new long[4];
            int count = 0;
            String data = "";
            int length = "".length();
            int position = 0;
            if (length == 0) { delta = values; cache = new Integer[4]; } else // the packed table is blank: nothing to unpack
            decode:
            while (true) {
               int start = position;
               position += 8;
               byte[] bytes = data.substring(start, position).getBytes("");
               long[] target = values;
               int index = count;
               count++;
               long packed = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                       | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                       | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
               int stage = -1;
               while (true) {
                  long decoded = packed ^ mask;
                  switch (stage) {
                     case 0:
                        target[index] = decoded;
                        if (position >= length) {
                           delta = values;
                           cache = new Integer[4];
                           break decode;
                        }
                        break;
                     default:
                        target[index] = decoded;
                        if (position >= length) {
                           data = "";
                           length = "".length();
                           position = 0;
                           break;
                        }
                        continue decode;
                  }
                  start = position;
                  position += 8;
                  bytes = data.substring(start, position).getBytes("");
                  target = values;
                  index = count;
                  count++;
                  packed = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                          | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                          | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
                  stage = 0;
               }
            }
        } catch (Throwable e) {
           throw sneakyThrow(e);
        }
    }

   /**
    * Sorts {@code values} in ascending order in place with a simple exchange sort.
    *
    * @param values byte array to sort in place; must not be {@code null}
    */
   public static void sortBytes(byte[] values) {
      try {
         for(int i = 0; i < values.length - 1; ++i) {
            for(int j = i + 1; j < values.length; ++j) {
               if (values[i] > values[j]) {
                  byte swap = values[i];
                  values[i] = values[j];
                  values[j] = swap;
               }
            }
         }
      } catch (GameException e) {
         throw wrap(e);
      }
   }

   /**
    * Classifies {@code values} by the {@code /4} buckets of its elements.
    *
    * <p>The patterns are tested in order and the first match is returned:
    *
    * <ol>
    *   <li>Length 1 -> {@code 0}</li>
    *   <li>Length 2, both in the same bucket -> {@code 2}</li>
    *   <li>Length 3, all in the same bucket -> {@code 3}</li>
    *   <li>A decoded length, made of pairs from the same bucket whose buckets
    *       rise by one from pair to pair -> {@code 4}</li>
    *   <li>The same with another decoded length -> {@code 5}</li>
    *   <li>Length 4, all in the same bucket -> a decoded value</li>
    *   <li>Length 3 or more, buckets rising by one, last bucket not equal to a
    *       decoded limit -> {@code 1}</li>
    * </ol>
    *
    * @param values byte array to classify; must not be {@code null}
    * @param seed   key used to decode the constants
    * @return the pattern code, or {@code -1} if nothing matches
    */
   public static byte classify(byte[] values, long seed) {
      long mixedKey = key ^ seed;
      String token = GameScreen.getLastError();

      try {
         if (values.length == 1) {
            return 0;
         }
      } catch (GameException e) {
         throw wrap(e);
      }

      try {
         if (values.length == 2 && values[0] / 4 == values[1] / 4) {
            return 2;
         }
      } catch (GameException e) {
         throw wrap(e);
      }

      try {
         if (values.length == 3 && values[0] / 4 == values[1] / 4 && values[1] / 4 == values[2] / 4) {
            return 3;
         }
      } catch (GameException e) {
         throw wrap(e);
      }

      try {
         if (values.length == decodeInt(25495, 0x2191f847ad5826cbL ^ mixedKey)) {
            boolean pairSequence = true;
            int index = 1;
            boolean checkBound = token != null;
            while (true) {
               if (checkBound) {
                  if (index >= values.length) {
                     break;
                  }
                  checkBound = false;
               } else {
                  if (index % 2 == 1 && values[index - 1] / 4 != values[index] / 4) {
                     pairSequence = false;
                     break;
                  }
                  if (index % 2 == 0 && values[index - 1] / 4 != values[index] / 4 - 1) {
                     pairSequence = false;
                     break;
                  }
                  index++;
                  checkBound = true;
               }
            }

            if (pairSequence) {
               return 4;
            }
         }
      } catch (GameException e) {
         throw wrap(e);
      }

      try {
         if (values.length == decodeInt(21060, 0x3adc7c4d73e7971bL ^ mixedKey)) {
            boolean pairSequence = true;
            int index = 1;
            boolean checkBound = token != null;
            while (true) {
               if (checkBound) {
                  if (index >= values.length) {
                     break;
                  }
                  checkBound = false;
               } else {
                  if (index % 2 == 1 && values[index - 1] / 4 != values[index] / 4) {
                     pairSequence = false;
                     break;
                  }
                  if (index % 2 == 0 && values[index - 1] / 4 != values[index] / 4 - 1) {
                     pairSequence = false;
                     break;
                  }
                  index++;
                  checkBound = true;
               }
            }

            if (pairSequence) {
               return 5;
            }
         }
      } catch (GameException e) {
         throw wrap(e);
      }

      try {
         if (values.length == 4 && values[0] / 4 == values[1] / 4 && values[1] / 4 == values[2] / 4
                 && values[2] / 4 == values[3] / 4) {
            return (byte) decodeInt(23741, 0x5d46be700d0019e0L ^ mixedKey);
         }
      } catch (GameException e) {
         throw wrap(e);
      }

      try {
         if (values.length < 3) {
            return -1;
         }
      } catch (GameException e) {
         throw wrap(e);
      }

      boolean straight;
      try {
         int index = 1;
         boolean checkBound = token != null;
         while (true) {
            int left;
            int right;
            if (checkBound) {
               if (index < values.length) {
                  checkBound = false;
                  continue;
               }
               // past the end: the last bucket must differ from the decoded limit
               left = values[values.length - 1] / 4;
               right = decodeInt(10756, 0x1327ae831911ef5aL ^ mixedKey);
               if (token != null) {
                  straight = left != right;
                  break;
               }
            } else {
               left = values[index - 1] / 4;
               right = values[index] / 4 - 1;
            }

            if (left != right) {
               straight = false;
               break;
            }

            index++;
            checkBound = true;
         }
      } catch (GameException e) {
         throw wrap(e);
      }

      if (straight) {
         return 1;
      }
      return -1;
   }

   private static GameException wrap(GameException exception) {
      return exception;
   }

   private static int decodeInt(int id, long seed) {
      // hidden numbers, worked out from their use (Tiến lên combinations)
      switch (id) {
         case 25495: return 6; // three consecutive pairs
         case 21060: return 8; // four consecutive pairs
         case 23741: return 6; // combination id of four of a kind
         case 10756: return 12; // rank of the 2: a straight may not end with it
      }
      int index = id ^ (int) (seed & 0x7fffL) ^ 0x5a25;
      if (cache[index] == null) {
         cache[index] = new Integer((int) (delta[index] ^ seed));
      }

      return cache[index];
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
