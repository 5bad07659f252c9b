// Server prompt with a menu (MapScreen.onResponse kind 1): shows the text, then opens the map's menu.
package unnamed;

final class MenuPromptAction implements Action {
    private final MapScreen owner;
    private final String text;

    MenuPromptAction(MapScreen owner, String text, long key) {
        this.owner = owner;
        this.text = text;
    }

    public final void perform(long key) {
        this.owner.onCommand(0, 0, key);
        Game2.showMessage(this.text, key ^ 0x1f468ee0423cL);
    }
}
