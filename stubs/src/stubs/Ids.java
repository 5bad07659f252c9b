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

    // world (areas and houses, World): client -> server
    static final byte FRAME_REQUEST = -125;
    static final byte MAP_SELECT = 121;
    static final byte MODE = -98;
    static final byte MOVE_OBJECT = 117;
    static final byte PUT_OBJECT = 111;
    static final byte UPDATE = -90;
    // world: server -> client
    static final byte PLAYER = 51;
    static final byte PLAYER_GONE = 53;
    static final byte PLAYER_EFFECT = 57;
    static final byte MAP = -65;
    static final byte OBJECT_REMOVED = -66;
    static final byte PLACE_FRAME = -67;
    static final byte FRAME_RECORD = -73;
    static final byte HOUSE_PROMPT = -46;
    static final byte ZONES = -43;
    static final byte REFUSED = -75;
}
