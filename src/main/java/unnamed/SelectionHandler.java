/*
 * Action that, when performed, may make a Character the scheduler's selected sprite, then shows
 * that sprite through the Display2 instance. The selection step runs only when the target sprite's
 * rotation is 4. It dispatches code 4 for the slot, stores the character in Board.focusedSprite
 * and in the scheduler's selection, makes it visible and stamps its timeout with the current time.
 */
package unnamed;

final class SelectionHandler implements Action {

    private Scheduler scheduler;
    private final SpriteFrame3 target;
    private final short slot;
    private final Character sprite;


    SelectionHandler(Scheduler scheduler, SpriteFrame3 target, short slot,
                     Character sprite, long s) {
        this.scheduler = scheduler;
        this.target = target;
        this.slot = slot;
        this.sprite = sprite;
    }

    public final void perform(long s) {
        long dispatchKey = s ^ 0x7ffe96b922f8L;
        long showKey = s ^ 0x63fe250d1da9L;
        long displayKey = s ^ 0x2c9572e2300bL;
        long ticksKey = s ^ 0x321815386141L;
        // Rotation 4 is the only case that changes the selection. For any other rotation, only the
        // display call below runs.
        if (target.rotation == 4) {
            Scheduler.dispatch(scheduler, (byte) 4, slot, dispatchKey);

            // Make the sprite the scheduler's visible selection.
            Board.focusedSprite = sprite;
            // Reads the character back from Board.focusedSprite, so the board and the scheduler
            // refer to the same object.
            scheduler.selection = (Character) Board.focusedSprite;
            scheduler.selection.visible = true;
            // The timeout takes the current time, so it is measured from the moment of selection.
            scheduler.selection.timeout = Game2.currentTime(ticksKey);
        }
        // Runs for every rotation, passing the scheduler origin, the sprite's code and the slot.
        Display2.getInstance(displayKey).show(Scheduler.origin, sprite.spriteCode, slot, showKey);
    }

    private static final long key = KeyDeriver.create(7164878402830447832L, 2045379695663691264L, null).compute(35929220883191L);
}
