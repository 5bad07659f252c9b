// Action carrying the int of a server notification (PacketHandler2 -75, a house request refused); OK closes the
// dialog and the world handler takes the packets again.
package unnamed;

final class IntParam implements Action {
    public final int value;

    IntParam(int value) {
        this.value = value;
    }

    public final void perform(long key) {
        Game2.refresh(key ^ 0x5a63cf783ea2L);
        PacketHandler.register(key);
    }
}
