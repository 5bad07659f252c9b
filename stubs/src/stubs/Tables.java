// The card and dice halls of the stand-in (places of kind TABLES; the place id is the game: 0 Tiến lên, 1 Phỏm,
// 2 Bầu cua): each hall's lobby of rooms and, in each room, its seats, owner, ready flags, bet and whether a game is
// on. A player joins a room with a free seat; the first one in owns it, and ownership moves on when the owner goes;
// a bet or a ready above the player's gold is refused; the owner starts only when every other player is ready, and
// may remove a player. The game's own rules (a TableGame in GameServer's domains) take over at the start; without
// them the room is just marked playing. A player who leaves during a game forfeits the bet to those still seated.
// Packets: stubs/PACKETS.md, "Table rooms" and "tables domain".
package stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class Tables implements Domain {
    // the rooms of a hall: two groups under separator rows, the first at the low bet, the second at the high one
    private static final int[] GROUP_BETS = {100, 1000};
    private static final int ROOMS_PER_GROUP = 3;
    // the value of Dispatcher2.request that leaves the lobby (ItemListScreen's right key)
    private static final int CLOSE_LOBBY = 32;

    /** A room: its seats (null: free), who owns it, who is ready, the bet and whether a game is on. */
    static final class Room {
        final int game;
        final int number;
        final Session[] seats;
        final boolean[] ready;
        final int defaultBet;
        Session owner;
        int bet;
        boolean playing;

        Room(int game, int number, int seatCount, int bet) {
            this.game = game;
            this.number = number;
            this.seats = new Session[seatCount];
            this.ready = new boolean[seatCount];
            this.defaultBet = bet;
            this.bet = bet;
        }

        /** A packet of the room's game: its type, then the table prefix (the game, the room number). */
        Link.Packet packet(int type) throws IOException {
            Link.Packet p = new Link.Packet(type);
            p.writeByte(game);
            p.writeByte(number);
            return p;
        }

        /** Sends a packet to every seated player. */
        void sendAll(Link.Packet p) {
            sendOthers(p, null);
        }

        /** Sends a packet to every seated player but one. */
        void sendOthers(Link.Packet p, Session except) {
            for (Session s : seats) {
                if (s != null && s != except) {
                    try {
                        s.send(p);
                    } catch (IOException e) {
                        // that player's link is going; its session leaves the room by itself
                    }
                }
            }
        }

        int seatOf(Session s) {
            for (int i = 0; i < seats.length; i++) {
                if (seats[i] == s) {
                    return i;
                }
            }
            return -1;
        }

        int count() {
            int n = 0;
            for (Session s : seats) {
                if (s != null) {
                    n++;
                }
            }
            return n;
        }

        /** The game is over (the game's own packets show how): the room waits for the next start, the guests ready again. */
        void end() {
            playing = false;
            clearReady();
        }

        /** Only the owner stays ready. */
        void clearReady() {
            for (int i = 0; i < seats.length; i++) {
                ready[i] = seats[i] != null && seats[i] == owner;
            }
        }
    }

    private final GameServer server;
    // the rooms of each hall, by game id
    private final Room[][] halls = new Room[3][];

    Tables(GameServer server) {
        this.server = server;
        for (int game = 0; game < halls.length; game++) {
            halls[game] = new Room[GROUP_BETS.length * ROOMS_PER_GROUP];
            for (int i = 0; i < halls[game].length; i++) {
                // Bầu cua seats five (the banker and four players), the card games four
                halls[game][i] = new Room(game, i + 1, game == 2 ? 5 : 4, GROUP_BETS[i / ROOMS_PER_GROUP]);
            }
        }
    }

    public synchronized boolean handle(Session session, byte type, DataInputStream in) throws IOException {
        Place place = session.place;
        if (place == null || place.kind != Place.TABLES) {
            return false;
        }
        Room[] hall = halls[place.id];
        switch (type) {
            case Ids.LOBBY_LIST:
                session.send(lobby(hall));
                return true;
            case Ids.JOIN:
                join(session, hall, in.readByte());
                return true;
            case Ids.QUICK_JOIN:
                join(session, hall, freeRoom(hall));
                return true;
            case Ids.EXIT:
                // after LEAVE_ROOM: back to the lobby
                leaveRoom(session);
                session.send(lobby(hall));
                return true;
            case Ids.REQUEST: {
                in.mark(4);
                if (in.readInt() != CLOSE_LOBBY) {
                    in.reset();
                    return false;
                }
                closeLobby(session);
                return true;
            }
            case Ids.LEAVE_LOBBY:
                closeLobby(session);
                return true;
        }
        if (type >= 0) {
            // not a table packet (the room's pictures asked for, ...): another domain's
            return false;
        }
        Room room = roomOf(session);
        in.mark(2);
        if (room == null || in.readByte() != room.game || in.readByte() != room.number) {
            // not seated, or a packet for another table: dropped as the client drops them (another domain's reads it whole)
            in.reset();
            return type < 0 && type >= -31;
        }
        Accounts.Account a = session.account();
        switch (type) {
            case Ids.READY: {
                boolean ready = in.readBoolean();
                int seat = room.seatOf(session);
                if (session == room.owner || room.playing) {
                    return true;
                }
                if (ready && room.bet > gold(a)) {
                    session.notice("the bet " + room.bet + " is above your " + gold(a));
                    ready = false;
                }
                room.ready[seat] = ready;
                room.sendAll(ready(a.id, ready));
                return true;
            }
            case Ids.START:
                start(session, room);
                return true;
            case Ids.KICK:
                kick(session, room, in.readInt());
                return true;
            case Ids.BET: {
                int bet = in.readInt();
                if (session != room.owner || room.playing || bet < 0) {
                    session.notice("only the owner sets the bet, between games");
                } else if (bet > gold(a)) {
                    session.notice("the bet " + bet + " is above your " + gold(a));
                } else {
                    room.bet = bet;
                    room.clearReady();
                    Link.Packet p = new Link.Packet(Ids.ROOM_BET);
                    p.writeInt(bet);
                    room.sendAll(p);
                }
                return true;
            }
            case Ids.TEXT:
            case Ids.CHAT: {
                // shown over the speaker's seat to the others (the speaker shows its own line)
                Link.Packet p = new Link.Packet(Ids.ROOM_CHAT);
                p.writeInt(a.id);
                p.writeUTF(in.readUTF());
                room.sendOthers(p, session);
                return true;
            }
            case Ids.LEAVE_ROOM:
                leaveRoom(session);
                return true;
        }
        TableGame rules = rules(room.game);
        if (rules == null || !rules.play(room, session, type, in)) {
            server.log("table packet " + type + " of game " + room.game + " not served");
        }
        return true;
    }

    public void enter(Session session, Place place) {
        // the client asks for the lobby's list itself (LOBBY_LIST) once the game's handler is set
    }

    public synchronized void leave(Session session) throws IOException {
        leaveRoom(session);
    }

    /** byte n; n x (byte room number, byte players seated); a separator row (-1, group) heads each bet group. */
    private static Link.Packet lobby(Room[] hall) throws IOException {
        Link.Packet p = new Link.Packet(Ids.ROOM_LIST);
        p.writeByte(hall.length + GROUP_BETS.length);
        for (int i = 0; i < hall.length; i++) {
            if (i % ROOMS_PER_GROUP == 0) {
                p.writeByte(-1);
                p.writeByte(i / ROOMS_PER_GROUP);
            }
            p.writeByte(hall[i].number);
            p.writeByte(hall[i].count());
        }
        return p;
    }

    /** The room a quick join takes: the fullest one with a free seat (a room where others wait first). */
    private static int freeRoom(Room[] hall) {
        int best = -1;
        for (int i = 0; i < hall.length; i++) {
            int n = hall[i].count();
            if (n < hall[i].seats.length && (best < 0 || n > hall[best].count())) {
                best = i;
            }
        }
        return best < 0 ? -1 : hall[best].number;
    }

    private void join(Session session, Room[] hall, int number) throws IOException {
        if (number < 1 || number > hall.length) {
            session.notice("no free room");
            return;
        }
        Room room = hall[number - 1];
        if (room.seatOf(session) >= 0) {
            session.send(roomEnter(room));
            return;
        }
        int seat = room.seatOf(null);
        if (seat < 0) {
            session.notice("room " + number + " is full");
            return;
        }
        leaveRoom(session);
        Accounts.Account a = session.account();
        Link.Packet p = new Link.Packet(Ids.PLAYER_JOIN);
        p.writeByte(seat);
        p.writeInt(a.id);
        p.writeUTF(a.name);
        p.writeInt(gold(a));
        room.sendAll(p);
        room.seats[seat] = session;
        if (room.owner == null) {
            room.owner = session;
        }
        room.ready[seat] = room.owner == session;
        session.send(roomEnter(room));
        TableGame rules = rules(room.game);
        if (rules != null) {
            rules.joined(room, session);
        }
    }

    /** byte game, byte room, int owner id, int bet; per seat: int id (-1 free) [UTF name, int gold], bool ready. */
    private static Link.Packet roomEnter(Room room) throws IOException {
        Link.Packet p = new Link.Packet(Ids.ROOM_ENTER);
        p.writeByte(room.game);
        p.writeByte(room.number);
        p.writeInt(room.owner.account().id);
        p.writeInt(room.bet);
        for (int i = 0; i < room.seats.length; i++) {
            Session s = room.seats[i];
            if (s == null) {
                p.writeInt(-1);
            } else {
                p.writeInt(s.account().id);
                p.writeUTF(s.account().name);
                p.writeInt(gold(s.account()));
            }
            p.writeBoolean(room.ready[i]);
        }
        return p;
    }

    /** The owner's start: only with another player seated, every other one ready, and the bet within the owner's gold. */
    private void start(Session session, Room room) throws IOException {
        int others = 0;
        int waiting = 0;
        for (int i = 0; i < room.seats.length; i++) {
            if (room.seats[i] != null && room.seats[i] != room.owner) {
                others++;
                if (!room.ready[i]) {
                    waiting++;
                }
            }
        }
        if (session != room.owner || room.playing) {
            session.notice("only the owner starts, between games");
        } else if (others == 0 || waiting > 0) {
            session.notice(others == 0 ? "nobody to play with" : waiting + " not ready");
        } else if (room.bet > gold(session.account())) {
            session.notice("the bet " + room.bet + " is above your " + gold(session.account()));
        } else {
            room.playing = true;
            TableGame rules = rules(room.game);
            if (rules != null) {
                rules.start(room);
            } else {
                // no rules for this game yet: the players are only told that the game is on
                room.sendAll(gameOn(true));
            }
        }
    }

    private void kick(Session session, Room room, int id) throws IOException {
        Session target = null;
        for (Session s : room.seats) {
            if (s != null && s != session && s.account().id == id) {
                target = s;
            }
        }
        if (session != room.owner || room.playing || target == null) {
            session.notice("only the owner removes a player, between games");
            return;
        }
        leaveRoom(target);
        try {
            target.send(lobby(halls[room.game]));
            target.notice("removed from room " + room.number);
        } catch (IOException e) {
            // its link is going anyway
        }
    }

    /** Takes the player out of its room: the stake during a game, the others told, the ownership moved on. */
    private void leaveRoom(Session session) throws IOException {
        Room room = roomOf(session);
        if (room == null) {
            return;
        }
        int id = session.account().id;
        if (room.playing) {
            forfeit(room, session);
        }
        Link.Packet p = new Link.Packet(Ids.PLAYER_LEAVE);
        p.writeInt(id);
        room.sendAll(p);
        int seat = room.seatOf(session);
        room.seats[seat] = null;
        room.ready[seat] = false;
        if (room.owner == session) {
            room.owner = null;
            for (int i = 1; i <= room.seats.length && room.owner == null; i++) {
                int next = (seat + i) % room.seats.length;
                if (room.seats[next] != null) {
                    room.owner = room.seats[next];
                    room.ready[next] = true;
                    p = new Link.Packet(Ids.ROOM_OWNER);
                    p.writeInt(room.owner.account().id);
                    room.sendAll(p);
                }
            }
        }
        TableGame rules = rules(room.game);
        if (rules != null) {
            rules.left(room, session);
        }
        if (room.owner == null) {
            room.playing = false;
            room.bet = room.defaultBet;
        } else if (room.playing && room.count() < 2) {
            // one player can't play on
            room.end();
            if (rules == null) {
                room.sendAll(gameOn(false));
            }
        }
    }

    /** The leaver's bet (as much of it as its gold holds) is shared out among the players still seated. */
    private static void forfeit(Room room, Session leaver) throws IOException {
        List<Session> others = new ArrayList<Session>();
        for (Session s : room.seats) {
            if (s != null && s != leaver) {
                others.add(s);
            }
        }
        if (others.isEmpty()) {
            return;
        }
        Accounts.Account a = leaver.account();
        int stake;
        synchronized (a) {
            stake = Math.min(room.bet, a.gold);
            a.gold -= stake;
        }
        room.sendAll(money(a.id, -stake));
        for (int i = 0; i < others.size(); i++) {
            Accounts.Account b = others.get(i).account();
            int share = stake / others.size() + (i < stake % others.size() ? 1 : 0);
            synchronized (b) {
                b.gold += share;
            }
            room.sendAll(money(b.id, share));
        }
    }

    /** Leaves the hall for the world map: the place is left, the world's place list brings the map back. */
    private void closeLobby(Session session) throws IOException {
        server.leave(session);
        session.send(Places.list());
    }

    private Room roomOf(Session session) {
        for (Room[] hall : halls) {
            for (Room room : hall) {
                if (room.seatOf(session) >= 0) {
                    return room;
                }
            }
        }
        return null;
    }

    /** The rules of a game among the domains, or null when that game has none yet. */
    private TableGame rules(int game) {
        for (Domain d : server.domains) {
            if (d instanceof TableGame && ((TableGame) d).game() == game) {
                return (TableGame) d;
            }
        }
        return null;
    }

    private static int gold(Accounts.Account a) {
        synchronized (a) {
            return a.gold;
        }
    }

    private static Link.Packet ready(int id, boolean ready) throws IOException {
        Link.Packet p = new Link.Packet(Ids.READY_CHANGED);
        p.writeInt(id);
        p.writeBoolean(ready);
        return p;
    }

    static Link.Packet money(int id, int change) throws IOException {
        Link.Packet p = new Link.Packet(Ids.MONEY);
        p.writeInt(id);
        p.writeInt(change);
        return p;
    }

    private static Link.Packet gameOn(boolean on) throws IOException {
        Link.Packet p = new Link.Packet(Ids.GAME_ON);
        p.writeBoolean(on);
        return p;
    }
}
