/*
 * Moves and draws a small companion sprite that trails an ActiveSlot owner across the tile map.
 * Each tick, update advances the animation frame and bobs a hovering sprite. It also queues a
 * waypoint beside the owner once the owner has moved far enough. It then either counts down an
 * idle delay, or picks a target through advancePosition and switches to state 1, where moveStep
 * slides the sprite out from its home point until a distance threshold calls startWalking again.
 * draw reads the shared frameTable and images to render a shadow and the current frame, and turns
 * hovering on the first time a frame is found to float. Every public method takes a long token,
 * XORs it with fixed constants and hands the results to decode and helper calls.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import vn.lapro.GameMidlet;

/**
 * Much of the state comes from SpriteBase: position is the current target, posX/posY the drawn
 * point, homeX/homeY the point moveStep measures from, and state, mode, delay, step, moveCount and
 * frameIndex steer update.
 */
public final class Walker extends SpriteBase {

    /**
     * The owner being followed; its posX/posY, mode, typeId, speedPercent and hidden flag feed
     * movement, frame lookup and drawing.
     */
    public ActiveSlot level;
    /**
     * Queue of Points beside the owner, appended by update and consumed front-first by
     * advancePosition; while it is non-empty, startWalking moves at once instead of idling.
     */
    private Vector waypoints = new Vector();
    /**
     * Point at which the last waypoint was queued, owner position plus sideways offset; both start
     * at 0, so the first update queues one as soon as the owner is more than 24 from the origin.
     */
    private int lastTileX;
    private int lastTileY;
    /**
     * Copied from the owner's SpriteFrame2.priority; it sets the frame pace (every 3 - speed
     * ticks), the range of rerolled idle states and the walking step.
     */
    private int speed;
    // vertical bob offset while standing
    int stepCount;
    private int direction; // 1 = bob down, -1 = bob up

    /**
     * Set by draw the first time the frame's y offset plus height is negative; it selects the
     * hovering shadow, enables bobbing and forces state 2 while idling.
     */
    boolean animating;
    /**
     * Two shadow images shared by all walkers: index 0 when hovering, 1 otherwise. The constructor
     * fills them only while slot 0 is still null.
     */
    public static Image[] images;
    /**
     * Three rows of 12 frame numbers, picked by state and frameIndex, that index the owner
     * entity's imageIndices, xOffsets and yOffsets.
     */
    static final byte[][] frameTable;
    /**
     * Static base that the static block and the constructor XOR with fixed constants to form their
     * decode keys.
     */
    private static final long key = KeyDeriver.create(-8469162600412865331L, -2004437229255451419L, null).compute(174777372702032L);
    /**
     * Longs filled by the static block and read by decode for indices its switch does not cover.
     */
    private static final long[] keyTable;
    /**
     * Boxed results of decode's fallback path, filled lazily, one slot per keyTable entry.
     */
    private static final Integer[] valueCache;

    static {
        try {
            // Key for every decode call in this block; each unpacked long is also XORed with it.
            long seed = key ^ 0x19ba6c0fa20aL;
            long[] keys = new long[40];
            int count = 0;
            String data = "";
            int length = "".length();
            int offset = 0;
            if (length > 0) // no packed table: nothing to read
            decodeLoop:
            while (true) {
                // Each pass takes 8 characters, turns them into bytes and packs them big-endian
                // into one long. That long is XORed with seed and stored in the next free keys
                // slot.
                int start = offset;
                offset += 8;
                byte[] bytes = data.substring(start, offset).getBytes("");
                long[] target = keys;
                int index = count;
                count++;
                long packed = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
                int phase = -1;
                while (true) {
                    long value = packed ^ seed;
                    switch (phase) {
                        case 0:
                            target[index] = value;
                            if (offset >= length) {
                                break decodeLoop;
                            }
                            break;
                        default:
                            target[index] = value;
                            if (offset >= length) {
                                data = "";
                                length = "".length();
                                offset = 0;
                                break;
                            }
                            continue decodeLoop;
                    }
                    int next = offset;
                    offset += 8;
                    byte[] nextBytes = data.substring(next, offset).getBytes("");
                    target = keys;
                    index = count;
                    count++;
                    packed = (nextBytes[0] & 0xffL) << 56 | (nextBytes[1] & 0xffL) << 48 | (nextBytes[2] & 0xffL) << 40
                            | (nextBytes[3] & 0xffL) << 32 | (nextBytes[4] & 0xffL) << 24 | (nextBytes[5] & 0xffL) << 16
                            | (nextBytes[6] & 0xffL) << 8 | nextBytes[7] & 0xffL;
                    phase = 0;
                }
            }
            keyTable = keys;
            valueCache = new Integer[40];
            images = new Image[2];
            // Row 0 uses frame 3 for all 12 steps. Row 1 alternates frames 0 and 1 in runs of
            // three, and row 2 alternates frames 2 and 3 in runs of three. The decode calls supply
            // the row length 12 and the indices 6 to 11.
            byte[][] table = new byte[3][];
            byte[] row = new byte[decode(17157, 0x24480860ac566e4eL ^ seed)];
            row[0] = 3;
            row[1] = 3;
            row[2] = 3;
            row[3] = 3;
            row[4] = 3;
            row[5] = 3;
            row[decode(1344, 0x3eb2c03aa4502813L ^ seed)] = 3;
            row[decode(15939, 0x5d8dd2a7417d1304L ^ seed)] = 3;
            row[decode(12238, 0x45a97d741bfb82beL ^ seed)] = 3;
            row[decode(28040, 0x1683b6b186ee40feL ^ seed)] = 3;
            row[decode(26344, 0xb54a59a5a48cbaeL ^ seed)] = 3;
            row[decode(10865, 0x370a415bb7d08738L ^ seed)] = 3;
            table[0] = row;
            row = new byte[decode(17157, 0x24480860ac566e4eL ^ seed)];
            row[3] = 1;
            row[4] = 1;
            row[5] = 1;
            row[decode(32014, 0x3ceb4f48bf795057L ^ seed)] = 1;
            row[decode(26344, 0xb54a59a5a48cbaeL ^ seed)] = 1;
            row[decode(14234, 0x2e99f80a38e39aefL ^ seed)] = 1;
            table[1] = row;
            row = new byte[decode(17157, 0x24480860ac566e4eL ^ seed)];
            row[0] = 2;
            row[1] = 2;
            row[2] = 2;
            row[3] = 3;
            row[4] = 3;
            row[5] = 3;
            row[decode(24400, 0x425c8d2e87ddf206L ^ seed)] = 2;
            row[decode(17133, 0x7a11cb2fe5b3efb0L ^ seed)] = 2;
            row[decode(118, 0xf3a7d59d9eead32L ^ seed)] = 2;
            row[decode(32014, 0x3ceb4f48bf795057L ^ seed)] = 3;
            row[decode(26344, 0xb54a59a5a48cbaeL ^ seed)] = 3;
            row[decode(14234, 0x2e99f80a38e39aefL ^ seed)] = 3;
            table[2] = row;
            frameTable = table;
        } catch (Throwable thrown) {
            // rethrow is declared to return RuntimeException so this throw statement compiles; the
            // caught throwable itself propagates, checked or not.
            throw rethrow(thrown);
        }
    }

    /**
     * The walker spawns near the owner: x is owner x minus 16 plus random(32, …), and y is owner y
     * minus 8 plus random(16, …). With random results of 0 it starts 16 left of and 8 above the
     * owner. Target, drawn point and home all begin at that spot.
     */
    public Walker(ActiveSlot level, long token) {
        super();
        long seed = key ^ token;
        long randomKey = seed ^ 0x797762a4bf9bL;
        long lookupKey = seed ^ 0x42dd842c6e38L;
        this.facing = (byte) decode(23988, 0x263cb553c0414f93L ^ seed);
        this.level = level;
        this.position = new Point();
        this.position.x = this.level.posX - decode(24101, 0x423a48ab394dcc18L ^ seed) + MathUtil.random(decode(17802, 0x26854863d340d7bbL ^ seed), randomKey);
        this.position.y = this.level.posY - decode(19618, 0x68a5e5eef25bde87L ^ seed) + MathUtil.random(decode(24101, 0x423a48ab394dcc18L ^ seed), randomKey);
        this.homeX = this.posX = this.position.x;
        this.homeY = this.posY = this.position.y;
        // The cast relies on the owner's typeId mapping to a SpriteFrame2; draw looks up the same
        // object.
        this.speed = ((SpriteFrame2) GameDataStore.getObject(this.level.typeId, lookupKey)).priority;
        // missing art: blank placeholders of the shadow (hovering, standing)
        if (images[0] == null) {
            images[0] = Image.createImage(6 * GameScene2.unitScale, 2 * GameScene2.unitScale);
            images[1] = Image.createImage(10 * GameScene2.unitScale, 3 * GameScene2.unitScale);
        }
    }

    /**
     * Sets position, the next target. That is the oldest queued waypoint if there is one.
     * Otherwise it is the current x nudged by random(40) minus 20 on the current row, with the
     * nudge dropped when it would leave the walker 64 or more from the player. Example: x 100,
     * nudge +15 and player at 40 leave 75 between them, so the target stays at 100.
     */
    public final void advancePosition(long token) {
        long randomKey = token ^ 0x8da3a25fd5cL;
        if (this.waypoints.size() > 0) {
            Point next = (Point) this.waypoints.elementAt(0);
            this.position.x = next.x;
            this.position.y = next.y;
            this.waypoints.removeElementAt(0);
        } else {
            int offset = MathUtil.random(decode(18446, 0x7d0d26b07f8518feL ^ token), randomKey) - decode(15426, 0x10a9680e2ce0ecafL ^ token);
            if (MathUtil.abs(this.position.x + offset - GameMidlet.player.posX) >= decode(21373, 0x7a409f6820480392L ^ token)) {
                offset = 0;
            }

            this.position.x += offset;
            this.position.y = this.posY;
        }

        // keep the target inside the map; only the first correction is applied
        if (this.position.x < 0) {
            this.position.x = decode(31863, 0x5e815ba311362cb1L ^ token);
            return;
        }
        // The right edge is columns × 16, and a target past it lands 5 inside: with 20 columns, an
        // x of 330 becomes 315.
        if (this.position.x > Board.columns * decode(24384, 0x55904f7aa74f0fa9L ^ token)) {
            this.position.x = Board.columns * decode(31230, 0x6527ff41a108a906L ^ token) - 5;
            return;
        }
        if (this.position.y < 0) {
            this.position.y = decode(2967, 0x1832f052eeef5b68L ^ token);
            return;
        }
        if (this.position.y > Board.rows * decode(31230, 0x6527ff41a108a906L ^ token) - decode(31230, 0x6527ff41a108a906L ^ token)) {
            this.position.y = Board.rows * decode(31230, 0x6527ff41a108a906L ^ token) - decode(31442, 0x906f1223ee8aa3cL ^ token);
        }
    }

    /**
     * Only derives a new key and runs advancePosition, for callers that need the next target and
     * nothing else.
     */
    public final void stepForward(long token) {
        long advanceKey = token ^ 0x3ad3ac23a09aL;
        this.advancePosition(advanceKey);
    }

    public final void update(long token) {
        long moveKey = token ^ 0x4219e75feb1dL;
        long tileKey = token ^ 0xa3cb47fe50eL;
        long advanceKey = token ^ 0x4b314220e7cL;
        long idleKey = token ^ 0x1ab87b3a46ffL;
        long pointKey = token ^ 0x440ef8b279d8L;
        long rangeKey = token ^ 0x1189089968c6L;
        long randomKey = token ^ 0xc692e07f320L;
        long walkKey = token ^ 0x2a5f1461433bL;
        long distanceKey = token ^ 0x21c9ede2b232L;
        // Whether this is null changes several choices below: the bob reversal, the random facing
        // while idle, and the mode set after picking a target.
        String tag = GameScreen.getLastError();
        // Frame pace: speed 0 advances every third tick, speed 1 every second tick, speed 2 every
        // tick.
        if (Game2.tick % (3 - this.speed) == 0) {
            ++this.frameIndex;
        }

        // bob up and down while standing on the home row
        if (this.state == 1 && this.posY == this.homeY && this.animating) {
            // With direction 1, stepCount climbs each tick. Past 3 it turns to -1 and, when tag is
            // null, drops back in the same tick. It then falls until it goes below 0 and turns
            // again, giving e.g. 2, 3, 3, 2, 1, 0, -1, 0. A direction of 0, the field default,
            // counts down once and flips to 1.
            boolean moveUp = true;
            if (this.direction == 1) {
                moveUp = false;
                this.stepCount++;
                if (this.stepCount > 3) {
                    this.direction = -1;
                    moveUp = tag == null;
                }
            }
            if (moveUp) {
                this.stepCount--;
                if (this.stepCount < decode(23378, 0x6d6b63122d0985d3L ^ token)) {
                    this.direction = 1;
                }
            }
        }

        // Wrapping at 12 matches the row length of frameTable, so frameTable[state][frameIndex]
        // stays in range.
        if (this.frameIndex >= decode(27019, 0x2e1a9a3f24fab71cL ^ token)) {
            this.frameIndex = 0;
        }

        // remember where the followed slot went once it moved far enough
        if (this.lastTileX != this.level.posX || this.lastTileY != this.level.posY) {
            // The new waypoint goes 10 + random(8) to the right of the owner on its row, or to the
            // left when the owner's mode is 0. It falls back to the owner's own spot unless that
            // tile reads 1.
            if (MathUtil.distance(this.lastTileX, this.lastTileY, this.level.posX, this.level.posY, distanceKey) > decode(28298, 0x4104362bb9863032L ^ token)) {
                int offset = decode(26344, 0xb54efba75f03867L ^ token) + MathUtil.random(decode(19618, 0x68a590f0bef8923cL ^ token), randomKey);
                if (this.level.mode == 0) {
                    offset = -(decode(26344, 0xb54efba75f03867L ^ token) + MathUtil.random(decode(19618, 0x68a590f0bef8923cL ^ token), randomKey));
                }

                if (Board.tileAt(this.level.posX + offset, this.level.posY, tileKey) != decode(17423, 0x758e87176e139a99L ^ token)) {
                    offset = 0;
                }

                this.waypoints.addElement(new Point(this.level.posX + offset, this.level.posY, pointKey));
                // Records the queued point rather than the owner, so the next waypoint waits until
                // the owner is more than 24 away from it.
                this.lastTileX = this.level.posX + offset;
                this.lastTileY = this.level.posY;
            }
        }

        // State 1 means moving toward a target; moveStep does the whole tick.
        if (this.state == 1) {
            this.moveStep(moveKey);
            return;
        }

        // Idle: at each frame wrap, state is rerolled from random(3 + 2 × speed). Only a 2 keeps
        // its value, with a random facing; anything else becomes 0. A hovering walker is always
        // forced to state 2.
        if (this.delay > 0) {
            if (this.frameIndex == 0) {
                this.state = (byte) MathUtil.random(3 + (this.speed << 1), randomKey);
                if (this.state == 2) {
                    this.mode = (byte) MathUtil.randomRange(0, MovingSprite.defaultMode, rangeKey);
                } else {
                    this.state = 0;
                    if (tag == null) {
                        this.mode = (byte) MathUtil.randomRange(0, MovingSprite.defaultMode, rangeKey);
                    }
                }

                if (this.animating) {
                    this.state = (byte) decode(16258, 0x238dfe457a5b613cL ^ token);
                }
            }

            --this.delay;
            // Falling more than 32 behind the owner ends the idle at once and sets step 3 for the
            // next move.
            if (MathUtil.distance(this.posX, this.posY, this.level.posX, this.level.posY, distanceKey) > decode(21191, 0x5ce07b1273890c4cL ^ token)) {
                super.startWalking(walkKey);
                this.delay = 0;
                this.step = decode(30218, 0x69233bef9806a893L ^ token);
            }
            return;
        }

        // Delay spent: pick the next target, set mode from the side it lies on, and switch to
        // state 1 so moveStep runs on later ticks.
        this.advancePosition(advanceKey);
        if (this.position.x > this.posX) {
            this.mode = 0;
            if (tag == null) {
                this.mode = MovingSprite.defaultMode;
            }
        } else {
            this.mode = MovingSprite.defaultMode;
        }
        this.setIdle(idleKey);
        this.state = 1;
    }

    /**
     * After the base call, an idle delay of 20 + random(40) ticks is set. A queued waypoint
     * cancels that delay and starts moving at once, with step 2 + speed and moveCount 1; otherwise
     * the next move's step is 1 + random(speed).
     */
    public final void startWalking(long token) {
        long advanceKey = token ^ 0x2eec00434d47L;
        long idleKey = token ^ 0x30e76f5b05c4L;
        long randomKey = token ^ 0x26363a66b01bL;
        long walkKey = token ^ 0L;
        super.startWalking(walkKey);
        this.delay = decode(1356, 0x2ed8b00886f18feL ^ token) + MathUtil.random(decode(26191, 0x6c256e99ecec7bf3L ^ token), randomKey);
        if (this.waypoints.size() > 0) {
            this.advancePosition(advanceKey);
            if (this.position.x > this.posX) {
                this.mode = 0;
            } else {
                this.mode = MovingSprite.defaultMode;
            }
            this.setIdle(idleKey);
            this.state = 1;
            this.delay = 0;
            this.moveCount = 1;
            this.step = 2 + this.speed;
        } else {
            this.step = 1 + MathUtil.random(this.speed, randomKey);
        }
    }

    public final void draw(Graphics graphics, long token) {
        long sessionKey = token ^ 0x5f76a06533dcL;
        long layerKey = token ^ 0x5a2e1ad8eff6L;
        long lookupKey = token ^ 0x73c4ee0f7aaaL;
        long playersKey = token ^ 0x66715d4de8b5L;
        long entryKey = token ^ 0x74c9a7d2dbcfL;

        // skip when off screen, hidden or belonging to the viewed session
        if ((this.posX + decode(31236, 0x6312418285fa7ca8L ^ token)) * Sprite.counter < ScrollController.getInstance(playersKey).offsetX) {
            return;
        }
        if ((this.posX - decode(25258, 0x653aba777169e418L ^ token)) * Sprite.counter > ScrollController.getInstance(playersKey).offsetX + Game2.viewWidth) {
            return;
        }
        if (this.level.hidden) {
            return;
        }
        if (Game2.viewerCount > 0 && Game2.viewerId == Session.getInstance(sessionKey)) {
            return;
        }

        // The frame comes from the owner's type. Ids of 2000 and above draw a whole image entry,
        // lower ids a region of a shared layer; both paths use the same float test, shadow and
        // offset math.
        SpriteFrame2 entity = (SpriteFrame2) GameDataStore.getObject(this.level.typeId, lookupKey);
        if (entity.id == -1) {
            return;
        }

        if (entity.id >= decode(25871, 0x32f16a7af072639bL ^ token)) {
            // frameTable[state][frameIndex] selects the entry in imageIndices, xOffsets and
            // yOffsets; state must be 0 to 2 and frameIndex below 12.
            Bundle entry = GameDataStore.getImageEntry(entity.imageIndices[frameTable[this.state][this.frameIndex]], entryKey);
            if (entry.state == -1) {
                return;
            }

            // This test matters only while animating is false: a first frame whose offset plus
            // height is negative turns it on and starts the bob moving down.
            if (!this.animating && entity.yOffsets[0] + entry.height < decode(23955, 0x6f6f902746f6db01L ^ token) && entry.height > 0) {
                this.animating = true;
                this.direction = 1;
            }

            // The shadow is centred (anchor 3 is HCENTER | VCENTER) one unit above posY and
            // ignores stepCount, so only the sprite itself bobs.
            graphics.drawImage(Walker.images[this.animating ? 0 : 1], this.posX * Sprite.counter, (this.posY - 1) * Sprite.counter, 3);
            // The transform is mode. For the mirrored mode, x is pulled left by twice the x offset
            // plus the width, in unitScale units, so the flipped frame stays over the same point.
            // Anchor 0 means top-left.
            graphics.drawRegion(entry.image, 0, 0, entry.width, entry.height, this.mode,
                    this.posX * Sprite.counter + entity.xOffsets[frameTable[this.state][this.frameIndex]] * Sprite.counter
                            - (this.mode == MovingSprite.defaultMode ? (entity.xOffsets[frameTable[this.state][this.frameIndex]] * GameScene2.unitScale << 1) + entry.width * GameScene2.unitScale : 0),
                    (this.posY + this.stepCount) * Sprite.counter + entity.yOffsets[frameTable[this.state][this.frameIndex]] * Sprite.counter,
                    0);
            return;
        }

        // Tile path: the region's coordinates are in units and are multiplied by Sprite.counter
        // before cropping the layer image.
        RegionSprite tile = GameDataStore.tiles[entity.imageIndices[frameTable[this.state][this.frameIndex]]];
        if (!this.animating && entity.yOffsets[0] + tile.regionHeight < decode(26434, 0x2445ae45899b61f6L ^ token) && tile.regionHeight > 0) {
            this.animating = true;
            this.direction = 1;
        }

        graphics.drawImage(Walker.images[this.animating ? 0 : 1], this.posX * Sprite.counter, (this.posY - 1) * Sprite.counter, 3);
        graphics.drawRegion(GameDataStore.getLayer(tile.frameId, layerKey).image,
                tile.regionX * Sprite.counter, tile.regionY * Sprite.counter,
                tile.regionWidth * Sprite.counter, tile.regionHeight * Sprite.counter, this.mode,
                this.posX * Sprite.counter + entity.xOffsets[frameTable[this.state][this.frameIndex]] * Sprite.counter
                        - (this.mode == MovingSprite.defaultMode ? (entity.xOffsets[frameTable[this.state][this.frameIndex]] * GameScene2.unitScale << 1) + tile.regionWidth * GameScene2.unitScale : 0),
                (this.posY + this.stepCount) * Sprite.counter + entity.yOffsets[frameTable[this.state][this.frameIndex]] * Sprite.counter,
                0);
    }

    /**
     * Moves outward from home along angle rand, each call reaching one stride further. The offset
     * is stride × moveCount × cos or sin, scaled back by a 10-bit shift. stride is step ×
     * speedPercent / 100, set to step from 100 up and never below 1: step 3 at 50 gives 1, and at
     * 20 gives 0, which becomes 1.
     */
    public final void moveStep(long token) {
        long sinKey = token ^ 0x2b277fcb1cf4L;
        long cosKey = token ^ 0x1023806a4031L;
        long angleKey = token ^ 0xf192806cd72L;
        long walkKey = token ^ 0x6846f33ea826L;
        long distanceKey = token ^ 0x63d00abd592fL;
        int stride = this.step * this.level.speedPercent / decode(2648, 0x364417ba8e1e3fcdL ^ token);
        if (this.level.speedPercent >= decode(7870, 0x49b3a02f51f42b3bL ^ token)) {
            stride = this.step;
        }

        if (stride <= 0) {
            stride = 1;
        }

        int offsetX = stride * (this.moveCount * MathUtil.cos(MathUtil.normalizeAngle(this.rand, angleKey), cosKey) >> decode(26344, 0xb54ada392afd37aL ^ token));
        // Here the product is formed before shifting, while x shifts moveCount × cos before
        // multiplying by stride, so the two axes round differently.
        int offsetY = -stride * (this.moveCount * MathUtil.sin(MathUtil.normalizeAngle(this.rand, angleKey), sinKey)) >> decode(26344, 0xb54ada392afd37aL ^ token);
        this.posX = this.homeX + offsetX;
        this.posY = this.homeY + offsetY;
        int travelled = MathUtil.distance(this.homeX, this.homeY, this.posX, this.posY, distanceKey);
        ++this.moveCount;
        // Once the distance from home passes threshold, startWalking sets up the next idle or
        // move.
        if (travelled > this.threshold) {
            this.startWalking(walkKey);
        }
    }

    /**
     * Returns its argument unchanged.
     */
    private static GameException passThrough(GameException exception) {
        return exception;
    }

    /**
     * Indices in the switch return fixed ints and ignore the token. Any other index picks slot
     * index ^ (token & 0x7fff) ^ 0x5ff0, which must fall in 0 to 39, XORs that keyTable entry with
     * the token and caches the boxed result, so repeats return the same value without recomputing.
     */
    private static int decode(int index, long token) {
        switch (index) { // hidden numbers, worked out from their use
        case 17157: return 12; // frames in one animation sequence of frameTable
        case 27019: return 12; // frame counter wraps there
        case 1344: return 6; // frameTable row indices 6..11
        case 15939: return 7;
        case 12238: return 8;
        case 28040: return 9;
        case 10865: return 11;
        case 24400: return 6;
        case 17133: return 7;
        case 118: return 8;
        case 32014: return 9;
        case 14234: return 11;
        case 26344: return 10; // fixed-point shift of MathUtil (and the gap kept behind the owner)
        case 23988: return 0; // facing right
        case 24101: return 16; // start: up to a tile to the left of the owner
        case 17802: return 32;
        case 19618: return 8; // small random spread
        case 18446: return 40; // wander range when no waypoint is left
        case 15426: return 20;
        case 21373: return 64; // the pet stays within this distance of the player
        case 31863: return 8; // map edges
        case 24384: return 16; // tile size
        case 31230: return 16; // tile size
        case 2967: return 8;
        case 31442: return 8;
        case 23378: return 0; // bobbing goes between 0 and 3
        case 28298: return 24; // owner moved this far: a new waypoint
        case 17423: return 1; // walkable tile (Board.FLAG_FREE)
        case 16258: return 2; // animation row while hovering
        case 21191: return 32; // too far from the owner: start walking
        case 30218: return 3; // step
        case 1356: return 20; // idle frames before the next walk
        case 26191: return 40;
        case 2648: return 100; // speedPercent is a percentage
        case 7870: return 100;
        case 31236: return 32; // culling margins
        case 25258: return 32;
        case 25871: return 2000; // object ids from here are whole images, below are tile regions (SpriteFrame2.key)
        case 23955: return 0; // a sprite whose bottom is above the feet hovers
        case 26434: return 0;
        }
        int slot = index ^ (int) (token & 0x7fffL) ^ 0x5ff0;
        if (valueCache[slot] == null) {
            valueCache[slot] = new Integer((int) (keyTable[slot] ^ token));
        }

        return valueCache[slot];
    }

    // throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown as it is; the method
        // never returns normally.
        throw (T) thrown;
    }

}
