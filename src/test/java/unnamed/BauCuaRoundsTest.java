package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import stubs.BauCua;
import vn.lapro.GameMidlet;

/** The program's player is the banker; three rounds, each started by its centre key and settled: after the
 *  first the table is cleared, after the second the banker leaves without clearing and joins the empty room again. */
public class BauCuaRoundsTest {
   @Test
   public void threeRounds() throws Exception {
      BauCua.dice = BauCuaTest.loaded(2, 1, 3);
      Flow.quickPlayToMap();
      Flow.enterPlace(BauCuaTest.HALL);
      LobbyTest.awaitLobby();
      Emulator.press(Flow.FIRE); // room 1, the program's player owns it
      Flow.expect("the table room", () -> Game2.currentScreen == GridScreen.instance, 5000);
      Bot guest = new Bot();
      guest.enterPlace(BauCuaTest.HALL);
      guest.join(1);
      for (int round = 1; round <= 3; round++) {
         guest.ready(BauCuaTest.BAUCUA, 1);
         Flow.expect("the guest ready", () -> GameBase.findItemById(guest.id, 0L) != null && GameBase.findItemById(guest.id, 0L).ready, 3000);
         Emulator.press(Flow.FIRE); // the owner's start
         guest.await(20);
         guest.send(BauCuaTest.bets(1, 0, 0, 0, 0, 0)); // a chip on a square no die shows
         guest.await(100);
         guest.send(Bot.table(-20, BauCuaTest.BAUCUA, 1));
         guest.await(37);
         Flow.expect("the dice on the banker's screen", () -> GridScreen.instance.effects.size() == 3, 5000);
         int gain = 100 * round;
         Flow.expect("each seat's money", () -> GameMidlet.player.stats[3] == 5000 + gain
               && BauCuaTest.money(guest) == 5000 - gain, 5000);
         assertEquals(5000 - gain, Flow.server.gold(guest.name));
         if (round != 2) {
            Emulator.leftSoftKey(); // clears the table
            continue;
         }
         guest.send(Bot.table(-31, BauCuaTest.BAUCUA, 1)); // the guest leaves, then the banker, the table not cleared
         Flow.expect("the guest gone", () -> GameBase.findItemById(guest.id, 0L) == null, 3000);
         Emulator.press(Flow.FIRE); // the centre key: the room's menu, its leave
         Flow.pickMenuRow(5);
         Flow.expect("back in the lobby", () -> Game2.currentScreen == ItemListScreen.instance, 3000);
         Emulator.press(Flow.FIRE); // room 1 again, empty: its owner again
         Flow.expect("the table room", () -> Game2.currentScreen == GridScreen.instance && GameBase.focusId == GameMidlet.player.id, 5000);
         guest.join(1);
      }
      guest.close();
      Flow.stop();
   }
}
