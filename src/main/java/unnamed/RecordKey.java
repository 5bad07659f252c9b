/*
 * A plain record of level, hp, cost, label and two short arrays. equals compares only level, and
 * hashCode is not overridden, so equal records may hash differently.
 */
package unnamed;

public final class RecordKey {

	public short level;
	public short hp;
	public short cost;
	public String label;
	public short[] cells;
	public short[] flags;

	@Override
	public boolean equals(Object o) {
		return o instanceof RecordKey && this.level == ((RecordKey) o).level;
	}

	private static final long key = KeyDeriver.create(1821938065092939485L, 3684099971225830029L, null).compute(147339559500963L);

}
