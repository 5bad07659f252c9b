package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import stubs.Link;

/**
 * Phỏm's rules: a tap raises a card and a second lowers it; the client's checks of a discard (nothing raised, two raised, a card its eaten meld needs) and of an
 * eat (one card, six cards), a valid eat through the client, a card moved into the eaten meld (the stand-in agrees);
 * and the meld rule, the client's and the stand-in's.
 */
public class PhomRulesTest {
   // the program's player (first) ten cards, the bot nine (its 25 makes a run with the program's 17 and 21), the pile
   static final String DECK = "0,5,10,15,17,21,26,29,40,45, 25,1,6,11,16,30,35,41,46, 48,2,3,7,8,12,13";

   /** The centre or right key refused with an alert, nothing sent; the alert is closed. */
   static void refused(String what, int sent, int type) throws Exception {
      Flow.expect(what, () -> Game2.overlay == Game2.messagePanel, 2000);
      assertEquals("nothing sent", sent, Flow.server.received(type));
      Emulator.press(Flow.FIRE);
   }

   /** A tap on the card with this code, let go where it was; its place in the hand. */
   static int tap(int code) throws Exception {
      PuzzleBoard board = PuzzleBoard.instance;
      int slot = 0;
      while (board.items[slot].code != code) {
         slot++;
      }
      int x = (Integer) WheelTest.get("originX", board) - GameBase.layoutX / 2 + slot * PuzzleBoard.cellSize + PuzzleBoard.cellSize / 2;
      int y = board.cursor.y - 12;
      TienLenTest.touch(x, y, x, y);
      return slot;
   }

   @Test
   public void discardAndEatChecks() throws Exception {
      Bot bot = PhomTest.startGame(DECK);
      int slot = tap(45);
      assertEquals("a tap on a card raises it", 0, ((int[]) WheelTest.get("marks", PuzzleBoard.instance))[slot]);
      tap(45);
      assertEquals("a second tap lowers it", -1, ((int[]) WheelTest.get("marks", PuzzleBoard.instance))[slot]);
      Emulator.press(Flow.FIRE);
      refused("no card raised: nothing to discard", 0, -9);
      PhomTest.raise(45);
      PhomTest.raise(40);
      Emulator.press(Flow.FIRE);
      refused("two cards raised: one is discarded", 0, -9);
      PhomTest.lower(40);
      PhomTest.discard(45);
      PhomTest.programDiscarded(bot, 45);
      PhomTest.botDraws(bot);
      PhomTest.botDiscards(bot, 25);

      PhomTest.awaitKey("the draw key", PhomTest.DRAW);
      PhomTest.raise(17);
      Emulator.rightSoftKey();
      refused("one card doesn't eat", 0, -12);
      for (int card : new int[] {0, 5, 10, 15, 21}) {
         PhomTest.raise(card);
      }
      Emulator.rightSoftKey();
      refused("six cards don't eat", 0, -12);
      for (int card : new int[] {0, 5, 10, 15}) {
         PhomTest.lower(card);
      }
      Emulator.rightSoftKey(); // 17 and 21 eat 25
      Link.Frame eat = bot.await(64);
      eat.data.skipBytes(2 + 4);
      assertEquals("the eat is taken", true, eat.data.readBoolean());
      PhomTest.awaitKey("the discard key after the eat", PhomTest.DISCARD);
      PuzzleBoard board = PuzzleBoard.instance;
      Flow.expect("25 joins the hand in the eaten meld", () -> PhomTest.holds(25), 2000);
      assertEquals("17, 21 and 25 are the eaten meld", 3, count(board, mode(board, 25)));
      PhomTest.raise(17);
      Emulator.press(Flow.FIRE);
      refused("the eaten meld needs 17", 2, -9); // the program's 45 and the bot's 25
      PhomTest.lower(17);
      PhomTest.select(29);
      Emulator.press(Flow.DOWN); // picks 29 up
      Emulator.press(Flow.RIGHT); // beside the eaten meld
      Emulator.press(Flow.UP); // puts it down: it joins the meld
      Flow.expect("29 joins the eaten meld", () -> count(board, mode(board, 25)) == 4 && mode(board, 29) == mode(board, 25)
            && !board.busy2, 3000);
      assertEquals("the regroup asked the stand-in", 1, Flow.server.received(-18));
      PhomTest.discard(40);
      PhomTest.programDiscarded(bot, 40);
      Flow.stop();
   }

   static int mode(PuzzleBoard board, int code) {
      for (int i = 0; i < board.items.length; i++) {
         if (board.items[i].code == code) {
            return board.items[i].mode;
         }
      }
      return -1;
   }

   static int count(PuzzleBoard board, int mode) {
      int n = 0;
      for (int i = 0; i < board.items.length; i++) {
         if (board.items[i].code != -1 && board.items[i].mode == mode) {
            n++;
         }
      }
      return n;
   }

   @Test
   public void theClientAndTheStandInAgreeOnMelds() throws Exception {
      Method run = PuzzleBoard.class.getDeclaredMethod("isHorizontalChain", int[].class, long.class);
      Method rank = PuzzleBoard.class.getDeclaredMethod("isVerticalChain", int[].class, long.class);
      Method standIn = Class.forName("stubs.Phom").getDeclaredMethod("isMeld", List.class);
      run.setAccessible(true);
      rank.setAccessible(true);
      standIn.setAccessible(true);
      // card = rank * 4 + suit; each row: the cards, then whether they make a meld
      int[][] melds = {
         {0, 4, 8, 1}, // three in a row of one suit
         {13, 5, 9, 1}, // in any order
         {0, 4, 8, 12, 16, 1},
         {1, 2, 3, 1}, // three of a rank
         {20, 21, 22, 23, 1},
         {0, 4, 0}, // two cards
         {0, 4, 9, 0}, // a row of two suits
         {0, 8, 12, 0}, // a gap
         {0, 1, 4, 0}, // a pair and a next card
         {44, 48, 0, 0}, // no wrap from the highest rank to the lowest
         {0, 4, 8, 9, 0}};
      for (int[] row : melds) {
         int[] client = {-1, -1, -1, -1, -1, -1};
         List<Integer> cards = new ArrayList<Integer>();
         for (int i = 0; i < row.length - 1; i++) {
            client[i] = row[i];
            cards.add(row[i]);
         }
         boolean expected = row[row.length - 1] == 1;
         boolean clientSays = (Boolean) run.invoke(null, client.clone(), 0L) || (Boolean) rank.invoke(null, client.clone(), 0L);
         assertEquals("the client on " + cards, expected, clientSays);
         assertEquals("the stand-in on " + cards, expected, standIn.invoke(null, cards));
      }
   }
}
