/*
 * Action that walks an owner's cells and checks that each cell's looked-up Entry exists with a
 * count of at least the matching flags value. The first failing cell shows a requirement prefix
 * plus that cell's label and stops. If every cell passes, the owner's level is opened in Display2
 * and PagedListScreen is refreshed. The static initializer fills a key table and an empty two-slot
 * cache that cachedInteger reads.
 */
package unnamed;

final class KeyedMessageTask implements Action {
    private final RecordKey owner;
    private static final long[] keys;
    private static final Integer[] cache;

    static {
        try {
            long mask = 46779121739991L;
            long[] out = new long[2];
            int outIdx = 0;
            String raw = "";
            int total = raw.length();
            int pos = 0;
            // Packs each eight-character group of the literal big-endian into one long and XORs it
            // with mask.
            if (total > 0)
            do {
                byte[] b = raw.substring(pos, pos + 8).getBytes("");
                out[outIdx++] = (((long) b[0] & 0xffL) << 56)
                        | (((long) b[1] & 0xffL) << 48)
                        | (((long) b[2] & 0xffL) << 40)
                        | (((long) b[3] & 0xffL) << 32)
                        | (((long) b[4] & 0xffL) << 24)
                        | (((long) b[5] & 0xffL) << 16)
                        | (((long) b[6] & 0xffL) << 8)
                        | ((long) b[7] & 0xffL);
                out[outIdx - 1] ^= mask;
                pos += 8;
            } while (pos < total);
            keys = out;
            cache = new Integer[2];
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    KeyedMessageTask(RecordKey owner) {
        this.owner = owner;
    }

    public final void perform(long ctx) {
        long k0 = ctx ^ 0x3C7702F0BE20L;
        long k1 = ctx ^ 0x7076339CF9CFL;
        long k2 = ctx ^ 0x3589D485468L;
        long k3 = ctx ^ 0x6CAC1F98A14L;
        long k4 = ctx ^ 0x4881F663846L;
        long k5 = ctx ^ 0x34734B9B40F6L;
        long k6 = ctx ^ 0x1F468EE0423CL;
        long k7 = ctx ^ 0x2E287C8735EL;
        long k8 = ctx ^ 0x2C9572E2300BL;
        long k9 = ctx ^ 0x572D5FBA65C3L;

        String error = GameScreen.getLastError();
        int idx = 0;
        // When checkBounds is true, the loop only tests idx against cells.length, then clears the
        // flag to process that cell. It starts true only when getLastError returned non-null.
        boolean checkBounds = error != null;
        while (true) {
            if (checkBounds) {
                if (idx >= this.owner.cells.length) {
                    Display2.getInstance(k8).open(this.owner.level, k7);
                    PagedListScreen.getInstance(k2).onUpdate(k3);
                    return;
                }
                checkBounds = false;
                continue;
            }

            String cached = "";
            Entry entry;
            resolve: {
                // Below 2000, the entry comes from lookupEntry and the label from a region's text
                // (below 1000) or an action name prefixed by its type's label (index 1 or 2). A
                // non-null error keeps the first label found. Cells of 2000 or more, and, with a
                // null error, cells whose action index is 2, fall through to the fallback entry
                // and frame name.
                if (this.owner.cells[idx] < cachedInteger(12798, 0x4ad8076081e8e8c1L ^ ctx)) {
                    entry = Scheduler.lookupEntry(this.owner.cells[idx], k5);
                    if (this.owner.cells[idx] < cachedInteger(31475, 0x5d5acbc514efa3cdL ^ ctx)) {
                        cached = GameDataLoader.findRegion(this.owner.cells[idx], k1).text;
                        if (error != null) {
                            break resolve;
                        }
                    }
                    typeOne: {
                        if (GameDataLoader.findAction(this.owner.cells[idx], k4).index != 1) {
                            break typeOne;
                        }
                        cached = new StringBuffer(String.valueOf(Constants.actionTypeOneLabel)).append(" ")
                                .append(GameDataLoader.findAction(this.owner.cells[idx], k4).name).toString();
                        if (error != null) {
                            break resolve;
                        }
                    }
                    if (GameDataLoader.findAction(this.owner.cells[idx], k4).index != 2) {
                        break resolve;
                    }
                    cached = new StringBuffer(String.valueOf(Constants.actionTypeTwoLabel)).append(" ")
                            .append(GameDataLoader.findAction(this.owner.cells[idx], k4).name).toString();
                    if (error != null) {
                        break resolve;
                    }
                }
                entry = Scheduler.lookupFallbackEntry(this.owner.cells[idx], k9);
                cached = Scheduler.frameFor(this.owner.cells[idx], k0).name;
            }

            // A missing entry or a low count fails the cell: a count of 2 against a flag of 3
            // shows the prefix plus this cell's label and ends perform.
            if (entry == null || entry.count < this.owner.flags[idx]) {
                String msg = new StringBuffer(String.valueOf(Constants.requirementPrefix)).append(cached).toString();
                Game2.showMessage(msg, k6);
                return;
            }

            idx++;
            checkBounds = true;
        }
    }

    // Lazily decodes a constant from the key table and caches it.
    private static int cachedInteger(int seed, long ctx) {
        switch (seed) { // hidden numbers, from their use
            case 31475: return 1000; // ids below this are object regions
            case 12798: return 2000; // ids below this are actions (creatures), the others stored items
        }
        // For other seeds, the slot is seed XOR the low 15 bits of ctx XOR 0x62ff. The first call
        // for a slot stores the low 32 bits of keys[slot] XOR ctx, and later calls reuse the
        // stored Integer.
        long secret = ctx;
        int index = seed ^ (int) (secret & 0x7fffL);
        int merged = index ^ 0x62ff;
        Integer result = cache[merged];
        if (result == null) {
            long xored = keys[merged] ^ secret;
            int value = (int) xored;
            result = new Integer(value);
            cache[merged] = result;
        }
        return result.intValue();
    }

    /**
     * The unchecked cast lets a checked Throwable escape undeclared, and the RuntimeException
     * return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable left) throws T {
        throw (T) left;
    }
}
