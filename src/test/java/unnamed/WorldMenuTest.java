package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;

import vn.lapro.GameMidlet;

/** The world map's menu: its entries (a guest has no 3-way choice), a fling past its end, a touch below its last row, the server's prompts queued and shown over the map; Back. */
public class WorldMenuTest {
   @Test
   public void menuEntriesAndTheServersPrompts() throws Exception {
      Flow.quickPlayToMap();
      Emulator.leftSoftKey();
      Field items = ScrollableList.class.getDeclaredField("items");
      items.setAccessible(true);
      Vector rows = (Vector) items.get(ScrollableList.getInstance(0L));
      StringBuffer entries = new StringBuffer();
      for (int i = 0; i < rows.size(); i++) {
         MenuItem row = (MenuItem) rows.elementAt(i);
         entries.append(row.listener != null ? "a" : String.valueOf(row.style));
      }
      assertEquals("three actions, back to the world, options, tutorial, request, phone, request, quit", "aaaa172456", entries.toString());

      // a drag near the end of the list and a short fling past it: it runs on a little, then springs back
      ScrollableList list = ScrollableList.getInstance(0L);
      int end = (Integer) WheelTest.get("maxScroll", list);
      int overscroll = (Integer) WheelTest.get("viewWidth", list) / 2;
      int x = (Integer) WheelTest.get("left", list) + 10;
      int y = (Integer) WheelTest.get("top", list) + (Integer) WheelTest.get("height", list) - 5;
      Game2.canvas.pointerPressed(x, y);
      Thread.sleep(200);
      Game2.canvas.pointerDragged(x, y - (end - 4));
      Thread.sleep(200);
      Game2.canvas.pointerDragged(x, y - (end - 4) - 15);
      Game2.canvas.pointerReleased(x, y - (end - 4) - 15);
      int furthest = 0;
      for (long stop = System.currentTimeMillis() + 1500; System.currentTimeMillis() < stop; Thread.sleep(10)) {
         furthest = Math.max(furthest, (Integer) WheelTest.get("scrollTarget", list));
      }
      assertTrue("past the end, short of the overscroll limit: " + furthest, furthest > end && furthest < end + overscroll);
      Flow.expect("back at the end", () -> (Integer) WheelTest.get("scrollTarget", list) == end, 3000);
      // a touch on the frame below the last row is on the last row; it is let go beside the list
      int bottom = (Integer) WheelTest.get("baseTop", list) + (Integer) WheelTest.get("height", list) - 2;
      Game2.canvas.pointerPressed(x, bottom);
      Thread.sleep(100);
      Game2.canvas.pointerDragged(x + 1, bottom); // within a tap's tolerance: the row under the pointer is shown
      Thread.sleep(200);
      assertEquals("the last row", rows.size() - 1, list.selectedIndex);
      Game2.canvas.pointerDragged(x + (Integer) WheelTest.get("width", list) + 20, bottom);
      Game2.canvas.pointerReleased(x + (Integer) WheelTest.get("width", list) + 20, bottom);
      Thread.sleep(200);

      Flow.pickMenuRow(2);
      Flow.expectNotice("the prompt the stand-in answered entry 2 with", GameMidlet.player.name + ": 5000 gold");
      Emulator.leftSoftKey();
      Flow.pickMenuRow(5);
      Flow.expectNotice("the menu prompt of entry 5, over the map's menu", "players online");
      assertTrue("the menu open again", Game2.popup == ScrollableList.getInstance(0L) && Game2.currentScreen == MapScreen.instance);
      Emulator.rightSoftKey();
      assertEquals("the right key closes the menu, nothing sent", 0, Flow.server.received(-95));
      Emulator.rightSoftKey();
      Flow.expect("then it is the map's Back: on the chosen server it quits (told to the stand-in)",
            () -> Flow.server.received(-95) == 1 && !Game2.running, 3000);
      Flow.stop();
   }
}
