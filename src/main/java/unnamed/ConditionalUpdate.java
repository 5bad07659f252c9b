/*
 * Action that, while a board is current, has its scheduler apply the stored entry with 0 when the
 * channel type is 1 and 1 for any other type.
 */
package unnamed;

final class ConditionalUpdate implements Action {
   private Scheduler target;
   private final Entry item;
   private final Channel action;
   private static final long keySeed = KeyDeriver.create(-6281559590678607117L, -2162905352279572822L, null).compute(77362367461649L);

   ConditionalUpdate(Scheduler target, Entry item, Channel action, long key) {
      this.target = target;
      this.item = item;
      this.action = action;
   }

  @Override
   public final void perform(long key) {
      // With no current board the call does nothing.
      if (Board.current != null) {
         this.target.applyEntry(this.item, this.action.type == 1 ? 0 : 1, key ^ 0x72ab5ddb5a99L);
      }
   }
}
