/*
 * Action that writes a fixed value into Config and then runs the wrapped list-load action.
 */
package unnamed;

final class ProgressTicker implements Action {
   private final Action delegate;
   private static final long keyMask = 0x6da15217706cf7b8L ^ 0x42b7706cf7dcL;

   ProgressTicker(ListLoadAction act) {
      this.delegate = act;
   }

   public final void perform(long l) {
      long l1 = l ^ 0x3c9fddd687b9L;
      long l2 = l ^ 0x47c76a6cea73L;
      long l3 = l ^ 0L;
      // Only the low 32 bits of keyMask reach setValue, and this happens before the delegate runs.
      Config.getInstance(l1).setValue((int) keyMask, l2);
      this.delegate.perform(l3);
   }
}
