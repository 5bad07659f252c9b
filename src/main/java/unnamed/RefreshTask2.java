/*
 * Action that, when performed, hands its stored session's ready flag to the static
 * Connection3.refresh, so the flag is read at perform time rather than at construction.
 */
package unnamed;

final class RefreshTask2 implements Action {
   private Connection3 connection;
   private final Entry2 session;
   private static final long key = KeyDeriver.create(-8627096534266180915L, 7658303561476405862L, (String)null).compute(249162879379703L);

   RefreshTask2(Connection3 connection, Entry2 session, long seed) {
      long salted = seed ^ key;
      this.connection = connection;
      this.session = session;
   }

   public final void perform(long seed) {
      Connection3.refresh(this.session.ready, seed ^ 0xf3e9787f5c0L);
   }
}
