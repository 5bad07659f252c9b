// The items: each player's goods and money (Accounts.Account items, gold, coins). The shop sells the goods of the
// farm data (GOODS, the regions with a price), its units (GameData's unit, one at a time in either currency) and
// the parts with a price (GameData's spectator parts) only for the money the player has; the trader exchanges goods
// by its rules (EXCHANGES: its requests, and its offers the other way round); a recipe (RECIPES, the farm data's)
// takes its ingredients and its cost and gives its product after its time; a part taken off, bought or caught is
// kept in the store (60's store list: the inventory's Storage page), and a stored item used or given leaves it; the
// gift is granted once per account; the top-up window's link rows come with a card hall (the card form's payment is
// answered unpaid by Session), a plain row's request is answered with the ways to pay (TOPUP_RECORDS: a text
// message, a page, a request), none of which ever pays. Packets: PACKETS.md "Items".
package stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

final class Items implements Domain {
    // the goods the shop sells: region id (= item id), price in gold, price in coins (one of the two), name
    static final int[][] GOODS = {{Farm.CROP, 10, 0}, {2, 0, 3}, {Farm.FEED, 0, 2}, {Farm.WATER, 0, 1}};
    static final String[] GOOD_NAMES = {"Field", "Flower", "Feed", "Water"};
    // the game data's unit (GameData.farmData): id, price in gold, price in coins; a bought one is item UNIT_ITEM + id
    static final int[] UNIT = {1, 50, 5};
    static final int UNIT_ITEM = 1000;
    // the trader's exchanges: give item, count; get item, count. 60 lists the trader's requests (give item, count)
    // and its offers (get item, count); either row asks for the exchange of its rule
    static final int[][] EXCHANGES = {{Farm.CROP, 2, 2, 1}};
    static final int[][] OFFERS = {{2, 2, Farm.CROP, 5}};
    // the recipes (the farm data's, GameData.farmData): level, product (a farm-data region), cost in gold, then
    // ingredient and count pairs; bag goods (ids under 1000) or stored products (ids from 2000), as the client reads them
    static final int[][] RECIPES = {{1, 2001, 5, Farm.CROP, 2}, {2, 2002, 10, 2001, 1, 2, 1}};
    static final String[] PRODUCT_NAMES = {"Bread", "Cake"};
    // the ways to pay a plain top-up row offers (label, page, number, text, request code): none of them pays
    static final String[][] RECORDS = {{"sms", "", "8100", "TOPUP", "-1"}, {"page", "http://localhost/topup", "", "", "-1"},
        {"code", "", "", "", "500"}};
    // the gift: item, count (each account takes it once)
    static final int[] GIFT = {2, 3};
    // the top-up window's link rows (MenuScreen): name, caption, address; the card row's address carries the
    // card-form marker (MenuScreen's token) and then the card kind
    static final String[][] LINKS = {{"card", "Card", "decodeString5-2015754662card"}, {"site", "Site", "linkMarker"},
        {"sms", "Text message", "sms"}};
    static final int BUY = 4;

    private final GameServer server;
    private final Set<Integer> gifted = new HashSet<Integer>();
    // the recipe each account is crafting (one at a time)
    private final Map<Integer, Integer> crafting = new HashMap<Integer, Integer>();
    private final Timer clock = new Timer("stand-in crafting", true);

    /** Seconds a recipe takes (tests set it short). */
    static int craftSeconds() {
        return Integer.getInteger("standin.craft", 10);
    }

    Items(GameServer server) {
        this.server = server;
    }

    public void enter(Session session, Place place) throws IOException {
        if (place.kind == Place.TABLES) {
            Link.Packet p = new Link.Packet(Ids.TOPUP_LINKS);
            p.writeByte(LINKS.length);
            for (String[] link : LINKS) {
                p.writeUTF(link[0]);
                p.writeUTF(link[1]);
                p.writeUTF(link[2]);
            }
            session.send(p);
        }
    }

    public void leave(Session session) {
    }

    public boolean handle(Session session, byte type, DataInputStream in) throws IOException {
        if (type != Ids.SHOP_SELECT && type != Ids.SHOP_UNIT && type != Ids.EXCHANGE && type != Ids.ITEM_USE
                && type != Ids.GIFT && type != Ids.CRAFT && type != Ids.PART && type != Ids.LINK_REQUEST
                && type != Ids.REQUEST) {
            return false;
        }
        Accounts.Account a = session.account();
        synchronized (a) {
            switch (type) {
                case Ids.PART: {
                    // the farm's sowing shares the id: a part of the shop is bought, anything else is the farm's
                    in.mark(7);
                    int id = in.readShort();
                    int price = GameData.partPrice(id, in.readByte());
                    if (price < 0) {
                        in.reset();
                        return false;
                    }
                    buyPart(session, a, id, price, in.readInt());
                    break;
                }
                case Ids.CRAFT:
                    craft(session, a, in.readInt());
                    break;
                case Ids.LINK_REQUEST:
                    records(session, in.readUTF());
                    break;
                case Ids.REQUEST: {
                    in.mark(4);
                    int code = in.readInt();
                    if (!code(code)) {
                        in.reset();
                        return false;
                    }
                    session.notice("request " + code + ": unpaid");
                    break;
                }
                case Ids.SHOP_SELECT: {
                    int id = in.readInt();
                    int kind = in.readInt();
                    if (kind != BUY) {
                        session.notice("item " + id + ": nothing to do for " + kind);
                    } else {
                        buy(session, a, id, in.readInt());
                    }
                    break;
                }
                case Ids.SHOP_UNIT:
                    buyUnit(session, a, in.readShort(), in.readByte());
                    break;
                case Ids.EXCHANGE:
                    exchange(session, a, in.readInt(), in.readInt());
                    break;
                case Ids.ITEM_USE:
                    use(session, a, in.readUTF(), in.readInt());
                    break;
                default:
                    in.readInt();
                    gift(session, a);
            }
        }
        return true;
    }

    /** count of the good id, paid in its currency; refused when the money doesn't cover it. */
    private void buy(Session session, Accounts.Account a, int id, int count) throws IOException {
        int[] good = null;
        for (int[] g : GOODS) {
            if (g[0] == id) {
                good = g;
            }
        }
        if (good == null || count <= 0) {
            session.notice(good == null ? "the shop has no item " + id : "nothing bought");
            return;
        }
        if (!pay(session, a, good[1] * count, good[2] * count)) {
            return;
        }
        add(a, id, count);
        synced(session, a, good[2] * count);
    }

    /** One unit, paid in gold (currency 1) or coins (2); a currency it has no price in doesn't buy it. */
    private void buyUnit(Session session, Accounts.Account a, int id, int currency) throws IOException {
        int price = currency == 1 ? UNIT[1] : currency == 2 ? UNIT[2] : 0;
        if (id != UNIT[0] || price <= 0) {
            session.notice("unit " + id + " is not sold for currency " + currency);
            return;
        }
        if (!pay(session, a, currency == 1 ? price : 0, currency == 2 ? price : 0)) {
            return;
        }
        add(a, UNIT_ITEM + id, 1);
        synced(session, a, currency == 2 ? price : 0);
    }

    private static boolean pay(Session session, Accounts.Account a, int gold, int coins) throws IOException {
        if (a.gold < gold || a.coins < coins) {
            session.notice("that costs " + gold + " gold and " + coins + " coins, you have " + a.gold + " and " + a.coins);
            return false;
        }
        a.gold -= gold;
        a.coins -= coins;
        return true;
    }

    /** A part of the shop (count of it), paid in gold; it is kept in the store. */
    private void buyPart(Session session, Accounts.Account a, int id, int price, int count) throws IOException {
        if (count > 0 && pay(session, a, price * count, 0)) {
            add(a, id, count);
            synced(session, a, 0);
        }
    }

    /** The trader takes what a rule asks (a request row: its item and count; an offer row: what the rule gives) and
     *  gives what it gives; short items refuse it. */
    private void exchange(Session session, Accounts.Account a, int id, int count) throws IOException {
        for (int[][] rules : new int[][][] {EXCHANGES, OFFERS}) {
            for (int[] rule : rules) {
                if (rules == EXCHANGES ? rule[0] == id && rule[1] == count : rule[2] == id && rule[3] == count) {
                    if (count(a, rule[0]) < rule[1]) {
                        session.notice("the exchange needs " + rule[1] + " of item " + rule[0] + ", you have " + count(a, rule[0]));
                        return;
                    }
                    add(a, rule[0], -rule[1]);
                    add(a, rule[2], rule[3]);
                    synced(session, a, 0);
                    return;
                }
            }
        }
        session.notice("no exchange for " + count + " of item " + id);
    }

    /** A recipe (Display2.open): its ingredients and cost taken (refused when short), the bag (60), the crafting
     *  begun (91: the recipe, its seconds), and after them the product kept (92). */
    private void craft(final Session session, final Accounts.Account a, int level) throws IOException {
        int[] recipe = null;
        for (int[] r : RECIPES) {
            if (r[0] == level) {
                recipe = r;
            }
        }
        if (recipe == null || crafting.containsKey(a.id)) {
            session.notice(recipe == null ? "no recipe " + level : "a recipe is being made");
            return;
        }
        for (int i = 3; i < recipe.length; i += 2) {
            if (count(a, recipe[i]) < recipe[i + 1]) {
                session.notice("the recipe needs " + recipe[i + 1] + " of item " + recipe[i] + ", you have " + count(a, recipe[i]));
                return;
            }
        }
        if (!pay(session, a, recipe[2], 0)) {
            return;
        }
        for (int i = 3; i < recipe.length; i += 2) {
            add(a, recipe[i], -recipe[i + 1]);
        }
        crafting.put(a.id, level);
        synced(session, a, 0);
        Link.Packet p = new Link.Packet(Ids.CRAFTING);
        p.writeShort(level);
        p.writeShort(craftSeconds());
        session.send(p);
        final int product = recipe[1];
        clock.schedule(new TimerTask() {
            public void run() {
                synchronized (a) {
                    crafting.remove(a.id);
                    add(a, product, 1);
                    try {
                        session.send(new Link.Packet(Ids.CRAFTED));
                    } catch (IOException e) {
                        // the player went away: the product is kept
                    }
                }
            }
        }, craftSeconds() * 1000L + 50);
    }

    /** A plain top-up row's request: the ways to pay (TOPUP_RECORDS). */
    private static void records(Session session, String row) throws IOException {
        Link.Packet p = new Link.Packet(Ids.TOPUP_RECORDS);
        p.writeByte(RECORDS.length);
        for (String[] record : RECORDS) {
            p.writeUTF(record[0]);
            p.writeUTF(record[1]);
            p.writeUTF(record[2]);
            p.writeUTF(record[3]);
            p.writeInt(Integer.parseInt(record[4]));
        }
        session.send(p);
    }

    /** Whether a request code is one of the top-up records'. */
    private static boolean code(int code) {
        for (String[] record : RECORDS) {
            if (Integer.parseInt(record[4]) == code && code != -1) {
                return true;
            }
        }
        return false;
    }

    /** A worn part (page 0) is taken off into the items; a stored item (page 1) is used or given: one fewer. */
    private void use(Session session, Accounts.Account a, String name, int page) throws IOException {
        int id = GameData.objectId(name);
        if (page == 0) {
            short[] outfit = a.outfit;
            for (int i = 0; i < outfit.length; i++) {
                if (outfit[i] == id) {
                    short[] rest = new short[outfit.length - 1];
                    System.arraycopy(outfit, 0, rest, 0, i);
                    System.arraycopy(outfit, i + 1, rest, i, rest.length - i);
                    server.accounts.setOutfit(a, rest);
                    add(a, id, 1);
                    synced(session, a, 0);
                    return;
                }
            }
        } else if (id >= 0 && count(a, id) > 0) {
            add(a, id, -1);
            synced(session, a, 0);
            return;
        }
        session.notice("no " + name + " to use");
    }

    /** The gift, once per account: its item gain (62), then the lists (60), as ITEM_GAIN and ITEM_LISTS. */
    private void gift(Session session, Accounts.Account a) throws IOException {
        if (!gifted.add(a.id)) {
            session.notice("the gift was taken already");
            return;
        }
        add(a, GIFT[0], GIFT[1]);
        Link.Packet p = new Link.Packet(Ids.ITEM_GAIN);
        p.writeShort(GIFT[0]);
        p.writeByte(GIFT[1]);
        p.writeInt(a.id);
        p.writeByte(0);
        int[] at = World.of(server).position(a.name); // over the avatar in an area (0, 0 elsewhere)
        p.writeInt(at == null ? 0 : at[0]);
        p.writeInt(at == null ? 0 : at[1]);
        p.writeInt(0);
        session.send(p);
        synced(session, a, 0);
    }

    /** The lists and the gold (60, as ITEM_LISTS); coins paid show with 93 (the price, then the coins left). */
    private static void synced(Session session, Accounts.Account a, int coinsPaid) throws IOException {
        session.send(Farm.items(a, Ids.ITEM_LISTS));
        if (coinsPaid > 0) {
            Link.Packet p = new Link.Packet(Ids.COINS_PAID);
            p.writeByte(1);
            p.writeInt(coinsPaid);
            p.writeInt(0);
            p.writeInt(a.coins);
            session.send(p);
        }
    }

    /** 60's bag: every good the player has (the crop's seed first). */
    static void writeBag(Link.Packet p, Accounts.Account a) throws IOException {
        p.writeByte(GOODS.length);
        for (int[] g : GOODS) {
            p.writeByte(g[0]);
            p.writeShort(count(a, g[0]));
        }
    }

    /** 60's store list: the farm's harvest (even none), then every other item kept but the bag's goods (the
     *  farm's products, the recipes', the objects). */
    static void writeStore(Link.Packet p, Accounts.Account a) throws IOException {
        Map<Integer, Integer> store = new LinkedHashMap<Integer, Integer>();
        store.put(Farm.PRODUCT, count(a, Farm.PRODUCT));
        for (Map.Entry<Integer, Integer> item : a.items.entrySet()) {
            if (item.getValue() > 0 && !good(item.getKey())) {
                store.put(item.getKey(), item.getValue());
            }
        }
        p.writeByte(store.size());
        for (Map.Entry<Integer, Integer> item : store.entrySet()) {
            p.writeShort(item.getKey());
            p.writeShort(item.getValue());
        }
    }

    /** 60's last two lists: the trader's offers (short id, int count) and requests (short id, int count). */
    static void writeShop(Link.Packet p) throws IOException {
        p.writeByte(OFFERS.length);
        for (int[] rule : OFFERS) {
            p.writeShort(rule[2]);
            p.writeInt(rule[3]);
        }
        p.writeByte(EXCHANGES.length);
        for (int[] rule : EXCHANGES) {
            p.writeShort(rule[0]);
            p.writeInt(rule[1]);
        }
    }

    private static boolean good(int id) {
        for (int[] g : GOODS) {
            if (g[0] == id) {
                return true;
            }
        }
        return false;
    }

    private static void add(Accounts.Account a, int item, int count) {
        Map<Integer, Integer> items = a.items;
        items.put(item, count(a, item) + count);
    }

    private static int count(Accounts.Account a, int item) {
        Integer had = a.items.get(item);
        return had == null ? 0 : had;
    }
}
