package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import stubs.Link;
import vn.lapro.GameMidlet;

/** The room's rules: a start only when every other player is ready (the guest's Ready key); the ownership moves on when the owner leaves. */
public class RoomRulesTest {
   static final int PHOM = 1;

   @Test
   public void startWhenAllReadyAndOwnershipMovesOn() throws Exception {
      Flow.quickPlayToMap();
      Bot owner = new Bot();
      owner.enterPlace(5);
      owner.join(2);
      Flow.enterPlace(5); // the Phom hall's marker
      LobbyTest.awaitLobby();
      Emulator.press(Flow.DOWN);
      Emulator.press(Flow.FIRE); // room 2, beside the owner
      Flow.expect("the table room", () -> Game2.currentScreen == PuzzleBoard.instance && GameBase.focusId == owner.id, 5000);
      Bot guest = new Bot();
      guest.enterPlace(5);
      guest.join(2);

      owner.send(Bot.table(-25, PHOM, 2));
      owner.await(-49); // nobody ready: refused
      Flow.expect("a guest's centre key is Ready", () -> PuzzleBoard.instance.centerPanel != null
            && PuzzleBoard.instance.centerPanel.style == 5, 3000);
      Emulator.press(Flow.FIRE);
      Link.Frame ready = owner.await(114);
      assertEquals("the owner sees the program's player ready", GameMidlet.player.id, ready.data.readInt());
      assertTrue(ready.data.readBoolean());
      Flow.expect("and the program's player too", () -> GameBase.findItemById(GameMidlet.player.id, 0L).ready, 3000);
      owner.send(Bot.table(-25, PHOM, 2));
      owner.await(-49); // one of the two others ready: refused too

      guest.ready(PHOM, 2);
      guest.await(114);
      owner.send(Bot.table(-31, PHOM, 2)); // the owner leaves
      assertEquals("the next seat owns the room", GameMidlet.player.id, guest.await(115).data.readInt());
      Flow.expect("the program's player is the owner, its centre key the start", () -> GameBase.focusId == GameMidlet.player.id
            && PuzzleBoard.instance.centerPanel != null && PuzzleBoard.instance.centerPanel.style == 2, 3000);
      Emulator.press(Flow.FIRE);
      guest.await(20); // the new owner starts: the game is on, Phom's deal
      Flow.stop();
   }
}
