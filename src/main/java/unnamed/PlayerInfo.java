// Result of a race (PacketHandler3 packet 10), shown by GameScreen2 once every racer has finished: the canvas
// shows it as the reward dialog (Game2.rewardInfo); its centre key closes it.
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PlayerInfo extends GameScene2 {
    // the winner: its racer id and name
    public byte type;
    public String name;
    // the place of the racer the player bet most on (0: no bet)
    public int rank;
    // the gold won; GameScreen2 adds it to the player's money
    public int gold;
    // the gold bet, and what the race gained (won less bet)
    public int lives;
    public int score;

    public PlayerInfo() {
        this.centerPanel = new MenuItem(Constants.okLabel, new Action() {
            public void perform(long key) {
                Game2.activeDialog = null;
            }
        }, 0L);
    }

    public void paint(Graphics g, long key) {
        int w = Game2.screenWidth * 3 / 4;
        int h = GameScene2.lineHeight * 4 + GameScene2.padding * 2;
        int x = (Game2.screenWidth - w) / 2;
        int y = (Game2.screenHeight - h) / 2;
        Game2.frame.drawBox(g, x, y, w, h, Renderer2.colors[2], Renderer2.colors[3], 1, key);
        String[] lines = {this.name, String.valueOf(this.rank), Game2.formatAmount(this.gold, key),
            Game2.formatAmount(this.score, key)};
        for (int i = 0; i < lines.length; i++) {
            Game2.font.drawString(g, lines[i], Game2.halfWidth, y + GameScene2.padding + i * GameScene2.lineHeight, 2, key);
        }
        super.paint(g, key);
    }
}
