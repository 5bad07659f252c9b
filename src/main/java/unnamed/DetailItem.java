/*
 * Draws a detail card as a menu item: a centred title, two slot pictures at the left and right
 * quarters of the view, an image between them with an optional count line and bar, and a subtitle
 * below. Layout offsets come from decodeInt, which returns fixed pixel values for the codes it
 * knows and otherwise reads the table the static block unpacks, so that block must finish before
 * paint runs. update only advances the right-hand slot.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class DetailItem extends MenuItem {

 private final String title;
 private final ActiveSlot header;
 private final ActiveSlot footer;
 private final short index;
 private final byte count;
 private final byte limit;
 private final String subtitle;

 /**
  * Stores what paint needs and passes the text to MenuItem with a null Action, so handleAction
  * falls through to the item's other dispatch paths.
  */
 DetailItem(String text, String topTitle, ActiveSlot leftSlot, ActiveSlot rightSlot, short imgIndex, byte value, byte total, String subText, long seed) {
  super(text, null, KEY ^ seed ^ 0x7e0c9184a104L);
  this.title = topTitle;
  this.header = leftSlot;
  this.footer = rightSlot;
  this.index = imgIndex;
  this.count = value;
  this.limit = total;
  this.subtitle = subText;
 }


 public final void paint(Graphics g, int x, int y, long seed) {
  long r1 = seed ^ 0x1c8a1694e7c3L;
  long r2 = seed ^ 0x1a62fe8d9029L;
  long r3 = seed ^ 0x20cca25ec97fL;
  long r4 = seed ^ 0x69bb6d0a93cfL;
  long r5 = seed ^ 0x79b108c57fadL;
  int cx = PagedListScreen.viewWidth / 2;
  // The title row sits 10 * unitScale pixels from the top, e.g. 20 when unitScale is 2.
  int row1 = 0 + (decodeInt(20734, 0x65e108e89fc2dafcL ^ seed) * GameScene2.unitScale);
  Game2.titleFont.drawString(g, this.title, cx - (decodeInt(8715, 0x604fe0b1d533a808L ^ seed)), row1, 2, r2);
  // The slot row lies below the title by the slot height, the title font height and another 10 *
  // unitScale gap.
  int row2 = row1 + (this.header.height + Game2.titleFont.getHeight(r5)) + (decodeInt(14886, 0x68b4f480b76eb026L ^ seed) * GameScene2.unitScale);
  // The slots go at viewWidth/4 and 3*viewWidth/4, e.g. 60 and 180 on a 240-pixel view, with the
  // image at 120 between them.
  int leftSlotX = PagedListScreen.viewWidth / 4 - (decodeInt(24413, 0x57899c4b3b64d55cL ^ seed));
  this.header.draw(g, leftSlotX, row2, true, r3);
  int rightSlotX = (PagedListScreen.viewWidth / 4) * 3 - (decodeInt(24413, 0x57899c4b3b64d55cL ^ seed));
  this.footer.draw(g, rightSlotX, row2, true, r3);
  Bundle bundle = GameDataStore.loadImageEntry(this.index, r4);
  try {
   // A state of -1 skips the image and its count, but the subtitle below is still drawn.
   if(bundle.state != -1) {
    int iconX = cx - (decodeInt(24413, 0x57899c4b3b64d55cL ^ seed));
    // Anchor 3 centres the image on both axes, so its centre is half a slot height above the slot
    // row.
    int iconTop = row2 - this.header.height / 2;
    g.drawImage(bundle.image, iconX, iconTop, 3);
    // The count line and bar appear only for a positive count; the line moves row2 down one
    // info-font height before the bar is drawn 30 pixels left of centre.
    if(this.count > 0) {
     String nameText = new StringBuffer(countLabel).append(this.count).append("").append(this.limit).append("").toString();
     Game2.infoFont.drawString(g, nameText, cx - (decodeInt(24413, 0x57899c4b3b64d55cL ^ seed)), row2, 2, r2);
     row2 += Game2.infoFont.getHeight(r5);
     Connection3.drawBar(g, "", cx - (decodeInt(29278, 0x17c4cebcc135f859L ^ seed)), row2, this.limit, r1);
    }
   }
  } catch(GameException ex) {
   throw ex;
  }
  // The subtitle goes two info-font lines below the current row, less 5 pixels; when the count is
  // shown it ends up one line lower.
  row2 += Game2.infoFont.getHeight(r5) << 1;
  Game2.titleFont.drawString(g, this.subtitle, cx - (decodeInt(24413, 0x57899c4b3b64d55cL ^ seed)), row2 - 5, 2, r2);
 }
 /**
  * Only the right-hand slot is advanced here; the left slot is not updated.
  */
 public final void update(long seed) {
  this.footer.update(seed ^ 0x73eebea5528aL);
 }


 private static final long KEY = KeyDeriver.create(-4088119001842686013L, 623781808826870405L, null).compute(6929007915243L);
 private static final long[] VALUES;
 private static final Integer[] CACHE;
 private static final String countLabel;


 // Decodes the XOR-masked label, then unpacks the constant table stored as two strings of 8-byte big-endian values
 static {
  try {
   char[] chars = "".toCharArray();
   int[] masks = {28, 104, 64, 20, 78, 35, 17};
   int pos = 0;
   if (chars.length > 0)
   do {
    chars[pos] = (char)(chars[pos] ^ (90 ^ masks[pos % 7]));
    pos++;
   } while(pos < chars.length);
   countLabel = new String(chars);
   long seed = KEY ^ 0x352f2eb72a2L;
   long[] res = new long[5];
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
   CACHE = new Integer[5];
  } catch(Throwable t) {
   throw rethrow(t);
  }
 }
 /**
  * Known codes return fixed layout pixels before any table lookup; other codes index VALUES by XOR
  * with the low 15 bits of the value, and CACHE keeps the first result per index for later calls.
  */
 private static int decodeInt(int code, long value) {
  switch (code) { // hidden numbers, from their use (pixels)
   case 20734: return 10; // title row below the top (times unitScale)
   case 8715: return 0; // centre shifts
   case 24413: return 0;
   case 14886: return 10; // gap under the avatars' heads (times unitScale)
   case 29278: return 30; // half the width of the count bar
  }
  int index = (code ^ ((int)(value & 0x7FFF)) ^ 0x181D), result = (int)(VALUES[index] ^ value);
  if(CACHE[index] == null) CACHE[index] = new Integer(result);
  return CACHE[index].intValue();
 }

 private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
  throw (T) thrown;
 }

}
