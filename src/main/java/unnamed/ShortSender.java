/*
 * Sends its int as a short to the display, then refreshes the game; 70000 is narrowed to 4464.
 */
package unnamed;

final class ShortSender
implements Action {
	private final int value;

	ShortSender(int value) {
		this.value = value;
	}

	public final void perform(long key) {
		long keyA = key ^ 0x4f55bf7a4cd4L;
		long keyB = key ^ 0x5a63cf783ea2L;
		Display2.getInstance(key ^ 0x2c9572e2300bL).setValue((short)this.value, keyA);
		Game2.refresh(keyB);
	}
}
