/*
 * Turns the text in the shared message panel into a volume setting. perform parses it as an
 * integer, drops its sign, caps it at 100, stores it in VolumeSetting.volume, saves it under the
 * fourth store key and shows a message. The static block prepares that message and the constant
 * table that decodeConstant reads.
 */
package unnamed;

final class ParseLimitTask implements Action {
    private VolumeSetting config;
    private static final long seed = KeyDeriver.create(4520794866735278117L, -3757601815645523232L, null).compute(137356534576472L);
    private static final String suffix;
    private static final long[] constants;
    private static final Integer[] constantCache;

    ParseLimitTask(VolumeSetting bw, long j) {
        long j2 = j ^ seed;
        this.config = bw;
    }

    public final void perform(long j) {
        long j2 = j ^ 0x3dcddd47d58bL;
        long j3 = j ^ 0x1f468ee0423cL;
        try {
            // An empty entry leaves the volume untouched. Text that is not a number throws inside
            // the try and is dropped by the empty catch, with the same result.
            if (Game2.messagePanel.panel.text.equals("")) {
                return;
            }
            int abs = Math.abs(Integer.parseInt(Game2.messagePanel.panel.text));
            // The sign is discarded and large values are capped: "-42" becomes 42, "250" becomes
            // 100 and "100" stays 100.
            int volume = abs > decodeConstant(15052, 0x14c568b233a39177L ^ j) ? decodeConstant(6096, 0x13335d95b1eb3c6aL ^ j) : abs;
            VolumeSetting.volume = volume;
            MathUtil.saveString(Resources.storeKeys[3], String.valueOf(volume), j2);
            Game2.showMessage(suffix, j3);
        } catch (Exception e) {
        }
    }

    private static int decodeConstant(int i, long j) {
        switch (i) { // hidden numbers, from their use
            case 15052: return 100; // highest value accepted
            case 6096: return 100; // what a higher value becomes
        }
        // Ids outside the switch map to a table slot through XOR with the key's low 15 bits and
        // 4219; each decoded Integer is cached on first use.
        int i2 = i ^ (((int) (j & 32767)) ^ 4219);
        if (constantCache[i2] == null) {
            constantCache[i2] = new Integer((int) (constants[i2] ^ j));
        }
        return constantCache[i2];
    }

    /**
     * Throws any Throwable, checked or not, without declaring it, through the unchecked generic
     * cast. Callers write throw rethrow(...) only so the compiler sees the block end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        try {
            char[] charArray = "".toCharArray();
            int i = 0;
            if (charArray.length > 0)
            do {
                int salt;
                switch (i % 7) {
                    case 0:
                        salt = 123;
                        break;
                    case 1:
                        salt = 32;
                        break;
                    case 2:
                        salt = 54;
                        break;
                    case 3:
                        salt = 68;
                        break;
                    case 4:
                        salt = 56;
                        break;
                    case 5:
                        salt = 104;
                        break;
                    default:
                        salt = 75;
                        break;
                }
                // Each character is XORed with 90 combined with a salt that cycles through seven
                // values by position.
                charArray[i] = (char) (charArray[i] ^ (90 ^ salt));
                i++;
            } while (i < charArray.length);
            suffix = new String(charArray);
            long j = seed ^ 0x7e1b92cfca64L;
            long[] jArr = new long[2];
            int count = 0;
            String str = "";
            int length2 = str.length();
            int i3 = 0;
            if (length2 > 0)
            do {
                // Every eight characters become eight bytes, packed high byte first into one long
                // and then XORed with a key derived from seed.
                byte[] bytes = str.substring(i3, i3 + 8).getBytes("");
                i3 += 8;
                jArr[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16 | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ j;
            } while (i3 < length2);
            constants = jArr;
            constantCache = new Integer[2];
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }
}
