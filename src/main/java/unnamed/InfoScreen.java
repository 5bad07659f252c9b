// The info page the main menu's last icon opens (a TextPage over the menu).
package unnamed;

import java.util.Hashtable;

public final class InfoScreen {
    private static InfoScreen instance;
    // the page while it is shown
    public static GameScene2 shared;
    // title and text of the page (hidden text)
    static final String title = "";
    static final String text = "";

    public static InfoScreen getInstance(long key) {
        if (instance == null) {
            instance = new InfoScreen();
        }
        return instance;
    }

    public final void open(long key) {
        TextPage.instance = null;
        TextPage page = TextPage.getInstance(key);
        page.load(new Hashtable(), title, text, (byte) -1, key);
        shared = page;
        Game2.activeDialog = page;
    }
}
