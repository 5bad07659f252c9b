package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextPage extends BaseScreen {

    public static TextPage instance;

    private Vector items;
    private Vector blocks;
    private Hashtable images;
    private static int scrollPos;
    private static int scrollY;
    private static int scrollVelocity;
    private static int scrollDelta;
    private static int maxScroll;
    private static int flingCounter;
    private String text;
    private String source;
    private int originX;
    private int offsetX;
    private int nextId;
    private int cursorY;
    private int viewWidth;
    private byte mode;
    private int originY;
    private int viewHeight;
    private static int lineHeight;
    private int startY;
    private long lastTime;
    private int maxLineWidth;
    private int savedScroll;
    private boolean wasActive;
    private int momentum;
    private int frameCount;
    private int frameMark;
    private int dragMarkY;
    private static final long KEY = KeyDeriver.create(-1066894771325854168L, 7557588741504686196L, null).compute(257648447373928L);
    private static final String TAG;
    // Markers of the page format (hidden; these control characters stand in for them, the
    // stand-in server uses the same): sections alternate text and images "id FIELD anchor FIELD
    // stacked"; in text, "rrggbb COLOUR_END" is a divider, LINE splits lines, STYLE + digit sets
    // the alignment of the rest of a line; a line starting with TAG, LABEL or DIVIDER is drawn
    // in the alternative font, as a label, or as a divider.
    static final String SECTION = "\u0001";
    static final String FIELD = "\u0002";
    static final String COLOUR_END = "\u0003";
    static final String DIVIDER = "\u0004";
    static final String LINE = "\u0005";
    static final String STYLE = "\u0006";
    static final String LABEL = "\u0008";
    private static final long[] keyTable;
    private static final Integer[] valueCache;
    private static final long timeout;

    public static TextPage getInstance(long seed) {
        final long key = KEY ^ seed;

        if (instance == null) {
            instance = new TextPage();
        }

        return instance;
    }

    // used by PacketHandler (fishing 84): the page singleton, scrolled back to its top line
    public static TextPage getPage(long seed) {
        return getInstance(seed);
    }

    // A page the server sent (the router's PAGE): UTF title, UTF text in the page format, byte action
    // (-1: none), byte n, n x (short image id, ushort length, PNG bytes); shown over the screen.
    public static void open(DataInputStream in, long seed) throws IOException {
        String title = in.readUTF();
        String content = in.readUTF();
        byte mode = in.readByte();
        Hashtable images = new Hashtable();
        for (int i = in.readByte(); i > 0; i--) {
            String id = String.valueOf(in.readShort());
            byte[] data = new byte[in.readUnsignedShort()];
            in.readFully(data);
            images.put(id, Image.createImage(data, 0, data.length));
        }
        synchronized (Game2.class) {
            instance = null;
            getInstance(seed).load(images, title, content, mode, seed);
            Game2.hideLoading(seed);
            Game2.activeDialog = instance;
        }
    }

    public final void setFocus(int line, int target, long seed) {
        scrollPos = line * lineHeight;
        scrollY = scrollPos;
        scrollVelocity = 0;
    }

    public final void drawItem(int command, int argument, long seed) {
        final long closeSeed = (seed ^ 0x30f6c580e20L);
        final long dispatcherSeed = (seed ^ 0x7aa444053d3fL);
        final long dispatchSeed = (seed ^ 0x5af07718cf83L);

        switch (command) {
            case 0: {
                this.items.removeAllElements();
                this.blocks.removeAllElements();
                Game2.activeDialog = null;
                Game2.closeDialog(closeSeed);
                instance = null;
                break;
            }
            case 1: {
                Dispatcher2.getInstance(dispatcherSeed).dispatch(this.mode, dispatchSeed);
            }
        }

    }

    public TextPage() {
        final long key = KEY ^ 0x74deae45af6aL;
        final long boundsSeed = (key ^ 0x5001cade3ed0L);
        final long itemSeed = (key ^ 0x5c37d068a367L);
        this.items = new Vector();
        this.blocks = new Vector();
        this.text = "";
        this.source = "";
        this.nextId = unscrambleInt(28958, (0x7fa38314fe22abdbL ^ key));
        this.cursorY = unscrambleInt(3389, (0x34a686a7a8dd7f0L ^ key));
        this.startY = unscrambleInt(25113, (0x370c2ada1dfab8d7L ^ key));
        this.maxLineWidth = 0;
        this.savedScroll = 0;
        this.wasActive = false;
        this.computeBounds(boundsSeed);
        this.rightPanel = new MenuItem(Constants.closeLabel, 0, itemSeed);
        lineHeight = GameScene2.alignX;
    }

    private void computeBounds(long seed) {
        final long key = KEY ^ seed;
        this.viewWidth = Game2.screenWidth - unscrambleInt(30603, (0x41f5a0d61b555664L ^ key));
        this.viewHeight = Game2.screenHeight - Game2.softKeyHeight - unscrambleInt(30603, (0x41f5a0d61b555664L ^ key));
    }

    public final void refresh(long seed) {
        final long key = KEY ^ seed;
        final long boundsSeed = (key ^ 0x6965001d8fe8L);
        final long loadSeed = (key ^ 0x26b14434f50fL);
        this.computeBounds(boundsSeed);
        this.load(this.images, this.text, this.source, this.mode, loadSeed);
    }

    private void addLines(String content, long seed) {
        final long lineSeed = KEY ^ seed ^ 0x6613c9afaec3L;

        int separator;
        String rest;
        while ((separator = content.indexOf(LINE)) != -1) {
            addLine(content.substring(0, separator), "", lineSeed);
            rest = content.substring(separator + 1);
            int newline;
            if ((newline = rest.indexOf("\n")) == -1) {
                addLine(rest, "", lineSeed);
                return;
            }

            addLine(rest.substring(0, newline), "", lineSeed);
            content = rest.substring(newline + 1);
        }

        addLine(content, "", lineSeed);
    }

    private void addLine(String line, String prefix, long seed) {
        final long itemSeed = KEY ^ seed ^ 0x29333a722d4eL;

        while (!line.equals("")) {
            int marker;
            if ((marker = line.indexOf(STYLE)) == -1) {
                addItems(line, prefix, 0, itemSeed);
                return;
            }

            String part;
            if (!(part = line.substring(0, marker)).equals("")) {
                this.addItems(part, prefix, 0, itemSeed);
            }

            int version = Integer.parseInt(line.substring(marker + 1, marker + 2));
            int newline;
            if ((newline = (part = line.substring(marker + 2, line.length())).indexOf("\n")) == -1) {
                this.addItems(part, prefix, version, itemSeed);
                return;
            }

            this.addItems(part.substring(0, newline), prefix, version, itemSeed);
            line = part.substring(newline + 1);
        }

    }

    private void addItems(String content, String prefix, int version, long seed) {
        final long key = (KEY ^ seed);
        final long wrapSeed = (key ^ 0x66a71147be97L);
        final long tokenSeed = (key ^ 0x17cfa12539ffL);
        final long widthSeed = (key ^ 0x2701894bbc9dL);
        boolean useAltFont = false;
        String[] lines;
        if (content.indexOf(TAG) != -1) {
            lines = Game2.altFont.wrapText(content, this.viewWidth - unscrambleInt(30022, (0x61c05cd9f8cc3913L ^ key)) - unscrambleInt(26556, (0x2ea1ed29bab22beeL ^ key)) * GameScene2.unitScale, wrapSeed);
            useAltFont = true;
        } else {
            lines = Game2.font.wrapText(content, this.viewWidth - unscrambleInt(25113, (0x370c752b4acd2e41L ^ key)) - unscrambleInt(4587, (0x24f95e0fae145db4L ^ key)) * GameScene2.unitScale, wrapSeed);
        }

        for (int index = 0; index < lines.length; ++index) {
            int width;
            if (useAltFont) {
                width = Game2.altFont.stringWidth(lines[index], widthSeed);
            } else {
                width = Game2.font.stringWidth(lines[index], widthSeed);
            }

            if (width > this.maxLineWidth) {
                this.maxLineWidth = width;
            }

            VersionedToken token = new VersionedToken(this.nextId, this.cursorY += lineHeight, new StringBuffer().append(prefix).append(lines[index]).toString(), tokenSeed);
            token.version = version;
            this.items.addElement(token);
        }

    }

    public final void load(Hashtable imageTable, String title, String content, byte mode, long seed) {
        final long key = KEY ^ seed;
        final long blockSeed = (key ^ 0x4598a3072db7L);
        final long linesSeed = (key ^ 0xf042a1d512cL);
        final long itemSeed = (key ^ 0x27d43dde22b5L);
        final long widthSeed = (key ^ 0x31333caabd9L);
        this.frameMark = 0;
        String lastError = GameScreen.getLastError();

        leftPanel = null;
        if (mode != -1) {
            leftPanel = new MenuItem(Constants.actionLabel, 1, itemSeed);
        }

        this.mode = mode;
        this.maxLineWidth = 0;
        this.startY = Game2.font.stringWidth(title, widthSeed) + unscrambleInt(30603, (0x41f5ef025f7c2c83L ^ key)) * GameScene2.unitScale;
        if (this.startY < unscrambleInt(23951, (0x26b35338f432068fL ^ key)) + unscrambleInt(30603, (0x41f5ef025f7c2c83L ^ key)) * GameScene2.unitScale) {
            this.startY = unscrambleInt(18926, (0x426f28fce3d392faL ^ key)) + unscrambleInt(30603, (0x41f5ef025f7c2c83L ^ key)) * GameScene2.unitScale;
        }

        this.images = imageTable;
        this.text = title;
        this.source = content;
        this.items.removeAllElements();
        this.blocks.removeAllElements();
        this.nextId = 0;
        this.cursorY = unscrambleInt(19890, (0x76b6c86f6c3a96b9L ^ key));
        boolean imagePart = false;

        // Sections alternate between text and image descriptions
        int separator;
        outer:
        while ((separator = content.indexOf(SECTION)) != -1) {
            String part = content.substring(0, separator);
            content = content.substring(separator + 1, content.length());
            while (true) {
                if (imagePart) {
                    int idEnd = part.indexOf(FIELD);
                    String imageKey = part.substring(0, idEnd);
                    String rest = part.substring(idEnd + 1, part.length());
                    int anchorEnd = rest.indexOf(FIELD);
                    int anchor = Integer.parseInt(rest.substring(0, anchorEnd));

                    boolean stacked;
                    try {
                        stacked = (Integer.parseInt(rest.substring(anchorEnd + 1, rest.length())) != 0);
                    } catch (RuntimeException e) {
                        throw wrap(e);
                    }

                    Image image = (Image) this.images.get(new StringBuffer().append(imageKey).toString());

                    int align = 0;
                    if (anchor == unscrambleInt(12109, (0x63d5dac10f7af458L ^ key))) {
                        align = 1;
                    }
                    if ((align == 0 || lastError == null) && anchor == unscrambleInt(19580, (0x59e8755ea603177dL ^ key))) {
                        align = 2;
                    }

                    ImageBlock block = new ImageBlock(Integer.parseInt(imageKey), align, this.cursorY + lineHeight + 5, anchor, blockSeed);
                    image.getWidth();
                    block.height = image.getHeight();
                    if (stacked) {
                        // Share the row with the previous image, aligned on their bottoms
                        ImageBlock previous = (ImageBlock) this.blocks.elementAt(this.blocks.size() - 1);
                        int previousHeight = ((Image) this.images.get(new StringBuffer().append(previous.imageId).toString())).getHeight();
                        if (image.getHeight() > previousHeight) {
                            previous.posY += image.getHeight() - previousHeight;
                        }

                        block.posY = previous.posY + previousHeight - image.getHeight();
                    }

                    this.cursorY = block.posY + image.getHeight() - unscrambleInt(3275, (0x14424d36d92a57c4L ^ key));
                    this.blocks.addElement(block);
                    part = "";
                }

                imagePart = (imagePart == false);

                while (true) {
                    boolean numbered = false;
                    int marker;
                    if ((marker = part.indexOf(COLOUR_END)) != -1) {
                        String token = part.substring(0, marker);
                        part = part.substring(marker + 1, part.length());

                        try {
                            Integer.parseInt(token, unscrambleInt(7782, (0x1bd0aec8b0dc568L ^ key)));
                            this.addLines(new StringBuffer().append(DIVIDER).append(token).toString(), linesSeed);
                            this.cursorY -= lineHeight / 2;
                            numbered = true;
                        } catch (Exception e) {
                            this.addLines(token, linesSeed);
                        }

                        if (lastError != null) {
                            continue;
                        }
                    }

                    if (!numbered && !part.equals("")) {
                        this.addLines(part.substring(0, part.length() - 1), linesSeed);
                    }

                    if (content.indexOf(SECTION) != -1 || content.indexOf(SECTION) == -1) {
                        continue outer;
                    }

                    part = content;
                    content = "";
                    if (lastError == null) {
                        break;
                    }
                }
            }
        }

        this.addLines(content, linesSeed);
        this.offsetX = unscrambleInt(23446, (0x5302ccee80a9808fL ^ key)) * GameScene2.unitScale;
        if (this.maxLineWidth < unscrambleInt(9699, (0x78b067ef0791fef1L ^ key)) * GameScene2.unitScale) {
            this.maxLineWidth = unscrambleInt(2144, (0x3a6f73500268536dL ^ key)) * GameScene2.unitScale;
        }

        if (this.maxLineWidth >= unscrambleInt(7021, (0x3f1bb04dab554064L ^ key)) && this.maxLineWidth < this.viewWidth - unscrambleInt(25113, (0x370c5139f04c3905L ^ key))) {
            this.viewWidth = this.maxLineWidth + unscrambleInt(30603, (0x41f5ef025f7c2c83L ^ key)) * GameScene2.unitScale;
            this.offsetX = unscrambleInt(3275, (0x14424d36d92a57c4L ^ key)) * GameScene2.unitScale;
        }

        if (this.cursorY + unscrambleInt(3275, (0x14424d36d92a57c4L ^ key)) + (lineHeight << 1) < this.viewHeight - unscrambleInt(25113, (0x370c5139f04c3905L ^ key))) {
            this.viewHeight = this.cursorY + unscrambleInt(3275, (0x14424d36d92a57c4L ^ key)) + (lineHeight << 1) + unscrambleInt(30603, (0x41f5ef025f7c2c83L ^ key));
        }

        if (this.viewHeight < unscrambleInt(12850, (0x3dcf49ce9e1ee93eL ^ key)) * GameScene2.unitScale + GameScreen.frameDelay) {
            this.viewHeight = unscrambleInt(3294, (0x1e3a42a0da76d7c3L ^ key)) * GameScene2.unitScale + GameScreen.frameDelay;
        }

        maxScroll = this.cursorY - (this.viewHeight - Renderer2.headerHeight - 2 * GameScene2.borderWidth - (lineHeight << 1));
        if (maxScroll < 0) {
            maxScroll = 0;
        }

        scrollPos = 0;
        scrollY = 0;
        this.originX = (Game2.screenWidth - this.viewWidth) / 2;
        this.originY = (Game2.screenHeight - Game2.softKeyHeight - this.viewHeight) / 2;
        this.lastTime = System.currentTimeMillis();
    }

    public final void update(long seed) {
        final long dragSeed = (seed ^ 0x6b96e82c5b3aL);
        final long superSeed = (seed ^ 0L);
        final long pointerSeed = (seed ^ 0x742c0d7ddfaeL);

        if (System.currentTimeMillis() - this.lastTime >= timeout) {
            this.lastTime = System.currentTimeMillis();
        }


        ++this.frameCount;

        try {
            if (flingCounter != 0) {
                flingCounter += -flingCounter >> 1;
            }
        } catch (GameException e) {
            throw wrap(e);
        }

        try {
            if (flingCounter == -1) {
                flingCounter = 0;
            }

            if (Game2.pointerDown && Game2.isPointerIn(this.originX, this.originY, this.viewWidth, this.viewHeight, pointerSeed)) {
                if (!this.wasActive) {
                    this.savedScroll = scrollY;
                    this.wasActive = true;
                    this.momentum = 0;
                }
            }
        } catch (GameException e) {
            throw wrap(e);
        }

        if (this.wasActive) {
            int delta = Game2.dragDeltaY(dragSeed);

            try {
                if (Game2.pointerMoved) {
                    if (Game2.tickCount % 3 == 0) {
                        this.dragMarkY = Game2.pointerY;
                        this.frameMark = this.frameCount;
                    }

                    scrollPos = this.savedScroll + delta;
                    this.momentum = 0;
                    // Dragging beyond the content moves at half speed
                    if (scrollPos < 0 || scrollPos > maxScroll) {
                        scrollPos = this.savedScroll + delta / 2;
                    }

                    scrollY = scrollPos;
                }
            } catch (GameException e) {
                throw wrap(e);
            }

            if (Game2.pointerUp) {
                this.wasActive = false;
                int frames = this.frameCount - this.frameMark;
                int distance = this.dragMarkY - Game2.pointerY;

                try {
                    if (MathUtil.abs(distance) > unscrambleInt(1826, (0x1508e05fcd6d6ed3L ^ seed)) && frames < unscrambleInt(6951, (0x6ee6117a1bf872c4L ^ seed)) && scrollPos > 0 && scrollPos < maxScroll) {
                        this.momentum = distance / frames * unscrambleInt(3275, (0x144251508e14652dL ^ seed));
                    }

                    this.frameMark = -1;
                    if (Math.abs(delta) < unscrambleInt(3275, (0x144251508e14652dL ^ seed))) {
                        scrollPos = this.savedScroll + delta;
                    }
                } catch (GameException e) {
                    throw wrap(e);
                }
            }
        }

        boolean keyPressed = false;
        if (Game2.keyStates[2]) {
            scrollPos -= unscrambleInt(9924, (0x6f34a4c91e714f3eL ^ seed));
            keyPressed = true;
        } else if (Game2.keyStates[unscrambleInt(4587, (0x24f9667b43ab7819L ^ seed))]) {
            keyPressed = true;
            scrollPos += unscrambleInt(9924, (0x6f34a4c91e714f3eL ^ seed));
        }

        try {
            if (keyPressed) {
                if (scrollPos < 0) {
                    scrollPos = 0;
                }

                if (scrollPos > maxScroll) {
                    scrollPos = maxScroll;
                }
            }
        } catch (GameException e) {
            throw wrap(e);
        }

        try {
            if (this.momentum != 0) {
                // Momentum decays faster while outside the content
                if (scrollY < 0 || scrollY > maxScroll) {
                    this.momentum -= this.momentum / 4;
                    scrollY += this.momentum / unscrambleInt(2125, (0x56977539f76561b4L ^ seed));
                    if (this.momentum / unscrambleInt(3275, (0x144251508e14652dL ^ seed)) <= 1) {
                        this.momentum = 0;
                    }
                }

                if (scrollY < 0) {
                    if (scrollY < -this.viewHeight / 2) {
                        scrollY = -this.viewHeight / 2;
                        scrollPos = 0;
                        this.momentum = 0;
                    }
                } else if (scrollY > maxScroll) {
                    if (scrollY > maxScroll + this.viewHeight / 2) {
                        scrollY = maxScroll + this.viewHeight / 2;
                        scrollPos = maxScroll;
                        this.momentum = 0;
                    }
                } else {
                    scrollY += this.momentum / unscrambleInt(3275, (0x144251508e14652dL ^ seed));
                }

                scrollPos = scrollY;
                this.momentum -= this.momentum / unscrambleInt(3275, (0x144251508e14652dL ^ seed));
                if (this.momentum / unscrambleInt(3275, (0x144251508e14652dL ^ seed)) == 0) {
                    this.momentum = 0;
                }
            } else {
                if (scrollY < 0) {
                    scrollPos = 0;
                } else if (scrollY > maxScroll) {
                    scrollPos = maxScroll;
                }
            }

            // Ease the shown position towards the target
            if (scrollY != scrollPos) {
                scrollDelta = scrollPos - scrollY << 2;
                scrollVelocity += scrollDelta;
                scrollY += scrollVelocity >> 4;
                scrollVelocity &= unscrambleInt(9243, (0x78ab79fce68d4df0L ^ seed));
            }
        } catch (GameException e) {
            throw wrap(e);
        }

        super.update(superSeed);
    }

    public final void paint(Graphics graphics, long seed) {
        final long dividerSeed = (seed ^ 0x43c83123a677L);
        final long themeSeed = (seed ^ 0x560053ee4b31L);
        final long frameSeed = (seed ^ 0x32fed475620aL);
        final long backgroundSeed = (seed ^ 0xd6d02e05bd3L);
        final long drawSeed = (seed ^ 0x7282934903b4L);
        final long superSeed = (seed ^ 0L);
        final long widthSeed = (seed ^ 0x5afd5e3d4107L);
        final long heightSeed = (seed ^ 0x11516501ec30L);
        Game2.drawBackground(graphics, backgroundSeed);
        Game2.graphicsHelper.drawTitledBox(graphics, this.originX, this.originY, this.viewHeight, this.viewWidth, 0, 0, Renderer2.getTheme(themeSeed).frameColor, this.startY, Renderer2.headerHeight, 1, 1, Renderer2.getTheme(themeSeed).headerColor, Renderer2.getTheme(themeSeed).titleColor, this.text, frameSeed);
        graphics.setClip(this.originX + 4, this.originY + Renderer2.headerHeight + 4 * GameScene2.unitScale, this.viewWidth - unscrambleInt(4587, (0x24f923f37962a02eL ^ seed)), this.viewHeight - Renderer2.headerHeight - unscrambleInt(4587, (0x24f923f37962a02eL ^ seed)) * GameScene2.unitScale);
        graphics.translate(this.originX + this.offsetX, this.originY + Renderer2.headerHeight);
        graphics.translate(0, -scrollY);
        graphics.setColor(0);

        for (int index = 0; index < this.items.size(); ++index) {
            VersionedToken token;
            if ((token = (VersionedToken) this.items.elementAt(index)).posY > scrollY - unscrambleInt(3275, (0x144214d8b4ddbd1aL ^ seed)) && token.posY < scrollY + this.viewHeight) {
                if (token.tag.length() > 2 && token.tag.substring(0, 1).equals(DIVIDER)) {
                    int color = Integer.parseInt(token.tag.substring(1, token.tag.length()), unscrambleInt(8489, (0x70b509c7b0f090f4L ^ seed)));
                    Renderer2.drawDivider(token.posX, token.posY, Game2.screenWidth - (token.posX << 1), 1, color, graphics, dividerSeed);
                } else {
                    int x = token.posX;
                    if (token.version == 2) {
                        x += (this.viewWidth - unscrambleInt(25113, (0x370c08d79dbbd3dbL ^ seed))) / 2 + 4;
                    } else if (token.version == 1) {
                        x += this.viewWidth - unscrambleInt(25113, (0x370c08d79dbbd3dbL ^ seed)) + unscrambleInt(3275, (0x144214d8b4ddbd1aL ^ seed));
                    }

                    if (token.tag.length() > 2 && token.tag.substring(0, 1).equals(TAG)) {
                        Game2.altFont.drawString(graphics, token.tag.substring(1, token.tag.length()), x, token.posY, token.version, drawSeed);
                    } else if (token.tag.length() > 1 && token.tag.substring(0, 1).equals(LABEL)) {
                        graphics.setColor(unscrambleInt(5148, (0x282079e008b0a5dcL ^ seed)));
                        int width = Game2.labelFont.stringWidth(new StringBuffer().append(token.tag.substring(1)).toString(), widthSeed) + unscrambleInt(30603, (0x41f5b6ec328bc65dL ^ seed));
                        graphics.fillRect(x - width / 2, token.posY + GameScene2.padX / 2 - GameScene2.padY / 2 - 1, width, Game2.labelFont.getHeight(heightSeed));
                        Game2.labelFont.drawString(graphics, new StringBuffer().append(token.tag.substring(1)).toString(), x, token.posY + GameScene2.padX / 2 - GameScene2.alignX / 2, token.version, drawSeed);
                    } else {
                        Game2.font.drawString(graphics, token.tag, x, token.posY, token.version, drawSeed);
                    }
                }
            }
        }

        for (int index = 0; index < this.blocks.size(); ++index) {
            ImageBlock block;
            if ((block = (ImageBlock) this.blocks.elementAt(index)).posY + block.height > scrollY && block.posY < scrollY + this.viewHeight) {
                graphics.drawImage((Image) this.images.get(new StringBuffer().append(block.imageId).toString()), block.column * ((this.viewWidth - (this.offsetX << 1)) / 2), block.posY, block.anchor);
            }
        }


        super.paint(graphics, superSeed);
    }

    static {
        try {
            final long seed = KEY ^ 0x2c9fd8b68063L;
            final char[] chars = "".toCharArray();
            final int length = chars.length;
            int index = 0;

            // Decode the tag; the first character is always processed
            if (length > 0)
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 110;
                        break;
                    case 1:
                        mask = 19;
                        break;
                    case 2:
                        mask = 56;
                        break;
                    case 3:
                        mask = 51;
                        break;
                    case 4:
                        mask = 105;
                        break;
                    case 5:
                        mask = 21;
                        break;
                    default:
                        mask = 123;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (11 ^ mask));
                ++index;
            } while (index < length);

            TAG = length > 0 ? new String(chars) : "\u0007"; // blank literal: a marker (see SECTION)

            // Unpack the key table from two strings of 8-byte blocks
            long[] table = new long[28];
            int count = 0;
            String data = "";
            int dataLength = "".length();
            int offset = 0;
            boolean lastPart = false;

            if (dataLength > 0)
            while (true) {
                int start = offset;
                offset += 8;

                byte[] bytes = data.substring(start, offset).getBytes("");
                long value = (bytes[0] & 255L) << 56;
                value |= (bytes[1] & 255L) << 48;
                value |= (bytes[2] & 255L) << 40;
                value |= (bytes[3] & 255L) << 32;
                value |= (bytes[4] & 255L) << 24;
                value |= (bytes[5] & 255L) << 16;
                value |= (bytes[6] & 255L) << 8;
                value |= (bytes[7] & 255L);

                table[count++] = (value ^ seed);

                if (offset >= dataLength) {
                    if (lastPart) {
                        break;
                    }
                    data = "";
                    dataLength = "".length();
                    offset = 0;
                    lastPart = true;
                }
            }

            keyTable = table;
            valueCache = new Integer[28];
            timeout = 1000L; // ms (hidden number, from its use)
            lineHeight = unscrambleInt(20168, (0x3d79b66fb7453b09L ^ seed));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.toString());
        }
    }

    private static <T extends Exception> T wrap(T exception) {
        return exception;
    }

    private static int unscrambleInt(int id, long seed) {
        switch (id) { // hidden numbers, from their use (pixels before unitScale, frames, keys)
            case 28958: return 0; // first token id
            case 3389: return 0; // first line position
            case 19890: return 0;
            case 25113: return 10; // inner margin
            case 30603: return 20; // outer margin
            case 3275: return 5; // small margin; fling factor and damping
            case 30022: return 10; // wrap margins
            case 26556: return 8;
            case 23951: return 60; // narrowest title
            case 18926: return 60;
            case 12109: return 17; // image anchor HCENTER|TOP: centred column
            case 19580: return 24; // image anchor RIGHT|TOP: right column
            case 7782: return 16; // radix of a divider colour
            case 8489: return 16;
            case 23446: return 5; // text offset
            case 9699: return 100; // narrowest page text
            case 2144: return 100;
            case 7021: return 100;
            case 12850: return 80; // lowest page
            case 3294: return 80;
            case 20168: return 16; // line height
            case 1826: return 10; // smallest fling
            case 6951: return 6; // frames of a fling
            case 9924: return 10; // key scroll step
            case 2125: return 5; // fling divisor past the ends
            case 9243: return 15; // kept fraction bits of the scroll velocity
            case 5148: return 0xCCCCCC; // label background
            case 4587: return 8; // key down; frame margin
        }
        int index = id ^ (int) (seed & 32767L) ^ 0x3046;
        if (valueCache[index] == null) {
            valueCache[index] = new Integer((int) (keyTable[index] ^ seed));
        }

        return valueCache[index];
    }
}
