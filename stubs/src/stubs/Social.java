// The stand-in's social domain: a chat line said on a map goes to the others there (-53), an emote plays on the
// player's avatar for everyone there (-68), each account keeps its friends (switched by the in-game menu, listed on
// request), profile and details requests are answered from the player's account and place (54, or 76 on the farm),
// an invitation goes to the invited player (88) and its answer back to the one who invited (-49), a player made a
// friend is told with a server notice (-69; its OK asks for the notice's text, -49), and the group list is the players online with their
// outfits and places (-70). Chat rooms: a player joins one room at a time (-87); a line said in it (-85, or 118 to a named
// room) goes to its members (-62); the group list is then the room's members, after the room list (-61). The group list's
// options (36) join a room or leave it.
package stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Social implements Domain {
    // Entry3.update types: the friend switch of the in-game menu, the OK of a server notice
    static final int FRIEND_EVENT = 22;
    static final int NOTICE_READ = 21;
    // the emote codes of the in-game menu's grid (GameSession.sendAction)
    static final int FIRST_EMOTE = 4;
    static final int LAST_EMOTE = 12;
    // 88's action byte: an invitation (a challenge) to the player
    static final int INVITE = 1;

    private final GameServer server;
    // account id -> its friends' account ids
    private final Map<Integer, Set<Integer>> friends = new LinkedHashMap<Integer, Set<Integer>>();
    // account id -> the texts of the notices announced (-69) and not read yet
    private final Map<Integer, List<String>> unread = new LinkedHashMap<Integer, List<String>>();
    // invited account id -> the ids of those who invited it, waiting for its answer
    private final Map<Integer, Set<Integer>> invitations = new LinkedHashMap<Integer, Set<Integer>>();
    // the chat rooms (a room's number is its place in this list, from 1) and the room each account is in
    public static final String[] ROOMS = { "Room 1", "Room 2", "Room 3" };
    private final Map<Integer, Integer> roomOf = new LinkedHashMap<Integer, Integer>();
    // what joining a room (the group list's options) costs: nothing
    static final int JOIN_COST = 0;

    Social(GameServer server) {
        this.server = server;
    }

    /** The social domain of a running stand-in (for the tests). */
    public static Social of(GameServer server) {
        for (Domain d : server.domains) {
            if (d instanceof Social) {
                return (Social) d;
            }
        }
        return null;
    }

    public void enter(Session session, Place place) {
    }

    public void leave(Session session) {
    }

    public synchronized boolean handle(Session session, byte type, DataInputStream in) throws IOException {
        Accounts.Account me = session.account();
        switch (type) {
            case Ids.WORLD_CHAT: {
                List<Session> here = World.of(server).others(session, false);
                String text = in.readUTF();
                Link.Packet line = new Link.Packet(Ids.CHAT_LINE);
                line.writeInt(me.id);
                line.writeUTF(me.name);
                line.writeUTF(text);
                tell(here, line);
                return true;
            }
            case Ids.EVENT: {
                in.mark(8);
                int code = in.readByte();
                int id = in.readInt();
                List<Session> here = World.of(server).others(session, true);
                if (code < FIRST_EMOTE || code > LAST_EMOTE || id != me.id || here.isEmpty()) {
                    in.reset();
                    return false;
                }
                Link.Packet emote = new Link.Packet(Ids.ANIMATION);
                emote.writeByte(code);
                emote.writeInt(me.id);
                tell(here, emote);
                return true;
            }
            case Ids.UPDATE: {
                in.mark(8);
                int event = in.readInt();
                int value = in.readInt();
                if (event == FRIEND_EVENT) {
                    toggleFriend(me, value);
                    return true;
                }
                if (event == NOTICE_READ) {
                    // the notice's OK: its text
                    List<String> texts = unread.get(me.id);
                    if (texts != null && !texts.isEmpty()) {
                        session.notice(texts.remove(0));
                    }
                    return true;
                }
                in.reset();
                return false;
            }
            case Ids.FRIEND_LIST: {
                Accounts.Account of = server.accounts.byId(in.readInt());
                Set<Integer> list = of == null ? new LinkedHashSet<Integer>() : friendsOf(of.id);
                Link.Packet p = new Link.Packet(farm(session) ? Ids.FARM_LIST : Ids.PLAYER_LIST);
                p.writeShort(list.size());
                for (int id : list) {
                    p.writeInt(id);
                    p.writeUTF(server.accounts.byId(id).name);
                    p.writeByte(1);
                }
                session.send(p);
                return true;
            }
            case Ids.PROFILE: // a profile is the player's details
            case Ids.PLAYER_INFO: {
                Accounts.Account a = server.accounts.byId(in.readInt());
                if (a == null) {
                    session.notice("no such player");
                    return true;
                }
                // in a card hall (Host2 reads it; 54 is a game's own there) as on the farm: 76
                boolean hall = session.place != null && session.place.kind == Place.TABLES;
                session.send(details(a, farm(session) || hall ? Ids.FARM_DETAILS : Ids.PLAYER_DETAILS));
                return true;
            }
            case Ids.BATTLE: {
                int target = in.readInt();
                int about = in.readInt();
                Session invited = online(target);
                if (invited == null || target == me.id) {
                    session.notice("player " + target + " is not online");
                    return true;
                }
                Set<Integer> from = invitations.get(target);
                if (from == null) {
                    invitations.put(target, from = new LinkedHashSet<Integer>());
                }
                from.add(me.id);
                Link.Packet p = new Link.Packet(Ids.INVITATION);
                p.writeInt(me.id);
                p.writeByte(INVITE);
                p.writeByte(0);
                p.writeInt(about);
                p.writeShort(0);
                invited.send(p);
                return true;
            }
            case Ids.REPLY: {
                int inviter = in.readInt();
                Set<Integer> from = invitations.get(me.id);
                Session back = online(inviter);
                if (from == null || !from.remove(inviter)) {
                    session.notice("no invitation from player " + inviter);
                } else if (back != null) {
                    back.notice(me.name + " accepted the invitation");
                }
                return true;
            }
            case Ids.GROUP_LIST_REQUEST: {
                Link.Packet rooms = new Link.Packet(Ids.ROOMS);
                rooms.writeByte(ROOMS.length);
                for (int i = 0; i < ROOMS.length; i++) {
                    rooms.writeInt(i + 1);
                    rooms.writeUTF(ROOMS[i]);
                }
                session.send(rooms);
                session.send(group(me));
                return true;
            }
            case Ids.GROUP_OPTION: {
                // an option of the group list (its More key): 0 leaves the player's room, k joins room k; sent with the
                // list's join cost and join status, which must still be the player's (else the list was old)
                int cost = in.readInt();
                byte status = in.readByte();
                in.readInt(); // the selected row
                int option = in.readByte();
                Integer room = roomOf.get(me.id);
                if (cost != JOIN_COST || status != (room == null ? 0 : 1)) {
                    session.notice("the group list was out of date");
                } else if (option == 0 && room != null) {
                    roomOf.remove(me.id);
                } else if (option >= 1 && option <= ROOMS.length && room == null) {
                    roomOf.put(me.id, option);
                } else {
                    session.notice("no such option");
                }
                session.send(group(me));
                return true;
            }
            case Ids.ROOM_JOIN: {
                int room = in.readInt();
                boolean join = in.readBoolean();
                if (join && room >= 1 && room <= ROOMS.length) {
                    roomOf.put(me.id, room);
                } else if (!join && roomOf.containsKey(me.id) && roomOf.get(me.id) == room) {
                    roomOf.remove(me.id);
                }
                return true;
            }
            case Ids.CHANNEL_CHAT: {
                // a line in the player's room (none: nobody hears it)
                String text = in.readUTF();
                Integer room = roomOf.get(me.id);
                if (room != null) {
                    tell(members(room), roomLine(room, me, text));
                }
                return true;
            }
            case Ids.ROOM_SAY: {
                in.mark(4);
                if (in.readByte() != 1) {
                    in.reset();
                    return false;
                }
                String text = in.readUTF();
                int room = in.readInt();
                if (!roomOf.containsKey(me.id) || roomOf.get(me.id) != room) {
                    session.notice("not in room " + room);
                    return true;
                }
                tell(members(room), roomLine(room, me, text));
                return true;
            }
            default:
                return false;
        }
    }

    private Set<Integer> friendsOf(int id) {
        Set<Integer> set = friends.get(id);
        if (set == null) {
            friends.put(id, set = new LinkedHashSet<Integer>());
        }
        return set;
    }

    /** A friend switched on (the other player, online, is told with a notice) or off. */
    private void toggleFriend(Accounts.Account me, int id) throws IOException {
        Set<Integer> mine = friendsOf(me.id);
        if (server.accounts.byId(id) == null || id == me.id) {
            return;
        }
        if (mine.remove(id)) {
            return;
        }
        mine.add(id);
        Session other = online(id);
        if (other != null) {
            List<String> texts = unread.get(id);
            if (texts == null) {
                unread.put(id, texts = new ArrayList<String>());
            }
            texts.add(me.name + " made you a friend");
            other.send(new Link.Packet(Ids.SERVER_NOTICE));
        }
    }

    /**
     * Details: UTF account name, UTF the place it is in ("" on the world map), 3 x int stats (gold, coins, items
     * owned), int score (friends), 4 x int values (id, outfit parts, x, y on its map, -1 when on none).
     */
    private Link.Packet details(Accounts.Account a, byte type) throws IOException {
        Session s = online(a.id);
        int[] at = World.of(server).position(a.name);
        Link.Packet p = new Link.Packet(type);
        synchronized (a) {
            p.writeUTF(a.name);
            p.writeUTF(s == null || s.place == null ? "" : s.place.name);
            p.writeInt(a.gold);
            p.writeInt(a.coins);
            int items = 0;
            for (int n : a.items.values()) {
                items += n;
            }
            p.writeInt(items);
            p.writeInt(friendsOf(a.id).size());
            p.writeInt(a.id);
            p.writeInt(a.outfit.length);
            p.writeInt(at == null ? -1 : at[0]);
            p.writeInt(at == null ? -1 : at[1]);
        }
        return p;
    }

    /**
     * -70, the group list (ItemListScreen2.parseData): UTF title, int join cost, byte 1 (rows with an avatar), byte join
     * status, short n, n x (byte parts + short each, int id, short icon, short badge, short status (-1 none), UTF name,
     * UTF where it is), byte n options (byte value, UTF label): outside a room, joining each room (its number), in one,
     * leaving it (0). The group is the players online; in a room, its members.
     */
    private Link.Packet group(Accounts.Account me) throws IOException {
        Integer room = roomOf.get(me.id);
        List<Session> members = room == null ? server.sessions() : members(room);
        Link.Packet p = new Link.Packet(Ids.GROUP_LIST);
        p.writeUTF(room == null ? "online" : ROOMS[room - 1]);
        p.writeInt(JOIN_COST);
        p.writeByte(1);
        p.writeByte(room == null ? 0 : 1);
        p.writeShort(members.size());
        for (Session s : members) {
            Accounts.Account a = s.account();
            p.writeByte(a.outfit.length);
            for (short part : a.outfit) {
                p.writeShort(part);
            }
            p.writeInt(a.id);
            p.writeShort(-1);
            p.writeShort(-1);
            p.writeShort(-1);
            p.writeUTF(a.name);
            p.writeUTF(s.place == null ? "" : s.place.name);
        }
        if (room == null) {
            p.writeByte(ROOMS.length);
            for (int i = 0; i < ROOMS.length; i++) {
                p.writeByte(i + 1);
                p.writeUTF("join " + ROOMS[i]);
            }
        } else {
            p.writeByte(1);
            p.writeByte(0);
            p.writeUTF("leave " + ROOMS[room - 1]);
        }
        return p;
    }

    /** The players online in a room. */
    private List<Session> members(int room) {
        List<Session> list = new ArrayList<Session>();
        for (Session s : server.sessions()) {
            Integer in = roomOf.get(s.account().id);
            if (in != null && in == room) {
                list.add(s);
            }
        }
        return list;
    }

    /** -62: int room, UTF name, UTF text: a line said in a room. */
    private static Link.Packet roomLine(int room, Accounts.Account from, String text) throws IOException {
        Link.Packet p = new Link.Packet(Ids.ROOM_LINE);
        p.writeInt(room);
        p.writeUTF(from.name);
        p.writeUTF(text);
        return p;
    }

    private static boolean farm(Session session) {
        return session.place != null && session.place.kind == Place.FARM;
    }

    private Session online(int id) {
        for (Session s : server.sessions()) {
            if (s.account().id == id) {
                return s;
            }
        }
        return null;
    }

    private static void tell(List<Session> sessions, Link.Packet packet) {
        for (Session s : sessions) {
            try {
                s.send(packet);
            } catch (IOException e) {
                // that link is going away; its session leaves on its own
            }
        }
    }

    // ---- state, for the tests ------------------------------------------------------------

    /** The names of a player's friends. */
    public synchronized List<String> friends(String name) {
        List<String> list = new ArrayList<String>();
        for (int id : friendsOf(server.accounts.find(name).id)) {
            list.add(server.accounts.byId(id).name);
        }
        return list;
    }

    /** The names of the players in a room. */
    public synchronized List<String> room(int room) {
        List<String> list = new ArrayList<String>();
        for (Session s : members(room)) {
            list.add(s.account().name);
        }
        return list;
    }

    /** The server notices a player has not read (answered with OK) yet. */
    public synchronized int unread(String name) {
        List<String> texts = unread.get(server.accounts.find(name).id);
        return texts == null ? 0 : texts.size();
    }
}
