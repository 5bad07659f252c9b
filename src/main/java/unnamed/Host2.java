// The card lobby and table room: holds the packet handler of the current table game (listener) and the room
// screen (owner); reads the lobby and room packets itself and hands the game's own packets to the listener.
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import vn.lapro.GameMidlet;

public final class Host2 implements PacketListener {
    // the handler of the table game in play (HandlerRegistry, MessageHandler, GameProtocolHandler)
    public PacketListener listener;

    public static final Host2 shared = new Host2();
    public static final Host2 current = shared;

    // the room screen of the chosen game type (SceneD, PuzzleBoard, GridScreen)
    public static GameBase owner;

    // Lobby and room packets (ids chosen for the stand-in server, listed in stubs/PACKETS.md).
    static final byte ROOM_LIST = 110;    // byte n; n x (byte type, byte flags); type -1 = separator row
    static final byte ROOM_ENTER = 111;   // byte mode, byte level, int owner id, int bet; per seat: int id (-1 empty) [UTF name, int money], bool ready
    static final byte PLAYER_JOIN = 112;  // byte seat, int id, UTF name, int money
    static final byte PLAYER_LEAVE = 113; // int id
    static final byte READY = 114;        // int id, bool ready
    static final byte ROOM_OWNER = 115;   // int id
    static final byte ROOM_BET = 116;     // int bet
    static final byte CHAT = 117;         // int id, UTF text
    static final byte MONEY = 118;        // int id, int change (floats over the seat)
    static final byte GAME_ON = 119;      // bool: the room's game began (true) or ended
    static final byte PROFILE = 76;       // a player's details (Display2.open from the room's players, GameBase 13), as the farm's

    public final void handlePacket(PacketStream packet, long key) {
        try {
            DataInputStream in = packet.getInput(key);
            switch (packet.type) {
                case ROOM_LIST: {
                    Vector rooms = new Vector();
                    int count = in.readByte();
                    for (int i = 0; i < count; i++) {
                        rooms.addElement(new Header(in.readByte(), in.readByte(), key));
                    }
                    ItemListScreen lobby = ItemListScreen.getInstance(key);
                    lobby.items = rooms;
                    Game2.hideLoading(key);
                    lobby.onEnter(key);
                    return;
                }
                case ROOM_ENTER: {
                    byte mode = in.readByte();
                    byte level = in.readByte();
                    int ownerId = in.readInt();
                    int bet = in.readInt();
                    Vector players = new Vector();
                    for (int i = 0; i < GameBase.itemCount; i++) {
                        ActiveSlot player = new ActiveSlot();
                        readPlayer(player, in.readInt(), in, key);
                        player.ready = in.readBoolean();
                        players.addElement(player);
                    }
                    Game2.hideLoading(key);
                    owner.setupRoom(mode, level, ownerId, bet, players, key);
                    owner.placePlayers(key);
                    owner.onEnter(key);
                    return;
                }
                case PLAYER_JOIN: {
                    int seat = in.readByte();
                    ActiveSlot player = (ActiveSlot) GameBase.menuItems.elementAt(seat);
                    readPlayer(player, in.readInt(), in, key);
                    player.ready = false;
                    owner.rebuildOrder(key);
                    owner.placePlayers(key);
                    return;
                }
                case PLAYER_LEAVE:
                    owner.removePlayer(in.readInt(), key);
                    return;
                case READY:
                    GameBase.setReady(in.readInt(), in.readBoolean(), key);
                    return;
                case ROOM_OWNER:
                    GameBase.setFocus(in.readInt(), key);
                    return;
                case ROOM_BET:
                    GameBase.setScore(in.readInt(), key);
                    return;
                case CHAT:
                    GameBase.showChat(in.readInt(), in.readUTF(), key);
                    return;
                case MONEY: {
                    int id = in.readInt();
                    int change = in.readInt();
                    ActiveSlot player = GameBase.findItemById(id, key);
                    if (player != null) {
                        player.setValue(player.getValue(key) + change, key);
                    }
                    if (id == GameMidlet.player.id) {
                        GameMidlet.player.setValue(GameMidlet.player.getValue(key) + change, key);
                    }
                    GameBase.showFloatingValue(id, change, key);
                    return;
                }
                case GAME_ON:
                    GameBase.paused3 = in.readBoolean();
                    return;
                case PROFILE:
                    Dispatcher3.handleCode76(packet, key);
                    return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (listener != null) {
            listener.handlePacket(packet, key);
        }
    }

    // a seat: id (-1 empty), then for a player the name and the table money
    private static void readPlayer(ActiveSlot player, int id, DataInputStream in, long key) throws IOException {
        player.id = id;
        if (id == -1) {
            player.setName("", key);
            return;
        }
        player.setName(in.readUTF(), key);
        player.setValue(in.readInt(), key);
        if (id == GameMidlet.player.id) {
            // the own table money, checked against a bet
            GameMidlet.player.setValue(player.getValue(key), key);
        }
    }
}
