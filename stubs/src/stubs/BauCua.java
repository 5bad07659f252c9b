// The stand-in's rules of Bầu cua (the tables of hall 2; the client's GridScreen and GameProtocolHandler). The room's
// owner is the banker and doesn't bet. At the start the bets open for a countdown: each other seat puts chips (each
// worth the room's bet) on the six squares, no more than its gold, and all see them; then each seat with a bet has a
// turn to move the chips of one square onto another (or to pass); then three dice are rolled at random. A seat is paid
// its stake on a square once for every die that shows the square, and its stake on a square no die shows goes to the
// banker; the gold moves between the seats and the banker, and the room waits for the next start.
// Packets: stubs/PACKETS.md, "Bầu cua". The table's pictures (object images 501-505) are served here, in the sizes
// of the strips GridScreen cuts them into.
package stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public final class BauCua implements TableGame {
    static final int GAME = 2;
    static final int SQUARES = 6;
    static final int DICE = 3;
    // the countdown of the bets and of each move turn, in seconds (the byte of 20)
    private static final int SECONDS = 15;
    // what the stand-in waits beyond a countdown for the clients' own packets, and while the dice roll (ms)
    private static final int GRACE = 3000;
    private static final int ROLL = 2000;
    // object images: id, width, height (dice strip, squares big and small, chips big and small: a frame a face)
    private static final int[][] PICTURES = {{501, 40, 240}, {502, 96, 576}, {503, 36, 216}, {504, 24, 96}, {505, 16, 64}};

    /** Where the dice come from (a test may load them). */
    public static Random dice = new Random();

    private static final int BETTING = 0;
    private static final int MOVING = 1;
    private static final int ROLLING = 2;

    /** One round of a room: the banker, each seat's chips per square, whose move turn it is. */
    private static final class Round {
        final Session banker;
        final int[][] chips;
        final boolean[] placed;
        int phase = BETTING;
        int turn = -1;
        // counts the round's steps: a timer set for an earlier step does nothing
        int step;

        Round(Tables.Room room) {
            banker = room.owner;
            chips = new int[room.seats.length][SQUARES];
            placed = new boolean[room.seats.length];
        }
    }

    private final GameServer server;
    private final Map<Tables.Room, Round> rounds = new HashMap<Tables.Room, Round>();
    private final Timer clock = new Timer("stand-in bau cua", true);

    BauCua(GameServer server) {
        this.server = server;
    }

    public int game() {
        return GAME;
    }

    public void start(Tables.Room room) throws IOException {
        Round r = new Round(room);
        rounds.put(room, r);
        Link.Packet p = room.packet(Ids.BAUCUA_OPEN);
        p.writeByte(SECONDS);
        room.sendAll(p);
        later(room, r, SECONDS * 1000 + GRACE);
    }

    public boolean play(Tables.Room room, Session player, byte type, DataInputStream in) throws IOException {
        Round r = rounds.get(room);
        int seat = room.seatOf(player);
        switch (type) {
            case Ids.BAUCUA_BETS: {
                byte[] counts = new byte[SQUARES];
                in.readFully(counts);
                // after the dice every client sends its counters once more (unread here: the bets are closed)
                if (r != null && r.phase == BETTING && player != r.banker && !r.placed[seat]) {
                    bet(room, r, seat, counts);
                }
                return true;
            }
            case Ids.BAUCUA_MOVE: {
                int from = in.readByte();
                int to = in.readByte();
                if (r == null || r.phase != MOVING || r.turn != seat) {
                    player.notice("not your turn to move a bet");
                } else if (from < 0 || from >= SQUARES || to < 0 || to >= SQUARES || from == to || r.chips[seat][from] == 0) {
                    player.notice("no bet on that square to move");
                    nextTurn(room, r);
                } else {
                    int[] chips = r.chips[seat];
                    chips[to] += chips[from];
                    chips[from] = 0;
                    Link.Packet p = room.packet(Ids.BAUCUA_MOVED);
                    p.writeByte(seat);
                    p.writeByte(from);
                    p.writeByte(to);
                    p.writeByte(chips[to]);
                    room.sendAll(p);
                    nextTurn(room, r);
                }
                return true;
            }
            case Ids.BAUCUA_PASS:
                if (r != null && r.phase == MOVING && r.turn == seat) {
                    nextTurn(room, r);
                }
                return true;
        }
        return false;
    }

    /** A seat's chips: refused above its gold or what the banker's gold can pay; else every seat sees them (21). */
    private void bet(Tables.Room room, Round r, int seat, byte[] counts) throws IOException {
        Session player = room.seats[seat];
        int total = 0;
        boolean bad = false;
        for (byte c : counts) {
            total += c;
            bad |= c < 0;
        }
        int stake = total * room.bet;
        // the stakes with this bet: the banker's gold must pay the worst roll of the dice
        int[][] stakes = new int[room.seats.length][SQUARES];
        for (int i = 0; i < stakes.length; i++) {
            for (int j = 0; j < SQUARES; j++) {
                stakes[i][j] = (i == seat ? counts[j] : r.chips[i][j]) * room.bet;
            }
        }
        int banker = room.seatOf(r.banker);
        int worst = 0;
        for (int roll = 0; roll < SQUARES * SQUARES * SQUARES; roll++) {
            int[] faces = {roll % SQUARES, roll / SQUARES % SQUARES, roll / SQUARES / SQUARES};
            worst = Math.max(worst, -payout(stakes, faces, banker)[banker]);
        }
        String refused = bad ? "no such bet"
                : stake > gold(player) ? "the bet " + stake + " is above your " + gold(player)
                : worst > gold(r.banker) ? "the banker can't cover a bet of " + stake
                : null;
        if (refused != null) {
            // the seat may bet again
            player.notice(refused);
            Link.Packet p = room.packet(Ids.BAUCUA_SEAT_BETS);
            p.writeByte(-1);
            player.send(p);
            return;
        }
        r.placed[seat] = true;
        Link.Packet p = room.packet(Ids.BAUCUA_SEAT_BETS);
        p.writeByte(seat);
        for (int i = 0; i < SQUARES; i++) {
            r.chips[seat][i] = counts[i];
            p.writeByte(counts[i]);
        }
        room.sendAll(p);
        for (int i = 0; i < room.seats.length; i++) {
            if (room.seats[i] != null && room.seats[i] != r.banker && !r.placed[i]) {
                return;
            }
        }
        nextTurn(room, r);
    }

    /** The bets close: the next seat with chips has its move turn (100 to all), or, after the last, the dice roll (37). */
    private void nextTurn(Tables.Room room, Round r) throws IOException {
        r.phase = MOVING;
        for (int seat = r.turn + 1; seat < room.seats.length; seat++) {
            if (room.seats[seat] != null && room.seats[seat] != r.banker && sum(r.chips[seat]) > 0) {
                r.turn = seat;
                Link.Packet p = room.packet(Ids.BAUCUA_TURN);
                p.writeByte(seat);
                room.sendAll(p);
                later(room, r, SECONDS * 1000 + GRACE);
                return;
            }
        }
        r.phase = ROLLING;
        r.turn = -1;
        int[] faces = new int[DICE];
        Link.Packet p = room.packet(Ids.BAUCUA_DICE);
        for (int i = 0; i < DICE; i++) {
            faces[i] = dice.nextInt(SQUARES);
            p.writeByte(faces[i]);
        }
        room.sendAll(p);
        settleLater(room, r, faces);
    }

    /**
     * The rule: each seat's gain (a loss below 0) for its stakes in gold per square against the dice. A stake is paid
     * once for every die showing its square; a stake on a square no die shows is lost; the banker gains what the
     * seats lose and pays what they win.
     */
    static int[] payout(int[][] stakes, int[] faces, int banker) {
        int[] gain = new int[stakes.length];
        for (int seat = 0; seat < stakes.length; seat++) {
            for (int square = 0; square < SQUARES && seat != banker; square++) {
                int shown = 0;
                for (int face : faces) {
                    if (face == square) {
                        shown++;
                    }
                }
                int won = shown > 0 ? stakes[seat][square] * shown : -stakes[seat][square];
                gain[seat] += won;
                gain[banker] -= won;
            }
        }
        return gain;
    }

    /** While the dice roll on the screens; then each seat's gold changes by its gain (51), the coins fly (60). */
    private void settleLater(final Tables.Room room, final Round r, final int[] faces) {
        final int step = ++r.step;
        clock.schedule(new TimerTask() {
            public void run() {
                synchronized (tables()) {
                    if (rounds.get(room) != r || r.step != step) {
                        return;
                    }
                    try {
                        settle(room, r, faces);
                    } catch (IOException e) {
                        // the links of the room are their own business
                    }
                }
            }
        }, ROLL);
    }

    private void settle(Tables.Room room, Round r, int[] faces) throws IOException {
        int banker = room.seatOf(r.banker);
        int[][] stakes = new int[room.seats.length][SQUARES];
        for (int seat = 0; seat < stakes.length; seat++) {
            for (int i = 0; i < SQUARES && room.seats[seat] != null; i++) {
                stakes[seat][i] = r.chips[seat][i] * room.bet;
            }
        }
        int[] gain = payout(stakes, faces, banker);
        Link.Packet p = room.packet(Ids.BAUCUA_RESULTS);
        for (int seat = 0; seat < gain.length; seat++) {
            if (room.seats[seat] != null) {
                Accounts.Account a = room.seats[seat].account();
                synchronized (a) {
                    a.gold += gain[seat];
                }
            }
            p.writeInt(gain[seat]);
        }
        room.sendAll(p);
        for (int seat = 0; seat < gain.length; seat++) {
            if (seat != banker && gain[seat] != 0) {
                p = room.packet(Ids.BAUCUA_COINS);
                p.writeByte(gain[seat] < 0 ? seat : banker);
                p.writeByte(gain[seat] < 0 ? banker : seat);
                p.writeInt(Math.abs(gain[seat]));
                room.sendAll(p);
            }
        }
        rounds.remove(room);
        room.end();
    }

    /** A countdown ran out (and the grace after it): the bets close without the missing ones, or the turn passes. */
    private void later(final Tables.Room room, final Round r, int millis) {
        final int step = ++r.step;
        clock.schedule(new TimerTask() {
            public void run() {
                synchronized (tables()) {
                    if (rounds.get(room) != r || r.step != step || r.phase == ROLLING) {
                        return;
                    }
                    try {
                        nextTurn(room, r);
                    } catch (IOException e) {
                        // the links of the room are their own business
                    }
                }
            }
        }, millis);
    }

    /** One joining during a round sees the table as it is (62: the countdown, each seat's chips). */
    public void joined(Tables.Room room, Session player) throws IOException {
        Round r = rounds.get(room);
        if (r == null) {
            return;
        }
        Link.Packet p = room.packet(Ids.BAUCUA_SNAPSHOT);
        p.writeByte(SECONDS);
        for (int[] chips : r.chips) {
            for (int c : chips) {
                p.writeByte(c);
            }
        }
        player.send(p);
    }

    /** A seat left during a round (its stake went to the others, Tables): its chips are off; the banker gone ends it. */
    public void left(Tables.Room room, Session player) throws IOException {
        Round r = rounds.get(room);
        if (r == null) {
            return;
        }
        if (player == r.banker || room.count() < 2) {
            rounds.remove(room);
            room.end();
            // nobody pays: each seat's result is 0
            Link.Packet p = room.packet(Ids.BAUCUA_RESULTS);
            for (int i = 0; i < room.seats.length; i++) {
                p.writeInt(0);
            }
            room.sendAll(p);
            return;
        }
        for (int seat = 0; seat < r.chips.length; seat++) {
            if (room.seats[seat] == null) {
                java.util.Arrays.fill(r.chips[seat], 0);
                r.placed[seat] = true;
            }
        }
        if (r.phase == BETTING) {
            for (int i = 0; i < room.seats.length; i++) {
                if (room.seats[i] != null && room.seats[i] != r.banker && !r.placed[i]) {
                    return;
                }
            }
        } else if (r.phase != MOVING || room.seats[r.turn] != null) {
            return;
        }
        nextTurn(room, r);
    }

    /** The table's pictures (object images, asked for with 119), in the sizes GridScreen cuts. */
    public boolean handle(Session session, byte type, DataInputStream in) throws IOException {
        if (type != Ids.OBJECT_IMAGE) {
            return false;
        }
        in.mark(2);
        short id = in.readShort();
        for (int[] picture : PICTURES) {
            if (picture[0] == id) {
                byte[] image = GameData.png(picture[1], picture[2], 0x806040 + id * 0x10305 & 0xffffff);
                Link.Packet p = new Link.Packet(Ids.OBJECT_IMAGE_DATA);
                p.writeShort(id);
                p.writeShort(image.length);
                p.write(image);
                session.send(p);
                return true;
            }
        }
        in.reset();
        return false;
    }

    private Tables tables() {
        for (Domain d : server.domains) {
            if (d instanceof Tables) {
                return (Tables) d;
            }
        }
        throw new IllegalStateException("no tables");
    }

    private static int sum(int[] chips) {
        int n = 0;
        for (int c : chips) {
            n += c;
        }
        return n;
    }

    private static int gold(Session s) {
        Accounts.Account a = s.account();
        synchronized (a) {
            return a.gold;
        }
    }
}
