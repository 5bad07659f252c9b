package unnamed;

import java.util.Vector;

// Item / inventory record: an (id, count) pair from the server, or a row of the item tables GameDataStore and GameDataLoader read.
public class Entry {
    public short id;
    public int count;
    public int amount;
    public int quantity;
    public short itemId;
    public short index;
    public short regionId;
    public short frameId;
    public short tileIndex;
    public short kind;
    public short value;
    public short param;
    public short size;
    public byte type;
    public byte flag;
    public String label = "";
    public String name = "";
    public String title = "";
    public String[] texts = {"", ""};
    public int[] values = new int[2];
    public int[] prices = new int[2];

    // the record with this id in a list of records, or null
    public static Entry find(Vector list, int id, long key) {
        for (int i = 0; i < list.size(); i++) {
            Entry entry = (Entry) list.elementAt(i);
            if (entry.id == id) {
                return entry;
            }
        }
        return null;
    }
}
