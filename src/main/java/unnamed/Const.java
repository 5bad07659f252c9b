// Text table of the settings list (hidden text).
package unnamed;

public final class Const {
    public static String[] Array1_1_0 = Resources.blank(2);
    public static String[] Array_0_49 = Resources.blank(2);

    // The on/off word after a setting's label (hidden text).
    public static String onOffText(boolean on, long key) {
        return "";
    }
}
