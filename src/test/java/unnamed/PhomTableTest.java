package unnamed;

import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

import stubs.Link;

/** A game of Phỏm at a table of three, the seat across from the program's player left empty: each laid-down row is drawn. */
public class PhomTableTest {
   // the program's player ten cards, the bot beside it nine, the last bot nine (0, 4 and 8 a run), then the pile
   static final String DECK = "20,21,22,36,47,51,13,18,27,41, 37,38,50,43,33,26,31,35,30, 0,4,8,45,49,39,34,29,25,"
         + " 48,44,40,1,24,6,23,2,7,12,14";

   /** The cards a paint of the screen draws. */
   static Set<Integer> drawnCards() throws Exception {
      Set<Integer> codes = Collections.synchronizedSet(new HashSet<Integer>());
      Renderer renderer = Game2.graphicsHelper;
      Game2.graphicsHelper = new DefaultRenderer() {
         public void drawShadow(Graphics g, TileMap card, long seed) {
            codes.add((int) card.code);
            super.drawShadow(g, card, seed);
         }

         public void drawOverlay(Graphics g, TileMap card, boolean shaded, long seed) {
            codes.add((int) card.code);
            super.drawOverlay(g, card, shaded, seed);
         }
      };
      try {
         FarmWeatherTest.shows(0);
      } finally {
         Game2.graphicsHelper = renderer;
      }
      return codes;
   }

   /** A bot's turn: a draw, then a discard. */
   static void turn(Bot bot, int card) throws Exception {
      PhomTest.botDraws(bot);
      PhomTest.botDiscards(bot, card);
   }

   @Test
   public void everyLaidRowIsDrawn() throws Exception {
      System.setProperty("standin.phom.deck", DECK);
      Flow.quickPlayToMap();
      Flow.enterPlace(5);
      LobbyTest.awaitLobby();
      Emulator.press(Flow.FIRE); // room 1
      Flow.expect("the table room", () -> Game2.currentScreen == PuzzleBoard.instance, 5000);
      Bot[] bots = {new Bot(), new Bot(), new Bot()};
      for (Bot bot : bots) {
         bot.enterPlace(5);
         bot.join(1);
      }
      bots[1].close(); // the seat across the table is left
      Flow.expect("the seat is empty", () -> GameBase.findItemById(bots[1].id, 0L) == null, 3000);
      Bot beside = bots[0];
      Bot last = bots[2];
      beside.ready(PhomTest.PHOM, 1);
      last.ready(PhomTest.PHOM, 1);
      Flow.expect("both ready", () -> GameBase.findItemById(beside.id, 0L).ready && GameBase.findItemById(last.id, 0L).ready, 3000);
      Emulator.press(Flow.FIRE); // the owner starts
      int[] programs = {51, 47, 36};
      int[] besides = {50, 43, 33};
      int[] lasts = {45, 49, 39};
      for (int round = 0; round < 3; round++) {
         if (round > 0) {
            PhomTest.draw();
         }
         PhomTest.discard(programs[round]);
         PhomTest.programDiscarded(beside, programs[round]);
         turn(beside, besides[round]);
         turn(last, lasts[round]);
         beside.await(21); // the last bot's discard
      }
      PhomTest.draw();
      PhomTest.awaitKey("the lay-down key", PhomTest.LAY_DOWN);
      Emulator.press(Flow.FIRE);
      PhomTest.discard(41);
      PhomTest.programDiscarded(beside, 41);
      turn(beside, 26); // lays down nothing
      PhomTest.botDraws(last);
      last.send(PhomTest.move(-13, 0, 4, 8));
      Link.Frame laid = last.await(65);
      laid.data.skipBytes(2 + 4);
      assertTrue("laid", laid.data.readBoolean());
      int seat = GameBase.indexOfItem(last.id, 0L);
      Flow.expect("the run is on the table", () -> PuzzleBoard.instance.slots2[seat][2] == 8, 3000);
      assertTrue("the last bot's run is drawn", drawnCards().containsAll(java.util.Arrays.asList(0, 4, 8)));
      Flow.stop();
   }
}
