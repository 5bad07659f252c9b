/*
 * Drives the world map through the emulated canvas after a quick-play login. Number keys step the
 * selected marker and wrap at both ends, drags and a fling move the camera, one tap selects a
 * marker and a second tap on it enters, and the centre key enters the selected place. The tap and
 * drag helpers turn map positions into pointer events, with pauses so each press, drag and release
 * lands in its own frame. The checks read shared state: MapScreen.instance, its static cameraX and
 * scrollY, and Connection3.places.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import stubs.World;
import vn.lapro.GameMidlet;

/** The world map after login: keys and the pointer move over the markers, the centre key or a second tap enters. */
public class WorldMapTest {
   /** Taps (press, then release in a later frame) the marker of a place where the map draws it now. */
   static void tap(int index) throws Exception {
      MapScreen map = MapScreen.instance;
      Header marker = (Header) Connection3.places.elementAt(index);
      // Screen x is the map's offset plus column times 16 plus 8, less the camera; for example
      // column 3 with offsetX 0 and cameraX 0 gives 56.
      int x = map.offsetX + marker.column * 16 + 8 - MapScreen.cameraX;
      // The point is 12 pixels above the row's top edge (row times 16), shifted by the vertical
      // scroll.
      int y = map.offsetY + marker.row * 16 - 12 - MapScreen.scrollY;
      Game2.canvas.pointerPressed(x, y);
      Thread.sleep(150);
      Game2.canvas.pointerReleased(x, y);
      Thread.sleep(150);
   }

   static void drag(int fromX, int fromY, int dx, int dy) throws Exception {
      Game2.canvas.pointerPressed(fromX, fromY);
      for (int i = 1; i <= 5; i++) {
         Thread.sleep(70);
         // Five even steps by integer division: with dx of -120 the pointer goes to -24, -48, -72,
         // -96 and -120.
         Game2.canvas.pointerDragged(fromX + dx * i / 5, fromY + dy * i / 5);
      }
      Thread.sleep(70);
      Game2.canvas.pointerReleased(fromX + dx, fromY + dy);
      // The last pause lets the camera settle before the caller asserts on it.
      Thread.sleep(300);
   }

   @Test
   public void keysAndThePointerMoveOverTheMarkersTheCentreKeyOrASecondTapEnters() throws Exception {
      Flow.quickPlayToMap();
      MapScreen map = MapScreen.instance;
      assertEquals("a marker for every place of the stand-in", 9, Connection3.places.size());
      assertEquals(0, map.selectedIndex);
      Emulator.press(Canvas.KEY_NUM6);
      Emulator.press(Canvas.KEY_NUM8);
      assertEquals("6 and 8: the next markers", 2, map.selectedIndex);
      Flow.expect("the view follows the selected marker (the farm, on the right)", () -> MapScreen.cameraX > 0, 2000);
      Emulator.press(Canvas.KEY_NUM4);
      Emulator.press(Canvas.KEY_NUM2);
      Emulator.press(Canvas.KEY_NUM2);
      // From 2, key 4 gives 1, the first 2 gives 0, and the second 2 wraps round to the last
      // marker, 8.
      assertEquals("4 and 2: the previous ones, round to the last", 8, map.selectedIndex);
      Emulator.press(Canvas.KEY_NUM6);
      // Key 6 from the last marker wraps to 0, so the view returns to the park's corner.
      Flow.expect("and back to the park's corner", () -> MapScreen.cameraX == 0 && MapScreen.scrollY == 0, 3000);

      drag(150, 180, -120, -120);
      assertTrue("dragging moves the camera over the map", MapScreen.cameraX > 0 && MapScreen.scrollY > 0);
      // Steps of 10 pixels every 60 ms, released while still moving, so the release carries speed.
      Game2.canvas.pointerPressed(60, 60); // a quick swipe back, let go while moving
      for (int i = 1; i <= 4; i++) {
         Thread.sleep(60);
         Game2.canvas.pointerDragged(60 + 10 * i, 60 + 10 * i);
      }
      Game2.canvas.pointerReleased(100, 100);
      Thread.sleep(150);
      // The camera at the release; the fling must keep it decreasing afterwards.
      int released = MapScreen.cameraX;
      Flow.expect("a fling: the view glides on after the release", () -> MapScreen.cameraX < released, 1000);
      // A drag of 130 in each direction is more than the earlier move, so the camera is expected
      // to stop at 0 on both axes.
      drag(40, 40, 130, 130);
      assertEquals("and back to its corner", 0, MapScreen.cameraX);
      assertEquals(0, MapScreen.scrollY);

      tap(5);
      assertEquals("a tap selects a marker", 5, map.selectedIndex);
      tap(0);
      assertEquals(0, map.selectedIndex);
      Thread.sleep(300);
      assertTrue("and stays on the map", Game2.currentScreen == map);
      assertNull(World.of(Flow.server).position(GameMidlet.player.name));
      tap(0);
      Flow.expect("the second tap enters the park: its map, the avatar at the door", () -> Game2.currentScreen == Connection3.getInstance(0L)
            && Board.columns == 20 && World.of(Flow.server).position(GameMidlet.player.name) != null, 5000);

      Emulator.rightSoftKey();
      Flow.awaitMap();
      Emulator.press(Canvas.KEY_NUM6);
      Emulator.fire();
      // Key 6 from the park selects the next marker; 12 columns is the house's map.
      Flow.expect("the centre key enters the selected place: the own house", () -> Game2.currentScreen == GameCore.getInstance(0L)
            && Board.columns == 12, 5000);
   }
}
