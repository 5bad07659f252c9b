/*
 * Static shared state set once at class load: enabled starts true, entries starts as an empty
 * Vector and counter starts at zero.
 */
package unnamed;

import java.util.Vector;

public final class GlobalState {
	public static boolean enabled;
	public static Vector entries;
	public static long counter;

	static {
		long mixedKey = KeyDeriver.create(-2273653947325778297L, -8106774220689832320L, null).compute(116175380054862L) ^ 0x10EE2F8EB19L;
		enabled = true;
		entries = new Vector();
		counter = 0L;
	}
}
