// A lucky-wheel prize (GameScreen3): 1 an item, 2 points, 3 lives, 4 a bonus; x, y where it shows on the wheel.
package unnamed;

public final class Racer {
    public int kind;
    // kind 1: the item and the text drawn beside it
    public short objectId;
    public String iconId = "";
    public int points;
    public int lives;
    public int bonus;
    public int x;
    public int y;
}
