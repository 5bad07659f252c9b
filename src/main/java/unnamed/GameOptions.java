// The player's options: sound, the level values shown in item info, and the status layout.
package unnamed;

public final class GameOptions {
    public boolean soundEnabled = true;
    public int[] levels = new int[1];
    // 1 = status shown in the object view
    public int layout;
}
