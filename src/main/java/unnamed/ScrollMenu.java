/*
 * Shows a centred, titled box listing rows of an icon and a label, and moves the list by touch
 * drag, fling momentum or the up and down keys. Each update turns input into a goal offset,
 * position, and a spring then moves the drawn offset, scrollTarget, toward it, so paint always
 * shows the animated value rather than the goal. Dragging or flinging past either end is allowed
 * up to half the box height, and the spring pulls the list back once momentum dies out.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A scrollable menu panel with icon+text rows.
 * Supports drag-to-scroll (touch), key scrolling,
 * and momentum-based fling. Smoothly scrolls to clamp
 * when overscrolled.
 */
public final class ScrollMenu extends BaseGameLayer {
    private short[] icons;
    private String[] labels;
    private int maxWidth;
    private int height;
    private int rowHeight;
    /**
     * Goal scroll offset in pixels; the spring in update moves scrollTarget toward it.
     */
    private int position;
    /**
     * Offset actually drawn, by translating the rows up by this amount; it may leave 0..maxScroll
     * while the list is pulled past an end.
     */
    private int scrollTarget;
    private int scrollSpeed;
    private int scrollDelta;
    private int maxScroll;
    /**
     * Value of scrollTarget when the press began; drag deltas are measured from it.
     */
    private int pressOffset;
    private boolean dragging;
    /**
     * Fling speed scaled by 10, so momentum/10 is the pixels added per frame.
     */
    private int momentum;
    private int frameCount;
    /**
     * Frame of the last pointer sample, or -1 after a fling has been handled.
     */
    private int touchFrame;
    private int touchPos;
    private static final long baseKey = KeyDeriver.create(9088602571112849580L, -5852743403666915287L, null).compute(277141797797081L);
    private static final String title;
    private static final long[] encodedInts;
    private static final Integer[] intCache;

    // Decrypts the panel title and the table of encoded int constants
    static {
        try {
            final char[] chars = "".toCharArray();
            for (int i = 0; i < chars.length; ++i) {
                final int mask;
                switch (i % 7) {
                    case 0:
                        mask = 31;
                        break;
                    case 1:
                        mask = 25;
                        break;
                    case 2:
                        mask = 105;
                        break;
                    case 3:
                        mask = 4;
                        break;
                    case 4:
                        mask = 100;
                        break;
                    case 5:
                        mask = 107;
                        break;
                    default:
                        mask = 48;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (37 ^ mask));
            }
            title = new String(chars);
            final long tableKey = baseKey ^ 0x57166c3aa7cbL;
            final long[] table = new long[11];
            int count = 0;
            final String[] parts = { "", "" };
            for (int p = 0; p < parts.length; ++p) {
                final String part = parts[p];
                int pos = 0;
                if (part.length() > 0)
                do {
                    // Each 8-character chunk becomes one big-endian long, XORed with tableKey and
                    // stored in the next slot of the 11-entry table.
                    final byte[] bytes = part.substring(pos, pos + 8).getBytes("");
                    pos += 8;
                    table[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                            | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                            | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ tableKey;
                } while (pos < part.length());
            }
            encodedInts = table;
            intCache = new Integer[11];
        } catch (Throwable thrown) {
            // rethrow always throws; the outer throw only lets the compiler see that the block
            // ends here.
            throw rethrow(thrown);
        }
    }

    /**
     * Creates a scroll menu with the given icons and labels.
     */
    public ScrollMenu(short[] icons, String[] labels, long key) {
        final long seed = ScrollMenu.baseKey ^ key;
        this.pressOffset = 0;
        this.dragging = false;
        this.icons = icons;
        this.labels = labels;
        this.centerPanel = new MenuItem(Constants.DEFAULT_MENU, null, seed ^ 0x5edbb2664e7fL);
        this.height = decodeInt(25766, 0x15c5eb46de643478L ^ seed) * GameScene2.scale;
        this.maxWidth = decodeInt(27447, 0x6157f9a7fbc5bbebL ^ seed) * GameScene2.scale;
        // The width is rebuilt as the widest label plus 30*scale for the icon column and margins;
        // with scale 1 and a widest label of 100 pixels it is 130.
        this.maxWidth = 0;
        for (int i = 0; i < labels.length; ++i) {
            final int width;
            if ((width = Game2.font.stringWidth(labels[i], seed ^ 0x4596bef14bd3L) + decodeInt(3373, 0x30e87cbe2e765df7L ^ seed) * GameScene2.scale) > this.maxWidth) {
                this.maxWidth = width;
            }
        }
        this.rowHeight = GameScene2.lineHeight + 5 * GameScene2.scale;
        // The extent of the rows minus the visible list height: scale 1, lineHeight 15 gives
        // rowHeight 20, and 10 rows give 200 - (160 - 10) = 50; 5 rows give -50, which is raised
        // to 0.
        this.maxScroll = icons.length * this.rowHeight - (this.height - decodeInt(11207, 0x254f5d45c7c7fb18L ^ seed) * GameScene2.scale);
        if (this.maxScroll < 0) {
            this.maxScroll = 0;
        }
    }

    public final void update(final long n) {
        ++this.frameCount;
        final boolean errorPending = GameScreen.getLastError() != null;
        boolean moved = false;
        // A press inside the centred box starts a drag from the current drawn offset and cancels
        // any fling in progress.
        if (Game2.active && Game2.hitTest((Game2.screenWidth - this.maxWidth) / 2, (Game2.screenHeight - this.height) / 2, this.maxWidth, this.height, n ^ 0x742c0d7ddfaeL)) {
            if (!this.dragging) {
                this.pressOffset = this.scrollTarget;
                this.dragging = true;
                this.momentum = 0;
            }
        }
        if (this.dragging) {
            final int pollDelta = Game2.dragDeltaY(n ^ 0x6b96e82c5b3aL);
            if (Game2.pointerDragged) {
                // Sampling the pointer only every third tick keeps a recent baseline for measuring
                // fling speed.
                if (Game2.tick % 3 == 0) {
                    this.touchPos = Game2.pointer;
                    this.touchFrame = this.frameCount;
                }
                // Inside the range the list follows the finger exactly; past an end only half the
                // delta is applied, so pressOffset 0 and delta -40 give -20 instead of -40.
                if ((this.position = this.pressOffset + pollDelta + (this.momentum = 0)) < 0 || this.position > this.maxScroll) {
                    this.position = this.pressOffset + pollDelta / 2;
                }
                this.scrollTarget = this.position;
            }
            if (Game2.flinging) {
                this.dragging = false;
                // A fling needs more than 20 pixels of travel since the last sample, fewer than 10
                // frames elapsed, and a start strictly inside the range; 60 pixels over 3 frames
                // gives momentum 60/3*10 = 200.
                if (MathUtil.abs(this.touchPos - Game2.pointer) > decodeInt(32024, n ^ 0x199cc88ac76aff23L) && this.frameCount - this.touchFrame < decodeInt(18574, n ^ 0x24593c06773cab8L) && this.position > 0 && this.position < this.maxScroll) {
                    this.momentum = (this.touchPos - Game2.pointer) / (this.frameCount - this.touchFrame) * decodeInt(18574, n ^ 0x24593c06773cab8L);
                }
                this.touchFrame = -1;
                // A release with under 10 pixels of travel sets the goal straight from the drag,
                // without rubber-banding.
                if (Math.abs(pollDelta) < decodeInt(18574, n ^ 0x24593c06773cab8L)) {
                    this.position = this.pressOffset + pollDelta;
                }
            }
        }
        if (Game2.keysDown[2]) {
            this.position -= GameScene2.lineHeight;
            moved = true;
        }
        // The down key (index 8) is ignored only when up is also held while an error is pending.
        if ((!Game2.keysDown[2] || !errorPending) && Game2.keysDown[decodeInt(27330, n ^ 0x7b4c8bc9cf5e68f8L)]) {
            moved = true;
            this.position += GameScene2.lineHeight;
        }
        // Key moves are clamped at once; drag and fling results are not clamped here.
        if (moved) {
            if (this.position < 0) {
                this.position = 0;
            }
            if (this.position > this.maxScroll) {
                this.position = this.maxScroll;
            }
        }
        boolean settle = true;
        if (this.momentum != 0) {
            // Past an end the momentum loses a quarter each frame and moves the list by only
            // momentum/20, and it stops once momentum/10 falls to 1 or less.
            if (this.scrollTarget < 0 || this.scrollTarget > this.maxScroll) {
                this.momentum -= this.momentum / 4;
                this.scrollTarget += this.momentum / decodeInt(28134, n ^ 0x1a395437e0cdefd8L);
                if (this.momentum / decodeInt(18574, n ^ 0x24593c06773cab8L) <= 1) {
                    this.momentum = 0;
                }
            }
            if (this.scrollTarget < 0) {
                // Overshoot is capped at half the box height; hitting the cap ends the fling and
                // sets the goal back to the nearer end.
                if (this.scrollTarget < -this.height / 2) {
                    this.scrollTarget = -this.height / 2;
                    this.position = 0;
                    this.momentum = 0;
                }
            }
            else if (this.scrollTarget > this.maxScroll) {
                if (this.scrollTarget > this.maxScroll + this.height / 2) {
                    this.scrollTarget = this.maxScroll + this.height / 2;
                    this.position = this.maxScroll;
                    this.momentum = 0;
                }
            }
            else {
                this.scrollTarget += this.momentum / decodeInt(18574, n ^ 0x24593c06773cab8L);
            }
            this.position = this.scrollTarget;
            // Momentum loses a tenth per frame; once a step would round to zero the fling ends,
            // and the list springs back only when no error is pending.
            this.momentum -= this.momentum / decodeInt(18574, n ^ 0x24593c06773cab8L);
            if (this.momentum / decodeInt(18574, n ^ 0x24593c06773cab8L) != 0) {
                settle = false;
            }
            else {
                this.momentum = 0;
                settle = !errorPending;
            }
        }
        // When settling, a drawn offset outside the range gets a goal at the nearer end.
        if (settle) {
            if (this.scrollTarget < 0) {
                this.position = 0;
            }
            else if (this.scrollTarget > this.maxScroll) {
                this.position = this.maxScroll;
            }
        }
        if (this.scrollTarget != this.position) {
            // The gap times 4 feeds a speed whose value over 16 is applied and whose low 4 bits
            // carry to the next frame: target -20 and goal 0 give speed 80, a step of 5 to -15 and
            // remainder 0; next, speed 60, a step of 3 to -12 and remainder 12.
            this.scrollSpeed += (this.scrollDelta = this.position - this.scrollTarget << 2);
            this.scrollTarget += this.scrollSpeed >> 4;
            this.scrollSpeed &= decodeInt(32115, n ^ 0x2e1611794d277f47L);
        }
        super.update(n);
    }

    public final void paint(final Graphics graphics, final long n) {
        // The titled frame starts one title strip (fontHeight plus 3*scale) above the list area
        // and is that much taller, so the title sits above the rows.
        Game2.graphicsHelper.drawTitledBox(graphics, (Game2.screenWidth - this.maxWidth) / 2, (Game2.viewHeight - this.height) / 2 - (Renderer2.fontHeight + 3 * GameScene2.scale), this.height + (Renderer2.fontHeight + 3 * GameScene2.scale), this.maxWidth, 0, 0, Renderer2.getStyle(n ^ 0x560053ee4b31L).fill, Renderer2.getStyle(n ^ 0x560053ee4b31L).stroke, Renderer2.fontHeight, 1, 1, Renderer2.getStyle(n ^ 0x560053ee4b31L).textColor, Renderer2.getStyle(n ^ 0x560053ee4b31L).shadow, ScrollMenu.title, n ^ 0x32fed475620aL);
        Game2.drawBackground(graphics, n ^ 0xd6d02e05bd3L);
        graphics.translate((Game2.screenWidth - this.maxWidth) / 2, (Game2.viewHeight - this.height) / 2);
        // The clip keeps a 5*scale margin at the top of the list area and spans its height minus
        // 10*scale, hiding rows scrolled past either edge.
        graphics.setClip(0, 5 * GameScene2.scale, this.maxWidth, this.height - decodeInt(18574, 0x245d6485dba128fL ^ n) * GameScene2.scale);
        graphics.translate(0, -this.scrollTarget);
        for (int i = 0; i < this.icons.length; ++i) {
            // Row i is drawn at y = i*rowHeight + 12*scale, with its icon at x 12*scale.
            GameDataStore.drawObjectImage(graphics, this.icons[i], decodeInt(25675, 0x53bf8467a5d1be49L ^ n) * GameScene2.scale, i * this.rowHeight + decodeInt(25675, 0x53bf8467a5d1be49L ^ n) * GameScene2.scale, 3, n ^ 0x4aa346a3a864L);
            // Labels start at x 24*scale, raised by half a line so the text lines up with the
            // icon's vertical centre.
            Game2.font.drawString(graphics, this.labels[i], decodeInt(16348, 0x3f0a697b26aee5d3L ^ n) * GameScene2.scale, i * this.rowHeight + decodeInt(25675, 0x53bf8467a5d1be49L ^ n) * GameScene2.scale - GameScene2.lineHeight / 2, 0, n ^ 0x7282934903b4L);
        }
        super.paint(graphics, n);
    }

    // the centre key closes the list
    public void drawItem(int kind, int style, long key) {
        Game2.scrollMenu = null;
    }

    // Looks up an encoded int constant, caching the decoded value
    private static int decodeInt(final int id, final long salt) {
        switch (id) { // hidden numbers, from their use (pixels before scaling)
            case 25766: return 160; // height of the list box
            case 27447: return 160; // first width (recomputed from the labels)
            case 3373: return 30; // a row's width beside its label: icon column and margins
            case 25675: return 12; // centre of the icon column, and of the first row
            case 16348: return 24; // left edge of the labels
            case 11207: return 10; // top and bottom margins of the list
            case 18574: return 10; // margins; fling: frames counted, momentum scale and decay, tap distance
            case 32024: return 20; // pointer travel that makes a fling
            case 28134: return 20; // momentum divisor while pulled past an end
            case 27330: return 8; // key: down
            case 32115: return 15; // the spring keeps the low 4 bits of its speed
        }
        final int index = id ^ (int) (salt & 0x7fffL) ^ 0x5b88;
        if (intCache[index] == null) {
            intCache[index] = new Integer((int) (encodedInts[index] ^ salt));
        }
        return intCache[index].intValue();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
