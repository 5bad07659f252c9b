// Entry of the canned chat list (EntryBuilder): says the i-th canned line in the current area.
package unnamed;

final class ListCommand implements Action {
    private final int index;

    ListCommand(int index, long key) {
        this.index = index;
    }

    public final void perform(long key) {
        Connection3.getInstance(key ^ 0x453ba5548f35L).send(Ids.labels[this.index], key ^ 0x5c152dc663bdL);
        Game2.refresh(key ^ 0x5a63cf783ea2L);
    }
}
