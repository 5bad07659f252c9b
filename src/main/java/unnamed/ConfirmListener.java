// 'Options' soft key of ItemListScreen2's group list: join the selected row (after a confirm showing the cost when not joined yet).
package unnamed;

final class ConfirmListener implements Action {
    private final ItemListScreen2 screen;
    // cost of joining
    private final int cost;
    // 0: not joined yet (ask first); otherwise send at once
    private final byte status;

    ConfirmListener(ItemListScreen2 screen, int cost, byte status, long key) {
        this.screen = screen;
        this.cost = cost;
        this.status = status;
    }

    public final void perform(long key) {
        if (ItemListScreen2.items == null || screen.selectedIndex >= ItemListScreen2.items.size()) {
            return;
        }
        if (status == 0) {
            Game2.confirm(String.valueOf(cost), new ConfirmListener(screen, cost, (byte) 1, key), key ^ 0x25cae8d33622L);
            return;
        }
        // command 3: sends the row id and waits for the answer
        screen.drawItem(3, screen.selectedIndex, key);
    }
}
