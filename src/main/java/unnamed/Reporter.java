package unnamed;

// Counter mixed into the client id GameDataLoader.init builds: each sync() moves it on.
public final class Reporter {
    public static int counter;

    public static void sync(long key) {
        counter++;
    }
}
