/*
 * Carries out the action for one ItemRecord by choosing among three outcomes: a dispatcher request
 * followed by a game refresh when the record has a size, otherwise opening its URL when one is
 * set, otherwise opening the item by its name and path.
 */
package unnamed;

import vn.lapro.GameMidlet;

final class ConnectTask2 implements Action {

    private final ItemRecord record;

    ConnectTask2(ItemRecord r) {
        this.record = r;
    }

    public final void perform(long seed) {
        // Each downstream call gets its own value, derived by XORing seed with a fixed constant.
        long t1 = seed ^ 0x62640eba3e94L;
        long t2 = seed ^ 0x3361322c3dfbL;
        long t3 = seed ^ 0x5a63cf783ea2L;
        long t4 = seed ^ 0x1eedb5f34d13L;
        long t5 = seed ^ 0x5bf688246d6bL;

        try {
            // -1 marks a record with no size; for example, size 7 calls request(7, t1) and then
            // Game2.refresh, and never reaches the URL or item branches.
            if (record.size != -1) {
                Dispatcher2.getInstance(t2).request(record.size, t1);
                Game2.refresh(t3);
                return;
            }
        } catch (GameException e) {
            throw passThrough(e);
        }

        try {
            // Both a null URL and an empty URL fall through to openItem.
            if (record.url != null && !record.url.equals("")) {
                GameMidlet.openUrl(record.url, t4);
                return;
            }
        } catch (GameException e) {
            throw passThrough(e);
        }

        GameMidlet.openItem(record.name, record.path, t5);
    }

    /**
     * Returns the exception it is given, so each catch block rethrows the original GameException
     * unchanged.
     */
    private static GameException passThrough(GameException e) {
        return e;
    }
}
