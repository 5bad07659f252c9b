/*
 * Action that looks up a slot number in the shared item list's entries, a Vector of strings, by
 * comparing each entry with the slot written in decimal. A missing slot is registered with the
 * dispatcher; a found slot has the byte array loaded at its index applied to the shared list.
 * Whenever perform returns normally, this list's phase ends at 1.
 */
package unnamed;

import java.util.Vector;

final class ListLoadAction
implements Action {
	private ItemList list;
	private final byte slot;
	private static final long keyMask;

	ListLoadAction(ItemList list, byte by, long key) {
		long mixedKey = key ^ keyMask;
		this.list = list;
		this.slot = by;
	}

	@Override
	public final void perform(long key) {
		long applyKey = key ^ 0x2c1f591f4820L;
		long dispatcherKey = key ^ 0x3361322c3dfbL;
		long addKey = key ^ 0x399e7cd06fb2L;
		long loadKey = key ^ 0x344c310bbeddL;
		String lastError = GameScreen.getLastError();
		ItemList itemList = ItemList.instance;
		// The slot is written in decimal, so slot 7 matches the entry "7" and a negative byte such
		// as -2 matches "-2".
		String slotName = new StringBuffer().append(this.slot).toString();
		try {
			// The shared entries vector is created on demand so the size check below sees a
			// non-null list.
			if(itemList.entries == null) {
				itemList.entries = new Vector();
			}
		}
		catch(GameException GE) {
			throw ListLoadAction.rethrow(GE);
		}
		int index = 0;
		// the bound is checked before the first comparison only when lastError is set
		boolean checkBound = lastError != null;
		int found;
		try {
			// The loop alternates a bound check with a comparison. With entries ["3","7"] and slot
			// 7, it checks 0<2, compares "3", checks 1<2, compares "7" and sets found to 1.
			while(true) {
				if(!checkBound) {
					if(!((String)itemList.entries.elementAt(index)).equals(slotName)) {
						++index;
						checkBound = true;
						continue;
					}
					found = index;
					break;
				}
				if(index < itemList.entries.size()) {
					checkBound = false;
					continue;
				}
				// Running past the last entry gives -1, the not-found marker.
				found = -1;
				break;
			}
			if(found == -1) {
				Dispatcher2.getInstance(dispatcherKey).add(this.slot, addKey);
				// When lastError is set, a missing slot stops here with the list phase set to 1
				// and nothing loaded.
				if(lastError != null) {
					this.list.phase = 1;
					return;
				}
			}
			ItemList.instance.apply((byte[])ItemList.load(this.list, loadKey).elementAt(found), applyKey);
		}
		catch(GameException GE) {
			throw ListLoadAction.rethrow(GE);
		}
		this.list.phase = 1;
	}

	private static GameException rethrow(GameException gameException) {
		return gameException;
	}

	static {
		keyMask = KeyDeriver.create(1018256987998873140L, -5361317830339283223L, null).compute(236584578093499L);
	}
}
