package unnamed;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import stubs.Link;
import stubs.World;
import vn.lapro.GameMidlet;

/** An area: the avatar walks, its moves reach the stand-in; another player arrives, walks and leaves. */
public class AreaTest {
   /** Holds a key down, as a user walking does: for a while, or until the condition holds. */
   static void hold(int key, long millis, Emulator.Condition until) throws Exception {
      Game2.canvas.keyPressed(key);
      Emulator.waitFor(until, millis);
      Game2.canvas.keyReleased(key);
      // A short pause after the release before the next step runs.
      Thread.sleep(150);
   }

   @Test
   public void walkAndSeeAnotherPlayerArriveWalkAndLeave() throws Exception {
      Flow.quickPlayToMap();
      Emulator.fire();
      ActiveSlot me = GameMidlet.player;
      World world = World.of(Flow.server);
      Flow.expect("the vehicle arrives in the park", () -> BattleScene.active && GameMidlet.player.phase == -1, 5000);
      Flow.expect("the park, the avatar at the door the stand-in put it at", () -> Game2.currentScreen == Connection3.getInstance(0L)
            && world.position(me.name) != null && world.position(me.name)[0] == me.posX && world.position(me.name)[1] == me.posY, 5000);
      int[] door = world.position(me.name);
      Flow.expect("the vehicle brought the avatar to the door and drove on", () -> !BattleScene.active && me.posX == door[0] && me.posY == door[1], 5000);

      // The condition never holds, so the up key stays down for the full second.
      hold(Canvas.KEY_NUM2, 1000, () -> false);
      // A second of walking must move the avatar more than 20 pixels above the door, since up
      // lowers posY.
      assertTrue("up walks the avatar", me.posY < door[1] - 20);
      Flow.expect("the new place reaches the stand-in", () -> world.position(me.name)[1] == me.posY, 3000);

      Bot bot = new Bot();
      bot.enterMap(0);
      Flow.expect("the other player appears at the door", () -> Board.findSlot(bot.id, 0L) != null
            && Board.findSlot(bot.id, 0L).posX == door[0], 3000);
      Link.Packet move = new Link.Packet(-98);
      move.writeByte(0);
      move.writeShort(door[0] + 40);
      move.writeShort(door[1] - 30);
      bot.send(move);
      Flow.expect("and walks where it went", () -> Board.findSlot(bot.id, 0L).posX == door[0] + 40
            && Board.findSlot(bot.id, 0L).posY == door[1] - 30, 3000);
      bot.close();
      Flow.expect("and is gone when it leaves", () -> Board.findSlot(bot.id, 0L) == null, 3000);
      Emulator.rightSoftKey();
      Flow.expect("the right key: the map, and the park let go of the player", () -> Flow.onMap() && world.position(me.name) == null, 3000);
      Flow.stop();
   }
}
