/*
 * An Action that, when performed, sets the display's state to 0, passing -1.
 */
package unnamed;

final class ResetTask implements Action {
    @Override
    public final void perform(long seedA) {
        Display2.getInstance(seedA ^ 0x2c9572e2300bL).setState(0, -1, seedA ^ 0x2094c73980dL);
    }
}
