/*
 * Callbacks for a start, a stop and each event carried on a PacketStream.
 */
package unnamed;

public interface Listener {
    public void onStart(long l);

    public void onStop(long l);

    public void onEvent(PacketStream stream, long l);
}
