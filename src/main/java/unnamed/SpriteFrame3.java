/*
 * Describes one sprite frame and draws it from the frame info GameDataLoader returns for
 * frameIndex.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpriteFrame3 {
    public short sourceX;
    public short frameIndex;
    public boolean flipped;
    public byte alpha;
    public byte rotation;
    public String name;
    public int offsetX;
    public int offsetY;
    private static final long seed;

    public final void draw(Graphics graphics, int n, int n2, long l) {
        long l2 = SpriteFrame3.seed ^ l ^ 0x7d8460f97702L;
        Bundle bundle = GameDataLoader.getFrameInfo(this.frameIndex, l2);
        if (bundle.state != -1) {
            // Anchor 3 is HCENTER plus VCENTER, so the whole image is drawn untransformed and
            // centered on (n, n2); a state of -1 draws nothing.
            graphics.drawRegion(bundle.image, 0, 0, bundle.width, bundle.height, 0, n, n2, 3);
        }
    }

    static {
        seed = KeyDeriver.create(-6102338557984918435L, 4293224690883874453L, null).compute(256327028128382L);
    }
}
