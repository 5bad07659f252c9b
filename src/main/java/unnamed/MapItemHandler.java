// World map menu entry: enters the selected location (same as tapping the selected marker).
package unnamed;

final class MapItemHandler implements Action {
    private final MapScreen owner;

    MapItemHandler(MapScreen owner) {
        this.owner = owner;
    }

    public final void perform(long key) {
        Game2.refresh(key ^ 0x5a63cf783ea2L);
        this.owner.enterSelected(key);
    }
}
