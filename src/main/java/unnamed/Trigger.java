package unnamed;

/**
 * Action that resets Connection3 with a key derived from its own.
 */
final class Trigger implements Action {
  @Override
   public final void perform(long key) {
    Connection3.reset(key ^ 0x3acb9bb4f945L);
   }
}
