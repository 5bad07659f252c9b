/*
 * Menu item that draws two sprite frames stacked in one cell. The frame of object 0 is drawn first
 * as the base, then the frame of the object whose index is stored at data[position]. Both use the
 * same placement rule: x + 2 plus the frame's x offset times unitScale, and a y that grows with
 * unitScale. The vertical constants and the command value come from lookupInt, whose table is
 * decoded in the static block.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class DualCellRenderer extends MenuItem {

    // Object indices for the second image.
    private final byte[] data;
    // Index into data of the second image.
    private final int position;


    DualCellRenderer(String text, int style, byte[] data, int position, long s) {
        // The command value is lookupInt case 32160. As in the other items, the key mixes the
        // caller's s with the class key.
        super(text, lookupInt(32160, 0x28ebf0ed90d4912dL ^ (key ^ s)), style, 0x49b91f32d764L ^ (s ^ key));
        this.data = data;
        this.position = position;
    }

    public final void paint(Graphics g, int x, int y, long s) {
        long paintKey = s ^ 0x1b2b3536b40L;
        long objectKey = s ^ 0x7ab33e9331f1L;
        // Object 0 is cast to SpriteFrame2, so a different object type at that index would throw
        // ClassCastException here.
        SpriteFrame2 frame = (SpriteFrame2) GameDataStore.getObject((short) 0, objectKey);
        // Vertical example with unitScale 2 and yOffsets[0] = -10: y + 36 + 36 * (2 - 1) + (-10 *
        // 2) gives y + 52. At unitScale 1 the middle term drops out.
        frame.draw(g, x + 2 + frame.xOffsets[0] * GameScene2.unitScale,
                y + lookupInt(3322, 0x72adb73e615c8e38L ^ s) + lookupInt(24644, 0x4cdf0d195f7f6283L ^ s) * (GameScene2.unitScale - 1) + frame.yOffsets[0] * GameScene2.unitScale,
                0, paintKey);

        // The byte read from data is widened to the index. position must lie inside data, or the
        // array access throws.
        frame = (SpriteFrame2) GameDataStore.getObject(data[position], objectKey);
        frame.draw(g, x + 2 + frame.xOffsets[0] * GameScene2.unitScale,
                y + lookupInt(25803, 0x5e4d42eee4fe60dL ^ s) + lookupInt(15157, 0x4edb7b0c6d9ab9f0L ^ s) * (GameScene2.unitScale - 1) + frame.yOffsets[0] * GameScene2.unitScale,
                0, paintKey);
    }

    private static final long key = KeyDeriver.create(-8580588995941597297L, -9149199540464949217L, null).compute(146856821463093L);
    // Encoded values for lookupInt.
    private static final long[] longValues;
    // Decoded values, filled on first use.
    private static final Integer[] integers;

    static {
        try {
            // The mask is derived from the class key, so decoded values depend on it.
            long mask = key ^ 0x43adc6cacba6L;
            long[] values = new long[5];
            int count = 0;
            String[] parts = { "", "" };
            // count carries across parts, so all parts fill one shared array of five longs in
            // order.
            for (int part = 0; part < parts.length; part++) {
                String text = parts[part];
                int length = text.length();
                int pos = 0;
                // Each part holds at least one 8-byte value.
                if (length > 0)
                do {
                    int start = pos;
                    pos += 8;
                    byte[] bytes = text.substring(start, pos).getBytes("");
                    values[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                            | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                            | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ mask;
                } while (pos < length);
            }
            longValues = values;
            integers = new Integer[5];
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static int lookupInt(int l, long s) {
        switch (l) {
            case 32160: return 19; // MenuScreen2 command of the emote grid
            case 3322: return 36; // top of the body in the cell (pixels at scale 1, added per scale step)
            case 24644: return 36;
            case 25803: return 36; // top of the emote in the cell
            case 15157: return 36;
        }
        // Ids not handled by the switch map to a table slot: the low 15 bits of s, XOR the id, XOR
        // a class constant.
        int p = (int) (s & 0x7fff) ^ l ^ 0x10d8;
        if (integers[p] == null) {
            integers[p] = new Integer((int) (longValues[p] ^ s));
        }
        return (int) integers[p];
    }

    /**
     * Rethrows any Throwable unchecked through a generic cast, so the static block can end with a
     * throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
