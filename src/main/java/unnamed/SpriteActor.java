/*
 * Draws a sprite whose pixels come from the layer image picked by spriteId, using frame geometry
 * from the SpriteFrame2 found through parent.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpriteActor extends Entry2 {
    public short spriteId;

    /**
     * When tileIndex equals the frame's first image index, the region is cut straight from this
     * object's layer image, with region coordinates multiplied by GameScene2.unitScale; for
     * example, regionX 5 at scale 2 starts at x 10. Otherwise the shared frame draws itself.
     */
    public final void drawIcon(Graphics graphics, int startX, int startY, int flags, long objectSeed) {
        long frameSeed = objectSeed ^ 0x2cf3389c4431L;
        long loadSeed = objectSeed ^ 0x7e18418b8bdcL;
        SpriteFrame2 spriteFrame2 = (SpriteFrame2) GameDataStore.getObject(this.parent, objectSeed ^ 0x57f2b55c1e80L);
        if (this.tileIndex == spriteFrame2.imageIndices[0]) {
            RegionSprite regionSprite = GameDataStore.tiles[spriteFrame2.imageIndices[0]];
            FrameData layer = GameDataStore.getLayer(this.spriteId, loadSeed);
            // flags is passed as the anchor, and the transform is 0.
            graphics.drawRegion(layer.image, regionSprite.regionX * GameScene2.unitScale, regionSprite.regionY * GameScene2.unitScale, regionSprite.regionWidth * GameScene2.unitScale, regionSprite.regionHeight * GameScene2.unitScale, 0, startX, startY, flags);
            return;
        }
        spriteFrame2.draw(graphics, startX, startY, flags, frameSeed);
    }

    // the icon in this object's own colours
    public final void draw(Graphics graphics, int startX, int startY, int anchor, long objectSeed) {
        if (this.id == -1 || this.tileIndex < 0) {
            return;
        }
        drawIcon(graphics, startX, startY, anchor, objectSeed);
    }

    @Override // unnamed.Entry2
    public final void drawFrame(Graphics graphics, int frameIndex, int startX, int startY, int flags, long objectSeed) {
        long spriteSeed = objectSeed ^ 0x73350ef04821L;
        long drawSeed = objectSeed ^ 0x56478f3ecea4L;
        SpriteFrame2 spriteFrame2 = (SpriteFrame2) GameDataStore.getObject(this.parent, spriteSeed);
        RegionSprite regionSprite = GameDataStore.tiles[spriteFrame2.imageIndices[frameIndex]];
        short s = this.spriteId;
        // spriteId replaces the region's own frame id, and the region coordinates go to drawTile
        // unscaled. In MovingSprite.defaultMode the x position is mirrored: with startX 100,
        // offset 3, scale 2 and width 10 it is 100 + 6 - (12 + 20) = 74 instead of 106.
        GameDataStore.drawTile(graphics, s, regionSprite.regionX, regionSprite.regionY, regionSprite.regionWidth, regionSprite.regionHeight, startX + (spriteFrame2.xOffsets[frameIndex] * GameScene2.unitScale) - (flags == MovingSprite.defaultMode ? (spriteFrame2.xOffsets[frameIndex] * GameScene2.unitScale * 2) + (regionSprite.regionWidth * GameScene2.unitScale) : 0), startY + (spriteFrame2.yOffsets[frameIndex] * GameScene2.unitScale), flags, drawSeed);
    }
}
