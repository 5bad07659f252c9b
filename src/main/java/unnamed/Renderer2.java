// The window frame of the list screens (one shared instance: a centred box with a title bar and
// page tabs) and the theme: colours, metrics and the small drawing helpers the screens share.
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Renderer2 {
   // colours of a box: title colour, fill / stroke, and gradients (top to bottom) of body and header
   public static final class Style {
      public int titleColor = 0xffffff;
      public int fill = 0x1c2a44;
      public int stroke = 0x8aa4d0;
      public int[] fillColor = { 0x24365a, 0x101a30 };
      public int[] borderColor = { 0x4a6ab0, 0x2a4070 };
      public int[] textColor = { 0x24365a, 0x101a30 };
      public int[] shadow = { 0x4a6ab0, 0x2a4070 };
   }

   // colours of a text page: frame colour and header / title gradients
   public static final class Theme {
      public int frameColor = 0x8aa4d0;
      public int[] headerColor = { 0x20304c, 0x0c1424 };
      public int[] titleColor = { 0x4a6ab0, 0x2a4070 };
   }

   public static Renderer2 instance;
   private static final Style style = new Style();
   private static final Theme theme = new Theme();

   // metrics
   public static int headerHeight = 18;
   public static int lineHeight = 16;
   public static int margin = 4;
   public static int fontHeight = 14;
   // 0 text, 1 background, 2 box fill, 3 box border, 4 highlight, 5 disabled
   public static int[] colors = { 0xffffff, 0x000814, 0x1c2a44, 0x8aa4d0, 0x3a6cc0, 0x808080 };
   public static int[] palette = colors;
   // the record-store key of the saved version (hidden name: the field's token)
   public static String title = "title";
   // the item sheet of the paged list, the marker arrows and the list icons
   public static Image sheet;
   public static SpriteSheet2 marker;
   public static SpriteSheet2 icons;

   // the window
   public int x;
   public int y;
   public int top;
   public int width;
   public int height;
   public int offsetX;
   public int offsetY;
   public int baseline;
   public int viewHeight;
   private String caption = "";
   private int pages = 1;
   private int page;
   private int[] tabStates = new int[1];
   private String text;
   private int textX;
   private int textY;
   private int textAnchor;

   public static Renderer2 getInstance(long seed) {
      if (instance == null) {
         instance = new Renderer2();
         metrics(seed);
         marker = placeholderSheet(8, 2);
         icons = placeholderSheet(8, 1);
      }
      return instance;
   }

   public static Style getStyle(long seed) {
      return style;
   }

   public static Theme getTheme(long seed) {
      return theme;
   }

   private static void metrics(long seed) {
      fontHeight = Game2.font != null ? Game2.font.getHeight(seed) : 14;
      lineHeight = fontHeight + 2;
      headerHeight = fontHeight + 4 * GameScene2.unitScale;
      margin = 4 * GameScene2.unitScale;
   }

   // A small sheet of arrow frames drawn in code (the sheet images are missing).
   private static SpriteSheet2 placeholderSheet(int size, int frames) {
      int s = size * GameScene2.unitScale;
      Image image = Image.createImage(s, s * frames);
      Graphics g = image.getGraphics();
      g.setColor(0xffffff);
      g.fillRect(0, 0, s, s * frames);
      g.setColor(0xffcc00);
      for (int i = 0; i < frames; i++) {
         g.fillTriangle(0, i * s, s - 1, i * s + s / 2, 0, i * s + s - 1);
      }
      // the drawn image itself: an immutable copy of it fails in the emulator's AWT images
      return new SpriteSheet2(image, s, s, 0L);
   }

   // Sets the window up: title, size, number of pages; it is centred on the screen.
   public final void setTitle(String title, int width, int height, int pages, long seed) {
      metrics(seed);
      this.caption = title != null ? title : "";
      this.width = width;
      this.height = height;
      this.viewHeight = height;
      this.x = (Game2.screenWidth - width) / 2;
      this.y = this.top = (Game2.viewHeight - height) / 2;
      this.offsetX = this.x;
      this.offsetY = this.y + headerHeight;
      this.baseline = this.offsetY;
      this.pages = pages > 0 ? pages : 1;
      this.page = 0;
      this.tabStates = new int[this.pages];
      this.text = null;
   }

   public final void setup(String title, int width, int height, int pages, long seed) {
      this.setTitle(title, width, height, pages, seed);
   }

   public final void layout(String title, int width, int height, int pages, long seed) {
      this.setTitle(title, width, height, pages, seed);
   }

   public final void init(String title, int width, int height, int pages, long seed) {
      this.setTitle(title, width, height, pages, seed);
   }

   // Another page: its title and index.
   public final void setTitle(String title, int page, long seed) {
      this.caption = title != null ? title : "";
      this.page = page;
   }

   public final void setHeader(String title, int phase, long seed) {
      this.caption = title != null ? title : "";
      this.page = phase;
   }

   // A page tab's state (0 normal, 4 new content).
   public final void setTabState(int state, int index, long seed) {
      if (index >= 0 && index < this.tabStates.length) {
         this.tabStates[index] = state;
      }
   }

   // A tap on the title bar turns the page: -1 on its left third, +1 on its right third, else 0.
   public final int pollTab(long seed) {
      if (this.pages < 2 || !Game2.isPointerIn(this.x, this.top, this.width, headerHeight, seed)) {
         return 0;
      }
      if (Game2.pointerX < this.x + this.width / 3) {
         return -1;
      }
      if (Game2.pointerX >= this.x + this.width * 2 / 3) {
         return 1;
      }
      return 0;
   }

   // A caption drawn in the window at (x, y) of the window.
   public final void drawText(String text, int x, int y, int anchor, long seed) {
      this.text = text;
      this.textX = x;
      this.textY = y;
      this.textAnchor = anchor;
   }

   public final void paint(Graphics g, long seed) {
      g.setColor(colors[2]);
      g.fillRect(this.x, this.top, this.width, this.height);
      g.setColor(colors[3]);
      g.drawRect(this.x, this.top, this.width - 1, this.height - 1);
      this.paintHeader(g, seed);
      if (this.text != null) {
         Game2.font.drawString(g, this.text, this.x + this.textX, this.top + this.textY, this.textAnchor, seed);
      }
   }

   // The title bar, with page dots when the window has pages.
   public final void paintHeader(Graphics g, long seed) {
      int[] c = style.borderColor;
      g.setColor(c[0]);
      g.fillRect(this.x, this.top, this.width, headerHeight / 2);
      g.setColor(c[c.length - 1]);
      g.fillRect(this.x, this.top + headerHeight / 2, this.width, headerHeight - headerHeight / 2);
      g.setColor(colors[3]);
      g.drawRect(this.x, this.top, this.width - 1, headerHeight - 1);
      Game2.boldFont.drawString(g, this.caption, this.x + this.width / 2, this.top + (headerHeight - Game2.boldFont.getHeight(seed)) / 2, 2, seed);
      if (this.pages > 1) {
         int d = 3 * GameScene2.unitScale;
         int px = this.x + this.width / 2 - this.pages * d;
         for (int i = 0; i < this.pages; i++) {
            g.setColor(i == this.page ? 0xffffff : this.tabStates[i] == 4 ? 0xffcc00 : colors[5]);
            g.fillRect(px + i * 2 * d, this.top + headerHeight - d - 1, d, d);
         }
         g.setColor(0xffffff);
         g.fillTriangle(this.x + 3, this.top + headerHeight / 2, this.x + 3 + d * 2, this.top + 2, this.x + 3 + d * 2, this.top + headerHeight - 3);
         g.fillTriangle(this.x + this.width - 4, this.top + headerHeight / 2, this.x + this.width - 4 - d * 2, this.top + 2, this.x + this.width - 4 - d * 2, this.top + headerHeight - 3);
      }
   }

   // ---------------------------------------------------------------- shared drawing helpers

   // The selection fill of a row.
   public static void fillRect(Graphics g, int x, int y, int w, int h, long seed) {
      g.setColor(colors[4]);
      g.fillRect(x, y, w, h);
   }

   // A cell of a grid.
   public static void drawCell(Graphics g, int x, int y, int w, int h, long seed) {
      g.setColor(colors[2]);
      g.fillRect(x + 1, y + 1, w - 2, h - 2);
      g.setColor(colors[3]);
      g.drawRect(x + 1, y + 1, w - 3, h - 3);
   }

   // The cursor frame around a cell, in the given colour.
   public static void drawCursor(int x, int y, int w, int h, int color, Graphics g, long seed) {
      g.setColor(color);
      g.drawRect(x, y, w, h);
      g.drawRect(x + 1, y + 1, w - 2, h - 2);
   }

   // A small box (0 plain, 1 raised) behind a number.
   public static void drawBox(int x, int y, int w, int h, int style, Graphics g, long seed) {
      g.setColor(style == 0 ? colors[2] : colors[4]);
      g.fillRect(x, y, w, h);
   }

   // A mark (a filled ellipse) of the given colour.
   public static void drawMark(int x, int y, int w, int h, int color, Graphics g, long seed) {
      g.setColor(color);
      g.fillArc(x - w / 2, y - h / 2, w + 1, h + 1, 0, 360);
   }

   // A dividing line of a text page.
   public static void drawDivider(int x, int y, int w, int h, int color, Graphics g, long seed) {
      g.setColor(color);
      g.fillRect(x, y, w, h);
   }

   // A moving token (a flying chip) at (x, y), heading along its angle (degrees).
   public static void drawSprite(int x, int y, int speed, int angle, int frame, Graphics g, long seed) {
      int r = 4 * GameScene2.unitScale;
      g.setColor(frame % 2 == 0 ? 0xffcc00 : 0xffe680);
      g.fillArc(x - r, y - r, 2 * r, 2 * r, 0, 360);
      g.setColor(0x806000);
      g.drawArc(x - r, y - r, 2 * r - 1, 2 * r - 1, 0, 360);
   }

   // A marker arrow of the shared sheet (transform as lcdui's Sprite transforms).
   public final void drawSprite(int frame, int x, int y, int transform, Graphics g, long seed) {
      marker.drawRow(frame, x, y, transform, g, seed);
   }
}
