// The scenery behind the login, server-list, race and farm screens: a sky with drifting clouds
// (the back layer) and a line of hills (the front layer), scrolled at a settable speed.
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Backdrop {
   private static final int CLOUDS = 5;
   private int speed = 1;
   private int offset;
   private int level;
   private final int[] cloudX = new int[CLOUDS];
   private final int[] cloudY = new int[CLOUDS];

   public Backdrop() {
      for (int i = 0; i < CLOUDS; i++) {
         this.cloudX[i] = i * 53 % 240;
         this.cloudY[i] = 10 + i * 37 % 90;
      }
   }

   // Scroll speed in pixels per frame (the race screen sets it from its level).
   public final void setSpeed(int speed, long seed) {
      this.speed = speed;
   }

   public final void load(int level, long seed) {
      this.level = level;
      this.offset = 0;
      // the map of that id (the race track, GameScreen2): its tiles draw the start and finish lines
      FrameData layer = GameDataStore.getLayer(level, seed);
      if (layer != null && layer.image != null) {
         Board.tileSheet = new SpriteSheet2(layer.image, Board.tileSize * GameScene2.unitScale, Board.tileSize * GameScene2.unitScale, seed);
      }
   }

   // Moves the clouds one frame on.
   public final void update(long seed) {
      this.offset += this.speed;
      int w = Game2.screenWidth / GameScene2.unitScale + 40;
      for (int i = 0; i < CLOUDS; i++) {
         this.cloudX[i] -= (i % 2 + 1) * (this.speed > 0 ? 1 : 0);
         if (this.cloudX[i] < -40) {
            this.cloudX[i] += w;
         }
      }
   }

   public final void tick(long seed) {
      this.update(seed);
   }

   // Keys that change the speed while the race scenery is shown.
   public final void handleInput(long seed) {
      if (Game2.keysDown[6] && this.speed < 8) {
         this.speed++;
      } else if (Game2.keysDown[4] && this.speed > 0) {
         this.speed--;
      }
   }

   // The sky and the clouds.
   public final void paintBack(Graphics g, long seed) {
      int h = Game2.screenHeight;
      int top = 0x2060c0 + (this.level & 3) * 0x080808;
      for (int y = 0; y < h; y += 4) {
         int shade = y * 0x60 / h;
         g.setColor(top + (shade << 16) + (shade << 8));
         g.fillRect(0, y, Game2.screenWidth, 4);
      }
      g.setColor(0xf0f4ff);
      int s = GameScene2.unitScale;
      for (int i = 0; i < CLOUDS; i++) {
         int x = this.cloudX[i] * s;
         int y = this.cloudY[i] * s;
         g.fillArc(x, y, 24 * s, 12 * s, 0, 360);
         g.fillArc(x + 10 * s, y - 5 * s, 20 * s, 14 * s, 0, 360);
      }
   }

   // The hills in front.
   public final void paintFront(Graphics g, long seed) {
      int s = GameScene2.unitScale;
      int base = Game2.screenHeight - Game2.barHeight;
      g.setColor(0x2e8b3a);
      int step = 60 * s;
      int shift = this.offset % step;
      for (int x = -shift - step; x < Game2.screenWidth + step; x += step) {
         g.fillArc(x, base - 30 * s, step + 20 * s, 60 * s, 0, 180);
      }
      g.fillRect(0, base, Game2.screenWidth, Game2.screenHeight - base);
   }

   public final void drawBackground(Graphics g, long seed) {
      this.paintBack(g, seed);
   }

   public final void drawForeground(Graphics g, long seed) {
      this.paintFront(g, seed);
   }

   public final void paintBackground(Graphics g, long seed) {
      this.paintBack(g, seed);
   }

   public final void paintForeground(Graphics g, long seed) {
      this.paintFront(g, seed);
   }
}
