/*
 * Simulates and draws a fishing line for one ActiveSlot as a chain of points. attachActor binds
 * the slot and starts a cast animation. update runs that animation each tick; when it ends,
 * advance stacks every point on the rod tip, and a two-pass length constraint lets the end point
 * fly in an arc until the chain stops moving. Once settled, the float drifts and ripples grow
 * around it, while the reeling and hooked flags shorten the links until the catch lands. update
 * works on segments and mirrors them into prevSegments by the slot's facing, and render draws only
 * from prevSegments.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import vn.lapro.GameMidlet;

public final class Snake {
    /**
     * Rest link length between neighbouring points, 8 from decodeConstant; the live linkLength is
     * reset to it and shortened from it.
     */
    private static int defaultLinkLength;
    /**
     * +1 or -1 from slot.facing; multiplies each point's offset from slot.localX when mirroring.
     */
    private int direction;
    /**
     * Index 0 is the rod tip, segmentCount-1 the falling end, and segmentCount-2 the point where
     * the hook image and ripples sit.
     */
    public byte segmentCount;
    public ActiveSlot slot;
    /**
     * Simulated positions before mirroring; the physics moves only these.
     */
    Point segments[];
    /**
     * Mirrored copies of segments, rebuilt at the end of each update and read by render and the
     * ripple placement.
     */
    Point prevSegments[];
    /**
     * Rod-tip positions of the two cast poses, set in attachActor; advance and snapHead place
     * points on them.
     */
    private Point pushVector[];
    /**
     * Zero until advance launches the line; the physics in update runs only when it is non-zero.
     */
    private int _tick;
    int linkLength;
    /**
     * Vertical velocity of the end point in pixels per tick; it starts negative so the end rises,
     * and grows by 1 each tick.
     */
    private int fallSpeed;
    /**
     * 0 while the line is in flight, 1 once a physics tick corrected nothing; the constraint
     * passes and render treat the last point differently in state 1.
     */
    int state;
    /**
     * -1 when idle; otherwise counts the ticks of the cast animation started by attachActor.
     */
    int reelTimer;
    /**
     * Size past which a ripple restarts, 12.
     */
    private int _threshold;
    /**
     * -1 before any cast, 0 after attachActor; above 0 it is looked up in GameDataStore to draw
     * the caught icon.
     */
    int catchId;
    /**
     * Ticks the float rests before moving toward a new target; -1 or 0 lets it move.
     */
    private int driftDelay;
    /**
     * Makes the links shorten, the ripples grow faster and the float ignore its rest delay.
     */
    boolean reeling;
    /**
     * When true the backward pass is skipped and the last point joins the forward pass, so the end
     * follows the line.
     */
    boolean hooked;
    /**
     * Makes update recast through attachActor once the rod is in pose 2 or 3; render draws nothing
     * meanwhile.
     */
    boolean pendingReset;
    /**
     * Set once a hooked, fully reeled line hangs straight; enables the sideways jerk.
     */
    private boolean landed;
    /**
     * Two ripple rings; x and y hold the centre and size the current width.
     */
    private Point markers[];
    /**
     * Where the float settled; size -1 means it is not placed yet.
     */
    private Point floatOrigin;
    /**
     * Current drift target near floatOrigin.
     */
    private Point floatTarget;
    /**
     * Float position, copied into the last segment as it moves.
     */
    private Point floatPos;
    /**
     * Ripple colours, indexed by Board.paletteIndex.
     */
    public static int[] rippleColors;
    /**
     * Ticks into the current jerk cycle.
     */
    private int jerkTicks;
    /**
     * Ticks to wait after a jerk cycle before the next starts.
     */
    private int jerkCooldown;
    /**
     * Cycles from 0 to 8; render divides it by 3 to pick one of three effect frames.
     */
    private int animFrame;
    /**
     * Base value each method XORs with its seed argument to form the keys it passes to
     * decodeConstant and to helpers.
     */
    private static final long seed = KeyDeriver.create(2635938145594076398L, -6116912586720978906L, null).compute(215749778011320L);
    /**
     * 31-entry table that decodeConstant reads for ids outside its switch.
     */
    private static final long[] keys;
    /**
     * Boxed results taken from keys, filled on first use.
     */
    private static final Integer[] cache;

    static {
        // Builds keys and cache before the decodeConstant calls below use them; any Throwable is
        // passed on unchanged by rethrow.
        try {
            long key = seed ^ 0x4d92fa96979cL;
            long[] decoded = new long[31];
            int count = 0;
            String data = "";
            int length = "".length();
            int offset = 0;
            boolean secondPart = false;
            // Unpack the constant table from two strings, 8 bytes per entry
            while (true) {
                if (length == 0) break;
                byte[] bytes = data.substring(offset, offset += 8).getBytes("");
                long packed = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
                decoded[count++] = packed ^ key;
                // Once the first string is used up the loop moves on to the second, and it stops
                // after that one.
                if (offset >= length) {
                    if (secondPart) {
                        break;
                    }
                    data = "";
                    length = "".length();
                    offset = 0;
                    secondPart = true;
                }
            }
            keys = decoded;
            cache = new Integer[31];
            defaultLinkLength = decodeConstant(3711, 0x430fdb8e7534b974L ^ key);
            rippleColors = new int[]{decodeConstant(8992, 0xaf9226049f41426L ^ key), decodeConstant(20386, 0x1a66d17f2e7f78a6L ^ key)};
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a line of randomised length and allocates all its points; segments and prevSegments
     * must keep the same length, since every loop bounds both by segmentCount.
     */
    public Snake() {
        long key = Snake.seed ^ 0x246c02a039d4L;
        long randomKey = key ^ 0x2f2755952358L;
        long pointKey = key ^ 0x56029422fe1fL;
        direction = 1;
        segmentCount = (byte) Snake.decodeConstant(5654, 0x54416615c8648f43L ^ key);
        _tick = 0;
        linkLength = defaultLinkLength;
        fallSpeed = Snake.decodeConstant(22249, 0x1177af11a40b4fa2L ^ key);
        state = 0;
        reelTimer = -1;
        _threshold = Snake.decodeConstant(9254, 0x5c110c62bbf43d62L ^ key);
        catchId = -1;
        reeling = false;
        hooked = false;
        pendingReset = false;
        landed = false;
        jerkTicks = 0;
        jerkCooldown = 0;
        animFrame = 0;
        // Replaces the count set above with 10 plus MathUtil.random(4, ...), before the arrays are
        // sized from it.
        segmentCount = (byte) (Snake.decodeConstant(15458, 0x14abac665d142533L ^ key) + MathUtil.random(4, randomKey));
        markers = new Point[2];
        // Each ring starts unplaced, with x -1, and with sizes 0 and 6, so under the limit of 12
        // the two rings stay half a cycle apart.
        for (int i = 0; i < 2; ++i) this.markers[i] = new Point(Snake.decodeConstant(21060, 0x3b920bf9c7b8cb1bL ^ key), 0, i * Snake.decodeConstant(2079, 0x3c48f85c2eff1157L ^ key), pointKey);
        pushVector = new Point[2];
        pushVector[0] = new Point();
        pushVector[1] = new Point();
        segments = new Point[segmentCount];
        prevSegments = new Point[segmentCount];
        for (int j = 0; j < this.segmentCount; ++j) {
            this.segments[j] = new Point();
            this.prevSegments[j] = new Point();
        }
        // A size of -1 tells update to place the float at the end point on the first settled tick.
        floatOrigin = new Point(0, 0, -1, pointKey);
        floatTarget = new Point(0, 0, -1, pointKey);
        floatPos = new Point();
    }

    /**
     * Returns the line to its launch state: in flight, cast animation idle, and not reeling,
     * hooked or landed. The fall speed becomes -(10 + MathUtil.random(4, ...)), so the end first
     * rises by that many pixels per tick and slows by 1 each tick; for example, -12 reaches its
     * peak after 12 ticks.
     */
    public final void resetState(long seed) {
        long key = Snake.seed ^ seed;
        long randomKey = key ^ 0x3b5724508a06L;
        this._tick = 0;
        this.state = 0;
        this.fallSpeed = -(Snake.decodeConstant(8111, 0xcffd379304a2facL ^ key) + MathUtil.random(4, randomKey));
        this.reelTimer = -1;
        this.reeling = false;
        this.hooked = false;
        this.landed = false;
    }

    /**
     * Binds the line to slot and starts a new cast. It resets the flight state, starts the cast
     * animation with reelTimer 0 and sets catchId to 0. The rod-tip points come from the slot's
     * sprite frame, so this must run before advance or snapHead read pushVector.
     */
    public final void attachActor(ActiveSlot slot, long seed) {
        long key = Snake.seed ^ seed;
        long resetKey = key ^ 0x1c1c572d98ddL;
        long beginKey = key ^ 0x4ae38f103ca2L;
        long sendKey = key ^ 0x5c4c3e3ef279L;
        long lookupKey = key ^ 0xcb63a5aabb8L;
        long findKey = key ^ 0x768ea9ae1040L;
        this.slot = slot;
        if (slot.facing == 0) direction = 1;
        else direction = -1;
        this.resetState(resetKey);
        this.reelTimer = 0;
        this.catchId = 0;
        // The animated entry for part 2 of the slot's set may refer to a parent that holds the
        // frame data; the cast to SpriteFrame2 below throws if the entry is another type.
        Entry2 frameObject = GameDataStore.findAnimated(slot.animationSet, Snake.decodeConstant(32384, 0x78d357c511a53e95L ^ key), findKey);
        if (frameObject.parent >= 0) {
            frameObject = GameDataStore.getObject(frameObject.parent, lookupKey);
        }
        SpriteFrame2 frame = (SpriteFrame2) frameObject;
        RegionSprite tipSprite = GameDataStore.tiles[frame.imageIndices[3]];
        RegionSprite castSprite = GameDataStore.tiles[frame.imageIndices[Snake.decodeConstant(1492, 0x517502032540c5daL ^ key)]];
        int baseX = slot.localX;
        int baseY = slot.localY + slot.groundOffset;
        // Rod tip positions for the two casting poses
        this.pushVector[0].x = baseX + frame.xOffsets[3] * GameScene2.unitScale + tipSprite.regionWidth * GameScene2.unitScale;
        this.pushVector[0].y = baseY + frame.yOffsets[3] * GameScene2.unitScale - 5 * (GameScene2.unitScale - 1);
        this.pushVector[1].x = baseX + frame.xOffsets[Snake.decodeConstant(1492, 0x517502032540c5daL ^ key)] * GameScene2.unitScale + castSprite.regionWidth * GameScene2.unitScale;
        this.pushVector[1].y = baseY + frame.yOffsets[Snake.decodeConstant(1492, 0x517502032540c5daL ^ key)] * GameScene2.unitScale - 5 * (GameScene2.unitScale - 1);
        // Marks the float unplaced so that the next settle anchors it again.
        this.floatOrigin.size = -1;
        // Only the local player's own cast is reported, as a one-byte request through Connection3.
        if (slot.id == GameMidlet.localPlayer.id) {
            Connection3.beginRequest(beginKey);
            Connection3.sendByte((byte) Snake.decodeConstant(23683, 0xbac938deff09c9cL ^ key), sendKey);
        }
    }

    /**
     * Launches the line. It bumps _tick so update starts the physics, restores the rest link
     * length, and stacks every point on the second rod tip, from which the constraint and the
     * falling end unfold the chain.
     */
    public final void advance(long seed) {
        ++this._tick;
        this.linkLength = defaultLinkLength;
        for (int i = 0; i < this.segmentCount; ++i) {
            this.segments[i].x = this.pushVector[1].x;
            this.segments[i].y = this.pushVector[1].y;
        }
    }

    /**
     * Pins the first point to one rod tip and sets the slot to the other rod pose: index 1 sets
     * action 3 and index 0 sets action 2. Choosing the index from the current pose therefore flips
     * the pose on each call.
     */
    public final void snapHead(int pushIndex, long seed) {
        long key = Snake.seed ^ seed;
        this.segments[0].x = this.pushVector[pushIndex].x;
        this.segments[0].y = this.pushVector[pushIndex].y;
        if (pushIndex == 1) this.slot.action = (byte) Snake.decodeConstant(6741, 0x6844a7eec8fc81eeL ^ key);
        else this.slot.action = (byte) Snake.decodeConstant(24222, 0x65c245b880eb452aL ^ key);
    }

    /**
     * Advances one tick in a fixed order: physics, cast animation, reeling, pending recast,
     * ripples and float drift all work on segments, and the final mirror pass copies the result
     * into prevSegments for render. Does nothing without a slot.
     */
    public final void update(long seed) {
        long key = Snake.seed ^ seed;
        long sinKey = key ^ 0x5164d19cc01cL;
        long cosKey = key ^ 0x6a602e3d9cd9L;
        long advanceKey = key ^ 0x189eea44c8feL;
        long angleKey = key ^ 0x67bb752a8317L;
        long normalizeKey = key ^ 0x755a8651119aL;
        long attachKey = key ^ 0x13781472d60eL;
        long randomKey = key ^ 0x3433670fc4d5L;
        long distanceKey = key ^ 0x1993a4ea85c7L;
        long snapKey = key ^ 0x61d218c40db0L;
        if (this.slot == null) return;
        ++this.animFrame;
        if (this.animFrame >= Snake.decodeConstant(7076, 0x46c5ac3597716570L ^ key)) {
            this.animFrame = 0;
        }
        if (this._tick != 0) {
            if (this.state == 1) {
                // Points 1 to segmentCount-3 sag 4 pixels per tick, and the constraint pulls them
                // back, giving a hanging curve; the float and end points are left where they are.
                for (int i = 1; i < this.segmentCount - 2; ++i) {
                    this.segments[i].y += Snake.decodeConstant(25932, 0xe7dead95ce41b8bL ^ key);
                }
                // Jerk the line sideways while a landed catch is held
                if (this.landed && this.catchId > 0) {
                    ++this.jerkTicks;
                    if (this.jerkTicks < 2) {
                        for (int i = 1; i < this.segmentCount; ++i) {
                            this.segments[i].x -= Snake.decodeConstant(25932, 0xe7dead95ce41b8bL ^ key);
                        }
                    } else if (this.jerkTicks > 4 && this.jerkTicks < Snake.decodeConstant(12088, 0x6ce4fab5bb8cd1faL ^ key)) {
                        for (int i = 1; i < this.segmentCount; ++i) {
                            this.segments[i].x += Snake.decodeConstant(25932, 0xe7dead95ce41b8bL ^ key);
                        }
                    } else if (this.jerkTicks > Snake.decodeConstant(16021, 0x77b2f37bcfc9c04bL ^ key)) {
                        --this.jerkCooldown;
                        if (this.jerkCooldown < 0) {
                            this.jerkTicks = 0;
                            this.jerkCooldown = MathUtil.random(Snake.decodeConstant(8817, 0xa20750acb145cb9L ^ key), randomKey);
                        }
                    }
                } else {
                    // Reseeds the cooldown while no jerk runs, so the wait after the first cycle
                    // is random.
                    this.jerkCooldown = MathUtil.random(Snake.decodeConstant(8817, 0xa20750acb145cb9L ^ key), randomKey);
                }
                // On settled ticks the rest length 8 tightens to 6; reeling shortens it further,
                // and this check leaves those shorter values alone.
                if (this.linkLength == defaultLinkLength) {
                    this.linkLength = Snake.decodeConstant(27399, 0x4f70e7964f3815cbL ^ key);
                }
            }
            // Pull each segment toward its predecessor so that links keep their length
            boolean moved = false;
            int last = this.segmentCount - 1;
            int step = 1;
            if (this.hooked) step = 0;
            // In flight every point from 1 on is pulled. Once settled and unhooked, the last point
            // is left out so it stays with the float, while a hooked line pulls it too.
            for (int i = 1; i < this.segmentCount - this.state * step; ++i) {
                int distance = MathUtil.distance(this.segments[i].x, this.segments[i].y, this.segments[i - 1].x, this.segments[i - 1].y, distanceKey);
                // Gaps within one pixel of the link length are left alone, so the chain can come
                // to rest despite integer rounding.
                if (distance > this.linkLength + 1) {
                    moved = true;
                    int excess = distance - this.linkLength;
                    int angle = MathUtil.atan2(this.segments[i - 1].x - this.segments[i].x, -(this.segments[i - 1].y - this.segments[i].y), angleKey);
                    // The point moves by the excess along the angle to its neighbour, and shifting
                    // by 10 divides the scaled cosine or sine by 1024. For example, a gap of 12
                    // with link 8 moves it 4 pixels when the cosine is at 1024. y is negated going
                    // into atan2 and coming out of sin because screen y grows downward.
                    int dx = excess * MathUtil.cos(MathUtil.normalizeAngle(angle, normalizeKey), cosKey) >> Snake.decodeConstant(8111, 0xcffdc1d7315617fL ^ key);
                    int dy = -(excess * MathUtil.sin(MathUtil.normalizeAngle(angle, normalizeKey), sinKey)) >> Snake.decodeConstant(8111, 0xcffdc1d7315617fL ^ key);
                    this.segments[i].x += dx;
                    this.segments[i].y += dy;
                }
            }
            // The hook end falls until it reaches the slot's base line
            if (this.segments[last].y < this.slot.localY + this.slot.groundOffset + 5) {
                // While above the base line + 5, the end point moves 10 pixels right and fallSpeed
                // pixels down each tick, and fallSpeed grows by 1, tracing an arc.
                this.segments[last].x += Snake.decodeConstant(8111, 0xcffdc1d7315617fL ^ key);
                this.segments[last].y += this.fallSpeed;
                ++this.fallSpeed;
            }
            // Skipped when hooked, so the end point follows the line instead of holding it.
            if (!this.hooked) {
                // Pull back toward the hook end
                for (int i = last - 1; i > 0; --i) {
                    int distance = MathUtil.distance(this.segments[i].x, this.segments[i].y, this.segments[i + 1].x, this.segments[i + 1].y, distanceKey);
                    if (distance > this.linkLength + 1) {
                        moved = true;
                        int angle = MathUtil.atan2(this.segments[i + 1].x - this.segments[i].x, -(this.segments[i + 1].y - this.segments[i].y), angleKey);
                        int excess = distance - this.linkLength;
                        int dx = excess * MathUtil.cos(MathUtil.normalizeAngle(angle, normalizeKey), cosKey) >> Snake.decodeConstant(8111, 0xcffdc1d7315617fL ^ key);
                        int dy = -(excess * MathUtil.sin(MathUtil.normalizeAngle(angle, normalizeKey), sinKey)) >> Snake.decodeConstant(8111, 0xcffdc1d7315617fL ^ key);
                        this.segments[i].x += dx;
                        this.segments[i].y += dy;
                    }
                }
            }
            // A tick with no correction ends the flight; state then stays 1 until resetState.
            if (!moved) {
                this.state = 1;
            }
        }
        // Every fourth tick the rod alternates between poses 2 and 3. At a pose-2 step after more
        // than 12 ticks, advance launches the line and the timer stops; with reelTimer at 13, for
        // example, the next pose-2 step launches it.
        if (this.reelTimer != -1) {
            ++this.reelTimer;
            if (Game2.tickCount % 4 == 2) {
                if (this.slot.action == 2) {
                    this.slot.action = (byte) Snake.decodeConstant(23683, 0xbac90a2542d2252L ^ key);
                    if (this.reelTimer > Snake.decodeConstant(22139, 0x3b1b2958317da8adL ^ key)) {
                        this.advance(advanceKey);
                        this.reelTimer = -1;
                    }
                } else {
                    this.slot.action = (byte) Snake.decodeConstant(23795, 0x4f5cb152e3bfa23cL ^ key);
                }
            }
        }
        if (this.reeling) {
            // Every fourth tick, where tickCount % 4 is 3, reeling shortens the links by 1, down
            // to a floor of 4.
            if (this.linkLength > 4 && Game2.tickCount % Snake.decodeConstant(25932, 0xe7dead95ce41b8bL ^ key) == 3) {
                --this.linkLength;
            }
            // For other players' lines the pose alternates here and the head follows the matching
            // tip: pose 2 snaps to tip 1, and any other pose to tip 0.
            if (!this.hooked && Game2.tickCount % Snake.decodeConstant(25932, 0xe7dead95ce41b8bL ^ key) == 3 && this.slot != GameMidlet.localPlayer) {
                if (this.slot.action == 2) {
                    this.snapHead(1, snapKey);
                } else {
                    this.snapHead(0, snapKey);
                }
            }
            // Once a hooked line is fully reeled, the links drop to 2. The catch counts as landed
            // when no neighbouring points differ in x by more than 1, and floatOrigin.size is then
            // set to 2.
            if (this.hooked && this.linkLength <= 4) {
                this.linkLength = Snake.decodeConstant(23795, 0x4f5cb152e3bfa23cL ^ key);
                // Count links that are still not hanging straight
                int bent = 0;
                if (!this.landed) {
                    for (int i = 0; i < this.segmentCount - 1; ++i) {
                        Point segment = this.segments[i];
                        if (MathUtil.abs(this.segments[i + 1].x - segment.x) > 1) {
                            ++bent;
                        }
                    }
                }
                if (bent == 0 && !this.landed) {
                    this.floatOrigin.size = Snake.decodeConstant(27949, 0x695a6f66c5a93f7L ^ key);
                    this.landed = true;
                }
            }
        }
        if (this.pendingReset) {
            // The recast waits until the rod is in pose 2 or 3.
            if (this.slot.action == 2 || this.slot.action == Snake.decodeConstant(23683, 0xbac90a2542d2252L ^ key)) {
                this.attachActor(this.slot, attachKey);
                this.pendingReset = false;
            }
        }
        if (this.state != 0) {
            // Grow the ripples around the float and restart them from its position
            for (int i = 0; i < 2; ++i) {
                // A ring is centred on the float's drawn position when it restarts at size 0 or
                // has never been placed.
                if (this.markers[i].size == 0 || this.markers[i].x == Snake.decodeConstant(23759, 0x13e391acd2372205L ^ key)) {
                    this.markers[i].x = this.prevSegments[this.segmentCount - 2].x;
                    this.markers[i].y = this.prevSegments[this.segmentCount - 2].y;
                }
                // Rings grow 2 per tick while reeling and 1 otherwise; they restart past 12, or
                // past 22 while reeling.
                if (this.reeling) this.markers[i].size += 2;
                else ++this.markers[i].size;
                if (this.markers[i].size > this._threshold + (this.reeling ? Snake.decodeConstant(8111, 0xcffdc1d7315617fL ^ key) : 0)) {
                    this.markers[i].size = 0;
                }
            }
        }
        if (!this.hooked && this.state == 1) {
            // On the first settled tick, origin, target and position all start at the end point,
            // and a driftDelay of -1 lets drift begin without waiting.
            if (this.floatOrigin.size == -1) {
                int x = this.segments[this.segmentCount - 1].x;
                this.floatPos.x = x;
                this.floatTarget.x = x;
                this.floatOrigin.x = x;
                int y = this.segments[this.segmentCount - 1].y;
                this.floatPos.y = y;
                this.floatTarget.y = y;
                this.floatOrigin.y = y;
                this.floatOrigin.size = 0;
                this.driftDelay = -1;
            }
            // dx and dy are taken before this tick's step, so arrival is noticed on the tick after
            // the float reaches its target.
            int dx = this.floatPos.x - this.floatTarget.x;
            int dy = this.floatPos.y - this.floatTarget.y;
            // The rest delay counts down every tick; reeling bypasses it below, and steps happen
            // only on odd ticks.
            if (this.driftDelay > 0) --this.driftDelay;
            // Drift the float one pixel at a time toward its target
            if ((this.driftDelay <= 0 || this.reeling) && Game2.tickCount % 2 == 1) {
                if (MathUtil.abs(dx) > 0) {
                    if (dx > 0) --this.floatPos.x;
                    else ++this.floatPos.x;
                    this.segments[this.segmentCount - 1].x = this.floatPos.x;
                }
                if (MathUtil.abs(dy) > 0) {
                    if (dy > 0) --this.floatPos.y;
                    else ++this.floatPos.y;
                    this.segments[this.segmentCount - 1].y = this.floatPos.y;
                }
            }
            if (MathUtil.abs(dx) <= 0 && MathUtil.abs(dy) <= 0) {
                // Target reached: wait a while, then pick a new spot near the origin
                this.driftDelay = Snake.decodeConstant(17941, 0x196febdeee3338c6L ^ key) + MathUtil.random(Snake.decodeConstant(19647, 0x384cc897d5193272L ^ key), randomKey);
                // The new target x is the origin plus 10 minus MathUtil.random(20, ...), so a
                // random value of 15 puts it 5 pixels left of the origin; y is the origin plus
                // MathUtil.random(4, ...).
                this.floatTarget.x = this.floatOrigin.x + Snake.decodeConstant(8111, 0xcffdc1d7315617fL ^ key) - MathUtil.random(Snake.decodeConstant(8817, 0xa20750acb145cb9L ^ key), randomKey);
                this.floatTarget.y = this.floatOrigin.y + MathUtil.random(Snake.decodeConstant(25932, 0xe7dead95ce41b8bL ^ key), randomKey);
            }
        }
        // Refreshed each tick so that a turning slot flips the line.
        if (this.slot.facing == 0) {
            this.direction = 1;
        } else {
            this.direction = -1;
        }
        // Mirror the segments around the slot for drawing
        for (int i = 0; i < this.segmentCount; ++i) {
            // offset is the distance from the slot in simulation space. The drawn x is the slot x
            // times unitScale plus direction times offset; with localX 100, unitScale 1 and offset
            // 30, direction -1 gives 70.
            int offset = this.segments[i].x - this.slot.localX;
            // The float point keeps its drawn x when the new value is within 1 pixel, which holds
            // the hook image still against one-pixel jitter.
            if (!(i == this.segmentCount - 2 && MathUtil.abs(this.prevSegments[i].x - (this.slot.localX + this.direction * offset)) <= 1)) {
                this.prevSegments[i].x = this.slot.localX * GameScene2.unitScale + this.direction * offset;
            }
            this.prevSegments[i].y = this.segments[i].y;
        }
    }

    /**
     * Draws the ripples, the line, the flight mark, the hook image and, while hooked with a catch,
     * the splash effect and the blinking icon, all from prevSegments. Nothing is drawn during a
     * pending recast or the cast animation.
     */
    public final void render(Graphics graphics, long seed) {
        long key = Snake.seed ^ seed;
        long markKey = key ^ 0x566aa005ded3L;
        long iconKey = key ^ 0x7cf04fb18079L;
        long effectKey = key ^ 0x1d7d390da3cbL;
        long sheetKey = key ^ 0x23ea24029c6eL;
        long lookupKey = key ^ 0x7f1c271dac8L;
        long scrollKey = key ^ 0x1244713348d7L;
        if (this.pendingReset) return;
        if (this.reelTimer != -1) return;
        // With unitScale above 1 the origin is shifted by slot.localY, and the same shift is
        // undone at the end; any return added between the two must undo it as well.
        if (GameScene2.unitScale > 1) graphics.translate(0, this.slot.localY);
        // Ripples appear only for a settled, unhooked line whose first ring is placed and lies
        // between offsetX and offsetX + viewWidth.
        if (this.state != 0 && !this.hooked && this.markers[0].x > 0
                && this.markers[0].x > ScrollController.getInstance(scrollKey).offsetX
                && this.markers[0].x < ScrollController.getInstance(scrollKey).offsetX + Game2.viewWidth) {
            graphics.setColor(rippleColors[Board.paletteIndex]);
            for (int i = 0; i < 2; ++i) {
                // Each ring is an ellipse size wide and half as tall, centred on its point; size 8
                // at (50, 40), for example, gives a box from (46, 38), 8 by 4.
                graphics.drawRoundRect(this.markers[i].x - this.markers[i].size / 2, this.markers[i].y - this.markers[i].size / 4, this.markers[i].size, this.markers[i].size / 2, this.markers[i].size, this.markers[i].size);
            }
        }
        graphics.setColor(Snake.decodeConstant(8315, 0x66b781fa5bdd111aL ^ key));
        // The line is drawn when either end is on screen.
        if (this.prevSegments[0].x > ScrollController.getInstance(scrollKey).offsetX && this.prevSegments[0].x < ScrollController.getInstance(scrollKey).offsetX + Game2.viewWidth
                || this.prevSegments[this.segmentCount - 1].x > ScrollController.getInstance(scrollKey).offsetX && this.prevSegments[this.segmentCount - 1].x < ScrollController.getInstance(scrollKey).offsetX + Game2.viewWidth) {
            // Once settled, the last link, down to the end point, is left out; each link appears
            // only while its lower point is above the base line + 5.
            for (int i = 0; i < this.segmentCount - 1 - this.state; ++i) {
                if (this.prevSegments[i + 1].y < this.slot.localY + this.slot.groundOffset + Snake.decodeConstant(19934, 0x545c844cf4d7fcb9L ^ key)) {
                    graphics.drawLine(this.prevSegments[i].x, this.prevSegments[i].y, this.prevSegments[i + 1].x, this.prevSegments[i + 1].y);
                }
            }
            // In flight, a 2 by 2 mark shows the end point while it is above the base line + 10.
            if (this.state == 0 && this.prevSegments[this.segmentCount - 1].y < this.slot.localY + this.slot.groundOffset + Snake.decodeConstant(8111, 0xcffd47530e3aec1L ^ key)) {
                Renderer2.drawMark(this.prevSegments[this.segmentCount - 1].x, this.prevSegments[this.segmentCount - 1].y, 2, 2, 0, graphics, markKey);
            }
            // Anchor 3 is HCENTER | VCENTER in MIDP, which centres the hook image on the float
            // point.
            graphics.drawImage(SpriteSheet.getSheet(sheetKey).hookImage, this.prevSegments[this.segmentCount - 2].x, this.prevSegments[this.segmentCount - 2].y, 3);
            if (this.hooked && this.catchId > 0) {
                // animFrame / 3 picks effect frame 0, 1 or 2.
                SpriteSheet.getSheet(sheetKey).effect.drawStrip(0 + this.animFrame / 3, this.prevSegments[this.segmentCount - 2].x + 2, this.prevSegments[this.segmentCount - 2].y + 4, 0, Snake.decodeConstant(31039, 0x159cb4c847acc85cL ^ key), graphics, effectKey);
                // The caught item blinks above the slot
                if (Game2.tickCount % Snake.decodeConstant(8111, 0xcffd47530e3aec1L ^ key) > 5) {
                    // The icon shows on ticks 6 to 9 of every 10; the id is narrowed to short for
                    // the lookup, and a null result draws nothing.
                    Entry2 icon = (Entry2) GameDataStore.getObject((short) this.catchId, lookupKey);
                    if (icon != null) {
                        icon.draw(graphics, this.slot.localX * GameScene2.unitScale, this.slot.localY - Snake.decodeConstant(21589, 0x173bf141617be53eL ^ key) * GameScene2.unitScale, 3, iconKey);
                    }
                }
            }
        }
        if (GameScene2.unitScale > 1) graphics.translate(0, -this.slot.localY);
    }

    /**
     * Returns a numeric setting by id, and each id used in this class is matched by the switch.
     * Any other id selects a table entry from its own bits and the low 15 bits of key, XORs that
     * entry with key and caches the boxed result, so the derived index must lie between 0 and 30.
     */
    private static int decodeConstant(int id, long key) {
        switch (id) { // hidden numbers of the fishing line (from their use; pixels and ticks)
            case 3711: return 8; // link length
            case 8992: return 0x6080ff; // ripple colour, palette 0
            case 20386: return 0xa0c0ff; // ripple colour, palette 1
            case 5654: case 15458: return 10; // segments (plus up to 3 more)
            case 22249: return 0; // first fall speed
            case 9254: return 12; // ripple size limit
            case 21060: case 23759: return -1; // ripple x not placed yet
            case 2079: return 6; // stagger of the two ripples
            case 8111: return 10; // fixed-point shift of MathUtil (x1024); also throw speed, drift and blink period
            case 27399: return 6; // link length once the line rests
            case 25932: return 4; // sag per tick, jerk step, reel interval, float y range
            case 12088: return 8; // jerk back until this tick
            case 16021: return 12; // jerk pause after this tick
            case 8817: return 20; // jerk cooldown range, float x range
            case 7076: return 9; // splash animation frames x 3
            case 22139: return 12; // reel ticks before the line comes in
            case 23683: return 3; // rod pose: hold; also the cast byte sent
            case 23795: return 2; // rod pose: pull; also the taut link length
            case 6741: return 3; // pose after a pull
            case 24222: return 2; // pose after a hold
            case 32384: return 2; // the part whose frames 3 and 4 are the cast poses: the top (object variant 2), worn by every avatar
            case 1492: return 4; // rod frame of the cast pose
            case 27949: return 2; // float landed
            case 8315: return 0xe0e0e0; // line colour
            case 19934: return 5; // line drawn down to the water + this
            case 31039: return 3; // anchor HCENTER | VCENTER
            case 21589: return 30; // caught icon height above the player
            case 17941: return 20; // float rest ticks
            case 19647: return 30; // float rest random extra
        }
        int index = id ^ (int) (key & 0x7fffL) ^ 0x4851;
        if (cache[index] == null) {
            cache[index] = new Integer((int) (keys[index] ^ key));
        }
        return cache[index];
    }

    /**
     * Throws thrown as it is: the unchecked cast to T lets a checked Throwable pass without a
     * throws clause, and the RuntimeException return type lets callers write throw rethrow(...).
     * It never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
