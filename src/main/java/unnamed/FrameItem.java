package unnamed;

import javax.microedition.lcdui.Graphics;

final class FrameItem extends MenuItem {

    // Supplies the index of the object image drawn.
    private final VersionedToken owner;
    private static final long key = KeyDeriver.create(1064676449676030430L, 7445850449656630820L, null).compute(99624828457491L);
    // Value passed on to the menu item.
    private static final long code = 18L; // MenuScreen2 command: challenge the player (hidden number, from its use)

    FrameItem(String text, int bound, VersionedToken owner, long l) {
        super(text, (int) code, bound, key ^ l ^ 0x6e6e4252076cL);
        this.owner = owner;
    }

    public final void paint(Graphics g, int x, int y, long s) {
        GameDataStore.drawObjectImage(g, owner.count, x, y, 3, 0x22432b673bf9L ^ s);
    }
}
