/*
 * Action that sends the message panel's text, trimmed and preceded by a fixed prefix, through the
 * shared Connection3 instance. The prefix is unmasked once at class load.
 */
package unnamed;

final class SubmitInputAction
implements Action {
	private DispatchTask2 target;
	private static final long keyMask;
	private static final String prefix;

	SubmitInputAction(DispatchTask2 target, long key) {
		long mixedKey = keyMask ^ key;
		this.target = target;
	}

	@Override
	public final void perform(long key) {
		long channelKey = key ^ 0x453ba5548f35L;
		long sendKey = key ^ 0x5c152dc663bdL;
		try {
			// The emptiness check uses the untrimmed text, so a panel holding only spaces still
			// sends the prefix alone.
			if(Game2.messagePanel.panel.text.equals("")) return;
		}
		catch(GameException GE) {
			throw SubmitInputAction.rethrow(GE);
		}
		// For example, text "  hi " is sent as the prefix followed by "hi"; keys for the instance
		// and the send come from XOR with fixed constants.
		Connection3.getInstance(channelKey).send(new StringBuffer(prefix).append(Game2.messagePanel.panel.text.trim()).toString(), sendKey);
	}

	private static GameException rethrow(GameException gameException) {
		return gameException;
	}

	static {
		keyMask = KeyDeriver.create(-6489172336491773767L, 3851629376461749962L, null).compute(180420086776063L);
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		// each character is masked with a fixed key and a table entry chosen by its position
		if (length > 0)
		do {
			// The table repeats every seven characters, so positions 0 and 7 share an entry.
			int step = index % 7;
			chars[index] = (char)(chars[index] ^ (97 ^ (step == 0 ? 33 : (step == 1 ? 18 : (step == 2 ? 6 : (step == 3 ? 126 : (step == 4 ? 42 : (step == 5 ? 118 : 127))))))));
			++index;
		} while(index < length);
		prefix = new String(chars);
	}
}
