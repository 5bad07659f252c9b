/*
 * Action that forwards its stored index to the shared Dispatcher2 instance's select call when
 * performed.
 */
package unnamed;

final class IndexTask implements Action {
    private final int index;

    IndexTask(int idx) {
        this.index = idx;
    }

    @Override
    public final void perform(long ctx) {
        Dispatcher2.getInstance(ctx ^ 0x3361322C3DFBL).select(this.index, ctx ^ 0x649804CAF67CL);
    }
}
