/*
 * Action that mixes its seed with a fixed constant and passes it to the static
 * Connection3.shutdown; the connection given to the constructor is kept as owner.
 */
package unnamed;

final class DeferredCall
    implements Action
{

    private Connection3 owner;
    private static final long key = KeyDeriver.create(3607568677544182526L, -8875182302115968396L, null).compute(61586449919630L);
    
    DeferredCall(Connection3 connection3, long seed)
    {
        seed ^= key;
        
        owner = connection3;
    }

    public final void perform(long seed)
    {
        seed ^= 0x2FABA721C52DL;          
        Connection3.shutdown(seed);	
    }

}
