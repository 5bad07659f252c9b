/*
 * Action that validates its text fields through Connection3. Only if they pass, it sends the
 * values of the first two fields through Dispatcher2, refreshes the game, calls
 * MenuScreen3.getInstance and clears Game2.activeDialog. A failed check changes nothing.
 */
package unnamed;

final class I4 implements Action
{
	I4(final TextField2[] array) {
		this.fields = array;
	}
	
	private final TextField2[] fields;
	
	@Override
	public final void perform(final long byLong) {
		final long n = byLong ^ 0x453ba5548f35L;
		final long n2 = byLong ^ 0x7a1c5b068702L;
		final long n3 = byLong ^ 0x3361322c3dfbL;
		final long n4 = byLong ^  0x44f682e95a56L;
		final long n5 = byLong ^ 0x105a8f46d864L;
		final long n6 = byLong ^ 0x5a63cf783ea2L;
		Connection3.getInstance(n);
		if (Connection3.validate(this.fields, n2)) {
			Dispatcher2.getInstance(n3).sendValues(this.fields[0].value, this.fields[1].value, n5);
			Game2.refresh(n6);
			MenuScreen3.getInstance(n4);
			Game2.activeDialog = null;
		}
	}
}
