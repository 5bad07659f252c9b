/*
 * Holds four boolean status flags (loaded, visible, quit and working), and the constructor sets
 * every one of them to false.
 */
package unnamed;

public final class StateFlags {
    public boolean loaded;
    public boolean visible;
    private boolean quit;
    public boolean working;
    private static final long seed;

    static {
        seed = KeyDeriver.create(6496215749074325160L, -146862314209699167L, null)
                .compute(95396641225033L);
    }

    public StateFlags() {
        long variant = seed ^ 0x675C8C1A0BA2L;
        loaded = false;
        visible = false;
        quit = false;
        working = false;
    }
}
