/*
 * Action that copies a stored entry's value into one of two static fields: target 2 writes
 * PlayerSprite.status, and any other target writes MapSprite.stage.
 */
package unnamed;

final class ValueAssigner
    implements Action
{

    private final byte target;
    private final Entry item;

    ValueAssigner(byte byte0, Entry entry)
    {
        target = byte0;
        item = entry;
        
    }

	public final void perform(long l)
    {
        try 
		{
			if(target == 2)
				 PlayerSprite.status = item.value;
			 else
				 MapSprite.stage = item.value;
        } 
		catch(GameException exception) 
		{  
			throw rethrow(exception);
		}
        
    }

	private static GameException rethrow(GameException ge)
	{
		return ge;
	}
}
