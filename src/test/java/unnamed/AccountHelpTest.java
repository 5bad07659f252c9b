package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The lookup, a text request, request 5, the links the code builds, and forget account. */
public class AccountHelpTest {
   @Test
   public void accountHelpLinksAndForget() throws Exception {
      Flow.start(true);
      Flow.server.addAccount("carol", "pw", "0912345678");
      Flow.toLogin();
      Flow.pickRow(0);
      Flow.awaitServerList();
      Flow.reload();
      Emulator.rightSoftKey();
      Flow.toLoginForm();
      Flow.fill("carol", "pw");
      Codes codes = Flow.codes();

      Emulator.leftSoftKey(); // Menu: [log in, lookup, register, settings, help, about]
      Emulator.press(Flow.DOWN);
      Emulator.leftSoftKey();
      Flow.expectNotice("the lookup is answered by the stand-in", "carol: account");

      codes.handle(4, 0, 0L); // the number prompt for a forgotten password (the row leading here has a hidden id)
      Flow.type("0912345678");
      Emulator.press(Flow.FIRE);
      Flow.expectNotice("the text request goes out and is answered", "password of carol goes to 0912345678");

      codes.handle(8, 0, 0L); // no player yet: request 5 over the link (hidden row id, as above)
      Flow.expectNotice("request 5 is answered", "not logged in");

      Emulator.leftSoftKey();
      Emulator.press(Flow.UP); // the last row: the info dialog, whose OK opens the web page
      Emulator.leftSoftKey();
      Emulator.press(Flow.FIRE);
      codes.handle(6, 0, 0L);
      codes.handle(7, 0, 0L);
      codes.setPlayerName("carol", 0L);
      codes.handle(8, 0, 0L);
      assertEquals("decodeString2015730267", Emulator.requests.elementAt(0));
      assertEquals("decodeString-13106478361", Emulator.requests.elementAt(1));
      assertEquals("decodeString-13106478701decodeString-13106478191", Emulator.requests.elementAt(2));
      assertEquals("decodeString-1310647833carol", Emulator.requests.elementAt(3));

      codes.saveState(0L);
      assertTrue(RecordStore.listRecordStores().length > 0);
      codes.drawItem(55, 0, 0L); // forget account: the login record goes, the program ends
      assertNull(MathUtil.loadBytes("decodeString-642295910", 0L));
      assertTrue(!Codes.autoLogin);
      Flow.stop();
   }
}
