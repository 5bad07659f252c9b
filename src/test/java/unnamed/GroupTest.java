package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

import stubs.Social;
import vn.lapro.GameMidlet;

/** The in-game menu's group list: the players online with their places; its options (More) join and leave a room; a row's details in its tab, its name kept. */
public class GroupTest {
   /** In the in-game grid menu: runs the cell of this command. */
   static void pickCommand(int command) throws Exception {
      java.lang.reflect.Field items = MenuScreen2.class.getDeclaredField("items");
      items.setAccessible(true);
      Vector cells = (Vector) items.get(MenuScreen2.instance);
      for (int i = 0; i < cells.size(); i++) {
         if (((MenuItem) cells.elementAt(i)).style == command) {
            EmoteTest.pickCell(i);
            return;
         }
      }
      throw new AssertionError("no cell " + command);
   }

   /** In the world: the in-game menu's group list. */
   static void openGroupList() throws Exception {
      EmoteTest.openMenu();
      pickCommand(5);
      Flow.expect("the group list", () -> Game2.currentScreen == ItemListScreen2.instance && ItemListScreen2.items != null
            && ItemListScreen2.items.size() > 0, 3000);
   }

   @Test
   public void theGroupListAndARowsDetails() throws Exception {
      Bot bot = ChatTest.inTheParkWithABot();
      openGroupList();
      Vector rows = ItemListScreen2.items;
      assertEquals("both players online", 2, rows.size());
      ActiveSlot row = (ActiveSlot) rows.elementAt(1);
      assertEquals(bot.id, row.id);
      assertEquals(bot.name, row.name);
      assertEquals("where it is", "Park", row.description);

      Social social = Social.of(Flow.server); // More: the list's options (ScheduledAction): join the first room
      Emulator.fire();
      ChatTest.pickRow(0);
      Flow.expect("in the room, the list its members", () -> social.room(1).contains(GameMidlet.player.name)
            && ItemListScreen2.items != null && ItemListScreen2.items.size() == 1, 3000);
      Emulator.fire(); // its only option now: leave it
      ChatTest.pickRow(0);
      Flow.expect("out of it, the list the players online", () -> social.room(1).isEmpty()
            && ItemListScreen2.items != null && ItemListScreen2.items.size() == 2, 3000);

      Emulator.press(Flow.DOWN);
      Emulator.rightSoftKey(); // Select: the row's tab, its details in it
      Flow.expect("the row's tab", () -> Game2.currentScreen == Client.current
            && Client.current.bufferAt(Client.current.activeTab, 0L).name.equals(bot.name), 3000);
      LineBuffer tab = Client.current.bufferAt(Client.current.activeTab, 0L);
      Flow.expect("its details", () -> String.join("", tab.lines).replace(" ", "").contains(bot.name + "Park500050"), 3000);

      Emulator.press(Flow.FIRE); // the tab's menu: its name into the kept list (RegistryToggle), then out again
      ChatTest.pickRow(0);
      Flow.expect("kept", () -> GlobalState.entries.contains(bot.name), 3000);
      Emulator.press(Flow.FIRE);
      ChatTest.pickRow(0);
      Flow.expect("no longer kept", () -> !GlobalState.entries.contains(bot.name), 3000);
      Flow.stop();
   }
}
