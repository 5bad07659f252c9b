/*
 * Holds one sprite's frame data and draws a chosen frame at a position with a given transform.
 * When useCached is set, drawFrame delegates to GameDataLoader.drawFrame. Otherwise it draws a
 * region of a loaded image itself, scaling the region by GameScene2.unitScale. drawAt and draw
 * simply call drawFrame with the same arguments.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpriteFrame {
    public boolean useCached;
    public short frameIndex;
    public short anchor;
    public short[] offsets;
    public short[] frameIndices;
    public short frameCount;
    public byte version;
    public byte[] data;
    public String label;
    public String text;
    public short flags;
    public short width;
    public short origin;
    public static int counter = GameScene2.unitScale; // used by Enemy2: the unit scale, as Sprite.counter
    // entries of the second (extended) region list of the game data
    public boolean extended;
    public short pivot;
    public byte layer;

    private static final long seed;

    static {
        seed = KeyDeriver.create(8464887834829720800L, -4417113914546954165L, null)
                .compute(12619695825059L);
    }

    public SpriteFrame() {
        // frameIndex starts at -1 for no frame, and two offsets are allocated. useCached starts
        // false, so drawFrame takes the region path until it is set.
        long ctx = this.seed ^ 0x333f17fd3952L;
        this.frameIndex = -1;
        this.offsets = new short[2];
        this.useCached = false;
        this.version = 1;
    }

    public final void drawFrame(Graphics g, int frameIndex, int x, int y, int dir, long ctx) {
        long inner = ctx ^ this.seed ^ 0x6A07A837D026L;
        try {
            if (useCached) {
                GameDataLoader.drawFrame(g, frameIndices[frameIndex], x, y, dir, inner);
                return;
            }
        } catch (GameException ge) {
            throw ge;
        }

        // frameIndex selects an entry of frameIndices, which indexes GameDataLoader.frames. Region
        // values are in units, so with a unitScale of 2 a region at x 5, width 10 becomes source x
        // 10, width 20.
        RegionSprite frame = GameDataLoader.frames[frameIndices[frameIndex]];
        int rx = frame.regionX;
        int ry = frame.regionY;
        int rw = frame.regionWidth;
        int rh = frame.regionHeight;
        g.drawRegion(GameDataLoader.images[frame.frameId],
                rx * GameScene2.unitScale,
                ry * GameScene2.unitScale,
                rw * GameScene2.unitScale,
                rh * GameScene2.unitScale,
                0, x, y, dir);
    }

    // ImageRegionItem, MenuEntryItem and ButtonItem name drawFrame so
    public final void drawAt(Graphics g, int frameIndex, int x, int y, int dir, long ctx) {
        drawFrame(g, frameIndex, x, y, dir, ctx);
    }

    public final void draw(Graphics g, int frameIndex, int x, int y, int dir, long ctx) {
        drawFrame(g, frameIndex, x, y, dir, ctx);
    }
}
