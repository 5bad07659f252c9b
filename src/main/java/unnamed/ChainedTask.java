/*
 * Stores a value in the shared Config under this class's key, then runs the next action; each of
 * the two calls gets its own seed, derived from the incoming one.
 */
package unnamed;

final class ChainedTask
    implements Action
{

    private final Action next;
    private static final long key = 0x2DA789DB8D7F4930L ^ 0x36298d7f4924l;
            
    ChainedTask(ListLoadAction mscaction)
    {
        next = mscaction;
    }

    public final void perform(long seed)
    {
        long l1 = seed ^ 0x3C9FDDD687B9L; 
        long l2 = seed ^ 0x47C76A6CEA73L; 
        long l3 = seed ^ 0L; 
        Config.getInstance(l1).setValue((int)ChainedTask.key, l2);
        next.perform(l3);
    }

}
