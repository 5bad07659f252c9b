// The options screen the map menu opens: the settings list.
package unnamed;

public final class OptionScreen {
    private static OptionScreen instance;

    public static OptionScreen getInstance(long key) {
        if (instance == null) {
            instance = new OptionScreen();
        }
        return instance;
    }

    public final void show(long key) {
        Config.getInstance(key).show(key);
    }
}
