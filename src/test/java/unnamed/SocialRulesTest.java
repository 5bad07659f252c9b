/*
 * Runs the client against the test server with two bots at different distances from the local
 * player. The player menu's friend entry is used twice, and after each use the server's friend
 * list is read back. Then, in a table room, two chat lines are sent in quick succession. The
 * second line must wait until the chat interval has passed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import stubs.Link;
import stubs.Social;
import vn.lapro.GameMidlet;

/** The rules chat and friends rest on: the chat line's anti-flood interval; the friend switch acts on the nearest player. */
public class SocialRulesTest {
   @Test
   public void theFriendSwitchActsOnTheNearestPlayerAndTheChatLineWaitsForItsInterval() throws Exception {
      Bot far = ChatTest.inTheParkWithABot();
      Bot near = new Bot();
      near.enterMap(0);
      // Moves `far` 60 px right of and 60 px above the local player, so the two bots stand at
      // different distances.
      Link.Packet move = new Link.Packet(-98);
      move.writeByte(0);
      move.writeShort(GameMidlet.player.posX + 60);
      move.writeShort(GameMidlet.player.posY - 60);
      far.send(move);
      Flow.expect("one player nearer than the other", () -> Board.findSlot(near.id, 0L) != null
            && Board.findSlot(far.id, 0L).posX == GameMidlet.player.posX + 60, 3000);
      FriendsTest.playerMenu(4);
      Flow.expectNotice("the toast", near.name);
      Social social = Social.of(Flow.server);
      assertEquals(Arrays.asList(near.name), social.friends(GameMidlet.player.name));
      // Closing `near` and waiting for its slot to leave the board makes the same menu row pick
      // `far` next.
      near.close();
      Flow.expect("the near one left", () -> Board.findSlot(near.id, 0L) == null, 3000);
      FriendsTest.playerMenu(4);
      Flow.expectNotice("the toast", far.name);
      // The list keeps the order of adding, so `near` stays first and `far` is appended after it.
      assertEquals("the other one is added, the first stays", Arrays.asList(near.name, far.name), social.friends(GameMidlet.player.name));
      assertTrue(MenuScreen2.containsEntry(near.name, 0L) && MenuScreen2.containsEntry(far.name, 0L));

      Flow.enterPlace(5); // the Phom hall's marker: a table room's chat line
      LobbyTest.awaitLobby();
      Emulator.press(Flow.FIRE);
      Flow.expect("the table room", () -> Game2.currentScreen == PuzzleBoard.instance, 5000);
      Flow.type("2");
      Emulator.press(Flow.FIRE);
      Flow.expect("a line is sent", () -> Flow.server.received(-23) == 1, 2000);
      Flow.type("3");
      Emulator.press(Flow.FIRE);
      // Pressing FIRE inside the interval sets the redraw flag but sends nothing yet.
      assertTrue("the second, within the interval, waits on the line", GameView.needsRedraw);
      Thread.sleep(GameView.minInterval);
      // Sleeping alone does not release the held line; only the next FIRE after the interval sends
      // it.
      assertEquals("not sent", 1, Flow.server.received(-23));
      Emulator.press(Flow.FIRE);
      Flow.expect("after the interval it goes", () -> Flow.server.received(-23) == 2, 2000);
      Flow.stop();
   }
}
