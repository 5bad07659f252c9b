/*
 * Filters a vector of EntityDef items and hands an action on the chosen one to Game2.confirm.
 * perform keeps each item whose GameDataStore object exists and whose type differs from both
 * lookupInt values, picks the kept item at PagedListScreen.itemIndex, and passes on an ItemVisitor
 * built from this collector, both lists, the mode and the limit.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

final class ItemCollector implements Action {
    final Connection3 host;
    private final Vector items;
    private final int mode;
    private final int limit;
    private static final long[] longTable;
    private static final Integer[] integerCache;

    ItemCollector(Connection3 connection3, Vector vector, int n, int n2) {
        this.host = connection3;
        this.items = vector;
        this.mode = n;
        this.limit = n2;
    }

    public final void perform(long l) {
        long l3 = l ^ 0x38ea1ab24cdaL;
        long l4 = l ^ 0x25cae8d33622L;
        long l5 = l ^ 0x3e39116261b6L;
        long l6 = l ^ 0x36e101e182fL;
        String string = GameScreen.getLastError();
        Vector<EntityDef> vector = new Vector<EntityDef>();
        // set: check the bounds before reading the next item
        boolean bl = string != null;
        int n = 0;
        while (true) {
            EntityDef entityDef;
            Entry2 entry2;
            if (bl) {
                if (n >= this.items.size()) {
                    // itemIndex counts within the kept list, so with two kept items an index of 2
                    // returns without any confirm.
                    if (PagedListScreen.itemIndex >= vector.size()) {
                        return;
                    }
                    entry2 = GameDataStore.getObject((entityDef = (EntityDef)vector.elementAt(PagedListScreen.itemIndex)).itemId, l6);
                    // A special type passes only in mode 1; in other modes such an item gets no
                    // confirm.
                    if (!GameDataStore.isSpecialId(entry2.type, l5) || this.mode == 1) {
                        Game2.confirm(Constants.visitEvent, new ItemVisitor(this, entry2, this.mode, vector, this.items, entityDef, this.limit, l3), l4);
                    }
                    return;
                }
                bl = false;
                continue;
            }
            // Items whose object is missing or whose type is 10 or 11, per lookupInt's switch, are
            // left out.
            if ((entry2 = GameDataStore.getObject((entityDef = (EntityDef)this.items.elementAt(n)).itemId, l6)) != null
                    && entry2.type != ItemCollector.lookupInt(25399, 0x13a1fa6fa0c76a21L ^ l)
                    && entry2.type != ItemCollector.lookupInt(24134, 0x4afe7d2369895751L ^ l)) {
                vector.addElement(entityDef);
            }
            ++n;
            bl = true;
        }
    }

    private static int lookupInt(int n, long l) {
        switch (n) { // hidden numbers, from their use (uncertain)
            case 25399: return 10; // object types left out of the list
            case 24134: return 11;
        }
        // Other keys index the table by XORing the key, the low 15 bits of l and 13014; the
        // Integer built from that entry XOR l is cached on first use.
        int n2 = n ^ (int)(l & 32767L) ^ 13014;
        if (integerCache[n2] == null) {
            ItemCollector.integerCache[n2] = new Integer((int)(longTable[n2] ^ l));
        }
        return integerCache[n2];
    }

    /**
     * Rethrows a checked exception unchecked; the cast to T is erased, so nothing has to be
     * declared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        try {
            long l = 109347712861667L;
            long[] lArray = new long[2];
            int n = 0;
            String string = "";
            int n2 = string.length();
            int n3 = 0;
            // the table is packed eight bytes per entry
            if (n2 > 0)
            while (true) {
                int n4 = n3;
                // Each 8-character slice gives eight bytes, joined big-endian into one long and
                // XORed with l.
                byte[] bytes = string.substring(n4, n3 += 8).getBytes("");
                lArray[n++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ l;
                if (n3 < n2) continue;
                break;
            }
            longTable = lArray;
            integerCache = new Integer[2];
        }
        catch (UnsupportedEncodingException unsupportedEncodingException) {
            throw ItemCollector.sneakyThrow(unsupportedEncodingException);
        }
    }
}
