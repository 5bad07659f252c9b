// Login-screen menu entry: asks the server about the account typed in (name and password); the answer is a message.
package unnamed;

final class ItemLookup implements Action {
    public final void perform(long seed) {
        Codes codes = Codes.getInstance(seed);
        lookup(codes.nameField.text.toLowerCase(), codes.serverField.text, seed);
    }

    static void lookup(String name, String password, long seed) {
        if (name.equals("")) {
            return;
        }
        if (!ConnectionHandler.getInstance(seed).connected) {
            Game2.showProgress(Texts.connectingText, seed);
            Game2.openConnection(seed);
        } else {
            Game2.showLoading(seed);
        }
        Dispatcher2.getInstance(seed).lookupAccount(name, password, seed);
    }
}
