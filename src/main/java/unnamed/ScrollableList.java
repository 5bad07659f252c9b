/*
 * Shows a pop-up of MenuItem rows in one of two layouts. setItems builds a horizontal strip and
 * sets active to true; setItemsAndLayout builds a vertical list and sets active to false. Either
 * setup stores the list in Game2.popup. update reads keys and pointer drags to move the selection,
 * scroll and pick a row. Each onHide call moves the slide-in, fling and spring animation one step,
 * and paint draws the current layout. A picked row goes to its own handler or to the current
 * screen, and dismissing clears Game2.popup and then runs pendingAction.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ScrollableList extends PassThroughLayer {

    /**
     * Rows of the list; every read casts elementAt to MenuItem, so the Vector must hold only
     * MenuItem objects.
     */
    private Vector items;
    /**
     * Row under the highlight. Keys wrap it around, while pointer taps and clampSelection keep it
     * within 0..itemCount-1.
     */
    public int selectedIndex;
    private int cursor;
    public int left;
    public int top;
    public int width;
    public int height;
    /**
     * Top edge used for pointer hit tests and for the vertical list's clip. It is set to top by
     * setItems and to one row above the canvas bottom by setItemsAndLayout.
     */
    private int baseTop;
    /**
     * Size of one row along the scroll axis. It is a column width in the strip and a row height in
     * the list, and it divides pointer offsets into row indexes.
     */
    public int rowHeight;
    public static SpriteSheet2 focusOwner;
    /**
     * True for the horizontal strip, false for the vertical list; paint, pointer axis and
     * selection maths branch on it.
     */
    boolean active = false;
    /**
     * Scroll position asked for by drags, keys and flings. scrollTarget is the drawn position, and
     * onHide springs it toward this value.
     */
    private int scrollPos;
    private int scrollTarget;
    private int scrollVelocity;
    private int scrollDelta;
    /**
     * Largest in-range scroll. Drags past 0 or this value are damped, and flings are bounced back.
     */
    private int maxScroll;
    /**
     * Vertical slide-in offset. It starts at the canvas height and onHide halves it toward 0, so
     * the pop-up rises into place.
     */
    private int dragOffset;
    private int itemCount = 0;
    /**
     * Run once whenever the pop-up is dismissed without picking a row. Both setup methods clear
     * it, so callers assign it after setup.
     */
    public static Action pendingAction;
    // the rows are commands of the screen (Game2.showMenu: its drawItem), not entries of its menu (handle)
    static boolean commandRows;
    /**
     * Optional per-row image ids for the vertical list; -1 means no image. Both setup methods
     * reset it to null.
     */
    public static short[] itemFlags;
    /**
     * Momentum from a quick swipe; onHide adds it to scrollTarget and decays it.
     */
    private int flingSpeed;
    /**
     * Half of this bounds how far a fling may overshoot: the strip width in strip mode, the list
     * height in list mode.
     */
    private int viewWidth;
    /**
     * scrollTarget at the moment of the press; drag deltas are added to it.
     */
    private int pressOffset = 0;
    private int lastPointer;
    private boolean dragging = false;
    private long startTime;
    private long frameCount;
    private long pointerStart;
    private static ScrollableList instance;

    /**
     * Creates the shared instance on first call and returns the same one afterwards; the key
     * argument is not read.
     */
    public static ScrollableList getInstance(long key) {
        if (instance == null) {
            instance = new ScrollableList();
            return instance;
        }
        return instance;
    }

    public ScrollableList() {
        onShow(keyMask ^ 0x40cd0b6f73efL ^ 0x2e40411cefd2L);
    }

    /**
     * Item 0 picks the selected row and item 1 dismisses the pop-up. These match the indices given
     * to the two MenuItems built in onShow.
     */
    public final void drawItem(int item, int width, long key) {
        switch (item) {
            case 0:
                activateSelected(key ^ 0x7fe28885e349L);
                break;
            case 1:
                // Dismissal: clear the pop-up slot first, then run pendingAction, so that action
                // may open another pop-up.
                active = false;
                Game2.popup = null;
                if (pendingAction != null) {
                    pendingAction.perform(key ^ 0x49c5762900c4L);
                }
                break;
        }
    }

    /**
     * Builds the right MenuItem always, and the left one only when Game2.layoutMode is 0.
     */
    public final void onShow(long key) {
        if (Game2.layoutMode == 0) {
            leftPanel = new MenuItem(Constants.leftLabel, 0, key ^ 0x38306bef3f26L);
        }
        rightPanel = new MenuItem(Constants.rightLabel, 1, key ^ 0x38306bef3f26L);
    }

    /**
     * Sets up the horizontal strip. cursor is the x to centre on, width is one cell's size and
     * height is the strip height. An empty Vector returns early and leaves every earlier state
     * unchanged.
     */
    public final void setItems(java.util.Vector items, int cursor, int width, int height, long key) {
        if (items.size() == 0) return;
        if (Game2.layoutMode > 0) paused = true;
        itemCount = items.size();
        dragOffset = Game2.canvasHeight;
        active = true;
        // Outer width is the cells plus border on both sides plus 4. For example, 4 cells of 30
        // with border 2 give 120+4+4=128, capped at Game2.listSpace.
        this.width = (itemCount * width) + (GameScene2.border << 1) + 4;
        if (this.width > Game2.listSpace) this.width = Game2.listSpace;
        // Centres the strip on cursor (cursor 50, width 128 gives -14), then floors it at 0. No
        // right-edge clamp is done.
        left = cursor - this.width / 2;
        this.height = height + (GameScene2.border << 1) + 4;
        if (left < 0) left = 0;
        this.top = Game2.screenHeight - Game2.headerHeight - this.height - (GameScene2.border << 1);
        this.baseTop = this.top;
        this.rowHeight = height;
        this.items = items;
        clampSelection(keyMask ^ key ^ 0xf4f1c374c71L);
        // Scroll range is content width minus inner width. For example, 10 cells of 20 in a
        // 128-wide strip with border 2 give 200-120=80; a negative result becomes 0.
        maxScroll = itemCount * rowHeight - (this.width - (GameScene2.border << 1) - 4);
        if (maxScroll < 0) maxScroll = 0;
        viewWidth = this.width;
        pendingAction = null;
        itemFlags = null;
        Game2.popup = this;
    }

    private void clampSelection(long key) {
        if (selectedIndex < 0) selectedIndex = 0;
        if (selectedIndex >= itemCount) selectedIndex = itemCount - 1;
    }

    /**
     * Sets up the vertical list. alignment 0 places it at the left, 1 at the right and any other
     * value centres it. An empty Vector returns without change.
     */
    public final void setItemsAndLayout(java.util.Vector items, int alignment, long key) {
        long mixed = keyMask ^ key;
        if (items.size() == 0) return;
        commandRows = false;
        if (Game2.layoutMode > 0) paused = true;
        rowHeight = GameScreen.tileSize;
        itemFlags = null;
        dragOffset = Game2.canvasHeight;
        cursor = 0;
        this.items = items;
        itemCount = this.items.size();
        height = 0;
        width = 0;
        for (int i = 0; i < itemCount; i++) {
            MenuItem item = (MenuItem) this.items.elementAt(i);
            // Each row's width is its text width plus 20 of padding. The widest row sets the list
            // width, and height adds one tile per row.
            int w = Game2.fontMetrics.stringWidth(item.text, mixed ^ 0x6e998c915d2aL) + decryptInt(19837, mixed ^ 0xd44d48d3ce9aa6dL);
            if (w > width) width = w;
            height += rowHeight;
        }
        // Width is bounded to [listSpace/3, listSpace-4]. The upper bound is applied last, so it
        // wins if listSpace is very small.
        if(width < Game2.listSpace / 3) width = Game2.listSpace / 3;
        if(width > Game2.listSpace - 4) width = Game2.listSpace - 4;
        height += 4;
        if (alignment == 0) {
            left = 2 * (Game2.layoutMode != 0 ? 2 : 1);
        } else if (alignment == 1) {
            left = Game2.listSpace - width - 2;
        } else {
            left = (Game2.listSpace >> 1) - (width >> 1);
        }
        // At most five rows are visible. For example, 8 rows of 16 give height 4+80 and maxScroll
        // (8-5)*16=48.
        if (itemCount > 5) {
            height = 4 + 5 * GameScreen.tileSize;
        }
        top = Game2.canvasHeight - height - GameScene2.border - Game2.headerHeight;
        if (LevelScreen.levelReady) {
            top = Game2.screenHeight - Game2.headerHeight - height - 5;
        }
        if (Game2.canvasHeight < decryptInt(25669, mixed ^ 0x5fee748df110835aL)) {
            top += decryptInt(368, mixed ^ 0x3e604474c774e67eL);
        }
        // Starts one row above the canvas bottom; pointer hits and the clip use this value.
        baseTop = Game2.canvasHeight - rowHeight;
        if (Game2.layoutMode > 0) {
            top = Game2.screenHeight - height - GameScene2.border - 3;
            if (Game2.layoutMode == 1) {
                top -= decryptInt(18145, mixed ^ 0x25ffc95cefeba1f4L);
            }
            leftPanel = null;
        }
        active = false;
        selectedIndex = 0;
        maxScroll = (itemCount - 5) * rowHeight;
        if (maxScroll < 0) maxScroll = 0;
        scrollPos = 0;
        scrollTarget = 0;
        if (Game2.needsRefresh) {
            Game2.invalidate(mixed ^ 0x599245e6daa4L);
        }
        pendingAction = null;
        // In list mode the overshoot bound follows the list height rather than its width.
        viewWidth = height;
        Game2.popup = this;
    }

    /**
     * Clears the pop-up before dispatch so a handler can open a new one. Dispatch tries extra,
     * then listener, then the current screen; commandRows chooses drawItem or handle there.
     */
    private void activateSelected(long key) {
        long mixed = keyMask ^ key;
        active = false;
        Game2.popup = null;
        MenuItem item = (MenuItem) items.elementAt(selectedIndex);
        if (item.extra != null) {
            item.extra.onKeyReleased(item.style, mixed ^ 0x179f0a597ce6L);
        } else if (item.listener != null) {
            item.listener.perform(mixed ^ 0x2c45c25c897eL);
        } else if (commandRows) {
            Game2.currentScreen.drawItem(item.style, item.itemType, mixed ^ 0x70ee7db10a1eL);
        } else {
            Game2.currentScreen.handle(item.style, item.itemType, mixed ^ 0x70ee7db10a1eL);
        }
    }

    /**
     * Per-call input step. Keys 2 and 4 move back and the next pair moves forward, both wrapping
     * at the ends. A press inside the frame starts a drag, and releasing it may fling or pick a
     * row. A release when no drag had started dismisses the pop-up.
     */
    public final void update(long key) {
        super.update(key ^ 0L);
        frameCount++;
        boolean keyPressed = false;
        if (Game2.isKeyPressed(2, key ^ 0x467818a8193dL) || Game2.isKeyPressed(4, key ^ 0x467818a8193dL)) {
            keyPressed = true;
            selectedIndex--;
            // Wrap-around: moving back from row 0 lands on the last row.
            if (selectedIndex < 0) {
                selectedIndex = itemCount - 1;
            }
            paused = false;
        } else if (Game2.isKeyPressed(decryptInt(22699, key ^ 0x246172817a547ba6L), key ^ 0x467818a8193dL) || Game2.isKeyPressed(decryptInt(24728, key ^ 0x37f7a7a159d74398L), key ^ 0x467818a8193dL)) {
            keyPressed = true;
            selectedIndex++;
            if (selectedIndex > itemCount - 1) {
                selectedIndex = 0;
            }
            paused = false;
        }
        // Hit box is the drawn frame: 2 wider on each side, 15 above baseTop and 15 taller.
        // Consuming scrollPending keeps the press from reaching other handlers.
        if (Game2.scrollPending && Game2.isPointerIn(left - 2, baseTop - decryptInt(28646, key ^ 0x7d183fcad3d9cce7L), width + 4, height + decryptInt(8327, key ^ 0x4177ca7346f0838bL), key ^ 0x15afe272416bL)) {
            Game2.scrollPending = false;
            pressOffset = scrollTarget;
            startTime = System.currentTimeMillis() / decryptLong(7992, key ^ 0x3ba75fcb248f33f8L);
            dragging = true;
        }
        if (dragging) {
            int delta = Game2.dragDeltaY(key ^ 0x6b96e82c5b3aL);
            // The strip scrolls sideways, so it reads the horizontal drag and pointerX instead of
            // the vertical ones.
            if (active) {
                delta = Game2.dragDeltaX(key ^ 0x67e03fe58576L);
            }
            long currentTime = System.currentTimeMillis() / decryptLong(11383, key ^ 0x4c88cf497d2e00b5L) - startTime;
            if (Game2.animating) {
                // Sample the pointer every third tick to measure swipe speed on release
                if (Game2.tickCounter % 3 == 0) {
                    lastPointer = Game2.pointerY;
                    pointerStart = frameCount;
                }
                flingSpeed = 0;
                // A drag under 5 pixels times the scale still counts as a tap, so the highlight
                // follows the finger. For example, scrollPos 32 with pointer 10 below baseTop and
                // rowHeight 16 gives (32+10)/16 = row 2.
                if (Math.abs(delta) < decryptInt(23846, key ^ 0x400508bd21a6fe33L) * GameScene2.scale) {
                    selectedIndex = (scrollPos + Game2.pointerY - baseTop) / rowHeight;
                    if (active) {
                        selectedIndex = (scrollPos + Game2.pointerX - left) / rowHeight;
                    }
                    clampSelection(key ^ 0x4541c713859L);
                }
                if (MathUtil.abs(delta) >= decryptInt(23846, key ^ 0x400508bd21a6fe33L) * GameScene2.scale) {
                    // A real drag hides the highlight. A press held between 1 and 300 ms without
                    // moving shows it again.
                    paused = true;
                } else if (currentTime > decryptLong(11383, key ^ 0x4c88cf497d2e00b5L) && currentTime < decryptLong(780, key ^ 0x7678def3d45bafcdL)) {
                    paused = false;
                }
                scrollPos = pressOffset + delta;
                // Beyond either end, only a third of the drag is applied, giving a rubber-band
                // feel. For example, a delta of -30 from offset 0 gives -10.
                if (scrollPos < 0 || scrollPos > maxScroll) {
                    scrollPos = pressOffset + delta / 3;
                }
                scrollTarget = scrollPos;
            }
            // Release inside the frame. repaintRequested is cleared here, so the dismiss block
            // below does not also run.
            if (Game2.repaintRequested && Game2.isPointerIn(left - 2, baseTop - decryptInt(28646, key ^ 0x7d183fcad3d9cce7L), width + 4, height + decryptInt(8327, key ^ 0x4177ca7346f0838bL), key ^ 0x15afe272416bL)) {
                int dt = (int) (frameCount - pointerStart);
                int pointerDelta = lastPointer - Game2.pointerY;
                // A move over 10 pixels within the last 6 samples while in range starts a fling.
                // For example, 30 pixels over 2 gives 30/2*6 = 90.
                if (MathUtil.abs(pointerDelta) > decryptInt(24935, key ^ 0x2171ee965bc54260L) && dt < decryptInt(357, key ^ 0x4c11ef0fc8c12263L) && scrollPos > 0 && scrollPos < maxScroll) {
                    flingSpeed = pointerDelta / dt * decryptInt(357, key ^ 0x4c11ef0fc8c12263L);
                }
                // -1 marks the sample as used; the next sample is taken every third tick.
                pointerStart = decryptLong(32145, key ^ 0xfd28fe816f85152L);
                if (Math.abs(delta) < decryptInt(23846, key ^ 0x400508bd21a6fe33L) * GameScene2.scale) {
                    // A release within 1 ms always picks the row; otherwise the row is picked only
                    // if the highlight is still shown.
                    if (currentTime <= decryptLong(11383, key ^ 0x4c88cf497d2e00b5L)) {
                        paused = false;
                    }
                    if (!paused) {
                        selectedIndex = (scrollPos + Game2.pointerY - baseTop) / rowHeight;
                        if (active) {
                            selectedIndex = (scrollPos + Game2.pointerX - left) / rowHeight;
                        }
                        clampSelection(key ^ 0x4541c713859L);
                        activateSelected(key ^ 0x6292872c81f9L);
                    }
                }
                Game2.repaintRequested = false;
            }
        }
        // A release that did not start inside the frame counts as a tap outside and dismisses. A
        // drag that ended outside only stops dragging.
        if (Game2.repaintRequested) {
            if (!dragging) {
                active = false;
                Game2.popup = null;
                if (pendingAction != null) {
                    pendingAction.perform(key ^ 0x54b579806274L);
                }
            }
            dragging = false;
            Game2.repaintRequested = false;
        }
        // Key moves also centre the new row, clamped to [0, maxScroll]; pointer moves keep their
        // own scroll.
        if (!keyPressed) return;
        scrollPos = selectedIndex * rowHeight - width / 2 + rowHeight / 2;
        if (scrollPos > maxScroll) {
            scrollPos = maxScroll;
        }
        if (scrollPos < 0) {
            scrollPos = 0;
        }
    }

    /**
     * Centres the selected row. For example, row 3 of 20 in a width of 100 gives 60-50+10 = 20,
     * then clamps that value to [0, maxScroll].
     */
    public final void centerScroll(long key) {
        scrollPos = selectedIndex * rowHeight - width / 2 + rowHeight / 2;
        if (scrollPos > maxScroll) {
            scrollPos = maxScroll;
        }
        if (scrollPos < 0) {
            scrollPos = 0;
        }
    }

    /**
     * Draws from scrollTarget, not scrollPos, so the spring in onHide is what the user sees. The
     * strip is offset by dragOffset, while the list resets all translation.
     */
    public final void paint(Graphics g, long key) {
        g.translate(0, dragOffset);
        if (active) {
            Game2.drawBackground(g, key ^ 0xd6d02e05bd3L);
            Game2.graphicsHelper.drawRect(g, left, top, width, height, key ^ 0x643d1ea212c9L);
            g.translate(left + GameScene2.border + 2, top + GameScene2.border + 2);
            // The clip covers only the inner strip, one row high; cells outside it are cut off.
            g.setClip(0, 0, width - (GameScene2.border << 1) - 4, rowHeight);
            g.translate(-scrollTarget, 0);
            // Only visible cells are drawn. For example, scrollTarget 45, rowHeight 20 and width
            // 100 give cells 2 to 8, capped at itemCount.
            int startIdx = scrollTarget / rowHeight;
            if (startIdx < 0) startIdx = 0;
            int endIdx = startIdx + width / rowHeight + 2;
            if (endIdx > itemCount) {
                endIdx = itemCount;
            }
            if (!paused) {
                Renderer2.fillRect(g, selectedIndex * rowHeight, 0, rowHeight, rowHeight, key ^ 0x148780fdbf43L);
            }
            for (; startIdx < endIdx; startIdx++) {
                MenuItem item = (MenuItem) this.items.elementAt(startIdx);
                item.paint(g, startIdx * rowHeight + rowHeight / 2, rowHeight / 2, key ^ 0x68e06dc4939dL);
            }
            if (selectedIndex >= 0 && selectedIndex < this.items.size()) {
                // Caption of the selected item, kept inside the visible strip
                MenuItem selected = (MenuItem) this.items.elementAt(selectedIndex);
                g.setClip(scrollTarget - decryptInt(6750, key ^ 0x7e75a5e01c80e16aL), decryptInt(26190, key ^ 0x9ee9c3192b89d7dL), scrollTarget + Game2.listSpace + decryptInt(3466, key ^ 0x2909f897b84f6b3L), height + decryptInt(1465, key ^ 0x427ac081ba06fe8cL));
                int textX = selectedIndex * rowHeight + rowHeight / 2;
                // The caption is kept within the screen only when the strip is wider than
                // listSpace. Otherwise it stays centred on its cell.
                if (itemCount * rowHeight + (GameScene2.border << 1) + decryptInt(357, key ^ 0x4c11aa87f208fa54L) > Game2.listSpace) {
                    int halfText = Game2.font.stringWidth(selected.text, key ^ 0x5afd5e3d4107L) / 2;
                    if (textX - halfText < scrollTarget) {
                        textX = scrollTarget + halfText;
                    } else if (textX + halfText > Game2.listSpace + scrollTarget - decryptInt(13142, key ^ 0x4053fec92152c86aL)) {
                        textX = Game2.listSpace + scrollTarget - halfText - decryptInt(8327, key ^ 0x41778ffb7c395bbcL);
                    }
                }
                Game2.font.drawString(g, selected.text, textX, -GameScene2.ascent - GameScene2.border - decryptInt(23240, key ^ 0x18bfa34d5755a1f6L) - (GameScene2.scale == 2 ? decryptInt(8327, key ^ 0x41778ffb7c395bbcL) : 0), 2, key ^ 0x7282934903b4L);
            }
            Game2.drawBackground(g, key ^ 0xd6d02e05bd3L);
        } else if (itemCount != 0) {
            // Undoes every translation, including dragOffset, so the vertical list draws at
            // absolute coordinates.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            Game2.drawBackground(g, key ^ 0xd6d02e05bd3L);
            if (LevelScreen.levelReady) {
                Game2.graphicsHelper.drawFrame(g, left - 2, baseTop - decryptInt(28646, key ^ 0x7d187a42e91014d0L), width + 4, height + decryptInt(8327, key ^ 0x41778ffb7c395bbcL), key ^ 0x220d19964b54L);
            } else {
                Game2.graphicsHelper.drawRect(g, left - 2, baseTop - decryptInt(28646, key ^ 0x7d187a42e91014d0L), width + 4, height + decryptInt(8327, key ^ 0x41778ffb7c395bbcL), key ^ 0x643d1ea212c9L);
            }
            g.setClip(left, baseTop, width, height);
            g.translate(left + 3, baseTop + 1);
            g.translate(0, -scrollTarget);
            int textY = (rowHeight - GameScene2.glyphHeight) / 2;
            for (int i = 0; i < itemCount; i++) {
                g.setColor(0);
                if (!paused) {
                    if (i == selectedIndex) {
                        if (LevelScreen.levelReady) {
                            g.setColor(decryptInt(21505, key ^ 0x7cf65686336faf3eL));
                            g.fillRect(0, i * rowHeight, width - decryptInt(24728, key ^ 0x37f7e229631e9bafL), rowHeight);
                        } else {
                            Game2.graphicsHelper.drawHighlight(g, i * rowHeight, width - decryptInt(24728, key ^ 0x37f7e229631e9bafL), rowHeight, key ^ 0xc09d04211daL);
                        }
                    }
                }
                short textOffset = 0;
                // A valid image id draws the image at x 3 and moves the text right by the image's
                // width.
                if (itemFlags != null && i < itemFlags.length && itemFlags[i] != -1 && GameDataStore.loadImageEntry(itemFlags[i], key ^ 0x15b00ce0052L) != null) {
                    textOffset = GameDataStore.loadImageEntry(itemFlags[i], key ^ 0x15b00ce0052L).width;
                    GameDataStore.drawObjectImage(g, itemFlags[i], 3, i * rowHeight + textY + 1, 0, key ^ 0x4aa346a3a864L);
                }
                if (LevelScreen.levelReady) {
                    Game2.font.drawString(g, ((MenuItem) items.elementAt(i)).text, textOffset + 5, i * rowHeight + textY, 0, key ^ 0x7282934903b4L);
                } else {
                    Game2.graphicsHelper.drawText(g, ((MenuItem) items.elementAt(i)).text, textOffset + 5, i * rowHeight + textY, 0, key ^ 0x6e8f6b53bd53L);
                }
            }
        }
        super.paint(g, key ^ 0L);
    }

    // Eases the slide-in offset, applies fling momentum and springs the scroll position toward its target
    public final void onHide(long key) {
        // Halves the offset each call. For example, 240 becomes 120 and then 60, and 1 becomes 0.
        // A negative offset would stop at -1 because of the arithmetic shift, which the next check
        // snaps to 0.
        if (dragOffset != 0) dragOffset += -dragOffset >> 1;
        if (dragOffset == -1) {
            dragOffset = 0;
        }
        if (flingSpeed != 0) {
            // Past either end, the fling decays by a quarter each call and stops once speed/6 is 1
            // or less.
            if (scrollTarget < 0 || scrollTarget > maxScroll) {
                flingSpeed -= flingSpeed / 4;
                scrollTarget += flingSpeed / decryptInt(23846, key ^ 0x40054f63ee87551aL);
                if (flingSpeed / decryptInt(357, key ^ 0x4c11a8d107e0894aL) <= 1) {
                    flingSpeed = 0;
                }
            }
            if (scrollTarget < 0) {
                // Overshoot is capped at half the view; hitting the cap ends the fling and sends
                // the scroll back to the nearest end.
                if (scrollTarget < -viewWidth / 2) {
                    scrollTarget = -viewWidth / 2;
                    scrollPos = 0;
                    flingSpeed = 0;
                }
            } else if (scrollTarget > maxScroll) {
                if (scrollTarget > maxScroll + viewWidth / 2) {
                    scrollTarget = maxScroll + viewWidth / 2;
                    scrollPos = maxScroll;
                    flingSpeed = 0;
                }
            } else {
                scrollTarget += flingSpeed / decryptInt(357, key ^ 0x4c11a8d107e0894aL);
            }
            scrollPos = scrollTarget;
            // Inside the range, each call removes a sixth of the speed until speed/6 reaches 0.
            flingSpeed -= flingSpeed / decryptInt(357, key ^ 0x4c11a8d107e0894aL);
            if (flingSpeed / decryptInt(357, key ^ 0x4c11a8d107e0894aL) == 0) {
                flingSpeed = 0;
            }
        } else if (scrollTarget < 0) {
            scrollPos = 0;
        } else if (scrollTarget > maxScroll) {
            scrollPos = maxScroll;
        }
        if (scrollTarget != scrollPos) {
            // Spring step: the velocity grows by 4 times the gap and moves the target by
            // velocity/16. For example, a gap of 10 gives velocity 40, the target moves 2, and the
            // velocity keeps 40&15 = 8.
            scrollDelta = (scrollPos - scrollTarget) << 2;
            scrollVelocity += scrollDelta;
            scrollTarget += scrollVelocity >> 4;
            scrollVelocity &= decryptInt(8327, key ^ 0x41778dad89d128a2L);
        }
        if (baseTop > top) {
            int step = (baseTop - top) >> 2;
            if (step <= 0) step = 1;
            baseTop -= step;
        }
        baseTop = top;
    }

    // Masked integer and long constants, decoded once and cached
    private static final long keyMask = KeyDeriver.create(-5249174149466149264L, -6968911840610438452L, null).compute(99488671390786L);
    /**
     * Decoded int values, read by index in decryptInt.
     */
    private static final long[] keyTable;
    private static final Integer[] intCache;
    private static final long[] longKeyTable;
    private static final Long[] longCache;

    static {
        try {
            // keyMask is declared above this block, so it is already computed here.
            long tableKey = keyMask ^ 0x2e39c408200dL;
            keyTable = decodeTable(new String[] {"", ""}, 18, tableKey);
            intCache = new Integer[18];
            longKeyTable = decodeTable(new String[] {"", ""}, 4, tableKey);
            longCache = new Long[4];
        } catch (Throwable thrown) {
            // Rethrows the failure unchanged, because a static initializer cannot declare a
            // checked exception.
            throw sneakyThrow(thrown);
        }
    }

    // Reads big-endian 8-byte blocks from each string in turn and unmasks them with the table key
    private static long[] decodeTable(String[] parts, int size, long tableKey) throws UnsupportedEncodingException {
        long[] table = new long[size];
        int index = 0;
        for (int part = 0; part < parts.length; part++) {
            String data = parts[part];
            int length = data.length();
            int pos = 0;
            if (length > 0)
            do {
                // Each 8-character slice becomes one long, built from its first eight bytes with
                // the first byte most significant.
                byte[] bytes = data.substring(pos, pos + 8).getBytes("");
                pos += 8;
                long value = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
                table[index++] = value ^ tableKey;
            } while (pos < length);
        }
        return table;
    }

    /**
     * Listed indices return their values directly and ignore keyParam. Any other index is mapped
     * through keyParam to a table slot, unmasked and cached for later calls.
     */
    private static int decryptInt(int encryptedIndex, long keyParam) {
        switch (encryptedIndex) { // hidden numbers, from their use (pixels, frames, keys)
            case 22699: return 8; // key down
            case 24728: return 6; // key right; also the highlight's width cut
            case 28646: return 15; // frame above the list
            case 8327: return 15; // frame below the list, caption margin; kept fraction bits of the scroll velocity
            case 23846: return 5; // tap tolerance; fling divisor
            case 24935: return 10; // smallest fling
            case 357: return 6; // frames of a fling; fling factor and damping
            case 6750: return 0; // caption clip
            case 26190: return -40;
            case 3466: return 0;
            case 1465: return 40;
            case 13142: return 5; // caption right margin
            case 23240: return 5; // caption gap above the strip
            case 21505: return 0x99CCFF; // selected row colour
            case 25669: return 200; // short screens
            case 368: return 5; // move the list down on short screens
            case 18145: return 10; // raise the list in layout mode 1
            case 19837: return 20; // row padding
        }
        int realIndex = encryptedIndex ^ (int)(keyParam & 0x7FFF);
        int idx = realIndex ^ 0x7AB0;
        if (intCache[idx] == null) {
            intCache[idx] = new Integer((int)(keyTable[idx] ^ keyParam));
        }
        return intCache[idx];
    }

    /**
     * Same scheme as decryptInt for long values, with its own index mapping and cache.
     */
    private static long decryptLong(int encryptedIndex, long keyParam) {
        switch (encryptedIndex) { // hidden numbers, from their use
            case 7992: return 1L; // time unit of a press (ms)
            case 11383: return 1L;
            case 780: return 300L; // ms of a short press
            case 32145: return -1L; // no pointer sample
        }
        int realIndex = (encryptedIndex ^ (int)keyParam) ^ 0x7574;
        int idx = realIndex & 0x7FFF;
        if (longCache[idx] == null) {
            longCache[idx] = new Long(longKeyTable[idx] ^ keyParam);
        }
        return longCache[idx];
    }

    /**
     * The cast to T is erased at run time, so any Throwable leaves unchanged and need not be
     * declared. The RuntimeException return type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
