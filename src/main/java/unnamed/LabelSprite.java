/*
 * Draws a text label at a fixed map position, with a marker above it that bobs up and down. The
 * constructor stores the position and starts a bob counter. Each call to update advances the
 * counter and wraps it at the cycle length. render adds half the counter to the vertical position,
 * in unscaled units that are multiplied by Sprite.counter to give pixels. The numeric constants
 * come from decodeInt, chosen by id.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LabelSprite extends SpriteObject {

   private String label;
   /**
    * Bob counter; update resets it to 0 when it reaches 16, the value decodeInt(27354) returns, so
    * frame2 / 2 moves the marker and text down by 0 to 7 units.
    */
   private byte frame2;
   private byte spare = 0;
   // the label's place on the map (unscaled pixels) and its kind
   private int tileX, tileY;
   private byte kind;
   private static final long key2 = KeyDeriver.create(2741325317405983101L, -8278600512583964021L, null).compute(229980614899990L);
   private static final long[] delta2;
   private static final Integer[] cache2;

    static {
        try {
            long mask = key2 ^ 0xafc1c281c3L;
            long[] values = new long[6];
            int count = 0;
            String data = "";
            int length = "".length();
            int position = 0;
            if (length > 0) // no packed table: nothing to read
            decode:
            while (true) {
               int start = position;
               position += 8;
               byte[] bytes = data.substring(start, position).getBytes("");
               long[] target = values;
               int index = count;
               count++;
               long packed = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                       | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                       | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
               int stage = -1;
               while (true) {
                  long decoded = packed ^ mask;
                  switch (stage) {
                     case 0:
                        target[index] = decoded;
                        if (position >= length) {
                           break decode;
                        }
                        break;
                     default:
                        target[index] = decoded;
                        if (position >= length) {
                           data = "";
                           length = "".length();
                           position = 0;
                           break;
                        }
                        continue decode;
                  }
                  start = position;
                  position += 8;
                  bytes = data.substring(start, position).getBytes("");
                  target = values;
                  index = count;
                  count++;
                  packed = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                          | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                          | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
                  stage = 0;
               }
            }
            delta2 = values;
            cache2 = new Integer[6];
        } catch (Throwable e) {
           throw sneakyThrow(e);
        }
    }

   public LabelSprite(String label, int tileX, int tileY, long seed) {
      long mixedKey = key2 ^ seed;
      long randomKey = mixedKey ^ 0x75c96eef7052L;
      // decodeInt(32658) returns 0, so every label gets kind 0 whatever seed is passed.
      this.kind = (byte) decodeInt(32658, 0x24877fcc8b55fa57L ^ mixedKey);
      this.tileX = tileX;
      this.tileY = tileY;
      this.screenX = tileX; // drawing order on the map
      this.screenY = tileY;
      this.label = label;
      // The starting frame comes from MathUtil.random, given the cycle length 16 and a key derived
      // from the seed.
      this.frame2 = (byte) MathUtil.random(decodeInt(27354, 0x592bc3309c3d6f18L ^ mixedKey), randomKey);
   }

   public final void update(long seed) {
      try {
         // Increment, then wrap: from 15 the counter reaches 16, meets the cycle length and
         // resets, so it never holds 16 between calls.
         ++this.frame2;
         if (this.frame2 >= decodeInt(27354, 0x592bba90dcd5ec6aL ^ seed)) {
            this.frame2 = 0;
         }
      } catch (GameException e) {
         throw wrap(e);
      }
   }

   public final void render(Graphics graphics, long seed) {
      long configKey = seed ^ 0x4c3523c7e53cL;
      long mapKey = seed ^ 0x206b766b5c9bL;
      long menuKey = seed ^ 0x5f76a06533dcL;
      long fontKey = seed ^ 0x13152e11db72L;
      long backdropKey = seed ^ 0x6948157303a9L;
      long scrollKey = seed ^ 0x66715d4de8b5L;

      try {
         // Nothing is drawn while configuration flag 1 is set or a popup is open.
         if (Config.getInstance(configKey).flags[1] == 1 || Game2.popup != null) {
            return;
         }

         // only draw while the label lies inside the visible area
         if (this.tileX * Sprite.counter < ScrollController.getInstance(scrollKey).offsetX
                 || this.tileX * Sprite.counter > ScrollController.getInstance(scrollKey).offsetX + Game2.screenWidth
                 || this.tileY * Sprite.counter < ScrollController.getInstance(scrollKey).offsetY
                 || this.tileY * Sprite.counter > ScrollController.getInstance(scrollKey).offsetY + Game2.screenHeight
                         + decodeInt(24159, 0x29218569b1d900c3L ^ seed)
                 || Game2.currentScreen == MenuScreen2.getInstance(menuKey)) {
            // Positions are compared in pixels. For example, with Sprite.counter at 8, a label at
            // tileY 40 sits at y 320. The lower edge is extended by 32 pixels, so a label just
            // below the screen still draws its marker and text, which sit above it.
            return;
         }

         // Anchor 3 is HCENTER | VCENTER in LCDUI, so the icon is centred on the label's position.
         graphics.drawImage(Board.icon, this.tileX * Sprite.counter, this.tileY * Sprite.counter, 3);
         if (MapScreen.getInstance(mapKey).backdrop != null) {
            // The strip is drawn 24 units above the position, plus the bob offset. With frame2 at
            // 10 it sits 24 - 5 = 19 units up, which is 19 * Sprite.counter pixels.
            MapScreen.getInstance(mapKey).backdrop.drawStrip(0, this.tileX * Sprite.counter,
                    (this.tileY - decodeInt(11574, 0x25d4a0411a7bf3a9L ^ seed) + this.frame2 / 2) * Sprite.counter, 0,
                    decodeInt(13136, 0x77027a18025e6dc8L ^ seed), graphics, backdropKey);
         }
      } catch (GameException e) {
         throw wrap(e);
      }

      // The text sits 8 units above the position with the same bob offset. It is drawn after the
      // icon and the strip, so it lands on top of them, and only when neither early return was
      // taken.
      Game2.font.drawString(graphics, this.label, this.tileX * Sprite.counter,
              (this.tileY - decodeInt(38, 0x1b41980675a5debbL ^ seed) + this.frame2 / 2) * Sprite.counter, 2, fontKey);
   }

   /**
    * Returns its argument unchanged, so each catch block rethrows the same exception.
    */
   private static GameException wrap(GameException exception) {
      return exception;
   }

   /**
    * Ids listed in the switch return their fixed values no matter what seed is passed. Any other
    * id is looked up in cache2, at an index built from the id and the low 15 bits of the seed.
    */
   private static int decodeInt(int id, long seed) {
      switch (id) { // hidden numbers, worked out from their use
      case 32658: return 0; // kind
      case 27354: return 16; // frames of one bobbing cycle of the marker
      case 24159: return 32; // drawn a little below the screen edge too
      case 11574: return 24; // marker above the label
      case 13136: return 3; // marker anchored at its centre (HCENTER | VCENTER)
      case 38: return 8; // label text above the position
      }
      int index = id ^ (int) (seed & 0x7fffL) ^ 0x7d8;
      if (cache2[index] == null) {
         cache2[index] = new Integer((int) (delta2[index] ^ seed));
      }

      return cache2[index];
   }

   /**
    * Throws any Throwable without a checked declaration by casting it to the inferred type. The
    * return type only lets callers write throw sneakyThrow(e).
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
