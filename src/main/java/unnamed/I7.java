/*
 * Action that sends an item command through Dispatcher2 with the stored count and mode, the id of
 * its ItemListScreen2 and a fixed -1 byte. The constructor's long only feeds a local and is not
 * kept.
 */
package unnamed;

final class I7 implements Action
{
	I7(final ItemListScreen2 source, final int count, final byte mode, final long durationTime) {
		final long n = I7.key ^ durationTime;
		this.source = source;
		this.count = count;
		this.mode = mode;
	}
	
	private ItemListScreen2 source;
	private final int count; private final byte mode;
	
	@Override
	public final void perform(final long byLong) {
		Dispatcher2.getInstance(byLong ^ 0x3361322c3dfbL).sendItemCommand(this.count, this.mode, this.source.id, (byte)-1, byLong ^ 0xa4ff5a91919L);
	}
	
	private static final long key = KeyDeriver.create(6434854002610112081L, -8863677271380477220L, null).compute(37310140579986L);
}
