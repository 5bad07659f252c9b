/*
 * Action that shows a fixed message in the game's message panel and attaches a SubmitInputAction
 * built from this task, so the panel's callback can reach the stored InputHost. The message text
 * is produced once, in the static initializer, by a character-wise XOR pass over a string literal.
 * The seed is derived once through KeyDeriver and combined with the constructor's argument.
 */
package unnamed;

final class DispatchTask2 implements Action {
    private InputHost handler;
    private static final long seed = KeyDeriver.create(7312600685791185116L, -1234453400086782280L, null).compute(224183479170817L);
    private static final String message;

    static {
        int len;
        int pos = (len = "".length()) > 1 ? 1 : 0;
        int key = 0x4C;
        int idx = 0;
        char[] input = "".toCharArray();

        // The pass runs only for a non-empty literal. It XORs each character with key combined
        // with one of seven deltas, picked by the index mod 7, and rewrites the array in place.
        if (len > 0)
        do {
            while (pos == 0) {
                char[] arr = input;
                int start = idx;
                do {
                    char c = input[idx];
                    int sel = idx % 7;
                    int delta;
                    switch (sel) {
                        case 0:
                            delta = 0x54;
                            break;
                        case 1:
                            delta = 0x03;
                            break;
                        case 2:
                            delta = 0x43;
                            break;
                        case 3:
                            delta = 0x04;
                            break;
                        case 4:
                            delta = 0x7A;
                            break;
                        case 5:
                            delta = 0x43;
                            break;
                        default:
                            delta = 0x23;
                    }
                    arr[start] = (char) (c ^ (key ^ delta));
                    ++idx;
                    arr = input;
                    start = idx;
                } while (key == 0);

                pos = 1;
            }

            if (len <= idx) {
                break;
            }
            pos = 0;
        } while (true);

        message = new String(input);
    }

    DispatchTask2(InputHost owner, long seed) {
        long ctx = seed ^ this.seed;
        this.handler = owner;
    }

    @Override
    public final void perform(long ctx) {
        // The callback gets this task and a ctx-derived value, and 0x01 goes to showWithCallback
        // unchanged.
        Game2.messagePanel.showWithCallback(message, new SubmitInputAction(this, ctx ^ 0x194CCF070FD6L), 0x01, ctx ^ 0x27BF51B91D7CL);
    }
}
