// The fenced area the farm animals (PlayerSprite) wander in, and the event fired when one gets home.
package unnamed;

public final class Playfield {
    public static Point origin = new Point();
    // width in 4-pixel steps
    public static int width = 10;
    // the home event waiting to be sent (-1: none)
    public static int pendingStatus = -1;

    private Playfield() {
    }

    public static void resetTrigger(long seed) {
        pendingStatus = -1;
    }

    // A creature got home: its status and parameter go to the farm controller.
    public static void trigger(int status, int param, long seed) {
        pendingStatus = status;
        if (status != -1) {
            Scheduler.dispatch(status, param, seed);
        }
    }
}
