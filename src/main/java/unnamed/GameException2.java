/*
 * Checked exception that carries a message, either given directly or copied from a wrapped
 * throwable, which the second constructor also keeps as cause.
 */
package unnamed;

public final class GameException2
extends Exception {
	private Throwable cause;
	private static final long keyMask;

	public GameException2(String string) {
		super(string);
	}

	public GameException2(Throwable throwable, long key) {
		super(throwable.getMessage());
		long mixedKey = key ^ keyMask;
		this.cause = throwable;
	}

	static {
		keyMask = KeyDeriver.create(1142600240524116090L, -3482769825580465086L, null).compute(96331797610889L);
	}
}
