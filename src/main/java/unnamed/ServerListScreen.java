/*
 * Shows the list of server groups for the current client variant and lets the player expand a
 * group, pick a server and connect, reload the list from remote sources, or go back. drawItem runs
 * these soft-key actions: reloading parses the downloaded text into the GameMidlet.serverNames,
 * serverHosts and serverPorts arrays, which paint and update then read. update turns key presses
 * and pointer drags, taps and flings into changes of selected, layoutOffset and the scroll values,
 * and updateScroll eases the drawn offset toward its target. The scroll state is static, and
 * computeScrollRange must run before centerOnSelection because centering clamps to the maxScroll
 * and viewHeight it sets. socketUrl reads the singleton's selection to build the connection
 * address.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import vn.lapro.GameMidlet;

/**
 * Row model used by paint, update and centerOnSelection: group rows come first, and when a group
 * is open its entries follow its row. Drawn row selected + layoutOffset is entry layoutOffset of
 * group selected, and layoutOffset 0 means the group row itself.
 */
public final class ServerListScreen extends GameScreen {
    /**
     * Created lazily by getInstance; socketUrl treats null as no selection and falls back to the
     * first server.
     */
    public static ServerListScreen instance;
    /**
     * Index of the highlighted group in serverNames[variant]; setSelected wraps it at both ends.
     */
    public int selected;
    /**
     * Loaded once in the constructor and drawn beside every entry of the open group.
     */
    private Image cursorImage4;
    /**
     * Whether the selected group is expanded. Expanding adds that group's rows to the list height,
     * so every place that toggles it also calls computeScrollRange.
     */
    private boolean open = false;
    /**
     * Pixel offset that updateScroll eases scrollOffset toward. It is static, so it is shared by
     * every instance and survives re-entry.
     */
    private static int scrollTarget;
    /**
     * Offset actually drawn; paint translates the list up by this many pixels.
     */
    private static int scrollOffset;
    /**
     * Spring velocity accumulated in updateScroll and masked after each step.
     */
    private static int scrollVelocity;
    /**
     * Four times the remaining gap between target and offset, recomputed on every eased frame.
     */
    private static int scrollForce;
    /**
     * Content height minus viewHeight, never below 0, so a short list cannot scroll.
     */
    private static int maxScroll;
    /**
     * Height of the visible list area, which is the panel height minus the header and two
     * paddings; it is used for clipping, centering and the overscroll limits.
     */
    private static int viewHeight;
    /**
     * Left edge of the list area, which is the panel x plus 4; together with viewY and viewHeight
     * it forms the pointer hit rectangle.
     */
    private static int viewX;
    /**
     * Top of the list area in screen pixels; pointer y minus this gives the y inside the list.
     */
    private static int viewY;
    private int serverIndex = 0;
    // the name of the server chosen last (MapScreen compares the current server with it)
    public static Object selectedServer;
    // hides the highlight while the list is dragged
    boolean selectionHidden;
    // separators of the downloaded server list: groups, and the fields of a server line (tokens, see stubs/PACKETS.md)
    static final String groupSeparator = "groupSeparator";
    static final String fieldSeparator = "fieldSeparator";
    /**
     * Time of the last press inside the list, in the units given by getLongConst(18490).
     */
    private long lastTapTime;
    /**
     * Scaled flick velocity set on a fast release and decayed each frame by updateScroll; 0 means
     * no flick.
     */
    private int flingSpeed;
    /**
     * True from a press inside the list until any pointer release, even one outside it.
     */
    private boolean dragging;
    /**
     * scrollOffset at the moment of the press; the drag target is this plus the drag delta.
     */
    private int dragStartOffset;
    /**
     * Incremented once per update call; flick speed is measured in these frames.
     */
    private long frameCount;
    /**
     * Frame at which startPoint was last sampled.
     */
    private long touchStartFrame;
    /**
     * Pointer y sampled every third tick while dragging; the flick distance is measured from it to
     * the release point.
     */
    private int startPoint;
    /**
     * Class-wide value that several methods XOR with their seed argument to derive the keys they
     * pass on.
     */
    private static final long key = KeyDeriver.create(7710640994246439839L, 2122440237762252450L, null).compute(202155751655805L);
    /**
     * Filled by the static block and read by decodeString8, getIntConst and getLongConst. The
     * decoded-string and cache arrays start empty, and each slot is filled the first time its
     * index is asked for.
     */
    private static final String[] encodedStrings4;
    private static final String[] decodedStrings6;
    private static final long[] encodedInts2;
    private static final Integer[] intCache;
    private static final long[] encodedLongs;
    private static final Long[] longCache;

    static {
        // A failure here goes through rethrow unchanged, so class initialisation fails instead of
        // leaving the final fields unassigned.
        try {
            String[] strings = new String[2];
            int count = 0;
            String packed = "";
            int packedLength = "".length();
            int chunkLength = 2;
            int pos = -1;
            // The loop takes chunks in order, and each chunk after the first uses the length read
            // from the character at the new position; it stops once pos reaches packedLength.
            if (packedLength > 0)
            while (true) {
                pos++;
                char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
                int j = 0;
                do {
                    int mix;
                    // Each character is XORed with 2 ^ a mask picked by its position modulo 7, so
                    // the pattern repeats every seven characters within a chunk.
                    switch (j % 7) {
                        case 0:
                            mix = 53;
                            break;
                        case 1:
                            mix = 70;
                            break;
                        case 2:
                            mix = 108;
                            break;
                        case 3:
                            mix = 61;
                            break;
                        case 4:
                            mix = 28;
                            break;
                        case 5:
                            mix = 115;
                            break;
                        default:
                            mix = 22;
                            break;
                    }
                    chars[j] = (char) (chars[j] ^ (2 ^ mix));
                    j++;
                } while (j < chars.length);
                strings[count++] = new String(chars);
                if ((pos += chunkLength) >= packedLength) {
                    break;
                }
                // every further chunk is prefixed with its length
                chunkLength = packed.charAt(pos);
            }
            encodedStrings4 = strings;
            decodedStrings6 = new String[2];
            // Both numeric tables below are XORed with this mask, which comes from the class key.
            long mask = key ^ 0x612c91d33a34L;

            long[] ints = new long[16];
            int intCount = 0;
            String[] intParts = {"", ""};
            // Each part is read in groups of 8 bytes, and each group becomes one long, so a part's
            // length has to be a multiple of 8.
            for (int p = 0; p < intParts.length; p++) {
                String part = intParts[p];
                int offset = 0;
                if (part.length() > 0)
                do {
                    byte[] bytes = part.substring(offset, offset + 8).getBytes("");
                    offset += 8;
                    // Big-endian assembly in which bytes[0] is the most significant byte; for
                    // example bytes 0,0,0,0,0,0,1,2 give 0x0102 = 258.
                    long value = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                            | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                            | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
                    ints[intCount++] = value ^ mask;
                } while (offset < part.length());
            }
            encodedInts2 = ints;
            // Boxed values are created lazily by getIntConst and then reused.
            intCache = new Integer[16];

            long[] longs = new long[4];
            int longCount = 0;
            String[] longParts = {"", ""};
            for (int p = 0; p < longParts.length; p++) {
                String part = longParts[p];
                int offset = 0;
                if (part.length() > 0)
                do {
                    byte[] bytes = part.substring(offset, offset + 8).getBytes("");
                    offset += 8;
                    long value = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                            | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                            | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
                    longs[longCount++] = value ^ mask;
                } while (offset < part.length());
            }
            encodedLongs = longs;
            longCache = new Long[4];
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Creates the screen on the first call and returns that same object afterwards, so the
     * selection and the open group survive leaving and re-entering the screen.
     */
    public static ServerListScreen getInstance(long seed) {
        long unusedKey = key ^ seed;
        if (instance == null) {
            return instance = new ServerListScreen();
        }
        return instance;
    }

    /**
     * Returns the exception unchanged; callers throw whatever it returns, so a GameException
     * reaches the caller as it was.
     */
    private static GameException ordinal(GameException exception) {
        return exception;
    }

    /**
     * Order matters here: the superclass enters first, then computeScrollRange sets the view size
     * and maxScroll that centerOnSelection clamps against. serverIndex goes back to 0, so a reload
     * after re-entry starts at the first source again.
     */
    public final void onEnter(long seed) {
        long superKey = seed ^ 0L;
        long rangeKey = seed ^ 0x6c056cd9376eL;
        long showKey = seed ^ 0x45108e4ca36eL;
        long centerKey = seed ^ 0x1b572c84e28fL;

        try {
            super.onEnter(superKey);
            this.computeScrollRange(rangeKey);
            this.serverIndex = 0;
            // onShow creates leftPanel only while connectionState is 0, so a screen built while
            // connected gets its soft keys on a later entry.
            if (leftPanel == null) {
                this.onShow(showKey);
            }
        } catch (GameException exception) {
            throw ordinal(exception);
        }

        this.centerOnSelection(centerKey);
    }

    /**
     * The image has to be taken between load and release of the server-list archive. onShow then
     * builds the soft keys, and MathUtil.reset runs last.
     */
    public ServerListScreen() {
        super();
        long base = key ^ 0x1c0cf7a55475L;
        long closeKey = base ^ 0xcb0fbde738bL;
        long imageKey = base ^ 0x2e12017bd42eL;
        long resetKey = base ^ 0x6972f0e104f7L;
        long openKey = base ^ 0x525c56338L;
        long showKey = base ^ 0x50a034f0b8bbL;
        ResourceArchive.load(Constants.serverListResources, openKey);
        // This id matches the first fixed case in decodeString8, so the image name comes from that
        // case without touching the tables.
        this.cursorImage4 = ResourceArchive.getImage(decodeString8(1114881420 - 24613, -1114881420 - -19782, (int) base), imageKey);
        ResourceArchive.release(closeKey);
        this.onShow(showKey);
        MathUtil.reset(resetKey);
    }

    /**
     * The action numbers match the MenuItem ids that onShow creates: 0 is the select key, 1 is
     * reload and 2 is back. update also calls action 0 directly when a row is tapped.
     */
    public final void drawItem(int action, int unused, long seed) {
        long closeKey = seed ^ 0x30f6c580e20L;
        long fetchKey = seed ^ 0x569c23fffc7L;
        long errorKey = seed ^ 0x5683f8c942f8L;
        long rangeKey = seed ^ 0x37e7ec33d9caL;
        long centerKey = seed ^ 0x40b5ac6e0c2bL;
        long configKey = seed ^ 0x755aabff877dL;
        long codesKey = seed ^ 0x5e23e17e0f27L;
        long splitKey = seed ^ 0x7d8fbe70bf9dL;
        long connectKey = seed ^ 0x22ad807ba287L;
        long randomKey = seed ^ 0x710180bfc948L;
        long enterKey = seed ^ 0x5be280eaeea4L;
        long messageKey = seed ^ 0x2ac8584a3c67L;
        long saveKey = seed ^ 0xb1b40046935L;

        try {
            switch (action) {
                case 0:
                    // With no groups for the current variant there is nothing to open, so the
                    // press does nothing.
                    if (GameMidlet.serverNames[Config.getInstance(configKey).values[4]].length == 0) {
                        return; // no list yet: nothing to open
                    }
                    // With the group open and an entry chosen, the press connects. layoutOffset
                    // indexes names directly, where slot 0 is the group label, and socketUrl uses
                    // layoutOffset - 1 into hosts and ports; for example layoutOffset 2 gives name
                    // slot 2 and host slot 1.
                    if (open && layoutOffset > 0) {
                        Game2.showMessage(Constants.connectingText, messageKey);
                        // The start time is stamped before refreshState is asked to connect.
                        Codes.getInstance(codesKey).startTime = System.currentTimeMillis();
                        selectedServer = GameMidlet.serverNames[Config.getInstance(configKey).values[4]][selected][layoutOffset];
                        Game2.currentServer = selectedServer;
                        GameMidlet.selectedEntry = new GameMidlet.ServerEntry();
                        GameMidlet.selectedEntry.name = (String) selectedServer;
                        Codes.getInstance(codesKey).refreshState(connectKey);
                        return;
                    }
                    // The first press expands the group. The range is recomputed because the
                    // entries add height, and the entry offset is 1 plus MathUtil.random of the
                    // entry count so it never lands on the label slot. The list is then centred on
                    // that entry.
                    if (!open) {
                        open = true;
                        this.computeScrollRange(rangeKey);
                        layoutOffset = 1 + MathUtil.random(GameMidlet.serverNames[Config.getInstance(configKey).values[4]][selected].length - 1, randomKey);
                        this.centerOnSelection(centerKey);
                        return;
                    }
                    // When the group is open but no entry is chosen, the press collapses it again.
                    open = false;
                    return;
                case 1:
                    // Sources are tried in order, and a null fetch moves on to the next one. When
                    // every source has failed, the failure text is shown and serverIndex goes back
                    // to 0. A success keeps serverIndex, so the next reload starts from the source
                    // that last worked.
                    while (true) {
                        Game2.showMessage(Constants.loadingText, messageKey);
                        if (this.serverIndex >= GameMidlet.serverListSources[Config.getInstance(configKey).values[4]].length) {
                            Game2.showMessage(Constants.loadFailedText, errorKey);
                            this.serverIndex = 0;
                            return;
                        }

                        String list = fetchServers(GameMidlet.serverListSources[Config.getInstance(configKey).values[4]][this.serverIndex], fetchKey);
                        if (list == null) {
                            ++this.serverIndex;
                            continue;
                        }

                        // Text before the first group separator is dropped, so three groups in the
                        // text give four pieces and arrays of length 3.
                        String[] groups = Game2.textFont.split(list, groupSeparator, splitKey);
                        GameMidlet.serverPorts[Config.getInstance(configKey).values[4]] = new int[groups.length - 1][];
                        GameMidlet.serverHosts[Config.getInstance(configKey).values[4]] = new String[groups.length - 1][];
                        GameMidlet.serverNames[Config.getInstance(configKey).values[4]] = new String[groups.length - 1][];

                        for (int group = 1; group < groups.length; ++group) {
                            // first line is the group label, the last line is left out
                            String[] lines = Game2.textFont.split(groups[group], "\n", splitKey);
                            // Names hold the label plus the servers, while hosts and ports hold
                            // only the servers. For example lines label,s1,s2,tail give names
                            // [label,s1,s2] and two host and port slots; the final line is never
                            // read.
                            GameMidlet.serverNames[Config.getInstance(configKey).values[4]][group - 1] = new String[lines.length - 1];
                            GameMidlet.serverHosts[Config.getInstance(configKey).values[4]][group - 1] = new String[lines.length - 2];
                            GameMidlet.serverPorts[Config.getInstance(configKey).values[4]][group - 1] = new int[lines.length - 2];
                            GameMidlet.serverNames[Config.getInstance(configKey).values[4]][group - 1][0] = lines[0];

                            for (int line = 1; line < lines.length - 1; ++line) {
                                // Each server line is split into a name, a host and a port field;
                                // fewer than three fields throws ArrayIndexOutOfBoundsException,
                                // which this method does not catch.
                                String[] fields = Game2.textFont.split(lines[line], fieldSeparator, splitKey);
                                GameMidlet.serverNames[Config.getInstance(configKey).values[4]][group - 1][line] = fields[0];
                                GameMidlet.serverHosts[Config.getInstance(configKey).values[4]][group - 1][line - 1] = fields[1];
                                // The last character of the port field is cut off before parsing,
                                // so "443x" becomes 443; a field that is still not a number makes
                                // parseInt throw NumberFormatException.
                                fields[2] = fields[2].substring(0, fields[2].length() - 1);
                                GameMidlet.serverPorts[Config.getInstance(configKey).values[4]][group - 1][line - 1] = Integer.parseInt(fields[2]);
                            }
                        }

                        // The list is stored, the loading dialog is closed, and the range is
                        // recomputed because the number of groups may have changed.
                        GameDataStore.saveDialogs(saveKey);
                        Game2.closeDialog(closeKey);
                        this.computeScrollRange(rangeKey);
                        return;
                    }
                case 2:
                    // Back collapses the group and clears the selection before Codes takes over,
                    // so the next visit starts at the top.
                    open = false;
                    selected = 0;
                    layoutOffset = 0;
                    Codes.getInstance(codesKey).onEnter(enterKey);
                    return;
                default:
                    return;
            }
        } catch (GameException exception) {
            throw ordinal(exception);
        }
    }

    /**
     * When selectText is null the texts are not loaded yet, and no keys are built. The command ids
     * given here are the action numbers drawItem handles. Select appears only while
     * connectionState is 0, reload only in clientMode 0, and back always.
     */
    public final void onShow(long seed) {
        long commandKey = seed ^ 0x38306bef3f26L;

        try {
            if (Constants.selectText == null) {
                return;
            }

            if (Game2.connectionState == 0) {
                leftPanel = new MenuItem(Constants.selectText, 0, commandKey);
            }

            if (GameMidlet.clientMode == 0) {
                centerPanel = new MenuItem(Constants.reloadText, 1, commandKey);
            }

            rightPanel = new MenuItem(Constants.backText, 2, commandKey);
        } catch (GameException exception) {
            throw ordinal(exception);
        }
    }

    /**
     * Sets the panel layout, the visible list area and maxScroll, and moves both scroll values
     * back to the top; callers that want the selection in view call centerOnSelection afterwards.
     */
    public final void computeScrollRange(long seed) {
        long base = key ^ seed;
        long rendererKey = base ^ 0x15c3f6b327cL;
        long configKey = base ^ 0x7afef21a44b7L;
        long layoutKey = base ^ 0x22deb91149cfL;

        try {
            // While a connection is in progress the highlight is hidden.
            if (Game2.connectionState > 0) {
                selectionHidden = true;
            }
        } catch (GameException exception) {
            throw ordinal(exception);
        }

        // The panel width in units is capped at Game2.maxColumns; for example with a maxColumns of
        // 160 the panel is 160 * scale wide.
        int columns = getIntConst(29194, 0x5ef1b73779aff1d9L ^ base);
        if (getIntConst(17513, 0x61d9a68eb091c7b7L ^ base) > Game2.maxColumns) {
            columns = Game2.maxColumns;
        }

        try {
            Renderer2.getInstance(rendererKey).layout(Constants.serverListTitle, columns * GameScene2.scale, GameScreen.rowHeight * getIntConst(6806, 0x1b91c26af0869943L ^ base), 1, layoutKey);
            viewX = Renderer2.getInstance(rendererKey).x + 4;
            viewY = Renderer2.getInstance(rendererKey).y + Renderer2.headerHeight + GameScene2.padding;
            viewHeight = Renderer2.getInstance(rendererKey).height - (Renderer2.headerHeight + (GameScene2.padding << 1));
            // For example 5 groups, an open group of 4 names, a rowHeight of 20 and a viewHeight
            // of 120 give 100 + 80 - 120 = 60 for maxScroll.
            int groupsHeight = GameMidlet.serverNames[Config.getInstance(configKey).values[4]].length * GameScreen.rowHeight;
            int entriesHeight = 0;
            if (open) {
                entriesHeight = GameMidlet.serverNames[Config.getInstance(configKey).values[4]][this.selected].length * GameScreen.rowHeight;
            }

            maxScroll = groupsHeight + entriesHeight - viewHeight;
            // The reset puts the list at the top, which is why a change in height never leaves the
            // offset past the new maxScroll.
            scrollTarget = 0;
            scrollOffset = 0;
            if (maxScroll < 0) {
                maxScroll = 0;
            }
        } catch (GameException exception) {
            throw ordinal(exception);
        }
    }

    /**
     * Runs the flick first and then the spring. A flick moves the offset directly and makes the
     * target follow it; with no flick, an offset past either edge gets its target set to that edge
     * so the spring pulls it back.
     */
    public final void updateScroll(long seed) {
        long backdropKey = seed ^ 0x1aeac75cbce8L;

        try {
            if (this.flingSpeed != 0) {
                // Outside the list the flick loses a quarter of its speed per frame and moves at
                // speed / 20. It stops once speed / 10 is 1 or less.
                if (scrollOffset < 0 || scrollOffset > maxScroll) {
                    // slow down faster while outside the list
                    this.flingSpeed -= this.flingSpeed / 4;
                    scrollOffset += this.flingSpeed / getIntConst(28146, 0x212587a71959647dL ^ seed);
                    if (this.flingSpeed / getIntConst(6083, 0x19e8706a057d1e4aL ^ seed) <= 1) {
                        this.flingSpeed = 0;
                    }
                }

                // Overscroll above the top is limited to half the view height, and there the flick
                // stops and the target returns to 0.
                if (scrollOffset < 0) {
                    if (scrollOffset < -viewHeight / 2) {
                        scrollOffset = -viewHeight / 2;
                        scrollTarget = 0;
                        this.flingSpeed = 0;
                    }
                } else if (scrollOffset > maxScroll) {
                    if (scrollOffset < maxScroll + viewHeight / 2) {
                        scrollOffset = maxScroll + viewHeight / 2;
                        scrollTarget = maxScroll;
                        this.flingSpeed = 0;
                    }
                } else {
                    // Inside the list the offset moves by speed / 10 each frame and the speed then
                    // loses a tenth, so a flick of 100 moves 10, then 9, then 8, and so on until
                    // speed / 10 reaches 0.
                    scrollOffset += this.flingSpeed / getIntConst(6083, 0x19e8706a057d1e4aL ^ seed);
                }

                scrollTarget = scrollOffset;
                this.flingSpeed -= this.flingSpeed / getIntConst(6083, 0x19e8706a057d1e4aL ^ seed);
                if (this.flingSpeed / getIntConst(6083, 0x19e8706a057d1e4aL ^ seed) == 0) {
                    this.flingSpeed = 0;
                }
            } else if (scrollOffset < 0) {
                scrollTarget = 0;
            } else if (scrollOffset > maxScroll) {
                scrollTarget = maxScroll;
            }

            // ease the offset towards the target
            if (scrollOffset != scrollTarget) {
                // The force is four times the gap and the offset moves by velocity / 16, and the
                // velocity is masked back to 0 afterwards. A gap of 80 therefore gives a force of
                // 320 and a step of 20.
                scrollForce = scrollTarget - scrollOffset << 2;
                scrollVelocity += scrollForce;
                scrollOffset += scrollVelocity >> 4;
                scrollVelocity &= getIntConst(2709, 0x1670cd11335b031fL ^ seed);
            }
        } catch (GameException exception) {
            throw ordinal(exception);
        }

        // The backdrop animates every frame, whatever the list is doing.
        Game2.backdrop.update(backdropKey);
    }

    /**
     * Wraps the index at both ends; with 5 groups an index of 5 becomes 0 and an index of -1
     * becomes 4.
     */
    private void setSelected(int index, long seed) {
        long configKey = key ^ seed ^ 0x34a64c805a21L;

        try {
            this.selected = index;
            if (this.selected >= GameMidlet.serverNames[Config.getInstance(configKey).values[4]].length) {
                this.selected = 0;
            }
        } catch (GameException exception) {
            throw ordinal(exception);
        }

        try {
            if (this.selected < 0) {
                this.selected = GameMidlet.serverNames[Config.getInstance(configKey).values[4]].length - 1;
            }
        } catch (GameException exception) {
            throw ordinal(exception);
        }
    }

    /**
     * Sets layoutOffset, the entry within the open group, and keeps it only in the range 1 to
     * length - 1. For a group of a label plus 3 servers, 3 is kept, while 4 or 0 gives 0, and when
     * closeWhenOutside is true the group also collapses and the range is recomputed.
     */
    public final void setScrollOffset(int offset, boolean closeWhenOutside, long seed) {
        long configKey = seed ^ 0x436bcd69a5d0L;
        long rangeKey = seed ^ 0x1d68aa5fb67L;

        try {
            this.layoutOffset = offset;
            if (this.layoutOffset < GameMidlet.serverNames[Config.getInstance(configKey).values[4]][this.selected].length && this.layoutOffset > 0) {
                return;
            }

            this.layoutOffset = 0;
            if (closeWhenOutside) {
                this.open = false;
                this.computeScrollRange(rangeKey);
            }
        } catch (GameException exception) {
            throw ordinal(exception);
        }
    }

    /**
     * Handles one frame of input in order: keys, then pointer press, drag, release and tap, and
     * finally centering and the superclass update.
     */
    public final void update(long seed) {
        long rendererKey = seed ^ 0x138869279306L;
        long configKey = seed ^ 0x682aa456e5cdL;
        long actionKey = seed ^ 0x1d700fa962b0L;
        long keyKey = seed ^ 0x467818a8193dL;
        long dragKey = seed ^ 0x6b96e82c5b3aL;
        long selectKey = seed ^ 0x64cf5d00a5ecL;
        long superKey = seed ^ 0L;
        long offsetKey = seed ^ 0x2b41693f401dL;
        long hitKey = seed ^ 0x15afe272416bL;
        long centerKey = seed ^ 0x5dc5a3c76e9bL;

        this.frameCount += 1L;
        // a null tag lets a handled branch fall through to the next one
        String tag = GameScreen.getLastError();
        boolean changed = false;
        boolean keyHandled = false;
        // Down moves to the next group while the list is closed. While it is open it moves to the
        // next entry, and stepping past the last entry collapses the group through
        // setScrollOffset.
        if (Game2.isKeyPressed(getIntConst(2519, 0x6276f8296a1d2b7aL ^ seed), keyKey)) {
            changed = true;
            if (!this.open) {
                this.setSelected(this.selected + 1, selectKey);
            }
            if (this.open || tag == null) {
                this.setScrollOffset(this.layoutOffset + 1, true, offsetKey);
            }
            keyHandled = tag != null;
        }

        // Up mirrors down: while open, stepping up from the first entry reaches offset 0 and
        // collapses the group.
        if (!keyHandled && Game2.isKeyPressed(2, keyKey)) {
            changed = true;
            if (!this.open) {
                this.setSelected(this.selected - 1, selectKey);
            }
            if (this.open || tag == null) {
                this.setScrollOffset(this.layoutOffset - 1, true, offsetKey);
            }
        }

        // A press inside the list rectangle starts a drag and records the offset and the time. The
        // press flag is cleared so later handlers in this frame do not act on it.
        if (Game2.pointerPressed && Game2.isPointerIn(viewX, viewY, Renderer2.getInstance(rendererKey).width, viewHeight, hitKey)) {
            Game2.pointerPressed = false;
            this.dragStartOffset = scrollOffset;
            this.dragging = true;
            this.lastTapTime = System.currentTimeMillis() / getLongConst(18490, 0x762c37bd9d852064L ^ seed);
        }

        if (this.dragging) {
            // The hold time is in units of 10 ms, so a press held for 150 ms counts as 15.
            long heldTime = System.currentTimeMillis() / getLongConst(7706, 0x3bb1bcea8afc7645L ^ seed) - this.lastTapTime;
            int dragDistance = Game2.dragDeltaY(dragKey);
            if (Game2.pointerDragging) {
                // Sampling every third tick keeps the flick measurement to the last few frames of
                // the drag.
                if (Game2.tick % 3 == 0) {
                    this.startPoint = Game2.pointerY;
                    this.touchStartFrame = this.frameCount;
                }

                this.flingSpeed = 0;
                // Converts the pointer y to a drawn row; for example a target of 40, a pointerY of
                // 130, a viewY of 50 and a rowHeight of 20 give (40 + 80) / 20 = row 6.
                int row = (scrollTarget + Game2.pointerY - viewY) / GameScreen.rowHeight;
                if (this.open) {
                    this.layoutOffset = row - this.selected;
                }
                if ((!this.open || tag == null) && row >= 0 && row < GameMidlet.serverNames[Config.getInstance(configKey).values[4]].length) {
                    this.selected = row;
                }

                // A drag of 10 * scale pixels or more hides the highlight.
                boolean farDrag = MathUtil.abs(dragDistance) >= getIntConst(28322, 0x56b3ff5354784c00L ^ seed) * GameScene2.scale;
                if (farDrag) {
                    selectionHidden = true;
                }
                // A hold between 10 and 100 units, which is 100 ms to 1 s, shows the highlight
                // again.
                if ((!farDrag || tag == null) && heldTime > getLongConst(7706, 0x3bb1bcea8afc7645L ^ seed) && heldTime < getLongConst(2386, 0x51301e1dcc95610eL ^ seed)) {
                    selectionHidden = false;
                }

                // Beyond the edges the list moves at half the drag rate; for example a start of 0
                // with a drag of -40 gives a target of -20.
                scrollTarget = this.dragStartOffset + dragDistance;
                if (scrollTarget < 0 || scrollTarget > maxScroll) {
                    scrollTarget = this.dragStartOffset + dragDistance / 2;
                }

                // While dragging, the offset equals the target, so the spring in updateScroll has
                // nothing to do.
                scrollOffset = scrollTarget;
            }

            if (Game2.pointerReleased && Game2.isPointerIn(viewX, viewY, Renderer2.getInstance(rendererKey).width, viewHeight, hitKey)) {
                int frames = (int) (this.frameCount - this.touchStartFrame);
                int distance = this.startPoint - Game2.pointerY;
                // A flick needs more than 8 pixels of travel in fewer than 6 frames, with the
                // target strictly inside the range. Its speed is distance / frames * 10, so 60
                // pixels over 3 frames gives 200, which updateScroll turns into a first step of 20
                // pixels.
                if (MathUtil.abs(distance) > getIntConst(10644, 0x45250ebada5e0b3eL ^ seed) && frames < getIntConst(2472, 0x7984af7d6d23ab00L ^ seed) && scrollTarget > 0 && scrollTarget < maxScroll) {
                    this.flingSpeed = distance / frames * getIntConst(6083, 0x19e837b4ca5cb563L ^ seed);
                }

                this.touchStartFrame = getLongConst(21742, 0x4c76fa9b4b73cb3L ^ seed);
                // A release that moved less than 5 * scale pixels counts as a tap.
                if (Math.abs(dragDistance) < getIntConst(28147, 0x2125c079d678cf54L ^ seed) * GameScene2.scale) {
                    if (heldTime <= getLongConst(7706, 0x3bb1bcea8afc7645L ^ seed)) {
                        selectionHidden = false;
                    }

                    if (!selectionHidden) {
                        // a tap selects the row under the pointer
                        int row = (scrollTarget + Game2.pointerY - viewY) / GameScreen.rowHeight;
                        boolean tapHandled = false;
                        if (this.open) {
                            if (row - this.selected > 0 && row - this.selected < GameMidlet.serverNames[Config.getInstance(configKey).values[4]][this.selected].length) {
                                this.layoutOffset = row - this.selected;
                                this.drawItem(0, -1, actionKey);
                                tapHandled = tag != null;
                            }

                            if (!tapHandled) {
                                // A tap on the open group's own row or any row above it collapses
                                // the group and selects the tapped row.
                                if (row - this.selected <= 0) {
                                    this.open = false;
                                    this.layoutOffset = 0;
                                    this.selected = row;
                                    changed = true;
                                }

                                // A row below the entries maps back to a group by removing the
                                // entry rows; for example with selected 2 and a group length of 4,
                                // row 7 is group 4. Rows past the last group do nothing.
                                if (row < GameMidlet.serverNames[Config.getInstance(configKey).values[4]][this.selected].length + this.selected
                                        || row >= GameMidlet.serverNames[Config.getInstance(configKey).values[4]][this.selected].length - 1
                                        + GameMidlet.serverNames[Config.getInstance(configKey).values[4]].length) {
                                    tapHandled = true;
                                } else {
                                    this.open = false;
                                    this.layoutOffset = 0;
                                    this.selected = row - GameMidlet.serverNames[Config.getInstance(configKey).values[4]][this.selected].length + 1;
                                    changed = true;
                                    tapHandled = tag != null;
                                }
                            }
                        }

                        // In a closed list, tapping a group selects it and runs action 0, which
                        // expands it.
                        if (!tapHandled && row >= 0 && row < GameMidlet.serverNames[Config.getInstance(configKey).values[4]].length) {
                            this.selected = row;
                            this.drawItem(0, -1, actionKey);
                        }
                    }
                }
            }
        }

        // Any release ends the drag, even one outside the list.
        if (Game2.pointerReleased) {
            this.dragging = false;
        }

        // Centering follows only key moves and collapses from a tap, so it does not fight a drag.
        if (changed) {
            this.centerOnSelection(centerKey);
        }

        super.update(superKey);
    }

    /**
     * Puts the highlighted row in the middle of the view and clamps the result to 0 to maxScroll.
     * For example selected 5 with the group closed, a rowHeight of 20 and a viewHeight of 120 give
     * 100 - 60 + 10 = 50.
     */
    private void centerOnSelection(long seed) {
        long unusedKey = key ^ seed;
        int offset = 0;
        if (this.open) {
            offset = this.layoutOffset;
        }

        scrollTarget = (this.selected + offset) * GameScreen.rowHeight - viewHeight / 2 + GameScreen.rowHeight / 2;
        if (scrollTarget < 0) {
            scrollTarget = 0;
        }

        if (scrollTarget > maxScroll) {
            scrollTarget = maxScroll;
        }
    }

    /**
     * Draws the layers back to front: backdrop, background and panel, then the title, then the
     * clipped and scrolled list, then the superclass and the dialogs on top.
     */
    public final void paint(Graphics graphics, long seed) {
        long superKey = seed ^ 0L;
        long rendererKey = seed ^ 0x560053ee4b31L;
        long configKey = seed ^ 0x2da29e9f3dfaL;
        long frontKey = seed ^ 0x356529689fc8L;
        long highlightKey = seed ^ 0x70817c333b76L;
        long backgroundKey = seed ^ 0xd6d02e05bd3L;
        long backKey = seed ^ 0x30fc0a29b409L;
        long panelKey = seed ^ 0x747ac2576a15L;
        long textKey = seed ^ 0x7282934903b4L;
        long dialogKey = seed ^ 0x5ac122a642cL;
        long iconKey = seed ^ 0x8dfa82bdb6fL;

        try {
            Game2.backdrop.paintBack(graphics, backKey);
            Game2.backdrop.paintFront(graphics, frontKey);
            Game2.drawBackground(graphics, backgroundKey);
            Renderer2.getInstance(rendererKey).paint(graphics, panelKey);
            // The title shows the chosen server's name only once an entry has a non-empty name.
            if (GameMidlet.selectedEntry != null && !GameMidlet.selectedEntry.name.equals("")) {
                Game2.titleFont.drawString(graphics,
                        new StringBuffer(String.valueOf(Constants.headerText))
                        .append(decodeString8(1296413370 - (char) -24534, 1296413370 - (char) -25200, (int) seed))
                        .append(GameMidlet.selectedEntry.name).toString(),
                        Renderer2.getInstance(rendererKey).x + Renderer2.getInstance(rendererKey).width / 2,
                        Renderer2.getInstance(rendererKey).y - GameScene2.titleOffset, 2, textKey);
            }

            graphics.translate(viewX, viewY);
            // The clip height uses the same formula as viewHeight, so rows scrolled outside the
            // list area are cut off.
            graphics.setClip(0, 0, Renderer2.getInstance(rendererKey).width - getIntConst(25823, 0x27681acac2ae1e4dL ^ seed), Renderer2.getInstance(rendererKey).height - (Renderer2.headerHeight + (GameScene2.padding << 1)));
            graphics.translate(0, -scrollOffset);
            // The highlight is drawn before the text so the text stays readable on top of it.
            if (!selectionHidden) {
                Renderer highlight = Game2.highlight;
                // The highlight's y follows the row model: the group row, plus the entry rows when
                // the group is open.
                highlight.fillHighlight(graphics, 2 * GameScene2.scale, this.selected * GameScreen.rowHeight + (this.open ? this.layoutOffset * GameScreen.rowHeight : 0), Renderer2.getInstance(rendererKey).width - getIntConst(15366, 0x58c3161b05b2c69dL ^ seed) - 4 * GameScene2.scale, GameScreen.rowHeight, highlightKey);
            }

            // Starting at half the spare row height centres the text vertically in each row.
            int rowY = (GameScreen.rowHeight - GameScene2.fontHeight) / 2;
            for (int group = 0; group < GameMidlet.serverNames[Config.getInstance(configKey).values[4]].length; ++group) {
                Game2.textFont.drawString(graphics, GameMidlet.serverNames[Config.getInstance(configKey).values[4]][group][0], getIntConst(22684, 0x34fa6e7f024da200L ^ seed) * GameScene2.scale, rowY, 0, textKey);
                Renderer2.icons.drawStrip(0, getIntConst(19825, 0x2e975e395568b7e1L ^ seed) * GameScene2.scale, rowY + GameScene2.fontHeight / 2, 5, 3, graphics, iconKey);
                rowY += GameScreen.rowHeight;
                // Only the open group's entries are drawn. They start at slot 1 because slot 0 is
                // the group label already drawn above.
                if (this.open && this.selected == group) {
                    for (int entry = 1; entry < GameMidlet.serverNames[Config.getInstance(configKey).values[4]][group].length; ++entry) {
                        Game2.textFont.drawString(graphics, GameMidlet.serverNames[Config.getInstance(configKey).values[4]][group][entry], getIntConst(64, 0x5fce33bdfe8c7ad9L ^ seed) * GameScene2.scale, rowY, 0, textKey);
                        // The anchor 3 is Graphics.HCENTER | VCENTER, so the image is centred on
                        // the given point.
                        graphics.drawImage(this.cursorImage4, getIntConst(6667, 0xe27719b4239e09dL ^ seed) * GameScene2.scale, rowY + GameScene2.fontHeight / 2, 3);
                        rowY += GameScreen.rowHeight;
                    }
                }
            }

            super.paint(graphics, superKey);
            Game2.paintDialogs(graphics, dialogKey);
        } catch (GameException exception) {
            throw ordinal(exception);
        }
    }

    /**
     * Fixed ids return at once. Any other id selects a table slot, which is decoded on first use
     * and then served from decodedStrings6.
     */
    private static String decodeString8(int id, int salt, int keyBits) {
        switch (id) {
            case 1114881420 - 24613: return "decodeString8" + id; // cursor image in the server-list archive
            case 1296413370 - (char) -24534: return ""; // between the header text and the entry name
        }
        int index = (id ^ keyBits ^ 0x1312) & 0xffff;
        if (decodedStrings6[index] == null) {
            char[] chars = encodedStrings4[index].toCharArray();
            int offset;
            // The first character picks an offset that is subtracted from both key bytes.
            switch (chars[0] & 0xff) {
                case 0: offset = 19; break;
                case 1: offset = 195; break;
                case 2: offset = 36; break;
                case 3: offset = 98; break;
                case 4: offset = 125; break;
                case 5: offset = 106; break;
                case 6: offset = 233; break;
                case 7: offset = 217; break;
                case 8: offset = 11; break;
                case 9: offset = 164; break;
                case 10: offset = 207; break;
                case 11: offset = 97; break;
                case 12: offset = 30; break;
                case 13: offset = 177; break;
                case 14: offset = 165; break;
                case 15: offset = 176; break;
                case 16: offset = 45; break;
                case 17: offset = 161; break;
                case 18: offset = 33; break;
                case 19: offset = 172; break;
                case 20: offset = 183; break;
                case 21: offset = 47; break;
                case 22: offset = 2; break;
                case 23: offset = 85; break;
                case 24: offset = 127; break;
                case 25: offset = 159; break;
                case 26: offset = 82; break;
                case 27: offset = 166; break;
                case 28: offset = 105; break;
                case 29: offset = 120; break;
                case 30: offset = 216; break;
                case 31: offset = 151; break;
                case 32: offset = 66; break;
                case 33: offset = 49; break;
                case 34: offset = 40; break;
                case 35: offset = 244; break;
                case 36: offset = 199; break;
                case 37: offset = 214; break;
                case 38: offset = 68; break;
                case 39: offset = 41; break;
                case 40: offset = 218; break;
                case 41: offset = 182; break;
                case 42: offset = 178; break;
                case 43: offset = 8; break;
                case 44: offset = 89; break;
                case 45: offset = 133; break;
                case 46: offset = 64; break;
                case 47: offset = 140; break;
                case 48: offset = 39; break;
                case 49: offset = 95; break;
                case 50: offset = 63; break;
                case 51: offset = 221; break;
                case 52: offset = 211; break;
                case 53: offset = 35; break;
                case 54: offset = 110; break;
                case 55: offset = 229; break;
                case 56: offset = 225; break;
                case 57: offset = 152; break;
                case 58: offset = 188; break;
                case 59: offset = 91; break;
                case 60: offset = 100; break;
                case 61: offset = 160; break;
                case 62: offset = 58; break;
                case 63: offset = 212; break;
                case 64: offset = 3; break;
                case 65: offset = 224; break;
                case 66: offset = 162; break;
                case 67: offset = 228; break;
                case 68: offset = 173; break;
                case 69: offset = 52; break;
                case 70: offset = 148; break;
                case 71: offset = 138; break;
                case 72: offset = 69; break;
                case 73: offset = 146; break;
                case 74: offset = 81; break;
                case 75: offset = 210; break;
                case 76: offset = 147; break;
                case 77: offset = 203; break;
                case 78: offset = 200; break;
                case 79: offset = 61; break;
                case 80: offset = 109; break;
                case 81: offset = 38; break;
                case 82: offset = 24; break;
                case 83: offset = 77; break;
                case 84: offset = 76; break;
                case 85: offset = 239; break;
                case 86: offset = 75; break;
                case 87: offset = 99; break;
                case 88: offset = 0; break;
                case 89: offset = 243; break;
                case 90: offset = 251; break;
                case 91: offset = 46; break;
                case 92: offset = 189; break;
                case 93: offset = 115; break;
                case 94: offset = 56; break;
                case 95: offset = 198; break;
                case 96: offset = 149; break;
                case 97: offset = 141; break;
                case 98: offset = 26; break;
                case 99: offset = 190; break;
                case 100: offset = 163; break;
                case 101: offset = 237; break;
                case 102: offset = 136; break;
                case 103: offset = 213; break;
                case 104: offset = 171; break;
                case 105: offset = 16; break;
                case 106: offset = 37; break;
                case 107: offset = 21; break;
                case 108: offset = 9; break;
                case 109: offset = 83; break;
                case 110: offset = 43; break;
                case 111: offset = 79; break;
                case 112: offset = 208; break;
                case 113: offset = 59; break;
                case 114: offset = 86; break;
                case 115: offset = 121; break;
                case 116: offset = 242; break;
                case 117: offset = 154; break;
                case 118: offset = 42; break;
                case 119: offset = 215; break;
                case 120: offset = 78; break;
                case 121: offset = 234; break;
                case 122: offset = 18; break;
                case 123: offset = 194; break;
                case 124: offset = 204; break;
                case 125: offset = 25; break;
                case 126: offset = 202; break;
                case 127: offset = 248; break;
                case 128: offset = 14; break;
                case 129: offset = 119; break;
                case 130: offset = 1; break;
                case 131: offset = 102; break;
                case 132: offset = 247; break;
                case 133: offset = 80; break;
                case 134: offset = 209; break;
                case 135: offset = 130; break;
                case 136: offset = 128; break;
                case 137: offset = 12; break;
                case 138: offset = 50; break;
                case 139: offset = 219; break;
                case 140: offset = 170; break;
                case 141: offset = 186; break;
                case 142: offset = 65; break;
                case 143: offset = 236; break;
                case 144: offset = 112; break;
                case 145: offset = 155; break;
                case 146: offset = 48; break;
                case 147: offset = 104; break;
                case 148: offset = 22; break;
                case 149: offset = 60; break;
                case 150: offset = 27; break;
                case 151: offset = 57; break;
                case 152: offset = 6; break;
                case 153: offset = 70; break;
                case 154: offset = 113; break;
                case 155: offset = 71; break;
                case 156: offset = 157; break;
                case 157: offset = 254; break;
                case 158: offset = 54; break;
                case 159: offset = 67; break;
                case 160: offset = 201; break;
                case 161: offset = 185; break;
                case 162: offset = 55; break;
                case 163: offset = 137; break;
                case 164: offset = 7; break;
                case 165: offset = 44; break;
                case 166: offset = 180; break;
                case 167: offset = 143; break;
                case 168: offset = 74; break;
                case 169: offset = 253; break;
                case 170: offset = 235; break;
                case 171: offset = 51; break;
                case 172: offset = 87; break;
                case 173: offset = 153; break;
                case 174: offset = 111; break;
                case 175: offset = 94; break;
                case 176: offset = 118; break;
                case 177: offset = 241; break;
                case 178: offset = 238; break;
                case 179: offset = 131; break;
                case 180: offset = 245; break;
                case 181: offset = 252; break;
                case 182: offset = 129; break;
                case 183: offset = 135; break;
                case 184: offset = 250; break;
                case 185: offset = 158; break;
                case 186: offset = 150; break;
                case 187: offset = 223; break;
                case 188: offset = 192; break;
                case 189: offset = 197; break;
                case 190: offset = 29; break;
                case 191: offset = 187; break;
                case 192: offset = 205; break;
                case 193: offset = 122; break;
                case 194: offset = 90; break;
                case 195: offset = 93; break;
                case 196: offset = 167; break;
                case 197: offset = 222; break;
                case 198: offset = 231; break;
                case 199: offset = 4; break;
                case 200: offset = 132; break;
                case 201: offset = 240; break;
                case 202: offset = 84; break;
                case 203: offset = 169; break;
                case 204: offset = 184; break;
                case 205: offset = 139; break;
                case 206: offset = 144; break;
                case 207: offset = 53; break;
                case 208: offset = 13; break;
                case 209: offset = 73; break;
                case 210: offset = 88; break;
                case 211: offset = 249; break;
                case 212: offset = 123; break;
                case 213: offset = 196; break;
                case 214: offset = 23; break;
                case 215: offset = 34; break;
                case 216: offset = 156; break;
                case 217: offset = 17; break;
                case 218: offset = 134; break;
                case 219: offset = 191; break;
                case 220: offset = 246; break;
                case 221: offset = 220; break;
                case 222: offset = 179; break;
                case 223: offset = 145; break;
                case 224: offset = 20; break;
                case 225: offset = 96; break;
                case 226: offset = 108; break;
                case 227: offset = 227; break;
                case 228: offset = 15; break;
                case 229: offset = 101; break;
                case 230: offset = 255; break;
                case 231: offset = 174; break;
                case 232: offset = 10; break;
                case 233: offset = 72; break;
                case 234: offset = 232; break;
                case 235: offset = 107; break;
                case 236: offset = 126; break;
                case 237: offset = 116; break;
                case 238: offset = 124; break;
                case 239: offset = 31; break;
                case 240: offset = 168; break;
                case 241: offset = 175; break;
                case 242: offset = 32; break;
                case 243: offset = 5; break;
                case 244: offset = 226; break;
                case 245: offset = 92; break;
                case 246: offset = 103; break;
                case 247: offset = 206; break;
                case 248: offset = 62; break;
                case 249: offset = 230; break;
                case 250: offset = 181; break;
                case 251: offset = 117; break;
                case 252: offset = 193; break;
                case 253: offset = 28; break;
                case 254: offset = 114; break;
                default: offset = 142; break;
            }

            int mixed = salt ^ keyBits;
            // The subtraction wraps modulo 256; for example 10 - 30 gives -20, which becomes 236.
            int evenKey = (mixed & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }

            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // even and odd characters each use their own rolling key
            for (int j = 0; j < chars.length; j++) {
                if (j % 2 == 0) {
                    chars[j] = (char) (chars[j] ^ evenKey);
                    // The key byte is rotated right by 3 within 8 bits and then mixed with the
                    // output character; for example 0x01 rotates to 0x20.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[j]) & 0xff;
                } else {
                    chars[j] = (char) (chars[j] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[j]) & 0xff;
                }
            }

            decodedStrings6[index] = GameMidlet.makeString(chars);
        }

        return decodedStrings6[index];
    }

    /**
     * Fixed ids return constants directly. Any other id falls back to a table slot built from the
     * id and the seed, boxed once in intCache.
     */
    private static int getIntConst(int id, long seed) {
        switch (id) {
            case 29194: return 200; // list panel width (units)
            case 17513: return 200; // list panel width, capped at Game2.maxColumns
            case 6806: return 8; // rows the panel shows
            case 2519: return 8; // key: down
            case 6083: return 10; // fling speed scale and decay
            case 28146: return 20; // fling decay outside the list
            case 28147: return 5; // a release closer than this (pixels) is a tap
            case 2709: return 0; // the spring keeps no velocity: each frame eases a quarter of the way
            case 28322: return 10; // a drag this far (pixels) hides the highlight
            case 10644: return 8; // fling: minimum distance (pixels)
            case 2472: return 6; // fling: maximum frames
            case 25823: return 8; // clip inset
            case 15366: return 8; // highlight inset
            case 22684: return 20; // group name x
            case 19825: return 8; // group arrow x
            case 64: return 34; // server name x
            case 6667: return 24; // server marker x
        }
        int index = id ^ (int) (seed & 0x7fffL) ^ 0x7b1a;
        if (intCache[index] == null) {
            intCache[index] = new Integer((int) (encodedInts2[index] ^ seed));
        }

        return intCache[index].intValue();
    }

    /**
     * Works like getIntConst for longs: fixed ids return directly, and others are read from
     * encodedLongs and cached in longCache.
     */
    private static long getLongConst(int id, long seed) {
        switch (id) {
            case 18490: return 10L; // time unit of the tap timer (ms)
            case 7706: return 10L; // same unit; also the longest hold (units) still counted as a tap
            case 2386: return 100L; // a press held this long (units) shows the highlight again
            case 21742: return 0L; // no drag frame recorded
        }
        int index = (id ^ (int) seed ^ 0x31e9) & 0x7fff;
        if (longCache[index] == null) {
            longCache[index] = new Long(encodedLongs[index] ^ seed);
        }

        return longCache[index].longValue();
    }

    /**
     * Removes carriage returns and trims the ends, so "a\r\nb \r" becomes "a\nb"; this lets the
     * list split on "\n" alone. A null input passes through as null.
     */
    public static String serverText(String text) {
        if (text == null) {
            return null;
        } else {
            StringBuffer buffer = new StringBuffer();

            for (int i = 0; i < text.length(); ++i) {
                char charAt = text.charAt(i);
                if (charAt != '\r') {
                    buffer.append(charAt);
                }
            }

            return buffer.toString().trim();
        }
    }

    // The socket address of the chosen server (the first one when none is chosen yet, null when the list is empty).
    static String socketUrl(long seed) {
        // Only layoutOffset is checked, not open. The entry is layoutOffset - 1 because the host
        // and port arrays have no label slot, so layoutOffset 1 picks host slot 0.
        int variant = Config.getInstance(seed).values[4];
        int group = 0;
        int entry = 0;
        if (instance != null && instance.layoutOffset > 0) {
            group = instance.selected;
            entry = instance.layoutOffset - 1;
        }
        if (group >= GameMidlet.serverHosts[variant].length || entry >= GameMidlet.serverHosts[variant][group].length) {
            return null; // no server list yet: the connect fails and says so
        }
        return "socket://" + GameMidlet.serverHosts[variant][group][entry] + ":" + GameMidlet.serverPorts[variant][group][entry];
    }

    /**
     * A null from the fetch stays null, and drawItem takes that as a failed source and moves on to
     * the next one.
     */
    static String fetchServers(String source, long seed) {
        return serverText(GameMidlet.fetch(source, seed));
    }

    /**
     * The unchecked cast lets any Throwable, checked or not, leave without a throws clause. The
     * method never returns normally, and its return type only lets callers write throw rethrow(x)
     * so the compiler sees the path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
