/*
 * Action that, when performed, asks Game2.confirm to show the send prompt, passing a new
 * Dispatcher that wraps the stored entry.
 */
package unnamed;

final class SendTask implements Action {
   private Connection3 connection;
   private final Entry entry;
   private static final long key = KeyDeriver.create(2840497725354852969L, -423959967136851755L, (String)null).compute(214598846718774L);

   SendTask(Connection3 connection, Entry entry, long seed) {
      long salted = seed ^ key;
      this.connection = connection;
      this.entry = entry;
   }

   public final void perform(long seed) {
      Connection3 owner = this.connection;
      Entry target = this.entry;
      Game2.confirm(Constants.sendPrompt, new Dispatcher(target), seed ^ 0x25cae8d33622L);
   }
}
