/*
 * Wraps a scheduler and a character as a deferred action: perform hands the scheduler and the
 * character's payload to Scheduler.dispatch, reading the payload at that moment rather than at
 * construction.
 */
package unnamed;

final class DispatchTask implements Action {
    private Scheduler renderer;
    private final Character state;
    private static final long seed = KeyDeriver.create(801730402215221450L, 8973994658131160630L, null).compute(280288405615326L);

    DispatchTask(Scheduler scheduler, Character character, long j) {
        long j2 = j ^ seed;
        this.renderer = scheduler;
        this.state = character;
    }

    public final void perform(long j) {
        Scheduler.dispatch(this.renderer, this.state.payload, j ^ 0x7d754d0de1dbL);
    }
}
