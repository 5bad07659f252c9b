/*
 * Final exception under SessionException, created either empty or with a message.
 */
package unnamed;

public final class AppException extends SessionException {
   public AppException() {
   }

   public AppException(String message) {
      super(message);
   }
}
