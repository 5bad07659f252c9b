/*
 * Drives a character that walks to random spots inside the playfield until it is armed with a
 * status set, then walks to the shared savedPos and fires a playfield trigger on arrival. arrange
 * picks a destination when idle and updates homing before deferring to Character; refreshLayout
 * checks arrival and recomputes speed after each update. Tuning numbers come from lookup, which
 * answers known ids directly and otherwise reads a table unpacked in the static initializer.
 */
package unnamed;

public final class PlayerSprite extends Character
{
	/**
	 * Home point shared by every instance: resetBounds sends a homing sprite here and
	 * refreshLayout measures arrival against it.
	 */
	public static Point savedPos;
	public static Point spare;

	public static byte instances;
	public static byte mode;
	/**
	 * -1 means no event; markReady starts homing only when status differs from it, and
	 * refreshLayout hands it to Playfield.trigger.
	 */
	public static short status;

	public PlayerSprite()
	{

	}

	public PlayerSprite(int id, byte frIdx, long k)
	{
		super(0, 0, id, frIdx, serialVersionUID^ k^ 0x5476e97d6537L);
		// Counts constructions; nothing in this class decrements it.
		instances++;
	}

	public final void positionSprite(long k)
	{
		// Each random offset is shifted left by 2, so positions land on a 4-pixel grid: a random
		// result of 3 with the margin of 8 gives origin.x + 8 + 12.
		moveTo(Playfield.origin.x+ lookup(6283, 0xb2be080df9de7b1L^ k)+ (MathUtil.random((Playfield.width- 2)* lookup(2165, 0x594d8dbd992a7745L^ k), k^ 0x591d6992a6d5L)<< 2),
		  Playfield.origin.y+ lookup(1561, 0x48dfe32a871df921L^ k)+ (MathUtil.random(lookup(18090, 0x34a6b932c90b991L^ k), k^ 0x591d6992a6d5L)<< 2), k^ 0x195ad1004671L);
	}

	public final void resetBounds(long k)
	{
		destination= new Point();
		if (!homing)
			destination= new Point(Playfield.origin.x+ lookup(5266, 0xb8ac0a13a0390bdL^ k)+ (MathUtil.random(Playfield.width* lookup(18134, 0x559dc7e914dac2f1L^ k),
							k^ 0x320996065dc6L)<< 2),
						   Playfield.origin.y+ lookup(18090, 0x34a0087d3044282L^ k)+ (MathUtil.random(lookup(5120, 0x73a08063e75f902dL^ k), k^ 0x320996065dc6L)<< 2),
				    k^ 0x7a6e40b3d73eL);
		else
			destination= savedPos;
	}

	public final void markReady(long k)
	{
		// Homing is switched on only when the sprite is armed, not yet homing, and has a status
		// set.
		if (armed&& !homing)
			homing= status!=(short) -1;
	}

	// When idle it picks the next spot (or home) and walks there.
	public final void arrange(long k)
	{
		// A destination is chosen only with no target, no pending ticks and no destination, so a
		// walk in progress is not replaced.
		if (target == null && ticks == 0 && destination == null)
			resetBounds(k);
		markReady(k);
		super.arrange(k);
	}

	public final void refreshLayout(long k)
	{
		// The parent update runs first so the arrival test sees the newly moved posX and posY.
		super.refreshLayout(k^ 0L);
		// Both axes must be within the tolerance; with 4, a sprite 3 pixels off on x and 2 on y
		// counts as home.
		if ((homing&& MathUtil.abs(savedPos.x- posX)< lookup(566, 0x40467ffad860ebceL^ k))&&
			MathUtil.abs(savedPos.y- posY)< lookup(3541, 0x380adfe02a0d6426L^ k))
		{
			// Clearing homing and armed before triggering keeps the event from firing again on the
			// next update.
			homing= false;
			armed= false;
			Playfield.resetTrigger(k^ 0x201bc526e366L);
			Playfield.trigger(status, eventParam, k^ 0x7f68b1200a47L);
		}
		speed= lookup(21964, 0x5c3021e2790ebc37L^ k)+ lookup(12936, 0x71cd0f83990db79L^ k)* (level- lookup(28148, 0x736ae34371860403L^ k));
	}

	private static final long serialVersionUID = KeyDeriver.create(-8747752436826479435L, -8567809730374738798L, null).compute(130161072429730L);

	private static final long[] constK;

	private static final Integer[] intCache;

	// returns a cached entry of the keyed constant table
	private static int lookup(int val, long k)
	{
		switch (val) // hidden numbers, worked out from their use (unscaled pixels, 4-pixel steps)
		{
			case 6283: return 8; // margin inside the field
			case 2165: return 1;
			case 1561: return 8;
			case 18090: return 8;
			case 5266: return 8;
			case 18134: return 1;
			case 5120: return 6; // rows of 4 pixels the animal wanders over
			case 566: return 4; // close enough to home
			case 3541: return 4;
			case 21964: return 1; // speed = level
			case 12936: return 1;
			case 28148: return 1;
			case 592: return 0; // mode
		}
		// Unlisted ids index the 13-entry table as val ^ (low 15 bits of k) ^ 0x2ba5; an index
		// outside 0..12 throws ArrayIndexOutOfBoundsException.
		int idx = val ^ (int) (k & 0x7fffL) ^ 0x2ba5;
		if (intCache[idx] == null)
		{
			// The boxed result is kept, so an entry is XORed with the first k that reaches it and
			// later calls return that value whatever k they pass.
			intCache[idx] = new Integer((int) (constK[idx] ^ k));
		}
		return intCache[idx].intValue();
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The unchecked cast lets a checked exception leave the static initializer without being
		// declared or wrapped.
		throw (T) thrown;
	}

	static
	{
		// unpacks the keyed constant table from two strings, eight bytes per entry
		try
		{
			long kStatic= serialVersionUID^ 0x74f1f5d6485fL;
			long[] table = new long[13];
			int idx = 0;
			String data = "";
			int length = "".length();
			int pos = 0;
			if (length > 0) // no packed table: nothing to read
			decode: while (true)
			{
				int start = pos;
				pos += 8;
				byte[] bytes = data.substring(start, pos).getBytes("");
				long[] target = table;
				int slot = idx;
				idx++;
				// The eight bytes combine big-endian, first byte highest, and the long is then
				// XORed with kStatic.
				long packed = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
						| (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
						| (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
				int phase = -1;
				while (true)
				{
					long value = packed ^ kStatic;
					switch (phase)
					{
						case 0:
							target[slot] = value;
							if (pos >= length)
							{
								break decode;
							}
							break;
						default:
							target[slot] = value;
							if (pos >= length)
							{
								data = "";
								length = "".length();
								pos = 0;
								break;
							}
							continue decode;
					}
					int next = pos;
					pos += 8;
					byte[] nextBytes = data.substring(next, pos).getBytes("");
					target = table;
					slot = idx;
					idx++;
					packed = (nextBytes[0] & 0xffL) << 56 | (nextBytes[1] & 0xffL) << 48 | (nextBytes[2] & 0xffL) << 40
							| (nextBytes[3] & 0xffL) << 32 | (nextBytes[4] & 0xffL) << 24 | (nextBytes[5] & 0xffL) << 16
							| (nextBytes[6] & 0xffL) << 8 | nextBytes[7] & 0xffL;
					phase = 0;
				}
			}
			constK = table;
			intCache = new Integer[13];
			instances = 0;
			// mode is read through lookup only after constK and intCache are assigned, since
			// lookup may use them.
			mode = (byte) lookup(592, 0x27e1f80d08847c1fL^ kStatic);
			status = -1;
		} catch (Throwable e)
		{
			throw sneakyThrow(e);
		}
	}
}
