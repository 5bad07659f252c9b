// Last entry of the canned chat list (EntryBuilder): asks for a free chat line, said through the world scene.
package unnamed;

final class Handler implements Action {
    public final void perform(long key) {
        GameView.getInstance(key).open(0, Connection3.getInstance(key ^ 0x453ba5548f35L), key ^ 0xeae2e41f26eL);
    }
}
