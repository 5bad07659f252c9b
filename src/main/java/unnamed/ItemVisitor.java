/*
 * Runs the action that ItemCollector passes to Game2.confirm. perform dispatches the entry's name,
 * removes the entry from both the filtered and the unfiltered list, and then either redraws the
 * menu or the paged list, or starts GameCore play.
 */
package unnamed;

import java.util.Vector;

final class ItemVisitor implements Action {
    private ItemCollector collector;
    private final Entry2 owner;
    /**
     * Filled from the collector's mode; the field named mode below gets the collector's limit.
     */
    private final int index;
    private final Vector source;
    private final Vector pending;
    private final EntityDef current;
    private final int mode;
    private static final long seed;

    ItemVisitor(ItemCollector itemCollector, Entry2 entry2, int n, Vector vector, Vector vector2, EntityDef entityDef, int n2, long l) {
        long l2 = seed ^ l;
        this.collector = itemCollector;
        this.owner = entry2;
        this.index = n;
        this.source = vector;
        this.pending = vector2;
        this.current = entityDef;
        this.mode = n2;
    }

    public final void perform(long l) {
        long l3 = l ^ 0x8e80baee8acL;
        long l4 = l ^ 0x3589d485468L;
        long l5 = l ^ 0x6b3fd6ac51d3L;
        long l6 = l ^ 0x2253642e0393L;
        long l7 = l ^ 0x3361322c3dfbL;
        long l8 = l ^ 0x2fdc5e745159L;
        long l9 = l ^ 0x48034d7b24e7L;
        long l10 = l ^ 0x3aeb29caf187L;
        long l11 = l ^ 0x17aff52f00dcL;
        long l12 = l ^ 0x1b970d68cfa7L;
        long l13 = l ^ 0x442996fc19efL;
        Dispatcher2.getInstance(l7).dispatch(this.owner.name, this.index, l10);
        Game2.refresh(l ^ 0x5a63cf783ea2L); // the question's box closes (OK again would act on the next entry)
        // Both removals run before itemIndex is changed below, because removeElementAt uses it as
        // the position in the filtered list.
        this.source.removeElementAt(PagedListScreen.itemIndex);
        this.pending.removeElement(this.current);
        if (this.mode == 0) {
            int n = PagedListScreen.currentPage;
            int n2 = PagedListScreen.itemIndex;
            if (MenuScreen2.getInstance(l8).active) {
                MenuScreen2.getInstance(l8);
                MenuScreen2.refreshMenu(l3);
            } else {
                Connection3.getInstance(l5);
                // currentPage is set back to the value read before the menu check, before the page
                // reloads.
                PagedListScreen.currentPage = n;
                PagedListScreen.getInstance(l4).loadCurrentPage(l11);
                // The saved index is kept only if the reloaded page still has that many entries;
                // with two entries left and an index of 2, the selection goes back to 0.
                if (n2 >= PagedListScreen.getInstance(l4).pageLists[n].size()) {
                    n2 = 0;
                }
                PagedListScreen.itemIndex = n2;
                PagedListScreen.getInstance(l4).loadItem(l12);
                Game2.transitions.start(PagedListScreen.itemIndex, l13);
            }
        } else {
            GameCore.getInstance(l6).play(l9);
        }
    }

    static {
        seed = KeyDeriver.create(-1331835997921383818L, -3483559666348142364L, null).compute(256496671392082L);
    }
}
