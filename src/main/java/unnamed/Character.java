// A farm creature (also named BoardEntity): walks between points of the farm, carries a definition
// (actionId -> Channel), a stage, two status flags and the values the server sends (packets 61, 79; value: the
// seconds until what it gives is ready).
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Character extends Sprite {
    private static final long key = KeyDeriver.create(5519387046126316417L, -2905733059301837139L, null).compute(95367381092457L);

    // Identity.
    public int slot;
    public int index;
    public int actionId;
    public int spriteCode;
    public int payload;

    // Server state.
    public int value;
    public byte stage;
    public boolean[] flags = new boolean[2];
    public int count;
    public boolean pending;
    public int level;

    // Position: posX/posY is the unscaled map position; x/y and screenX/screenY are the same value
    // under the names other callers use (syncPosition carries the one written last over).
    public int posX, posY;
    public int x, y;
    public int baseX, baseY;
    public int height;
    public int left;
    private int syncedX, syncedY;
    public Point position;
    public Point target;
    public Point destination;

    // Walking.
    public int speed = 1;
    public int ticks;
    public int cooldown;
    public int spare;
    public int revision;
    public int subState;
    public boolean dirty;
    // a collector at work (the server's flag of 61 and 79; it rests after each pick-up until the next)
    public boolean selected;
    public boolean armed;
    public boolean homing;
    public int eventParam;

    // Selection marker (SelectionHandler).
    public boolean visible;
    public long timeout;

    public Character() {
    }

    // (x, y) the start position, id the creature's number on the farm, group its definition.
    public Character(int x, int y, int id, int group, long seed) {
        this.posX = x;
        this.posY = y;
        this.slot = id;
        this.index = id;
        this.actionId = group;
        this.spriteCode = group;
        this.payload = id;
        this.height = 16;
    }

    public final void syncPosition() {
        int nx = this.syncedX;
        if (this.posX != nx) nx = this.posX;
        else if (this.screenX != nx) nx = this.screenX;
        else if (this.x != nx) nx = this.x;
        int ny = this.syncedY;
        if (this.posY != ny) ny = this.posY;
        else if (this.screenY != ny) ny = this.screenY;
        else if (this.y != ny) ny = this.y;
        this.posX = this.screenX = this.x = this.syncedX = nx;
        this.posY = this.screenY = this.y = this.syncedY = ny;
    }

    public final void moveTo(int x, int y, long seed) {
        this.target = new Point(x, y, seed ^ key);
    }

    // Stops walking and idles for a while.
    public void halt(long seed) {
        this.target = null;
        this.ticks = 20 + MathUtil.random(40, seed ^ key);
    }

    // Counts the idle and cool-down ticks down.
    public void tick(long seed) {
        if (this.ticks > 0) {
            this.ticks--;
        }
        if (this.cooldown > 0) {
            this.cooldown--;
        }
    }

    // Picks the next point when idle: the destination if one is set.
    public void arrange(long seed) {
        if (this.target == null && this.ticks == 0 && this.destination != null) {
            this.target = this.destination;
            this.destination = null;
        }
    }

    public void refreshLayout(long seed) {
    }

    // One step toward the target.
    public void step(long seed) {
        if (this.target == null) {
            return;
        }
        int dx = this.target.x - this.posX;
        int dy = this.target.y - this.posY;
        int s = Math.max(1, this.speed);
        this.posX += Math.abs(dx) <= s ? dx : (dx > 0 ? s : -s);
        this.posY += Math.abs(dy) <= s ? dy : (dy > 0 ? s : -s);
        if (this.posX == this.target.x && this.posY == this.target.y) {
            halt(seed);
        }
    }

    public void update(long seed) {
        syncPosition();
        tick(seed);
        arrange(seed);
        refreshLayout(seed);
        step(seed);
        syncPosition();
    }

    // The creature's picture from its definition, feet on its position.
    public void render(Graphics g, long seed) {
        syncPosition();
        Channel def = GameDataLoader.findAction(this.actionId, seed ^ key);
        if (def != null) {
            GameDataStore.drawObjectImage(g, def.spriteId, this.posX * Sprite.counter, this.posY * Sprite.counter, 0, seed ^ key);
        }
        if (this.visible && SharedImages.selectionImage != null) {
            g.drawImage(SharedImages.selectionImage, this.posX * Sprite.counter, this.posY * Sprite.counter, Graphics.HCENTER | Graphics.VCENTER);
            // the chosen creature's timer: seconds until what it gives is ready
            Game2.mainFont.drawText(g, String.valueOf(this.value), this.posX * Sprite.counter, (this.posY - this.height) * Sprite.counter, 2, seed ^ key);
        }
    }
}
