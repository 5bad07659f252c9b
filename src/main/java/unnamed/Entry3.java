// Request sender singleton for the world and room events (settings pairs, gifts, focus, chat rooms, intro).
package unnamed;

/**
 * Each sender opens a stream under one packet id, writes its fields in a fixed order and width,
 * then calls close. That order and those widths are the layout the receiver reads, so reordering
 * or widening a write changes the packet. The inherited stream calls always get 0L, whatever key
 * is passed in.
 */
public final class Entry3 extends PacketChannel {

    // packet ids this sender writes (listed in stubs/PACKETS.md beside the stand-in server)
    static final byte UPDATE = -90;
    static final byte DISPATCH = -89;
    static final byte SUBMIT = -88;
    static final byte ROOM = -87;
    static final byte EVENT = -86;
    static final byte CHAT = -85;
    static final byte LIST = -84;
    static final byte OPEN_FOR = -83;
    static final byte SHOW = -82;
    static final byte PLACE = -81;
    static final byte PLAY = -80;
    static final byte FLUSH = -79;
    static final byte REPLY = -110;

    private static Entry3 instance;

    /**
     * The instance is made on the first call, and every later call returns that same object,
     * whatever key it passes.
     */
    public static Entry3 getInstance(long key) {
        if (instance == null) {
            instance = new Entry3();
        }
        return instance;
    }

    // a (type, value) setting pair
    public final void update(int type, int value, long key) {
        openStream(UPDATE, 0L);
        writeInt(type, 0L);
        writeInt(value, 0L);
        close(0L);
    }

    /**
     * This sends the same packet as update: an UPDATE carrying the type int and then the value
     * int.
     */
    public final void apply(int type, int value, long key) {
        update(type, value, key);
    }

    /**
     * Unlike the three-argument apply, this one carries a single int under DISPATCH, with no type
     * field.
     */
    public final void apply(int value, long key) {
        openStream(DISPATCH, 0L);
        writeInt(value, 0L);
        close(0L);
    }

    /**
     * This writes the same layout as send(int, int, long): an EVENT id, then a byte, then an int.
     */
    public final void dispatch(int event, int index, long key) {
        openStream(EVENT, 0L);
        writeByte(event, 0L);
        writeInt(index, 0L);
        close(0L);
    }

    /**
     * Layout: target as an int, index as a short, count as a byte.
     */
    public final void submit(int targetId, int index, int count, long key) {
        openStream(SUBMIT, 0L);
        writeInt(targetId, 0L);
        writeShort(index, 0L);
        writeByte(count, 0L);
        close(0L);
    }

    // joins (true) or leaves (false) a chat room on the given port
    public final void send(int port, boolean join, long key) {
        openStream(ROOM, 0L);
        writeInt(port, 0L);
        // The flag goes out as a byte, 1 for join and 0 for leave.
        writeByte(join ? 1 : 0, 0L);
        close(0L);
    }

    public final void send(int type, int value, long key) {
        openStream(EVENT, 0L);
        writeByte(type, 0L);
        writeInt(value, 0L);
        close(0L);
    }

    public final void send(String text, long key) {
        openStream(CHAT, 0L);
        writeUTF(text, 0L);
        close(0L);
    }

    public final void requestList(int playerId, long key) {
        openStream(LIST, 0L);
        writeInt(playerId, 0L);
        close(0L);
    }

    public final void openFor(int id, long key) {
        openStream(OPEN_FOR, 0L);
        writeInt(id, 0L);
        close(0L);
    }

    public final void show(int id, int mode, long key) {
        openStream(SHOW, 0L);
        writeInt(id, 0L);
        writeByte(mode, 0L);
        close(0L);
    }

    // the start thread's intro calls: nothing goes out before the game socket is up
    public final void placeAt(int x, int y, int layer, long key) {
        // With the game socket down it returns before openStream, so nothing is written. Only
        // placeAt and play make this check.
        if (!ConnectionHandler.getInstance(key).connected) {
            return;
        }
        openStream(PLACE, 0L);
        writeShort(x, 0L);
        writeShort(y, 0L);
        writeByte(layer, 0L);
        close(0L);
    }

    public final void play(int id, int target, long key) {
        if (!ConnectionHandler.getInstance(key).connected) {
            return;
        }
        // id goes out as a short and target as an int.
        openStream(PLAY, 0L);
        writeShort(id, 0L);
        writeInt(target, 0L);
        close(0L);
    }

    public final void flush(int type, int mode, long key) {
        openStream(FLUSH, 0L);
        writeByte(type, 0L);
        writeByte(mode, 0L);
        close(0L);
    }

    // answer to an invitation (PacketHandler 88, ActionItem)
    public final void reply(int senderId, byte action, byte option, int target, short extra, long key) {
        // Field order: sender int, action byte, option byte, target int, extra short. The byte and
        // short parameters already match their written widths.
        openStream(REPLY, 0L);
        writeInt(senderId, 0L);
        writeByte(action, 0L);
        writeByte(option, 0L);
        writeInt(target, 0L);
        writeShort(extra, 0L);
        close(0L);
    }
}
