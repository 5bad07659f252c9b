package unnamed;

/**
 * Action that updates a scheduler from a sprite frame value and passes that
 * value on to the current display.
 */
final class ValueDispatcher implements Action {

    /** Scheduler that is updated. */
    private Scheduler host;

    /** Sprite frame providing the value. */
    private final SpriteFrame3 target;

    /** Index passed on to the display. */
    private final int index;

    /**
     * Creates a value dispatcher.
     *
     * @param host    scheduler receiving the value
     * @param target  sprite frame providing the value
     * @param index   index passed on to the display
     * @param salt    randomization salt
     */
    ValueDispatcher(Scheduler host, SpriteFrame3 target, int index, long salt) {
        final long preMix = seed ^ salt;
        this.host = host;
        this.target = target;
        this.index = index;
    }

    /**
     * {@inheritDoc}
     * <p>
     * Applies the sprite frame value to the scheduler and hands it, together
     * with the index, to the current display.
     */
    @Override
    public final void perform(long salt) {
        final long saltA = salt ^ 0x7ffe96b922f8L;
        final long saltB = salt ^ 0x63fe250d1da9L;
        final long saltC = salt ^ 0x2c9572e2300bL;

        Scheduler.applyState(host, (byte) 3, target.sourceX, saltA);
        Display2.getInstance(saltC).assign(Scheduler.activeValue, index, target.sourceX, saltB);
    }

    private static final long seed = KeyDeriver.create(-7069878010523574585L, 5988834912247149250L, null).compute(251077870714194L);
}
