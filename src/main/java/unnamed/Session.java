// Profile-view screen singleton: ItemListScreen2 does not take it as its parent, and Walker hides the pet while it views.
package unnamed;

final class Session extends GameScreen {
    public static Session instance;

    public static Session getInstance(long key) {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }
}
