package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import stubs.Link;
import vn.lapro.GameMidlet;

/**
 * The command lines: the world menu's typed command (DispatchTask2, SubmitInputAction) and fixed one
 * (MessageSender), and the player menu's command with the player's name (IA) are said on the map; the other hears them.
 */
public class CommandLineTest {
   static String heard(Bot bot) throws Exception {
      Link.Frame line = bot.await(-53);
      assertEquals("said by this player", GameMidlet.player.id, line.data.readInt());
      line.data.readUTF();
      return line.data.readUTF();
   }

   @Test
   public void typedFixedAndWithThePlayersName() throws Exception {
      Bot bot = ChatTest.inTheParkWithABot();
      Emulator.leftSoftKey();
      ChatTest.pickRow(2); // the typed command: its prompt
      Flow.expect("the prompt", () -> Game2.overlay == Game2.messagePanel, 2000);
      Emulator.press(Flow.FIRE);
      assertEquals("an empty command is not sent", 0, Flow.server.received(-100));
      Flow.type("2");
      Emulator.press(Flow.FIRE);
      assertEquals("the typed command", "a", heard(bot));
      Emulator.leftSoftKey(); // the prompt's close key

      Emulator.leftSoftKey();
      ChatTest.pickRow(3);
      assertEquals("the fixed command (its text is hidden)", "", heard(bot));

      FriendsTest.playerMenu(5);
      assertEquals("the command with the player's name", bot.name, heard(bot));
      Flow.stop();
   }
}
