/*
 * A list cell that shows one region image: paint looks up the region named by the entry's regionId
 * through GameDataLoader and draws it at the cell's corner with anchor 3.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ImageRegionItem extends MenuItem {
    private final Entry image;

    ImageRegionItem(final String name, final int actionId, final Entry image, final long clientSequence) {
        // The superclass's second argument is fixed at 5 for this item type; the key is the
        // caller's sequence XOR the class identity and a mask.
        super(name, 5, actionId, (ImageRegionItem.DYNAMIC_IDENTITY ^ clientSequence) ^ 0x4e26e2eff23eL);
        this.image = image;
    }

    @Override
    public final void paint(final Graphics g, final int n, final int n2, final long n3) {
        GameDataLoader.findRegion(this.image.regionId, n3 ^ 0x9ab1d11d011L).drawAt(g, (int)ImageRegionItem.FIXED_IDENTITY, n, n2, 3, n3 ^ 0x486e6cf27e3aL);
    }

    private static final long DYNAMIC_IDENTITY = KeyDeriver.create(639219069547228413L, -2903022997955971419L, null).compute(61276545693010L);
    private static final long FIXED_IDENTITY = 0L; // frame of the region (hidden number, from its use)
}
