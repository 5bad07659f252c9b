// World request sender singleton (farm actions, shop pages, data journal), also the holder of the home screen.
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Display2 extends PacketChannel {

    // packet ids this sender writes (listed in stubs/PACKETS.md beside the stand-in server)
    static final byte CODE = -78;
    static final byte SELECT = -77;
    static final byte OPEN = -76;
    static final byte TRADE = -101;
    static final byte STATE = -102;
    static final byte VALUE = -103;
    static final byte ASSIGN = -104;
    static final byte REQUEST = -106;
    static final byte PROFILE = -107;
    static final byte JOURNAL = -108;
    static final byte IMAGE = -109;

    private static Display2 instance;

    // home screen the item lists return to
    public static GameScreen screen;
    // the money check before a bet or a purchase is on
    public static boolean active;
    // the player details line is shown in item descriptions
    public static boolean showDetails;

    public static Display2 getInstance(long key) {
        if (instance == null) {
            instance = new Display2();
        }
        return instance;
    }

    // ---- requests ---------------------------------------------------------

    public final void sendCode(int target, byte code, long key) {
        openStream(CODE, 0L);
        writeInt(target, 0L);
        writeByte(code, 0L);
        close(0L);
    }

    public final void select(short id, byte kind, int count, long key) {
        openStream(SELECT, 0L);
        writeShort(id, 0L);
        writeByte(kind, 0L);
        writeInt(count, 0L);
        close(0L);
    }

    public final void open(int level, long key) {
        openStream(OPEN, 0L);
        writeInt(level, 0L);
        close(0L);
    }

    // currency 1 or 2
    public final void send(Channel channel, int currency, long key) {
        openStream(TRADE, 0L);
        writeShort(channel.id, 0L);
        writeByte(currency, 0L);
        close(0L);
    }

    public final void setState(int state, int value, long key) {
        openStream(STATE, 0L);
        writeByte(state, 0L);
        writeInt(value, 0L);
        close(0L);
    }

    public final void setValue(short value, long key) {
        openStream(VALUE, 0L);
        writeShort(value, 0L);
        close(0L);
    }

    public final void assign(int value, int index, int id, long key) {
        openStream(ASSIGN, 0L);
        writeInt(value, 0L);
        writeByte(index, 0L);
        writeInt(id, 0L);
        close(0L);
    }

    // = assign (SelectionHandler and ValueDispatcher call the two with the same key): an item applied on the farm, the
    // target a creature's type (the item's kind tells) or a plot
    public final void show(int origin, int code, int slot, long key) {
        assign(origin, code, slot, key);
    }

    public final void request(int number, int direction, long key) {
        openStream(REQUEST, 0L);
        writeInt(number, 0L);
        writeByte(direction, 0L);
        close(0L);
    }

    // ---- data journal (GameDataLoader) -----------------------------------
    // GameDataLoader counts each request and commits once every answer is in, so each request goes out
    // at once: JOURNAL, byte kind (JOURNAL_SLOT + short slot: image, answer 54; JOURNAL_FRAMES: frame
    // table, answer 55; JOURNAL_DATA: data blob, answer 56), and commit() says the farm data is stored.
    static final byte JOURNAL_SLOT = 0;
    static final byte JOURNAL_FRAMES = 1;
    static final byte JOURNAL_DATA = 2;
    static final byte JOURNAL_STORED = 3;

    public final void markDirty(short index, long key) {
        openStream(JOURNAL, 0L);
        writeByte(JOURNAL_SLOT, 0L);
        writeShort(index, 0L);
        close(0L);
    }

    public final void markChanged(long key) {
        journal(JOURNAL_FRAMES);
    }

    public final void markFlags(long key) {
        journal(JOURNAL_DATA);
    }

    public final void commit(long key) {
        journal(JOURNAL_STORED);
    }

    private void journal(byte kind) {
        openStream(JOURNAL, 0L);
        writeByte(kind, 0L);
        close(0L);
    }

    public final void requestImage(short id, long key) {
        openStream(IMAGE, 0L);
        writeShort(id, 0L);
        close(0L);
    }

    // ---- money check and profile (GameBase) ---------------------------------

    public static void load(long key) {
        active = true;
    }

    public static void open(ActiveSlot player, long key) {
        Display2 d = getInstance(key);
        d.openStream(PROFILE, 0L);
        d.writeInt(player.id, 0L);
        d.close(0L);
    }

    // ---- previews (PlayerLabel) ------------------------------------------

    public static void select(Entry2 entity, long key) {
        Connection3.show(entity, key);
    }

    // ---- home screen (ItemListScreen2) ---------------------------------------

    public static void setScreen(GameScreen home, long key) {
        screen = home;
        home(key).onEnter(key);
    }

    // the home screen, the world scene until another one is set
    private static GameScreen home(long key) {
        return screen != null ? screen : Connection3.getInstance(key);
    }

    public final void paintOverlay(Graphics g, long key) {
        home(key).paintOverlay(g, key);
    }

    public final void onEnter(long key) {
        home(key).onEnter(key);
    }
}
