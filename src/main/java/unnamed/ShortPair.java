/*
 * Mutable pair of short values holding a width and a height.
 */
package unnamed;

public final class ShortPair {
	public short width;
	public short height;
}
