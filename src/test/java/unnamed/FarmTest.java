package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The farm: plots, creatures and the building with running timers; sow, wait for the crop, harvest; a creature gives. */
public class FarmTest {
   static final int FARM = 2; // the farm's index in the stand-in's place list

   /** From the start to the own farm, crops ripening in these seconds (the test picks the farm's marker with
    *  enterPlace, as the map's key will). */
   static void toFarm(int growSeconds) throws Exception {
      System.setProperty("standin.farm.grow", String.valueOf(growSeconds));
      Flow.quickPlayToMap();
      Flow.enterPlace(FARM);
      Flow.expect("the farm's plots", () -> Scheduler.areaLoaded && Scheduler.units.size() == 4
            && Game2.currentScreen == Connection3.getInstance(0L), 5000);
   }

   /** The centre key's farm menu, then a row of it (the building, or a plot), then a row of its menu. */
   static void choose(int row, int action) throws Exception {
      Emulator.press(Flow.FIRE);
      Flow.pickMenuRow(row);
      Flow.expect("the menu of the row", () -> Game2.popup != null, 2000);
      for (int i = 0; i < action; i++) {
         Emulator.press(Flow.DOWN);
      }
      Emulator.leftSoftKey();
   }

   static UnitView plot(int index) {
      return (UnitView) Scheduler.units.elementAt(index);
   }

   @Test
   public void sowWaitHarvestAndCollect() throws Exception {
      toFarm(3);
      assertEquals("a creature of each unit of the farm data", 4, Scheduler.characters.size());
      assertTrue("of the data's kind 1", Scheduler.characters.elementAt(0) instanceof Marker);
      assertTrue("on the farm", Board.sprites.contains(Scheduler.enemy) && Board.sprites.contains(plot(0)));
      int countdown = Scheduler.enemy.count;
      Character hen = (Character) Scheduler.characters.elementAt(0);
      int henTime = hen.value;
      Flow.expect("the building's countdown runs, and the creatures' timers", () -> Scheduler.enemy.count < countdown
            && hen.value < henTime, 3000);
      ImageTile label = null; // the building's label tile: the product it makes and the time left, above it
      for (int i = 0; i < Board.sprites.size(); i++) {
         if (Board.sprites.elementAt(i) instanceof ImageTile) {
            label = (ImageTile) Board.sprites.elementAt(i);
         }
      }
      assertTrue("the building's label on the farm", label != null && label.state2 == -1);
      Scheduler.labelY = -1;
      int labelX = label.screenX, labelY = label.screenY;
      Flow.expect("the label drawn above its tile", () -> Scheduler.labelY >= 0 && Scheduler.labelY < labelY
            && Math.abs(Scheduler.labelX - labelX) < 32, 2000);

      Emulator.press(Flow.FIRE); // the farm menu's close row: only the menu closes, the farm stays
      Flow.pickMenuRow(120);
      Thread.sleep(500);
      assertTrue("still on the farm, nothing sent", Game2.popup == null && Scheduler.areaLoaded && Flow.server.received(-38) == 0);
      choose(Scheduler.PLOT, 0); // plot 0: its first row sows the seed
      Flow.expect("the crop grows on plot 0", () -> plot(0).targetId == CROP, 3000);
      assertEquals("its timer shows", plot(0).cellX, Scheduler.cursor.x);
      assertEquals("a seed went from the bag", 4, ((Entry) Scheduler.entries.elementAt(0)).count);
      long sown = plot(0).score;
      Flow.expect("its timer runs", () -> plot(0).score > sown, 2500);
      Flow.expect("ripe by the stand-in's clock", () -> plot(0).state3 == 1 && plot(0).spriteIndex == 2, 5000);

      choose(Scheduler.PLOT, 0); // now its first row harvests
      Flow.expect("the harvest is in the items", () -> Scheduler.findStoredItem(101, 0L) != null
            && Scheduler.findStoredItem(101, 0L).count == 2, 3000);
      Flow.expect("the plot is empty again", () -> plot(0).targetId == -1, 2000);

      choose(Scheduler.CREATURE, 0); // the first creature: its time is up, what it gives drops beside it
      Flow.expect("it drops", () -> Scheduler.drops.size() == 1, 3000);
      assertTrue("its timer starts anew", hen.value >= 2 && Scheduler.selection == hen);
      short egg = ((Hero) Scheduler.drops.elementAt(0)).spriteId;
      Flow.expect("the collector brings it in", () -> Scheduler.findStoredItem(egg, 0L) != null
            && Scheduler.findStoredItem(egg, 0L).count == 1, 15000);
      Flow.stop();
   }

   static final int CROP = 1;
}
