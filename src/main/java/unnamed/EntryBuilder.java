/*
 * Fills the shared scrollable list with a menu: the source item first, then one item per entry of
 * Ids.labels, then a final item.
 */
package unnamed;

import java.util.Vector;

final class EntryBuilder
implements Action {
	private final MenuItem source;

	EntryBuilder(MenuItem source) {
		this.source = source;
	}

	public final void perform(long key) {
		long keyA = key ^ 0x3f3bad15cc9dL;
		long keyB = key ^ 0x6899038ff9b7L;
		long keyC = key ^ 0x508d11e3fee8L;
		long keyD = key ^ 0x6fe0b9993294L;
		String error = GameScreen.getLastError();
		Vector<MenuItem> items = new Vector<MenuItem>();
		items.addElement(this.source);
		try {
			for (int i = 0; i < Ids.labels.length; ++i) {
				// Each ListCommand gets its label's index, so with three labels the list holds
				// five items.
				items.addElement(new MenuItem(Ids.labels[i], new ListCommand(i, keyD), keyC));
			}
			items.addElement(new MenuItem(Constants.finalEntryLabel, new Handler(), keyC));
			ScrollableList.getInstance(keyB).setItemsAndLayout(items, 0, keyA);
		}
		catch (GameException e) {
			throw EntryBuilder.b(e);
		}
	}

	/**
	 * Returns the exception unchanged so the catch can rethrow it.
	 */
	private static GameException b(GameException exception) {
		return exception;
	}
}
