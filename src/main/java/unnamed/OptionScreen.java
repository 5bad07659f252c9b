// The options screen the map menu (and the session menu) opens: a list of the settings list, the numeric
// setting, the server's on/off flag and the choices of ItemList (labels are hidden text); closing it resets
// the choices' phase.
package unnamed;

import java.util.Vector;

public final class OptionScreen {
    private static OptionScreen instance;

    public static OptionScreen getInstance(long key) {
        if (instance == null) {
            instance = new OptionScreen();
        }
        return instance;
    }

    public final void show(long key) {
        Vector items = new Vector();
        items.addElement(new MenuItem(Texts.settingsText, new MenuController(AppController.getInstance(key), 1, key), key));
        items.addElement(new MenuItem(Resources.titles[1], new VolumeSetting(), key));
        items.addElement(new MenuItem(Const.onOffText(true, key), new ConditionalAction((byte) 0), key));
        items.addElement(new MenuItem(Const.onOffText(false, key), new ConditionalAction((byte) 1), key));
        ItemList.instance.addRows(items, key);
        ScrollableList.getInstance(key).setItemsAndLayout(items, 2, key);
        ScrollableList.pendingAction = new ResetStateAction(ItemList.instance, key);
    }
}
