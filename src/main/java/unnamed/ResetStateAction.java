/*
 * Action that puts the given item list back to phase 0 each time it is performed, ignoring the key
 * passed in.
 */
package unnamed;

final class ResetStateAction
implements Action {
	private ItemList state;
	private static final long keyMask;

	ResetStateAction(ItemList state, long key) {
		long mixedKey = key ^ ResetStateAction.keyMask;
		this.state = state;
	}

	@Override
	public final void perform(long key) {
		this.state.phase = 0;
	}

	static {
		keyMask = KeyDeriver.create(-457577200584027612L, 799399181788209832L, null).compute(83096553095716L);
	}
}
