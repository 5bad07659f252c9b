/*
 * Game error type built on StateException, with or without a message.
 */
package unnamed;

public final class GameException extends StateException
{

    public GameException()
    {
    }

    public GameException(String message)
    {
        super(message);
    }

}
