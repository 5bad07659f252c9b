/*
 * An error from GameScreen decides which icon is used. When settings.layout is 1 and an error is
 * pending, iconIndexA is used, otherwise iconIndexB. Both update and paint repeat this choice, so
 * the painted icon and the shown object match. update does nothing unless the list screen is
 * active and this item's mode equals the selected index. It then clears the messages, shows the
 * object through Connection3 if it has a tile, and adds text2, the optional subText and the
 * optional formatted number.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import vn.lapro.GameMidlet;

/**
 * List item that shows its texts and an object image while it is selected.
 */
final class StatusLabel extends MenuItem {

    private int mode = 0;
    private String text2, subText;
    private short iconIndexA, iconIndexB;
    private int number;


    public StatusLabel(String s, Requester t, int mode, String text2, short iconIndexA,
                String subText, int number, short iconIndexB, long l) {
        super(s, t, key ^ l ^ 0x64c36b146489L);
        this.mode = mode;
        this.text2 = text2;
        this.iconIndexA = iconIndexA;
        this.subText = subText;
        this.number = number;
        this.iconIndexB = iconIndexB;
    }

    public final void update(long l) {
        long formatKey = l ^ 0x1b8d36918bf5L;
        long prepareKey = l ^ 0x278c360e713L;
        long clearKey = l ^ 0x2ec21141fa02L;
        long messageKey = l ^ 0x60021c045c76L;
        long showKey = l ^ 0x51a3ff95855cL;
        long objectKey = l ^ 0x442d762a7009L;
        // The error is read before the early returns and decides which icon is used below.
        String error = GameScreen.getLastError();
        if (!PagedListScreen.active) {
            return;
        }
        if (mode != PagedListScreen.itemIndex) {
            // Item is not selected.
            return;
        }
        PagedListScreen.clearMessages(clearKey); // cause the screen to be cleared before updates
        Entry2 o;
        // With layout 1, the object for iconIndexA is fetched first and replaced by iconIndexB
        // when no error is pending.
        if (GameMidlet.settings.layout == 1) {
            o = GameDataStore.getObject(iconIndexA, objectKey);
            if (error == null) {
                o = GameDataStore.getObject(iconIndexB, objectKey);
            }
        } else {
            o = GameDataStore.getObject(iconIndexB, objectKey);
        }
        // A tileIndex of -1 marks an object with no tile. Such objects are not shown through
        // Connection3, but the text lines are still added.
        if (o.tileIndex != -1) {
            if (GameMidlet.settings.layout == 1) {
                Connection3.prepare(prepareKey);
                Connection3.show(o, showKey);
            }
            if (GameMidlet.settings.layout != 1 || error == null) {
                Connection3.prepare(prepareKey);
                Connection3.show(o, showKey);
            }
        }
        PagedListScreen.addMessage(text2, messageKey);
        if (subText != null) {
            PagedListScreen.addMessage(subText, messageKey);
        }
        // A negative number leaves out the amount line. Zero still shows, followed by the decoded
        // suffix.
        if (number >= 0) {
            PagedListScreen.addMessage(Constants.labelPrefix + Game2.formatAmount(number, formatKey) + suffix, messageKey);
        }
    }

    public final void paint(Graphics g, int x, int y, long l) {
        long renderKey = l ^ 0x2d418bcf2f71L;
        long objectKey = l ^ 0x7ab33e9331f1L;
        String error = GameScreen.getLastError();
        Entry2 o;
        if (GameMidlet.settings.layout == 1) {
            o = GameDataStore.getObject(iconIndexA, objectKey);
            if (error == null) {
                o = GameDataStore.getObject(iconIndexB, objectKey);
            }
        } else {
            o = GameDataStore.getObject(iconIndexB, objectKey);
        }
        // The chosen object is rendered at the cell centre, half of cellSize in from each side.
        o.render(g, x + PagedListScreen.cellSize / 2, (y + PagedListScreen.cellSize / 2), 3, renderKey);
    }

    private static final long key = KeyDeriver.create(-1848488760357224157L, -255885044944337204L, null).compute(143314508016265L);
    // Decoded text appended after the formatted number.
    private static final String suffix;
    static {
        // Decodes the suffix character by character. Each key byte is XORed with 20 and picked by
        // position modulo 7, so the pattern repeats every seven characters.
        char[] c = "".toCharArray();
        int i = 0;
        if (c.length > 0)
        do {
            int xor;
            switch (i % 7) {
            case 0:
                xor = 102;
                break;
            case 1:
                xor = 24;
                break;
            case 2:
                xor = 126;
                break;
            case 3:
                xor = 11;
                break;
            case 4:
                xor = 35;
                break;
            case 5:
                xor = 20;
                break;
            default:
                xor = 126;
                break;
            }
            // For example, at position 0 the character is XORed with 20 ^ 102, which is 114.
            c[i] ^= 20 ^ xor;
            i++;
        } while (i < c.length);
        suffix = new String(c);
    }
}
