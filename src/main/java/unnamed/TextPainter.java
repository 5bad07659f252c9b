// Automatic table play: when enabled the owner starts as soon as everyone is ready and a guest is made ready.
package unnamed;

public final class TextPainter {
    public static boolean enabled;
    private static long lastRemind;
    private static final long REMIND_INTERVAL = 3000L;

    // a guest who is not ready yet: send ready again, at most once per interval
    public static void remind(long key) {
        long now = System.currentTimeMillis();
        if (now - lastRemind < REMIND_INTERVAL) {
            return;
        }
        lastRemind = now;
        GameBase.instance.toggleReady(key ^ 0x2d5e6f1a7b33L);
    }
}
