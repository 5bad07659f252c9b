/*
 * Decodes and applies server packets for one part of the game client, and registers itself as the
 * handler of a Dispatcher3 instance. handlePacket switches on the packet type and reads fields
 * from the packet's input stream in a fixed order, so each case must read exactly what the server
 * wrote. Most cases update shared static state in Board, Game2, GameCore and Connection3, then
 * hide the loading indicator. Numeric constants come from decode, whose lookup table and cache are
 * built in the static initializer before the singleton is created.
 */
package unnamed;

import java.io.EOFException;
import java.util.Vector;

import vn.lapro.GameMidlet;

/**
 * Each decoded packet updates shared singletons rather than its own state; the only instance is
 * the static one created at class load.
 */
public final class PacketHandler2 extends PacketChannel implements PacketListener {

	/**
	 * Created once in the static initializer, after keys and dec are ready, so decode is usable as
	 * soon as the class has loaded.
	 */
	public static PacketHandler2 instance;
	private static final long id = KeyDeriver.create(-6427665072299486585L, -2390728562039811970L, null).compute(260503852363217L);
	/**
	 * Fourteen entries filled by the initializer; decode XORs one entry with its key argument.
	 */
	private static final long[] keys;
	/**
	 * Lazy cache of decoded values, one slot per entry of keys, filled on first use.
	 */
	private static final Integer[] dec;

	static {
		// Any failure here is rethrown unchecked through sneakyThrow, so class loading fails
		// instead of leaving keys or instance unset.
		try {
			long key = id ^ 0x7b9f2e518ac5L;
			long[] values = new long[14];
			int count = 0;
			String data = "";
			int length = "".length();
			int pos = 0;
			boolean secondPart = false;

			// the constant table is stored as 8-byte big-endian blocks spread over two strings
			while (true) {
				if (length == 0) break;
				byte[] bytes = data.substring(pos, pos + 8).getBytes("");
				pos += 8;

				values[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
						| (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
						| (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ key;

				if (pos >= length) {
					if (secondPart) {
						break;
					}
					data = "";
					length = "".length();
					pos = 0;
					secondPart = true;
				}
			}

			keys = values;
			dec = new Integer[14];
			instance = new PacketHandler2();
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	/**
	 * The handler field is set to the shared instance, so packets routed by that Dispatcher3
	 * arrive at handlePacket.
	 */
	public static void bind(long key) {
		Dispatcher3.getInstance(id ^ key ^ 0x76da9179f64dL).handler = instance;
	}

	/**
	 * Unknown packet types fall through the switch and are ignored. Any exception, including
	 * EOFException on a short packet, is printed and swallowed, so state changed before the
	 * failure stays changed.
	 */
	public final void handlePacket(PacketStream packetType, long key) {

		try {
			switch (packetType.type) {
			// The single int is wrapped in an IntParam and shown with the notify label.
			case -75:
				int value = packetType.getInput(key ^ 0x64cbd56ebeb5L).readInt();
				Game2.messagePanel.showWithCallback(Constants.notifyLabel, new IntParam(value), 0, key ^ 0x8dc7e4d3ca4L);
				break;

			case 51:
				// The previous target is cleared before the new item is read and set.
				Connection3.clear(key ^ 0x6a588aa0aeedL);
				Connection3.setTarget( PacketHandler.readItem(packetType, key ^ 0x175de10faa5fL) ,
						key ^ 0x42e84c0f9d01L);
				break;

			case -46:

				short targetxx = packetType.getInput(key ^ 0x64cbd56ebeb5L).readShort();
				String msg = packetType.getInput(key ^ 0x64cbd56ebeb5L).readUTF();

				GameCore core = GameCore.getInstance(key ^ 0xd304bda224bL);

				Game2.hideLoading(key ^ 0x65a935852f3cL);

				// A zero flag asks the player to choose: the Accept entry carries command 10 and
				// Decline command 11.
				if (targetxx == 0) {

					Vector options = new Vector();
					options.addElement(new MenuItem(Constants.acceptLabel, decode(484, 0x769feeea62d8e089L ^ key), key ^ 0x40643c9453f0L));

					options.addElement(new MenuItem(Constants.declineLabel, decode(9150, 0x7e316cd5f3c6c2d5L ^ key), key ^ 0x40643c9453f0L));

					Game2.showMenu(msg, options, key ^ 0x5387d92b33c1L);

				} else {
					try {
						Game2.showMessage(msg, key ^ 0x3025a11463e4L);

						// Flag 2 restores the saved tiles before savedTiles is nulled below;
						// reversing these steps would lose the saved board.
						if (targetxx == 2) {
							Board.tiles = core.savedTiles;
						}
					} catch (Exception e) {
						throw e;
					}

					core.savedTiles = null;

					PacketHandler.register(key ^ 0x7cd603e262a7L);
					GameMidlet.player.x = core.spawnPoint.x;
					GameMidlet.player.y = core.spawnPoint.y;
					// The player is put back at the stored spawn point and the Factory's current
					// state is kept in core.savedState.
					core.savedState = Factory.getInstance(key ^ 0x5b4f83eedfb0L).state;

					Hud.getInstance(key ^ 0x15e083d71b42L).showMap(decode(7599, 0x3d3c3de5e083fcceL ^ key) + core.mode,
							key ^ 0x618142600366L);
				}
				break;

			case -67:
				byte flag = packetType.getInput(key ^ 0x64cbd56ebeb5L).readByte();

				short itemType = 0;

				byte c = -1;

				Vector slots = null;

				// Flag 0 carries one item type and a status byte; any other flag carries a short
				// count followed by that many (int id, byte status) pairs.
				if (flag == 0) {

					itemType = packetType.getInput(key ^ 0x64cbd56ebeb5L).readShort();

					c = packetType.getInput(key ^ 0x64cbd56ebeb5L).readByte();

				} else {
					slots = new Vector();

					short itemLeng = packetType.getInput(key ^ 0x64cbd56ebeb5L).readShort();

					for (int i = 0; i < itemLeng; i++) {

						ActiveSlot item = new ActiveSlot();
						item.id = packetType.getInput(key ^ 0x64cbd56ebeb5L).readInt();

						item.status = packetType.getInput(key ^ 0x64cbd56ebeb5L).readByte();

						slots.addElement(item);

					}
				}

				GameCore itemCore = GameCore.getInstance(key ^ 0xd304bda224bL);

				if (flag != 0) {

					// Only slots the player already owns are updated; ids not found by
					// findItemById are skipped.
					for (int i = 0; i < slots.size(); i++) {
						ActiveSlot received = (ActiveSlot) slots.elementAt(i);

						ActiveSlot owned = ItemListScreen2.findItemById(received.id,
								key ^ 0x14ae87b0f595L);
						if (received != null && owned != null) {
							owned.status = received.status;
						}
					}

					Game2.hideLoading(key ^ 0x65a935852f3cL);
					itemCore.refreshItems(key ^ 0x166633436a44L);
					return;
				}

				// From here on the flag is 0: the status byte goes to the player and the Factory
				// screen is shown.
				GameMidlet.player.status = (byte) c;

				Factory.getInstance(key ^ 0x5b4f83eedfb0L).show(key ^ 0x3d44d937cfb8L);

				boolean frameReady;
				// The frame is checked, reloaded, then checked again; only when both checks fail
				// is a new FrameData with the wanted id created and an empty request with packet
				// id -125 sent.
				if (itemCore.frame != null && itemType == itemCore.frame.id) {
					frameReady = true;
				} else {
					itemCore.reloadFrame(key ^ 0x240c3ccb50f0L);

					if (itemCore.frame != null && itemType == itemCore.frame.id) {
						frameReady = true;
					} else {
						if (itemCore.frame == null || itemType != itemCore.frame.id) {
							itemCore.frame = new FrameData();
							itemCore.frame.id = itemType;
						}

						PacketChannel pw1 = PacketWriter
								.getInstance(key ^ 0x4518a216890eL);

						pw1.openStream((byte) decode(22918, 0x46fe43ee6b8938e4L ^ key),
								key ^ 0x149f9bd97d68L);

						pw1.close(key ^ 0x3c9243103676L);
						frameReady = false;
					}
				}

				// a frame request was just sent
				if (!frameReady) {
					// The loading indicator is left visible while the frame request is
					// outstanding.
					Game2.state = 1;
					return;
				}

				Factory.getInstance(key ^ 0x5b4f83eedfb0L);
				// A pending selection is sent once and reset to -1, so it is not sent again on the
				// next packet of this kind.
				if (Connection3.pendingId != -1) {
					PacketWriter writer = PacketWriter.getInstance(key ^ 0x4518a216890eL);
					Factory.getInstance(key ^ 0x5b4f83eedfb0L);
					writer.sendSelect(Connection3.pendingId, key ^ 0x378bfc878e87L);
					Factory.getInstance(key ^ 0x5b4f83eedfb0L);
					Connection3.pendingId = -1;
					return;
				}

				Game2.state = 1;
				Game2.hideLoading(key ^ 0x65a935852f3cL);
				return;

			case -73:

				short RMSIDxxx = packetType.getInput(key ^ 0x64cbd56ebeb5L)
						.readShort();

				int dataLength = packetType.getInput(key ^ 0x64cbd56ebeb5L).readInt();
				// The length is checked against the bytes still available, so a negative or
				// oversized length raises EOFException before the array is allocated.
				if (dataLength < 0 || dataLength > packetType.getInput(key ^ 0x64cbd56ebeb5L).available()) {
					throw new EOFException();
				}

				byte[] bytesData = new byte[dataLength];
				 packetType
				.getInput(key ^ 0x64cbd56ebeb5L).read(
												bytesData);

				GameCore recordCore = GameCore.getInstance(key ^ 0xd304bda224bL);
				recordCore.saveRecord(bytesData, RMSIDxxx, key ^ 0x43add0afa056L);

				return;

			case -66:

				TileSprite target = new TileSprite();
				// The packet gives cell coordinates, while sprites store pixels; with a cell size
				// of 16, a candidate at x 48 divides to cell 3.
				target.id = packetType.getInput(key ^ 0x64cbd56ebeb5L).readShort();

				target.x = packetType.getInput(key ^ 0x64cbd56ebeb5L).readByte();

				target.y = packetType.getInput(key ^ 0x64cbd56ebeb5L).readByte();

				GameCore spriteCore = GameCore.getInstance(key ^ 0xd304bda224bL);

				TileSprite match = null;

				for (int i = 0; i < spriteCore.sprites.size() ; i++) {
					TileSprite candidate = (TileSprite) spriteCore.sprites.elementAt(i);

					if ( ((candidate.x / decode(28194, 0x6ef7016770f28f48L ^ key) == target.x )) &&candidate.y / decode(28194, 0x6ef7016770f28f48L ^ key) == target.y 
							&& candidate.id == target.id) {
						match = candidate;
						break;
					}
				}

				// The matched sprite is removed from the board's draw list, from the core's sprite
				// list and through removeSprite.
				Board.objects.removeElement(match);
				spriteCore.sprites.removeElement(match);

				spriteCore.removeSprite(match, key ^ 0x6f62e5cb8ebbL);

				PacketHandler.register(key ^ 0x7cd603e262a7L);
				Game2.hideLoading(key ^ 0x65a935852f3cL);
				return;

			case -65:

				byte mode1 = packetType.getInput(key ^ 0x64cbd56ebeb5L).readByte();

				int mapIdItems = packetType.getInput(key ^ 0x64cbd56ebeb5L).readInt();

				short idPackLeng = packetType.getInput(key ^ 0x64cbd56ebeb5L).readShort();

				// Each tile index is sent as one byte and widened to short.
				short[] idPack = new short[idPackLeng];

				for (int i = 0; i < idPack.length; i++) {
					idPack[i] = packetType.getInput(key ^ 0x64cbd56ebeb5L).readByte();
				}

				byte wGround = packetType.getInput(key ^ 0x64cbd56ebeb5L).readByte();

				Vector items = new Vector();
				short itemsLeng = packetType.getInput(key ^ 0x64cbd56ebeb5L).readShort();

				for (int u = 0; u < itemsLeng; u++) {
					TileSprite item = new TileSprite();
					item.id = packetType.getInput(key ^ 0x64cbd56ebeb5L).readShort();

					// Sprite cells are scaled to pixels by 16, so cell (2, 5) becomes (32, 80).
					item.x = packetType.getInput(key ^ 0x64cbd56ebeb5L).readByte()
							* decode(3107, 0x3a76adcaa1b56d4aL ^ key);

					item.y = packetType.getInput(key ^ 0x64cbd56ebeb5L).readByte()
							* decode(28194, 0x6ef7016770f28f48L ^ key);

					item.layer = packetType.getInput(key ^ 0x64cbd56ebeb5L).readByte();

					items.addElement(item);

				}

				// Players follow the sprite list in the same packet and are read by Dispatcher3.
				Vector listP = Dispatcher3.readPlayers(
						packetType, key ^ 0x2aa61713d73aL);

				PacketHandler.register(key ^ 0x7cd603e262a7L);

				GameCore mapCore = GameCore.getInstance(key ^ 0xd304bda224bL);

				mapCore.mode = mode1;
				mapCore.mapId = mapIdItems;
				mapCore.sprites = items;

				Board.columns = (short) wGround;
				// Rows are the tile count divided by the width, for example 120 tiles at width 12
				// give 10 rows; a width of 0 throws ArithmeticException, which the outer catch
				// prints.
				Board.rows = (short) (idPack.length / wGround);
				Board.tiles = idPack;
				Board.setSize(wGround, idPack.length / wGround, Board.tileSize, key); // walk flags and cells for the new map

				if (mapCore.mode == 4) {

					Game2.status
							.setMessageId(decode(31331,
									0x66c9a1baee4f9b04L ^ key),
					
					key ^ 0x59fe798c20d6L);
				} else {

					Game2.status.setMessageId(decode(24336, 0x161a48f94873be70L ^ key) + mapCore.mode,
							key ^ 0x59fe798c20d6L);
				}

				Board.selectedIndex = -1;

				int edgeX = -1;
				int edgeCount = 0;

				// mark every column's cells, then patch columns whose bottom tile is the last frame row
				for (int u = 0; u < wGround; u++) {
					for (int j = 0; j < Board.rows; j++) {
						// Tiles below GameCore.groundLevel get flag 1 and all others flag 0.
						if (Board.tiles[j * wGround + u] < GameCore.groundLevel)
							Board.tileFlags[j * wGround + u] = (short) decode(3953,
									0x5f3f249e21716e14L ^ key);
						else
							Board.tileFlags[j * wGround + u] = (short) decode(
									22883,
									0x37269de1cc893800L ^ key);
					}

					// A bottom-row tile equal to the last row of the frame image is replaced by
					// the tile above it and flagged 2. With an image height of 128 and scale 2
					// that row is 128 / 32 - 1 = 3. This needs at least two rows and a loaded
					// frame.
					if (Board.tiles[(Board.rows - 1) * wGround + u] == mapCore.frame.image
							.getHeight()
							/ (decode(
									28194,
									0x6ef7016770f28f48L ^ key) * GameScene2.scale)
									- 1) {
						Board.tiles[(Board.rows - 1) * wGround + u] = Board.tiles[(Board.rows - 2)
						                                                 * wGround + u];
						Board.tileFlags[(Board.rows - 1) * wGround + u] = (short) decode(
								10580,
								0x63c1861e2e114830L ^ key);
						edgeCount++;
						// Only the first matching column sets edgeX, in pixels.
						if (edgeX == -1) {
							edgeX = u * decode(
									28194,
									0x6ef7016770f28f48L ^ key);
						}
					}
				}

				// The spawn x is centred on the run of marked columns: columns 5 and 6 give 80 + 2
				// * 16 / 2 = 96. The y sits 8 pixels above the bottom, so 10 rows give 160 - 8 =
				// 152. With no marked column x is -1.
				mapCore.spawnPoint = new Point(edgeX + edgeCount
						* decode(
						28194,
						0x6ef7016770f28f48L ^ key)
						/ 2,
						Board.rows
								* decode(
								28194,
								0x6ef7016770f28f48L ^ key)
								- decode(30042,
										0xed2090d7a119436L ^ key),
						key ^ 0x5fc00fd762acL);

				GameMidlet.player.x = mapCore.spawnPoint.x;
				GameMidlet.player.y = mapCore.spawnPoint.y;

				int indxmyself = GameMidlet.player.id;

				Walker walker = Board.findWalker(indxmyself, key ^ 0x5fca676fb741L);

				// The player's own walker, if present, is moved to the spawn point before walking
				// starts.
				if (walker != null) {
					walker.moveTo(GameMidlet.player.x, GameMidlet.player.y,
							key ^ 0x57e061f008f0L);
					walker.startWalking(key ^ 0x3191e304584fL);
				}

				Hud.getInstance(key ^ 0x15e083d71b42L).showMap(decode(8922, 0x45c1fc62838c3bcL ^ key) + mapCore.mode, key ^ 0x618142600366L);

				// The tile sheet cell is 16 pixels times GameScene2.scale, the same size used for
				// the bottom-row check above.
				Board.tileSheet = new SpriteSheet2(mapCore.frame.image,
						decode(
								28194,
								0x6ef7016770f28f48L ^ key)
								* GameScene2.scale,
						decode(
								28194,
								0x6ef7016770f28f48L ^ key)
								* GameScene2.scale,
						key ^ 0x6e1ad7bcc96bL);

				for (int i = 0; i < listP.size(); i++) {
					ActiveSlot enchant = (ActiveSlot) listP.elementAt(i);

					// Setting the last position to the current one gives each walker a starting
					// point with no movement.
					enchant.lastX = enchant.x;
					enchant.lastY = enchant.y;

					// The local player is never added as a second walker.
					if (enchant.id != GameMidlet.player.id) {
						Board.addWalker(enchant, key ^ 0x40a4685eb9a4L);
					}
				}

				int lastX = 0;
				int lastY = 0;

				for (int i = 0; i < mapCore.sprites.size(); i++) {
					TileSprite node = (TileSprite) mapCore.sprites.elementAt(i);
					// A sprite at (0, 0) is placed on the first tile whose flag is 1, and the new
					// cell position is sent to the server.
					if (node.x == 0 && node.y == 0) {
						short collision = 0;

						for (int k = 0; k < Board.tiles.length; k++) {
							if (Board.tileFlags[k] == decode(12192,
									0x3df06f9c8239cec8L ^ key)) {

								node.x = k % Board.columns
										* decode(
												28194,
												0x6ef7016770f28f48L ^ key);
								node.y = k / Board.columns
										* decode(
												28194,
												0x6ef7016770f28f48L ^ key);

								lastX = node.x;
								lastY = node.y;
								collision = 1;

								mapCore.addSprite(node, key ^ 0x7bbf3721c844L);
								PacketWriter pw = PacketWriter
										.getInstance(key ^ 0x4518a216890eL);

								pw.sendFields(node.id, 0, 0,
										node.x
												/ decode(
														28194,
														0x6ef7016770f28f48L ^ key),
										node.y
												/ decode(
														28194,
														0x6ef7016770f28f48L ^ key),
										node.layer, key ^ 0x7843f74c4351L);
								break;
							}
						}

						// no free cell found: reuse the last placed position
						if (collision == 0) {
							node.x = lastX;
							node.y = lastY;
							PacketWriter.getInstance(key ^ 0x4518a216890eL).sendFields(node.id, 0, 0,
									node.x / decode(28194, 0x6ef7016770f28f48L ^ key),
									node.y / decode(28194, 0x6ef7016770f28f48L ^ key),
									node.layer, key ^ 0x7843f74c4351L);
						}

					}
					// A sprite that GameCore reports as blocked is moved down by one pixel.
					if (GameCore.isBlocked(node, key ^ 0x6d2bbf4c792aL)) {
						node.y = node.y + 1;
					}

				}

				Factory.getInstance(key ^ 0x5b4f83eedfb0L);
				Connection3.getInstance(key ^ 0x42ceb79eef81L);

				// Every sprite is added to the board's draw list and the list is sorted once after
				// all are added.
				for (int i = 0; i < mapCore.sprites.size(); i++) {
					TileSprite sprite = (TileSprite) mapCore.sprites.elementAt(i);
					Board.objects.addElement(sprite);
					mapCore.addSprite(sprite, key ^ 0x7bbf3721c844L);
				}

				Board.sort(Board.objects, key ^ 0x1fc48ffa9781L);

				mapCore.show(key ^ 0x3d44d937cfb8L);
				Game2.hideLoading( key ^ 0x65a935852f3cL);
				return;

			case -43:
				short sizeChar = packetType.getInput(key ^ 0x64cbd56ebeb5L).readShort();

				// Each entry is a UTF text followed by two ints, start then end.
				ServerInfo[] charInfo = new ServerInfo[sizeChar];

				for (int i = 0; i < charInfo.length; i++) {
					charInfo[i] = new ServerInfo();
					charInfo[i].text = packetType.getInput(key ^ 0x64cbd56ebeb5L).readUTF();
					charInfo[i].start = packetType.getInput(key ^ 0x64cbd56ebeb5L).readInt();
					charInfo[i].end = packetType.getInput(key ^ 0x64cbd56ebeb5L).readInt();
				}

				GameCore serverCore = GameCore.getInstance(key ^ 0xd304bda224bL);

				serverCore.servers = charInfo;
				serverCore.showServers(key ^ 0x41c1e4070289L);

				Game2.hideLoading(key ^ 0x65a935852f3cL);
				return;

			case 77:

				// Types 77 and 76 are read and applied entirely by Dispatcher3.
				Dispatcher3.handleCode77(packetType, key ^ 0x292d07ce7d27L);
				return;

			case 76: 
				
				Dispatcher3.handleCode76(packetType, key ^ 0x7a9b35017ad3L);
				return;
			}

		} catch (Exception ex) {

			ex.printStackTrace();

		}
	}

	/**
	 * Listed values return fixed constants at once. Any other value is turned into an index from
	 * the value, the low 15 bits of the key and a constant; that index must fall within the 14
	 * entries, otherwise the array access throws. The decoded number is cached per index, so later
	 * calls return the cached value.
	 */
	private static int decode(int value, long key) {
		switch (value) { // hidden numbers of the house mode (from their use; ids shared with the stand-in server)
			case 484: return 10; // command of the Accept entry of a leave prompt
			case 9150: return 11; // command of the Decline entry
			case 7599: case 8922: return 0; // map kind shown: base + house mode
			case 22918: return -125; // packet id of the house frame request (sent, empty)
			case 28194: case 3107: return 16; // house cell size in pixels
			case 31331: return 4; // status message of mode 4
			case 24336: return 0; // status message base + mode
			case 3953: return 1; // floor tile: free (Board.FLAG_FREE)
			case 22883: return 0; // other tiles: blocked (Board.FLAG_BLOCKED)
			case 10580: return 2; // door cell on the bottom row
			case 30042: return 8; // spawn point above the bottom edge
			case 12192: return 1; // objects at (0,0) go to the first free cell
		}
		int index = value ^ (int) (key & 0x7fffL) ^ 0x7b78;
		if (dec[index] == null) {
			dec[index] = new Integer((int) (keys[index] ^ key));
		}
		return dec[index];
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
