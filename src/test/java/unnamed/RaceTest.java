package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import stubs.Link;
import stubs.Race;
import vn.lapro.GameMidlet;

/** The race from the world map: a racer's info, bets (one above the gold refused; taps close and open the grid), chat, the race, the result;
 *  left, the world's wheel shows. */
public class RaceTest {
   static final int RIGHT = -4;

   @Test
   public void betWatchTheRaceAndGetTheResult() throws Exception {
      Race.betSeconds = 7;
      Race.pauseSeconds = 2;
      Race.pace = 8;
      Flow.quickPlayToMap();
      String name = GameMidlet.player.name;
      int gold = Flow.server.gold(name);
      assertEquals("the client shows the account's gold", gold, GameMidlet.player.resources[0]);
      Flow.enterPlace(7); // where the user picks the race track's marker on the world map
      Flow.expect("the race screen, bets open", () -> Game2.currentScreen == GameScreen2.instance && GameScreen2.instance.isPlaying, 5000);
      GameScreen2 race = GameScreen2.instance;
      Bot bot = new Bot();
      bot.enterPlace(7);

      Emulator.press(Flow.DOWN);
      Flow.expect("the second racer's info", () -> race.showStats && race.infoIcon == race.units[1].group, 3000);

      Emulator.press(Flow.FIRE); // the bet grid
      Emulator.press(Flow.FIRE); // its first amount, 10
      Flow.expect("the bet taken", () -> race.units[1].score == 10 && !Game2.loading, 3000);
      assertEquals("the gold dropped", gold - 10, GameMidlet.player.resources[0]);
      assertEquals(gold - 10, Flow.server.gold(name));

      Emulator.press(Flow.FIRE);
      Emulator.press(RIGHT);
      Emulator.press(RIGHT);
      Emulator.press(Flow.DOWN);
      Emulator.press(Flow.DOWN);
      Emulator.press(Flow.FIRE); // the last amount, 5000: more than the gold left
      Flow.expectNotice("the bet refused", "more than your " + (gold - 10));
      assertEquals(10, race.units[1].score);
      assertEquals(gold - 10, GameMidlet.player.resources[0]);
      assertEquals(gold - 10, Flow.server.gold(name));

      // the keys' cursor isn't a touched amount: the grid's close box closes it, a racer's bet button opens it
      int unit = GameScene2.unitScale;
      Emulator.press(Flow.FIRE);
      Flow.expect("the bet grid", () -> (Boolean) WheelTest.get("paused5", race), 3000);
      int close = field(race, "boardX") + field(race, "boardWidth") - 10 * unit;
      TienLenTest.touch(close, field(race, "boardY") + 10 * unit, close, field(race, "boardY") + 10 * unit);
      Flow.expect("closed", () -> !(Boolean) WheelTest.get("paused5", race), 3000);
      int bets = Flow.server.received(96);
      int x = field(race, "panelX") + field(race, "sideX") + field(race, "sideWidth") - unit + 25 * unit
            - ((SpriteSheet2) WheelTest.get("cursorSprite", race)).frameWidth;
      int y = field(race, "panelY") + field(race, "sideY") + 3 * unit + 26 * unit + 12 * unit;
      TienLenTest.touch(x, y, x, y);
      Flow.expect("the bet grid, no bet", () -> (Boolean) WheelTest.get("paused5", race), 3000);
      Thread.sleep(500);
      assertEquals("no bet sent", 2, bets);
      assertEquals(bets, Flow.server.received(96));
      Emulator.leftSoftKey(); // closes it

      Flow.expect("the race begins when bets close", () -> race.isDemo, 10000);
      ActorSprite[] racers = race.units;
      Link.Packet chat = new Link.Packet(9);
      chat.writeUTF("go go");
      bot.send(chat);
      Flow.expect("a spectator in view shouts the bot's line", () -> shouted("go go"), 3000);
      Emulator.press(Canvas.KEY_NUM2); // the chat line opens with the typed letter
      Emulator.press(Flow.FIRE);
      assertTrue("the bot hears it", bot.await(9).data.readUTF().endsWith(": a"));

      Emulator.leftSoftKey();
      assertTrue("the camera follows the racer bet on", ScrollController.getInstance(0L).target == racers[1]);
      Flow.expect("along the track", () -> ScrollController.getInstance(0L).offsetX > 0, 8000);
      Flow.expect("the result, once every racer is in", () -> Game2.activeDialog instanceof PlayerInfo, 15000);
      PlayerInfo result = (PlayerInfo) Game2.activeDialog;
      short[] shown = finishOrder(racers);
      boolean won = shown[0] == racers[1].group;
      assertEquals("the winner", shown[0], 200 + result.type);
      assertEquals("paid by the announced odds only if the racer bet on won", won ? 10 * racers[1].speed : 0, result.gold);
      assertEquals(gold - 10 + result.gold, GameMidlet.player.resources[0]);
      assertEquals(gold - 10 + result.gold, Flow.server.gold(name));
      Emulator.press(Flow.FIRE);

      Flow.expect("the finish order with the next bets", () -> Game2.scrollMenu != null, 5000);
      java.lang.reflect.Field icons = ScrollMenu.class.getDeclaredField("icons");
      icons.setAccessible(true);
      assertArrayEquals("the stand-in's finish order is the race shown", (short[]) icons.get(Game2.scrollMenu), shown);
      Emulator.press(Flow.FIRE);

      Emulator.rightSoftKey(); // the menu: leave, asked first
      Flow.pickMenuRow(2);
      Flow.expect("the question", () -> Game2.overlay == Game2.messagePanel, 2000);
      Emulator.press(Flow.FIRE);
      Flow.awaitMap();
      Flow.expect("the stand-in let the player go", () -> Flow.server.received(97) == 1, 2000);
      Flow.enterPlace(WheelTest.WHEEL); // the wheel turns over the world left: the next race's racers are off it
      Flow.expect("the wheel", () -> Game2.currentScreen instanceof GameScreen3, 5000);
      FarmWeatherTest.shows(0); // painted without an exception
      bot.close();
      Flow.stop();
   }

   static int field(Object o, String name) {
      return (Integer) WheelTest.get(name, o);
   }

   // the racers' icons by the place they finished in (the last has no place: it finished as they left the track)
   static short[] finishOrder(ActorSprite[] racers) throws Exception {
      java.lang.reflect.Field place = ActorSprite.class.getDeclaredField("finishIndex");
      place.setAccessible(true);
      short[] order = new short[racers.length];
      for (int i = 0; i < racers.length; i++) {
         order[Math.min(place.getByte(racers[i]), racers.length - 1)] = racers[i].group;
      }
      return order;
   }

   static boolean shouted(String text) {
      for (int i = 0; i < Board.cells.size(); i++) {
         Announcement a = ((ActiveSlot) Board.cells.elementAt(i)).current;
         if (a != null && a.message != null && a.message.endsWith(text)) {
            return true;
         }
      }
      return false;
   }
}
