// Request sender of the race room (GameScreen2): racer info, bets, chat and leave (ids in stubs/PACKETS.md).
package unnamed;

public final class EntityDefinition extends PacketChannel {

    // packet ids this sender writes (listed in stubs/PACKETS.md beside the stand-in server)
    static final byte SELECT_UNIT = 95;
    static final byte UPGRADE_UNIT = 96;

    private static EntityDefinition instance;

    public static EntityDefinition getInstance(long key) {
        if (instance == null) {
            instance = new EntityDefinition();
        }
        return instance;
    }

    // starts a packet of the given id; writeString adds to it, send puts it on the socket
    public final void beginMessage(byte packetType, long key) {
        openStream(packetType, 0L);
    }

    public final void writeString(String text, long key) {
        writeUTF(text, 0L);
    }

    public final void send(long key) {
        close(0L);
    }

    // asks for a racer's details (answer: 2)
    public final void selectUnit(int racerId, long key) {
        openStream(SELECT_UNIT, 0L);
        writeByte(racerId, 0L);
        close(0L);
    }

    // bets an amount on a racer (answer: 5, which closes the wait; a refusal is a notice)
    public final void upgradeUnit(int racerId, int amount, long key) {
        Game2.showLoading(key);
        openStream(UPGRADE_UNIT, 0L);
        writeByte(racerId, 0L);
        writeInt(amount, 0L);
        close(0L);
    }
}
