// A table-room request being filled in (number typed, item list, target); its statics select the card game type.
package unnamed;

import java.util.Vector;

public class Connection2 {
    // game types: Tien len, Phom (HandlerRegistry / MessageHandler choose one when they start)
    public static final int main = 0;
    public static final int initial = 1;
    public static int active;
    public static int current;

    // the number typed in (IntParseAction)
    public int value;
    // the rows offered (ItemState) and the one chosen, and the target the request is for (SessionTask)
    public Vector items = new Vector();
    public int selectedIndex;
    public byte target;
}
