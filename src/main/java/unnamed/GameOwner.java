// The room owner's settings: the owner sets the room's bet (the number prompt, answered by onMenuSelect 100).
package unnamed;

import vn.lapro.GameMidlet;

public final class GameOwner {
    private static GameOwner instance;

    public static GameOwner getInstance(long key) {
        if (instance == null) {
            instance = new GameOwner();
        }
        return instance;
    }

    public final void open(GameBase room, long key) {
        if (GameBase.focusId == GameMidlet.player.id) {
            room.handleCommand(12, -1, key ^ 0x4c1d2e3f5a61L);
        }
    }
}
