/*
 * Thread that, when started, passes the Scheduler from getInstance and the left, top and depth
 * given at construction to Scheduler.execute; run uses only those stored values.
 */
package unnamed;

final class RenderThread extends Thread {
	private Game2 owner;
	private final int left;
	private final int top;
	private final int depth;
	private static final long key = KeyDeriver.create(-8357864049654219049L, -4650833527882691935L, null).compute(252031596964441L);

	RenderThread(Game2 owner, int left, int top, int depth, long l) {
		super();
		long k = l ^ key;
		this.owner = owner;
		this.left = left;
		this.top = top;
		this.depth = depth;
	}
	public final void run() {
		long k = key ^ 0x3686a903ef74L;
		Scheduler.execute(Scheduler.getInstance(k ^ 0x61dc58ef2766L), left, top, depth, k ^ 0x703511995c60L);
	}
}
