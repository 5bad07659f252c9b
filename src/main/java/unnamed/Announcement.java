// A speech bubble: a text box over a head (or at a fixed place) that stays up for a number of frames.
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class Announcement {
    private static final long key = KeyDeriver.create(-1590426063473117853L, 6032709962416926171L, null).compute(33917812722233L);

    public String message;
    public int x, y;
    public int width, height;
    // frames left; 0 ends the bubble
    public int duration;
    // icon shown before the text (0: none)
    public byte icon;
    private String[] lines = new String[0];

    public Announcement() {
        this.message = null;
    }

    public Announcement(int duration, String text, byte icon, long seed) {
        this.icon = icon;
        setText(duration, text, seed);
    }

    public final void setText(int duration, String text, long seed) {
        this.duration = duration > 0 ? duration : 60;
        this.message = text == null ? "" : text;
        layout();
    }

    // Splits the text into lines no wider than a third of the screen.
    private void layout() {
        Font font = Font.getDefaultFont();
        int maxWidth = Math.max(60, Game2.screenWidth / 3);
        java.util.Vector out = new java.util.Vector();
        String rest = this.message;
        while (rest.length() > 0) {
            int cut = rest.length();
            while (cut > 1 && font.stringWidth(rest.substring(0, cut)) > maxWidth) {
                int space = rest.lastIndexOf(' ', cut - 1);
                cut = space > 0 ? space : cut - 1;
            }
            out.addElement(rest.substring(0, cut).trim());
            rest = rest.substring(cut).trim();
        }
        this.lines = new String[out.size()];
        out.copyInto(this.lines);
        this.width = 0;
        for (int i = 0; i < this.lines.length; i++) {
            this.width = Math.max(this.width, font.stringWidth(this.lines[i]));
        }
        this.width += 8;
        this.height = this.lines.length * font.getHeight() + 6;
    }

    public final void setPosition(int x, int y, long seed) {
        this.x = x;
        this.y = y;
    }

    // Follows the head it belongs to (x centre, y the top of the head).
    public final void moveTo(int x, int y, long seed) {
        this.x = x;
        this.y = y;
    }

    // One frame; true when the bubble is over.
    public final boolean update(long seed) {
        if (this.duration > 0) {
            this.duration--;
        }
        return this.duration <= 0;
    }

    public final boolean tick(long seed) {
        return update(seed);
    }

    public final boolean isFinished(long seed) {
        return update(seed);
    }

    public final void draw(Graphics g, long seed) {
        paint(g, seed);
    }

    public final void paint(Graphics g, long seed) {
        if (this.message != null && this.lines.length == 0 && this.icon > 0) {
            Constants.drawImage(g, this.icon, this.x, this.y - 8, Graphics.HCENTER | Graphics.VCENTER, seed);
            return;
        }
        if (this.message == null || this.lines.length == 0) {
            return;
        }
        int left = this.x - this.width / 2;
        int top = this.y - this.height;
        drawBox(g, left, top, this.width, this.height, 0xffffff, 1, (byte) 0, seed);
        if (this.icon > 0) {
            Constants.drawImage(g, this.icon, left, top + this.height / 2, Graphics.RIGHT | Graphics.VCENTER, seed);
        }
        g.setColor(0);
        Font font = Font.getDefaultFont();
        g.setFont(font);
        for (int i = 0; i < this.lines.length; i++) {
            g.drawString(this.lines[i], this.x, top + 3 + i * font.getHeight(), Graphics.TOP | Graphics.HCENTER);
        }
    }

    // A filled rounded box with a border of the given thickness; style 0 plain, 1 with a pointer below.
    public static void drawBox(Graphics g, int x, int y, int w, int h, int color, int border, byte style, long seed) {
        g.setColor(color);
        g.fillRoundRect(x, y, w, h, 6, 6);
        g.setColor(0);
        for (int i = 0; i < border; i++) {
            g.drawRoundRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i, 6, 6);
        }
        if (style == 1) {
            g.setColor(color);
            g.fillTriangle(x + w / 2 - 4, y + h - 1, x + w / 2 + 4, y + h - 1, x + w / 2, y + h + 4);
        }
    }
}
