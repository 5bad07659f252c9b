// Dialog screen over the current screen: a title and a list of entries (PacketHandler 88 invitation); select runs an entry, back closes.
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * One shared dialog instance serves every caller; setItems replaces its entries and show puts it
 * over whatever screen is current.
 */
public final class GameDialogScreen extends GameScreen {
    private static GameDialogScreen instance;
    private String[] titles = new String[0];
    private Vector[] lists = new Vector[0];
    private Vector items = new Vector();
    private int selected;
    /**
     * The screen that was current when the dialog opened; closing or choosing an entry makes it
     * current again, and paint draws its overlay underneath.
     */
    private GameScreen parent;

    public static GameDialogScreen getDialog(long key) {
        if (instance == null) {
            instance = new GameDialogScreen();
        }
        return instance;
    }

    /**
     * Selection always restarts at the first entry, so an index from an earlier, longer list can't
     * point past the new one.
     */
    public final void setItems(String[] titles, Vector[] lists, Vector items, long key) {
        this.titles = titles;
        this.lists = lists;
        this.items = items;
        this.selected = 0;
    }

    public final void show(long key) {
        // Skipping the dialog itself keeps a repeated show from recording the dialog as its own
        // parent, which would leave closing stuck on it.
        if (Game2.currentScreen != this && Game2.currentScreen instanceof GameScreen) {
            this.parent = (GameScreen) Game2.currentScreen;
        }
        this.leftPanel = new MenuItem(Constants.okLabel, 0, key);
        this.rightPanel = new MenuItem(Constants.backLabel, 1, key);
        onEnter(key);
    }

    public final void update(long key) {
        super.update(key);
        // An empty list ignores the keys, which also keeps the modulo below from dividing by zero.
        if (this.items.size() == 0) {
            return;
        }
        if (Game2.isKeyPressed(2, key ^ 0x467818a8193dL)) {
            // Adding size minus one instead of subtracting one keeps the value non-negative: with
            // 3 items, 0 wraps to (0 + 2) % 3 = 2.
            this.selected = (this.selected + this.items.size() - 1) % this.items.size();
        } else if (Game2.isKeyPressed(8, key ^ 0x467818a8193dL)) {
            this.selected = (this.selected + 1) % this.items.size();
        } else if (Game2.isKeyPressed(5, key ^ 0x467818a8193dL)) {
            drawItem(0, 0, key);
        }
    }

    // soft-key commands: 0 runs the selected entry, 1 closes
    public final void drawItem(int command, int style, long key) {
        GameScreen back = this.parent;
        if (command == 0 && this.selected < this.items.size()) {
            MenuItem item = (MenuItem) this.items.elementAt(this.selected);
            // The parent comes back before the action runs, so a screen the action opens stays
            // current instead of being replaced.
            if (back != null) {
                Game2.currentScreen = back;
            }
            item.handleAction(key);
            return;
        }
        if (back != null) {
            Game2.currentScreen = back;
        }
    }

    public final void paint(Graphics g, long key) {
        if (this.parent != null) {
            this.parent.paintOverlay(g, key ^ 0x650178945589L);
        }
        int width = Game2.screenWidth * 3 / 4;
        int line = Game2.font.getHeight(key);
        // One line per entry plus two more for the title and margin, plus 8 pixels: 3 entries at
        // 12 pixels give 68.
        int height = line * (this.items.size() + 2) + 8;
        int x = (Game2.screenWidth - width) / 2;
        int y = (Game2.screenHeight - height) / 2;
        g.setColor(0x202040);
        g.fillRect(x, y, width, height);
        g.setColor(0xffffff);
        g.drawRect(x, y, width, height);
        if (this.titles.length > 0) {
            Game2.font.drawString(g, this.titles[0], Game2.screenWidth / 2, y + 4, 2, key ^ 0x7282934903b4L);
        }
        for (int i = 0; i < this.items.size(); i++) {
            int rowY = y + 4 + line * (i + 1);
            if (i == this.selected) {
                g.setColor(0x4060a0);
                g.fillRect(x + 2, rowY, width - 3, line);
            }
            MenuItem item = (MenuItem) this.items.elementAt(i);
            Game2.font.drawString(g, item.text, Game2.screenWidth / 2, rowY, 2, key ^ 0x7282934903b4L);
        }
        super.paint(g, key);
    }
}
