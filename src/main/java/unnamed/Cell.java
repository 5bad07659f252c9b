// A Bầu-cua bet square: its place on the table, the frame of its picture and the chips the player put on it.
package unnamed;

public final class Cell {
    public int x;
    public int y;
    public int frame;
    public int count;
}
