/*
 * Base entry of the game's menus: it holds a label and a style, paints the label in the item font,
 * and on selection routes to the first available handler. The constructors differ only in which
 * target they record, and each starts itemType at -1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class MenuItem {

 public String text;
 public Action listener;
 public byte style;
 public GameScene2 extra;
 public short itemType;
 // grid position of the item (LoginTask)
 public int row;
 public int column;

 public MenuItem(String name, Action handler, long seed) {
  long key = KEY ^ seed;
  this.itemType = -1;
  this.text = name;
  this.listener = handler;
 }

 public MenuItem(String name, int style, long seed) {
  long key = KEY ^ seed;
  this.itemType = -1;
  this.text = name;
  this.style = (byte)style;
 }

 public MenuItem(String name, int style, GameScene2 action, long seed) {
  long key = KEY ^ seed;
  this.itemType = -1;
  this.text = name;
  this.style = (byte)style;
  this.extra = action;
 }

 // an item whose commands go to a screen that is reached as a Renderer (TimerPanel)
 public MenuItem(String name, int style, Renderer target, long seed) {
  this(name, style, (GameScene2) target, seed);
 }

 /**
  * itemType is narrowed to a byte, so values outside -128 to 127 wrap, e.g. 200 becomes -56.
  */
 public MenuItem(String name, int style, int itemType, long seed) {
  long key = KEY ^ seed;
  this.itemType = -1;
  this.text = name;
  this.style = (byte)style;
  this.itemType = (byte)itemType;
 }

 /**
  * Dispatch order is fixed: an Action listener wins, else the attached scene gets the style as a
  * released key, else the GameView instance draws the item when a redraw is pending, else the
  * current screen does.
  */
 public final void handleAction(long seed) {
  long key = KEY ^ seed;
  try {
   if(this.listener != null) {
    this.listener.perform(key ^ 0x19dfac1c998fL);
    return;
   }
  } catch(GameException ex) {
   throw ex;
  }
  try {
   if(this.extra != null) {
    this.extra.onKeyReleased(this.style, key ^ 0x220564196c17L);
    return;
   }
  } catch(GameException ex_0) {
   throw ex_0;
  }
  try {
   if(GameView.needsRedraw) {
    GameView.getInstance(key ^ 0x6ff0b61dcc9aL).drawItem(this.style
     , this.itemType, key ^ 0x501ada35994bL);
    return;
   }
  } catch(GameException ex_1) {
   throw ex_1;
  }
  Game2.currentScreen.drawItem(this.style, this.itemType, key ^ 0x501ada35994bL);
 }


 /**
  * Empty hook for subclasses; onUpdate calls it.
  */
 public void update(long seed) {
 }

 public final void perform(long seed) {
  handleAction(seed);
 }

 public final void onUpdate(long seed) {
  update(seed);
 }

 public void paint(Graphics g, int x, int y, long seed) {
  Game2.itemFont.drawString(g, this.text, x, y, 2, seed ^ 0x1a62fe8d9029L);
 }
 private static final long KEY = KeyDeriver.create(7149947769606154784L, -8968824005957675330L, null).compute(37463376726028L);

}
