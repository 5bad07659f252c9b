package unnamed;

final class LayerForwarder implements Task {
   private final Task target;

   LayerForwarder(Task t) {
      this.target = t;
   }

   public final void perform(long l) {
      this.target.perform(l ^ 0L);
   }
}
