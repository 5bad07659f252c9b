/*
 * Holds per-frame image indices and x and y offsets for one sprite, and draws one frame either as
 * a whole image fetched by index or as a tile region from GameDataStore.tiles. The id compared
 * with the key threshold decides which of the two sources the frames come from. SpriteActor reuses
 * the offsets and regions from here but substitutes its own image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteFrame2 extends Entry2 {
    private static final long key;
    public byte layer;
    public byte priority;
    /**
     * Indexed by frame; xOffsets and yOffsets must have an entry at each frame index that
     * drawFrame is given.
     */
    public short[] imageIndices;
    public byte[] xOffsets;
    public byte[] yOffsets;

    // (int) key is 2000: objects from that id on are fetched on demand (GameDataStore.getObject)
    static {
        key = 0xaefb7257ed112f5cL ^ 0x2ab2ed11288cL;
    }

    // objects from the threshold on (fetched on demand) have whole images; the first one is the icon
    public final void draw(Graphics graphics, int x, int y, int anchor, long objectSeed) {
        if (this.id >= (int) key && this.imageIndices != null) {
            Bundle imageEntry = GameDataStore.getImageEntry(this.imageIndices[0], objectSeed ^ 0x7438472de944L);
            // When the entry's state is -1 nothing is drawn, and the call still returns without
            // falling back to super.draw.
            if (imageEntry.state != -1) {
                graphics.drawImage(imageEntry.image, x, y, anchor);
            }
            return;
        }
        super.draw(graphics, x, y, anchor, objectSeed);
    }

    @Override // unnamed.Entry2
    public final void drawFrame(Graphics graphics, int frameIndex, int startX, int startY, int flags, long objectSeed) {
        long loadSeed = objectSeed ^ 0x7438472de944L;
        long seed = objectSeed ^ 0x56478f3ecea4L;
        short frameId;
        short cs;
        short cs2;
        short cs3;
        short cs4;
        int i;
        int i2;
        if (this.id == -1) {
            return;
        }
        // resource types from the threshold on are whole images, lower ones are tile regions
        if (this.id >= (int) key) {
            try {
                Bundle imageEntry = GameDataStore.getImageEntry(this.imageIndices[frameIndex], loadSeed);
                if (imageEntry.state != -1) {
                    Image image = imageEntry.image;
                    short cs5 = imageEntry.width;
                    short cs6 = imageEntry.height;
                    // Offsets are scaled, but the image width is used as stored. With startX 50,
                    // offset 4, scale 2 and width 30 in MovingSprite.defaultMode, x is 50 + 8 -
                    // (30 + 16) = 12.
                    int i4 = startX + (this.xOffsets[frameIndex] * GameScene2.unitScale);
                    if (flags == MovingSprite.defaultMode) {
                        i2 = imageEntry.width + (this.xOffsets[frameIndex] * GameScene2.unitScale * 2);
                    } else {
                        i2 = 0;
                    }
                    // Here flags is the transform and the anchor is 0, the reverse of how flags is
                    // used in draw.
                    graphics.drawRegion(image, 0, 0, cs5, cs6, flags, i4 - i2, startY + (this.yOffsets[frameIndex] * GameScene2.unitScale), 0);
                    return;
                }
                return;
            } catch (GameException e) {
                throw e;
            }
        }
        // Lower ids index the shared tile table, and the region's own frameId picks the image.
        RegionSprite regionSprite = GameDataStore.tiles[this.imageIndices[frameIndex]];
        try {
            frameId = regionSprite.frameId;
            cs2 = regionSprite.regionX;
            cs3 = regionSprite.regionY;
            cs4 = regionSprite.regionWidth;
            cs = regionSprite.regionHeight;
            i = startX + (this.xOffsets[frameIndex] * GameScene2.unitScale);
            if (flags == MovingSprite.defaultMode) {
                i2 = (this.xOffsets[frameIndex] * GameScene2.unitScale * 2) + (regionSprite.regionWidth * GameScene2.unitScale);
            } else {
                i2 = 0;
            }
        } catch (GameException e2) {
            throw e2;
        }
        // The region values go to drawTile unscaled; here only the offsets and, when mirrored, the
        // region width are multiplied by unitScale.
        GameDataStore.drawTile(graphics, frameId, cs2, cs3, cs4, cs, i - i2, startY + (this.yOffsets[frameIndex] * GameScene2.unitScale), flags, seed);
    }
}
