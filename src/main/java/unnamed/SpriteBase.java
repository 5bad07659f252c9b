// Base of the walking NPCs (the pet Walker): position, home, walking state and the frame counter.
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class SpriteBase extends Sprite {
    public int posX, posY;
    public int homeX, homeY;
    public Point position;
    public byte facing;
    public byte mode;
    public int frameIndex;
    public int delay;
    public int step;
    public int moveCount;
    // walking direction as an angle (degrees) for MathUtil.cos/sin
    public int rand;
    public int threshold;

    // Sets out from here toward `position`: heading (rand, y up) and length (threshold) of the leg.
    public void setIdle(long seed) {
        this.homeX = this.posX;
        this.homeY = this.posY;
        this.moveCount = 0;
        if (this.position != null) {
            this.rand = MathUtil.atan2(this.position.x - this.posX, this.posY - this.position.y, seed);
            this.threshold = MathUtil.distance(this.posX, this.posY, this.position.x, this.position.y, seed);
        }
    }

    // Stops where it is and stands.
    public void startWalking(long seed) {
        this.state = 0;
        this.frameIndex = 0;
        this.moveCount = 0;
        this.homeX = this.posX;
        this.homeY = this.posY;
    }

    // Walks from here to (x, y).
    public void moveTo(int x, int y, long seed) {
        if (this.position == null) {
            this.position = new Point();
        }
        this.position.x = x;
        this.position.y = y;
        setIdle(seed);
        this.state = 1;
        this.moveCount = 1;
    }

    public void draw(Graphics g, long seed) {
    }

    public void render(Graphics g, long seed) {
        draw(g, seed);
    }
}
