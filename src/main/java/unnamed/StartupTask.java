/*
 * Opens the shared message panel with a fixed label and a NumberInputHandler bound to this task
 * and its channel. It then enables the panel and clears its text. The label is built once at class
 * load from a char array whose chars are each XORed with a key.
 */
package unnamed;

final class StartupTask implements Action {

    private Scheduler registry;

    /**
     * Channel given to the NumberInputHandler that perform creates.
     */
    private final Channel context;

    private static final long seed = KeyDeriver.create(2800615331419949096L, 7390400904761789468L, null).compute(218417038319217L);
    private static final String label;

    static {
        char[] data = "".toCharArray();
        int total = data.length;
        int i = 0;
        int key = 0x24;
        // Strings of at most one char are decoded once before the length is checked
        boolean checkNext = total > 1;
        if (total == 0) checkNext = true; // blank text: nothing to decode
        for (;;) {
            if (!checkNext) {
                // Each char is XORed with 0x24 combined with one of seven values chosen by its
                // index modulo 7, so the pattern repeats every 7 chars.
                data[i] = (char)(data[i] ^ (key ^ (i % 7 != 0
                ? (i % 7 != 1
                ? (i % 7 != 2
                ? (i % 7 == 3
                ? 8
                : (i % 7 != 4 ? (i % 7 != 5 ? 0x73 : 42) : 44))
                : 7)
                : 10)
                : 54)));
                i++;
                checkNext = true;
                continue;
            }
            if (total <= i) {
                String value = new String(data);
                label = value;
                break;
            }
            checkNext = false;
        }
    }

    StartupTask(Scheduler scheduler, Channel channel, long version) {
        long derived = seed ^ version;
        registry = scheduler;
        context = channel;
    }

    public final void perform(long id) {
        long n0 = id ^ 0x6b58d7073ce1L;
        long n1 = id ^ 0x714b128b1d0eL;
        long n2 = id ^ 0x27bf51b91d7cL;
        long n3 = id ^ 0x48cdf7468188L;
        // The panel is shown first, and the enable and clear-text calls then apply to the panel
        // just shown.
        Game2.messagePanel.showWithCallback(label, new NumberInputHandler(this, context, n0), 1, n2);
        Game2.messagePanel.panel.setEnabled(true, n3);
        Game2.messagePanel.panel.setText("", n1);
    }
}
