package unnamed;

import javax.microedition.lcdui.Graphics;

// Effect animation definition (GameDataStore.effects): one tile (GameDataStore.tiles) per frame.
public class Frame2 {
    public short id;
    public short[] frames = new short[0];

    // draws frame frame centred at (x, y)
    public void draw(Graphics g, int x, int y, int frame, long key) {
        if (frame < 0 || frame >= this.frames.length || GameDataStore.tiles == null) {
            return;
        }
        short tile = this.frames[frame];
        if (tile < 0 || tile >= GameDataStore.tiles.length || GameDataStore.tiles[tile] == null) {
            return;
        }
        GameDataStore.tiles[tile].draw(g, x, y, Graphics.HCENTER | Graphics.VCENTER, key);
    }

    public void drawAt(Graphics g, int x, int y, int frame, long key) {
        draw(g, x, y, frame, key);
    }
}
