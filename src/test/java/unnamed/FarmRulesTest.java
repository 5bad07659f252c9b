package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import vn.lapro.GameMidlet;

/** The farm's rules: a crop is harvested only when the stand-in's clock has ripened it; an upgrade the coins don't cover is refused. */
public class FarmRulesTest {
   @Test
   public void unripeHarvestAndUncoveredUpgradeAreRefused() throws Exception {
      FarmTest.toFarm(60);
      FarmTest.choose(Scheduler.PLOT, 0);
      Flow.expect("the crop grows on plot 0", () -> FarmTest.plot(0).targetId == FarmTest.CROP, 3000);
      FarmTest.choose(Scheduler.PLOT, 0);
      Flow.expectNotice("not ripe by the clock", "not ripe yet");
      assertEquals("the crop stays", FarmTest.CROP, FarmTest.plot(0).targetId);
      assertEquals("nothing harvested", 0, Scheduler.findStoredItem(101, 0L).count);

      int[] money = GameMidlet.player.money;
      for (int level = 2; level <= 4; level++) { // 10, then 20 of the 50 coins; 30 more is too much
         FarmTest.choose(Scheduler.PLOT + 1, 1);
         Flow.expect("the question", () -> Game2.popup != null, 3000);
         Flow.pickMenuRow(7);
         if (level < 4) {
            Flow.expectNotice("plot 1 upgraded", "is now level " + level);
         }
      }
      Flow.expectNotice("refused: the coins don't cover it", "costs 30 coins, you have 20");
      assertEquals("the level stays", 3, FarmTest.plot(1).level);
      assertEquals("the coins too", 20, money[2]);
      Flow.stop();
   }
}
