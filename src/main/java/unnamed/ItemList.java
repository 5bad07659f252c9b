package unnamed;

import java.util.Vector;

// Cache of the item lists the server sent: the slot names in entries, their data in the same order.
public class ItemList {
    public static ItemList instance = new ItemList();
    // names (slot numbers as text) of the cached lists
    public Vector entries;
    // data of the cached lists, in the order of entries
    public Vector lists = new Vector();
    // 0 idle, 1 a list has been requested or applied
    public int phase;
    // the list applied last
    public byte[] current;

    public static Vector load(ItemList list, long key) {
        return instance.lists;
    }

    public void apply(byte[] data, long key) {
        this.current = data;
    }
}
