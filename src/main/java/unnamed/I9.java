package unnamed;

final class I9 implements Action {
	I9(final int value, final int value2, final int value3) {
		this.first = value;
		this.second = value2;
		this.third = value3;
	}
	
	private final int first; private final int second; private final int third;
	
	@Override
	public final void perform(final long byLong) {
		Display2.getInstance(byLong ^ 0x2c9572e2300bL).select((short)this.first, (byte)this.second, 1, byLong ^ 0x6642e041f18fL);
		PagedListScreen.refreshPending = false;
	}
}
