package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import stubs.Link;

/**
 * The rules of fishing's start (PacketHandler 86): a full pond's refusal carries the re-request token, so the client
 * asks again (31) at once and goes back to the area, but not again within the throttle (then the message shows); a
 * spot freed, the centre key gets it.
 */
public class FishingRulesTest {
   @Test
   public void aFullPondIsAskedAgainOnceThenTheFreedSpotIsGiven() throws Exception {
      System.setProperty("standin.pond.spots", "1");
      FishingTest.toHarbour();
      Bot bot = new Bot();
      bot.enterMap(FishingTest.HARBOUR);
      Link.Packet spot = new Link.Packet(31);
      spot.writeInt(2); // the harbour's code (its place id)
      spot.writeByte(1);
      bot.send(spot);
      assertTrue("the other player fishes in the only spot", bot.await(86).data.readBoolean());

      Emulator.fire();
      Flow.expectNotice("refused, asked again at once, then refused within the throttle: the message", "every spot is taken");
      assertEquals("the player's request and its one re-request", 3, Flow.server.received(31));
      assertTrue("back in the area", Game2.currentScreen == Connection3.getInstance(0L));

      bot.close();
      Flow.expect("the other player has left (its spot with it)", () -> Board.findSlot(bot.id, 0L) == null, 3000);
      Emulator.fire();
      Flow.expect("the freed spot is given: the fishing controller", () -> Game2.currentScreen == SpriteSheet.getSheet(0L)
            && Connection3.actors.contains(SpriteSheet.getSheet(0L).currentActor), 3000);
      Flow.stop();
   }
}
