// The packet ids of the stand-in server, the same list as stubs/PACKETS.md (and the client's own constants).
package stubs;

final class Ids {
    private Ids() {
    }

    // client -> server: connection and account
    static final byte HANDSHAKE = 3;
    static final byte CODE_HASH = 4;
    static final byte LOGIN = 6;
    static final byte REGISTER = 7;
    static final byte CLIENT_TYPE = 11;
    static final byte QUICK_LOGIN = 12;
    static final byte ACCOUNT_REQUEST = 13;
    static final byte LOAD_OBJECT = 41;
    static final byte LOAD_IMAGE = 42;
    static final byte CARD = 43;
    static final byte ACCOUNT_LOOKUP = 45;
    static final byte PING = 101;
    static final byte TARGET = -93;
    static final byte LEAVE = -38;
    // client -> server: avatar creation (Dispatcher2.run), then entering the world (Connection3.activate)
    static final byte MAKE_AVATAR = 28;
    static final byte ENTER = -94;

    // client -> server: game data
    static final byte LAYER = 102;
    static final byte TILES = 103;
    static final byte OBJECTS = 104;
    static final byte DATA_STORED = 107;
    static final byte OBJECT_IMAGE = 119;
    static final byte ITEMS = 122;
    static final byte CHARACTERS = 123;
    static final byte TRIGGERS = 124;
    static final byte JOURNAL = -108;
    static final byte FRAME_IMAGE = -109;
    // sub-kinds of JOURNAL
    static final int JOURNAL_SLOT = 0;
    static final int JOURNAL_FRAMES = 1;
    static final int JOURNAL_DATA = 2;
    static final int JOURNAL_STORED = 3;

    // server -> client
    static final byte KEY = -47;
    static final byte LOGIN_RESULT = -48;
    static final byte NOTICE = -49;
    static final byte RESPONSE = -50;
    static final byte VERSIONS = -11;
    static final byte LAYER_DATA = -14;
    static final byte TILE_TABLE = -15;
    static final byte OBJECT_TABLE = -16;
    static final byte ITEM_TABLE = -37;
    static final byte CHARACTER_TABLE = -40;
    static final byte TRIGGER_TABLE = -41;
    static final byte OBJECT_IMAGE_DATA = -71;
    static final byte IMAGE_DATA = -72;
    static final byte PLACES = -74;
    static final byte FARM_VERSIONS = 51;
    static final byte PLACE_KIND = 66;
    static final byte AVATAR_MADE = -51;
    static final byte SLOT_IMAGE = 54;
    static final byte FRAME_TABLE = 55;
    static final byte FARM_DATA = 56;
    static final byte FRAME_IMAGE_DATA = 82;

    // settings and help (Settings): the options' on/off flag, the guide request, a page's action; the page
    static final byte COMMAND = 16;
    static final byte ACTIVATE = 22;
    static final byte DEACTIVATE = 23;
    // a slot's list (the options' choices), asked and answered under the same id
    static final byte LIST = 24;
    static final byte SIMPLE_REQUEST = 30;
    static final byte PAGE = -52;
    // the lucky wheel (Wheel): the spin (client -> server) and its result (server -> client) share the id;
    // the players at a wheel (PacketHandler 51 and 53, PLAYER_GONE below)
    static final byte SPIN = -123;
    static final byte PLAYER = 51;
    // the race (PACKETS.md "Race"): client -> server
    static final byte RACE_CHAT = 9;
    static final byte RACE_INFO = 95;
    static final byte RACE_BET = 96;
    static final byte RACE_LEAVE = 97;
    // server -> client (PacketHandler3)
    static final byte RACE = 1;
    static final byte RACE_RACER = 2;
    static final byte RACE_BET_TAKEN = 5;
    static final byte RACE_LIST = 8;
    static final byte RACE_SHOUT = 9;
    static final byte RACE_RESULT = 10;
    // tables (card and dice halls), client -> server: the lobby (no prefix), then the room (the table prefix:
    // byte game, byte room number) from PacketEncoder, and Dispatcher2's leaving of the lobby
    static final byte LOBBY_LIST = -1;
    static final byte JOIN = -2;
    static final byte QUICK_JOIN = -5;
    static final byte TEXT = -19;
    static final byte READY = -21;
    static final byte KICK = -22;
    static final byte CHAT = -23;
    static final byte BET = -24;
    static final byte START = -25;
    static final byte EXIT = -28;
    static final byte LEAVE_ROOM = -31;
    static final byte REQUEST = 17;
    static final byte LEAVE_LOBBY = 44;
    // tables, server -> client (Host2)
    static final byte ROOM_LIST = 110;
    static final byte ROOM_ENTER = 111;
    static final byte PLAYER_JOIN = 112;
    static final byte PLAYER_LEAVE = 113;
    static final byte READY_CHANGED = 114;
    static final byte ROOM_OWNER = 115;
    static final byte ROOM_BET = 116;
    static final byte ROOM_CHAT = 117;
    static final byte MONEY = 118;
    static final byte GAME_ON = 119;
    // Tiến lên (TienLen; PACKETS.md "Tiến lên"), client -> server after the table prefix: a play, a pass, the deal's ack
    static final byte TL_PLAY = -7;
    static final byte TL_PASS = -8;
    static final byte TL_ACK = -122;
    // server -> client (HandlerRegistry), after the table prefix
    static final byte TL_DEAL = 20;
    static final byte TL_PLAYED = 21;
    static final byte TL_PASSED = 49;
    static final byte TL_SHOWN = 50;
    static final byte TL_SETTLED = 51;
    static final byte TL_REVEALED = 53;
    static final byte TL_NOTICE = 54;
    // Bầu cua (BauCua; PACKETS.md "Bầu cua"), client -> server after the table prefix: the chips on the six
    // squares (PacketEncoder.writeCounters), a bet moved (writeTwoByteValues), the move turn passed (writeNoArg)
    static final byte BAUCUA_BETS = -7;
    static final byte BAUCUA_MOVE = -30;
    static final byte BAUCUA_PASS = -20;
    // server -> client (GameProtocolHandler)
    static final byte BAUCUA_OPEN = 20;
    static final byte BAUCUA_SEAT_BETS = 21;
    static final byte BAUCUA_DICE = 37;
    static final byte BAUCUA_RESULTS = 51;
    static final byte BAUCUA_COINS = 60;
    static final byte BAUCUA_SNAPSHOT = 62;
    static final byte BAUCUA_MOVED = 65;
    static final byte BAUCUA_TURN = 100;
    // Phỏm (Phom; PACKETS.md "Phỏm"), client -> server after the table prefix (PacketEncoder)
    static final byte PHOM_DISCARD = -9; // writeByteValue: byte card
    static final byte PHOM_DRAW = -10; // writeSignal
    static final byte PHOM_EAT = -12; // writeIntArrayWithTag: 5 bytes (cards, -1 unused), byte kind
    static final byte PHOM_LAY = -13; // writeBlockList: cards, 255 between melds
    static final byte PHOM_SEND = -17; // writeValidIntArray: a meld's cards and the card sent onto it
    static final byte PHOM_REGROUP = -18; // writeIntPrefixed: byte eaten card, <= 5 cards of its group
    // server -> client (MessageHandler)
    static final byte PHOM_DEAL = 20;
    static final byte PHOM_DISCARDED = 21;
    static final byte PHOM_TURN = 49;
    static final byte PHOM_RESULTS = 51;
    static final byte PHOM_TABLE = 62;
    static final byte PHOM_DRAWN = 63;
    static final byte PHOM_EATEN = 64;
    static final byte PHOM_LAID = 65;
    static final byte PHOM_SENT = 67;
    static final byte PHOM_REGROUPED = 68;
    static final byte PHOM_INSTANT_WIN = 69;
    static final byte PHOM_WINNER = 70;
    // the farm (Farm; PACKETS.md "Farm"): client -> server
    static final byte FARM_SOW = -77; // Display2.select: short seed, byte plot, int count
    static final byte FARM_CODE = -78; // Display2.sendCode: int plot (-1 the building), byte code
    static final byte FARM_CONFIRM = -118; // Scheduler CONFIRM: int command, int 0
    static final byte FARM_PRODUCED = -64; // Enemy2: the building's countdown ended (empty)
    static final byte FARM_COLLECT = -113; // Scheduler DISPATCH (DispatchTask): int creature, int -1
    static final byte FARM_PICK = -119; // Scheduler EVENT (a collector, GroupedEntity): int drop id, int revision
    static final byte PICK_UP = -83; // Entry3.openFor (the player menu on a dropped item): int drop id
    static final byte FARM_ASSIGN = -104; // Display2.assign (= show): int farm (0), byte plot or creature type, int item
    // codes of FARM_CODE (Scheduler HARVEST .. EXPAND)
    static final int FARM_HARVEST = 1;
    static final int FARM_UPGRADE = 2;
    static final int FARM_SPEED_UP = 3;
    static final int FARM_EXPAND = 4;
    // server -> client (ServerMessageHandler)
    static final byte FARM_DROP = 98; // an item dropped on the farm: int drop id, short object, int x, int y
    static final byte FARM_PICKED = 99; // a drop picked up: int drop id, int player (-1: a collector)
    static final byte FARM_ITEMS = 60;
    static final byte FARM_WORLD = 61;
    static final byte FARM_GAIN = 62;
    static final byte FARM_SLOT = 64;
    static final byte FARM_PLOT = 78;
    static final byte FARM_CREATURE = 79;
    static final byte FARM_SPEED_ANSWER = 84;
    static final byte FARM_STORED = 85;
    static final byte FARM_UPGRADE_ANSWER = 90;
    static final byte FARM_EXPAND_ANSWER = 94;
    // world (areas and houses, World): client -> server
    static final byte FRAME_REQUEST = -125;
    static final byte MAP_SELECT = 121;
    static final byte MODE = -98;
    static final byte MOVE_OBJECT = 117;
    static final byte PUT_OBJECT = 111;
    static final byte UPDATE = -90;
    // world: server -> client
    static final byte PLAYER_GONE = 53;
    static final byte PLAYER_EFFECT = 57;
    static final byte MAP = -65;
    static final byte OBJECT_REMOVED = -66;
    static final byte PLACE_FRAME = -67;
    static final byte FRAME_RECORD = -73;
    static final byte HOUSE_PROMPT = -46;
    static final byte ZONES = -43;
    static final byte REFUSED = -75;
    // social (Social): client -> server
    static final byte WORLD_CHAT = -100; // Connection3.send: UTF text
    static final byte EVENT = -86; // Entry3.send(type, value): an emote (GameSession.sendAction: code, own id)
    static final byte FRIEND_LIST = -84; // Entry3.requestList: int player id
    static final byte PLAYER_INFO = 29; // Dispatcher2.requestInfo: int player id
    static final byte PROFILE = -107; // Display2.open (GameSession.inspect): int player id
    static final byte BATTLE = 32; // Dispatcher2.requestBattle: int invited id, int selected player id (-1)
    static final byte REPLY = -110; // Entry3.reply: int inviter, byte action, byte option, int target, short extra
    static final byte GROUP_LIST_REQUEST = -6; // PacketEncoder.writeEmptyAck (ItemListScreen2.activate)
    static final byte ROOM_JOIN = -87; // Entry3.send(port, join) (ConnectTask, ReleaseTask): int room, bool join
    static final byte CHANNEL_CHAT = -85; // Entry3.send(String) (the chat tabs' line, the auto line): UTF text
    static final byte ROOM_SAY = 118; // PacketWriter.sendText (IndexedRunnable): byte 1, UTF text, int room
    static final byte GROUP_OPTION = 36; // Dispatcher2.dispatch (ScheduledAction, the group list's More): int cost, byte status, int id, byte option
    // social: server -> client
    static final byte CHAT_LINE = -53; // router: int id, UTF name, UTF text
    static final byte ANIMATION = -68; // PacketHandler: byte emote, int id
    static final byte PLAYER_DETAILS = 54;
    static final byte PLAYER_LIST = 55;
    static final byte FARM_DETAILS = 76;
    static final byte FARM_LIST = 77;
    static final byte INVITATION = 88; // PacketHandler: int inviter, byte action, byte option, int target, short extra
    static final byte SERVER_NOTICE = -69; // PacketHandler: empty; its OK sends UPDATE 21, 0
    static final byte GROUP_LIST = -70; // router -> ItemListScreen2.receive
    static final byte ROOMS = -61; // router -> Client.setRooms: byte n, n x (int room, UTF name)
    static final byte ROOM_LINE = -62; // router -> a room's chat tab: int room, UTF name, UTF text
    // the pond (Pond): client -> server, a spot asked for (Dispatcher2.sendRequest(code, count)) and a cast
    // (Connection3 REQUEST, byte CAST_BYTE)
    static final byte SPOT = 31;
    static final byte CAST = -97;
    static final int CAST_BYTE = 3;
    // server -> client (PacketHandler): a fisher's actor, a cast's result, its end, the spot given or refused
    static final byte FISHER = 82;
    static final byte BITE = 84;
    static final byte LANDED = 85;
    static final byte FISHING = 86;
    // items (Items): client -> server
    static final byte SHOP_SELECT = -111; // Scheduler.select: int item, int kind (4 buy), int count
    static final byte SHOP_UNIT = -101; // Display2.send (TRADE): short unit, byte currency (1 gold, 2 coins)
    static final byte EXCHANGE = -112; // Scheduler.request: int item, int count
    static final byte ITEM_USE = 38; // Dispatcher2.dispatch(String, int) (ItemVisitor): UTF object name, int page
    static final byte GIFT = 33; // Dispatcher2.requestItem: int index
    static final byte CRAFT = -76; // Display2.open (KeyedMessageTask): int recipe
    static final byte PART = FARM_SOW; // Display2.select (RequestCallback): short part, byte its kind, int count (1)
    static final byte LINK_REQUEST = -121; // MenuScreen's plain link row: UTF row name
    // items: server -> client
    static final byte TOPUP_LINKS = -54; // the router: byte n, n x (UTF name, UTF caption, UTF address)
    static final byte COINS_PAID = -60; // the router -> ServerMessageHandler 93: byte 1, int price, int points, int coins left
    static final byte CRAFTING = -58; // the router -> ServerMessageHandler 91: short recipe, short seconds
    static final byte CRAFTED = -59; // the router -> ServerMessageHandler 92: empty (the recipe's product is kept)
    static final byte TOPUP_RECORDS = -55; // the router: byte n, n x (UTF label, UTF page, UTF number, UTF text, int request)
    static final byte ITEM_LISTS = -56; // the router -> ServerMessageHandler 60 in every place (FARM_ITEMS' payload)
    static final byte ITEM_GAIN = -57; // the router -> ServerMessageHandler 62 in every place (FARM_GAIN's payload)
}
