package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The Gift entry of the session menu's game menu, in the Park (a world area, whose handler reads 60 as its
 *  skill grid): the gain rises over the avatar, the gift's items come once, a second claim is refused. */
public class GiftTest {
   static final int FLOWER = 2;

   static void claim() throws Exception {
      gameMenu(6);
   }

   /** The session menu's game menu, this cell of it run: options, guide, events, friends, ranking, shop, gift. */
   static void gameMenu(int cell) throws Exception {
      InventoryTest.menuEntry(0); // the game menu
      Flow.expect("the game menu", () -> Game2.currentScreen == MenuScreen2.instance, 2000);
      EmoteTest.pickCell(cell);
   }

   @Test
   public void takenOnce() throws Exception {
      ChatTest.inTheParkWithABot();
      claim();
      Flow.expect("three flowers", () -> Scheduler.findEntry(FLOWER, 0L) != null && Scheduler.findEntry(FLOWER, 0L).count == 3, 3000);
      assertTrue("the gain rises over the avatar", FishingTest.shows("+3", null));
      assertTrue("no grid", Game2.currentScreen == Connection3.getInstance(0L));
      claim();
      Flow.expectNotice("a second claim is refused", "taken already");
      assertEquals("still three", 3, Scheduler.findEntry(FLOWER, 0L).count);
      Flow.stop();
   }
}
