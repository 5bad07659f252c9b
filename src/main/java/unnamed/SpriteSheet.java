// Fishing controller screen: the own cast and reel, the fishing actors of the area (Connection3.actors), hook and splash art.
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import vn.lapro.GameMidlet;

public final class SpriteSheet extends GameScreen {
    private static SpriteSheet instance;

    public static long lastRefreshTime;
    public static boolean logEnabled;
    // own casts that caught something since start
    public static int selfHitCount;

    public final int idleMode = 0;
    public final int busyMode = 1;
    public final int initialPhase = 0;
    public int mode;
    public int phase;
    // 0 ready to cast, 1 waiting for the bite or reeling in
    public int focus;
    public Actor currentActor;
    public Image hookImage;
    public SpriteSheet2 effect;
    // caught item image sent in chunks (91)
    public Image catchImage;
    // the harbour's centre key (Scheduler.setMap): asks for a fishing spot, answered by 82 and 86
    public static final MenuItem fishCommand = new MenuItem(Constants.okLabel, new Action() {
        public void perform(long key) {
            Game2.showLoading(key);
            Dispatcher2.getInstance(key).sendRequest(Settings.current.code, 1, key);
        }
    }, 0L);

    public SpriteSheet() {
        super();
        Image splash = null;
        try {
            ResourceArchive.load(Constants.iconArchiveName, 0L);
            this.hookImage = ResourceArchive.getImage("hookImage", 0L);
            splash = ResourceArchive.getImage("effect", 0L);
            ResourceArchive.release(0L);
        } catch (RuntimeException missing) {
            this.hookImage = null;
        }
        // missing art: blank placeholders of a plausible size
        if (this.hookImage == null) {
            this.hookImage = Image.createImage(5 * GameScene2.unitScale, 5 * GameScene2.unitScale);
        }
        if (splash == null) {
            splash = Image.createImage(12 * GameScene2.unitScale, 36 * GameScene2.unitScale);
        }
        this.effect = new SpriteSheet2(splash, splash.getWidth(), splash.getWidth(), 0L);
        this.leftPanel = new MenuItem(Constants.okLabel, 0, 0L);
        // the centre key casts too (the base screen takes the key before update sees it)
        this.centerPanel = this.leftPanel;
        this.rightPanel = new MenuItem(Constants.backLabel, 1, 0L);
    }

    public static SpriteSheet getSheet(long key) {
        if (instance == null) {
            instance = new SpriteSheet();
        }
        return instance;
    }

    public static Actor findActor(int id, long key) {
        for (int i = 0; i < Connection3.actors.size(); i++) {
            Actor actor = (Actor) Connection3.actors.elementAt(i);
            if (actor.slot != null && actor.slot.id == id) {
                return actor;
            }
        }
        return null;
    }

    public static void setEntitySide(int id, byte side, long key) {
        Actor actor = findActor(id, key);
        if (actor != null) {
            actor.slot.facing = side;
        }
    }

    // the caught item's picture, sent as byte chunks of width x height
    public final void applyChunks(int id, short width, short height, byte[][] chunks, long key) {
        int length = 0;
        for (int i = 0; i < chunks.length; i++) {
            length += chunks[i].length;
        }
        byte[] data = new byte[length];
        int pos = 0;
        for (int i = 0; i < chunks.length; i++) {
            System.arraycopy(chunks[i], 0, data, pos, chunks[i].length);
            pos += chunks[i].length;
        }
        if (length > 0) {
            this.catchImage = Image.createImage(data, 0, length);
        }
    }

    public final void show(long key) {
        this.mode = this.idleMode;
        onEnter(key);
    }

    // goes back to the area after a failed start
    public final void reload(int mapId, int areaId, long key) {
        this.mode = this.idleMode;
        this.phase = this.initialPhase;
        Connection3.getInstance(key).show(key);
    }

    public final void setFocus(int focus, int target, long key) {
        this.focus = focus;
    }

    public final void update(long key) {
        super.update(key);
        // the area goes on under the controller (others walk and fish)
        Board.update(key);
        for (int i = 0; i < Connection3.actors.size(); i++) {
            ((Actor) Connection3.actors.elementAt(i)).update(key);
        }
        if (Game2.isKeyPressed(5, key ^ 0x467818a8193dL)) {
            drawItem(0, 0, key);
        }
    }

    // soft keys: 0 casts when idle, 1 leaves fishing
    public final void drawItem(int command, int style, long key) {
        // the OK of a message over the controller (86) closes it
        Game2.refresh(key);
        if (command == 1) {
            this.mode = this.idleMode;
            Connection3.getInstance(key).show(key);
            return;
        }
        if (command == 0 && this.mode == this.idleMode && this.focus == 0 && this.currentActor != null) {
            this.currentActor.reset(key);
            this.currentActor.bind(GameMidlet.player, key);
            this.focus = 1;
        }
    }

    public final void paint(Graphics g, long key) {
        Connection3.getInstance(key).paintOverlay(g, key ^ 0x650178945589L);
        for (int i = 0; i < Connection3.actors.size(); i++) {
            ((Actor) Connection3.actors.elementAt(i)).render(g, key);
        }
        super.paint(g, key);
    }
}
