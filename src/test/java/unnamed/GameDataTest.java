package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The game data is asked for, stored in record stores, not asked for again at the next login; the map's markers;
 *  a farm image the server has added since is asked for once, one it has dropped is not read; a record cut short is asked for again. */
public class GameDataTest {
   static final int[] TABLES = {102, 103, 104, 122, 123, 124, -108};

   /** The link drops; back on the login screen, the guest kept as the saved account logs in again. */
   static void loginAgain() throws Exception {
      Flow.server.dropLinks();
      Flow.expect("back on the login screen", () -> Game2.currentScreen == Codes.instance, 5000);
      Flow.pickRow(0);
      Flow.awaitServerList();
      Flow.connect();
   }

   @Test
   public void dataIsLoadedOnceAndTheMapShowsThePlaces() throws Exception {
      Flow.quickPlayToMap();
      Flow.expect("two farm images, the frame table, the data, then stored", () -> Flow.server.received(-108) == 5, 3000);
      int[] first = new int[TABLES.length];
      for (int i = 0; i < TABLES.length; i++) {
         first[i] = Flow.server.received(TABLES[i]);
      }
      assertEquals("the three layers", 3, first[0]);
      assertEquals("tiles, objects, items, characters, triggers", 5, first[1] + first[2] + first[3] + first[4] + first[5]);
      assertNotNull("the tiles are kept", MathUtil.loadBytes("decryptString1843036344", 0L));
      assertEquals("the stand-in's places are the markers", 9, Connection3.places.size());
      Flow.expect("the selected marker's icon came by id", () -> GameDataStore.characterCache.get("0") != null
            && ((Bundle) GameDataStore.characterCache.get("0")).state != -1, 3000);

      int rows = GameDataLoader.objects.size();
      loginAgain();
      Flow.expect("the second login reaches the map", () -> Flow.server.received(107) == 2 && Game2.currentScreen == MapScreen.instance, 15000);
      assertEquals("the stored data's rows are read in place of the last", rows, GameDataLoader.objects.size());
      for (int i = 0; i < TABLES.length - 1; i++) {
         assertEquals("no request for " + TABLES[i], first[i], Flow.server.received(TABLES[i]));
      }
      Flow.expect("the farm data only says stored", () -> Flow.server.received(-108) == first[6] + 1, 3000);
      assertTrue(Game2.connectionState == 2);

      // the farm images' header as kept when the server had one image: the second is asked for, then counted
      byte[] header = MathUtil.loadBytes("getString-920384078", 0L);
      byte[] one = new byte[header.length - 2];
      System.arraycopy(header, 0, one, 0, one.length);
      one[0] = 1;
      MathUtil.saveBytes("getString-920384078", one, 0L);
      loginAgain();
      Flow.expect("the new image is asked for, then stored", () -> Flow.server.received(-108) == first[6] + 3, 15000);
      assertEquals("the header counts it", 2, MathUtil.loadBytes("getString-920384078", 0L)[0]);

      // a record cut short (a write that didn't finish) is asked for again: the header (then all is), the frame table, the data
      MathUtil.saveBytes("getString-920384078", new byte[] {2, 0, 0}, 0L);
      loginAgain();
      Flow.expect("the images, the frame table and the data asked for again, then stored", () -> Flow.server.received(-108) == first[6] + 8, 15000);
      assertEquals("the header is whole again", 2, MathUtil.loadBytes("getString-920384078", 0L)[0]);
      MathUtil.saveBytes("getString819822306", new byte[] {0}, 0L);
      MathUtil.saveBytes("getString-989136729", new byte[] {0}, 0L);
      loginAgain();
      Flow.expect("the frame table and the data asked for again, then stored", () -> Flow.server.received(-108) == first[6] + 11, 15000);
      assertTrue(MathUtil.loadBytes("getString819822306", 0L).length > 1 && MathUtil.loadBytes("getString-989136729", 0L).length > 1);

      // the header as kept when the server had three images: the two it has now are read, nothing is asked for
      header = MathUtil.loadBytes("getString-920384078", 0L);
      byte[] three = java.util.Arrays.copyOf(header, header.length + 2);
      three[0] = 3;
      MathUtil.saveBytes("getString-920384078", three, 0L);
      loginAgain();
      Flow.expect("the login reaches the map", () -> Flow.server.received(107) == 6 && Game2.currentScreen == MapScreen.instance, 15000);
      Flow.expect("the farm data only says stored", () -> Flow.server.received(-108) == first[6] + 12, 3000);
      Flow.stop();
   }
}
