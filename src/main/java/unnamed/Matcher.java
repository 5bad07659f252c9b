// Name and setting checks of the world: the names that may walk anywhere, and the rank display switch.
package unnamed;

import java.util.Vector;

public final class Matcher {
    private static Matcher instance;
    // names (of staff avatars) that walk through blocked tiles
    public static Vector names = new Vector();
    // the farm ranks are not drawn
    public boolean hideRank;

    public static boolean find(String name, long seed) {
        return name != null && names.contains(name);
    }

    public static Matcher find(long seed) {
        if (instance == null) {
            instance = new Matcher();
        }
        return instance;
    }
}
