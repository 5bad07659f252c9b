// The rules of Tiến lên at the stand-in's tables (hall 0; the client's SceneD, HandlerRegistry, BytePatternChecker):
// a shuffled deck, 13 cards to each seated player, the first turn to the last game's winner (in a room's first game
// the holder of the lowest card, who must lead with the 3 of spades when it holds it), a play taken only when it is a
// combination that beats the table (the client's own rules, below), passes until everyone else has passed (the table
// clears), chops paid with the players' gold, and at the end the winner paid by the others and their hands shown.
// Packets: stubs/PACKETS.md, "Tiến lên". -Dstandin.tienlen.deal=c1,c2,... puts these card codes on top of the
// shuffled deck (dealt 13 by 13 in seat order).
package stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TienLen implements TableGame {
    static final int HAND = 13;
    static final int TURN_SECONDS = 20;
    // a card is rank * 4 + suit (0 the 3 of spades); rank 12 is the 2, suits 2 and 3 are the red ones
    static final int TWO = 12;
    // combinations (BytePatternChecker.classify)
    static final int NONE = -1;
    static final int SINGLE = 0;
    static final int STRAIGHT = 1;
    static final int PAIR = 2;
    static final int TRIPLE = 3;
    static final int THREE_PAIRS = 4;
    static final int FOUR_PAIRS = 5;
    static final int FOUR = 6;

    /** One game at a table: who plays (seat order), their hands, whose turn, the table, who passed this round. */
    private static final class Game {
        final List<Session> players = new ArrayList<Session>();
        final List<List<Integer>> hands = new ArrayList<List<Integer>>();
        final List<Boolean> passed = new ArrayList<Boolean>();
        final List<Boolean> out = new ArrayList<Boolean>();
        int turn;
        byte[] table = new byte[0];
        int last = -1;
        // the leader must play the 3 of spades
        boolean threeOfSpades;
    }

    private final Map<Tables.Room, Game> games = new HashMap<Tables.Room, Game>();
    // the winner of each room's last game leads the next one
    private final Map<Tables.Room, Session> winners = new HashMap<Tables.Room, Session>();
    private final java.util.Random random = new java.util.Random();

    public int game() {
        return 0;
    }

    public synchronized void start(Tables.Room room) throws IOException {
        Game g = new Game();
        for (Session s : room.seats) {
            if (s != null) {
                g.players.add(s);
                g.passed.add(false);
                g.out.add(false);
            }
        }
        List<Integer> deck = deck();
        int lowest = 0;
        for (int i = 0; i < g.players.size(); i++) {
            List<Integer> hand = new ArrayList<Integer>(deck.subList(i * HAND, (i + 1) * HAND));
            Collections.sort(hand);
            g.hands.add(hand);
            if (hand.get(0) < g.hands.get(lowest).get(0)) {
                lowest = i;
            }
        }
        int winner = g.players.indexOf(winners.get(room));
        g.turn = winner >= 0 ? winner : lowest;
        g.threeOfSpades = winner < 0 && g.hands.get(g.turn).get(0) == 0;
        games.put(room, g);
        for (int i = 0; i < g.players.size(); i++) {
            Link.Packet p = room.packet(Ids.TL_DEAL);
            p.writeByte(TURN_SECONDS);
            for (int card : g.hands.get(i)) {
                p.writeByte(card);
            }
            p.writeInt(id(g, g.turn));
            g.players.get(i).send(p);
        }
    }

    /** The deck shuffled, with the cards of standin.tienlen.deal (if set) on top in their order. */
    private List<Integer> deck() {
        List<Integer> deck = new ArrayList<Integer>();
        for (int c = 0; c < 52; c++) {
            deck.add(c);
        }
        Collections.shuffle(deck, random);
        String fixed = System.getProperty("standin.tienlen.deal", "").trim();
        List<Integer> top = new ArrayList<Integer>();
        for (String s : fixed.isEmpty() ? new String[0] : fixed.split(",")) {
            top.add(Integer.valueOf(s.trim()));
        }
        deck.removeAll(top);
        top.addAll(deck);
        return top;
    }

    public synchronized boolean play(Tables.Room room, Session player, byte type, DataInputStream in) throws IOException {
        if (type != Ids.TL_PLAY && type != Ids.TL_PASS && type != Ids.TL_ACK) {
            return false;
        }
        Game g = games.get(room);
        int seat = g == null ? -1 : g.players.indexOf(player);
        if (type == Ids.TL_ACK) {
            // the deal arrived; the turn timer runs on the clients
            return true;
        }
        if (seat < 0 || g.turn != seat) {
            refuse(room, player, "not your turn");
            return true;
        }
        if (type == Ids.TL_PASS) {
            if (g.table.length == 0) {
                // the leader can't pass (its time ran out): its lowest card is played for it
                play(room, g, seat, new byte[] {(byte) (int) g.hands.get(seat).get(0)});
            } else {
                pass(room, g, seat);
            }
            return true;
        }
        byte[] cards = new byte[in.readByte()];
        in.readFully(cards);
        Arrays.sort(cards);
        List<Integer> hand = g.hands.get(seat);
        for (int i = 0; i < cards.length; i++) {
            if (!hand.contains((int) cards[i]) || i > 0 && cards[i] == cards[i - 1]) {
                refuse(room, player, "cards not in your hand");
                return true;
            }
        }
        if (classify(cards) == NONE) {
            refuse(room, player, "not a combination");
        } else if (g.threeOfSpades && cards[0] != 0) {
            refuse(room, player, "the first play holds the 3 of spades");
        } else if (!beats(g.table, cards)) {
            refuse(room, player, "that doesn't beat the table");
        } else {
            play(room, g, seat, cards);
        }
        return true;
    }

    /** A play taken: the cards leave the hand, a chop is paid, the hand's end ends the game, else the turn moves on. */
    private void play(Tables.Room room, Game g, int seat, byte[] cards) throws IOException {
        int chop = chopValue(g.table, cards, room.bet);
        Session chopped = g.last >= 0 ? g.players.get(g.last) : null;
        List<Integer> hand = g.hands.get(seat);
        for (byte c : cards) {
            hand.remove(Integer.valueOf(c));
        }
        g.threeOfSpades = false;
        g.table = cards;
        g.last = seat;
        boolean over = hand.isEmpty();
        int next = over ? seat : next(g, seat);
        Link.Packet p = room.packet(Ids.TL_PLAYED);
        p.writeInt(id(g, seat));
        p.writeByte(cards.length);
        p.write(cards);
        p.writeInt(id(g, next));
        sendPlayers(g, p);
        if (chop > 0 && chopped != null) {
            transfer(room, chopped, g.players.get(seat), chop);
        }
        if (over) {
            end(room, g, seat);
            return;
        }
        g.turn = next;
    }

    private void pass(Tables.Room room, Game g, int seat) throws IOException {
        g.passed.set(seat, true);
        int next = next(g, seat);
        boolean newRound = next == g.last;
        if (newRound) {
            // everyone else passed: the table clears, the last one who played leads
            g.table = new byte[0];
            for (int i = 0; i < g.passed.size(); i++) {
                g.passed.set(i, false);
            }
        }
        g.turn = next;
        Link.Packet p = room.packet(Ids.TL_PASSED);
        p.writeInt(id(g, seat));
        p.writeInt(id(g, next));
        p.writeBoolean(newRound);
        sendPlayers(g, p);
    }

    /** The next player after a seat still in the game who hasn't passed this round (the table's owner in the end). */
    private static int next(Game g, int seat) {
        int n = g.players.size();
        for (int i = 1; i <= n; i++) {
            int s = (seat + i) % n;
            if (!g.out.get(s) && (!g.passed.get(s) || s == g.last)) {
                return s;
            }
        }
        return seat;
    }

    /**
     * The winner's hand is empty: each other player pays it the bet (twice the bet with all 13 cards still held),
     * as far as its gold goes; the places by cards left (51), then the others' hands shown (53 a whole hand, else 50).
     */
    private void end(Tables.Room room, Game g, int winner) throws IOException {
        List<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < g.players.size(); i++) {
            if (!g.out.get(i)) {
                order.add(i);
            }
        }
        Collections.sort(order, (a, b) -> g.hands.get(a).size() - g.hands.get(b).size());
        int[] change = new int[g.players.size()];
        for (int i : order) {
            if (i != winner) {
                Accounts.Account a = g.players.get(i).account();
                int stake = g.hands.get(i).size() == HAND ? 2 * room.bet : room.bet;
                synchronized (a) {
                    stake = Math.min(stake, Math.max(0, a.gold));
                    a.gold -= stake;
                }
                change[i] -= stake;
                change[winner] += stake;
            }
        }
        Accounts.Account w = g.players.get(winner).account();
        synchronized (w) {
            w.gold += change[winner];
        }
        for (int place = 0; place < order.size(); place++) {
            int i = order.get(place);
            Link.Packet p = room.packet(Ids.TL_SETTLED);
            p.writeInt(id(g, i));
            p.writeByte(place);
            p.writeInt(change[i]);
            p.writeInt(order.size() - 1 - place);
            sendPlayers(g, p);
        }
        for (int i : order) {
            List<Integer> hand = g.hands.get(i);
            if (i == winner) {
                continue;
            }
            Link.Packet p = room.packet(hand.size() == HAND ? Ids.TL_REVEALED : Ids.TL_SHOWN);
            p.writeInt(id(g, i));
            if (hand.size() != HAND) {
                p.writeByte(hand.size());
            }
            for (int c : hand) {
                p.writeByte(c);
            }
            sendPlayers(g, p);
        }
        winners.put(room, g.players.get(winner));
        games.remove(room);
        room.end();
    }

    public synchronized void left(Tables.Room room, Session player) throws IOException {
        Game g = games.get(room);
        int seat = g == null ? -1 : g.players.indexOf(player);
        if (seat < 0 || g.out.get(seat)) {
            return;
        }
        // its stake is forfeit already (Tables); its cards leave the game
        g.out.set(seat, true);
        List<Integer> in = new ArrayList<Integer>();
        for (int i = 0; i < g.players.size(); i++) {
            if (!g.out.get(i)) {
                in.add(i);
            }
        }
        if (in.size() < 2) {
            // the last one in wins; the game is over
            Link.Packet p = room.packet(Ids.TL_SETTLED);
            p.writeInt(id(g, in.get(0)));
            p.writeByte(0);
            p.writeInt(0);
            p.writeInt(1);
            sendPlayers(g, p);
            sendPlayers(g, room.packet(Ids.TL_SHOWN));
            winners.put(room, g.players.get(in.get(0)));
            games.remove(room);
            room.end();
        } else if (g.turn == seat || g.last == seat) {
            // its turn or its cards on the table: the next player leads a new round
            g.turn = next(g, seat);
            g.last = g.turn;
            g.table = new byte[0];
            for (int i = 0; i < g.passed.size(); i++) {
                g.passed.set(i, false);
            }
            Link.Packet p = room.packet(Ids.TL_PASSED);
            p.writeInt(id(g, g.turn));
            p.writeInt(id(g, g.turn));
            p.writeBoolean(true);
            sendPlayers(g, p);
        }
    }

    /** The refused play or pass: a notice over the player's seat, the turn stays its own (54). */
    private static void refuse(Tables.Room room, Session player, String why) throws IOException {
        Link.Packet p = room.packet(Ids.TL_NOTICE);
        p.writeUTF(why);
        player.send(p);
    }

    /** A chop's price: the gold moves from the chopped player to the chopper (118 to the room, as Tables' money). */
    private static void transfer(Tables.Room room, Session from, Session to, int amount) throws IOException {
        Accounts.Account a = from.account();
        synchronized (a) {
            amount = Math.min(amount, Math.max(0, a.gold));
            a.gold -= amount;
        }
        Accounts.Account b = to.account();
        synchronized (b) {
            b.gold += amount;
        }
        room.sendAll(Tables.money(a.id, -amount));
        room.sendAll(Tables.money(b.id, amount));
    }

    private static void sendPlayers(Game g, Link.Packet p) {
        for (int i = 0; i < g.players.size(); i++) {
            if (!g.out.get(i)) {
                try {
                    g.players.get(i).send(p);
                } catch (IOException e) {
                    // that player's link is going; Tables takes it out of the room
                }
            }
        }
    }

    private static int id(Game g, int seat) {
        return g.players.get(seat).account().id;
    }

    /** What a chop costs: a 2 (a red one the bet, a black one half) or a bomb beaten by a bomb; 0 for no chop. */
    static int chopValue(byte[] table, byte[] play, int bet) {
        int t = classify(table);
        int p = classify(play);
        if (table.length == 0 || !(p == THREE_PAIRS || p == FOUR_PAIRS || p == FOUR)) {
            return 0;
        }
        if (t == THREE_PAIRS || t == FOUR_PAIRS || t == FOUR) {
            return bet;
        }
        int value = 0;
        for (byte c : table) {
            if (c / 4 == TWO) {
                value += c % 4 >= 2 ? bet : bet / 2;
            }
        }
        return value;
    }

    /**
     * The combination of the cards (sorted): a single, a pair, a triple or four of a kind of one rank, three or four
     * pairs of consecutive ranks, a straight of 3 or more consecutive ranks not ending with a 2; else NONE.
     */
    public static int classify(byte[] cards) {
        int n = cards.length;
        if (n == 1) {
            return SINGLE;
        }
        if (n >= 2 && n <= 4 && cards[0] / 4 == cards[n - 1] / 4) {
            return n == 2 ? PAIR : n == 3 ? TRIPLE : FOUR;
        }
        if (n == 6 || n == 8) {
            boolean pairs = true;
            for (int i = 1; i < n; i++) {
                pairs &= cards[i] / 4 == cards[i - 1] / 4 + (i % 2 == 0 ? 1 : 0);
            }
            if (pairs) {
                return n == 6 ? THREE_PAIRS : FOUR_PAIRS;
            }
        }
        if (n < 3 || cards[n - 1] / 4 == TWO) {
            return NONE;
        }
        for (int i = 1; i < n; i++) {
            if (cards[i] / 4 != cards[i - 1] / 4 + 1) {
                return NONE;
            }
        }
        return STRAIGHT;
    }

    /**
     * Whether a play (sorted) beats the table (sorted; empty: any combination leads): the same kind higher (a straight
     * of the same length, by its top card), or a chop: three or four consecutive pairs or four of a kind on a 2, four
     * pairs or four of a kind on a pair of 2s, a bomb on a lower bomb of the rule's order.
     */
    public static boolean beats(byte[] table, byte[] play) {
        int t = classify(table);
        int p = classify(play);
        int n = play.length;
        if (p == NONE) {
            return false;
        }
        if (table.length == 0) {
            return true;
        }
        boolean higher = p == t && n == table.length && play[n - 1] > table[table.length - 1];
        switch (t) {
            case SINGLE:
                return higher || table[0] / 4 == TWO && (p == THREE_PAIRS || p == FOUR_PAIRS || p == FOUR);
            case PAIR:
                return higher || table[0] / 4 == TWO && (p == FOUR || p == FOUR_PAIRS);
            case THREE_PAIRS:
                return higher || p == FOUR || p == FOUR_PAIRS;
            case FOUR:
                return higher || p == FOUR_PAIRS;
            default:
                return higher;
        }
    }
}
