/*
 * A list cell that draws the object image numbered by its token's count at the cell's corner with
 * anchor 3, through GameDataStore. It hands its name and ClusterNotifier to the superclass and
 * overrides only paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class SpriteItem extends MenuItem {
    private final VersionedToken token;

    SpriteItem(final String name, final ClusterNotifier notifier, final VersionedToken token, final long clientSequence) {
        super(name, notifier, SpriteItem.DYNAMIC_IDENTITY ^ clientSequence ^ 0x35fc0ab63bceL);
        this.token = token;
    }

    @Override
    public final void paint(final Graphics g, final int n, final int n2, final long n3) {
        GameDataStore.drawObjectImage(g, this.token.count, n, n2, 3, n3 ^ 0x22432b673bf9L);
    }

    private static final long DYNAMIC_IDENTITY = KeyDeriver.create(-4754221678911997549L, 3152867507263276553L, null).compute(8818075333476L);
}
