package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PuzzleBoard extends GameBase {

    Point cursor;
    Point anchor;
    public static Point[] leftSprites;
    static int cellSize;

    private Point indicator;
    private int[] marks;
    boolean dirty;
    TileMap[] items;
    int ghostType;
    int currentType;
    TileMap cursor2;
    boolean paused4;
    boolean animating2;
    private boolean active;
    private Point panelAnchor;
    TileMap pending;
    private TileMap dragged;
    private int originX;
    private int cursorRow;
    private static final long key = KeyDeriver.create(7118762913669584451L, 4039181359962972881L, null).compute(258101911406111L);

    /**
     * Draw order sets layering: base overlay and items first, then the paused-state layers, with
     * buttons last so they sit on top.
     */
    public final void paintOverlay(Graphics g, long obf) {
        long obf0 = obf ^ 0x2944fe0f9f96L;
        long obf1 = obf ^ 0x78f3120835b7L;
        long obf2 = obf ^ 0x7e867f95fe22L;
        long obf3 = obf ^ 0x7dd4ba058580L;
        long obf4 = obf ^ 0x24fdb3a7d1d4L;
        long obf5 = obf ^ 0x3b8567a1197dL;
        long obf6 = obf ^ 0x1783ebdd563dL;
        long obf7 = obf ^ 0x66285236f4f6L;
        long obf8 = obf ^ 0x352651fc2bb0L;
        long obf9 = obf ^ 0x6dded0bf8ee6L;
        long obf10 = obf ^ 0x1a956751c695L;
        super.paintOverlay(g, obf);
        paintItems(g, obf2);

        if (GameBase.paused3 && !GameBase.exiting) {
            // Remaining time; it is drawn only while positive and once the first left sprite
            // exists.
            long off = GameBase.state - GameBase.elapsedTime;
            if (off > 0 && leftSprites != null && leftSprites[0] != null) {
                Game2.timerFont.drawString(g, new StringBuffer(String.valueOf(off)).toString(),
                    Game2.timerX, leftSprites[0].y + GameScene2.padY + cachedValue(12409, 0x7f2c616bd26dab6bL ^ obf), 2, obf6);
            }
        }
        if (GameBase.paused3) {
            paintLabels(g, obf1);
            paintBoard(g, obf3);
            if (animating2) {
                // The pending piece is snapped to the panel anchor every frame before painting.
                pending.x = panelAnchor.x;
                pending.y = panelAnchor.y;
                if (Game2.detailLevel > cachedValue(9683, 0x3a8d28b12c2d3eccL ^ obf))
                    pending.paintFull(g, obf10);
                else pending.paint(g, false, obf7);
            }
            if (active) {
                if (Game2.detailLevel > cachedValue(3371, 0x6595bdba848a9633L ^ obf)) dragged.paintFull(g, obf10);
                else dragged.paint(g, false, obf7);
            }
            if (dirty) {
                // A fresh ghost is built every frame while dirty, placed at the anchor.
                TileMap ghost = new TileMap((byte) ghostType, true, obf0);
                ghost.x = anchor.x;
                ghost.y = anchor.y;
                if (Game2.detailLevel > cachedValue(3371, 0x6595bdba848a9633L ^ obf)) ghost.paintFull(g, obf10);
                else ghost.paint(g, false, obf7);
            }
            if (Game2.difficulty == 0  && scrollOffset != -1 && !GameBase.loading && !paused4) {
                // bob the indicator up and down
                if (cursorRow == 4) indicator.y += 2;
                if (cursorRow == cachedValue(5069, 0x2d32d77fc16e08d1L ^ obf)) {
                    indicator.y -= 2;
                    cursorRow = 0;
                }
                cursorRow++;
                int off = 0;
                // An unmarked slot lifts the indicator by a step scaled by difficulty, e.g.
                // difficulty 1 doubles it; a marked cursor2 replaces this lift.
                if (marks[scrollOffset] == 0)
                    off = cachedValue(12409, 0x7f2c616bd26dab6bL ^ obf) * (Game2.difficulty + 1);
                if (cursor2.markedIndex != -1) off = cachedValue(23613, 0x6854c8ed831bc71aL ^ obf);
                // scrollOffset indexes both marks and items, so it must be a valid slot; -1 is
                // excluded above.
                if (items[scrollOffset] != null)
                    MapScreen.getInstance(obf4).backdrop.draw(0, originX - GameBase.layoutX / 2 +
                        scrollOffset * cellSize + MapScreen.getInstance(obf4).backdrop.width / 2,
                        cursor.y - GameBase.layoutY / 2 - 4 - off, 0,
                        cachedValue(30368, 0x7ed35b00521aeda8L ^ obf), g, obf9);
            }
            if (!paused4) {
                int gameIndex = GameBase.indexOfItem(currentType, obf8);
                g.drawImage(GameBase.background, leftSprites[GameBase.slotOrder[gameIndex]].x,
                    leftSprites[GameBase.slotOrder[gameIndex]].y - cachedValue(5480, 0x562f084a4c6e0e7bL ^ obf), Graphics.VCENTER | Graphics.HCENTER);
            }
        }
        GameBase.paintButtons(g, obf5);
    }

    private void paintLabels(Graphics g, long obf) {
        // Derived values depend on the class key as well as the caller's value.
        long obf0 = key ^ obf;
        long obf1 = obf0 ^ 0x40527637e236L;
        long obf2 = obf0 ^ 0x5cc532e8cb87L;
        long obf3 = obf0 ^ 0x6eff777044a6L;
        long obf4 = obf0 ^ 0x4c5acd51392bL;
        // menuItems must hold at least four ActiveSlot entries.
        for (int k = 0; k < 4; k++) {
            ActiveSlot r = (ActiveSlot) GameBase.menuItems.elementAt(k);
            if (r.row == -1) continue;
            if (Game2.detailLevel < cachedValue(28164, 0x6461c53f3c09e79aL ^ obf0)
                && r.row != rowIndex) continue;
            int p = GameBase.indexOfItem(rowIndex, obf4);
            // the label of the current row blinks
            if (!(k != p || Game2.frameCount % cachedValue(26250, 0x1d182674620a6f34L ^ obf0) > 5
                && k == p || paused4)) continue;
            Game2.labelFont.drawString(g, new StringBuffer(String.valueOf(r.getValue(obf1)))
                .append(" ").append(Constants.getSuffix(obf2))
                .toString(), leftSprites[GameBase.slotOrder[k]].x,
                leftSprites[GameBase.slotOrder[k]].y, leftSprites[GameBase.slotOrder[k]].z, obf3);
        }
    }

}
