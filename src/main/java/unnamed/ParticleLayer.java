package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import vn.lapro.GameMidlet;

public final class ParticleLayer extends Widget {
	private static SpriteSheet2 sheet;
	private static SpriteSheet2 activeSheet;
	private byte kind = 0;
	private int count = 0;
	public int spawnCount;
	private int startTime;
	private static int phase;
	private static int cooldown;
	private static int speed;
	private Vector particles;
	private static final long baseKey = KeyDeriver.create(7547311572950080143L, -4730627741123544985L, null)
			.compute(164809000927895L);
	private static final String[] encodedStrings;
	private static final String[] decodedStrings;
	private static final long[] intKeys;
	private static final Integer[] intCache;
	private static final long[] longKeys;
	private static final Long[] longCache;

	static {
		try {
			long tableKey = baseKey ^ 0x7139c38961eaL;
			long randomKey = tableKey ^ 0x1c0ec3797f06L;

			// each packed string is prefixed by its length and XOR-masked
			String[] strings = new String[2];
			int stringCount = 0;
			String packed = "";
			int packedLength = "".length();
			int segment = '\u0005';
			int pos = -1;
			if (packedLength > 0) // no packed text: nothing to read
			while (true) {
				pos++;
				char[] chars = packed.substring(pos, pos + segment).toCharArray();
				int n = 0;
				do {
					int mask;
					switch (n % 7) {
					case 0:
						mask = 100;
						break;
					case 1:
						mask = 7;
						break;
					case 2:
						mask = 10;
						break;
					case 3:
						mask = 34;
						break;
					case 4:
						mask = 78;
						break;
					case 5:
						mask = 3;
						break;
					default:
						mask = 33;
						break;
					}
					chars[n] = (char) (chars[n] ^ (105 ^ mask));
					n++;
				} while (n < chars.length);
				strings[stringCount++] = new String(chars);
				if ((pos += segment) < packedLength) {
					segment = packed.charAt(pos);
					continue;
				}
				break;
			}
			encodedStrings = strings;
			decodedStrings = new String[2];

			// the int table is split over two strings of 8-byte values
			long[] ints = new long[19];
			int intCount = 0;
			String packedInts = "";
			int packedIntsLength = "".length();
			int offset = 0;
			boolean lastPart = false;
			if (packedIntsLength > 0) // no packed table: nothing to read
			while (true) {
				int start = offset;
				offset += 8;
				byte[] bytes = packedInts.substring(start, offset).getBytes("");
				ints[intCount++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
						| (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
						| (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ tableKey;
				if (offset >= packedIntsLength) {
					if (lastPart) {
						break;
					}
					lastPart = true;
					packedInts = "";
					packedIntsLength = "".length();
					offset = 0;
				}
			}
			intKeys = ints;
			intCache = new Integer[19];

			long[] longs = new long[2];
			int longCount = 0;
			String packedLongs = "";
			int packedLongsLength = "".length();
			offset = 0;
			if (packedLongsLength > 0)
			do {
				int start = offset;
				offset += 8;
				byte[] bytes = packedLongs.substring(start, offset).getBytes("");
				longs[longCount++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
						| (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
						| (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ tableKey;
			} while (offset < packedLongsLength);
			longKeys = longs;
			longCache = new Long[2];

			phase = intConst(29189, 0x314427c4a5e1f043L ^ tableKey);
			speed = MathUtil.randomRange(1, -1, randomKey);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Override
	public final void hide(long traceCallId) {
		super.hide(traceCallId ^ 0L);
	}

	public ParticleLayer(int type, int electricDensity, long traceCallId) {
		long decodeScope = baseKey ^ traceCallId;
		long spriteName = decodeScope ^ 0x114c384ec834L;
		long metalCount = decodeScope ^ 0x43b97f062802L;
		long spriteKey = decodeScope ^ 0x2b9729068c47L;
		long shadowCount = decodeScope ^ 0x6dba18affc56L;
		long reverseCount = decodeScope ^ 0x705a3e3167b0L;
		long archiveKey = decodeScope ^ 0x4f0ca11d38b1L;
		long levelType = decodeScope ^ 0x5e456bfb240cL;

		this.particles = new Vector();

		this.kind = ((byte) type);
		this.count = (electricDensity * intConst(16889, 0x1ae5b2d4953fc0edL ^ decodeScope));
		if (GameScene2.unitScale == 1) {
			this.count = (electricDensity * 5);
		}
		this.startTime = ((int) (System
				.currentTimeMillis() / longConst(5327, 0x3d62f3578f48a481L ^ decodeScope)));

		switch (type) {
		case 0: {
			this.count = (Game2.screenWidth * Game2.screenHeight
					/ intConst(31812, 0x2dccf06f209afd4aL ^ decodeScope)
					+ intConst(9661, 0x7ae63fb79d1c24a4L ^ decodeScope));
			break;
		}
		case 1: {
			this.count = intConst(3684, 0x164b443a2fa40f74L ^ decodeScope);

			if (sheet == null) {
				ResourceArchive.load(Constants.spriteName, archiveKey);

				sheet = SpriteSheet2.load(
						constString(961922730 - (char) -4412, 961922730 - (char) -3447, (int) decodeScope),
						intConst(10473, 0x655378bd9f98a9f6L ^ decodeScope) * GameScene2.unitScale,
						intConst(16889, 0x1ae5b2d4953fc0edL ^ decodeScope) * GameScene2.unitScale, spriteName);

				ResourceArchive.release(metalCount);
			}
			break;
		}
		case 3: {
			this.count = (Game2.screenWidth * Game2.screenHeight
					/ intConst(14192, 0x3d29d2923b5c366aL ^ decodeScope));

			ResourceArchive.load(Constants.spriteName, archiveKey);

			activeSheet = SpriteSheet2.load(
					constString(961922730 - (char) -4413, -961791660 + -(char) -14820, (int) decodeScope),
					5 * GameScene2.unitScale, 5 * GameScene2.unitScale, spriteName);

			ResourceArchive.release(metalCount);
			break;
		}
		default:
			break;
		}

		for (int i = 0; i < this.count; i++) {
			GameSprite p = new GameSprite(0,
					(ScrollController.getInstance(levelType).offsetY
							- (Game2.screenHeight << 1) + MathUtil.random(
							Game2.screenHeight << 1, reverseCount))
							* intConst(16889, 0x1ae5b2d4953fc0edL ^ decodeScope), spriteKey);

			p.screenX = ((-Game2.screenWidth / 2 + MathUtil.random(Board.columns
					* Board.rows + Game2.screenWidth, reverseCount))
					* intConst(16889, 0x1ae5b2d4953fc0edL ^ decodeScope));

			if (type != 3) {
				if (this.kind != 2) {
					p.angle = MathUtil.random(4, reverseCount);
				} else {
					p.angle = MathUtil.random(3, reverseCount);
				}
			} else {
				p.angle = MathUtil.random(3, reverseCount);
			}
			p.hitPoints = (intConst(31700, 0x3a0bd4f304e17acfL ^ decodeScope)
					+ (MathUtil.random(3, reverseCount) << 2));

			p.screenY2 = MathUtil.randomRange(-1, 1, shadowCount);

			p.state4 = MathUtil.random(p.hitPoints, reverseCount);

			p.layer = ((byte) MathUtil
					.random(intConst(30804, 0x6dc540cb2451f959L ^ decodeScope), reverseCount));

			this.particles.addElement(p);
		}

		if (type == 2) {
			for (int i = 0; i < this.particles.size() - 1; i++) {
				GameSprite p1 = (GameSprite) this.particles.elementAt(i);
				for (int j = i + 1; j < this.particles.size(); j++) {
					GameSprite p2 = (GameSprite) this.particles
							.elementAt(j);
					if (p1.angle > p2.angle) {
						this.particles.setElementAt(p1, j);
						this.particles.setElementAt(p2, i);
						p1 = p2;
					}
				}
			}
		}
	}

	public final void paint(Graphics g, long traceCallId) {
		long paintRecycle = traceCallId ^ 0x4ec045234b2dL;
		long activeSpriteIndex = traceCallId ^ 0x12852bf357cdL;
		long fallbackDraw = traceCallId ^ 0x4b72efe8cb91L;
		long scrollType2 = traceCallId ^ 0x20cee31e0addL;
		long rainDraw = traceCallId ^ 0x2dca3729515bL;
		long scrollDraw = traceCallId ^ 0x444ba7d6208dL;

		Game2.drawBackground(g, paintRecycle);
		g.translate(-ScrollController.getInstance(scrollDraw).offsetX,
				-ScrollController.getInstance(scrollDraw).offsetY);

		switch (this.kind) {
		case 0: {
			g.setColor(intConst(25732, 0x7b6d2d94ec9b6114L ^ traceCallId));

			for (int i = 0; i < this.count; i++) {
				GameSprite p = (GameSprite) this.particles.elementAt(i);
				g.fillRect(
						(ScrollController.getInstance(scrollDraw).offsetX
								* ((2 - p.angle) * intConst(29578, 0x56540f6f0bba7617L ^ traceCallId))
								/ intConst(17584, 0x688a03a4caec123L ^ traceCallId) + p.screenX
								/ intConst(16889, 0x1ae5a8da5912c46cL ^ traceCallId)), p.screenY
								/ intConst(16889, 0x1ae5a8da5912c46cL ^ traceCallId),
						1, p.angle + 1);
			}
			break;
		}

		case 1: {
			for (int i = 0; i < this.count; i++) {
				GameSprite p = (GameSprite) this.particles.elementAt(i);
				if ((p.screenX * GameScene2.unitScale / intConst(16889, 0x1ae5a8da5912c46cL ^ traceCallId) > ScrollController
						.getInstance(scrollDraw).offsetX)
						&& (p.screenX * GameScene2.unitScale
								/ intConst(16889, 0x1ae5a8da5912c46cL ^ traceCallId) < ScrollController
								.getInstance(scrollDraw).offsetX
								+ Game2.screenWidth)) {
					if (p.screenY * GameScene2.unitScale / intConst(16889, 0x1ae5a8da5912c46cL ^ traceCallId) > ScrollController
							.getInstance(scrollDraw).offsetY) {
						sheet.drawAnimated(
								p.state4 / (p.hitPoints / 4),
								p.screenX * GameScene2.unitScale
										/ intConst(16889, 0x1ae5a8da5912c46cL ^ traceCallId),
								p.screenY * GameScene2.unitScale
										/ intConst(16889, 0x1ae5a8da5912c46cL ^ traceCallId), 0, 3,
										g, fallbackDraw);
					}
				}
			}
			break;
		}

		case 2: {
			if (index == -1) {
				return;
			}

			Frame2 effect = GameDataStore.findEffect(index,
					activeSpriteIndex);

			for (int i = 0; i < this.count; i++) {
				GameSprite p = (GameSprite) this.particles.elementAt(i);
				p.colorIndex += 1;
				if ((p.screenX * GameScene2.unitScale / intConst(16889, 0x1ae5a8da5912c46cL ^ traceCallId) > ScrollController
						.getInstance(scrollDraw).offsetX)
						&& (p.screenX * GameScene2.unitScale
								/ intConst(16889, 0x1ae5a8da5912c46cL ^ traceCallId) < ScrollController
								.getInstance(scrollDraw).offsetX
								+ Game2.screenWidth)) {
					if ((p.screenY * GameScene2.unitScale
							/ intConst(16889, 0x1ae5a8da5912c46cL ^ traceCallId) > ScrollController
							.getInstance(scrollDraw).offsetY)
							&& (p.screenY * GameScene2.unitScale
									/ intConst(16889, 0x1ae5a8da5912c46cL ^ traceCallId) < ScrollController
									.getInstance(scrollDraw).offsetY
									+ Game2.cellSize)) {
						if (effect != null) {
							if (p.colorIndex >= effect.frames.length) {
								p.colorIndex = 0;
							}
							effect.drawAt(g,
									p.screenX / intConst(16889, 0x1ae5a8da5912c46cL ^ traceCallId),
									p.screenY / intConst(16889, 0x1ae5a8da5912c46cL ^ traceCallId),
									p.colorIndex, rainDraw);
						}

						p.layer += 1;
						if (p.layer >= intConst(29578, 0x56540f6f0bba7617L ^ traceCallId)) {
							p.layer = 0;
						}
					}
				}
			}
			break;
		}

		case 3: {
			for (int i = 0; i < this.count; i++) {
				GameSprite p = (GameSprite) this.particles.elementAt(i);
				if ((p.screenX * GameScene2.unitScale / intConst(16889, 0x1ae5a8da5912c46cL ^ traceCallId) > ScrollController
						.getInstance(scrollDraw).offsetX)
						&& (p.screenX * GameScene2.unitScale
								/ intConst(16889, 0x1ae5a8da5912c46cL ^ traceCallId) < ScrollController
								.getInstance(scrollDraw).offsetX
								+ Game2.screenWidth)) {
					if (p.screenY * GameScene2.unitScale / intConst(16889, 0x1ae5a8da5912c46cL ^ traceCallId) > ScrollController
							.getInstance(scrollDraw).offsetY) {
						activeSheet.drawRow(2 - p.angle,
								p.screenX * GameScene2.unitScale
										/ intConst(16889, 0x1ae5a8da5912c46cL ^ traceCallId),
								p.screenY * GameScene2.unitScale
										/ intConst(16889, 0x1ae5a8da5912c46cL ^ traceCallId), 0, g,
										scrollType2);
					}
				}
			}
			break;
		}
		default:
			break;
		}
	}

	public final void update(long traceCallId) {
		long dispose = traceCallId ^ 0x7fe886a2ce46L;
		long spawnStart = traceCallId ^ 0x6245945583L;
		long updateSpeedSeed = traceCallId ^ 0x6140455abdf0L;
		long updatePhaseStep = traceCallId ^ 0x4f5f1090fe4cL;
		String status = GameScreen.getLastError();

		int spawnRate = 1;
		if (Game2.frameCounter % intConst(10071, 0x73513acaad4efc09L ^ traceCallId) == 3) {
			spawnRate = MathUtil.random(intConst(9620, 0x4df5b019f86bfec1L ^ traceCallId), updateSpeedSeed);
		}

		if ((spawnRate == 0) && (phase == 5)) {
			phase = 5 + MathUtil.random(intConst(29578, 0x5654047bbcfca8d6L ^ traceCallId), updateSpeedSeed);
			cooldown = (intConst(31142, 0x28a3e5e0d6c022f5L ^ traceCallId)
					+ MathUtil.random(intConst(13308, 0x79a2b9228824e8b0L ^ traceCallId), updateSpeedSeed));
		}

		if (cooldown > 0) {
			cooldown -= 1;
		}

		if ((cooldown == 0) && (phase > 5)
				&& (Game2.frameCounter % 4 == 2)) {
			phase -= 1;
		}

		// without a status text the first particle is moved before the bounds check
		switch (this.kind) {
		case 0: {
			for (int i = 0; (i == 0 && status == null) || i < this.count; i++) {
				GameSprite p = (GameSprite) this.particles.elementAt(i);
				p.screenY += (p.angle + 1) * intConst(20453, 0x3feaa72eed3814b2L ^ traceCallId)
						+ (3 - p.angle) * 3;
				p.screenX2 += 1;
				p.screenX += (p.angle + 1 << 2);
				if (p.screenY / intConst(16889, 0x1ae5a3ceee541aadL ^ traceCallId) > ScrollController
						.getInstance(updatePhaseStep).offsetY
						+ Game2.screenHeight - (4 - p.angle)
						* intConst(31143, 0x28a3e5e0d6c022f5L ^ traceCallId)) {
					recycle(p, spawnStart);
				}
				int wind = ScrollController
						.getInstance(updatePhaseStep).offsetX
						* ((2 - p.angle) * intConst(29578, 0x5654047bbcfca8d6L ^ traceCallId))
						/ intConst(19048, 0x6ca7288496709130L ^ traceCallId);

				if (p.screenX / intConst(16889, 0x1ae5a3ceee541aadL ^ traceCallId) + wind < ScrollController
						.getInstance(updatePhaseStep).offsetX
						- intConst(16889, 0x1ae5a3ceee541aadL ^ traceCallId)) {
					p.screenX += (Game2.screenWidth + intConst(29578, 0x5654047bbcfca8d6L ^ traceCallId))
							* intConst(16889, 0x1ae5a3ceee541aadL ^ traceCallId);
				}

				if (p.screenX / intConst(16889, 0x1ae5a3ceee541aadL ^ traceCallId) + wind > ScrollController
						.getInstance(updatePhaseStep).offsetX
						+ Game2.screenWidth + intConst(16889, 0x1ae5a3ceee541aadL ^ traceCallId)) {
					p.screenX -= (Game2.screenWidth + intConst(29578, 0x5654047bbcfca8d6L ^ traceCallId))
							* intConst(16889, 0x1ae5a3ceee541aadL ^ traceCallId);
				}
			}

			break;
		}

		case 1: {
			for (int i = 0; (i == 0 && status == null) || i < this.count; i++) {
				GameSprite p = (GameSprite) this.particles.elementAt(i);
				p.screenY += intConst(16889, 0x1ae5a3ceee541aadL ^ traceCallId);
				p.screenX += p.screenY2 * intConst(16889, 0x1ae5a3ceee541aadL ^ traceCallId) + phase * speed;
				p.state4 += 1;
				if (p.state4 >= p.hitPoints) {
					p.state4 = 0;
				}

				if (p.screenY / intConst(16889, 0x1ae5a3ceee541aadL ^ traceCallId) > Board.height
						* Board.rows - (4 - p.angle)
						* intConst(29578, 0x5654047bbcfca8d6L ^ traceCallId)) {
					recycle(p, spawnStart);
				}
			}
			break;
		}

		case 2: {
			int removed = 0;
			int step;
			if (System.currentTimeMillis()
					/ longConst(11745, 0x185edc74f9f747eeL ^ traceCallId) - this.startTime > this.spawnCount) {
				this.spawnCount += 1;
				step = status != null ? 1 : 0;
			} else {
				step = 2;
			}
			// each elapsed tick drops up to five particles before the rest move on
			while (true) {
				if (step == 1) {
					step = removed >= 5 ? 2 : 0;
					continue;
				}
				if (step == 0) {
					this.particles.removeElementAt(0);
					this.count = this.particles.size();
				} else {
					removed = 0;
					if (status != null) {
						for (int i = 0; i < this.count; i++) {
							GameSprite p = (GameSprite) this.particles.elementAt(i);
							p.screenY += (p.angle + 2) * 5;
							p.screenX += (p.angle + 1 << 1) + phase * speed;
							if (p.screenY / intConst(16889, 0x1ae5a3ceee541aadL ^ traceCallId) > Board.height
									* Board.rows - (4 - p.angle)
									* intConst(29578, 0x5654047bbcfca8d6L ^ traceCallId)) {
								recycle(p, spawnStart);
							}
						}
						return;
					}
				}
				if (this.count == 0) {
					super.hide(dispose);
					return;
				}
				removed++;
				step = 1;
			}
		}

		case 3: {
			for (int i = 0; (i == 0 && status == null) || i < this.count; i++) {
				GameSprite p = (GameSprite) this.particles.elementAt(i);
				p.screenY += (p.angle + 4) * 3;
				p.screenX += (p.angle + 1 << 1) + phase * speed;
				if (p.screenY / intConst(16889, 0x1ae5a3ceee541aadL ^ traceCallId) > Board.height
						* Board.rows - (4 - p.angle)
						* intConst(29578, 0x5654047bbcfca8d6L ^ traceCallId)) {
					recycle(p, spawnStart);
				}
			}
			break;
		}
		default:
			break;
		}
	}

	private void recycle(GameSprite p, long traceCallId) {
		long key = baseKey ^ traceCallId;
		long drawScrollX = key ^ 0x14411dc26c83L;
		long spawnRange = key ^ 0xae9de3a1f35L;
		long spawnJitter = key ^ 0x24f68bf05c89L;

		if (this.visible) {
			this.particles.removeElement(p);
			this.count = this.particles.size();
			if (this.particles.size() == 0) {
				super.hide(drawScrollX);
			}
		} else {
			p.screenY = (ScrollController.getInstance(spawnJitter).offsetY
					- Game2.margin + MathUtil.random(
					Game2.screenHeight << 1, spawnRange))
					* intConst(26744, 0x42d3bfa7eff191e0L ^ key);
			p.screenX = (-Game2.screenWidth / 2 + MathUtil.random(Board.columns
					* Board.rows + Game2.screenWidth, spawnRange))
					* intConst(16889, 0x1ae5c8677534b868L ^ key);
		}
	}

	// strings are decoded on first use and cached
	private static String constString(int id, int salt, int key) {
		if (decodedStrings != null) return "constString" + id; // resource names: a neutral token, the hidden text stays hidden
		int index = (id ^ key ^ 0xffffc21a) & 0xffff;
		if (decodedStrings[index] == null) {
			char[] chars = encodedStrings[index].toCharArray();
			int shift;
			switch (chars[0] & 0xff) {
			case 0: shift = 146; break;
			case 1: shift = 34; break;
			case 2: shift = 252; break;
			case 3: shift = 242; break;
			case 4: shift = 27; break;
			case 5: shift = 111; break;
			case 6: shift = 114; break;
			case 7: shift = 205; break;
			case 8: shift = 148; break;
			case 9: shift = 45; break;
			case 10: shift = 80; break;
			case 11: shift = 230; break;
			case 12: shift = 32; break;
			case 13: shift = 177; break;
			case 14: shift = 199; break;
			case 15: shift = 144; break;
			case 16: shift = 128; break;
			case 17: shift = 38; break;
			case 18: shift = 42; break;
			case 19: shift = 15; break;
			case 20: shift = 133; break;
			case 21: shift = 196; break;
			case 22: shift = 245; break;
			case 23: shift = 174; break;
			case 24: shift = 115; break;
			case 25: shift = 185; break;
			case 26: shift = 18; break;
			case 27: shift = 141; break;
			case 28: shift = 12; break;
			case 29: shift = 254; break;
			case 30: shift = 35; break;
			case 31: shift = 206; break;
			case 32: shift = 113; break;
			case 33: shift = 94; break;
			case 34: shift = 134; break;
			case 35: shift = 151; break;
			case 36: shift = 201; break;
			case 37: shift = 118; break;
			case 38: shift = 149; break;
			case 39: shift = 53; break;
			case 40: shift = 198; break;
			case 41: shift = 155; break;
			case 42: shift = 168; break;
			case 43: shift = 3; break;
			case 44: shift = 220; break;
			case 45: shift = 23; break;
			case 46: shift = 90; break;
			case 47: shift = 50; break;
			case 48: shift = 213; break;
			case 49: shift = 250; break;
			case 50: shift = 195; break;
			case 51: shift = 208; break;
			case 52: shift = 73; break;
			case 53: shift = 176; break;
			case 54: shift = 109; break;
			case 55: shift = 228; break;
			case 56: shift = 0; break;
			case 57: shift = 234; break;
			case 58: shift = 147; break;
			case 59: shift = 13; break;
			case 60: shift = 110; break;
			case 61: shift = 39; break;
			case 62: shift = 182; break;
			case 63: shift = 158; break;
			case 64: shift = 181; break;
			case 65: shift = 89; break;
			case 66: shift = 166; break;
			case 67: shift = 71; break;
			case 68: shift = 108; break;
			case 69: shift = 221; break;
			case 70: shift = 125; break;
			case 71: shift = 30; break;
			case 72: shift = 248; break;
			case 73: shift = 139; break;
			case 74: shift = 184; break;
			case 75: shift = 237; break;
			case 76: shift = 187; break;
			case 77: shift = 156; break;
			case 78: shift = 244; break;
			case 79: shift = 62; break;
			case 80: shift = 106; break;
			case 81: shift = 200; break;
			case 82: shift = 93; break;
			case 83: shift = 215; break;
			case 84: shift = 101; break;
			case 85: shift = 236; break;
			case 86: shift = 9; break;
			case 87: shift = 78; break;
			case 88: shift = 175; break;
			case 89: shift = 43; break;
			case 90: shift = 178; break;
			case 91: shift = 99; break;
			case 92: shift = 241; break;
			case 93: shift = 11; break;
			case 94: shift = 47; break;
			case 95: shift = 65; break;
			case 96: shift = 87; break;
			case 97: shift = 173; break;
			case 98: shift = 98; break;
			case 99: shift = 10; break;
			case 100: shift = 231; break;
			case 101: shift = 204; break;
			case 102: shift = 40; break;
			case 103: shift = 56; break;
			case 104: shift = 74; break;
			case 105: shift = 218; break;
			case 106: shift = 48; break;
			case 107: shift = 20; break;
			case 108: shift = 127; break;
			case 109: shift = 202; break;
			case 110: shift = 180; break;
			case 111: shift = 193; break;
			case 112: shift = 121; break;
			case 113: shift = 37; break;
			case 114: shift = 161; break;
			case 115: shift = 150; break;
			case 116: shift = 100; break;
			case 117: shift = 5; break;
			case 118: shift = 216; break;
			case 119: shift = 54; break;
			case 120: shift = 143; break;
			case 121: shift = 192; break;
			case 122: shift = 238; break;
			case 123: shift = 97; break;
			case 124: shift = 246; break;
			case 125: shift = 188; break;
			case 126: shift = 194; break;
			case 127: shift = 31; break;
			case 128: shift = 162; break;
			case 129: shift = 135; break;
			case 130: shift = 203; break;
			case 131: shift = 212; break;
			case 132: shift = 251; break;
			case 133: shift = 211; break;
			case 134: shift = 253; break;
			case 135: shift = 63; break;
			case 136: shift = 104; break;
			case 137: shift = 103; break;
			case 138: shift = 227; break;
			case 139: shift = 46; break;
			case 140: shift = 82; break;
			case 141: shift = 124; break;
			case 142: shift = 209; break;
			case 143: shift = 167; break;
			case 144: shift = 64; break;
			case 145: shift = 21; break;
			case 146: shift = 229; break;
			case 147: shift = 33; break;
			case 148: shift = 189; break;
			case 149: shift = 136; break;
			case 150: shift = 210; break;
			case 151: shift = 44; break;
			case 152: shift = 107; break;
			case 153: shift = 112; break;
			case 154: shift = 191; break;
			case 155: shift = 77; break;
			case 156: shift = 183; break;
			case 157: shift = 165; break;
			case 158: shift = 255; break;
			case 159: shift = 59; break;
			case 160: shift = 217; break;
			case 161: shift = 131; break;
			case 162: shift = 96; break;
			case 163: shift = 214; break;
			case 164: shift = 243; break;
			case 165: shift = 138; break;
			case 166: shift = 207; break;
			case 167: shift = 67; break;
			case 168: shift = 226; break;
			case 169: shift = 172; break;
			case 170: shift = 142; break;
			case 171: shift = 120; break;
			case 172: shift = 169; break;
			case 173: shift = 179; break;
			case 174: shift = 145; break;
			case 175: shift = 70; break;
			case 176: shift = 16; break;
			case 177: shift = 58; break;
			case 178: shift = 126; break;
			case 179: shift = 157; break;
			case 180: shift = 95; break;
			case 181: shift = 19; break;
			case 182: shift = 17; break;
			case 183: shift = 163; break;
			case 184: shift = 72; break;
			case 185: shift = 81; break;
			case 186: shift = 159; break;
			case 187: shift = 55; break;
			case 188: shift = 117; break;
			case 189: shift = 249; break;
			case 190: shift = 160; break;
			case 191: shift = 102; break;
			case 192: shift = 153; break;
			case 193: shift = 36; break;
			case 194: shift = 137; break;
			case 195: shift = 68; break;
			case 196: shift = 79; break;
			case 197: shift = 186; break;
			case 198: shift = 91; break;
			case 199: shift = 240; break;
			case 200: shift = 22; break;
			case 201: shift = 88; break;
			case 202: shift = 52; break;
			case 203: shift = 28; break;
			case 204: shift = 152; break;
			case 205: shift = 224; break;
			case 206: shift = 219; break;
			case 207: shift = 154; break;
			case 208: shift = 123; break;
			case 209: shift = 6; break;
			case 210: shift = 190; break;
			case 211: shift = 25; break;
			case 212: shift = 49; break;
			case 213: shift = 140; break;
			case 214: shift = 1; break;
			case 215: shift = 85; break;
			case 216: shift = 8; break;
			case 217: shift = 2; break;
			case 218: shift = 239; break;
			case 219: shift = 60; break;
			case 220: shift = 116; break;
			case 221: shift = 130; break;
			case 222: shift = 119; break;
			case 223: shift = 132; break;
			case 224: shift = 164; break;
			case 225: shift = 41; break;
			case 226: shift = 83; break;
			case 227: shift = 66; break;
			case 228: shift = 51; break;
			case 229: shift = 129; break;
			case 230: shift = 76; break;
			case 231: shift = 24; break;
			case 232: shift = 197; break;
			case 233: shift = 4; break;
			case 234: shift = 57; break;
			case 235: shift = 233; break;
			case 236: shift = 61; break;
			case 237: shift = 105; break;
			case 238: shift = 26; break;
			case 239: shift = 223; break;
			case 240: shift = 222; break;
			case 241: shift = 92; break;
			case 242: shift = 171; break;
			case 243: shift = 232; break;
			case 244: shift = 225; break;
			case 245: shift = 235; break;
			case 246: shift = 14; break;
			case 247: shift = 170; break;
			case 248: shift = 69; break;
			case 249: shift = 75; break;
			case 250: shift = 122; break;
			case 251: shift = 86; break;
			case 252: shift = 7; break;
			case 253: shift = 29; break;
			case 254: shift = 247; break;
			default: shift = 84; break;
			}
			int mixed = salt ^ key;
			int evenKey = (mixed & 0xff) - shift;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((mixed & 0xffff) >>> 8) - shift;
			if (oddKey < 0) {
				oddKey += 256;
			}
			for (int n = 0; n < chars.length; n++) {
				if (n % 2 == 0) {
					chars[n] = (char) (chars[n] ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[n]) & 0xff;
				} else {
					chars[n] = (char) (chars[n] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[n]) & 0xff;
				}
			}
			decodedStrings[index] = GameMidlet.makeString(chars);
		}
		return decodedStrings[index];
	}

	private static int intConst(int id, long key) {
		switch (id) { // hidden numbers, worked out from their use (particle positions are in tenths of a pixel)
		case 16889: return 10; // tenths per pixel; also the flake frame size and a 10-pixel margin
		case 26744: return 10;
		case 29189: return 5; // calm wind phase
		case 31812: return 800; // rain drops: one per 800 square pixels
		case 9661: return 20;
		case 3684: return 60; // snow flakes
		case 10473: return 10; // flake frame width
		case 14192: return 1600; // leaves: one per 1600 square pixels
		case 31700: return 8; // frames of one flake turn
		case 30804: return 3; // depth layers
		case 25732: return 0xaaaaff; // rain colour
		case 29578: return 10; // parallax step, margins, gust strength
		case 17584: return 100;
		case 19048: return 100;
		case 10071: return 50; // a gust may start every 50 frames
		case 9620: return 10; // ... one time in 10
		case 31142: return 60; // gust length in frames
		case 13308: return 60;
		case 31143: return 10; // rain disappears this far above the bottom, per depth layer
		case 20453: return 15; // rain speed per depth layer
		}
		int index = id ^ (int) (key & 0x7fffL) ^ 0x14e0;
		if (intCache[index] == null) {
			intCache[index] = new Integer((int) (intKeys[index] ^ key));
		}
		return intCache[index];
	}

	private static long longConst(int id, long key) {
		switch (id) { // hidden numbers, worked out from their use
		case 5327: return 1000; // ms per second
		case 11745: return 1000;
		}
		int index = (id ^ (int) key ^ 0x25b2) & 0x7fff;
		if (longCache[index] == null) {
			longCache[index] = new Long(longKeys[index] ^ key);
		}
		return longCache[index];
	}

	// lets the static initializer pass checked exceptions on unchanged
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
