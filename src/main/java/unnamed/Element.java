// Simple row of ItemListScreen2's list: icon id, tag, owner text and the owner text's width (for the marquee).
package unnamed;

final class Element {
    public int count;
    public String tag;
    public String owner;
    public int limit;
}
