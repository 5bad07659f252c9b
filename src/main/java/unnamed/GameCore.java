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

    // world tiles kept while a house is shown, restored on leaving (-46 code 2)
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
    private String label = "";
    // house records pushed by the server (-73): frame images by record id
    private final Hashtable records = new Hashtable();

    public static GameCore getInstance(long key) {
        if (instance == null) {
            instance = new GameCore();
        }
        // while the world is shown its tiles are kept, for the way back from a house
        if (!running) {
            instance.savedTiles = Board.tiles;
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

    public final void show(long key) {
        running = true;
        this.leftPanel = new MenuItem(Constants.okLabel, 0, key);
        this.rightPanel = new MenuItem(Constants.backLabel, 1, key);
        onEnter(key);
    }

    public final void play(long key) {
        show(key);
    }

    // zone list (-43): choosing a row asks for that zone
    public final void showServers(long key) {
        Vector items = new Vector();
        for (int i = 0; i < this.servers.length; i++) {
            items.addElement(new MenuItem(this.servers[i].text + " (" + this.servers[i].start + ")",
                    new EventSender(this.servers[i].end), key));
        }
        ScrollableList.getInstance(key).setItemsAndLayout(items, 0, key);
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
        } else if (Game2.isKeyPressed(5, keyPress)) {
            drawItem(0, 0, key);
        }
        Board.update(key);
    }

    // house event sent with Entry3.update: value 0 asks to leave, 1 accepts and 2 declines a prompt (-46 code 0)
    static final int HOUSE_EVENT = 46;

    // soft keys: 0 picks the object under the cursor or puts the picked one there, 1 drops the pick or leaves;
    // 10 and 11 are Accept and Decline of a server prompt
    public final void drawItem(int command, int style, long key) {
        if (command == 10 || command == 11) {
            Entry3.getInstance(key).update(HOUSE_EVENT, command == 10 ? 1 : 2, key);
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
            moveConfirmed = true;
            pending = true;
            new TurnAdvancer(this, (TileSprite) this.sprites.elementAt(this.selectedIndex), key).perform(key);
            return;
        }
        if (selectionActive) {
            selectionActive = false;
            this.selectedIndex = -1;
            setHighlight(this, -1, key);
            return;
        }
        Entry3.getInstance(key).update(HOUSE_EVENT, 0, key);
    }

    public final void paint(Graphics g, long key) {
        Connection3.getInstance(key).paintOverlay(g, key ^ 0x650178945589L);
        int cell = Board.tileSize;
        g.setColor(selectionActive ? 0xffcc00 : 0xffffff);
        g.drawRect(this.cellX * cell - MapScreen.cameraX, this.cellY * cell - MapScreen.scrollY, cell, cell);
        if (this.label.length() > 0) {
            Game2.font.drawString(g, this.label, Game2.screenWidth / 2, 2, 2, key ^ 0x7282934903b4L);
        }
        super.paint(g, key);
    }
}
