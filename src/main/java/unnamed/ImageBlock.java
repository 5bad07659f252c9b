// An image placed in a TextPage: which image, its column, position and anchor.
package unnamed;

final class ImageBlock {
    int imageId;
    int column;
    int posY;
    int anchor;
    int height;

    ImageBlock(int imageId, int column, int posY, int anchor, long key) {
        this.imageId = imageId;
        this.column = column;
        this.posY = posY;
        this.anchor = anchor;
    }
}
