// Keeps the socket alive: GameScene2 calls send every intervalMillis; while connected it sends the ping packet.
package unnamed;

public final class KeepAlive {
    private static KeepAlive instance;

    public static KeepAlive getInstance(long seed) {
        if (instance == null) {
            instance = new KeepAlive();
        }
        return instance;
    }

    public final void send(Object session, String text, long seed) {
        ConnectionHandler connection = ConnectionHandler.getInstance(seed);
        if (connection.connected && connection.encrypted) {
            PacketWriter.getInstance(seed).sendPing(seed);
        }
    }
}
