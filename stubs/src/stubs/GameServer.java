// A plain stand-in of the game's server, run on this machine: the server list over HTTP (port 18080, the
// text ServerListScreen parses) and the game socket (port 18090, the client's framing and key). Start:
//   mvn -q test-compile exec:java@stand-in
// Arguments (all optional, -Dexec.args="..."): HTTP port, game port, accounts file (default
// stubs/accounts.txt; "-" keeps the accounts in memory only).
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public final class GameServer {
    // (the tests run in several JVMs at once, each with its own ports: -Dstandin.http, -Dstandin.game)
    public static final int HTTP_PORT = Integer.getInteger("standin.http", 18080).intValue();
    public static final int GAME_PORT = Integer.getInteger("standin.game", 18090).intValue();
    // the separators of the server list: the tokens the client's ServerListScreen splits on
    static final String GROUP_SEPARATOR = "groupSeparator";
    static final String FIELD_SEPARATOR = "fieldSeparator";
    // server-list groups of each variant (the client's Config.values[4]): group name, then its servers
    private static final String[][][] GROUPS = {
        {{"North", "Ha Noi 1", "Ha Noi 2"}, {"South", "Sai Gon 1", "Sai Gon 2", "Sai Gon 3"}},
        {{"All", "Touch 1", "Touch 2"}}};

    final Accounts accounts;
    // the parts of the game; a Session hands them the packets it doesn't serve itself
    final Domain[] domains;
    // the logged-in players' sessions
    private final java.util.List<Session> sessions = new java.util.ArrayList<Session>();
    // packets received, by id, and the links open now
    private final int[] received = new int[256];
    private final java.util.List<Link> links = new java.util.ArrayList<Link>();
    private final boolean verbose;
    private HttpServer http;
    private ServerSocket game;
    private int gamePort;
    // a new player's first login starts the tutorial (on when run by main; tests that follow it turn it on)
    public boolean tutorial;

    public GameServer(File accountsFile, boolean verbose) throws IOException {
        this.accounts = new Accounts(accountsFile);
        this.verbose = verbose;
        this.domains = new Domain[] {
            new Places(this),
            new Avatars(this),
            new Settings(),
            new Wheel(this),
            new Race(),
            new Items(this),
            new Tables(this),
            new TienLen(),
            new BauCua(this),
            new Phom(),
            new Farm(),
            new Pond(this),
            new World(this),
            new Social(this),
        };
    }

    /** Starts the server list (httpPort; -1 for none, so every download fails) and the game socket. */
    public void start(int httpPort, int gamePort) throws IOException {
        this.gamePort = gamePort;
        game = new ServerSocket();
        game.setReuseAddress(true);
        game.bind(new InetSocketAddress("localhost", gamePort));
        Thread acceptor = new Thread(new Runnable() {
            public void run() {
                accept();
            }
        }, "stand-in game socket");
        acceptor.setDaemon(true);
        acceptor.start();
        if (httpPort >= 0) {
            http = HttpServer.create(new InetSocketAddress("localhost", httpPort), 0);
            http.createContext("/servers/", new HttpHandler() {
                public void handle(HttpExchange exchange) throws IOException {
                    serveList(exchange);
                }
            });
            http.start();
        }
    }

    /** An account made beforehand (as if registered earlier); false when the name is taken. */
    public boolean addAccount(String name, String password, String contact) {
        return accounts.register(name, password, contact) != null;
    }

    /** Whether the stand-in has an account of this name. */
    public boolean hasAccount(String name) {
        return accounts.find(name) != null;
    }

    /** Whether a player's on/off flag (the options screen's) is on. */
    public boolean flagOn(String name, int flag) {
        Accounts.Account a = accounts.find(name);
        synchronized (a) {
            return a.flags.contains(Integer.valueOf(flag));
        }
    }

    /** The gold of an account (the money every part of the game shares). */
    public int gold(String name) {
        Accounts.Account a = accounts.find(name);
        synchronized (a) {
            return a.gold;
        }
    }

    /** How many packets of this id the clients sent. */
    public synchronized int received(int type) {
        return received[type & 0xff];
    }

    synchronized void count(byte type) {
        received[type & 0xff]++;
    }

    synchronized void opened(Link link) {
        links.add(link);
    }

    synchronized void closed(Link link) {
        links.remove(link);
    }

    synchronized void loggedIn(Session session) {
        sessions.add(session);
    }

    /** The logged-in players now (a copy, for a domain to tell them something). */
    synchronized java.util.List<Session> sessions() {
        return new java.util.ArrayList<Session>(sessions);
    }

    /** A player goes to a place: its old place's domains let go, packet 66 names the kind, its domain takes over. */
    void enter(Session session, Place place) throws IOException {
        leave(session);
        session.place = place;
        Link.Packet p = new Link.Packet(Ids.PLACE_KIND);
        p.writeByte(place.kind);
        p.writeShort(place.id);
        session.send(p);
        for (Domain domain : domains) {
            domain.enter(session, place);
        }
    }

    /** The player leaves its place for the world map (GameServer.enter does it before another place). */
    void leave(Session session) throws IOException {
        if (session.place != null) {
            for (Domain domain : domains) {
                domain.leave(session);
            }
            session.place = null;
        }
    }

    /** The link of a session closed. */
    void left(Session session) {
        synchronized (this) {
            sessions.remove(session);
        }
        try {
            leave(session);
        } catch (IOException e) {
            // the others' links are their own business
        }
    }

    /** Drops every open game link (the server's side of a lost connection); new ones are still taken. */
    public synchronized void dropLinks() {
        for (Link link : new java.util.ArrayList<Link>(links)) {
            link.close();
        }
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        try {
            game.close();
        } catch (IOException e) {
        }
        dropLinks();
    }

    private void accept() {
        while (!game.isClosed()) {
            try {
                Socket socket = game.accept();
                Thread t = new Thread(new Session(this, socket), "stand-in client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** GET /servers/<variant>: the groups of that variant, every server on this machine's game port. */
    private void serveList(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int variant = -1;
        try {
            variant = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
        } catch (NumberFormatException e) {
        }
        if (variant < 0 || variant >= GROUPS.length) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = serverList(variant).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
        log("server list " + variant + " sent");
    }

    /**
     * The text ServerListScreen parses: what stands before the first group separator is ignored; in a
     * group, line 0 is its name, the last line is ignored, and each line between is a server,
     * name F host F port plus one character that is cut off.
     */
    String serverList(int variant) {
        StringBuilder text = new StringBuilder("servers\r\n");
        for (String[] group : GROUPS[variant]) {
            text.append(GROUP_SEPARATOR).append(group[0]).append("\r\n");
            for (int i = 1; i < group.length; i++) {
                text.append(group[i]).append(FIELD_SEPARATOR).append("localhost").append(FIELD_SEPARATOR)
                        .append(gamePort).append(";\r\n");
            }
        }
        return text.append("end\r\n").toString();
    }

    void log(String line) {
        if (verbose) {
            System.out.println("stand-in: " + line);
        }
    }

    public static void main(String[] args) throws IOException {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : HTTP_PORT;
        int gamePort = args.length > 1 ? Integer.parseInt(args[1]) : GAME_PORT;
        String file = args.length > 2 ? args[2] : "stubs/accounts.txt";
        GameServer server = new GameServer("-".equals(file) ? null : new File(file), true);
        server.tutorial = true;
        server.start(httpPort, gamePort);
        System.out.println("stand-in game server: server list http://localhost:" + httpPort
                + "/servers/0, game socket localhost:" + gamePort + (file.equals("-") ? "" : ", accounts in " + file));
        while (true) {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
