// Farm creature of type 3 (ServerMessageHandler 61): stands at its place and shows its stage.
package unnamed;

public final class MapSprite extends Character {
    public static int instanceCount;
    // the stage all map creatures show (-1: their own), set by ValueAssigner
    public static int stage = -1;

    public MapSprite(int id, byte group, long seed) {
        super(0, 0, id, group, seed);
        instanceCount++;
    }

    public void update(long seed) {
        syncPosition();
        tick(seed);
    }
}
