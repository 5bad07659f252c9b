/*
 * Wraps one byte code as an Action; performing it sends that code to Scheduler's default target
 * through Display2.
 */
package unnamed;

final class ByteCommand implements Action {
    private final byte code;

    ByteCommand(final byte code) {
        this.code = code;
    }

    public final void perform(final long n) {
        Display2.getInstance(n ^ 0x2c9572e2300bL).sendCode(Scheduler.defaultTarget, this.code, n ^ 0x2236c34fbe73L);
    }
}
