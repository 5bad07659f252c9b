/*
 * Action that sends one fixed message through the shared Connection3 instance. The message is
 * built once at class load by unmasking a stored string. Each call derives the instance key and
 * the send key from the given key by XOR with fixed constants.
 */
package unnamed;

final class MessageSender
implements Action {
	private Owner sender;
	private static final long keyMask;
	private static final String message;

	MessageSender(Owner sender, long key) {
		long mixedKey = keyMask ^ key;
		this.sender = sender;
	}

	@Override
	public final void perform(long key) {
		Connection3.getInstance(key ^ 0x453ba5548f35L).send(message, key ^ 0x5c152dc663bdL);
	}

	static {
		keyMask = KeyDeriver.create(895764837167036471L, -7851179082753486616L, null).compute(12749226372259L);
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		// each character is masked with a fixed key and a table entry chosen by its position
		if (length > 0)
		do {
			// The table repeats every seven characters, so positions 0 and 7 use the same entry.
			int step = index % 7;
			chars[index] = (char)(chars[index] ^ (85 ^ (step == 0 ? 33 : (step == 1 ? 27 : (step == 2 ? 67 : (step == 3 ? 44 : (step == 4 ? 93 : (step == 5 ? 95 : 69))))))));
			++index;
		} while(index < length);
		message = new String(chars);
	}
}
