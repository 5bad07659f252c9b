/*
 * Hashes a string and returns the result as hexadecimal text. toHex turns the text into bytes in
 * the class's charset, passes them through an Md5 object and renders each output byte with
 * Integer.toHexString. The static block fills the seed, charset and mask before any call, and the
 * long argument of toHex is mixed with the seed to give the keys that each Md5 call takes.
 */
package unnamed;

public final class HexEncoder {
    private static final long seed;
    private static final String charset;
    private static final long mask;

    public static String toHex(String string, long l) {
        // Each Md5 call gets its own key, made by XORing the caller's long with the seed and then
        // with a fixed constant.
        long l2 = seed ^ l;
        long l3 = l2 ^ 0x1cf72e0cc7a9L;
        long l4 = l2 ^ 0x1b9f58f208f7L;
        long l5 = l2 ^ 0x6387fee13298L;
        String string2 = GameScreen.getLastError();
        try {
            // Any exception thrown while encoding or hashing is caught below, printed, and turned
            // into a null return.
            byte[] byArray = string.getBytes(charset);
            Md5 md5 = new Md5();
            md5.write(byArray, 0, byArray.length, l5);
            // The output array is sized from outputLength, so encode fills it from index 0 with no
            // spare room.
            byte[] byArray2 = new byte[md5.outputLength(l3)];
            md5.encode(byArray2, 0, l4);
            byte[] byArray3 = byArray2;
            StringBuffer stringBuffer = new StringBuffer();
            int n = 0;
            // set: check the bounds before converting the next byte
            boolean bl = string2 != null;
            while (true) {
                String string3;
                if (bl) {
                    if (n < byArray3.length) {
                        bl = false;
                        continue;
                    }
                    string3 = stringBuffer.toString();
                    if (string2 != null) {
                        return string3;
                    }
                } else {
                    // The mask keeps only the low eight bits, so a byte of -1 becomes 255 and
                    // prints as "ff" instead of "ffffffff".
                    string3 = Integer.toHexString(byArray3[n] & (int)mask);
                }
                if (string3.length() == 1) {
                    stringBuffer.append("");
                }
                stringBuffer.append(string3);
                ++n;
                bl = true;
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    static {
        seed = KeyDeriver.create(-7667738146240144682L, 2228398039210162906L, null).compute(145478931515870L);
        char[] cArray = "".toCharArray();
        int n = cArray.length;
        int n2 = 0;
        // a string of at most one char is decoded before the length check
        boolean decodeFirst = n <= 1;
        if (n > 0)
        while (decodeFirst || n > n2) {
            decodeFirst = false;
            int n3;
            int n4 = cArray[n2];
            switch (n2 % 7) {
                case 0: {
                    n3 = 106;
                    break;
                }
                case 1: {
                    n3 = 52;
                    break;
                }
                case 2: {
                    n3 = 83;
                    break;
                }
                case 3: {
                    n3 = 82;
                    break;
                }
                case 4: {
                    n3 = 57;
                    break;
                }
                case 5: {
                    n3 = 101;
                    break;
                }
                default: {
                    n3 = 112;
                }
            }
            cArray[n2] = (char)(n4 ^ (9 ^ n3));
            ++n2;
        }
        charset = "UTF-8"; // charset of the text hashed
        mask = 0xffL; // one byte per hex pair (hidden number, from its use)
    }
}
