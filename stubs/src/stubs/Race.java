// The race track (place kind RACE): one track shared by the players in the place. While someone is
// there it runs races one after another: bets open on six racers drawn from a stable, at odds the track
// announces; then each racer's speed segments are drawn at random, every racer covering the same track, so
// the racer whose segments take the fewest ticks finishes first; the bets on the winner are paid by the odds,
// each player gets the result with the reward (10), and the finish order (8) as the next bets open.
// Packets: stubs/PACKETS.md "Race".
package stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class Race implements Domain {
    // settings a test may shorten: seconds of betting, seconds between a race's end and the next bets,
    // and the racers' pace (their speeds are multiplied by it)
    public static volatile int betSeconds = 20;
    public static volatile int pauseSeconds = 8;
    public static volatile int pace = 1;

    // the client's track in its unscaled pixels: the racers start at 12, the finish line is column 57 of 16 px
    static final int DISTANCE = 57 * 16 - 12;
    // the client moves a racer one segment tick a frame (60 ms), after a 3-2-1 countdown of 47 frames
    static final int TICK_MILLIS = 60;
    static final int COUNTDOWN_TICKS = 47;
    static final int RACERS = 6;
    // speeds of a segment in pixels a tick (0 stands, 2 shows the slow-down sign, 5 the boost sign)
    private static final int[] SPEEDS = {0, 2, 3, 3, 4, 4, 5};
    // the stable: names, and their icons are the object images 200 + index
    private static final String[] NAMES = {"Thunder", "Comet", "Pepper", "Biscuit", "Rocket", "Shadow", "Maple",
        "Dash", "Nugget", "Blaze"};
    private static final int ICONS = 200;

    private static final int BETTING = 0;
    private static final int RUNNING = 1;
    private static final int OVER = 2;

    private final Random random = new Random();
    private final List<Session> present = new ArrayList<Session>();
    // the stable's record: races run, wins, place in the last race (0 none)
    private final int[] runs = new int[NAMES.length];
    private final int[] wins = new int[NAMES.length];
    private final int[] lastPlace = new int[NAMES.length];
    private boolean running;
    private int phase;
    private long phaseStart;
    private long phaseEnd;
    // the round: the stable index of each lane's racer, its odds, its segments (ticks, speed), the lanes in finish order
    private final int[] racers = new int[RACERS];
    private final int[] odds = new int[RACERS];
    private short[][][] segments;
    private int[] order;
    // each player's stakes by lane this round
    private final Map<Session, int[]> bets = new HashMap<Session, int[]>();

    public boolean handle(Session session, byte type, DataInputStream in) throws IOException {
        if (type != Ids.RACE_INFO && type != Ids.RACE_BET && type != Ids.RACE_LEAVE && type != Ids.RACE_CHAT) {
            return false;
        }
        synchronized (this) {
            if (!present.contains(session)) {
                return true;
            }
            switch (type) {
                case Ids.RACE_INFO:
                    info(session, in.readByte());
                    break;
                case Ids.RACE_BET:
                    bet(session, in.readByte(), in.readInt());
                    break;
                case Ids.RACE_LEAVE:
                    present.remove(session);
                    break;
                default: {
                    Link.Packet p = new Link.Packet(Ids.RACE_SHOUT);
                    p.writeUTF(session.account().name + ": " + in.readUTF());
                    for (Session other : present) {
                        if (other != session) {
                            other.send(p);
                        }
                    }
                }
            }
        }
        return true;
    }

    public synchronized void enter(Session session, Place place) throws IOException {
        if (place.kind != Place.RACE) {
            return;
        }
        present.add(session);
        if (!running) {
            running = true;
            openBets();
            Thread t = new Thread(new Runnable() {
                public void run() {
                    schedule();
                }
            }, "stand-in race");
            t.setDaemon(true);
            t.start();
        }
        session.send(phase == BETTING ? betting() : joining());
    }

    public synchronized void leave(Session session) {
        present.remove(session);
    }

    /** The races, one after another, while someone is at the track. */
    private void schedule() {
        try {
            while (true) {
                synchronized (this) {
                    while (System.currentTimeMillis() < phaseEnd) {
                        wait(Math.max(1, phaseEnd - System.currentTimeMillis()));
                    }
                    if (present.isEmpty()) {
                        running = false;
                        return;
                    }
                    if (phase == BETTING) {
                        start();
                    } else if (phase == RUNNING) {
                        settle();
                    } else {
                        sendAll(finishList());
                        openBets();
                        sendAll(betting());
                    }
                }
            }
        } catch (InterruptedException e) {
            running = false;
        } catch (IOException e) {
            running = false;
        }
    }

    private void phase(int phase, long millis) {
        this.phase = phase;
        phaseStart = System.currentTimeMillis();
        phaseEnd = phaseStart + millis;
    }

    /** Bets open: six racers of the stable in the lanes, each at odds of 2 to 8. */
    private void openBets() {
        List<Integer> stable = new ArrayList<Integer>();
        for (int i = 0; i < NAMES.length; i++) {
            stable.add(i);
        }
        for (int lane = 0; lane < RACERS; lane++) {
            racers[lane] = stable.remove(random.nextInt(stable.size()));
            odds[lane] = 2 + random.nextInt(7);
        }
        bets.clear();
        segments = null;
        order = null;
        phase(BETTING, betSeconds * 1000L);
    }

    /** The race: segments drawn, the finish order follows from them; everyone watches it. */
    private void start() throws IOException {
        do {
            segments = new short[RACERS][][];
            for (int lane = 0; lane < RACERS; lane++) {
                segments[lane] = drawSegments(random, pace);
            }
            order = finishOrder(segments);
        } while (order == null);
        int ticks = COUNTDOWN_TICKS + ticks(segments[order[RACERS - 1]]);
        phase(RUNNING, (long) ticks * TICK_MILLIS);
        Link.Packet p = new Link.Packet(Ids.RACE);
        p.writeByte(1);
        p.writeBoolean(true);
        for (int lane = 0; lane < RACERS; lane++) {
            writeSegments(p, segments[lane]);
        }
        p.writeShort(0);
        p.writeShort(secondsToNextBets());
        sendAll(p);
    }

    /** The race is over: the stable's record, the bets paid by the odds, the result to each player. */
    private void settle() throws IOException {
        for (int place = 0; place < RACERS; place++) {
            int r = racers[order[place]];
            runs[r]++;
            lastPlace[r] = place + 1;
        }
        int winner = order[0];
        wins[racers[winner]]++;
        for (Map.Entry<Session, int[]> e : bets.entrySet()) {
            Accounts.Account a = e.getKey().account();
            synchronized (a) {
                a.gold += e.getValue()[winner] * odds[winner];
            }
        }
        phase(OVER, pauseSeconds * 1000L);
        for (Session s : present) {
            int[] stakes = bets.get(s);
            int staked = 0;
            int most = -1;
            for (int lane = 0; stakes != null && lane < RACERS; lane++) {
                staked += stakes[lane];
                if (stakes[lane] > 0 && (most < 0 || stakes[lane] > stakes[most])) {
                    most = lane;
                }
            }
            int won = stakes == null ? 0 : stakes[winner] * odds[winner];
            Link.Packet p = new Link.Packet(Ids.RACE_RESULT);
            p.writeByte(racers[winner]);
            p.writeUTF(NAMES[racers[winner]]);
            p.writeByte(0);
            p.writeInt(most < 0 ? 0 : lastPlace[racers[most]]);
            p.writeInt(won);
            p.writeInt(staked);
            p.writeInt(won - staked);
            s.send(p);
        }
    }

    /** 8, the last race's finish order (racer icon, place and name), shown as the next bets open. */
    private Link.Packet finishList() throws IOException {
        Link.Packet list = new Link.Packet(Ids.RACE_LIST);
        list.writeByte(RACERS);
        for (int place = 0; place < RACERS; place++) {
            list.writeShort(ICONS + racers[order[place]]);
            list.writeUTF((place + 1) + ". " + NAMES[racers[order[place]]]);
        }
        return list;
    }

    /** Racer info (95): short icon, UTF name, short races run, byte wins, byte last place, byte kind. */
    private void info(Session session, int id) throws IOException {
        if (id < 0 || id >= NAMES.length) {
            return;
        }
        Link.Packet p = new Link.Packet(Ids.RACE_RACER);
        p.writeShort(ICONS + id);
        p.writeUTF(NAMES[id]);
        p.writeShort(runs[id]);
        p.writeByte(wins[id]);
        p.writeByte(lastPlace[id]);
        p.writeByte(id % 5);
        session.send(p);
    }

    /** A bet (96): only while bets are open, on a racer of the round, no more than the player's gold. */
    private void bet(Session session, int id, int amount) throws IOException {
        int lane = -1;
        for (int i = 0; i < RACERS; i++) {
            if (racers[i] == id) {
                lane = i;
            }
        }
        Accounts.Account a = session.account();
        synchronized (a) {
            if (phase != BETTING || lane < 0 || amount <= 0 || amount > a.gold) {
                session.notice(phase != BETTING ? "bets are closed" : lane < 0 ? "no racer " + id
                        : "a bet of " + amount + " is more than your " + a.gold + " gold");
                return;
            }
            a.gold -= amount;
        }
        int[] stakes = bets.get(session);
        if (stakes == null) {
            bets.put(session, stakes = new int[RACERS]);
        }
        stakes[lane] += amount;
        Link.Packet p = new Link.Packet(Ids.RACE_BET_TAKEN);
        p.writeByte(id);
        p.writeInt(stakes[lane]);
        session.send(p);
    }

    /** 1, bets open: per lane (byte id, byte lane, short icon, short odds), short seconds left to bet. */
    private Link.Packet betting() throws IOException {
        Link.Packet p = new Link.Packet(Ids.RACE);
        p.writeByte(0);
        for (int lane = 0; lane < RACERS; lane++) {
            p.writeByte(racers[lane]);
            p.writeByte(lane);
            p.writeShort(ICONS + racers[lane]);
            p.writeShort(odds[lane]);
        }
        p.writeShort((int) ((phaseEnd - System.currentTimeMillis() + 999) / 1000));
        return p;
    }

    /** 1, a race under way or over: per lane (byte id, short icon, the segments), short seconds since it began. */
    private Link.Packet joining() throws IOException {
        Link.Packet p = new Link.Packet(Ids.RACE);
        p.writeByte(1);
        p.writeBoolean(false);
        for (int lane = 0; lane < RACERS; lane++) {
            p.writeByte(racers[lane]);
            p.writeShort(ICONS + racers[lane]);
            writeSegments(p, segments[lane]);
        }
        long since = phase == RUNNING ? System.currentTimeMillis() - phaseStart : Short.MAX_VALUE * 1000L;
        p.writeShort((int) (since / 1000));
        p.writeShort(secondsToNextBets());
        return p;
    }

    private int secondsToNextBets() {
        long end = phase == RUNNING ? phaseEnd + pauseSeconds * 1000L : phaseEnd;
        return (int) ((end - System.currentTimeMillis() + 999) / 1000);
    }

    private static void writeSegments(Link.Packet p, short[][] segments) throws IOException {
        p.writeByte(segments.length);
        for (short[] s : segments) {
            p.writeShort(s[0]);
            p.writeShort(s[1]);
        }
    }

    private void sendAll(Link.Packet p) throws IOException {
        for (Session s : present) {
            s.send(p);
        }
    }

    /**
     * A racer's run: segments of (ticks, speed in pixels a tick) drawn at random, covering the track exactly;
     * the last one, the pace it keeps past the finish line, is never a standstill.
     */
    public static short[][] drawSegments(Random random, int pace) {
        List<short[]> run = new ArrayList<short[]>();
        int left = DISTANCE;
        while (true) {
            int speed = SPEEDS[random.nextInt(SPEEDS.length)] * pace;
            int ticks = 6 + random.nextInt(20);
            if (speed == 0) {
                run.add(new short[] {(short) ticks, 0});
                continue;
            }
            if (speed * ticks < left) {
                run.add(new short[] {(short) ticks, (short) speed});
                left -= speed * ticks;
                continue;
            }
            if (left % speed != 0) {
                run.add(new short[] {1, (short) (left % speed)});
            }
            if (left / speed > 0) {
                run.add(new short[] {(short) (left / speed), (short) speed});
            }
            return run.toArray(new short[run.size()][]);
        }
    }

    /** The ticks a run takes: the sum of its segments' ticks. */
    public static int ticks(short[][] run) {
        int ticks = 0;
        for (short[] s : run) {
            ticks += s[0];
        }
        return ticks;
    }

    /** The lanes in finish order, fewest ticks first; null when two racers would finish on the same tick. */
    public static int[] finishOrder(short[][][] runs) {
        int[] order = new int[runs.length];
        for (int i = 0; i < runs.length; i++) {
            int at = i;
            while (at > 0 && ticks(runs[order[at - 1]]) > ticks(runs[i])) {
                order[at] = order[at - 1];
                at--;
            }
            if (at > 0 && ticks(runs[order[at - 1]]) == ticks(runs[i])) {
                return null;
            }
            order[at] = i;
        }
        return order;
    }
}
