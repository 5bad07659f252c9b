package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import vn.lapro.GameMidlet;

/** Paying to expand the farm and to speed the building up (gold drops, its timer restarts), refused without
 *  the gold; a plot upgrade paid in coins. */
public class FarmPaymentTest {
   @Test
   public void expandSpeedUpUntilRefusedAndUpgradeAPlot() throws Exception {
      FarmTest.toFarm(3);
      int[] money = GameMidlet.player.money;
      assertEquals("the stand-in's gold", 5000, money[0]);
      FarmTest.choose(Scheduler.BUILDING, 1); // the building's second row: expand, then its question
      Flow.expect("the question", () -> Game2.popup != null, 3000);
      Flow.pickMenuRow(9);
      Flow.expectNotice("expanded", "the farm has 5 plots");
      assertTrue("a fifth plot for 1000 gold", Scheduler.units.size() == 5 && money[0] == 4000 && Scheduler.upgradeCount == 1);

      Flow.expect("the building's timer runs", () -> Scheduler.enemy.count < 59 && Scheduler.remaining < 59, 4000);
      FarmTest.choose(Scheduler.BUILDING, 0);
      Flow.expect("the speed-up is paid", () -> money[0] < 4000 && money[0] > 1500, 3000);
      Flow.expect("its timer restarted", () -> Scheduler.remaining >= 59 && Scheduler.enemy.count >= 59, 2000);
      int left = money[0];
      FarmTest.choose(Scheduler.BUILDING, 0);
      Flow.expectNotice("refused: the gold doesn't cover it", "speeding up costs");
      assertEquals("nothing paid", left, money[0]);

      FarmTest.choose(Scheduler.PLOT + 1, 1); // the plot's second row: upgrade, then its question
      Flow.expect("the question", () -> Game2.popup != null, 3000);
      Flow.pickMenuRow(7);
      Flow.expect("plot 1 is level 2", () -> FarmTest.plot(1).level == 2, 3000);
      assertEquals("paid in coins", 40, money[2]);

      Flow.enterPlace(FarmTest.FARM); // again: the stand-in's own account of the farm and the gold
      Flow.expect("the farm again", () -> Scheduler.units.size() == 5 && FarmTest.plot(1).level == 2 && money[0] == left, 5000);
      Flow.stop();
   }
}
