package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Hero extends MovingSprite
{
	public short spriteId;
	short stepX;
	public int targetX;
	public int targetY;
	public int angle;
	byte step2;
	private byte direction;
	private byte bobOffset;
	private byte bobSpeed = 1;
	public byte type;
	// text of the item being picked up, shown by the map (MapScreen clears it)
	public static String pendingText = "";
	byte phase3;
	private static final long seed3 = KeyDeriver.create(-8520574645377136570L, -5590928986918308148L, null).compute(181867997645568L);

	public Hero()
	{
		long key = seed3 ^ 0x369652faa949L;
		this.state = (byte) decodeInt(7920, 0x15235db6186c99b8L ^ key);
	}

	public Hero(byte type, short spriteId, int angle, long time)
	{
		long key = seed3 ^ time;
		long keyA = key ^ 0x13fc3ebf20fcL;
		long keyB = key ^ 0x2856d837f15fL;
		this.angle = angle;
		this.state = (byte) decodeInt(3684, 0x2bf226d3263dee1bL ^ key);
		this.type = type;
		super.type = 5; // on the map a dropped item is of kind 5 (MenuScreen2 opens it)
		this.spriteId = spriteId;
		this.direction = 0;
		Entry2 entity = null;
		entity = GameDataStore.getObject(this.spriteId, keyB);
		if (entity.tileIndex < GameDataStore.tiles.length)
		{
			this.frame = GameDataStore.tiles[entity.tileIndex].regionHeight;
		}
		this.bobOffset = (byte) MathUtil.random(decodeInt(4715, 0x6a979e9af786f212L ^ key), keyA);
	}

	public final void update(long time)
	{
		long keyA = time ^ 0xe7aa9e24f29L;
		switch (this.phase3)
		{
		case 0:
		case 1:
			this.screenX += (short) (this.targetX - this.screenX >> 2);
			this.screenY += (short) (this.targetY - this.screenY >> 2);
			if (this.step2 >= decodeInt(18404, 0x7754f7032e6af449L ^ time))
			{
				this.stepX += this.step2;
				this.step2--;
			}
			// keep moving until at least one axis has reached the target
			if (MathUtil.abs(this.screenX - this.targetX) >= 4 && MathUtil.abs(this.screenY - this.targetY) >= 4)
			{
				return;
			}
			if (this.stepX > 1)
			{
				return;
			}
			this.screenX = this.targetX;
			this.screenY = this.targetY;
			this.stepX = 0;
			this.step2 = 0;
			if (this.phase3 == 1) {
				Board.removeHero(this, keyA);
			}
			this.phase3 = (byte) decodeInt(6768, 0x2e88988d849d29d2L ^ time);
			break;
		case 3:
			this.stepX += 3;
			if (this.stepX > decodeInt(5181, 0x1127fb853d13a79aL ^ time))
			{
				Board.removeHero(this, keyA);
			}
			break;
		case 4:
			if (this.stepX > 0)
			{
				this.stepX -= this.step2;
				this.step2++;
				break;
			}
			this.stepX = 0;
			this.phase3 = (byte) decodeInt(17004, 0x11ac6e5a0b6f71c0L ^ time);
			break;
		}
	}

	public final void render(Graphics graphics, long time)
	{
		long keyA = time ^ 0x24365b53642aL;
		long keyB = time ^ 0x60ccbd96d894L;
		long keyC = time ^ 0x73c4ee0f7aaaL;
		long keyD = time ^ 0x2b34fbfb70a2L;
		String lastError = GameScreen.getLastError();
		graphics.drawImage(Board.shadowImage, this.screenX, this.screenY + 1, decodeInt(31266, 0x4609afb05e6911abL ^ time));
		if (this.type == 0)
		{
			GameDataStore.getObject(this.spriteId, keyC).draw(graphics, this.screenX, this.screenY + this.bobOffset / decodeInt(800, 0x1e2f77a1e68668adL ^ time) - this.stepX, decodeInt(1996, 0x7feba9891ca6ec44L ^ time), keyA);
		}
		if (this.type != 0 || lastError == null)
		{
			this.frame = (short) (GameDataStore.loadImageEntry(this.spriteId, keyB).height + decodeInt(800, 0x1e2f77a1e68668adL ^ time));
			GameDataStore.drawObjectImage(graphics, this.spriteId, this.screenX, this.screenY + this.bobOffset / decodeInt(800, 0x1e2f77a1e68668adL ^ time) - this.stepX, decodeInt(1996, 0x7feba9891ca6ec44L ^ time), keyD);
		}
		this.bobOffset += this.bobSpeed;
		if (MathUtil.abs(this.bobOffset) >= decodeInt(800, 0x1e2f77a1e68668adL ^ time))
		{
			this.bobSpeed = (byte) -this.bobSpeed;
		}
	}

	private static final long[] keys = new long[10];
	
	private static final Integer[] cache6 = new Integer[10];
	
	static {
		try {
			long key = seed3 ^ 0x3AEF5014E954L;
			String data = "";
			int index = 0;
			// two packed strings, each read as 8-byte big-endian blocks
			for (int pass = 0; pass < 2; pass++) {
				int length = data.length();
				int i = 0;
				if (length > 0)
				do {
					byte[] bytes = data.substring(i, i + 8).getBytes("");
					i += 8;
					keys[index++] = key ^ ((bytes[0] & 0xFFL) << 56 | (bytes[1] & 0xFFL) << 48 | (bytes[2] & 0xFFL) << 40
							| (bytes[3] & 0xFFL) << 32 | (bytes[4] & 0xFFL) << 24 | (bytes[5] & 0xFFL) << 16
							| (bytes[6] & 0xFFL) << 8 | bytes[7] & 0xFFL);
				} while (i < length);
				data = "";
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	
	private static int decodeInt(int value, long time)
	{
		switch (value) // hidden numbers, worked out from their use
		{
			case 7920: return 0; // state of a new sprite
			case 3684: return 0;
			case 4715: return 4; // bobbing phase: a start within the amplitude
			case 18404: return -Scheduler.HOP; // the hop's arc goes on until it is down again (step from HOP to -HOP)
			case 6768: return 2; // phase after it landed: lying
			case 5181: return 24; // it rises this high, then it is gone
			case 17004: return 2; // phase after the drop: lying
			case 31266: return 3; // shadow anchored at its centre (HCENTER | VCENTER)
			case 800: return 4; // bobbing amplitude
			case 1996: return 0; // no transform
		}
		int index = value ^ (int) (time & 0x7FFFL) ^ 0x32C9;
		if (cache6[index] == null) {
			cache6[index] = new Integer((int) (keys[index] ^ time));
		}
		return cache6[index].intValue();
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}

}
