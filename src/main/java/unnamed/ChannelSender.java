/*
 * Sends the game's current cell position to the server as a tile, then applies a stored label as
 * the name. perform scales the two cell coordinates read from GameCore into pixels and wraps them
 * in a TileSprite carrying the configured left value. It hands that tile to the PacketWriter
 * instance, and only after that calls applyName.
 */
package unnamed;

final class ChannelSender implements Action {
	private GameCore game;
	private final FrameData2 config;
	private final String label;
	private static final long KEY = KeyDeriver.create(3509404292423601737L, 3394899285940471429L, null).compute(231855363211720L);
	private static final long[] INT_KEYS;
	private static final Integer[] INT_CACHE;

	// Decodes the keyed int constant table from its packed string form.
	static {
		try {
			// The unpacking seed is KEY XORed with a fixed mask, so changing either changes every
			// unpacked value.
			long seed = KEY ^ 0x183d45c36d44L;
			long[] values = new long[2];
			int count = 0;
			String source = "";
			int offset = 0;
			if (source.length() > 0)
			do {
				// Each 8-character chunk becomes one big-endian long XORed with the seed; an empty
				// source skips the loop entirely.
				byte[] bytes = source.substring(offset, offset + 8).getBytes("");
				offset += 8;
				values[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
						| (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
						| (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ seed;
			} while (offset < source.length());
			INT_KEYS = values;
			INT_CACHE = new Integer[2];
		} catch (Throwable thrown) {
			// Any failure, checked or not, is rethrown through sneakyThrow as it is, without
			// wrapping it here.
			throw sneakyThrow(thrown);
		}
	}

	ChannelSender(GameCore game, FrameData2 config, String label, long key) {
		this.game = game;
		this.config = config;
		this.label = label;
	}

	public final void perform(long key) {
		// Every callee gets its own key, made by XORing the incoming key with a fixed mask.
		long cellXKey = key ^ 0x42f6dd5d93d8L;
		long tileKey = key ^ 0x8090a542094L;
		long writerKey = key ^ 0x6a7b8de2a8d6L;
		long cellYKey = key ^ 0x3b247498fa8aL;
		long sendKey = key ^ 0x700d4a87b8cdL;
		long labelKey = key ^ 0x7097ccfc3fe1L;
		// Both coordinates are multiplied by 16 from decodeInt, so cell (3, 5) becomes pixel (48,
		// 80).
		TileSprite tile = new TileSprite(1, GameCore.getCellX(this.game, cellXKey) * decodeInt(19880, 0x6167225ca24335d8L ^ key), GameCore.getCellY(this.game, cellYKey) * decodeInt(20161, 0x5cf41463b7a36b0L ^ key), 1, this.config.left, tileKey);
		PacketWriter.getInstance(writerKey).sendPosition(tile, sendKey);
		// The name is applied only after the position has been handed to the writer.
		GameCore.applyName(this.game, this.label, labelKey);
	}

	// Looks up a keyed int constant, caching the boxed value.
	private static int decodeInt(int id, long key) {
		switch (id) {
			case 19880: case 20161: return 16; // house cell size in pixels (hidden number, from its use)
		}
		// Ids not in the switch map to a table slot through the low 15 bits of the key; the boxed
		// result is built once and then reused.
		int index = id ^ (int) (key & 0x7fffL) ^ 0x43b1;
		if (INT_CACHE[index] == null) {
			INT_CACHE[index] = new Integer((int) (INT_KEYS[index] ^ key));
		}
		return INT_CACHE[index].intValue();
	}

	/**
	 * The cast to T is erased, so a checked Throwable escapes without being declared; the
	 * RuntimeException return type only lets callers write throw.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
