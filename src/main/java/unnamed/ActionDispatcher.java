package unnamed;

/** Passes a fixed value on to {@link Entry3}. */
final class ActionDispatcher implements Action {

    private static final long key;

    static {
        key = 0xbb985dc1a9a3c658L ^ 0x4178a9a3c64dL;
    }

    @Override
    public final void perform(long key) {
        long entryKey = key ^ 0x5884c0b9f148L;
        Entry3.getInstance(entryKey).update((int) ActionDispatcher.key, 0, key ^ 0x5f00347c11c7L);
    }
}
