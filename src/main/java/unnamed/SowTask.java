/*
 * An action that passes its seed id and plot, narrowed to short and byte, to Display2's select
 * with a count of 1, then clears PagedListScreen's pending refresh.
 */
package unnamed;

final class SowTask implements Action {
	SowTask(final int seedId, final int plot, final int count) {
		this.seedId = seedId;
		this.plot = plot;
		this.count = count;
	}
	
	private final int seedId; private final int plot; private final int count;
	
	@Override
	public final void perform(final long byLong) {
		Display2.getInstance(byLong ^ 0x2c9572e2300bL).select((short)this.seedId, (byte)this.plot, 1, byLong ^ 0x6642e041f18fL);
		PagedListScreen.refreshPending = false;
	}
}
