/*
 * Implements StatusSink with empty tick and log bodies, so every report it receives is dropped.
 */
package unnamed;

final class NullListener implements StatusSink
{
	public final void tick(long k)
	{
	}

	public final void log(String p0, long k)
	{
	}
	
}
