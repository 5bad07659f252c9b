/*
 * Keeps one shared vertical scroll bar whose thumb size follows the ratio of page to total length
 * and whose position follows the scroll offset. Callers set the lengths with setRange, move it
 * with setWindow, then paint; setWindow and paint both skip work while suspended or while the list
 * is nearly still and no key or pointer is held.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollBar {


 /**
  * Shared instance, created on the first getInstance call.
  */
 private static ScrollBar instance;


 private int total;
 private int span;
 private int thumbHeight;
 private int thumbOffset;
 private int start;
 private int end;
 /**
  * True when the content fits in the page, which hides the bar and freezes its position.
  */
 private boolean suspended;

 public static ScrollBar getInstance(long seed) {
  long key = KEY ^ seed;
  try {
   if(ScrollBar.instance == null) {
    ScrollBar.instance = new ScrollBar();
    return ScrollBar.instance;
   }
  } catch(GameException ex) {
   throw ex;
  }
  return ScrollBar.instance;
 }

 public ScrollBar() {
  suspended = false;
 }

 /**
  * When selection is below pageSize the bar is suspended and the old sizes stay. Otherwise the
  * thumb height is pageSize squared over selection, at least 1, e.g. 100*100/200 = 50.
  */
 public final void setRange(int selection, int pageSize, long seed) {
  long key = KEY ^ seed;
  try {
   if(selection < pageSize) {
    suspended = true;
    return;
   }
  } catch(GameException ex) {
   throw ex;
  }
  try {
   suspended = false;
   span = selection;
   total = pageSize;
   thumbHeight = (pageSize * pageSize) / selection;
   if(thumbHeight <= 0) {
    thumbHeight = 1;
   }
  } catch(GameException ex_0) {
   throw ex_0;
  }
 }

 public final void setWindow(int startOffset, int endOffset, long seed) {
  long key = KEY ^ seed;
  try {


   this.start = startOffset;
   this.end = endOffset;
   // Only a move of more than 5 pixels, a running key timer or a held pointer updates the thumb,
   // so small drifts leave it in place; start and end are stored either way.
   if((!suspended) && ((((MathUtil.abs(endOffset - startOffset)) > 5) ||
      ((Game2.keyPressTimer != 0) || Game2.pointerHeld))) ) {
    // With the factor of 100 the thumb offset is kept times 100: span 200, total 100 and
    // startOffset 50 give 50*100/200 = 25, then 25*100 = 2500, which paint divides back to y = 25.
    int numerator = this.span * decodeInt(9712, 0x1a5d7261a2c5d803L ^ key);
    int calcSpan = numerator / decodeInt(9712, 0x1a5d7261a2c5d803L ^ key);
    int offset = (startOffset * decodeInt(9712, 0x1a5d7261a2c5d803L ^ key)) / calcSpan;
    this.thumbOffset = offset * ((this.total * decodeInt(9712, 0x1a5d7261a2c5d803L ^ key)) / decodeInt(9712, 0x1a5d7261a2c5d803L ^ key));
   }
  } catch(GameException ex) {
   throw ex;
  }
 }

 public final void paint(Graphics g, int x, long seed) {
  long key = KEY ^ seed;
  int startX = 0;
  int clipW = 0;
  int height = 0;
  try {
   if((!suspended) && ((((MathUtil.abs(this.end - this.start)) > 5) ||
      ((Game2.keyPressTimer != 0) || Game2.pointerHeld))) ) {
    g.setColor(decodeInt(8457, 0x281b23b7b63f55f0L ^ key));
    startX = x - 1;
    int startY = -1;
    clipW = decodeInt(8354, 0x1b0eb277d7b65458L ^ key);
    height = this.total + 2;
    // The clip reaches one pixel left of and above the bar and is two pixels taller than the
    // track, so the 4-pixel thumb is drawn only inside it.
    g.setClip(startX, startY, clipW, height);
    int rectX = x;
    int rectY = 0 + (this.thumbOffset / decodeInt(13929, 0x4cae354014ed4291L ^ key));
    int rectWidth = 4;
    int rectHeight = this.thumbHeight;
    g.fillRect(rectX, rectY, rectWidth, rectHeight);
   }
  } catch(GameException ex) {
   throw ex;
  }
 }



 private static final long KEY = KeyDeriver.create(-7544165099500485527L, 4297109343482452066L, null).compute(20399491807878L);
 private static final long[] VALUES;
 private static final Integer[] CACHE;


 // Unpacks the constant table, stored as two strings of 8-byte big-endian values
 static {
  try {
   long seed = KEY ^ 0x2a04d43e07d1L;
   long[] res = new long[4];
   String source = "";
   int length = "".length();
   int index = 0;
   int offset = 0;
   boolean lastPart = false;
   if (length > 0)
   for(;;) {
    byte b[] = source.substring(offset, offset += 8).getBytes("");
    res[index++] = (((b[0] & 0xffL) << 56) | ((b[1] & 0xffL) << 48)
     | ((b[2] & 0xffL) << 40) | ((b[3] & 0xffL) << 32)
     | ((b[4] & 0xffL) << 24) | ((b[5] & 0xffL) << 16)
     | ((b[6] & 0xffL) << 8) | (b[7] & 0xffL)) ^ seed;
    if(offset >= length) {
     if(lastPart) {
      break;
     }
     source = "";
     length = "".length();
     offset = 0;
     lastPart = true;
    }
   }
   VALUES = res;
   CACHE = new Integer[4];
  } catch(Throwable t) {
   throw rethrow(t);
  }
 }
 /**
  * Known codes return fixed values; others index VALUES through the low 15 bits of the value and
  * cache the first result per index.
  */
 private static int decodeInt(int code, long value) {
  switch (code) {
  case 9712: return 100; // fixed-point factor of the thumb position
  case 13929: return 100;
  case 8457: return 0xc0c0c0; // thumb colour
  case 8354: return 6; // clip width of the bar
  }
  int index = (code ^ ((int)(value & 0x7FFF)) ^ 0x2450), result = (int)(VALUES[index] ^ value);
  if(CACHE[index] == null) CACHE[index] = new Integer(result);
  return CACHE[index].intValue();
 }

 private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
  throw (T) thrown;
 }

}
