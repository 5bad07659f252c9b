package unnamed;

/**
 * Callback with a tick step and a log step, each taking a long key.
 */
public interface StatusSink {

    void tick(long k);

    public void log(String message, long m);
}
