// The socket session: opens the game socket, frames and encrypts the packets, counts the traffic.
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class ConnectionHandler {
    // set once a connect attempt has ended (by the watchdog or by a failure)
    static boolean ready;
    private static ConnectionHandler instance;

    boolean connected;
    boolean closing;
    boolean encrypted;
    // the rolling XOR key sent by the server in the key packet
    byte[] key;
    DataInputStream inputStream;
    private DataOutputStream outputStream;
    private SocketConnection socket;
    private OutboxPump queue;
    Thread writerThread;
    long lastActivity;
    // the packet router (callbacks: dispatch, retry, closeQuietly, onClosed, onConnectFailed)
    Dispatcher3 listener;
    // the traffic counter shown on the server list and map screens
    String trafficText = "";
    int receivedCount;
    int bytesSent;
    // positions in the key, one per direction
    private int readIndex;
    private int writeIndex;

    public static ConnectionHandler getInstance(long seed) {
        if (instance == null) {
            instance = new ConnectionHandler();
            instance.listener = Dispatcher3.getInstance(seed);
        }
        return instance;
    }

    // Opens the socket (url "socket://host:port") on its own thread; packets queued meanwhile wait in the outbox.
    public final void connect(String url, long seed) {
        if (this.connected) {
            close2(seed);
            // let the old reader see its socket closed before the new one opens
            try {
                if (this.writerThread != null && this.writerThread != Thread.currentThread()) {
                    this.writerThread.join();
                }
            } catch (InterruptedException e) {
            }
        }
        this.encrypted = false;
        this.key = null;
        this.readIndex = 0;
        this.writeIndex = 0;
        this.queue = new OutboxPump(this, seed);
        new Thread(new SocketOpener(this, url)).start();
    }

    // Ends the session on the player's request: no callback follows.
    public final void close(long seed) {
        close2(seed);
    }

    final void close2(long seed) {
        this.connected = false;
        this.closing = false;
        this.encrypted = false;
        if (this.queue != null) {
            this.queue.queue.removeAllElements();
        }
        closeSession(this, seed);
    }

    // Queues an outgoing packet; the outbox sends it once the key has arrived.
    final void onEvent(PacketStream packet, long seed) {
        if (this.queue == null) {
            this.queue = new OutboxPump(this, seed);
        }
        this.queue.queue.addElement(packet);
    }

    static Object getSocket(ConnectionHandler handler, long seed) {
        return handler.socket;
    }

    static void setSocket(ConnectionHandler handler, SocketConnection socket, long seed) {
        handler.socket = socket;
    }

    static void setOutputStream(ConnectionHandler handler, DataOutputStream out, long seed) {
        handler.outputStream = out;
    }

    static OutboxPump getQueue(ConnectionHandler handler, long seed) {
        if (handler.queue == null) {
            handler.queue = new OutboxPump(handler, seed);
        }
        return handler.queue;
    }

    // Writes one frame: opcode byte, 2-byte big-endian length, payload; all of it through the key once encrypted.
    static void sendPacket(ConnectionHandler handler, PacketStream packet, long seed) throws IOException {
        synchronized (handler) {
            DataOutputStream out = handler.outputStream;
            if (out == null) {
                return;
            }
            byte[] payload = packet.outBytes != null ? packet.outBytes.toByteArray() : new byte[0];
            int length = payload.length;
            out.writeByte(handler.writeByte(packet.type));
            out.writeByte(handler.writeByte((byte) (length >> 8)));
            out.writeByte(handler.writeByte((byte) length));
            for (int i = 0; i < length; i++) {
                payload[i] = handler.writeByte(payload[i]);
            }
            out.write(payload);
            out.flush();
            handler.bytesSent += length + 5;
        }
    }

    private byte writeByte(byte b) {
        if (!this.encrypted || this.key == null || this.key.length == 0) {
            return b;
        }
        byte result = (byte) (b ^ this.key[this.writeIndex]);
        this.writeIndex = (this.writeIndex + 1) % this.key.length;
        return result;
    }

    // Decodes one incoming byte with the rolling key (XOR, so the same step encodes and decodes).
    static byte encryptByte(ConnectionHandler handler, byte b, long seed) {
        if (handler.key == null || handler.key.length == 0) {
            return b;
        }
        byte result = (byte) (b ^ handler.key[handler.readIndex]);
        handler.readIndex = (handler.readIndex + 1) % handler.key.length;
        return result;
    }

    static void closeSession(ConnectionHandler handler, long seed) {
        handler.connected = false;
        try {
            if (handler.outputStream != null) {
                handler.outputStream.close();
            }
        } catch (IOException e) {
        }
        try {
            if (handler.inputStream != null) {
                handler.inputStream.close();
            }
        } catch (IOException e) {
        }
        try {
            if (handler.socket != null) {
                handler.socket.close();
            }
        } catch (IOException e) {
        }
        handler.outputStream = null;
        handler.socket = null;
    }
}
