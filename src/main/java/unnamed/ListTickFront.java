/*
 * An action that, when performed, sends the value 2 for its target channel through the Display2
 * instance.
 */
package unnamed;

final class ListTickFront implements Action {

	private final Channel target;

	ListTickFront(Channel target) {
		this.target = target;
	}

	@Override
	public void perform(long tag) {
		Display2.getInstance(0x2c9572e2300bL ^ tag).send(target, 2, 0x3296e1920021L ^ tag);
	}

}
