/*
 * Map sprite that walks in fixed steps and carries a queue of speech announcements. moveBy checks
 * the phase and Board.isWalkable, then stores a signed stepSize in pendingDx/pendingDy without
 * moving the sprite itself. When the straight move is blocked, resolveMove probes tiles half a
 * tile to each side to offer a sidestep, and records the turn in anchorX/anchorY. Announcements
 * added by enqueue wait in queue; loadNext moves the oldest to current when none is shown, and
 * update keeps current above the sprite and drops it once finished. Numeric constants come from
 * decode, which the static initializer prepares before any instance exists.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class MovingSprite extends Sprite {
    public byte kind;
    public int width, height;
    /**
     * moveBy treats -1 and 3 as not walking, 0 and 1 as free to walk (it sets 1 when a step is
     * accepted), 2 and 4 as held, and resets any other value to 0.
     */
    public byte phase;

    public static byte defaultMode;
    /**
     * Starts empty; when Matcher.find accepts it, moveBy lets the sprite step onto a tile
     * Board.isWalkable rejects.
     */
    public String label = "";
    /**
     * Set together with the screen position by setAnchor; resolveMove moves one axis to the turn
     * point, and moveBy measures from here instead of the screen position while commitedAction is
     * 2.
     */
    public int anchorX, anchorY;
    /**
     * Size of every pending step; the constructor loads 2 through decode.
     */
    public int stepSize;
    /**
     * Signed x step asked for by moveBy or resolveMove; reset to 0 whenever a move is refused, so
     * an old step is not replayed.
     */
    public int pendingDx;
    public int pendingDy;
    public byte initialMode;
    public byte variant;
    public boolean active;
    public boolean locked;
    public short respawnAt;
    public byte mode;
    /**
     * Announcement being shown, or null when idle, which is the only time loadNext replaces it.
     */
    public Announcement current;
    /**
     * First-in first-out list of waiting Announcement objects: enqueue appends and loadNext takes
     * index 0.
     */
    public Vector queue;
    // Facing values: 0 right, LEFT (= SIDEWAYS) mirrored like defaultMode.
    public static final byte LEFT = 2;
    public static final byte SIDEWAYS = 2;
    // Avatar state while the tutorial drives it.
    public static final byte tutorialState = 3;
    // What the sprite is on the map: 0 avatar, 5 dropped item (Hero); MenuScreen2 tests it.
    public byte type;
    public byte facing;
    // 2 while a corner turn is under way (moves go from the anchor), 0 walking freely
    public byte commitedAction;
    // map position in unscaled pixels as the race and the avatar callers name it (ActiveSlot keeps it equal to screenX/Y)
    public int posX, posY;
    /**
     * Every decode call mixes its caller's seed with this value; static initializers run in
     * textual order, so it is set before the static block below uses it.
     */
    private static final long key = KeyDeriver.create(-4050553556548393686L, -7733982767317624797L, null).compute(119702600311670L);
    /**
     * Thirteen entries unpacked in the static block and read by decode by slot.
     */
    private static final long[] keyTable;
    /**
     * Boxed decode results, one per table slot, filled on first read.
     */
    private static final Integer[] cache;

    // Unpacks the constant table from the packed string data, 8 bytes per entry.
    static {
        try {
            long seed = key ^ 0x3fb7a7956089L;
            long[] table = new long[13];
            int count = 0;
            String[] sources = { "", "" };
            // Each source string is read in 8-character chunks, so a length that is not a multiple
            // of 8 makes substring throw, which the catch below handles.
            for (int part = 0; part < sources.length; part++) {
                String data = sources[part];
                int offset = 0;
                if (data.length() > 0)
                do {
                    byte[] chunk = data.substring(offset, offset + 8).getBytes("");
                    offset += 8;
                    // The chunk's bytes are combined big-endian: byte 0 becomes the top 8 bits and
                    // byte 7 the lowest.
                    long packed = (chunk[0] & 0xffL) << 56 | (chunk[1] & 0xffL) << 48 | (chunk[2] & 0xffL) << 40
                            | (chunk[3] & 0xffL) << 32 | (chunk[4] & 0xffL) << 24 | (chunk[5] & 0xffL) << 16
                            | (chunk[6] & 0xffL) << 8 | chunk[7] & 0xffL;
                    table[count++] = packed ^ seed;
                } while (offset < data.length());
            }
            keyTable = table;
            cache = new Integer[13];
            // decode index 21276 yields 2 through its switch, and every new sprite copies this
            // into mode.
            defaultMode = (byte) decode(21276, 0x7b1422258ad0348cL ^ seed);
        } catch (Throwable e) {
            // rethrow passes the caught Throwable on unchanged, so class initialization fails with
            // that same error.
            throw rethrow(e);
        }
    }

    public MovingSprite() {
        long seed = key ^ 0x562b7c6d4202L;
        // Through decode's switch, kind starts at 0 and stepSize at 2.
        this.kind = (byte) decode(11239, 0x1519b14424aceef5L ^ seed);
        this.pendingDx = 0;
        this.pendingDy = 0;
        this.stepSize = decode(13297, 0x2dfd9e4ce05cf6e0L ^ seed);
        this.phase = 0;
        this.mode = defaultMode;
        this.active = false;
        this.locked = false;
        this.respawnAt = 0;
        // Each instance gets its own queue, so announcements are never shared between sprites.
        this.queue = new Vector();
    }

    public void render(Graphics g, long seed) {
        long screenKey = seed ^ 0x5f76a06533dcL;
        long drawKey = seed ^ 0x7bf5a005af71L;
        // The bubble is not drawn while the MenuScreen2 instance is the current screen, but update
        // still moves and retires it.
        if (this.current != null && Game2.currentScreen != MenuScreen2.getInstance(screenKey)) {
            this.current.draw(g, drawKey);
        }
    }

    public final void setAnchor(int x, int y, long seed) {
        long mixed = key ^ seed;
        this.anchorX = x;
        this.screenX = x;
        this.anchorY = y;
        this.screenY = y;
    }

    public void update(long seed) {
        long moveKey = seed ^ 0x2c0987aabac8L;
        long doneKey = seed ^ 0x5d27d0c7ec44L;
        long nextKey = seed ^ 0x17e117643156L;
        if (this.current != null) {
            // Places the bubble above the head: with screenY 120 and frame 10 it goes to y 120 -
            // 10 - 6 = 104.
            this.current.moveTo(this.screenX, this.screenY - this.frame - decode(6842, 0x641a43f2edfe64aaL ^ seed), moveKey);
            if (this.current.isFinished(doneKey)) {
                this.current = null;
                // Clearing current first lets loadNext show the next queued announcement in the
                // same frame.
                this.loadNext(nextKey);
            }
        }
    }

    private void loadNext(long seed) {
        long mixed = key ^ seed;
        // Does nothing while a bubble is showing or the queue is empty; otherwise it takes the
        // oldest entry.
        if (this.current == null && this.queue.size() > 0) {
            this.current = (Announcement) this.queue.elementAt(0);
            this.queue.removeElementAt(0);
        }
    }

    /**
     * Returns true when no step is queued (busy, held or blocked) and false once
     * pendingDx/pendingDy have been set; screenX and screenY are never changed here.
     */
    public boolean moveBy(int dx, int dy, long seed) {
        long walkKey = seed ^ 0x2b504ac7b0c9L;
        long labelKey = seed ^ 0x788cad23e3e0L;
        String lastError = GameScreen.getLastError();
        // decode(30648) is 3, so phases -1 and 3 refuse to walk and clear any pending step.
        if (this.phase == -1 || this.phase == decode(30648, 0x3fb11f1addc4b142L ^ seed)) {
            this.pendingDx = 0;
            this.pendingDy = 0;
            return true;
        }
        // With decode(18003) equal to 1, phases 1, 2 and 4 are kept and any other value, such as
        // 5, falls back to 0.
        if (this.phase != decode(18003, 0x276ead8286f100aaL ^ seed) && this.phase != 2 && this.phase != 4) {
            this.phase = 0;
        }
        if (this.phase != 0 && this.phase != 1) {
            this.pendingDx = 0;
            this.pendingDy = 0;
            return true;
        }

        this.phase = 1;
        int px = this.screenX;
        int py = this.screenY;

        // During a corner turn the walkability test starts from the anchor fixed by resolveMove,
        // not from the current screen position.
        if (this.commitedAction == 2) {
            px = this.anchorX;
            py = this.anchorY;
        }

        if (!Board.isWalkable(px + dx, py + dy, walkKey) && !Matcher.find(this.label, labelKey)) {
            this.pendingDx = 0;
            this.pendingDy = 0;
            return true;
        }

        // An axis with a nonzero delta gets a full stepSize whatever the size of the delta; a zero
        // delta leaves that axis's earlier pending value in place.
        if (dx != 0) {
            if (dx > 0) {
                this.pendingDx = this.stepSize;
                if (lastError == null) {
                    this.pendingDx = -this.stepSize;
                }
            } else {
                this.pendingDx = -this.stepSize;
            }
        }

        if (dy != 0) {
            if (dy > 0) {
                this.pendingDy = this.stepSize;
                if (lastError == null) {
                    this.pendingDy = -this.stepSize;
                }
            } else {
                this.pendingDy = -this.stepSize;
            }
        }

        return false;
    }

    // Tries to slide around a corner when the straight move is blocked.
    public final boolean resolveMove(int dx, int dy, long seed) {
        long mixed = key ^ seed;
        long tileKey = mixed ^ 0x8e37f3e6429L;
        long turnEndKey = mixed ^ 0x5bdf8bba75d2L;
        long turnBeginKey = mixed ^ 0x7349b68434beL;
        // Only phases 0 and 1 may turn; the method returns true only when it queued a sidestep.
        if (this.phase != 0 && this.phase != 1) {
            return false;
        } else {
            int targetX = this.screenX + dx;
            int targetY = this.screenY + dy;
            int targetTile = Board.tileAt(targetX, targetY, tileKey);
            // decode(8999) is -1, so a target outside the map is never slid around.
            if (targetTile == decode(8999, 0x2bcf7f0fbaec5c1cL ^ mixed)) {
                return false;
            } else {
                int checkX = this.screenX;
                // Unless a turn is under way, the probe column moves to the leading foot edge: for
                // screenX 100 it is 104 with dx 2 and 96 with dx -2.
                if (this.commitedAction == 0) {
                    checkX += dx < 0 ? decode(5741, 0x47d5122ed65d6955L ^ mixed) : decode(12162, 0x135c9f4d66f550b6L ^ mixed);
                }
                int floorY = this.screenY;
                if (dx != 0) {
                    // If the tiles ahead and here are both free half a tile (8) above the feet,
                    // the sprite steps up; at screenX 100 with dx 2 this probes (106, y-8) and
                    // (104, y-8).
                    int aheadTile = Board.tileAt(checkX + dx, floorY - decode(5925, 0x3745730520096810L ^ mixed), tileKey);
                    int hereTile = Board.tileAt(checkX, floorY - decode(14066, 0x6bcf974edfe549c4L ^ mixed), tileKey);
                    if (aheadTile == decode(7500, 0xba2b15263f4e275L ^ mixed) && hereTile == decode(23213, 0x7b5207fdbbcea593L ^ mixed)) {
                        this.pendingDy = -this.stepSize;
                        // The turn column is stored so moveBy can measure from it when
                        // commitedAction is 2; beginTurn and endTurn are then called as a pair, in
                        // that order, on every successful turn.
                        this.anchorX = checkX;
                        Connection3.beginTurn(turnBeginKey);
                        Connection3.endTurn(turnEndKey);
                        return true;
                    } else {
                        // Otherwise the same pair of tiles is probed half a tile below the feet,
                        // and if both are free a downward step is queued.
                        aheadTile = Board.tileAt(checkX + dx, floorY + decode(14066, 0x6bcf974edfe549c4L ^ mixed), tileKey);
                        hereTile = Board.tileAt(checkX, floorY + decode(14066, 0x6bcf974edfe549c4L ^ mixed), tileKey);
                        if (aheadTile == decode(23213, 0x7b5207fdbbcea593L ^ mixed) && hereTile == decode(23213, 0x7b5207fdbbcea593L ^ mixed)) {
                            this.pendingDy = this.stepSize;
                            this.anchorX = checkX;
                            Connection3.beginTurn(turnBeginKey);
                            Connection3.endTurn(turnEndKey);
                            return true;
                        } else {
                            return false;
                        }
                    }
                } else if (dy != 0) {
                    // For a vertical move, the column half a tile to the left is probed at the
                    // current row and the target row; if both are free, a step left is queued.
                    int aheadTile = Board.tileAt(checkX - decode(14066, 0x6bcf974edfe549c4L ^ mixed), floorY + dy, tileKey);
                    int hereTile = Board.tileAt(checkX - decode(14066, 0x6bcf974edfe549c4L ^ mixed), floorY, tileKey);
                    if (aheadTile == decode(23213, 0x7b5207fdbbcea593L ^ mixed) && hereTile == decode(23213, 0x7b5207fdbbcea593L ^ mixed)) {
                        this.pendingDx = -this.stepSize;
                        // Only the row is stored in anchorY here; anchorX is left unchanged.
                        this.anchorY = floorY;
                        Connection3.beginTurn(turnBeginKey);
                        Connection3.endTurn(turnEndKey);
                        return true;
                    } else {
                        // Otherwise the column half a tile to the right is tried, and a free pair
                        // queues a step right.
                        aheadTile = Board.tileAt(checkX + decode(14066, 0x6bcf974edfe549c4L ^ mixed), floorY + dy, tileKey);
                        hereTile = Board.tileAt(checkX + decode(14066, 0x6bcf974edfe549c4L ^ mixed), floorY, tileKey);
                        if (aheadTile == decode(23213, 0x7b5207fdbbcea593L ^ mixed) && hereTile == decode(23213, 0x7b5207fdbbcea593L ^ mixed)) {
                            this.pendingDx = this.stepSize;
                            this.anchorY = floorY;
                            Connection3.beginTurn(turnBeginKey);
                            Connection3.endTurn(turnEndKey);
                            return true;
                        } else {
                            return false;
                        }
                    }
                } else {
                    // With both deltas zero there is nothing to slide around.
                    return false;
                }
            }
        }
    }

    /**
     * Draws nothing in this class.
     */
    public void renderFrame(Graphics g, int x, int y, boolean flag, long seed) {
    }

    public final void enqueue(int duration, String text, byte icon, long id) {
        long mixed = MovingSprite.key ^ id;
        long k1 = mixed ^ 0xed1c171ac8L;
        long k2 = mixed ^ 0x1fe133de20b0L;
        // Appending and then calling loadNext shows the new announcement at once if none is
        // current; otherwise it waits behind the earlier ones.
        this.queue.addElement(new Announcement(duration, text, icon, k1));
        this.loadNext(k2);
    }

    // Looks up a constant from the unpacked table, caching the boxed value.
    private static int decode(int index, long seed) {
        switch (index) { // hidden numbers, worked out from their use
        case 21276: return 2; // defaultMode: the mirror transform (Sprite.TRANS_MIRROR)
        case 11239: return 0; // kind of a new sprite
        case 13297: return 2; // walking step, unscaled pixels per frame
        case 6842: return 6; // gap between the head and the speech bubble
        case 30648: return 3; // phase in which the sprite does not walk (busy)
        case 18003: return 1; // phase: walking
        case 8999: return -1; // tile value off the map: no sliding around it
        case 7500: return 1; // free tile (Board.FLAG_FREE)
        case 23213: return 1; // free tile (Board.FLAG_FREE)
        case 5741: return -4; // foot edge when walking left
        case 12162: return 4; // foot edge when walking right
        case 5925: return 8; // probe above the feet: half a tile
        case 14066: return 8; // probe beside the feet: half a tile
        }
        // Indices outside the switch map to a slot by mixing the index with the low 15 bits of the
        // seed and a fixed mask; the result must fall in 0 to 12 or the array access throws.
        int slot = index ^ (int) (seed & 0x7fffL) ^ 0x7f79;
        if (cache[slot] == null) {
            // Each slot is boxed and stored once, and later reads reuse the cached Integer.
            cache[slot] = new Integer((int) (keyTable[slot] ^ seed));
        }
        return cache[slot].intValue();
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, leave without a throws clause.
     * The RuntimeException return type lets callers write throw rethrow(e), so the compiler sees
     * that path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
