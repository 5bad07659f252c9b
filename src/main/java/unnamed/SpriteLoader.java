/*
 * Loads one shared sprite sheet when the class is first used. The static block decodes an image
 * name character by character, unpacks two numbers from 8-byte blocks, and builds spriteSheet from
 * an image at Constants' path plus that name. Both numbers are multiplied by GameScene2.unitScale.
 * If the image fails to load, the trace is printed and spriteSheet stays unset; any other failure
 * is rethrown.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class SpriteLoader extends PassThroughLayer {

    public static SpriteSheet2 spriteSheet;

    static {
        try {
            String encoded = "";
            long result = KeyDeriver.create(-5035605333383150429L, 3295980640157271714L, null)
                    .compute(164259363097714L) ^ 0x21cb72c9f4e2L;
            // Two keys are derived from one result: one picks the path prefix from Constants, the
            // other goes to the sprite sheet.
            long subKeyA = result ^ 0x3298dfb325a0L;
            long subKeyB = result ^ 0x1f948840e247L;
            char[] chars = encoded.toCharArray();
            int mode = 77;

            // XOR-decodes the image name; the first character is decoded before the length is checked
            int i = 0;
            if (chars.length > 0)
            do {
                char ch = chars[i];
                int mask;
                // The mask repeats every 7 characters; position 9, for example, has 9 % 7 = 2 and
                // uses 110.
                switch (i % 7) {
                    case 0:
                        mask = 19;
                        break;
                    case 1:
                        mask = 9;
                        break;
                    case 2:
                        mask = 110;
                        break;
                    case 3:
                        mask = 108;
                        break;
                    case 4:
                        mask = 86;
                        break;
                    case 5:
                        mask = 1;
                        break;
                    default:
                        mask = 126;
                }
                // Each character is XORed with 77 XOR its position's mask, so the same position
                // always changes the same way.
                chars[i] = (char) (ch ^ (mode ^ mask));
                ++i;
            } while (i < chars.length);

            String decoded = new String(chars);
            String input = "";

            long[] output = new long[2];
            int outIdx = 0;
            int offset = 0;

            if (input.length() > 0)
            do {
                String block = input.substring(offset, offset + 8);
                byte[] b = block.getBytes("");
                // Packs the block's eight bytes big-endian, with b[0] as the top byte, and then
                // XORs the result with the derived key.
                long value = ((b[0] & 0xFFL) << 56)
                        | ((b[1] & 0xFFL) << 48)
                        | ((b[2] & 0xFFL) << 40)
                        | ((b[3] & 0xFFL) << 32)
                        | ((b[4] & 0xFFL) << 24)
                        | ((b[5] & 0xFFL) << 16)
                        | ((b[6] & 0xFFL) << 8)
                        | (b[7] & 0xFFL);
                offset += 8;
                // The values fill output in order, so output[0] comes from the first block and
                // output[1] from the second.
                output[outIdx++] = value ^ result;
            } while (offset < input.length());
            try {
                // The second decoded value is passed before the first; both are multiplied by
                // GameScene2.unitScale first.
                spriteSheet = new SpriteSheet2(
                        Image.createImage(Constants.get(subKeyA) + decoded),
                        (int) output[1] * GameScene2.unitScale,
                        (int) output[0] * GameScene2.unitScale,
                        subKeyB);
            } catch (IOException e) {
                // Only a failed image load is caught here, so a missing image leaves spriteSheet
                // null rather than stopping the class.
                e.printStackTrace();
            }
        } catch (Throwable t) {
            // Any other failure is rethrown unchanged, checked exceptions included, and stops the
            // class from initialising.
            throw rethrow(t);
        }
    }

    // rethrows any throwable unchanged, checked ones included
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
