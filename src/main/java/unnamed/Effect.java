// A small animation on a table: the base of SpriteMover, and a rolling Bầu-cua die (frames cycle until the result is known).
package unnamed;

public class Effect {
    // size of one die face in the dice strip (faces stacked vertically, one per Bầu-cua picture)
    public static int frameWidth = 40;
    public static int frameHeight = 40;
    // the order each die shows its faces while rolling, one sequence per die
    public static int[][] sequences = {
            {0, 3, 1, 4, 2, 5},
            {2, 5, 0, 4, 1, 3},
            {4, 1, 5, 2, 3, 0}};

    public int x;
    public int y;
    public int animation;
    public int frame;
    public int result;
    public boolean settled;
    public int step;

    public Effect() {
    }

    public Effect(int x, int y, int animation, int result, boolean settled, long key) {
        this.x = x;
        this.y = y;
        this.animation = animation;
        this.result = result;
        this.settled = settled;
        this.frame = sequences[animation][0];
    }
}
