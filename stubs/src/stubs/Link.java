// One game socket of the stand-in server, in the client's framing: opcode byte, 2-byte length, payload,
// every byte XORed with the rolling key once the key packet has gone out (each direction its own position).
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Random;

public final class Link {
    private final Socket socket;
    private final DataInputStream in;
    private final OutputStream out;
    private byte[] key;
    private int readIndex;
    private int writeIndex;

    public Link(Socket socket) throws IOException {
        this.socket = socket;
        this.in = new DataInputStream(socket.getInputStream());
        this.out = socket.getOutputStream();
    }

    /** A received frame. */
    public static final class Frame {
        public final byte type;
        public final DataInputStream data;

        Frame(byte type, byte[] payload) {
            this.type = type;
            this.data = new DataInputStream(new java.io.ByteArrayInputStream(payload));
        }
    }

    /** Builds a payload with DataOutputStream; send() frames it. */
    public static final class Packet extends DataOutputStream {
        final byte type;

        public Packet(int type) {
            super(new ByteArrayOutputStream());
            this.type = (byte) type;
        }

        byte[] bytes() {
            return ((ByteArrayOutputStream) this.out).toByteArray();
        }
    }

    public Frame read() throws IOException {
        byte type = decode(in.readByte());
        int hi = decode(in.readByte()) & 0xff;
        int lo = decode(in.readByte()) & 0xff;
        byte[] payload = new byte[hi << 8 | lo];
        in.readFully(payload);
        for (int i = 0; i < payload.length; i++) {
            payload[i] = decode(payload[i]);
        }
        return new Frame(type, payload);
    }

    public synchronized void send(Packet packet) throws IOException {
        byte[] payload = packet.bytes();
        byte[] frame = new byte[payload.length + 3];
        frame[0] = packet.type;
        frame[1] = (byte) (payload.length >> 8);
        frame[2] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 3, payload.length);
        for (int i = 0; i < frame.length; i++) {
            frame[i] = encode(frame[i]);
        }
        out.write(frame);
        out.flush();
    }

    /** Sends the key packet in plain (byte n, n bytes), then turns the XOR on; both sides chain the key. */
    synchronized void sendKey(Random random) throws IOException {
        byte[] raw = new byte[8];
        random.nextBytes(raw);
        Packet packet = new Packet(Ids.KEY);
        packet.writeByte(raw.length);
        packet.write(raw);
        send(packet);
        useKey(raw);
    }

    /** Chains the key of the key packet and turns the XOR on (the client's side does the same). */
    public synchronized void useKey(byte[] raw) {
        byte[] chained = raw.clone();
        for (int i = 0; i < chained.length - 1; i++) {
            chained[i + 1] ^= chained[i];
        }
        this.key = chained;
    }

    private byte decode(byte b) {
        if (key == null) {
            return b;
        }
        byte result = (byte) (b ^ key[readIndex]);
        readIndex = (readIndex + 1) % key.length;
        return result;
    }

    private byte encode(byte b) {
        if (key == null) {
            return b;
        }
        byte result = (byte) (b ^ key[writeIndex]);
        writeIndex = (writeIndex + 1) % key.length;
        return result;
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException e) {
        }
    }
}
