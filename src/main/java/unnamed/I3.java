/*
 * Action that sends the currently selected item of a ScreenManager through
 * Dispatcher2.sendSelection and then refreshes the game.
 */
package unnamed;

final class I3 implements Action
{
	private ScreenManager screen;
	
	I3(final ScreenManager screen, final long durationTime) {
		final long n = I3.key ^ durationTime;
		this.screen = screen;
	}
	
	@Override
	public final void perform(final long durationTime) {
		// A selected index outside the items array throws ArrayIndexOutOfBoundsException before
		// anything is sent or refreshed.
		Dispatcher2.getInstance(durationTime ^ 0x3361322c3dfbL).sendSelection(ScreenManager.getItems(this.screen, durationTime ^ 0x430830a0c1dcL)[ScreenManager.getSelectedIndex(this.screen, durationTime ^ 0x3b0c8063ae4cL)], durationTime ^ 0x5bf66fa97869L);
		Game2.refresh(durationTime ^ 0x5a63cf783ea2L);
	}
	
	private static final long key = KeyDeriver.create(8069272842716314199L, -996160328314454486L, null).compute(144284644700428L);
}
