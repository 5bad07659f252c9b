package unnamed;

import java.io.IOException;
import javax.microedition.lcdui.Image;

import vn.lapro.GameMidlet;

public final class PuzzleBoard extends GameBase {
    public static PuzzleBoard instance;
    int[] columnCounts = new int[4];
    TileMap[][] cells = new TileMap[4][4];
    Point cursor;
    Point anchor;
    public static Point[] leftSprites;
    public static Point[] baseLayouts;
    public static Point[] altLayouts;
    private Point labelAnchor;
    private int[] marks;
    boolean dirty;
    private TileMap selectedItem2;
    TileMap[] items;
    private TileMap[] pending2;
    int[][] slots2;
    private int[][] cellStates;
    private int[] ages;
    int[] rowTotals;
    private int[][] cellFlags;
    private byte[] codes;
    byte[] levels;
    private int currentGroup;
    private int offset;
    private int turnIndex;
    int cursorIndex2;
    int currentType;
    int height;
    TileMap cursor2;
    int anchor2;
    boolean paused4;
    private int hoverIndex;
    boolean paused2;
    boolean animating;
    private int[] rowTargets;
    private int stage;
    boolean busy2;
    boolean animating2;
    private boolean active;
    private Point panelAnchor;
    TileMap pending;
    private TileMap dragged;
    private int pieceOne;
    private int pieceTwo;
    private int colorOne;
    static int cellSize;
    private static int cellSize2;
    private MenuItem fontLarge;
    private MenuItem fontMedium;
    private MenuItem fontSmall;
    private int originX;
    private int cameraX;
    private boolean active2;
    int endIndex;
    private int cursorRow;
    private TileMap held;
    private int[] chosenCodes;
    int chosenCount;
    private static final long key = KeyDeriver.create(7118762913669584451L, 4039181359962972881L, null).compute(258101911406111L);
    private static String resourcePrefix;
    private static long[] decodedLongs;
    private static Integer[] cachedInts;

    // Decodes the resource prefix and the table of constants read by cachedValue.
    static {
        try {
            long mask = key ^ 0x49add3663110L;
            char[] chars = "".toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] buffer = chars;
            int salt = 111;
            int decoding;
            if (length <= 1) {
                decoding = 0;
            } else {
                decoding = 1;
            }
            decode: while (true) {
                if (decoding != 0) {
                    int limit = end;
                    char[] bufferCopy = buffer;
                    int saltCopy = salt;
                    end = limit;
                    if (limit <= pos) {
                        String text = new String(buffer);
                        int endCopy = end;
                        resourcePrefix = text;
                        long[] values = new long[47];
                        int valueIndex = 0;
                        String data = "";
                        int dataLength = ""
                                .length();
                        int dataPos = 0;
                        chunks: while (true) {
                            int chunkStart = dataPos;
                            dataPos += 8;
                            byte[] chunk = data.substring(chunkStart, dataPos).getBytes("");
                            long[] target = values;
                            int slot = valueIndex;
                            valueIndex++;
                            long packed = (chunk[0] & 0xffL) << 56 | (chunk[1] & 0xffL) << 48 | (chunk[2] & 0xffL) << 40
                                    | (chunk[3] & 0xffL) << 32 | (chunk[4] & 0xffL) << 24 | (chunk[5] & 0xffL) << 16
                                    | (chunk[6] & 0xffL) << 8 | chunk[7] & 0xffL;
                            int state = -1;
                            while (true) {
                                int previousState = state;
                                long decoded = packed ^ mask;
                                switch (state) {
                                    case 0:
                                        target[slot] = decoded;
                                        if (dataPos >= dataLength) {
                                            decodedLongs = values;
                                            cachedInts = new Integer[47];
                                            cellSize = cachedValue(19024, 0x1011deeb3c089372L ^ mask);
                                            cellSize2 = cachedValue(19024, 0x1011deeb3c089372L ^ mask);
                                            break decode;
                                        }
                                        break;
                                    default:
                                        target[slot] = decoded;
                                        if (dataPos >= dataLength) {
                                            data = "";
                                            dataLength = ""
                                                    .length();
                                            dataPos = 0;
                                            break;
                                        }
                                        continue chunks;
                                }
                                int nextStart = dataPos;
                                dataPos += 8;
                                byte[] nextChunk = data.substring(nextStart, dataPos).getBytes("");
                                target = values;
                                slot = valueIndex;
                                valueIndex++;
                                packed = (nextChunk[0] & 0xffL) << 56 | (nextChunk[1] & 0xffL) << 48 | (nextChunk[2] & 0xffL) << 40
                                        | (nextChunk[3] & 0xffL) << 32 | (nextChunk[4] & 0xffL) << 24
                                        | (nextChunk[5] & 0xffL) << 16 | (nextChunk[6] & 0xffL) << 8 | nextChunk[7] & 0xffL;
                                state = 0;
                            }
                        }
                    }
                    decoding = 0;
                    continue;
                }
                int currentSalt = salt;
                char[] source = buffer;
                int sourcePos = pos;
                while (true) {
                    char[] dest = source;
                    int destPos = sourcePos;
                    int saltValue = currentSalt;
                    char ch = source[sourcePos];
                    int rotation;
                    switch (pos % 7) {
                        case 0:
                            rotation = 113;
                            break;
                        case 1:
                            rotation = 15;
                            break;
                        case 2:
                            rotation = 13;
                            break;
                        case 3:
                            rotation = 12;
                            break;
                        case 4:
                            rotation = 22;
                            break;
                        case 5:
                            rotation = 34;
                            break;
                        default:
                            rotation = 70;
                            break;
                    }
                    dest[destPos] = (char) (ch ^ (saltValue ^ rotation));
                    pos++;
                    if (salt != 0) {
                        decoding = 1;
                        break;
                    }
                    currentSalt = salt;
                    source = buffer;
                    sourcePos = salt;
                }
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static PuzzleBoard getInstance(long seed) {
        try {
            long mixed = key ^ seed;
            try {
                if (instance == null) {
                    instance = new PuzzleBoard();
                }
            } catch (GameException e) {
                throw passException(e);
            }
            return instance;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public final void prepare(long seed) {
        long superKey = seed ^ 0L;
        init(seed ^ 0x6a5cf9da3097L);
        super.prepare(superKey);
    }

    private void init(long seed) {
        try {
            long mixed = key ^ seed;
            long cellKey = mixed ^ 0x79050fa5f90aL;
            long pointKey = mixed ^ 0x659cfd569d9dL;
            for (int i = 0; i < cachedValue(12409, 0x7f2c312a23c7cdf7L ^ mixed); i++) {
                try {
                    items[i] = new TileMap((byte) -1, true, cellKey);
                    marks[i] = -1;
                    if (i < 3) {
                        pending2[i] = new TileMap((byte) -1, true, cellKey);
                    }
                } catch (GameException e) {
                    throw passException(e);
                }
            }
            cells = new TileMap[4][4];
            scrollOffset = 0;
            currentType = -1;
            anchor = new Point();
            anchor.x = cursor.x;
            anchor.y = cursor.y;
            dirty = false;
            int row = 0;
            while (row < 4) {
                for (int col = 0; col < 4; col++) {
                    try {
                        if (col < 3) {
                            cellStates[row][col] = -1;
                        }
                    } catch (GameException e) {
                        throw passException(e);
                    }
                }
                int col = 0;
                while (true) {
                    try {
                        if (col >= cachedValue(19024, 0x1011916ca5b0b7d8L ^ mixed)) {
                            rowTargets[row] = -1;
                            columnCounts[row] = 0;
                            ages[row] = 0;
                            rowTotals[row] = 0;
                            codes[row] = 0;
                            levels[row] = 0;
                            row++;
                            break;
                        }
                    } catch (GameException e) {
                        throw passException(e);
                    }
                    try {
                        slots2[row][col] = -1;
                        if (col < cachedValue(25492, 0x7dd4f1e81e329e13L ^ mixed)) {
                            cellFlags[row][col] = -1;
                        }
                    } catch (GameException e) {
                        throw passException(e);
                    }
                    col++;
                }
            }
            currentGroup = 0;
            offset = cachedValue(19408, 0x5874c836b35fb656L ^ mixed);
            turnIndex = 0;
            cursor2 = new TileMap((byte) -1, true, cellKey);
            anchor2 = -1;
            stage = 1;
            paused4 = false;
            hoverIndex = -1;
            paused2 = false;
            animating = false;
            endIndex = cachedValue(1551, 0x3213809e959a7b9dL ^ mixed);
            busy2 = false;
            height = -1;
            animating2 = false;
            active = false;
            panelAnchor = new Point(Screen.width, Screen.canvasHeight, 3, pointKey);
            this.pending = new TileMap((byte) -1, true, cellKey);
            dragged = new TileMap((byte) -1, true, cellKey);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public final void initLayout(long seed) {
        try {
            long pathKey = seed ^ 0x6f2ba50c3034L;
            long hudKey = seed ^ 0x77707950bb6cL;
            long superKey = seed ^ 0L;
            long itemsKey = seed ^ 0x64a123c0e185L;
            long panelKey = seed ^ 0x42bf3d960babL;
            try {
                if (false) {
                    throw (IOException) null;
                }
                super.initLayout(superKey);
                layoutHud(hudKey);
                if (GameBase.paused3) {
                    layoutItems(false, itemsKey);
                }
            } catch (IOException e) {
                throw passException(e);
            }
            Throwable loadError;
            try {
                panelAnchor = new Point(Screen.width, Screen.canvasHeight, 3, panelKey);
                if (GameBase.background != null) {
                    return;
                }
                try {
                    GameBase.background = Image.createImage(new StringBuffer(String.valueOf(Strings.resourcePath(pathKey))).append(resourcePrefix).toString());
                    return;
                } catch (IOException e) {
                    loadError = e;
                }
            } catch (GameException e) {
                throw passException(e);
            }
            loadError.printStackTrace();
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private void layoutHud(long seed) {
        try {
            long mixed = key ^ seed;
            long refreshKey = mixed ^ 0x4b968a1a081dL;
            try {
                cursor = new Point();
                labelAnchor = new Point();
                cursor.x = Screen.width - cachedValue(1644, 0x6de0875f5c7171acL ^ mixed);
                cursor.y = Screen.height - Screen.softkeyHeight;
                if (Screen.displayWidth < cachedValue(13794, 0x50b24ab53b73c209L ^ mixed)) {
                    cursor.y += cachedValue(12409, 0x7f2c60f614f2c781L ^ mixed);
                }
            } catch (GameException e) {
                throw passException(e);
            }
            labelAnchor.x = cursor.x - cachedValue(9258, 0x6ffd899e64c453d1L ^ mixed);
            labelAnchor.y = cursor.y - GameBase.layoutY / 2 - 4;
            Screen.graphicsHelper.refresh(refreshKey);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public final void drawItem(int command, int arg, long seed) {
        try {
            long packetKey = seed ^ 0x33f81d66ce41L;
            long resetKey = seed ^ 0x38736d27f796L;
            long horizontalKey = seed ^ 0x35594b92af9cL;
            long messageKey = seed ^ 0x5683f8c942f8L;
            long clearKey = seed ^ 0x25eb27446eecL;
            long matchKey = seed ^ 0x5438b246dc58L;
            long restoreKey = seed ^ 0x68bc9bc211ccL;
            long encoderKey = seed ^ 0x214f4e81c80fL;
            long superKey = seed ^ 0L;
            long listKey = seed ^ 0x892f6679663L;
            long cancelKey = seed ^ 0x1206b542bc58L;
            long commitKey = seed ^ 0x1ece84879656L;
            long verticalKey = seed ^ 0x30d15b0072L;
            commands: switch (command) {
                case 30:
                    {
                        // Collects the unmarked items (at most five), checks them as a chain and sends them.
                        PuzzleBoard board = this;
                        cancelPending(cancelKey);
                        board.commitCurrent(commitKey);
                        for (int i = 0; i < board.chosenCodes.length; i++) {
                            board.chosenCodes[i] = -1;
                        }
                        int chosen = 0;
                        int slot = 0;
                        while (true) {
                            validation: {
                                tooFew: {
                                    GameException error;
                                    try {
                                        if (slot < cachedValue(12409, 0x7f2c5c929f994465L ^ seed)) {
                                            break validation;
                                        }
                                        if (chosen >= 2) {
                                            break tooFew;
                                        }
                                    } catch (GameException e) {
                                        try {
                                            throw passException(e);
                                        } catch (GameException e2) {
                                            error = e2;
                                            throw passException(error);
                                        }
                                    }
                                    try {
                                        Screen.showMessage(Strings.selectMoreMessage, messageKey);
                                        break;
                                    } catch (GameException e) {
                                        error = e;
                                    }
                                    throw passException(error);
                                }
                                int[] hand = new int[cachedValue(5631, 0x358fc2fa6eb461daL ^ seed)];
                                for (int i = 0; i < 5; i++) {
                                    try {
                                        if (board.chosenCodes[i] != -1) {
                                            hand[i] = board.chosenCodes[i];
                                            continue;
                                        }
                                    } catch (GameException e) {
                                        throw passException(e);
                                    }
                                    hand[i] = -1;
                                }
                                hand[5] = board.currentType;
                                int kind = -1;
                                if (isHorizontalChain(hand, horizontalKey)) {
                                    kind = 1;
                                }
                                if (isVerticalChain(hand, verticalKey)) {
                                    kind = 0;
                                }
                                try {
                                    if (kind == -1) {
                                        Screen.showMessage(Strings.invalidSelectionMessage, messageKey);
                                        break;
                                    }
                                } catch (GameException e) {
                                    throw passException(e);
                                }
                                int handIndex = 0;
                                GameException error;
                                while (true) {
                                    try {
                                        if (handIndex >= hand.length) {
                                            board.clearMode(clearKey);
                                            GameBase.restoreRoot(restoreKey);
                                            PacketEncoder.getInstance(encoderKey).writeIntArrayWithTag(board.chosenCodes, (byte) kind, packetKey);
                                            break commands;
                                        }
                                    } catch (GameException e) {
                                        throw passException(e);
                                    }
                                    if (hand[handIndex] != -1) {
                                        int itemIndex = 0;
                                        while (true) {
                                            try {
                                                if (itemIndex >= cachedValue(12409, 0x7f2c5c929f994465L ^ seed)) {
                                                    break;
                                                }
                                            } catch (GameException e) {
                                                error = e;
                                                throw passException(error);
                                            }
                                            mismatch: {
                                                GameException matchError;
                                                try {
                                                    if (hand[handIndex] != board.items[itemIndex].value) {
                                                        break mismatch;
                                                    }
                                                    if (board.canMatch(itemIndex, matchKey)) {
                                                        break;
                                                    }
                                                } catch (GameException e) {
                                                    try {
                                                        throw passException(e);
                                                    } catch (GameException e2) {
                                                        matchError = e2;
                                                        throw passException(matchError);
                                                    }
                                                }
                                                try {
                                                    Screen.showMessage(Strings.invalidSelectionMessage, messageKey);
                                                    break commands;
                                                } catch (GameException e) {
                                                    matchError = e;
                                                }
                                                throw passException(matchError);
                                            }
                                            itemIndex++;
                                        }
                                    }
                                    try {
                                        handIndex++;
                                        continue;
                                    } catch (GameException e) {
                                        error = e;
                                    }
                                    break;
                                }
                                throw passException(error);
                            }
                            counted: {
                                full: {
                                    GameException error;
                                    try {
                                        if (board.marks[slot] != 0) {
                                            break counted;
                                        }
                                        if (chosen != 5) {
                                            break full;
                                        }
                                    } catch (GameException e) {
                                        try {
                                            throw passException(e);
                                        } catch (GameException e2) {
                                            error = e2;
                                            throw passException(error);
                                        }
                                    }
                                    try {
                                        Screen.showMessage(Strings.tooManySelectedMessage, messageKey);
                                        break;
                                    } catch (GameException e) {
                                        error = e;
                                    }
                                    throw passException(error);
                                }
                                board.chosenCodes[chosen] = board.items[slot].value;
                                chosen++;
                            }
                            slot++;
                        }
                        break;
                    }
                case 31:
                    resetBoard(resetKey);
                    break;
                case 32:
                    {
                        PuzzleBoard board = this;
                        try {
                            cancelPending(cancelKey);
                            if (GameMidlet.session.currentTurn != board.seat) {
                                Screen.showMessage(Strings.notYourTurnMessage, messageKey);
                                break;
                            }
                        } catch (GameException e) {
                            throw passException(e);
                        }
                        board.commitCurrent(commitKey);
                        int[] picked = new int[cachedValue(19024, 0x1011fcd419ee3e4aL ^ seed)];
                        byte suit = -1;
                        int i = 0;
                        while (true) {
                            try {
                                if (i >= cachedValue(12409, 0x7f2c5c929f994465L ^ seed)) {
                                    board.clearMode(clearKey);
                                    GameBase.restoreRoot(restoreKey);
                                    PacketEncoder.getInstance(encoderKey).writeBlockList(board.items, listKey);
                                    break;
                                }
                            } catch (GameException e) {
                                throw passException(e);
                            }
                            pick: {
                                skip: {
                                    GameException error;
                                    try {
                                        if (board.items[i].suit == 0) {
                                            break skip;
                                        }
                                    } catch (GameException e) {
                                        try {
                                            throw passException(e);
                                        } catch (GameException e2) {
                                            error = e2;
                                            throw passException(error);
                                        }
                                    }
                                    try {
                                        if (suit != -1 && suit != board.items[i].suit) {
                                            break skip;
                                        }
                                    } catch (GameException e) {
                                        error = e;
                                        throw passException(error);
                                    }
                                    suit = board.items[i].suit;
                                    picked[i] = board.items[i].value;
                                    break pick;
                                }
                                picked[i] = -1;
                            }
                            i++;
                        }
                        break;
                    }
                default:
                    break;
            }
            super.drawItem(command, arg, superKey);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }
}
