package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import stubs.Link;
import vn.lapro.GameMidlet;

/**
 * A table room with another player (a Bot): both seats, chat, the ready marker, the owner's start refused
 * then accepted, a bet above the money, removing the guest, and leaving during a game.
 */
public class RoomTest {
   static final int PHOM = 1;

   @Test
   public void ownerAndGuest() throws Exception {
      Flow.quickPlayToMap();
      Flow.enterPlace(5); // the user picks the marker of the Phom hall (5 in the stand-in's places)
      LobbyTest.awaitLobby();
      Emulator.press(Flow.FIRE); // room 1
      Flow.expect("the table room", () -> Game2.currentScreen == PuzzleBoard.instance, 5000);
      int me = GameMidlet.player.id;
      assertEquals("the room's money is the account's gold", 5000, GameMidlet.player.stats[3]);

      Bot guest = new Bot();
      guest.enterPlace(5);
      Link.Frame seats = guest.join(1);
      seats.data.skipBytes(2 + 4 + 4);
      assertEquals("the guest sees the owner's seat", me, seats.data.readInt());
      Flow.expect("the owner sees the guest's seat", () -> GameBase.findItemById(guest.id, 0L) != null, 3000);
      Flow.type("2"); // a key opens the chat line, the centre key sends it
      Emulator.press(Flow.FIRE);
      Link.Frame chat = guest.await(117);
      assertEquals("the guest reads the owner's chat", me, chat.data.readInt());
      assertEquals("a", chat.data.readUTF());

      Emulator.press(Flow.FIRE); // start, the guest not ready
      Flow.expect("the start is refused", () -> Game2.overlay == Game2.messagePanel, 2000);
      Emulator.press(Flow.FIRE);
      guest.ready(PHOM, 1);
      assertEquals("the guest's marker", guest.id, guest.await(114).data.readInt());
      Flow.expect("the owner sees the guest ready", () -> GameBase.findItemById(guest.id, 0L).ready, 3000);

      Emulator.leftSoftKey(); // the menu: owner settings, the bet
      Flow.pickMenuRow(4);
      Flow.type("6000");
      Emulator.press(Flow.FIRE);
      Flow.expect("a bet above the money opens the top-up screen", () -> Game2.currentScreen == MenuScreen.instance, 3000);
      Emulator.rightSoftKey();
      Flow.expect("back in the room", () -> Game2.currentScreen == PuzzleBoard.instance, 3000);

      Emulator.leftSoftKey(); // the menu: remove a player, the only other one
      Flow.pickMenuRow(3);
      Emulator.leftSoftKey();
      assertEquals("the guest is told it left", guest.id, guest.await(113).data.readInt());
      guest.await(110); // and is back in the lobby
      Flow.expect("its seat is free", () -> GameBase.findItemById(guest.id, 0L) == null, 3000);

      guest.join(1);
      guest.ready(PHOM, 1);
      Flow.expect("the guest ready again", () -> GameBase.findItemById(guest.id, 0L) != null
            && GameBase.findItemById(guest.id, 0L).ready, 3000);
      Emulator.press(Flow.FIRE); // start
      guest.await(20); // the game is on for the guest: Phom's deal
      Flow.expect("and for the owner", () -> GameBase.paused3, 3000);

      Emulator.leftSoftKey(); // the menu: leave
      Flow.pickMenuRow(5);
      Flow.expect("leaving during a game asks first", () -> Game2.overlay == Game2.messagePanel, 2000);
      assertEquals("nothing sent yet", 0, Flow.server.received(-31));
      Emulator.press(Flow.FIRE);
      Flow.expect("back in the lobby", () -> Game2.currentScreen == ItemListScreen.instance, 3000);
      assertEquals("the guest owns the room now", guest.id, guest.await(115).data.readInt());
      Flow.stop();
   }
}
