// The world map model (static): tiles and their walk flags, the objects, sprites, avatars and effects on it,
// the focused object and the map state.
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Board {
    private static final long key = KeyDeriver.create(2741961734227518227L, -5209876011624315649L, null).compute(61820381163270L);

    // Walk flags of tileFlags: a tile with FLAG_BLOCKED cannot be entered.
    public static final int FLAG_BLOCKED = 0;
    public static final int FLAG_FREE = 1;

    // Map size in tiles and the tile edge in unscaled pixels. columnCount/rowCount and cellSize are the
    // names the farm and the race read; setSize keeps them equal.
    public static short columns;
    public static short rows;
    public static int columnCount;
    public static int rowCount;
    public static int tileSize = 16;
    public static int cellSize = 16;
    public static int size;
    public static int width;
    public static int height;
    public static int worldWidth;

    public static short[] tiles = new short[0];
    public static short[] tileFlags = new short[0];
    public static SpriteSheet2 tileSheet;
    public static SpriteSheet2 renderer;
    public static Image icon;
    public static Image shadowImage;
    public static int paletteIndex;
    public static int mapType;

    // What stands on the map.
    public static Vector objects = new Vector();
    public static Vector sprites = new Vector();
    public static Vector members = new Vector();
    public static Vector players = new Vector();
    public static Vector walkers = new Vector();
    public static Vector cells = new Vector();
    public static Vector effectsLayer0 = new Vector();
    public static Vector effectsLayer1 = new Vector();
    public static Vector effectsLayer2 = new Vector();
    public static Vector effectsLayer3 = new Vector();

    // Selection and state.
    public static MovingSprite focusedObject;
    public static Sprite focusedSprite;
    public static Sprite current;
    public static Object pending;
    public static int selected = -1;
    public static int selectedIndex = -1;
    public static int selectedTile = -1;
    public static short[] occupied = new short[0];
    public static int activeIndex = -1;
    public static int slot = -1;
    public static int tableId = -1;
    public static int mode;
    public static int state;
    public static int defaultState;
    public static int level;

    private Board() {
    }

    public static void setSize(int columns, int rows, int tileSize, long seed) {
        Board.columns = (short) columns;
        Board.rows = (short) rows;
        Board.columnCount = columns;
        Board.rowCount = rows;
        Board.tileSize = tileSize;
        Board.cellSize = tileSize;
        Board.size = columns * tileSize;
        Board.worldWidth = columns * tileSize;
        // the cell edge and the rows: width * height is the map's height (BattleScene, ParticleLayer)
        Board.width = tileSize;
        Board.height = rows;
        if (tiles.length != columns * rows) {
            tiles = new short[columns * rows];
        }
        if (tileFlags.length != columns * rows) {
            tileFlags = new short[columns * rows];
        }
        // a new map: the objects of the old one go, no cell is taken yet
        occupied = new short[columns * rows];
        clear(objects, seed);
    }

    public static void setState(int state, long seed) {
        Board.state = state;
    }

    // The walk flag under the unscaled map position (x, y); -1 off the map.
    public static int tileAt(int x, int y, long seed) {
        if (x < 0 || y < 0 || tileSize <= 0) {
            return -1;
        }
        int column = x / tileSize;
        int row = y / tileSize;
        if (column >= columns || row >= rows || row * columns + column >= tileFlags.length) {
            return -1;
        }
        return tileFlags[row * columns + column];
    }

    public static boolean isWalkable(int x, int y, long seed) {
        int flag = tileAt(x, y, seed ^ key);
        return flag != -1 && flag != FLAG_BLOCKED;
    }

    public static boolean contains(int x, int y, long seed) {
        return x >= 0 && y >= 0 && x < columns * tileSize && y < rows * tileSize;
    }

    // True where a creature may stop: on the map and on a walkable tile.
    public static boolean occupied(int x, int y, long seed) {
        return contains(x, y, seed) && isWalkable(x, y, seed);
    }

    public static FrameData2 getFrame(short index, long seed) {
        return GameDataStore.getCharacter(index, seed ^ key);
    }

    // ---- avatars -----------------------------------------------------------

    public static void addPlayer(ActiveSlot player, long seed) {
        ActiveSlot old = findSlot(player.id, seed);
        if (old != null) {
            remove(old, seed);
        }
        player.refresh(seed);
        players.addElement(player);
        sprites.addElement(player);
        sort(sprites, seed);
    }

    public static ActiveSlot findSlot(int id, long seed) {
        for (int i = 0; i < players.size(); i++) {
            ActiveSlot player = (ActiveSlot) players.elementAt(i);
            if (player.id == id) {
                return player;
            }
        }
        return null;
    }

    // a player of a map's list (-65) walks on the map; its pet (a Walker of walkers) comes with its owner's pet
    // data: typeId, the pet's object (-1 none)
    public static void addWalker(ActiveSlot owner, long seed) {
        addPlayer(owner, seed);
        remove(findWalker(owner.id, seed), seed);
        if (owner.typeId >= 0) {
            Walker walker = new Walker(owner, seed ^ key);
            walkers.addElement(walker);
            sprites.addElement(walker);
        }
    }

    public static Walker findWalker(int ownerId, long seed) {
        for (int i = 0; i < walkers.size(); i++) {
            Walker walker = (Walker) walkers.elementAt(i);
            if (walker.level != null && walker.level.id == ownerId) {
                return walker;
            }
        }
        return null;
    }

    // The sprite of an avatar, a creature or an object by its id (effects follow it).
    public static Sprite findSprite(int id, long seed) {
        ActiveSlot player = findSlot(id, seed);
        if (player != null) {
            return player;
        }
        for (int i = 0; i < members.size(); i++) {
            Character member = (Character) members.elementAt(i);
            if (member.index == id) {
                return member;
            }
        }
        return null;
    }

    public static void removeHero(Hero hero, long seed) {
        sprites.removeElement(hero);
        objects.removeElement(hero);
        if (focusedObject == hero) {
            focusedObject = null;
        }
    }

    public static void remove(Sprite sprite, long seed) {
        sprites.removeElement(sprite);
        objects.removeElement(sprite);
        players.removeElement(sprite);
        members.removeElement(sprite);
        walkers.removeElement(sprite);
        if (focusedObject == sprite) {
            focusedObject = null;
        }
        if (focusedSprite == sprite) {
            focusedSprite = null;
        }
    }

    // Empties the list and everything that the list held on the map.
    public static void clear(Vector list, long seed) {
        while (list.size() > 0) {
            Object o = list.elementAt(list.size() - 1);
            list.removeElementAt(list.size() - 1);
            if (o instanceof Sprite) {
                remove((Sprite) o, seed);
            }
        }
        focusedObject = null;
        focusedSprite = null;
        selectedIndex = -1;
    }

    // Drawing order: by the feet (screenY), the lower in front.
    public static void sort(Vector list, long seed) {
        for (int i = 1; i < list.size(); i++) {
            Sprite s = (Sprite) list.elementAt(i);
            int j = i;
            while (j > 0 && ((Sprite) list.elementAt(j - 1)).screenY > s.screenY) {
                j--;
            }
            if (j != i) {
                list.removeElementAt(i);
                list.insertElementAt(s, j);
            }
        }
    }

    // ---- drawing -----------------------------------------------------------

    // Marks the selected tile.
    public static void paintSelection(Graphics g, long seed) {
        if (selectedTile < 0 || columns <= 0) {
            return;
        }
        int scale = tileSize * GameScene2.unitScale;
        int x = (selectedTile % columns) * scale;
        int y = (selectedTile / columns) * scale;
        g.setColor(0xffff00);
        g.drawRect(x, y, scale - 1, scale - 1);
    }

    // Paints the map under the camera: tiles, objects, sprites and effects.
    public static void paint(Graphics g, int cameraX, int cameraY, long seed) {
        long k = key ^ seed;
        int scale = tileSize * GameScene2.unitScale;
        if (tileSheet != null && scale > 0) {
            int firstColumn = Math.max(0, cameraX / scale);
            int firstRow = Math.max(0, cameraY / scale);
            for (int row = firstRow; row < rows && row * scale - cameraY < Game2.screenHeight; row++) {
                for (int column = firstColumn; column < columns && column * scale - cameraX < Game2.screenWidth; column++) {
                    // the tile sheet is a vertical strip: row = tile number
                    tileSheet.drawFrame(0, tiles[row * columns + column], column * scale - cameraX, row * scale - cameraY, g, k);
                }
            }
        }
        g.translate(-cameraX, -cameraY);
        paintList(g, effectsLayer0, k);
        paintList(g, objects, k);
        paintList(g, effectsLayer1, k);
        paintList(g, sprites, k);
        paintList(g, effectsLayer2, k);
        paintList(g, effectsLayer3, k);
        paintSelection(g, k);
        g.translate(cameraX, cameraY);
    }

    private static void paintList(Graphics g, Vector list, long seed) {
        for (int i = 0; i < list.size(); i++) {
            ((Sprite) list.elementAt(i)).render(g, seed);
        }
    }

    // One frame of the map: every sprite and effect moves on.
    public static void update(long seed) {
        updateList(sprites, seed);
        updateList(effectsLayer0, seed);
        updateList(effectsLayer1, seed);
        updateList(effectsLayer2, seed);
        updateList(effectsLayer3, seed);
        sort(sprites, seed);
        if (Scheduler.areaLoaded) {
            Scheduler.getInstance(seed).update(seed);
        }
    }

    private static void updateList(Vector list, long seed) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (i < list.size()) {
                ((Sprite) list.elementAt(i)).update(seed);
            }
        }
    }
}
