/*
 * Handles the packets of the Bầu cua table. init installs one shared handler as Host2's listener.
 * Every packet first passes a scene check on its first two bytes, and its type then picks a branch
 * that reads the rest of the payload into the shared GridScreen instance and GameBase state. The
 * branches cover the table start, one seat's bets, the full bet grid, payouts, flying coins, moved
 * bets, the turn and the dice result. The static block fills the help text and the key table that
 * decodeKey falls back on, and an exception in any branch is printed and drops the packet.
 */
package unnamed;

import java.util.Vector;

import vn.lapro.GameMidlet;

public final class GameProtocolHandler implements PacketListener {
	/**
	 * Created by the first init call and reused on every later one.
	 */
	public static GameProtocolHandler instance;

	/**
	 * Shown as the help panel's text when the player's own turn comes (type 100).
	 */
	private static final String keyText;
	/**
	 * Filled by the static block, 8 bytes per entry; decodeKey XORs an entry with the caller's
	 * key.
	 */
	private static final long[] keyLongs = new long[12];
	/**
	 * Holds each decoded value after first use, so an index is decoded only once and later calls
	 * get the cached value whatever key they pass.
	 */
	private static final Integer[] keyCache = new Integer[12];

	/**
	 * Codes with a fixed case return at once; any other code picks its table slot from the code,
	 * the low 15 bits of key and 29756, and that slot must fall in 0..11 or the array access
	 * throws.
	 */
	private static int decodeKey(int code, long key) {
		// hidden numbers, worked out from their use (240x320 screen, pixels before scaling)
		switch (code) {
		case 9430: return 6; // bets per seat (one per square)
		case 26402: return 6; // squares; dice 64 px apart (shift)
		case 22051: return 30; // coins leave at this angle (degrees) off the straight line
		case 16568: return 10; // coin start offset; fixed-point shift (x1024)
		case 30322: return 0; // coin start speed (plus 0-4): slow while it turns towards its seat (faster ones circle it), then it speeds up
		case 28328: return 3; // phase: move turn done
		case 693: return 2; // phase: own move turn
		case 6591: return 176; // wider screens get the big dice
		case 8696: return 84; // dice row left of the centre (x scale)
		case 18010: return 110; // dice row y
		case 9145: return 60; // dice row left of the centre, small screens
		case 30922: return 40; // dice spacing, small screens
		}
		int idx = code ^ (int) (key & 0x7FFFL) ^ 29756;
		if (keyCache[idx] == null) {
			keyCache[idx] = new Integer((int) (keyLongs[idx] ^ key));
		}
		return keyCache[idx].intValue();
	}

	static {
		try {
			char[] data = "".toCharArray();
			int len = data.length;
			int pos = 0;
			int code = 5;
			// each char is XORed with the seed and a key that cycles every 7 chars
			if (len > 0) // the packed text is blank: nothing to decode
			do {
				int mask;
				switch (pos % 7) {
					case 0:
						mask = 102;
						break;
					case 1:
						mask = 98;
						break;
					case 2:
						mask = 116;
						break;
					case 3:
						mask = 28;
						break;
					case 4:
						mask = 41;
						break;
					case 5:
						mask = 117;
						break;
					default:
						mask = 115;
						break;
				}
				// The mask is mixed with the seed 5 before the XOR; for example, position 8 gives
				// 8 % 7 = 1, mask 98, so the char is XORed with 5 ^ 98 = 103.
				data[pos] = (char) (data[pos] ^ (code ^ mask));
				pos++;
			} while (pos < len);
			String str = new String(data);
			keyText = str;
			long key = 14402633897528L;
			long[] keys = keyLongs;
			String part = "";
			int partLen = part.length();
			int step = 0;
			int pad = 0;
			boolean lastPart = false;
			// two packed strings, 8 bytes per key
			if (partLen > 0) // the packed tables are blank: nothing to unpack
			while (true) {
				// Each 8-char slice becomes 8 bytes packed big-endian into one long, which is then
				// XORed with the fixed key.
				byte[] bytes = part.substring(step, step + 8).getBytes("");
				keys[pad++] = ((bytes[0] & 0xFFL) << 56 | (bytes[1] & 0xFFL) << 48 | (bytes[2] & 0xFFL) << 40
						| (bytes[3] & 0xFFL) << 32 | (bytes[4] & 0xFFL) << 24 | (bytes[5] & 0xFFL) << 16
						| (bytes[6] & 0xFFL) << 8
						| (bytes[7] & 0xFFL)) ^ key;
				step += 8;
				// When the first string runs out, the loop switches to the second; lastPart stops
				// it after the second one ends.
				if (step >= partLen) {
					if (lastPart) {
						break;
					}
					part = "";
					partLen = part.length();
					step = 0;
					lastPart = true;
				}
			}
		} catch (Throwable exc) {
			// Throws the original throwable unwrapped, checked or not, so class initialization
			// fails with it.
			throw rethrow(exc);
		}
	}

	// Bầu cua chosen (as HandlerRegistry.init / MessageHandler.init for the card games): five seats, the
	// lobby title and the room screen, and this handler for the table's packets
	public static void init(long key) {
		GameBase.itemCount = 5;
		ItemListScreen.setTitle(2, GridScreen.getInstance(key), key);
		if (instance == null) {
			instance = new GameProtocolHandler();
		}
		// Set on every call, so the table's packets come here until another game's init installs
		// its own listener.
		Host2.current.listener = instance;
	}

	@Override
	public final void handlePacket(PacketStream pkt, long key) {
		// Per-packet keys for the callees, each derived from the incoming key.
		long k1 = key ^ 0x139298C7A3ECL;
		long k2 = key ^ 0x72F06FF1EC9DL;
		long k3 = key ^ 0x6DD54803A4B5L;
		long k4 = key ^ 0x49F49050B058L;
		long k5 = key ^ 0x4C6ACE5503A3L;
		long k6 = key ^ 0x6E7945D5E5A2L;
		long k7 = key ^ 0x2AEB326EA85FL;
		long k8 = key ^ 0x47E9175CE913L;
		long k9 = key ^ 0xE1AC21F30D0L;
		long k10 = key ^ 0x1D7B3ACC4099L;
		long k11 = key ^ 0x395EA3AE0D7BL;
		long k12 = key ^ 0x767A0C113BFFL;
		long k13 = key ^ 0x6271FEB33EBFL;
		long k14 = key ^ 0x1A6B37B2C201L;
		long k15 = key ^ 0xA47FFFC73B2L;
		long k16 = key ^ 0x442FCB47AF96L;
		long k17 = key ^ 0x56CE383C3D1BL;
		long k18 = key ^ 0x108284B29711L;
		long k19 = key ^ 0x17A7D962E854L;
		long k20 = key ^ 0x49B679EF9219L;
		long k21 = key ^ 0x43240E454B73L;

		try {
			// Both scene bytes come before any payload; on a mismatch the packet is dropped with
			// the rest unread.
			if (!GameBase.isScene(pkt.inData.readByte(), pkt.inData.readByte(), k14)) {
				return;
			}
			GridScreen g;
			switch (pkt.type) {
				case 20: {
					byte b = pkt.inData.readByte();
					GridScreen.instance.mode = b;
					GridScreen.instance.start(b, k7);
					break;
				}
				case 21: {
					byte b = pkt.inData.readByte();
					try {
						// -1 resets the board through setup and no bet bytes follow.
						if (b == -1) {
							GridScreen.instance.setup(k11);
							GridScreen.instance.dirty = false;
							break;
						}
					} catch (Exception e7) {
						throw wrapException(e7);
					}
					// Otherwise b is a seat row: one byte per square goes into levelData[b], then
					// that page is marked visited and its cells are queued.
					for (int i = 0; i < decodeKey(9430, 0x315CAF4774404AF6L ^ key); i++) {
						g = GridScreen.instance;
						g.levelData[b][i] = pkt.inData.readByte();
					}
					g = GridScreen.instance;
					g.currentPage = b;
					g.visited[g.currentPage] = true;
					g.queueCells(k20);
					break;
				}
				// Full state: the mode, then six bytes per seat in menuItems order, then players
				// are placed again.
				case 62: {
					int b = pkt.inData.readByte();
					GridScreen.instance.mode = (byte) b;
					for (int i = 0; i < GameBase.menuItems.size(); i++) {
						for (b = 0; b < decodeKey(26402, 0x059329F509C70903L ^ key); b++) {
							g = GridScreen.instance;
							g.levelData[i][b] = pkt.inData.readByte();
						}
					}
					g = GridScreen.instance;
					GameBase.paused3 = false;
					GameBase.loading = true;
					g.itemKeys.removeAllElements();
					g.placePlayers(k3);
					// Keys list every seat index whose id isn't focusId; with focus at seat 2 of
					// five, the keys are "0", "1", "3" and "4".
					for (int b2 = 0; b2 < GameBase.menuItems.size(); b2++) {
						if (((ActiveSlot) GameBase.menuItems.elementAt(b2)).id != GameBase.focusId) {
							g.itemKeys.addElement(new StringBuffer(String.valueOf(b2)).toString());
						}
					}
					g.queueCells(k20);
					g.leftPanel = GameBase.rootMenu;
					break;
				}
				// One signed int per seat is read and added to that seat's money.
				case 51: {
					int[] arr = new int[GameBase.menuItems.size()];
					for (int i = 0; i < arr.length; i++) {
						arr[i] = pkt.inData.readInt();
					}
					g = GridScreen.instance;
					g.order = arr;
					g.hasSlotData = true;
					GameBase.exiting = true;
					g.rightPanel = null;
					g.blinking = false;
					g.blinkCount = 0;
					g.leftPanel = g.cursorB;
					// Walks five seats, the count init sets; a seat with id -1 is empty and is
					// skipped.
					for (byte b2 = 0; b2 < 5; b2++) {
						ActiveSlot ms = (ActiveSlot) GameBase.menuItems.elementAt(b2);
						if (ms.id != -1) {
							GameBase.addItem(ms.id,
									new StringBuffer(String.valueOf(g.order[b2])).toString(),
									k12);
							ms.setValue(ms.getValue(k13) + g.order[b2], k21);
							if (ms.id == GameMidlet.player.id) {
								// the own money too, which the room checks a bet against (as Host2 does)
								GameMidlet.player.setValue(ms.getValue(k13), k21);
							}
						}
					}
					break;
				}
				// A coin flies from seat s1 to seat e1 carrying amount dx; an amount of 0 makes no
				// sprite.
				case 60: {
					byte s1 = pkt.inData.readByte();
					byte e1 = pkt.inData.readByte();
					int dx = pkt.inData.readInt();
					g = GridScreen.instance;
					if (dx != 0) {
						ActiveSlot mss = (ActiveSlot) GameBase.menuItems.elementAt(s1);
						ActiveSlot mse = (ActiveSlot) GameBase.menuItems.elementAt(e1);
						GameSprite gs = new GameSprite(mss.screenX, mss.screenY, k5);
						gs.tileType = (short) dx;
						gs.state4 = MathUtil.random(3, k19);
						// The y difference is negated because screen y grows downward.
						gs.screenX2 = MathUtil.atan2(mse.screenX - mss.screenX, -(mse.screenY - mss.screenY), k16);
						gs.direction = (byte) MathUtil.randomRange(-1, 1, k15);
						gs.angle = MathUtil.normalizeAngle(gs.screenX2 + gs.direction * decodeKey(22051, 0x3A98BD7F36DAB807L ^ key), k17);
						// Start offset along the heading; with cos at 1024 (angle 0), offX is 10 *
						// 1024 >> 10 = 10 px.
						int offX = decodeKey(16568, 0x619987D6D18BAE96L ^ key) * MathUtil.cos(gs.angle, k4)
								>> decodeKey(16568, 0x619987D6D18BAE96L ^ key);
						// Negated for the same downward y, so a positive sine moves the start up.
						int offY = -(decodeKey(16568, 0x619987D6D18BAE96L ^ key) * MathUtil.sin(gs.angle, k2))
								>> decodeKey(16568, 0x619987D6D18BAE96L ^ key);
						gs.targetX = (short) mse.screenX;
						gs.targetY = (short) mse.screenY;
						gs.screenX += offX;
						gs.screenY += offY;
						gs.state4 = 0;
						gs.sprite = new SpriteMover(gs); // draws the coin on its way (GridScreen.paint)
						gs.layer = (byte) (MathUtil.random(4, k19) + 2);
						gs.speed = (short) (decodeKey(30322, 0x3AD1898E5B371850L ^ key)
								+ MathUtil.random(5, k19));
						g.particles.addElement(gs);
					}
					break;
				}
				// A bet on seat b moves from square s to square e; an equal pair or a non-positive
				// value is ignored.
				case 65: {
					byte b = pkt.inData.readByte();
					byte s = pkt.inData.readByte();
					byte e = pkt.inData.readByte();
					byte value = pkt.inData.readByte();
					try {
						if (s == e || value <= 0) {
							break;
						}
					} catch (Exception exc) {
						throw wrapException(exc);
					}
					GridScreen.instance.levelData[b][e] = value;
					g = GridScreen.instance;
					try {
						if (s != e) {
							g.currentPage = b;
							g.anchor = s;
							g.current = e;
							g.moving = true;
							g.phase = (byte) decodeKey(28328, 0x3A079C5055D4808FL ^ key);
						}
					} catch (Exception exc) {
						throw wrapException(exc);
					}
					break;
				}
				// The turn passes to the seat at index cur.
				case 100: {
					byte cur = pkt.inData.readByte();
					g = GridScreen.instance;
					int focusIdx = GameBase.indexOfItem(GameMidlet.player.id, k6);
					ActiveSlot dst = (ActiveSlot) GameBase.menuItems.elementAt(cur);
					try {
						// When that seat is the player's own, its page is unvisited and the screen
						// enters swap mode in the own-move phase.
						if (focusIdx == cur) {
							g.visited[focusIdx] = false;
							g.swapMode = true;
							g.rightPanel = null;
							g.phase = (byte) decodeKey(693, 0x480629D6D8B26C90L ^ key);
							g.dirty = false;
						}
					} catch (Exception exc) {
						throw wrapException(exc);
					}
					try {
						g.rowIndex = dst.id;
						GameBase.state = g.mode;
						// Stamps the start of the turn.
						GameBase.tickCounter = Game2.currentTime(k10);
						if (!g.blinking) {
							g.blinking = true;
						}
					} catch (Exception exc) {
						throw wrapException(exc);
					}
					try {
						// The help panel and cursorA appear only on the player's own turn, and
						// only if the player isn't focusId.
						if (GameMidlet.player.id == GameBase.focusId || focusIdx != cur) {
							break;
						}
					} catch (Exception exc) {
						throw wrapException(exc);
					}
					g.leftPanel = GameBase.helpMenu;
					g.leftPanel.text = keyText;
					g.rightPanel = g.cursorA;
					break;
				}
				case 37: {
					byte[] state = new byte[3];
					for (int i = 0; i < 3; i++) {
						state[i] = pkt.inData.readByte();
					}
					g = GridScreen.instance;
					byte[] buf = state;
					g.slotState = buf;
					Vector v = new Vector();
					// One Cell per square; the square matching the first die gets a count of 6,
					// and the list goes out through writeCounters.
					for (int b0 = 0; b0 < decodeKey(26402, 0x059329F509C70903L ^ key); b0++) {
						Cell c = new Cell();
						if (b0 == g.slotState[0]) {
							c.count = decodeKey(26402, 0x059329F509C70903L ^ key);
						}
						v.addElement(c);
					}
					PacketEncoder.getInstance(k8).writeCounters(v, k18);
					// Dice effects are added only while none exist, so repeated results don't
					// stack them.
					if (!(g.effects.size() > 0)) {
						if (Game2.screenWidth > decodeKey(6591, 0x1A79C7B0007B7793L ^ key)) {
							// Wide screens: with width 240 and unitScale 1, dx = 120 - 84 = 36,
							// and the dice sit at 36, 100 and 164 (i << 6 steps).
							int dx = Game2.screenWidth / 2 - decodeKey(8696, 0x716767DACBDECFDEL ^ key) * GameScene2.unitScale;
							for (int i = 0; i < 3; i++) {
								g.addEffect(
										dx + (i << decodeKey(26402, 0x059329F509C70903L ^ key)) * GameScene2.unitScale,
										decodeKey(18010, 0x70EC227BD517A879L ^ key), i, i, k1);
							}
						} else {
							// Small screens: with width 176, dx = 88 - 60 = 28, and the dice sit
							// at 28, 68 and 108 on y 0.
							int dx = Game2.screenWidth / 2 - decodeKey(9145, 0x0988A6E61817CD94L ^ key);
							for (int i = 0; i < 3; i++) {
								g.addEffect(dx + i * decodeKey(30922, 0x44831C8D9C6396E5L ^ key),
										0, i, i, k1);
							}
						}
					}
					GameBase.restoreRootMenu(k9);
					break;
				}
				case 49:
					break;
				default:
					break;
			}
		} catch (Exception exc) {
			// Any failure in a branch is printed and ends that packet only.
			exc.printStackTrace();
		}
	}

	/**
	 * The unchecked cast lets any throwable leave without a throws clause; the return type only
	 * allows the throw rethrow(...) form.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable exc) throws T {
		throw (T) exc;
	}

	/**
	 * Returns the same exception, so each throw in a branch rethrows it unchanged to the outer
	 * catch.
	 */
	private static Exception wrapException(Exception exc) {
		return exc;
	}
}
