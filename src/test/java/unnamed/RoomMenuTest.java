package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import stubs.Link;
import vn.lapro.GameMidlet;

/**
 * The room's menu at a Bầu cua table: a player's profile from the players; during a round the centre key is
 * the room's menu, whose leave asks first; a guest's centre key in a round opens the menu, no Ready toggle.
 */
public class RoomMenuTest {
   static final int BAUCUA = 2;

   /** In room 1 of a hall (its marker): a bot sits down, and its profile is opened from the room's menu, the players. */
   static Bot botsProfile(int hall) throws Exception {
      Bot bot = new Bot();
      bot.enterPlace(hall);
      bot.join(1);
      Flow.expect("the bot's seat", () -> GameBase.findItemById(bot.id, 0L) != null, 3000);
      Emulator.leftSoftKey(); // the menu: the players, the bot's row
      Flow.pickMenuRow(2);
      Flow.pickMenuRow(13);
      Flow.expectNotice("the bot's profile", bot.name);
      return bot;
   }

   @Test
   public void profileLeaveDuringAGameAndAGuestsCentreKey() throws Exception {
      Flow.quickPlayToMap();
      Flow.enterPlace(6); // the Bau cua hall
      LobbyTest.awaitLobby();
      Emulator.press(Flow.FIRE); // room 1, the program's player owns it
      Flow.expect("the table room", () -> Game2.currentScreen == GridScreen.instance, 5000);
      Bot bot = botsProfile(6);

      bot.ready(BAUCUA, 1);
      Flow.expect("the bot ready", () -> GameBase.findItemById(bot.id, 0L).ready, 3000);
      Emulator.press(Flow.FIRE); // the owner's start
      bot.await(20);
      Flow.expect("the round is on", () -> GameBase.paused3 && GridScreen.instance.centerPanel == GameBase.rootMenu, 3000);
      Emulator.press(Flow.FIRE); // the centre key: the room's menu, its leave
      Flow.pickMenuRow(5);
      Flow.expect("leaving during a round asks first", () -> Game2.overlay == Game2.messagePanel, 2000);
      assertEquals("nothing sent yet", 0, Flow.server.received(-31));
      Emulator.press(Flow.FIRE);
      Flow.expect("back in the lobby", () -> Game2.currentScreen == ItemListScreen.instance, 3000);
      assertEquals("the bot owns the room now", bot.id, bot.await(115).data.readInt());

      Emulator.press(Flow.FIRE); // room 1 again, a guest now
      Flow.expect("the table room", () -> Game2.currentScreen == GridScreen.instance && GameBase.focusId == bot.id, 5000);
      int readies = Flow.server.received(-21); // the bot's
      Emulator.press(Flow.FIRE); // Ready
      Flow.expect("ready, and the centre key the Ready toggle again", () -> Flow.server.received(-21) == readies + 1
            && GameBase.findItemById(GameMidlet.player.id, 0L).ready && GridScreen.instance.centerPanel != null
            && GridScreen.instance.centerPanel != GameBase.rootMenu, 3000);
      bot.send(Bot.table(-25, BAUCUA, 1));
      Flow.expect("the round is on for the guest, its confirm key", () -> GameBase.paused3 && GridScreen.instance.rightPanel != null, 3000);
      Emulator.press(Flow.FIRE);
      assertTrue("the guest's centre key opens the room's menu", Game2.popup == ScrollableList.getInstance(0L));
      assertEquals("and toggles no Ready", readies + 1, Flow.server.received(-21));
      Emulator.rightSoftKey();
      assertTrue("the confirm key stays", Game2.popup == null && GridScreen.instance.rightPanel != null);
      bot.close();
      Flow.stop();
   }
}
