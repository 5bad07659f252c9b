package unnamed;

import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import vn.lapro.GameMidlet;

public final class SceneD extends GameBase {

    public static SceneD instance;


    Vector items;
    Vector menuItems2;
    MenuItem rightSoftKey;
    private MenuItem leftSoftKey;
    private byte[] orderBytes;
    private byte orderState;
    byte[] selectionBytes;
    byte selectionState;

    private Vector pendingItems;


    private int dragIndex = -1;
    private int dragOffset = 0;
    private boolean scrollPending = false;
    private int startX;
    private int startY;

    boolean needsRefresh;
    private boolean dragActive;
    public boolean soundEnabled;
    boolean hasPendingMove;
    // step between the cards of the own hand
    int itemWidth;


    private static int areaWidth;

    private static int itemHeight;

    private static final long key = KeyDeriver.create(1413074786153901617L, -1862846541418349321L, null).compute(265620334423219L);
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;
    private static final long[] decodeKeys;
    private static final Integer[] intCache;
    private static final long timeDivisor;

    // Decodes the string table and the integer key table.
    static {
        try {
            long l = key ^ 0x250076f6dce3L;
            String[] ss = new String[2];
            int i = 0;
            String s = "" ;
            int length = s.length();
            char c = '\u0003';
            int i1 = -1;
            if(length > 0) // the packed text is blank: nothing to decode
            while (true) {
                i1 ++;
                char[] cs = s.substring(i1, i1 + c).toCharArray();
                int i2 = 0;
                do {
                    int k;
                    switch(i2 % 7) {
                        case 0: // '\0'
                            k = 81;
                            break;

                        case 1: // '\001'
                            k = 58;
                            break;

                        case 2: // '\002'
                            k = 115;
                            break;

                        case 3: // '\003'
                            k = 12;
                            break;

                        case 4: // '\004'
                            k = 123;
                            break;

                        case 5: // '\005'
                            k = 41;
                            break;

                        default:
                            k = 53;
                            break;
                    }
                    cs[i2] = (char)(cs[i2] ^ (39 ^ k));
                    i2 ++;
                } while(i2 < cs.length);
                ss[i ++] = new String(cs);
                if((i1 += c) >= length)
                    break;
                c = s.charAt(i1);
            }
            encodedStrings = ss;
            decodedStrings = new String[2];
            long[] ls = new long[45];
            int i9 = 0;
            String s2 = "" ;
            int length2 = s2.length();
            int i10 = 0;
            if(length2 > 0) // the packed table is blank: nothing to unpack
            do {
                byte[] bytes = s2.substring(i10, i10 + 8).getBytes("" );
                i10 += 8;
                ls[i9 ++] = ((bytes[0] & 255L) << 56 | (bytes[1] & 255L) << 48 | (bytes[2] & 255L) << 40 | (bytes[3] & 255L) << 32 | (bytes[4] & 255L) << 24 | (bytes[5] & 255L) << 16 | (bytes[6] & 255L) << 8 | bytes[7] & 255L) ^ l;
            } while(i10 < length2);
            s2 = "" ;
            length2 = s2.length();
            i10 = 0;
            if(length2 > 0) // the packed table is blank: nothing to unpack
            do {
                byte[] bytes = s2.substring(i10, i10 + 8).getBytes("" );
                i10 += 8;
                ls[i9 ++] = ((bytes[0] & 255L) << 56 | (bytes[1] & 255L) << 48 | (bytes[2] & 255L) << 40 | (bytes[3] & 255L) << 32 | (bytes[4] & 255L) << 24 | (bytes[5] & 255L) << 16 | (bytes[6] & 255L) << 8 | bytes[7] & 255L) ^ l;
            } while(i10 < length2);
            decodeKeys = ls;
            intCache = new Integer[45];
            timeDivisor = 1000L; // ms per second of the turn timer (hidden number, from its use)
            MathUtil.random.setSeed(System.currentTimeMillis());
        }
        catch(Throwable t) {
            throw rethrow(t);
        }
    }

    public static SceneD getInstance(long l) {
        l ^= key;
        if(instance == null)
            return instance = new SceneD();
        return instance;
    }

    public final void resetState(long l) {
        PrintStream out = System.out;
        items = new Vector();
        selectionState = -1;
        selectionBytes = new byte[0];
        scrollOffset = -1;
        orderBytes = new byte[0];
        orderState = -1;
        rowIndex = -1;
        pendingItems = new Vector();
        super.resetState(l);
    }

    public final void onCommand(int i, int i1, long l) {
        long l1 = l ^ 0x727ffd132ff7L;
        long l2 = l ^ 0x30f6c580e20L;
        long l3 = l ^ 0x5d64ff171bd1L;
        long l4 = l ^ 0x214f4e81c80fL;
        switch(i) {
            case 20:
                dragIndex = -1;
                break;

            case 21:
                Game2.showMessage(Strings.COMMAND_HINT, decodeInt(23029, 0x2a8d8252665cb208L ^ l), l1);
                break;

            case 70:
                rowIndex = -1;
                needsRefresh = false;
                PacketEncoder.getInstance(l4).writePing(l3);
                Game2.closeDialog(l2);
                break;
        }
        super.onCommand(i, i1, l);
    }

    public SceneD() {
        super();
        long l = key ^ 0x69ae623e497aL;
        long l1 = l ^ 0x291af4db5322L;
        long l2 = l ^ 0x64ccea47bbd8L;
        hasPendingMove = false;
        dragIndex = -1;
        scrollPending = false;
        dragActive = false;
        dragOffset = 0;
        needsRefresh = false;
        soundEnabled = true;
        leftSoftKey = new MenuItem(Strings.HOME_TITLE, decodeInt(31488, 0x6509b4b3819ab10bL ^ l), l1);
        rightSoftKey = new MenuItem(Strings.SETTINGS_TITLE, decodeInt(28813, 0x3f291feeaed03ab1L ^ l), l1);
        layoutItems(l2);
        GameSession.lastScene = this; // the table whose background GameScreen rings (as PuzzleBoard's)
    }

    private void layoutItems(long l) {
        l ^= key;
        startY = Game2.viewBottom - Game2.viewTop;
        if(Game2.screenWidth < decodeInt(26376, 0x1f408e437870c563L ^ l)) {
            areaWidth = decodeInt(28706, 0x4d4ef1cebaa3d265L ^ l);
            itemHeight = decodeInt(11129, 0x2e5b1e280c81892cL ^ l);
            startY = Game2.viewHeight - Game2.viewTop - decodeInt(5782, 0x6289cde3cdb7b4daL ^ l);
        } else {
            areaWidth = decodeInt(20909, 0x322013b94ca0f3c2L ^ l);
            itemHeight = decodeInt(547, 0xa11b7c02343a068L ^ l);
        }
        if(GameScene2.unitScale == 2) {
            areaWidth = decodeInt(32496, 0x7eb741a879295cbdL ^ l);
            itemHeight = decodeInt(9463, 0x367ef0f321ef069aL ^ l);
        }
        String as[] = new String[decodeInt(30406, 0x2a3ec0ba06b35484L ^ l)];
        as[0] = "" ;
        as[1] = "" ;
        as[2] = "" ;
        as[3] = "" ;
        as[4] = "" ;
        as[5] = "" ;
        as[decodeInt(21962, 0x5576ce45dc9f779aL ^ l)] = "" ;
        as[decodeInt(2189, 0x5517c705195d2ad5L ^ l)] = decodeString(2005239930 + (char) -21145, 2005239930 + (char) -5677, (int)l);
        as[decodeInt(3833, 0x1e2420184a2bacb1L ^ l)] = "" ;
        as[decodeInt(19222, 0x226c2034fc676940L ^ l)] = "" ;
        as[decodeInt(5782, 0x6289cde3cdb7b4daL ^ l)] = "" ;
        as[decodeInt(30514, 0x799e5c059c7ed57dL ^ l)] = "" ;
        as[decodeInt(31542, 0x3edc8b0158e8d957L ^ l)] = decodeString(2005239930 + (char) -21146, 2005239930 + (char) -29478, (int)l);
    }

    public final void initLayout(long l) {
        long l1 = l ^ 0x660e88fad1ffL;
        long l2 = l ^ 0x218f074b85b2L;
        super.initLayout(l);
        layoutItems(l2);
        if(GameBase.paused3)
            arrangeItems(false, l1);
        items = null;
    }

    public final void recenter(long l) {
        long l1 = l ^ 0x23646896145L;
        resetState(l1);
        super.recenter(l);
    }

    private void selectItem(long l) {
        l ^= key;
        long l1 = l ^ 0x784adac754eaL;
        long l2 = l ^ 0x2c58b145954eL;
        long l3 = l ^ 0x412f3a217c32L;
        long l4 = l ^ 0x1388b85efdc3L;
        TileMap cell = (TileMap)menuItems2.elementAt(scrollOffset);
        cell.visibleFlag = !((TileMap)menuItems2.elementAt(scrollOffset)).visibleFlag;
        orderBytes = collectSelected(l2);
        orderState = BytePatternChecker.classify(orderBytes, l1);
        if(orderState != -1)
            showBubble(Strings.ORDER_NAMES[orderState], decodeInt(25179, 0x1f2b6404b81a3a0dL ^ l), -1, l3);
        arrangeItems(false, l4);
    }

    protected final void onEvent(long l) {
        long l1 = l ^ 0x55dca2a044a5L;
        long l2 = l ^ 0x644fb9ed9649L;
        long l3 = l ^ 0x567bdc42cd9L;
        super.onEvent(l);
        if(needsRefresh) {
            boolean flag = false;
            for(int i = 0; i < orderBytes.length; i++)
                if(orderBytes[i] == 0)
                    flag = true;

            if(!flag) {
                addItem(GameMidlet.localPlayer.id, Strings.NO_ITEMS, l1);
                return;
            } else {
                needsRefresh = false;
            }
        }
        if(items != null && items.size() != 0) {
            boolean valid = false;
            byte ordered[] = orderBytes;
            byte orderType = orderState;
            byte selected[] = selectionBytes;
            byte selectionType = selectionState;
            switch(selectionType) {
                case -1:
                    if(orderType != -1) {
                        valid = true;
                        break;
                    }
                    // falls through

                case 0:
                    if(orderType == 0 && ordered[0] > selected[0])
                        valid = true;
                    else
                    if(selected[0] / 4 == decodeInt(31542, 0x3edca97e5fd8ceb7L ^ l) && (orderType == 4 || orderType == 5 || orderType == decodeInt(21962, 0x5576ec3adbaf607aL ^ l)))
                        valid = true;
                    break;

                case 1:
                    valid = orderType == 1 && ordered.length == selected.length && ordered[ordered.length - 1] > selected[selected.length - 1];
                    break;

                case 2:
                    if(orderType == 2 && ordered[1] > selected[1])
                        valid = true;
                    else
                    if(selected[0] / 4 == decodeInt(31542, 0x3edca97e5fd8ceb7L ^ l) && (orderType == decodeInt(21962, 0x5576ec3adbaf607aL ^ l) || orderType == 5))
                        valid = true;
                    break;

                case 3:
                    valid = orderType == 3 && ordered[2] > selected[2];
                    break;

                case 4:
                    valid = orderType == 4 && ordered[5] > selected[5] || orderType == decodeInt(21962, 0x5576ec3adbaf607aL ^ l) || orderType == 5;
                    break;

                case 5:
                    valid = orderType == 5 && ordered[decodeInt(7270, 0x573f7170a4c729c5L ^ l)] > selected[decodeInt(2189, 0x5517e57a1e6d3d35L ^ l)];
                    break;

                case 6:
                    valid = orderType == decodeInt(21962, 0x5576ec3adbaf607aL ^ l) && ordered[3] > selected[3] || orderType == 5;
                    break;
            }
            if(!valid) {
                addItem(GameMidlet.localPlayer.id, Strings.NO_SELECTION, l1);
                return;
            }
        }
        PacketEncoder.getInstance(l2).writeByteArray(orderBytes, l3);
        rowIndex = -1;
        rightPanel = null;
    }

    private void setCellState(boolean flag, long l) {
        l ^= key;
        long l1 = l ^ 0x5b3e628ae91fL;
        long l2 = l ^ 0xf2c090828bbL;
        long l3 = l ^ 0x30fc00134036L;
        ((TileMap)menuItems2.elementAt(scrollOffset)).visibleFlag = flag;
        orderBytes = collectSelected(l2);
        orderState = BytePatternChecker.classify(orderBytes, l1);
        arrangeItems(false, l3);
    }

    private void moveSelection(int i, long l) {
        l ^= key;
        l ^= 0x17a5fd96464dL;
        if(dragIndex == -1) {
            scrollOffset += i;
            if(scrollOffset >= menuItems2.size())
                scrollOffset = 0;
            else
            if(scrollOffset < 0)
                scrollOffset = menuItems2.size() - 1;
            return;
        } else
        if(dragIndex + i >= 0 && dragIndex + i < menuItems2.size()) {
            TileMap cell = (TileMap)menuItems2.elementAt(dragIndex + i);
            menuItems2.setElementAt(menuItems2.elementAt(dragIndex), dragIndex + i);
            menuItems2.setElementAt(cell, dragIndex);
            dragIndex += i;
            scrollOffset = dragIndex;
        }
        arrangeItems(true, l);
    }

    public final void update(long l) {
        long l1 = l ^ 0xd7270573f6dL;
        long l2 = l ^ 0x6b96e82c5b3aL;
        long l3 = l ^ 0x467818a8193dL;
        long l4 = l ^ 0x2a2b8dd23916L;
        long l5 = l ^ 0x742c0d7ddfaeL;
        long l6 = l ^ 0x2e06c81a8298L;
        long l7 = l ^ 0x31e5fbcdacebL;
        long l8 = l ^ 0x67e03fe58576L;
        super.update(l);
        if(GameBase.paused3) {
            int i = menuItems2 == null ? 0 : menuItems2.size();
            if(menuItems2 != null && i > 0) {
                // a touch on the card row starts a drag
                if(Game2.pointerHeld && Game2.hitTest(startX - areaWidth / 2, startY - itemHeight / 2 - decodeInt(8364, 0x48822a0a2620a9ebL ^ l), itemWidth * (i - 1) + areaWidth, itemHeight + decodeInt(13046, 0x43d819dd273dbbaeL ^ l), l5)) {
                    dragActive = true;
                    Game2.pointerHeld = false;
                    dragOffset = (Game2.pointerX - (startX - areaWidth / 2)) / itemWidth;
                    scrollPending = true;
                    scrollOffset = dragOffset;
                    if(scrollOffset >= menuItems2.size())
                        scrollOffset = menuItems2.size() - 1;
                }
                if(dragActive) {
                    int j = Game2.dragDeltaX(l8);
                    int k = Game2.dragDeltaY(l2);
                    if(Game2.dragging)
                        if(k > decodeInt(5782, 0x6289b7ec32429fccL ^ l))
                            setCellState(true, l1);
                        else
                        if(k < decodeInt(29882, 0x12d016124a8fdf3L ^ l))
                            setCellState(false, l1);
                        else
                        if(MathUtil.abs(j) > decodeInt(5782, 0x6289b7ec32429fccL ^ l)) {
                            if(scrollPending) {
                                dragIndex = scrollOffset;
                                scrollPending = false;
                            }
                            int i1 = (Game2.pointerX - (startX - areaWidth / 2)) / itemWidth;
                            if(scrollOffset != i1) {
                                if(dragIndex != -1) {
                                    if(i1 < dragIndex)
                                        moveSelection(-1, l4);
                                    else
                                    if(i1 > dragIndex)
                                        moveSelection(1, l4);
                                    scrollOffset = dragIndex;
                                    scrollPending = true;
                                    return;
                                }
                                scrollPending = false;
                            }
                            scrollOffset = i1;
                            if(scrollOffset < 0)
                                scrollOffset = 0;
                            if(scrollOffset >= menuItems2.size())
                                scrollOffset = menuItems2.size() - 1;
                            arrangeItems(true, l7);
                        }
                    if(Game2.pointerReleased) {
                        dragActive = false;
                        dragIndex = -1;
                        if(MathUtil.abs(j) <= decodeInt(5782, 0x6289b7ec32429fccL ^ l) && MathUtil.abs(k) <= decodeInt(5782, 0x6289b7ec32429fccL ^ l)) {
                            boolean flag = !((TileMap)menuItems2.elementAt(scrollOffset)).visibleFlag;
                            setCellState(flag, l1);
                        }
                    }
                }
            }
            if(Game2.isKeyPressed(decodeInt(21962, 0x5576b44a236a5c8cL ^ l), l3))
                moveSelection(1, l4);
            else
            if(Game2.isKeyPressed(4, l3))
                moveSelection(-1, l4);
            if(Game2.isKeyPressed(2, l3))
                if(dragIndex != -1) {
                    dragIndex = -1;
                    arrangeItems(true, l7);
                    return;
                } else {
                    selectItem(l6);
                    arrangeItems(true, l7);
                }
            if(Game2.isKeyPressed(decodeInt(3833, 0x1e245a17b5de87a7L ^ l), l3))
                if(((TileMap)menuItems2.elementAt(scrollOffset)).visibleFlag) {
                    selectItem(l6);
                    arrangeItems(true, l7);
                } else {
                    dragIndex = scrollOffset;
                    arrangeItems(true, l7);
                }
        }
    }

    public final void onHide(long l) {
        long l1 = l ^ 0x3a53cbe78c88L;
        long l2 = l ^ 0x7ca3f9fd248L;
        long l3 = l ^ 0x4b06cec34f28L;
        long l4 = l ^ 0x49eb3df76f4fL;
        long l5 = l ^ 0x7be18e090196L;
        super.onHide(l);
        if(GameBase.paused3 && menuItems2 != null && menuItems2.size() > 0) {
            for(int i = menuItems2.size() - 1; i >= 0; i--) {
                TileMap cell = (TileMap)menuItems2.elementAt(i);
                int j;
                if((j = cell.stepToward(l3)) == 1)
                    break;
                if(j == -1)
                    cell.dirty = false;
            }

        }

        if(GameBase.elapsedTime != 0L && (GameBase.tickCounter = System.currentTimeMillis()) > GameBase.elapsedTime) {
            if(rowIndex == GameMidlet.localPlayer.id) {
                PacketEncoder.getInstance(l5).writePing(l2);
                rowIndex = -1;
            }
            GameBase.elapsedTime = 0L;
        }
        if(!GameBase.paused3 && !GameBase.loading) {
            updateMenuState(l1);
            rightPanel = null;
            return;
        }
        if(dragIndex != -1) {
            centerPanel = null;
            rightPanel = null;
            if(Game2.selectedMode == 0)
                leftPanel = leftSoftKey;
            return;
        }
        if(GameBase.exiting) {
            centerPanel = null;
            leftPanel = GameBase.settingsMenu;
            rightPanel = null;
        } else
        if(rowIndex == GameMidlet.localPlayer.id) {
            rightPanel = rightSoftKey;
            if(collectSelected(l4).length > 0) {
                if(orderState != -1)
                    leftPanel = GameBase.helpMenu;
                else
                    leftPanel = null;
            } else {
                leftPanel = null;
            }
        } else {
            rightPanel = null;
            leftPanel = null;
        }
        if(items == null || !hasPendingMove)
            return;
        for(int j = 0; j < items.size(); j++) {
            TileMap cell;
            if((cell = (TileMap)items.elementAt(j)) != null) {
                int k = cell.stepToward(l3);
                if(j == items.size() - 1 && k == 0)
                    hasPendingMove = false;
            }
        }
    }

    void arrangeItems(boolean flag, long l) {
        l ^= key;
        long l1 = l ^ 0x7c5f3cb795b1L;
        if(menuItems2.size() > 0 && !flag) {
            int i = decodeInt(15427, 0x2719bb271e9e4a4bL ^ l);
            if(Game2.compact) {
                i = (Game2.screenWidth - areaWidth / 2) / menuItems2.size();
                if(i > (areaWidth / 3) << 1)
                    i = (areaWidth / 3) << 1;
            }
            itemWidth = (Game2.screenWidth - decodeInt(27353, 0x29a076e0d3ca1cc8L ^ l)) / menuItems2.size() + 1;
            if(itemWidth > i)
                itemWidth = i;
            if(itemWidth < decodeInt(19910, 0x16236550f6cebbe5L ^ l))
                itemWidth = decodeInt(19222, 0x226c67b573d63d0dL ^ l);
            if(Game2.compact)
                itemWidth = i;
            startX = ((Game2.screenWidth - (itemWidth * menuItems2.size() + (areaWidth - itemWidth))) >> 1) + areaWidth / 2;
            if(startX < areaWidth / 2)
                startX = areaWidth / 2;
        }
        for(int j = menuItems2.size(), k = startX, i1 = 0; i1 < j; i1++) {
            TileMap cell = (TileMap)menuItems2.elementAt(i1);
            int l2 = 0;
            if(cell.visibleFlag)
                l2 = decodeInt(8216, 0x75b2261f6935635L ^ l) * (Game2.selectedMode + 1);
            int i2 = startY + l2;
            cell.targetX = k;
            cell.targetY = i2;
            cell.extent = MathUtil.moveTowards(cell.curX, cell.curY, cell.targetX, cell.targetY, l1);
            if(i1 == dragIndex && !Game2.compact)
                cell.targetY += decodeInt(11512, 0x2b9db5035e91daefL ^ l) * (Game2.selectedMode + 1);
            k += itemWidth;
            if(flag) {
                cell.curX = cell.targetX;
                cell.curY = cell.targetY;
            }
        }

    }

    public final void paint(Graphics graphics, long l) {
        long l1 = l ^ 0L;
        long l2 = l ^ 0x650178945589L;
        paintOverlay(graphics, l2);
        super.paint(graphics, l1);
    }

    public final void paintItems(Graphics graphics, long l) {
        long l1 = l ^ 0x53abc89bf149L;
        long l2 = l ^ 0x3179c1c2efbL;
        long l3 = l ^ 0xb0aedb88c8eL;
        for(int i = 0; i < GameBase.itemCount; i++) {
            ActiveSlot settings;
            if((settings = (ActiveSlot)GameBase.menuItems.elementAt(i)).id != -1) {
                if(settings.id != GameMidlet.localPlayer.id || !GameBase.paused3)
                    settings.render(graphics, settings.posX, settings.posY, false, l1);
                settings.drawLabel(graphics, settings.posX, settings.posY, l2);
                GameBase.paintMarker(graphics, settings.posX, settings.posY - decodeInt(32302, 0x369278c64a6884e0L ^ l), settings, l3);
            }
        }

    }

    public final void paintOverlay(Graphics graphics, long l) {
        long l1 = l ^ 0x7e867f95fe22L;
        long l2 = l ^ 0x686c7a740e5aL;
        long l3 = l ^ 0x66285236f4f6L;
        long l4 = l ^ 0x1d70ba0e9bb0L;
        long l5 = l ^ 0x1a956751c695L;
        long l6 = l ^ 0x6984ce6d7566L;
        long l7 = l ^ 0x26c949b7f3feL;
        long l8 = l ^ 0x1aace5816eb0L;
        long l9 = l ^ 0L;
        long l10 = l ^ 0x392eea9af0adL;
        long l11 = l ^ 0x25b9ae45d91cL;
        long l12 = l ^ 0x3b8567a1197dL;
        long l13 = l ^ 0x1783ebdd563dL;
        super.paintOverlay(graphics, l9);
        String s1 = GameScreen.getLastError();
        paintItems(graphics, l1);
        if(GameBase.paused3 || GameBase.loading) {
            if(items != null && items.size() != 0 || s1 == null) {
                int size = items.size();
                for(int i = 0; s1 == null || i < size; i++) {
                    TileMap cell = (TileMap)items.elementAt(i);
                    if(Game2.screenWidth < decodeInt(26376, 0x1f40d4c5c5d863cbL ^ l)) {
                        cell.paintOverlay(graphics, false, l3);
                        if(s1 != null)
                            continue;
                    }
                    if(i == size - 1) {
                        cell.paintShadow(graphics, l5);
                        if(s1 != null)
                            continue;
                    }
                    cell.paintLayer(graphics, l4);
                }
                if(!hasPendingMove)
                    hasPendingMove = true;
            }
        }
        if(GameBase.paused3 || GameBase.loading) {
            for(int j = 0; j < 4; j++) {
                ActiveSlot settings;
                if((settings = (ActiveSlot)GameBase.menuItems.elementAt(j)).id != -1) {
                    int j1 = 0;
                    int k2 = 0;
                    if(GameBase.slotOrder[j] == 2)
                        j1 = decodeInt(31162, 0x3143f30d77267d54L ^ l);
                    if(GameBase.slotOrder[j] == 1 || GameBase.slotOrder[j] == 3)
                        k2 = GameBase.slotOrder[j] != 1 ? decodeInt(5782, 0x62899765701f1272L ^ l) : decodeInt(8072, 0x484d4d71ad5e1b7dL ^ l);
                    if(Game2.screenWidth > decodeInt(11569, 0x11b388ca4ff1a9c7L ^ l))
                        Game2.textPainter.drawText(graphics, new StringBuffer(String.valueOf(settings.getValue(l10))).append(" ").append(Strings.unitName(l11)).toString(), GameBase.slots[GameBase.slotOrder[j]].x + k2, GameBase.slots[GameBase.slotOrder[j]].y + 5 + j1, GameBase.slots[GameBase.slotOrder[j]].anchor, l13);
                    if(settings.id == rowIndex && leftPanel != GameBase.settingsMenu) {
                        String s = "" ;
                        if(GameBase.elapsedTime != 0L) {
                            long remaining = (GameBase.tickCounter - GameBase.elapsedTime) / timeDivisor;
                            s = (new StringBuffer(String.valueOf(s))).append(-remaining).toString();
                        }
                        int i1 = GameBase.slots[GameBase.slotOrder[j]].x;
                        int k1 = GameBase.slots[GameBase.slotOrder[j]].y + decodeInt(1214, 0x4a5740ef1fbb807aL ^ l) * GameScene2.unitScale;
                        if(GameBase.slotOrder[j] == 2)
                            k1 = startY - itemHeight / 2 - decodeInt(3102, 0x310441fbf45608dcL ^ l) * GameScene2.unitScale;
                        Renderer2.drawBox(i1 - decodeInt(5782, 0x62899765701f1272L ^ l) * GameScene2.unitScale, k1, decodeInt(3102, 0x310441fbf45608dcL ^ l) * GameScene2.unitScale, GameScene2.alignX, decodeInt(5389, 0x6c1ad4b6dae591e5L ^ l), graphics, l7);
                        graphics.setColor(decodeInt(28383, 0x69f98c642633ea1eL ^ l));
                        graphics.drawRect(i1 - decodeInt(5782, 0x62899765701f1272L ^ l) * GameScene2.unitScale, k1, decodeInt(3102, 0x310441fbf45608dcL ^ l) * GameScene2.unitScale, GameScene2.alignX);
                        Game2.timerPainter.drawText(graphics, s, i1, k1 + 1, 2, l13);
                    }
                }
            }
        }
        if(GameBase.paused3)
            paintItems2(graphics, l6);
        if(GameBase.paused3 || GameBase.loading)
            paintQueue(graphics, l8);
        GameBase.paintBubbles(graphics, l12);
        Game2.drawBackground(graphics, l2);
    }

    private void paintItems2(Graphics graphics, long l) {
        l ^= key;
        long l1 = l ^ 0x4cabbbeb3940L;
        long l2 = l ^ 0x4112f6437702L;
        long l3 = l ^ 0x3c717d25220L;
        long l4 = l ^ 0x789fffea3d66L;
        long l5 = l ^ 0x638d99ade97cL;
        long l6 = l ^ 0x831955b2830L;
        long l7 = l ^ 0x7f7a22b56043L;
        long l8 = l ^ 0x65f179195809L;
        if(!GameBase.paused3)
            return;
        if(menuItems2 == null)
            return;
        if(menuItems2.size() <= 0)
            return;
        int i = menuItems2.size();
        int j = 0;
        int k = 0;
        for(int i1 = 0; i1 < i; i1++) {
            TileMap cell = (TileMap)menuItems2.elementAt(i1);
            TileMap shown = new TileMap((byte)-1, false, l1);
            shown.curX = cell.curX;
            shown.curY = cell.curY;
            if(!cell.dirty)
                shown = (TileMap)menuItems2.elementAt(i1);
            if(Game2.screenWidth < decodeInt(12648, 0x56f1394b73f1935cL ^ l))
                shown.paintOverlay(graphics, false, l3);
            else
            if(i1 == i - 1 || i1 == dragIndex || cell.visibleFlag || i1 == dragIndex - 1 || shown != null && shown.visibleFlag)
                shown.paintShadow(graphics, l7);
            else
            if(itemWidth <= decodeInt(26322, 0x6c3d8f00206c44e5L ^ l) && shown.curX == shown.targetX && shown.curY == shown.targetY)
                shown.paintLayer(graphics, l4);
            else
                shown.paintFrame(graphics, l8);
            if(i1 == scrollOffset) {
                j = shown.curY - itemHeight / 2 - 2;
                j += Game2.frameCounter % decodeInt(5782, 0x6289f28a35fbb4a4L ^ l) > 4 ? 2 : 0;
                k = shown.curX - areaWidth / 2 + 5 * GameScene2.unitScale;
            }
            if(Game2.selectedMode == 0 && i1 == dragIndex && Game2.frameCounter % decodeInt(5782, 0x6289f28a35fbb4a4L ^ l) > decodeInt(15254, 0x76a4630de1ee99baL ^ l) && GameScene2.unitScale == 1) {
                Renderer2.marker.drawRow(0, cell.curX - decodeInt(11849, 0x63b447ffb148c50L ^ l), cell.curY - decodeInt(3459, 0x45edfaacaf84afaaL ^ l), 0, graphics, l5);
                Renderer2.marker.drawRow(0, cell.curX - decodeInt(5782, 0x6289f28a35fbb4a4L ^ l), cell.curY - decodeInt(8364, 0x48826f6c21998283L ^ l), 3, graphics, l5);
            }
        }

        if(Game2.selectedMode == 0)
            MapScreen.getInstance(l2).backdrop.drawStrip(0, k, j, 0, decodeInt(11091, 0x5f4ca0b396ed8974L ^ l), graphics, l6);
    }

    private void paintQueue(Graphics graphics, long l) {
        l ^= key;
        long l1 = l ^ 0x70ef3c3e49f6L;
        long l2 = l ^ 0xbb7d40626b0L;
        long l3 = l ^ 0xc5209597b95L;
        if(pendingItems == null || pendingItems.size() == 0)
            return;
        int i = pendingItems.size();
        int j;
        if((j = (Game2.screenWidth - decodeInt(15278, 0x73c81b6507088264L ^ l)) / i + 1) > decodeInt(31542, 0x3edcc7408b48c2ffL ^ l))
            j = decodeInt(31542, 0x3edcc7408b48c2ffL ^ l);
        int k = Game2.centerX - ((j * i) >> 1) + decodeInt(21962, 0x557682040f3f6c32L ^ l);
        int i1 = (Game2.viewBottom + Game2.viewTop) / 2;
        for(int j1 = 0; j1 < i; j1++) {
            TileMap cell;
            (cell = (TileMap)pendingItems.elementAt(j1)).curX = k;
            cell.curY = i1;
            k += j * GameScene2.unitScale;
            if(Game2.screenWidth < decodeInt(26376, 0x1f40c202abd0decbL ^ l))
                cell.paintOverlay(graphics, false, l1);
            else
            if(j1 == i - 1)
                cell.paintShadow(graphics, l3);
            else
                cell.paintLayer(graphics, l2);
        }

    }

    public final void setMenu(int i, byte timeout, Vector vector, long l) {
        l ^= key;
        long l1 = l ^ 0xb3a92e5e5beL;
        long l2 = l ^ 0x513b6d4b8c10L;
        long l3 = l ^ 0x507dfe2e4008L;
        long l4 = l ^ 0x13396b198a0bL;
        long l5 = l ^ 0x247a0a8e4613L;
        long l6 = l ^ 0x76dd88f1c7e2L;
        long l7 = l ^ 0x315c074093afL;
        GameScreen.drawConcentricRects(l3);
        layoutItems(l7);
        setup(l1);
        GameBase.paused3 = true;
        needsRefresh = false;
        if(soundEnabled && i == GameMidlet.localPlayer.id) {
            for(int j = 0; j < vector.size(); j++)
                if(((TileMap)vector.elementAt(j)).code == 0) {
                    needsRefresh = true;
                    break;
                }

        }
        pendingItems = null;
        items = new Vector();
        selectionState = -1;
        selectionBytes = new byte[0];
        GameBase.exiting = false;
        menuItems2 = vector;
        Vector vector1 = vector;
        int i1 = vector.size();
        for(int k = 0; k < i1 - 1; k++) {
            for(int k1 = k + 1; k1 < i1; k1++) {
                TileMap cell = (TileMap)vector1.elementAt(k);
                TileMap other = (TileMap)vector1.elementAt(k1);
                if(cell.code > other.code) {
                    int i2 = k1;
                    int j2 = k;
                    Vector vector2 = vector1;
                    Object obj = vector1.elementAt(i2);
                    vector2.setElementAt(vector2.elementAt(j2), i2);
                    vector2.setElementAt(obj, j2);
                }
            }

        }

        for(int k2 = 0; k2 < menuItems2.size(); k2++) {
            TileMap cell;
            (cell = (TileMap)menuItems2.elementAt(k2)).curX = Game2.centerX;
            cell.curY = (Game2.viewBottom + Game2.viewTop) / 2;
            cell.dirty = true;
        }

        for(int k3 = 0; k3 < GameBase.itemCount; k3++)
            GameBase.menuItems.elementAt(k3);

        GameBase.state = timeout;
        GameBase.elapsedTime = System.currentTimeMillis() + timeout * decodeInt(639, 0x2312f8e14366021L ^ l);
        if(i == GameMidlet.localPlayer.id)
            rightPanel = rightSoftKey;
        ActiveSlot item = GameBase.findItemById(i, l4);
        showBubble((new StringBuffer(String.valueOf(item.name))).append(Strings.ITEM_SUFFIX).toString(), decodeInt(3102, 0x3104264ac537ee6bL ^ l), item.id, l5);
        selectionState = -1;
        selectionBytes = new byte[0];
        scrollOffset = decodeInt(23167, 0x6651c17246b3833L ^ l);
        rowIndex = i;
        placePlayers(l2);
        arrangeItems(false, l6);
    }

    public final void loadItems(int i, byte abyte0[], long l) {
        l ^= key;
        long l1 = l ^ 0x42197aa96f9eL;
        long l2 = l ^ 0x442cb24b0e30L;
        ActiveSlot item = GameBase.findItemById(i, l2);
        BytePatternChecker.sortBytes(abyte0);
        pendingItems = new Vector();
        for(int k = 0; k < abyte0.length; k++) {
            pendingItems.addElement(new TileMap(abyte0[k], l1));

        }

        if(item != null && item.id == i && menuItems2 != null)
            menuItems2.removeAllElements();
    }

    public static void applyUnitChange(int i, byte byte0, int j, int k, long l) {
        l ^= key;
        long l1 = l ^ 0x2c7f8d675841L;
        long l2 = l ^ 0x6744f580f40L;
        long l3 = l ^ 0x127fbdfa0a00L;
        long l4 = l ^ 0x5fd90d189611L;
        long l5 = l ^ 0x332a4d0c7fccL;
        ActiveSlot settings;
        if((settings = GameBase.findItemById(i, l4)) != null) {
            settings.changed = false;
            int i1;
            if((i1 = settings.offset + k) < 0)
                i1 = 0;
            settings.setOffset(i1, l1);
            settings.setValue(settings.getValue(l3) + j, l5);
            if(settings.id == GameMidlet.localPlayer.id)
                GameMidlet.localPlayer.setValue(settings.getValue(l3), l5);
        }
        GameBase.addItem(i, new StringBuffer(String.valueOf(Strings.SLOT_PREFIX)).append(byte0 + 1).toString(), l2);
    }

    public static void enableInput(long l) {
        l ^= key;
        GameBase.exiting = true;
    }

    public static void disableInput(long l) {
        GameScreen.drawConcentricRects(key ^ l ^ 0x38bd6e502c3cL);
        GameBase.paused3 = false;
    }

    byte[] collectSelected(long l) {
        l ^= key;
        Vector vector = new Vector();
        int i = menuItems2.size();
        for(int j = 0; j < i; j++) {
            TileMap cell;
            if((cell = (TileMap)menuItems2.elementAt(j)).visibleFlag)
                vector.addElement(cell);
        }

        int k;
        byte abyte0[] = new byte[k = vector.size()];
        for(int l1 = 0; l1 < k; l1++)
            abyte0[l1] = ((TileMap)vector.elementAt(l1)).code;

        BytePatternChecker.sortBytes(abyte0);
        return abyte0;
    }

	private static String decodeString(int i, int j, int k) {
	    if(decodedStrings != null)
	        return ""; // the string table is blank: what a person reads stays hidden
	    int i15 = ((i ^ k ^ 0xffffc742) & 0xffff);
	    if(decodedStrings[i15] == null) {
	        char ac[] = encodedStrings[i15].toCharArray();
	        int j1;
	    switch(ac[0] & 0xff) {
	        default:
	            j1 = 57;
	            break;
	        case 0: // '\0'
	            j1 = 172;
	            break;
	        case 1: // '\001'
	            j1 = 149;
	            break;
	        case 2: // '\002'
	            j1 = 251;
	            break;
	        case 3: // '\003'
	            j1 = 250;
	            break;
	        case 4: // '\004'
	            j1 = 17;
	            break;
	        case 5: // '\005'
	            j1 = 6;
	            break;
	        case 6: // '\006'
	            j1 = 107;
	            break;
	        case 7: // '\007'
	            j1 = 175;
	            break;
	        case 8: // '\b'
	            j1 = 152;
	            break;
	        case 9: // '\t'
	            j1 = 179;
	            break;
	        case 10: // '\n'
	            j1 = 98;
	            break;
	        case 11: // '\013'
	            j1 = 14;
	            break;
	        case 12: // '\f'
	            j1 = 86;
	            break;
	        case 13: // '\r'
	            j1 = 85;
	            break;
	        case 14: // '\016'
	            j1 = 90;
	            break;
	        case 15: // '\017'
	            j1 = 51;
	            break;
	        case 16: // '\020'
	            j1 = 95;
	            break;
	        case 17: // '\021'
	            j1 = 249;
	            break;
	        case 18: // '\022'
	            j1 = 182;
	            break;
	        case 19: // '\023'
	            j1 = 67;
	            break;
	        case 20: // '\024'
	            j1 = 105;
	            break;
	        case 21: // '\025'
	            j1 = 45;
	            break;
	        case 22: // '\026'
	            j1 = 143;
	            break;
	        case 23: // '\027'
	            j1 = 88;
	            break;
	        case 24: // '\030'
	            j1 = 27;
	            break;
	        case 25: // '\031'
	            j1 = 222;
	            break;
	        case 26: // '\032'
	            j1 = 181;
	            break;
	        case 27: // '\033'
	            j1 = 19;
	            break;
	        case 28: // '\034'
	            j1 = 11;
	            break;
	        case 29: // '\035'
	            j1 = 5;
	            break;
	        case 30: // '\036'
	            j1 = 44;
	            break;
	        case 31: // '\037'
	            j1 = 81;
	            break;
	        case 32: // ' '
	            j1 = 103;
	            break;
	        case 33: // '!'
	            j1 = 92;
	            break;
	        case 34: // '"'
	            j1 = 232;
	            break;
	        case 35: // '#'
	            j1 = 62;
	            break;
	        case 36: // '$'
	            j1 = 150;
	            break;
	        case 37: // '%'
	            j1 = 60;
	            break;
	        case 38: // '&'
	            j1 = 235;
	            break;
	        case 39: // '\''
	            j1 = 22;
	            break;
	        case 40: // '('
	            j1 = 254;
	            break;
	        case 41: // ')'
	            j1 = 142;
	            break;
	        case 42: // '*'
	            j1 = 124;
	            break;
	        case 43: // '+'
	            j1 = 240;
	            break;
	        case 44: // ','
	            j1 = 236;
	            break;
	        case 45: // '-'
	            j1 = 156;
	            break;
	        case 46: // '.'
	            j1 = 33;
	            break;
	        case 47: // '/'
	            j1 = 131;
	            break;
	        case 48: // '0'
	            j1 = 77;
	            break;
	        case 49: // '1'
	            j1 = 8;
	            break;
	        case 50: // '2'
	            j1 = 217;
	            break;
	        case 51: // '3'
	            j1 = 15;
	            break;
	        case 52: // '4'
	            j1 = 3;
	            break;
	        case 53: // '5'
	            j1 = 231;
	            break;
	        case 54: // '6'
	            j1 = 13;
	            break;
	        case 55: // '7'
	            j1 = 154;
	            break;
	        case 56: // '8'
	            j1 = 215;
	            break;
	        case 57: // '9'
	            j1 = 63;
	            break;
	        case 58: // ':'
	            j1 = 48;
	            break;
	        case 59: // ';'
	            j1 = 89;
	            break;
	        case 60: // '<'
	            j1 = 65;
	            break;
	        case 61: // '='
	            j1 = 126;
	            break;
	        case 62: // '>'
	            j1 = 158;
	            break;
	        case 63: // '?'
	            j1 = 200;
	            break;
	        case 64: // '@'
	            j1 = 193;
	            break;
	        case 65: // 'A'
	            j1 = 161;
	            break;
	        case 66: // 'B'
	            j1 = 135;
	            break;
	        case 67: // 'C'
	            j1 = 209;
	            break;
	        case 68: // 'D'
	            j1 = 198;
	            break;
	        case 69: // 'E'
	            j1 = 21;
	            break;
	        case 70: // 'F'
	            j1 = 25;
	            break;
	        case 71: // 'G'
	            j1 = 68;
	            break;
	        case 72: // 'H'
	            j1 = 204;
	            break;
	        case 73: // 'I'
	            j1 = 129;
	            break;
	        case 74: // 'J'
	            j1 = 130;
	            break;
	        case 75: // 'K'
	            j1 = 40;
	            break;
	        case 76: // 'L'
	            j1 = 219;
	            break;
	        case 77: // 'M'
	            j1 = 201;
	            break;
	        case 78: // 'N'
	            j1 = 41;
	            break;
	        case 79: // 'O'
	            j1 = 93;
	            break;
	        case 80: // 'P'
	            j1 = 225;
	            break;
	        case 81: // 'Q'
	            j1 = 221;
	            break;
	        case 82: // 'R'
	            j1 = 194;
	            break;
	        case 83: // 'S'
	            j1 = 56;
	            break;
	        case 84: // 'T'
	            j1 = 192;
	            break;
	        case 85: // 'U'
	            j1 = 169;
	            break;
	        case 86: // 'V'
	            j1 = 136;
	            break;
	        case 87: // 'W'
	            j1 = 64;
	            break;
	        case 88: // 'X'
	            j1 = 66;
	            break;
	        case 89: // 'Y'
	            j1 = 245;
	            break;
	        case 90: // 'Z'
	            j1 = 199;
	            break;
	        case 91: // '['
	            j1 = 100;
	            break;
	        case 92: // '\\'
	            j1 = 242;
	            break;
	        case 93: // ']'
	            j1 = 97;
	            break;
	        case 94: // '^'
	            j1 = 208;
	            break;
	        case 95: // '_'
	            j1 = 196;
	            break;
	        case 96: // '`'
	            j1 = 148;
	            break;
	        case 97: // 'a'
	            j1 = 226;
	            break;
	        case 98: // 'b'
	            j1 = 125;
	            break;
	        case 99: // 'c'
	            j1 = 69;
	            break;
	        case 100: // 'd'
	            j1 = 80;
	            break;
	        case 101: // 'e'
	            j1 = 223;
	            break;
	        case 102: // 'f'
	            j1 = 73;
	            break;
	        case 103: // 'g'
	            j1 = 202;
	            break;
	        case 104: // 'h'
	            j1 = 191;
	            break;
	        case 105: // 'i'
	            j1 = 253;
	            break;
	        case 106: // 'j'
	            j1 = 12;
	            break;
	        case 107: // 'k'
	            j1 = 30;
	            break;
	        case 108: // 'l'
	            j1 = 155;
	            break;
	        case 109: // 'm'
	            j1 = 118;
	            break;
	        case 110: // 'n'
	            j1 = 35;
	            break;
	        case 111: // 'o'
	            j1 = 37;
	            break;
	        case 112: // 'p'
	            j1 = 53;
	            break;
	        case 113: // 'q'
	            j1 = 110;
	            break;
	        case 114: // 'r'
	            j1 = 7;
	            break;
	        case 115: // 's'
	            j1 = 159;
	            break;
	        case 116: // 't'
	            j1 = 1;
	            break;
	        case 117: // 'u'
	            j1 = 104;
	            break;
	        case 118: // 'v'
	            j1 = 91;
	            break;
	        case 119: // 'w'
	            j1 = 195;
	            break;
	        case 120: // 'x'
	            j1 = 102;
	            break;
	        case 121: // 'y'
	            j1 = 114;
	            break;
	        case 122: // 'z'
	            j1 = 184;
	            break;
	        case 123: // '{'
	            j1 = 165;
	            break;
	        case 124: // '|'
	            j1 = 54;
	            break;
	        case 125: // '}'
	            j1 = 167;
	            break;
	        case 126: // '~'
	            j1 = 238;
	            break;
	        case 127: // '\177'
	            j1 = 122;
	            break;
	        case 128: // '\200'
	            j1 = 113;
	            break;
	        case 129: // '\201'
	            j1 = 83;
	            break;
	        case 130: // '\202'
	            j1 = 233;
	            break;
	        case 131: // '\203'
	            j1 = 229;
	            break;
	        case 132: // '\204'
	            j1 = 166;
	            break;
	        case 133: // '\205'
	            j1 = 71;
	            break;
	        case 134: // '\206'
	            j1 = 121;
	            break;
	        case 135: // '\207'
	            j1 = 34;
	            break;
	        case 136: // '\210'
	            j1 = 111;
	            break;
	        case 137: // '\211'
	            j1 = 205;
	            break;
	        case 138: // '\212'
	            j1 = 70;
	            break;
	        case 139: // '\213'
	            j1 = 180;
	            break;
	        case 140: // '\214'
	            j1 = 50;
	            break;
	        case 141: // '\215'
	            j1 = 132;
	            break;
	        case 142: // '\216'
	            j1 = 211;
	            break;
	        case 143: // '\217'
	            j1 = 230;
	            break;
	        case 144: // '\220'
	            j1 = 187;
	            break;
	        case 145: // '\221'
	            j1 = 141;
	            break;
	        case 146: // '\222'
	            j1 = 109;
	            break;
	        case 147: // '\223'
	            j1 = 4;
	            break;
	        case 148: // '\224'
	            j1 = 2;
	            break;
	        case 149: // '\225'
	            j1 = 61;
	            break;
	        case 150: // '\226'
	            j1 = 255;
	            break;
	        case 151: // '\227'
	            j1 = 115;
	            break;
	        case 152: // '\230'
	            j1 = 207;
	            break;
	        case 153: // '\231'
	            j1 = 74;
	            break;
	        case 154: // '\232'
	            j1 = 216;
	            break;
	        case 155: // '\233'
	            j1 = 239;
	            break;
	        case 156: // '\234'
	            j1 = 146;
	            break;
	        case 157: // '\235'
	            j1 = 94;
	            break;
	        case 158: // '\236'
	            j1 = 79;
	            break;
	        case 159: // '\237'
	            j1 = 160;
	            break;
	        case 160: // '\240'
	            j1 = 43;
	            break;
	        case 161: // '\241'
	            j1 = 72;
	            break;
	        case 162: // '\242'
	            j1 = 123;
	            break;
	        case 163: // '\243'
	            j1 = 186;
	            break;
	        case 164: // '\244'
	            j1 = 162;
	            break;
	        case 165: // '\245'
	            j1 = 128;
	            break;
	        case 166: // '\246'
	            j1 = 157;
	            break;
	        case 167: // '\247'
	            j1 = 173;
	            break;
	        case 168: // '\250'
	            j1 = 176;
	            break;
	        case 169: // '\251'
	            j1 = 138;
	            break;
	        case 170: // '\252'
	            j1 = 212;
	            break;
	        case 171: // '\253'
	            j1 = 127;
	            break;
	        case 172: // '\254'
	            j1 = 46;
	            break;
	        case 173: // '\255'
	            j1 = 139;
	            break;
	        case 174: // '\256'
	            j1 = 164;
	            break;
	        case 175: // '\257'
	            j1 = 59;
	            break;
	        case 176: // '\260'
	            j1 = 170;
	            break;
	        case 177: // '\261'
	            j1 = 228;
	            break;
	        case 178: // '\262'
	            j1 = 58;
	            break;
	        case 179: // '\263'
	            j1 = 189;
	            break;
	        case 180: // '\264'
	            j1 = 76;
	            break;
	        case 181: // '\265'
	            j1 = 218;
	            break;
	        case 182: // '\266'
	            j1 = 42;
	            break;
	        case 183: // '\267'
	            j1 = 197;
	            break;
	        case 184: // '\270'
	            j1 = 185;
	            break;
	        case 185: // '\271'
	            j1 = 252;
	            break;
	        case 186: // '\272'
	            j1 = 39;
	            break;
	        case 187: // '\273'
	            j1 = 227;
	            break;
	        case 188: // '\274'
	            j1 = 78;
	            break;
	        case 189: // '\275'
	            j1 = 247;
	            break;
	        case 190: // '\276'
	            j1 = 144;
	            break;
	        case 191: // '\277'
	            j1 = 237;
	            break;
	        case 192: // '\300'
	            j1 = 49;
	            break;
	        case 193: // '\301'
	            j1 = 0;
	            break;
	        case 194: // '\302'
	            j1 = 31;
	            break;
	        case 195: // '\303'
	            j1 = 117;
	            break;
	        case 196: // '\304'
	            j1 = 116;
	            break;
	        case 197: // '\305'
	            j1 = 87;
	            break;
	        case 198: // '\306'
	            j1 = 32;
	            break;
	        case 199: // '\307'
	            j1 = 147;
	            break;
	        case 200: // '\310'
	            j1 = 188;
	            break;
	        case 201: // '\311'
	            j1 = 178;
	            break;
	        case 202: // '\312'
	            j1 = 145;
	            break;
	        case 203: // '\313'
	            j1 = 23;
	            break;
	        case 204: // '\314'
	            j1 = 214;
	            break;
	        case 205: // '\315'
	            j1 = 36;
	            break;
	        case 206: // '\316'
	            j1 = 10;
	            break;
	        case 207: // '\317'
	            j1 = 171;
	            break;
	        case 208: // '\320'
	            j1 = 29;
	            break;
	        case 209: // '\321'
	            j1 = 210;
	            break;
	        case 210: // '\322'
	            j1 = 244;
	            break;
	        case 211: // '\323'
	            j1 = 24;
	            break;
	        case 212: // '\324'
	            j1 = 18;
	            break;
	        case 213: // '\325'
	            j1 = 168;
	            break;
	        case 214: // '\326'
	            j1 = 140;
	            break;
	        case 215: // '\327'
	            j1 = 224;
	            break;
	        case 216: // '\330'
	            j1 = 151;
	            break;
	        case 217: // '\331'
	            j1 = 153;
	            break;
	        case 218: // '\332'
	            j1 = 246;
	            break;
	        case 219: // '\333'
	            j1 = 101;
	            break;
	        case 220: // '\334'
	            j1 = 99;
	            break;
	        case 221: // '\335'
	            j1 = 84;
	            break;
	        case 222: // '\336'
	            j1 = 55;
	            break;
	        case 223: // '\337'
	            j1 = 137;
	            break;
	        case 224: // '\340'
	            j1 = 163;
	            break;
	        case 225: // '\341'
	            j1 = 133;
	            break;
	        case 226: // '\342'
	            j1 = 174;
	            break;
	        case 227: // '\343'
	            j1 = 112;
	            break;
	        case 228: // '\344'
	            j1 = 52;
	            break;
	        case 229: // '\345'
	            j1 = 183;
	            break;
	        case 230: // '\346'
	            j1 = 75;
	            break;
	        case 231: // '\347'
	            j1 = 47;
	            break;
	        case 232: // '\350'
	            j1 = 106;
	            break;
	        case 233: // '\351'
	            j1 = 108;
	            break;
	        case 234: // '\352'
	            j1 = 120;
	            break;
	        case 235: // '\353'
	            j1 = 234;
	            break;
	        case 236: // '\354'
	            j1 = 243;
	            break;
	        case 237: // '\355'
	            j1 = 96;
	            break;
	        case 238: // '\356'
	            j1 = 16;
	            break;
	        case 239: // '\357'
	            j1 = 177;
	            break;
	        case 240: // '\360'
	            j1 = 203;
	            break;
	        case 241: // '\361'
	            j1 = 241;
	            break;
	        case 242: // '\362'
	            j1 = 134;
	            break;
	        case 243: // '\363'
	            j1 = 119;
	            break;
	        case 244: // '\364'
	            j1 = 82;
	            break;
	        case 245: // '\365'
	            j1 = 220;
	            break;
	        case 246: // '\366'
	            j1 = 20;
	            break;
	        case 247: // '\367'
	            j1 = 213;
	            break;
	        case 248: // '\370'
	            j1 = 9;
	            break;
	        case 249: // '\371'
	            j1 = 248;
	            break;
	        case 250: // '\372'
	            j1 = 190;
	            break;
	        case 251: // '\373'
	            j1 = 206;
	            break;
	        case 252: // '\374'
	            j1 = 38;
	            break;
	        case 253: // '\375'
	            j1 = 28;
	            break;
	        case 254: // 'þ'
	            j1 = 26;
	            break;
	    }
	    int i1 = j1;
	    int j15 = ((j ^ k) & 0xff) - i1; if(0 > j15) j15 += 256; int i14 = j15;
	    j15 = (((j ^ k) & 0xffff) >>> 8) - i1; if(0 > j15) j15 += 256; int k1 = j15;
	    for(int l1 = 0; l1 < ac.length; l1++) {
	        if(l1 % 2 == 0) {
	            ac[l1] ^= i14;
	            i14 = ((i14 >>> 3 | i14 << 5) ^ ac[l1]) & 0xff;
	        } else {
	            ac[l1] ^= k1;
	            k1 = ((k1 >>> 3 | k1 << 5) ^ ac[l1]) & 0xff;
	        }
	    }
	
	    decodedStrings[i15] = GameMidlet.makeString(ac);
	    }
	    return decodedStrings[i15];
	}

	private static int decodeInt(int i, long l) {
	    // hidden numbers, worked out from their use (Tiến lên; 240x320 screen)
	    switch(i) {
	        case 23029: return 70; // the hint dialog's OK passes (command 70)
	        case 31488: return 20; // left key while dragging: command 20 (cancel the drag)
	        case 28813: return 21; // right key on the own turn: command 21 (pass, asked first)
	        case 26376: return 176; // narrower screens draw the small cards
	        case 28706: return 22; // card width, small screens
	        case 11129: return 30; // card height, small screens
	        case 5782: return 10; // rank 10; hand above the view bottom; drag thresholds; blink period
	        case 20909: return 30; // card width
	        case 547: return 40; // card height
	        case 32496: return 60; // card width at scale 2
	        case 9463: return 80; // card height at scale 2
	        case 30406: return 13; // ranks
	        case 21962: return 6; // rank 6; four of a kind; key 6 (right)
	        case 2189: return 7; // rank 7; last card of four consecutive pairs
	        case 3833: return 8; // rank 8; key 8 (down)
	        case 19222: return 11; // rank 11; narrowest card step
	        case 30514: return 9; // rank 9
	        case 31542: return 12; // rank of the 2; widest step of a shown hand
	        case 25179: return 20; // duration of the combination name
	        case 7270: return 7; // last card of four consecutive pairs
	        case 8364: return 15; // touch area above the hand; drag marker above the card
	        case 13046: return 30; // touch area taller than a card
	        case 29882: return -10; // drag speed down
	        case 15427: return 20; // widest card step in the hand
	        case 27353: return 40; // hand margins
	        case 19910: return 11; // narrowest card step
	        case 8216: return -10; // a chosen card is raised
	        case 11512: return -5; // a dragged card is raised
	        case 32302: return 40; // icon above a seat
	        case 31162: return 10; // money caption of the own seat
	        case 8072: return 0; // money caption of the left seat
	        case 11569: return 128; // no money captions on screens this narrow
	        case 1214: return 20; // turn timer below a seat (x scale)
	        case 3102: return 20; // turn timer box size (x scale); duration of the turn notice
	        case 5389: return 0; // turn timer box style
	        case 28383: return 0xFFFFFF; // turn timer frame colour
	        case 12648: return 176; // narrower screens draw the small cards
	        case 26322: return 12; // steps this narrow draw a card's edge only
	        case 15254: return 5; // drag marker hidden in this part of the period
	        case 11849: return 10; // drag marker offset
	        case 3459: return 20; // drag marker offset
	        case 11091: return 0; // pointer anchor
	        case 15278: return 40; // margins of a shown hand
	        case 639: return 1000; // ms per second
	        case 23167: return 0; // the first card is the cursor's
	    }
	    int index = i ^ (int)(l & 0x7fff) ^ 0x50e9;
	    if(intCache[index] == null) {
	        intCache[index] = new Integer((int)(decodeKeys[index] ^ l));
	    }
	    return intCache[index].intValue();
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
	    throw (T) thrown;
	}

}
