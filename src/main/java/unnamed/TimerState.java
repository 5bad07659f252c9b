// Time of the last keep-alive (GameScene2).
package unnamed;

public final class TimerState {
    public static long counter;
}
