// The main canvas and engine: screen geometry, fonts, key and pointer state, the screen, dialog and
// popup layers, the frame loop, and the helpers every screen calls. Everything is static; `canvas` is
// the one instance, made by the MIDlet.
package unnamed;

import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import vn.lapro.GameMidlet;

public class Game2 extends KeyCanvas implements Runnable {
   private static final long key = KeyDeriver.create(-2650371946280519114L, 7211964213384117345L, null).compute(143370125826659L);

   // the instance and the frame loop
   public static Game2 canvas;
   public static boolean running;
   public static boolean initialized;
   public static boolean started;
   public static int tickRate = 60; // ms per frame
   public static int frameCount;
   public static int frameCounter;
   public static int tick;
   public static int tickCount;
   public static int tickCounter;
   public static boolean blinkPhase;
   public static int sessionTimeout = 300; // s a cached session stays valid
   public static int cacheLifetime = 86400; // s a cached image stays valid
   private static final int LOADING_TIMEOUT = 20000; // ms the wait box waits for an answer
   private static final byte SPIN_REQUEST = -123; // packet id, see the stand-in's packet list

   // screen geometry (set by setupScreen)
   public static int width;
   public static int height;
   public static int screenWidth;
   public static int screenHeight;
   public static int canvasHeight;
   public static int fullHeight;
   public static int viewWidth;
   public static int viewHeight;
   public static int contentHeight;
   public static int bodyHeight;
   public static int sceneWidth;
   public static int sceneHeight;
   public static int centerX;
   public static int centerY;
   public static int centerWidth;
   public static int halfWidth;
   public static int listSpace;
   public static int spacing;
   public static int extraOffset;
   public static int screenSize;
   public static int viewportRatio;
   public static int barHeight;
   public static int bottomBarHeight;
   public static int commandBarHeight;
   public static int softKeyHeight;
   public static int statusBarHeight;
   public static int headerHeight;
   public static int hudHeight;
   public static int footerHeight;
   public static int headerY;
   public static int bottom;
   public static int bottomY;
   public static int screenBottom;
   public static int screenTop;
   public static int screenLeft;
   public static int screenOffsetY;
   public static int viewTop;
   public static int viewBottom;
   public static int viewX;
   public static int viewY;
   public static int startX;
   public static int startY;
   public static int timerX;
   public static int margin;
   public static int maxColumns;
   public static int cellSize;
   public static int scale = 1;
   public static int scaleFactor;
   public static int scaleLevel;
   public static boolean autoScale;
   // the traffic / status line at the top
   public static Point viewport = new Point();
   // the left, centre and right soft-key areas of the bottom bar (y = top of the bar)
   public static Point[] softKeyAreas = new Point[] { new Point(), new Point(), new Point() };

   // device and layout modes
   public static int deviceMode;
   public static int inputMode;
   public static int layoutMode;
   public static int screenMode;
   public static int touchMode;
   public static int selectedMode;
   public static int mobMode;
   public static int viewMode;
   public static int softKeyMode;
   public static int detailLevel = 1;
   public static int difficulty;
   public static int largeFonts;
   public static int hasBar;
   public static boolean compact;
   public static boolean hasKeypad = true;
   public static boolean sound = true;

   // fonts (the glyph sheets are missing: three sizes of the phone font stand in)
   public static BitmapFont font;
   public static BitmapFont smallFont;
   public static BitmapFont normalFont;
   public static BitmapFont largeFont;
   public static BitmapFont boldFont;
   public static BitmapFont titleFont;
   public static BitmapFont textFont;
   public static BitmapFont altFont;
   public static BitmapFont bigFont;
   public static BitmapFont countFont;
   public static BitmapFont drawText;
   public static BitmapFont fontMetrics;
   public static BitmapFont fontPainter;
   public static BitmapFont highlightFont;
   public static BitmapFont infoFont;
   public static BitmapFont itemFont;
   public static BitmapFont labelFont;
   public static BitmapFont labelPainter;
   public static BitmapFont mainFont;
   public static BitmapFont plainFont;
   public static BitmapFont pressedFont;
   public static BitmapFont textPainter;
   public static BitmapFont timerFont;
   public static BitmapFont timerPainter;
   public static BitmapFont valueFont;
   public static BitmapFont warningFont;
   public static BitmapFont SmallFont;
   public static BitmapFont TextPainter;

   // the skin (one DefaultRenderer, read under the names the screens use) and the scrolling helpers
   public static Renderer graphicsHelper;
   public static Renderer painter;
   public static Renderer renderer;
   public static BitmapFont textRenderer;
   public static Renderer frame;
   public static Renderer frameSkin;
   public static Renderer highlight;
   public static Renderer commandBar;
   public static Backdrop backdrop;
   public static Backdrop background;
   public static Backdrop world;
   public static Renderer map;
   public static Renderer display;
   public static Renderer status;
   public static Renderer transitions;
   public static CellScroller cellScroller;
   public static CellScroller grid;
   public static CellScroller scroller;
   public static CellScroller touchList;
   public static ScrollController scrollController;
   public static ScrollMenu scrollMenu;

   // keys, indexed by keypad digit (2 up, 4 left, 5 fire, 6 right, 8 down) and the codes below
   public static final int KEY_SOFT_LEFT = 10;
   public static final int KEY_SOFT_RIGHT = 11;
   public static final int KEY_STAR = 13;
   public static final int KEY_POUND = 14;
   public static final int KEY_CLEAR = 15;
   // pressed this frame (a reader may clear its entry to use the press up)
   public static boolean[] keys = new boolean[16];
   public static boolean[] keyStates = keys;
   // held down now
   public static boolean[] keysDown = new boolean[16];
   public static boolean[] pressed = keysDown;
   // released this frame
   public static boolean[] released = new boolean[16];
   public static boolean[] flags = new boolean[8];
   public static int keyPressTimer;
   public static int pendingEvents;
   public static boolean fireAllowed = true;
   public static boolean backAllowed = true;
   public static boolean menuAllowed = true;
   public static boolean boostRequested;

   // pointer: position, where the press began, and the press/release of this frame. The screens read
   // the same press, drag and release under their own names, so each event sets all of them.
   public static int pointerX;
   public static int pointerY;
   public static int pressX;
   public static int pressY;
   public static int pointerDownX;
   public static int pointer;
   public static boolean pointerPressed;
   public static boolean pointerDown;
   public static boolean active;
   public static boolean scrollPending;
   public static boolean tapped;
   public static boolean pointerReleased;
   public static boolean pointerUp;
   public static boolean flinging;
   public static boolean repaintRequested;
   public static boolean pointerHeld;
   public static boolean pointerActive;
   public static boolean pointerDragged;
   public static boolean pointerDragging;
   public static boolean pointerMoved;
   public static boolean dragging;
   public static boolean animating;
   public static boolean triggered;

   // screens and layers: the full screen, a dialog screen over it, a popup list, the message/input box
   public static GameScreen currentScreen;
   // the screen shown when the frame began, not the session menu (MenuScreen2 closes before its entry opens a
   // list, which reads the screen under it here)
   public static GameScreen mainScreen;
   private static GameScreen previousScreen;
   public static GameScreen pendingScreen;
   public static GameScene2 activeDialog;
   public static GameScene2 popup;
   public static GameScene2 overlay;
   // the screen that gets the commands of the message box
   public static GameScene2 activeScene;
   public static GameBase currentScene;
   // the object that takes typed chat text on the current screen
   public static Object sceneId;
   public static TutorialScreen tutorial;
   public static MessagePanel messagePanel;
   public static Vector messages = new Vector();
   public static Vector widgets = new Vector();
   public static Vector handlers = new Vector();
   public static MenuItem closeItem;
   public static String title = "";
   public static Object rewardInfo;
   public static Object viewerId;
   public static int viewerCount;
   public static Point selected;
   public static int popupDepth;
   public static Object currentServer;

   // state flags the screens share
   public static int state;
   public static int mode;
   public static int gameState;
   public static int stageIndex;
   public static int transitionState;
   public static int connectionState;
   public static int resetFlag;
   public static int pendingAction;
   public static int highlightCount;
   public static boolean dirty;
   public static boolean enabled = true;
   public static boolean loading;
   public static boolean menuOpen;
   public static boolean messagePending;
   public static boolean needsRefresh;
   public static boolean focusedFlag;
   public static boolean tutorialEnabled;
   public static boolean tutorialMode;
   public static boolean tutorialPending;
   public static String loadingText = "";
   private static long loadingSince;
   private static final java.util.Hashtable images = new java.util.Hashtable();
   private static boolean layersPainted;

   private Thread thread;

   // Sets the static engine up and starts the frame loop; the MIDlet makes the canvas current and
   // enters the first screen.
   public Game2() {
      super();
      long seed = key ^ 0x1b2c3d4e5f60L;
      canvas = this;
      this.setFullScreenMode(true);
      BitmapFont plain = new BitmapFont(javax.microedition.lcdui.Font.FACE_PROPORTIONAL, javax.microedition.lcdui.Font.STYLE_PLAIN, javax.microedition.lcdui.Font.SIZE_SMALL);
      BitmapFont bold = new BitmapFont(javax.microedition.lcdui.Font.FACE_PROPORTIONAL, javax.microedition.lcdui.Font.STYLE_BOLD, javax.microedition.lcdui.Font.SIZE_SMALL);
      BitmapFont large = new BitmapFont(javax.microedition.lcdui.Font.FACE_PROPORTIONAL, javax.microedition.lcdui.Font.STYLE_BOLD, javax.microedition.lcdui.Font.SIZE_LARGE);
      font = normalFont = textFont = altFont = fontMetrics = fontPainter = infoFont = itemFont = plainFont = mainFont = textRenderer = plain;
      textPainter = timerPainter = labelPainter = drawText = TextPainter = plain;
      smallFont = SmallFont = countFont = valueFont = labelFont = timerFont = plain;
      boldFont = titleFont = highlightFont = pressedFont = warningFont = bold;
      largeFont = bigFont = large;
      setupScreen(this.getWidth(), this.getHeight(), seed);
      graphicsHelper = new DefaultRenderer();
      painter = renderer = frame = frameSkin = highlight = commandBar = map = display = status = transitions = graphicsHelper;
      backdrop = background = world = new Backdrop();
      cellScroller = grid = scroller = touchList = new CellScroller();
      scrollController = ScrollController.getInstance(seed ^ 0x5a5a5a5a5a5aL);
      messagePanel = new MessagePanel();
      closeItem = new MenuItem("", 120, seed ^ 0x2d2d2d2d2d2dL);
      initialized = true;
      running = true;
      started = true;
      this.thread = new Thread(this);
      this.thread.start();
   }

   // Works out the layout from the canvas size; positions are for a 240x320 phone, doubled from 480 px.
   public static void setupScreen(int w, int h, long seed) {
      if (w <= 0 || h <= 0) {
         return;
      }
      width = screenWidth = sceneWidth = viewWidth = listSpace = spacing = extraOffset = centerWidth = w;
      height = screenHeight = canvasHeight = fullHeight = h;
      screenSize = w < h ? w : h;
      GameScene2.unitScale = screenSize >= 480 ? 2 : 1;
      scale = scaleFactor = GameScene2.unitScale;
      scaleLevel = scale - 1;
      largeFonts = scaleLevel;
      viewportRatio = h * 10 / w;
      compact = w < 176;
      detailLevel = compact ? 0 : 1;
      int bar = font != null ? font.getHeight(seed) + 6 : 20 * scale;
      softKeyHeight = barHeight = bottomBarHeight = commandBarHeight = bar;
      statusBarHeight = headerHeight = hudHeight = footerHeight = bar - 4;
      viewHeight = contentHeight = bodyHeight = sceneHeight = h - bar;
      centerX = halfWidth = startX = timerX = viewX = w / 2;
      centerY = startY = h / 2;
      viewY = viewHeight / 2;
      headerY = headerHeight;
      bottomY = screenBottom = h;
      screenOffsetY = 0;
      // the card table (HandlerRegistry): played cards fly to the middle (screenLeft) of the table's width (screenTop)
      screenLeft = w / 2;
      screenTop = w;
      // the card table's view (SceneD): from a bar's height below the top down to the soft keys; the hand lies
      // at viewBottom - viewTop, the played cards in the middle
      viewTop = bar;
      viewBottom = viewHeight;
      // the table's middle (GameBase: the side seats and the room's captions lie above it)
      bottom = (viewTop + viewBottom) / 2;
      margin = 4 * scale;
      // the widest panel (ServerListScreen caps its list at it), in units of the scale: the screen less a margin
      maxColumns = w / scale - 16;
      cellSize = 24 * scale;
      for (int i = 0; i < 3; i++) {
         softKeyAreas[i].x = i * w / 3;
         softKeyAreas[i].y = h - bar;
         softKeyAreas[i].width = w / 3;
      }
      viewport.x = w - 2;
      viewport.y = 2;
      viewport.kind = 1; // anchor: right
      int fh = font != null ? font.getHeight(seed) : 14 * scale;
      GameScene2.scale = scale;
      GameScene2.padding = GameScene2.margin = GameScene2.bottomInset = GameScene2.titleOffset = 4 * scale;
      GameScene2.border = GameScene2.spacing = GameScene2.padTop = 2 * scale;
      GameScene2.borderWidth = scale;
      GameScene2.fontHeight = GameScene2.glyphHeight = GameScene2.smallLineHeight = fh;
      GameScene2.lineHeight = fh + 2;
      GameScene2.ascent = fh * 3 / 4;
      GameScene2.iconSize = 16 * scale;
      GameScene2.smallIconSize = 12 * scale;
      GameScene2.buttonHeight = fh + 6;
      GameScene2.barHeight = bar;
      // text rows: padX is a row height, padY / alignX / alignY the font height, for centring text in a row
      GameScene2.padX = (byte) (fh + 4);
      GameScene2.padY = GameScene2.alignX = GameScene2.alignY = (byte) fh;
      GameScreen.rowHeight = fh + 8 * scale;
      GameScreen.softKeyHeight = bar;
      GameScreen.gridSize = w / 3;
      GameScreen.tileSize = fh + 6 * scale;
      GameScreen.sizeLimit = 16 * scale;
   }

   protected void sizeChanged(int w, int h) {
      this.setFullScreenMode(Config.fullScreen); // the corner toggle calls it after a switch; the host after a change
      setupScreen(this.getWidth(), this.getHeight(), key ^ 0x1b2c3d4e5f61L);
   }

   // Applies the settings again (touch layout, full screen) and lays the screen out anew.
   public final void update(long seed) {
      Config config = Config.getInstance(seed);
      touchMode = config.values[4];
      this.sizeChanged(0, 0);
   }

   // Data loading has ended: the wait box closes.
   public final void flush(long seed) {
      hideLoading(seed);
   }

   public final void relayout(long seed) {
      this.update(seed);
   }

   // A new start: drops the layers and the input of the screens left behind.
   public final void onUpdate(long seed) {
      resetState(seed);
   }

   // ---------------------------------------------------------------- frame loop

   public void run() {
      while (running) {
         long start = System.currentTimeMillis();
         try {
            step(key ^ 0x6b6b6b6b6b6bL);
            this.repaint();
            this.serviceRepaints();
         } catch (Throwable t) {
            t.printStackTrace();
         }
         long spent = System.currentTimeMillis() - start;
         try {
            Thread.sleep(spent < tickRate ? tickRate - spent : 1);
         } catch (InterruptedException e) {
         }
      }
   }

   // One frame: the tick of every shown layer, the input of the top one, then the one-frame latches end.
   private static synchronized void step(long seed) {
      frameCount++;
      frameCounter++;
      tick++;
      tickCount++;
      tickCounter++;
      blinkPhase = (frameCount & 4) != 0;
      if (keyPressTimer > 0) {
         keyPressTimer--;
      }
      if (loading && System.currentTimeMillis() - loadingSince > LOADING_TIMEOUT) {
         loading = false;
      }
      GameScreen screen = currentScreen;
      mainScreen = screen == MenuScreen2.instance ? mainScreen : screen;
      sceneId = screen == MapScreen.instance && screen != null ? (Object) Connection3.getInstance(seed ^ 0x500L) : screen;
      if (screen != null) {
         screen.onHide(seed ^ 0x100L);
      }
      if (activeDialog != null) {
         activeDialog.onHide(seed ^ 0x100L);
      }
      if (popup != null) {
         popup.onHide(seed ^ 0x100L);
      }
      // the race's result, handed over once every racer is in: the reward dialog
      if (rewardInfo != null) {
         activeDialog = (GameScene2) rewardInfo;
         rewardInfo = null;
      }
      GameScene2 top = topLayer();
      // the tutorial takes the keys before its screen, but not while a box, dialog or list is over it
      if (tutorial != null && top == screen) {
         tutorial.update(seed ^ 0x200L);
      }
      // the chat line (GameView) takes its soft keys before the screen under it
      if (GameView.needsRedraw && GameView.instance != null && top == screen) {
         GameView.instance.update(seed ^ 0x200L);
      }
      if (top != null) {
         top.update(seed ^ 0x200L);
      }
      for (int i = widgets.size() - 1; i >= 0; i--) {
         if (i < widgets.size()) {
            ((Widget) widgets.elementAt(i)).update(seed ^ 0x300L);
         }
      }
      for (int i = 0; i < keys.length; i++) {
         keys[i] = false;
         released[i] = false;
      }
      pointerPressed = pointerDown = active = scrollPending = tapped = false;
      pointerReleased = pointerUp = flinging = repaintRequested = boostRequested = false;
      pointerMoved = menuOpen = false;
   }

   // The layer that takes the input: the message box, then a dialog screen, then a popup, then the
   // screen. Nothing takes it while the wait box is up.
   public static GameScene2 topLayer() {
      if (loading) {
         return null;
      }
      if (overlay != null) {
         return overlay;
      }
      if (activeDialog != null) {
         return activeDialog;
      }
      if (scrollMenu != null) {
         return scrollMenu;
      }
      if (popup != null) {
         return popup;
      }
      return currentScreen;
   }

   protected void paint(Graphics g) {
      long seed = key ^ 0x7c7c7c7c7c7cL;
      synchronized (Game2.class) {
         layersPainted = false;
         drawBackground(g, seed);
         if (currentScreen == null) {
            g.setColor(0);
            g.fillRect(0, 0, screenWidth, screenHeight);
         } else {
            currentScreen.paint(g, seed);
         }
         if (!layersPainted) {
            paintDialogs(g, seed);
         }
         drawBackground(g, seed);
         ScreenEffect.paint(g, seed);
      }
   }

   // Paints what lies over the screen: popup, dialog screen, message box, tutorial, wait box. The
   // screens call it at the end of their paint; the canvas calls it when a screen did not.
   public static void paintDialogs(Graphics g, long seed) {
      layersPainted = true;
      if (popup != null) {
         drawBackground(g, seed);
         popup.paint(g, seed);
      }
      if (scrollMenu != null) {
         drawBackground(g, seed);
         scrollMenu.paint(g, seed);
      }
      if (activeDialog != null) {
         drawBackground(g, seed);
         activeDialog.paint(g, seed);
      }
      if (tutorial != null) {
         drawBackground(g, seed);
         tutorial.paint(g, seed);
      }
      if (GameView.needsRedraw && GameView.instance != null) {
         drawBackground(g, seed);
         GameView.instance.paint(g, seed);
      }
      if (overlay != null) {
         drawBackground(g, seed);
         overlay.paint(g, seed);
      }
      if (loading) {
         drawBackground(g, seed);
         paintLoading(g, seed);
      }
      drawBackground(g, seed);
   }

   // The widgets shown over the screen (tickers, timers).
   public static void paintOverlay(Graphics g, long seed) {
      for (int i = 0; i < widgets.size(); i++) {
         drawBackground(g, seed);
         ((Widget) widgets.elementAt(i)).paint(g, seed);
      }
      drawBackground(g, seed);
   }

   private static void paintLoading(Graphics g, long seed) {
      int w = screenWidth * 2 / 3;
      int h = font.getHeight(seed) * 2 + 8;
      if (loadingText != null && loadingText.length() > 0) {
         h += font.getHeight(seed);
      }
      int x = centerX - w / 2;
      int y = centerY - h / 2;
      g.setColor(0x202020);
      g.fillRect(x, y, w, h);
      g.setColor(0xc0c0c0);
      g.drawRect(x, y, w - 1, h - 1);
      int ty = y + 4;
      if (loadingText != null && loadingText.length() > 0) {
         font.drawString(g, loadingText, centerX, ty, 2, seed);
         ty += font.getHeight(seed);
      }
      int dots = (frameCount / 4) % 4;
      for (int i = 0; i < 3; i++) {
         g.setColor(i < dots ? 0xffffff : 0x606060);
         g.fillRect(centerX - 14 * scale + i * 10 * scale, ty + font.getHeight(seed) / 2, 6 * scale, 6 * scale);
      }
   }

   // Height of a line of the canvas font (the phone's default font before the canvas exists).
   public static int textHeight(long seed) {
      return font != null ? font.getHeight(seed) : javax.microedition.lcdui.Font.getDefaultFont().getHeight();
   }

   // Sets the clip to the whole screen and takes any translation off: every paint starts with it.
   public static void drawBackground(Graphics g, long seed) {
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.setClip(0, 0, screenWidth, screenHeight);
   }

   // ---------------------------------------------------------------- keys

   protected void handlePress(int keyCode, long seed) {
      synchronized (Game2.class) {
         int k = mapKey(keyCode);
         if (k >= 0) {
            keys[k] = true;
            keysDown[k] = true;
         }
         keyPressTimer = 2;
         pendingEvents = 0;
         GameScene2 top = topLayer();
         TextField2.typed = false;
         if (top != null) {
            top.onKeyDown(keyCode, seed ^ 0x400L);
         }
         // a keypad digit typed into a field is text: it does not also move, confirm or select
         if (TextField2.typed && k >= 0 && !(top == messagePanel && messagePanel.panel.mode == 0)) {
            keys[k] = false;
            keysDown[k] = false;
         }
      }
   }

   protected void handleRelease(int keyCode, long seed) {
      synchronized (Game2.class) {
         int k = mapKey(keyCode);
         if (k >= 0) {
            keysDown[k] = false;
            released[k] = true;
         }
      }
   }

   // Maps a phone key code onto the index the screens read: keypad digits, the joystick as 2/4/5/6/8,
   // the soft keys as KEY_SOFT_LEFT / KEY_SOFT_RIGHT, the clear key as KEY_CLEAR.
   public static int mapKey(int keyCode) {
      if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
         return keyCode - Canvas.KEY_NUM0;
      }
      if (keyCode == Canvas.KEY_STAR) {
         return KEY_STAR;
      }
      if (keyCode == Canvas.KEY_POUND) {
         return KEY_POUND;
      }
      switch (keyCode) {
      case -6:
      case -21:
      case 21:
         return KEY_SOFT_LEFT;
      case -7:
      case -22:
      case 22:
         return KEY_SOFT_RIGHT;
      case -8:
      case 8:
         return KEY_CLEAR;
      case -5:
      case 10:
         return 5;
      }
      int action;
      try {
         action = canvas.getGameAction(keyCode);
      } catch (IllegalArgumentException e) {
         return -1;
      }
      switch (action) {
      case Canvas.UP:
         return 2;
      case Canvas.LEFT:
         return 4;
      case Canvas.FIRE:
         return 5;
      case Canvas.RIGHT:
         return 6;
      case Canvas.DOWN:
         return 8;
      }
      return -1;
   }

   // True once for a key pressed this frame; the press is used up.
   public static boolean isKeyPressed(int k, long seed) {
      if (k < 0 || k >= keys.length || !keys[k]) {
         return false;
      }
      keys[k] = false;
      return true;
   }

   public static void clearKeys(long seed) {
      for (int i = 0; i < keys.length; i++) {
         keys[i] = false;
         keysDown[i] = false;
         released[i] = false;
      }
   }

   public static void resetInput(long seed) {
      clearKeys(seed);
      pointerPressed = pointerDown = active = scrollPending = tapped = false;
      pointerReleased = pointerUp = flinging = repaintRequested = false;
      pointerHeld = pointerActive = pointerDragged = pointerDragging = pointerMoved = dragging = animating = false;
   }

   // A tap ended this frame (the corner toggles of the soft-key bar react to it).
   public static boolean hasFocus(long seed) {
      return pointerReleased;
   }

   // ---------------------------------------------------------------- pointer

   protected void pointerPressed(int x, int y) {
      synchronized (Game2.class) {
         pointerX = pressX = pointerDownX = x;
         pointerY = pressY = pointer = y;
         pointerPressed = pointerDown = active = scrollPending = tapped = true;
         pointerHeld = pointerActive = true;
         pointerDragged = pointerDragging = pointerMoved = dragging = animating = false;
      }
   }

   protected void pointerDragged(int x, int y) {
      synchronized (Game2.class) {
         pointerX = x;
         pointerY = pointer = y;
         pointerDragged = pointerDragging = pointerMoved = dragging = animating = true;
      }
   }

   protected void pointerReleased(int x, int y) {
      synchronized (Game2.class) {
         pointerX = x;
         pointerY = pointer = y;
         pointerReleased = pointerUp = flinging = repaintRequested = boostRequested = true;
         menuOpen = true;
         pointerHeld = pointerActive = pointerDragging = dragging = animating = false;
      }
   }

   // The pointer is inside the box now.
   public static boolean isPointerIn(int x, int y, int w, int h, long seed) {
      return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
   }

   // The press that is under way (or just ended) began inside the box.
   public static boolean hitTest(int x, int y, int w, int h, long seed) {
      return pressX >= x && pressX < x + w && pressY >= y && pressY < y + h;
   }

   // How far the pointer moved since the press (positive to the left / upwards).
   public static int dragDeltaX(long seed) {
      return pressX - pointerX;
   }

   public static int dragDeltaY(long seed) {
      return pressY - pointerY;
   }

   // ---------------------------------------------------------------- time (seconds)

   public static int currentTime(long seed) {
      return (int) (System.currentTimeMillis() / 1000L);
   }

   // ---------------------------------------------------------------- screens

   // A screen is entered: the one left is the one to go back to, the layers close.
   public static void pushState(long seed) {
      if (currentScreen != null) {
         previousScreen = currentScreen;
      }
      resetState(seed);
   }

   public static void goBack(long seed) {
      if (previousScreen != null && previousScreen != currentScreen) {
         previousScreen.onEnter(seed);
      }
   }

   public static void invalidate(long seed) {
      popupDepth = 0;
   }

   // Drops every layer over the screen and the input under way.
   public static void resetState(long seed) {
      popup = null;
      overlay = null;
      activeDialog = null;
      loading = false;
      popupDepth = 0;
      resetInput(seed);
   }

   public static void restart(long seed) {
      resetState(seed);
      ConnectionHandler.getInstance(seed).close(seed);
      connectionState = 0;
      if (SplashScreen.getInstance(seed) != null) {
         SplashScreen.getInstance(seed).onEnter(seed);
      }
   }

   public static void exit(long seed) {
      running = false;
      GameMidlet.exit();
   }

   // ---------------------------------------------------------------- floating effects

   public static void addEffect(int kind, int x, int y, Image image, int duration, long seed) {
      HudRenderer.add(null, image, x, y, duration, true, seed);
   }

   public static void addImageEffect(int kind, int x, int y, Image image, int duration, long seed) {
      HudRenderer.add(null, image, x, y, duration, true, seed);
   }

   public static void drawSprite(int kind, int x, int y, Image image, int offset, long seed) {
      HudRenderer.add(null, image, x, y - offset, 0, true, seed);
   }

   public static void addText(String text, int x, int y, int kind, int duration, long seed) {
      HudRenderer.add(text, null, x, y, duration, true, seed);
   }

   public static void drawLabel(String text, int x, int y, int kind, int offset, long seed) {
      HudRenderer.add(text, null, x, y - offset, 0, true, seed);
   }

   public static void showFloatingText(int value, int x, int y, int duration, long seed) {
      HudRenderer.add(value > 0 ? "+" + value : String.valueOf(value), null, x, y, duration, true, seed);
   }

   public static void showIcon(int kind, int x, int y, int frame, long seed) {
      Image image = null;
      Bundle bundle = GameDataLoader.getFrameInfo((short) frame, seed);
      if (bundle != null) {
         image = bundle.image;
      }
      HudRenderer.add(null, image, x, y, 0, true, seed);
   }

   // ---------------------------------------------------------------- message box and dialogs

   // A message with an OK key that closes it.
   public static void showMessage(String text, long seed) {
      showMessage(text, 120, null, seed);
   }

   // A message whose OK sends the command to the current screen.
   public static void showMessage(String text, int command, long seed) {
      showMessage(text, command, null, seed);
   }

   public static void showMessage(String text, int command, GameScene2 target, long seed) {
      loading = false;
      activeScene = target != null ? (GameScene2) target : currentScreen;
      messagePanel.showText(text, command, 0, seed);
   }

   public static void showDialog(String text, int command, long seed) {
      showMessage(text, command, null, seed);
   }

   // A question whose OK runs the action; the action closes the box (refresh).
   public static void confirm(String text, Action action, long seed) {
      loading = false;
      activeScene = currentScreen;
      messagePanel.showWithCallback(text, action, 0, seed);
   }

   // Two choices (and an optional back action) as a popup list.
   public static void showChoice(String first, String second, Action firstAction, Action secondAction, Action backAction, long seed) {
      Vector items = new Vector();
      items.addElement(new MenuItem(first, firstAction, seed));
      items.addElement(new MenuItem(second, secondAction, seed));
      if (backAction != null) {
         items.addElement(new MenuItem("", backAction, seed));
      }
      showMenu("", items, seed);
   }

   // A popup list of MenuItems.
   public static void showMenu(String text, Vector items, long seed) {
      loading = false;
      overlay = null;
      title = text;
      ScrollableList.getInstance(seed).setItemsAndLayout(items, 2, seed);
      ScrollableList.commandRows = true;
   }

   // The wait box, up until the answer arrives (closeWaitDialog); the message box closes.
   public static void showLoading(long seed) {
      overlay = null;
      loading = true;
      loadingSince = System.currentTimeMillis();
   }

   public static void showProgress(String text, long seed) {
      showLoading(seed);
      loadingText = text != null ? text : "";
   }

   public static void hideLoading(long seed) {
      loading = false;
      loadingText = "";
   }

   // The action of a message box ran: the box closes.
   public static void refresh(long seed) {
      overlay = null;
   }

   // The text typed in the box was sent: the box closes and the keys start afresh.
   public static void reset(long seed) {
      overlay = null;
      clearKeys(seed);
   }

   // A screen handled the command of the message box: the box closes.
   public static void closeDialog(long seed) {
      overlay = null;
   }

   public static void closePopup(long seed) {
      popup = null;
   }

   public static void closeLayer(long seed) {
      popup = null;
   }

   // ---------------------------------------------------------------- formatting

   // 1234567 -> "1.234.567"
   public static String formatAmount(int value, long seed) {
      String digits = String.valueOf(value < 0 ? -(long) value : (long) value);
      StringBuffer out = new StringBuffer();
      int n = digits.length();
      for (int i = 0; i < n; i++) {
         if (i > 0 && (n - i) % 3 == 0) {
            out.append('.');
         }
         out.append(digits.charAt(i));
      }
      return value < 0 ? "-" + out.toString() : out.toString();
   }

   public static String formatCost(int first, int second, boolean both, long seed) {
      if (!both || second <= 0) {
         return formatAmount(first, seed);
      }
      return formatAmount(first, seed) + "/" + formatAmount(second, seed);
   }

   public static String formatCoords(int x, int y, boolean brackets, long seed) {
      return brackets ? "(" + x + "," + y + ")" : x + "," + y;
   }

   public static String formatStatus(int first, int second, int level, long seed) {
      return formatAmount(first, seed) + " " + formatAmount(second, seed) + " " + level;
   }

   // The first `count` characters of a text.
   public static String deriveString(String text, int count, long seed) {
      if (text == null) {
         return "";
      }
      if (count < 0) {
         count = 0;
      }
      return count < text.length() ? text.substring(0, count) : text;
   }

   public static String[] wrapText(String text, int width, long seed) {
      return font.wrapText(text, width, seed);
   }

   // ---------------------------------------------------------------- resources and sessions

   // An image resource, kept once loaded.
   public static Image loadResource(String name, int index, long seed) {
      return load("/" + name + index + ".png", seed);
   }

   public static Image load(String name, long seed) {
      Image image = (Image) images.get(name);
      if (image == null) {
         try {
            image = Image.createImage(name.startsWith("/") ? name : "/" + name);
            images.put(name, image);
         } catch (Exception e) {
            return null;
         }
      }
      return image;
   }

   // Opens the game socket to the server chosen on the server list.
   public static void openConnection(long seed) {
      connectionState = 1;
      ConnectionHandler.getInstance(seed).connect(ServerListScreen.socketUrl(seed), seed);
   }

   // Drops the socket and opens it again.
   public static void resetSession(long seed) {
      ConnectionHandler.getInstance(seed).close(seed);
      openConnection(seed);
   }

   // The lucky-wheel spin (GameScreen3): the wheel (the place's id) and the needle's charge (1..90) that
   // GameScreen3 saved on the release; the answer comes back as the wheel's result (PacketHandler -123).
   public static void startRace(long seed) {
      Dispatcher2 packet = Dispatcher2.getInstance(seed);
      packet.setCommand(SPIN_REQUEST, seed);
      packet.writeShort(GameScreen3.savedDifficulty, seed);
      packet.writeByte(GameScreen3.savedOffset, seed);
      packet.send(seed);
   }
}
