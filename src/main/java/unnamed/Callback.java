// Right soft key of the login form: back to the start list (the login screen's command 1).
package unnamed;

final class Callback implements Action {
    private final Codes view;

    Callback(Codes view, long seed) {
        this.view = view;
    }

    public final void perform(long seed) {
        this.view.drawItem(1, 0, seed);
    }
}
