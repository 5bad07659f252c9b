/*
 * Action that shows, through Connection3.showText, a label followed by the trimmed name of
 * Connection3.current. A null current throws NullPointerException there. The label is decoded once
 * in the static block.
 */
package unnamed;

final class IA implements Action
{
	IA(final ListPanel list, final long durationTime) {
		final long n = IA.key ^ durationTime;
		this.owner = list;
	}
	
	private ListPanel owner;
	
	@Override
	public final void perform(final long durationTime) {
		Connection3.getInstance(durationTime ^ 0x453ba5548f35L).showText(new StringBuffer(IA.label).append(Connection3.current.name.trim()).toString(), durationTime ^ 0x5c152dc663bdL);
	}
	
	private static final long key = KeyDeriver.create(7684568258038510767L, 6025019452805205512L, null).compute(51261202771430L);
	
	private static final String label;
	
	// Decodes the label by XOR-ing each char with a position-dependent mask.
	static {
		// The loop alternates between an end check and a decode step, so each char is decoded
		// exactly once. Example: the char at position 8 uses 8 % 7 = 1, mask 13, and is XORed with
		// 115 ^ 13 = 126.
		final char[] chars = "".toCharArray();
		final int length = chars.length;
		int i = 0;
		// Starts true only for a one-char string; longer strings reach the end check first, which
		// turns decoding on, and an empty string leaves at once.
		boolean decode = length <= 1;
		if (length == 0) decode = false;
		while (true) {
			if (decode) {
				final int mask;
				switch (i % 7) {
					case 0:
						mask = 87;
						break;
					case 1:
						mask = 13;
						break;
					case 2:
						mask = 127;
						break;
					case 3:
						mask = 32;
						break;
					case 4:
						mask = 76;
						break;
					case 5:
						mask = 89;
						break;
					default:
						mask = 120;
						break;
				}
				chars[i] = (char)(chars[i] ^ (115 ^ mask));
				i++;
				decode = false;
				continue;
			}
			if (length <= i) {
				label = new String(chars);
				break;
			}
			decode = true;
		}
	}
}
