/*
 * Checked exception, optionally carrying a message, with no further state.
 */
package unnamed;

public class SessionException extends Exception {
    public SessionException() {
    }
    public SessionException(String msg) {
        super(msg);
    }
}
