/*
 * On perform, sends the session target, the kind of the selected item and the message panel text
 * through PacketEncoder, then resets the game.
 */
package unnamed;

final class SessionTask
implements Action {
	private Connection2 session;
	private static final long keyA = KeyDeriver.create(-2181652504977485076L, 1284081331932791971L, null).compute(157592646349000L);

	SessionTask(Connection2 session, long key) {
		key ^= keyA;
		this.session = session;
	}

	public final void perform(long key) {
		long timeKey = key ^ 0x4aca1a710ee4L;
		long countKey = key ^ 0x591a6a2625c3L;
		long flagKey = key ^ 0x688a38a8c8cbL;
		// Vector.elementAt throws if selectedIndex is outside the item list.
		ItemState item = (ItemState)this.session.items.elementAt(this.session.selectedIndex);
		PacketEncoder.getInstance(flagKey).writeKeyedString(this.session.target, item.kind, Game2.messagePanel.panel.text, countKey);
		Game2.reset(timeKey);
	}
}
