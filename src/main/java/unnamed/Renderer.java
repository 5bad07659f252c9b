/*
 * Lists the drawing and lifecycle calls a renderer provides. BoardView reaches an implementation
 * through Game2.graphicsHelper and uses drawRect for its grid frame and drawMeter for its cells.
 * Every method takes a trailing long as its last parameter. The three drawFrame overloads and the
 * two drawOverlay overloads differ only in their parameter lists.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public interface Renderer {

    /**
     * This overload frames a text field and gets a flag for whether it is active.
     */
    void drawFrame(Graphics g, int x, int y, int w, int h, TextField2 tf, boolean active, long key);

    void drawBox(Graphics g, int x, int y, int w, int h, int pad, int fillColor, int borderColor, long key);

    void drawTitledBox(Graphics g, int x, int y, int w, int h, int lines, int startX, int startY,
            int fontMetric, int anchor, int padding, int align,
            int[] searchPositions, int[] highlights, String text, long seed);

    void drawLayout(Graphics g, MenuItem a, MenuItem b, MenuItem c, long seed);

    /**
     * BoardView passes the frame's top-left corner, its width (grid width plus padding) and its
     * height (rows times cell size).
     */
    void drawRect(Graphics g, int x, int y, int w, int h, long seed);

    void onStart(long seed);

    void onStop(long seed);

    void drawLayer(Graphics g, TileMap spriteSheet, long seed);

    /**
     * This overload takes a tile map instead of coordinates.
     */
    void drawFrame(Graphics g, TileMap spriteSheet, long seed);

    void drawShadow(Graphics g, TileMap spriteSheet, long seed);

    void drawOverlay(Graphics g, TileMap spriteSheet, boolean shaded, long seed);

    void drawBackground(Graphics g, long seed);

    void update(long seed);

    /**
     * Callers get an index from this method; its meaning is set by the implementation.
     */
    int currentIndex(long seed);

    void layout(Codes scene, long seed);

    void drawCheckbox(Graphics g, int x, int y, int w, boolean overlay, long seed);

    void drawGrid(Graphics g, int startX, int y, int w, int h, int row, long seed);

    void drawHighlight(Graphics g, int x, int y, int iconSize, long seed);

    void fillPanel(Graphics g, int x, int y, int w, int h, int color, long seed);

    void drawText(Graphics g, String text, int x, int y, int color, long seed);

    void drawLine(Graphics g, int x1, int y1, int x2, int y2, long seed);

    void setMessageId(int color, long seed);

    void reset(long seed);

    void drawTextBox(Graphics g, int x, int y, int w, int h, int strokeColor, int fillColor, int padding, String text, int anchor, int textColor, long seed);

    /**
     * BoardView passes its cell size, column count and row count in the first three int positions,
     * then its paused flag, its scroll offset and its cell array.
     */
    void drawMeter(Graphics g, int x, int y, int w, boolean active, int level, int[] values, long seed);

    /**
     * Unlike the other drawOverlay, this one takes no tile map and no shading flag.
     */
    void drawOverlay(Graphics g, long seed);

    void drawDot(Graphics g, int x, int y, long seed);

    void drawDialog(Graphics g, String title, String message, String actionLabel, long seed);

    void start(int index, long seed);

    void hide(long seed);

    void show(long seed);

    void load(long seed);

    void save(long seed);

    void drawSelector(Graphics g, int cx, int cy, int iconSize, int rot, long seed);

    void tick(long seed);

    void updateCommands(MenuItem a, MenuItem b, MenuItem c, long seed);

    void paintMenu(Graphics g, MenuItem a, MenuItem b, MenuItem c, long seed);

    void drawList(Graphics g, Vector vector, int startY, int y, long seed);

    /**
     * This overload takes a plain rectangle with no text field.
     */
    void drawFrame(Graphics g, int x, int y, int w, int h, long seed);

    void drawCircle(Graphics g, int x, int y, int r, long seed);

    void drawArrow(Graphics g, int x, int y, int size, long seed);

    void drawHud(Graphics g, long seed);

    void fillHighlight(Graphics g, int x, int y, int w, int h, long seed);

    // LevelScreen's title line
    void drawTitle(Graphics g, String title, int y, long seed);
}
