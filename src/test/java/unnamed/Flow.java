package unnamed;

import static org.junit.Assert.assertTrue;

import stubs.GameServer;
import vn.lapro.GameMidlet;

/** Test helper: the stand-in server and the user's way from the main menu to the world map, by keys. */
final class Flow {
   static final int UP = -1;
   static final int DOWN = -2;
   static final int LEFT = -3;
   static final int RIGHT = -4;
   static final int FIRE = -5;

   static GameServer server;

   /** Starts the stand-in (with or without its server list) and the MIDlet, up to the main menu. */
   static void start(boolean serverList) throws Exception {
      server = new GameServer(null, Boolean.getBoolean("standin.verbose"));
      server.start(serverList ? GameServer.HTTP_PORT : -1, GameServer.GAME_PORT);
      Emulator.start();
      expect("the main menu", () -> LevelScreen.instance != null && Game2.currentScreen == LevelScreen.instance, 15000);
   }

   static void expect(String what, Emulator.Condition condition, long millis) throws InterruptedException {
      assertTrue(what, Emulator.waitFor(condition, millis));
   }

   static Codes codes() {
      return Codes.instance;
   }

   /** Main menu, first icon: the login screen's start list. */
   static void toLogin() throws Exception {
      Emulator.press(FIRE);
      expect("the login screen", () -> Codes.instance != null && Game2.currentScreen == Codes.instance && Codes.screenActive2, 5000);
   }

   /** Picks a row of the start list with the down key, then fire. */
   static void pickRow(int row) throws Exception {
      java.lang.reflect.Field selected = Codes.class.getDeclaredField("selectedItem");
      selected.setAccessible(true);
      for (int i = 0; i < 4 && selected.getByte(codes()) != row; i++) {
         Emulator.press(DOWN);
      }
      Emulator.press(FIRE);
   }

   /** From the start list: the login form (its last row). */
   static void toLoginForm() throws Exception {
      java.lang.reflect.Field rows = Codes.class.getDeclaredField("menuLabels");
      rows.setAccessible(true);
      pickRow(((String[]) rows.get(codes())).length - 1);
      expect("the login form", () -> !Codes.screenActive2, 3000);
   }

   static void type(String text) throws Exception {
      for (int i = 0; i < text.length(); i++) {
         Emulator.press(text.charAt(i));
      }
   }

   /** Types into the login form's fields, from the name field down. */
   static void fill(String... fields) throws Exception {
      for (int i = 0; i < fields.length; i++) {
         type(fields[i]);
         Emulator.press(DOWN);
      }
   }

   static void awaitServerList() throws Exception {
      expect("the server list", () -> ServerListScreen.instance != null && Game2.currentScreen == ServerListScreen.instance, 5000);
   }

   /** On the server list: Reload (the centre key) downloads the list. */
   static void reload() throws Exception {
      Emulator.press(FIRE);
      expect("the groups", () -> GameMidlet.serverNames[0].length > 0 && Game2.overlay == null, 5000);
   }

   /** On the server list: Select opens the first group (unless it is open still, from before), Select again connects. */
   static void connect() throws Exception {
      java.lang.reflect.Field open = ServerListScreen.class.getDeclaredField("open");
      open.setAccessible(true);
      if (!open.getBoolean(ServerListScreen.instance) || ServerListScreen.instance.layoutOffset == 0) {
         Emulator.leftSoftKey(); // a group still open from the last login connects at the first press
         expect("an open group", () -> ServerListScreen.instance.layoutOffset > 0, 2000);
      }
      Emulator.leftSoftKey();
   }

   /** From the start: the stand-in, the login screen, quick play (the first row), the list, the map. */
   static void quickPlayToMap() throws Exception {
      quickPlay();
      awaitMap();
   }

   /** From the start: the stand-in, the login screen, quick play (the first row), the list, connecting. */
   static void quickPlay() throws Exception {
      start(true);
      guestConnect();
   }

   /** From the main menu (its first icon selected): the login screen, quick play, the list, the map. */
   static void quickPlayFromMenu() throws Exception {
      guestConnect();
      awaitMap();
   }

   private static void guestConnect() throws Exception {
      toLogin();
      pickRow(0);
      awaitServerList();
      reload();
      connect();
   }

   /** The world map; a player without an avatar makes it first, with the parts the avatar screen shows. */
   static void awaitMap() throws Exception {
      expect("the world map or the avatar screen", () -> onMap() || Game2.currentScreen instanceof GameScene, 15000);
      if (Game2.currentScreen instanceof GameScene) {
         makeAvatar();
      }
      expect("the world map", Flow::onMap, 15000);
   }

   /** The world map shows. */
   static boolean onMap() {
      return MapScreen.instance != null && Game2.currentScreen == MapScreen.instance;
   }

   /** To a place of the world map (its index in the stand-in's list) as a user goes: an open notice closed, the right
    *  key back to the map, the next-marker key to its marker, the centre key. */
   static void enterPlace(int index) throws Exception {
      for (int i = 0; i < 4 && !onMap(); i++) {
         if (Game2.overlay != null) {
            Emulator.press(FIRE); // a notice still open: closed first
         } else {
            Emulator.rightSoftKey(); // back, as often as it takes
         }
         Emulator.waitFor(Flow::onMap, 2000);
      }
      expect("the world map", Flow::onMap, 3000);
      Emulator.waitFor(() -> !Game2.loading, 5000); // a user waits for the wait box to close
      // (a key pressed while a wait box shows is not taken: pressed again)
      for (int i = 0; i < 3 * Connection3.places.size() && MapScreen.instance.selectedIndex != index; i++) {
         int before = MapScreen.instance.selectedIndex;
         Emulator.press(javax.microedition.lcdui.Canvas.KEY_NUM6);
         Emulator.waitFor(() -> MapScreen.instance.selectedIndex != before, 1000);
      }
      expect("the place's marker " + index + " of " + Connection3.places.size(), () -> MapScreen.instance.selectedIndex == index, 1000);
      Emulator.fire();
   }

   /** From the world map's places: the Park (the first), once the arrival is over. */
   static void enterPark() throws Exception {
      enterPlace(0);
      expect("the park", () -> Game2.currentScreen == Connection3.getInstance(0L) && Board.columns == 20 && !BattleScene.active, 8000);
   }

   /** On the avatar screen: the left key's menu, its first row confirms. */
   static void makeAvatar() throws Exception {
      Emulator.leftSoftKey();
      expect("the avatar screen's menu", () -> Game2.popup != null, 2000);
      pickMenuRow(0);
   }

   /** In the open popup menu: down to the first plain row of this command id, then Select (the left key). */
   static void pickMenuRow(int id) throws Exception {
      java.lang.reflect.Field items = ScrollableList.class.getDeclaredField("items");
      items.setAccessible(true);
      ScrollableList list = ScrollableList.getInstance(0L);
      for (int i = 0; i < 12; i++) {
         MenuItem row = (MenuItem) ((java.util.Vector) items.get(list)).elementAt(list.selectedIndex);
         if (row.style == id && row.listener == null) {
            break;
         }
         Emulator.press(DOWN);
      }
      Emulator.leftSoftKey();
   }

   /** Waits for a message box whose text holds the given part (the stand-in's notices). */
   static void expectNotice(String what, String part) throws Exception {
      java.lang.reflect.Field lines = MessagePanel.class.getDeclaredField("lines");
      lines.setAccessible(true);
      expect(what, () -> {
         try {
            return Game2.overlay == Game2.messagePanel && String.join("", (String[]) lines.get(Game2.messagePanel)).replace(" ", "")
                  .contains(part.replace(" ", ""));
         } catch (IllegalAccessException e) {
            return false;
         }
      }, 5000);
      Emulator.press(FIRE);
   }

   static void stop() {
      server.stop();
   }

   private Flow() {
   }
}
