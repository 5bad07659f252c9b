/*
 * Binds a point to a scheduler as an Action. perform sends the default event with the point's id,
 * then flushes the owner scheduler.
 */
package unnamed;

final class CommandBinding implements Action {

    private Scheduler owner;

    private final Point source;

    private static final long seed;

    static {
        seed = KeyDeriver
                .create(-723113725854938967L, -1256285706347340277L, null)
                .compute(185829781456215L)
                ;
    }

    CommandBinding(Scheduler owner, Point source, long seed) {
        seed = CommandBinding.seed ^ seed;
        this.owner = owner;
        this.source = source;
    }

    public final void perform(long key) {
        long key2 = key ^ 0x380681e16043L;
        long key3 = key ^ 0x463dbe2963d1L;

        Scheduler owner = this.owner;
        // The event is dispatched before the flush, so the flush also covers it.
        Scheduler.dispatch(Scheduler.DEFAULT_EVENT, source.id, key3);

        Scheduler.flush(this.owner, key2);
    }
}
