/*
 * An action that resets Connection3 each time it is performed.
 */
package unnamed;

final class WorldResetTick implements Action {

	@Override
	public void perform(long tag) {
		Connection3.reset(0x3acb9bb4f945L ^ tag);
	}

}
