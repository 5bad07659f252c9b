// The farm controller (singleton scene): plots (UnitView), creatures (Character), the production building
// (Enemy2), the item lists, the farm requests, and the sleep helpers the start-up threads use.
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import vn.lapro.GameMidlet;

public final class Scheduler extends GameScene2 {
    private static final long key = KeyDeriver.create(-3496612186337036125L, 7012355883421513237L, null).compute(187290344771071L);

    // Packet ids the farm requests use (listed in stubs/PACKETS.md beside the stand-in server).
    static final byte SELECT = -111;
    static final byte REQUEST = -112;
    static final byte DISPATCH = -113;
    static final byte APPLY = -114;
    static final byte ATTACH = -115;
    static final byte BIND = -116;
    static final byte ENTER = -117;
    static final byte CONFIRM = -118;
    static final byte EVENT = -119;

    // The event a collector sends when it picks a dropped item up (CommandBinding, GroupedEntity).
    public static final int DEFAULT_EVENT = 1;

    private static Scheduler instance;
    public static GameScene2 menuListener;

    // World.
    public static int worldId = -1;
    public static byte rank;
    public static byte tier;
    public static ParticleLayer weather;
    public static int upgradeCount;
    public static boolean areaLoaded;
    public static boolean connected;
    // the screen the farm is shown on (the world scene)
    public static GameScreen screen;
    public static int version;
    public static String baseUrl = "";

    // Plots, creatures, the building, the queues of dropped items the collectors walk to.
    public static Vector units = new Vector();
    public static Vector characters = new Vector();
    public static Enemy2 enemy = new Enemy2();
    public static Vector[] queues = new Vector[] { new Vector(), new Vector(), new Vector() };

    // Item lists (Entry records).
    public static Vector entries = new Vector();
    public static Vector storedItems = new Vector();
    public static Vector requests = new Vector();
    public static Vector offers = new Vector();
    public static Vector tasks = new Vector();
    public static Vector effects = new Vector();
    public static Vector overlays = new Vector();
    public static Vector primaryOverlays = new Vector();
    public static Vector secondaryOverlays = new Vector();
    private static Vector frames = new Vector();
    // the farm sprites this controller put on the board
    private static Vector placed = new Vector();
    public static byte storeLevel;
    public static boolean newShop;

    // Selection and skills.
    public static Character selection;
    public static short selectedCode;
    public static int selectedTimer;
    public static int activeItem;
    public static int activeValue;
    public static int remaining;
    public static int defaultTarget;
    public static int activeSlot = -1;
    public static int activeRow;

    // Drawing.
    public static SpriteSheet2 primary;
    public static SpriteSheet2 primarySheet;
    public static SpriteSheet2 secondarySheet;
    public static SpriteSheet2 activeSheet;
    public static Image background;
    public static Image hudImage;
    public static Bundle unitEffect = new Bundle();
    public static Bundle characterEffect = new Bundle();
    public static int origin;
    public static Point startSlot = new Point();
    public static Point endSlot = new Point();
    public static int labelX, labelY;
    public static int markerX;
    public static int baseY;
    public static int iconX, iconY;
    // the selected plot (cell x = column, y = row), the icons UnitView draws
    public static Point cursor = new Point(-1, -1, 0L);
    public static int selectedTargetId = -1;
    public static Image highlightImage;
    public static Image[] statusIcons = new Image[2];
    public static SpriteSheet2 statusIconStrip;
    public static int leftMargin = 2;
    public static int rightMargin = 2;

    public Point[] slots = new Point[] { new Point() };
    public MenuItem secondaryCommand;
    private String pendingText;

    private Scheduler() {
        menuListener = this;
        loadImages();
    }

    // The farm's pictures come with the farm data; until then blank images of their size stand in.
    private static void loadImages() {
        highlightImage = Image.createImage(32, 32);
        statusIcons[0] = Image.createImage(8, 8);
        statusIcons[1] = Image.createImage(8, 8);
        statusIconStrip = new SpriteSheet2(Image.createImage(8, 16), 8, 8, 0L);
        background = Image.createImage(16, 16);
        hudImage = Image.createImage(16, 16);
        primary = primarySheet = new SpriteSheet2(Image.createImage(16, 48), 16, 16, 0L);
        secondarySheet = new SpriteSheet2(Image.createImage(16, 32), 16, 16, 0L);
        activeSheet = new SpriteSheet2(Image.createImage(16, 64), 16, 16, 0L);
        unitEffect.image = Image.createImage(16, 32);
        characterEffect.image = Image.createImage(16, 32);
        Board.shadowImage = Image.createImage(12, 4); // under a dropped item (Hero)
        if (SharedImages.selectionImage == null) {
            SharedImages.selectionImage = Image.createImage(16, 8);
        }
    }

    public static Scheduler getInstance(long seed) {
        if (instance == null) {
            instance = new Scheduler();
        }
        return instance;
    }

    // ---- sleep helpers ------------------------------------------------------

    public static void pause(int ms, long seed) {
        try {
            Thread.sleep(Math.max(0, ms));
        } catch (InterruptedException e) {
        }
    }

    // One polling step: lets the other threads run.
    public static void tick(long seed) {
        Thread.yield();
    }

    // Runs the controller's frame over a region (RenderThread); nothing else is kept.
    public static void execute(Scheduler scheduler, int left, int top, int depth, long seed) {
        scheduler.update(seed);
    }

    // Fills rows [from, to) of a pixel buffer with 0 (RenderThread2).
    public static void renderRange(int[] content, int from, int to, long seed) {
        for (int i = Math.max(0, from); i < to && i < content.length; i++) {
            content[i] = 0;
        }
    }

    // ---- world ------------------------------------------------------------------

    public final void setWorld(int worldId, Vector units, Vector characters, byte rank, byte tier, int skillId, int cooldown, long seed) {
        Scheduler.worldId = worldId;
        if (units != Scheduler.units) {
            Scheduler.units.removeAllElements();
            for (int i = 0; i < units.size(); i++) {
                Scheduler.units.addElement(units.elementAt(i));
            }
        }
        if (characters != Scheduler.characters) {
            Scheduler.characters.removeAllElements();
            for (int i = 0; i < characters.size(); i++) {
                Scheduler.characters.addElement(characters.elementAt(i));
            }
        }
        Scheduler.rank = rank;
        Scheduler.tier = tier;
        // 61's two bytes after the creatures are the farm's weather: its kind (ParticleLayer: 0 rain ...) and its
        // strength (0 none)
        if (weather != null) {
            weather.hide(seed);
        }
        weather = tier > 0 ? new ParticleLayer(rank, tier, seed) : null;
        if (weather != null) {
            weather.show(seed);
        }
        selectedCode = (short) skillId;
        selectedTimer = cooldown;
        layout(seed);
        screen = Connection3.getInstance(seed);
        areaLoaded = true;
        if (Board.state != 2) {
            Board.state = 1; // own farm (ServerMessageHandler's map states)
        }
    }

    // the plots' first row: their timers and bars (UnitView) show above them, the building three rows above
    static final int FIRST_ROW = 6;

    // Places the plots in rows, the building and the creatures on the farm, and puts them on the board.
    private void layout(long seed) {
        for (int i = 0; i < placed.size(); i++) {
            Board.remove((Sprite) placed.elementAt(i), seed);
        }
        placed.removeAllElements();
        int tile = Math.max(1, Board.tileSize);
        int columns = Math.max(1, Board.columnCount - leftMargin - rightMargin);
        for (int i = 0; i < units.size(); i++) {
            UnitView unit = (UnitView) units.elementAt(i);
            unit.cellX = leftMargin + i % columns;
            unit.cellY = FIRST_ROW + i / columns;
            unit.screenX = unit.cellX * tile + tile / 2;
            unit.screenY = unit.cellY * tile + tile / 2;
            placed.addElement(unit);
        }
        if (enemy != null) {
            enemy.screenX = leftMargin * tile;
            enemy.screenY = (FIRST_ROW - 3) * tile;
            placed.addElement(enemy);
            // beside it, its label tile (ImageTile -1): the product it makes (activeItem) and the time left
            placed.addElement(new ImageTile(-1, enemy.screenX + 3 * tile, enemy.screenY, seed));
        }
        Playfield.origin.x = leftMargin * tile;
        Playfield.origin.y = (FIRST_ROW + 1 + units.size() / columns) * tile;
        Playfield.width = Math.max(4, columns * tile / 4);
        for (int i = 0; i < characters.size(); i++) {
            Character c = (Character) characters.elementAt(i);
            if (c instanceof Marker) {
                ((Marker) c).placeAt(seed);
            } else if (c instanceof PlayerSprite) {
                ((PlayerSprite) c).positionSprite(seed);
                c.posX = c.target.x;
                c.posY = c.target.y;
            } else if (c.posX == 0 && c.posY == 0) {
                c.posX = Playfield.origin.x + MathUtil.random(Playfield.width * 4, seed);
                c.posY = Playfield.origin.y + MathUtil.random(4 * tile, seed);
            }
            Board.members.addElement(c);
            placed.addElement(c);
        }
        for (int i = 0; i < placed.size(); i++) {
            Board.sprites.addElement(placed.elementAt(i));
        }
        Board.sort(Board.sprites, seed);
    }

    // kinds of place (packet 66, mapType), as the stand-in's place list gives them
    public static final byte AREA = 0;
    public static final byte HOUSE = 1;
    public static final byte FARM = 2;
    public static final byte POND = 3;
    public static final byte TABLES = 4;
    public static final byte RACE = 5;
    public static final byte WHEEL = 6;

    // 66: the place the player chose on the world map: its kind opens its handler and screen
    public static void setMap(byte mapType, short mapId, long seed) {
        Board.mapType = mapType;
        Board.mode = mapType;
        worldId = mapId;
        if (mapType != FARM) {
            leaveFarm(seed);
        }
        // the drops of the farm left (the farm sends its own again)
        for (int i = 0; i < drops.size(); i++) {
            Board.remove((Sprite) drops.elementAt(i), seed);
        }
        drops.removeAllElements();
        queues[0].removeAllElements();
        // the last place's other players and their pets go (an area's, a house's and the harbour's come with its map)
        for (int i = Board.players.size() - 1; i >= 0; i--) {
            int id = ((ActiveSlot) Board.players.elementAt(i)).id;
            if (id != GameMidlet.player.id) {
                Connection3.updateEntity(id, seed);
            }
        }
        switch (mapType) {
            case POND:
                // a world area with fishing, loaded as an area: its centre key asks the pond for a fishing spot
                // (31 with the pond's code, the one PacketHandler 86 re-requests)
                Settings.current.code = mapId;
                Connection3.getInstance(seed).centerPanel = SpriteSheet.fishCommand;
            case AREA:
            case HOUSE:
                // a new map: its tiles, objects and players come with -65 (PacketHandler2, after -67 and the
                // map chosen with the pending id), which hands the world handler back at its end
                Board.clear(Board.sprites, seed);
                Connection3.pendingId = mapId;
                PacketHandler2.bind(seed);
                break;
            case WHEEL:
                // the wheel turns over the world scene: the place's players (and the wheel's results) come to the world handler
                PacketHandler.install(seed);
                GameScreen3.getInstance(seed).setup(Connection3.getInstance(seed), mapId, seed);
                break;
            case RACE:
                // the race's handler; its first packet (1) opens the race screen, which goes back to the world map
                PacketHandler3.install(seed);
                MapScreen.getInstance(seed).onEnter(seed);
                break;
            case TABLES:
                // a card or dice hall (id = the game): its handler, seats and room screen, then the lobby's list
                if (mapId == 0) {
                    HandlerRegistry.init(seed);
                } else if (mapId == 1) {
                    MessageHandler.init(seed);
                } else {
                    GameProtocolHandler.init(seed);
                }
                GameMidlet.instance.mainScreen = MapScreen.instance; // where the lobby's Open goes back to
                PacketEncoder.getInstance(seed).writeStatusReset(seed);
                break;
            case FARM:
                // the own farm: the world map's handler reads its packets (60, 61, 78 ...), the world scene shows
                // it, and the centre key opens the farm's menu
                Dispatcher3.getInstance(seed).handler = ServerMessageHandler.instance;
                Board.state = 1;
                Board.setSize(FARM_COLUMNS, FARM_ROWS, 16, seed);
                // the farm is walked as an area: the avatar comes in at its bottom middle and the camera follows it
                for (int i = 0; i < Board.tileFlags.length; i++) {
                    Board.tileFlags[i] = Board.FLAG_FREE;
                }
                GameMidlet.player.setAnchor(FARM_COLUMNS * 16 / 2, (FARM_ROWS - 1) * 16, seed);
                ScrollController.getInstance(seed).clampOffsets(mapType, seed);
                Connection3.getInstance(seed).centerPanel = getInstance(seed).farmCommand;
                break;
        }
    }

    // ---- the farm's menus ------------------------------------------------------------

    // the farm's size in tiles
    static final int FARM_COLUMNS = 16;
    static final int FARM_ROWS = 12;
    // commands of the farm's menus (onKeyReleased): the centre key's menu, the building, plot i (PLOT + i),
    // creature i (CREATURE + i)
    static final int MENU = 14;
    static final int BUILDING = 15;
    // the item page of the chosen plot (defaultTarget) or creature (selection); apart from the ids of the server's
    // questions and alerts (3 .. 13), whose OK comes back through drawItem
    static final int PLOT_ITEMS = 1;
    static final int CREATURE_ITEMS = 2;
    static final int PLOT = 16;
    static final int CREATURE = 40;
    // a dropped item lying on the farm (DROP + i): the player menu picks it up
    static final int DROP = 60;
    // what Display2.sendCode asks for the selected plot (defaultTarget; -1 the building)
    static final byte HARVEST = 1;
    static final byte UPGRADE = 2;
    static final byte SPEED_UP = 3;
    static final byte EXPAND = 4;
    // the centre key on the farm
    public final MenuItem farmCommand = new MenuItem(Constants.menuLabel, MENU, this, 0L);
    private static long lastSecond;

    // back on the world map or in another place: the farm's sprites, its weather and its centre key (or the
    // harbour's) go; the area's own centre key (the nearest player's menu) is back
    static void leaveFarm(long seed) {
        areaLoaded = false;
        if (weather != null) {
            weather.hide(seed);
            weather = null;
        }
        for (int i = 0; i < placed.size(); i++) {
            Board.remove((Sprite) placed.elementAt(i), seed);
        }
        placed.removeAllElements();
        if (instance != null && Connection3.getInstance(seed).centerPanel == instance.farmCommand
                || Connection3.getInstance(seed).centerPanel == SpriteSheet.fishCommand) {
            Connection3.getInstance(seed).centerPanel = Connection3.getInstance(seed).playerCommand;
        }
    }

    // the centre key: the drops lying on the farm, the building, every plot, every creature
    private void openMenu(long seed) {
        Vector rows = new Vector();
        for (int i = 0; i < drops.size(); i++) {
            rows.addElement(new MenuItem(Constants.menuLabel, DROP + i, this, seed));
        }
        rows.addElement(new MenuItem(Constants.menuLabel, BUILDING, this, seed));
        for (int i = 0; i < units.size(); i++) {
            UnitView unit = (UnitView) units.elementAt(i);
            SpriteFrame crop = unit.targetId == -1 ? null : GameDataLoader.findRegion(unit.targetId, seed);
            rows.addElement(new MenuItem(crop == null ? Constants.menuLabel : crop.text, PLOT + i, this, seed));
        }
        for (int i = 0; i < characters.size(); i++) {
            Channel def = GameDataLoader.findAction(((Character) characters.elementAt(i)).index, seed);
            rows.addElement(new MenuItem(def == null ? Constants.menuLabel : def.name, CREATURE + i, this, seed));
        }
        rows.addElement(Game2.closeItem);
        Game2.showMenu("", rows, seed);
    }

    // a plot is chosen: its timer shows, and its menu offers the seeds (empty plot) or the harvest, and the upgrade
    private void selectPlot(int index, long seed) {
        UnitView unit = (UnitView) units.elementAt(index);
        cursor = new Point(unit.cellX, unit.cellY, seed);
        defaultTarget = index;
        Vector rows = new Vector();
        if (unit.targetId == -1) {
            for (int i = 0; i < entries.size(); i++) {
                Entry seedBag = (Entry) entries.elementAt(i);
                SpriteFrame crop = GameDataLoader.findRegion(seedBag.id, seed);
                if (seedBag.count > 0 && crop != null && frameFor(seedBag.id, seed).rotation == 0) { // a seed, not a good applied to a plot or a creature
                    rows.addElement(new MenuItem(crop.text, new SowTask(seedBag.id, index, 1), seed));
                }
            }
        } else {
            rows.addElement(new MenuItem(Constants.menuLabel, new ByteCommand(HARVEST), seed));
        }
        rows.addElement(new MenuItem(Constants.menuLabel, new ByteCommand(UPGRADE), seed));
        rows.addElement(new MenuItem(Constants.menuLabel, PLOT_ITEMS, this, seed));
        rows.addElement(Game2.closeItem);
        Game2.showMenu("", rows, seed);
    }

    // a creature is chosen: it shows its timer (what it gives is ready at 0) and its menu collects it
    private void selectCreature(int index, long seed) {
        Character creature = (Character) characters.elementAt(index);
        selection = creature;
        Board.focusedSprite = creature;
        creature.visible = true;
        creature.timeout = Game2.currentTime(seed) + 10;
        Vector rows = new Vector();
        rows.addElement(new MenuItem(Constants.menuLabel, new DispatchTask(this, creature, seed), seed));
        rows.addElement(new MenuItem(Constants.menuLabel, CREATURE_ITEMS, this, seed));
        // the good of the creature's type (kind 5) given to it, found in the bag; none: "not found" and an alert
        rows.addElement(new MenuItem(Constants.menuLabel, new ListScanner(this, creature, seed), seed));
        rows.addElement(Game2.closeItem);
        Game2.showMenu("", rows, seed);
    }

    // The item page of a plot (creature null) or a creature: the goods of the bag of its kind (3 a plot's, 4 a creature's:
    // SpriteFrame3.rotation), the centre key applies the chosen one to the plot (ValueDispatcher) or to the creature
    // (SelectionHandler); a creature's second page is its info card.
    private void openItems(Character creature, long seed) {
        Vector cells = new Vector();
        for (int i = 0; i < entries.size(); i++) {
            Entry good = (Entry) entries.elementAt(i);
            SpriteFrame3 item = frameFor(good.id, seed);
            if (item != null && good.count > 0 && item.rotation == (creature == null ? 3 : 4)) {
                // the good's cell (CounterItem): its icon and count, its tooltip the name, the count and the time it
                // gives; it counts its place after the task rows (Scheduler.tasks), which this page has none of
                MenuItem cell = new CounterItem(item.name, good.id, item, cells.size() - tasks.size(), good, seed);
                cell.listener = creature == null ? (Action) new ValueDispatcher(this, item, defaultTarget, seed)
                        : new SelectionHandler(this, item, (short) good.id, creature, seed);
                cells.addElement(cell);
            }
        }
        PagedListScreen list = PagedListScreen.getInstance(seed);
        list.transitionLocked = false;
        PagedListScreen.pageReady = false;
        Channel def = creature == null ? null : GameDataLoader.findAction(creature.actionId, seed);
        if (def == null) {
            list.setPages(new String[] { Constants.menuLabel }, new Vector[] { cells }, null, seed);
        } else {
            FrameHeader card = new FrameHeader();
            card.title = def.name;
            card.firstValue = def.prices[0];
            card.secondValue = def.prices[1];
            card.thirdValue = def.range;
            card.fourthValue = def.power;
            card.fifthValue = def.duration;
            card.sixthValue = creature.value;
            Vector info = new Vector();
            info.addElement(null);
            info.addElement(new InfoPanel(card, seed));
            list.setPages(new String[] { Constants.menuLabel, Constants.menuLabel }, new Vector[] { cells, null }, info, seed);
        }
        list.onEnter(seed);
    }

    // the building: pay to speed its production up, or expand the farm
    private void selectBuilding(long seed) {
        defaultTarget = -1;
        Vector rows = new Vector();
        rows.addElement(new MenuItem(Constants.menuLabel, new ByteCommand(SPEED_UP), seed));
        rows.addElement(new MenuItem(Constants.menuLabel, new ByteCommand(EXPAND), seed));
        rows.addElement(Game2.closeItem);
        Game2.showMenu("", rows, seed);
    }

    public final void enterArea(int areaId, boolean reload, long seed) {
        areaLoaded = false;
        send(ENTER, areaId, reload ? 1 : 0);
    }

    public static void refresh(long seed) {
        if (instance != null) {
            instance.layout(seed);
        }
    }

    public final void refreshUnit(int index, long seed) {
        layout(seed);
    }

    public static Character getCharacter(int index, long seed) {
        if (index < 0 || index >= characters.size()) {
            return null;
        }
        return (Character) characters.elementAt(index);
    }

    public static void resetView(long seed) {
        selection = null;
        Board.focusedSprite = null;
    }

    public final void reset(long seed) {
        drops.removeAllElements();
        units.removeAllElements();
        characters.removeAllElements();
        for (int i = 0; i < queues.length; i++) {
            queues[i].removeAllElements();
        }
        selection = null;
        areaLoaded = false;
        worldId = -1;
    }

    // A growth or stage change of a plot (or creature): a plot that moved on is highlighted until its next
    // change, a creature that changed stops to show it.
    public static void animateChange(int before, int after, UnitView unit, Character creature, long seed) {
        if (before == after) {
            return;
        }
        if (unit != null) {
            unit.showImage = after > before;
        }
        if (creature != null) {
            creature.halt(seed);
        }
    }

    // ---- drops --------------------------------------------------------------------

    // the items lying on the farm (Hero), and the arc of a drop's hop (Hero.step2)
    public static Vector drops = new Vector();
    static final byte HOP = 4;

    // 98: an item (an object) dropped at (x, y): it hops to the spot beside it and lies there; the collectors walk to
    // the spot (a GameSprite of their queue carrying the drop's id) or the player's menu picks it up
    public static void drop(int id, short object, int x, int y, long seed) {
        Hero hero = new Hero((byte) 1, object, id, seed);
        hero.screenX = x;
        hero.screenY = y;
        hero.targetX = x + Board.tileSize;
        hero.targetY = y + Board.tileSize / 2;
        hero.step2 = HOP;
        drops.addElement(hero);
        Board.sprites.addElement(hero);
        queues[0].addElement(new GameSprite(hero.targetX, hero.targetY, id, seed));
    }

    // 99: a drop picked up: it flies to the player who took it (then it is gone), or, taken by a collector, it rises
    // and fades; the collectors stop walking to it
    public static void pickUp(int id, int playerId, long seed) {
        for (int q = 0; q < queues.length; q++) {
            for (int i = queues[q].size() - 1; i >= 0; i--) {
                if (((GameSprite) queues[q].elementAt(i)).frameIndex == id) {
                    queues[q].removeElementAt(i);
                }
            }
        }
        for (int i = drops.size() - 1; i >= 0; i--) {
            Hero hero = (Hero) drops.elementAt(i);
            if (hero.angle == id) {
                drops.removeElementAt(i);
                ActiveSlot player = Board.findSlot(playerId, seed);
                if (player != null) {
                    hero.targetX = player.screenX;
                    hero.targetY = player.screenY;
                    hero.phase3 = 1;
                } else {
                    hero.phase3 = 3;
                }
            }
        }
    }

    // ---- item lists --------------------------------------------------------------

    public static void setItemLists(Vector items, Vector shop, Vector stored, Vector extra, byte level, boolean newShop, long seed) {
        entries = items;
        offers = shop;
        storedItems = stored;
        tasks = extra;
        storeLevel = level;
        Scheduler.newShop = newShop;
        requests = new Vector();
        for (int i = 0; i < items.size(); i++) {
            Entry e = (Entry) items.elementAt(i);
            e.frameId = (short) e.id;
            e.quantity = e.count;
            e.amount = e.count;
            e.kind = e.id;
            e.value = e.id;
        }
        for (int i = 0; i < extra.size(); i++) {
            Entry e = (Entry) extra.elementAt(i);
            e.kind = e.id;
            e.amount = e.count;
            // a request row (MenuEntryItem) shows the requested good's region and name
            e.regionId = e.id;
            e.label = GameDataLoader.findRegion(e.id, seed) == null ? "" : GameDataLoader.findRegion(e.id, seed).text;
            requests.addElement(e);
        }
        // an offer row (ButtonItem) draws the offered good's region
        for (int i = 0; i < shop.size(); i++) {
            Entry e = (Entry) shop.elementAt(i);
            e.index = e.id;
        }
        // the store holds the farm's goods and the objects kept (parts taken off or bought, catches): one of the
        // Storage page's entries (GameMidlet.storage) for each object kept
        GameMidlet.storage.removeAllElements();
        for (int i = 0; i < stored.size(); i++) {
            Entry e = (Entry) stored.elementAt(i);
            for (int n = 0; GameDataStore.objects != null && e.id < GameDataStore.objects.length && n < e.count; n++) {
                GameMidlet.storage.addElement(new EntityDef((short) e.id, seed));
            }
        }
        // the inventory on show: its pages again, on the same page
        if (Game2.currentScreen == PagedListScreen.instance && MenuScreen2.getInstance(seed).active) {
            int page = PagedListScreen.currentPage;
            MenuScreen2.refreshMenu(seed);
            PagedListScreen.getInstance(seed).changePage(page, seed);
        }
    }

    public static void setSlotItem(byte slot, short itemId, long seed) {
        Entry e = findIn(entries, itemId);
        if (e != null) {
            e.param = slot;
        }
    }

    public final void setSlotName(byte slot, String text, long seed) {
        this.pendingText = text;
        Game2.showMessage(text, seed);
    }

    public final void updateSlot(byte index, byte amount, long seed) {
        if (index >= 0 && index < entries.size()) {
            Entry e = (Entry) entries.elementAt(index);
            e.count = amount;
            e.quantity = amount;
        }
    }

    public static void updateSlotValue(byte state, int value, long seed) {
        activeValue = value;
        activeRow = state;
    }

    public static void updateItem(short id, short count, long seed) {
        Entry e = findIn(storedItems, id);
        if (e == null) {
            e = new Entry();
            e.id = id;
            storedItems.addElement(e);
        }
        e.count = count;
    }

    private static Entry findIn(Vector list, int id) {
        for (int i = 0; i < list.size(); i++) {
            Entry e = (Entry) list.elementAt(i);
            if (e.id == id) {
                return e;
            }
        }
        return null;
    }

    public static Entry lookupEntry(int id, long seed) {
        return findIn(entries, id);
    }

    public static Entry findEntry(int id, long seed) {
        return findIn(entries, id);
    }

    public static Entry lookupFallbackEntry(int id, long seed) {
        return findIn(storedItems, id);
    }

    public static Entry findStoredEntry(int id, long seed) {
        return findIn(storedItems, id);
    }

    public static Entry findStoredItem(int id, long seed) {
        return findIn(storedItems, id);
    }

    // The item type (id, icon, type, kind, name, amounts) of a farm item, made from the loaded regions.
    public static SpriteFrame3 frameFor(int id, long seed) {
        for (int i = 0; i < frames.size(); i++) {
            SpriteFrame3 f = (SpriteFrame3) frames.elementAt(i);
            if (f.sourceX == id) {
                return f;
            }
        }
        SpriteFrame region = GameDataLoader.findRegion(id, seed ^ key);
        if (region == null) {
            return null;
        }
        SpriteFrame3 f = new SpriteFrame3();
        f.sourceX = (short) id;
        f.frameIndex = region.frameIndex;
        f.name = region.text;
        if (region.data != null && region.data.length > 1) {
            f.alpha = region.data[0];
            f.rotation = region.data[1];
        }
        f.offsetX = region.offsets[0];
        f.offsetY = region.offsets[1];
        frames.addElement(f);
        return f;
    }

    // ---- messages ----------------------------------------------------------------

    public static void showItemGain(Entry item, int x, int y, int amount, long seed) {
        SpriteFrame3 f = frameFor(item.id, seed);
        Game2.showFloatingText(item.count, x, y, -1, seed);
        if (f != null) {
            Game2.showIcon(0, x, y, f.frameIndex, seed);
        }
    }

    public final void showEmotion(int playerId, int targetId, short emotionId, long seed) {
        ActiveSlot player = Board.findSlot(playerId, seed);
        if (player != null) {
            player.enqueue(60, "", (byte) emotionId, seed); // an emotion icon over the head for 60 frames
        }
    }

    public static void showMessage(String text, long seed) {
        Game2.showMessage(text, seed);
    }

    public final void showMessage(int itemId, int extra, long seed) {
        SpriteFrame3 f = frameFor(itemId, seed);
        Game2.showMessage(f == null ? "" : f.name, seed);
    }

    public final void showAlert(int itemId, int extra, long seed) {
        showMessage(itemId, extra, seed);
    }

    public final void apply(int itemId, int extra, long seed) {
        showAlert(itemId, extra, seed);
    }

    public final void sweep(int itemId, int extra, long seed) {
        showAlert(itemId, extra, seed);
    }

    public static void showPlayerInfo(int x, int y, byte type, String name, int level, int hp, int ap, long seed) {
        Game2.showMessage(name, seed);
    }

    public static void notifyEvent(int itemId, int revision, long seed) {
        send(EVENT, itemId, revision);
    }

    public static void clearSelection(long seed) {
        selection = null;
        activeItem = 0;
    }

    // ---- requests ----------------------------------------------------------------

    private static void send(byte id, int first, int second) {
        PacketChannel channel = new PacketChannel();
        channel.openStream(id, 0L);
        channel.writeInt(first, 0L);
        channel.writeInt(second, 0L);
        channel.close(0L);
    }

    private static void send(byte id, int first, int second, int third) {
        PacketChannel channel = new PacketChannel();
        channel.openStream(id, 0L);
        channel.writeInt(first, 0L);
        channel.writeInt(second, 0L);
        channel.writeInt(third, 0L);
        channel.close(0L);
    }

    // kind of select that buys a shop item (PagedListScreen 9): the first press opens the quantity popup over the
    // list (its left/right keys set the quantity), the second buys that many; a quantity of 0 buys nothing
    static final int BUY = 4;

    public final void select(int id, int type, long seed) {
        if (type != BUY) {
            send(SELECT, id, type);
        } else if (!PagedListScreen.refreshPending) {
            PagedListScreen.requestRefresh(seed);
        } else {
            PagedListScreen.refreshPending = false;
            if (PagedListScreen.getAnimFrame(seed) > 0) {
                send(SELECT, id, type, PagedListScreen.getAnimFrame(seed));
            }
        }
    }

    public final void request(int id, int count, long seed) {
        send(REQUEST, id, count);
    }

    // the item being applied (SelectionHandler 4 on a creature, ValueDispatcher 3 on a plot; one method, the callers pass
    // the same key) and its id: a farm object (SpriteObject -2) shows its kind while one is in use. Display2.assign asks.
    public static void dispatch(Scheduler scheduler, byte code, short slot, long seed) {
        applyState(scheduler, code, slot, seed);
    }

    public static void dispatch(Scheduler scheduler, int payload, long seed) {
        send(DISPATCH, payload, -1);
    }

    public static void dispatch(int event, int id, long seed) {
        send(EVENT, event, id);
    }

    public static void applyState(Scheduler scheduler, byte code, short id, long seed) {
        activeRow = code;
        activeSlot = id;
    }

    public final void applyEntry(Entry entry, int mode, long seed) {
        send(APPLY, entry.id, mode);
    }

    public static void attach(Scheduler scheduler, SpriteFrame3 frame, int id, Character target, long seed) {
        send(ATTACH, id, target == null ? -1 : target.index, frame == null ? -1 : frame.sourceX);
    }

    public static void bind(int itemId, int slot, long seed) {
        send(BIND, itemId, slot);
    }

    public static void flush(Scheduler scheduler, long seed) {
        Game2.closeDialog(seed);
    }

    // Confirm/cancel of the farm menus (ServerMessageHandler 80, 81, 90, 94: confirm 3, 5, 7, 9, cancel the
    // next id) and the OK of the alerts of 84, 86, 93 (11..13): a confirm goes to the server, the rest closes.
    // The farm's own commands: MENU (the centre key), BUILDING and PLOT + i open their menus.
    public void onKeyReleased(int command, long seed) {
        Game2.closeDialog(seed);
        if (command == 3 || command == 5 || command == 7 || command == 9) {
            send(CONFIRM, command, 0);
        } else if (command == MENU) {
            openMenu(seed);
        } else if (command == BUILDING) {
            selectBuilding(seed);
        } else if (command >= PLOT && command < PLOT + units.size()) {
            selectPlot(command - PLOT, seed);
        } else if (command >= CREATURE && command < CREATURE + characters.size()) {
            selectCreature(command - CREATURE, seed);
        } else if (command >= DROP && command < DROP + drops.size()) {
            // the player menu on the chosen drop: its pick-up (Entry3.openFor, answered by 99)
            Board.focusedObject = (Hero) drops.elementAt(command - DROP);
            MenuScreen2.getInstance(seed).showMenu(seed);
        } else if (command == PLOT_ITEMS || command == CREATURE_ITEMS) {
            openItems(command == PLOT_ITEMS ? null : selection, seed);
        }
    }

    // the OK of the farm's alerts (84, 86, 93: Game2.showMessage hands it to this scene's drawItem)
    public void drawItem(int command, int style, long seed) {
        onKeyReleased(command, seed);
    }

    // ---- frame -------------------------------------------------------------------

    public void update(long seed) {
        for (int i = 0; i < characters.size(); i++) {
            Character c = (Character) characters.elementAt(i);
            if (c instanceof GroupedEntity) {
                GroupedEntity collector = (GroupedEntity) c;
                collector.markDirty(seed);
                if (c.target == null && c.ticks == 0) {
                    collector.refreshState(seed);
                }
            }
        }
        if (selection != null && selection.visible && Game2.currentTime(seed) > selection.timeout) {
            selection.visible = false;
        }
        if (enemy != null) {
            activeItem = enemy.type; // the recipe it makes
            remaining = enemy.duration <= 0 ? 0
                    : (int) Math.max(0, (enemy.duration - (System.currentTimeMillis() - enemy.startTime)) / 1000);
        }
        if (selectedTimer > 0) {
            selectedTimer = Math.max(0, selectedTimer - 1);
        }
        // the plots' growth timers and the creatures' (value: seconds left) run between the server's updates
        long now = System.currentTimeMillis();
        if (now - lastSecond >= 1000) {
            lastSecond = now;
            for (int i = 0; i < units.size(); i++) {
                UnitView unit = (UnitView) units.elementAt(i);
                if (unit.targetId != -1) {
                    unit.score++;
                }
            }
            for (int i = 0; i < characters.size(); i++) {
                Character creature = (Character) characters.elementAt(i);
                if (creature.value > 0) {
                    creature.value--;
                }
            }
        }
    }

    // the farm menus need menuListener from the first farm packet on
    static {
        getInstance(0L);
    }
}
