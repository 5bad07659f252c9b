// Canned chat lines (hidden text), the markers the server puts in messages (tokens), and a splitter.
package unnamed;

public final class Ids {
    public static String[] labels = blank(5);
    public static String[] tokens = {"tokens0", "tokens1", "tokens2", "tokens3", "tokens4"};

    // An array of n empty strings (hidden text).
    static String[] blank(int n) {
        String[] a = new String[n];
        for (int i = 0; i < n; i++) {
            a[i] = "";
        }
        return a;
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
