// World map menu entry: opens the chat manager over the map (uncertain which hidden label it had).
package unnamed;

final class PlainItemHandler implements Action {
    public final void perform(long key) {
        Game2.refresh(key ^ 0x5a63cf783ea2L);
        Client.getInstance(key).show(MapScreen.instance, key);
    }
}
