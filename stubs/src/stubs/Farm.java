// The farm (places of kind FARM): each player's own farm, kept by the stand-in and run on its clock. Plots are
// sown with seeds from the player's items and ripen with time; a harvest puts the crop into the player's items,
// and so does collecting what a creature gives when its time is up.
// The production building makes a product every PRODUCE_SECONDS; paying gold speeds it up (the product is made at
// once, the next one starts), coins upgrade a plot, gold expands the farm by a plot; each payment is refused when
// the player's money doesn't cover the cost. Packets: see the farm section of PACKETS.md.
package stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

final class Farm implements Domain {
    // the farm data's one crop (region 1, GameData.farmData), its seed (item 1) and its harvest (item 101)
    static final int CROP = 1;
    static final int PRODUCT = 101;
    // what a creature gives when its time is up (an object of the game data: it drops on the farm and is the
    // player's when a collector or the player picks it up), and how many creatures a farm has: creature i is of the
    // farm data's unit i + 1 (GameData.UNITS), one of each type; unit 1 is the collector
    static final int CREATURE_PRODUCT = GameData.EGG;
    static final int COLLECTOR = 1;
    static final int CREATURES = GameData.UNITS.length;
    // goods applied from the farm's item page (their kind in the farm data): the feed makes a creature give at once,
    // the water ripens a plot's crop at once; a new farm's owner gets START_ITEMS of each
    static final int FEED = 3;
    static final int WATER = 4;
    static final int PLOT_ITEM = 3;
    static final int CREATURE_ITEM = 4;
    static final int START_ITEMS = 2;
    // the farm data's product (recipe 1)
    static final int RECIPE = 1;
    static final int START_SEEDS = 5;
    static final int START_PLOTS = 4;
    static final int MAX_PLOTS = 8;
    static final int PRODUCE_SECONDS = 60;
    static final int CAPACITY = 10;
    // prices: gold per second of production left, coins per plot level, gold per plot beyond the first four
    static final int SPEED_UP_PRICE = 40;
    static final int UPGRADE_PRICE = 10;
    static final int EXPAND_PRICE = 1000;
    // stages a plot shows (its crop's frames) and its states
    static final int RIPE_STAGE = 2;
    static final int GROWING = 0;
    static final int RIPE = 1;
    // the client's farm layout (Scheduler.layout): the column of the first plot, plots a row, the first row, tile size
    private static final int LEFT = 2;
    private static final int PER_ROW = 12;
    private static final int FIRST_ROW = 6;
    private static final int TILE = 16;

    /** The farm's weather (61): rain (kind 0) of this strength, 0 dry. It rains every other WEATHER_MINUTES minutes of
     *  the stand-in's clock; standin.farm.rain sets the strength (tests). */
    static int rain() {
        Integer set = Integer.getInteger("standin.farm.rain");
        return set != null ? set : System.currentTimeMillis() / 60000 / WEATHER_MINUTES % 2 == 1 ? 2 : 0;
    }

    static final int WEATHER_MINUTES = 10;
    static final int RAIN = 0;

    /** Seconds a crop takes to ripen (the crop region's width in the farm data says the same); tests set it short. */
    static int growSeconds() {
        return Integer.getInteger("standin.farm.grow", 40);
    }

    private static final class Plot {
        int crop = -1;
        long sownAt;
        int level = 1;
    }

    private static final class Yard {
        final List<Plot> plots = new ArrayList<Plot>();
        long productStart;
        int stock;
        // when each creature started on what it gives next (it is ready growSeconds later)
        final long[] creatureStart = new long[CREATURES];
        // a payment the player is asked to confirm: the confirm command (7 upgrade, 9 expand) and its plot
        int pending;
        int pendingPlot;
        // the items lying on the farm: drop id -> item, x, y
        final Map<Integer, int[]> drops = new HashMap<Integer, int[]>();
        int lastDrop;
    }

    private final Map<Integer, Yard> farms = new HashMap<Integer, Yard>();
    private final Timer clock = new Timer("stand-in farm clock", true);

    /** The player's farm; a new one has START_PLOTS plots, and its owner gets START_SEEDS seeds. */
    private Yard yard(Accounts.Account a) {
        synchronized (farms) {
            Yard y = farms.get(a.id);
            if (y == null) {
                y = new Yard();
                for (int i = 0; i < START_PLOTS; i++) {
                    y.plots.add(new Plot());
                }
                y.productStart = System.currentTimeMillis();
                java.util.Arrays.fill(y.creatureStart, y.productStart);
                farms.put(a.id, y);
                synchronized (a) {
                    add(a, CROP, START_SEEDS);
                    add(a, FEED, START_ITEMS);
                    add(a, WATER, START_ITEMS);
                }
            }
            return y;
        }
    }

    private static void add(Accounts.Account a, int item, int count) {
        Integer had = a.items.get(item);
        a.items.put(item, (had == null ? 0 : had) + count);
    }

    private static int count(Accounts.Account a, int item) {
        Integer had = a.items.get(item);
        return had == null ? 0 : had;
    }

    private static boolean inFarm(Session session) {
        return session.place != null && session.place.kind == Place.FARM;
    }

    public void enter(Session session, Place place) throws IOException {
        if (place.kind != Place.FARM) {
            return;
        }
        Accounts.Account a = session.account();
        Yard y = yard(a);
        synchronized (a) {
            session.send(items(a, Ids.FARM_ITEMS));
            session.send(world(a, y));
            for (Integer drop : y.drops.keySet()) {
                session.send(drop(y, drop));
            }
        }
    }

    public void leave(Session session) {
    }

    public boolean handle(Session session, byte type, DataInputStream in) throws IOException {
        if (type != Ids.FARM_SOW && type != Ids.FARM_CODE && type != Ids.FARM_CONFIRM && type != Ids.FARM_PRODUCED
                && type != Ids.FARM_COLLECT && type != Ids.FARM_ASSIGN && type != Ids.FARM_PICK && type != Ids.PICK_UP) {
            return false;
        }
        if (!inFarm(session)) {
            session.notice("not on a farm");
            return true;
        }
        Accounts.Account a = session.account();
        Yard y = yard(a);
        synchronized (a) {
            switch (type) {
                case Ids.FARM_SOW:
                    sow(session, a, y, in.readShort(), in.readByte());
                    break;
                case Ids.FARM_CODE: {
                    int target = in.readInt();
                    act(session, a, y, target, in.readByte());
                    break;
                }
                case Ids.FARM_CONFIRM:
                    confirm(session, a, y, in.readInt());
                    break;
                case Ids.FARM_COLLECT:
                    collect(session, a, y, in.readInt());
                    break;
                case Ids.FARM_PICK:
                    pickUp(session, a, y, in.readInt(), -1);
                    break;
                case Ids.PICK_UP:
                    pickUp(session, a, y, in.readInt(), a.id);
                    break;
                case Ids.FARM_ASSIGN: {
                    in.readInt(); // the farm: the player's own
                    int target = in.readByte();
                    apply(session, a, y, target, in.readInt());
                    break;
                }
                default:
                    // the building's countdown ended on the client: the farm as the clock has it now
                    session.send(world(a, y));
            }
        }
        return true;
    }

    /** A seed of the player's items goes into an empty plot; the plot starts growing now. */
    private void sow(Session session, Accounts.Account a, Yard y, int seed, int index) throws IOException {
        if (index < 0 || index >= y.plots.size() || y.plots.get(index).crop != -1) {
            session.notice("plot " + index + " is not free");
            return;
        }
        if (seed != CROP || count(a, seed) <= 0) {
            session.notice("no seed " + seed);
            return;
        }
        add(a, seed, -1);
        Plot p = y.plots.get(index);
        p.crop = seed;
        p.sownAt = System.currentTimeMillis();
        // the seed bag's slot (the seeds are the first list of 60, crop order) and the plot
        Link.Packet slot = new Link.Packet(Ids.FARM_SLOT);
        slot.writeInt(a.id);
        slot.writeByte(bagSlot(seed));
        slot.writeByte(count(a, seed));
        session.send(slot);
        session.send(plot(y, index));
        ripenLater(session, y, index, p.sownAt);
    }

    /** When the crop ripens on the stand-in's clock, the player (if still on the farm) sees the ripe plot. */
    private void ripenLater(final Session session, final Yard y, final int index, final long sownAt) {
        clock.schedule(new TimerTask() {
            public void run() {
                Accounts.Account a = session.account();
                synchronized (a) {
                    Plot p = y.plots.get(index);
                    if (p.sownAt != sownAt || p.crop == -1 || !inFarm(session)) {
                        return;
                    }
                    try {
                        session.send(plot(y, index));
                    } catch (IOException e) {
                        // the player went away
                    }
                }
            }
        }, growSeconds() * 1000L + 50);
    }

    /** What a good is applied to (its kind in the farm data): a plot, a creature, or nothing. */
    static int kind(int good) {
        return good == WATER ? PLOT_ITEM : good == FEED ? CREATURE_ITEM : 0;
    }

    /** A good of the player's applied to a plot (its index) or a creature (its unit: the creature of that type). */
    private void apply(Session session, Accounts.Account a, Yard y, int target, int item) throws IOException {
        if (kind(item) == 0 || count(a, item) <= 0) {
            session.notice("no item " + item + " to use");
            return;
        }
        Link.Packet answer;
        if (kind(item) == PLOT_ITEM) {
            if (target < 0 || target >= y.plots.size() || y.plots.get(target).crop == -1) {
                session.notice("nothing grows on plot " + target);
                return;
            }
            y.plots.get(target).sownAt = System.currentTimeMillis() - growSeconds() * 1000L;
            answer = plot(y, target);
        } else {
            if (target < 1 || target > CREATURES) {
                session.notice("no creature of type " + target);
                return;
            }
            y.creatureStart[target - 1] = System.currentTimeMillis() - growSeconds() * 1000L;
            answer = new Link.Packet(Ids.FARM_CREATURE);
            answer.writeByte(target - 1);
            writeCreature(answer, y, target - 1);
        }
        add(a, item, -1);
        Link.Packet slot = new Link.Packet(Ids.FARM_SLOT);
        slot.writeInt(a.id);
        slot.writeByte(bagSlot(item));
        slot.writeByte(count(a, item));
        session.send(slot);
        session.send(answer);
    }

    /** The good's place in the seed bag (60's first list, Items.GOODS order). */
    private static int bagSlot(int item) {
        for (int i = 0; i < Items.GOODS.length; i++) {
            if (Items.GOODS[i][0] == item) {
                return i;
            }
        }
        return -1;
    }

    /** What a creature gives, when its time is up on the clock, goes into the player's items; it starts anew. */
    private void collect(Session session, Accounts.Account a, Yard y, int index) throws IOException {
        if (index < 0 || index >= CREATURES) {
            session.notice("no creature " + index);
            return;
        }
        if (creatureLeft(y, index) > 0) {
            session.notice("creature " + index + " is ready in " + creatureLeft(y, index) + " s");
            return;
        }
        y.creatureStart[index] = System.currentTimeMillis();
        // it drops in the creatures' field, below the plots (the client's Playfield)
        y.drops.put(++y.lastDrop, new int[] {CREATURE_PRODUCT, (LEFT + 2 + 2 * index) * TILE,
                (FIRST_ROW + 2 + y.plots.size() / PER_ROW) * TILE});
        session.send(drop(y, y.lastDrop));
        Link.Packet p = new Link.Packet(Ids.FARM_CREATURE);
        p.writeByte(index);
        writeCreature(p, y, index);
        session.send(p);
    }

    /** 98: an item lying on the farm. */
    private static Link.Packet drop(Yard y, int id) throws IOException {
        int[] drop = y.drops.get(id);
        Link.Packet p = new Link.Packet(Ids.FARM_DROP);
        p.writeInt(id);
        p.writeShort(drop[0]);
        p.writeInt(drop[1]);
        p.writeInt(drop[2]);
        return p;
    }

    /** Seconds a collector rests after a pick-up before it works again; tests set it. */
    static int restSeconds() {
        return Integer.getInteger("standin.farm.rest", 3);
    }

    /** A drop picked up by a collector (player -1) or by the player: the item is the player's; the client sees who
     *  took it and the store's count. A collector rests after it (it stops at the pick-up) and works again later (its
     *  state again: working). */
    private void pickUp(Session session, Accounts.Account a, Yard y, int drop, int player) throws IOException {
        int[] lying = y.drops.remove(drop);
        if (lying == null) {
            session.notice("nothing lies there");
            return;
        }
        int item = lying[0];
        add(a, item, 1);
        Link.Packet picked = new Link.Packet(Ids.FARM_PICKED);
        picked.writeInt(drop);
        picked.writeInt(player);
        session.send(picked);
        Link.Packet stored = new Link.Packet(Ids.FARM_STORED);
        stored.writeShort(item);
        stored.writeShort(count(a, item));
        session.send(stored);
        if (player == -1) {
            restLater(session, y);
        }
    }

    private void restLater(final Session session, final Yard y) {
        clock.schedule(new TimerTask() {
            public void run() {
                Accounts.Account a = session.account();
                synchronized (a) {
                    try {
                        for (int i = 0; i < CREATURES && inFarm(session); i++) {
                            if (i + 1 == COLLECTOR) {
                                Link.Packet p = new Link.Packet(Ids.FARM_CREATURE);
                                p.writeByte(i);
                                writeCreature(p, y, i);
                                session.send(p);
                            }
                        }
                    } catch (IOException e) {
                        // the player went away
                    }
                }
            }
        }, restSeconds() * 1000L);
    }

    private static int creatureLeft(Yard y, int index) {
        long left = growSeconds() * 1000L - (System.currentTimeMillis() - y.creatureStart[index]);
        return (int) Math.max(0, (left + 999) / 1000);
    }

    /** byte unit, int seconds until it gives, byte stage, byte, byte state, bool active, bool, bool. */
    private static void writeCreature(Link.Packet p, Yard y, int index) throws IOException {
        p.writeByte(index + 1);
        p.writeInt(creatureLeft(y, index));
        p.writeByte(1);
        p.writeByte(0);
        p.writeByte(0);
        p.writeBoolean(true);
        p.writeBoolean(false);
        p.writeBoolean(false);
    }

    /** The codes of a plot (target = its index) or the building (-1): harvest, upgrade, speed up, expand. */
    private void act(Session session, Accounts.Account a, Yard y, int target, int code) throws IOException {
        if (code == Ids.FARM_SPEED_UP || code == Ids.FARM_EXPAND) {
            if (code == Ids.FARM_SPEED_UP) {
                speedUp(session, a, y);
            } else if (y.plots.size() >= MAX_PLOTS) {
                session.notice("the farm has all its plots");
            } else {
                ask(session, y, Ids.FARM_EXPAND_ANSWER, 9, -1, "expand the farm for " + expandPrice(y) + " gold?");
            }
            return;
        }
        if (target < 0 || target >= y.plots.size()) {
            session.notice("no plot " + target);
            return;
        }
        Plot p = y.plots.get(target);
        if (code == Ids.FARM_HARVEST) {
            if (p.crop == -1 || !ripe(p)) {
                session.notice(p.crop == -1 ? "nothing grows on plot " + target : "plot " + target + " is not ripe yet");
                return;
            }
            int yield = 1 + p.level;
            add(a, PRODUCT, yield);
            p.crop = -1;
            Link.Packet gain = new Link.Packet(Ids.FARM_GAIN);
            gain.writeShort(PRODUCT);
            gain.writeByte(yield);
            gain.writeInt(a.id);
            gain.writeByte(0);
            gain.writeInt((LEFT + target % PER_ROW) * TILE + TILE / 2);
            gain.writeInt((FIRST_ROW + target / PER_ROW) * TILE);
            gain.writeInt(0);
            session.send(gain);
            Link.Packet stored = new Link.Packet(Ids.FARM_STORED);
            stored.writeShort(PRODUCT);
            stored.writeShort(count(a, PRODUCT));
            session.send(stored);
            session.send(plot(y, target));
        } else if (code == Ids.FARM_UPGRADE) {
            ask(session, y, Ids.FARM_UPGRADE_ANSWER, 7, target,
                    "upgrade plot " + target + " to level " + (p.level + 1) + " for " + upgradePrice(p) + " coins?");
        } else {
            session.notice("no farm code " + code);
        }
    }

    /** A payment the player confirms first: its menu (answer byte 0 and the question). */
    private static void ask(Session session, Yard y, byte answer, int command, int plot, String question) throws IOException {
        y.pending = command;
        y.pendingPlot = plot;
        Link.Packet p = new Link.Packet(answer);
        p.writeByte(0);
        p.writeUTF(question);
        session.send(p);
    }

    /** The confirm of an upgrade (7) or an expansion (9): paid when the money covers it, else refused. */
    private void confirm(Session session, Accounts.Account a, Yard y, int command) throws IOException {
        if (command != y.pending) {
            session.notice("nothing to confirm");
            return;
        }
        y.pending = 0;
        if (command == 7) {
            Plot p = y.plots.get(y.pendingPlot);
            int price = upgradePrice(p);
            if (a.coins < price) {
                session.notice("the upgrade costs " + price + " coins, you have " + a.coins);
                return;
            }
            a.coins -= price;
            p.level++;
            Link.Packet up = new Link.Packet(Ids.FARM_UPGRADE_ANSWER);
            up.writeByte(1);
            up.writeByte(0);
            up.writeInt(price);
            up.writeByte(y.pendingPlot);
            up.writeUTF("plot " + y.pendingPlot + " is now level " + p.level);
            up.writeInt(0);
            up.writeInt(a.coins);
            session.send(up);
        } else {
            int price = expandPrice(y);
            if (a.gold < price) {
                session.notice("the expansion costs " + price + " gold, you have " + a.gold);
                return;
            }
            a.gold -= price;
            y.plots.add(new Plot());
            Link.Packet ex = new Link.Packet(Ids.FARM_EXPAND_ANSWER);
            ex.writeByte(1);
            ex.writeByte(1);
            ex.writeInt(price);
            ex.writeInt(y.plots.size());
            ex.writeUTF("the farm has " + y.plots.size() + " plots");
            session.send(ex);
            session.send(world(a, y));
        }
    }

    /** Pays for the product in the making: it is made now, and the next one starts. Refused without the gold. */
    private void speedUp(Session session, Accounts.Account a, Yard y) throws IOException {
        produce(y);
        int price = secondsLeft(y) * SPEED_UP_PRICE;
        Link.Packet p = new Link.Packet(Ids.FARM_SPEED_ANSWER);
        if (a.gold < price) {
            p.writeByte(0);
            p.writeUTF("speeding up costs " + price + " gold, you have " + a.gold);
            session.send(p);
            return;
        }
        a.gold -= price;
        finish(y);
        y.productStart = System.currentTimeMillis();
        p.writeByte(1);
        p.writeInt(price);
        p.writeShort(PRODUCE_SECONDS);
        session.send(p);
        session.send(world(a, y));
    }

    /** The products the building made by the clock since its last one (the stock holds CAPACITY). */
    private static void produce(Yard y) {
        long now = System.currentTimeMillis();
        while (now - y.productStart >= PRODUCE_SECONDS * 1000L) {
            finish(y);
            y.productStart += PRODUCE_SECONDS * 1000L;
        }
    }

    private static void finish(Yard y) {
        if (y.stock < CAPACITY) {
            y.stock++;
        }
    }

    private static int secondsLeft(Yard y) {
        long left = PRODUCE_SECONDS * 1000L - (System.currentTimeMillis() - y.productStart);
        return (int) Math.max(1, (left + 999) / 1000);
    }

    private static boolean ripe(Plot p) {
        return System.currentTimeMillis() - p.sownAt >= growSeconds() * 1000L;
    }

    private static int upgradePrice(Plot p) {
        return UPGRADE_PRICE * p.level;
    }

    private static int expandPrice(Yard y) {
        return EXPAND_PRICE * (y.plots.size() - START_PLOTS + 1);
    }

    /** 60: the seed bag (the goods, Items), gold, the store (harvests and the rest kept, Items), the shop lists (Items). */
    static Link.Packet items(Accounts.Account a, int type) throws IOException {
        Link.Packet p = new Link.Packet(type);
        Items.writeBag(p, a);
        p.writeByte(0);
        p.writeInt(a.gold);
        p.writeByte(1);
        p.writeByte(0);
        Items.writeStore(p, a);
        p.writeByte(0);
        p.writeByte(0);
        p.writeInt(0);
        p.writeBoolean(false);
        p.writeShort(1);
        p.writeByte(0);
        Items.writeShop(p);
        return p;
    }

    /** 61: the plots, the creatures, the building (its products made by the clock first) and the plots' levels. */
    private static Link.Packet world(Accounts.Account a, Yard y) throws IOException {
        produce(y);
        Link.Packet p = new Link.Packet(Ids.FARM_WORLD);
        p.writeInt(0);
        p.writeByte(y.plots.size());
        for (int i = 0; i < y.plots.size(); i++) {
            writePlot(p, y.plots.get(i), false);
        }
        p.writeByte(CREATURES);
        for (int i = 0; i < CREATURES; i++) {
            writeCreature(p, y, i);
        }
        p.writeByte(RAIN);
        p.writeByte(rain());
        p.writeShort(secondsLeft(y));
        p.writeShort(RECIPE);
        p.writeShort(y.stock);
        p.writeShort(CAPACITY);
        p.writeShort(0);
        p.writeShort(0);
        p.writeShort(secondsLeft(y));
        for (Plot plot : y.plots) {
            p.writeByte(plot.level);
        }
        return p;
    }

    /** 78: one plot as the clock has it now. */
    private static Link.Packet plot(Yard y, int index) throws IOException {
        Link.Packet p = new Link.Packet(Ids.FARM_PLOT);
        p.writeByte(index);
        writePlot(p, y.plots.get(index), true);
        return p;
    }

    /** byte crop (-1 empty); then short growth (seconds), byte stage, byte state, bool locked, bool, bool (61 leaves
     *  them out for an empty plot, 78 always has them). */
    private static void writePlot(Link.Packet p, Plot plot, boolean always) throws IOException {
        p.writeByte(plot.crop);
        if (plot.crop == -1 && !always) {
            return;
        }
        int grow = growSeconds();
        int growth = plot.crop == -1 ? 0 : (int) Math.min(grow, (System.currentTimeMillis() - plot.sownAt) / 1000);
        p.writeShort(growth);
        boolean ripe = plot.crop != -1 && ripe(plot);
        p.writeByte(ripe ? RIPE_STAGE : growth * RIPE_STAGE / Math.max(1, grow));
        p.writeByte(ripe ? RIPE : GROWING);
        p.writeBoolean(false);
        p.writeBoolean(false);
        p.writeBoolean(false);
    }
}
