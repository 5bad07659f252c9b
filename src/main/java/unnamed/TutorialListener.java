/*
 * An Action that, when performed, calls TutorialScreen.advance on the screen given at
 * construction, passing the key XORed with a fixed constant.
 */
package unnamed;

final class TutorialListener implements Action
{
	private static final long seed = KeyDeriver.create(4150650571245811342L, 8140531782079121127L, null).compute(206904592560718L);
	private TutorialScreen target;
	
	TutorialListener(TutorialScreen p0, long k)
	{
		long s = seed ^ k;
		this.target = p0;
	}

	public final void perform(long k)
	{
		TutorialScreen.advance(this.target, k ^ 0x6435810bf97eL);
	}
	
}
