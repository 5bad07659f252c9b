// Pixel rows the render threads fill (RenderThread2 hands them to Scheduler.renderRange).
package unnamed;

public final class Data {
    public int[] content;
}
