package unnamed;

// Action that sends its value through Entry3 and refreshes Game2.
final class EventSender implements Action {

    private final int x;

    EventSender(int x) {
        this.x = x;
    }

    public final void perform(long key) {
        long entryKey = key ^ 0x5884c0b9f148L;
        long sendKey = key ^ 0x6add43fd7ef6L;
        long refreshKey = key ^ 0x5a63cf783ea2L;
        Entry3.getInstance(entryKey).send(1, x, sendKey);
        Game2.refresh(refreshKey);
    }
}
