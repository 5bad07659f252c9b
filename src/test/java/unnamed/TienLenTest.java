package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import stubs.Link;
import vn.lapro.GameMidlet;

/**
 * A game of Tiến lên with a Bot, from the world map: the owner's start deals 13 cards each, the first play
 * must hold the 3 of spades (refused without it), a play, passes and the table clearing, a chop of a 2 by three pairs
 * (the gold moves), the hand's order changed by dragging, and the end: the loser's hand shown, the gold settled.
 * Keys, taps, a drag and swipes choose the cards.
 */
public class TienLenTest {
   static final int TIEN_LEN = 0;

   /** A touch on the screen at (x, y), moved to (toX, toY) before it is let go. */
   static void touch(int x, int y, int toX, int toY) throws InterruptedException {
      Game2.canvas.pointerPressed(x, y);
      Thread.sleep(150);
      if (toX != x || toY != y) {
         Game2.canvas.pointerDragged(toX, toY);
         Thread.sleep(300);
      }
      Game2.canvas.pointerReleased(toX, toY);
      Thread.sleep(150);
   }

   static int[] hand(SceneD scene) {
      int[] codes = new int[scene.menuItems2.size()];
      for (int i = 0; i < codes.length; i++) {
         codes[i] = ((TileMap) scene.menuItems2.elementAt(i)).code;
      }
      return codes;
   }

   static Link.Packet play(int... cards) throws Exception {
      Link.Packet p = Bot.table(-7, TIEN_LEN, 1);
      p.writeByte(cards.length);
      for (int c : cards) {
         p.writeByte(c);
      }
      return p;
   }

   @Test
   public void aGameAgainstABot() throws Exception {
      // the program's player: the 3 of spades, three pairs (4-6), a straight (7-Q); the bot: the 4 of hearts, the 2 of hearts
      System.setProperty("standin.tienlen.deal", "0,4,5,8,9,12,13,16,20,24,28,32,36,7,51,1,2,3,6,10,14,17,21,25,29,33");
      Flow.quickPlayToMap();
      Flow.enterPlace(4); // the user picks the marker of the Tien len hall
      LobbyTest.awaitLobby();
      Emulator.press(Flow.FIRE); // room 1, the program's player owns it
      Flow.expect("the table room", () -> Game2.currentScreen == SceneD.instance, 5000);
      Bot guest = new Bot();
      guest.enterPlace(4);
      guest.join(1);
      guest.ready(TIEN_LEN, 1);
      Flow.expect("the guest ready", () -> GameBase.findItemById(guest.id, 0L) != null && GameBase.findItemById(guest.id, 0L).ready, 3000);
      Emulator.press(Flow.FIRE); // the owner's start
      Link.Frame deal = guest.await(20);
      deal.data.skipBytes(2 + 1);
      byte[] dealt = new byte[13];
      deal.data.readFully(dealt);
      assertArrayEquals("the bot's 13 cards", new byte[] {1, 2, 3, 6, 7, 10, 14, 17, 21, 25, 29, 33, 51}, dealt);
      int me = GameMidlet.player.id;
      assertEquals("the 3 of spades leads", me, deal.data.readInt());
      SceneD scene = SceneD.instance;
      Flow.expect("the hand of 13 cards, the first turn", () -> scene.menuItems2 != null && scene.menuItems2.size() == 13
            && scene.rowIndex == me, 3000);

      Emulator.press(Flow.RIGHT); // the 4 of spades, without the 3: refused at once
      Emulator.press(Flow.UP);
      Emulator.leftSoftKey();
      Emulator.press(Flow.UP); // the 4 put back, the 3 of spades played
      Emulator.press(Flow.LEFT);
      Emulator.press(Flow.UP);
      Emulator.leftSoftKey();
      Link.Frame played = guest.await(21);
      assertEquals("only the 3 of spades was sent", 1, Flow.server.received(-7));
      played.data.skipBytes(2);
      assertEquals(me, played.data.readInt());
      assertEquals(1, played.data.readByte());
      assertEquals(0, played.data.readByte());

      guest.send(play(1, 6)); // not a combination
      guest.await(54);
      guest.send(play(7)); // the 4 of hearts
      guest.await(21);
      Flow.expect("the bot's card on the table, the turn back", () -> scene.items.size() == 1 && scene.rowIndex == me
            && scene.rightPanel == scene.rightSoftKey, 3000);
      Emulator.rightSoftKey(); // pass, asked first
      Emulator.press(Flow.FIRE);
      Link.Frame passed = guest.await(49);
      passed.data.skipBytes(2 + 4);
      assertEquals("the bot leads", guest.id, passed.data.readInt());
      assertTrue("a new round", passed.data.readBoolean());
      Flow.expect("the table cleared", () -> scene.items.size() == 0, 3000);

      guest.send(play(51)); // the 2 of hearts
      Flow.expect("the 2 on the table", () -> scene.items.size() == 1 && scene.rowIndex == me, 3000);
      TileMap last = (TileMap) scene.menuItems2.lastElement(); // its right part, past the next card's place
      int right = last.targetX + (Integer) WheelTest.get("areaWidth", scene) / 2 - 2;
      touch(right, last.targetY, right, last.targetY);
      assertTrue("a tap on the last card chooses it", last.visibleFlag);
      touch(right, last.targetY, right, last.targetY);
      assertTrue("a second tap puts it back", !last.visibleFlag);
      for (int i = 0; i < 6; i++) { // taps choose the three pairs
         TileMap card = (TileMap) scene.menuItems2.elementAt(i);
         touch(card.targetX - 10, card.targetY, card.targetX - 10, card.targetY);
      }
      Emulator.leftSoftKey();
      guest.await(21);
      Link.Frame chop = guest.await(118);
      assertEquals("the chopped bot pays", guest.id, chop.data.readInt());
      assertEquals("the bet for a red 2", -100, chop.data.readInt());
      Flow.expect("the chopper's gold", () -> GameMidlet.player.stats[3] == 5100, 3000);

      guest.send(Bot.table(-8, TIEN_LEN, 1));
      guest.await(49);
      Flow.expect("the table cleared, the program's player leads", () -> scene.items.size() == 0 && scene.rowIndex == me, 3000);
      TileMap first = (TileMap) scene.menuItems2.elementAt(0);
      int step = ((TileMap) scene.menuItems2.elementAt(1)).targetX - first.targetX;
      touch(first.targetX - 10, first.targetY, first.targetX - 10 + 2 * step, first.targetY); // dragged two places on
      assertArrayEquals("the hand's new order", new int[] {20, 24, 16, 28, 32, 36}, hand(scene));
      for (int i = 0; i < 6; i++) { // swipes up choose the straight
         TileMap card = (TileMap) scene.menuItems2.elementAt(i);
         touch(card.targetX - 10, card.targetY, card.targetX - 10, card.targetY - 30);
      }
      Emulator.leftSoftKey(); // the last cards: the game is over
      Link.Frame settled = guest.await(51);
      settled.data.skipBytes(2);
      assertEquals("the winner", me, settled.data.readInt());
      assertEquals(0, settled.data.readByte());
      assertEquals("paid the bet", 100, settled.data.readInt());
      Link.Frame shown = guest.await(50);
      shown.data.skipBytes(2);
      assertEquals("the loser's hand shown", guest.id, shown.data.readInt());
      assertEquals(11, shown.data.readByte());
      java.lang.reflect.Field revealed = SceneD.class.getDeclaredField("pendingItems");
      revealed.setAccessible(true);
      Flow.expect("the program shows it, the game over", () -> {
         try {
            java.util.Vector cards = (java.util.Vector) revealed.get(scene);
            return GameBase.exiting && cards != null && cards.size() == 11;
         } catch (IllegalAccessException e) {
            return false;
         }
      }, 3000);
      Flow.expect("the gold settled", () -> GameMidlet.player.stats[3] == 5200, 3000);
      assertEquals(5200, Flow.server.gold(GameMidlet.player.name));
      assertEquals(4800, Flow.server.gold(guest.name));
      Flow.stop();
   }
}
