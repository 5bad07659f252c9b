// The rules of Phỏm at the stand-in's tables (the hall of game 1; Tables keeps the seats, the owner, the ready flags
// and the bet): the shuffle and the deal (the first player ten cards, the others nine), the draw pile (four draws a
// player less one) and each player's discards, eating the last discard only when it makes a meld with the eater's
// cards (the discards then shift: the first player to lay down gives its last discard to the one eaten from),
// laying down melds (three or more of a rank, or three or more in a row of one suit; card = rank * 4 + suit) on
// the turn a player starts with three discards, sending a drawn card onto the player's own melds, the instant win
// (Ù: every card but one in melds), the end when the pile runs out, and the scores (points = rank + 1 of the cards
// left, lowest wins; no meld laid: Móm) settled in the players' gold with the room's money packets.
// Packets: stubs/PACKETS.md, "Phỏm".
package stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Phom implements TableGame {
    private static final int SEATS = 4;
    private static final int HAND = 9;
    // a player lays down on the turn it starts with three discards (its fourth)
    private static final int LAY_TURN = 3;
    // the score of a player who laid no meld (Móm), and of a seat out of the game
    private static final int MOM = -2;
    private static final int NONE = -1;

    /** One seat's part of a game: its cards, discards, eaten cards and the melds it laid. */
    static final class Hand {
        final Session player;
        final List<Integer> cards = new ArrayList<Integer>();
        final List<Integer> discards = new ArrayList<Integer>();
        final List<Integer> eaten = new ArrayList<Integer>();
        final List<List<Integer>> melds = new ArrayList<List<Integer>>();
        boolean laid;

        Hand(Session player) {
            this.player = player;
        }
    }

    /** A game at one table: the hands by seat, the pile, whose turn, the last discard and the first to lay down. */
    static final class Game {
        final Hand[] seats = new Hand[SEATS];
        final List<Integer> pile = new ArrayList<Integer>();
        int turn;
        int first;
        int lastDiscarder = NONE;
        int lastDiscard = NONE;
        // the player whose turn it is has drawn or eaten (the first player starts with ten cards: it only discards)
        boolean moved;
        // it started this turn with three discards: it lays down before it discards
        boolean mustLay;
    }

    private final Random random = new Random();
    private final Map<Tables.Room, Game> games = new HashMap<Tables.Room, Game>();
    // the winner of a table's last game plays first in the next one
    private final Map<Tables.Room, Session> winners = new HashMap<Tables.Room, Session>();

    public int game() {
        return 1;
    }

    /** Seconds a turn lasts; the client draws, discards or lays down by itself when they are up. */
    static int turnSeconds() {
        return Integer.getInteger("standin.phom.turn", 30);
    }

    /** Three or more cards of one rank, or three or more in a row of one suit. */
    static boolean isMeld(List<Integer> cards) {
        List<Integer> c = new ArrayList<Integer>(cards);
        Collections.sort(c);
        boolean rank = c.size() >= 3;
        boolean run = c.size() >= 3;
        for (int i = 1; i < c.size(); i++) {
            int a = c.get(i - 1);
            int b = c.get(i);
            rank &= b / 4 == a / 4 && b != a;
            run &= b / 4 == a / 4 + 1 && b % 4 == a % 4;
        }
        return rank || run;
    }

    /** The deck: a shuffle, or the order a test sets (standin.phom.deck: card codes, the deal then the pile). */
    private List<Integer> deck() {
        List<Integer> deck = new ArrayList<Integer>();
        String fixed = System.getProperty("standin.phom.deck");
        if (fixed != null) {
            for (String code : fixed.split(",")) {
                deck.add(Integer.valueOf(code.trim()));
            }
        }
        List<Integer> rest = new ArrayList<Integer>();
        for (int card = 0; card < 52; card++) {
            if (!deck.contains(card)) {
                rest.add(card);
            }
        }
        if (fixed == null) {
            Collections.shuffle(rest, random);
        }
        deck.addAll(rest);
        return deck;
    }

    public void start(Tables.Room room) throws IOException {
        Game g = new Game();
        Session winner = winners.get(room);
        g.first = winner != null && room.seatOf(winner) >= 0 ? room.seatOf(winner) : room.seatOf(room.owner);
        List<Integer> deck = deck();
        int players = 0;
        for (int k = 0; k < SEATS; k++) {
            int s = (g.first + k) % SEATS;
            if (room.seats[s] != null) {
                Hand h = g.seats[s] = new Hand(room.seats[s]);
                List<Integer> dealt = deck.subList(0, s == g.first ? HAND + 1 : HAND);
                h.cards.addAll(dealt);
                dealt.clear();
                players++;
            }
        }
        g.pile.addAll(deck.subList(0, 4 * players - 1));
        g.turn = g.first;
        g.moved = true;
        games.put(room, g);
        for (Hand h : g.seats) {
            if (h != null) {
                Link.Packet p = room.packet(Ids.PHOM_DEAL);
                p.writeByte(turnSeconds());
                for (int i = 0; i <= HAND; i++) {
                    p.writeByte(i < h.cards.size() ? h.cards.get(i) : NONE);
                }
                p.writeInt(id(g, g.turn));
                p.writeInt(id(g, g.first));
                try {
                    h.player.send(p);
                } catch (IOException e) {
                    // that player's link is going; its session leaves the room by itself
                }
            }
        }
    }

    public boolean play(Tables.Room room, Session player, byte type, DataInputStream in) throws IOException {
        if (type != Ids.PHOM_DRAW && type != Ids.PHOM_EAT && type != Ids.PHOM_DISCARD && type != Ids.PHOM_LAY
                && type != Ids.PHOM_SEND && type != Ids.PHOM_REGROUP) {
            return false;
        }
        Game g = games.get(room);
        int s = room.seatOf(player);
        if (g == null || g.seats[s] == null) {
            player.notice("no game of yours at this table");
            return true;
        }
        Hand h = g.seats[s];
        boolean turn = g.turn == s;
        List<Integer> cards = new ArrayList<Integer>();
        switch (type) {
            case Ids.PHOM_DRAW: {
                if (!turn || g.moved) {
                    player.notice("not your draw");
                } else if (g.pile.isEmpty()) {
                    end(room, g);
                } else {
                    int card = g.pile.remove(0);
                    h.cards.add(card);
                    g.moved = true;
                    g.mustLay = h.discards.size() == LAY_TURN;
                    Link.Packet p = room.packet(Ids.PHOM_DRAWN);
                    p.writeByte(card);
                    player.send(p);
                }
                return true;
            }
            case Ids.PHOM_EAT: {
                for (int i = 0; i < 5; i++) {
                    int card = in.readByte();
                    if (card != NONE) {
                        cards.add(card);
                    }
                }
                in.readByte(); // the kind of meld the client saw (0 of a rank, 1 in a row)
                eat(room, g, s, cards);
                return true;
            }
            case Ids.PHOM_DISCARD:
                discard(room, g, s, in.readByte());
                return true;
            case Ids.PHOM_LAY:
                layDown(room, g, s, in);
                return true;
            case Ids.PHOM_SEND: {
                while (in.available() > 0) {
                    cards.add((int) in.readByte());
                }
                send(room, g, s, cards);
                return true;
            }
            default: {
                // a drag into or out of an eaten meld: the group it makes must still be a meld with the eaten card
                int eaten = in.readByte();
                while (in.available() > 0) {
                    cards.add((int) in.readByte());
                }
                Link.Packet p = room.packet(Ids.PHOM_REGROUPED);
                p.writeByte(h.eaten.contains(eaten) && cards.contains(eaten) && h.cards.containsAll(cards) && isMeld(cards) ? 0 : 1);
                player.send(p);
                return true;
            }
        }
    }

    /** Eats the last discard with 2 to 5 of the player's cards, when together they make a meld. */
    private void eat(Tables.Room room, Game g, int s, List<Integer> chosen) throws IOException {
        Hand h = g.seats[s];
        List<Integer> meld = new ArrayList<Integer>(chosen);
        meld.add(g.lastDiscard);
        if (g.turn != s || g.moved || g.lastDiscard == NONE || chosen.size() < 2 || chosen.size() > 5
                || !h.cards.containsAll(chosen) || !Collections.disjoint(chosen, h.eaten) || !isMeld(meld)) {
            Link.Packet p = room.packet(Ids.PHOM_EATEN);
            p.writeInt(id(g, g.first));
            p.writeBoolean(false);
            p.writeByte(NONE);
            h.player.send(p);
            return;
        }
        Hand from = g.seats[g.lastDiscarder];
        from.discards.remove(from.discards.size() - 1);
        Hand first = g.seats[g.first];
        if (first != from && !first.discards.isEmpty()) {
            // the first to lay down gives its last discard to the one eaten from
            from.discards.add(first.discards.remove(first.discards.size() - 1));
        }
        int position = first.discards.size() - 1;
        h.cards.add(g.lastDiscard);
        h.eaten.add(g.lastDiscard);
        g.lastDiscard = NONE;
        g.moved = true;
        g.mustLay = h.discards.size() == LAY_TURN;
        g.first = firstToLay(g, s);
        Link.Packet p = room.packet(Ids.PHOM_EATEN);
        p.writeInt(id(g, g.first));
        p.writeBoolean(true);
        p.writeByte(chosen.size());
        p.writeByte(position);
        room.sendAll(p);
    }

    /**
     * The player who lays down first from here: going round from the one after s (s discards once more first), the
     * first one to start a turn with three discards.
     */
    private static int firstToLay(Game g, int s) {
        int[] discards = new int[SEATS];
        for (int i = 0; i < SEATS; i++) {
            discards[i] = g.seats[i] == null ? LAY_TURN + 1 : g.seats[i].discards.size();
        }
        discards[s]++;
        for (int k = 1; k <= SEATS * (LAY_TURN + 1); k++) {
            int p = (s + k) % SEATS;
            if (discards[p] == LAY_TURN) {
                return p;
            }
            discards[p]++;
        }
        return s;
    }

    private void discard(Tables.Room room, Game g, int s, int card) throws IOException {
        Hand h = g.seats[s];
        if (g.turn != s || !g.moved || !h.cards.contains(card) || h.eaten.contains(card)) {
            // refused: the card is -1 (the client shows that the move failed)
            Link.Packet p = room.packet(Ids.PHOM_DISCARDED);
            p.writeInt(id(g, g.turn));
            p.writeInt(id(g, s));
            p.writeByte(NONE);
            h.player.send(p);
            return;
        }
        if (g.mustLay) {
            // a discard on the lay-down turn lays down nothing
            h.laid = true;
        }
        h.cards.remove((Integer) card);
        h.discards.add(card);
        g.lastDiscard = card;
        g.lastDiscarder = s;
        g.turn = next(g, s);
        g.moved = false;
        g.mustLay = false;
        Link.Packet p = room.packet(Ids.PHOM_DISCARDED);
        p.writeInt(id(g, g.turn));
        p.writeInt(id(g, s));
        p.writeByte(card);
        p.writeByte(h.discards.size() - 1);
        room.sendAll(p);
        if (g.pile.isEmpty()) {
            end(room, g);
        }
    }

    /** The next seat in play after s that still has turns (fewer than four discards); s itself when none has. */
    private static int next(Game g, int s) {
        for (int k = 1; k <= SEATS; k++) {
            int p = (s + k) % SEATS;
            if (g.seats[p] != null && g.seats[p].discards.size() <= LAY_TURN) {
                return p;
            }
        }
        return s;
    }

    /** Melds laid down (card codes, 255 between melds): on the fourth turn, or all the cards but one for Ù. */
    private void layDown(Tables.Room room, Game g, int s, DataInputStream in) throws IOException {
        Hand h = g.seats[s];
        List<List<Integer>> melds = new ArrayList<List<Integer>>();
        List<Integer> all = new ArrayList<Integer>();
        List<Integer> meld = new ArrayList<Integer>();
        boolean valid = true;
        while (in.available() > 0 || !meld.isEmpty()) {
            int card = in.available() > 0 ? in.readByte() : NONE;
            if (card != NONE) {
                valid &= h.cards.contains(card) && !all.contains(card);
                meld.add(card);
                all.add(card);
            } else if (!meld.isEmpty()) {
                valid &= isMeld(meld);
                melds.add(meld);
                meld = new ArrayList<Integer>();
            }
        }
        boolean instant = !h.laid && melds.size() >= 3 && all.size() >= h.cards.size() - 1;
        if (g.turn != s || !(g.mustLay || instant) || !valid || !all.containsAll(h.eaten) && !h.laid) {
            Link.Packet p = room.packet(Ids.PHOM_LAID);
            p.writeInt(id(g, s));
            p.writeBoolean(false);
            p.writeBoolean(false);
            h.player.send(p);
            return;
        }
        h.cards.removeAll(all);
        h.melds.addAll(melds);
        h.laid = true;
        g.mustLay = false;
        boolean finished = instant || g.pile.isEmpty();
        Link.Packet p = room.packet(Ids.PHOM_LAID);
        p.writeInt(id(g, s));
        p.writeBoolean(true);
        p.writeBoolean(finished);
        for (Hand seat : g.seats) {
            int laid = 0;
            for (List<Integer> m : seat == null ? new ArrayList<List<Integer>>() : seat.melds) {
                laid += m.size();
            }
            p.writeInt(seat == null ? NONE : laid);
        }
        for (int i = 0; i < melds.size(); i++) {
            if (i > 0) {
                p.writeByte(NONE);
            }
            for (int card : melds.get(i)) {
                p.writeByte(card);
            }
        }
        room.sendAll(p);
        if (instant) {
            instantWin(room, g, s);
        } else if (finished) {
            end(room, g);
        }
    }

    /** A drawn card sent onto one of the player's own melds (the meld's cards and the card). */
    private void send(Tables.Room room, Game g, int s, List<Integer> cards) throws IOException {
        Hand h = g.seats[s];
        List<Integer> target = null;
        int card = NONE;
        for (int c : cards) {
            if (h.cards.contains(c)) {
                List<Integer> rest = new ArrayList<Integer>(cards);
                rest.remove((Integer) c);
                for (List<Integer> m : h.melds) {
                    if (m.size() == rest.size() && m.containsAll(rest)) {
                        target = m;
                        card = c;
                    }
                }
            }
        }
        boolean ok = g.turn == s && g.moved && h.laid && target != null && isMeld(cards);
        Link.Packet p = room.packet(Ids.PHOM_SENT);
        p.writeBoolean(ok);
        if (!ok) {
            h.player.send(p);
            return;
        }
        h.cards.remove((Integer) card);
        target.add(card);
        p.writeByte(card);
        room.sendAll(p);
    }

    /** Ù: each other player pays five bets (as far as its gold goes) to the winner. */
    private void instantWin(Tables.Room room, Game g, int winner) throws IOException {
        int[] change = new int[SEATS];
        for (int s = 0; s < SEATS; s++) {
            if (g.seats[s] != null && s != winner) {
                change[s] = -pay(g.seats[s], 5 * room.bet);
                change[winner] -= change[s];
            }
        }
        Link.Packet p = room.packet(Ids.PHOM_INSTANT_WIN);
        p.writeInt(id(g, winner));
        for (int s = 0; s < SEATS; s++) {
            p.writeInt(change[s]);
        }
        room.sendAll(p);
        settle(room, g, winner, change);
    }

    /**
     * The end: each player's points (rank + 1 of the cards left; Móm when it laid no meld); the lowest wins, and the
     * others pay it one bet for second place, two for third, three for fourth, four for a Móm.
     */
    private void end(Tables.Room room, Game g) throws IOException {
        int[] points = new int[SEATS];
        List<Integer> order = new ArrayList<Integer>();
        for (int s = 0; s < SEATS; s++) {
            points[s] = NONE;
            Hand h = g.seats[s];
            if (h != null) {
                points[s] = h.melds.isEmpty() ? MOM : 0;
                for (int card : h.melds.isEmpty() ? new ArrayList<Integer>() : h.cards) {
                    points[s] += card / 4 + 1;
                }
                int at = 0;
                while (at < order.size() && rankBefore(points, order.get(at), s)) {
                    at++;
                }
                order.add(at, s);
            }
        }
        int[] change = new int[SEATS];
        int winner = order.get(0);
        for (int k = 1; k < order.size(); k++) {
            int s = order.get(k);
            change[s] = -pay(g.seats[s], (points[s] == MOM ? 4 : k) * room.bet);
            change[winner] -= change[s];
        }
        Link.Packet p = room.packet(Ids.PHOM_RESULTS);
        for (int s = 0; s < SEATS; s++) {
            p.writeInt(change[s]);
        }
        for (int s = 0; s < SEATS; s++) {
            p.writeInt(points[s]);
        }
        writeSeats(p, g, false);
        room.sendAll(p);
        settle(room, g, winner, change);
    }

    /** Seat a ranks before seat b: fewer points (a Móm after any score), then the lower seat. */
    private static boolean rankBefore(int[] points, int a, int b) {
        int pa = points[a] == MOM ? Integer.MAX_VALUE : points[a];
        int pb = points[b] == MOM ? Integer.MAX_VALUE : points[b];
        return pa < pb || pa == pb && a < b;
    }

    /** Takes up to the amount from the player's gold; what it took. */
    private static int pay(Hand h, int amount) {
        Accounts.Account a = h.player.account();
        synchronized (a) {
            int paid = Math.min(amount, a.gold);
            a.gold -= paid;
            return paid;
        }
    }

    /** The winner gets what the others paid; the room sees every change; the game is over. */
    private void settle(Tables.Room room, Game g, int winner, int[] change) throws IOException {
        Accounts.Account a = g.seats[winner].player.account();
        synchronized (a) {
            a.gold += change[winner];
        }
        for (int s = 0; s < SEATS; s++) {
            if (g.seats[s] != null && change[s] != 0) {
                room.sendAll(Tables.money(g.seats[s].player.account().id, change[s]));
            }
        }
        winners.put(room, g.seats[winner].player);
        games.remove(room);
        room.end();
    }

    /** A player sat down during a game: it watches the table (turn, discards, eaten cards). */
    public void joined(Tables.Room room, Session player) throws IOException {
        Game g = games.get(room);
        if (g == null) {
            return;
        }
        Link.Packet p = room.packet(Ids.PHOM_TABLE);
        p.writeByte(turnSeconds());
        p.writeInt(id(g, g.turn));
        p.writeInt(g.lastDiscarder == NONE ? NONE : id(g, g.lastDiscarder));
        p.writeInt(id(g, g.first));
        for (Hand h : g.seats) {
            List<Integer> eaten = h == null ? new ArrayList<Integer>() : h.eaten;
            for (int card : eaten) {
                p.writeByte(card);
            }
            if (eaten.size() < 3) {
                p.writeByte(NONE);
            }
        }
        writeSeats(p, g, true);
        player.send(p);
    }

    /** Each seat's discards (or the cards in its hand), -1 between seats. */
    private static void writeSeats(Link.Packet p, Game g, boolean discards) throws IOException {
        for (int s = 0; s < SEATS; s++) {
            if (s > 0) {
                p.writeByte(NONE);
            }
            for (int card : g.seats[s] == null ? new ArrayList<Integer>() : discards ? g.seats[s].discards : g.seats[s].cards) {
                p.writeByte(card);
            }
        }
    }

    /** A player left during the game: with one player left it wins; else the turn moves on if it was the leaver's. */
    public void left(Tables.Room room, Session player) throws IOException {
        Game g = games.get(room);
        int s = 0;
        while (g != null && s < SEATS && (g.seats[s] == null || g.seats[s].player != player)) {
            s++;
        }
        if (g == null || s == SEATS) {
            return;
        }
        g.seats[s] = null;
        int left = NONE;
        int count = 0;
        for (int i = 0; i < SEATS; i++) {
            if (g.seats[i] != null) {
                left = i;
                count++;
            }
        }
        if (count < 2) {
            games.remove(room);
            room.end();
            if (count == 0) {
                return;
            }
            Link.Packet p = room.packet(Ids.PHOM_WINNER);
            p.writeInt(left);
            room.sendAll(p);
            winners.put(room, g.seats[left].player);
            return;
        }
        if (g.lastDiscarder == s) {
            g.lastDiscard = NONE;
        }
        if (g.first == s) {
            g.first = next(g, s);
        }
        if (g.turn == s) {
            g.turn = next(g, s);
            g.moved = false;
            g.mustLay = false;
            Link.Packet p = room.packet(Ids.PHOM_TURN);
            p.writeInt(id(g, g.turn));
            p.writeInt(id(g, g.first));
            room.sendAll(p);
        }
    }

    private static int id(Game g, int seat) {
        return g.seats[seat].player.account().id;
    }
}
