package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Random;
import java.util.Vector;

import org.junit.Test;

import stubs.BauCua;
import stubs.Link;
import vn.lapro.GameMidlet;

/**
 * A Bầu cua round from the world map, the program's player a guest beside a banker (the room's owner) and
 * another guest (Bots): chips by keys and a tap, the other's chips in bubbles, its bet above its money refused, the
 * bets confirmed, a bet moved, the dice on every screen, and each seat's money changed by its bets against them.
 */
public class BauCuaTest {
   static final int BAUCUA = 2;
   static final int HALL = 6; // the Bau cua hall's marker (6 in the stand-in's places)

   /** Dice that show these faces, in turn. */
   static Random loaded(final int... faces) {
      return new Random() {
         int next;

         public int nextInt(int n) {
            return faces[next++ % faces.length];
         }
      };
   }

   static Object get(String field) {
      try {
         java.lang.reflect.Field f = GridScreen.class.getDeclaredField(field);
         f.setAccessible(true);
         return f.get(GridScreen.instance);
      } catch (ReflectiveOperationException e) {
         throw new IllegalStateException(e);
      }
   }

   /** Whether a bubble of this many chips shows on a square. */
   static boolean bubble(int square, int chips) {
      Vector bubbles = (Vector) get("bubbles");
      for (int i = 0; i < bubbles.size(); i++) {
         Bubble b = (Bubble) bubbles.elementAt(i);
         if (b.slot == square && b.value == chips) {
            return true;
         }
      }
      return false;
   }

   /** The chips the program's player put on a square. */
   static int chips(int square) {
      return ((Cell) ((Vector) get("cells")).elementAt(square)).count;
   }

   static Link.Packet bets(int... chips) throws Exception {
      Link.Packet p = Bot.table(-7, BAUCUA, 1);
      for (int c : chips) {
         p.writeByte(c);
      }
      return p;
   }

   /** The seat a table packet names first (after the table prefix). */
   static int seat(Link.Frame f) throws Exception {
      f.data.skipBytes(2);
      return f.data.readByte();
   }

   static final int COIN = 0xffcc00;

   /** Whether the painted screen shows this colour. */
   static boolean shows(int rgb) {
      try {
         return FarmWeatherTest.shows(rgb);
      } catch (Exception e) {
         throw new IllegalStateException(e);
      }
   }

   static int money(Bot bot) {
      return GameBase.findItemById(bot.id, 0L).getValue(0L);
   }

   @Test
   public void aRound() throws Exception {
      BauCua.dice = loaded(2, 1, 3);
      Flow.quickPlayToMap();
      Bot banker = new Bot();
      banker.enterPlace(HALL);
      banker.join(1);
      Flow.enterPlace(HALL); // the user picks the hall's marker
      LobbyTest.awaitLobby();
      Emulator.press(Flow.FIRE); // room 1, the banker's
      Flow.expect("the table room", () -> Game2.currentScreen == GridScreen.instance, 5000);
      Bot guest = new Bot();
      guest.enterPlace(HALL);
      guest.join(1);
      guest.ready(BAUCUA, 1);
      Emulator.press(Flow.FIRE); // Ready
      banker.await(114);
      banker.await(114);
      banker.send(Bot.table(-25, BAUCUA, 1)); // the banker starts: the bets open
      Flow.expect("the countdown runs", () -> GameBase.paused3 && GameBase.state > 0, 3000);

      Emulator.leftSoftKey(); // two chips on the first square
      Emulator.leftSoftKey();
      Emulator.press(Flow.RIGHT);
      Emulator.leftSoftKey(); // one on the second
      Cell fourth = (Cell) ((Vector) get("cells")).elementAt(3);
      Game2.canvas.pointerPressed(fourth.x + 4, fourth.y + 4); // and a tap on the fourth
      Thread.sleep(150);
      Game2.canvas.pointerReleased(fourth.x + 4, fourth.y + 4);
      Flow.expect("the chips on the squares", () -> chips(0) == 2 && chips(1) == 1 && chips(2) == 0 && chips(3) == 1, 2000);

      guest.send(bets(0, 0, 0, 0, 0, 60)); // 6000 gold, more than the guest's 5000
      guest.await(-49);
      assertEquals("the guest's bet is refused: it may bet again", -1, seat(guest.await(21)));
      guest.send(bets(0, 0, 0, 0, 1, 2));
      assertEquals(2, seat(guest.await(21)));
      Flow.expect("the other guest's chips in bubbles", () -> bubble(4, 1) && bubble(5, 2), 2000);

      Emulator.rightSoftKey(); // confirm
      Link.Frame mine = guest.await(21);
      assertEquals("the others see the program's chips", 1, seat(mine));
      byte[] chips = new byte[6];
      mine.data.readFully(chips);
      assertArrayEquals(new byte[] {2, 1, 0, 1, 0, 0}, chips);

      Flow.expect("the program's turn to move a bet", () -> GridScreen.instance.swapMode, 3000);
      Emulator.press(Flow.UP); // from the fourth square up to the first
      Emulator.leftSoftKey();
      Emulator.press(Flow.RIGHT);
      Emulator.press(Flow.RIGHT);
      Emulator.leftSoftKey(); // onto the third
      Link.Frame moved = guest.await(65);
      moved.data.skipBytes(2);
      assertArrayEquals("seat 1 moved its two chips from the first square to the third", new byte[] {1, 0, 2, 2},
            new byte[] {moved.data.readByte(), moved.data.readByte(), moved.data.readByte(), moved.data.readByte()});
      Flow.expect("the bubble moved", () -> bubble(2, 2), 3000);
      guest.await(100);
      guest.send(Bot.table(-20, BAUCUA, 1)); // the other guest lets its turn pass

      for (Bot bot : new Bot[] {banker, guest}) {
         Link.Frame dice = bot.await(37);
         dice.data.skipBytes(2);
         assertArrayEquals(new byte[] {2, 1, 3}, new byte[] {dice.data.readByte(), dice.data.readByte(), dice.data.readByte()});
      }
      Vector dice = GridScreen.instance.effects;
      Flow.expect("the dice settle on the program's screen", () -> dice.size() == 3 && ((Effect) dice.elementAt(0)).settled
            && ((Effect) dice.elementAt(0)).frame == 2 && ((Effect) dice.elementAt(1)).frame == 1
            && ((Effect) dice.elementAt(2)).frame == 3, 5000);
      Vector coins = (Vector) get("particles");
      Flow.expect("the coins fly between the seats, drawn as coins", () -> !coins.isEmpty() && shows(COIN), 5000);
      Flow.expect("and arrive", () -> coins.isEmpty(), 15000);
      assertFalse("no coin left on the screen", shows(COIN));
      // the program's 1, 2 and 1 chips on squares 1, 2, 3 each win once: +400; the guest's 1 and 2 on 4 and 5 lose: -300
      Flow.expect("each seat's money", () -> GameMidlet.player.stats[3] == 5400 && money(guest) == 4700
            && money(banker) == 4900, 3000);
      assertEquals(5400, GameBase.findItemById(GameMidlet.player.id, 0L).getValue(0L));
      assertEquals(5400, Flow.server.gold(GameMidlet.player.name));
      assertEquals(4700, Flow.server.gold(guest.name));
      assertEquals(4900, Flow.server.gold(banker.name));
      Flow.stop();
   }
}
