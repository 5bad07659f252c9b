package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import vn.lapro.GameMidlet;

public abstract class GameBase extends GameScreen implements TextListener {

	public static GameBase instance;
	public static boolean paused3;
	public static boolean loading;
	public static boolean exiting;
	public static Vector menuItems;
	public int status;
	public int option;
	public static byte sceneMode;
	public static byte sceneLevel;
	public static int focusId;
	private static int score;
	public static byte cursorIndex;
	public static long elapsedTime;
	public static long tickCounter;
	public static int state;
	public static int delayTicks;
	public static int[] slotOrder;
	public int itemCapacity;
	public static int layoutX;
	public static int layoutY;
	public int selectedItem;
	private static MenuItem homeMenu;
	private static MenuItem listMenu;
	public static MenuItem settingsMenu;
	public static MenuItem helpMenu;
	private static MenuItem exitMenu;
	public static MenuItem rootMenu;
	private static Image[] frameImages;
	public static Point[] slots;
	private static Vector queuedActions;
	public static Image background;
	public static int itemCount;
	public static Vector messages;
	public static Vector events;
	private static Announcement popup;
	private static final long decryptKey = KeyDeriver.create(7971364198477765715L, -4626462635511144434L, null)
			.compute(13129121050977L);
	private static final String[] encodedStrings3;
	private static final String[] decodedStrings3;
	private static final long[] encodedLongs;
	private static final Integer[] integerCache;

	static {
		try {
			long key = decryptKey ^ 0x2e93a1aa5eb8L;
			String[] strings = new String[6];
			int count = 0;
			String packed = "";
			int packedLength = "".length();
			char chunkLength = '\f';
			int position = -1;
			int xorKey = 88;
			boolean secondPart = false;
			// each chunk is followed by the length of the next one
			if (packedLength > 0) // the packed tables are blank: nothing to unpack
			while (true) {
				position++;
				char[] chunk = packed.substring(position, position + chunkLength).toCharArray();
				for (int j = 0; j < chunk.length; j++) {
					int mask;
					switch (j % 7) {
					case 0:
						mask = 40;
						break;
					case 1:
						mask = 76;
						break;
					case 2:
						mask = 5;
						break;
					case 3:
						mask = 1;
						break;
					case 4:
						mask = 99;
						break;
					case 5:
						mask = 39;
						break;
					default:
						mask = 66;
						break;
					}
					chunk[j] = (char) (chunk[j] ^ (xorKey ^ mask));
				}
				strings[count++] = new String(chunk);
				if ((position += chunkLength) < packedLength) {
					chunkLength = packed.charAt(position);
					continue;
				}
				if (!secondPart) {
					packed = "";
					packedLength = "".length();
					chunkLength = '\u0003';
					position = -1;
					xorKey = 70;
					secondPart = true;
					continue;
				}
				break;
			}
			encodedStrings3 = strings;
			decodedStrings3 = new String[6];

			long[] values = new long[35];
			int valueCount = 0;
			String packedValues = "";
			int packedValuesLength = "".length();
			int offset = 0;
			boolean secondValues = false;
			if (packedValuesLength > 0) // the packed tables are blank: nothing to unpack
			while (true) {
				int start = offset;
				offset += 8;
				byte[] bytes = packedValues.substring(start, offset).getBytes("");
				long value = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
						| (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
						| (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
						| (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
				values[valueCount++] = value ^ key;
				if (offset >= packedValuesLength) {
					if (secondValues) {
						break;
					}
					packedValues = "";
					packedValuesLength = "".length();
					offset = 0;
					secondValues = true;
				}
			}
			encodedLongs = values;
			integerCache = new Integer[35];
			slotOrder = new int[4];
			queuedActions = new Vector();
			itemCount = lookupInt(9038, 0x5b957386392b38e1L ^ key);
			messages = new Vector();
			events = new Vector();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public final void leave(long key) {
		confirmLeave(key ^ 0x5e8ef7658de5L);
	}

	public void onEnter(long key) {
		long prepareKey = key ^ 0x5e0ea9130a26L;
		long superKey = key ^ 0L;
		Game2.pushState(prepareKey);
		super.onEnter(superKey);
		instance = this;
		currentScene = this;
		Game2.activeScene = this; // the OK of the room's prompts (100, 101) comes back here
	}

	public GameBase() {
		super();
		long baseKey = decryptKey ^ 0x24cf8816a750L;
		long slotsKey = baseKey ^ 0x17ada72c7336L;
		long menuKey = baseKey ^ 0x7bf4befb1e7eL;
		itemCapacity = lookupInt(24434, 0x7cd6cac52c1f3d38L ^ baseKey);
		selectedItem = -1;
		initLayout(slotsKey);
		homeMenu = new MenuItem(Strings.homeLabel, 0, menuKey);
		new MenuItem(Strings.optionLabel, 1, menuKey);
		listMenu = new MenuItem(Strings.listLabel, 2, menuKey);
		settingsMenu = new MenuItem(Strings.settingsLabel, 3, menuKey);
		helpMenu = new MenuItem(Strings.helpLabel, 4, menuKey);
		exitMenu = new MenuItem(Strings.exitLabel, 5, menuKey);
		rootMenu = new MenuItem(Strings.rootLabel, lookupInt(15486, 0x66748d778cd9de38L ^ baseKey), menuKey);
	}

	public void initSlots(long key) {
		long placeKey = key ^ 0x41e86d409a0dL;
		long pointKey = key ^ 0x42bf3d960babL;
		slots = new Point[]{
				new Point(Game2.centerX,
						lookupInt(14320, 0x7ff39f89d953a695L ^ key) + lookupInt(8310, 0x227122f4e872b100L ^ key) * GameScene2.scale,
						2, pointKey),
				new Point(lookupInt(25806, 0x7480c9db7aaf5adL ^ key) * GameScene2.scale,
						Game2.bottom - lookupInt(4542, 0x5e657f309c5d00cdL ^ key), 0, pointKey),
				new Point(Game2.centerX, Game2.viewHeight - lookupInt(25573, 0x51d12c89774f29cL ^ key), 2, pointKey),
				new Point(Game2.screenWidth - lookupInt(11412, 0x766d2575d8253df9L ^ key) * GameScene2.scale,
						Game2.bottom - lookupInt(29507, 0x394b7a85f7a8e20bL ^ key), 1, pointKey)};
		if (Game2.screenWidth < lookupInt(29216, 0x1ace36fb728d636bL ^ key)) {
			layoutX = lookupInt(30995, 0x1239adba433ce871L ^ key);
			layoutY = lookupInt(24137, 0x6f67a84f66a4cf21L ^ key);
			slots = new Point[]{
					new Point(Game2.centerX,
							lookupInt(14320, 0x7ff39f89d953a695L ^ key) + lookupInt(15064, 0x299cea8bde70ab92L ^ key) * GameScene2.scale,
							2, pointKey),
					new Point(lookupInt(11412, 0x766d2575d8253df9L ^ key) * GameScene2.scale,
							Game2.bottom - lookupInt(29507, 0x394b7a85f7a8e20bL ^ key), 0, pointKey),
					new Point(Game2.centerX, Game2.screenHeight - Game2.barHeight - 5, 2, pointKey),
					new Point(Game2.screenWidth - lookupInt(11412, 0x766d2575d8253df9L ^ key) * GameScene2.scale,
							Game2.bottom - lookupInt(29507, 0x394b7a85f7a8e20bL ^ key), 1, pointKey)};
		} else {
			layoutX = lookupInt(9288, 0x6b47fe7892a5b526L ^ key);
			layoutY = lookupInt(23414, 0x470fba7ec6dca03L ^ key);
		}
		if (GameScene2.scale == 2) {
			layoutX = lookupInt(17862, 0x3a1f8297452454a7L ^ key);
			layoutY = lookupInt(6390, 0x8babfb8054f8991L ^ key);
		}
		if (paused3 || loading) {
			placePlayers(placeKey);
		}
		Game2.activeDialog = null;
	}

	private static void clearQueue(long key) {
		long baseKey = decryptKey ^ key;
		long dropdownKey = baseKey ^ 0x65d5bdf817daL;
		long clearKey = baseKey ^ 0x5056161f353eL;
		long cameraKey = baseKey ^ 0x34dc5eb00905L;
		queuedActions.removeAllElements();
		centerCamera(cameraKey);
		Dropdown.getInstance(dropdownKey).clear(clearKey);
	}

	public final void showResult(String text, long key) {
		long baseKey = decryptKey ^ key;
		long selectKey = baseKey ^ 0x20b045950dcfL;
		long dialogKey = baseKey ^ 0x7ddf59fd5d1dL;
		leftPanel = null;
		centerPanel = null;
		if (!TextPainter.enabled) {
			Game2.showMessage(text, lookupInt(20710, 0x3c1d165bdbfad3e6L ^ baseKey), null, dialogKey);
			return;
		}
		onMenuSelect(lookupInt(20710, 0x3c1d165bdbfad3e6L ^ baseKey), -1, selectKey);
	}

	protected void toggleReady(long key) {
		long storeKey = key ^ 0x5eee82dce812L;
		long balanceKey = key ^ 0x2b666978e12cL;
		long readyKey = key ^ 0x521875d1bcb1L;
		long findKey = key ^ 0x6ee9ad89ed6fL;
		long refreshKey = key ^ 0x343e035450bbL;
		long showKey = key ^ 0x2cd0c2efdfcfL;
		long restoreKey = key ^ 0x4f2421c77f11L;
		long connectionKey = key ^ 0x6d7f484a6d2L;
		if (findItemById(GameMidlet.player.id, findKey).state == 1) {
			return;
		}
		Display2.load(balanceKey);
		if (Display2.active && score > GameMidlet.player.stats[3]) {
			FieldStore.getInstance(storeKey).show(showKey);
			return;
		}
		boolean ready = !((ActiveSlot) menuItems.elementAt(cursorIndex)).ready;
		if (ready) {
			delayTicks = lookupInt(22525, 0x23509f738e94b7ebL ^ key);
		}
		restoreRootMenu(restoreKey);
		Game2.refresh(refreshKey);
		PacketEncoder.getInstance(connectionKey).writeBooleanValue(ready, readyKey);
	}

	public static void restoreRootMenu(long key) {
		long baseKey = decryptKey ^ key;
		instance.centerPanel = rootMenu;
		instance.rightPanel = null;
	}

	protected void showInfo(long key) {
		onEvent(key); // the game's own action
	}

	private static void startGame(long key) {
		long baseKey = decryptKey ^ key;
		long storeKey = baseKey ^ 0x72534df127e8L;
		long balanceKey = baseKey ^ 0x7dba6552ed6L;
		long invalidateKey = baseKey ^ 0x110f793e896L;
		long messageKey = baseKey ^ 0x5da68de1e3dfL;
		long refreshKey = baseKey ^ 0x1883cc799f41L;
		long showKey = baseKey ^ 0x6d0dc21035L;
		long connectionKey = baseKey ^ 0x2a6a3ba96928L;
		long startKey = baseKey ^ 0x783b600585acL;
		if (paused3) {
			return;
		}
		Display2.load(balanceKey);
		if (Display2.active && score > GameMidlet.player.stats[3]) {
			FieldStore.getInstance(storeKey).show(showKey);
			return;
		}
		int readyCount = 0;
		int waitingCount = 0;
		for (int i = 0; i < itemCount; i++) {
			ActiveSlot player = (ActiveSlot) menuItems.elementAt(i);
			if (player.id != GameMidlet.player.id && player.id != -1) {
				if (player.ready) {
					readyCount++;
				} else {
					waitingCount++;
				}
			}
		}
		if (readyCount != 0 && waitingCount <= 0) {
			if (instance == Screens.gameRoom) {
				instance.centerPanel = rootMenu;
				instance.rightPanel = null;
			} else {
				Game2.refresh(refreshKey);
			}
			Game2.invalidate(invalidateKey);
			PacketEncoder.getInstance(connectionKey).writeNoArgB(startKey);
			return;
		}
		Game2.showMessage(Strings.cannotStartMessage, messageKey);
	}

	public void handleCommand(int command, int index, long key) {
		long showKey = key ^ 0x639012f84ffdL;
		long leaveKey = key ^ 0x4ef89718491L;
		long balanceKey = key ^ 0x19901ab90c55L;
		long dispatcherKey = key ^ 0x3432bc627ad7L;
		long openKey = key ^ 0xb8c04e6fc93L;
		long labelKey = key ^ 0x33acac8df148L;
		long ownerOpenKey = key ^ 0x5e23447da2c7L;
		long itemKey = key ^ 0x341f64769393L;
		long connectionKey = key ^ 0x342187454babL;
		long ownerKey = key ^ 0x67910349012aL;
		long kickKey = key ^ 0x2db11ad5313aL;
		long inputKey = key ^ 0xeef9da983a7L;
		long performKey = key ^ 0x6f1c01a49c0aL;
		long choiceKey = key ^ 0x5b83fd5f0c2eL;
		String text = GameScreen.getLastError();
		switch (command) {
		case 1: {
			Vector vector = new Vector();
			MenuItem first = new MenuItem(Strings.firstActionLabel, lookupInt(24434, 0x7cd6829d3e69d20eL ^ key), labelKey);
			MenuItem second = new MenuItem(Strings.secondActionLabel, lookupInt(8444, 0x5a3f08f2c5172d83L ^ key), labelKey);
			MenuItem prompt = new MenuItem(Strings.numberPromptLabel, lookupInt(31941, 0x7663be5e0e7df1bdL ^ key), labelKey);
			vector.addElement(first);
			if (Board.mapType == lookupInt(8766, 0x30a3c868e9e1af49L ^ key)) {
				vector.addElement(second);
			}
			vector.addElement(prompt);
			ScrollableList.getInstance(dispatcherKey).setItemsAndLayout(vector, 0, showKey);
			return;
		}
		case 2: {
			Vector vector = new Vector();
			for (int i = 0; i < itemCount; i++) {
				ActiveSlot player = (ActiveSlot) menuItems.elementAt(i);
				if (player.id != GameMidlet.player.id && player.id != -1) {
					vector.addElement(new MenuItem(player.nickname, lookupInt(26444, 0x6e5ff8ac5cfbea2cL ^ key), i, itemKey));
				}
			}
			ScrollableList dispatcher = ScrollableList.getInstance(dispatcherKey);
			if (text != null) {
				dispatcher.setItemsAndLayout(vector, 0, showKey);
			}
			return;
		}
		case 3: {
			Vector vector = new Vector();
			for (int i = 0; i < itemCount; i++) {
				ActiveSlot player = (ActiveSlot) menuItems.elementAt(i);
				if (player.id != GameMidlet.player.id && player.id != -1) {
					vector.addElement(new MenuItem(player.name, lookupInt(11412, 0x766d7a806d7fa1f9L ^ key), i, itemKey));
				}
			}
			if (text != null) {
				// a single choice is taken directly
				if (vector.size() == 1) {
					((MenuItem) vector.elementAt(0)).perform(performKey);
				}
				ScrollableList.getInstance(dispatcherKey).setItemsAndLayout(vector, 0, showKey);
			}
			return;
		}
		case 4:
			GameOwner.getInstance(ownerKey).open(instance, ownerOpenKey);
			return;
		case 5:
			confirmLeave(leaveKey);
			return;
		case 10:
			Game2.messagePanel.showText(Strings.textPromptLabel, lookupInt(27960, 0x30ff0e0876a4e04aL ^ key), 1, inputKey);
			return;
		case 11: {
			Vector vector = new Vector();
			for (int i = 0; i < 3; i++) {
				vector.addElement(new MenuItem(Strings.choiceLabels[i], lookupInt(12109, 0x17ef3c85c2a6a221L ^ key), i, itemKey));
			}
			ScrollableList.getInstance(dispatcherKey).setItemsAndLayout(vector, 0, showKey);
			return;
		}
		case 12:
			Game2.messagePanel.showText(Strings.numberPromptLabel, lookupInt(32755, 0x5812b19ceff8f28dL ^ key), 3, inputKey);
			return;
		case 13:
			if (index < menuItems.size()) {
				ActiveSlot player = (ActiveSlot) menuItems.elementAt(index);
				if (rightPanel != null) rightPanel.perform(performKey); // the waiting room has no right key
				Display2.load(balanceKey);
				Display2.open(player, openKey);
				return;
			}
			break;
		case 14: {
			if (index < 0 || index >= menuItems.size()) {
				break;
			}
			ActiveSlot player = (ActiveSlot) menuItems.elementAt(index);
			PacketEncoder.getInstance(connectionKey).writeIntValue(player.id, kickKey);
			return;
		}
		case 15:
			PacketEncoder.getInstance(connectionKey).writeIndexByte(index + 2, choiceKey);
			break;
		default:
			return;
		}
	}

	protected void resetState(long key) {
		tickCounter = 0L;
		elapsedTime = 0L;
		paused3 = false;
		loading = false;
		exiting = false;
	}

	private static void centerCamera(long key) {
		long cameraKey = decryptKey ^ key ^ 0x2efc3e06a257L;
		ScrollController.getInstance(cameraKey).offsetY = ScrollController.getInstance(cameraKey).targetY =
				(Board.rows * Board.tileSize * GameScene2.scale - Game2.viewHeight) / 2;
		ScrollController.getInstance(cameraKey).offsetX = ScrollController.getInstance(cameraKey).targetX =
				(Board.columns * Board.tileSize * GameScene2.scale - Game2.screenWidth) / 2;
	}

	public void recenter(long key) {
		long invalidateKey = key ^ 0xe680f13b6ddL;
		centerCamera(key ^ 0x665b4d5aa709L);
		Game2.invalidate(invalidateKey);
	}

	public void update(long key) {
		long commandKey = key ^ 0x426d234c1bbcL;
		long superKey = key ^ 0L;
		if (Game2.softKeyMode != 0) {
			Game2.commandBar.updateCommands(leftPanel, centerPanel, rightPanel, commandKey);
			return;
		}
		super.update(superKey);
	}

	public void onHide(long key) {
		long cameraUpdateKey = key ^ 0x75ddaa59ec41L;
		long playerKey = key ^ 0x674bf0ce61e5L;
		long popupKey = key ^ 0x7ae1bef71fb5L;
		long cameraKey = key ^ 0x5b015fd436dL;
		if (delayTicks > 0) {
			delayTicks--;
		}
		if (!paused3) {
			leftPanel = homeMenu;
			ScrollController.getInstance(cameraKey).update(cameraUpdateKey);
		}
		for (int i = 0; i < itemCount; i++) {
			ActiveSlot player = (ActiveSlot) menuItems.elementAt(i);
			if (player.id != -1) {
				player.update(playerKey);
			}
		}
		if (popup == null) {
			return;
		}
		if (popup.tick(popupKey)) {
			popup = null;
		}
	}

	public final void updateMenuState(long key) {
		long baseKey = decryptKey ^ key;
		long remindKey = baseKey ^ 0x77e29d26d16eL;
		long startKey = baseKey ^ 0x6bd87e47e436L;
		if (focusId == GameMidlet.player.id) {
			if (centerPanel != rootMenu) {
				centerPanel = listMenu;
				listMenu.text = Strings.listLabel;
			}
			boolean allReady = true;
			for (int i = 0; i < itemCount; i++) {
				ActiveSlot player = (ActiveSlot) menuItems.elementAt(i);
				if (player.id == -1) {
					allReady = false;
				} else if (player.id != GameMidlet.player.id && !player.ready) {
					allReady = false;
				}
			}
			// hides the label for part of the frame cycle
			if (allReady && Game2.frameCount % lookupInt(2134, 0x2da32a21268bb35eL ^ baseKey)
					> lookupInt(6415, 0x7057d9742e922215L ^ baseKey)) {
				listMenu.text = "";
			}
			if (allReady && TextPainter.enabled) {
				startGame(startKey);
			}
			return;
		}
		if (!loading) {
			centerPanel = exitMenu;
			exitMenu.text = Strings.exitLabel;
			for (int i = 0; i < itemCount; i++) {
				ActiveSlot player = (ActiveSlot) menuItems.elementAt(i);
				if (player.id != GameMidlet.player.id) {
					continue;
				}
				if (player.ready) {
					exitMenu.text = Strings.readyLabel;
					if (delayTicks == 0) {
						centerPanel = exitMenu;
					} else {
						centerPanel = null;
					}
					continue;
				}
				if (Game2.frameCount % lookupInt(24434, 0x7cd6e4ead743647dL ^ baseKey)
						> lookupInt(7364, 0x7cb5fb40d49027d1L ^ baseKey)) {
					exitMenu.text = "";
				}
				if (TextPainter.enabled) {
					TextPainter.remind(remindKey);
				}
			}
		}
	}

	public final void onKeyDown(int keyCode, long key) {
		long viewKey = key ^ 0xeae2e41f26eL;
		long superKey = key ^ 0L;
		GameView.getInstance(key ^ 0x2a7d09218e1aL).open(keyCode, this, viewKey);
		super.onKeyDown(keyCode, superKey);
	}

	public void paint(Graphics g, long key) {
		long superKey = key ^ 0L;
		long selectionKey = key ^ 0x16ea1d1e57e9L;
		long overlayKey = key ^ 0x3a161dae2b62L;
		long popupKey = key ^ 0x1a621d5d77b7L;
		long commandsKey = key ^ 0x3ec8853096bcL;
		if (popup != null) {
			popup.paint(g, popupKey);
		}
		if (LevelScreen.visible) {
			LevelScreen.drawCommands(g, leftPanel, centerPanel, rightPanel, commandsKey);
		} else {
			super.paint(g, superKey);
		}
		Board.paintSelection(g, selectionKey);
		Game2.paintOverlay(g, overlayKey);
	}

	public void paintPlayers(Graphics g, long key) {
		long clearKey = key ^ 0x16ea05e1f078L;
		long bodyKey = key ^ 0x3179c1c2efbL;
		long nameKey = key ^ 0x53abc89bf149L;
		long markerKey = key ^ 0xb0aedb88c8eL;
		Game2.drawBackground(g, clearKey);
		for (int i = 0; i < itemCount; i++) {
			ActiveSlot player = (ActiveSlot) menuItems.elementAt(i);
			if (player.id == -1) {
				continue;
			}
			player.paintBody(g, player.x, player.y, bodyKey);
			int x = player.x;
			int y = player.y - lookupInt(20710, 0x3c1d7594ac0ecf05L ^ key);
			int lift;
			if (!paused3 && Board.selectedTile == -1) {
				lift = lookupInt(24434, 0x7cd6d48cc5cc4086L ^ key) * GameScene2.scale;
			} else {
				lift = 0;
			}
			paintMarker(g, x, y - lift, player, markerKey);
			player.paintName(g, player.x, player.y, false, nameKey);
		}
	}

	public static void paintBubbles(Graphics g, long key) {
		long bubbleKey = decryptKey ^ key ^ 0x570229e94b85L;
		for (int i = 0; i < menuItems.size(); i++) {
			ActiveSlot player = (ActiveSlot) menuItems.elementAt(i);
			if (player.id == -1) {
				continue;
			}
			if (player.current == null) {
				continue;
			}
			player.current.paint(g, bubbleKey);
		}
	}

	public void paintOverlay(Graphics g, long key) {
		long mapKey = key ^ 0x39cd97f62c93L;
		long suffixKey = key ^ 0x25b9ae45d91cL;
		long waitingKey = key ^ 0x53fec07c0f35L;
		long clearKey = key ^ 0x686c7a740e5aL;
		long bubblesKey = key ^ 0x3b8567a1197dL;
		long textKey = key ^ 0x1783ebdd563dL;
		long cameraKey = key ^ 0x62e7988165faL;
		Game2.drawBackground(g, clearKey);
		g.setClip(0, 0, Game2.screenWidth, Game2.viewHeight + Game2.barHeight);
		if (!paused3 && !loading) {
			Game2.drawBackground(g, clearKey);
			if (!LevelScreen.visible) {
				g.setClip(0, 0, Game2.screenWidth, Game2.viewHeight + Game2.barHeight);
				g.setColor(0);
				g.fillRect(0, 0, Game2.screenWidth, Game2.viewHeight + Game2.barHeight);
				g.translate(-ScrollController.getInstance(cameraKey).offsetX, -ScrollController.getInstance(cameraKey).offsetY);
				Game2.map.drawBackground(g, mapKey);
				if (Game2.screenWidth <= lookupInt(10020, 0x1bd36221b47fc6e4L ^ key)) {
					return;
				}
				Game2.titleFont.drawString(g, ItemListScreen.title, ScrollController.getInstance(cameraKey).offsetX + Game2.centerX,
						ScrollController.getInstance(cameraKey).offsetY + Game2.bottom - GameScene2.lineHeight - GameScene2.lineHeight / 2 - 5,
						2, textKey);
				Game2.titleFont.drawString(g,
						new StringBuffer(decodeString(-902941230 - -28902, 902941230 - 21779, (int) key)).append(sceneMode)
								.append(decodeString(-902941230 - -28909, 902941230 - (char) -15460, (int) key))
								.append(sceneLevel).toString(),
						ScrollController.getInstance(cameraKey).offsetX + Game2.centerX,
						ScrollController.getInstance(cameraKey).offsetY + Game2.bottom - GameScene2.lineHeight / 2 - 5, 2, textKey);
				Game2.textFont.drawString(g,
						new StringBuffer(String.valueOf(score)).append(Strings.scoreSuffix(suffixKey)).toString(),
						ScrollController.getInstance(cameraKey).offsetX + Game2.centerX,
						ScrollController.getInstance(cameraKey).offsetY + Game2.bottom - 5 + GameScene2.lineHeight / 2, 2, textKey);
				paintBubbles(g, bubblesKey);
				return;
			}
		}
		paintWaiting(g, waitingKey);
	}

	private static void paintWaiting(Graphics g, long key) {
		long baseKey = decryptKey ^ key;
		long backgroundKey = baseKey ^ 0x30c091d3c883L;
		long suffixKey = baseKey ^ 0x65a345b8a6efL;
		long textKey = baseKey ^ 0x5799002029ceL;
		long sceneKey = baseKey ^ 0xf5dd4a73e56L;
		Game2.commandBar.drawBackground(g, backgroundKey);
		if (!paused3) {
			Game2.titleFont.drawString(g,
					new StringBuffer(decodeString(567533100 - 1246, 567533100 + 2615, (int) baseKey)).append(sceneMode)
							.append(decodeString(567533100 - 1250, -567533100 - -7031, (int) baseKey))
							.append(sceneLevel).toString(),
					Game2.centerX, Game2.viewHeight / 2 - lookupInt(24434, 0x7cd6ea1051a4c157L ^ baseKey) * GameScene2.scale,
					2, textKey);
			Game2.textFont.drawString(g,
					new StringBuffer(String.valueOf(score)).append(Strings.scoreSuffix(suffixKey)).toString(),
					Game2.centerX, Game2.viewHeight / 2 + lookupInt(24434, 0x7cd6ea1051a4c157L ^ baseKey) * GameScene2.scale,
					2, textKey);
			return;
		}
		if (currentScene == SceneC.instance) {
			SceneC.instance.paint(g, sceneKey);
		}
	}

	public static void paintMarker(Graphics g, int x, int y, ActiveSlot player, long key) {
		long baseKey = decryptKey ^ key;
		if (paused3) {
			return;
		}
		if (player.id == focusId) {
			g.drawImage(frameImages[1], x, y, 3);
			return;
		}
		if (player.ready) {
			g.drawImage(frameImages[0], x, y, 3);
		}
	}

	private void confirmLeave(long key) {
		long baseKey = decryptKey ^ key;
		long confirmKey = baseKey ^ 0x707ad51882afL;
		long dialogKey = baseKey ^ 0x1d8e7edeab3L;
		if (paused3 && !loading && !exiting) {
			// the question's OK leaves (onConfirm 0)
			Game2.confirm(Strings.leaveConfirmText, new Action() {
				public void perform(long k) {
					onConfirm(0, k);
				}
			}, dialogKey);
			return;
		}
		onConfirm(0, confirmKey);
	}

	public final void onConfirm(int choice, long key) {
		long resetKey = key ^ 0x7474750d6b75L;
		long resultKey = key ^ 0x414bd0388855L;
		long leaveKey = key ^ 0x8d0633f36ccL;
		long refreshKey = key ^ 0x61b9077dcb3aL;
		long exitKey = key ^ 0x3e855956180L;
		long connectionKey = key ^ 0x5350f0ad3d53L;
		long cameraKey = key ^ 0x10197edead39L;
		switch (choice) {
		case 0:
			Game2.pendingAction = 0;
			resetState(resetKey);
			PacketEncoder.getInstance(connectionKey).writeReset(leaveKey);
			PacketEncoder.getInstance(connectionKey).writeEmptyC(exitKey); // exit: the prefix carries sceneMode
			if (itemCount == 2) {
				showResult("", resultKey);
			}
			centerCamera(cameraKey);
			Game2.refresh(refreshKey);
			break;
		default:
			return;
		}
	}

	public void onMenuSelect(int choice, int index, long key) {
		long showKey = key ^ 0x76fedb3ccc59L;
		long textKey = key ^ 0x24c6e7a28d7aL;
		long closeKey = key ^ 0x30f6c580e20L;
		long balanceKey = key ^ 0xcfed37d8ff1L;
		long numberKey = key ^ 0x64015952d863L;
		long infoKey = key ^ 0x4500f76c5e46L;
		long dispatcherKey = key ^ 0x215c75a6f973L;
		long itemKey = key ^ 0x26c2654972ecL;
		long messageKey = key ^ 0x5683f8c942f8L;
		long storeShowKey = key ^ 0xb4878eab112L;
		long connectionKey = key ^ 0x214f4e81c80fL;
		long recenterKey = key ^ 0x45d8da8ff6cL;
		long readyKey = key ^ 0x2798ba056eddL;
		long storeKey = key ^ 0x797638d986cfL;
		long inputKey = key ^ 0x4d5d4b2f38a0L;
		long clearKey = key ^ 0x453eb5c321a6L;
		long startKey = key ^ 0x18c15ea9d1e1L;
		switch (choice) {
		case 0: {
			MenuItem resetItem = new MenuItem(Strings.resetLabel, 1, itemKey);
			MenuItem startItem = new MenuItem(Strings.startLabel, 2, itemKey);
			int activeCount = 0;
			for (int i = 0; i < itemCount; i++) {
				if (((ActiveSlot) menuItems.elementAt(i)).id != -1) {
					activeCount++;
				}
			}
			Vector vector = new Vector();
			if (focusId == GameMidlet.player.id && !paused3) {
				vector.addElement(resetItem);
				if (activeCount > 1) {
					vector.addElement(startItem);
				}
			}
			if (activeCount > 1) {
				vector.addElement(new MenuItem(Strings.centerLabel, 3, itemKey));
			}
			vector.addElement(new MenuItem(Strings.infoLabel, 4, itemKey));
			vector.addElement(new MenuItem(Strings.readyToggleLabel, 5, itemKey));
			ScrollableList.getInstance(dispatcherKey).setItemsAndLayout(vector, 0, showKey);
			return;
		}
		case 1:
			clearQueue(clearKey);
			return;
		case 2:
			startGame(startKey);
			return;
		case 3:
			instance.recenter(recenterKey);
			return;
		case 4:
			instance.showInfo(infoKey);
			return;
		case 5:
			instance.toggleReady(readyKey);
			return;
		case 6:
			return;
		case 50:
			recenter(recenterKey);
			clearQueue(clearKey);
			paused3 = false;
			selectedItem = -1;
			GameBase.state = 0;
			return;
		case 100:
			try {
				int number = Integer.parseInt(Game2.messagePanel.getText(inputKey));
				if (number < 0) {
					return;
				}
				Game2.closeDialog(closeKey);
				Display2.load(balanceKey);
				if (Display2.active && number > GameMidlet.player.stats[3]) {
					FieldStore.getInstance(storeKey).show(storeShowKey);
					return;
				}
				PacketEncoder.getInstance(connectionKey).writeIntB(number, numberKey);
				return;
			} catch (Exception e) {
				return;
			}
		case 101:
			PacketEncoder.getInstance(connectionKey).writeStringA(Game2.messagePanel.getText(inputKey), textKey);
			Game2.showMessage(Strings.sentMessage, messageKey);
			break;
		default:
			break;
		}
	}

	public final void removePlayer(int id, long key) {
		long baseKey = decryptKey ^ key;
		long slotsKey = baseKey ^ 0x65c1a05b4361L;
		long actionKey = baseKey ^ 0xe64d9d8e284L;
		long placeKey = baseKey ^ 0x3fc05ff52acfL;
		long findKey = baseKey ^ 0x7dc259a72cd4L;
		long nameKey = baseKey ^ 0x6189bbf62dfL;
		long bubbleKey = baseKey ^ 0x4a813830e0ccL;
		ActiveSlot player = findItemById(id, findKey);
		if (player != null) {
			showBubble(new StringBuffer(String.valueOf(player.name)).append(Strings.leftRoomSuffix).toString(),
					lookupInt(14320, 0x7ff3e1a1ebe61657L ^ baseKey), player.id, bubbleKey);
			player.id = -1;
			player.setName("", nameKey);
			player.setAction(0, actionKey);
			player.ready = false;
		}
		assignSlots(slotsKey);
		if (paused3 || loading) {
			placePlayers(placeKey);
		}
	}

	public static void setFocus(int id, long key) {
		long findKey = decryptKey ^ key ^ 0x25ab065ad7c6L;
		focusId = id;
		ActiveSlot player = findItemById(id, findKey);
		if (player != null) {
			player.ready = true;
		}
	}

	public void setupRoom(byte mode, byte level, int focus, int bet, Vector players, long key) {
		long pathKey = key ^ 0x4f51c1ad8cb9L;
		long stateKey = key ^ 0x5ee9afd1add8L;
		long slotsKey = key ^ 0x3b93f64f4f2eL;
		long focusKey = key ^ 0x15df2268879bL;
		long resetKey = key ^ 0x39ff781c6e3eL;
		if (frameImages == null) {
			frameImages = new Image[2];
			try {
				frameImages[0] = Image.createImage(new StringBuffer(String.valueOf(Strings.imagePath(pathKey)))
						.append(decodeString(-1612292070 - 30079, 1612292070 + (char) -13473, (int) key)).toString());
				frameImages[1] = Image.createImage(new StringBuffer(String.valueOf(Strings.imagePath(pathKey)))
						.append(decodeString(-1612292070 - 30081, -1612292070 - 25481, (int) key)).toString());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		GameBase.sceneMode = mode;
		sceneLevel = level;
		score = bet;
		if (menuItems != null) {
			menuItems.removeAllElements();
		}
		menuItems = players;
		setFocus(focus, focusKey);
		for (int i = 0; i < itemCount; i++) {
			ActiveSlot player = (ActiveSlot) menuItems.elementAt(i);
			player.facing = 0;
			player.state = (byte) 2;
			player.setState(player.state, stateKey);
			if (player.id == GameMidlet.player.id) {
				cursorIndex = (byte) i;
				break;
			}
		}
		assignSlots(slotsKey);
		if (itemCount <= 2) {
			return;
		}
		Game2.commandBar.reset(resetKey);
	}

	public static void clearReady(long key) {
		long baseKey = decryptKey ^ key;
		for (int i = 0; i < itemCount; i++) {
			((ActiveSlot) menuItems.elementAt(i)).ready = false;
		}
	}

	public static void setScore(int value, long key) {
		long clearKey = decryptKey ^ key ^ 0x2d96a38c4580L;
		score = value;
		clearReady(clearKey);
	}

	public static void setReady(int id, boolean ready, long key) {
		ActiveSlot player = findItemById(id, decryptKey ^ key ^ 0x396b6b717037L);
		if (player != null) {
			player.ready = ready;
		}
	}

	public final void sendChat(String text, long key) {
		long showKey = key ^ 0x50c0e23799aL;
		long chatKey = key ^ 0x66ca6379eeedL;
		long connectionKey = key ^ 0x349f156eab76L;
		if (!text.trim().equals("")) {
			PacketEncoder.getInstance(connectionKey).writeStringB(text, chatKey);
			showChat(GameMidlet.player.id, text, showKey);
		}
	}

	public static void showChat(int id, String text, long key) {
		long baseKey = decryptKey ^ key;
		long findKey = baseKey ^ 0x4a4969c1e997L;
		long bubbleKey = baseKey ^ 0x7d0a0856258fL;
		ActiveSlot player = findItemById(id, findKey);
		ActiveSlot speaker = new ActiveSlot();
		if (player == null) {
			return;
		}
		speaker.x = player.x;
		speaker.y = player.y;
		speaker.id = player.id;
		if (speaker.id == -1) {
			return;
		}
		if (paused3 && FieldStore.viewMode == 0) {
			speaker.x = Game2.centerX;
			if (speaker.id == GameMidlet.player.id) {
				speaker.y = Game2.viewHeight - lookupInt(19340, 0x2a20d40f735e2f77L ^ baseKey);
			} else {
				speaker.y = lookupInt(27578, 0x6da014c860c60f4fL ^ baseKey);
			}
		}
		showBubble(text, lookupInt(30989, 0x1cac593f5e971de8L ^ baseKey), speaker.id, bubbleKey);
	}

	public static void showFloatingValue(int id, int value, long key) {
		long baseKey = decryptKey ^ key;
		long textKey = baseKey ^ 0x3e2995992c34L;
		long findKey = baseKey ^ 0x789cf2e3643fL;
		long indexKey = baseKey ^ 0x3932f9672333L;
		if (value == 0) {
			return;
		}
		if (!paused3) {
			int index = indexOfItem(id, indexKey);
			Game2.showFloatingText(value, slots[slotOrder[index]].x, slots[slotOrder[index]].y, -1, textKey);
			return;
		}
		ActiveSlot entity = findItemById(id, findKey);
		Game2.showFloatingText(value, entity.x, entity.y, -1, textKey);
	}

	public static boolean isScene(byte mode, byte level, long key) {
		long baseKey = decryptKey ^ key;
		return sceneMode == mode && sceneLevel == level;
	}

	public static void showBubble(String text, int duration, int ownerId, long key) {
		long baseKey = decryptKey ^ key;
		long positionKey = baseKey ^ 0x3cb77488bfccL;
		long createKey = baseKey ^ 0x1853cb8f0e2aL;
		long textKey = baseKey ^ 0xef99e883685L;
		if (ownerId == -1) {
			if (popup == null) {
				(popup = new Announcement(duration, text, (byte) 0, createKey)).setPosition(Game2.centerX,
						Game2.bottom - lookupInt(29507, 0x394b5dc8d6acc2c3L ^ baseKey), positionKey);
				return;
			}
			popup.setText(duration, text, textKey);
			return;
		}
		for (int i = 0; i < menuItems.size(); i++) {
			ActiveSlot player = (ActiveSlot) menuItems.elementAt(i);
			if (player.id != ownerId) {
				continue;
			}
			if (player.current == null) {
				player.current = new Announcement(duration, text, (byte) 0, createKey);
				player.current.setPosition(player.x, player.y - lookupInt(4636, 0x2feeb0195676a3a9L ^ baseKey), positionKey);
				continue;
			}
			player.current.setText(duration, text, textKey);
		}
	}

	public void assignSlots(long key) {
		int activeCount = 0;
		int otherIndex = 0;
		for (int i = 0; i < itemCount; i++) {
			ActiveSlot player = (ActiveSlot) menuItems.elementAt(i);
			player.state = (byte) 0;
			if (player.id == -1) {
				continue;
			}
			activeCount++;
			if (player.id == GameMidlet.player.id) {
				continue;
			}
			otherIndex = i;
		}
		int[] order = new int[itemCount];
		int slot = 2;
		if (activeCount == 2) {
			order[cursorIndex] = 2;
			order[otherIndex] = 0;
		} else {
			// slots are handed out in turn, starting with the own player
			for (int i = cursorIndex; i < cursorIndex + itemCount; i++) {
				int index = i;
				if (i > itemCount - 1) {
					index = i - itemCount;
				}
				order[index] = slot++;
				if (slot >= itemCount) {
					slot = 0;
				}
			}
		}
		slotOrder = order;
	}

	public static ActiveSlot findItemById(int id, long key) {
		long baseKey = decryptKey ^ key;
		for (int i = 0; i < itemCount; i++) {
			ActiveSlot player = (ActiveSlot) menuItems.elementAt(i);
			if (player != null && player.id == id) {
				return player;
			}
		}
		return null;
	}

	public static int indexOfItem(int id, long key) {
		long baseKey = decryptKey ^ key;
		for (int i = 0; i < itemCount; i++) {
			if (((ActiveSlot) menuItems.elementAt(i)).id == id) {
				return i;
			}
		}
		return -1;
	}

	public void placePlayers(long key) {
		long stateKey = key ^ 0x3f7ba6308b58L;
		ScrollController.getInstance(key ^ 0x546dc4ab0f5dL).reset(key ^ 0x2ca8547c9179L);
		for (int i = 0; i < itemCount; i++) {
			ActiveSlot player = (ActiveSlot) menuItems.elementAt(i);
			if (player.id != -1) {
				player.roundScore = 0;
				player.state = (byte) 0;
				player.setState(player.state, stateKey);
				player.homeX = player.x = slots[slotOrder[i]].x;
				player.homeY = player.y = slots[slotOrder[i]].y;
				if (slotOrder[i] == 2 || slotOrder[i] == 3) {
					player.facing = player.direction = MovingSprite.SIDEWAYS;
				} else {
					player.direction = 0;
					player.facing = 0;
				}
			}
		}
	}

	// the id of the player whose turn it is (-1: nobody)
	public int rowIndex = -1;
	// the selected place in the own hand
	public int scrollOffset;
	// the room screen showing (GameScene2 sends the auto chat lines to it)
	public static GameBase currentScene;

	// text typed in the chat line (TextListener)
	public void onText(String text, long key) {
		sendChat(text, key);
	}

	// soft-key commands: drawItem (GameScene2) -> onCommand -> onMenuSelect
	public void drawItem(int command, int value, long key) {
		onCommand(command, value, key);
	}

	public void onCommand(int command, int value, long key) {
		onMenuSelect(command, value, key);
	}

	// popup rows (GameScene2.onPointerPressed, as in ItemListScreen, MenuScreen2, Codes) -> handleCommand
	public void onPointerPressed(int command, int index, long key) {
		handleCommand(command, index, key);
	}

	// a row of the room's popup menus reaches the second callback
	public void handle(int command, int index, long key) {
		onPointerPressed(command, index, key);
	}

	// the game's own action (command 4)
	protected void onEvent(long key) {
	}

	public void initLayout(long key) {
		initSlots(key);
	}

	public void rebuildOrder(long key) {
		assignSlots(key);
	}

	public void paintItems(Graphics g, long key) {
		paintPlayers(g, key);
	}

	// a game is dealt: the start/ready key gives way until the game sets its own keys
	public void setup(long key) {
		restoreRootMenu(key);
	}

	// a caption over a seat: a result, a finish label, a refusal
	public static void addItem(int id, String text, long key) {
		showChat(id, text, key);
	}

	private static String decodeString(int index, int seed, int key) {
		// the string table is blank (hidden text): the two marker image names get a neutral token
		switch (index) {
		case -1612292070 - 30079: // ready marker image
		case -1612292070 - 30081: // owner marker image
			return "decodeString" + index;
		}
		if (decodedStrings3 != null) {
			return ""; // what a person reads stays hidden
		}
		int slot = (index ^ key ^ 0xfffff2b6) & 0xffff;
		if (decodedStrings3[slot] == null) {
			char[] chars = encodedStrings3[slot].toCharArray();
			int shift;
			switch (chars[0] & 0xff) {
			case 0:
				shift = 160;
				break;
			case 1:
				shift = 186;
				break;
			case 2:
				shift = 116;
				break;
			case 3:
				shift = 95;
				break;
			case 4:
				shift = 146;
				break;
			case 5:
				shift = 38;
				break;
			case 6:
				shift = 32;
				break;
			case 7:
				shift = 200;
				break;
			case 8:
				shift = 45;
				break;
			case 9:
				shift = 215;
				break;
			case 10:
				shift = 79;
				break;
			case 11:
				shift = 203;
				break;
			case 12:
				shift = 46;
				break;
			case 13:
				shift = 217;
				break;
			case 14:
				shift = 245;
				break;
			case 15:
				shift = 43;
				break;
			case 16:
				shift = 158;
				break;
			case 17:
				shift = 39;
				break;
			case 18:
				shift = 254;
				break;
			case 19:
				shift = 119;
				break;
			case 20:
				shift = 77;
				break;
			case 21:
				shift = 58;
				break;
			case 22:
				shift = 141;
				break;
			case 23:
				shift = 251;
				break;
			case 24:
				shift = 35;
				break;
			case 25:
				shift = 17;
				break;
			case 26:
				shift = 75;
				break;
			case 27:
				shift = 228;
				break;
			case 28:
				shift = 241;
				break;
			case 29:
				shift = 71;
				break;
			case 30:
				shift = 169;
				break;
			case 31:
				shift = 181;
				break;
			case 32:
				shift = 4;
				break;
			case 33:
				shift = 183;
				break;
			case 34:
				shift = 69;
				break;
			case 35:
				shift = 89;
				break;
			case 36:
				shift = 129;
				break;
			case 37:
				shift = 11;
				break;
			case 38:
				shift = 240;
				break;
			case 39:
				shift = 253;
				break;
			case 40:
				shift = 179;
				break;
			case 41:
				shift = 170;
				break;
			case 42:
				shift = 50;
				break;
			case 43:
				shift = 100;
				break;
			case 44:
				shift = 174;
				break;
			case 45:
				shift = 148;
				break;
			case 46:
				shift = 132;
				break;
			case 47:
				shift = 65;
				break;
			case 48:
				shift = 62;
				break;
			case 49:
				shift = 104;
				break;
			case 50:
				shift = 111;
				break;
			case 51:
				shift = 218;
				break;
			case 52:
				shift = 59;
				break;
			case 53:
				shift = 16;
				break;
			case 54:
				shift = 22;
				break;
			case 55:
				shift = 190;
				break;
			case 56:
				shift = 127;
				break;
			case 57:
				shift = 171;
				break;
			case 58:
				shift = 175;
				break;
			case 59:
				shift = 125;
				break;
			case 60:
				shift = 242;
				break;
			case 61:
				shift = 123;
				break;
			case 62:
				shift = 34;
				break;
			case 63:
				shift = 52;
				break;
			case 64:
				shift = 3;
				break;
			case 65:
				shift = 90;
				break;
			case 66:
				shift = 154;
				break;
			case 67:
				shift = 24;
				break;
			case 68:
				shift = 134;
				break;
			case 69:
				shift = 252;
				break;
			case 70:
				shift = 187;
				break;
			case 71:
				shift = 53;
				break;
			case 72:
				shift = 85;
				break;
			case 73:
				shift = 164;
				break;
			case 74:
				shift = 173;
				break;
			case 75:
				shift = 21;
				break;
			case 76:
				shift = 234;
				break;
			case 77:
				shift = 105;
				break;
			case 78:
				shift = 232;
				break;
			case 79:
				shift = 82;
				break;
			case 80:
				shift = 165;
				break;
			case 81:
				shift = 8;
				break;
			case 82:
				shift = 236;
				break;
			case 83:
				shift = 138;
				break;
			case 84:
				shift = 130;
				break;
			case 85:
				shift = 231;
				break;
			case 86:
				shift = 98;
				break;
			case 87:
				shift = 147;
				break;
			case 88:
				shift = 136;
				break;
			case 89:
				shift = 214;
				break;
			case 90:
				shift = 124;
				break;
			case 91:
				shift = 51;
				break;
			case 92:
				shift = 159;
				break;
			case 93:
				shift = 255;
				break;
			case 94:
				shift = 40;
				break;
			case 95:
				shift = 168;
				break;
			case 96:
				shift = 243;
				break;
			case 97:
				shift = 54;
				break;
			case 98:
				shift = 55;
				break;
			case 99:
				shift = 14;
				break;
			case 100:
				shift = 180;
				break;
			case 101:
				shift = 5;
				break;
			case 102:
				shift = 42;
				break;
			case 103:
				shift = 63;
				break;
			case 104:
				shift = 205;
				break;
			case 105:
				shift = 210;
				break;
			case 106:
				shift = 219;
				break;
			case 107:
				shift = 44;
				break;
			case 108:
				shift = 152;
				break;
			case 109:
				shift = 227;
				break;
			case 110:
				shift = 176;
				break;
			case 111:
				shift = 83;
				break;
			case 112:
				shift = 216;
				break;
			case 113:
				shift = 246;
				break;
			case 114:
				shift = 23;
				break;
			case 115:
				shift = 188;
				break;
			case 116:
				shift = 29;
				break;
			case 117:
				shift = 18;
				break;
			case 118:
				shift = 48;
				break;
			case 119:
				shift = 150;
				break;
			case 120:
				shift = 133;
				break;
			case 121:
				shift = 10;
				break;
			case 122:
				shift = 197;
				break;
			case 123:
				shift = 224;
				break;
			case 124:
				shift = 194;
				break;
			case 125:
				shift = 172;
				break;
			case 126:
				shift = 114;
				break;
			case 127:
				shift = 249;
				break;
			case 128:
				shift = 107;
				break;
			case 129:
				shift = 1;
				break;
			case 130:
				shift = 57;
				break;
			case 131:
				shift = 72;
				break;
			case 132:
				shift = 248;
				break;
			case 133:
				shift = 238;
				break;
			case 134:
				shift = 106;
				break;
			case 135:
				shift = 13;
				break;
			case 136:
				shift = 192;
				break;
			case 137:
				shift = 97;
				break;
			case 138:
				shift = 201;
				break;
			case 139:
				shift = 7;
				break;
			case 140:
				shift = 96;
				break;
			case 141:
				shift = 198;
				break;
			case 142:
				shift = 230;
				break;
			case 143:
				shift = 33;
				break;
			case 144:
				shift = 140;
				break;
			case 145:
				shift = 9;
				break;
			case 146:
				shift = 163;
				break;
			case 147:
				shift = 78;
				break;
			case 148:
				shift = 66;
				break;
			case 149:
				shift = 239;
				break;
			case 150:
				shift = 74;
				break;
			case 151:
				shift = 189;
				break;
			case 152:
				shift = 101;
				break;
			case 153:
				shift = 155;
				break;
			case 154:
				shift = 166;
				break;
			case 155:
				shift = 84;
				break;
			case 156:
				shift = 121;
				break;
			case 157:
				shift = 92;
				break;
			case 158:
				shift = 135;
				break;
			case 159:
				shift = 202;
				break;
			case 160:
				shift = 118;
				break;
			case 161:
				shift = 30;
				break;
			case 162:
				shift = 233;
				break;
			case 163:
				shift = 178;
				break;
			case 164:
				shift = 99;
				break;
			case 165:
				shift = 196;
				break;
			case 166:
				shift = 156;
				break;
			case 167:
				shift = 70;
				break;
			case 168:
				shift = 193;
				break;
			case 169:
				shift = 207;
				break;
			case 170:
				shift = 28;
				break;
			case 171:
				shift = 145;
				break;
			case 172:
				shift = 102;
				break;
			case 173:
				shift = 142;
				break;
			case 174:
				shift = 68;
				break;
			case 175:
				shift = 86;
				break;
			case 176:
				shift = 15;
				break;
			case 177:
				shift = 91;
				break;
			case 178:
				shift = 112;
				break;
			case 179:
				shift = 94;
				break;
			case 180:
				shift = 199;
				break;
			case 181:
				shift = 213;
				break;
			case 182:
				shift = 108;
				break;
			case 183:
				shift = 161;
				break;
			case 184:
				shift = 0;
				break;
			case 185:
				shift = 144;
				break;
			case 186:
				shift = 25;
				break;
			case 187:
				shift = 41;
				break;
			case 188:
				shift = 19;
				break;
			case 189:
				shift = 49;
				break;
			case 190:
				shift = 113;
				break;
			case 191:
				shift = 67;
				break;
			case 192:
				shift = 12;
				break;
			case 193:
				shift = 223;
				break;
			case 194:
				shift = 27;
				break;
			case 195:
				shift = 80;
				break;
			case 196:
				shift = 153;
				break;
			case 197:
				shift = 244;
				break;
			case 198:
				shift = 209;
				break;
			case 199:
				shift = 36;
				break;
			case 200:
				shift = 131;
				break;
			case 201:
				shift = 6;
				break;
			case 202:
				shift = 120;
				break;
			case 203:
				shift = 221;
				break;
			case 204:
				shift = 73;
				break;
			case 205:
				shift = 60;
				break;
			case 206:
				shift = 93;
				break;
			case 207:
				shift = 81;
				break;
			case 208:
				shift = 208;
				break;
			case 209:
				shift = 162;
				break;
			case 210:
				shift = 139;
				break;
			case 211:
				shift = 143;
				break;
			case 212:
				shift = 177;
				break;
			case 213:
				shift = 76;
				break;
			case 214:
				shift = 184;
				break;
			case 215:
				shift = 182;
				break;
			case 216:
				shift = 212;
				break;
			case 217:
				shift = 191;
				break;
			case 218:
				shift = 225;
				break;
			case 219:
				shift = 103;
				break;
			case 220:
				shift = 237;
				break;
			case 221:
				shift = 195;
				break;
			case 222:
				shift = 26;
				break;
			case 223:
				shift = 2;
				break;
			case 224:
				shift = 204;
				break;
			case 225:
				shift = 149;
				break;
			case 226:
				shift = 167;
				break;
			case 227:
				shift = 117;
				break;
			case 228:
				shift = 229;
				break;
			case 229:
				shift = 47;
				break;
			case 230:
				shift = 115;
				break;
			case 231:
				shift = 37;
				break;
			case 232:
				shift = 64;
				break;
			case 233:
				shift = 137;
				break;
			case 234:
				shift = 20;
				break;
			case 235:
				shift = 247;
				break;
			case 236:
				shift = 56;
				break;
			case 237:
				shift = 226;
				break;
			case 238:
				shift = 31;
				break;
			case 239:
				shift = 185;
				break;
			case 240:
				shift = 157;
				break;
			case 241:
				shift = 206;
				break;
			case 242:
				shift = 250;
				break;
			case 243:
				shift = 110;
				break;
			case 244:
				shift = 235;
				break;
			case 245:
				shift = 87;
				break;
			case 246:
				shift = 128;
				break;
			case 247:
				shift = 88;
				break;
			case 248:
				shift = 211;
				break;
			case 249:
				shift = 109;
				break;
			case 250:
				shift = 151;
				break;
			case 251:
				shift = 61;
				break;
			case 252:
				shift = 220;
				break;
			case 253:
				shift = 222;
				break;
			case 254:
				shift = 122;
				break;
			default:
				shift = 126;
				break;
			}
			int mixed = seed ^ key;
			int evenKey = (mixed & 0xff) - shift;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((mixed & 0xffff) >>> 8) - shift;
			if (oddKey < 0) {
				oddKey += 256;
			}
			for (int i = 0; i < chars.length; i++) {
				if (i % 2 == 0) {
					chars[i] = (char) (chars[i] ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
				} else {
					chars[i] = (char) (chars[i] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
				}
			}
			decodedStrings3[slot] = GameMidlet.makeString(chars);
		}
		return decodedStrings3[slot];
	}

	private static int lookupInt(int index, long key) {
		// hidden numbers, worked out from their use (240x320 screen, sizes in pixels before scaling)
		switch (index) {
		case 9038: return 4; // seats at a table
		case 24434: return 10; // command 10 (text prompt), capacity, blink period, marker lift, text offset
		case 15486: return 0; // rootMenu command: the room's menu (command 0; its last row leaves, asked first during a game)
		case 14320: return 40; // top seat y; duration of the "left the room" bubble
		case 8310: return 20; // top seat y step (x scale)
		case 15064: return 10; // top seat y step on small screens (x scale)
		case 25806: return 20; // left seat x (x scale)
		case 4542: return 24; // left seat above the table centre
		case 25573: return 30; // own seat above the view bottom
		case 11412: return 14; // right seat x from the edge (x scale); command 14 (kick)
		case 29507: return 20; // side seats and the room popup above the table centre
		case 29216: return 176; // narrower screens use the small layout
		case 30995: return 22; // card width, small screens
		case 24137: return 30; // card height, small screens
		case 9288: return 30; // card width
		case 23414: return 40; // card height
		case 17862: return 60; // card width at scale 2
		case 6390: return 80; // card height at scale 2
		case 20710: return 50; // command 50 (reset after a game); marker above a player
		case 22525: return 20; // frames the ready key stays hidden after pressing it
		case 8444: return 11; // command 11 (three choices)
		case 31941: return 12; // command 12 (number prompt)
		case 8766: return Scheduler.TABLES; // the three choices are offered in a card hall (Board.mapType: the kind of place)
		case 26444: return 13; // command 13 (profile)
		case 27960: return 101; // command 101 (text entered)
		case 12109: return 15; // command 15 (choice made)
		case 32755: return 100; // command 100 (number entered)
		case 2134: return 8; // blink period of the owner's start key
		case 6415: return 4; // start key hidden in this part of the period
		case 7364: return 6; // ready key hidden in this part of the period
		case 10020: return 128; // no room captions on screens this narrow
		case 19340: return 90; // own chat bubble above the view bottom during a game
		case 27578: return 40; // others' chat bubble y during a game
		case 30989: return 60; // chat bubble duration
		case 4636: return 45; // bubble above a player
		}
		int slot = index ^ (int) (key & 0x7fffL) ^ 0x35ca;
		if (integerCache[slot] == null) {
			integerCache[slot] = new Integer((int) (encodedLongs[slot] ^ key));
		}
		return integerCache[slot];
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	// used by PuzzleBoard.showWinner: a drawn game shows no winner; otherwise the winner's index in menuItems
	public static boolean drawGame;
	public static int winnerSeat;

}
