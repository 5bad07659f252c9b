// Quick play on the login screen: straight to the server list; connecting then logs in as a guest (Codes.refreshState).
package unnamed;

final class RemoteCommand implements Action {
    public final void perform(long seed) {
        ServerListScreen.getInstance(seed).onEnter(seed);
    }
}
