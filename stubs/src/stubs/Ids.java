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
    static final byte SLOT_IMAGE = 54;
    static final byte FRAME_TABLE = 55;
    static final byte FARM_DATA = 56;
    static final byte FRAME_IMAGE_DATA = 82;

    // the farm (Farm; PACKETS.md "Farm"): client -> server
    static final byte FARM_SOW = -77; // Display2.select: short seed, byte plot, int count
    static final byte FARM_CODE = -78; // Display2.sendCode: int plot (-1 the building), byte code
    static final byte FARM_CONFIRM = -118; // Scheduler CONFIRM: int command, int 0
    static final byte FARM_PRODUCED = -64; // Enemy2: the building's countdown ended (empty)
    static final byte FARM_COLLECT = -113; // Scheduler DISPATCH (DispatchTask): int creature, int -1
    // codes of FARM_CODE (Scheduler HARVEST .. EXPAND)
    static final int FARM_HARVEST = 1;
    static final int FARM_UPGRADE = 2;
    static final int FARM_SPEED_UP = 3;
    static final int FARM_EXPAND = 4;
    // server -> client (ServerMessageHandler)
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
}
