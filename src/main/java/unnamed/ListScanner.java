/*
 * Action that searches the scheduler's entries for ones matching the context's action: frame alpha
 * equal to the channel type, rotation 5 and a positive quantity. Each match clears the context's
 * pending flag and the selection, binds the frame's sourceX to the context slot and shows a
 * message. With no match, a toast and an alert are shown instead.
 */
package unnamed;

final class ListScanner implements Action {
   private Scheduler owner;
   private final Character context;
   private static final long keySeed = KeyDeriver.create(3326923265064812252L, -2077550107050111421L, null).compute(1010709531252L);
   private static final long[] keys = new long[2];
   private static final Integer[] cache;

   static {
     try {
        // Each 8-character chunk of the packed table is read big-endian and XORed with this mask
        // into keys.
        long mask = keySeed ^ 0x7bc6ca62e8ceL;
        long[] decoded = keys;
        int filled = 0;
        String data = "";
        int dataLength = "".length();
        int offset = 0;

        if (dataLength > 0) // no packed table: nothing to read
        do {
           byte[] bytes = data.substring(offset, offset += 8).getBytes("");
           long value = 0L;

           for (int k = 0; k < 8; k++) {
              value = value << 8 | bytes[k] & 255;
           }

           decoded[filled++] = value ^ mask;
        } while (offset < dataLength);

        cache = new Integer[2];
     } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
     }
    }



   ListScanner(Scheduler owner, Character context, long key) {
      this.owner = owner;
      this.context = context;
   }

   @Override
   public final void perform(long key) {
     long frameKey = key ^ 0x3c7702f0be20L;
     long messageKey = key ^ 0x5cabbfed8360L;
     long resetKey = key ^ 0x3ee909d69af1L;
     long alertKey = key ^ 0x49c5762900c4L;
     long actionKey = key ^ 0x4881f663846L;
     long bindKey = key ^ 0x619a7dd073d0L;
     long toastKey = key ^ 0x1f468ee0423cL;
     boolean found = false;
     // A null channel matches no entry and so always leads to the not-found path.
     Channel channel = GameDataLoader.findAction(this.context.actionId, actionKey);

     // The loop does not stop at a match, so each matching entry repeats the bind and the message.
     for (int index = 0; index < Scheduler.entries.size(); index++) {
        Entry entry;
        SpriteFrame3 frame = Scheduler.frameFor((entry = (Entry)Scheduler.entries.elementAt(index)).frameId, frameKey);
        if (channel != null && frame.alpha == channel.type && frame.rotation == 5 && entry.quantity > 0) {
            found = true;
            this.context.pending = false;
            Scheduler.clearSelection(resetKey);
            Scheduler.bind(frame.sourceX, this.context.slot, bindKey);
            this.owner.showMessage(decodeInt(18165, 0x7107b993bac5e662L ^ key), -1, messageKey);
         }
      }

      if (!found) {
         Game2.showMessage(Constants.notFoundMessage, toastKey);
         this.owner.showAlert(decodeInt(14526, 0x2a74b8eaf2741828L ^ key), -1, alertKey);
      }
   }

	/**
	 * The two listed codes return fixed values; other codes index keys through key's low 15 bits,
	 * and each result is cached after its first decode.
	 */
	private static int decodeInt(int value, long key) {
		switch (value) { // hidden numbers, worked out from their use
		case 18165: return 0; // item named in the "applied" message
		case 14526: return 0; // item named in the "nothing found" alert
		}
		int index = value ^ (int) (key & 32767L) ^ 0x1B56;
		if (cache[index] == null) {
			cache[index] = new Integer((int) (keys[index] ^ key));
		}
		return (int) cache[index];
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
