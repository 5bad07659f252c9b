/*
 * Action that, when performed, reads the Scheduler entry at its stored index and asks the
 * Scheduler singleton to select that entry's value and parameter.
 */
package unnamed;

final class ItemSelectTask
    implements Action
{

    private int index;
    private static final long key = KeyDeriver.create(4954777927927340073L, -3860787230933261066L, null).compute(109257019327037L);
    
    public ItemSelectTask(int i, long seed)
    {
        seed ^= key;
        
        index = i;
    }

    public final void perform(long seed)
    {
        long l1 = seed ^ 0x3EE909D69AF1L; 
        long l2 = seed ^ 0x307F57ED80B9L; 
        // The index must be valid in Scheduler.entries when perform runs, or elementAt throws
        // ArrayIndexOutOfBoundsException.
        Entry entry = (Entry)Scheduler.entries.elementAt(index);
        
		Scheduler.getInstance(l1).select(entry.value, entry.param, l2);
    }

}
