package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import stubs.Link;
import vn.lapro.GameMidlet;

/**
 * How a game of Phỏm ends before the pile runs out: the player who stays when the other leaves wins (after a turn the
 * client played for its player when the time was up); in the next game, an instant win (Ù) at the deal.
 */
public class PhomEndsTest {
   @Test
   public void theOtherLeavesThenAnInstantWin() throws Exception {
      System.setProperty("standin.phom.turn", "2");
      System.setProperty("standin.phom.deck", PhomTest.DECK); // the bot, owner and first, gets the ten cards
      Flow.quickPlayToMap();
      Bot bot = new Bot();
      bot.enterPlace(5);
      bot.join(1);
      Flow.enterPlace(5); // the Phom hall's marker
      LobbyTest.awaitLobby();
      Emulator.press(Flow.FIRE); // room 1, beside the bot
      Flow.expect("the guest's Ready key", () -> Game2.currentScreen == PuzzleBoard.instance
            && PuzzleBoard.instance.centerPanel != null && PuzzleBoard.instance.centerPanel.style == 5, 5000);
      Emulator.press(Flow.FIRE);
      bot.await(114);
      bot.send(Bot.table(-25, PhomTest.PHOM, 1));
      bot.await(20);
      bot.send(PhomTest.move(-9, 51));
      bot.await(21);

      Link.Frame f = bot.await(21); // nothing pressed: the time runs out
      f.data.skipBytes(2);
      assertEquals("the bot plays next", bot.id, f.data.readInt());
      assertEquals("the program's player", GameMidlet.player.id, f.data.readInt());
      assertEquals("discarded its highest card after a draw", 50, f.data.readByte());
      assertEquals(1, Flow.server.received(-10));
      Thread.sleep(300);
      assertEquals("the time-up discard is sent once", 2, Flow.server.received(-9));

      bot.send(Bot.table(-31, PhomTest.PHOM, 1)); // the bot leaves
      ActiveSlot me = (ActiveSlot) GameBase.menuItems.elementAt(GameBase.cursorIndex);
      Flow.expect("the program's player wins: its caption, the game over", () -> PuzzleBoard.instance.paused4 && me.current != null, 3000);
      Flow.expect("the bot's bet", () -> GameMidlet.player.getValue(0L) == 5100, 3000);
      Emulator.press(Flow.FIRE); // back to the room
      Flow.expect("between games", () -> !GameBase.paused3, 3000);
      assertTrue("it owns the room now", GameBase.focusId == GameMidlet.player.id);

      System.setProperty("standin.phom.turn", "30");
      System.setProperty("standin.phom.deck", "0,1,2,20,21,22,40,41,42,51, 37,38,50,43,33,26,31,35,30"); // three melds
      bot.join(1);
      bot.ready(PhomTest.PHOM, 1);
      Flow.expect("the bot is back, ready", () -> GameBase.findItemById(bot.id, 0L) != null && GameBase.findItemById(bot.id, 0L).ready, 3000);
      Emulator.press(Flow.FIRE); // the next game: the last winner plays first
      PhomTest.awaitKey("three melds in the deal: the lay-down key", PhomTest.LAY_DOWN);
      Emulator.press(Flow.FIRE);
      Link.Frame u = bot.await(69);
      u.data.skipBytes(2);
      assertEquals("the instant win", GameMidlet.player.id, u.data.readInt());
      int mine = GameBase.cursorIndex;
      Flow.expect("the three melds on the table", () -> PuzzleBoard.instance.slots2[mine][10] == 42, 3000);
      Flow.expect("five bets from the bot", () -> GameMidlet.player.getValue(0L) == 5600, 3000);
      assertEquals(4400, Flow.server.gold(bot.name));
      Flow.stop();
   }
}
