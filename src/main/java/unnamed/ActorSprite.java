/*
 * Models one racer that update moves along a path of speed segments once per tick and that render
 * then draws. frameDurations gives each segment's pixels per tick and hitsLeft counts the ticks
 * left in each segment. Entering a segment can start the dust puff, the slow-down sign or the
 * boost sign. The timers that update advances are what render reads to pick the animation row, the
 * overlays and the marker bob. Every tuning number comes from drawBase2, and update's shared game
 * state comes from GameScreen2.getInstance.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ActorSprite extends MovingSprite {
    /**
     * Index of the current path segment; update moves it on once that segment's hitsLeft entry
     * reaches zero.
     */
    public byte frameIndex;

    /**
     * Ticks left in each segment, counted down in place by update; when null, the racer never
     * walks the path.
     */
    public short[] hitsLeft;

    /**
     * Pixels added to posX per tick for each segment: 0 stands still, 2 raises the slow-down sign
     * and 5 the boost sign; the last entry keeps moving the racer after the path runs out.
     */
    public short[] frameDurations;

    /**
     * Marker bob counter, cycling 0..11; render lifts the marker by half of it, so 0..5 pixels.
     */
    private int effectDuration;

    /**
     * Dust puff counter: it climbs to 9 and stays there, and render draws the puff only below 9,
     * using image effectTimer / 3 (0, 1 or 2).
     */
    private byte effectTimer;

    /**
     * Key passed to GameDataStore.loadImageEntry to pick this racer's sprite strip.
     */
    public short group;

    /**
     * Cycles 0..9 each tick; render halves it to pick one of the boost images.
     */
    private byte animFrame;

    public byte flipDirection;

    public short speed;

    /**
     * -1 hides the slow-down sign; otherwise it holds the ticks left to show it and counts down to
     * -1.
     */
    private byte flashTimer;

    /**
     * Same countdown as flashTimer, but for the boost sign and its animation.
     */
    private byte statusTimer;

    /**
     * Holds the not-finished mark (10) until the path ends, then the finishing slot taken from
     * finishCounter.
     */
    private byte finishIndex;

    // tick of the current animation row (GameScreen2.tileData[phase][effectFrame])
    private byte effectFrame;

    /**
     * Drawn above the racer in demo mode, only when positive.
     */
    public int score;

    /**
     * Starts unfinished, with both signs hidden (-1) and the puff counter at its end value 9, so
     * no puff shows on appearing.
     */
    public ActorSprite() {
        super();
        final long seed = ActorSprite.key8 ^ 0x7484b7fa5bc5L;
        this.finishIndex = (byte) ActorSprite.drawBase2(13798, 0x5e3f5b138376988aL ^ seed);
        this.flashTimer = -1;
        this.statusTimer = -1;
        this.effectTimer = (byte) ActorSprite.drawBase2(2809, 0x2c581dd1bc882798L ^ seed);
        this.effectDuration = 0;
    }

    /**
     * Advances one tick: cycles the animation counters first, then moves along the path, then
     * counts down the sign timers. It must run before render each tick, since render reads every
     * counter set here.
     */
    public final void update(long seedA) {
        final long gameKey = seedA ^ 0x329411e3f6adL;
        final String flag = GameScreen.getLastError();
        try {
            this.animFrame++;
            if (this.animFrame >= ActorSprite.drawBase2(12920, 0x52a3f911a2a05828L ^ seedA)) {
                this.animFrame = 0;
            }
            if (this.effectTimer < ActorSprite.drawBase2(31862, 0x5834314ce0711628L ^ seedA)) {
                this.effectTimer++;
            }
            this.effectDuration++;
            if (this.effectDuration >= ActorSprite.drawBase2(16801, 0x4f255e6fa1fd2bf7L ^ seedA)) {
                this.effectDuration = 0;
            }
            this.effectFrame++;
            if (this.effectFrame == ActorSprite.drawBase2(4572, 0x2bfd99bd8cb67b89L ^ seedA))
                this.effectFrame = 0;
            // A racer past the board's right edge (columnCount + 1 cells) is frozen, and its sign
            // countdowns are skipped too.
            if (this.posX >= (Board.columnCount + 1) * Board.cellSize)
                return;
            move: {
                walking: {
                    // The path is walked only while lives is at most 0 and segments remain;
                    // otherwise control jumps to the idle block below.
                    if (this.hitsLeft == null || this.frameIndex >= this.hitsLeft.length
                            || GameScreen2.getInstance(gameKey).lives > 0) {
                        break walking;
                    }
                    this.posX += this.frameDurations[this.frameIndex];
                    // A zero step picks animation row 2 when getLastError returns non-null and row
                    // 1 otherwise; any moving step uses row 1.
                    if (this.frameDurations[this.frameIndex] == 0) {
                        phase = (byte) ActorSprite.drawBase2(11783, 0x6a9b38fb3596c45aL ^ seedA);
                        if (flag == null) {
                            phase = 1;
                        }
                    } else {
                        phase = 1;
                    }
                    // Example: hitsLeft {3, 2} with steps {4, 0} moves 4 pixels on each of 3
                    // ticks, then stands for 2 ticks.
                    this.hitsLeft[this.frameIndex]--;
                    if (this.hitsLeft[this.frameIndex] > 0) {
                        break move;
                    }
                    this.frameIndex++;
                    if (this.frameIndex >= this.frameDurations.length) {
                        break move;
                    }
                    // Entering a standing segment while the puff is idle (9) restarts it at 0, so
                    // it plays for 9 ticks.
                    if (this.effectTimer == ActorSprite.drawBase2(4594, 0x59e30f2ccfd5fba1L ^ seedA)
                            && this.frameDurations[this.frameIndex] == 0) {
                        this.effectTimer = 0;
                        if (flag != null)
                            break move;
                    }
                    // A step-2 segment shows the slow-down sign for 20 ticks, unless one is
                    // already showing.
                    if (this.flashTimer == -1
                            && this.frameDurations[this.frameIndex] == 2) {
                        this.flashTimer = (byte) ActorSprite.drawBase2(19527, 0x76c79a6921f9a61bL ^ seedA);
                        if (flag != null)
                            break move;
                    }
                    // Only a step-5 segment with no boost sign showing continues past here, to
                    // start a 20-tick boost sign.
                    if (this.statusTimer != -1
                            || this.frameDurations[this.frameIndex] != 5) {
                        break move;
                    }
                    this.statusTimer = (byte) ActorSprite.drawBase2(17453, 0x5743dcb8f664ae7aL ^ seedA);
                    if (flag != null)
                        break move;
                }
                // Row 0 is the idle animation; with lives at most 0, the racer still coasts by the
                // last segment's step.
                phase = 0;
                if (this.frameDurations != null && GameScreen2.getInstance(gameKey).lives <= 0) {
                    this.posX += this.frameDurations[this.frameDurations.length - 1];
                }
                // Once the path is finished, take the next finishing slot.
                if (this.finishIndex == ActorSprite.drawBase2(13798, 0x5e3f138fd20b5fb4L ^ seedA)
                        && this.hitsLeft != null && this.frameIndex >= this.hitsLeft.length) {
                    this.finishIndex = GameScreen2.getInstance(gameKey).finishCounter++;
                }
            }
            // The countdown runs past 0 to -1, and -1 is what hides the sign.
            if (this.flashTimer >= 0)
                this.flashTimer--;
            if (this.statusTimer >= 0)
                this.statusTimer--;
        } catch (final GameException exItem) {
            throw exItem;
        }
    }

    /**
     * Draws the current frame at posX, posY scaled by Sprite.counter, then the score, signs, puff
     * and marker in that order.
     */
    public final void render(final Graphics g, final long seedA) {
        final Bundle entry = GameDataStore.loadImageEntry(this.group,
                seedA ^ 0x60ccbd96d894L);
        // A state of -1 means the image entry is not usable, so nothing is drawn.
        if (entry.state == -1)
            return;
        try {
            // The strip stacks 5 frames vertically; for example, a height of 100 gives n = 20, and
            // tileData value 3 draws rows 60..79.
            final int n = entry.height / 5;
            g.drawRegion(entry.image, 0, GameScreen2.tileData[phase][effectFrame] * n, entry.width, n, 0,
                    this.posX * Sprite.counter, this.posY * Sprite.counter,
                    ActorSprite.drawBase2(7708, 0x1bdd1e4f3cd4ac6fL ^ seedA));
            if (GameScreen2.getInstance(seedA ^ 0x76933763ae84L).isDemo
                    && this.score > 0) {
                Game2.font.drawString(
                        g,
                        "" + this.score,
                        this.posX * Sprite.counter
                                - entry.width / 2
                                - ActorSprite
                                        .drawBase2(23964, 0x5e734bb783086fe4L ^ seedA)
                                * Sprite.counter,
                        this.posY * Sprite.counter
                                - GameScene2.alignX
                                / 2
                                - 3
                                * Sprite.counter,
                        Graphics.HCENTER,
                        seedA ^ 0x13152e11db72L);
            }
            if (this.flashTimer >= 0) {
                // The slow-down sign sits right of centre and n pixels up, so above the sprite.
                g.drawImage(GameScreen2.bgImage, this.posX * Sprite.counter
                                + entry.width / 2,
                        this.posY * Sprite.counter - n,
                        ActorSprite.drawBase2(
                                7715,
                                0x59385c19e92f2c5eL
                                        ^ seedA));
            }
            if (this.effectTimer < ActorSprite.drawBase2(4594, 0x59e34b2be955a388L ^ seedA)) {
                // effectTimer is below 9 here, so the index is 0, 1 or 2.
                g.drawImage(GameScreen2.towerImages[this.effectTimer / 3],
                        this.posX * Sprite.counter, this.posY * Sprite.counter,
                        Graphics.HCENTER | Graphics.VCENTER);
            }
            if (this.statusTimer >= 0) {
                g.drawImage(GameScreen2.hudImage2, this.posX * Sprite.counter
                                + entry.width / 2,
                        this.posY * Sprite.counter - n,
                        ActorSprite.drawBase2(
                                7715,
                                0x59385c19e92f2c5eL
                                        ^ seedA));
                // animFrame / 2 runs 0..4 as animFrame cycles 0..9.
                g.drawImage(
                        GameScreen2.unitImages[this.animFrame / 2],
                        this.posX * Sprite.counter - entry.width / 2,
                        this.posY * Sprite.counter, Graphics.HCENTER
                                | Graphics.VCENTER);
            }
            // The marker appears only over a racer in the same row as the scroll target; it floats
            // n pixels up, plus the bob and 10 scaled pixels.
            if (this.posY == ScrollController.getInstance(
                    seedA ^ 0x66715d4de8b5L).target.posY) {
                g.drawImage(
                        Connection3.markerImage,
                        this.posX * Sprite.counter, this.posY
                                * Sprite.counter
                                - n
                                - this.effectDuration / 2
                                - ActorSprite
                                .drawBase2(
                                        13798,
                                        0x5e3f5788f48b079dL
                                                ^ seedA)
                                * Sprite.counter,
                        Graphics.HCENTER | Graphics.VCENTER);
            }
        } catch (final GameException exItem) {
            throw exItem;
        }
    }

    // Decodes a constant from the key table, caching the result.
    private static int drawBase2(final int e, final long f) {
        switch (e) { // hidden numbers, from their use (frames are race ticks, pixels before scaling)
            case 13798: return 10; // "not finished yet" mark; pixels of the marker over the followed racer
            case 2809: return 9; // no dust puff when a racer appears
            case 12920: return 10; // boost animation: 5 images, 2 ticks each
            case 31862: return 9; // the dust puff counter stops at its end
            case 16801: return 12; // bobbing cycle of the marker
            case 4572: return 12; // ticks of a row of GameScreen2.tileData
            case 11783: return 2; // row of a racer that stands still mid-race
            case 4594: return 9; // dust puff: 3 images, 3 ticks each
            case 19527: return 20; // ticks the slow-down sign shows (speed 2)
            case 17453: return 20; // ticks the boost sign shows (speed 5)
            case 7708: return 33; // anchor HCENTER | BOTTOM: the feet on posY
            case 23964: return 8; // the bet amount left of the racer
            case 7715: return 36; // anchor LEFT | BOTTOM: the sign over the racer's right shoulder
        }
        // Any other id is mixed with the low 15 bits of f to get a slot in the 13-entry table; the
        // first decode is cached in value8 and reused afterwards.
        final int index = e ^ (int) (f & 0x7fffL) ^ 0x6b3a;
        if (ActorSprite.value8[index] == null) {
            ActorSprite.value8[index] = new Integer((int) (ActorSprite.key7[index] ^ f));
        }
        return ActorSprite.value8[index].intValue();
    }

    /**
     * Rethrows any Throwable without a checked declaration; the RuntimeException return type lets
     * callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Declared before the static block because that block reads it; Java runs static initializers
     * in source order.
     */
    private static final long key8 = KeyDeriver.create(
            1496753747095062228L, 6144212814885562402L, null).compute(
            199935086079852L);

    /**
     * 13-entry encoded table that drawBase2 XORs with its f argument to get constants.
     */
    private static final long[] key7;
    static {
        try {
            final long L1 = ActorSprite.key8 ^ 0xd2d753c366bL;
            key7 = new long[0xd];
            String t = "";
            int z = "".length();
            int v = 0;
            long[] dv = ActorSprite.key7;
            int d = 0;
            // The key table is packed as 8-byte big-endian chunks over two strings.
            if (z > 0)
            do {
                final String Timp = t.substring(v, v + 8);
                final byte[] vect = Timp.getBytes("");
                // Joins 8 bytes, high byte first, into one long; masking with 0xff stops sign
                // extension of negative bytes.
                long l = (vect[0] & 0xffL) << 56 | (vect[1] & 0xffL) << 48
                        | (vect[2] & 0xffL) << 40 | (vect[3] & 0xffL) << 32
                        | (vect[4] & 0xffL) << 24 | (vect[5] & 0xffL) << 16
                        | (vect[6] & 0xffL) << 8 | vect[7] & 0xffL;
                l ^= L1;
                dv[d] = l;
                v += 8;
                d++;
            } while (v < z);
            // d is not reset, so entries from the second string follow those from the first in
            // key7.
            t = "";
            z = "".length();
            v = 0;
            if (z > 0)
            do {
                final String Timp = t.substring(v, v + 8);
                final byte[] vect = Timp.getBytes("");
                long l = (vect[0] & 0xffL) << 56 | (vect[1] & 0xffL) << 48
                        | (vect[2] & 0xffL) << 40 | (vect[3] & 0xffL) << 32
                        | (vect[4] & 0xffL) << 24 | (vect[5] & 0xffL) << 16
                        | (vect[6] & 0xffL) << 8 | vect[7] & 0xffL;
                l ^= L1;
                dv[d] = l;
                v += 8;
                d++;
            } while (v < z);
            // Created empty; drawBase2 fills each slot on first use.
            value8 = new Integer[0xd];
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Cache of decoded constants, one slot for each key7 entry.
     */
    private static final Integer[] value8;
}
