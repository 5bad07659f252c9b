/*
 * Runs as a thread that sends queued packets through a connection handler. Each round it waits for
 * the handler to be connected and encrypted, sends the whole queue in order, then sleeps.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

final class OutboxPump implements Runnable {

    /**
     * Packets wait here in order; run takes them from index 0.
     */
    final Vector queue;

    private static final long seed;
    private static final long sleepMillis;

    private ConnectionHandler host;

    public OutboxPump(ConnectionHandler host, long key) {
        long mixed = seed ^ key;
        this.host = host;
        this.queue = new Vector<>();
    }

    static {
        seed = KeyDeriver.create(-1693689819795618128L, 7424090022749651576L, null).compute(83279042470328L);
        sleepMillis = 50; // ms between two rounds of the outbox (hidden number, from its use)
    }

    public final void run() {
        long l = seed ^ 0x548D52DCE409L;
        l = l ^ 0x45B770D0B0F4L;

        // Read once, before the loop; a later error does not change the decision below.
        String error = GameScreen.getLastError();
        boolean flag = error != null;

        while (true) {
            try {
                // If an error was recorded and the host is disconnected, the thread ends; with no
                // error it goes straight back to the connection check.
                if (flag) {
                    if (!host.connected) {
                        if (error != null) {
                            return;
                        }
                        continue;
                    }
                    flag = false;
                }

                if (host.encrypted) {
                    // Only an encrypted connection sends; until then packets stay queued.
                    while (queue.size() > 0) {
                        PacketStream packet = (PacketStream) queue.elementAt(0);
                        // Each packet is removed before it is sent, so one that fails to send is
                        // not sent again.
                        queue.removeElementAt(0);
                        ConnectionHandler.sendPacket(host, packet, l);
                    }
                }

                long sleep = sleepMillis;
                try {
                    Thread.sleep(sleep);
                } catch (InterruptedException e) {
                    // An interrupted sleep starts the next round at once, with the connection
                    // check first.
                    flag = true;
                    continue;
                }
                flag = true;
            } catch (IOException ie) {
                ie.printStackTrace();
                return;
            }
        }
    }
}
