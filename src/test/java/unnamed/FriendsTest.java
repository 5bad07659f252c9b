package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import stubs.Social;
import vn.lapro.GameMidlet;

/** The nearest player's menu adds it to the friends (a toast) and takes it out again; the friends list comes back;
 *  after a farm visit too (the farm without the park's other player). */
public class FriendsTest {
   /** The centre key: the nearest player's menu; the right key runs this cell. */
   static void playerMenu(int cell) throws Exception {
      Emulator.fire();
      Flow.expect("the player's menu", () -> Game2.currentScreen == MenuScreen2.instance, 2000);
      EmoteTest.pickCell(cell);
   }

   /** The player menu's first cell: the friends list, as the stand-in keeps it. */
   static Vector friendsList() throws Exception {
      Vector before = new Vector();
      GameSession.getInstance(0L).players = before;
      playerMenu(0);
      Flow.expect("the friends list comes back", () -> GameSession.getInstance(0L).players != before, 3000);
      return GameSession.getInstance(0L).players;
   }

   @Test
   public void addAndRemoveAFriend() throws Exception {
      Bot bot = ChatTest.inTheParkWithABot();
      Social social = Social.of(Flow.server);
      playerMenu(4);
      Flow.expectNotice("the toast", bot.name);
      assertTrue("a friend", MenuScreen2.containsEntry(bot.name, 0L) && social.friends(GameMidlet.player.name).contains(bot.name));
      Vector list = friendsList();
      assertEquals("the list has it", 1, list.size());
      assertEquals(bot.id, ((VersionedToken) list.elementAt(0)).id);
      assertEquals(bot.name, ((VersionedToken) list.elementAt(0)).tag);

      playerMenu(4);
      Flow.expectNotice("the toast", bot.name);
      assertTrue("no longer a friend", !MenuScreen2.containsEntry(bot.name, 0L) && social.friends(GameMidlet.player.name).isEmpty());
      assertEquals("the list is empty", 0, friendsList().size());

      Flow.enterPlace(FarmTest.FARM); // after a farm visit, the park's centre key is the player's menu again
      Flow.expect("the farm", () -> Scheduler.areaLoaded && Game2.currentScreen == Connection3.getInstance(0L), 5000);
      assertTrue("the park's other player is not on the farm", Board.findSlot(bot.id, 0L) == null);
      Flow.enterPark();
      Flow.expect("the other player in the park", () -> Board.findSlot(bot.id, 0L) != null, 3000);
      playerMenu(4);
      Flow.expectNotice("the toast", bot.name);
      Flow.stop();
   }
}
