// Text table of the main menu and settings (hidden text), resource and record-store names and separators (tokens).
package unnamed;

public final class Resources {
    public static String backLabel = "";
    public static String[] levelNames = blank(5);
    public static String loadingText = "";
    public static String[] names = {"names0", "names1", "names2"};
    public static String okLabel = "";
    public static String[] prompts = blank(3);
    public static String selectLabel = "";
    public static String[] separators = {"separators0", "separators1"};
    public static String[] storeKeys = {"storeKeys0", "storeKeys1", "storeKeys2", "storeKeys3"};
    public static String[] titles = blank(2);

    // An array of n empty strings (hidden text).
    static String[] blank(int n) {
        String[] a = new String[n];
        for (int i = 0; i < n; i++) {
            a[i] = "";
        }
        return a;
    }

    // The image folder.
    public static String getImagePath(long key) {
        return "/";
    }

    public static String imagePath(long key) {
        return "/";
    }

    // Currency unit after an amount (hidden text).
    public static String nameSuffix(long key) {
        return "";
    }

    // Splits text at every occurrence of sep (all pieces, empty ones too).
    public static String[] split(String text, String sep, long key) {
        java.util.Vector parts = new java.util.Vector();
        int start = 0;
        int at;
        while (sep.length() > 0 && (at = text.indexOf(sep, start)) != -1) {
            parts.addElement(text.substring(start, at));
            start = at + sep.length();
        }
        parts.addElement(text.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }
}
