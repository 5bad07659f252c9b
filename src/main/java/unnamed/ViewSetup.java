/*
 * Sets up a Codes view's panels: perform turns off screenActive2, puts a menu item with the static
 * label and a Callback on the view into the right panel, and shows the view's secondary menu on
 * the left.
 */
package unnamed;

final class ViewSetup implements Action {
    private Codes view;
    private static final long seedKey;
    private static final String label;

    ViewSetup(Codes codes, long l) {
        long l2 = seedKey ^ l;
        this.view = codes;
    }

    public final void perform(long l) {
        long l3 = l ^ 0x2f23adafe76cL;
        long l4 = l ^ 0x508d11e3fee8L;
        Codes.screenActive2 = false;
        // Both panels are replaced on every call, so a second call builds a fresh MenuItem and
        // Callback.
        this.view.rightPanel = new MenuItem(label, new Callback(this.view, l3), l4);
        this.view.leftPanel = this.view.secondaryMenu;
    }

    static {
        seedKey = KeyDeriver.create(-8015192498734610920L, 875397628012074186L, null).compute(37792811605148L);
        char[] cArray = "".toCharArray();
        int n = cArray.length;
        int n2 = 0;
        // a string of at most one char is decoded before the length check
        boolean decodeFirst = n <= 1;
        if (n > 0)
        while (decodeFirst || n > n2) {
            decodeFirst = false;
            int n3;
            int n4 = cArray[n2];
            switch (n2 % 7) {
                case 0: {
                    n3 = 86;
                    break;
                }
                case 1: {
                    n3 = 29;
                    break;
                }
                case 2: {
                    n3 = 43;
                    break;
                }
                case 3: {
                    n3 = 3;
                    break;
                }
                case 4: {
                    n3 = 51;
                    break;
                }
                case 5: {
                    n3 = 127;
                    break;
                }
                default: {
                    n3 = 6;
                }
            }
            // Each char is XORed with 68 and a key chosen by its position modulo 7; position 8
            // gives key 29, so that char is XORed with 68 ^ 29 = 89.
            cArray[n2] = (char)(n4 ^ (68 ^ n3));
            ++n2;
        }
        label = new String(cArray);
    }
}
