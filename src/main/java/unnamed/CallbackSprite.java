/*
 * A menu item that paints itself by handing the graphics context, position and a mixed seed to a
 * SpriteFrame3. Either constructor passes the label to MenuItem, one with an Action and the other
 * with the fixed command keyC plus a kind, along with the caller's seed mixed with keyA.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class CallbackSprite extends MenuItem {
    private SpriteFrame3 drawer;
    /**
     * Computed once at class load from KeyDeriver and mixed into the seed that both constructors
     * pass to MenuItem.
     */
    private static final long keyA = KeyDeriver.create(
        -2871967057772458342L,
        -8245028123638100473L,
        null
    ).compute(114464877647806L);
    private static final long keyC = 9L; // PagedListScreen command: choose a shop item (hidden number, from its use)

    public CallbackSprite(
        String label,
        Action action,
        SpriteFrame3 spriteFrame3,
        long seed
    ) {
        super(label, action, keyA ^ seed ^ 0x6ba9edfd6bdaL);
        drawer = spriteFrame3;
    }

    public CallbackSprite(
        String label,
        int kind,
        SpriteFrame3 spriteFrame3,
        long seed
    ) {

        super(label, (int) keyC, kind, keyA ^ seed ^ 0x323e73f8e51L);
        drawer = spriteFrame3;
    }

    @Override
    public final void paint(
        Graphics graphics,
        int x,
        int y,
        long seed
    ) {
        drawer.draw(graphics, x, y, seed ^ 0x58ba138604bfL);
    }
}
