/*
 * Action that sends requests for the stored EntityDef's itemId through Dispatcher2 and then
 * refreshes the game. Kinds 2 and 3 first send a transfer, with direction 1 or 0 and the stored
 * value. When GameScreen reports a last error, the command send is then skipped. Otherwise the
 * kind also goes out as a command byte.
 */
package unnamed;

final class I2 implements Action {
	I2(final int value, final int value2, final EntityDef entityDef) {
		this.kind = value;
		this.value = value2;
		this.request = entityDef;
	}
	
	private final int kind; private final int value; private final EntityDef request;
	
	@Override
	public final void perform(final long byLong) {
		final long n = byLong ^ 0x1ff302a00e95L;
		final long n2 = byLong ^ 0x3361322c3dfbL;
		final long n3 = byLong ^ 0x160038da309eL;
		final long n4 = byLong ^ 0x5a63cf783ea2L;
		// Read once, before any send, and checked only after a transfer.
		final String lastError = GameScreen.getLastError();
		Label_0530: {
			try {
				if (this.kind == 2) {
					Dispatcher2.getInstance(n2).sendTransfer(1, this.value, this.request.itemId, n);
					if (lastError != null) {
						break Label_0530;
					}
				}
				if (this.kind == 3) {
					Dispatcher2.getInstance(n2).sendTransfer(0, this.value, this.request.itemId, n);
					if (lastError != null) {
						break Label_0530;
					}
				}
				// Reached for kinds other than 2 and 3, and for kind 2 or 3 when no last error was
				// present; the kind is cast to byte.
				Dispatcher2.getInstance(n2).sendCommand(this.request.itemId, (byte)this.kind, n3);
			}
			catch (GameException ex) {
				throw checkError(ex);
			}
		}
		Game2.refresh(n4);
	}
	
	private static GameException checkError(final GameException ex) {
        return ex;
    }
}
