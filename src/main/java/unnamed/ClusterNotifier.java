/*
 * Sends the owner's version to Dispatcher2 each time the action runs, paired with the current
 * connection's version, or with -1 when there is no current connection.
 */
package unnamed;

final class ClusterNotifier implements Action {

    /**
     * Token whose version is always sent as the first argument.
     */
    private final VersionedToken owner;

    ClusterNotifier(VersionedToken versionedToken) {
        owner = versionedToken;
    }

    public final void perform(long id) {
        long n0 = id ^ 0x3361322c3dfbL;
        long n1 = id ^ 0x6d2e39b0087bL;
        try {
            if (Connection3.current != null) {
                Dispatcher2.getInstance(n0).send(owner.version, Connection3.current.version, n1);
            } else {
                Dispatcher2.getInstance(n0).send(owner.version, -1, n1);
            }
        } catch (GameException ex) {
            throw unwrap(ex);
        }
    }

    private static GameException unwrap(GameException ex) {
        return ex;
    }

}
