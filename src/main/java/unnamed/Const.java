// Text table of the settings list (hidden text).
package unnamed;

public final class Const {
    public static String[] Array1_1_0 = blank(2);
    public static String[] Array_0_49 = blank(2);

    // An array of n empty strings (hidden text).
    static String[] blank(int n) {
        String[] a = new String[n];
        for (int i = 0; i < n; i++) {
            a[i] = "";
        }
        return a;
    }

    // The on/off word after a setting's label (hidden text).
    public static String onOffText(boolean on, long key) {
        return "";
    }
}
