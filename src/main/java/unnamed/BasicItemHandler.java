// World map menu entry: opens the shop of the session menu (uncertain which hidden label it had).
package unnamed;

final class BasicItemHandler implements Action {
    public final void perform(long key) {
        Game2.refresh(key ^ 0x5a63cf783ea2L);
        GameSession.getInstance(key).openShop(key);
    }
}
