/*
 * Base of drawable game objects: it holds a screen position, a state and a frame, and its update
 * and render do nothing unless a subclass overrides them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Sprite {
	public int screenX;
	public int screenY;

	public static int counter = GameScene2.unitScale;
	public byte state;
	public short frame;
	private static final long seed = KeyDeriver
			.create(-4359305970092500429L, -7646440395042405726L, null)
			.compute(187731579004503L);

	public Sprite() {
		long key = seed ^ 0x597DC9290506L;
		state = 0;
		frame = 0;
	}

	public void update(long time) {
	}

	public void render(Graphics graphics, long time) {
	}

}
