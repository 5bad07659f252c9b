/*
 * Holds and draws a farm production building. update copies the building type and stock into the
 * fields that drawing reads. It steps the countdown in count at most once every timeoutMs
 * milliseconds and opens and closes a packet stream with a fixed code when the countdown reaches
 * zero. Once the building frame has a size, it lays out the fruit icon offsets. render culls the
 * sprite against the scrolled screen while state2 is negative, then draws the building, the icons,
 * a level label and, during a countdown, the time left, all at positions scaled by
 * SpriteFrame.counter.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Enemy2 extends SpriteObject {
   public short textId;
   private static final long keySeed = KeyDeriver.create(3194732791934724109L, -4942967293508073930L, null).compute(49364869589824L);

   /**
    * Two thirds of the frame width; zero means the icon layout is not built yet, and update uses
    * that as its once-only guard.
    */
   private int hitWidth = 0;
   private int hitHeight = 0;

   /**
    * Countdown in seconds; only the step from 1 to 0 sends the packet, and values of zero or below
    * show no timer.
    */
   public int count;
   public short maxCount;
   public short imageId;
   /**
    * Time of the last accepted tick, compared with timeoutMs to throttle the countdown.
    */
   public long lastTimeMs;
   public short level;
   /**
    * Offsets of each icon from the building centre; offsetY always gets the same length, since
    * update sets both together.
    */
   public byte[] offsetX;
   public byte[] offsetY;
   // production building as the farm packets send it (ServerMessageHandler 61, 83, 84, 86)
   public short type;
   public short stock;
   public short capacity;
   public int duration;
   public long startTime;

   public final void update(long key) {
      long openKey = key ^ 0xf516cbc661cL;
      long frameKey = key ^ 0x350c57393b64L;
      long closeKey = key ^ 0x275cb4752d02L;
      long randomKey = key ^ 0xc692e07f320L;
      long channelKey = key ^ 0x1838aa730aa7L;
      // Both copies are rewritten on every call, so update replaces any textId or maxCount set
      // elsewhere with type and stock.
      this.textId = this.type; // the building is drawn by its type
      this.maxCount = this.stock; // fruit icons while products are in stock
      // Calls within timeoutMs of the last accepted tick change nothing more, so however often
      // update runs, count drops by at most one per second.
      if (System.currentTimeMillis() - this.lastTimeMs < timeoutMs) {
         return;
      }

      if (this.count > 0) {
         this.count--;
         if (this.count == 0) {
            // The packet is sent only when count goes from 1 to 0; a count already at zero skips
            // this block.
            PacketChannel channel = Display2.getInstance(channelKey);
            channel.openStream((byte) decodeInt(26454, 0x1c0b44487087e4f7L ^ key), openKey);
            channel.close(closeKey);
         }
      }

      this.lastTimeMs = System.currentTimeMillis();
      Bundle frame = GameDataLoader.getFrameInfo(this.textId, frameKey);
      // A zero width means the frame is not ready, so the layout is tried again on later ticks;
      // widths 1 and 2 also give hitWidth 0 and keep retrying.
      if (frame.width > 0 && this.hitWidth == 0) {
         // Division runs before the shift: width 90 gives 90 / 3 = 30, then 30 << 1 = 60.
         this.hitWidth = frame.width / 3 << 1;
         this.hitHeight = frame.height / 2;
         if (this.maxCount > 0) {
            // The icon count is 3 plus MathUtil.random with bound 3; no icons are laid out while
            // stock is zero.
            int n = 3 + MathUtil.random(3, randomKey);
            this.offsetX = new byte[n];
            this.offsetY = new byte[n];

            for (int i = 0; i < n; i++) {
               // Each offset is a random value within hitWidth minus a margin of 8, shifted back
               // by half that span so the icons spread around the centre: hitWidth 60 gives span
               // 52 and shift 26. The byte cast keeps only the low 8 bits.
               this.offsetX[i] = (byte)(
                  MathUtil.random(this.hitWidth - decodeInt(940, 0x5f0571d3d6a30002L ^ key), randomKey)
                     - (this.hitWidth - decodeInt(3819, 0x43a66e6e16b38d44L ^ key)) / 2
               );
               this.offsetY[i] = (byte)(
                  MathUtil.random(this.hitHeight - decodeInt(3819, 0x43a66e6e16b38d44L ^ key), randomKey)
                     - (this.hitHeight - decodeInt(3819, 0x43a66e6e16b38d44L ^ key)) / 2
               );
            }
         }
      }
   }

   public final void render(Graphics g, long key) {
      long frameKey = key ^ 0x710b71b9634dL;
      long textKey = key ^ 0x13152e11db72L;
      long drawKey = key ^ 0x7bba8d53e393L;
      long heightKey = key ^ 0x70c6d85934f6L;
      long scrollKey = key ^ 0x66715d4de8b5L;
      // off-screen culling only applies while state2 is negative
      if (this.state2 < 0) {
         // Culls when the right edge (scaled x plus half hitWidth) is left of the scroll offset,
         // or when the left edge is past the offset plus the screen width.
         if (this.screenX * SpriteFrame.counter + this.hitWidth / 2
            < ScrollController.getInstance(scrollKey).offsetX) {
            return;
         }

         if (this.screenX * SpriteFrame.counter - this.hitWidth / 2
            > ScrollController.getInstance(scrollKey).offsetX + Game2.screenWidth) {
            return;
         }
      }

      GameDataLoader.drawFrame(
         g, this.textId, this.screenX * SpriteFrame.counter, this.screenY * SpriteFrame.counter, decodeInt(26653, 0x54530ac0bb04b39fL ^ key), drawKey
      );
      // offsetX stays null until update builds the layout, so no icons are drawn before then.
      if (this.maxCount > 0 && this.offsetX != null) {
         for (int i = 0; i < this.offsetX.length; i++) {
            // Icons centre on a point half the frame height plus 5 above the anchor, moved by
            // their offsets; anchor 3 is HCENTER | VCENTER.
            GameDataLoader.drawFrame(
               g,
               this.imageId,
               this.screenX * SpriteFrame.counter + this.offsetX[i],
               this.screenY * SpriteFrame.counter
                  - (GameDataLoader.getFrameInfo(this.textId, frameKey).height / 2 + 5)
                  + this.offsetY[i],
               3,
               drawKey
            );
         }
      }

      // The label row sits one frame height plus alignY above the anchor, and padY higher while
      // the timer shows, leaving room for the time text.
      int labelOffset = GameDataLoader.getFrameInfo(this.textId, frameKey).height + GameScene2.alignY;
      if (this.count > 0) {
         labelOffset += GameScene2.padY;
      }

      GameDataLoader.drawFrame(
         g,
         this.imageId,
         (this.screenX - decodeInt(14034, 0x6c3f72fcd9bced56L ^ key)) * SpriteFrame.counter,
         this.screenY * SpriteFrame.counter - labelOffset,
         3,
         drawKey
      );
      Game2.labelPainter.drawString(
         g,
         new StringBuffer(label).append(this.level).toString(),
         this.screenX * SpriteFrame.counter,
         this.screenY * SpriteFrame.counter - labelOffset - GameScene2.alignY / 2,
         0,
         textKey
      );
      if (this.count > 0) {
         // Splits the seconds into hours, minutes and seconds: 3725 gives high 1, mid (3725 -
         // 3600) / 60 = 2 and low 3725 - 3600 - 120 = 5.
         int high = this.count / decodeInt(10296, 0x6a568f81362ff3b9L ^ key);
         int mid = (this.count - high * decodeInt(6975, 0x9766f067c6d40bfL ^ key)) / decodeInt(19343, 0x2be1fa247a7c900cL ^ key);
         int low = this.count - high * decodeInt(6975, 0x9766f067c6d40bfL ^ key) - mid * decodeInt(3139, 0x1598bcc187c557c6L ^ key);
         Game2.textPainter
            .drawString(
               g,
               new StringBuffer(String.valueOf(high)).append("").append(mid).append("").append(low).toString(),
               (this.screenX + 3) * SpriteFrame.counter,
               this.screenY * SpriteFrame.counter
                  - labelOffset
                  + Game2.labelPainter.getHeight(heightKey) / 2
                  + 2 * SpriteFrame.counter,
               2,
               textKey
            );
      }
   }

   /**
    * Prefix drawn before the level number, built once in the static block.
    */
   private static final String label;
   private static final long[] keys2;
   private static final Integer[] cache7;
   private static final long timeoutMs;

   static {
     try {
        // Each character is XORed with a value picked by its index modulo 7; the length check
        // skips the loop when there are no characters.
        char[] charArray = "".toCharArray();
        int length = charArray.length;
        int index = 0;

        if (length > 0)
        do {
           switch (index % 7) {
              case 0:
                 charArray[index] = (char)(charArray[index] ^ 80 ^ 15);
                 break;
              case 1:
                 charArray[index] = (char)(charArray[index] ^ 80 ^ 70);
                 break;
              case 2:
                 charArray[index] = (char)(charArray[index] ^ 80 ^ 31);
                 break;
              case 3:
                 charArray[index] = (char)(charArray[index] ^ 80 ^ 5);
                 break;
              case 4:
                 charArray[index] = (char)(charArray[index] ^ 80 ^ 108);
                 break;
              case 5:
                 charArray[index] = (char)(charArray[index] ^ 80 ^ 44);
                 break;
              default:
                 charArray[index] = (char)(charArray[index] ^ 80 ^ 14);
           }
           index++;
        } while (length > index);

        label = new String(charArray);

        // Mask derived from keySeed; every table entry is XORed with it.
        long mask = keySeed ^ 0x781834d2f13aL;
        long[] decoded = new long[9];
        int filled = 0;
        String data = "";
        int dataLength = "".length();
        int offset = 0;
        boolean lastPart = false;

        if (dataLength > 0) // no packed table: nothing to read
        while (true) {
           // Each entry is 8 characters, packed big-endian from their low byte values.
           byte[] bytes = data.substring(offset, offset += 8).getBytes("");
           long value = 0L;

           for (int k = 0; k < 8; k++) {
              value = value << 8 | bytes[k] & 255;
           }

           decoded[filled++] = value ^ mask;
           // Reaching the end of the first string switches reading to a second string; reaching
           // the end of the second stops the loop.
           if (offset >= dataLength) {
              if (lastPart) {
                 break;
              }

              // the table continues in a second string
              data = "";
              dataLength = "".length();
              offset = 0;
              lastPart = true;
           }
        }

        keys2 = decoded;
        cache7 = new Integer[9];
        timeoutMs = 1000; // the countdown ticks once a second (hidden number, from its use)
     } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
     }
   }

   /**
    * Listed codes return fixed values. Any other code becomes a table index mixed with key's low
    * 15 bits; keys2 at that index is XORed with key once and the result is cached. An index
    * outside 0 to 8 throws.
    */
   private static int decodeInt(int value, long key) {
      switch (value) { // hidden numbers, worked out from their use
      case 26454: return -64; // packet sent when the countdown ends (stubs/PACKETS.md, farm)
      case 940: return 8; // fruit icons stay inside the building picture
      case 3819: return 8;
      case 26653: return 33; // building anchored on its position (HCENTER | BOTTOM)
      case 14034: return 8; // icon left of the level label
      case 10296: return 3600; // seconds per hour
      case 6975: return 3600;
      case 19343: return 60; // seconds per minute
      case 3139: return 60;
      }
      int index = value ^ (int) (key & 0x7fffL) ^ 0x2c5;
      if (cache7[index] == null) {
         cache7[index] = new Integer((int) (keys2[index] ^ key));
      }

      return cache7[index];
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
