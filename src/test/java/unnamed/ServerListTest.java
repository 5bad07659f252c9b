/*
 * Downloads the server list with Reload and checks its groups, hosts and ports. It then clears the
 * in-memory names and reloads them to prove the list was saved, and finally connects to the
 * selected server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import vn.lapro.GameMidlet;

/** Reload downloads the server list and saves it, Select opens a group, Select again connects. */
public class ServerListTest {
   @Test
   public void reloadOpenAndConnect() throws Exception {
      Flow.start(true);
      Flow.toLogin();
      Flow.pickRow(0);
      Flow.awaitServerList();
      Flow.reload();
      assertEquals("two groups", 2, GameMidlet.serverNames[0].length);
      assertEquals("the second group's name and its three servers", "South", GameMidlet.serverNames[0][1][0]);
      assertEquals(3, GameMidlet.serverHosts[0][1].length);
      assertEquals("localhost", GameMidlet.serverHosts[0][1][2]);
      assertEquals(stubs.GameServer.GAME_PORT, GameMidlet.serverPorts[0][1][2]);

      // Emptying the first slot means the value checked on the next line can only come from the
      // saved record.
      GameMidlet.serverNames[0] = new String[0][];
      GameDataStore.loadDialogs(0L);
      assertEquals("the list was saved and reads back", "Sai Gon 3", GameMidlet.serverNames[0][1][3]);

      Flow.connect();
      Flow.expect("connected", () -> Game2.connectionState == 2, 5000);
      // After connecting, the current server must be the one picked in the list.
      assertEquals(ServerListScreen.selectedServer, Game2.currentServer);
      Flow.stop();
   }
}
