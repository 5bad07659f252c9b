// In-game session controller behind MenuScreen2's grid menu: selected player, server menu tokens, emotes,
// canned chat, and the inventory (Character/Storage) and shop pages of PagedListScreen.
package unnamed;

import java.util.Vector;

import vn.lapro.GameMidlet;

public final class GameSession implements Action {

    private static GameSession instance;
    // the card-table scene whose background GameScreen.drawConcentricRects paints (besides PuzzleBoard)
    public static GameScreen lastScene;
    // avatar the menu acts on (context menu, friends toggle, character view): Connection3.current, else the own avatar
    public static ActiveSlot selectedPlayer;
    // item types of the shop's second page (ItemInfoItem cells; PagedListScreen reads the prices from them)
    public static Vector shopItems = new Vector();
    // server-sent menu tokens (VersionedToken): type 0 challenge entries, type 1 sub-menu entries
    public Vector players = new Vector();
    // tokens of the players met lately (touch menu)
    public Vector recentPlayers = new Vector();
    // keypad menu entry: the storage page of the inventory
    public MenuItem extraItem;
    // a list asked for from the menu is on its way
    public boolean requestPending;

    private GameSession(long key) {
        extraItem = new MenuItem(Constants.STORAGE_TEXT, this, key);
    }

    public static GameSession getInstance(long key) {
        if (instance == null) {
            instance = new GameSession(key);
        }
        // the menu acts on the avatar selected in the world; none selected (alone), on the own one
        selectedPlayer = Connection3.current != null ? Connection3.current : GameMidlet.player;
        return instance;
    }

    // extraItem: the inventory, opened on the Storage page
    public final void perform(long key) {
        PagedListScreen.pageReady = false;
        MenuScreen2.refreshMenu(key);
        PagedListScreen.getInstance(key).changePage(1, key);
    }

    // the inventory on the Character page, with the status line (money, level) and the avatar
    public final void showStatus(long key) {
        PagedListScreen.pageReady = true;
        Connection3.prepare(key); // the avatar's copy the page shows (previews change the copy, not the avatar)
        MenuScreen2.refreshMenu(key);
        PagedListScreen.pageReady = true; // entering the list cleared it: the status line and the avatar stay
    }

    // the profile of a player (the own one when none is selected)
    public final void inspect(ActiveSlot player, long key) {
        MenuScreen2.getInstance(key).infoRequested = true;
        Display2.open(player != null ? player : GameMidlet.player, key);
    }

    public final void openMap(long key) {
        Connection3.getInstance(key).drawItem(1, 0, key); // the world scene's right key: the place is left, then the map
    }

    // the shop: units (Channel, bought through the two-currency choice) and the item types with a price
    public final void openShop(long key) {
        Vector units = new Vector();
        for (int i = 0; i < GameDataLoader.sprites.size(); i++) {
            Channel unit = (Channel) GameDataLoader.sprites.elementAt(i);
            units.addElement(new StatusItem(unit.name, i, unit, i, key));
        }
        shopItems = new Vector();
        Vector items = new Vector();
        for (int i = 0; GameDataLoader.regions != null && i < GameDataLoader.regions.length; i++) {
            SpriteFrame region = GameDataLoader.regions[i];
            if (region.offsets == null || region.offsets.length < 2 || (region.offsets[0] <= 0 && region.offsets[1] <= 0)) {
                continue;
            }
            SpriteFrame3 type = Scheduler.frameFor(region.flags, key);
            if (type != null) {
                items.addElement(new ItemInfoItem(type.name, shopItems.size(), type, shopItems.size(), key));
                shopItems.addElement(type);
            }
        }
        // the trader's requests (60's last list): a row exchanges the goods it asks for
        Vector requests = new Vector();
        for (int i = 0; i < Scheduler.requests.size(); i++) {
            Entry request = (Entry) Scheduler.requests.elementAt(i);
            requests.addElement(new MenuEntryItem(request.label, i, request, i, key));
        }
        // the trader's offers (60's list before it): a row takes what it offers for the goods its rule asks
        Vector offers = new Vector();
        for (int i = 0; i < Scheduler.offers.size(); i++) {
            Entry offer = (Entry) Scheduler.offers.elementAt(i);
            offers.addElement(new ButtonItem(Scheduler.frameFor(offer.id, key).name, i, offer, key));
        }
        // the parts with a price: the selected one is shown on the avatar's copy, the centre key buys it (a question first)
        Vector parts = new Vector();
        Connection3.prepare(key);
        for (int i = 0; GameDataStore.objects != null && i < GameDataStore.objects.length; i++) {
            Entry2 part = GameDataStore.objects[i];
            if (part != null && part.variant > 0 && part.values[0] > 0) {
                parts.addElement(new StatusLabel(part.name, new Requester(part.variant, part.id, part.name, key), parts.size(),
                        part.name, part.id, null, part.values[0], part.id, key));
            }
        }
        // the recipes: the selected one shows its ingredients (red when short); the centre key crafts it
        Vector recipes = new Vector();
        for (int i = 0; i < GameDataLoader.objects.size(); i++) {
            RecordKey recipe = (RecordKey) GameDataLoader.objects.elementAt(i);
            recipes.addElement(new ItemPanel(recipe.label, new KeyedMessageTask(recipe), recipe, i, key));
        }
        PagedListScreen list = PagedListScreen.getInstance(key);
        list.transitionLocked = false;
        PagedListScreen.pageReady = true;
        list.setPages(new String[] { Constants.SHOP_TEXT, Constants.SHOP_TEXT, Constants.SHOP_TEXT, Constants.SHOP_TEXT,
                Constants.SHOP_TEXT, Constants.SHOP_TEXT }, new Vector[] { units, items, requests, offers, parts, recipes }, null, key);
        MenuScreen2.getInstance(key).active = false;
        list.onEnter(key);
        PagedListScreen.pageReady = true; // the money line, and the avatar wearing the previewed part
    }

    // Shop entry: the shop, once the lists the menu asked for are in
    public final void startRequest(long key) {
        requestPending = false;
        openShop(key);
    }

    // Ranking entry: asks the server for its second page
    public final void closePanel(long key) {
        Dispatcher2.getInstance(key).sendRequest(2, key);
    }

    public final void openOptions(long key) {
        OptionScreen.getInstance(key).show(key);
    }

    // details of the focused player: the answer fills PagedListScreen's info box
    public final void showDetails(Object target, long key) {
        ActiveSlot player = target instanceof ActiveSlot ? (ActiveSlot) target : selectedPlayer;
        if (player == null) {
            return;
        }
        MenuScreen2.getInstance(key).infoRequested = true;
        Dispatcher2.getInstance(key).requestInfo(player.id, key);
    }

    // emote: the server plays it on the own avatar for everybody (PacketHandler -68)
    public final void sendAction(int code, long key) {
        Entry3.getInstance(key).send(code, GameMidlet.player.id, key);
    }

    // canned chat line said in the area
    public final void sendText(String text, long key) {
        Connection3.getInstance(key).send(text, key);
    }

    // Character page: the parts the avatar wears
    public final Vector buildCharacterItems(ActiveSlot hero, long key) {
        hero.items = hero.parts; // the page's action (ItemCollector) takes a part off the same list
        return buildItems(hero.items, 0, key);
    }

    // Storage page: the stored items of the owner
    public final Vector buildStorageItems(Vector storage, int ownerId, int page, long key) {
        return buildItems(storage, page, key);
    }

    // the page's action key: the selected item goes through ItemCollector (confirm, then sent and removed)
    public final MenuItem createSummaryItem(Vector items, int page, int limit, boolean storage, long key) {
        return new MenuItem(storage ? Constants.STORAGE_TEXT : Constants.CHARACTER_TEXT,
                new ItemCollector(Connection3.getInstance(key), items, page, limit), key);
    }

    // one cell per item (EntityDef): selecting it opens the object (Group -> Connection3.openEntry)
    private Vector buildItems(Vector parts, int page, long key) {
        Vector cells = new Vector();
        if (parts == null) {
            return cells;
        }
        for (int i = 0; i < parts.size(); i++) {
            EntityDef part = (EntityDef) parts.elementAt(i);
            Entry2 object = GameDataStore.getObject(part.itemId, key);
            if (object == null) {
                continue;
            }
            Group open = new Group(Connection3.getInstance(key), object, part.itemId, 0, object.name, -1, page, key);
            cells.addElement(new PlayerLabel(Display2.getInstance(key), object.name, open, object, part.itemId, cells.size(), page, key));
        }
        return cells;
    }
}
