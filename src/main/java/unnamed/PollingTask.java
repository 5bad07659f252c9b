// Started when the wheel's needle is released (GameScreen3): while the spin's answer is awaited
// the needle flickers over random positions; it stops when the answer has come (GameScreen3.tickCount moves).
package unnamed;

final class PollingTask implements Runnable {
    // how long the answer is awaited, and the pause between two needle moves (ms)
    private static final long TIMEOUT = 10000L;
    private static final long STEP = 100L;

    private final GameScreen3 screen;
    private final long key;

    PollingTask(GameScreen3 screen, long key) {
        this.screen = screen;
        this.key = key;
    }

    public final void run() {
        int answers = GameScreen3.tickCount;
        long start = System.currentTimeMillis();
        try {
            while (GameScreen3.tickCount == answers && System.currentTimeMillis() - start < TIMEOUT) {
                GameScreen3.randomizeSteer(screen, key);
                Thread.sleep(STEP);
            }
        } catch (InterruptedException e) {
        }
    }
}
