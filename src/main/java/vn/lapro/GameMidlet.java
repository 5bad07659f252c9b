// The MIDlet (start class): global state of the client, the server lists, and the platform calls.
package vn.lapro;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.ActiveSlot;
import unnamed.Config;
import unnamed.Engine;
import unnamed.Game2;
import unnamed.GameDataStore;
import unnamed.GameOptions;
import unnamed.SplashScreen;
import unnamed.StartupThread;

public class GameMidlet extends MIDlet {
    // JAD attributes naming the server-list URLs: SERVER_LIST_ATTRIBUTE + variant + "-" + n, n = 1, 2, ...
    public static final String SERVER_LIST_ATTRIBUTE = "Server-List-";
    // number of server-list variants (Config.values[4] picks one)
    public static final int VARIANTS = 2;

    public static GameMidlet instance;
    // the same MIDlet, as Display.getDisplay reads it in InputCommandListener
    public static GameMidlet quitIssuedAt;

    // the local seat in a table room (PuzzleBoard pieces)
    public int mode;
    public int myIndex;
    public boolean busy;
    // the screen a room returns to
    public Object mainScreen;

    // settings and global state
    public static Config config;
    public static GameOptions options;
    public static GameOptions settings;
    public static Session session;
    public static Session state;
    public static Engine engine;
    public static Profile profile;
    public static LaunchInfo launchInfo;
    public static Game2 mainCanvas;
    public static Vector storage = new Vector();
    public static Object currentTarget;
    public static ServerEntry selectedEntry;
    public static String configName = "";

    // the local player's avatar (map avatar, table seat, login slot and vehicle are the same object)
    public static ActiveSlot player;
    public static ActiveSlot localPlayer;
    public static ActiveSlot activeSlot;
    public static ActiveSlot slotData;

    // client ids sent to the server and used in links
    public static int clientMode;
    public static int clientType = 1;
    public static int deviceType;
    public static int partnerId = 1;
    public static String clientVersion = "1";
    public static String clientCode = "1";
    public static String clientId = "1";
    public static String appVersion = "1";
    public static int sessionSeed;
    public static String settingKey = "settingKey";
    public static String settingPrefix = "settingPrefix";
    public static byte sessionFlag;
    public static String sessionName = "";

    // server lists [variant][group][entry]: names (entry 0 = the group's name), hosts and ports (one less entry)
    public static String[][][] serverNames = new String[VARIANTS][0][];
    public static String[][][] serverHosts = new String[VARIANTS][0][];
    public static int[][][] serverPorts = new int[VARIANTS][0][];
    // where each variant's server list is downloaded from
    public static String[][] serverListSources = new String[VARIANTS][];

    public GameMidlet() {
        instance = this;
        quitIssuedAt = this;
        config = Config.getInstance(0L);
        options = new GameOptions();
        settings = options;
        session = new Session();
        state = new Session();
        engine = new Engine();
        profile = new Profile();
        launchInfo = new LaunchInfo();
        for (int v = 0; v < VARIANTS; v++) {
            serverListSources[v] = readSources(v);
        }
    }

    // The server-list URLs of one variant, from the JAD attributes.
    private String[] readSources(int variant) {
        Vector found = new Vector();
        for (int n = 1; ; n++) {
            String url = getAppProperty(SERVER_LIST_ATTRIBUTE + variant + "-" + n);
            if (url == null) {
                break;
            }
            found.addElement(url.trim());
        }
        String[] sources = new String[found.size()];
        found.copyInto(sources);
        return sources;
    }

    protected void startApp() {
        if (Game2.canvas == null) {
            new Game2();
            mainCanvas = Game2.canvas;
            player = new ActiveSlot();
            localPlayer = player;
            activeSlot = player;
            slotData = player;
            // the server list and the session saved by the last run
            GameDataStore.loadDialogs(0L);
            GameDataStore.loadSession(0L);
            Display.getDisplay(this).setCurrent(Game2.canvas);
            SplashScreen.getInstance(0L).onEnter(0L);
            new StartupThread().start();
        } else {
            Display.getDisplay(this).setCurrent(Game2.canvas);
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        Game2.running = false;
    }

    public static void exit() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
    }

    public static void exit(long key) {
        exit();
    }

    // char[] -> String: the tail of every string decoder.
    public static String makeString(char[] chars) {
        return new String(chars);
    }

    // Opens a URL on the phone (browser, download).
    public static void openUrl(String url, long key) {
        try {
            instance.platformRequest(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // A record's text message (ConnectTask2): the same call as execute (its callers pass the same key constant).
    public static void openItem(String name, String path, long key) {
        execute(name, path, key);
    }

    // Sends a text message through the phone (number, text).
    public static void execute(String number, String text, long key) {
        openUrl("sms:" + number + "?body=" + text, key);
    }

    // HTTP GET: the text of the answer, or null on failure.
    public static String fetch(String url, long key) {
        HttpConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpConnection) Connector.open(url);
            connection.setRequestMethod(HttpConnection.GET);
            if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
                return null;
            }
            in = connection.openInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8").trim();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
            }
        }
    }

    // The player's account as the server reports it.
    public static final class Profile {
        public String accountId = "";
        public String serverName = "";
        public int[] stats = new int[3];
        public int score;
        public int[] values = new int[4];
    }

    // Turn and mode of the current room.
    public static final class Session {
        public int mode;
        public int currentTurn;
    }

    // Two values handed over at launch (SplashScreen copies them to Screen).
    public static final class LaunchInfo {
        public int primary;
        public int secondary;
    }

    // The server entry the player picked.
    public static final class ServerEntry {
        public String name = "";
    }
}
