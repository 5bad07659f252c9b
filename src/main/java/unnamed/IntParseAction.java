/*
 * Action that parses the message panel's text as an integer into the owning connection's value,
 * then shows the connect screen with a callback bound to that owner.
 */
package unnamed;

final class IntParseAction
implements Action {
	private Connection2 owner;
	private static final long keyMask;

	IntParseAction(Connection2 holder, long key) {
		long mixedKey = keyMask ^ key;
		this.owner = holder;
	}

	@Override
	public final void perform(long key) {
		long callbackKey = key ^ 0x131fa4f0aea4L;
		long navigateKey = key ^ 0x27bf51b91d7cL;
		try {
			this.owner.value = Integer.parseInt(Game2.messagePanel.panel.text);
		}
		catch(Exception Ex) {
			// Text that does not parse, such as "12a" or "", leaves owner.value unchanged and
			// skips showing the screen.
			return;
		}
		Game2.messagePanel.showWithCallback(Constants.connectScreen, new ConnectionCallback(this.owner, callbackKey), 0, navigateKey);
	}

	static {
		keyMask = KeyDeriver.create(-7637940436035503034L, -5216646638508622719L, null).compute(256159188172289L);
	}
}
