// The client's settings: config version and screen/input mode (values), on/off flags, the settings list.
package unnamed;

public final class Config {
    // full-screen (touch) mode is on; the canvas starts in it
    public static boolean fullScreen = true;
    // the mode changed and the main menu must lay itself out again
    public static boolean dirty;
    private static Config instance;

    // 0 = config version (StartupThread refuses a version not above its minimum), 4 = input/server-list variant
    public int[] values = new int[] {1, 0, 0, 0, 0};
    // on/off flags: 1 = hide map labels, 4 = hide the saved player's name on the login box
    public int[] flags = new int[5];
    // the last value set from a list action (ChainedTask, TimedForwarder, ProgressTicker)
    public int value;

    public static Config getInstance(long key) {
        if (instance == null) {
            instance = new Config();
        }
        return instance;
    }

    public final void setValue(int v, long key) {
        this.value = v;
        dirty = true;
    }

    // Shows the settings list (sound, offset, help).
    public final void show(long key) {
        new MenuController(AppController.getInstance(key), 1, key).perform(key);
    }
}
