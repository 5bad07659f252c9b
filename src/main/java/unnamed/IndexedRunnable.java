/*
 * When performed, sends the text in Game2.messagePanel's field through PacketWriter, tagged with
 * this index, then calls Game2.reset.
 */
package unnamed;

final class IndexedRunnable implements Action {
   private final int index;

   IndexedRunnable(int index) {
      this.index = index;
   }

   public final void perform(long seed) {
      PacketWriter writer;
      TextField2 field;
      (writer = PacketWriter.getInstance(seed ^ 0x6a7b8de2a8d6L)).sendText((field = Game2.messagePanel.panel).text, this.index, 1, seed ^ 0x41b13a29a8b9L);
      Game2.reset(seed ^ 0x4aca1a710ee4L);
   }

}
