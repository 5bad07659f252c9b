// One client of the stand-in server: the handshake and key, login, quick play, registration, account
// requests, keep-alive, and the game data the client asks for after login; every answer is worked out
// from the request and the server's state (accounts, the data tables and their versions).
package stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Random;

/**
 * Runs one client connection: it reads a first frame and hangs up unless it is the handshake,
 * sends a key, then reads frames in a loop and passes each to handle until handle returns false or
 * reading fails. handle answers the login, registration, quick-play, account, card and ping
 * packets itself. Before a login, any other packet is logged and dropped. After a login, each such
 * packet is offered to the server's domains in turn, and one that no domain takes is answered from
 * the game data tables. However the loop ends, the link is closed and the server is told that the
 * link closed and the session left.
 */
final class Session implements Runnable {
    private final GameServer server;
    private final Link link;
    private final Random random = new Random();
    private Accounts.Account account;
    // the place the player is in (GameServer.enter), null on the world map
    Place place;
    private int codeHash;
    private byte clientType;
    private int pingValue;

    Session(GameServer server, Socket socket) throws IOException {
        this.server = server;
        this.link = new Link(socket);
    }

    public void run() {
        server.opened(link);
        try {
            Link.Frame hello = link.read();
            server.count(hello.type);
            if (hello.type != Ids.HANDSHAKE) {
                return;
            }
            link.sendKey(random);
            while (true) {
                Link.Frame frame = link.read();
                server.log("<- " + frame.type);
                server.count(frame.type);
                if (!handle(frame.type, frame.data)) {
                    return;
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            link.close();
            server.closed(link);
            server.left(this);
        }
    }

    /** Answers one packet; false ends the connection. */
    private boolean handle(byte type, DataInputStream in) throws IOException {
        switch (type) {
            case Ids.CODE_HASH:
                codeHash = in.readInt();
                return true;
            case Ids.LOGIN: {
                String name = in.readUTF();
                String password = in.readUTF();
                in.readUTF();
                Accounts.Account a = server.accounts.find(name);
                if (a == null) {
                    return refuse("no account " + name.trim().toLowerCase());
                }
                if (server.accounts.check(name, password) == null) {
                    return refuse("wrong password for " + a.name);
                }
                welcome(a);
                return true;
            }
            case Ids.REGISTER: {
                String name = in.readUTF();
                String password = in.readUTF();
                String contact = in.readUTF();
                if (server.accounts.find(name) != null) {
                    return refuse("the name " + name.trim().toLowerCase() + " is taken");
                }
                Accounts.Account a = server.accounts.register(name, password, contact);
                if (a == null) {
                    return refuse("name and password are needed");
                }
                welcome(a);
                return true;
            }
            case Ids.CLIENT_TYPE:
                clientType = in.readByte();
                return true;
            case Ids.QUICK_LOGIN: {
                Accounts.Account a = server.accounts.guest(random);
                welcome(a);
                // the guest's name and password, kept by the client as its saved account
                Link.Packet p = new Link.Packet(Ids.RESPONSE);
                p.writeByte(2);
                p.writeUTF("");
                p.writeUTF(a.name);
                p.writeUTF(a.password);
                link.send(p);
                return true;
            }
            case Ids.ACCOUNT_REQUEST:
                accountRequest(in.readByte(), in.readUTF());
                return true;
            case Ids.ACCOUNT_LOOKUP: {
                String name = in.readUTF();
                String password = in.readUTF();
                Accounts.Account a = server.accounts.find(name);
                notice(a == null ? "no account " + name.trim().toLowerCase()
                        : server.accounts.check(name, password) == null ? "wrong password for " + a.name
                        : a.name + ": account " + a.id + (a.phone.length() > 0 ? ", phone " + a.phone : ""));
                return true;
            }
            case Ids.CARD: {
                String kind = in.readUTF();
                String serial = in.readUTF();
                in.readUTF();
                notice("card " + kind + " " + serial + ": unpaid");
                return true;
            }
            case Ids.PING: {
                // keep-alive: the value the login answer gave comes back, the answer echoes it
                int value = in.readInt();
                Link.Packet p = new Link.Packet(Ids.PING);
                p.writeInt(value == pingValue ? value : -1);
                link.send(p);
                return true;
            }
            default:
                if (account == null) {
                    // game requests before a login have nobody to serve (the client queues some at start)
                    server.log("packet " + type + " before login, not served");
                    return true;
                }
                for (Domain domain : server.domains) {
                    if (domain.handle(this, type, in)) {
                        return true;
                    }
                }
                data(type, in);
                return true;
        }
    }

    private boolean refuse(String reason) throws IOException {
        Link.Packet p = new Link.Packet(Ids.LOGIN_RESULT);
        p.writeByte(1);
        p.writeUTF(reason);
        link.send(p);
        return false;
    }

    /** Login answer (-48, 0), then the versions of the game data (-11 and the farm's 51). */
    private void welcome(Accounts.Account a) throws IOException {
        account = a;
        server.loggedIn(this);
        pingValue = 1000 + random.nextInt(9000);
        server.log("login " + a.name + " (client type " + clientType + ", name hash " + codeHash + ")");
        Link.Packet p = new Link.Packet(Ids.LOGIN_RESULT);
        p.writeByte(0);
        p.writeInt(a.id);
        p.writeUTF(a.name);
        p.writeInt(pingValue);
        p.writeBoolean(a.name.startsWith("guest"));
        p.writeUTF(Integer.toHexString(a.id * 7919 + pingValue));
        // the avatar's kept parts; none yet: the client makes the avatar first
        p.writeByte(a.outfit.length);
        for (short part : a.outfit) {
            p.writeShort(part);
        }
        p.writeBoolean(server.tutorial && a.newPlayer); // the client starts the tutorial on the world map
        a.newPlayer = false;
        p.writeInt(a.gold);
        p.writeShort(GameData.pet(a));
        p.writeInt(a.coins);
        link.send(p);

        p = new Link.Packet(Ids.VERSIONS);
        p.writeByte(GameData.LAYERS.length);
        for (int[] layer : GameData.LAYERS) {
            p.writeShort(layer[0]);
            p.writeShort(layer[1]);
        }
        p.writeShort(GameData.TILES_VERSION);
        p.writeShort(GameData.OBJECTS_VERSION);
        p.writeShort(GameData.ITEMS_VERSION);
        p.writeShort(GameData.CHARACTERS_VERSION);
        p.writeShort(GameData.TRIGGERS_VERSION);
        p.writeByte(0);
        p.writeInt(0);
        link.send(p);

        p = new Link.Packet(Ids.FARM_VERSIONS);
        p.writeByte(GameData.SLOTS.length);
        for (int i = 0; i < GameData.SLOTS.length; i++) {
            p.writeShort(i);
            p.writeShort(GameData.SLOTS[i][0]);
        }
        p.writeInt(GameData.FRAMES_VERSION);
        p.writeInt(GameData.FARM_DATA_VERSION);
        link.send(p);
    }

    /** sub 1 map menu, 2 phone number, 3 map menu, 4 text typed on the login screen, 5 profile. */
    private void accountRequest(byte sub, String text) throws IOException {
        switch (sub) {
            case 2:
                if (account == null) {
                    notice("not logged in");
                } else {
                    server.accounts.setPhone(account, text);
                    notice("phone " + account.phone + " kept for " + account.name);
                }
                return;
            case 4: {
                // a forgotten password: the number (or name) typed on the login screen finds the account
                Accounts.Account a = server.accounts.findByNameOrContact(text);
                String to = a == null ? "" : a.phone.length() > 0 ? a.phone : a.contact;
                notice(a == null ? "no account for " + text.trim()
                        : to.length() > 0 ? "the password of " + a.name + " goes to " + to
                        : a.name + " has no contact to send the password to");
                return;
            }
            case 5:
                notice(account == null ? "not logged in" : account.name + ": account " + account.id);
                return;
            case 1:
            case 3:
                // the world map's menu entries 2 and 5: a prompt (-50 kind 0) with the player's money, a menu
                // prompt (kind 1) with the number of players online
                if (account != null) {
                    Link.Packet p = new Link.Packet(Ids.RESPONSE);
                    p.writeByte(sub == 1 ? 0 : 1);
                    p.writeUTF(sub == 1 ? account.name + ": " + account.gold + " gold, " + account.coins + " coins"
                            : server.sessions().size() + " players online");
                    p.writeUTF("");
                    p.writeUTF("");
                    link.send(p);
                    return;
                }
            default:
                notice(account == null ? "not logged in" : "request " + sub + " of " + account.name + " noted");
        }
    }

    /** The logged-in player's account (null before the login). */
    Accounts.Account account() {
        return account;
    }

    void send(Link.Packet packet) throws IOException {
        link.send(packet);
    }

    void notice(String text) throws IOException {
        Link.Packet p = new Link.Packet(Ids.NOTICE);
        p.writeUTF(text);
        link.send(p);
    }

    /** The game data the client asks for after login. */
    private void data(byte type, DataInputStream in) throws IOException {
        Link.Packet p;
        switch (type) {
            case Ids.LAYER: {
                int id = in.readShort();
                int[] layer = GameData.layer(id);
                if (layer == null) {
                    return;
                }
                byte[] image = GameData.png(layer[2], layer[3], layer[4]);
                p = new Link.Packet(Ids.LAYER_DATA);
                p.writeShort(id);
                p.writeShort(layer[1]);
                p.writeShort(image.length);
                p.write(image);
                p.writeShort(-1);
                break;
            }
            case Ids.TILES:
                p = table(Ids.TILE_TABLE, GameData.tiles());
                break;
            case Ids.OBJECTS:
                p = table(Ids.OBJECT_TABLE, GameData.objects());
                break;
            case Ids.ITEMS:
                p = table(Ids.ITEM_TABLE, GameData.items());
                break;
            case Ids.CHARACTERS:
                p = table(Ids.CHARACTER_TABLE, GameData.characters());
                break;
            case Ids.TRIGGERS:
                p = table(Ids.TRIGGER_TABLE, GameData.triggers());
                break;
            case Ids.DATA_STORED:
                // every table is stored: the world's places, and the client shows its map
                p = Places.list();
                break;
            case Ids.OBJECT_IMAGE:
                p = image(Ids.OBJECT_IMAGE_DATA, in.readShort());
                break;
            case Ids.LOAD_IMAGE:
                p = image(Ids.IMAGE_DATA, in.readShort());
                break;
            case Ids.FRAME_IMAGE:
                p = image(Ids.FRAME_IMAGE_DATA, in.readShort());
                break;
            case Ids.JOURNAL:
                p = journal(in.readByte(), in);
                break;
            default:
                server.log("packet " + type + " not served");
                return;
        }
        if (p != null) {
            link.send(p);
        }
    }

    private static Link.Packet table(byte type, byte[] data) throws IOException {
        Link.Packet p = new Link.Packet(type);
        p.write(data);
        return p;
    }

    private static Link.Packet image(byte type, short id) throws IOException {
        byte[] image = GameData.image(id);
        Link.Packet p = new Link.Packet(type);
        p.writeShort(id);
        p.writeShort(image.length);
        p.write(image);
        return p;
    }

    /** The farm data journal: an image slot (54), the frame table (55), the data blob (56); "stored" needs no answer. */
    private static Link.Packet journal(int kind, DataInputStream in) throws IOException {
        Link.Packet p;
        switch (kind) {
            case Ids.JOURNAL_SLOT: {
                int slot = in.readShort();
                if (slot < 0 || slot >= GameData.SLOTS.length) {
                    return null;
                }
                int[] s = GameData.SLOTS[slot];
                byte[] image = GameData.png(s[1], s[2], s[3]);
                p = new Link.Packet(Ids.SLOT_IMAGE);
                p.writeShort(slot);
                p.writeShort(s[0]);
                p.writeShort(image.length);
                p.write(image);
                return p;
            }
            case Ids.JOURNAL_FRAMES:
                return table(Ids.FRAME_TABLE, GameData.frames());
            case Ids.JOURNAL_DATA:
                return table(Ids.FARM_DATA, GameData.farmData());
            default:
                return null;
        }
    }
}
