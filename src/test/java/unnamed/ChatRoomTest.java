package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import stubs.Link;
import stubs.Social;
import vn.lapro.GameMidlet;

/**
 * Chat rooms: the group list brings the rooms, a tab each; a room's tab joins it (ConnectTask), a line typed there
 * (IndexedRunnable) reaches its members and theirs come back; the auto line is said again and again until stopped; leaving
 * (ReleaseTask) takes the player out.
 */
public class ChatRoomTest {
   static Link.Packet join(int room) throws Exception {
      Link.Packet p = new Link.Packet(-87);
      p.writeInt(room);
      p.writeBoolean(true);
      return p;
   }

   static LineBuffer tab() {
      return Client.current.bufferAt(Client.current.activeTab, 0L);
   }

   /** From the park: the group list, its first row's tab, then left to the tab of the first room. */
   static void toRoomTab() throws Exception {
      GroupTest.openGroupList();
      Emulator.rightSoftKey();
      Flow.expect("the chat tabs", () -> Game2.currentScreen == Client.current, 3000);
      for (int i = 0; i < 8 && !tab().name.equals(Social.ROOMS[0]); i++) {
         Emulator.press(Flow.LEFT);
      }
      assertEquals("the room's tab", Social.ROOMS[0], tab().name);
   }

   /** The next line this player said in the first room, as the bot hears it (its own lines come back to it too). */
   static String heard(Bot bot) throws Exception {
      while (true) {
         Link.Frame line = bot.await(-62);
         assertEquals("in the first room", 1, line.data.readInt());
         if (line.data.readUTF().equals(GameMidlet.player.name)) {
            return line.data.readUTF();
         }
      }
   }

   @Test
   public void joinSayHearAutoLineAndLeave() throws Exception {
      Bot bot = ChatTest.inTheParkWithABot();
      Social social = Social.of(Flow.server);
      bot.send(join(1));
      toRoomTab();
      Emulator.press(Flow.FIRE); // the room's menu: join
      ChatTest.pickRow(0);
      Flow.expectNotice("joined", Social.ROOMS[0]);
      assertEquals(Arrays.asList(GameMidlet.player.name, bot.name), social.room(1));

      Emulator.leftSoftKey(); // the room's prompt
      Flow.type("2");
      Emulator.press(Flow.FIRE);
      assertEquals("the other member hears it", "a", heard(bot));
      Flow.expect("and it is in the room's tab", () -> tab().lines.contains(GameMidlet.player.name + "a"), 3000);
      Link.Packet said = new Link.Packet(-85);
      said.writeUTF("hello");
      bot.send(said);
      Flow.expect("the other member's line", () -> tab().lines.contains(bot.name + "hello"), 3000);

      Emulator.press(Flow.FIRE); // the auto line
      ChatTest.pickRow(2);
      Flow.type("3");
      Emulator.press(Flow.FIRE);
      assertEquals("d", heard(bot));
      assertEquals("again", "d", heard(bot));
      Emulator.press(Flow.FIRE);
      ChatTest.pickRow(2);
      Emulator.press(Flow.FIRE); // an empty one stops it
      assertTrue(!AutoMessage.connecting);

      Emulator.press(Flow.FIRE); // leave
      ChatTest.pickRow(1);
      Flow.expect("out of the room", () -> social.room(1).equals(Collections.singletonList(bot.name)), 3000);
      Flow.stop();
   }
}
