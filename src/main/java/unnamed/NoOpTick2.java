/*
 * An Action whose perform returns at once without any effect.
 */
package unnamed;

final class NoOpTick2 implements Action {
	@Override public void perform(long tag) {
		return;
	}
}
