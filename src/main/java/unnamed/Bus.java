package unnamed;

// Loader's request channel: one three-value request, repeated by Loader until its wait is cancelled.
public final class Bus extends PacketChannel {
    // packet id of the request (chosen for the stand-in server, listed in stubs/PACKETS.md)
    static final byte WRITE = -124;
    private static Bus instance;

    public static Bus get(long key) {
        if (instance == null) {
            instance = new Bus();
        }
        return instance;
    }

    public final synchronized void write(int limit, int mode, int slot, long key) {
        openStream(WRITE, key);
        writeInt(limit, key);
        writeInt(mode, key);
        writeInt(slot, key);
        close(key);
    }
}
