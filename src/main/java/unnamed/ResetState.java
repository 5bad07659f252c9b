/*
 * An action that skips the pending tutorial and resets game state: it clears the tutorial and the
 * pending screen, stops dragging, restores the map's left panel from its current item, and resets
 * the connection and the scheduler with one key.
 */
package unnamed;

import java.io.PrintStream;

final class ResetState implements Action {
    public final void perform(long l) {
        long l3 = l ^ 0x3ee909d69af1L;
        long l4 = l ^ 0x453ba5548f35L;
        long l5 = l ^ 0x50c1887a3e1eL;
        long l6 = l ^ 0x5737788f4d0eL;
        PrintStream printStream = System.out;
        // skip: the tutorial's flag goes off, its box goes and the confirm box closes
        Game2.tutorialPending = false;
        Game2.tutorial = null;
        Game2.refresh(l ^ 0x5a63cf783ea2L);
        Game2.pendingScreen = null;
        ScrollController.dragging = false;
        MapScreen.getInstance(l5).leftPanel = MapScreen.getInstance(l5).currentItem;
        Connection3.getInstance(l4).reset(l6);
        Scheduler.getInstance(l3).reset(l6);
    }
}
