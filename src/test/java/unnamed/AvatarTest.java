package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import vn.lapro.GameMidlet;

/**
 * A new player makes its avatar: the keys change the parts drawn on the figure, confirm sends them,
 * the stand-in keeps them, and the next login goes straight to the world map wearing them.
 */
public class AvatarTest {
   @Test
   public void newPlayerMakesItsAvatarOnce() throws Exception {
      Flow.quickPlay();
      Flow.expect("a guest has no avatar yet: the avatar screen", () -> Game2.currentScreen instanceof GameScene, 15000);
      GameScene scene = (GameScene) Game2.currentScreen;
      assertEquals("random parts on the figure (hair, top, bottom, face, body)", 5, parts().length);
      short[] shown = parts();
      Emulator.press(Flow.RIGHT); // the figure row: the other figure
      assertFalse("the other figure's parts", Arrays.equals(shown, parts()));

      Emulator.press(Flow.DOWN); // the style row
      int[] before = screen(scene);
      shown = parts();
      Emulator.press(Flow.RIGHT);
      assertFalse("another style", Arrays.equals(shown, parts()));
      assertFalse("drawn on the figure", Arrays.equals(before, screen(scene)));

      short[] chosen = parts();
      Flow.makeAvatar();
      Flow.awaitMap();
      assertEquals("sent once", 1, Flow.server.received(28));

      Flow.server.dropLinks();
      Flow.expect("back on the login screen", () -> Game2.currentScreen == Codes.instance, 5000);
      GameMidlet.player.parts.removeAllElements();
      Flow.pickRow(0); // the guest kept as the saved account
      Flow.awaitServerList();
      Flow.connect();
      boolean[] asked = {false};
      Flow.expect("the next login goes straight to the map", () -> {
         asked[0] |= Game2.currentScreen instanceof GameScene;
         return Game2.currentScreen == MapScreen.instance && Flow.server.received(107) == 2;
      }, 15000);
      assertFalse("no avatar screen again", asked[0]);
      assertArrayEquals("the stand-in kept the parts and gives them back", chosen, parts());
      Flow.stop();
   }

   static short[] parts() {
      short[] ids = new short[GameMidlet.player.parts.size()];
      for (int i = 0; i < ids.length; i++) {
         ids[i] = ((EntityDef) GameMidlet.player.parts.elementAt(i)).itemId;
      }
      return ids;
   }

   /** The screen as painted, once the arrow lit by the last key is dark again. */
   private static int[] screen(GameScene scene) throws Exception {
      Flow.expect("the arrows dark", () -> scene.pendingA == 0 && scene.pendingB == 0, 2000);
      int w = Game2.screenWidth;
      int h = Game2.screenHeight;
      Image image = Image.createImage(w, h);
      synchronized (Game2.class) {
         ((Game2) Game2.canvas).paint(image.getGraphics());
      }
      int[] rgb = new int[w * h];
      image.getRGB(rgb, 0, w, 0, 0, w, h);
      return rgb;
   }
}
