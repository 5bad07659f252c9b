// Confirm action of a Requester (shop preview cell): buys the requester's item (kind = mode, id = priority), one piece.
package unnamed;

final class RequestCallback implements Action {
    private final Requester owner;

    RequestCallback(Requester owner, long key) {
        this.owner = owner;
    }

    public final void perform(long key) {
        Display2.getInstance(key).select(owner.priority, owner.mode, 1, key);
        Game2.refresh(key);
    }
}
