// Debug hook of StringTable: traces the lines it reads (does nothing in a release build).
package unnamed;

public final class Logger {
    private static Logger logger;

    public static Logger instance(long key) {
        if (logger == null) {
            logger = new Logger();
        }
        return logger;
    }

    public final void apply(int line, long key) {
    }
}
