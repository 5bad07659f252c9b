/*
 * From the house, a bot enters the park. The house menu's row 5 then opens a zone list whose rows
 * read a name and a player count. The test checks the nine rows and the counts for park, home and
 * farm, then picks the first row and expects the park's map with the bot on it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;

import stubs.World;
import vn.lapro.GameMidlet;

/** The zone list of the house menu, with the number of players in each; a zone chosen is entered. */
public class ZonesTest {
   @Test
   public void zonesWithTheirPlayersAndOneEntered() throws Exception {
      HouseTest.toHouse();
      Bot bot = new Bot();
      // The bot in map 0 is what makes the park's count 1.
      bot.enterMap(0);
      Emulator.leftSoftKey();
      Flow.pickMenuRow(5);
      Flow.expect("the zone list", () -> Game2.popup == ScrollableList.getInstance(0L) && GameCore.getInstance(0L).servers.length > 0, 3000);
      Field items = ScrollableList.class.getDeclaredField("items");
      items.setAccessible(true);
      Vector rows = (Vector) items.get(ScrollableList.getInstance(0L));
      assertEquals("a row a place", 9, rows.size());
      assertEquals("the park with the other player", "Park (1)", ((MenuItem) rows.elementAt(0)).text);
      assertEquals("the house with this one", "Home (1)", ((MenuItem) rows.elementAt(1)).text);
      assertEquals("Farm (0)", ((MenuItem) rows.elementAt(2)).text);

      // The left soft key picks the selected row, index 0, the park.
      Emulator.leftSoftKey();
      Flow.expect("the park chosen: its map, with the other player", () -> Board.columns == 20 && Board.findSlot(bot.id, 0L) != null
            && World.of(Flow.server).position(GameMidlet.player.name) != null, 5000);
      bot.close();
      Flow.stop();
   }
}
