/*
 * Builds a MenuCommand from the owner, items and selection of the Menu given at construction, then
 * executes it with the key passed to perform.
 */
package unnamed;

/** Runs a {@link MenuCommand} built from the target menu's values. */
final class Flusher implements Action {

    private Menu target;

    private static final long key = KeyDeriver.create(7999688225297471020L, 4406863235386328585L, null).compute(192411970000777L);

    Flusher(Menu target, long seed) {
        final long resolvedKey = key ^ seed;
        this.target = target;
    }

    @Override
    public final void perform(long key) {
        new MenuCommand(target.owner, target.items, target.selection).execute(key);
    }
}
