/*
 * An unchecked exception that can be thrown with or without a message.
 */
package unnamed;

public class StateException
extends RuntimeException {
    public StateException() {
    }

    public StateException(String string) {
        super(string);
    }
}
