/*
 * A menu item tied to the command keyC that paints the game-data object image chosen by the owner
 * token's count at the item's position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class FieldSprite extends MenuItem {
    private final VersionedToken owner;
    private static final long key = KeyDeriver.create(
        -3921306515341666997L,
        8408822709886516270L,
        null
    ).compute(25411329456618L);
    private static final long keyC = 16L; // MenuScreen2 command: open the player's entry (hidden number, from its use)

    FieldSprite(String label, int kind,  VersionedToken owner, long seed) {

        super(label, (int) keyC, kind, key ^ seed ^ 0xdf984698896L);
        this.owner = owner;
    }

    @Override
    public final void paint(
        Graphics graphics,
        int x,
        int y,
        long seed
    ) {
        // The count is read on every paint rather than stored, so the image follows any later
        // change to the owner token.
        GameDataStore.drawObjectImage(
            graphics,
            owner.count,
            x,
            y,
            3,
            seed ^ 0x22432b673bf9L
        );
    }
}
