/*
 * Turns incoming game packets into client state changes. install makes one shared instance and
 * registers it as the handler on Dispatcher3. handlePacket switches on the packet type and reads
 * each type's fields in a fixed order, then updates shared static state in Connection3,
 * SpriteSheet, Game2, Settings, BoardView and the player. readItem parses one slot record from the
 * stream. decodeString and decodeInt supply text and numbers by code, either from fixed cases or
 * from tables built once in the static block and cached after first use. Every entry point takes a
 * long seed and derives its callee keys from it by XOR.
 */
package unnamed;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import vn.lapro.GameMidlet;

public final class PacketHandler extends PacketChannel implements PacketListener {

	/**
	 * The single handler object; it is created on the first install and reused by every later
	 * install or register call.
	 */
	public static PacketHandler instance;

	/**
	 * Creates the handler at most once, then attaches it to the Dispatcher3 instance chosen by the
	 * derived key, so it can be called again to re-attach after another handler has taken over.
	 */
	public static void install(long seed) {
		// The Dispatcher3 lookup key mixes the class-wide seed10 with the caller's seed, so the
		// same seed always selects the same dispatcher.
		long key = seed10 ^ seed ^ 0x39e4f1e24ad4L;
		if (instance == null) {
			instance = new PacketHandler();
		}
		// Assigning the handler field is what routes later packets here; the previous handler is
		// simply replaced.
		Dispatcher3.getInstance(key).handler = instance;
	}

	// back to the world handler (PacketHandler2 on leaving a house)
	public static void register(long seed) {
		install(seed);
	}

	/**
	 * Handles one packet. Each case reads its fields from packet.getInput in exactly the order the
	 * sender wrote them, so adding, removing or reordering a read shifts every later field. Any
	 * exception, including a read past the end of a short packet, is caught at the end and
	 * printed, and the rest of that packet is left unread.
	 */
	@Override
	public final void handlePacket(final PacketStream packet, long seed) {
		// Per-call keys derived from the caller's seed.
		long resetKey = seed ^ 0x3ca7529d0a92L;
		long refreshKey = seed ^ 0x65a935852f3cL;
		long connectionKey = seed ^ 0x6a588aa0aeedL;
		long attachKey = seed ^ 0x4fecc53f47c8L;
		long findSlotKey = seed ^ 0x7bb1e3c0d506L;
		long dispatcherKey = seed ^ 0x1c021dd81c23L;
		long loadingKey = seed ^ 0x15e083d71b42L;
		long readItemKey = seed ^ 0x175de10faa5fL;
		long showInfoKey = seed ^ 0x3025a11463e4L;
		long updateEntityKey = seed ^ 0x589060d5377cL;
		long sheetKey = seed ^ 0x816d9997f51L;
		long setStatsKey = seed ^ 0x6590bfc57e09L;
		long effectKey = seed ^ 0x2c6ab79e1f20L;
		long setStateKey = seed ^ 0x4246a6a92131L;
		long pageKey = seed ^ 0x29b2ec55daf2L;
		long sideKey = seed ^ 0x3b638787b66eL;
		long factoryKey = seed ^ 0x5b4f83eedfb0L;
		long chunksKey = seed ^ 0x2f3b71ccdc18L;
		long positionKey = seed ^ 0x434f1d7b9530L;
		long messageKey = seed ^ 0x3bc945b571ceL;
		long addSlotKey = seed ^ 0x42e84c0f9d01L;
		long layerKey = seed ^ 0x5e7cb3dacabL;
		long reloadKey = seed ^ 0x15ffd74e3bdeL;
		long listKey = seed ^ 0x292d07ce7d27L;
		long entityKey = seed ^ 0x2c0d3fea39f7L;
		long setItemsKey = seed ^ 0x2c7a8821a5caL;
		long setValuesKey = seed ^ 0x4ade6ed5973L;
		long gridKey = seed ^ 0x4961959ef193L;
		long focusKey = seed ^ 0x66a659dd211cL;
		long dialogKey = seed ^ 0x2c3bb2bc75b0L;
		long boundsKey = seed ^ 0x46c4e66971fdL;
		long addTextKey = seed ^ 0x5eca79b54a9dL;
		long sendActionKey = seed ^ 0x162959bbd50eL;
		long findActorKey = seed ^ 0x43e48db31448L;
		long actionItemKey = seed ^ 0x278d1b95d6d8L;
		long animationKey = seed ^ 0x60be3dece387L;
		long noticeKey = seed ^ 0x305af0d46da0L;
		long imageEffectKey = seed ^ 0x64aea25a88c0L;
		long detailsKey = seed ^ 0x7a9b35017ad3L;
		long updateDamageKey = seed ^ 0x17cc44c63db7L;
		long bindKey = seed ^ 0x30ecaa1ffa8fL;
		long showKey = seed ^ 0x3d44d937cfb8L;
		long inputKey = seed ^ 0x64cbd56ebeb5L;
		long requestKey = seed ^ 0x1588063ed05fL;
		// Loops below test their bound before the first pass only when lastError is set.
		String lastError = GameScreen.getLastError();
		try {
			// Cases -69, 78 and any unlisted type read nothing from the stream; the others read
			// before acting.
			switch (packet.type) {
			case -69: {
				// Opens a confirmation with the fixed notice text; the new ActionDispatcher
				// receives the user's answer.
				Game2.confirm(Constants.noticeText, new ActionDispatcher(), noticeKey);
				break;
			}
			case -68: {
				// Layout: one animation byte, then the target entity's int id.
				byte animationId = packet.getInput(inputKey).readByte();
				int entityId = packet.getInput(inputKey).readInt();
				Connection3.getInstance(connectionKey).setUserAnimation(animationId, entityId, animationKey);
				break;
			}
			case 51: {
				Connection3.getInstance(connectionKey);
				// readItem parses the whole slot record before addSlot stores it.
				Connection3.addSlot(readItem(packet, readItemKey), addSlotKey);
				break;
			}
			case 53: {
				int id = packet.getInput(inputKey).readInt();
				Connection3.getInstance(connectionKey);
				Connection3.updateEntity(id, updateEntityKey);
				break;
			}
			case 54:
				// Cases 54 and 55 hand the whole packet to Dispatcher3, which does its own
				// reading.
				Dispatcher3.handleDetails(packet, detailsKey);
				break;
			case 55:
				Dispatcher3.handleList(packet, listKey);
				break;
			case 57: {
				// Layout: an int effect value, then a type byte.
				int positionEffect = packet.getInput(inputKey).readInt();
				byte type = packet.getInput(inputKey).readByte();
				Connection3.getInstance(connectionKey);
				Connection3.setPositionEffect(positionEffect, type, positionKey);
				break;
			}
			case 58: {
				// Layout: damaged id, effect id, a short type; when the type is -1 a message
				// string follows. After that come hit, one byte, then damage type, own damage and
				// lost HP.
				int damageId = packet.getInput(inputKey).readInt();
				int effectId = packet.getInput(inputKey).readInt();
				short type = packet.getInput(inputKey).readShort();
				String messageBox = "";
				if (type == -1) {
					messageBox = packet.getInput(inputKey).readUTF();
				}
				int hit = packet.getInput(inputKey).readInt();
				// The byte is read only to move past it, keeping the following ints aligned.
				packet.getInput(inputKey).readByte();
				PrintStream out = System.out;
				new StringBuffer(decodeString(-570023430 - -(char) -2475, -569892360 + -(char) -9776, (int) seed))
						.append(packet.getInput(inputKey).available());
				int dmgTyp = packet.getInput(inputKey).readInt();
				int damageSelf = packet.getInput(inputKey).readInt();
				int lostHp = packet.getInput(inputKey).readInt();
				Connection3 connection = Connection3.getInstance(connectionKey);
				// A type of -1 only shows the message; no stats or damage change is applied.
				if (type == -1) {
					boolean ready = GameMidlet.player.ready;
					Game2.showMessage(messageBox, showInfoKey);
					break;
				}
				// Only when the damage targets the local player are its stats overwritten from the
				// three trailing ints.
				if (damageId == GameMidlet.player.id) {
					PrintStream out1 = System.out;
					decodeString(-570023430 - -(char) -2476, -570023430 - -(char) -4481, (int) seed)
							.concat(String.valueOf(hit));
					GameMidlet.player.setStats(dmgTyp, damageSelf, lostHp, setStatsKey);
				}
				// Mode 0 marks this as the damage update; case 59 sends mode 1 through the same
				// call.
				connection.updateDamage(0, damageId, effectId, type, 0, updateDamageKey);
				break;
			}
			case 59: {
				int id = packet.getInput(inputKey).readInt();
				int x = packet.getInput(inputKey).readInt();
				short y = packet.getInput(inputKey).readShort();
				String message = "";
				short extra = 0;
				// A y of -1 means a text message follows; the trailing short is read after it only
				// when lastError is null, while for other y values the short is always read.
				if (y == -1) {
					message = packet.getInput(inputKey).readUTF();
					if (lastError == null) {
						extra = packet.getInput(inputKey).readShort();
					}
				} else {
					extra = packet.getInput(inputKey).readShort();
				}
				Connection3 connection = Connection3.getInstance(connectionKey);
				// As in case 58, the -1 form only shows the message and skips the damage update.
				if (y == -1) {
					boolean ready = GameMidlet.player.ready;
					Game2.showMessage(message, showInfoKey);
					break;
				}
				connection.updateDamage(1, id, x, y, extra, updateDamageKey);
				break;
			}
			case 60: {
				// Layout: a count byte, then that many bytes, each a skill slot widened to int. A
				// negative count fails the array creation and ends in the catch block.
				byte count = packet.getInput(inputKey).readByte();
				int[] skills = new int[count];
				int i = 0;
				boolean checkFirst = lastError != null;
				while (!checkFirst || i < count) {
					skills[i] = packet.getInput(inputKey).readByte();
					i++;
					checkFirst = true;
				}
				Connection3 connection = Connection3.getInstance(connectionKey);
				// The same array is shared by Settings.skillSlots and the grid's cells, so later
				// changes through either one show in both.
				Settings.skillSlots = skills;
				PrintStream out = System.out;
				if (skills == null) {
					decodeString(-570023430 - -(char) -2478, 570023430 - (char) -789, (int) seed);
				} else {
					StringBuffer buffer = new StringBuffer();
					buffer.append("");
					int j = 0;
					boolean checkBound = lastError != null;
					while (true) {
						if (checkBound && j >= skills.length) {
							buffer.append("");
							if (lastError != null) {
								buffer.toString();
								break;
							}
						} else {
							if (j > 0) {
								buffer.append(decodeString(-570023430 - -(char) -2477, 570023430 - (char) -438, (int) seed));
							}
							buffer.append(skills[j]);
						}
						j++;
						checkBound = true;
					}
				}
				// The scroll area is centred on the screen from the grid's cell size and shape.
				BoardView grid = BoardView.getInstance(gridKey);
				grid.cells = skills;
				ScrollController scroller = Game2.scrollController;
				// Worked example: cellSize 20, 5 columns and centerX 120 give x = 120 - (100 + 8)
				// / 2 + 4 = 70. 12 cells over 5 columns give a content height of 12 / 5 * 20 = 40
				// by integer division. With 4 rows in layout mode 0 the visible height is 80 - 16
				// = 64.
				scroller.setBounds(
						Game2.centerX - (grid.cellSize * grid.columns + decodeInt(13910, 0x626d4d0d4db9372L ^ seed)) / 2 + 4,
						Game2.centerY - grid.cellSize * grid.rows / 2,
						grid.cellSize,
						grid.cellSize,
						grid.columns * grid.cellSize,
						grid.cells.length / grid.columns * grid.cellSize,
						grid.cellSize * grid.columns,
						grid.cellSize * grid.rows - (Game2.layoutMode == 0 ? decodeInt(12904, 0x7a70917c9670174eL ^ seed) : 0),
						skills.length, boundsKey);
				// The grid is attached only after the cells and bounds are set, and then the
				// loading indicator is hidden.
				BoardView.getInstance(gridKey).attach(connection, attachKey);
				Game2.hideLoading(refreshKey);
				break;
			}
			case 78:
				// Type 78 leaves the packet unread and returns without any change.
				return;
			case 82: {
				int id = packet.getInput(inputKey).readInt();
				// Layout: one int slot id. Nothing happens unless Board already holds a slot with
				// that id.
				SpriteSheet screen = SpriteSheet.getSheet(sheetKey);
				ActiveSlot entity;
				if ((entity = Board.findSlot(id, findSlotKey)) != null) {
					// Any actor already listed for this id is removed first, so the list keeps at
					// most one actor per slot.
					Actor existing = SpriteSheet.findActor(entity.id, findActorKey);
					if (existing != null) {
						Factory.createConnection(factoryKey);
						Connection3.actors.removeElement(existing);
					}
					// For the local player this actor becomes the sheet's current actor. The
					// second new Actor below replaces the local reference unless the id is the
					// player's and lastError is set, so in that case the added actor is not the
					// current one.
					Actor character = new Actor();
					if (entity.id == GameMidlet.player.id) {
						Game2.hideLoading(refreshKey);
						screen.currentActor = character;
					}
					if (entity.id != GameMidlet.player.id || lastError == null) {
						character = new Actor();
					}
					Factory.createConnection(factoryKey);
					Connection3.actors.addElement(character);
					// A kind-2 slot is bound into the actor and stops here, even for the player.
					// Other kinds are linked by reference and flagged remote only when they are
					// not the player.
					if (entity.kind == 2) {
						character.bind(entity, bindKey);
						break;
					}
					if (entity.id != GameMidlet.player.id) {
						character.slot = entity;
						character.remote = true;
					}
				}
				break;
			}
			case 84: {
				int id = packet.getInput(inputKey).readInt();
				// Layout: actor id, then a short state. A negative state shows the miss text, a
				// positive one is stored on the actor.
				short lastState = packet.getInput(inputKey).readShort();
				// catchScreen also counts positive states aimed at the local player before
				// returning the sheet.
				SpriteSheet screen = catchScreen(id, lastState, sheetKey);
				Actor character = SpriteSheet.findActor(id, findActorKey);
				if (character == null) {
					return;
				}
				// Only actors whose slot kind is 2 or the second allowed kind stay; any other is
				// dropped from the list and the packet ends.
				if (character.slot.kind != 2 && character.slot.kind != decodeInt(9223, 0x3b8d6d4906d00126L ^ seed)) {
					Factory.createConnection(factoryKey);
					Connection3.actors.removeElement(character);
					return;
				}
				// The miss text is drawn 40 pixels above the slot's position.
				if (lastState < 0) {
					Game2.addText(Constants.missText, character.slot.posX,
							character.slot.posY - decodeInt(7255, 0x267a7345be613977L ^ seed), 1, -1, addTextKey);
				}
				// A positive result for the player moves the page focus, and when logging is on it
				// also sends the action.
				if (id == GameMidlet.player.id && lastState > 0) {
					TextPage.getPage(pageKey).setFocus(0, -1, focusKey);
					if (SpriteSheet.logEnabled) {
						PrintStream out = System.out;
						Dispatcher2.getInstance(dispatcherKey).sendAction(decodeInt(18447, 0x11c9f9ed423fed2dL ^ seed),
								(byte) 0, 1, sendActionKey);
					}
				}
				// The stored value is what case 85 later reads as the item id of the catch.
				character.value = lastState;
				character.active = true;
				character.setState(0, setStateKey);
				// For the player the sheet switches to its busy mode, and focus index 1 is set
				// only after loading is hidden.
				if (character.slot.id == GameMidlet.player.id) {
					screen.mode = screen.busyMode;
					Game2.hideLoading(refreshKey);
					screen.setFocus(1, -1, focusKey);
				}
				break;
			}
			case 85: {
				int id = packet.getInput(inputKey).readInt();
				SpriteSheet screen = SpriteSheet.getSheet(sheetKey);
				Actor character = SpriteSheet.findActor(id, findActorKey);
				// The player's own sheet state is reset before the actor lookup, so it still
				// happens when no actor matches.
				if (id == GameMidlet.player.id) {
					screen.phase = screen.initialPhase;
					screen.mode = screen.idleMode;
					Game2.hideLoading(refreshKey);
					if (Game2.currentScreen == screen) {
						screen.setFocus(0, -1, focusKey);
					}
				}
				if (character == null) {
					return;
				}
				// A positive stored value is taken as a short item id; an item found in
				// GameDataStore is shown rising from 20 pixels above the slot's posY plus offsetY.
				if (character.value > 0) {
					Entry2 item;
					if ((item = (Entry2) GameDataStore.getObject((short) character.value, entityKey)) != null) {
						RegionSprite t;
						// The image is cut from the tile's layer image at the tile region times
						// unitScale, for example regionX 3 with unitScale 2 starts at x 6.
						Game2.addImageEffect(1, character.slot.posX,
								character.slot.posY + character.slot.offsetY - decodeInt(21819, 0x60c06a0ec722701cL ^ seed),
								Image.createImage(GameDataStore.getLayer((t = GameDataStore.tiles[item.tileIndex]).frameId, layerKey).image,
										t.regionX * GameScene2.unitScale, t.regionY * GameScene2.unitScale,
										t.regionWidth * GameScene2.unitScale, t.regionHeight * GameScene2.unitScale, 0),
								-1, imageEffectKey);
					}
				}
				// The actor is removed whether or not an item was shown.
				Factory.createConnection(factoryKey);
				Connection3.actors.removeElement(character);
				break;
			}
			case 86: {
				// Layout: a success flag, and the message string only when the flag is false.
				boolean received = packet.getInput(inputKey).readBoolean();
				String message = "";
				if (!received) {
					message = packet.getInput(inputKey).readUTF();
				}
				SpriteSheet screen = SpriteSheet.getSheet(sheetKey);
				if (received) {
					// On success the current actor is reset and the sheet is shown again. The
					// loading screen is closed and a screen effect runs for a third of tickRate,
					// for example 10 ticks at a rate of 30.
					screen.currentActor.reset(resetKey);
					screen.phase = screen.initialPhase;
					screen.show(showKey);
					LoadingScreen.close(loadingKey);
					ScreenEffect.start(Game2.tickRate / 3, effectKey);
					Game2.hideLoading(refreshKey);
					screen.setFocus(0, -1, focusKey);
					break;
				}
				// Re-requesting is limited to once per refreshIntervalMillis. With the last
				// refresh at 5000 ms, a message at 16000 ms re-requests because 11000 > 10000,
				// while at 14000 ms it does not.
				if (message.indexOf(Ids.tokens[4]) != -1
						&& System.currentTimeMillis() - SpriteSheet.lastRefreshTime > refreshIntervalMillis) {
					Dispatcher2.getInstance(dispatcherKey).sendRequest(Settings.current.code, 1, requestKey);
					// The time is stamped before the reload so that a repeat message inside the
					// interval falls through to showing the text.
					SpriteSheet.lastRefreshTime = System.currentTimeMillis();
					screen.reload(GameMidlet.player.mapId, GameMidlet.player.areaId, reloadKey);
					break;
				}
				// The message is shown first. Each marker found in it then sets a flag in
				// Settings.flags.
				Game2.showMessage(message, 0, screen, messageKey);
				if (message.indexOf(Ids.tokens[1]) != -1) {
					Settings.flags.primaryMarked = true;
				}
				if (message.indexOf(decodeString(-570023430 - -(char) -2480, -569892360 + -(char) -20487, (int) seed)) != -1) {
					Settings.flags.secondaryMarked = true;
				}
				// Without the third marker the packet ends here, so combinedMarked is only set
				// when the message contains both the third and fourth markers.
				if (message.indexOf(decodeString(-570023430 - -(char) -2481, 570023430 - (char) -4238, (int) seed)) == -1) {
					break;
				}
				if (message.indexOf(decodeString(-570023430 - -(char) -2482, 570023430 - (char) -199, (int) seed)) != -1) {
					Settings.flags.combinedMarked = true;
				}
				break;
			}
			case 87: {
				int id = packet.getInput(inputKey).readInt();
				// Layout: entity int id, then a side byte.
				byte side = packet.getInput(inputKey).readByte();
				SpriteSheet.getSheet(sheetKey);
				SpriteSheet.setEntitySide(id, side, sideKey);
				break;
			}
			case 88: {
				int id = packet.getInput(inputKey).readInt();
				byte action = packet.getInput(inputKey).readByte();
				byte option = packet.getInput(inputKey).readByte();
				int target = packet.getInput(inputKey).readInt();
				short extra = packet.getInput(inputKey).readShort();
				SpriteSheet.getSheet(sheetKey);
				ActiveSlot found = Board.findSlot(id, findSlotKey);
				// A slot already on the board, or no item list at all, ends the packet with
				// nothing shown.
				if (found != null || ItemListScreen2.items == null) {
					return;
				}
				// Scans ItemListScreen2.items for the slot with this id. When several match, the
				// last one wins.
				int i = 0;
				boolean checkBound = lastError != null;
				while (true) {
					ActiveSlot candidate;
					// When the index passes the list end with lastError set, a match opens the
					// action dialog with one ActionItem, and loading is hidden whether or not a
					// match was found.
					if (checkBound && i >= ItemListScreen2.items.size()) {
						candidate = found;
						if (lastError != null) {
							if (candidate != null) {
								Vector actionItems = new Vector();
								actionItems.addElement(new ActionItem(found, action, option, target, extra, actionItemKey));
								GameDialogScreen.getDialog(dialogKey).setItems(new String[]{Constants.actionTitle},
										new Vector[1], actionItems, setItemsKey);
								GameDialogScreen.getDialog(dialogKey).show(showKey);
							}
							Game2.hideLoading(refreshKey);
							return;
						}
					} else {
						candidate = (ActiveSlot) ItemListScreen2.items.elementAt(i);
					}
					if (candidate.id == id) {
						found = candidate;
					}
					i++;
					checkBound = true;
				}
			}
			case 91: {
				int id = packet.getInput(inputKey).readInt();
				short first = packet.getInput(inputKey).readShort();
				short second = packet.getInput(inputKey).readShort();
				byte count = packet.getInput(inputKey).readByte();
				// Layout: id, two shorts, a count byte, then per chunk a short length followed by
				// that many bytes.
				byte[][] chunks = new byte[count][];
				int i = 0;
				boolean checkFirst = lastError != null;
				while (!checkFirst || i < count) {
					chunks[i] = new byte[packet.getInput(inputKey).readShort()];
					packet.getInput(inputKey).read(chunks[i]);
					i++;
					checkFirst = true;
				}
				// All chunks are read before the sheet applies them, so the stream is fully
				// consumed first.
				SpriteSheet.getSheet(sheetKey).applyChunks(id, first, second, chunks, chunksKey);
				break;
			}
			case 92: {
				// The flag is stored as read, and the input limit short is present only when it is
				// true.
				if (Connection3.showInput = packet.getInput(inputKey).readBoolean()) {
					GameMidlet.player.inputLimit = packet.getInput(inputKey).readShort();
				}
				break;
			}
			case 93: {
				int first = packet.getInput(inputKey).readInt();
				int second = packet.getInput(inputKey).readInt();
				// Layout: two ints passed on unchanged.
				Connection3.getInstance(connectionKey).setValues(first, second, setValuesKey);
				break;
			}
			case -123: // a lucky-wheel result (the answer to Game2.startRace): the own wheel, or over another player
				GameScreen3.readResult(packet.getInput(inputKey), seed);
				break;
			default:
				return;
			}
		} catch (Exception ev) {
			// Failures are printed and swallowed, so one bad packet does not stop the handling of
			// later ones.
			ev.printStackTrace();
		}
	}

	/**
	 * Reads one slot record from packet.inData in fixed order: id, name, parts, position, facing,
	 * grade and two stat shorts. It throws IOException if the stream ends early.
	 */
	public static ActiveSlot readItem(final PacketStream packet, long seed) throws IOException {
		// The sub-keys come from seed10 mixed with the caller's seed, as in install.
		long base = seed10 ^ seed;
		long addPartKey = base ^ 0x244917ff1e2cL;
		long partKey = base ^ 0x541067dce87L;
		long nameKey = base ^ 0x5339228da06cL;
		ActiveSlot slot = new ActiveSlot();
		slot.id = packet.inData.readInt();
		slot.setName(packet.inData.readUTF(), nameKey);
		// The part count is a signed byte, so a negative value adds no parts.
		byte count = packet.inData.readByte();

		for (int i = 0; i < count; ++i) {
			slot.addPart(new EntityDef(packet.inData.readShort(), partKey), addPartKey);
		}

		// The base position starts equal to the current position.
		slot.posX = slot.baseX = packet.inData.readShort();
		slot.posY = slot.baseY = packet.inData.readShort();
		slot.facing = packet.inData.readByte();
		// The sent byte is subtracted from 10, so a sent value of 3 gives grade 7.
		slot.grade = (byte) (decodeInt(29490, 0x3cbe2295e5b61adeL ^ base) - packet.inData.readByte());
		slot.stat = packet.inData.readShort();
		slot.statLimit = packet.inData.readShort();
		slot.typeId = slot.stat; // the player's pet (an object id; -1 none): the Walker that follows it
		return slot;
	}

	/**
	 * Encoded strings as built in the static block; decodeString indexes this table by code.
	 */
	private static final String[] encodedStrings;
	/**
	 * Lazily filled cache of decoded strings, one entry per encodedStrings index.
	 */
	private static final String[] strings;
	private static final long[] encodedLongs;
	/**
	 * Lazily filled cache of decoded ints, parallel to encodedLongs.
	 */
	private static final Integer[] intCache;
	/**
	 * Class-wide base seed that install and readItem mix into their keys. It is computed once
	 * during class initialisation.
	 */
	private static final long seed10 = KeyDeriver.create(8722071615380657018L, 1714092378353030747L, null).compute(237854071439857L);
	private static final long refreshIntervalMillis;
	static
	{
		try
		{
			// Two string table parts, each a run of length-prefixed chunks.
			String[] encoded = new String[7];
			// Parses one or two sources of chunks. The first chunk's length is given in chunkLen,
			// and each later chunk is preceded by one char holding its length.
			int encodedIndex = 0;
			String sep = "";
			int sepLen = sep.length();
			int chunkLen = 2;
			int state = -1;
			// Each source has its own XOR base, 76 for the first and 84 for the second.
			int xorKey = 76;
			boolean lastPart = false;
			while (true)
			{
				if (sepLen == 0) break;
				// state is pre-incremented, so starting from -1 the first chunk is sep[0,
				// chunkLen). After it, state points at the length char, and the next chunk begins
				// just past it.
				String part = sep.substring(++state, state + chunkLen);
				char[] raw = part.toCharArray();
				int i = 0;
				do
				{
					int mask;
					// The mask cycles through seven values by position in the chunk and is
					// combined with the source's XOR base.
					switch (i % 7)
					{
					case 0:
						mask = 0x4a;
						break;
					case 1:
						mask = 0x4d;
						break;
					case 2:
						mask = 0x5c;
						break;
					case 3:
						mask = 0x64;
						break;
					case 4:
						mask = 0xc;
						break;
					case 5:
						mask = 0x2e;
						break;
					default:
						mask = 0x2d;
					}
					raw[i] = (char) (raw[i] ^ (xorKey ^ mask));
				}
				while (++i < raw.length);
				encoded[encodedIndex++] = new String(raw);
				// More chunks remain while the position is still inside the source. The next
				// length is read from the char at that position.
				if ((state += chunkLen) < sepLen)
				{
					chunkLen = sep.charAt(state);
					continue;
				}
				// After the second source ends the loop stops; after the first, the parser resets
				// onto the second.
				if (lastPart)
				{
					break;
				}
				lastPart = true;
				sep = "";
				sepLen = sep.length();
				chunkLen = 10;
				state = -1;
				xorKey = 84;
			}
			encodedStrings = encoded;
			strings = new String[7];

			// Two long table parts, each a run of 8-byte big-endian words.
			long seed = seed10 ^ 0x5658f6c7f6bcL;
			// Each 8 bytes form one big-endian long, XORed with a seed derived from seed10.
			long[] words = new long[7];
			int w = 0;
			String bytesStr = "";
			int wordLen = bytesStr.length();
			int off = 0;
			boolean lastWords = false;
			while (true)
			{
				if (wordLen == 0) break;
				int k = off;
				off += 8;
				byte[] b = bytesStr.substring(k, off).getBytes("");
				// Worked example: bytes 00 00 00 00 00 00 01 02 give 0x0102 = 258 before the XOR.
				long v = (b[0] & 0xffL) << 56 | (b[1] & 0xffL) << 48 | (b[2] & 0xffL) << 40 | (b[3] & 0xffL) << 32
						| (b[4] & 0xffL) << 24 | (b[5] & 0xffL) << 16 | (b[6] & 0xffL) << 8 | b[7] & 0xffL;
				words[w++] = v ^ seed;
				// Continues while bytes remain in the current source, then switches once to the
				// second source, as the string loop does.
				if (off < wordLen)
				{
					continue;
				}
				if (lastWords)
				{
					break;
				}
				lastWords = true;
				bytesStr = "";
				wordLen = bytesStr.length();
				off = 0;
			}
			encodedLongs = words;
			intCache = new Integer[7];
			refreshIntervalMillis = 10000L; // least ms between two re-requests of a fishing area (hidden number, from its use)
		}
		catch (Throwable ex)
		{
			// Any failure while building the tables, checked or not, is rethrown and fails class
			// initialisation.
			throw rethrow(ex);
		}
	}

	/**
	 * Returns the text for a code. A few codes are answered directly; others map to a table index
	 * and are decoded once, then served from the strings cache.
	 */
	private static String decodeString(int code, int keyBits, int seed)
	{
		switch (code)
		{
		// log texts: hidden text
		case -569960369: case -569960370: case -569960371: case -569960372: return "";
		// markers the stand-in server puts in a fishing message: neutral tokens (hidden strings)
		case -569960374: return "decodeString-569960374";
		case -569960375: return "decodeString-569960375";
		case -569960376: return "decodeString-569960376";
		}
		// The index depends on both the code and the caller's seed, so a call site only finds its
		// entry with the seed it was meant for.
		int idx = (code ^ seed ^ 0xffff8254) & 0xffff;
		// The string is decoded only on first use, and later calls return the cached object.
		if (strings[idx] == null)
		{
			char[] chars = encodedStrings[idx].toCharArray();
			int key;
			// The starting key comes from the low byte of the encoded string's first char, looked
			// up in a fixed 256-entry table.
			switch (chars[0] & 0xff)
			{
			case 0:
				key = 179;
				break;
			case 1:
				key = 146;
				break;
			case 2:
				key = 27;
				break;
			case 3:
				key = 3;
				break;
			case 4:
				key = 231;
				break;
			case 5:
				key = 32;
				break;
			case 6:
				key = 78;
				break;
			case 7:
				key = 208;
				break;
			case 8:
				key = 56;
				break;
			case 9:
				key = 188;
				break;
			case 10:
				key = 25;
				break;
			case 11:
				key = 9;
				break;
			case 12:
				key = 220;
				break;
			case 13:
				key = 6;
				break;
			case 14:
				key = 42;
				break;
			case 15:
				key = 74;
				break;
			case 16:
				key = 38;
				break;
			case 17:
				key = 45;
				break;
			case 18:
				key = 154;
				break;
			case 19:
				key = 151;
				break;
			case 20:
				key = 129;
				break;
			case 21:
				key = 73;
				break;
			case 22:
				key = 123;
				break;
			case 23:
				key = 219;
				break;
			case 24:
				key = 98;
				break;
			case 25:
				key = 207;
				break;
			case 26:
				key = 31;
				break;
			case 27:
				key = 166;
				break;
			case 28:
				key = 124;
				break;
			case 29:
				key = 17;
				break;
			case 30:
				key = 237;
				break;
			case 31:
				key = 16;
				break;
			case 32:
				key = 192;
				break;
			case 33:
				key = 159;
				break;
			case 34:
				key = 55;
				break;
			case 35:
				key = 152;
				break;
			case 36:
				key = 135;
				break;
			case 37:
				key = 144;
				break;
			case 38:
				key = 58;
				break;
			case 39:
				key = 76;
				break;
			case 40:
				key = 28;
				break;
			case 41:
				key = 250;
				break;
			case 42:
				key = 72;
				break;
			case 43:
				key = 214;
				break;
			case 44:
				key = 230;
				break;
			case 45:
				key = 91;
				break;
			case 46:
				key = 21;
				break;
			case 47:
				key = 161;
				break;
			case 48:
				key = 2;
				break;
			case 49:
				key = 195;
				break;
			case 50:
				key = 128;
				break;
			case 51:
				key = 217;
				break;
			case 52:
				key = 79;
				break;
			case 53:
				key = 203;
				break;
			case 54:
				key = 222;
				break;
			case 55:
				key = 100;
				break;
			case 56:
				key = 183;
				break;
			case 57:
				key = 232;
				break;
			case 58:
				key = 94;
				break;
			case 59:
				key = 35;
				break;
			case 60:
				key = 13;
				break;
			case 61:
				key = 48;
				break;
			case 62:
				key = 211;
				break;
			case 63:
				key = 101;
				break;
			case 64:
				key = 61;
				break;
			case 65:
				key = 216;
				break;
			case 66:
				key = 164;
				break;
			case 67:
				key = 140;
				break;
			case 68:
				key = 33;
				break;
			case 69:
				key = 71;
				break;
			case 70:
				key = 149;
				break;
			case 71:
				key = 106;
				break;
			case 72:
				key = 132;
				break;
			case 73:
				key = 19;
				break;
			case 74:
				key = 163;
				break;
			case 75:
				key = 244;
				break;
			case 76:
				key = 88;
				break;
			case 77:
				key = 173;
				break;
			case 78:
				key = 116;
				break;
			case 79:
				key = 202;
				break;
			case 80:
				key = 234;
				break;
			case 81:
				key = 187;
				break;
			case 82:
				key = 85;
				break;
			case 83:
				key = 157;
				break;
			case 84:
				key = 113;
				break;
			case 85:
				key = 194;
				break;
			case 86:
				key = 63;
				break;
			case 87:
				key = 141;
				break;
			case 88:
				key = 11;
				break;
			case 89:
				key = 59;
				break;
			case 90:
				key = 158;
				break;
			case 91:
				key = 134;
				break;
			case 92:
				key = 115;
				break;
			case 93:
				key = 111;
				break;
			case 94:
				key = 82;
				break;
			case 95:
				key = 43;
				break;
			case 96:
				key = 92;
				break;
			case 97:
				key = 114;
				break;
			case 98:
				key = 155;
				break;
			case 99:
				key = 246;
				break;
			case 100:
				key = 213;
				break;
			case 101:
				key = 200;
				break;
			case 102:
				key = 136;
				break;
			case 103:
				key = 199;
				break;
			case 104:
				key = 125;
				break;
			case 105:
				key = 180;
				break;
			case 106:
				key = 10;
				break;
			case 107:
				key = 139;
				break;
			case 108:
				key = 198;
				break;
			case 109:
				key = 235;
				break;
			case 110:
				key = 1;
				break;
			case 111:
				key = 168;
				break;
			case 112:
				key = 227;
				break;
			case 113:
				key = 105;
				break;
			case 114:
				key = 84;
				break;
			case 115:
				key = 204;
				break;
			case 116:
				key = 0;
				break;
			case 117:
				key = 89;
				break;
			case 118:
				key = 186;
				break;
			case 119:
				key = 8;
				break;
			case 120:
				key = 176;
				break;
			case 121:
				key = 57;
				break;
			case 122:
				key = 118;
				break;
			case 123:
				key = 107;
				break;
			case 124:
				key = 150;
				break;
			case 125:
				key = 39;
				break;
			case 126:
				key = 172;
				break;
			case 127:
				key = 22;
				break;
			case 128:
				key = 253;
				break;
			case 129:
				key = 212;
				break;
			case 130:
				key = 127;
				break;
			case 131:
				key = 103;
				break;
			case 132:
				key = 255;
				break;
			case 133:
				key = 160;
				break;
			case 134:
				key = 138;
				break;
			case 135:
				key = 44;
				break;
			case 136:
				key = 225;
				break;
			case 137:
				key = 49;
				break;
			case 138:
				key = 30;
				break;
			case 139:
				key = 66;
				break;
			case 140:
				key = 167;
				break;
			case 141:
				key = 34;
				break;
			case 142:
				key = 209;
				break;
			case 143:
				key = 193;
				break;
			case 144:
				key = 133;
				break;
			case 145:
				key = 197;
				break;
			case 146:
				key = 108;
				break;
			case 147:
				key = 122;
				break;
			case 148:
				key = 47;
				break;
			case 149:
				key = 241;
				break;
			case 150:
				key = 178;
				break;
			case 151:
				key = 254;
				break;
			case 152:
				key = 64;
				break;
			case 153:
				key = 69;
				break;
			case 154:
				key = 77;
				break;
			case 155:
				key = 174;
				break;
			case 156:
				key = 5;
				break;
			case 157:
				key = 50;
				break;
			case 158:
				key = 162;
				break;
			case 159:
				key = 165;
				break;
			case 160:
				key = 215;
				break;
			case 161:
				key = 224;
				break;
			case 162:
				key = 239;
				break;
			case 163:
				key = 190;
				break;
			case 164:
				key = 20;
				break;
			case 165:
				key = 80;
				break;
			case 166:
				key = 142;
				break;
			case 167:
				key = 68;
				break;
			case 168:
				key = 145;
				break;
			case 169:
				key = 90;
				break;
			case 170:
				key = 54;
				break;
			case 171:
				key = 29;
				break;
			case 172:
				key = 37;
				break;
			case 173:
				key = 120;
				break;
			case 174:
				key = 171;
				break;
			case 175:
				key = 240;
				break;
			case 176:
				key = 24;
				break;
			case 177:
				key = 245;
				break;
			case 178:
				key = 40;
				break;
			case 179:
				key = 185;
				break;
			case 180:
				key = 223;
				break;
			case 181:
				key = 52;
				break;
			case 182:
				key = 243;
				break;
			case 183:
				key = 102;
				break;
			case 184:
				key = 228;
				break;
			case 185:
				key = 229;
				break;
			case 186:
				key = 121;
				break;
			case 187:
				key = 7;
				break;
			case 188:
				key = 130;
				break;
			case 189:
				key = 15;
				break;
			case 190:
				key = 251;
				break;
			case 191:
				key = 46;
				break;
			case 192:
				key = 247;
				break;
			case 193:
				key = 205;
				break;
			case 194:
				key = 221;
				break;
			case 195:
				key = 189;
				break;
			case 196:
				key = 87;
				break;
			case 197:
				key = 112;
				break;
			case 198:
				key = 226;
				break;
			case 199:
				key = 249;
				break;
			case 200:
				key = 196;
				break;
			case 201:
				key = 156;
				break;
			case 202:
				key = 181;
				break;
			case 203:
				key = 153;
				break;
			case 204:
				key = 41;
				break;
			case 205:
				key = 191;
				break;
			case 206:
				key = 93;
				break;
			case 207:
				key = 126;
				break;
			case 208:
				key = 95;
				break;
			case 209:
				key = 75;
				break;
			case 210:
				key = 252;
				break;
			case 211:
				key = 131;
				break;
			case 212:
				key = 18;
				break;
			case 213:
				key = 170;
				break;
			case 214:
				key = 119;
				break;
			case 215:
				key = 206;
				break;
			case 216:
				key = 4;
				break;
			case 217:
				key = 210;
				break;
			case 218:
				key = 109;
				break;
			case 219:
				key = 175;
				break;
			case 220:
				key = 137;
				break;
			case 221:
				key = 23;
				break;
			case 222:
				key = 62;
				break;
			case 223:
				key = 12;
				break;
			case 224:
				key = 248;
				break;
			case 225:
				key = 218;
				break;
			case 226:
				key = 201;
				break;
			case 227:
				key = 177;
				break;
			case 228:
				key = 117;
				break;
			case 229:
				key = 236;
				break;
			case 230:
				key = 14;
				break;
			case 231:
				key = 86;
				break;
			case 232:
				key = 83;
				break;
			case 233:
				key = 233;
				break;
			case 234:
				key = 148;
				break;
			case 235:
				key = 70;
				break;
			case 236:
				key = 169;
				break;
			case 237:
				key = 104;
				break;
			case 238:
				key = 242;
				break;
			case 239:
				key = 143;
				break;
			case 240:
				key = 36;
				break;
			case 241:
				key = 184;
				break;
			case 242:
				key = 26;
				break;
			case 243:
				key = 182;
				break;
			case 244:
				key = 99;
				break;
			case 245:
				key = 110;
				break;
			case 246:
				key = 53;
				break;
			case 247:
				key = 60;
				break;
			case 248:
				key = 238;
				break;
			case 249:
				key = 147;
				break;
			case 250:
				key = 96;
				break;
			case 251:
				key = 81;
				break;
			case 252:
				key = 51;
				break;
			case 253:
				key = 97;
				break;
			case 254:
				key = 65;
				break;
			default:
				key = 67;
			}
			// The two rolling keys come from the low two bytes of keyBits ^ seed, each minus the
			// table key and wrapped into 0..255. For example, a low byte of 16 with a table key of
			// 40 gives 16 - 40 + 256 = 232.
			final int d = keyBits ^ seed;
			int k1 = (d & 0xff) - key;
			if (k1 < 0) k1 += 256;
			int k2 = ((d & 0xffff) >>> 8) - key;
			if (k2 < 0) k2 += 256;
			// Even and odd positions use separate rolling keys.
			for (int i = 0; i < chars.length; i++)
			{
				char c = chars[i];
				if (i % 2 == 0)
				{
					chars[i] = (char) (c ^ k1);
					// After each char the key is rotated right by 3 within 8 bits and XORed with
					// the decoded char. For example, a key of 1 rotates to 32 before the XOR.
					k1 = ((k1 >>> 3 | k1 << 5) ^ chars[i]) & 0xff;
				}
				else
				{
					chars[i] = (char) (c ^ k2);
					k2 = ((k2 >>> 3 | k2 << 5) ^ chars[i]) & 0xff;
				}
			}
			// Only the decoded result is cached, so the encodedStrings entry itself is left
			// unchanged.
			strings[idx] = GameMidlet.makeString(chars);
		}
		return strings[idx];
	}

	/**
	 * Returns the number for a code. Fixed codes return at once; any other code maps through the
	 * seed to an encodedLongs slot, decoded once and then cached.
	 */
	private static int decodeInt(int code, long seed)
	{
		switch (code) // hidden numbers (from their use)
		{
		case 13910: return 8; // skill grid frame padding
		case 12904: return 16; // grid height kept free for the soft keys in layout 0
		case 9223: return 0; // second actor kind that may fish (besides 2): the avatars' (MovingSprite's new sprite)
		case 7255: return 40; // miss text above the player
		case 18447: return 0; // debug action code (only with SpriteSheet.logEnabled)
		case 21819: return 20; // caught item rises from here
		case 29490: return 10; // grade = 10 - sent value
		}
		// Only the low 15 bits of the seed take part in the index.
		int idx = code ^ (int) (seed & 0x7fffL) ^ 0x3f3c;
		if (intCache[idx] == null)
		{
			// The stored long is XORed with the full seed and cut to int, and the boxed value is
			// cached for later calls.
			intCache[idx] = new Integer((int) (encodedLongs[idx] ^ seed));
		}
		return intCache[idx];
	}

	/**
	 * Counts self hits as a side effect before returning the sheet. A null player skips the count,
	 * but the sheet is still returned.
	 */
	public static SpriteSheet catchScreen(int id, int st, long version) {
		if (st > 0 && GameMidlet.player != null && id == GameMidlet.player.id) {
			SpriteSheet.selfHitCount++;
		}
		return SpriteSheet.getSheet(version);
	}

	/**
	 * Throws the given exception unchanged, even a checked one, without declaring it. Its
	 * RuntimeException return type lets callers write throw rethrow(ex), so the compiler sees that
	 * path end, which the static block needs to leave its final fields assigned.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable var0) throws T {
		throw (T) var0;
	}
}
