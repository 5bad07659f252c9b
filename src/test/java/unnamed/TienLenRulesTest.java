package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;

import stubs.TienLen;
import vn.lapro.GameMidlet;

/**
 * The rules of Tiến lên, fed to the client and to the stand-in alike: the combinations (BytePatternChecker.classify) and what
 * beats the table (SceneD's play key; TienLen.beats), chops of 2s by consecutive pairs and four of a kind among them;
 * and the turn timer's end, which passes only on the own turn.
 */
public class TienLenRulesTest {
   static byte[] cards(int... codes) {
      byte[] b = new byte[codes.length];
      for (int i = 0; i < codes.length; i++) {
         b[i] = (byte) codes[i];
      }
      return b;
   }

   @Test
   public void combinations() {
      Object[][] cases = { // cards (sorted; rank * 4 + suit, rank 12 the 2), combination
         {cards(48), 0},
         {cards(32, 36, 40, 44), 1}, // J Q K A
         {cards(36, 40, 44, 48), -1}, // Q K A 2: no straight ends with a 2
         {cards(0, 4), -1},
         {cards(48, 51), 2},
         {cards(20, 21, 22), 3},
         {cards(0, 1, 4, 5, 8, 9), 4},
         {cards(0, 1, 4, 5, 12, 13), -1}, // pairs, not consecutive
         {cards(0, 1, 4, 5, 8, 9, 12, 13), 5},
         {cards(44, 45, 46, 47), 6},
         {cards(0, 1, 2, 4), -1},
      };
      for (Object[] c : cases) {
         byte[] b = (byte[]) c[0];
         assertEquals("the client: " + java.util.Arrays.toString(b), c[1], (int) BytePatternChecker.classify(b, 0L));
         assertEquals("the stand-in: " + java.util.Arrays.toString(b), c[1], TienLen.classify(b));
      }
   }

   /** SceneD alone, as the room shows it: a player at an empty table. */
   static SceneD table() {
      GameMidlet.player = GameMidlet.localPlayer = new ActiveSlot();
      GameBase.menuItems = new Vector();
      for (int i = 0; i < GameBase.itemCount; i++) {
         GameBase.menuItems.addElement(new ActiveSlot());
      }
      return SceneD.getInstance(0L);
   }

   @Test
   public void theTimerPassesOnlyTheOwnTurn() {
      SceneD scene = table();
      GameMidlet.localPlayer.id = 7;
      scene.rowIndex = 8; // another player's turn: its own program passes for it
      GameBase.elapsedTime = System.currentTimeMillis() - 1;
      scene.onHide(0L);
      assertEquals(8, scene.rowIndex);
      assertEquals("the timer stops", 0L, GameBase.elapsedTime);
      scene.rowIndex = 7;
      GameBase.elapsedTime = System.currentTimeMillis() + 60000;
      scene.onHide(0L);
      assertEquals("still its time", 7, scene.rowIndex);
      GameBase.elapsedTime = System.currentTimeMillis() - 1;
      scene.onHide(0L);
      assertEquals("the time is up: the pass is sent, the turn given away", -1, scene.rowIndex);
   }

   @Test
   public void whatBeatsTheTable() throws Exception {
      Object[][] cases = { // the table, the play, taken
         {cards(0), cards(1), true},
         {cards(4), cards(1), false},
         {cards(51), cards(0, 1, 4, 5, 8, 9), true}, // three pairs chop a 2
         {cards(48), cards(20, 21, 22, 23), true}, // so does four of a kind
         {cards(44), cards(0, 1, 4, 5, 8, 9), false}, // but not an ace
         {cards(48, 51), cards(0, 1, 4, 5, 8, 9), false}, // a pair of 2s: not three pairs,
         {cards(48, 51), cards(0, 1, 4, 5, 8, 9, 12, 13), true}, // four pairs
         {cards(48, 51), cards(20, 21, 22, 23), true}, // or four of a kind
         {cards(0, 4, 8), cards(4, 8, 12), true},
         {cards(0, 4, 8), cards(4, 8, 12, 16), false}, // a straight of another length
         {cards(20, 21, 22), cards(24, 25, 26), true},
         {cards(0, 1, 4, 5, 8, 9), cards(4, 6, 8, 9, 12, 13), true},
         {cards(0, 1, 4, 5, 8, 9), cards(20, 21, 22, 23), true},
         {cards(20, 21, 22, 23), cards(24, 25, 28, 29, 32, 33), false},
         {cards(20, 21, 22, 23), cards(0, 1, 4, 5, 8, 9, 12, 13), true},
      };
      // SceneD's play key (onEvent) sends a play that beats the table and gives the turn away; else it shows a refusal
      SceneD scene = table();
      Field orderBytes = SceneD.class.getDeclaredField("orderBytes");
      Field orderState = SceneD.class.getDeclaredField("orderState");
      orderBytes.setAccessible(true);
      orderState.setAccessible(true);
      for (Object[] c : cases) {
         byte[] table = (byte[]) c[0];
         byte[] play = (byte[]) c[1];
         scene.items = new Vector();
         scene.items.addElement(new TileMap(table[0], 0L));
         scene.selectionBytes = table;
         scene.selectionState = BytePatternChecker.classify(table, 0L);
         orderBytes.set(scene, play);
         orderState.set(scene, BytePatternChecker.classify(play, 0L));
         scene.rowIndex = 1;
         scene.onEvent(0L);
         String what = java.util.Arrays.toString(play) + " on " + java.util.Arrays.toString(table);
         assertEquals("the client: " + what, c[2], scene.rowIndex == -1);
         assertEquals("the stand-in: " + what, c[2], TienLen.beats(table, play));
      }
   }
}
