/*
 * Action that runs the task stored at a fixed index of Connection3's shared task array, unless the
 * midlet state's mode is 2, in which case it does nothing.
 */
package unnamed;

import vn.lapro.GameMidlet;

final class RunnableAction
implements Action {
	private Connection3 owner;
	private final int index;
	private static final long keyMask = KeyDeriver.create(-1416953474712356856L, -7284557906429774306L, null).compute(55085432075238L);

	RunnableAction(Connection3 holder, int index, long key) {
		long mixedKey = keyMask ^ key;
		this.owner = holder;
		this.index = index;
	}

	@Override
	public final void perform(long key) {
		try {
			long runKey = key ^ 0x5394147a41eeL;
			if(GameMidlet.state.mode == 2) return;
			// The slot is read on every call, so replacing tasks[index] changes what later calls
			// run.
			Connection3.run(Connection3.tasks[this.index], runKey);
		}
		catch(GameException GE) {
			throw RunnableAction.rethrow(GE);
		}
		return;
	}

	private static GameException rethrow(GameException gameException) {
		return gameException;
	}
}
