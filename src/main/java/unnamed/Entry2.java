package unnamed;

import javax.microedition.lcdui.Graphics;

// Object definition of the server's object table (GameDataStore.objects): a frame set (SpriteFrame2),
// a recoloured copy of one (SpriteActor) or a plain object (DefaultSession).
public abstract class Entry2 {
    public short id;
    // price in the two currencies
    public int[] values = new int[2];
    // object whose frames this one uses; -1 for a frame set
    public short parent;
    public String name = "";
    public String label = "";
    public String text = "";
    public String[] texts = {"", ""};
    // kind of object
    public byte type;
    // avatar part slot the object is worn in
    public byte variant;
    public short flags;
    // tile of the object's icon (GameDataStore.tiles), -1 without one
    public short tileIndex = -1;
    // worn (true) or taken off when the world controller applies the previewed object
    public boolean ready;

    // draws frame frameIndex with its top-left corner offset by the frame's offsets from (x, y)
    public void drawFrame(Graphics g, int frameIndex, int x, int y, int flags, long key) {
    }

    // draws the object's icon anchored at (x, y)
    public void draw(Graphics g, int x, int y, int anchor, long key) {
        if (this.id == -1 || this.tileIndex < 0 || GameDataStore.tiles == null
                || this.tileIndex >= GameDataStore.tiles.length || GameDataStore.tiles[this.tileIndex] == null) {
            return;
        }
        GameDataStore.tiles[this.tileIndex].draw(g, x, y, anchor, key);
    }

    // draws the object in a list cell, anchored at (x, y)
    public void render(Graphics g, int x, int y, int anchor, long key) {
        draw(g, x, y, anchor, key);
    }
}
