// Next step after IntParseAction: sends the number typed in.
package unnamed;

final class ConnectionCallback implements Action {
    private final Connection2 owner;

    ConnectionCallback(Connection2 owner, long seed) {
        this.owner = owner;
    }

    public final void perform(long seed) {
        Dispatcher2.getInstance(seed ^ 0x3361322c3dfbL).request(this.owner.value, seed);
        Game2.refresh(seed ^ 0x5a63cf783ea2L);
    }
}
