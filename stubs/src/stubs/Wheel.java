// The lucky wheel (places of kind WHEEL): a spin (-123: short wheel, byte the needle's charge) costs the wheel's price
// in gold and is refused without it; the wheel stops on a random slot, and that slot and the two after it are the three
// prizes (an empty slot gives nothing), paid into the account: items, points (into the gold, as the client counts them),
// bonus (coins), and lives, kept here. The result (-123, with the price the client takes off the spinner's gold) goes
// to the spinner and to everyone at the same wheel, who sees it over the spinner's head; the players at a wheel see
// each other (51 arrives, 53 leaves).
package stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class Wheel implements Domain {
    // prize kinds (the client's Racer.kind)
    static final int EMPTY = 0;
    static final int ITEM = 1;
    static final int POINTS = 2;
    static final int LIVES = 3;
    static final int BONUS = 4;
    // the wheels by place id: the price of a spin in gold, and the twelve slots (kind, object id or amount)
    static final int[] COSTS = {100};
    static final int[][][] SLOTS = {{
        {ITEM, 0}, {POINTS, 50}, {EMPTY, 0}, {LIVES, 1}, {BONUS, 5}, {POINTS, 200},
        {ITEM, 2}, {EMPTY, 0}, {POINTS, 20}, {LIVES, 2}, {BONUS, 10}, {POINTS, 500}}};

    private final GameServer server;
    private final Random random = new Random();
    // lives won at the wheels, by account id
    private final Map<Integer, Integer> lives = new HashMap<Integer, Integer>();

    Wheel(GameServer server) {
        this.server = server;
    }

    public boolean handle(Session session, byte type, DataInputStream in) throws IOException {
        if (type != Ids.SPIN) {
            return false;
        }
        int wheel = in.readShort();
        int charge = in.readByte();
        Place place = session.place;
        if (place == null || place.kind != Place.WHEEL || place.id != wheel || wheel < 0 || wheel >= COSTS.length) {
            session.notice("no wheel " + wheel + " here");
            return true;
        }
        Accounts.Account a = session.account();
        int[][] prizes = new int[3][];
        synchronized (a) {
            if (a.gold < COSTS[wheel]) {
                session.notice("a spin costs " + COSTS[wheel] + " gold, " + a.name + " has " + a.gold);
                return true;
            }
            a.gold -= COSTS[wheel];
            int stop = random.nextInt(SLOTS[wheel].length);
            for (int i = 0; i < prizes.length; i++) {
                prizes[i] = SLOTS[wheel][(stop + i) % SLOTS[wheel].length];
                pay(a, prizes[i]);
            }
        }
        server.log("wheel " + wheel + ": " + a.name + " charged " + charge + ", gold now " + a.gold);
        Link.Packet p = new Link.Packet(Ids.SPIN);
        p.writeInt(a.id);
        p.writeInt(COSTS[wheel]);
        p.writeByte(prizes.length);
        for (int[] prize : prizes) {
            p.writeByte(prize[0]);
            if (prize[0] == ITEM) {
                p.writeShort(prize[1]);
                p.writeUTF("+1");
            } else if (prize[0] != EMPTY) {
                p.writeInt(prize[1]);
            }
        }
        for (Session s : server.sessions()) {
            if (s.place == place) {
                s.send(p);
            }
        }
        return true;
    }

    private void pay(Accounts.Account a, int[] prize) {
        switch (prize[0]) {
            case ITEM: {
                Integer had = a.items.get(prize[1]);
                a.items.put(prize[1], had == null ? 1 : had + 1);
                break;
            }
            case POINTS:
                a.gold += prize[1];
                break;
            case BONUS:
                a.coins += prize[1];
                break;
            case LIVES:
                synchronized (lives) {
                    Integer had = lives.get(a.id);
                    lives.put(a.id, had == null ? prize[1] : had + prize[1]);
                }
                break;
            default:
                break;
        }
    }

    /** A player came to a wheel: it and the players already there see each other. */
    public void enter(Session session, Place place) throws IOException {
        if (place.kind != Place.WHEEL) {
            return;
        }
        for (Session s : server.sessions()) {
            if (s != session && s.place == place) {
                session.send(player(s));
                s.send(player(session));
            }
        }
    }

    public void leave(Session session) throws IOException {
        if (session.place == null || session.place.kind != Place.WHEEL) {
            return;
        }
        Link.Packet p = World.gone(session.account());
        for (Session s : server.sessions()) {
            if (s != session && s.place == session.place) {
                s.send(p);
            }
        }
    }

    /** A player record (PacketHandler.readItem), beside the wheel. */
    private static Link.Packet player(Session s) throws IOException {
        Accounts.Account a = s.account();
        return World.record(a, 40 + 24 * (a.id % 5), 96, 0);
    }

    /** For tests: gold, coins and lives of an account, and how many of an item it has (-1 for no such account). */
    public static int[] account(GameServer server, String name, int item) {
        Accounts.Account a = server.accounts.find(name);
        if (a == null) {
            return new int[] {-1, -1, -1, -1};
        }
        Wheel wheel = null;
        for (Domain d : server.domains) {
            if (d instanceof Wheel) {
                wheel = (Wheel) d;
            }
        }
        Integer won;
        synchronized (wheel.lives) {
            won = wheel.lives.get(a.id);
        }
        synchronized (a) {
            Integer items = a.items.get(item);
            return new int[] {a.gold, a.coins, won == null ? 0 : won, items == null ? 0 : items};
        }
    }

    /** For tests: sets an account's gold. */
    public static void setGold(GameServer server, String name, int gold) {
        Accounts.Account a = server.accounts.find(name);
        synchronized (a) {
            a.gold = gold;
        }
    }
}
