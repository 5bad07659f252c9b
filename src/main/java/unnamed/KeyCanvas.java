/*
 * Routes key events of a Canvas. A press goes first to InputHandler.consumePress and reaches the
 * handlePress hook only if it was not consumed. A release goes to handleRelease, and a repeat goes
 * straight to InputHandler.repeat. Every forward carries a long derived from the class seed by
 * XOR.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class KeyCanvas extends Canvas {
	private static final long seed = KeyDeriver.create(1994932318015565862L, -3180432056750196128L, null).compute(197682456588145L);

	protected void paint(Graphics g) {
	}

   protected final void keyReleased(int keyCode) {
      this.handleRelease(keyCode, seed ^ 0x69a51f63ab28L ^ 0x723436efa4e0L);
   }

   protected final void keyPressed(int keyCode) {
      long rotation = seed ^ 0x5b48701b9ebaL;
      long rotateYne = rotation ^ 0x1418c317bb52L;
      long rotateTwo = rotation ^ 0x4eba61817644L;

		try {
			// The input handler may consume the press before it reaches the canvas
			if (InputHandler.consumePress(keyCode, rotateYne)) {
				return;
			}
		} catch (GameException e) {
			// rethrow hands back its argument, so the same GameException propagates.
			throw rethrow(e);
		}

      this.handlePress(keyCode, rotateTwo);
   }

   protected void keyRepeated(int keyCode) {
      InputHandler.repeat(keyCode, seed ^ 0x27c98ec852b1L ^ 0x1d1758cd318aL);
   }

   protected void handlePress(int keyCode, long obj) {
	}

   protected void handleRelease(int i, long da) {
	}

    private static GameException rethrow(GameException ge) {
        return ge;
    }

}
