package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import stubs.Link;
import vn.lapro.GameMidlet;

/** The in-game menu's emote grid: an emote plays on the sender's avatar, for the other player there too;
 *  the menu's map cell leaves the place as the right key does. */
public class EmoteTest {
   /** In the in-game grid menu (MenuScreen2): right to this cell, then the right key runs it. */
   static void pickCell(int cell) throws Exception {
      java.lang.reflect.Field selected = MenuScreen2.class.getDeclaredField("selectedIndex");
      selected.setAccessible(true);
      for (int i = 0; i < 16 && selected.getInt(MenuScreen2.instance) != cell; i++) {
         Emulator.press(Flow.RIGHT);
      }
      Emulator.rightSoftKey();
   }

   /** In the world: the world's menu, its first row: the in-game grid menu. */
   static void openMenu() throws Exception {
      Emulator.leftSoftKey();
      Flow.expect("the world's menu", () -> Game2.popup != null, 2000);
      ChatTest.pickRow(0);
      Flow.expect("the in-game menu", () -> Game2.currentScreen == MenuScreen2.instance, 2000);
   }

   @Test
   public void anEmotePlaysOnTheSendersAvatarOnBothScreens() throws Exception {
      Bot bot = ChatTest.inTheParkWithABot();
      openMenu();
      pickCell(2); // the emotes
      Flow.expect("the emote grid", () -> Game2.currentScreen == MenuScreen2.instance, 2000);
      pickCell(3); // the fourth emote, code 7
      Link.Frame emote = bot.await(-68);
      assertEquals("the other player sees the emote", 7, emote.data.readByte());
      assertEquals("on the sender's avatar", GameMidlet.player.id, emote.data.readInt());
      Flow.expect("and so does the sender", () -> GameMidlet.player.action == 7, 3000);
      openMenu();
      pickCell(1); // the map
      Flow.expect("the map cell: the world map", Flow::onMap, 3000);
      assertEquals("the other player sees the sender leave the park", GameMidlet.player.id, bot.await(53).data.readInt());
      Flow.stop();
   }
}
