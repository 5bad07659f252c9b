/*
 * An action that passes the reset event and a new ResetState to Game2.confirm.
 */
package unnamed;

final class ResetTrigger implements Action {
    public final void perform(long l) {
        long l3 = l ^ 0x25cae8d33622L;
        Game2.confirm(Constants.resetEvent, new ResetState(), l3);
    }
}
