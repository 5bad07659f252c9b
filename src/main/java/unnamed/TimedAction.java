/*
 * An action that sends its code through Connection3 unless index is 0 while Board.slot is not -1.
 * In every case it then asks PagedListScreen to update.
 */
package unnamed;

final class TimedAction implements Action {

	private int index;
	private short code;
	private Connection3 owner;

	public TimedAction(Connection3 owner, int index, short code, long tag) {
		tag ^= key;
		this.owner = owner;
		this.index = index;
		this.code = code;
	}

	@Override
	public void perform(long tag) {
		if (index != 0 || Board.slot == -1) {
			Connection3.sendCode(code, 0x14141f52c242L ^ tag);
		}
		PagedListScreen.getInstance(0x3589d485468L ^ tag).onUpdate(0x6cac1f98a14L ^ tag);
	}

	private static final long key = KeyDeriver.create(2676561898374189635L, 7475821671153852151L, null).compute(125652268011532L);

}
