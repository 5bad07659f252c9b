// House (map edit / visit) controller screen: the house map, its objects, the cell cursor, moves and the zone list (PacketHandler2).
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCore extends GameScreen {
    private static GameCore instance;

    // tiles below this frame index are walkable floor
    public static int groundLevel = 16;
    // a move waits for the server (position sync sends the pending mode)
    public static boolean pending;
    // the house editor runs
    public static boolean running;
    public static boolean selectionActive;
    public static boolean moveConfirmed;

    // -65 map modes (the stand-in's World): 0 a world area, 1 the own house, 2 another player's house
    static final int AREA_MODE = 0;
    // the house's tiles as the editor opened, put back on leaving it (-46 code 2)
    public short[] savedTiles;
    public Point spawnPoint = new Point();
    public Header savedState;
    public int mode;
    public int mapId;
    public Vector sprites = new Vector();
    public FrameData frame;
    public ServerInfo[] servers = new ServerInfo[0];
    public int selectedIndex = -1;
    // id and cell of the object being moved (x = id, y = column, z = row)
    public int x;
    public int y;
    public int z;
    private int cellX;
    private int cellY;
    private int highlight = -1;
    private int editedMap = -1;
    private String label = "";
    // house records pushed by the server (-73): frame images by record id
    private final Hashtable records = new Hashtable();

    public static GameCore getInstance(long key) {
        if (instance == null) {
            instance = new GameCore();
        }
        return instance;
    }

    public static boolean isReady(long key) {
        return instance != null && Game2.currentScreen == instance;
    }

    // ---- flattened accessors of the edit actions (ChannelSender, I6, TurnAdvancer) ----

    public static int getCellX(GameCore core, long key) {
        return core.cellX;
    }

    public static int getColumn(GameCore core, long key) {
        return core.cellX;
    }

    public static int getSourceId(GameCore core, long key) {
        return core.cellX;
    }

    public static int getCellY(GameCore core, long key) {
        return core.cellY;
    }

    public static int getRow(GameCore core, long key) {
        return core.cellY;
    }

    public static int getTargetId(GameCore core, long key) {
        return core.cellY;
    }

    public static GameCore getPosition(GameCore core, long key) {
        return core;
    }

    public static void applyName(GameCore core, String name, long key) {
        core.label = name;
    }

    public static void setHighlight(GameCore core, int index, long key) {
        core.highlight = index;
    }

    public static void refresh(GameCore core, long key) {
        Board.sort(Board.objects, key);
    }

    public static boolean countsAsTurn(TileSprite sprite, long key) {
        return sprite.transform != 0;
    }

    // an object standing on a wall cell
    public static boolean isBlocked(TileSprite node, long key) {
        int index = cellIndex(node.x / Board.tileSize, node.y / Board.tileSize);
        return index >= 0 && Board.tileFlags[index] == Board.FLAG_BLOCKED;
    }

    // the cursor cell can't take an object of this kind
    public static boolean isBlocked(GameCore core, FrameData2 def, long key) {
        int index = cellIndex(core.cellX, core.cellY);
        if (index < 0 || Board.tileFlags[index] == Board.FLAG_BLOCKED) {
            return true;
        }
        return Board.occupied.length > index && Board.occupied[index] != 0;
    }

    private static int cellIndex(int column, int row) {
        if (column < 0 || row < 0 || column >= Board.columns || row >= Board.rows) {
            return -1;
        }
        return row * Board.columns + column;
    }

    // ---- objects ----------------------------------------------------------

    public final void addSprite(TileSprite node, long key) {
        node.tileX = node.x;
        node.tileY = node.y;
        node.frameIndex = (short) node.id;
        if (Board.occupied.length != Board.tiles.length) {
            Board.occupied = new short[Board.tiles.length];
        }
        int index = cellIndex(node.x / Board.tileSize, node.y / Board.tileSize);
        if (index >= 0) {
            Board.occupied[index] = (short) node.id;
        }
    }

    public final void removeSprite(TileSprite node, long key) {
        if (node == null) {
            return;
        }
        int index = cellIndex(node.x / Board.tileSize, node.y / Board.tileSize);
        if (index >= 0 && index < Board.occupied.length) {
            Board.occupied[index] = 0;
        }
    }

    public final void applyMove(TileSprite node, long key) {
        removeSprite(node, key);
        node.x = this.cellX * Board.tileSize;
        node.y = this.cellY * Board.tileSize;
        addSprite(node, key);
        pending = false;
    }

    private TileSprite spriteAt(int column, int row) {
        for (int i = 0; i < this.sprites.size(); i++) {
            TileSprite node = (TileSprite) this.sprites.elementAt(i);
            if (node.x / Board.tileSize == column && node.y / Board.tileSize == row) {
                return node;
            }
        }
        return null;
    }

    // ---- records and frame ------------------------------------------------

    public final void saveRecord(byte[] data, short id, long key) {
        this.records.put(new Integer(id), data);
        if (this.frame != null && this.frame.id == id) {
            this.frame.image = Image.createImage(data, 0, data.length);
        }
    }

    public final void reloadFrame(long key) {
        if (this.frame == null) {
            return;
        }
        byte[] data = (byte[]) this.records.get(new Integer(this.frame.id));
        if (data != null) {
            this.frame.image = Image.createImage(data, 0, data.length);
        }
    }

    public final void refreshItems(long key) {
        Game2.refresh(key ^ 0x5a63cf783ea2L);
    }

    // ---- screens ------------------------------------------------------------

    // the map -65 loaded: a world area or a visited house is walked in the world scene (shown already); the own
    // house opens the editor, its cursor on the door
    public final void show(long key) {
        if (this.mode != EDIT_MODE) {
            // the door is labelled with the place's name; the avatar arrives there by the vehicle's cutscene
            Board.sprites.addElement(new LabelSprite(Connection3.state.label, this.spawnPoint.x, this.spawnPoint.y, key));
            BattleScene.config = this.spawnPoint;
            Connection3.arrival.begin((byte) 1, key);
            return;
        }
        this.savedTiles = Board.tiles;
        // a house loaded anew (after a put) keeps the cursor where it was
        if (this.mapId != this.editedMap) {
            this.editedMap = this.mapId;
            this.cellX = this.spawnPoint.x / Board.tileSize;
            this.cellY = this.spawnPoint.y / Board.tileSize;
        }
        selectionActive = false;
        running = true;
        this.leftPanel = new MenuItem(Constants.menuLabel, 2, key);
        this.centerPanel = new MenuItem(Constants.okLabel, 0, key);
        this.rightPanel = new MenuItem(Constants.backLabel, 1, key);
        onEnter(key);
    }

    public final void play(long key) {
        show(key);
    }

    // zone list (-43: name, players there, place): a row chosen enters that place as the world map does; the
    // world handler takes the packets again
    public final void showServers(long key) {
        Vector items = new Vector();
        for (int i = 0; i < this.servers.length; i++) {
            final int place = this.servers[i].end;
            items.addElement(new MenuItem(this.servers[i].text + " (" + this.servers[i].start + ")", new Action() {
                public void perform(long k) {
                    Connection3.enterPlace(place, k);
                }
            }, key));
        }
        ScrollableList.getInstance(key).setItemsAndLayout(items, 0, key);
        PacketHandler.register(key);
    }

    public final void update(long key) {
        super.update(key);
        long keyPress = key ^ 0x467818a8193dL;
        if (Game2.isKeyPressed(2, keyPress) && this.cellY > 0) {
            this.cellY--;
        } else if (Game2.isKeyPressed(8, keyPress) && this.cellY < Board.rows - 1) {
            this.cellY++;
        } else if (Game2.isKeyPressed(4, keyPress) && this.cellX > 0) {
            this.cellX--;
        } else if (Game2.isKeyPressed(6, keyPress) && this.cellX < Board.columns - 1) {
            this.cellX++;
        }
        Board.update(key);
        // the camera keeps the cursor in view
        int cell = Board.tileSize * GameScene2.unitScale;
        ScrollController camera = ScrollController.getInstance(key);
        camera.moveTo(this.cellX * cell + cell / 2, this.cellY * cell + cell / 2, key);
        camera.animateScroll(key);
    }

    // house event sent with Entry3.update: value 0 asks to leave, 1 accepts and 2 declines its prompt (-46 code 0),
    // 3 asks for the zone list (-43)
    static final int HOUSE_EVENT = 46;
    static final int EDIT_MODE = 1;

    // a house request: its answer is read by the house handler, which hands the world handler back
    private static void request(int value, long key) {
        PacketHandler2.bind(key);
        Entry3.getInstance(key).update(HOUSE_EVENT, value, key);
    }

    // soft keys: 0 (centre) picks the object under the cursor or puts the picked one there, 1 drops the pick or
    // asks to leave, 2 the house menu: 3 put an object of the store (the picker), 4 take the object under the
    // cursor back, 5 the zones, 6 the world map (in edit mode), 7 visit another player's house; 10 and 11 are
    // Accept and Decline of the leave prompt
    public final void drawItem(int command, int style, long key) {
        if (command == 10) {
            request(1, key);
            return;
        }
        if (command == 11) {
            Entry3.getInstance(key).update(HOUSE_EVENT, 2, key);
            PacketHandler.register(key);
            return;
        }
        if (command == 2) {
            Vector items = new Vector();
            items.addElement(new MenuItem(Constants.menuLabel, 3, key));
            items.addElement(new MenuItem(Constants.menuLabel, 4, key));
            items.addElement(new MenuItem(Constants.menuLabel, 5, key));
            items.addElement(new MenuItem(Constants.menuLabel, 6, key));
            items.addElement(new MenuItem(Constants.menuLabel, 7, key));
            ScrollableList.getInstance(key).setItemsAndLayout(items, 0, key);
            return;
        }
        if (command == 7) {
            // the players online (the group list), its right key in its visit mode (command 3: 121 with the row's
            // id); the house handler reads the answer, that player's house (-67, -65 mode 2)
            PacketHandler2.bind(key);
            ItemListScreen2.getInstance(key).reset(key);
            ItemListScreen2.getInstance(key).activate(false, key);
            return;
        }
        if (command == 3) {
            // the grid picker: every kind of object; the chosen one goes on the cursor's cell (answer -65)
            Vector items = new Vector();
            for (int i = 0; i < GameDataStore.characters.size(); i++) {
                final FrameData2 def = (FrameData2) GameDataStore.characters.elementAt(i);
                final ChannelSender put = new ChannelSender(this, def, def.label, key);
                items.addElement(new MenuItem(def.label, new Action() {
                    public void perform(long k) {
                        PacketHandler2.bind(k);
                        put.perform(k);
                    }
                }, key));
            }
            ScrollableList.getInstance(key).setItemsAndLayout(items, 0, key);
            return;
        }
        if (command == 4) {
            // the object under the cursor goes back into the store (answer -66)
            TileSprite node = spriteAt(this.cellX, this.cellY);
            FrameData2 def = node == null ? null : GameDataStore.getCharacter(node.id, key);
            if (def != null) {
                PacketHandler2.bind(key);
                new I6(this, def, def.label, key).perform(key);
            }
            return;
        }
        if (command == 5) {
            request(3, key);
            return;
        }
        if (command == 6) {
            Connection3.openMap(key);
            return;
        }
        if (command == 0) {
            if (!selectionActive) {
                TileSprite node = spriteAt(this.cellX, this.cellY);
                if (node != null) {
                    this.selectedIndex = this.sprites.indexOf(node);
                    this.x = node.id;
                    this.y = this.cellX;
                    this.z = this.cellY;
                    selectionActive = true;
                    setHighlight(this, this.selectedIndex, key);
                }
                return;
            }
            // a blocked cell refuses the move: the pick stays
            moveConfirmed = true;
            new TurnAdvancer(this, (TileSprite) this.sprites.elementAt(this.selectedIndex), key).perform(key);
            return;
        }
        if (selectionActive) {
            selectionActive = false;
            this.selectedIndex = -1;
            setHighlight(this, -1, key);
            return;
        }
        request(0, key);
    }

    public final void paint(Graphics g, long key) {
        Connection3.getInstance(key).paintOverlay(g, key ^ 0x650178945589L);
        ScrollController camera = ScrollController.getInstance(key);
        int cell = Board.tileSize * GameScene2.unitScale;
        g.setColor(selectionActive ? 0xffcc00 : 0xffffff);
        g.drawRect(this.cellX * cell - camera.offsetX, this.cellY * cell - camera.offsetY, cell, cell);
        if (this.label.length() > 0) {
            Game2.font.drawString(g, this.label, Game2.screenWidth / 2, 2, 2, key ^ 0x7282934903b4L);
        }
        super.paint(g, key);
    }
}
