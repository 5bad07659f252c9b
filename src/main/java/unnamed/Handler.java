// Last entry of the canned chat list (EntryBuilder): opens the chat line over the world scene (GameView: Clear/Send),
// the keypad types into it and Send says it through the world scene.
package unnamed;

final class Handler implements Action {
    public final void perform(long key) {
        GameView.getInstance(key).listener = Connection3.getInstance(key ^ 0x453ba5548f35L);
        GameView.needsRedraw = true;
    }
}
