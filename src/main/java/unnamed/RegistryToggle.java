/*
 * An action that toggles its name in the shared static Registry.entries: perform adds the name
 * when absent and removes it when present, so two calls restore the starting state.
 */
package unnamed;

final class RegistryToggle
implements Action {
	private String name;
	private Registry registry;
	private static final long keyA = KeyDeriver.create(8904072628187238933L, -6360083334063836937L, null).compute(166748408112435L);

	public RegistryToggle(Registry registry, String name, long key) {
		key ^= keyA;
		this.registry = registry;
		this.name = name;
	}

	public final void perform(long key) {
		try {
			if (!Registry.entries.contains(this.name)) {
				Registry.entries.addElement(this.name);
				return;
			}
		}
		catch (GameException e) {
			throw RegistryToggle.b(e);
		}
		Registry.entries.removeElement(this.name);
	}

	private static GameException b(GameException exception) {
		return exception;
	}
}
