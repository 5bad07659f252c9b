// Action behind a HudPanelItem (a HUD cell of the farm panel): closes the panel back to the screen.
package unnamed;

final class HudPanel implements Action {
    public final void perform(long key) {
        Game2.refresh(key);
    }
}
