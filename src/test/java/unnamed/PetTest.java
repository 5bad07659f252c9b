package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import stubs.World;
import vn.lapro.GameMidlet;

/** The pet comes with its owner's pet data and follows it walking in an area, never far behind; another's too. */
public class PetTest {
   /**
    * The larger of the x and y gaps: a pet at (10, 50) with its level at (30, 20) gives max(20,
    * 30) = 30.
    */
   static int distance(Walker pet) {
      return Math.max(Math.abs(pet.posX - pet.level.posX), Math.abs(pet.posY - pet.level.posY));
   }

   @Test
   public void thePetFollowsItsOwnerWalking() throws Exception {
      System.setProperty("standin.pet", "true");
      Flow.quickPlayToMap();
      Emulator.fire();
      ActiveSlot me = GameMidlet.player;
      Flow.expect("in the park, after the arrival, at the door the stand-in put it at", () -> Board.columns == 20 && !BattleScene.active
            && Game2.currentScreen == Connection3.getInstance(0L)
            && Arrays.equals(new int[] {me.posX, me.posY}, World.of(Flow.server).position(me.name)), 6000);
      Walker pet = Board.findWalker(me.id, 0L);
      assertNotNull("the own pet, from the login's pet data", pet);
      assertTrue("on the map", Board.sprites.contains(pet));
      Flow.expect("it comes to the avatar at the door", () -> distance(pet) <= 32, 6000);

      int[] farthest = new int[1];
      // Returns false every time, so each wait runs its full time and only samples the gap; the
      // one-cell array lets the lambda update the maximum.
      Emulator.Condition behind = () -> {
         farthest[0] = Math.max(farthest[0], distance(pet));
         return false;
      };
      int startY = pet.posY;
      AreaTest.hold(Canvas.KEY_NUM2, 3000, behind);
      AreaTest.hold(Canvas.KEY_NUM6, 1200, behind);
      Emulator.waitFor(behind, 1500);
      // The pet must end more than 50 pixels above where it started, having followed the held
      // KEY_NUM2.
      assertTrue("it walked after the avatar", pet.posY < startY - 50);
      assertTrue("it never fell far behind: " + farthest[0], farthest[0] <= 48);
      assertTrue("and stays near", distance(pet) <= 32);

      Bot bot = new Bot();
      bot.enterMap(0);
      Flow.expect("another player arrives with its pet", () -> Board.findWalker(bot.id, 0L) != null
            && Board.sprites.contains(Board.findWalker(bot.id, 0L)), 3000);
      bot.close();
      // One walker left means the bot's pet went with it and only the own pet remains.
      Flow.expect("and leaves with it", () -> Board.findWalker(bot.id, 0L) == null && Board.walkers.size() == 1, 3000);
      Flow.stop();
   }
}
