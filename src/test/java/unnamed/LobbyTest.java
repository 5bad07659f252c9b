package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import stubs.Link;
import vn.lapro.GameMidlet;

/** A card hall from the world map: its lobby's rooms under separator rows, Close, and joining a room by keys. */
public class LobbyTest {
   static ItemListScreen awaitLobby() throws Exception {
      Flow.expect("the lobby", () -> Game2.currentScreen == ItemListScreen.instance && ItemListScreen.instance.items != null, 5000);
      return ItemListScreen.instance;
   }

   @Test
   public void openAHallAndJoinARoom() throws Exception {
      Flow.quickPlayToMap();
      Flow.enterPlace(4); // the user picks the marker of the Tien len hall (4 in the stand-in's places)
      ItemListScreen lobby = awaitLobby();
      assertEquals("six rooms under two separator rows", 8, lobby.items.size());
      assertEquals("a separator", -1, ((Header) lobby.items.elementAt(4)).type);
      Emulator.rightSoftKey(); // Close: back to the world
      Flow.awaitMap();

      Flow.enterPlace(4);
      awaitLobby();
      for (int i = 0; i < 3; i++) {
         Emulator.press(Flow.DOWN); // rooms 2 and 3, then over the separator to room 4
      }
      assertEquals("room 4 is selected", 4, ((Header) lobby.items.elementAt(lobby.selectedIndex)).type);
      Emulator.press(Flow.FIRE);
      Flow.expect("the table room", () -> Game2.currentScreen == SceneD.instance && GameBase.sceneLevel == 4, 5000);
      assertEquals("the first one in owns the room", GameMidlet.player.id, GameBase.focusId);

      Bot other = new Bot();
      other.enterPlace(4);
      other.send(new Link.Packet(-1));
      Link.Frame list = other.await(110);
      list.data.skipBytes(1 + 5 * 2);
      assertEquals("the stand-in's lobby: room 4", 4, list.data.readByte());
      assertEquals("has one player", 1, list.data.readByte());
      Flow.stop();
   }
}
