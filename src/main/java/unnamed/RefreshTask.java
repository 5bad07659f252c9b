package unnamed;

final class RefreshTask implements Action {
   private Scheduler group;
   private final Character character;
   private static final long seed = KeyDeriver.create(-1656277056234328903L, -3019370789234690415L, null).compute(175135520726978L);
   private static final long[] keys;
   private static final Integer[] cache;

   // decodes the key table from a packed string of 8-byte big-endian values
   static {
      try {
         long k = seed ^ 0x2c327dd13af1L;
         long[] parts = new long[2];
         int idx = 0;
         String data = "";
         int len = "".length();
         int end = 0;

         if(len > 0) // no packed table: nothing to read
         while(true) {
            int start = end;
            end += 8;
            byte[] bytes = data.substring(start, end).getBytes("");
            long key1 = (bytes[0] & 255L) << 56 | (bytes[1] & 255L) << 48 | (bytes[2] & 255L) << 40 | (bytes[3] & 255L) << 32 | (bytes[4] & 255L) << 24 | (bytes[5] & 255L) << 16 | (bytes[6] & 255L) << 8 | bytes[7] & 255L;
            parts[idx++] = key1 ^ k;
            if(end >= len) {
               break;
            }
         }

         keys = parts;
         cache = new Integer[2];
      } catch(Throwable t) {
         throw rethrow(t);
      }
   }

   RefreshTask(Scheduler group, Character entity, long k) {
      long k1 = seed ^ k;
      this.group = group;
      this.character = entity;
   }

   public final void perform(long k) {
      long k1 = k ^ 0x3c7702f0be20L;
      long k2 = k ^ 0x3ee909d69af1L;
      long k3 = k ^ 0x49c5762900c4L;
      long k4 = k ^ 0x16c88357ab6dL;
      long k5 = k ^ 0x1f468ee0423cL;
      String status = GameScreen.getLastError();
      boolean current = status != null;
      int i = 0;
      boolean found = false;
      // without a status the first entry is read before the size check
      boolean checkSize = current;

      while(!checkSize || i < Scheduler.tasks.size()) {
         checkSize = true;
         Entry rec = (Entry)Scheduler.tasks.elementAt(i);
         if(rec.kind == lookup(13798, 0x613db1c29824959L ^ k)) {
            SpriteFrame3 frame = Scheduler.frameFor(rec.kind, k1);
            Scheduler.attach(this.group, frame, rec.kind, this.character, k4);
            found = true;
            if(current) {
               break;
            }
         }

         ++i;
      }

      if(!found) {
         Game2.showMessage(Constants.errorText, k5);
         Scheduler.getInstance(k2).apply(lookup(29374, 0x7027d2a3ac2b0e00L ^ k), -1, k3);
      }

   }

   // decodes a packed int constant, caching the boxed result
   private static int lookup(int index, long k) {
      switch(index) { // hidden numbers, worked out from their use
      case 13798: return 1; // kind of the task record that carries the item to apply
      case 29374: return 0; // item named in the "nothing to apply" alert
      }
      int slot = index ^ (int)(k & 32767L) ^ 0x477f;
      if(cache[slot] == null) {
         cache[slot] = new Integer((int)(keys[slot] ^ k));
      }

      return cache[slot].intValue();
   }

   // rethrows any throwable unchanged, checked ones included
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
