/*
 * Menu action whose perform picks a path by its kind code. Kind 1 asks for confirmation and then
 * runs a ShortCommand built from flags. Kind 2 resets the game, shows a two-way choice from the
 * two texts of the SpriteFrame2 stored under flags (only when Connection3.current is set), and
 * always asks the paged list to refresh. Other kinds either confirm with a GameContext or open the
 * entry at once. Kind codes come from lookupInt. The long given to perform is XORed with fixed
 * constants to make the long each callee takes.
 */
package unnamed;

final class Group implements Action
{
	/**
	 * Stores the arguments unchanged; the short pack id becomes flags, which later serves as the
	 * GameDataStore key and the ShortCommand argument.
	 */
	public Group(final Connection3 display, final Entry2 menuEntry, final short packId,
			final int sessionId, final String command, final int entityType,
			final int secondaryId, final long byLong) {
		final long n = Group.key ^ byLong;
		this.owner = display;
		this.target = menuEntry;
		this.flags = packId;
		this.kind = sessionId;
		this.text = command;
		this.index = entityType;
		this.count = secondaryId;
	}
	
	private Entry2 target;
	private final short flags; private int index; private String text;
	private int kind; private int count; private Connection3 owner;
	
	@Override
	public final void perform(final long byLong) {
		final long n = byLong ^ 0x3589d485468L;
		final long n2 = byLong ^ 0x6cac1f98a14L;
		final long n3 = byLong ^ 0x4aca1a710ee4L;
		final long n4 = byLong ^ 0x25cae8d33622L;
		final long n5 = byLong ^ 0x453ba5548f35L;
		final long n6 = byLong ^ 0x78ede7bddb34L;
		final long n7 = byLong ^ 0x33d7711c8923L;
		final long n8 = byLong ^ 0x36e101e182fL;
		final long n9 = byLong ^ 0x371eb8948f4cL;
		final long n10 = byLong ^ 0x6540343e8791L;
		try {
			// lookupInt answers 1 for this index from its switch, so kind 1 ends here once the
			// confirmation is shown.
			if (this.kind == lookupInt(31492, 0x598509921ccc40bdL ^ byLong)) {
				Game2.confirm(Constants.confirmText, new ShortCommand(this.flags, n10), n4);
				return;
			}
		}
		catch (GameException ex) {
			throw checkError(ex);
		}
		if (this.kind == lookupInt(26162, 0x9dfb08c65fc5d89L ^ byLong)) {
			Game2.reset(n3);
			Connection3.getInstance(n5);
			final short n11 = this.flags;
			// The choice appears only with a current connection, while the list refresh below runs
			// either way.
			if (Connection3.current != null) {
				final SpriteFrame2 o;
				Game2.showChoice((o = (SpriteFrame2)GameDataStore.getObject((short)n11, n8)).texts[0], o.texts[1], new CommandTask(o), new FrameTask(o), null, n7);
			}
			PagedListScreen.getInstance(n).requestRefresh(n2);
			return;
		}
		// A target with id -1 is replaced by the object fetched under flags, so flags acts as the
		// fallback key.
		Entry2 entry = this.target;
		if (this.target.id == -1) {
			entry = GameDataStore.getObject(this.flags, n8);
		}
		try {
			// Confirms only when index is not -1 and kind is neither 3 nor 4. For example, kind 5
			// with index 0 confirms, while kind 3, or any kind with index -1, opens the entry
			// straight away.
			if (this.index != -1
					&& this.kind != lookupInt(5592, 0x5b6be954afd32e60L ^ byLong)
					&& this.kind != lookupInt(4747, 0x81411f9becc2931L ^ byLong)) {
				Game2.confirm(this.text, new GameContext(this.text, this.index, this.kind, this.count, n9), n4);
				return;
			}
			Connection3.openEntry(entry, n6);
		}
		catch (GameException ex) {
			throw checkError(ex);
		}
	}
	/**
	 * Returns its argument unchanged, so throw checkError(ex) rethrows the same exception.
	 */
	private static GameException checkError(final GameException ex) {
        return ex;
    }
	
    /**
     * The four listed indexes answer from the switch. Any other index becomes a slot: index XOR
     * the low 15 bits of value XOR 0x7A. The slot's long is XORed with value and cached as an
     * Integer. A slot outside 0..3 throws ArrayIndexOutOfBoundsException.
     */
    private static int lookupInt(final int index, final long value) {
        switch (index) { // hidden numbers: action kinds of the object (uncertain)
            case 31492: return 1; // confirm, then ShortCommand
            case 26162: return 2; // two-way choice (CommandTask / FrameTask)
            case 5592: return 3; // opened at once
            case 4747: return 4; // opened at once
        }
        final int n = index ^ (int)(value & 0x7FFFL) ^ 0x7A;
        if (Group.boxedInts[n] == null) {
            Group.boxedInts[n] = new Integer((int)(Group.longValues[n] ^ value));
        }
        return Group.boxedInts[n];
    }
    
    private static final Integer[] boxedInts;
    
    private static final long[] longValues;
    
    private static final long key = KeyDeriver.create(7756438866453275694L, -8311997021354442173L, null).compute(162123174720227L);
    
    // Unpacks the constant table from two packed strings, 8 bytes per entry.
    static {
        // Each pass takes 8 chars, joins their bytes big-endian into one long and XORs it with the
        // derived key. When the first string runs out, the loop switches once to the second
        // string. It then publishes the table and an Integer cache of the same size.
        try {
            final long n = Group.key ^ 0x5A53A3E88D3EL;
            final long[] array = new long[4];
            int n2 = 0;
            String s = "";
            int endIndex = "".length();
            int i = 0;
            boolean lastPart = false;
            while (true) {
                if (endIndex == 0) { longValues = array; boxedInts = new Integer[4]; break; } // blank table
                final int n3 = i;
                i += 8;
                final byte[] bytes = s.substring(n3, i).getBytes("");
                array[n2++] = ((bytes[0] & 0xFFL) << 56 | (bytes[1] & 0xFFL) << 48 | (bytes[2] & 0xFFL) << 40 | (bytes[3] & 0xFFL) << 32 | (bytes[4] & 0xFFL) << 24 | (bytes[5] & 0xFFL) << 16 | (bytes[6] & 0xFFL) << 8 | (bytes[7] & 0xFFL)) ^ n;
                if (i >= endIndex) {
                    if (lastPart) {
                        longValues = array;
                        boxedInts = new Integer[4];
                        break;
                    }
                    s = "";
                    endIndex = "".length();
                    i = 0;
                    lastPart = true;
                }
            }
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    /**
     * The unchecked cast to T lets a checked throwable leave without a throws clause at the call
     * site; the RuntimeException return type only lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T)t;
    }
}
