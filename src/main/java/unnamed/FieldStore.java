// The "not enough money" step of a table room: opens the top-up window over the room.
package unnamed;

import vn.lapro.GameMidlet;

public final class FieldStore {
    private static FieldStore instance;
    // 0: during a game the seats are drawn as a card table (chat bubbles go to the table edge)
    public static int viewMode;

    public static FieldStore getInstance(long key) {
        if (instance == null) {
            instance = new FieldStore();
        }
        return instance;
    }

    public final void show(long key) {
        MenuScreen.getInstance(key ^ 0x1f3a52c47e01L).enter(GameBase.instance, key ^ 0x6b0e3d9a2c15L);
        Dispatcher2.getInstance(key).requestInfo(GameMidlet.player.id, key); // the own details: the window's gold and account
    }
}
