// Text table (hidden text: every label is empty) and the archive names (tokens) of many screens.
package unnamed;

/**
 * Every member is static and every field is a public mutable static, so any class can read a label
 * here or overwrite it for all later readers; the key parameter taken by each method is never used
 * in the code shown.
 */
public final class Constants {
    /**
     * Unlike the display labels below, which start empty, the token fields (ARCHIVE, archiveName,
     * iconArchiveName, imagePath, linkMarker, linkPlaceholder, mapArchiveName,
     * serverListResources, spriteName, tileArchive) each hold their own field name as their value.
     */
    public static String ARCHIVE = "ARCHIVE";
    public static String CHARACTER_TEXT = "";
    public static String DEFAULT_MENU = "";
    public static String DETAILS_TEXT = "";
    public static String DROPDOWN_PANEL = "";
    public static String EVENTS_TEXT = "";
    public static String FRIENDS_TEXT = "";
    public static String GAME_MENU_TEXT = "";
    public static String GIFT_TEXT = "";
    public static String GUIDE_TEXT = "";
    public static String ITEM_LIST_TEXT = "";
    public static String LABEL_FIRST = "";
    public static String LABEL_SECOND = "";
    public static String LEFT_COMMAND_TEXT = "";
    public static String MENU_LEFT_PANEL = "";
    public static String OPTIONS_TEXT = "";
    public static String PLAYER_INFO_TEXT = "";
    public static String PLAYER_LIST_TEXT = "";
    public static String PROMPT_TEXT = "";
    public static String QUICK_LIST_TEXT = "";
    public static String RANKING_TEXT = "";
    public static String RIGHT_COMMAND_TEXT = "";
    public static String SHOP_TEXT = "";
    public static String SHORTCUT_TEXT = "";
    public static String STATUS_TEXT = "";
    public static String STORAGE_TEXT = "";
    public static String acceptLabel = "";
    public static String actionLabel = "";
    public static String actionTitle = "";
    public static String actionTypeOneLabel = "";
    public static String actionTypeTwoLabel = "";
    public static String archiveName = "archiveName";
    public static String backLabel = "";
    public static String backText = "";
    public static String bonusLabel = "";
    public static String chooseLabel = "";
    public static String chooseMessage = "";
    public static String clearLabel = "";
    public static String closeLabel = "";
    public static String confirmLabel = "";
    public static String confirmText = "";
    public static String connectScreen = "";
    public static String connectingText = "";
    public static String costLabel = "";
    public static String countLabel = "";
    public static String currencySuffix = "";
    public static String declineLabel = "";
    public static String defaultTitle = "";
    public static String dispatchLabel = "";
    public static String doneLabel = "";
    public static String durationLabel = "";
    public static String durationSuffix = "";
    public static String endLabel = "";
    /**
     * The string tables are built by Resources.blank, each from the count passed to it: 1 for
     * labels, 2 for errorMessages and menuLabels, 3 for stateLabels, 6 for statLabels and 10 for
     * levelTitles and titles.
     */
    public static String[] errorMessages = Resources.blank(2);
    public static String errorPrefix = "";
    public static String errorSeparator = "";
    public static String errorText = "";
    public static String finalEntryLabel = "";
    public static String firstLabel = "";
    public static String firstOptionLabel = "";
    public static String footerText = "";
    public static String headerText = "";
    public static String hostPrefix = "";
    public static String iconArchiveName = "iconArchiveName";
    public static String idleLabel = "";
    public static String imagePath = "imagePath";
    public static String inputTitle = "";
    public static String itemName = "";
    public static String labelCancel = "";
    public static String labelConfirm = "";
    public static String labelPrefix = "";
    public static String labelSuffix = "";
    public static String[] labels = Resources.blank(1);
    public static String leftLabel = "";
    public static String[] levelTitles = Resources.blank(10);
    public static String linkMarker = "linkMarker";
    public static String linkPlaceholder = "linkPlaceholder";
    public static String linkTitle = "";
    public static String loadFailedText = "";
    public static String loadingText = "";
    public static String mapArchiveName = "mapArchiveName";
    public static String menuLabel = "";
    public static String[] menuLabels = Resources.blank(2);
    public static String menuTitle = "";
    public static String messageKey = "";
    public static String messageTitle = "";
    public static String missText = "";
    public static String notFoundMessage = "";
    public static String notice = "";
    public static String noticeText = "";
    public static String notifyLabel = "";
    public static String okLabel = "";
    public static String openLabel = "";
    public static String optionOne = "";
    public static String optionTwo = "";
    public static String pendingState = "";
    public static String phoneFieldLabel = "";
    public static String phoneFormHint = "";
    public static String phoneFormTitle = "";
    public static String phoneLabel = "";
    public static String pointsLabel = "";
    public static String positionLabel = "";
    public static String prefix = "";
    public static String priceLabel = "";
    public static String quitLabel = "";
    public static String rankSuffix = "";
    public static String reloadText = "";
    public static String requestLabel = "";
    public static String requirementPrefix = "";
    public static String resetEvent = "";
    public static String resetLabel = "";
    public static String rightLabel = "";
    public static String sceneTitle = "";
    public static String scheme = "";
    public static String secondButtonLabel = "";
    public static String secondLabel = "";
    public static String secondOptionLabel = "";
    public static String selectLabel = "";
    public static String selectText = "";
    public static String sendLabel = "";
    public static String sendPrompt = "";
    public static String separator = "";
    public static String serverListResources = "serverListResources";
    public static String serverListTitle = "";
    public static String sessionStatus = "";
    public static String spriteName = "spriteName";
    public static String startLabel = "";
    public static String[] statLabels = Resources.blank(6);
    public static String[] stateLabels = Resources.blank(3);
    public static String textActionFailed = "";
    public static String textMoveFailed = "";
    public static String thirdButtonLabel = "";
    public static String thirdLabel = "";
    public static String tileArchive = "tileArchive";
    public static String timePrefix = "";
    public static String[] titles = Resources.blank(10);
    public static String totalLabel = "";
    public static String unavailableMessage = "";
    public static String valuePrefix = "";
    public static String versionSuffix = "";
    public static String visitEvent = "";
    public static String waitingText = "";

    /**
     * Label records made by getLabel are kept here, keyed by the boxed index; nothing shown ever
     * removes an entry, so an index keeps the same Label for as long as the class is loaded.
     */
    private static final java.util.Hashtable labelTable = new java.util.Hashtable();

    // The image folder.
    public static String get(long key) {
        // The key is ignored and the result is the root path "/", the same value getResourceDir
        // returns.
        return "/";
    }

    /**
     * Returns "/" whatever the key, matching get.
     */
    public static String getResourceDir(long key) {
        return "/";
    }

    // Unit shown after an amount (hidden text).
    public static String getSuffix(long key) {
        // Always returns the empty string, so an amount drawn with this suffix shows with nothing
        // after it.
        return "";
    }

    // Draws a game-data frame (GameDataLoader.drawFrame).
    public static void drawImage(javax.microedition.lcdui.Graphics g, int frameId, int x, int y, int anchor, long key) {
        // Passes every argument, key included, unchanged to GameDataLoader.drawFrame, so the
        // anchor follows whatever rules that method applies.
        GameDataLoader.drawFrame(g, frameId, x, y, anchor, key);
    }

    // A game-data frame (GameDataLoader.getFrameInfo).
    public static Bundle getImage(int frameId, long key) {
        // The int id is narrowed to short before the lookup, so ids above 32767 wrap around: 40000
        // becomes 40000 - 65536 = -25536, and the lookup then uses that negative id.
        return GameDataLoader.getFrameInfo((short) frameId, key);
    }

    // The label record kept under an index (created empty on first use).
    public static Label getLabel(int index, long key) {
        // Hashtable keys must be objects, so the index is boxed; Integer compares by value, so two
        // calls with the same index reach the same entry even though each creates its own Integer.
        Integer k = new Integer(index);
        Label label = (Label) labelTable.get(k);
        // The first request for an index finds no entry and stores a new empty Label under it; a
        // second getLabel(3), for example, then returns that same object, so changes one caller
        // makes to it are seen by every later caller.
        if (label == null) {
            label = new Label();
            labelTable.put(k, label);
        }
        // The result is never null: it is either the stored record or the one just created and
        // stored.
        return label;
    }
}
