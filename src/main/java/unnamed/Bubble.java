// A bet bubble on a corner of a Bầu-cua square: the chips one seat put there, flying to its target.
package unnamed;

public final class Bubble {
    public int x;
    public int y;
    public int targetX;
    public int targetY;
    public int value;
    public int corner;
    public int slot;
    public boolean moving;
    public boolean finished;

    public Bubble(int x, int y, int targetX, int targetY, int value, int corner, int slot, boolean moving, long key) {
        this.x = x;
        this.y = y;
        this.targetX = targetX;
        this.targetY = targetY;
        this.value = value;
        this.corner = corner;
        this.slot = slot;
        this.moving = moving;
    }
}
