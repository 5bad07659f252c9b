/*
 * Plain holder for a byte buffer and two short arrays, offsets and indices.
 */
package unnamed;

public final class TileData {
	public byte[] bytes;
	public short[] offsets;
	public short[] indices;
}
