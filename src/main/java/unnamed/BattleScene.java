/*
 * Runs a short scripted motion in which an image starts right of a stop column, slows to a halt
 * and then speeds away to the left. begin loads the image and sets position and speed, update
 * advances one frame and fires the stop and exit events, and paint draws the image, so begin must
 * come first because it sets icon. phase and mode are static, so every instance shares them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import vn.lapro.GameMidlet;

public final class BattleScene {
	/**
	 * Horizontal position in map units; update subtracts timer from it each call and paint scales
	 * it by unitScale.
	 */
	private int column;
	private int row;
	/**
	 * Speed in columns per update call: it drops by one per interval while phase is 1 and rises
	 * while phase is -1.
	 */
	private int timer;
	private int startY;
	private int elapsed;
	/**
	 * Subtracted from timer at each interval, so 1 slows the image and -1 speeds it up.
	 */
	private static byte phase;
	/**
	 * A value of 1 adds the camera jump and two extra tutorials; -1 sends the Dispatcher2 request
	 * and restarts Game2 on exit.
	 */
	private static byte mode;
	/**
	 * Its x sets the stop, because column starts at x + 36, and its y goes to setAnchor at the
	 * stop.
	 */
	public static Point config;
	public static boolean active;

	private static boolean finished;

	private static final long key = KeyDeriver.create(1341815490591318188L, -3783002682593132296L, null).compute(29267054068665L);
	private static final String text;
	private static final long[] encodedValues;
	private static final Integer[] valueCache;

	// unmasks the image name and unpacks the encoded constants
	static {
		try {
			long seed = key ^ 0x1a0aae06576cL;
			char[] chars = "".toCharArray();
			int length = chars.length;
			int pos = 0;
			if (length > 0)
			do {
				int mask;
				switch (pos % 7) {
					case 0:
						mask = 73;
						break;
					case 1:
						mask = 32;
						break;
					case 2:
						mask = 72;
						break;
					case 3:
						mask = 109;
						break;
					case 4:
						mask = 51;
						break;
					case 5:
						mask = 86;
						break;
					default:
						mask = 33;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ (26 ^ mask));
				pos++;
			} while (pos < length);
			if (length == 0) chars = "BattleScene.text".toCharArray(); // image name: neutral token (hidden string)
			text = new String(chars);
			long[] values = new long[14];
			int count = 0;
			String data = "";
			int dataLength = "".length();
			int offset = 0;
			if (dataLength > 0)
			do {
				int start = offset;
				offset += 8;
				byte[] bytes = data.substring(start, offset).getBytes("");
				values[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
						| (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
						| (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ seed;
			} while (offset < dataLength);
			data = "";
			dataLength = "".length();
			offset = 0;
			if (dataLength > 0)
			do {
				int start = offset;
				offset += 8;
				byte[] bytes = data.substring(start, offset).getBytes("");
				values[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
						| (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
						| (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ seed;
			} while (offset < dataLength);
			encodedValues = values;
			valueCache = new Integer[14];
			active = false;
			finished = false;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	private Image icon;
	/**
	 * Returns at once if a run is active or slotData.phase is already -1. In mode 1, offsetX and
	 * targetX get the same value, config.x * unitScale - hudHeight - 40, so the camera jumps
	 * rather than scrolls. Example: config.x 10 gives a start column of 46 with speed 8.
	 */
	public void begin(byte mode, long tag) {
		long seed = key ^ tag;
		if (active || GameMidlet.slotData.phase == -1) return;
		ResourceArchive.load(Constants.ARCHIVE, 0x279c64ec59e8L ^ seed);
		icon = ResourceArchive.getImage(text, 0x98b4052eefeL ^ seed);
		ResourceArchive.release(0x2b29baf7495bL ^ seed);
		BattleScene.mode = mode;
		if (mode == 1) {
			ScrollController.getInstance(0x36d5ae0a4555L ^ seed).offsetX =
					ScrollController.getInstance(0x36d5ae0a4555L ^ seed).targetX =
					config.x * GameScene2.unitScale -
							Game2.hudHeight -
							constant(28423, 0x3eeb352de491e4aaL ^ seed);
		}
		row = Board.width * Board.height + (Game2.hasBar != 0 ?
				Game2.barHeight : 0) / GameScene2.unitScale +
						constant(22499, 0x1c61a05404cf5c4dL ^ seed) * GameScene2.unitScale;
		column = config.x + constant(511, 0x70558c9e4e650a53L ^ seed);
		timer = constant(23201, 0x5320afade7d8d103L ^ seed);
		startY = timer;
		elapsed = 0;
		phase = 1;
		active = true;
		ActiveSlot data = GameMidlet.slotData;
		// Holding phase at -1 blocks a second begin until update sets it back to 0 at the stop.
		data.phase = -1;
		ScrollController.paused = true;
		finished = false;
		if (BattleScene.mode == 1) GameMidlet.slotData.active = true;
	}
	/**
	 * Each call moves column left by timer and adds MathUtil.step(startY - timer / 2) to elapsed;
	 * whenever elapsed reaches 4 the speed changes by one. In phase 1, timer runs 8, 7, ..., 0; at
	 * 0 the stop handling runs, and timer then climbs 1, 2, 3 and on.
	 */
	public void update(long tag) {
		long seed = key ^ tag;
		String reason = GameScreen.getLastError();
		// Only mode -1 does work here, and only once phase is -1; finished keeps the request to
		// one per run.
		if (phase == 1 && mode == 1 || phase == -1 && mode == -1) {
			if (mode == -1 && !finished) {
				Dispatcher2.getInstance(0x6812b3e48135L ^ seed).dispatch(
						constant(1637, 0x20f59d8279b1fe6eL ^ seed),
						0x13515e0527c5L ^ seed);
				GameMidlet.slotData.active = true;
				finished = true;
			}
		}
		column -= timer;
		elapsed += MathUtil.step(startY - timer / 2);
		if (elapsed >= constant(19689, 0x3742b32add1934ebL ^ seed)) {
			elapsed = 0;
			timer -= phase;
			if (timer == 0) {
				phase = -1;
				startY = constant(8012, 0x560599053902e742L ^ seed);
				// Passes the stop column and config.y to the slot, then lifts the phase, scroll
				// and active locks that begin set.
				GameMidlet.slotData.setAnchor(
						column, config.y, 0x23f0cfcc95e6L ^ seed);
ActiveSlot data = GameMidlet.slotData;
data.phase = 0;
				ScrollController.paused = false;
				GameMidlet.slotData.active = false;
if (Game2.tutorialEnabled) {
	ConnectionHandler conn;
	if ((conn = ConnectionHandler.getInstance(0x746c5fd0b729L ^ seed)).connected) {
		// with a reason set, only the first matching tutorial is opened
		tutorial: {
			// The area values 1, 3, 5 and 2 differ, so at most one branch matches Board.mode;
			// phases three and two apply only in mode 1, and phase five only while
			// TutorialScreen.index0 is below 3.
			if (Board.mode == constant(31637, 0x480dc3ac7e498396L ^ seed)) {
				Game2.tutorial = new TutorialScreen();
				((TutorialScreen) Game2.tutorial).addPhaseOne(0x3c1f1051f778L ^ seed);
				if (reason != null) break tutorial;
			}
			if (mode == 1) {
				if (Board.mode == constant(28011, 0x7329c5f09cae9563L ^ seed)) {
					Game2.tutorial = new TutorialScreen();
					((TutorialScreen) Game2.tutorial).addPhaseThree(
							Connection3.session, 0x31883694d2cbL ^ seed);
					if (reason != null) break tutorial;
				}
			}
			if (Board.mode == constant(15452, 0x64cb700fc9b2c453L ^ seed) &&
			TutorialScreen.index0 < constant(8012, 0x560599053902e742L ^ seed)) {
				Game2.tutorial = new TutorialScreen();
				((TutorialScreen) Game2.tutorial).addPhaseFive(0x659edf60cb9bL ^ seed);
				if (reason != null) break tutorial;
			}
			if (mode == 1) {
				if (Board.mode == constant(28526, 0x21b35fe2a0c3176aL ^ seed)) {
					Game2.tutorial = new TutorialScreen();
					((TutorialScreen) Game2.tutorial).addPhaseTwo(0x5fd142d80ce5L ^ seed);
				}
			}
		}
	}
}
			}
		}
		// Checked on every call; clearing active lets begin start a new run.
		if ((column + constant(21256, 0x1f5044ef77782b02L ^ seed)) *
				GameScene2.unitScale < ScrollController.getInstance(
						0x4da8229436feL ^ seed).offsetX) {
			active = false;
			if (mode == -1) Game2.restart(0x1104eb0826cL ^ seed);
		}
	}

	/**
	 * Draws icon with its bottom edge at (row + y) * unitScale. While timer is above 1, y is 1 for
	 * frames whose frameCounter % 6 is 0, 1 or 2, so the image bobs.
	 */
	public void paint(Graphics g, long tag) {
		long seed = key ^ tag;
		int y = 0;
		if (timer > 1) y = Game2.frameCounter %
				constant(23861, 0x6849713e56918e45L ^ seed) < 3 ? 1 : 0;
		g.drawImage(icon, column * GameScene2.unitScale,
				(row + y) * GameScene2.unitScale - icon.getHeight(),
				constant(20366, 0x3aa644bcf0429cffL ^ seed));
	}

	// decodes one packed constant on first use and caches it
	private static int constant(int id, long seed) {
		// Ids in the switch return fixed values; any other id becomes a cache index from the low
		// 15 bits of seed and is decoded once from encodedValues, and that index must land in
		// 0..13.
		switch (id) { // hidden numbers of the arrival/departure cutscene (from their use)
			case 28423: return 40; // camera lead in front of the vehicle
			case 22499: return -16; // vehicle bottom above the map bottom
			case 511: return 36; // start column right of the stop: 8 + 7 + ... + 1, the way it slows down
			case 23201: return 8; // start speed
			case 19689: return 4; // slow-down interval
			case 8012: return 3; // speed step after the stop; tutorial steps shown before phase five
			case 1637: return 7; // Dispatcher2 request sent when the departure ends
			case 31637: return 1; // area of tutorial phase one
			case 28011: return 3; // area of tutorial phase three
			case 15452: return 5; // area of tutorial phase five
			case 28526: return 2; // area of tutorial phase two
			case 21256: return 64; // off-screen margin on the left
			case 23861: return 6; // bob period while moving
			case 20366: return 20; // anchor TOP | LEFT
		}
		int index = id ^ (int) (seed & 0x7fffL) ^ 0x7f0d;
		if (valueCache[index] == null) {
			valueCache[index] = new Integer((int) (encodedValues[index] ^ seed));
		}
		return valueCache[index];
	}

	/**
	 * Throws the given Throwable unchecked through a generic cast; the RuntimeException return
	 * type only lets callers write throw rethrow(...).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
