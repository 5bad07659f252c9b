package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import stubs.Link;
import vn.lapro.GameMidlet;

/**
 * A game of Phỏm from the world map with a Bot: the owner starts, the deal, discards, draws, an eat the
 * client refuses (no meld) and one the stand-in refuses, an invalid lay-down refused and a valid one, an eat of the
 * program's discard, a card sent onto the program's meld, and the end with the scores and the money settled.
 */
public class PhomTest {
   static final int PHOM = 1;
   // the deal: the program's player (the owner, first) ten cards, the bot nine, then the pile of seven
   static final String DECK = "0,5,10,15,20,21,22,36,47,51, 37,38,50,43,33,26,31,35,30, 48,44,40,1,24,6,23";
   static final int DRAW = 31;
   static final int DISCARD = 4;
   static final int LAY_DOWN = 32;

   static PuzzleBoard board() {
      return PuzzleBoard.instance;
   }

   /** Waits until the centre key is this command and the cards have stopped moving. */
   static void awaitKey(String what, int command) throws Exception {
      Flow.expect(what, () -> board().centerPanel != null && board().centerPanel.style == command && !board().dirty
            && !board().animating2 && !board().busy2, 5000);
   }

   /** Moves the selection to the card with this code (the left or right key, the shorter way round the hand). */
   static void select(int code) throws Exception {
      int cards = board().findFreeSlot(0L) == -1 ? 10 : board().findFreeSlot(0L);
      int target = 0;
      while (target < cards && board().items[target].code != code) {
         target++;
      }
      int right = (target - board().scrollOffset + cards) % cards;
      for (int i = 0; i < 12 && board().items[board().scrollOffset].code != code; i++) {
         Emulator.press(right <= cards / 2 ? Flow.RIGHT : Flow.LEFT);
      }
      assertEquals("the card is selected", code, board().items[board().scrollOffset].code);
   }

   /** Raises the card (up: the second step of the key's three, the first picks a card up). */
   static void raise(int code) throws Exception {
      select(code);
      Emulator.press(Flow.UP);
   }

   static void lower(int code) throws Exception {
      raise(code);
      Emulator.press(Flow.DOWN);
   }

   /** Draws (the centre key), once it is the program's turn. */
   static void draw() throws Exception {
      awaitKey("the draw key", DRAW);
      Emulator.press(Flow.FIRE);
   }

   /** Raises the card and discards it (the centre key). */
   static void discard(int code) throws Exception {
      awaitKey("the discard key", DISCARD);
      raise(code);
      Emulator.press(Flow.FIRE);
   }

   static boolean holds(int code) {
      for (int i = 0; i < board().items.length; i++) {
         if (board().items[i].code == code) {
            return true;
         }
      }
      return false;
   }

   static Link.Packet move(int type, int... cards) throws Exception {
      Link.Packet p = Bot.table(type, PHOM, 1);
      for (int card : cards) {
         p.writeByte(card);
      }
      return p;
   }

   /** The bot's discard; its answer to the room is read back. */
   static void botDiscards(Bot bot, int card) throws Exception {
      bot.send(move(-9, card));
      Link.Frame f = bot.await(21);
      f.data.skipBytes(2 + 4);
      assertEquals("the bot's discard", bot.id, f.data.readInt());
      assertEquals(card, f.data.readByte());
   }

   static int botDraws(Bot bot) throws Exception {
      bot.send(move(-10));
      Link.Frame f = bot.await(63);
      f.data.skipBytes(2);
      return f.data.readByte();
   }

   /** The bot reads the program's discard. */
   static void programDiscarded(Bot bot, int card) throws Exception {
      Link.Frame f = bot.await(21);
      f.data.skipBytes(2);
      assertEquals("the bot plays next", bot.id, f.data.readInt());
      assertEquals(GameMidlet.player.id, f.data.readInt());
      assertEquals(card, f.data.readByte());
      Flow.expect("the discard reaches the pile before the bot plays", () -> !board().dirty && !holds(card), 3000);
   }

   /**
    * From the start to a game in the Phom hall's room 1 with a Bot: the program's player owns the room and starts
    * once the bot is ready; the deal comes from the given deck; the program's player, first, has its discard key.
    */
   static Bot startGame(String deck) throws Exception {
      System.setProperty("standin.phom.deck", deck);
      Flow.quickPlayToMap();
      Flow.enterPlace(5); // where the user picks the Phom hall's marker
      LobbyTest.awaitLobby();
      Emulator.press(Flow.FIRE); // room 1
      Flow.expect("the table room", () -> Game2.currentScreen == PuzzleBoard.instance, 5000);
      Bot bot = new Bot();
      bot.enterPlace(5);
      bot.join(1);
      bot.ready(PHOM, 1);
      Flow.expect("the guest is ready", () -> GameBase.findItemById(bot.id, 0L) != null && GameBase.findItemById(bot.id, 0L).ready, 3000);
      Emulator.press(Flow.FIRE); // the owner starts
      Link.Frame deal = bot.await(20);
      deal.data.skipBytes(2 + 1 + 10);
      assertEquals("the owner plays first", GameMidlet.player.id, deal.data.readInt());
      awaitKey("ten cards, and the first player's discard key", DISCARD);
      return bot;
   }

   @Test
   public void aGameFromTheDealToTheMoney() throws Exception {
      Bot bot = startGame(DECK);
      String name = GameMidlet.player.name;
      assertTrue("the meld of three fives is grouped", board().items[4].code == 20 && board().items[4].mode != 0
            && board().items[6].mode == board().items[4].mode && board().items[7].mode == 0);
      discard(51);
      programDiscarded(bot, 51);

      bot.send(move(-12, 37, 38, -1, -1, -1, 0)); // the bot's eat of 51 makes no meld
      Link.Frame eat = bot.await(64);
      eat.data.skipBytes(2 + 4);
      assertFalse("the stand-in refuses an eat without a meld", eat.data.readBoolean());
      assertEquals(48, botDraws(bot));
      botDiscards(bot, 50);

      awaitKey("the draw key", DRAW);
      assertEquals("and the eat key", 30, board().rightPanel.style);
      raise(0);
      raise(5);
      Emulator.rightSoftKey(); // eat 50 with 0 and 5: no meld
      Flow.expect("the client refuses the eat", () -> Game2.overlay == Game2.messagePanel, 2000);
      assertEquals("nothing sent but the bot's", 1, Flow.server.received(-12));
      Emulator.press(Flow.FIRE);
      lower(5);
      lower(0);
      Emulator.press(Flow.FIRE); // draw
      awaitKey("the drawn card in the hand", DISCARD);
      assertTrue(holds(44));
      discard(47);
      programDiscarded(bot, 47);

      assertEquals(40, botDraws(bot));
      botDiscards(bot, 43);
      draw();
      discard(44);
      programDiscarded(bot, 44);

      assertEquals(24, botDraws(bot));
      botDiscards(bot, 33);
      draw();
      awaitKey("the fourth turn: the lay-down key", LAY_DOWN);
      Emulator.press(Flow.FIRE);
      int me = GameBase.cursorIndex;
      Flow.expect("the meld is laid on the table", () -> board().slots2[me][0] == 20 && board().slots2[me][2] == 22 && !holds(21), 3000);
      discard(36);
      programDiscarded(bot, 36);

      bot.send(move(-12, 37, 38, -1, -1, -1, 0)); // eats 36
      eat = bot.await(64);
      eat.data.skipBytes(2);
      assertEquals("the program's player lays down first now", GameMidlet.player.id, eat.data.readInt());
      assertTrue("the eat is taken", eat.data.readBoolean());
      Flow.expect("the eaten card leaves the program's discards", () -> board().cells[me][3] == null, 3000);
      bot.send(move(-13, 26, 31, 35));
      Link.Frame laid = bot.await(65);
      laid.data.skipBytes(2 + 4);
      assertFalse("no meld: refused", laid.data.readBoolean());
      bot.send(move(-13, 36, 37, 38));
      laid = bot.await(65);
      laid.data.skipBytes(2 + 4);
      assertTrue("laid", laid.data.readBoolean());
      botDiscards(bot, 48);

      draw(); // a turn more: 23, the fourth five, is sent onto the meld
      Flow.expect("the card sent onto the meld", () -> board().slots2[me][3] == 23 && !holds(23), 3000);
      assertEquals(1, Flow.server.received(-17));
      awaitKey("the lay-down key again", LAY_DOWN);
      Emulator.press(Flow.FIRE); // the pile is out: the game ends
      Link.Frame results = bot.await(51);
      results.data.skipBytes(2 + 4 * 4); // the prefix, each seat's money
      int[] points = new int[4];
      for (int i = 0; i < 4; i++) {
         points[i] = results.data.readInt();
      }
      assertEquals("1 + 2 + 3 + 4 + 1 + 2 points left", 13, points[me]);
      assertEquals(50, points[GameBase.indexOfItem(bot.id, 0L)]);
      java.lang.reflect.Field shown = PuzzleBoard.class.getDeclaredField("rowTargets");
      shown.setAccessible(true);
      Flow.expect("the scores on the table", () -> {
         try {
            return ((int[]) shown.get(board()))[me] == 13 && board().paused4;
         } catch (IllegalAccessException e) {
            return false;
         }
      }, 3000);
      Flow.expect("the money settled", () -> GameMidlet.player.getValue(0L) == 5100, 3000);
      assertEquals("the winner takes the bet", 5100, Flow.server.gold(name));
      assertEquals(4900, Flow.server.gold(bot.name));
      Flow.stop();
   }
}
