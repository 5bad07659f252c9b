/*
 * An action that reads the number typed in the message panel and starts a PollThread with its
 * absolute value, this handler and the source channel. Empty text does nothing. A parse failure or
 * any other exception is swallowed, so the action then has no effect.
 */
package unnamed;

import java.io.PrintStream;

final class NumberInputHandler implements Action {
    private StartupTask listener;
    private final Channel source;

    NumberInputHandler(final StartupTask listener, final Channel source, final long n) {
        final long n2 = n ^ NumberInputHandler.DYNAMIC_IDENTITY;
        this.listener = listener;
        this.source = source;
    }

    @Override
    public final void perform(final long n) {
        final long n2 = n ^ 0x171a08766eeL;
        try {
            if (Game2.messagePanel.panel.text.equals("")) {
                return;
            }
            // Math.abs turns -12 into 12, except for -2147483648, which stays negative. parseInt
            // throws on text such as 12a, and the catch below absorbs that.
            final int abs = Math.abs(Integer.parseInt(Game2.messagePanel.panel.text));
            final PrintStream out = System.out;
            NumberInputHandler.label.concat(String.valueOf(abs));
            // The thread receives this handler, so the work runs off the caller's thread.
            new PollThread(this, abs, this.source, n2).start();
        }
        catch (Exception ex) {}
    }

    private static final long DYNAMIC_IDENTITY = KeyDeriver.create(-6273799464507667920L, -8429616570459034966L, null).compute(49378166059347L);
    private static final String label;

    // Decodes the label by XOR with a repeating seven-value key.
    static {
        // Each character is XORed with 38 XOR a value chosen by its position modulo 7, so the
        // pattern repeats every 7 characters. XOR makes the step its own inverse.
        final char[] charArray = "".toCharArray();
        final int length = charArray.length;
        int n = 0;
        // The do-while body runs only when there is at least one character.
        if (length > 0)
        do {
            int mask;
            switch (n % 7) {
                case 0:
                    mask = 121;
                    break;
                case 1:
                    mask = 39;
                    break;
                case 2:
                    mask = 15;
                    break;
                case 3:
                    mask = 51;
                    break;
                case 4:
                    mask = 34;
                    break;
                case 5:
                    mask = 113;
                    break;
                default:
                    mask = 1;
                    break;
            }
            charArray[n] = (char) (charArray[n] ^ (38 ^ mask));
            n++;
        } while (n < length);
        label = new String(charArray);
    }
}
