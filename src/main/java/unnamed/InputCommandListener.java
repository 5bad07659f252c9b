/*
 * Handles the commands of a text-input screen. On the OK command with non-empty text, it sends
 * that text through the Dispatcher2 instance with type byte 2 and then restores the full-screen
 * game canvas. Any other command skips sending and goes straight back to the canvas.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import vn.lapro.GameMidlet;

final class InputCommandListener implements CommandListener {
    InputCommandListener(final Command okCommand, final TextField input) {
        this.okCommand = okCommand;
        this.input = input;
    }

    public final void commandAction(final Command command, final Displayable displayable) {
        final long n = InputCommandListener.DYNAMIC_TOKEN ^ 0x72e9da55ea33L;
        final long n2 = n ^ 0x448c2489e28bL;
        final long n3 = n ^ 0x3a8d0ac53be6L;
        if (command == this.okCommand) {
            // Empty input returns before the canvas is restored, so the input screen stays shown.
            if (this.input.getString().equals("")) {
                return;
            }
            Dispatcher2.getInstance(n3).send((byte)2, this.input.getString(), n2);
        }
        ((Canvas)Game2.canvas).setFullScreenMode(true);
        Display.getDisplay(GameMidlet.quitIssuedAt).setCurrent(Game2.canvas);
    }

    private final Command okCommand;
    private final TextField input;
    private static final long DYNAMIC_TOKEN = KeyDeriver.create(7411627269599199970L, 5344077836683508465L, null).compute(117798986341405L);
}
