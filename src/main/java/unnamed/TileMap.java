/*
 * Holds one map tile: the code it is built from, col, row and half derived from that code, a
 * 13-entry cell order table, and a current position that stepToward eases toward a target.
 * Painting is handed to Game2.graphicsHelper along with this object. Table sizes and indices come
 * from lookup, whose switch answers the known indices; any other index falls through to a slot in
 * the keys table that the static block fills, and the boxed result is cached.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TileMap {
   public int col;
   public int row;
   public int half;
   public int[] cells;
   public byte mode;
   public byte code;
   public int curX;
   public int targetX;
   public int curY;
   public int targetY;
   public int extent;
   public boolean visibleFlag;
   public boolean dirty;
   private static final long seed = KeyDeriver.create(-1014593560282189152L, 5104946639172126399L, null).compute(276835071484811L);
   private static final long[] keys;
   private static final Integer[] cache;

   // decodes the key table from two packed strings of 8-byte big-endian values
   static {
      try {
         long k = seed ^ 0x515fc5d248a1L;
         long[] parts = new long[16];
         int idx = 0;
         String data = "";
         int len = "".length();
         int end = 0;
         // Set once the first string is used up: the loop then reloads data and keeps filling
         // parts, stopping only when the second string ends.
         boolean lastPart = false;

         if (len > 0) // the packed tables are blank: nothing to unpack
         while(true) {
            int start = end;
            end += 8;
            byte[] bytes = data.substring(start, end).getBytes("");
            long key1 = (bytes[0] & 255L) << 56 | (bytes[1] & 255L) << 48 | (bytes[2] & 255L) << 40 | (bytes[3] & 255L) << 32 | (bytes[4] & 255L) << 24 | (bytes[5] & 255L) << 16 | (bytes[6] & 255L) << 8 | bytes[7] & 255L;
            parts[idx++] = key1 ^ k;
            if(end >= len) {
               if(lastPart) {
                  break;
               }

               data = "";
               len = "".length();
               end = 0;
               lastPart = true;
            }
         }

         keys = parts;
         cache = new Integer[16];
      } catch(Throwable t) {
         throw rethrow(t);
      }
   }

   public TileMap(byte code, boolean generateExits, long k) {
      // The base constructor runs first, so code, col, row, half and the identity cells are set
      // before the exits branch may replace cells.
      this(code, seed ^ k ^ 0x5c403b52faaL);
      long k1 = seed ^ k;
      if(generateExits) {
         // The writes below give exits[i] = (i + 11) % 13: exits[0] = 11, exits[1] = 12, exits[2]
         // stays 0, exits[3] = 1, and so on up to exits[12] = 10, the identity order rotated by
         // two.
         int[] exits = new int[lookup(13637, 0x4ad3e0c0934ed33dL ^ k1)];
         exits[0] = lookup(25052, 0x53bf035a585807adL ^ k1);
         exits[1] = lookup(27929, 0x426d177ef60a0b6cL ^ k1);
         exits[3] = 1;
         exits[4] = 2;
         exits[5] = 3;
         exits[lookup(11266, 0x94b17acd340ca78L ^ k1)] = 4;
         exits[lookup(16319, 0x4e44eff6af9b59cbL ^ k1)] = 5;
         exits[lookup(992, 0x7b343453cf67659fL ^ k1)] = lookup(11266, 0x94b17acd340ca78L ^ k1);
         exits[lookup(17716, 0x139ba1cb1ea2a34aL ^ k1)] = lookup(16319, 0x4e44eff6af9b59cbL ^ k1);
         exits[lookup(1347, 0x78ac9f16b5996330L ^ k1)] = lookup(992, 0x7b343453cf67659fL ^ k1);
         exits[lookup(25052, 0x53bf035a585807adL ^ k1)] = lookup(17716, 0x139ba1cb1ea2a34aL ^ k1);
         exits[lookup(27929, 0x426d177ef60a0b6cL ^ k1)] = lookup(1347, 0x78ac9f16b5996330L ^ k1);
         this.cells = exits;
      }

   }

   public TileMap(byte code, long k) {
      long k1 = seed ^ k;
      this.code = code;
      this.mode = 0;
      // Example: code 6 gives col 2, row 1 and half 1; code -3 gives col -3 and row 0, because
      // Java remainder keeps the sign and division truncates toward zero.
      this.col = this.code % 4;
      this.row = this.code / 4;
      this.half = this.col < 2?0:1;
      int[] layout = new int[lookup(11060, 0x32df3a4cfd995fc2L ^ k1)];
      layout[1] = 1;
      layout[2] = 2;
      layout[3] = 3;
      layout[4] = 4;
      layout[5] = 5;
      // Each pair below writes layout[i] = i for i from 6 to 12; with index 0 left at 0 and 1 to 5
      // set above, the table is 0 through 12 in order.
      layout[lookup(26722, 0x1c9da08a446a9c91L ^ k1)] = lookup(11266, 0x94b4c55bfd558fcL ^ k1);
      layout[lookup(26288, 0x63694800a269924dL ^ k1)] = lookup(16319, 0x4e44b40fc30ecb4fL ^ k1);
      layout[lookup(2594, 0x75a293ffe10ffeddL ^ k1)] = lookup(992, 0x7b346faaa3f2f71bL ^ k1);
      layout[lookup(21274, 0x37da55671b56a7e8L ^ k1)] = lookup(17716, 0x139bfa32723731ceL ^ k1);
      layout[lookup(28493, 0x22588f33337f9bb4L ^ k1)] = lookup(1347, 0x78acc4efd90cf1b4L ^ k1);
      layout[lookup(2231, 0x5a169098a206fc4fL ^ k1)] = lookup(25052, 0x53bf58a334cd9529L ^ k1);
      layout[lookup(360, 0x41614f7c2eb5759cL ^ k1)] = lookup(27929, 0x426d4c879a9f99e8L ^ k1);
      this.cells = layout;
   }

   /**
    * Each paint method builds a key from seed, the caller's k and its own constant, and passes
    * this map to the matching graphicsHelper method.
    */
   public final void paintLayer(Graphics g, long k) {
      long k1 = seed ^ k ^ 0x2f46693d8f6L;
      Game2.graphicsHelper.drawLayer(g, this, k1);
   }

   public final void paintFrame(Graphics g, long k) {
      long k1 = seed ^ k ^ 0x694aafeae35aL;
      Game2.graphicsHelper.drawFrame(g, this, k1);
   }

   public final void paintShadow(Graphics g, long k) {
      long k1 = seed ^ k ^ 0x19055f8090a0L;
      Game2.graphicsHelper.drawShadow(g, this, k1);
   }

   public final void paintOverlay(Graphics g, boolean overlay, long k) {
      long k1 = seed ^ k ^ 0x30ebf311f9dfL;
      Game2.graphicsHelper.drawOverlay(g, this, overlay, k1);
   }

   /**
    * Returns -1 when already at the target, 0 when it snaps there, 2 when it moved and
    * MathUtil.distance is now at most extent / 5, else 1.
    */
   public final int stepToward(long k) {
      long k1 = seed ^ k ^ 0x13342231b3c5L;
      if(this.curX == this.targetX && this.curY == this.targetY) {
         return -1;
      } else {
         int dx = this.targetX - this.curX;
         int dy = this.targetY - this.curY;
         // Halves truncate, so a gap of 3 or less on both axes counts as close and the position
         // snaps; halving alone would stall, since a gap of 1 halves to 0.
         if(Math.abs(dx / 2) <= 1 && Math.abs(dy / 2) <= 1) {
            this.curX = this.targetX;
            this.curY = this.targetY;
            return 0;
         } else {
            // Otherwise each axis moves half its gap. Example: curX 0 with targetX 10 moves to 5,
            // then to 7 (5 / 2 = 2), then the gap of 3 snaps it to 10 and the call returns 0.
            if(this.curX != this.targetX) {
               this.curX += dx / 2;
            }

            if(this.curY != this.targetY) {
               this.curY += dy / 2;
            }

            int dist = MathUtil.distance(this.curX, this.curY, this.targetX, this.targetY, k1);
            return dist <= this.extent / 5?2:1;
         }
      }
   }

   // decodes a packed int constant, caching the boxed result
   private static int lookup(int index, long k) {
      // hidden numbers, worked out from their use: a 13-rank order table
      switch (index) {
         case 13637: case 11060: return 13; // ranks in a suit
         case 11266: case 26722: return 6;
         case 16319: case 26288: return 7;
         case 992: case 2594: return 8;
         case 17716: case 21274: return 9;
         case 1347: case 28493: return 10;
         case 25052: case 2231: return 11;
         case 27929: case 360: return 12;
      }
      // An index outside the switch is mixed with the low 15 bits of k and a fixed mask; the slot
      // must fall in 0 to 15, the length of keys and cache, or the array access throws.
      int slot = index ^ (int)(k & 32767L) ^ 0x10c8;
      // The first value decoded for a slot is stored and returned on later calls, whatever k they
      // pass.
      if(cache[slot] == null) {
         cache[slot] = new Integer((int)(keys[slot] ^ k));
      }

      return cache[slot].intValue();
   }

   // rethrows any throwable unchanged, checked ones included
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased at run time, so the original throwable is thrown unchanged; the
      // RuntimeException return type only lets callers write throw rethrow(t).
      throw (T)thrown;
   }
}
