// Area HUD switch: shows the world scene for a map kind (PacketHandler2 entering and leaving a house).
package unnamed;

final class Hud {
    private static Hud instance;
    // kind of the map shown (house modes and the world)
    public static int mapType;

    public static Hud getInstance(long key) {
        if (instance == null) {
            instance = new Hud();
        }
        return instance;
    }

    public final void showMap(int type, long key) {
        mapType = type;
        GameCore.running = false;
        // the camera's bounds for the new map (some kinds are centred when shorter than the view)
        ScrollController.getInstance(key).clampOffsets(type, key);
        Connection3.getInstance(key).show(key);
    }
}
