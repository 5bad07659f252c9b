// Holder of the current window box (LayoutBox) read by MenuScreen.computeBounds.
package unnamed;

final class ScreenLayout {
    public static LayoutBox box;

    public static LayoutBox get(long key) {
        if (box == null) {
            new LayoutBox(0, 1, key);
        }
        return box;
    }
}
