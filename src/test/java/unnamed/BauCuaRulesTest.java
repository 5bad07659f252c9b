package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import stubs.BauCua;
import stubs.Link;
import vn.lapro.GameMidlet;

/**
 * The Bầu cua payout rule, on the stand-in and on the banker's screen (the program's player owns the room and doesn't
 * bet): a stake on a square two dice show is paid twice, on a square one die shows once; a stake on a square no die
 * shows goes to the banker, who pays the winners; the coins fly between the seats and the banker.
 */
public class BauCuaRulesTest {
   @Test
   public void twoDicePayTwiceAndTheBankerTakesTheLost() throws Exception {
      BauCua.dice = BauCuaTest.loaded(4, 4, 1);
      Flow.quickPlayToMap();
      Flow.enterPlace(BauCuaTest.HALL); // the Bau cua hall's marker
      LobbyTest.awaitLobby();
      Emulator.press(Flow.FIRE); // room 1: the first one in owns it, the banker
      Flow.expect("the table room", () -> Game2.currentScreen == GridScreen.instance, 5000);
      Bot[] guests = {new Bot(), new Bot()};
      for (Bot guest : guests) {
         guest.enterPlace(BauCuaTest.HALL);
         guest.join(1);
         guest.ready(BauCuaTest.BAUCUA, 1);
      }
      Flow.expect("both guests ready", () -> GameBase.findItemById(guests[0].id, 0L) != null && GameBase.findItemById(guests[0].id, 0L).ready
            && GameBase.findItemById(guests[1].id, 0L) != null && GameBase.findItemById(guests[1].id, 0L).ready, 3000);
      Emulator.press(Flow.FIRE); // Start
      guests[1].await(20);
      Flow.expect("the banker has no bet keys", () -> GameBase.paused3 && GridScreen.instance.leftPanel == null, 3000);
      assertNull(GridScreen.instance.rightPanel);

      guests[0].send(BauCuaTest.bets(0, 1, 0, 0, 2, 0)); // one chip on square 1, two on square 4
      guests[0].await(21);
      guests[1].send(BauCuaTest.bets(1, 0, 0, 0, 0, 0)); // one chip on square 0
      for (int i = 0; i < guests.length; i++) {
         while (BauCuaTest.seat(guests[i].await(100)) != i + 1) {
            // the other seat's turn
         }
         guests[i].send(Bot.table(-20, BauCuaTest.BAUCUA, 1)); // its turn to move a bet: it passes
      }
      int[][] flown = new int[2][];
      for (int i = 0; i < flown.length; i++) {
         Link.Frame coins = guests[1].await(60);
         coins.data.skipBytes(2);
         flown[i] = new int[] {coins.data.readByte(), coins.data.readByte(), coins.data.readInt()};
      }
      assertArrayEquals("the banker's coins fly to the first guest (seat 1)", new int[] {0, 1, 500}, flown[0]);
      assertArrayEquals("the second guest's lost coins to the banker", new int[] {2, 0, 100}, flown[1]);

      // square 4 on two dice: 2 x 100 twice; square 1 on one die: 100 once; square 0 on none: its 100 to the banker
      Flow.expect("each seat's money on the banker's screen", () -> BauCuaTest.money(guests[0]) == 5500
            && BauCuaTest.money(guests[1]) == 4900 && GameMidlet.player.stats[3] == 4600, 5000);
      assertEquals(4600, GameBase.findItemById(GameMidlet.player.id, 0L).getValue(0L));
      assertEquals(5500, Flow.server.gold(guests[0].name));
      assertEquals(4900, Flow.server.gold(guests[1].name));
      assertEquals(4600, Flow.server.gold(GameMidlet.player.name));
      Flow.stop();
   }
}
