package unnamed;

import javax.microedition.lcdui.Graphics;

final class FieldSprite extends MenuItem {
    private final VersionedToken owner;
    private static final long key = KeyDeriver.create(
        -3921306515341666997L,
        8408822709886516270L,
        null
    ).compute(25411329456618L);
    private static final long keyC = 0xaaa9c7b8a72869d8L ^ key ^ 0x252af15b62deL;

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
