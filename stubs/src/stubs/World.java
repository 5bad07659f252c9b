// The stand-in's world domain: the places of kinds AREA and HOUSE. It keeps each player's position, outfit
// and place, tells the others in the same place when a player arrives (51, and its arrival effect 57), moves
// (51 again, with the new position) or leaves (53); it keeps each house's objects and the objects taken back
// into the house's store, accepts or refuses a move or a placement by the cell it is put in, lists the
// zones (the world's places) with the number of players in each, and takes a player from its own house to
// another player's (a visit: 121 with that player's id). The way into a place: 66 (GameServer.enter),
// then -67 (the tile frame and the player's status); a client without the frame asks for it (-125) and gets
// -73 and -67 again; then it selects the map (121) and gets -65 (tiles, objects, the players there).
package stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class World implements Domain {
    // Entry3.update type of the house events: 0 ask to leave, 1 accept, 2 decline the prompt, 3 the zone list
    static final int HOUSE_EVENT = 46;
    // -65 map modes: a world area, the player's own house (edited), another player's house
    static final int MODE_AREA = 0;
    static final int MODE_OWN_HOUSE = 1;
    static final int MODE_VISIT = 2;

    // the tile frame: a strip of 16-px tiles; below 16 floor, 16 wall, the last one (17) a door in the bottom row
    static final int FRAME_ID = 7;
    static final int CELL = 16;
    static final int WALL = 16;
    static final int DOOR = 17;

    /** A player in a place (shown on its map once -65 went out). */
    private static final class Player {
        final Session session;
        final Place place;
        final int mapId;
        boolean shown;
        int x;
        int y;
        byte facing;

        Player(Session session, Place place, int mapId) {
            this.session = session;
            this.place = place;
            this.mapId = mapId;
        }
    }

    /** An object standing in a house (cell x, y). */
    private static final class Thing {
        final int id;
        int x;
        int y;
        final int layer;

        Thing(int id, int x, int y, int layer) {
            this.id = id;
            this.x = x;
            this.y = y;
            this.layer = layer;
        }
    }

    private static final class House {
        final List<Thing> things = new ArrayList<Thing>();
        // objects taken back (object id -> count), ready to be put again
        final Map<Integer, Integer> store = new LinkedHashMap<Integer, Integer>();
    }

    private final GameServer server;
    private final Map<Session, Player> players = new LinkedHashMap<Session, Player>();
    private final Map<Integer, House> houses = new LinkedHashMap<Integer, House>();

    World(GameServer server) {
        this.server = server;
    }

    /** The world domain of a running stand-in (for the tests). */
    public static World of(GameServer server) {
        for (Domain d : server.domains) {
            if (d instanceof World) {
                return (World) d;
            }
        }
        return null;
    }

    // ---- maps ------------------------------------------------------------------

    /** An area: walls around, a door in the bottom row, a block of walls inside. */
    static byte[] areaTiles(int columns, int rows) {
        byte[] t = new byte[columns * rows];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                boolean edge = r == 0 || c == 0 || r == rows - 1 || c == columns - 1;
                boolean block = columns > 12 && c >= 5 && c <= 8 && r >= 4 && r <= 6;
                t[r * columns + c] = (byte) (edge || block ? WALL : (r + c) % 4);
            }
        }
        int door = columns / 2 - 1;
        t[(rows - 1) * columns + door] = DOOR;
        t[(rows - 1) * columns + door + 1] = DOOR;
        return t;
    }

    private static int columnsOf(Place place) {
        return place.kind == Place.HOUSE ? 12 : 20;
    }

    private static int rowsOf(Place place) {
        return place.kind == Place.HOUSE ? 10 : 14;
    }

    /** Floor or door, on the map (objects may not stand on walls). */
    static boolean floor(byte[] tiles, int columns, int x, int y) {
        int rows = tiles.length / columns;
        return x >= 0 && y >= 0 && x < columns && y < rows && tiles[y * columns + x] != WALL;
    }

    private House house(int owner) {
        House h = houses.get(owner);
        if (h == null) {
            // a new house: one object standing, one just bought (not placed yet: cell 0,0), one in the store
            h = new House();
            h.things.add(new Thing(1, 3, 3, 0));
            h.things.add(new Thing(2, 0, 0, 0));
            h.store.put(1, 1);
            houses.put(owner, h);
        }
        return h;
    }

    // ---- the domain --------------------------------------------------------------

    public synchronized void enter(Session session, Place place) throws IOException {
        // a pond is an area (where Pond lets the players fish)
        if (place.kind != Place.AREA && place.kind != Place.HOUSE && place.kind != Place.POND) {
            return;
        }
        int mapId = place.kind == Place.HOUSE && place.id == 0 ? session.account().id : place.id;
        players.put(session, new Player(session, place, mapId));
        frame(session);
    }

    public synchronized void leave(Session session) throws IOException {
        Player p = players.remove(session);
        if (p != null && p.shown) {
            tell(p, gone(session.account()));
        }
    }

    public synchronized boolean handle(Session session, byte type, DataInputStream in) throws IOException {
        Player p = players.get(session);
        switch (type) {
            case Ids.FRAME_REQUEST: {
                if (p == null) {
                    return false;
                }
                byte[] image = GameData.png(CELL, CELL * (DOOR + 1), 0x70a050);
                Link.Packet r = new Link.Packet(Ids.FRAME_RECORD);
                r.writeShort(FRAME_ID);
                r.writeInt(image.length);
                r.write(image);
                session.send(r);
                // the frame is there now: the place again, and the client selects its map
                frame(session);
                return true;
            }
            case Ids.MAP_SELECT:
                if (p == null || p.shown && !editing(p)) {
                    return false;
                }
                if (!p.shown) {
                    in.readInt();
                    show(p);
                } else {
                    // in the own house, a player of the group list chosen (ItemListScreen2 command 3): its house
                    visit(p, in.readInt());
                }
                return true;
            case Ids.MODE: {
                if (p == null || !p.shown) {
                    return false;
                }
                in.readByte();
                if (in.available() >= 4) {
                    int x = in.readShort();
                    int y = in.readShort();
                    byte[] tiles = tilesOf(p);
                    // a position on a wall is not taken (the client walks on floor only)
                    if (floor(tiles, columnsOf(p.place), x / CELL, y / CELL)) {
                        p.facing = (byte) (x < p.x ? 2 : x > p.x ? 0 : p.facing);
                        p.x = x;
                        p.y = y;
                        tell(p, record(p));
                    }
                }
                return true;
            }
            case Ids.MOVE_OBJECT: {
                if (p == null || !editing(p)) {
                    return false;
                }
                int id = in.readShort();
                int fromX = in.readByte();
                int fromY = in.readByte();
                int toX = in.readByte();
                int toY = in.readByte();
                in.readByte();
                Thing t = thing(house(p.mapId), id, fromX, fromY);
                if (t == null) {
                    session.notice("no object " + id + " at " + fromX + "," + fromY);
                } else if (!free(p, toX, toY, t)) {
                    session.notice("object " + id + " can't stand at " + toX + "," + toY);
                } else {
                    t.x = toX;
                    t.y = toY;
                }
                return true;
            }
            case Ids.PUT_OBJECT: {
                if (p == null || !editing(p)) {
                    return false;
                }
                int id = in.readShort();
                int x = in.readByte();
                int y = in.readByte();
                int state = in.readByte();
                House h = house(p.mapId);
                if (state == 2) {
                    // take the object back into the store
                    Thing t = thing(h, id, x, y);
                    if (t == null) {
                        refuse(p, id);
                        return true;
                    }
                    h.things.remove(t);
                    h.store.put(id, count(h, id) + 1);
                    Link.Packet r = new Link.Packet(Ids.OBJECT_REMOVED);
                    r.writeShort(id);
                    r.writeByte(x);
                    r.writeByte(y);
                    session.send(r);
                } else if (count(h, id) == 0 || !free(p, x, y, null)) {
                    refuse(p, id);
                } else {
                    h.store.put(id, count(h, id) - 1);
                    h.things.add(new Thing(id, x, y, 0));
                    session.send(map(p));
                }
                return true;
            }
            case Ids.UPDATE: {
                if (p == null || !p.shown) {
                    return false;
                }
                in.mark(8);
                int event = in.readInt();
                int value = in.readInt();
                if (event != HOUSE_EVENT) {
                    // another part's event: the next domain reads it from the start
                    in.reset();
                    return false;
                }
                if (value == 3) {
                    session.send(zones());
                } else if (value == 0) {
                    prompt(session, 0, "leave the house?");
                } else if (value == 1) {
                    prompt(session, 2, "left " + p.place.name);
                }
                return true;
            }
            default:
                return false;
        }
    }

    // ---- answers -------------------------------------------------------------------

    /** -67, byte 0: the tile frame the map needs and the player's status. */
    private static void frame(Session session) throws IOException {
        Link.Packet f = new Link.Packet(Ids.PLACE_FRAME);
        f.writeByte(0);
        f.writeShort(FRAME_ID);
        f.writeByte(0);
        session.send(f);
    }

    /** The player stands at the door; -65 goes out and the others there are told it arrived. */
    private void show(Player p) throws IOException {
        byte[] tiles = tilesOf(p);
        int columns = columnsOf(p.place);
        int rows = tiles.length / columns;
        int first = -1;
        int doors = 0;
        for (int c = 0; c < columns; c++) {
            if (tiles[(rows - 1) * columns + c] == DOOR) {
                first = first < 0 ? c : first;
                doors++;
            }
        }
        p.x = first * CELL + doors * CELL / 2;
        p.y = rows * CELL - CELL / 2;
        p.shown = true;
        p.session.send(map(p));
        tell(p, record(p));
        // the others see the newcomer's arrival effect (57: int id, byte effect)
        Link.Packet effect = new Link.Packet(Ids.PLAYER_EFFECT);
        effect.writeInt(p.session.account().id);
        effect.writeByte(0);
        tell(p, effect);
    }

    /** A visit: the own house is left for the chosen player's (-67, the owner's record 51 for the house handler, -65 mode 2). */
    private void visit(Player p, int owner) throws IOException {
        Accounts.Account a = server.accounts.byId(owner);
        if (a == null || owner == p.session.account().id) {
            p.session.notice("no other player's house " + owner);
            return;
        }
        leave(p.session);
        Player visitor = new Player(p.session, p.place, owner);
        players.put(p.session, visitor);
        frame(p.session);
        p.session.send(record(a, 0, 0, 0));
        show(visitor);
    }

    /** -65: byte mode, int map id, tiles, byte width, objects, the players in the place (self too). */
    private Link.Packet map(Player p) throws IOException {
        byte[] tiles = tilesOf(p);
        Link.Packet m = new Link.Packet(Ids.MAP);
        int mode = p.place.kind != Place.HOUSE ? MODE_AREA : p.mapId == p.session.account().id ? MODE_OWN_HOUSE : MODE_VISIT;
        m.writeByte(mode);
        m.writeInt(p.mapId);
        m.writeShort(tiles.length);
        m.write(tiles);
        m.writeByte(columnsOf(p.place));
        List<Thing> things = new ArrayList<Thing>();
        for (Thing t : p.place.kind == Place.HOUSE ? house(p.mapId).things : things) {
            // an object not placed yet (cell 0,0) is the owner's to place (its client does): a visitor doesn't see it
            if (mode != MODE_VISIT || t.x != 0 || t.y != 0) {
                things.add(t);
            }
        }
        m.writeShort(things.size());
        for (Thing t : things) {
            m.writeShort(t.id);
            m.writeByte(t.x);
            m.writeByte(t.y);
            m.writeByte(t.layer);
        }
        List<Player> here = around(p, true);
        m.writeShort(here.size());
        for (Player o : here) {
            writeRecord(m, o.session.account(), o.x, o.y, o.facing);
        }
        return m;
    }

    /** 51: one player's record (PacketHandler.readItem). */
    private static Link.Packet record(Player p) throws IOException {
        return record(p.session.account(), p.x, p.y, p.facing);
    }

    /** 51: a player's record where it stands (also the wheel's players). */
    static Link.Packet record(Accounts.Account a, int x, int y, int facing) throws IOException {
        Link.Packet r = new Link.Packet(Ids.PLAYER);
        writeRecord(r, a, x, y, facing);
        return r;
    }

    /** 53: a player left the place (also the wheel's). */
    static Link.Packet gone(Accounts.Account a) throws IOException {
        Link.Packet gone = new Link.Packet(Ids.PLAYER_GONE);
        gone.writeInt(a.id);
        return gone;
    }

    private static void writeRecord(Link.Packet out, Accounts.Account a, int x, int y, int facing) throws IOException {
        out.writeInt(a.id);
        out.writeUTF(a.name);
        short[] outfit = a.outfit;
        out.writeByte(outfit.length);
        for (short part : outfit) {
            out.writeShort(part);
        }
        out.writeShort(x);
        out.writeShort(y);
        out.writeByte(facing);
        out.writeByte(0);
        out.writeShort(GameData.pet(a)); // the pet that follows the player (-1 none)
        out.writeShort(0);
    }

    /** -43: short n, n x (UTF name, int players there, int place index). */
    private Link.Packet zones() throws IOException {
        Link.Packet z = new Link.Packet(Ids.ZONES);
        z.writeShort(Places.ALL.length);
        for (int i = 0; i < Places.ALL.length; i++) {
            int count = 0;
            for (Session s : server.sessions()) {
                if (s.place == Places.ALL[i]) {
                    count++;
                }
            }
            z.writeUTF(Places.ALL[i].name);
            z.writeInt(count);
            z.writeInt(i);
        }
        return z;
    }

    /** A put or a take-back refused: -75 (int the object's id) tells it. */
    private static void refuse(Player p, int id) throws IOException {
        Link.Packet n = new Link.Packet(Ids.REFUSED);
        n.writeInt(id);
        p.session.send(n);
    }

    /** -46: short code (0 a question with accept/decline, else the house is left), UTF text. */
    private static void prompt(Session session, int code, String text) throws IOException {
        Link.Packet q = new Link.Packet(Ids.HOUSE_PROMPT);
        q.writeShort(code);
        q.writeUTF(text);
        session.send(q);
    }

    // ---- helpers ---------------------------------------------------------------------

    private byte[] tilesOf(Player p) {
        return areaTiles(columnsOf(p.place), rowsOf(p.place));
    }

    private static boolean editing(Player p) {
        return p.shown && p.place.kind == Place.HOUSE && p.mapId == p.session.account().id;
    }

    /** The others shown in the same place (and the player itself when asked). */
    private List<Player> around(Player p, boolean self) {
        List<Player> list = new ArrayList<Player>();
        for (Player o : players.values()) {
            if (o.shown && o.place == p.place && o.mapId == p.mapId && (self || o != p)) {
                list.add(o);
            }
        }
        return list;
    }

    /** The sessions shown on the same map as this player's (itself too when asked); none when it is on no map. */
    synchronized List<Session> others(Session session, boolean self) {
        List<Session> list = new ArrayList<Session>();
        Player p = players.get(session);
        if (p != null && p.shown) {
            for (Player o : around(p, self)) {
                list.add(o.session);
            }
        }
        return list;
    }

    private void tell(Player p, Link.Packet packet) {
        for (Player o : around(p, false)) {
            try {
                o.session.send(packet);
            } catch (IOException e) {
                // that link is going away; its session leaves on its own
            }
        }
    }

    private static Thing thing(House h, int id, int x, int y) {
        for (Thing t : h.things) {
            if (t.id == id && t.x == x && t.y == y) {
                return t;
            }
        }
        return null;
    }

    private static int count(House h, int id) {
        Integer n = h.store.get(id);
        return n == null ? 0 : n;
    }

    /** A cell an object may be put in: floor, and no other object there. */
    private boolean free(Player p, int x, int y, Thing moving) {
        if (!floor(tilesOf(p), columnsOf(p.place), x, y)) {
            return false;
        }
        for (Thing t : house(p.mapId).things) {
            if (t != moving && t.x == x && t.y == y) {
                return false;
            }
        }
        return true;
    }

    // ---- state, for the tests ------------------------------------------------------------

    /** Where a player stands on the map of its place ({x, y} in pixels), or null when it is on none. */
    public synchronized int[] position(String name) {
        for (Player p : players.values()) {
            if (p.shown && p.session.account().name.equals(name)) {
                return new int[] {p.x, p.y};
            }
        }
        return null;
    }

    /** The objects of a player's house: {id, cell x, cell y} each. */
    public synchronized List<int[]> objects(String owner) {
        List<int[]> list = new ArrayList<int[]>();
        for (Map.Entry<Integer, House> e : houses.entrySet()) {
            Accounts.Account a = server.accounts.find(owner);
            if (a != null && e.getKey() == a.id) {
                for (Thing t : e.getValue().things) {
                    list.add(new int[] {t.id, t.x, t.y});
                }
            }
        }
        return list;
    }
}
