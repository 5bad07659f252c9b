// OK of GameScreen2's exit question: leaves the race (command 0: leave packet, back to the previous screen).
package unnamed;

final class ConfirmAction implements Action {
    public final void perform(long key) {
        Game2.refresh(key);
        GameScreen2.getInstance(key).onKeyReleased(0, key);
    }
}
