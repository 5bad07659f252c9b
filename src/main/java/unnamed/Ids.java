// Canned chat lines (hidden text), the markers the server puts in messages (tokens), and a splitter.
package unnamed;

public final class Ids {
    public static String[] labels = Resources.blank(5);
    public static String[] tokens = {"tokens0", "tokens1", "tokens2", "tokens3", "tokens4"};

    // Splits text at every occurrence of sep (all pieces, empty ones too).
    public static String[] split(String text, String sep, long key) {
        return Resources.split(text, sep, key);
    }
}
