package unnamed;

/**
 * Action that stores a fixed config value, the low 32 bits of code, and then passes the unchanged
 * key to its wrapped action.
 */
final class TimedForwarder implements Action {
  private final Action delegate;

  private static final long code = 0xbcd849ef3f379311L ^ 0xe4a3f379323L;

  TimedForwarder(ListLoadAction delegate) {
   this.delegate = delegate;
  }

  @Override
  public final void perform(long key) {
    Config.getInstance(key ^ 0x3c9fddd687b9L).setValue((int)code, key ^ 0x47c76a6cea73L);
    this.delegate.perform(key ^ 0L);
  }
}
