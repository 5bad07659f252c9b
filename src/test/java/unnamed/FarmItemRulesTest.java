package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The farm item page's rules: water on an empty plot is refused and kept; the feed is offered only while there is
 *  some left, and each use takes one. */
public class FarmItemRulesTest {
   @Test
   public void waterNeedsACropAndTheFeedRunsOut() throws Exception {
      FarmTest.toFarm(60);
      FarmItemsTest.apply(Scheduler.PLOT, 2, 0); // plot 0 is empty: its rows are the seed, the upgrade, the items
      Flow.expectNotice("refused: nothing grows there", "nothing grows on plot 0");
      assertEquals("the water is kept", 2, FarmItemsTest.bag(FarmItemsTest.WATER));
      Emulator.leftSoftKey();

      for (int left = 1; left >= 0; left--) {
         FarmItemsTest.apply(Scheduler.CREATURE + 3, 1, 0);
         int now = left;
         Flow.expect("one feed used", () -> FarmItemsTest.bag(FarmItemsTest.FEED) == now, 3000);
         Emulator.leftSoftKey();
      }
      FarmTest.choose(Scheduler.CREATURE + 3, 1);
      Flow.expect("no feed left to offer", () -> Game2.currentScreen == PagedListScreen.getInstance(0L)
            && PagedListScreen.getInstance(0L).pageLists[0].isEmpty(), 3000);
      Flow.stop();
   }
}
