// World scene and session controller: the screen of an area, its players and world events, and the world requests.
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import vn.lapro.GameMidlet;

public final class Connection3 extends GameScreen implements TextListener {

    // packet ids this controller sends (listed in stubs/PACKETS.md beside the stand-in server)
    static final byte CHAT = -100;
    static final byte SIGNAL = -99;
    static final byte MODE = -98;
    static final byte REQUEST = -97;
    static final byte CODE = -96;
    static final byte QUIT = -95;
    static final byte ENTER = -94;
    static final byte TARGET = -93;
    static final byte OPEN_ENTRY = -92;
    static final byte VALUES = -91;
    static final byte LEAVE = -38;

    // event code handed to Entry3.dispatch when a cell gets the focus (BoardView)
    public static final int EVENT_FOCUS = 1;

    private static Connection3 instance;
    public static GameScreen session;
    public static GameScreen screen;

    // selected player (chat, gifts, details) and the own avatar copy shown in previews
    public static ActiveSlot current;
    public static ActiveSlot avatar;
    public static Vector actors = new Vector();
    public static Image markerImage;
    public static BitmapFont font = Game2.font;
    // the current place (its label names the area)
    public static Header state = new Header();
    public static String url = "";
    public static String[] wrappedName;
    // the world menu's command rows (RunnableAction): a command typed in a prompt, a fixed command line
    public static Action[] tasks = { new DispatchTask2(null, 0L), new MessageSender(null, 0L) };
    // the vehicle that brings the avatar to the door of a map walked in
    public static BattleScene arrival = new BattleScene();

    public static boolean connected;
    public static boolean showInput;
    public static long lastSendTime;
    public static Object pendingTarget;
    public static int pendingIndex = -1;
    public static int pendingId = -1;
    public static int count;
    public static int flushType;
    public static int flushMode;

    public MenuItem menuEntry;
    // the centre key: the player nearest to the own avatar, and its menu (MenuScreen2)
    public final MenuItem playerCommand = new MenuItem(Constants.menuLabel, 2, 0L);
    private final PacketChannel channel = new PacketChannel();
    private static int turnDepth;
    private static boolean requestOpen;
    // entry shown on the avatar copy in shop and wardrobe lists
    private static Entry2 preview;
    // per-player world values (93) and the last damage numbers (58/59)
    public static int firstValue;
    public static int secondValue;

    public Connection3() {
        super();
        // the world scene's own entry in other screens' menus: back to the world
        this.menuEntry = new MenuItem(Constants.menuLabel, new Action() {
            public void perform(long k) {
                Game2.refresh(k ^ 0x5a63cf783ea2L);
                show(k);
            }
        }, 0L);
        this.leftPanel = new MenuItem(Constants.menuLabel, 0, 0L);
        this.rightPanel = new MenuItem(Constants.backLabel, 1, 0L);
        this.centerPanel = this.playerCommand;
        font = Game2.font;
    }

    // entering the world scene: its art is loaded once, the position sync runs while it is up
    public final void onEnter(long key) {
        if (markerImage == null) {
            try {
                ResourceArchive.load(Constants.iconArchiveName, key);
                markerImage = ResourceArchive.getImage("markerImage", key);
                ResourceArchive.release(key);
            } catch (RuntimeException missing) {
                markerImage = null;
            }
            if (markerImage == null) {
                // missing art: a blank placeholder
                markerImage = Image.createImage(8 * GameScene2.unitScale, 8 * GameScene2.unitScale);
            }
            // the marker under the map's labels (LabelSprite)
            Board.icon = markerImage;
            // the icons of the in-game menu's cells (TileItem) are missing art: a blank column of 13
            int icon = 24 * GameScene2.unitScale;
            ScrollableList.focusOwner = new SpriteSheet2(Image.createImage(icon, icon * 13), icon, icon, key);
        }
        super.onEnter(key);
        connected = true;
        // the own avatar stands on the map shown, with its pet
        if (GameMidlet.player != null && Board.findSlot(GameMidlet.player.id, key) == null) {
            Board.addWalker(GameMidlet.player, key);
        }
    }

    public static Connection3 getInstance(long key) {
        if (instance == null) {
            instance = new Connection3();
            session = instance;
            screen = instance;
        }
        return instance;
    }

    // ---- sending -------------------------------------------------------

    private void begin(byte id) {
        this.channel.openStream(id, 0L);
    }

    private void end() {
        this.channel.close(0L);
        lastSendTime = System.currentTimeMillis();
    }

    // chat line said in the current area; it shows at once over the own avatar
    public final void send(String text, long key) {
        begin(CHAT);
        this.channel.writeUTF(text, 0L);
        end();
        if (GameMidlet.player != null) {
            Game2.addText(text, GameMidlet.player.posX, GameMidlet.player.posY, 0, -1, key);
            Client.getInstance(key).open(state.label, key).addMessage(GameMidlet.player.name, text, key);
        }
    }

    public final void showText(String text, long key) {
        send(text, key);
    }

    public final void onText(String text, long key) {
        if (text != null && text.length() > 0) {
            send(text, key);
        }
    }

    // one-byte world signal (tutorial steps, list pages, choices)
    public static void send(byte value, long key) {
        Connection3 c = getInstance(key);
        c.begin(SIGNAL);
        c.channel.writeByte(value, 0L);
        c.end();
    }

    // position/mode sync of the own avatar (GameScene2)
    public static void setMode(int mode, long key) {
        Connection3 c = getInstance(key);
        c.begin(MODE);
        c.channel.writeByte(mode, 0L);
        if (GameMidlet.player != null) {
            c.channel.writeShort(GameMidlet.player.posX, 0L);
            c.channel.writeShort(GameMidlet.player.posY, 0L);
        }
        c.end();
        pendingTarget = null;
    }

    public static void beginRequest(long key) {
        getInstance(key).begin(REQUEST);
        requestOpen = true;
    }

    public static void sendByte(byte value, long key) {
        Connection3 c = getInstance(key);
        if (!requestOpen) {
            c.begin(REQUEST);
        }
        c.channel.writeByte(value, 0L);
        requestOpen = false;
        c.end();
    }

    public static void sendCode(short code, long key) {
        Connection3 c = getInstance(key);
        c.begin(CODE);
        c.channel.writeShort(code, 0L);
        c.end();
    }

    // uses or opens an owned entry (item, outfit part)
    public static void openEntry(Entry2 entry, long key) {
        Connection3 c = getInstance(key);
        c.begin(OPEN_ENTRY);
        c.channel.writeShort(entry.id, 0L);
        c.end();
    }

    // wears (ready) or takes off the previewed entry
    public static void refresh(boolean ready, long key) {
        if (preview == null) {
            return;
        }
        Connection3 c = getInstance(key);
        c.begin(OPEN_ENTRY);
        c.channel.writeShort(preview.id, 0L);
        c.channel.writeByte(ready ? 1 : 0, 0L);
        c.end();
    }

    public final void quit(long key) {
        begin(QUIT);
        end();
        connected = false;
        Game2.exit(key);
    }

    public static void shutdown(long key) {
        getInstance(key).quit(key);
    }

    // the world map is left for the place of its selected marker (its centre key, the second tap, Back)
    public final void leave(long key) {
        enterPlace(MapScreen.getInstance(key).selectedIndex, key);
    }

    public final void show(long key) {
        onEnter(key);
    }

    // the avatar is made: enter the world
    public final void activate(long key) {
        begin(ENTER);
        end();
        onEnter(key);
    }

    // ---- world events (PacketHandler) -----------------------------------

    // 51: a player arrived in the area; the record of one already there renews it, and it walks to the record's place
    public static void addSlot(ActiveSlot slot, long key) {
        ActiveSlot old = Board.findSlot(slot.id, key);
        if (old != null) {
            old.setName(slot.name, key);
            old.parts = slot.parts;
            old.refresh(key);
            old.moveTo(slot.posX, slot.posY, key);
            return;
        }
        slot.lastX = slot.x = slot.posX;
        slot.lastY = slot.y = slot.posY;
        Board.addWalker(slot, key);
        count = Board.players.size();
    }

    // 53: the player left the area (or is replaced by its next record), and its pet
    public static void updateEntity(int id, long key) {
        Board.remove(Board.findWalker(id, key), key);
        ActiveSlot slot = Board.findSlot(id, key);
        if (slot != null) {
            Board.players.removeElement(slot);
            Board.sprites.removeElement(slot);
            if (current == slot) {
                current = null;
            }
        }
        count = Board.players.size();
    }

    // 57: an effect (of the effect table) on a player, following it (the arrival of another player)
    public static void setPositionEffect(int id, byte effect, long key) {
        Enemy sprite = new Enemy();
        sprite.index = effect;
        sprite.kind2 = id;
        sprite.state6 = 0;
        Board.effectsLayer0.addElement(sprite);
    }

    // -68: a player plays an animation
    public final void setUserAnimation(byte animation, int entityId, long key) {
        ActiveSlot slot = Board.findSlot(entityId, key);
        if (slot != null) {
            slot.setAction(animation, key);
        }
    }

    // 58 (kind 0) and 59 (kind 1): a number rises over the player
    public final void updateDamage(int kind, int id, int value, int type, int extra, long key) {
        ActiveSlot slot = Board.findSlot(id, key);
        if (slot == null) {
            return;
        }
        String text = kind == 0 ? "-" + value : String.valueOf(value);
        Game2.addText(text, slot.posX, slot.posY - slot.offsetY, kind, -1, key);
    }

    public final void setValues(int first, int second, long key) {
        firstValue = first;
        secondValue = second;
    }

    public static void clear(long key) {
        current = null;
    }

    // the selected player (house visitor record, 51 in house mode)
    public static void setTarget(ActiveSlot slot, long key) {
        current = slot;
        pendingTarget = slot;
    }

    public static void beginTurn(long key) {
        turnDepth++;
    }

    // the own avatar turned a corner: its position goes out with the next sync
    public static void endTurn(long key) {
        turnDepth--;
        if (turnDepth <= 0) {
            turnDepth = 0;
            pendingTarget = GameMidlet.player;
        }
    }

    // ---- menus, previews, drawing ---------------------------------------

    public static String describe(long key) {
        return state.label;
    }

    public static String hintText(long key) {
        return state.label;
    }

    // a copy of the own avatar for previews
    public static void prepare(long key) {
        if (avatar == null && GameMidlet.player != null) {
            avatar = new ActiveSlot();
            avatar.id = GameMidlet.player.id;
            avatar.name = GameMidlet.player.name;
        }
        if (avatar != null && GameMidlet.player != null) {
            avatar.parts.removeAllElements();
            for (int i = 0; i < GameMidlet.player.parts.size(); i++) {
                avatar.parts.addElement(GameMidlet.player.parts.elementAt(i));
            }
        }
    }

    // shows an entry on the avatar copy
    public static void show(Entry2 entry, long key) {
        preview = entry;
        prepare(key);
        if (avatar != null && entry != null) {
            // the previewed part takes the place of the worn one of its kind
            for (int i = avatar.parts.size() - 1; i >= 0; i--) {
                Entry2 worn = GameDataStore.getObject(((EntityDef) avatar.parts.elementAt(i)).itemId, key);
                if (worn != null && worn.variant == entry.variant) {
                    avatar.parts.removeElementAt(i);
                }
            }
            avatar.addPart(new EntityDef((short) entry.id, key), key);
        }
    }

    public static boolean validate(TextField2[] fields, long key) {
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].value == null || fields[i].value.length() == 0) {
                return false;
            }
        }
        return true;
    }

    // the item list changed (an item was given away or used): its pages are built again
    public final void sync(long key) {
        PagedListScreen.requestRefresh(key ^ 0x6cac1f98a14L);
    }

    public static void run(Action task, long key) {
        if (task != null) {
            task.perform(key);
        }
    }

    public static void reset(long key) {
        current = null;
        pendingTarget = null;
        pendingIndex = -1;
        pendingId = -1;
        preview = null;
        actors.removeAllElements();
    }

    // value bar: label, then a frame filled to value percent
    public static void drawBar(Graphics g, String label, int x, int y, int value, long key) {
        int width = 40 * GameScene2.unitScale;
        int height = 4 * GameScene2.unitScale;
        int filled = Math.max(0, Math.min(100, value)) * (width - 2) / 100;
        g.setColor(0x404040);
        g.fillRect(x, y, width, height);
        g.setColor(0x40c040);
        g.fillRect(x + 1, y + 1, filled, height - 2);
        g.setColor(0xffffff);
        g.drawRect(x, y, width, height);
        if (font != null && label.length() > 0) {
            font.drawString(g, label, x - 2, y, 8 | 16, key);
        }
    }

    // stat row: label on the left of x, value on the right
    public static void drawStatRow(Graphics g, String label, int x, int y, int value, long key) {
        if (font == null) {
            font = Game2.font;
        }
        font.drawString(g, label, x - 2, y, 8 | 16, key);
        font.drawString(g, String.valueOf(value), x + 2, y, 4 | 16, key);
    }

    // ---- the world scene ----------------------------------------------------

    public final void paintOverlay(Graphics g, long key) {
        ScrollController camera = ScrollController.getInstance(key);
        g.setColor(0);
        g.fillRect(0, 0, Game2.screenWidth, Game2.screenHeight);
        Board.paint(g, camera.offsetX, camera.offsetY, key);
        Game2.paintOverlay(g, key); // the widgets over the map: the weather (ParticleLayer)
        if (BattleScene.active) {
            g.translate(-camera.offsetX, -camera.offsetY);
            arrival.paint(g, key);
            g.translate(camera.offsetX, camera.offsetY);
        }
    }

    public final void paint(Graphics g, long key) {
        paintOverlay(g, key ^ 0x650178945589L);
        super.paint(g, key);
    }

    public final void update(long key) {
        super.update(key);
        ActiveSlot player = GameMidlet.player;
        if (player != null) {
            // a held direction key walks the own avatar on walkable tiles; against a wall it slides round the corner
            int step = player.stepSize;
            int dx = Game2.keysDown[4] ? -step : Game2.keysDown[6] ? step : 0;
            int dy = dx != 0 ? 0 : Game2.keysDown[2] ? -step : Game2.keysDown[8] ? step : 0;
            if ((dx != 0 || dy != 0) && (!player.moveBy(dx, dy, key) || player.resolveMove(dx, dy, key))) {
                pendingTarget = player;
            }
        }
        for (int i = 0; i < actors.size(); i++) {
            ((Actor) actors.elementAt(i)).update(key);
        }
        if (BattleScene.active) {
            arrival.update(key);
        }
        Board.update(key);
        // the camera follows the own avatar (ScrollController.fling)
        ScrollController.getInstance(key).update(key);
    }

    // while the chat line is open over the world, the keypad types into it (and does not walk)
    public final void onKeyDown(int keyCode, long key) {
        if (GameView.needsRedraw && GameView.getInstance(key).listener == this) {
            GameView.getInstance(key).open(keyCode, this, key ^ 0xeae2e41f26eL);
        }
    }

    // soft keys: 0 the world menu, 1 the world map, 2 the nearest player's menu; 3 (a row of the menu) the in-game menu
    public final void drawItem(int command, int style, long key) {
        if (command == 2) {
            current = nearest(key);
            if (current != null) {
                MenuScreen2.getInstance(key).onPointerPressed(20, 0, key);
            }
            return;
        }
        if (command == 3) {
            MenuScreen2.getInstance(key).showMenu(key);
            return;
        }
        if (command == 0) {
            Vector items = new Vector();
            items.addElement(new MenuItem(Constants.menuLabel, 3, key));
            items.addElement(new MenuItem(Constants.menuLabel, new EntryBuilder(this.menuEntry), key));
            for (int i = 0; i < tasks.length; i++) {
                items.addElement(new MenuItem(Constants.menuLabel, new RunnableAction(this, i, key), key));
            }
            items.addElement(new MenuItem(Constants.menuLabel, new ConfigApplier(this, key), key));
            items.addElement(new MenuItem(Constants.menuLabel, new SettingsApplier(this, key), key));
            items.addElement(new MenuItem(Constants.quitLabel, new DeferredCall(this, key), key));
            ScrollableList.getInstance(key).setItemsAndLayout(items, 0, key);
            return;
        }
        if (command != 1) {
            return; // a menu's close row (120, Game2.closeItem): the menu is closed already
        }
        begin(LEAVE); // the place is left: the others there see the player go
        end();
        openMap(key);
    }

    // the other player on the map nearest to the own avatar (null when it is alone)
    private static ActiveSlot nearest(long key) {
        ActiveSlot best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < Board.players.size(); i++) {
            ActiveSlot slot = (ActiveSlot) Board.players.elementAt(i);
            int dx = slot.posX - GameMidlet.player.posX;
            int dy = slot.posY - GameMidlet.player.posY;
            if (slot.id != GameMidlet.player.id && dx * dx + dy * dy < bestDistance) {
                best = slot;
                bestDistance = dx * dx + dy * dy;
            }
        }
        return best;
    }

    // places shown on the world map (Header markers: column, row, label, icon)
    public static Vector places = new Vector();

    // the world map with a marker for every known place; choosing one enters it
    public static void openMap(long key) {
        Scheduler.leaveFarm(key); // the place's weather and farm go with it
        Dispatcher3.getInstance(key).handler = ServerMessageHandler.instance; // the map's handler, as before a place
        MapScreen map = MapScreen.getInstance(key);
        Vector markers = places;
        if (markers.size() == 0) {
            // no place list yet: one marker for the current area
            Header here = new Header();
            here.column = 10;
            here.row = 10;
            here.label = state.label;
            markers = new Vector();
            markers.addElement(here);
        }
        byte[] tiles = new byte[20 * 20];
        // command 1 of the map: leave it for the selected place
        MenuItem enter = new MenuItem(Constants.okLabel, 1, key);
        // opened from the house editor, the map is in edit mode
        MapScreen.editMode = GameCore.running;
        map.setMap(map.defaultTileSet, tiles, markers, 16 * GameScene2.unitScale, enter, key);
        // the right key is the map's Back (MapScreen.onBack: quit in edit mode or on the chosen server, else leave)
        map.rightPanel = new MenuItem(Constants.backLabel, new Action() {
            public void perform(long k) {
                MapScreen.getInstance(k).onBack(k);
            }
        }, key);
        map.onEnter(key);
    }

    // asks to enter the place at this index of the map
    public static void enterPlace(int index, long key) {
        Connection3 c = getInstance(key);
        // the world map's handler reads the answer (66, the kind of the place)
        Dispatcher3.getInstance(key).handler = ServerMessageHandler.instance;
        c.begin(TARGET);
        c.channel.writeInt(index, 0L);
        c.end();
        pendingIndex = index;
        // another place: the house editor is left
        GameCore.running = false;
        if (index >= 0 && index < places.size()) {
            state = (Header) places.elementAt(index);
        }
        // a new area: its name, and the texts typed for the old one are dropped
        MapScreen.mapName = state.label;
        MapScreen.resetTexts(key);
        c.show(key);
    }
}
