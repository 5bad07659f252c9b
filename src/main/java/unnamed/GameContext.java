package unnamed;

// Confirm action of Group: starts a Loader that repeats the request for the chosen entry until the wait is cancelled.
public final class GameContext implements Action {
    // a Loader is running
    public static boolean busy;
    private final String text;
    private final int index;
    private final int kind;
    private final int count;

    public GameContext(String text, int index, int kind, int count, long key) {
        this.text = text;
        this.index = index;
        this.kind = kind;
        this.count = count;
    }

    public final void perform(long key) {
        new Thread(new Loader(this, this.index, this.count, key)).start();
    }
}
