package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import vn.lapro.GameMidlet;

public final class Codes extends GameScreen {
    public static Codes instance;
    public TextField2 nameField = new TextField2();
    public TextField2 serverField = new TextField2();
    public TextField2 passwordField = new TextField2();
    public TextField2 confirmField = new TextField2();
    private int focusIndex;
    private int imageY;
    private int targetImageY;
    private MenuItem toggleItem;
    MenuItem menuHome;
    private MenuItem menuMain;
    MenuItem menuAlt;
    boolean toggleState = true;
    MenuItem secondaryMenu;
    public boolean screenActive = false;
    String playerName;
    public int boxX;
    public int boxY;
    public int boxWidth;
    public int boxHeight;
    public int checkboxX;
    public int checkboxY;
    public int panelWidth;
    public int panelX;
    public long lastTickTime;
    public static int loginCount;
    public static String lastError2;
    public static boolean autoLogin;
    public static boolean screenActive2;
    public static boolean credentialsSaved;
    // the login screen was shown once in this run (the remembered account goes on by itself only then)
    static boolean autoLoginDone;
    private String[] menuLabels;
    public int rowHeight;
    public int listOffset;
    private byte selectedItem;
    String savedName;
    String savedPassword;
    private boolean itemSelected;
    // when the player last asked to connect (ServerListScreen)
    public long startTime;
    // language byte kept in the login record
    static byte languageId;
    // value echoed by the keep-alive packet (given by the login answer)
    static int pingValue;
    // a text typed on the map that waits to be sent (MapScreen clears it)
    public static String inputText = "";
    // set by the login answer for accounts that may not use every map menu entry
    public static boolean restricted;
    // log line the game-data loader builds up
    public static String log = "";
    private static final long seed = KeyDeriver.create(2132237299104328636L, -1455956028827120455L, null).compute(159747853206937L);
    private static final String[] decodedStrings;
    private static final String[] decodedStringCache;
    private static final long[] decodedLongs;
    private static final Integer[] decodedIntegers;
    private static final long[] decodedLongCache;
    private static final Long[] decodedLongObjects;

    static {
        // Fills the encoded string and number tables read by the decode methods below.
        try {
            final long seedKey = seed ^ 0x75c34560d41bL;
            final String[] table = new String[42];
            int count = 0;
            String enc = "";
            int encLen = enc.length();
            char chunkLength = '\u0006';
            int pos = -1;
            int charKey = 104;
            boolean lastPart = false;
            if (encLen > 0)
            while (true) {
                pos++;
                final char[] chars = enc.substring(pos, pos + chunkLength).toCharArray();
                int j = 0;
                do {
                    int mask;
                    switch (j % 7) {
                        case 0: mask = 38; break;
                        case 1: mask = 18; break;
                        case 2: mask = 34; break;
                        case 3: mask = 74; break;
                        case 4: mask = 22; break;
                        case 5: mask = 105; break;
                        default: mask = 84; break;
                    }
                    chars[j] = (char) (chars[j] ^ (charKey ^ mask));
                    j++;
                } while (j < chars.length);
                table[count++] = new String(chars);
                if ((pos += chunkLength) < encLen) {
                    chunkLength = enc.charAt(pos);
                    continue;
                }
                if (lastPart) {
                    break;
                }
                // the second part has its own first chunk length and key
                enc = "";
                encLen = enc.length();
                chunkLength = '*';
                pos = -1;
                charKey = 76;
                lastPart = true;
            }
            decodedStrings = table;
            decodedStringCache = new String[42];
            final long[] dl = new long[41];
            int cl = 0;
            String enc2 = "";
            int encLen2 = enc2.length();
            int off2 = 0;
            boolean lastLongPart = false;
            if (encLen2 > 0)
            while (true) {
                final int start = off2;
                off2 += 8;
                final byte[] bt = enc2.substring(start, off2).getBytes("");
                long enc64 = 0L;
                for (int b = 0; b < 8; b++) {
                    enc64 = (enc64 << 8) | (bt[b] & 0xFFL);
                }
                dl[cl++] = enc64 ^ seedKey;
                if (off2 < encLen2) {
                    continue;
                }
                if (lastLongPart) {
                    break;
                }
                enc2 = "";
                encLen2 = enc2.length();
                off2 = 0;
                lastLongPart = true;
            }
            decodedLongs = dl;
            decodedIntegers = new Integer[41];
            final long[] dl2 = new long[2];
            int cl2 = 0;
            final String enc3 = "";
            final int encLen3 = enc3.length();
            int off3 = 0;
            if (encLen3 > 0)
            do {
                final int start = off3;
                off3 += 8;
                final byte[] bt2 = enc3.substring(start, off3).getBytes("");
                long raw64 = 0L;
                for (int b2 = 0; b2 < 8; b2++) {
                    raw64 = (raw64 << 8) | (bt2[b2] & 0xFFL);
                }
                dl2[cl2++] = raw64 ^ seedKey;
            } while (off3 < encLen3);
            decodedLongCache = dl2;
            decodedLongObjects = new Long[2];
            loginCount = 0;
            autoLogin = false;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static Codes getInstance(final long n) {
        final long n2 = Codes.seed ^ n;
        try {
            if (Codes.instance == null) {
                Codes.instance = new Codes();
            }
        } catch (GameException ex) {
            throw propagate(ex);
        }
        return Codes.instance;
    }

    @Override
    public final void onUpdate(final long n) {
        Game2.showDialog(Texts.infoText, decodeInt(28325, 0x588d0595521937bbL ^ n), n ^ 0x3d704ac3a527L);
    }

    @Override
    public final void onEnter(final long n) {
        final long n2 = n ^ 0x58edecb2e084L;
        final long n3 = n ^ 0L;
        final long n4 = n ^ 0x45108e4ca36eL;
        this.createItems(n4);
        super.onEnter(n3);
        Game2.resetInput(n2);
        if (Game2.hasKeypad) {
            this.selectedItem = 0;
        }
        Codes.screenActive2 = true;
        final boolean firstVisit = !Codes.autoLoginDone;
        Codes.autoLoginDone = true;
        this.rightPanel = this.menuAlt;
        if (this.savedName.equals("") && this.nameField.text.equals("")) {
            this.menuLabels = new String[] { decodeString(-120621851, -120645499, (int) n), decodeString(-120621842, 120621230, (int) n) };
            return;
        }
        this.menuLabels = new String[] { String.valueOf(decodeString(-120621839, 120639454, (int) n)) + (!this.nameField.text.equals("") ? String.valueOf(decodeString(-120621828, -120625646, (int) n)) + this.nameField.text : ""), decodeString(-120621851, -120645499, (int) n), decodeString(-120621842, 120621230, (int) n) };
        // auto-login: "remember" was on at the last login, so the first visit goes on with the remembered account
        if (Codes.autoLogin && firstVisit) {
            this.selectedItem = 0;
            this.confirmLogin(n);
        }
    }

    @Override
    public final void start(final long n) {
        final long n2 = Codes.seed ^ n;
        final long n3 = n2 ^ 0x11e2b9c52ef0L;
        final long n4 = n2 ^ 0x622b4dbd2d18L;
        final long n5 = n2 ^ 0xb0a400600aaL;
        final long n6 = n2 ^ 0x7a057fc49729L;
        final long n7 = n2 ^ 0x6b4cb5228b94L;
        final long n8 = n2 ^ 0x355ae138802cL;
        this.lastTickTime = System.currentTimeMillis();
        ResourceArchive.load(Texts.loginResource, n6);
        try {
            if (GameMidlet.partnerId == decodeInt(3043, 0xb074787f07a5945L ^ n2)) {
                GameScreen.hudImage = Image.createImage(decodeString(410163970, 410163813, (int) n2));
            } else {
                GameScreen.hudImage = Image.createImage(String.valueOf(Texts.getImagePath(n3)) + decodeString(410164020, -410176265, (int) n2));
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        this.serverField.getPanel(n4);
        this.imageY = decodeInt(16115, 0x5da584f79fb76c56L ^ n2);
        Game2.background.setSpeed(decodeInt(2082, 0x127a3464688d5a91L ^ n2), n5);
        final ActiveSlot activeSlot = GameMidlet.activeSlot;
        activeSlot.posX = activeSlot.baseX = Board.size * decodeInt(19336, 0x1cf56c907241925L ^ n2) / 2 + decodeInt(26386, 0x74e050d75d603590L ^ n2);
        ScrollController.getInstance(n7).offsetX = ScrollController.getInstance(n7).targetX = decodeInt(7469, 0x304b39627e59cf94L ^ n2);
        this.nameField.setFocused(true, n8);
        this.serverField.setFocused(false, n8);
        this.focusIndex = 0;
        this.nameField.setFocused(true, n8);
    }

    public final void createItems(final long n) {
        final long n2 = n ^ 0x38306bef3f26L;
        this.secondaryMenu = new MenuItem(Texts.menuText, 0, n2);
        this.menuMain = new MenuItem(Texts.registerText, 3, n2);
        this.menuHome = new MenuItem(Texts.backText, 1, n2);
        this.toggleItem = new MenuItem(Texts.selectText, 2, n2);
        this.menuAlt = new MenuItem(Texts.backText, decodeInt(10659, 0x14125c2faff637beL ^ n), n2);
        this.leftPanel = this.secondaryMenu;
    }

    public Codes() {
        super();
        final long n = Codes.seed ^ 0x1864a8b16f09L;
        final long n2 = n ^ 0x7fc9dd4ca7e6L;
        final long n3 = n ^ 0x2716fb9cb634L;
        final long n4 = n ^ 0x211f843dcf2eL;
        final long n5 = n ^ 0x1b240751b054L;
        this.playerName = decodeString(-31741099, 31735326, (int) n);
        this.lastTickTime = 0L;
        this.menuLabels = new String[] { decodeString(-31741095, -31733959, (int) n), decodeString(-31741107, 31723618, (int) n), decodeString(-31741102, 31741714, (int) n) };
        this.savedName = "";
        this.savedPassword = "";
        this.layout(n4);
        this.nameField.setFocused(true, n5);
        this.nameField.inputMode = 0;
        this.serverField.inputMode = 2;
        this.passwordField.inputMode = 2;
        this.confirmField.inputMode = 0;
        try {
            this.confirmField.hint = decodeString(-31741091, 31738480, (int) n);
            this.focusIndex = 0;
            new MathUtil();
            new MathUtil();
            if (MathUtil.loadBytes(MathUtil.settingsName, n3) == null) {
                GameDataStore.saveConfig(n2);
            }
            this.loadState(n);
        } catch (GameException ex) {
            throw propagate(ex);
        }
    }

    public final void layout(final long n) {
        final long n2 = Codes.seed ^ n;
        final long n3 = n2 ^ 0xa4524905af4L;
        final long n4 = n2 ^ 0x2b1d01dd12cbL;
        final long n5 = n2 ^ 0xc7881dc91d7L;
        l1: {
            try {
                if (Game2.screenHeight > decodeInt(24156, 0x61df7d63ed0d96bbL ^ n2)) {
                    this.targetImageY = Game2.bottomY - decodeInt(32334, 0x59c86f400a8336adL ^ n2);
                    break l1;
                }
            } catch (GameException ex) {
                throw propagate(ex);
            }
            this.targetImageY = Game2.bottomY - decodeInt(22875, 0x38394e69579411a2L ^ n2);
        }
        try {
            this.imageY = decodeInt(13328, 0x600ce0c6b23e7cfbL ^ n2);
            this.panelWidth = Game2.screenWidth - decodeInt(29769, 0x7313a16125e9bcb5L ^ n2);
            if (this.panelWidth < decodeInt(4898, 0x436fe42a5b05bc8L ^ n2)) {
                this.panelWidth = decodeInt(17202, 0x53fad9c464190bc7L ^ n2);
            }
        } catch (GameException ex2) {
            throw propagate(ex2);
        }
        try {
            if (this.panelWidth > decodeInt(32009, 0x23778d6dd950b5c9L ^ n2)) {
                this.panelWidth = decodeInt(15953, 0x7aa3921b12daf6b5L ^ n2);
            }
        } catch (GameException ex3) {
            throw propagate(ex3);
        }
        try {
            this.panelX = (Game2.screenWidth - this.panelWidth >> 1) + decodeInt(19033, 0x78550ca807b102bbL ^ n2);
            if (Game2.screenWidth <= decodeInt(17572, 0x46363d32a468c44L ^ n2)) {
                this.panelWidth = decodeInt(14766, 0x6337dbfc3175f15dL ^ n2);
                this.panelX = (Game2.screenWidth - this.panelWidth >> 1) + decodeInt(20432, 0x7cb4fb5683bd0721L ^ n2);
            }
        } catch (GameException ex4) {
            throw propagate(ex4);
        }
        this.panelX -= (GameScene2.unitScale - 1) * decodeInt(5275, 0x2798bc2cf06b5c53L ^ n2);
        Game2.painter.layout(this, n3);
        this.targetImageY = this.boxY / 2;
        this.imageY = this.targetImageY;
        ScrollController.getInstance(n5).fling = GameMidlet.activeSlot;
        ScrollController.getInstance(n5).updateFling(n4);
    }

    public final void onPointerPressed(final int action, final int arg, final long n) {
        final long n2 = n ^ 0x671134d7ac53L;
        final long n3 = n ^ 0x11cba38d67f6L;
        final long n4 = n ^ 0x4c4db9fdc273L;
        final long n5 = n ^ 0x77d7999393aeL;
        final long n6 = n ^ 0x639012f84ffdL;
        final long n7 = n ^ 0x6fca8dc1be9bL;
        final long n8 = n ^ 0x3432bc627ad7L;
        final long n10 = n ^ 0x43ed310dc15cL;
        final long n11 = n ^ 0x33acac8df148L;
        final long n12 = n ^ 0x6c87095bdc2L;
        final long n13 = n ^ 0x36343a09cb4cL;
        final long n14 = n ^ 0x42460a1ece73L;
        final long n15 = n ^ 0x6034623b04d9L;
        final long n16 = n ^ 0x4801d5acd376L;
        final long n17 = n ^ 0xeef9da983a7L;
        final long n18 = n ^ 0x4e8c492e6d00L;
        final long n19 = n ^ 0xdbb131e7dc3L;
        final long n20 = n ^ 0x73b461f58887L;
        final long n21 = n ^ 0x7cc378980209L;
        switch (action) {
            case 0:
                this.screenActive = true;
                Game2.painter.layout(this, n4);
                return;
            case 1:
                this.screenActive = false;
                Game2.painter.layout(this, n4);
                return;
            case 2:
                Game2.showDialog(Texts.infoText, decodeInt(27605, 0x2edb5c39d4eebbbaL ^ n), n2);
                return;
            case 3:
                Game2.showMessage(Texts.confirmText, decodeInt(16099, 0x39133073592ceea1L ^ n), null, n16);
                return;
            case 4:
                Game2.messagePanel.showText(Texts.inputPromptText, decodeInt(28002, 0xe86d7b40cabbd1dL ^ n), 3, n17);
                return;
            case 5:
                Config.getInstance(n15).show(n18);
                return;
            case 6:
                GameMidlet.openUrl(String.valueOf(decodeString(-1310647836, -1310630628, (int) n)) + GameMidlet.partnerId, n14);
                return;
            case 7:
                GameMidlet.openUrl(String.valueOf(decodeString(-1310647870, -1310643568, (int) n)) + GameMidlet.partnerId + decodeString(-1310647819, 1310650742, (int) n) + GameMidlet.clientVersion, n14);
                return;
            case 8:
                if (!this.playerName.equals("")) {
                    GameMidlet.openUrl(String.valueOf(decodeString(-1310647833, -1310640317, (int) n)) + this.playerName, n14);
                    return;
                }
                if (!ConnectionHandler.getInstance(n20).connected) {
                    Game2.showProgress(Texts.connectingText, n13);
                    Game2.openConnection(n19);
                } else {
                    Game2.showLoading(n12);
                }
                Dispatcher2.getInstance(n7).send((byte) 5, null, n3);
                return;
            case 9:
                Game2.showMessage(String.valueOf(Texts.helpPrefix) + Texts.helpText, n10);
                GameDataStore.purgeExpired(n5);
                return;
            case 10:
                ItemLookup.lookup(this.nameField.text.toLowerCase(), this.serverField.text, n21);
                return;
            case 11:
                return;
            case 12: {
                final Vector vector = new Vector();
                vector.addElement(new MenuItem(decodeString(-1310647815, 1310631353, (int) n), decodeInt(6455, 0x73327e5859a0494fL ^ n), n11));
                vector.addElement(new MenuItem(decodeString(-1310647832, -1310649833, (int) n), decodeInt(17050, 0x2f8bfb68787312e0L ^ n), n11));
                ScrollableList.getInstance(n8).setItemsAndLayout(vector, 0, n6);
                return;
            }
            case 13:
                Game2.messagePanel.showText(decodeString(-1310647825, -1310652507, (int) n), decodeInt(23529, 0x5dc2984ca7580bacL ^ n), 0, n17);
                return;
            case 14:
                Game2.showMessage(decodeString(-1310647864, 1310633487, (int) n), n10);
                return;
            default:
                return;
        }
    }

    // popup rows reach the second callback
    public final void handle(final int action, final int arg, final long n) {
        this.onPointerPressed(action, arg, n);
    }

    private void toggleAutoLogin(long n) {
        n ^= Codes.seed;
        try {
            if (!this.toggleState) {
                this.toggleState = true;
                this.toggleItem.text = Texts.deselectText;
                return;
            }
        } catch (GameException ex) {
            throw propagate(ex);
        }
        this.toggleState = false;
        this.toggleItem.text = Texts.selectText;
    }

    public final void drawItem(final int command, final int arg, final long n) {
        final long n2 = n ^ 0x727ffd132ff7L;
        final long n3 = n ^ 0x76fedb3ccc59L;
        final long n4 = n ^ 0x49c5762900c4L;
        final long n5 = n ^ 0x30f6c580e20L;
        final long n6 = n ^ 0x7aa444053d3fL;
        final long n7 = n ^ 0x215c75a6f973L;
        final long n8 = n ^ 0x194867cafe2cL;
        final long n10 = n ^ 0x26c2654972ecL;
        final long n11 = n ^ 0x5683f8c942f8L;
        final long n12 = n ^ 0x13a6b9513e66L;
        final long n13 = n ^ 0x5728c3da4dd7L;
        final long n14 = n ^ 0x329a22e41551L;
        final long n15 = n ^ 0x3e4bec3f72bbL;
        final long n16 = n ^ 0x5d4d0755432bL;
        final long n17 = n ^ 0x7de613b1ab5fL;
        final long n18 = n ^ 0x543ff8d5ceb1L;
        final long n19 = n ^ 0x4105f73828cdL;
        final long n20 = n ^ 0x2959b433d992L;
        final long n21 = n ^ 0x18d5dadafe67L;
        final long n22 = n ^ 0x69fa252a18c2L;
        switch (command) {
            case 0: {
                final Vector vector = new Vector();
                final MenuItem optionItem = new MenuItem(Texts.optionText, 2, n10);
                if (!this.nameField.text.equals("") && !this.serverField.text.equals("")) {
                    vector.addElement(new MenuItem(decodeString(2015730272, -2015743622, (int) n), decodeInt(6976, 0x45a3f714f92f488aL ^ n), n10));
                }
                vector.addElement(new MenuItem(decodeString(2015730246, -2015728315, (int) n), new ItemLookup(), n8));
                vector.addElement(new MenuItem(decodeString(2015730248, 2015753332, (int) n), decodeInt(30554, 0x493227372961a4bdL ^ n), n10));
                vector.addElement(new MenuItem(Texts.settingsText, 5, n10));
                vector.addElement(new MenuItem(Texts.helpText, decodeInt(10201, 0x121a826318677439L ^ n), n10));
                vector.addElement(optionItem);
                ScrollableList.getInstance(n7).setItemsAndLayout(vector, 0, n3);
                return;
            }
            case 1: {
                Codes.screenActive2 = true;
                this.leftPanel = this.secondaryMenu;
                this.rightPanel = this.menuAlt;
                this.selectedItem = 0;
                this.menuLabels = new String[] { String.valueOf(decodeString(2015730258, 2015755900, (int) n)) + (!this.nameField.text.equals("") ? String.valueOf(decodeString(2015730271, -2015727973, (int) n)) + this.nameField.text : ""), decodeString(2015730254, 2015747045, (int) n), decodeString(2015730275, 2015731980, (int) n) };
                return;
            }
            case 2: {
                this.toggleAutoLogin(n15);
                return;
            }
            case 3: {
                if (this.nameField.text.equals("")) {
                    Game2.showMessage(Texts.registerErrors[0], n11);
                    return;
                }
                if (this.serverField.text.equals("")) {
                    Game2.showMessage(Texts.registerErrors[1], n11);
                    return;
                }
                if (this.passwordField.text.equals("")) {
                    Game2.showMessage(Texts.registerErrors[2], n11);
                    return;
                }
                if (!this.serverField.text.equals(this.passwordField.text)) {
                    Game2.showMessage(Texts.registerErrors[3], n11);
                    return;
                }
                Game2.resetInput(n5);
                this.lastTickTime = System.currentTimeMillis();
                if (this.confirmField.text.equals("")) {
                    showErrorMenu(n18);
                    return;
                }
                Game2.showDialog(decodeString(2015730279, -2015742984, (int) n), decodeInt(17358, 0x421a5663618101bL ^ n), n2);
                return;
            }
            case 15: {
                final PrintStream out = System.out;
                final String text = Game2.messagePanel.panel.text;
                if (text.equals("")) {
                    return;
                }
                Game2.showLoading(n12);
                Game2.openConnection(n21);
                Dispatcher2.getInstance(n6).register(text.trim(), decodeString(2015730244, -2015730590, (int) n), "", n16);
                return;
            }
            case 50: {
                Game2.showMessage(Texts.noticeText, n11);
                return;
            }
            case 51: {
                this.submitRegistration(n14);
                return;
            }
            case 52: {
                return;
            }
            case 53: {
                GameMidlet.openUrl(decodeString(2015730267, -2015737420, (int) n), n13);
                return;
            }
            case 54: {
                GameMidlet.exit(n20);
                return;
            }
            case 55: {
                Codes.autoLogin = false;
                this.saveState(n19);
                GameDataStore.deleteRecordStore(decodeString(2015730285, -2015731434, (int) n), n22);
                GameMidlet.exit(n20);
                return;
            }
            case 100: {
                final String text = Game2.messagePanel.panel.text;
                if (text.equals("")) {
                    return;
                }
                new TaskRunner(text).perform(n4);
                return;
            }
            case 101: {
                this.submitRegistration(n14);
                return;
            }
            case 102: {
                showErrorMenu(n18);
                return;
            }
            case 103: {
                return;
            }
            case 104: {
                this.confirmLogin(n17);
                return;
            }
            default: {
                return;
            }
        }
    }

    private void submitRegistration(final long n) {
        final long n2 = Codes.seed ^ n;
        final long n3 = n2 ^ 0x782731bb36fL;
        final long n4 = n2 ^ 0x3ec0477b193L;
        final long n5 = n2 ^ 0x206b304bcd7bL;
        final long n6 = n2 ^ 0x4969cd1fce22L;
        final long n7 = n2 ^ 0x421aae940e23L;
        Game2.showLoading(n6);
        Game2.openConnection(n7);
        Dispatcher2.getInstance(n5).register(this.nameField.text.toLowerCase(), this.serverField.text, this.confirmField.text, n3);
        this.screenActive = false;
        this.rightPanel = this.menuHome;
        Game2.painter.layout(this, n4);
    }

    private static void showErrorMenu(final long n) {
        final long n2 = Codes.seed ^ n;
        final long n3 = n2 ^ 0x1aa8cb365948L;
        final long n4 = n2 ^ 0x94b2e893979L;
        final Vector vector = new Vector();
        vector.addElement(new MenuItem(Texts.continueText, decodeInt(22655, 0x46d8f3aec8ed2014L ^ n2), n3));
        vector.addElement(new MenuItem(Texts.editText, decodeInt(30420, 0x43311e40b0f90eadL ^ n2), n3));
        vector.addElement(new MenuItem(Texts.cancelText, decodeInt(3508, 0x2eb2fe92e5d675f5L ^ n2), n3));
        Game2.showMenu(Texts.questionText, vector, n4);
    }

    @Override
    public final void onHide(final long n) {
        final long n2 = n ^ 0xcd7ed62e5e1L;
        final long n3 = n ^ 0x5dc726cf1b65L;
        final long n4 = n ^ 0x1aeac75cbce8L;
        if ((System.currentTimeMillis() - this.lastTickTime) / decodeLong(5276, 0x333e3830fcd67f38L ^ n) < decodeLong(30155, 0x6e14b7b59b111e6eL ^ n)) {
            ((MIDlet) GameMidlet.instance).notifyDestroyed();
        }
        if (Codes.screenActive2 || this != Game2.currentScreen || Game2.popup != null) {
            this.centerPanel = null;
        } else {
            this.nameField.tick(n3);
            this.serverField.tick(n3);
            if (this.screenActive) {
                this.passwordField.tick(n3);
                this.confirmField.tick(n3);
            }
            if (this.nameField.focused) {
                this.centerPanel = this.nameField.getPanel(n2);
            } else if (this.serverField.focused) {
                this.centerPanel = this.serverField.getPanel(n2);
            } else if (this.passwordField.focused) {
                this.centerPanel = this.passwordField.getPanel(n2);
            }
        }
        // moves the image half way towards its target each frame
        if (this.targetImageY != this.imageY) {
            this.imageY += this.targetImageY - this.imageY >> 1;
        }
        if (this.screenActive) {
            this.rightPanel = this.menuMain;
        } else if (this.focusIndex == 2) {
            this.centerPanel = this.toggleItem;
        }
        Game2.background.tick(n4);
    }

    @Override
    public final void onKeyDown(final int n, final long n2) {
        final long n3 = n2 ^ 0x4efe0166e18bL;
        final long n4 = n2 ^ 0L;
        l1: {
            try {
                if (this.nameField.focused) {
                    this.nameField.handleKeyPress(n, n3);
                    break l1;
                }
            } catch (GameException ex) {
                throw propagate(ex);
            }
            try {
                if (this.serverField.focused) {
                    this.serverField.handleKeyPress(n, n3);
                    break l1;
                }
            } catch (GameException ex2) {
                throw propagate(ex2);
            }
            try {
                if (this.passwordField.focused) {
                    this.passwordField.handleKeyPress(n, n3);
                    break l1;
                }
            } catch (GameException ex3) {
                throw propagate(ex3);
            }
            try {
                if (this.confirmField.focused) {
                    this.confirmField.handleKeyPress(n, n3);
                }
            } catch (GameException ex4) {
                throw propagate(ex4);
            }
        }
        super.onKeyDown(n, n4);
    }

    @Override
    public final void paint(final Graphics graphics, final long n) {
        final long n2 = n ^ 0L;
        final long n3 = n ^ 0x5ac122a642cL;
        this.paintOverlay(graphics, n ^ 0x650178945589L);
        super.paint(graphics, n2);
        Game2.paintDialogs(graphics, n3);
    }

    @Override
    public final void paintOverlay(final Graphics graphics, final long n) {
        final long n2 = n ^ 0xb8e13c7e8daL;
        final long n3 = n ^ 0x48a3e60b6873L;
        final long n4 = n ^ 0x506451fcca41L;
        final long n5 = n ^ 0x158004a76effL;
        final long n6 = n ^ 0x686c7a740e5aL;
        final long n7 = n ^ 0x55fd72bde180L;
        final long n8 = n ^ 0x1783ebdd563dL;
        final long n10 = n ^ 0x3ffc26a9148eL;
        final long n11 = n ^ 0x3f5fa768e739L;
        final long n12 = n ^ 0x61eb7fc9d964L;
        final long n13 = n ^ 0x74501d95b9b9L;
        final long n14 = n ^ 0x1a1eb585316aL;
        Game2.background.paintBack(graphics, n7);
        final String lastError = GameScreen.getLastError();
        Game2.background.paintFront(graphics, n4);
        Game2.drawBackground(graphics, n6);
        if (Codes.screenActive2) {
            Game2.painter.fillPanel(graphics, this.boxX, this.boxY, this.boxWidth, this.boxHeight, 0, n12);
            graphics.translate(this.boxX, this.boxY + this.listOffset);
            if (this.selectedItem != -1) {
                Game2.painter.fillHighlight(graphics, 5 * GameScene2.unitScale, this.selectedItem * this.rowHeight, this.boxWidth - decodeInt(23218, 0x23f75fc12314e658L ^ n) * GameScene2.unitScale, this.rowHeight, n5);
            }
            for (int i = 0; i < this.menuLabels.length; ++i) {
                Game2.font.drawString(graphics, this.menuLabels[i], this.boxWidth / 2, i * this.rowHeight + this.rowHeight / 2 - Game2.font.getHeight(n13) / 2, 2, n8);
            }
        } else if (Game2.overlay == null && this == Game2.currentScreen) {
            Game2.painter.fillPanel(graphics, this.boxX, this.boxY, this.boxWidth, this.boxHeight, 0, n12);
            graphics.setClip(this.boxX + 4, this.boxY + 4, this.boxWidth - decodeInt(13808, 0x5fdae0cb1fb1093cL ^ n), this.boxHeight - decodeInt(9601, 0x3c5bd7a732699943L ^ n));
            if (!this.playerName.equals("") && Config.getInstance(n3).flags[4] == 0) {
                Game2.painter.drawText(graphics, String.valueOf(decodeString(902919535, -902905924, (int) n)) + this.playerName, this.boxX + this.boxWidth - decodeInt(9601, 0x3c5bd7a732699943L ^ n), this.boxY + this.boxHeight - GameScene2.padX - 4, 1, n2);
            }
            this.nameField.paint(graphics, n14);
            graphics.setClip(this.boxX + 4, this.boxY + 4, this.boxWidth - decodeInt(9601, 0x3c5bd7a732699943L ^ n), this.boxHeight - decodeInt(9601, 0x3c5bd7a732699943L ^ n));
            int labelX;
            if ((labelX = Game2.font.stringWidth(String.valueOf(Texts.usernameLabel) + "", n10)) < this.nameField.rightX - this.boxX) {
                labelX = (this.nameField.rightX - this.boxX - labelX) / 2 + GameScene2.gapSize;
                if (lastError == null) {
                    labelX = this.nameField.rightX - labelX - 5;
                }
            } else {
                labelX = this.nameField.rightX - labelX - 5;
            }
            Game2.painter.drawText(graphics, Texts.usernameLabel, this.boxX + labelX, this.nameField.topY + this.nameField.height / 2 - GameScene2.padX / 2, 0, n2);
            Game2.painter.drawText(graphics, String.valueOf(Texts.passwordLabel) + "", this.boxX + labelX, this.serverField.topY + this.nameField.height / 2 - GameScene2.padX / 2, 0, n2);
            if (!this.screenActive) {
                Game2.painter.drawCheckbox(graphics, this.checkboxX, this.checkboxY, this.focusIndex, this.toggleState, n11);
            }
            if (this.screenActive || lastError == null) {
                Game2.painter.drawText(graphics, Texts.confirmLabel, this.boxX + labelX, this.passwordField.topY + this.nameField.height / 2 - GameScene2.padX, 0, n2);
                Game2.painter.drawText(graphics, String.valueOf(Texts.passwordLabel) + "", this.boxX + labelX, this.passwordField.topY + this.nameField.height / 2, 0, n2);
                Game2.painter.drawText(graphics, decodeString(902919489, 902890900, (int) n), this.boxX + labelX, this.confirmField.topY + this.nameField.height / 2 - GameScene2.padX, 0, n2);
                Game2.painter.drawText(graphics, decodeString(902919531, -902909924, (int) n), this.boxX + labelX, this.confirmField.topY + this.nameField.height / 2, 0, n2);
                this.passwordField.paint(graphics, n14);
                this.confirmField.paint(graphics, n14);
            }
            this.serverField.paint(graphics, n14);
        }
        Game2.drawBackground(graphics, n6);
        graphics.drawImage(GameScreen.hudImage, Game2.centerX, this.imageY, 3);
    }

    @Override
    public final void update(final long n) {
        final long n2 = n ^ 0x233be396100bL;
        final long n3 = n ^ 0x60961c18c9efL;
        final long n4 = n ^ 0x189c26508632L;
        final long n5 = n ^ 0x467818a8193dL;
        final long n6 = n ^ 0L;
        final long n7 = n ^ 0x742c0d7ddfaeL;
        final long n8 = n ^ 0x15afe272416bL;
        final long n10 = n ^ 0x1c788ec6e3fcL;
        if (Codes.screenActive2) {
            if (Game2.isKeyPressed(2, n5)) {
                --this.selectedItem;
                if (this.selectedItem < 0) {
                    this.selectedItem = (byte) (this.menuLabels.length - 1);
                }
            } else if (Game2.isKeyPressed(decodeInt(9601, 0x3c5bf72e703414fdL ^ n), n5)) {
                ++this.selectedItem;
                if (this.selectedItem >= this.menuLabels.length) {
                    this.selectedItem = 0;
                }
            } else if (Game2.isKeyPressed(5, n5) && this.selectedItem >= 0 && Game2.popup == null && Game2.overlay == null) {
                // fire picks the highlighted row, as a tap on it does
                Game2.clearKeys(n4);
                this.confirmLogin(n3);
            }
            if (Game2.pointerPressed) {
                for (int i = 0; i < this.menuLabels.length; ++i) {
                    if (Game2.isPointerIn(this.boxX, this.boxY + this.listOffset + i * this.rowHeight, this.boxWidth, this.rowHeight, n8)) {
                        this.selectedItem = (byte) i;
                        Game2.pointerPressed = false;
                        this.itemSelected = true;
                        break;
                    }
                }
            }
            if (this.itemSelected) {
                if (Game2.pointerDragged && !Game2.isPointerIn(this.boxX, this.boxY + this.listOffset + this.selectedItem * this.rowHeight, this.boxWidth, this.rowHeight, n8)) {
                    this.selectedItem = -1;
                }
                if (Game2.pointerReleased) {
                    Game2.pointerReleased = false;
                    this.itemSelected = false;
                    if (this.selectedItem != -1) {
                        this.confirmLogin(n3);
                    }
                }
            }
            super.update(n6);
            return;
        }
        if (Game2.pointerReleased && Game2.hitTest(0, 0, Game2.screenWidth, Game2.screenHeight, n7)) {
            if (Game2.hitTest(this.checkboxX - decodeInt(23218, 0x23f77f4861496be6L ^ n), this.checkboxY, decodeInt(17202, 0x53fa97d23f197254L ^ n), GameScreen.sizeLimit * GameScene2.unitScale + decodeInt(23218, 0x23f77f4861496be6L ^ n), n7)) {
                this.toggleAutoLogin(n2);
            }
        }
        if (Game2.keys[2]) {
            if (this.focusIndex > 0) {
                --this.focusIndex;
            } else if (this.screenActive) {
                this.focusIndex = decodeInt(9436, 0x134101d1282e95b4L ^ n);
            } else {
                this.focusIndex = decodeInt(11255, 0x63cea2f2cfa51a96L ^ n);
            }
        }
        if (Game2.keys[decodeInt(9601, 0x3c5bf72e703414fdL ^ n)]) {
            if (this.focusIndex < (this.screenActive ? 3 : 2)) {
                ++this.focusIndex;
            } else {
                this.focusIndex = 0;
            }
        }
        if (Game2.keys[2] || Game2.keys[decodeInt(9601, 0x3c5bf72e703414fdL ^ n)]) {
            Game2.clearKeys(n4);
            if (this.focusIndex == 0) {
                this.nameField.setFocused(true, n10);
                this.serverField.setFocused(false, n10);
                this.passwordField.setFocused(false, n10);
                this.confirmField.setFocused(false, n10);
            } else if (this.focusIndex == 1) {
                this.nameField.setFocused(false, n10);
                this.serverField.setFocused(true, n10);
                this.passwordField.setFocused(false, n10);
                this.confirmField.setFocused(false, n10);
            } else if (this.focusIndex == 2) {
                this.nameField.setFocused(false, n10);
                this.serverField.setFocused(false, n10);
                this.centerPanel = null;
                if (this.screenActive) {
                    this.passwordField.setFocused(true, n10);
                    this.confirmField.setFocused(false, n10);
                }
            } else {
                this.nameField.setFocused(false, n10);
                this.serverField.setFocused(false, n10);
                this.passwordField.setFocused(false, n10);
                this.confirmField.setFocused(true, n10);
            }
        }
        super.update(n6);
    }

    private void confirmLogin(final long n) {
        final long n2 = Codes.seed ^ n;
        final long n3 = n2 ^ 0x79bcdbe178acL;
        final long n4 = n2 ^ 0x5c7633324e8eL;
        final long n5 = n2 ^ 0x42850845083bL;
        final long n6 = n2 ^ 0x4e51c5f1a0eeL;
        final long n7 = n2 ^ 0x50ca130f88c5L;
        final long n8 = n2 ^ 0x14bbc474cf06L;
        final PrintStream out = System.out;
        new StringBuffer(decodeString(1027527705, -1027521250, (int) n2)).append(Codes.credentialsSaved).append(decodeString(1027527700, -1027520188, (int) n2)).append(this.selectedItem);
        switch (this.selectedItem) {
            case 0: {
                if (this.menuLabels.length == 2) {
                    new RemoteCommand().perform(n4);
                    return;
                }
                if (Codes.credentialsSaved) {
                    ServerListScreen.getInstance(n5).onEnter(n6);
                    return;
                }
                final String name = this.nameField.text.toLowerCase().trim();
                final String password = this.serverField.text;
                if (name.equals("")) {
                    return;
                }
                if (password.equals("")) {
                    this.focusIndex = 1;
                    this.nameField.setFocused(false, n8);
                    this.serverField.setFocused(true, n8);
                    return;
                }
                ServerListScreen.getInstance(n5).onEnter(n6);
                return;
            }
            case 1: {
                if (this.menuLabels.length != 2) {
                    final RemoteCommand remoteCommand = new RemoteCommand();
                    if (!this.savedName.equals("") && this.nameField.text.equals("")) {
                        Game2.confirm(decodeString(1027527693, -1027518109, (int) n2), remoteCommand, n3);
                        return;
                    }
                    remoteCommand.perform(n4);
                    return;
                }
                break;
            }
            case 2: {
                break;
            }
            default: {
                return;
            }
        }
        this.startLoginFlow(n7);
    }

    private void startLoginFlow(final long n) {
        final long n2 = Codes.seed ^ n;
        final long n3 = n2 ^ 0x41239e44157cL;
        final long n4 = n2 ^ 0x978152eb79bL;
        final long n5 = n2 ^ 0x64e97697235eL;
        final ViewSetup viewSetup = new ViewSetup(this, n4);
        if (!this.savedName.equals("")) {
            try {
                if (this.nameField.text.equals("")) {
                    Game2.confirm(decodeString(2023471564, -2023461128, (int) n2), viewSetup, n3);
                    return;
                }
            } catch (GameException ex) {
                throw propagate(ex);
            }
        }
        viewSetup.perform(n5);
    }

    public final void saveState(final long n) {
        final long n2 = Codes.seed ^ n;
        final long n3 = n2 ^ 0x777340ecc2ffL;
        final long n4 = n2 ^ 0x6ec4bd746222L;
        final PrintStream out = System.out;
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            dataOutputStream.writeUTF(decodeString(-642295921, -642292301, (int) n2));
            dataOutputStream.writeByte(languageId);
            dataOutputStream.writeUTF(this.playerName);
            dataOutputStream.writeUTF(this.savedName);
            dataOutputStream.writeUTF(this.savedPassword);
            if (this.toggleState) {
                dataOutputStream.writeUTF(getInstance(n3).nameField.text);
                dataOutputStream.writeUTF(getInstance(n3).serverField.text);
            }
            dataOutputStream.writeInt(Codes.loginCount);
            dataOutputStream.writeBoolean(Codes.autoLogin);
            dataOutputStream.writeBoolean(Codes.credentialsSaved);
            new MathUtil();
            MathUtil.saveBytes(decodeString(-642295910, 642301749, (int) n2), byteArrayOutputStream.toByteArray(), n4);
            dataOutputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void setPlayerName(final String playerName, final long n) {
        final long n2 = Codes.seed ^ n;
        this.playerName = playerName;
    }

    public final void refreshState(final long n) {
        final long n2 = Codes.seed ^ n;
        final long n3 = n2 ^ 0x38c114d51be6L;
        final long n4 = n2 ^ 0x14db37af48b5L;
        final long n5 = n2 ^ 0x1b83a8ca0c25L;
        final long n6 = n2 ^ 0x10cccc1c50f8L;
        final long n7 = n2 ^ 0x305c92d47aadL;
        final long n8 = n2 ^ 0x522d0c0bb9f5L;
        final long n10 = n2 ^ 0x61572f9d4e77L;
        Game2.openConnection(n8);
        Dispatcher2.getInstance(n7).sendCodeHash(getInstance(n4).playerName.hashCode(), n5);
        final PrintStream out = System.out;
        new StringBuffer(decodeString(-1359684149, 1359707763, (int) n2)).append(Codes.screenActive2).append(decodeString(-1359684146, -1359689206, (int) n2)).append(this.selectedItem);
        if (Codes.screenActive2 && (this.selectedItem == 0 && this.menuLabels.length == 2 || this.selectedItem == 1 && this.menuLabels.length == 3)) {
            final Dispatcher2 sender = Dispatcher2.getInstance(n7);
            sender.setClientType((byte) decodeInt(412, 0x6222746061a315daL ^ n2), n3);
            sender.quickLogin(n6);
            return;
        }
        if (this.nameField.text.equals("")) {
            Dispatcher2.getInstance(n7).login(this.savedName, this.savedPassword, decodeString(-1359684158, 1359688516, (int) n2), n10);
            Codes.credentialsSaved = true;
            return;
        }
        Codes.credentialsSaved = false;
        this.savedName = "";
        this.savedPassword = "";
        Dispatcher2.getInstance(n7).login(this.nameField.text.toLowerCase(), this.serverField.text, decodeString(-1359684133, 1359688973, (int) n2), n10);
    }

    public final void login(final String savedName, final String savedPassword, final long n) {
        final long n2 = Codes.seed ^ n;
        final long n3 = n2 ^ 0x1a32e0370a2L;
        final long n4 = n2 ^ 0x1b80cadacfefL;
        final PrintStream out = System.out;
        new StringBuffer(decodeString(847574796, -847564192, (int) n2)).append(savedName).append(decodeString(847574834, -847551113, (int) n2)).append(savedPassword);
        this.savedName = savedName;
        this.savedPassword = savedPassword;
        this.nameField.setText("", n3);
        this.serverField.setText("", n3);
        Codes.credentialsSaved = true;
        Codes.screenActive2 = false;
        this.refreshState(n4);
    }

    // The server handed credentials back (MapScreen.onResponse): keep them, as with the remember box on.
    public final void submit(final long n) {
        this.toggleState = true;
        this.savedName = this.nameField.text;
        this.savedPassword = this.serverField.text;
        Codes.credentialsSaved = true;
        this.saveState(n);
    }

    // Reads the login record saveState writes; the name and password are there when the remember box was on.
    public final void loadState(final long n) {
        final long n2 = Codes.seed ^ n;
        new MathUtil();
        final byte[] data = MathUtil.loadBytes(decodeString(-642295910, 642301749, (int) n2), n2);
        if (data == null) {
            return;
        }
        try {
            final DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            if (!in.readUTF().equals(decodeString(-642295921, -642292301, (int) n2))) {
                return;
            }
            languageId = in.readByte();
            this.playerName = in.readUTF();
            this.savedName = in.readUTF();
            this.savedPassword = in.readUTF();
            // int loginCount and two booleans follow; anything before them is the remembered name and password
            this.toggleState = in.available() > 6;
            if (this.toggleState) {
                this.nameField.setText(in.readUTF(), n2);
                this.serverField.setText(in.readUTF(), n2);
            }
            Codes.loginCount = in.readInt();
            Codes.autoLogin = in.readBoolean();
            Codes.credentialsSaved = in.readBoolean();
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private static GameException propagate(final GameException e) {
        return e;
    }

    private static String decodeString(int i, int id, int key) {
        switch (i) {
            case 2015730285: // forget account: the store of the login record (the same store as -642295910)
                return "decodeString-642295910";
            // resources, links, record names and protocol strings get a neutral token
            case 410163970: case 410164020: // logo images
            case -1310647836: case -1310647870: case -1310647819: case -1310647833: case 2015730267: // link parts
            case 2015730244: // fixed password of the input-dialog registration
            case -642295910: // record store of the login record
            case -642295921: // tag of the login record
            case -1359684158: case -1359684133: // third string of the login packet
                return "decodeString" + i;
            // everything else is text a person reads
            case -120621851: case -120621842: case -120621839: case -120621828:
            case -31741099: case -31741095: case -31741107: case -31741102: case -31741091:
            case -1310647815: case -1310647832: case -1310647825: case -1310647864:
            case 2015730272: case 2015730246: case 2015730248: case 2015730258: case 2015730271:
            case 2015730254: case 2015730275: case 2015730279:
            case 902919535: case 902919489: case 902919531:
            case 1027527705: case 1027527700: case 1027527693: case 2023471564:
            case -1359684149: case -1359684146: case 847574796: case 847574834:
                return "";
        }
        int idx = (i ^ key ^ 0x2140) & 0xFFFF;
        if (decodedStringCache[idx] == null) {
            char[] dec = decodedStrings[idx].toCharArray();
            int base;
            switch (dec[0] & 0xFF) {
                case 0: base = 217; break;
                case 1: base = 52; break;
                case 2: base = 70; break;
                case 3: base = 103; break;
                case 4: base = 184; break;
                case 5: base = 122; break;
                case 6: base = 140; break;
                case 7: base = 9; break;
                case 8: base = 147; break;
                case 9: base = 20; break;
                case 10: base = 232; break;
                case 11: base = 100; break;
                case 12: base = 132; break;
                case 13: base = 148; break;
                case 14: base = 163; break;
                case 15: base = 219; break;
                case 16: base = 13; break;
                case 17: base = 22; break;
                case 18: base = 98; break;
                case 19: base = 164; break;
                case 20: base = 2; break;
                case 21: base = 222; break;
                case 22: base = 41; break;
                case 23: base = 5; break;
                case 24: base = 1; break;
                case 25: base = 49; break;
                case 26: base = 7; break;
                case 27: base = 130; break;
                case 28: base = 244; break;
                case 29: base = 226; break;
                case 30: base = 4; break;
                case 31: base = 237; break;
                case 32: base = 179; break;
                case 33: base = 213; break;
                case 34: base = 55; break;
                case 35: base = 0; break;
                case 36: base = 224; break;
                case 37: base = 94; break;
                case 38: base = 212; break;
                case 39: base = 195; break;
                case 40: base = 133; break;
                case 41: base = 19; break;
                case 42: base = 63; break;
                case 43: base = 90; break;
                case 44: base = 15; break;
                case 45: base = 235; break;
                case 46: base = 136; break;
                case 47: base = 96; break;
                case 48: base = 124; break;
                case 49: base = 82; break;
                case 50: base = 3; break;
                case 51: base = 31; break;
                case 52: base = 42; break;
                case 53: base = 177; break;
                case 54: base = 59; break;
                case 55: base = 106; break;
                case 56: base = 220; break;
                case 57: base = 173; break;
                case 58: base = 39; break;
                case 59: base = 161; break;
                case 60: base = 11; break;
                case 61: base = 202; break;
                case 62: base = 87; break;
                case 63: base = 178; break;
                case 64: base = 16; break;
                case 65: base = 78; break;
                case 66: base = 72; break;
                case 67: base = 190; break;
                case 68: base = 236; break;
                case 69: base = 245; break;
                case 70: base = 118; break;
                case 71: base = 21; break;
                case 72: base = 249; break;
                case 73: base = 69; break;
                case 74: base = 172; break;
                case 75: base = 149; break;
                case 76: base = 151; break;
                case 77: base = 241; break;
                case 78: base = 138; break;
                case 79: base = 65; break;
                case 80: base = 48; break;
                case 81: base = 194; break;
                case 82: base = 33; break;
                case 83: base = 67; break;
                case 84: base = 225; break;
                case 85: base = 99; break;
                case 86: base = 123; break;
                case 87: base = 162; break;
                case 88: base = 109; break;
                case 89: base = 91; break;
                case 90: base = 12; break;
                case 91: base = 114; break;
                case 92: base = 79; break;
                case 93: base = 143; break;
                case 94: base = 40; break;
                case 95: base = 54; break;
                case 96: base = 252; break;
                case 97: base = 254; break;
                case 98: base = 210; break;
                case 99: base = 231; break;
                case 100: base = 175; break;
                case 101: base = 34; break;
                case 102: base = 74; break;
                case 103: base = 57; break;
                case 104: base = 211; break;
                case 105: base = 43; break;
                case 106: base = 97; break;
                case 107: base = 206; break;
                case 108: base = 89; break;
                case 109: base = 117; break;
                case 110: base = 144; break;
                case 111: base = 36; break;
                case 112: base = 73; break;
                case 113: base = 248; break;
                case 114: base = 198; break;
                case 115: base = 53; break;
                case 116: base = 18; break;
                case 117: base = 167; break;
                case 118: base = 68; break;
                case 119: base = 75; break;
                case 120: base = 81; break;
                case 121: base = 110; break;
                case 122: base = 239; break;
                case 123: base = 64; break;
                case 124: base = 45; break;
                case 125: base = 208; break;
                case 126: base = 6; break;
                case 127: base = 203; break;
                case 128: base = 58; break;
                case 129: base = 176; break;
                case 130: base = 250; break;
                case 131: base = 183; break;
                case 132: base = 104; break;
                case 133: base = 186; break;
                case 134: base = 200; break;
                case 135: base = 193; break;
                case 136: base = 150; break;
                case 137: base = 243; break;
                case 138: base = 227; break;
                case 139: base = 111; break;
                case 140: base = 234; break;
                case 141: base = 247; break;
                case 142: base = 119; break;
                case 143: base = 26; break;
                case 144: base = 153; break;
                case 145: base = 88; break;
                case 146: base = 174; break;
                case 147: base = 115; break;
                case 148: base = 152; break;
                case 149: base = 107; break;
                case 150: base = 216; break;
                case 151: base = 28; break;
                case 152: base = 233; break;
                case 153: base = 223; break;
                case 154: base = 128; break;
                case 155: base = 76; break;
                case 156: base = 155; break;
                case 157: base = 196; break;
                case 158: base = 242; break;
                case 159: base = 169; break;
                case 160: base = 61; break;
                case 161: base = 166; break;
                case 162: base = 25; break;
                case 163: base = 95; break;
                case 164: base = 240; break;
                case 165: base = 32; break;
                case 166: base = 66; break;
                case 167: base = 8; break;
                case 168: base = 165; break;
                case 169: base = 214; break;
                case 170: base = 146; break;
                case 171: base = 24; break;
                case 172: base = 201; break;
                case 173: base = 135; break;
                case 174: base = 139; break;
                case 175: base = 134; break;
                case 176: base = 86; break;
                case 177: base = 108; break;
                case 178: base = 204; break;
                case 179: base = 255; break;
                case 180: base = 157; break;
                case 181: base = 120; break;
                case 182: base = 47; break;
                case 183: base = 80; break;
                case 184: base = 126; break;
                case 185: base = 125; break;
                case 186: base = 160; break;
                case 187: base = 93; break;
                case 188: base = 37; break;
                case 189: base = 92; break;
                case 190: base = 221; break;
                case 191: base = 185; break;
                case 192: base = 113; break;
                case 193: base = 142; break;
                case 194: base = 229; break;
                case 195: base = 207; break;
                case 196: base = 51; break;
                case 197: base = 101; break;
                case 198: base = 238; break;
                case 199: base = 188; break;
                case 200: base = 105; break;
                case 201: base = 180; break;
                case 202: base = 121; break;
                case 203: base = 182; break;
                case 204: base = 84; break;
                case 205: base = 116; break;
                case 206: base = 112; break;
                case 207: base = 30; break;
                case 208: base = 23; break;
                case 209: base = 181; break;
                case 210: base = 29; break;
                case 211: base = 209; break;
                case 212: base = 14; break;
                case 213: base = 44; break;
                case 214: base = 83; break;
                case 215: base = 35; break;
                case 216: base = 85; break;
                case 217: base = 137; break;
                case 218: base = 168; break;
                case 219: base = 159; break;
                case 220: base = 38; break;
                case 221: base = 50; break;
                case 222: base = 230; break;
                case 223: base = 205; break;
                case 224: base = 129; break;
                case 225: base = 246; break;
                case 226: base = 77; break;
                case 227: base = 192; break;
                case 228: base = 145; break;
                case 229: base = 127; break;
                case 230: base = 253; break;
                case 231: base = 197; break;
                case 232: base = 60; break;
                case 233: base = 228; break;
                case 234: base = 131; break;
                case 235: base = 191; break;
                case 236: base = 17; break;
                case 237: base = 154; break;
                case 238: base = 156; break;
                case 239: base = 199; break;
                case 240: base = 46; break;
                case 241: base = 158; break;
                case 242: base = 251; break;
                case 243: base = 218; break;
                case 244: base = 141; break;
                case 245: base = 71; break;
                case 246: base = 187; break;
                case 247: base = 215; break;
                case 248: base = 170; break;
                case 249: base = 62; break;
                case 250: base = 102; break;
                case 251: base = 10; break;
                case 252: base = 27; break;
                case 253: base = 189; break;
                case 254: base = 56; break;
                default: base = 171; break;
            }
            int scheme = id ^ key;
            int k1 = (scheme & 0xFF) - base; if (k1 < 0) k1 += 256;
            int k2 = ((scheme & 0xFFFF) >>> 8) - base; if (k2 < 0) k2 += 256;
            for (int j = 0; j < dec.length; j++) {
                if (j % 2 == 0) {
                    dec[j] = (char)(dec[j] ^ k1);
                    k1 = (((k1 << (8 - 3)) | k1 >>> 3) ^ dec[j]) & 0xFF;
                } else {
                    dec[j] = (char)(dec[j] ^ k2);
                    k2 = (((k2 << (8 - 3)) | k2 >>> 3) ^ dec[j]) & 0xFF;
                }
            }
            decodedStringCache[idx] = GameMidlet.makeString(dec);
        }
        return decodedStringCache[idx];
    }

    private static int decodeInt(int i, long key) {
        switch (i) {
            // command ids (the first callback, drawItem)
            case 10659: return 54; // right key on the start list: leave the program
            case 28325: return 52; // notice dialog: nothing more
            case 27605: return 53; // info dialog: OK opens the web page
            case 16099: return 104; // confirm dialog of the menu entry "log in": go on with the chosen start-list row
            case 17358: return 101; // registration confirm: submit
            case 28002: return 100; // input prompt: text request
            case 23529: return 15; // input prompt: register with the text
            case 22655: return 51; // registration menu: continue
            case 30420: return 103; // registration menu: edit
            case 3508: return 52; // registration menu: cancel
            // popup rows (the second callback, onPointerPressed)
            case 6976: return 3; // log in (shown once name and password are typed): confirm dialog
            case 30554: return 0; // show the register form
            case 10201: return 9; // help
            case 6455: return 4; // text request prompt
            case 17050: return 8; // profile link or request 5
            case 412: return 1; // client type sent before a quick login
            case 3043: return 1000; // partner with its own logo
            case 9601: return 8; // key: down; also 8-pixel insets of the panel
            case 9436: return 3; // last field of the register form
            case 11255: return 2; // last field of the login form (the remember box)
            case 23218: return 10; // selection inset, checkbox hit margin
            case 13808: return 8; // clip inset
            // layout (pixels, 240x320)
            case 16115: return -40; // logo start (above the screen)
            case 2082: return 1; // background scroll speed
            case 19336: return 1;
            case 26386: return 0; // avatar placed in the middle of the board
            case 7469: return 0; // camera offset
            case 24156: return 300;
            case 32334: return 60;
            case 22875: return 40;
            case 13328: return 0;
            case 29769: return 40; // panel width = screen width - 40
            case 4898: return 160;
            case 17202: return 160; // minimum panel width; checkbox hit width
            case 32009: return 200;
            case 15953: return 200; // maximum panel width
            case 19033: return 0;
            case 17572: return 128; // small screens
            case 14766: return 120;
            case 20432: return 0;
            case 5275: return 0;
        }
        int idx = (i ^ (int)(key & 0x7FFF) ^ 0x68C7);
        if (decodedIntegers[idx] == null) {
            long raw = decodedLongs[idx];
            decodedIntegers[idx] = new Integer((int)(raw ^ key));
        }
        return decodedIntegers[idx];
    }

    private static long decodeLong(int i, long key) {
        switch (i) {
            case 5276: return 1000L; // ms per second
            case 30155: return 0L; // the per-frame timer test never quits the program (gaps.md 8)
        }
        int idx = (i ^ (int)key ^ 0x1939) & 0x7FFF;
        if (decodedLongObjects[idx] == null) {
            long raw = decodedLongCache[idx];
            decodedLongObjects[idx] = new Long(raw ^ key);
        }
        return decodedLongObjects[idx];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
