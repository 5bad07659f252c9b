/*
 * Runnable that sleeps for the delay and then acts only if the owner's client is still marked
 * closing. In that case it closes the client's socket and empties its outbox queue. It then sets
 * ConnectionHandler.ready, clears the closing and connected flags, and tells the listener through
 * onClosed.
 */
package unnamed;

import java.io.PrintStream;

import javax.microedition.io.Connection;

final class ReaderTask implements Runnable {
	private SocketOpener owner;
	
	ReaderTask(final SocketOpener client, final long durationTime) {
		final long n = ReaderTask.key ^ durationTime;
		this.owner = client;
	}
	
	@Override
	public final void run() {
		// run takes no argument, so the longs for the calls below come from the class key and
		// fixed constants.
		final long n = ReaderTask.key ^ 0x73bc5fbb0b76L;
		final long n2 = n ^ 0x70068c761654L;
		final long n3 = n ^ 0x364bf5b09a2aL;
		final long n4 = n ^ 0x37895648e50dL;
		try {
			Thread.sleep(ReaderTask.delay);
		}
		catch (InterruptedException ex) {
			final PrintStream out = System.out;
		}
		if (this.owner.client.closing) {
			try {
				((Connection)ConnectionHandler.getSocket(this.owner.client, n4)).close();
				final OutboxPump pf = ConnectionHandler.getQueue(this.owner.client, n3);
				pf.queue.removeAllElements();
			}
			catch (Exception ex2) {}
			// Runs even when close or the queue access threw, since those errors are swallowed
			// above.
			ConnectionHandler.ready = true;
			this.owner.client.closing = false;
			this.owner.client.connected = false;
			this.owner.client.listener.onClosed(n2);
		}
	}
	
	private static final long key = KeyDeriver.create(4203980155599284463L, -6711632415310473668L, null).compute(474747144674L);
	
	private static final long delay = 15000; // ms a connect may take before the watchdog closes it (hidden number, from its use)
}
