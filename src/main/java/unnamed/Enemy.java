/*
 * A one-shot animated effect: each update advances its frame and removes the effect from its Board
 * layer once the frames run out or its index no longer finds an effect. Render draws it either at
 * its own screen position or pinned at an offset from the sprite found by kind2. state6 picks both
 * the drawing mode and which of the four layer lists holds it, so changing it while listed makes
 * detach search the wrong list.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Enemy extends MovingSprite {
    
    public short index;
    public short offsetX;
    public short offsetY = 0;
    
    public int kind2;
    
    /**
     * Layer 0 to 3; 0 also means follow the sprite named by kind2, while any other value draws at
     * screenX and screenY as they stand. Values above 3 are never removed by detach.
     */
    public byte state6;
    
    private byte frame3;
    
    private static final long seedA = KeyDeriver.create(-5056916648679774759L, 9174670905717522996L, null).compute(16891889167724L);
    private static final long seedB = 0; // state of a new effect (hidden number, from its use)

    public Enemy() {
    	long key = seedA ^ 0x5930CD36743AL;
        this.offsetX = 0;
        this.state = (byte) seedB;
        this.frame3 = 0;
    }

    public final void update(long time) {
    	long keyA = time ^ 0x53596c358ffbL;
        Frame2 f = GameDataStore.findEffect(index, time ^ 0x74b8f7e8c7dcL);
        if (f != null) {
            // Counted before the check, so an effect of 3 frames survives the updates reaching 1
            // and 2 and is detached on the third.
            this.frame3++;
            if (frame3 < f.frames.length) 
                return;
        }
        this.detach(keyA);
    }

    public final void render(Graphics graphics, long time) {
    	long keyA = time ^ 0x175e4ab5d7d2L;
        long keyB = time ^ 0x24783225965bL;
        long keyC = time ^ 0x5f76a06533dcL;
        long keyD = time ^ 0x30bfd1689ff5L;
        long keyE = time ^ 0xff0cdb29963L;
        String lastError = GameScreen.getLastError();
        if (Game2.popupDepth > 0 && Game2.currentScreen == MenuScreen2.getInstance(keyC)) {
            return;
        }
        Frame2 f = GameDataStore.findEffect(index, keyD);
        if (f != null) {
            if (state6 != 0) {
                f.draw(graphics, screenX, screenY, frame3, keyE);
                return;
            }
            // state 0: the effect follows the sprite it is attached to
            Sprite obj = Board.findSprite(kind2, keyB);
            if (obj != null) {
                screenX = obj.screenX + offsetX;
                screenY = obj.screenY + offsetY;
                if (lastError != null) {
                    f.draw(graphics, screenX, screenY, frame3, keyE);
                    return;
                }
            }
            this.detach(keyA);
        }
    }

    private void detach(long time) {
    	long keyA = seedA ^ time;
    	
        switch (state6) {
            case 0:
                Board.effectsLayer0.removeElement(this);
                break;
            case 1:
                Board.effectsLayer1.removeElement(this);
                break;
            case 2:
                Board.effectsLayer2.removeElement(this);
                break;
            case 3:
                Board.effectsLayer3.removeElement(this);
                break;
        }
    }
}
