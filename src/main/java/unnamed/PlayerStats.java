/*
 * Plain mutable record of a character's numeric stats, kind, rank, and slot and item arrays. The
 * constructor sets only gold, so both arrays start null.
 */
package unnamed;

public final class PlayerStats {
	public short maxHp;
	public short hp;
	public short attack;
	public short defense;
	public short speed;
	public short mana;
	public short gold;
	public short level;
	public short experience;
	public int flags;
	public byte kind;
	public byte rank;
	public short[] slots;
	public short[] items;
	private static final long keyMask;

	public PlayerStats() {
		long mixedKey = keyMask ^ 0x5E8180CB7091L;
		this.gold = 0;
	}

	static {
		keyMask = KeyDeriver.create(-8717225204466050027L, 8761814425091817128L, null).compute(145192950749985L);
	}
}
