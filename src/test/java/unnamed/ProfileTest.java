package unnamed;

import org.junit.Test;

import stubs.Link;

/** The nearest player's profile (its menu's third cell) shows its values, as the stand-in keeps them. */
public class ProfileTest {
   @Test
   public void theOtherPlayersProfile() throws Exception {
      Bot bot = ChatTest.inTheParkWithABot();
      Link.Packet move = new Link.Packet(-98);
      move.writeByte(0);
      move.writeShort(200);
      move.writeShort(180);
      bot.send(move);
      Flow.expect("the other player walked", () -> Board.findSlot(bot.id, 0L).posX == 200, 3000);
      FriendsTest.playerMenu(2);
      // name, place, gold, coins, items, friends, id, outfit parts, x, y
      Flow.expectNotice("its profile", bot.name + " Park 5000 50 0 0 " + bot.id + " 0 200 180");
      Flow.stop();
   }
}
