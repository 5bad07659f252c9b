/*
 * Switches entry 1 of the Dispatcher2 instance on or off according to a mode byte fixed at
 * construction, then asks Game2 to refresh. Each call derives its per-call values from the seed it
 * receives.
 */
package unnamed;

/** Performs one of two actions based on configured mode, then refreshes the display. */
final class ConditionalAction implements Action {

    private final byte mode;

    ConditionalAction(byte mode) {
        this.mode = mode;
    }

    @Override
    public final void perform(long seed) {
        long mainKey = seed ^ 0x745fa1825483L;
        long seedA   = seed ^ 0x3361322c3dfbL;
        long seedB   = seed ^ 0x3615d6930887L;
        long seedC   = seed ^ 0x5a63cf783ea2L;
        String error = GameScreen.getLastError();
        try {
            if (mode == 0)
                Dispatcher2.getInstance(seedA).activate(1, mainKey);
            if (mode != 0 || error == null)
                Dispatcher2.getInstance(seedA).deactivate(1, seedB);
        } catch (GameException ex) {
            // A GameException is rethrown unchanged, so the refresh is skipped when switching
            // fails.
            throw passThrough(ex);
        }
        Game2.refresh(seedC);
    }

    private static GameException passThrough(GameException e) { return e; }
}
