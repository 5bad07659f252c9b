/*
 * Holds a moving sprite's path state, such as the heading, turn direction, target, speed and layer
 * of a flying coin. update and render both forward to the SpriteMover in sprite, so that field
 * must be set before the first frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GameSprite extends Sprite {
	public SpriteMover sprite;
	public int screenX2;
	public int screenY2;
	public int speed;
	public int angle;
	public int state4 = 0;
	public int hitPoints;
	public byte layer = 0;
	public short frameIndex;
	public boolean visible;
	public int colorIndex;
	public boolean active;
	public short targetX;
	public short targetY;
	public short tileType;
	// turn direction of a flying coin (-1 or 1)
	public byte direction;

	/**
	 * Derived once per class and mixed into each constructor's key.
	 */
	private static final long keyMask = KeyDeriver.create(1263354772686000261L, -2362691452233568664L, null)
			.compute(141100158027921L);

	public GameSprite() {
		long key = keyMask ^ 0x7DEB04068113L;
	}

	public GameSprite(int x, int y, long key) {
		key ^= keyMask;
		screenX = x;
		screenY = y;
	}

	/**
	 * The target starts equal to the start point.
	 */
	public GameSprite(int x, int y, int frame, long key) {
		key ^= keyMask;
		screenX = x;
		screenY = y;
		targetX = (short) x;
		targetY = (short) y;
		frameIndex = (short) frame;
	}

	@Override
	public final void update(long key) {
		sprite.update(key ^ 0x2FEA771285BAL);
	}

	@Override
	public final void render(Graphics graphics, long key) {
		sprite.paint(graphics, key ^ 0x7A1D3AC45A16L);
	}
}
