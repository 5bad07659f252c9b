/*
 * Wraps one image cut into equal frames and draws single frames with Graphics.drawRegion. The
 * frame count is the image height divided by the frame height, so frames are counted down a
 * vertical column. drawStrip and drawRow index a row in the first column, while drawFrame and
 * drawCellChecked take a column and a row. load and create read the image through ResourceArchive,
 * and preload stores a sheet read from the image folder in the shared preloaded field.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteSheet2 {
    public Image image;
    public int frameWidth;
    public int frameHeight;
    public int frameCount;
    // frames in a vertical strip (LevelScreen's icons)
    public int tileCount;
    // the sheet LevelScreen loads ahead while its loading message shows
    public static SpriteSheet2 preloaded;

    public SpriteSheet2(final Image image, final int frameWidth, final int frameHeight, final long dynamicIdentity) {
        final long dynamicIdentity2 = dynamicIdentity ^ SpriteSheet2.DYNAMIC_IDENTITY;
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        // Integer division truncates, so a 100-pixel-high image with 32-pixel frames gives 3
        // frames and the last 4 pixels are never drawn.
        this.frameCount = image.getHeight() / frameHeight;
        this.tileCount = this.frameCount;
    }

    public static SpriteSheet2 load(final String s, final int n, final int n2, final long clientSequence) {
        final long dynamicIdentity = clientSequence ^ SpriteSheet2.DYNAMIC_IDENTITY;
        return new SpriteSheet2(ResourceArchive.getImage(s, dynamicIdentity ^ 0x7d95425f3b0bL), n, n2, dynamicIdentity ^ 0x1569f713f223L);
    }

    public final void drawStrip(final int n, final int n2, final int n3, final int n4, final int n5, final Graphics graphics, final long n6) {
        final long n7 = n6 ^ SpriteSheet2.DYNAMIC_IDENTITY;
        // A row outside 0 to frameCount minus 1 draws nothing. Here n is the row, n4 the
        // transform, (n2, n3) the target point and n5 the anchor.
        if (n < 0 || n >= this.frameCount) {
            return;
        }
        graphics.drawRegion(this.image, 0, n * this.frameHeight, this.frameWidth, this.frameHeight, n4, n2, n3, n5);
    }

    public final void drawRow(final int n, final int n2, final int n3, final int n4, final Graphics graphics, final long n5) {
        final long n6 = n5 ^ SpriteSheet2.DYNAMIC_IDENTITY;
        // Unlike drawStrip, there is no range check and the anchor is fixed at 0. A source region
        // outside the image makes drawRegion throw IllegalArgumentException.
        graphics.drawRegion(this.image, 0, n * this.frameHeight, this.frameWidth, this.frameHeight, n4, n2, n3, 0);
    }

    public final void drawFrame(final int n, final int n2, final int n3, final int n4, final Graphics graphics, final long n5) {
        final long n6 = n5 ^ SpriteSheet2.DYNAMIC_IDENTITY;
        if (n < 0 || n >= this.frameCount) {
            return;
        }
        // n picks the column and n2 the row; only n is checked against frameCount. The frame is
        // drawn without a transform and with anchor 0.
        graphics.drawRegion(this.image, n * this.frameWidth, n2 * this.frameHeight, this.frameWidth, this.frameHeight, 0, n3, n4, 0);
    }

    public final void drawCellChecked(final int n, final int n2, final int n3, final int n4, final int n5, final Graphics graphics, final long n6) {
        final long n7 = n6 ^ SpriteSheet2.DYNAMIC_IDENTITY;
        if (n < 0 || n >= this.frameCount) {
            return;
        }
        // Same as drawFrame, except that the caller supplies the anchor n5.
        graphics.drawRegion(this.image, n * this.frameWidth, n2 * this.frameHeight, this.frameWidth, this.frameHeight, 0, n3, n4, n5);
    }

    // Loads a sheet from the image folder ahead of its use (null when the image is missing).
    public static void preload(final String name, final int frameWidth, final int frameHeight, final long key) {
        try {
            // The name is appended to the folder from Resources.getImagePath. An IOException
            // replaces any earlier sheet with null.
            preloaded = new SpriteSheet2(Image.createImage(Resources.getImagePath(key) + name), frameWidth, frameHeight, key);
        } catch (java.io.IOException e) {
            preloaded = null;
        }
    }

    public static SpriteSheet2 create(final String s, final int n, final int n2, final long key) {
        // create adds nothing to load, and drawAnimated adds nothing to drawStrip.
        return load(s, n, n2, key);
    }

    public final void drawAnimated(final int n, final int n2, final int n3, final int n4, final int n5, final Graphics graphics, final long n6) {
        drawStrip(n, n2, n3, n4, n5, graphics, n6);
    }

    private static final long DYNAMIC_IDENTITY = KeyDeriver.create(4567978032232482850L, 7282453756980963056L, null).compute(243846138637531L);
}
