package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import stubs.Link;
import stubs.Wheel;
import vn.lapro.GameMidlet;

/**
 * The lucky wheel, opened from the world map, charged with a held 5 and released; three slots shown one
 * after another, paid into the account and, at the end, into the player's counters; a player at the same wheel gets
 * the result to show over the spinner; a spin without the cost is refused.
 */
public class WheelTest {
   // the wheel's index in the stand-in's place list (stubs Places.ALL)
   static final int WHEEL = 8;

   @Test
   public void spinTheWheel() throws Exception {
      Flow.quickPlayToMap();
      Bot bot = new Bot();
      bot.enterPlace(WHEEL);
      String name = GameMidlet.player.name;
      int[] before = Wheel.account(Flow.server, name, 0);
      Flow.enterPlace(WHEEL); // where the user picks the wheel's marker on the map
      Flow.expect("the wheel", () -> Game2.currentScreen instanceof GameScreen3, 5000);
      GameScreen3 wheel = (GameScreen3) Game2.currentScreen;
      Flow.expect("the wheel over the world", () -> Game2.currentScreen == wheel, 5000);
      assertEquals("the bot sees the player come to the wheel", GameMidlet.player.id, bot.await(51).data.readInt());

      Emulator.leftSoftKey(); // ready
      charge(2200); // a full charge: the needle goes round from up to left
      Flow.expect("the three slots of the result", () -> ((Vector) get("racers", wheel)).size() == 3, 5000);
      Vector prizes = (Vector) get("racers", wheel);
      int[] sums = new int[5];
      int[] items = new int[3];
      for (int i = 0; i < 3; i++) {
         Racer r = (Racer) prizes.elementAt(i);
         sums[r.kind] += r.kind == 2 ? r.points : r.kind == 3 ? r.lives : r.kind == 4 ? r.bonus : 0;
         if (r.kind == 1) {
            items[r.objectId]++;
         }
      }
      assertArrayEquals("the account paid the spin and got the prizes (gold, coins, lives, items)",
            new int[] {before[0] - 100 + sums[2], before[1] + sums[4], sums[3], items[0]}, Wheel.account(Flow.server, name, 0));
      assertEquals("and the other item", items[2], Wheel.account(Flow.server, name, 2)[3]);

      Link.Frame seen = bot.await(-123);
      assertEquals("the bot at the wheel gets the player's result", GameMidlet.player.id, seen.data.readInt());
      assertEquals("and the spin's price", 100, seen.data.readInt());
      assertEquals(3, seen.data.readByte());
      for (int i = 0; i < 3; i++) {
         Racer r = (Racer) prizes.elementAt(i);
         int kind = seen.data.readByte();
         assertEquals("slot " + i, r.kind, kind);
         if (kind == 1) {
            assertEquals("its item", r.objectId, seen.data.readShort());
            seen.data.readUTF();
         } else if (kind != 0) {
            assertEquals("its amount", r.points + r.lives + r.bonus, seen.data.readInt());
         }
      }

      boolean[] passed = (boolean[]) get("passed", wheel);
      Flow.expect("the first prize", () -> passed[0], 8000);
      assertFalse("shown before the third", passed[2]);
      Emulator.leftSoftKey(); // on from the result
      Flow.expect("the three shown, one after another", () -> wheel.leftPanel == get("endState", wheel), 15000);
      int gold = GameMidlet.player.money[0];
      int coins = GameMidlet.player.money[2];
      Emulator.leftSoftKey(); // end: back to the world, the prizes over the player's head and in its counters
      Flow.expect("back in the world, with the points, lives and bonus", () -> Game2.currentScreen == Connection3.getInstance(0L)
            && GameMidlet.player.money[0] == gold + sums[2] && GameMidlet.player.lifeCount == sums[3]
            && GameMidlet.player.money[2] == coins + sums[4], 3000);
      assertEquals("the gold on the phone is the stand-in's: the price taken, the points added",
            Wheel.account(Flow.server, name, 0)[0], GameMidlet.player.money[0]);

      Wheel.setGold(Flow.server, name, 99);
      Flow.enterPlace(WHEEL);
      Flow.expect("the wheel again", () -> Game2.currentScreen == wheel, 5000);
      Emulator.leftSoftKey();
      int phoneGold = GameMidlet.player.money[0];
      charge(400);
      Flow.expectNotice("the spin refused", "a spin costs 100 gold");
      assertEquals("nothing paid", 99, Wheel.account(Flow.server, name, 0)[0]);
      assertEquals("nothing taken on the phone", phoneGold, GameMidlet.player.money[0]);
      bot.close();
      Flow.stop();
   }

   /** Holds 5 to charge the needle, then lets it go. */
   static void charge(long millis) throws InterruptedException {
      Game2.canvas.keyPressed(Canvas.KEY_NUM5);
      Thread.sleep(millis);
      Game2.canvas.keyReleased(Canvas.KEY_NUM5);
   }

   /** A field of the wheel screen (private in the program). */
   static Object get(String name, Object wheel) {
      try {
         java.lang.reflect.Field f = wheel.getClass().getDeclaredField(name);
         f.setAccessible(true);
         return f.get(wheel);
      } catch (ReflectiveOperationException e) {
         throw new AssertionError(e);
      }
   }
}
