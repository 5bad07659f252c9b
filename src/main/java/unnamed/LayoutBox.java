// Window box (width, height) that MenuScreen's top-up window uses when the level layout is off; publishes itself as ScreenLayout's box.
package unnamed;

final class LayoutBox {
    public int width;
    public int height;

    LayoutBox(int style, int pages, long key) {
        width = Game2.screenWidth - 2 * 5 * GameScene2.unitScale;
        height = Game2.screenHeight - 2 * 20 * GameScene2.unitScale;
        ScreenLayout.box = this;
    }
}
