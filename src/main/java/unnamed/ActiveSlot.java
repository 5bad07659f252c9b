// The avatar: a player on the world map (built from packet 51) and a seat in a table room (GameBase.menuItems).
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ActiveSlot extends MovingSprite {
    private static final long key = KeyDeriver.create(-6017342381740219507L, 3391746202883129213L, null).compute(205847361532551L);

    public int id = -1;
    public String name = "";
    public String nickname = "";
    public int version; // used by ClusterNotifier (the selected player's record version)

    // The position goes by several names in the callers (screenX of Sprite, posX, x, localX, tileX);
    // it is one value: syncPosition() carries the one written last over to the other names.
    public int x, y;
    public int localX, localY;
    public int tileX, tileY;
    private int syncedX, syncedY;

    public int baseX, baseY;
    public int homeX, homeY;
    public int lastX, lastY;
    public int groundOffset;
    public int offsetY;
    public byte layer;

    public byte lastFacing;
    public byte direction;
    public byte action;
    public int counter;

    public byte grade;
    public short stat;
    public short statLimit;
    public int level;
    public int experience;
    public byte status;
    public short inputLimit;
    public int mapId = -1;
    public int areaId = -1;

    // Money and counters: one array under the callers' names (0 gold, 1 points, 2 second currency,
    // 3 table money; GameScreen3 keeps its points in 0 and its bonus in 2).
    public int[] money = new int[4];
    public int[] stats = money;
    public int[] resources = money;
    public int[] values = money;
    public int lifeCount;

    // Outfit: EntityDef parts, sorted for drawing by refresh().
    public Vector parts = new Vector();
    public Vector animationSet = parts;
    public Vector items = new Vector();
    private SpriteFrame2[] partFrames = new SpriteFrame2[0];

    // Table seat.
    public boolean ready;
    public int seat = -1;
    public int row = -1;
    public int roundScore;
    public int offset;
    public boolean changed;
    public Announcement bubble;

    // World.
    public boolean highlighted;
    // row of ItemListScreen2's player list: icons beside the name (-1 none) and the second line
    public short iconId = -1;
    public short badgeIcon = -1;
    public short statusIcon = -1;
    public String description = "";
    public boolean hidden;
    public short typeId;
    public int speedPercent = 100;

    // Race spectators.
    public byte team;
    public int velocityX, velocityY;
    public int lastChange;
    public short interval;

    private int moveTargetX, moveTargetY;
    private boolean moving;
    // how far a spectator's hop has lifted it above where it stood (negative while in the air)
    private int hopOffset;
    private int animTick;
    private int prevX, prevY;
    // it moved in the last frame: the walk cycle runs, else the first frame shows
    private boolean walking;

    public ActiveSlot() {
        this.width = 0;
    }

    // Carries the position written last (under any of its names) over to the other names.
    public final void syncPosition() {
        int nx = this.syncedX;
        if (this.screenX != nx) nx = this.screenX;
        else if (this.posX != nx) nx = this.posX;
        else if (this.x != nx) nx = this.x;
        else if (this.localX != nx) nx = this.localX;
        else if (this.tileX != nx) nx = this.tileX;
        int ny = this.syncedY;
        if (this.screenY != ny) ny = this.screenY;
        else if (this.posY != ny) ny = this.posY;
        else if (this.y != ny) ny = this.y;
        else if (this.localY != ny) ny = this.localY;
        else if (this.tileY != ny) ny = this.tileY;
        this.screenX = this.posX = this.x = this.localX = this.tileX = this.syncedX = nx;
        this.screenY = this.posY = this.y = this.localY = this.tileY = this.syncedY = ny;
    }

    public final void setName(String name, long seed) {
        this.name = name == null ? "" : name;
        this.nickname = this.name;
        this.label = this.name;
    }

    public final String getName(long seed) {
        return this.name;
    }

    public final void addPart(EntityDef part, long seed) {
        this.parts.addElement(part);
    }

    // GameScreen2's name for addPart.
    public final void addItem(EntityDef part, long seed) {
        addPart(part, seed);
    }

    // Looks the outfit parts up and orders them by their drawing layer.
    public void refresh(long seed) {
        long k = key ^ seed;
        this.animationSet = this.parts;
        Vector frames = new Vector();
        for (int i = 0; i < this.parts.size(); i++) {
            EntityDef part = (EntityDef) this.parts.elementAt(i);
            Entry2 entry = GameDataStore.getObject((short) part.itemId, k ^ 0x7ab33e9331f1L);
            if (!(entry instanceof SpriteFrame2)) {
                continue;
            }
            SpriteFrame2 frame = (SpriteFrame2) entry;
            int at = frames.size();
            while (at > 0 && ((SpriteFrame2) frames.elementAt(at - 1)).layer > frame.layer) {
                at--;
            }
            frames.insertElementAt(frame, at);
        }
        SpriteFrame2[] sorted = new SpriteFrame2[frames.size()];
        frames.copyInto(sorted);
        this.partFrames = sorted;
        this.height = 0;
        for (int i = 0; i < sorted.length; i++) {
            for (int j = 0; sorted[i].yOffsets != null && j < sorted[i].yOffsets.length; j++) {
                this.height = Math.max(this.height, -sorted[i].yOffsets[j]);
            }
        }
        // Sprite.frame is the height above the feet (MovingSprite puts the bubble over it)
        this.frame = (short) this.height;
    }

    // GameScreen2's name for refresh.
    public final void finish(long seed) {
        refresh(seed);
    }

    public final void setState(byte state, long seed) {
        this.state = state;
        this.animTick = 0;
    }

    public final void setAction(int action, long seed) {
        this.action = (byte) action;
        this.animTick = 0;
    }

    // One animation step of the current action.
    public final void animate(long seed) {
        this.animTick++;
    }

    // Race spectator: a small hop or step in the chosen direction.
    public final void act(long seed) {
        if (this.direction == 0) {
            this.velocityY = -3;
        } else {
            this.velocityX = this.direction == 2 ? -1 : 1;
        }
    }

    public final void moveTo(int x, int y, long seed) {
        syncPosition();
        this.moveTargetX = x;
        this.moveTargetY = y;
        this.moving = true;
    }

    public final void setOffset(int offset, long seed) {
        this.offset = offset;
        this.changed = true;
    }

    public final int getValue(long seed) {
        return this.money[3];
    }

    public final void setValue(int value, long seed) {
        this.money[3] = value;
    }

    public final void setPoints(int points, long seed) {
        this.values[0] = points;
    }

    public final void setLifeCount(int count, long seed) {
        this.lifeCount = count;
    }

    public final void setExperience(int experience, long seed) {
        this.experience = experience;
    }

    public final void setResources(int first, int second, int third, long seed) {
        this.money[0] = first;
        this.money[1] = second;
        this.money[2] = third;
    }

    public final void setStats(int first, int second, int third, long seed) {
        setResources(first, second, third, seed);
    }

    public void update(long seed) {
        syncPosition();
        if (this.moving) {
            int dx = this.moveTargetX - this.screenX;
            int dy = this.moveTargetY - this.screenY;
            int step = Math.max(1, this.stepSize);
            this.screenX += Math.abs(dx) <= step ? dx : (dx > 0 ? step : -step);
            this.screenY += Math.abs(dy) <= step ? dy : (dy > 0 ? step : -step);
            if (dx != 0) {
                this.facing = dx < 0 ? MovingSprite.LEFT : 0;
            }
            if (this.screenX == this.moveTargetX && this.screenY == this.moveTargetY) {
                this.moving = false;
            }
        } else if (this.pendingDx != 0 || this.pendingDy != 0) {
            this.screenX += this.pendingDx;
            this.screenY += this.pendingDy;
            if (this.pendingDx != 0) {
                this.facing = this.pendingDx < 0 ? MovingSprite.LEFT : 0;
            }
            this.pendingDx = 0;
            this.pendingDy = 0;
        }
        if (this.velocityX != 0 || this.velocityY != 0 || this.hopOffset < 0) {
            this.screenX += this.velocityX;
            this.screenY += this.velocityY;
            this.hopOffset += this.velocityY;
            this.velocityY = this.velocityY < 0 ? this.velocityY + 1
                    : (this.hopOffset < 0 ? Math.min(this.velocityY + 1, -this.hopOffset) : 0);
            this.velocityX = 0;
        }
        syncPosition();
        this.walking = this.screenX != this.prevX || this.screenY != this.prevY || this.action != 0;
        this.prevX = this.screenX;
        this.prevY = this.screenY;
        animate(seed);
        if (this.bubble != null && this.bubble.update(seed)) {
            this.bubble = null;
        }
        super.update(seed);
    }

    // Draws the outfit parts at (x, y), the feet on y.
    public void renderFrame(Graphics g, int x, int y, boolean selected, long seed) {
        long k = key ^ seed;
        if (this.hidden || this.width == -1) {
            return;
        }
        int flags = this.facing == 0 ? 0 : MovingSprite.defaultMode;
        for (int i = 0; i < this.partFrames.length; i++) {
            SpriteFrame2 frame = this.partFrames[i];
            if (frame.imageIndices == null || frame.imageIndices.length == 0) {
                continue;
            }
            int index = this.walking ? (this.animTick / 3) % frame.imageIndices.length : 0;
            frame.drawFrame(g, index, x, y, flags, k ^ 0x1b2b3536b40L);
        }
        if (selected) {
            g.setColor(0xffffff);
            g.drawRect(x - 1, y - this.height - 1, 2, 2);
        }
    }

    public final void draw(Graphics g, int x, int y, boolean selected, long seed) {
        renderFrame(g, x, y, selected, seed);
    }

    public final void render(Graphics g, int x, int y, boolean selected, long seed) {
        renderFrame(g, x, y, selected, seed);
    }

    public final void drawBody(Graphics g, int x, int y, boolean selected, long seed) {
        renderFrame(g, x, y, selected, seed);
    }

    public final void paintBody(Graphics g, int x, int y, long seed) {
        renderFrame(g, x, y, false, seed);
    }

    // Name under the feet.
    public final void drawLabel(Graphics g, int x, int y, long seed) {
        paintName(g, x, y, false, seed);
    }

    public final void paintName(Graphics g, int x, int y, boolean highlight, long seed) {
        if (this.name == null || this.name.length() == 0) {
            return;
        }
        g.setColor(highlight || this.highlighted ? 0xffff00 : 0xffffff);
        g.drawString(this.name, x, y + 2, Graphics.TOP | Graphics.HCENTER);
    }

    // The speech bubble and the queued announcements.
    public final void drawEffects(Graphics g, int x, int y, long seed) {
        if (this.bubble != null) {
            this.bubble.paint(g, seed);
        }
        super.render(g, seed);
    }

    public void render(Graphics g, long seed) {
        syncPosition();
        // on the map: unscaled map pixels
        renderFrame(g, this.screenX * Sprite.counter, this.screenY * Sprite.counter, this.highlighted, seed);
        paintName(g, this.screenX * Sprite.counter, this.screenY * Sprite.counter, false, seed);
        super.render(g, seed);
    }
}
