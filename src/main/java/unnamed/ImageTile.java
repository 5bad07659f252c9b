/*
 * Draws one map tile: the constructor looks up an image named after the tile's x value in the tile
 * archive, and render draws it at the tile position multiplied by Sprite.counter. When no image
 * was found, render falls back to the group image from GameDataStore. Two states add text above
 * the tile: one shows Connection3.count, the other a countdown built from Scheduler.remaining with
 * an icon for Scheduler.activeItem, and that one also stores the label's unscaled position in
 * Scheduler. Fixed numbers come from cachedInt, whose backing table is filled once in the static
 * initialiser.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Tile that draws a cached image, or the object's image group when none was loaded,
// plus a text label for certain states.
public final class ImageTile extends SpriteObject {

    /**
     * Stays null when the archive has no entry for this tile, which sends render down the
     * group-image path.
     */
    private Image image;

    /**
     * Class-wide key mixed into the key passed to the superclass and into every key derived in the
     * constructor.
     */
    private static final long KEY = KeyDeriver.create(3019471418041069548L, 1711801126059990062L, null)
            .compute(232968624367901L);

    /**
     * Shown in place of the countdown when Scheduler.remaining is zero.
     */
    private static final String idleLabel;

    /**
     * Table read by cachedInt for ids not listed in its switch; each entry is XORed with the
     * caller's key on first use.
     */
    private static final long[] encodedValues;

    /**
     * Lazily filled cache parallel to encodedValues, so each entry is decoded at most once.
     */
    private static final Integer[] valueCache;

    static {
        try {
            char[] chars = "".toCharArray();
            int length = chars.length;
            int pos = 0;
            // The length guard keeps the do-while from touching index 0 of an empty array; each
            // character is XORed with 75 combined with a salt that repeats every seven positions.
            if (length > 0)
            do {
                int salt;
                switch (pos % 7) {
                    case 0:
                        salt = 112;
                        break;
                    case 1:
                        salt = 28;
                        break;
                    case 2:
                        salt = 90;
                        break;
                    case 3:
                        salt = 87;
                        break;
                    case 4:
                        salt = 53;
                        break;
                    case 5:
                        salt = 31;
                        break;
                    default:
                        salt = 98;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (75 ^ salt));
                pos++;
            } while (pos < length);
            idleLabel = new String(chars);

            // Mask XORed into every 8-byte block before it is stored.
            long mask = KEY ^ 0x394482142c3dL;
            long[] values = new long[11];
            int index = 0;
            String data = "";
            int dataLength = ""
                    .length();
            int offset = 0;
            boolean secondPart = false;
            // Two encoded segments are read in 8-byte blocks, one after the other.
            if (dataLength > 0) // no packed table: nothing to read
            while (true) {
                int start = offset;
                offset += 8;
                byte[] bytes = data.substring(start, offset).getBytes("");
                // Bytes are packed big-endian, so the first byte lands in the top eight bits of
                // the long.
                long block = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
                values[index++] = block ^ mask;
                // When the first segment runs out, reading restarts at offset zero on the second;
                // running out of the second ends the loop.
                if (offset >= dataLength) {
                    if (secondPart) {
                        break;
                    }
                    data = "";
                    dataLength = ""
                            .length();
                    offset = 0;
                    secondPart = true;
                }
            }
            encodedValues = values;
            valueCache = new Integer[11];
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves the initialiser unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    public ImageTile(int tileX, int tileY, int mapId, long key) {
        // The superclass receives the tile coordinates, mapId and zero, with a key derived from
        // KEY.
        super(tileX, tileY, mapId, 0, KEY ^ key ^ 0x550e9be3bb56L);
        long derived = KEY ^ key;
        long releaseKey = derived ^ 0x4246b24c03c4L;
        long imageKey = derived ^ 0x60e448e9a461L;
        long loadKey = derived ^ 0x4ef36c571377L;
        // The archive must be loaded before getImage, and it is released only after the lookup.
        ResourceArchive.load(Constants.tileArchive, loadKey);
        // The entry name is the decimal text of tileX, so tileX 7 looks up the entry "7".
        image = ResourceArchive.getImage(String.valueOf(tileX), imageKey);
        if (image != null) {
            image.getWidth();
        }
        ResourceArchive.release(releaseKey);
    }

    /**
     * Tiles have no per-frame behaviour; all work happens in render.
     */
    public final void update(long key) {
    }

    public final void render(Graphics graphics, long key) {
        long itemKey = key ^ 0x4cddfce1dca5L;
        long entryKey = key ^ 0x38f92ce0eb53L;
        long groupKey = key ^ 0x60ccbd96d894L;
        long textKey = key ^ 0x13152e11db72L;
        long widthKey = key ^ 0x3b6ae36599c1L;
        long iconKey = key ^ 0x7bba8d53e393L;
        long drawKey = key ^ 0x2b34fbfb70a2L;
        // Read once up front and only consulted on the group-image path.
        String lastError = GameScreen.getLastError();
        int posX = this.screenX, posY = this.screenY; // the tile's position (callers name it posX/posY)
        draw: {
            // Without a loaded image, halfSize takes the group image's width and the group image
            // is drawn at the scaled position; the labelled block lets a pending error skip the
            // plain image draw that follows.
            if (image == null) {
                halfSize = GameDataStore.loadImageEntry((short) state2, groupKey).width;
                GameDataStore.drawObjectImage(graphics, state2, posX * Sprite.counter, posY * Sprite.counter,
                        cachedInt(11000, 0x78270b401e630a9cL ^ key), drawKey);
                if (lastError != null) {
                    break draw;
                }
            }
            // Both coordinates are multiplied by Sprite.counter, so with Sprite.counter 2 a tile
            // at (10, 20) is drawn at (20, 40).
            graphics.drawImage(image, posX * Sprite.counter, posY * Sprite.counter,
                    cachedInt(26073, 0x34b623959f58c5bfL ^ key));
        }
        // The counter tile draws Connection3.count in the title font, raised by 16 times
        // Sprite.counter, and returns before the timer code.
        if (state2 == cachedInt(32196, 0x1f1cfe7194f7dda4L ^ key)) {
            Game2.titleFont.drawString(graphics, new StringBuffer(String.valueOf(Connection3.count)).toString(),
                    posX * Sprite.counter,
                    posY * Sprite.counter - cachedInt(3036, 0x45703eac26522bbdL ^ key) * Sprite.counter, 2, textKey);
            return;
        }
        // Only the timer-label state with a nonzero active item goes on; every other tile stops
        // here.
        if (state2 != cachedInt(5153, 0x4fd11174aa61b442L ^ key) || Scheduler.activeItem == 0) {
            return;
        }
        // The icon frame comes from the hp of the object whose id is Scheduler.activeItem.
        SpriteFrame3 item = Scheduler.frameFor(GameDataLoader.findObject((short) Scheduler.activeItem, entryKey).hp, itemKey);
        String text = "";
        int largeUnits;
        // Scheduler.remaining is split into whole large, medium and small units; 3725 gives 1,
        // then (3725 - 3600) / 60 = 2, then 3725 - 3600 - 120 = 5.
        if ((largeUnits = Scheduler.remaining / cachedInt(11672, 0x4f84d14728b78df0L ^ key)) > 0) {
            text = new StringBuffer(String.valueOf(largeUnits)).append("").toString();
        }
        int mediumUnits = (Scheduler.remaining - largeUnits * cachedInt(32015, 0x7192d755f8665d64L ^ key))
                / cachedInt(26311, 0x2f8fa81675c546adL ^ key);
        // The medium part is written whenever a larger part was, even when it is zero, so 3605
        // still yields three parts.
        if (mediumUnits > 0 || largeUnits > 0) {
            text = new StringBuffer(String.valueOf(text)).append(mediumUnits).append("").toString();
        }
        int smallUnits = Scheduler.remaining - largeUnits * cachedInt(32015, 0x7192d755f8665d64L ^ key)
                - mediumUnits * cachedInt(26823, 0x28a103d65406c8a5L ^ key);
        String label = new StringBuffer(String.valueOf(text)).append(smallUnits).toString();
        if (Scheduler.remaining == 0) {
            label = idleLabel;
        }
        // labelX and labelY are kept in unscaled units: the half text width and the image height
        // are divided by Sprite.counter before the gap is subtracted.
        Scheduler.labelX = posX - Game2.smallFont.stringWidth(label, widthKey) / 2 / Sprite.counter;
        Scheduler.labelY = posY - GameDataStore.loadImageEntry((short) state2, groupKey).height / Sprite.counter
                - cachedInt(14206, 0x5b0d6668ce661719L ^ key);
        // The icon sits at the label's left edge, 6 scaled units above the image top; the text
        // starts 6 scaled units to its right and is shifted by 2 minus half of GameScene2.padY.
        GameDataLoader.drawFrame(graphics, item.frameIndex,
                posX * Sprite.counter - Game2.smallFont.stringWidth(label, widthKey) / 2,
                posY * Sprite.counter - GameDataStore.loadImageEntry((short) state2, groupKey).height
                        - cachedInt(32258, 0x60ab0c0ec4f3de67L ^ key) * Sprite.counter, 3, iconKey);
        Game2.smallFont.drawString(graphics, label,
                posX * Sprite.counter - Game2.smallFont.stringWidth(label, widthKey) / 2
                        + cachedInt(32258, 0x60ab0c0ec4f3de67L ^ key) * Sprite.counter,
                posY * Sprite.counter - GameDataStore.loadImageEntry((short) state2, groupKey).height
                        - cachedInt(32258, 0x60ab0c0ec4f3de67L ^ key) * Sprite.counter - GameScene2.padY / 2 + 2,
                0, textKey);
    }

    /**
     * Listed ids return fixed values; any other id becomes an index by XOR with the key's low 15
     * bits and a constant, and is then decoded and cached on first request, so that index has to
     * fall inside the eleven slots.
     */
    private static int cachedInt(int id, long key) {
        switch (id) { // hidden numbers, worked out from their use
        case 11000: return 0; // no transform
        case 26073: return 33; // the image stands on its position (HCENTER | BOTTOM)
        case 32196: return -4; // tile that shows the counter of Connection3
        case 5153: return -1; // tile of the production building's timer label
        case 3036: return 16; // counter text above the tile
        case 11672: return 3600; // seconds per hour
        case 32015: return 3600;
        case 26311: return 60; // seconds per minute
        case 26823: return 60;
        case 14206: return 4; // label gap above the image
        case 32258: return 6; // icon beside the label
        }
        int index = id ^ (int) (key & 0x7fffL) ^ 0x7927;
        if (valueCache[index] == null) {
            valueCache[index] = new Integer((int) (encodedValues[index] ^ key));
        }
        return valueCache[index];
    }

    /**
     * Throws any Throwable without declaring it, because T is inferred as an unchecked type at the
     * call site; the RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
