/*
 * A list cell for a channel. paint draws the channel's sprite centred in the cell. When the row is
 * selected and the list is active, update fills the message panel with the channel's title and
 * rank, its formatted position, its description and the connection text. These rows follow the
 * region rows, so index is compared with itemIndex minus the number of regions.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class StatusItem extends MenuItem {
    private final Channel channel;

    StatusItem(final String name, final int active, final Channel channel, final int index, final long dynamicIdentity) {
        super(name, (int)StatusItem.LATENT_CONSTANT, active, (StatusItem.DYNAMIC_IDENTITY ^ dynamicIdentity) ^ 0x3d6207d977c5L);
        this.channel = channel;
        this.index = index;
    }

    @Override
    public final void paint(final Graphics g, final int n, final int n2, final long n3) {
        GameDataStore.drawObjectImage(g, this.channel.spriteId, n + PagedListScreen.cellSize / 2, n2 + PagedListScreen.cellSize / 2, 3, n3 ^ 0x22432b673bf9L);
    }

    @Override
    public final void update(final long n) {
        final long n2 = n ^ 0x374f4f6c9c30L;
        final long n3 = n ^ 0x24d49cc44690L;
        final long n4 = n ^ 0x2ec21141fa02L;
        final long n5 = n ^ 0x60021c045c76L;
        // With 4 regions, index 0 matches itemIndex 4.
        if (this.index != PagedListScreen.itemIndex - GameDataLoader.regions.length) {
            return;
        }
        if (!PagedListScreen.active) {
            return;
        }
        // The panel is cleared so only this channel's lines remain.
        PagedListScreen.clearMessages(n4);
        // The first line reads title(rank followed by rankSuffix).
        PagedListScreen.addMessage(this.channel.title + "(" + this.channel.rank + Constants.rankSuffix + ")", n5);
        PagedListScreen.addMessage(Constants.positionLabel + Game2.formatCoords(this.channel.position[0], this.channel.position[1], false, n2), n5);
        PagedListScreen.addMessage(this.channel.description, n5);
        PagedListScreen.addMessage(Connection3.describe(n3), n5);
    }

    private final int index;
    private static final long DYNAMIC_IDENTITY = KeyDeriver.create(-8158343112156533967L, 5419886917723906707L, null).compute(56684065176401L);
    private static final long LATENT_CONSTANT = 8; // list command: a unit type (PagedListScreen case 8; hidden number, from its use)
}
