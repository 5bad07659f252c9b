package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import stubs.Social;

/**
 * The rules chat rooms rest on: joining drops the group list kept (ConnectTask), so it is asked again and lists the room's
 * members only; the auto line goes on in a card table, said in the table's chat there (GameScene2).
 */
public class ChatRoomRulesTest {
   @Test
   public void theGroupListFollowsTheRoomAndTheAutoLineGoesToTheCardTable() throws Exception {
      Bot member = ChatTest.inTheParkWithABot();
      Bot other = new Bot();
      member.send(ChatRoomTest.join(1));
      ChatRoomTest.toRoomTab();
      assertEquals("the players online", 3, ItemListScreen2.items.size());
      Emulator.press(Flow.FIRE);
      ChatTest.pickRow(0);
      Flow.expectNotice("joined", Social.ROOMS[0]);
      Emulator.press(Flow.FIRE);
      ChatTest.pickRow(2);
      Flow.type("2");
      Emulator.press(Flow.FIRE);
      assertEquals("the auto line in the room", "a", ChatRoomTest.heard(member));

      Emulator.rightSoftKey(); // back to the world
      GroupTest.openGroupList();
      Flow.expect("the list asked again: the room's members", () -> ItemListScreen2.items.size() == 2
            && ((ActiveSlot) ItemListScreen2.items.elementAt(1)).id == member.id, 3000);

      Flow.enterPlace(5); // the Phom hall's marker: a table room
      LobbyTest.awaitLobby();
      Emulator.press(Flow.FIRE);
      Flow.expect("the table room", () -> Game2.currentScreen == PuzzleBoard.instance, 5000);
      Flow.expect("the auto line said in the table's chat", () -> Flow.server.received(-23) >= 2, 4000);
      other.close();
      Flow.stop();
   }
}
