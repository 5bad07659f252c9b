/*
 * A Character tied to the Scheduler queue chosen by groupIndex. It becomes dirty when it is
 * selected and its queue has items. It then heads for a random queued sprite and picks up any
 * sprite within two pixels. When it is not dirty, it instead looks for a GroupedEntity on the
 * Board whose revision equals its expectedRevision. lookupCached supplies the cooldown, pause and
 * spare-room numbers, as constants for known indices or otherwise from a lazily cached table.
 */
package unnamed;

public class GroupedEntity extends Character {

    /**
     * Revision that this entity compares with its own and other members' revision fields to decide
     * whether to stay put.
     */
    public int expectedRevision = 0;

    /**
     * Index into Scheduler.queues. Every queue access here uses it unchecked, so it must be a
     * valid index.
     */
    public byte groupIndex;

    private static final long seed = KeyDeriver.create(-2697365675678843034L, 2152598187333849229L, null).compute(90915804048146L);
    private static final long[] values;
    private static final Integer[] cache;

    static {
        try {
            long key = seed ^ 0x59926630b2dL;
            long[] results = new long[5];
            int pos = 0;
            String chunk = "";
            int len = chunk.length();
            int idx = 0;
            // Phase -1 reads the first key string, phase 0 the second one
            int phase = -1;
            if (len > 0) // no packed table: nothing to read
            do {
                // Uses the same 8-char big-endian packing as the other tables. Once the first
                // string is used up, the second one is read into the same array.
                byte[] bytes = chunk.substring(idx, idx += 8).getBytes("");
                results[pos++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16 | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ key;
                if (idx >= len) {
                    if (phase == 0) {
                        break;
                    }
                    chunk = "";
                    len = chunk.length();
                    idx = 0;
                    phase = 0;
                }
            } while (true);
            values = results;
            cache = new Integer[5];
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public GroupedEntity(int id, byte group, long value) {
        super(0, 0, id, group, seed ^ value ^ 0xe8d9981b9beL);
    }

    public void update(long value) {
        long n0 = value ^ 0L;
        super.update(n0);
    }

    public final void tick(long value) {
        long n0 = value ^ 0L;
        try {
            super.tick(n0);
            // A dirty entity, or one whose revision differs from expectedRevision, leaves its
            // cooldown unchanged.
            if (dirty || revision != expectedRevision) {
                return;
            }
            if (cooldown <= lookupCached(23245, 0x49d7a9c4f9ec2e37L ^ value)) {
                return;
            }
            cooldown = lookupCached(6022, 0x3beefebcf7c0e37eL ^ value);
        } catch (GameException ex) {
            throw unwrap(ex);
        }
    }

    public void flush(long value) {}

    /**
     * elementAt throws on a bad index, so callers must make sure the queue is not empty;
     * refreshState checks its size first.
     */
    public GameSprite findItem(long value) {
        return (GameSprite)Scheduler.queues[groupIndex].elementAt(MathUtil.random(Scheduler.queues[groupIndex].size(), value ^ 0x77846950ea9dL));
    }

    public final void refreshState(long value) {
        long n0 = value ^ 0x3ad3ac23a09aL;
        long n1 = value ^ 0x4bfa327fa6c0L;
        long n2 = value ^ 0x4647fb2bab83L;
        long n3 = value ^ 0x7a6e40b3d73eL;
        long n4 = value ^ 0x458dff56b75bL;
        String token = GameScreen.getLastError();
        try {
            // Nothing is left to do when the entity is clean and already at the expected revision,
            // so it halts.
            if (!dirty && expectedRevision == revision) {
                halt(n0);
                return;
            }
            Point p = new Point();
            // When the entity is dirty but its queue is empty, control falls through to the member
            // scan below instead of halting.
            if (dirty && Scheduler.queues[groupIndex].size() > 0) {
                Sprite sprite = findItem(n4);
                if (sprite != null) {
                    p.x = sprite.screenX;
                    p.y = sprite.screenY;
                    // Aims at the sprite's screen position with ticks set to 0.
                    ticks = lookupCached(6231, 0x1669652492a004b5L ^ value);
                    target = p;
                } else {
                    halt(n0);
                }
                return;
            }
            // Takes the position of a GroupedEntity on the Board at the expected revision. With a
            // token the first match wins, and with no match p stays a default Point.
            int size = Board.members.size();
            int idx = 0;
            // Without a token the first member is read before the bound is checked and the scan does not stop at a match
            for (boolean unchecked = token == null; unchecked || idx < size; idx++) {
                unchecked = false;
                Character obj = (Character)Board.members.elementAt(idx);
                if (obj instanceof GroupedEntity && obj.revision == expectedRevision) {
                    p = new Point(obj.posX, obj.posY, n3);
                    if (token != null) {
                        break;
                    }
                }
            }
            if (token == null) {
                // Without a token the scan never comes to an end
                for (;;) {
                    if (revision == expectedRevision) {
                        p = new Point(posX, posY, n3);
                    }
                }
            }
            // Group 1 always moves to p. Other groups move only when Board.occupied reports their
            // own cell, and otherwise halt.
            if (groupIndex == 1 || Board.occupied(posX, posY, n1)) {
                arrive(p, n2);
            } else {
                halt(n0);
            }
        } catch (GameException ex) {
            throw unwrap(ex);
        }
    }

    public void arrive(Point p, long value) {}

    public final void arrange(long value) {
        long n0 = value ^ 0x201bc526e366L;
        long n1 = value ^ 0x7f68b1200a47L;
        long n2 = value ^ 0x26363a66b01bL;
        long n3 = value ^ 0L;
        int count = Scheduler.queues[groupIndex].size();
        try {
            // Pick-up runs only for an entity that is both selected and dirty, with items in its
            // queue.
            if (selected && dirty && count > 0) {
                int idx = 0;
                while (idx < count) {
                    GameSprite sprite = (GameSprite)Scheduler.queues[groupIndex].elementAt(idx);
                    // A sprite counts as reached when it is at most 2 pixels off on each axis. For
                    // example, 2 right and 1 up counts, but 3 right does not.
                    if (MathUtil.abs(sprite.screenX - posX) <= 2 && MathUtil.abs(sprite.screenY - posY) <= 2) {
                        // The sprite is removed from both its queue and Board.sprites, and the
                        // break that follows keeps the count read above from being used on the
                        // shrunk vector.
                        Scheduler.queues[groupIndex].removeElement(sprite);
                        Board.sprites.removeElement(sprite);
                        selected = false;
                        dirty = false;
                        ticks = 1;
                        Scheduler.getInstance(n0);
                        // Reports the sprite's frameIndex with this entity's revision, after the
                        // selection state has been reset.
                        Scheduler.notifyEvent(sprite.frameIndex, revision, n1);
                        break;
                    }
                    idx++;
                }
            }
            int offset = 0;
            int limit = 0;
            super.arrange(n3);
            limit = lookupCached(7185, 0x1e2459a01d9aed29L ^ value);
            if (expectedRevision != revision) {
                int usable = lookupCached(21419, 0x3b001e0251a5a296L ^ value);
                offset = groupIndex * MathUtil.random(usable, n2);
            } else {
                offset = 0;
            }
            // Spare room is 8 minus a group-based offset. For example, groupIndex 2 with a random
            // draw of 3 gives offset 6 and spare 2, while a matching revision gives spare 8.
            spare = limit - offset;
        } catch (GameException ex) {
            throw unwrap(ex);
        }
    }

    public final void markDirty(long value) {
        try {
            // An empty queue always clears dirty. Otherwise only a selected entity that is not yet
            // dirty becomes dirty.
            if (Scheduler.queues[groupIndex].size() == 0) {
                dirty = false;
                return;
            }
            if (!selected || dirty) {
                return;
            }
            dirty = true;
        } catch (GameException ex) {
            throw unwrap(ex);
        }
    }

    private static GameException unwrap(GameException ex) {
        return ex;
    }

    /**
     * For other indices the slot comes from XORing the index, the key's low 15 bits and a class
     * constant, and the result must fall inside the five-entry table.
     */
    private static int lookupCached(int index, long key) {
        switch (index) { // hidden numbers, worked out from their use (frames, pixels)
        case 23245: return 0; // cool-down over
        case 6022: return 40; // frames between two pick-ups
        case 6231: return 0; // no pause before walking to a dropped item
        case 7185: return 8; // spare room of a collector
        case 21419: return 4;
        }
        int slot = index ^ (int)(key & 0x7fffL) ^ 0x336b;
        Integer cached = cache[slot];
        if (cached == null) {
            cache[slot] = cached = new Integer((int)(values[slot] ^ key));
        }
        return cached;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
