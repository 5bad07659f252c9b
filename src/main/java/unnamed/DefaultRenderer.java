// The canvas skin (Game2.graphicsHelper and the other names the screens read it by): panels, frames,
// text boxes, the soft-key bars, highlight bars, playing cards, the login form layout and the avatar maker,
// drawn with plain shapes and the canvas fonts.
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import vn.lapro.GameMidlet;

public class DefaultRenderer implements Renderer {
   // colours of the skin
   private static final int PANEL = 0x1c2a44;
   private static final int PANEL_EDGE = 0x8aa4d0;
   private static final int BAR = 0x0e1628;
   private static final int BAR_EDGE = 0x4a6090;
   private static final int HIGHLIGHT = 0x3a6cc0;
   private static final int TEXT = 0xffffff;
   private static final int SCREEN = 0x000814;
   private static final String[] RANKS = { "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2" };
   private static final int[] SUIT_COLORS = { 0x000000, 0x000000, 0xd00000, 0xd00000 };

   private MenuItem left;
   private MenuItem center;
   private MenuItem right;
   private int frame;
   private int messageId = -1;
   private int selection;
   private boolean hidden;

   private static void fillGradient(Graphics g, int x, int y, int w, int h, int[] colors) {
      if (colors == null || colors.length == 0) {
         g.setColor(PANEL);
         g.fillRect(x, y, w, h);
         return;
      }
      if (colors.length == 1 || h <= 1) {
         g.setColor(colors[0]);
         g.fillRect(x, y, w, h);
         return;
      }
      int top = colors[0];
      int bottom = colors[colors.length - 1];
      for (int i = 0; i < h; i++) {
         int r = ((top >> 16 & 0xff) * (h - i) + (bottom >> 16 & 0xff) * i) / h;
         int gr = ((top >> 8 & 0xff) * (h - i) + (bottom >> 8 & 0xff) * i) / h;
         int b = ((top & 0xff) * (h - i) + (bottom & 0xff) * i) / h;
         g.setColor(r << 16 | gr << 8 | b);
         g.drawLine(x, y + i, x + w - 1, y + i);
      }
   }

   private static void panel(Graphics g, int x, int y, int w, int h, int fill, int edge) {
      g.setColor(fill);
      g.fillRect(x, y, w, h);
      g.setColor(edge);
      g.drawRect(x, y, w - 1, h - 1);
   }

   // A text field box with the field in it.
   public void drawFrame(Graphics g, int x, int y, int w, int h, TextField2 tf, boolean active, long key) {
      panel(g, x, y, w, h, PANEL, active ? HIGHLIGHT : PANEL_EDGE);
      if (tf != null) {
         tf.viewX = x + 2;
         tf.viewY = y + 2;
         tf.viewWidth = w - 4;
         tf.viewHeight = h - 4;
         tf.paint(g, key);
      }
   }

   // A box: fill colour, border colour, border width.
   public void drawBox(Graphics g, int x, int y, int w, int h, int pad, int fillColor, int borderColor, long key) {
      int fill = pad;
      int edge = fillColor;
      int thickness = borderColor;
      g.setColor(fill);
      g.fillRect(x, y, w, h);
      g.setColor(edge);
      for (int i = 0; i < thickness; i++) {
         g.drawRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i);
      }
   }

   // A window with a title bar: (x, y, height, width, -, -, title colour, -, header height, -, -,
   // body colours top to bottom, header colours, title).
   public void drawTitledBox(Graphics g, int x, int y, int w, int h, int lines, int startX, int startY,
         int fontMetric, int anchor, int padding, int align,
         int[] searchPositions, int[] highlights, String text, long seed) {
      int height = w;
      int width = h;
      int titleColor = startY;
      int header = anchor;
      fillGradient(g, x, y, width, height, searchPositions);
      fillGradient(g, x, y, width, header, highlights);
      g.setColor(titleColor == 0 ? PANEL_EDGE : titleColor);
      g.drawRect(x, y, width - 1, height - 1);
      g.drawLine(x, y + header, x + width - 1, y + header);
      if (text != null) {
         g.setClip(x, y, width, header);
         Game2.boldFont.drawString(g, text, x + width / 2, y + (header - Game2.boldFont.getHeight(seed)) / 2, 2, seed);
         g.setClip(0, 0, Game2.screenWidth, Game2.screenHeight);
      }
   }

   // The soft-key bar at the bottom: left, centre and right labels.
   public void drawLayout(Graphics g, MenuItem a, MenuItem b, MenuItem c, long seed) {
      if (a == null && b == null && c == null) {
         return;
      }
      int top = Game2.softKeyAreas[0].y;
      int h = Game2.screenHeight - top;
      g.setClip(0, 0, Game2.screenWidth, Game2.screenHeight);
      fillGradient(g, 0, top, Game2.screenWidth, h, new int[] { BAR_EDGE, BAR });
      int ty = top + (h - Game2.font.getHeight(seed)) / 2;
      if (a != null) {
         Game2.font.drawString(g, a.text, 3, ty, 0, seed);
      }
      if (b != null) {
         Game2.font.drawString(g, b.text, Game2.centerX, ty, 2, seed);
      }
      if (c != null) {
         Game2.font.drawString(g, c.text, Game2.screenWidth - 3, ty, 1, seed);
      }
   }

   // A panel body: filled, with a border.
   public void drawRect(Graphics g, int x, int y, int w, int h, long seed) {
      panel(g, x, y, w, h, PANEL, PANEL_EDGE);
   }

   public void onStart(long seed) {
      this.hidden = false;
   }

   public void onStop(long seed) {
      this.hidden = true;
   }

   private static int cardWidth() {
      return GameBase.layoutX > 0 ? GameBase.layoutX : 30 * GameScene2.unitScale;
   }

   private static int cardHeight() {
      return GameBase.layoutY > 0 ? GameBase.layoutY : 40 * GameScene2.unitScale;
   }

   private static void drawCard(Graphics g, TileMap card, int w, int h, boolean small) {
      int x = card.curX - w / 2;
      int y = card.curY - h / 2;
      if (card.code < 0) {
         // the back of a card
         panel(g, x, y, w, h, 0x2040a0, 0xffffff);
         g.setColor(0x6080e0);
         for (int i = 4; i < w - 2; i += 4) {
            g.drawLine(x + i, y + 2, x + i, y + h - 3);
         }
         return;
      }
      panel(g, x, y, w, h, 0xffffff, 0x404040);
      int rank = card.code / 4;
      int suit = card.code % 4;
      String label = rank >= 0 && rank < RANKS.length ? RANKS[rank] : "?";
      BitmapFont f = small ? Game2.smallFont : Game2.boldFont;
      int color = f.color;
      f.color = SUIT_COLORS[suit];
      f.drawString(g, label, x + 2, y + 1, 0, 0L);
      f.color = color;
      // the suit as a small shape: spade, club, diamond, heart
      int cx = x + w / 2;
      int cy = y + h / 2 + (small ? 0 : 4);
      int s = w / 5;
      g.setColor(SUIT_COLORS[suit]);
      if (suit == 2) {
         g.fillTriangle(cx, cy - s, cx - s, cy, cx + s, cy);
         g.fillTriangle(cx, cy + s, cx - s, cy, cx + s, cy);
      } else if (suit == 3) {
         g.fillArc(cx - s, cy - s, s, s, 0, 180);
         g.fillArc(cx, cy - s, s, s, 0, 180);
         g.fillTriangle(cx - s, cy - s / 2, cx + s, cy - s / 2, cx, cy + s);
      } else if (suit == 1) {
         g.fillArc(cx - s / 2, cy - s, s, s, 0, 360);
         g.fillArc(cx - s, cy - s / 3, s, s, 0, 360);
         g.fillArc(cx, cy - s / 3, s, s, 0, 360);
         g.fillRect(cx - 1, cy, 2, s);
      } else {
         g.fillTriangle(cx, cy - s, cx - s, cy + s / 3, cx + s, cy + s / 3);
         g.fillRect(cx - 1, cy, 2, s);
      }
   }

   // A whole playing card (code = rank * 4 + suit, centred on curX / curY; a negative code shows the back).
   public void drawLayer(Graphics g, TileMap spriteSheet, long seed) {
      drawCard(g, spriteSheet, cardWidth(), cardHeight(), false);
   }

   // A card of the hand on its way or on a wide step (SceneD): the whole card, as drawLayer.
   public void drawFrame(Graphics g, TileMap spriteSheet, long seed) {
      drawLayer(g, spriteSheet, seed);
   }

   // A raised card with its shadow.
   public void drawShadow(Graphics g, TileMap spriteSheet, long seed) {
      int w = cardWidth();
      int h = cardHeight();
      g.setColor(0x202020);
      g.fillRect(spriteSheet.curX - w / 2 + 2, spriteSheet.curY - h / 2 + 2, w, h);
      drawCard(g, spriteSheet, w, h, false);
   }

   // A small card (small screens); shaded when it is not playable.
   public void drawOverlay(Graphics g, TileMap spriteSheet, boolean shaded, long seed) {
      int w = cardWidth() * 2 / 3;
      int h = cardHeight() * 2 / 3;
      drawCard(g, spriteSheet, w, h, true);
      if (shaded) {
         g.setColor(0x808080);
         int x = spriteSheet.curX - w / 2;
         int y = spriteSheet.curY - h / 2;
         for (int i = 0; i < h; i += 2) {
            g.drawLine(x, y + i, x + w - 1, y + i);
         }
      }
   }

   // The plain background of the menu screens.
   public void drawBackground(Graphics g, long seed) {
      g.setColor(SCREEN);
      g.fillRect(0, 0, Game2.screenWidth, Game2.screenHeight);
   }

   public void update(long seed) {
      this.frame++;
   }

   // Which soft key a tap on the bottom bar hit: 0 left, 1 centre, 2 right, -1 none.
   public int currentIndex(long seed) {
      if (Game2.pointerY < Game2.softKeyAreas[0].y) {
         return -1;
      }
      for (int i = 2; i >= 0; i--) {
         if (Game2.pointerX >= Game2.softKeyAreas[i].x) {
            return i;
         }
      }
      return -1;
   }

   // Lays the login form out: the box under the logo, the fields in rows, the "remember" box.
   public void layout(Codes scene, long seed) {
      int fh = Game2.font.getHeight(seed);
      int fieldHeight = fh + 6;
      int row = fieldHeight + 4 * GameScene2.unitScale;
      int rows = scene.screenActive ? 4 : 2;
      scene.rowHeight = fh + 8 * GameScene2.unitScale;
      scene.boxWidth = scene.panelWidth > 0 ? scene.panelWidth : Game2.screenWidth - 20;
      scene.boxX = scene.panelWidth > 0 ? scene.panelX : 10;
      if (Codes.screenActive2) {
         scene.boxHeight = scene.rowHeight * 3;
      } else {
         scene.boxHeight = 8 + rows * row + (scene.screenActive ? 0 : row);
      }
      scene.boxY = Game2.viewHeight - scene.boxHeight - 8 * GameScene2.unitScale;
      if (scene.boxY < Game2.viewHeight / 3) {
         scene.boxY = Game2.viewHeight / 3;
      }
      scene.listOffset = 0;
      TextField2[] fields = { scene.nameField, scene.serverField, scene.passwordField, scene.confirmField };
      int fieldX = scene.boxX + scene.boxWidth * 2 / 5;
      for (int i = 0; i < fields.length; i++) {
         TextField2 f = fields[i];
         int slot = i < 2 || scene.screenActive ? i : 1;
         f.viewX = f.rightX = fieldX;
         f.viewY = f.topY = scene.boxY + 6 + slot * row;
         f.viewWidth = scene.boxX + scene.boxWidth - 6 - fieldX;
         f.viewHeight = f.height = fieldHeight;
      }
      scene.checkboxX = fieldX + 2;
      scene.checkboxY = scene.boxY + 6 + 2 * row + (row - fieldHeight) / 2;
   }

   // The "remember me" check box, framed while it has the focus.
   public void drawCheckbox(Graphics g, int x, int y, int w, boolean overlay, long seed) {
      int size = Game2.font.getHeight(seed);
      panel(g, x, y, size, size, 0xffffff, w == 2 ? HIGHLIGHT : 0x404040);
      if (overlay) {
         g.setColor(0x008000);
         g.drawLine(x + 2, y + size / 2, x + size / 2, y + size - 3);
         g.drawLine(x + size / 2, y + size - 3, x + size - 2, y + 2);
      }
   }

   // A grid of w x h cells from (startX, y), `row` cells wide.
   public void drawGrid(Graphics g, int startX, int y, int w, int h, int row, long seed) {
      g.setColor(PANEL_EDGE);
      for (int i = 0; i <= row; i++) {
         g.drawLine(startX + i * w, y, startX + i * w, y + h);
      }
      g.drawLine(startX, y, startX + row * w, y);
      g.drawLine(startX, y + h, startX + row * w, y + h);
   }

   // The highlight bar of a list row (y, width, height).
   public void drawHighlight(Graphics g, int x, int y, int iconSize, long seed) {
      g.setColor(HIGHLIGHT);
      g.fillRect(2, x, y, iconSize);
   }

   // A panel in one of the skin's styles (0 plain, others lighter frames).
   public void fillPanel(Graphics g, int x, int y, int w, int h, int color, long seed) {
      int fill = color == 0 ? PANEL : color == 4 ? HIGHLIGHT : 0x283858;
      fillGradient(g, x, y, w, h, new int[] { fill, BAR });
      g.setColor(color == 4 ? 0xffffff : PANEL_EDGE);
      g.drawRect(x, y, w - 1, h - 1);
   }

   public void drawText(Graphics g, String text, int x, int y, int color, long seed) {
      Game2.font.drawString(g, text, x, y, color, seed);
   }

   public void drawLine(Graphics g, int x1, int y1, int x2, int y2, long seed) {
      g.setColor(PANEL_EDGE);
      g.drawLine(x1, y1, x2, y2);
   }

   // The title of the map shown (PacketHandler2 sets it when a map is entered).
   public void setMessageId(int color, long seed) {
      this.messageId = color;
   }

   public void reset(long seed) {
      this.left = this.center = this.right = null;
      this.frame = 0;
   }

   // A text box (the quantity / price popup over a cell of a grid).
   public void drawTextBox(Graphics g, int x, int y, int w, int h, int strokeColor, int fillColor, int padding, String text, int anchor, int textColor, long seed) {
      int index = x;
      int columns = y > 0 ? y : 1;
      int cell = w;
      int boxWidth = h;
      int available = strokeColor;
      int boxHeight = Game2.font.getHeight(seed) + 6;
      int bx = index % columns * cell + cell / 2 - boxWidth / 2;
      int by = index / columns * cell - boxHeight;
      if (bx < 0) {
         bx = 0;
      }
      if (available > 0 && bx + boxWidth > available) {
         bx = available - boxWidth;
      }
      if (by < 0) {
         by = index / columns * cell + cell;
      }
      panel(g, bx, by, boxWidth, boxHeight, PANEL, 0xffcc00);
      if (text != null) {
         Game2.font.drawString(g, text, bx + boxWidth / 2, by + 3, 2, seed);
      }
      // the arrows that blink while the quantity changes
      g.setColor(0xffcc00);
      if (anchor > 0) {
         g.fillTriangle(bx - 1, by + boxHeight / 2, bx + 4, by + 2, bx + 4, by + boxHeight - 2);
      }
      if (textColor > 0) {
         g.fillTriangle(bx + boxWidth, by + boxHeight / 2, bx + boxWidth - 5, by + 2, bx + boxWidth - 5, by + boxHeight - 2);
      }
   }

   // A board of cells (cell size, columns, rows): each cell shows its value, the chosen cell is framed.
   public void drawMeter(Graphics g, int x, int y, int w, boolean active, int level, int[] values, long seed) {
      int cell = x;
      int columns = y;
      int rows = w;
      int left = Game2.centerX - columns * cell / 2;
      int top = Game2.centerY - rows * cell / 2;
      for (int r = 0; r < rows; r++) {
         for (int c = 0; c < columns; c++) {
            int i = r * columns + c;
            int cx = left + c * cell;
            int cy = top + r * cell;
            panel(g, cx, cy, cell, cell, i == level && !active ? HIGHLIGHT : PANEL, PANEL_EDGE);
            if (values != null && i < values.length && values[i] != 0) {
               Game2.smallFont.drawString(g, String.valueOf(values[i]), cx + cell / 2, cy + cell / 2, 3, seed);
            }
         }
      }
   }

   // Over the full screens: nothing while the skin is hidden, else a thin screen border.
   public void drawOverlay(Graphics g, long seed) {
      if (this.hidden) {
         return;
      }
      g.setColor(BAR_EDGE);
      g.drawRect(0, 0, Game2.screenWidth - 1, Game2.screenHeight - 1);
   }

   public void drawDot(Graphics g, int x, int y, long seed) {
      g.setColor(TEXT);
      g.fillRect(x - 1, y - 1, 3, 3);
   }

   // A box with a title and two lines (the account summary of the top-up window).
   public void drawDialog(Graphics g, String title, String message, String actionLabel, long seed) {
      int fh = Game2.font.getHeight(seed);
      int w = Game2.screenWidth - 20;
      int h = fh * 4;
      int x = 10;
      int y = Game2.headerHeight;
      panel(g, x, y, w, h, PANEL, PANEL_EDGE);
      Game2.boldFont.drawString(g, title, Game2.centerX, y + 2, 2, seed);
      Game2.font.drawString(g, message, Game2.centerX, y + 2 + fh + fh / 2, 2, seed);
      Game2.font.drawString(g, actionLabel, Game2.centerX, y + 2 + fh * 5 / 2, 2, seed);
   }

   // Which page of a paged view is shown.
   public void start(int index, long seed) {
      this.selection = index;
   }

   public void hide(long seed) {
      this.hidden = true;
   }

   public void show(long seed) {
      this.hidden = false;
   }

   public void load(long seed) {
      this.frame = 0;
   }

   public void save(long seed) {
   }

   // The avatar maker (GameScene, in its window): the figure, under it the rows of the figure (two dots,
   // the chosen one filled) and of the style, the chosen row lit; an arrow lights up for a few frames
   // after its key.
   public void drawSelector(Graphics g, int row, int figure, int leftLit, int rightLit, long seed) {
      int u = GameScene2.unitScale;
      int w = Renderer2.getInstance(seed).width > 0 ? Renderer2.instance.width : Game2.screenWidth;
      int y = 60 * u;
      GameMidlet.player.draw(g, w / 2, y, false, seed);
      for (int i = 0; i < 2; i++) {
         int top = y + (8 + 22 * i) * u;
         int mid = top + 9 * u;
         panel(g, 8 * u, top, w - 16 * u, 18 * u, i == row ? HIGHLIGHT : PANEL, PANEL_EDGE);
         g.setColor(i == row && leftLit > 0 ? 0xffff00 : TEXT);
         g.fillTriangle(12 * u, mid, 20 * u, mid - 6 * u, 20 * u, mid + 6 * u);
         g.setColor(i == row && rightLit > 0 ? 0xffff00 : TEXT);
         g.fillTriangle(w - 12 * u, mid, w - 20 * u, mid - 6 * u, w - 20 * u, mid + 6 * u);
      }
      for (int i = 1; i <= 2; i++) {
         g.setColor(TEXT);
         if (i == figure) {
            g.fillRect(w / 2 + (i * 12 - 22) * u, y + 14 * u, 6 * u, 6 * u);
         }
         g.drawRect(w / 2 + (i * 12 - 22) * u, y + 14 * u, 6 * u, 6 * u);
      }
   }

   // The avatar maker's keys (GameScene runs it each frame while it takes the input): up and down pick
   // the row, left and right change it.
   public void tick(long seed) {
      this.frame++;
      GameScene scene = GameScene.getInstance(seed);
      if (Game2.isKeyPressed(2, seed)) {
         scene.setMode(scene.mode - 1, seed);
      } else if (Game2.isKeyPressed(8, seed)) {
         scene.setMode(scene.mode + 1, seed);
      } else if (Game2.isKeyPressed(4, seed)) {
         scene.changeState(-1, seed);
         scene.pendingA = 4;
      } else if (Game2.isKeyPressed(6, seed)) {
         scene.changeState(1, seed);
         scene.pendingB = 4;
      }
   }

   // The soft keys a touch layout shows (painted by paintMenu / drawHud).
   public void updateCommands(MenuItem a, MenuItem b, MenuItem c, long seed) {
      this.left = a;
      this.center = b;
      this.right = c;
   }

   // The soft keys as three buttons (the menu-style screens).
   public void paintMenu(Graphics g, MenuItem a, MenuItem b, MenuItem c, long seed) {
      this.updateCommands(a, b, c, seed);
      MenuItem[] keys = { a, b, c };
      int top = Game2.softKeyAreas[0].y;
      int h = Game2.screenHeight - top;
      for (int i = 0; i < 3; i++) {
         if (keys[i] == null) {
            continue;
         }
         int x = Game2.softKeyAreas[i].x + 2;
         int w = Game2.softKeyAreas[i].width - 4;
         fillGradient(g, x, top + 2, w, h - 4, new int[] { HIGHLIGHT, PANEL });
         g.setColor(PANEL_EDGE);
         g.drawRect(x, top + 2, w - 1, h - 5);
         Game2.font.drawString(g, keys[i].text, x + w / 2, top + (h - Game2.font.getHeight(seed)) / 2, 2, seed);
      }
   }

   // A list of rows (MenuItems or texts), the selected row highlighted.
   public void drawList(Graphics g, Vector vector, int startY, int y, long seed) {
      if (vector == null) {
         return;
      }
      int rowHeight = startY;
      for (int i = 0; i < vector.size(); i++) {
         Object o = vector.elementAt(i);
         String text = o instanceof MenuItem ? ((MenuItem) o).text : String.valueOf(o);
         if (o instanceof Header) {
            // a lobby row: its room number and the players seated (a separator row: the bet group)
            Header room = (Header) o;
            text = room.type == -1 ? "- " + room.flags + " -" : room.type + "   " + room.flags + "/" + GameBase.itemCount;
         }
         if (i == y) {
            g.setColor(HIGHLIGHT);
            g.fillRect(2, i * rowHeight, Game2.screenWidth - 4, rowHeight);
         }
         Game2.font.drawString(g, text, 6, i * rowHeight + (rowHeight - Game2.font.getHeight(seed)) / 2, 0, seed);
      }
   }

   // The frame around a popup list.
   public void drawFrame(Graphics g, int x, int y, int w, int h, long seed) {
      g.setColor(PANEL_EDGE);
      g.drawRect(x, y, w - 1, h - 1);
      g.setColor(BAR);
      g.drawRect(x + 1, y + 1, w - 3, h - 3);
   }

   public void drawCircle(Graphics g, int x, int y, int r, long seed) {
      g.setColor(PANEL_EDGE);
      g.drawArc(x - r, y - r, 2 * r, 2 * r, 0, 360);
   }

   public void drawArrow(Graphics g, int x, int y, int size, long seed) {
      g.setColor(TEXT);
      g.fillTriangle(x, y - size, x - size, y + size, x + size, y + size);
   }

   // The bottom bar behind the soft keys.
   public void drawHud(Graphics g, long seed) {
      int top = Game2.softKeyAreas[0].y;
      fillGradient(g, 0, top, Game2.screenWidth, Game2.screenHeight - top, new int[] { BAR_EDGE, BAR });
      if (this.left != null || this.center != null || this.right != null) {
         MenuItem a = this.left;
         MenuItem b = this.center;
         MenuItem c = this.right;
         this.paintMenu(g, a, b, c, seed);
      }
   }

   // The highlight bar of a selected row.
   public void fillHighlight(Graphics g, int x, int y, int w, int h, long seed) {
      fillGradient(g, x, y, w, h, new int[] { 0x5a8ce0, HIGHLIGHT });
   }

   // The title line of the main menu.
   public void drawTitle(Graphics g, String title, int y, long seed) {
      if (title != null) {
         Game2.titleFont.drawString(g, title, Game2.centerX, y, 3, seed);
      }
   }
}
