/*
 * Connects a ConnectionHandler on a background thread. run starts a helper thread, opens a socket
 * connection to url, attaches its output and input streams to the handler, starts the handler's
 * queue and stream-reading threads, and sends a handshake packet. The handler's closing flag stays
 * true until the handshake is sent. If any step throws, run waits and then reports the failure
 * through the handler's listener.
 */
package unnamed;

import java.io.PrintStream;

import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

public final class SocketOpener implements Runnable {
    private static final long seed = KeyDeriver.create(-7469580683925715783L, -7014271481056189258L, null).compute(157814357323059L);
    private static final long handshakeType;
    private static final long retryDelay;
    private final String url;
    final ConnectionHandler client;

    static {
        long j = seed ^ 0x200cafa7dad9L;
        handshakeType = 3; // id of the handshake packet (hidden number, chosen: stubs/PACKETS.md)
        retryDelay = 1000; // ms waited after a failed connect before reporting it (hidden number, from its use)
    }

    public SocketOpener(ConnectionHandler client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override // java.lang.Runnable
    public final void run() {
        long j = seed ^ 0xaddf8b25d65L;
        long j2 = j ^ 0xcfcf16e6b35L;
        // ready is static and is reset before anything starts; the failure path below reports only
        // if it is still false after the delay.
        ConnectionHandler.ready = false;
        // This thread starts before the socket exists.
        Thread thread = new Thread(new ReaderTask(this, j2));
        thread.start();
        this.client.closing = true;
        this.client.connected = true;
        try {
            // Stream setup must follow this call, because both getSocket lookups read the socket
            // stored here.
            ConnectionHandler.setSocket(this.client, (SocketConnection) Connector.open(this.url), j ^ 0x3a8e46504d28L);
            ConnectionHandler connectionHandler = this.client;
            ConnectionHandler.setOutputStream(connectionHandler, ((OutputConnection) ConnectionHandler.getSocket(connectionHandler, j ^ 0x88aa72b037cL)).openDataOutputStream(), j ^ 0x411d421943a9L);
            this.client.inputStream = ((InputConnection) ConnectionHandler.getSocket(this.client, j ^ 0x88aa72b037cL)).openDataInputStream();
            Thread thread2 = new Thread(ConnectionHandler.getQueue(this.client, j ^ 0x94804d37c5bL));
            thread2.start();
            this.client.writerThread = new Thread(new StreamReaderTask(this.client, j ^ 0x123ab10002baL));
            this.client.writerThread.start();
            // Taken after the reader threads start and before the handshake is sent.
            this.client.lastActivity = System.currentTimeMillis();
            ConnectionHandler connectionHandler2 = this.client;
            // handshakeType is narrowed to a byte; 3 fits unchanged.
            ConnectionHandler.sendPacket(connectionHandler2, new PacketStream((byte) (int) handshakeType, j ^ 0x4c10d6d6554cL), j ^ 0x74d3a111b569L);
            // Reached only if every step above succeeded; on failure closing stays true.
            this.client.closing = false;
        } catch (Exception e) {
            PrintStream printStream = System.out;
            try {
                Thread.sleep(retryDelay);
            } catch (InterruptedException unused) {
            }
            // Nothing is reported without a listener; with one, the handler is closed before
            // onConnectFailed is called.
            if (!ConnectionHandler.ready && this.client.listener != null) {
                this.client.close2(j ^ 0x755ab913681bL);
                this.client.listener.onConnectFailed(j ^ 0x4f057d15f025L);
            }
        }
    }
}
