// The request sender: the account, world and item requests the screens send, plus the start-menu flow.
package unnamed;

import java.io.IOException;
import java.util.Vector;

import vn.lapro.GameMidlet;

/**
 * Turns the screens' requests into packets. Each request writer opens a stream tagged with one of
 * the byte ids below, writes its fields in a fixed order, then closes the stream. The writers are
 * synchronized on the single shared instance, so two threads cannot mix fields of different
 * packets. The start-menu methods do not write packets: they hand their step to answer, which
 * queues it on the display thread, hides the wait box under the Game2 lock, and then runs the
 * step. setCommand, writeString and send let a caller build a packet of its own; they must be
 * called in that order.
 */
public final class Dispatcher2 extends PacketChannel {
    private static Dispatcher2 instance;

    // Packet ids this sender writes (chosen for the stand-in server, listed in stubs/PACKETS.md).
    static final byte CODE_HASH = 4;
    /**
     * Each id here selects one field layout among the writers below, so no two writers may share
     * an id. For example, login writes id 6 followed by three UTF strings.
     */
    static final byte LOGIN = 6;
    static final byte REGISTER = 7;
    static final byte CLIENT_TYPE = 11;
    static final byte QUICK_LOGIN = 12;
    static final byte ACCOUNT_REQUEST = 13;
    static final byte COMMAND = 16;
    static final byte REQUEST = 17;
    static final byte TRANSFER = 18;
    static final byte ITEM_ACTION = 19;
    static final byte ACTIVATE = 22;
    static final byte DEACTIVATE = 23;
    static final byte ADD_SLOT = 24;
    static final byte SELECT = 25;
    static final byte FORM_VALUES = 26;
    static final byte ITEM_COMMAND = 27;
    static final byte CONTINUE = 28;
    static final byte PLAYER_INFO = 29;
    static final byte SIMPLE_REQUEST = 30;
    static final byte CODE_REQUEST = 31;
    static final byte BATTLE = 32;
    static final byte ITEM_REQUEST = 33;
    static final byte POST = 34;
    static final byte ACTION = 35;
    static final byte FRAME = 36;
    static final byte TEXT_INDEX = 38;
    static final byte VERSIONS = 39;
    static final byte SELECTION = 40;
    static final byte LOAD_OBJECT = 41;
    static final byte LOAD_IMAGE = 42;
    static final byte CARD = 43;
    static final byte LEAVE_LOBBY = 44;
    static final byte ACCOUNT_LOOKUP = 45;

    // Start-menu flow: the mode start() runs (MODE_QUIT leaves the program); the view enter() opens.
    static final byte MODE_QUIT = 1;
    static final int VIEW_LOGIN = 3;
    /**
     * Set by setMode and read by start. It is 0 until setMode is called, so start does nothing
     * until MODE_QUIT has been set.
     */
    private byte mode;

    public static Dispatcher2 getInstance(long seed) {
        // Created on first use. Every caller then shares this one object, so all the synchronized
        // writers lock the same monitor.
        if (instance == null) {
            instance = new Dispatcher2();
        }
        return instance;
    }

    // ---- start-menu flow (LevelScreen) ----

    // The flow answers after the screen's command has run and put up the wait box: the answer then
    // closes the wait box and opens the view (or the menu).
    public final void enter(final int view, final long seed) {
        answer(new Runnable() {
            public void run() {
                // enter checks only this view. For any other view the queued step just closes the
                // wait box and opens nothing.
                if (view == VIEW_LOGIN) {
                    Codes.getInstance(seed).start(seed);
                    Codes.getInstance(seed).onEnter(seed);
                }
            }
        });
    }

    private static void answer(final Runnable step) {
        // callSerially runs the step on the display thread after the events already queued there.
        // The screen's command has therefore returned and shown its wait box before the step runs.
        javax.microedition.lcdui.Display.getDisplay(GameMidlet.instance).callSerially(new Runnable() {
            public void run() {
                // Hiding the box and running the step happen under the Game2 class lock, so other
                // code that holds that lock never sees the box gone before the view is opened.
                synchronized (Game2.class) {
                    // The wait box is hidden before the step runs, so a view the step opens is not
                    // drawn under it.
                    Game2.hideLoading(0L);
                    step.run();
                }
            }
        });
    }

    public final void setMode(byte mode, long seed) {
        this.mode = mode;
    }

    public final void start(long seed) {
        // MODE_QUIT is the only mode start acts on; any other value returns without doing
        // anything.
        if (this.mode == MODE_QUIT) {
            GameMidlet.exit(seed);
        }
    }

    public final void openMenu(int menu, final long seed) {
        answer(new Runnable() {
            public void run() {
                // Deferred through answer like enter, so the wait box is closed before the
                // configuration screen appears.
                Config.getInstance(seed).show(seed);
            }
        });
    }

    // ---- account (login screen) ----

    public final synchronized void sendCodeHash(int hash, long seed) {
        openStream(CODE_HASH, seed);
        writeInt(hash, seed);
        close(seed);
    }

    public final synchronized void login(String user, String password, String version, long seed) {
        // The three fields go in this order: user, password, version. The receiver reads them back
        // in the same order.
        openStream(LOGIN, seed);
        writeUTF(user, seed);
        writeUTF(password, seed);
        writeUTF(version, seed);
        close(seed);
    }

    public final synchronized void register(String user, String password, String extra, long seed) {
        openStream(REGISTER, seed);
        writeUTF(user, seed);
        writeUTF(password, seed);
        writeUTF(extra, seed);
        close(seed);
    }

    public final synchronized void setClientType(byte type, long seed) {
        openStream(CLIENT_TYPE, seed);
        writeByte(type, seed);
        close(seed);
    }

    public final synchronized void quickLogin(long seed) {
        openStream(QUICK_LOGIN, seed);
        close(seed);
    }

    // Account and help requests: 2 phone number, 3 map menu, 4 text typed on the login screen, 5 profile link.
    public final synchronized void send(byte sub, String text, long seed) {
        openStream(ACCOUNT_REQUEST, seed);
        writeByte(sub, seed);
        // A null text is written as an empty string, so writeUTF is never given null.
        writeUTF(text == null ? "" : text, seed);
        close(seed);
    }

    public final void dispatch(byte sub, String text, long seed) {
        // Sends the same packet as send(byte, String). For example, dispatch((byte) 3, null, seed)
        // sends ACCOUNT_REQUEST with sub 3 and an empty string.
        send(sub, text, seed);
    }

    // Login-screen lookup of the account typed in.
    public final synchronized void lookupAccount(String user, String password, long seed) {
        openStream(ACCOUNT_LOOKUP, seed);
        writeUTF(user, seed);
        writeUTF(password, seed);
        close(seed);
    }

    // Top-up card form: card kind, serial, PIN (the answer is always "unpaid" on the stand-in).
    public final synchronized void submitCard(String kind, String serial, String pin, long seed) {
        openStream(CARD, seed);
        writeUTF(kind, seed);
        writeUTF(serial, seed);
        writeUTF(pin, seed);
        close(seed);
    }

    // ---- generic commands ----

    public final synchronized void dispatch(int command, long seed) {
        // The dispatch and send overloads are told apart only by parameter types, and each writes
        // a different id. Changing an argument's type here can change which packet goes out.
        openStream(COMMAND, seed);
        writeInt(command, seed);
        close(seed);
    }

    public final synchronized void request(int value, long seed) {
        openStream(REQUEST, seed);
        writeInt(value, seed);
        close(seed);
    }

    // The avatar made on GameScene: its parts (byte n, n x short object id).
    public final synchronized void run(long seed) {
        openStream(CONTINUE, seed);
        // The part count goes first, written with writeByte. The item ids follow as shorts, in the
        // same order as the parts vector.
        writeByte(GameMidlet.player.parts.size(), seed);
        for (int i = 0; i < GameMidlet.player.parts.size(); i++) {
            writeShort(((EntityDef) GameMidlet.player.parts.elementAt(i)).itemId, seed);
        }
        close(seed);
    }

    // Leaves the card lobby for the world: packets go to the world handler again, the given screen comes back.
    public final synchronized void show(Object screen, long seed) {
        // The listener is cleared before the leave packet is written.
        Host2.current.listener = null;
        openStream(LEAVE_LOBBY, seed);
        close(seed);
        // Only a GameScreen is re-entered here; for any other object the caller must bring its
        // screen back itself.
        if (screen instanceof GameScreen) {
            ((GameScreen) screen).onEnter(seed);
        }
    }

    // ---- social and items ----

    public final synchronized void send(int a, int b, long seed) {
        // Despite the method's name, this writes the VERSIONS id with two ints, a and then b.
        openStream(VERSIONS, seed);
        writeInt(a, seed);
        writeInt(b, seed);
        close(seed);
    }

    /**
     * Layout: direction as a byte, then value and id as ints.
     */
    public final synchronized void sendTransfer(int direction, int value, int id, long seed) {
        openStream(TRANSFER, seed);
        writeByte(direction, seed);
        writeInt(value, seed);
        writeInt(id, seed);
        close(seed);
    }

    public final synchronized void sendCommand(int id, byte kind, long seed) {
        openStream(ITEM_ACTION, seed);
        writeInt(id, seed);
        writeByte(kind, seed);
        close(seed);
    }

    public final synchronized void activate(int what, long seed) {
        openStream(ACTIVATE, seed);
        writeByte(what, seed);
        close(seed);
    }

    public final synchronized void deactivate(int what, long seed) {
        openStream(DEACTIVATE, seed);
        writeByte(what, seed);
        close(seed);
    }

    public final synchronized void add(byte slot, long seed) {
        openStream(ADD_SLOT, seed);
        writeByte(slot, seed);
        close(seed);
    }

    public final synchronized void select(int index, long seed) {
        openStream(SELECT, seed);
        writeInt(index, seed);
        close(seed);
    }

    public final synchronized void sendSelection(int id, long seed) {
        openStream(SELECTION, seed);
        writeInt(id, seed);
        close(seed);
    }

    public final synchronized void sendValues(String first, String second, long seed) {
        openStream(FORM_VALUES, seed);
        writeUTF(first, seed);
        writeUTF(second, seed);
        close(seed);
    }

    /**
     * Layout: count as int, mode as byte, id as int, extra as byte.
     */
    public final synchronized void sendItemCommand(int count, byte mode, int id, byte extra, long seed) {
        openStream(ITEM_COMMAND, seed);
        writeInt(count, seed);
        writeByte(mode, seed);
        writeInt(id, seed);
        writeByte(extra, seed);
        close(seed);
    }

    public final synchronized void dispatch(String text, int index, long seed) {
        openStream(TEXT_INDEX, seed);
        // As in send(byte, String), a null text is written as an empty string.
        writeUTF(text == null ? "" : text, seed);
        writeInt(index, seed);
        close(seed);
    }

    public final synchronized void requestInfo(int playerId, long seed) {
        openStream(PLAYER_INFO, seed);
        writeInt(playerId, seed);
        close(seed);
    }

    public final synchronized void sendRequest(int what, long seed) {
        openStream(SIMPLE_REQUEST, seed);
        writeInt(what, seed);
        close(seed);
    }

    public final synchronized void sendRequest(int code, int count, long seed) {
        // Unlike sendRequest(int), this writes CODE_REQUEST and adds a count byte after the code.
        openStream(CODE_REQUEST, seed);
        writeInt(code, seed);
        writeByte(count, seed);
        close(seed);
    }

    public final synchronized void requestBattle(int targetId, int playerId, long seed) {
        // DialogConfirmAction calls this with the token id and the absolute value of the typed
        // amount. For it, the second int is that amount.
        openStream(BATTLE, seed);
        writeInt(targetId, seed);
        writeInt(playerId, seed);
        close(seed);
    }

    public final synchronized void requestItem(int index, long seed) {
        openStream(ITEM_REQUEST, seed);
        writeInt(index, seed);
        close(seed);
    }

    public final synchronized void post(int code, long seed) {
        openStream(POST, seed);
        writeInt(code, seed);
        close(seed);
    }

    public final synchronized void sendAction(int action, byte kind, int value, long seed) {
        openStream(ACTION, seed);
        writeInt(action, seed);
        writeByte(kind, seed);
        writeInt(value, seed);
        close(seed);
    }

    public final synchronized void dispatch(int sprite, byte type, int ownerId, byte data, long seed) {
        // Layout: sprite as int, type as byte, ownerId as int, data as byte.
        openStream(FRAME, seed);
        writeInt(sprite, seed);
        writeByte(type, seed);
        writeInt(ownerId, seed);
        writeByte(data, seed);
        close(seed);
    }

    // ---- game data on demand (GameDataStore) ----

    public final synchronized void requestLoad(short objectId, long seed) {
        openStream(LOAD_OBJECT, seed);
        // Object ids are written as shorts, like the part ids written by run.
        writeShort(objectId, seed);
        close(seed);
    }

    public final synchronized void requestImage(short imageId, long seed) {
        openStream(LOAD_IMAGE, seed);
        writeShort(imageId, seed);
        close(seed);
    }

    // ---- a packet built by the caller (MenuScreen link rows) ----

    public final void setCommand(byte type, long seed) {
        // Opens the stream and leaves it open. The caller writes its strings with writeString and
        // must finish with send, which closes the stream.
        openStream(type, seed);
    }

    public final void writeString(String text, long seed) {
        writeUTF(text, seed);
    }

    public final void send(long seed) {
        // Only closes the stream opened by setCommand; it writes no field of its own.
        close(seed);
    }
}
