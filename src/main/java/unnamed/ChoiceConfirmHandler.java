// OK of the 3-way choice dialog on the world map (MapScreen menu 3): sends the chosen index and closes the dialog.
package unnamed;

final class ChoiceConfirmHandler implements Action {
    private final Connection3 owner;
    private final ChoiceItem[] buttons;

    ChoiceConfirmHandler(Connection3 owner, ChoiceItem[] buttons, long key) {
        this.owner = owner;
        this.buttons = buttons;
    }

    public final void perform(long key) {
        int chosen = 0;
        for (int i = 0; i < this.buttons.length; i++) {
            if (this.buttons[i].selected) {
                chosen = i;
            }
        }
        Connection3.send((byte) chosen, key);
        Game2.refresh(key ^ 0x5a63cf783ea2L);
        Game2.activeDialog = null;
    }
}
