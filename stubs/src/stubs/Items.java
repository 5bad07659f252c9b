// The items: each player's goods and money (Accounts.Account items, gold, coins). The shop sells the goods of the
// farm data (GOODS, the regions with a price) and its units (GameData's unit, one at a time in either currency)
// only for the money the player has; the trader exchanges goods by its rules (EXCHANGES); a part taken off or a
// stored item used or given leaves the account; the gift is granted once per account; the top-up window's link
// rows come with a card hall (the card form's payment is answered unpaid by Session). Packets: PACKETS.md "Items".
package stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class Items implements Domain {
    // the goods the shop sells: region id (= item id), price in gold, price in coins (one of the two), name
    static final int[][] GOODS = {{Farm.CROP, 10, 0}, {2, 0, 3}, {Farm.FEED, 0, 2}, {Farm.WATER, 0, 1}};
    static final String[] GOOD_NAMES = {"Field", "Flower", "Feed", "Water"};
    // the game data's unit (GameData.farmData): id, price in gold, price in coins; a bought one is item UNIT_ITEM + id
    static final int[] UNIT = {1, 50, 5};
    static final int UNIT_ITEM = 1000;
    // the trader's exchanges: give item, count; get item, count
    static final int[][] EXCHANGES = {{Farm.CROP, 2, 2, 1}};
    // the gift: item, count (each account takes it once)
    static final int[] GIFT = {2, 3};
    // the top-up window's link rows (MenuScreen): name, caption, address; the card row's address carries the
    // card-form marker (MenuScreen's token) and then the card kind
    static final String[][] LINKS = {{"card", "Card", "decodeString5-2015754662card"}, {"site", "Site", "linkMarker"}};
    static final int BUY = 4;

    private final GameServer server;
    private final Set<Integer> gifted = new HashSet<Integer>();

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
                && type != Ids.GIFT) {
            return false;
        }
        Accounts.Account a = session.account();
        synchronized (a) {
            switch (type) {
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

    /** The trader takes count of item id by one of its rules and gives what the rule gives; short items refuse it. */
    private void exchange(Session session, Accounts.Account a, int id, int count) throws IOException {
        for (int[] rule : EXCHANGES) {
            if (rule[0] == id && rule[1] == count) {
                if (count(a, id) < count) {
                    session.notice("the exchange needs " + count + " of item " + id + ", you have " + count(a, id));
                    return;
                }
                add(a, id, -count);
                add(a, rule[2], rule[3]);
                synced(session, a, 0);
                return;
            }
        }
        session.notice("no exchange for " + count + " of item " + id);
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
                    return;
                }
            }
        } else if (id >= 0 && count(a, id) > 0) {
            add(a, id, -1);
            return;
        }
        session.notice("no " + name + " to use");
    }

    /** The gift, once per account: its item gain (62), then the lists (60). */
    private void gift(Session session, Accounts.Account a) throws IOException {
        if (!gifted.add(a.id)) {
            session.notice("the gift was taken already");
            return;
        }
        add(a, GIFT[0], GIFT[1]);
        Link.Packet p = new Link.Packet(Ids.FARM_GAIN);
        p.writeShort(GIFT[0]);
        p.writeByte(GIFT[1]);
        p.writeInt(a.id);
        p.writeByte(0);
        p.writeInt(0);
        p.writeInt(0);
        p.writeInt(0);
        session.send(p);
        synced(session, a, 0);
    }

    /** The lists and the gold (60); coins paid show with 93 (the price, then the coins left). */
    private static void synced(Session session, Accounts.Account a, int coinsPaid) throws IOException {
        session.send(Farm.items(a));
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

    /** 60's last two lists: the shop's goods (short id, int gold price) and the trader's requests (short id, int count). */
    static void writeShop(Link.Packet p) throws IOException {
        p.writeByte(GOODS.length);
        for (int[] g : GOODS) {
            p.writeShort(g[0]);
            p.writeInt(g[1]);
        }
        p.writeByte(EXCHANGES.length);
        for (int[] rule : EXCHANGES) {
            p.writeShort(rule[0]);
            p.writeInt(rule[1]);
        }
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
