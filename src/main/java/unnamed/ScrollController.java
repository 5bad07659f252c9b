package unnamed;

// Camera offsets for board scrolling with spring physics.
public final class ScrollController {

    private static ScrollController instance;
    
    // offsetX/Y = current scroll offset, targetX/Y = destination.
    // Clamped so you can't scroll past board edges.
    public int offsetX;
    public int offsetY;
    public int targetX;
    public int targetY;
    private int maxX;
    private int maxY;
    public long lastTouchTime;
    
    // Spring physics for smooth scroll deceleration.
    private int springForceX;
    private int velocityX;
    private int springForceY;
    private int velocityY;

    // Horizontal look-ahead applied when following the sprite.
    private static int touchOffset;
    private static int scale;
    
    public static boolean paused;
    public static boolean dragging;

    public ActiveSlot fling;
    // the race unit the camera keeps in view (GameScreen2)
    public ActorSprite target;
    // the tutorial moves the camera itself while this is set
    public static boolean autoScroll;

    // Encoded constant tables, decoded once at class load.
    private static final long CONSTANT_KEY = KeyDeriver.create(-127035002606288737L, 3737650556269043815L, null).compute(38352850127075L);
    private static final long[] intConstantData;
    private static final Integer[] intConstantCache;
    private static final long[] longConstantData;
    private static final Long[] longConstantCache;

    static {
        try {
            long key = CONSTANT_KEY ^ 0x2b8bf11f82bL;

            long[] intValues = new long[7];
            int count = 0;
            for (String encoded : new String[] { "", "" }) {
                int pos = 0;
                if (encoded.length() > 0)
                do {
                    intValues[count++] = readLong(encoded.substring(pos, pos + 8).getBytes("")) ^ key;
                    pos += 8;
                } while (pos < encoded.length());
            }
            intConstantData = intValues;
            intConstantCache = new Integer[7];

            long[] longValues = new long[2];
            count = 0;
            String encodedLongs = "";
            int pos = 0;
            if (encodedLongs.length() > 0)
            do {
                longValues[count++] = readLong(encodedLongs.substring(pos, pos + 8).getBytes("")) ^ key;
                pos += 8;
            } while (pos < encodedLongs.length());
            longConstantData = longValues;
            longConstantCache = new Long[2];

            paused = false;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // ===================== SCROLL PHYSICS =====================

    public static ScrollController getInstance(long key) {
        if (instance == null) {
            instance = new ScrollController();
        }
        return instance;
    }

    public static void setTouchOffset(int value, long key) {
        touchOffset = value;
    }

    public final void clampOffsets(int level, long key) {
        long mixedKey = CONSTANT_KEY ^ key;
        if (fling == null) return;
        dragging = false;
        scale = Board.tileSize * GameScene2.unitScale;
        touchOffset = Game2.viewWidth / intConstant(24879, 0x481dae5d8be70a83L ^ mixedKey);

        if (fling.posX * GameScene2.unitScale > Game2.viewX && fling.posX * GameScene2.unitScale < Board.columns * scale - Game2.viewX - scale) {
            targetX = fling.posX * GameScene2.unitScale - Game2.viewX;
        } else if (fling.posX * GameScene2.unitScale > Game2.viewX) {
            targetX = Board.columns * scale - Game2.viewWidth;
            if (targetX < 0) targetX = 0;
        } else {
            targetX = 0;
        }
        if (Game2.viewWidth > Board.columns * scale) {
            targetX = -(Game2.viewWidth - Board.columns * scale) / 2;
        }
        
        // Some levels center the board vertically when it is shorter than the view.
        if (Game2.viewHeight > Board.rows * scale
                && (level - 1 == intConstant(7975, 0x3ac918c0ec2748eL ^ mixedKey)
                    || level - 1 == intConstant(28510, 0x54794774505b84f5L ^ mixedKey)
                    || level - 1 == intConstant(9966, 0x614000c2310dcd44L ^ mixedKey)
                    || level - 1 == intConstant(147, 0x654a44d7c0b76b3eL ^ mixedKey))) {
             targetY = -(Game2.viewHeight - Board.rows * scale) / 2;
        } else {
             targetY = Board.rows * scale - Game2.viewHeight;
        }
        
        maxX = Board.columns * scale - Game2.viewWidth;
        maxY = Board.rows * scale - Game2.viewHeight;

        offsetX = targetX;
        if (offsetX < 0) offsetX = 0;
        if (offsetX > maxX) offsetX = maxX;
        if (offsetY > maxY) offsetY = maxY;
        if (targetY > maxY) targetY = maxY;
    }
    
    // Sets the scroll target to the given point, clamped to the board.
    public final void moveTo(int cellColumn, int cellRow, long key) {
        lastTouchTime = 0L;
        targetX = cellColumn - Game2.viewX;
        targetY = cellRow - Game2.viewY;
        if (targetX < 0) targetX = 0;
        if (targetX > Board.columns * scale - Game2.viewWidth) {
            targetX = Board.columns * scale - Game2.viewWidth;
        }
        if (targetY > Board.rows * scale - Game2.viewHeight) {
            targetY = Board.rows * scale - Game2.viewHeight;
        }
        clampTarget();
    }
    
    public final void reset(long key) {
        targetX = 0;
        offsetX = 0;
        targetY = 0;
        offsetY = 0;
    }
    
    // Follows the sprite once the touch timeout has passed and no drag is active.
    public final void updateFling(long key) {
        long mixedKey = CONSTANT_KEY ^ key;
        animateScroll(mixedKey ^ 0x1d7af55a4c6L);
        if (System.currentTimeMillis() / longConstant(26039, 0x3001080e5541905aL ^ mixedKey) - lastTouchTime
                < longConstant(11165, 0x113a7de31ca7de71L ^ mixedKey) || dragging) {
            return;
        }
        int xCalc = (fling.initialMode == 0) 
            ? (fling.posX * GameScene2.unitScale + touchOffset) 
            : (fling.posX * GameScene2.unitScale - touchOffset);
            
        targetX = xCalc - Game2.viewX;
        targetY = (fling.posY + fling.frame) * GameScene2.unitScale - (Game2.viewHeight - (Game2.viewY - scale));
        
        if (fling.initialMode == MovingSprite.defaultMode) {
             if (fling.posX * GameScene2.unitScale < Game2.viewX) {
                 targetX = 0;
             }
        } else if (fling.posX * GameScene2.unitScale > Board.columns * scale - Game2.viewX) {
             targetX = Board.columns * scale - Game2.viewWidth;
        }
        
        clampTarget();
    }
    
    // Dual-axis spring physics.
    public final void animateScroll(long key) {
        long mixedKey = CONSTANT_KEY ^ key;
        if (paused) {
            if (offsetX < 0) offsetX = 0;
            if (offsetX > Board.columns * Board.tileSize * GameScene2.unitScale - Game2.viewWidth) {
                offsetX = Board.columns * Board.tileSize * GameScene2.unitScale - Game2.viewWidth;
            }
        } else if (offsetX != targetX) {
            springForceX = (targetX - offsetX) << 1;
            velocityX += springForceX;
            offsetX += velocityX >> 4;
            velocityX &= intConstant(2876, 0x4862b93858676731L ^ mixedKey);
            
            if (offsetX < 0) {
                offsetX = 0;
            }
            if (offsetX > maxX) {
                offsetX = maxX;
            }
        }
        if (offsetY != targetY) {
            springForceY = (targetY - offsetY) << 1;
            velocityY += springForceY;
            offsetY += velocityY >> 4;
            velocityY &= intConstant(26973, 0x3586e57b382b8551L ^ mixedKey);
            
            if (offsetY > maxY) {
                offsetY = maxY;
            }
        }
    }
    
    // Centers the board on each axis where it is smaller than the view.
    private void clampTarget() {
         if (Board.selected >= 0 && Board.selected < Board.occupied.length && Board.occupied[Board.selected] == -1 && Board.pending == null) {
             if (Game2.viewHeight > Board.rows * scale) {
                 targetY = -(Game2.viewHeight - Board.rows * scale) / 2;
                 offsetY = targetY;
             }
         }
         if (Game2.viewWidth > Board.columns * scale) {
             targetX = -(Game2.viewWidth - Board.columns * scale) / 2;
             offsetX = targetX;
         }
    }

    public ScrollController() {}

    // Per-frame camera step: follows the avatar, or the race unit, or just eases to the target.
    public final void update(long key) {
        if (target != null && !paused) {
            targetX = target.posX * GameScene2.unitScale - Game2.viewWidth / 3;
            if (targetX > maxX) targetX = maxX;
            if (targetX < 0) targetX = 0;
        }
        if (fling != null && target == null && !autoScroll) {
            updateFling(key);
            return;
        }
        animateScroll(key);
    }

    // A world of the given width (unscaled pixels) and the screen's height (the race track).
    public final void setBounds(int width, long key) {
        maxX = width * GameScene2.unitScale - Game2.viewWidth;
        if (maxX < 0) maxX = 0;
        maxY = 0;
        targetY = offsetY = 0;
    }

    // used by PacketHandler (skill grid): a grid at x, y of cells cellWidth x cellHeight, scrolled inside the view
    public final void setBounds(int x, int y, int cellWidth, int cellHeight, int contentWidth, int contentHeight,
            int viewWidth, int viewHeight, int count, long key) {
        maxX = contentWidth - viewWidth;
        if (maxX < 0) maxX = 0;
        maxY = contentHeight - viewHeight;
        if (maxY < 0) maxY = 0;
        targetX = offsetX = 0;
        targetY = offsetY = 0;
    }

    private static int intConstant(int id, long key) {
        switch (id) { // hidden numbers, worked out from their use
        case 24879: return 6; // look-ahead: a sixth of the view width
        case 7975: return 0; // map levels centred vertically when shorter than the view
        case 28510: return 1;
        case 9966: return 2;
        case 147: return 3;
        case 2876: return 0; // velocity kept between frames: none (steady 1/8 approach)
        case 26973: return 0;
        }
        int index = id ^ (int) (key & 0x7fffL) ^ 0x7a27;
        if (intConstantCache[index] == null) {
            intConstantCache[index] = Integer.valueOf((int) (intConstantData[index] ^ key));
        }
        return intConstantCache[index];
    }

    private static long longConstant(int id, long key) {
        switch (id) { // hidden numbers, worked out from their use
        case 26039: return 1000; // lastTouchTime is in seconds
        case 11165: return 2; // seconds after a touch before the camera follows again
        }
        int index = (id ^ (int) key ^ 0x4ff7) & 0x7fff;
        if (longConstantCache[index] == null) {
            longConstantCache[index] = Long.valueOf(longConstantData[index] ^ key);
        }
        return longConstantCache[index];
    }

    // Big-endian long from the first eight bytes.
    private static long readLong(byte[] bytes) {
        long value = 0L;
        for (int k = 0; k < 8; k++) {
            value = value << 8 | bytes[k] & 0xffL;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
