// Owner of a Flusher: a popup menu with its screen, its entries and the selected entry.
package unnamed;

import java.util.Vector;

final class Menu {
    public GameScene2 owner;
    public Vector items;
    public int selection;
}
