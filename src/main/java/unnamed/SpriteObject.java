/*
 * Draws one map object whose negative state2 picks a layer: a selection marker, an overlay list, a
 * sheet cell, the active sheet cell or the background, while a state2 of 0 draws a plain object
 * image. Positions are kept in cells and multiplied by Sprite.counter before drawing. Negative
 * kinds are skipped when they fall outside the horizontal scroll window of ScrollController.
 * paintOverlays ties Scheduler point lists to overlay characters through their action id.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import vn.lapro.GameMidlet;

public class SpriteObject extends Sprite {
	
	public int state2;
	/**
	 * Held as a short, so larger sizes wrap; render uses half of it as the margin for its
	 * visibility test.
	 */
	public short halfSize;
	private static final long KEY = KeyDeriver.create(3735622683549215644L, -4790996402210749209L, null).compute(172709023502526L);
	private static final long[] INT_KEYS;
	private static final Integer[] INT_CACHE;

	// Decodes the keyed int constant table from its packed string form.
	static {
		try {
			// The unpacking seed is KEY XORed with a fixed mask, so both must change together.
			long seed = KEY ^ 0x598dffcaaac3L;
			long[] values = new long[6];
			int count = 0;
			String[] sources = { "", "" };
			// Both source strings fill one shared array in order, with count carrying over from
			// the first string to the second.
			for (int k = 0; k < sources.length; k++) {
				String source = sources[k];
				int offset = 0;
				if (source.length() > 0)
				do {
					byte[] bytes = source.substring(offset, offset + 8).getBytes("");
					offset += 8;
					values[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
							| (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
							| (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ seed;
				} while (offset < source.length());
			}
			INT_KEYS = values;
			INT_CACHE = new Integer[6];
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	public SpriteObject() {
		// Both constructors set the inherited state to 1.
		state = 1;
	}
	
	public SpriteObject(int state2, int x, int y, int size, long key) {
		state = 1;
		this.state2 = state2;
		screenX = x;
		screenY = y;
		halfSize = (short) size;
	}
	
	public void render(Graphics graphics, long key) {
		long overlayKey = key ^ 0x45c3f22c3d0bL;
		long sheetKey = key ^ 0x6948157303a9L;
		long scrollKey = key ^ 0x66715d4de8b5L;
		long textKey = key ^ 0x2b34fbfb70a2L;
		// Non-negative kinds always pass; negative ones pass only if their pixel span overlaps
		// offsetX to offsetX + Game2.extraOffset. With screenX 10, counter 16 and halfSize 20, the
		// span is 150 to 170, kept while offsetX <= 170 and offsetX + extraOffset >= 150. Only x
		// is tested.
		if (state2 >= 0 || (screenX * Sprite.counter + halfSize / 2 >= ScrollController.getInstance(scrollKey).offsetX && screenX * Sprite.counter - halfSize / 2 <= ScrollController.getInstance(scrollKey).offsetX + Game2.extraOffset)) {
			int baseX = screenX * Sprite.counter;
		    int baseY = screenY * Sprite.counter;
			switch (state2) {
			case -9:
				// The marker needs a selected object; the object image is drawn at baseY plus
				// Game2.selected.w minus 8.
				if (Game2.selected != null) {
					graphics.drawImage(SharedImages.selectionImage, baseX, baseY, 3);
					GameDataStore.drawObjectImage(graphics, decodeInt(31117, 0x628be939e40ce832L ^ key), baseX,
							baseY + Game2.selected.w - decodeInt(24544, 0x43c210ba1da34e58L ^ key), decodeInt(28969, 0x10846722812ae097L ^ key), textKey);
				}
				break;

			case -8:
				paintOverlays(graphics, baseX, baseY, Scheduler.primaryOverlays, overlayKey);
				break;

			case -7:
				paintOverlays(graphics, baseX, baseY, Scheduler.secondaryOverlays, overlayKey);
				break;

			case -6:
				Scheduler.secondarySheet.drawCellChecked(0, baseX, baseY, 0, 3, graphics, sheetKey);
				// Cell 1 is drawn over cell 0 only while MapSprite.stage is not -1; the -5 case
				// does the same with cell 2 and PlayerSprite.status.
				if (MapSprite.stage != -1) {
					Scheduler.secondarySheet.drawCellChecked(1, baseX, baseY, 0, 3, graphics, sheetKey);
				}
				break;

			case -5:
				Scheduler.primarySheet.drawCellChecked(0, baseX, baseY, 0, 3, graphics, sheetKey);
				if (PlayerSprite.status != -1) {
					Scheduler.primarySheet.drawCellChecked(2, baseX, baseY, 0, 3, graphics, sheetKey);
				}
				break;

			case -2:
				if (Scheduler.activeSlot != -1) {
					// Transform 2 is used when the session mode equals MovingSprite.defaultMode,
					// otherwise 0; nothing is drawn while activeSlot is -1.
					Scheduler.activeSheet.drawCellChecked(Scheduler.activeRow, baseX, baseY, (MovingSprite.defaultMode == GameMidlet.session.mode ? 2 : 0), 3, graphics, sheetKey);
				}
				break;

			case -3:
			case -10:
				graphics.drawImage(Scheduler.background, baseX, baseY, decodeInt(27434, 0x5a5b233fa5cf7a97L ^ key));
				break;

			case 0:
				GameDataStore.drawObjectImage(graphics, decodeInt(20577, 0xf57300f4d5cc1ddL ^ key), baseX, baseY, decodeInt(16069, 0x7cb0a9f50d62f7cL ^ key), textKey);
				break;

			// Any other kind, whether positive, -1 or -4, draws nothing even after passing the
			// visibility test.
			default:
				break;
			}
		}
	}
	
	private static void paintOverlays(Graphics graphics, int x, int y, Vector v, long key) {
		// This key mixes in the class KEY, unlike render, which XORs its masks onto the argument
		// directly.
		long baseKey = KEY ^ key;
		long lookupKey = baseKey ^ 0x53b5ab171916L;
		long drawKey = baseKey ^ 0xca3b19b3377L;
		String error = GameScreen.getLastError();
		
		// without an error string the first entry is visited before any bounds check
		for (int i = 0 ; (error == null && i == 0) || i < v.size(); i++) {
			Point point = (Point)v.elementAt(i);
			// Points are stored in cells, so a match is a point whose scaled position equals the
			// pixel x and y passed from render.
			if (point.x * Sprite.counter == x && point.y * Sprite.counter == y) {
				Channel action = GameDataLoader.findAction(point.actionId, lookupKey);
				// An imageId of -1 means no base image, but the overlay below can still be drawn.
				if (action.imageId != -1) {
					GameDataStore.drawObjectImage(graphics, action.imageId, x, y, 3, drawKey);
				}
				
				for (int j = 0; (error == null && j == 0) || j < Scheduler.overlays.size(); j++) {
					Character character = (Character) Scheduler.overlays.elementAt(j);
					
					// The first character with the same action and a positive count draws the
					// overlay and ends the whole method, so later points at this position are not
					// visited; without a match the outer loop goes on.
					if (character.actionId == point.actionId && character.count > 0) {
						GameDataStore.drawObjectImage(graphics, action.overlayId, x, y, 3, drawKey);
						return;
					}
				}
			}
		}
	}

	// Looks up a keyed int constant, caching the boxed value.
	private static int decodeInt(int id, long key) {
		switch (id) { // hidden numbers, worked out from their use
		case 31117: return 0; // object image drawn under the selection marker
		case 24544: return 8; // its lift above the selection box
		case 28969: return 0; // no transform
		case 27434: return 3; // background anchored at its centre (HCENTER | VCENTER)
		case 20577: return 0; // object image of a plain map object
		case 16069: return 0; // no transform
		}
		// Ids not in the switch map to a table slot through the low 15 bits of the key, and each
		// decoded value is boxed once and cached.
		int index = id ^ (int) (key & 0x7fffL) ^ 0x48f8;
		if (INT_CACHE[index] == null) {
			INT_CACHE[index] = new Integer((int) (INT_KEYS[index] ^ key));
		}
		return INT_CACHE[index].intValue();
	}

	/**
	 * The erased cast lets a checked Throwable leave undeclared; callers write throw on the result
	 * only to satisfy the compiler.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
