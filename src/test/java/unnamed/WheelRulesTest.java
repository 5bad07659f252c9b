/*
 * A bot spins at the same wheel as the local player, and its result frame is parsed to total the
 * amounts of each kind. Those totals must appear on the bot's slot, not on the own wheel or
 * counters. Afterwards, a touch held on the soft-key bar must spin the own wheel. Both parts share
 * the `wheel` screen and read its private `racers` vector through `WheelTest.get`.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import org.junit.Test;

import stubs.Link;
import vn.lapro.GameMidlet;

/**
 * The lucky wheel's rules: another player's result at the same wheel goes over that player (its counters), not onto the
 * own wheel; a touch held on the centre of the soft-key bar charges the needle and its release spins, as 5 does.
 */
public class WheelRulesTest {
   @Test
   public void othersResultsAndTouch() throws Exception {
      Flow.quickPlayToMap();
      Flow.enterPlace(WheelTest.WHEEL);
      Flow.expect("the wheel", () -> Game2.currentScreen instanceof GameScreen3, 5000);
      GameScreen3 wheel = (GameScreen3) Game2.currentScreen;
      Flow.expect("the wheel", () -> Game2.currentScreen == wheel, 5000);
      Bot bot = new Bot();
      bot.enterPlace(WheelTest.WHEEL);
      Flow.expect("the bot beside the wheel", () -> Board.findSlot(bot.id, 0L) != null, 3000);
      // Kept so the test can later check that the bot's result leaves the own left soft key
      // untouched.
      MenuItem idle = wheel.leftPanel;

      Link.Packet spin = new Link.Packet(-123);
      spin.writeShort(0);
      spin.writeByte(45);
      bot.send(spin);
      // The bot's result comes back under the same packet id as its request.
      Link.Frame result = bot.await(-123);
      assertEquals("the bot's own result", bot.id, result.data.readInt());
      result.data.readInt(); // its price
      int[] sums = new int[5];
      // Each entry starts with a kind byte. Kind 0 has no payload, and kind 1 carries a short and
      // a string that are skipped. Any other kind adds an int to `sums[kind]`, so two kind-2
      // entries of 10 and 5 give `sums[2] = 15`.
      for (int n = result.data.readByte(); n > 0; n--) {
         int kind = result.data.readByte();
         if (kind == 1) {
            result.data.readShort();
            result.data.readUTF();
         } else if (kind != 0) {
            sums[kind] += result.data.readInt();
         }
      }
      ActiveSlot other = Board.findSlot(bot.id, 0L);
      Flow.expect("the bot's points, lives and bonus over the bot", () -> other.money[0] == sums[2]
            && other.lifeCount == sums[3] && other.money[2] == sums[4], 3000);
      // An empty `racers` vector means the own wheel did not start for the bot's spin.
      assertEquals("not on the own wheel", 0, ((Vector) WheelTest.get("racers", wheel)).size());
      assertSame(idle, wheel.leftPanel);
      assertEquals("nor in the own counters", 0, GameMidlet.player.lifeCount);

      Emulator.leftSoftKey(); // ready
      // The touch point is 4 px inside the second soft-key area, so it lands within that area.
      int x = Game2.softKeyAreas[1].x + 4;
      int y = Game2.softKeyAreas[1].y + 4;
      Game2.canvas.pointerPressed(x, y);
      // The 600 ms hold before release is what charges the needle.
      Thread.sleep(600);
      Game2.canvas.pointerReleased(x, y);
      Flow.expect("the touch spun the wheel", () -> ((Vector) WheelTest.get("racers", wheel)).size() == 3, 5000);
      bot.close();
      Flow.stop();
   }
}
