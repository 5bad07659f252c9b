/*
 * Declares no members of its own beyond those inherited from Codec.
 */
package unnamed;

public interface Protocol extends Codec { }
