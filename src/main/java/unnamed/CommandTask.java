/*
 * Action that, when performed, submits a request pairing the current connection's id with the
 * stored target's id, passing the fixed value 1 along.
 */
package unnamed;

final class CommandTask implements Action {
    private final SpriteFrame2 target;

    CommandTask(SpriteFrame2 target) {
        this.target = target;
    }

    public final void perform(long ctx) {
        Entry3.getInstance(ctx ^ 0x5884C0B9F148L).submit(Connection3.current.id, this.target.id, 1, ctx ^ 0x6BECA360043FL);
    }
}
