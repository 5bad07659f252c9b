/*
 * Draws a rectangular region of a layer image taken from the shared data store, scaling the
 * region's position and size by the scene's unit scale.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RegionSprite {
	public short srcX;
	public short frameId;
	public short regionX;
	public short regionY;
	public short regionWidth;
	public short regionHeight;
	private static final long keyMask;

	public final void draw(Graphics graphics, int x, int y, int anchor, long key) {
		long layerKey = key ^ keyMask ^ 0x6dfdcced410aL;
		// Region fields are in units. With unitScale 2, regionX 5 and regionWidth 10 select pixels
		// starting at x 10, 20 wide.
		int left = this.regionX * GameScene2.unitScale;
		int top = this.regionY * GameScene2.unitScale;
		int width = this.regionWidth * GameScene2.unitScale;
		int height = this.regionHeight * GameScene2.unitScale;
		Image image = GameDataStore.getLayer(this.frameId, layerKey).image;
		// Transform 0 draws the region neither rotated nor mirrored, placed at x, y by the given
		// anchor.
		graphics.drawRegion(image, left, top, width, height, 0, x, y, anchor);
	}

	static {
		keyMask = KeyDeriver.create(-4088652755319674642L, 3870643236840793255L, null).compute(271685227356517L);
	}
}
