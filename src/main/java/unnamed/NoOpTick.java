package unnamed;

/**
 * Action whose perform ignores its key and does nothing.
 */
final class NoOpTick implements Action {
   public final void perform(long key) {
   }
}
