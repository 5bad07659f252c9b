package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import stubs.Link;
import vn.lapro.GameMidlet;

/** Chat on a map: the chat line of the world's menu (Clear/Send); two players see each other's lines. */
public class ChatTest {
   /** In the open popup menu: down to this row, then Select (the left key). */
   static void pickRow(int row) throws Exception {
      for (int i = 0; i < 12 && ScrollableList.getInstance(0L).selectedIndex != row; i++) {
         Emulator.press(Flow.DOWN);
      }
      Emulator.leftSoftKey();
   }

   /** From the quick play: the park, the arrival over, and another player (a Bot) arrived there. */
   static Bot inTheParkWithABot() throws Exception {
      Flow.quickPlayToMap();
      Emulator.fire();
      Flow.expect("in the park", () -> Game2.currentScreen == Connection3.getInstance(0L) && Board.columns == 20
            && !BattleScene.active, 8000);
      Bot bot = new Bot();
      bot.enterMap(0);
      Flow.expect("the other player on the map", () -> Board.findSlot(bot.id, 0L) != null, 3000);
      return bot;
   }

   /** The world's menu, its chat list (the second row), its last row: the chat line. */
   static void openChatLine() throws Exception {
      Emulator.leftSoftKey();
      Flow.expect("the world's menu", () -> Game2.popup != null, 2000);
      pickRow(1);
      pickRow(6);
      Flow.expect("the chat line", () -> GameView.needsRedraw, 2000);
   }

   static boolean tabHas(String line) {
      return Client.getInstance(0L).open(Connection3.state.label, 0L).lines.contains(line);
   }

   @Test
   public void bothPlayersSeeALineButNotAnEmptyOne() throws Exception {
      Bot bot = inTheParkWithABot();
      openChatLine();
      Emulator.press(Flow.FIRE);
      assertFalse("Send closes the line", GameView.needsRedraw);
      assertEquals("an empty line is not sent", 0, Flow.server.received(-100));

      openChatLine();
      Flow.type("2");
      Emulator.press(Flow.FIRE);
      Link.Frame line = bot.await(-53);
      assertEquals("the other player reads who said it", GameMidlet.player.id, line.data.readInt());
      assertEquals(GameMidlet.player.name, line.data.readUTF());
      assertEquals("and what", "a", line.data.readUTF());
      assertTrue("the own line is in the area's chat tab", tabHas(GameMidlet.player.name + "a"));

      Link.Packet said = new Link.Packet(-100);
      said.writeUTF("hello");
      bot.send(said);
      Flow.expect("the other player's line shows", () -> tabHas(bot.name + "hello"), 3000);
      Flow.stop();
   }
}
