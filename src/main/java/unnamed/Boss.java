// Farm creature of type 4 (ServerMessageHandler 61): a big creature that walks slowly across the farm.
package unnamed;

public final class Boss extends Character {
    public static int instanceCount;

    public Boss(int id, byte group, long seed) {
        super(0, 0, id, group, seed);
        this.speed = 1;
        this.height = 32;
        instanceCount++;
    }

    public void arrange(long seed) {
        super.arrange(seed);
        if (this.target == null && this.ticks == 0) {
            moveTo(Math.max(0, Board.columnCount - 4) * Board.tileSize / 2 + MathUtil.random(Math.max(1, Board.tileSize * 4), seed),
                    this.posY, seed);
        }
    }
}
