// The packet router: the socket's listener; hands each incoming packet to the handler in charge.
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import vn.lapro.GameMidlet;

public final class Dispatcher3 {
    private static Dispatcher3 instance;

    // Packets the router reads itself (ids chosen for the stand-in server, listed in stubs/PACKETS.md).
    static final byte LOGIN_RESULT = -48;
    static final byte MESSAGE = -49;
    static final byte RESPONSE = -50;
    // images by id (answers to PacketWriter.sendFlag and Dispatcher2.requestImage) and the world's places
    static final byte OBJECT_IMAGE = -71;
    static final byte IMAGE = -72;
    static final byte PLACES = -74;
    // the answer to the avatar made on GameScene (Dispatcher2.run): bool made
    static final byte AVATAR_MADE = -51;
    // a page of text and images (TextPage), e.g. the guide the session menu asks for
    static final byte PAGE = -52;
    // the answer to Dispatcher2.add (the same id): the list of a slot, for the options' choices (ItemList)
    static final byte LIST = 24;
    // a chat line another player said on the map (int id, UTF name, UTF text), and the group list (ItemListScreen2)
    static final byte CHAT_LINE = -53;
    static final byte GROUP_LIST = -70;
    // the top-up window's link rows (MenuScreen): byte n, n x (UTF name, UTF caption, UTF address)
    static final byte TOPUP_LINKS = -54;
    // the chat rooms (before the group list): byte n, n x (int room, UTF name); a line said in a room: int room, UTF name, UTF text
    static final byte ROOMS = -61;
    static final byte ROOM_LINE = -62;
    // the answer to a plain link row's request (-121): byte n, n x (UTF label, UTF page, UTF number, UTF text, int request)
    static final byte TOPUP_RECORDS = -55;
    // the item lists, an item gain, crafting and coins paid in every place (a world area's handler reads 60 as its
    // skill grid, has no 62 and reads 91 to 93 otherwise): ServerMessageHandler's 60, 62, 91, 92 and 93
    static final byte ITEM_LISTS = -56;
    static final byte ITEM_GAIN = -57;
    static final byte CRAFTING = -58;
    static final byte CRAFTED = -59;
    static final byte COINS_PAID = -60;
    // what ServerMessageHandler reads each as, by ITEM_LISTS - the router's id
    private static final byte[] ROUTED_TYPES = {60, 62, 91, 92, 93};

    // the handler of the current mode (world, house, farm and data, race); swapped by the handlers' install/bind/register
    public PacketListener handler;

    public static Dispatcher3 getInstance(long seed) {
        if (instance == null) {
            instance = new Dispatcher3();
        }
        return instance;
    }

    // Incoming packet (reader thread): the router's own packets, the game-data download, then the room
    // handler while a card lobby is open, else the handler of the current mode.
    public final void dispatch(PacketStream packet, long seed) {
        try {
            switch (packet.type) {
                case LOGIN_RESULT:
                    onLoginResult(packet.inData, seed);
                    return;
                case MESSAGE:
                    Game2.closeDialog(seed);
                    Game2.showMessage(packet.inData.readUTF(), seed);
                    return;
                case RESPONSE:
                    MapScreen.getInstance(seed).onResponse(packet.inData.readByte(), packet.inData.readUTF(),
                            packet.inData.readUTF(), packet.inData.readUTF(), seed);
                    return;
                case OBJECT_IMAGE:
                case IMAGE:
                    onImage(packet.type, packet.inData, seed);
                    return;
                case PLACES:
                    onPlaces(packet.inData, seed);
                    return;
                case AVATAR_MADE:
                    synchronized (Game2.class) {
                        GameScene.openScreen(packet.inData.readBoolean(), seed);
                    }
                    return;
                case PAGE:
                    TextPage.open(packet.inData, seed);
                    return;
                case LIST:
                    ItemList.instance.receive(packet.inData, seed);
                    return;
                case CHAT_LINE:
                    synchronized (Game2.class) {
                        onChatLine(packet.inData.readInt(), packet.inData.readUTF(), packet.inData.readUTF(), seed);
                    }
                    return;
                case GROUP_LIST: {
                    byte[] data = new byte[packet.inData.available()];
                    packet.inData.readFully(data);
                    synchronized (Game2.class) {
                        Game2.hideLoading(seed);
                        ItemListScreen2.receive(data, seed);
                    }
                    return;
                }
                case TOPUP_LINKS: {
                    Vector links = new Vector();
                    for (int i = packet.inData.readByte(); i > 0; i--) {
                        MenuEntry link = new MenuEntry();
                        link.name = packet.inData.readUTF();
                        link.host = packet.inData.readUTF();
                        link.address = packet.inData.readUTF();
                        links.addElement(link);
                    }
                    synchronized (Game2.class) {
                        MenuScreen.getInstance(seed).setItems(links, seed);
                    }
                    return;
                }
                case ROOMS: {
                    Vector rooms = new Vector();
                    for (int i = packet.inData.readByte(); i > 0; i--) {
                        MenuEntry room = new MenuEntry();
                        room.port = packet.inData.readInt();
                        room.name = room.host = packet.inData.readUTF();
                        rooms.addElement(room);
                    }
                    synchronized (Game2.class) {
                        Client.getInstance(seed).setRooms(rooms, seed);
                    }
                    return;
                }
                case ROOM_LINE: {
                    int port = packet.inData.readInt();
                    String name = packet.inData.readUTF();
                    String text = packet.inData.readUTF();
                    synchronized (Game2.class) {
                        MenuEntry room = Client.getInstance(seed).room(null, port);
                        if (room != null) {
                            Client.current.open(room.host, seed).addMessage(name, text, seed);
                        }
                    }
                    return;
                }
                case ITEM_LISTS:
                case ITEM_GAIN:
                case CRAFTING:
                case CRAFTED:
                case COINS_PAID:
                    packet.type = ROUTED_TYPES[ITEM_LISTS - packet.type];
                    synchronized (Game2.class) {
                        ServerMessageHandler.instance.handlePacket(packet, seed);
                    }
                    return;
                case TOPUP_RECORDS: {
                    // the answer to a plain link row: the ways to pay, each a row run by ConnectTask2
                    Vector rows = new Vector();
                    for (int i = packet.inData.readByte(); i > 0; i--) {
                        ItemRecord record = new ItemRecord();
                        record.label = packet.inData.readUTF();
                        record.url = packet.inData.readUTF();
                        record.name = packet.inData.readUTF();
                        record.path = packet.inData.readUTF();
                        record.size = packet.inData.readInt();
                        rows.addElement(new MenuItem(record.label, new ConnectTask2(record), seed));
                    }
                    rows.addElement(Game2.closeItem);
                    synchronized (Game2.class) {
                        Game2.showMenu("", rows, seed);
                    }
                    return;
                }
                case -11:
                case -14:
                case -15:
                case -16:
                case -37:
                case -40:
                case -41:
                    PacketReader.getInstance(seed).handlePacket(packet, seed);
                    return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        PacketListener target = this.handler;
        if (Host2.current.listener != null) {
            target = Host2.current; // the lobby and room packets, then the game handler (Host2.listener)
        }
        if (target != null) {
            // the frame loop and the paint read what the handlers change (maps, players, screens)
            synchronized (Game2.class) {
                target.handlePacket(packet, seed);
            }
        }
    }

    // byte status; 0: int player id, UTF name, int ping value, bool restricted, UTF session tag, byte n + n x short
    // the avatar's parts (none: the avatar is made first), bool tutorial, int gold, short pet, int coins; else UTF reason.
    private void onLoginResult(DataInputStream in, long seed) throws IOException {
        Game2.closeDialog(seed);
        if (in.readByte() != 0) {
            String reason = in.readUTF();
            ConnectionHandler.getInstance(seed).close(seed);
            Game2.connectionState = 0;
            Codes.getInstance(seed).onEnter(seed);
            Game2.showMessage(reason, seed);
            return;
        }
        GameMidlet.player.id = in.readInt();
        GameMidlet.player.name = in.readUTF();
        Codes codes = Codes.getInstance(seed);
        codes.setPlayerName(GameMidlet.player.name, seed);
        Codes.pingValue = in.readInt();
        Codes.restricted = in.readBoolean();
        SessionManager.tag = in.readUTF();
        GameMidlet.player.parts = new Vector();
        for (int i = in.readByte(); i > 0; i--) {
            GameMidlet.player.addPart(new EntityDef(in.readShort(), seed), seed);
        }
        Game2.tutorialPending = in.readBoolean(); // a new player: the map starts the tutorial
        GameMidlet.player.resources[0] = in.readInt();
        GameMidlet.player.typeId = in.readShort(); // the own pet's object (-1 none): Board.addWalker
        GameMidlet.player.resources[2] = in.readInt(); // the coins (the second currency: the shop, the farm)
        Codes.loginCount++;
        Codes.autoLogin = codes.toggleState;
        codes.saveState(seed);
        Game2.connectionState = 2;
        if (ServerMessageHandler.instance == null) {
            ServerMessageHandler.instance = new ServerMessageHandler();
        }
        this.handler = ServerMessageHandler.instance;
    }

    // short id, ushort length, image bytes: the image the client asked for by id, into its cache.
    private void onImage(byte type, DataInputStream in, long seed) throws IOException {
        short id = in.readShort();
        byte[] data = new byte[in.readUnsignedShort()];
        in.readFully(data);
        Bundle bundle = new Bundle(data, seed);
        bundle.state = (int) (System.currentTimeMillis() / 1000);
        (type == OBJECT_IMAGE ? GameDataStore.characterCache : GameDataStore.itemCache).put(String.valueOf(id), bundle);
    }

    // byte n, n x (byte column, byte row, UTF name, short icon): the world's places; the world map shows them
    // (the avatar screen first while the player has none).
    private void onPlaces(DataInputStream in, long seed) throws IOException {
        Vector places = new Vector();
        int count = in.readByte();
        for (int i = 0; i < count; i++) {
            Header place = new Header();
            place.column = in.readByte();
            place.row = in.readByte();
            place.label = in.readUTF();
            place.icon = in.readShort();
            places.addElement(place);
        }
        synchronized (Game2.class) {
            Connection3.places = places;
            if (GameMidlet.player.parts.size() == 0) {
                GameScene.getInstance(seed).onEnter(seed); // no avatar yet: it is made first
                return;
            }
            Connection3.openMap(seed);
        }
    }

    // A line said on the map: over the speaker's head, and into the area's chat tab (Client) with the own lines.
    private void onChatLine(int id, String name, String text, long seed) {
        ActiveSlot speaker = Board.findSlot(id, seed);
        if (speaker != null) {
            Game2.addText(text, speaker.posX, speaker.posY, 0, -1, seed);
        }
        Client.getInstance(seed).open(Connection3.state.label, seed).addMessage(name, text, seed);
    }

    // The link dropped after the session had run a while: back to the login screen, with a notice.
    public final void retry(long seed) {
        this.handler = null;
        Host2.current.listener = null;
        Game2.connectionState = 0;
        Codes.getInstance(seed).onEnter(seed);
        Game2.showMessage(Constants.errorText, seed);
    }

    // The link dropped right after it opened (the server closed it): back to the login screen.
    public final void closeQuietly(long seed) {
        this.handler = null;
        Host2.current.listener = null;
        Game2.connectionState = 0;
        Codes.getInstance(seed).onEnter(seed);
    }

    // The watchdog closed a connect that stalled.
    public final void onClosed(long seed) {
        onConnectFailed(seed);
    }

    // The socket could not be opened.
    public final void onConnectFailed(long seed) {
        Game2.connectionState = 0;
        Game2.closeDialog(seed);
        Game2.showMessage(Constants.errorText, seed);
    }

    // Player details (world 54, house and farm 76): UTF account, UTF server, 3 int stats, int score, 4 int values (the
    // first the player's id). Only the own ones become GameMidlet.profile (the top-up window's gold and account).
    public static void handleDetails(PacketStream packet, long seed) throws IOException {
        DataInputStream in = packet.inData;
        GameMidlet.Profile profile = new GameMidlet.Profile();
        profile.accountId = in.readUTF();
        profile.serverName = in.readUTF();
        for (int i = 0; i < profile.stats.length; i++) {
            profile.stats[i] = in.readInt();
        }
        profile.score = in.readInt();
        for (int i = 0; i < profile.values.length; i++) {
            profile.values[i] = in.readInt();
        }
        if (profile.values[0] == GameMidlet.player.id) {
            GameMidlet.profile = profile;
        }
        Game2.closeDialog(seed);
        String text = profile.accountId + " " + profile.serverName + " " + profile.stats[0] + " " + profile.stats[1] + " "
                + profile.stats[2] + " " + profile.score + " " + profile.values[0] + " " + profile.values[1] + " " + profile.values[2]
                + " " + profile.values[3];
        if (Game2.currentScreen == Client.current) {
            // a member of the group list: its details in its tab
            Client.current.bufferAt(Client.current.activeTab, seed).appendLines(text, seed);
        } else if (MenuScreen2.instance != null && MenuScreen2.instance.infoRequested) {
            // the details of the selected player (its profile) asked for from the in-game menu
            MenuScreen2.instance.infoRequested = false;
            Game2.showMessage(text, seed);
        } else if (Game2.currentScreen instanceof GameBase) {
            // a player's profile asked for from a card room's players (GameBase 13)
            Game2.showMessage(text, seed);
        }
    }

    public static void handleCode76(PacketStream packet, long seed) throws IOException {
        handleDetails(packet, seed);
    }

    public static void handlePacket(PacketStream packet, long seed) throws IOException {
        handleDetails(packet, seed);
    }

    // Player list (world 55, house and farm 77): short n, n x (int id, UTF name, byte type).
    public static void handleList(PacketStream packet, long seed) throws IOException {
        DataInputStream in = packet.inData;
        GameSession session = GameSession.getInstance(seed);
        Vector players = new Vector();
        int count = in.readShort();
        for (int i = 0; i < count; i++) {
            VersionedToken token = new VersionedToken();
            token.id = in.readInt();
            token.tag = in.readUTF();
            token.type = in.readByte();
            players.addElement(token);
        }
        session.players = players;
        session.requestPending = false;
        Game2.closeDialog(seed);
    }

    public static void handleCode77(PacketStream packet, long seed) throws IOException {
        handleList(packet, seed);
    }

    public static void handleReply(PacketStream packet, long seed) throws IOException {
        handleList(packet, seed);
    }

    // short n, then n player records (PacketHandler.readItem).
    public static Vector readPlayers(PacketStream packet, long seed) throws IOException {
        Vector players = new Vector();
        DataInputStream in = packet.inData;
        int count = in.readShort();
        for (int i = 0; i < count; i++) {
            players.addElement(PacketHandler.readItem(packet, seed));
        }
        return players;
    }
}
