/*
 * A map object drawn either as a region of a tile sheet or as a whole image, chosen by hidden and
 * Board.mode. The constructor stores the kind in state2 and starts the tile, plain and screen
 * coordinates at the same point. On each render it copies tileX and tileY into the screen
 * position, looks up frame data, skips drawing when the object lies outside the ScrollController
 * view, and otherwise draws with the stored transform. update does nothing, and decodeInt supplies
 * the four mode numbers that select whole-image drawing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TileSprite extends SpriteObject
{
	private static final long seed = KeyDeriver.create(-8855028898953912146L, 4761676628491139703L, null).compute(101368212777860L);
	public byte transform;
	public short posY;
	public short frameIndex;
	public boolean hidden = false;
	// position in unscaled pixels (GameCore keeps it equal to x/y), map record fields (house objects, triggers)
	public int tileX, tileY;
	public int x, y;
	public short id;
	public byte layer;
	public byte flags;
	public byte tileCol, tileRow;
	public int turnCount;
	
	public TileSprite()
	{
		super();
	}

	/**
	 * p0 and p3 are narrowed to byte and short, so values outside those ranges wrap.
	 */
	public TileSprite(int p0, int p1, int p2, int p3, short p4, long k)
	{
		super();
		long s = seed ^ k;
		state2 = (byte)p0;
		this.tileX = p1;
		this.tileY = p2;
		this.posY = (short)p3;
		this.frameIndex = p4;
		// Both the plain and the screen coordinates start at the given point, so all position
		// fields agree before the first render.
		this.x = this.screenX = p1;
		this.y = this.screenY = p2;
	}

	public final void update(long k)
	{
	}

	public final void render(Graphics p0, long k)
	{
		long s1 = k ^ 0x630518532c78L;
		long s2 = k ^ 0x5a2e1ad8eff6L;
		long s3 = k ^ 0x60ccbd96d894L;
		long s4 = k ^ 0x7f87677676d1L;
		long s5 = k ^ 0x66715d4de8b5L;
		String err = GameScreen.getLastError();
		this.screenX = this.tileX; // the drawing order follows the position
		this.screenY = this.tileY;
		FrameData2 fd;
		// A hidden sprite keeps the Board frame only while GameScreen reports an error; otherwise
		// it uses the same GameDataStore lookup as a visible one.
		if(this.hidden)
		{
			fd = Board.getFrame(this.frameIndex, s1);
			if((err == null))
				fd = GameDataStore.getCharacter(this.frameIndex, s4);
		}
		else
			fd = GameDataStore.getCharacter(this.frameIndex, s4);
		// The tile-region path is taken only for a visible sprite whose mode is none of the four
		// listed in decodeInt. For example, mode 1 draws a region, while mode 3 or a hidden sprite
		// draws a whole image.
		if(!this.hidden && Board.mode!=decodeInt(5310, (0x54E9FD8705414128L^k)) && Board.mode!=decodeInt(30, (0x73F454F592F0D589L^k)) && Board.mode!=decodeInt(3247, (0x175076F2FFE593BL^k)) && Board.mode!=decodeInt(12685, (0x1CD15ED7E9FD6418L^k)))
		{
			// draw a region of a tile layer, skipped when outside the visible area
			RegionSprite tile = GameDataStore.tiles[fd.top];
			// Bounds are compared in scaled pixels. For example, with tileX 10, originX 2,
			// regionWidth 16 and counter 2, the right edge is (10+2+16)*2 = 56, so an offsetX of
			// 60 skips the tile.
			if((this.tileX + fd.originX + tile.regionWidth) * Sprite.counter < ScrollController.getInstance(s5).offsetX
					|| (this.tileX + fd.originX - tile.regionWidth) * Sprite.counter > ScrollController.getInstance(s5).offsetX + Game2.viewWidth
					|| (this.tileY + tile.regionHeight) * Sprite.counter < ScrollController.getInstance(s5).offsetY
					|| (this.tileY + fd.originY - tile.regionHeight) * Sprite.counter > ScrollController.getInstance(s5).offsetY + Game2.viewHeight)
				return;
			int x = (this.tileX + fd.originX) * Sprite.counter;
			int y = (this.tileY + fd.originY) * Sprite.counter;
			// The source rectangle is scaled by GameScene2.unitScale, while the destination uses
			// Sprite.counter. MIDP treats an anchor of 0 as TOP|LEFT.
			p0.drawRegion((GameDataStore.getLayer(tile.frameId, s2).image), (tile.regionX * GameScene2.unitScale), (tile.regionY * GameScene2.unitScale), (tile.regionWidth * GameScene2.unitScale), (tile.regionHeight * GameScene2.unitScale), (int)this.transform, x, y, (0));
			return;
		}
		// draw a whole image entry, skipped when outside the visible area
		int x = (this.tileX + fd.originX) * Sprite.counter;
		int y = (this.tileY + fd.originY) * Sprite.counter;
		Bundle entry = GameDataStore.loadImageEntry(fd.top, s3);
		// Here x and y are already scaled, while the entry width and height are added as stored.
		if(x + entry.width < ScrollController.getInstance(s5).offsetX
				|| x > ScrollController.getInstance(s5).offsetX + Game2.viewWidth
				|| y + entry.height < ScrollController.getInstance(s5).offsetY
				|| y > ScrollController.getInstance(s5).offsetY + Game2.viewHeight)
			return;
		// An entry whose state is -1 is not drawn, even when it is on screen.
		if(entry.state != -(1))
			p0.drawRegion(entry.image, 0, 0, entry.width, entry.height, (int)this.transform, x, y, (0));
	}

	private static GameException passThrough5(GameException exception)
	{
		return exception;
	}
	private static final long[] longValues;
	private static final Integer[] cache;

	/**
	 * Unpacks longValues the same way as the other initializers in this package, into four slots,
	 * before cache is created for decodeInt's fallback.
	 */
	static
	{
		try
		{
			long seed0 = seed ^ 0x6ac5036a38adL;
			long[] decoded = new long[4];

			int decodedPos = 0;
			String staging = "";
			int length = staging.length();
			int pos = 0;
			int xorBits = -(1);
			if(length > 0)
			decode:
			do
			{
				String chunk = staging.substring(pos, pos = (pos + 8));
				byte[] bytes = chunk.getBytes("");
				long packed = 0l;
				int i = 0;
				while((i < 8))
					packed = (packed << 8) | (((long)bytes[i++]) & 0xffl);
				decoded[decodedPos++] = (packed ^ seed0);
				switch(xorBits)
				{
					case 0:
						if(pos >= length)
							break decode;
						break;
					default:
						if(pos >= length)
						{
							staging = "";
							length = staging.length();
							pos = 0;
							xorBits = 0;
						}
						break;
				}
			} while(true);
			longValues = decoded;
			cache = new Integer[4];
		}
		catch(Throwable t)
		{
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * Same lookup as in StartupThread, but with four slots and its own mixing constant; indices
	 * outside the switch depend on longValues and cache being filled first.
	 */
	private static int decodeInt(int index, long key)
	{
		switch(index) // hidden numbers, worked out from their use: map modes whose objects are whole images
		{
			case 5310: return 2;
			case 30: return 3;
			case 3247: return 4;
			case 12685: return 5;
		}
		int normalized = (int)(key & 0x7fffl) ^ (index ^ 0x0cd1);
		if(cache[normalized] == null)
			cache[normalized] = new Integer((int)(longValues[normalized] ^ key));
		return cache[normalized].intValue();
	}

	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T
	{
		throw (T)t;
	}
}
