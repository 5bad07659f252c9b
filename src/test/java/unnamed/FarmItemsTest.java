package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** An item applied from the item page of a plot (water ripens its crop) and of a creature (the feed makes
 *  it give now), the creature's info card on the page after; the creature's good of its type, not found. */
public class FarmItemsTest {
   static final int FEED = 2, WATER = 3; // their places in the bag (seed, flower, feed, water)

   /** The item page of the chosen plot or creature (its menu's row), then the centre key on the given cell (the
    *  page has the goods of the target's kind). */
   static void apply(int row, int action, int cell) throws Exception {
      FarmTest.choose(row, action);
      PagedListScreen page = PagedListScreen.getInstance(0L);
      Flow.expect("the item page", () -> Game2.currentScreen == page && PagedListScreen.currentPage == 0, 3000);
      for (int i = 0; i < cell; i++) {
         Emulator.press(Flow.RIGHT);
      }
      Emulator.press(Flow.FIRE);
   }

   /** The item page's tooltip line at this index (PagedListScreen's messages), or null. */
   static String tooltip(int line) {
      try {
         java.lang.reflect.Field f = PagedListScreen.class.getDeclaredField("messages");
         f.setAccessible(true);
         java.util.Vector lines = (java.util.Vector) f.get(null);
         return lines == null || lines.size() <= line ? null : ((VersionedToken) lines.elementAt(line)).tag;
      } catch (ReflectiveOperationException e) {
         throw new IllegalStateException(e);
      }
   }

   static int bag(int cell) {
      return ((Entry) Scheduler.entries.elementAt(cell)).count;
   }

   @Test
   public void waterOnAPlotAndFeedForACreature() throws Exception {
      FarmTest.toFarm(60);
      FarmTest.choose(Scheduler.PLOT, 0);
      Flow.expect("the crop grows on plot 0", () -> FarmTest.plot(0).targetId == FarmTest.CROP, 3000);
      apply(Scheduler.PLOT, 2, 0);
      Flow.expect("water ripens it at once", () -> FarmTest.plot(0).state3 == 1 && FarmTest.plot(0).spriteIndex == 2, 3000);
      assertEquals("one water used", 1, bag(WATER));
      // the good's cell (CounterItem); its tooltip (the name, then the count) is made again when the cell is
      // chosen again (left: the same page, its first cell), with the count left
      Emulator.press(Flow.LEFT);
      Flow.expect("the tooltip counts the water left", () -> PagedListScreen.getInstance(0L).centerPanel instanceof CounterItem
            && "1".equals(tooltip(1)), 3000);
      Emulator.leftSoftKey();
      Flow.expect("back on the farm", () -> Game2.currentScreen == Connection3.getInstance(0L), 3000);

      Character sheep = FarmCreaturesTest.creature(1);
      assertTrue("the sheep gives later", sheep.value > 30);
      apply(Scheduler.CREATURE + 1, 1, 0);
      Flow.expect("the feed makes it give now", () -> sheep.value == 0 && bag(FEED) == 1, 3000);
      assertTrue("the sheep is the chosen one", Scheduler.selection == sheep && Scheduler.activeRow == 4);
      for (int i = 0; i < 8 && PagedListScreen.currentPage == 0; i++) {
         Emulator.press(Flow.RIGHT); // along the row, then the next page
      }
      Flow.expect("its info card", () -> PagedListScreen.currentPage == 1
            && PagedListScreen.getInstance(0L).centerPanel instanceof InfoPanel, 3000);

      // the creature's row that gives it the good of its type (ListScanner): the bag has none, so "not found"
      Emulator.leftSoftKey();
      Flow.expect("back on the farm", () -> Game2.currentScreen == Connection3.getInstance(0L), 3000);
      FarmTest.choose(Scheduler.CREATURE + 1, 2);
      Flow.expect("not found, and the alert", () -> Game2.overlay == Game2.messagePanel, 3000);
      Thread.sleep(500);
      assertEquals("nothing given", 0, Flow.server.received(Scheduler.BIND));
      assertTrue("the sheep stays chosen", Scheduler.selection == sheep);
      Flow.stop();
   }
}
