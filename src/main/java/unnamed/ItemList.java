package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

// The options list's choices and the cache of their lists: a choice sets its value, then loads the list of its
// slot from the server once (Dispatcher2.add); the slot names in entries, their data in the same order.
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

    // The choices' rows (labels are hidden text): values 20, 50 and 100, the lists of slots 0, 1 and 2.
    public final void addRows(Vector items, long key) {
        items.addElement(new MenuItem("", new ChainedTask(new ListLoadAction(this, (byte) 0, key)), key));
        items.addElement(new MenuItem("", new TimedForwarder(new ListLoadAction(this, (byte) 1, key)), key));
        items.addElement(new MenuItem("", new ProgressTicker(new ListLoadAction(this, (byte) 2, key)), key));
    }

    // The answer to Dispatcher2.add: byte slot, ushort n, n bytes (the slot's list), kept and applied.
    public final void receive(DataInputStream in, long key) throws IOException {
        String slot = String.valueOf(in.readByte());
        byte[] data = new byte[in.readUnsignedShort()];
        in.readFully(data);
        if (entries == null) {
            entries = new Vector();
        }
        lists.addElement(data);
        entries.addElement(slot);
        apply(data, key);
    }
}
