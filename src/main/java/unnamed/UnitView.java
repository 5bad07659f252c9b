/*
 * Draws one map unit each frame. render first culls the unit against the horizontal scroll window.
 * It then draws, in order, an optional highlight image, the level label on the cursor's cell and
 * the unit's crop frame. When the unit is under the cursor or is the selected target, it adds two
 * framed bars, a remaining-time text and status icons, and it ends with the rank. Every numeric
 * constant comes from decodeInt or decodeLong, which read tables that the static initializer fills
 * at class load. Each call passes a constant XORed with render's seed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class UnitView extends SpriteObject {

    public short health;

    public byte level;

    /**
     * State code; the value 3 suppresses both bars and the status icons.
     */
    public byte state3;

    public int spriteIndex;

    /**
     * Region id passed to GameDataLoader.findRegion; -1 skips the crop frame, the bars and the
     * icons, but the rank is still drawn.
     */
    public int targetId;

    /**
     * -1 means none; when it equals Scheduler.selectedTargetId, the bars are drawn at this unit's
     * own cell even if the cursor is elsewhere.
     */
    public short lastTargetId = -1;

    /**
     * Percentage for the first bar: render fills barFill*30/100 pixels, so 50 gives 15 and 100
     * gives the full 30.
     */
    public byte barFill;

    public short flagG;

    /**
     * Zero-based; drawn as rank + 1 above the unit unless the matcher's hideRank is set.
     */
    public int rank;

    /**
     * Subtracted from the region width to give the seconds still left in the time text.
     */
    public long score;

    public boolean flagL;

    public boolean hasShield;

    public boolean hasBadge;

    public boolean showImage = false;

    /**
     * Grid column; compared with the cursor column, multiplied by the tile size to place the bars,
     * and used in the right-edge cull.
     */
    public int cellX;

    public int cellY;

    /**
     * Derived at class load; XORed with a constant in the static initializer to unmask each packed
     * table entry.
     */
    private static final long cipherKey = KeyDeriver.create(7998908817662408234L, -8343074858738690445L, null).compute(250945053168130L);

    private static final String label;

    /**
     * Table indexed by decodeInt; its entries are XORed with the caller's n2 on use.
     */
    private static final long[] longKeys;

    /**
     * Boxed results of decodeInt, filled on first use of each index.
     */
    private static final Integer[] intCache;

    /**
     * Table indexed by decodeLong, used the same way as longKeys.
     */
    private static final long[] longKeysB;

    private static final Long[] longCache;

    public UnitView() {
        super();
    }

    /**
     * Culling comes first, so nothing is drawn for units outside the scrolled view; every
     * coordinate is multiplied by Sprite.counter.
     */
    public final void render(final Graphics g, final long seed) {
        final int left = screenX * Sprite.counter;
        ScrollController.getInstance(0x66715d4de8b5L ^ seed);
        // Returns when the left edge lies more than the margin left of offsetX; for example, with
        // offsetX 100, margin 32 and counter 1, screenX 60 is dropped and 68 is drawn.
        if (left < ScrollController.getInstance(0x66715d4de8b5L ^ seed).offsetX - decodeInt(29001, 0x6982c0fef88cbb9cL ^ seed)) {
            return;
        }
        final int right = cellX * Sprite.counter;
        ScrollController.getInstance(0x66715d4de8b5L ^ seed);
        // The right-side test uses the grid column times Sprite.counter against offsetX plus the
        // view width plus a margin.
        if (right > ScrollController.getInstance(0x66715d4de8b5L ^ seed).offsetX + Game2.viewWidth + decodeInt(26107, 0xc9b0aef38d3af33L ^ seed)) {
            return;
        }
        if (this.showImage) {
            g.drawImage(Scheduler.highlightImage, (screenX - decodeInt(24829, 0x7ac5edf3e7982a3dL ^ seed)) * Sprite.counter, (screenY - decodeInt(28760, 0x21fc34b50188ba9fL ^ seed)) * Sprite.counter, 0);
        }
        final int selectedColumn = Scheduler.cursor.x;
        final int selectedRow = Scheduler.cursor.y;
        if (this.cellX == selectedColumn && this.cellY == selectedRow) {
            Game2.mainFont.drawText(g, UnitView.label + this.level, screenX * Sprite.counter, (screenY - decodeInt(10314, 0x1f6b984a9d4c629eL ^ seed)) * Sprite.counter, 2, 0x13152e11db72L ^ seed);
        }
        if (this.targetId != -1) {
            final SpriteFrame frame = GameDataLoader.findRegion(this.targetId, 0xdccd8d9b4aL ^ seed);
            frame.drawFrame(g, this.spriteIndex, screenX * Sprite.counter, screenY * Sprite.counter, decodeInt(8155, 0x350611b28be8d500L ^ seed), 0x4119bc6e3561L ^ seed);
            // limit is the region width plus its frameIndex, each multiplied by 1.
            final int limit = frame.width * decodeInt(27239, 0x7e00435da50720a5L ^ seed) + frame.frameIndex * decodeInt(14226, 0x29a1c7980ab0fd6aL ^ seed);
            // Bars and icons are skipped when health exceeds limit on a frame with a valid index,
            // in the harvested state, or when health is negative.
            if (!(this.health > limit && frame.frameIndex != -1)
                    && this.state3 != decodeInt(24834, 0x40473cb1823f2bc7L ^ seed) && this.health >= 0) {
                if (this.hasBadge) {
                    g.drawImage(Scheduler.statusIcons[1], (screenX + 5) * Sprite.counter, (screenY - decodeInt(10401, 0x1ad03cfc33d8627fL ^ seed)) * Sprite.counter, 3);
                }
                if (this.hasShield) {
                    g.drawImage(Scheduler.statusIcons[0], (screenX - decodeInt(27070, 0x5a3e88041f55a361L ^ seed)) * Sprite.counter, screenY * Sprite.counter, 3);
                }
                // Bars appear for the cursor's cell, or for the unit whose lastTargetId matches
                // the selected target.
                if ((this.cellX == selectedColumn && this.cellY == selectedRow)
                        || (this.lastTargetId != -1 && this.lastTargetId == Scheduler.selectedTargetId)) {
                    // The default position is the cursor cell times the tile size; the next check
                    // replaces it with this unit's own cell when it is the selected target, so the
                    // bars follow the target rather than the cursor.
                    int barX = selectedColumn * decodeInt(19662, 0x7d9ca2417d820635L ^ seed) * Sprite.counter;
                    int barY = selectedRow * decodeInt(21660, 0xd963e99521b9e4cL ^ seed) * Sprite.counter;
                    if (this.lastTargetId != -1 && this.lastTargetId == Scheduler.selectedTargetId) {
                        barX = this.cellX * decodeInt(21660, 0xd963e99521b9e4cL ^ seed) * Sprite.counter;
                        barY = this.cellY * decodeInt(21660, 0xd963e99521b9e4cL ^ seed) * Sprite.counter;
                    }
                    frame.drawFrame(g, decodeInt(6191, 0x4073e98975cd2d5L ^ seed), barX - 3, barY - decodeInt(21919, 0x210f74f5ab5b1f59L ^ seed) * Sprite.counter, decodeInt(25444, 0x2cdd41ff5a1429b8L ^ seed), 0x4119bc6e3561L ^ seed);
                    // First bar: a background rectangle, a fill proportional to barFill, then a
                    // border, each row offset by its own decoded amount.
                    g.setColor(1);
                    g.fillRect(barX - 4 * Sprite.counter, barY - decodeInt(15901, 0x5e979a3b668774d0L ^ seed) * Sprite.counter, decodeInt(17738, 0x51b1e965fe088f9cL ^ seed) * Sprite.counter, 5 * Sprite.counter);
                    g.setColor(decodeInt(13236, 0xd72a76938f9f97aL ^ seed));
                    g.fillRect(barX - 3 * Sprite.counter, barY - decodeInt(3112, 0x5e0037d46a82c6faL ^ seed) * Sprite.counter, this.barFill * decodeInt(7776, 0x1d96ea8ca89fd4bdL ^ seed) / decodeInt(27486, 0x1b9d02504effa18fL ^ seed) * Sprite.counter, 3 * Sprite.counter);
                    g.setColor(decodeInt(12499, 0x2ad8eeaf4090fa1cL ^ seed));
                    g.drawRect(barX - 4 * Sprite.counter, barY - decodeInt(19705, 0x5b1cafad2bce0638L ^ seed) * Sprite.counter, decodeInt(14192, 0x13ca65823725fd8fL ^ seed) * Sprite.counter, 4 * Sprite.counter);
                    // Seconds remaining are the region width minus score; a negative result is
                    // clamped to zero below.
                    long timeLeft = frame.width * decodeInt(14226, 0x29a1c7980ab0fd6aL ^ seed) * decodeInt(14226, 0x29a1c7980ab0fd6aL ^ seed) - this.score;
                    final long healthLeft = frame.width * decodeInt(14226, 0x29a1c7980ab0fd6aL ^ seed) - this.health;
                    String prefix = "";
                    if (timeLeft < 0L) {
                        timeLeft = 0L;
                    }
                    // The result is split into hours, minutes and seconds; for example, 3725 gives
                    // 1, 2 and 5.
                    final long highPart = timeLeft / decodeLong(25617, 0x6eb4d56bd02ba9dL ^ seed) / decodeLong(4326, 0x30263ee441ea4e6bL ^ seed);
                    final long midPart = timeLeft / decodeLong(4326, 0x30263ee441ea4e6bL ^ seed) % decodeLong(4326, 0x30263ee441ea4e6bL ^ seed);
                    final long lowPart = timeLeft % decodeLong(4326, 0x30263ee441ea4e6bL ^ seed);
                    String text = prefix + highPart + "" + midPart + "" + lowPart;
                    // The done label replaces the time once either the growth time or the health
                    // headroom runs out.
                    if (healthLeft <= 0L || timeLeft <= 0L) {
                        text = Constants.doneLabel;
                    }
                    Game2.mainFont.drawText(g, text, barX + 5 * Sprite.counter, barY - decodeInt(29541, 0x2ba126b0d84e39a6L ^ seed) * Sprite.counter, 0, 0x13152e11db72L ^ seed);
                    // Scales health against the region width into 0–30 pixels; for example, width
                    // 200 and health 50 give 50*100/200 = 25, then 25*30/100 = 7.
                    int barWidth = this.health * decodeInt(27486, 0x1b9d02504effa18fL ^ seed) / (frame.width * decodeInt(14226, 0x29a1c7980ab0fd6aL ^ seed)) * decodeInt(1889, 0x26f0532ef6de4dabL ^ seed) / decodeInt(27486, 0x1b9d02504effa18fL ^ seed);
                    // A zero width is raised to 1 so some fill stays visible; a full bar, or
                    // health beyond the width, pins the width to 30.
                    if (barWidth == 0) {
                        barWidth = 1;
                    }
                    if (barWidth >= decodeInt(1889, 0x26f0532ef6de4dabL ^ seed)) {
                        barWidth = decodeInt(2521, 0x30050b55ba56c310L ^ seed);
                    }
                    if (frame.width * decodeInt(14226, 0x29a1c7980ab0fd6aL ^ seed) - this.health < 0) {
                        barWidth = decodeInt(1889, 0x26f0532ef6de4dabL ^ seed);
                    }
                    g.setColor(1);
                    g.fillRect(barX - 4 * Sprite.counter, barY - decodeInt(27711, 0x47afdd4e163ba6f3L ^ seed) * Sprite.counter, decodeInt(14192, 0x13ca65823725fd8fL ^ seed) * Sprite.counter, 5 * Sprite.counter);
                    g.setColor(decodeInt(11951, 0xdf8a8351365e475L ^ seed), decodeInt(17129, 0x3489649e949a083aL ^ seed), 0);
                    g.fillRect(barX - 3 * Sprite.counter, barY - decodeInt(14192, 0x13ca65823725fd8fL ^ seed) * Sprite.counter, barWidth * Sprite.counter, 3 * Sprite.counter);
                    g.setColor(decodeInt(7055, 0x5aa1ef11bb9fd156L ^ seed));
                    g.drawRect(barX - 4 * Sprite.counter, barY - decodeInt(16961, 0x289b73a67a9e0896L ^ seed) * Sprite.counter, decodeInt(14192, 0x13ca65823725fd8fL ^ seed) * Sprite.counter, 4 * Sprite.counter);
                    // With both icons shown, the badge moves to barX+13 and the shield to barX-2
                    // (counter 1), keeping them apart.
                    int badgeShift = 0;
                    if (this.hasBadge) {
                        badgeShift = 1;
                        Scheduler.statusIconStrip.drawRow(1, barX + (5 + (this.hasShield ? decodeInt(27294, 0x3ef7496c9bd32067L ^ seed) : 0)) * Sprite.counter, barY - decodeInt(5092, 0x6c8c21e524af5920L ^ seed) * Sprite.counter, 0, g, 0x2f41985c2e5L ^ seed);
                    }
                    if (this.hasShield) {
                        Scheduler.statusIconStrip.drawRow(0, barX + (4 - badgeShift * decodeInt(5405, 0x28c9be35647f5fe3L ^ seed)) * Sprite.counter, barY - decodeInt(27201, 0x5bc525f52eb32099L ^ seed) * Sprite.counter, 0, g, 0x2f41985c2e5L ^ seed);
                    }
                }
            }
        }
        // The rank is drawn for every unit that passes the cull, whatever its targetId.
        if (!Matcher.find(0x715e50ea4b5aL ^ seed).hideRank) {
            Game2.SmallFont.drawText(g, "" + (this.rank + 1), screenX * Sprite.counter, (screenY - decodeInt(16837, 0x46e2778eccb78b0eL ^ seed)) * Sprite.counter, 2, 0x13152e11db72L ^ seed);
        }
    }

    // Decodes the label and the constant tables read by decodeInt and decodeLong.
    static {
        try {
            // Each char is XORed with 46 XOR a mask picked by its position mod 7, so the mask
            // pattern repeats every seven characters.
            final char[] chars = "".toCharArray();
            int index = 0;
            if (chars.length > 0)
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 109;
                        break;
                    case 1:
                        mask = 105;
                        break;
                    case 2:
                        mask = 55;
                        break;
                    case 3:
                        mask = 108;
                        break;
                    case 4:
                        mask = 124;
                        break;
                    case 5:
                        mask = 18;
                        break;
                    default:
                        mask = 80;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (46 ^ mask));
                index++;
            } while (index < chars.length);
            label = new String(chars);

            // key unmasks every 8-character group read below.
            final long key = UnitView.cipherKey ^ 0x2851e7619843L;
            final long[] keys = new long[38];
            int count = 0;
            String data = "";
            int dataLength = "".length();
            int offset = 0;
            boolean secondPart = false;
            if (dataLength > 0) // no packed table: nothing to read
            while (true) {
                // Each 8 chars become bytes packed big-endian into one long, which is then XORed
                // with key.
                final byte[] bytes = data.substring(offset, offset += 8).getBytes("");
                keys[count++] = ((bytes[0] & 0xFFL) << 56 | (bytes[1] & 0xFFL) << 48 | (bytes[2] & 0xFFL) << 40
                        | (bytes[3] & 0xFFL) << 32 | (bytes[4] & 0xFFL) << 24 | (bytes[5] & 0xFFL) << 16
                        | (bytes[6] & 0xFFL) << 8 | bytes[7] & 0xFFL) ^ key;
                // Once the first string is consumed, the loop switches to a second string and
                // stops after that one is read.
                if (offset >= dataLength) {
                    if (secondPart) {
                        break;
                    }
                    data = "";
                    dataLength = "".length();
                    offset = 0;
                    secondPart = true;
                }
            }
            longKeys = keys;
            intCache = new Integer[38];

            final long[] keysB = new long[2];
            int countB = 0;
            final String dataB = "";
            final int dataBLength = "".length();
            int offsetB = 0;
            if (dataBLength > 0)
            do {
                final byte[] bytes = dataB.substring(offsetB, offsetB += 8).getBytes("");
                keysB[countB++] = ((bytes[0] & 0xFFL) << 56 | (bytes[1] & 0xFFL) << 48 | (bytes[2] & 0xFFL) << 40
                        | (bytes[3] & 0xFFL) << 32 | (bytes[4] & 0xFFL) << 24 | (bytes[5] & 0xFFL) << 16
                        | (bytes[6] & 0xFFL) << 8 | bytes[7] & 0xFFL) ^ key;
            } while (offsetB < dataBLength);
            longKeysB = keysB;
            longCache = new Long[2];
        } catch (Throwable thrown) {
            // rethrow throws the original throwable unchanged, so this throw is never reached; it
            // only lets the initializer end in a throw statement.
            throw rethrow(thrown);
        }
    }

    /**
     * Listed keys return fixed values and ignore n2. Any other key is mixed with the low 15 bits
     * of n2 into a table index, and that entry is unmasked with n2 and cached.
     */
    private static int decodeInt(final int n, final long n2) {
        switch (n) { // hidden numbers, worked out from their use (unscaled pixels unless noted)
        case 29001: return 32; // culling margins
        case 26107: return 32;
        case 24829: return 16; // highlight image offset
        case 28760: return 16;
        case 10314: return 20; // level label above the plot
        case 8155: return 33; // crop anchored on the plot (HCENTER | BOTTOM)
        case 27239: return 1; // growth time of a crop (its region's width) is in seconds, as the plot's growth
        case 14226: return 1;
        case 24834: return 3; // state of a harvested plot: no bars
        case 10401: return 12; // status icons
        case 27070: return 8;
        case 19662: return 16; // tile size
        case 21660: return 16;
        case 6191: return 0; // frame of the bar background
        case 21919: return 20;
        case 25444: return 20; // TOP | LEFT
        case 15901: return 22; // first bar: background, fill, border
        case 3112: return 21;
        case 19705: return 22;
        case 17738: return 32; // bar width
        case 14192: return 32; // second bar: width, fill row
        case 27711: return 33;
        case 16961: return 33;
        case 7776: return 30; // fill width for 100 %
        case 27486: return 100; // percent
        case 1889: return 30;
        case 2521: return 30;
        case 13236: return 0x00ff00; // bar colours
        case 12499: return 0xffffff;
        case 11951: return 255;
        case 17129: return 160;
        case 7055: return 0xffffff;
        case 29541: return 40; // time text above the bars
        case 27294: return 8; // icons beside the bar
        case 5092: return 26;
        case 27201: return 26;
        case 5405: return 6;
        case 16837: return 24; // rank above the plot
        }
        final int n3 = n ^ (int)(n2 & 0x7FFFL) ^ 0x139F;
        if (UnitView.intCache[n3] == null) {
            UnitView.intCache[n3] = new Integer((int)(UnitView.longKeys[n3] ^ n2));
        }
        return UnitView.intCache[n3];
    }

    /**
     * Works like decodeInt, but with a different mixing constant and the second table and cache.
     */
    private static long decodeLong(int n, final long n2) {
        switch (n) { // hidden numbers, worked out from their use
        case 25617: return 60; // seconds per minute
        case 4326: return 60;
        }
        n = ((n ^ (int)n2 ^ 0x7C9) & 0x7FFF);
        if (UnitView.longCache[n] == null) {
            UnitView.longCache[n] = new Long(UnitView.longKeysB[n] ^ n2);
        }
        return UnitView.longCache[n];
    }

    /**
     * The unchecked cast lets any throwable, checked ones included, leave without being declared
     * or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
