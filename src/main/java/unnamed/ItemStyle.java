// Action handed with an InfoRow (an information row: nothing to do but close the box).
package unnamed;

final class ItemStyle implements Action {
    public final void perform(long key) {
        Game2.refresh(key);
    }
}
