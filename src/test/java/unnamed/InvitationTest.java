package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import stubs.Link;
import stubs.Social;
import vn.lapro.GameMidlet;

/**
 * A server notice (-69) with OK; the player invites a friend from the in-game menu on the farm and the other player
 * (in the Park) answers; the other player invites it back and it sees the dialog over the group list and answers (or declines);
 * the list's Back goes to the world.
 */
public class InvitationTest {
   @Test
   public void noticeAndInvitationsBothWays() throws Exception {
      Bot bot = ChatTest.inTheParkWithABot();
      Social social = Social.of(Flow.server);
      String me = GameMidlet.player.name;
      Link.Packet friend = new Link.Packet(-90);
      friend.writeInt(22);
      friend.writeInt(GameMidlet.player.id);
      bot.send(friend); // the other player makes it a friend: a server notice
      Flow.expect("the notice", () -> Game2.overlay == Game2.messagePanel && social.unread(me) == 1, 3000);
      Emulator.press(Flow.FIRE); // OK: the server sends its text
      Flow.expectNotice("the notice's text", bot.name);
      assertEquals("read", 0, social.unread(me));

      FriendsTest.playerMenu(4); // the other player made a friend, and the friends list
      Flow.expectNotice("the toast", bot.name);
      FriendsTest.friendsList();
      Flow.enterPlace(FarmTest.FARM); // the invitation from the farm, nobody chosen there
      Flow.expect("the farm", () -> Scheduler.areaLoaded && Game2.currentScreen == Connection3.getInstance(0L), 5000);
      EmoteTest.openMenu();
      GroupTest.pickCommand(3); // the game menu, with the friends
      GroupTest.pickCommand(16);
      Link.Frame invitation = bot.await(88);
      assertEquals("the other player is invited by this one", GameMidlet.player.id, invitation.data.readInt());
      Link.Packet accept = new Link.Packet(-110);
      accept.writeInt(GameMidlet.player.id);
      accept.write(new byte[8]);
      bot.send(accept);
      Flow.expectNotice("its answer", bot.name);
      Flow.enterPark();
      Flow.expect("the other player in the park", () -> Board.findSlot(bot.id, 0L) != null, 3000);

      bot.enterPlace(2); // the other player goes to the farm
      Flow.expect("it left the park", () -> Board.findSlot(bot.id, 0L) == null, 3000);
      GroupTest.openGroupList();
      Link.Packet invite = new Link.Packet(32);
      invite.writeInt(GameMidlet.player.id);
      invite.writeInt(-1);
      bot.send(invite);
      Flow.expect("the invitation's dialog", () -> Game2.currentScreen == GameDialogScreen.getDialog(0L), 3000);
      Emulator.leftSoftKey(); // accept
      Link.Frame answer = bot.await(-49);
      assertEquals(me + " accepted the invitation", answer.data.readUTF());
      backToTheWorld();
      GroupTest.openGroupList(); // invited again: the dialog's Back declines, the list's Back goes to the world
      bot.send(invite);
      Flow.expect("the dialog again", () -> Game2.currentScreen == GameDialogScreen.getDialog(0L), 3000);
      Emulator.rightSoftKey();
      backToTheWorld();
      assertEquals("answered once", 2, Flow.server.received(-110));
      Flow.stop();
   }

   /** Under the answered dialog the group list, its Back to the world. */
   private static void backToTheWorld() throws Exception {
      Flow.expect("the group list", () -> Game2.currentScreen == ItemListScreen2.instance, 3000);
      Emulator.leftSoftKey();
      Flow.expect("the world", () -> Game2.currentScreen == Connection3.getInstance(0L), 3000);
   }
}
