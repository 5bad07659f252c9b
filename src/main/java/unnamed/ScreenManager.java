// A list of ids with a selected row; its selection is sent by I3.
package unnamed;

public class ScreenManager {
    int[] items = new int[0];
    int selectedIndex;

    static int[] getItems(ScreenManager screen, long seed) {
        return screen.items;
    }

    static int getSelectedIndex(ScreenManager screen, long seed) {
        return screen.selectedIndex;
    }
}
