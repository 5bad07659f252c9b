/*
 * Holds the fields of a packet header; the constructor fills only offset, from MathUtil.scramble
 * applied to keyB with a key derived from keyA.
 */
package unnamed;

public final class PacketHeader {
	public byte mode;
	public byte kind;
	public String label;
	public short count;
	public int offset;
	private static final long keyA = KeyDeriver.create(5410671475997226670L, -3916479483601400678L, null).compute(266486063710992L);
	private static final long keyB = 0; // first offset (hidden number; nothing reads it)

	public PacketHeader() {
		long mask1 = 0x527116c9bce6L;
		long mask2 = 0x1c0e8db0a2cfL;
		this.offset = MathUtil.scramble((int)keyB, PacketHeader.keyA ^ mask1 ^ mask2);
	}
}
