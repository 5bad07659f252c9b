// Server prompt (MapScreen.onResponse kind 0), queued as MapScreen.nextState and shown when the map runs.
package unnamed;

final class PromptAction implements Action {
    private final MapScreen owner;
    private final String text;

    PromptAction(MapScreen owner, String text, long key) {
        this.owner = owner;
        this.text = text;
    }

    public final void perform(long key) {
        Game2.showMessage(this.text, key ^ 0x1f468ee0423cL);
    }
}
