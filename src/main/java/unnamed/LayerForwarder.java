/*
 * Action that forwards perform to the wrapped Action with the same long.
 */
package unnamed;

final class LayerForwarder implements Action {
   private final Action target;

   LayerForwarder(Action t) {
      this.target = t;
   }

   public final void perform(long l) {
      this.target.perform(l ^ 0L);
   }
}
