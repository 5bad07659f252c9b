/*
 * An Action that applies the wrapped entry's value through the Entry3 instance, then calls
 * Game2.refresh.
 */
package unnamed;

final class Dispatcher implements Action {
    private final Entry entry;

    Dispatcher(Entry entry) {
        this.entry = entry;
    }

    @Override
    public final void perform(long seed) {
        Entry3.getInstance(seed ^ 0x5884c0b9f148L).apply(entry.value, seed ^ 0x5a4ddd8631abL);
        Game2.refresh(seed ^ 0x5a63cf783ea2L);
    }
}
