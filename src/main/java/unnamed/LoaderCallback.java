package unnamed;

// Cancel callback of Loader's waiting prompt: ends the loader's loop.
public final class LoaderCallback implements Action {
    private final Loader loader;

    public LoaderCallback(Loader loader, long key) {
        this.loader = loader;
    }

    public final void perform(long key) {
        GameContext.busy = false;
    }
}
