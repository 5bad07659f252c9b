package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import stubs.Pond;
import vn.lapro.GameMidlet;

/** Fishing at the harbour: its centre key asks for a spot, 5 casts; a miss shows the miss text, a catch rises and is kept. */
public class FishingTest {
   static final int HARBOUR = 3; // the harbour's index in the stand-in's place list

   /** From the start to the harbour's map by the world map's keys, after the vehicle brought the avatar. */
   static void toHarbour() throws Exception {
      System.setProperty("standin.pond.wait", "300");
      Flow.quickPlayToMap();
      for (int i = 0; i < HARBOUR; i++) {
         Emulator.press(Canvas.KEY_NUM6);
      }
      Emulator.fire();
      Flow.expect("the harbour, walked as an area", () -> Game2.currentScreen == Connection3.getInstance(0L)
            && Board.columns == 20 && !BattleScene.active && Board.findSlot(GameMidlet.player.id, 0L) != null, 8000);
   }

   /** The fishing controller (86 true) with the own actor (82). */
   static void fish() throws Exception {
      Emulator.fire();
      Flow.expect("the fishing controller over the harbour, the own actor ready", () -> Game2.currentScreen == SpriteSheet.getSheet(0L)
            && SpriteSheet.getSheet(0L).currentActor != null && Connection3.actors.contains(SpriteSheet.getSheet(0L).currentActor), 5000);
   }

   /** Whether a floating effect (HudRenderer) with this text, or an image, rises over the own avatar. */
   static boolean shows(String text, Class<?> image) {
      try {
         java.lang.reflect.Field list = HudRenderer.class.getDeclaredField("effects");
         list.setAccessible(true);
         for (Object e : ((java.util.Vector<?>) list.get(null)).toArray()) {
            java.lang.reflect.Field x = e.getClass().getDeclaredField("x");
            java.lang.reflect.Field t = e.getClass().getDeclaredField("text");
            java.lang.reflect.Field i = e.getClass().getDeclaredField("image");
            x.setAccessible(true);
            t.setAccessible(true);
            i.setAccessible(true);
            if (x.getInt(e) == GameMidlet.player.posX && (text != null ? text.equals(t.get(e)) : image.isInstance(i.get(e)))) {
               return true;
            }
         }
         return false;
      } catch (ReflectiveOperationException e) {
         throw new AssertionError(e);
      }
   }

   @Test
   public void castMissThenCatch() throws Exception {
      toHarbour();
      fish();
      SpriteSheet sheet = SpriteSheet.getSheet(0L);
      System.setProperty("standin.pond.bite", "0");
      Actor first = sheet.currentActor;
      Emulator.fire();
      Flow.expect("the line goes out", () -> first.line.slot == GameMidlet.player, 2000);
      Flow.expect("a miss: the miss text over the avatar", () -> first.value < 0 && shows(Constants.missText, null), 3000);
      Flow.expect("the line is in, a fresh actor for the next cast", () -> sheet.currentActor != first
            && Connection3.actors.contains(sheet.currentActor) && sheet.focus == 0, 3000);
      System.setProperty("standin.pond.bite", "100");
      Actor second = sheet.currentActor;
      Emulator.fire();
      Flow.expect("a bite: the fish on the hook", () -> second.value > 0 && second.line.hooked && sheet.mode == sheet.busyMode, 3000);
      int fish = second.value;
      Flow.expect("landed: the fish rises, the controller is ready again", () -> shows(null, Image.class)
            && sheet.currentActor != second && sheet.mode == sheet.idleMode, 3000);
      assertEquals("the fish is kept in the account", 1, Pond.of(Flow.server).kept(GameMidlet.player.name, fish));
      assertEquals(1, SpriteSheet.selfHitCount);
      Flow.stop();
   }
}
