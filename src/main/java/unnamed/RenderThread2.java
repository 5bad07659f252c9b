/*
 * Renders one band of rows on its own thread: run reads the owning engine's data when it starts
 * and passes its content, with the stored start and end rows, to Scheduler.renderRange.
 */
package unnamed;

final class RenderThread2 extends Thread {
    private Engine owner;
    private final int rowStart;
    private final int rowEnd;
    private static final long seed = KeyDeriver.create(-221410347497023361L, 5725266464243016880L, null).compute(140146794825746L);

    RenderThread2(Engine engine, int i, int i2, long j) {
        long j2 = seed ^ j;
        this.owner = engine;
        this.rowStart = i;
        this.rowEnd = i2;
    }

    public final void run() {
        long j = seed ^ 0x610fbaa293d0L ^ 0x5b659645f722L;
        Engine engine = this.owner;
        Data data = engine.data;
        Scheduler.renderRange(data.content, this.rowStart, this.rowEnd, j);
    }
}
