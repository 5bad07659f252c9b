// Text table of the rooms, games and tutorial (hidden text: every label is empty).
package unnamed;

public final class Strings {
    public static String COMMAND_HINT = "";
    public static String HOME_TITLE = "";
    public static String ITEM_SUFFIX = "";
    public static String NO_ITEMS = "";
    public static String NO_SELECTION = "";
    public static String[] ORDER_NAMES = Resources.blank(7);
    public static String SETTINGS_TITLE = "";
    public static String SLOT_PREFIX = "";
    public static String back = "";
    public static String cannotStartMessage = "";
    public static String centerLabel = "";
    public static String[] choiceLabels = Resources.blank(3);
    public static String confirmLabel = "";
    public static String costTitle = "";
    public static String demoMessage = "";
    public static String detailLabel = "";
    public static String emptyTimeText = "";
    public static String en = "";
    public static String endLabel = "";
    public static String exitLabel = "";
    public static String firstActionLabel = "";
    public static String helpLabel = "";
    public static String homeLabel = "";
    public static String infoLabel = "";
    public static String instantLoseMessage = "";
    public static String instantWinMessage = "";
    public static String invalidPick = "";
    public static String invalidSelectionMessage = "";
    public static String kindLabel = "";
    public static String[] labels = Resources.blank(4);
    public static String leaveConfirmText = "";
    public static String leftCommandLabel = "";
    public static String leftLabel = "";
    public static String leftRoomSuffix = "";
    public static String levelMessage = "";
    public static String listLabel = "";
    public static String loserMessage = "";
    public static String mainLabel = "";
    public static String more = "";
    public static String moveRejected = "";
    public static String[] namePrefixes = Resources.blank(1);
    public static String notYourTurnMessage = "";
    public static String nothingPicked = "";
    public static String numberPromptLabel = "";
    public static String optionLabel = "";
    public static String options = "";
    public static String pauseLabel = "";
    public static String promptLabel = "";
    public static String rankLabel = "";
    public static String[] rankNames = Resources.blank(10);
    public static String readyLabel = "";
    public static String readyToggleLabel = "";
    public static String resetLabel = "";
    public static String rightLabel = "";
    public static String rootLabel = "";
    public static String secondActionLabel = "";
    public static String select = "";
    public static String selectCommandLabel = "";
    public static String selectMoreMessage = "";
    public static String sentMessage = "";
    public static String settingsLabel = "";
    public static String skipLabel = "";
    public static String specialResult = "";
    public static String startLabel = "";
    public static String subLabel = "";
    public static String textPromptLabel = "";
    public static String tooManyPicked = "";
    public static String tooManySelectedMessage = "";
    public static String valueLabel = "";
    public static String winnerMessage = "";

    // The image folder.
    public static String imagePath(long key) {
        return "/";
    }

    public static String resourcePath(long key) {
        return "/";
    }

    // The folder the splash image name follows.
    public static String decodeString(long key) {
        return "/";
    }

    // Hidden text.
    public static String describe(long key) {
        return "";
    }

    // Currency unit after a score or amount (hidden text).
    public static String scoreSuffix(long key) {
        return "";
    }

    public static String unitName(long key) {
        return "";
    }

    // map tutorial (pendingBytes.length + 1 steps): one entry per tutorial step, each a list of paragraphs (hidden text).
    public static String[][] mapTexts(long key) {
        String[][] steps = new String[1][];
        for (int i = 0; i < steps.length; i++) {
            steps[i] = Resources.blank(1);
        }
        return steps;
    }

    // phase one (3 marked places): one entry per tutorial step, each a list of paragraphs (hidden text).
    public static String[][] phaseOneTexts(long key) {
        String[][] steps = new String[3][];
        for (int i = 0; i < steps.length; i++) {
            steps[i] = Resources.blank(1);
        }
        return steps;
    }

    // phase two (3 marked places): one entry per tutorial step, each a list of paragraphs (hidden text).
    public static String[][] phaseTwoTexts(long key) {
        String[][] steps = new String[3][];
        for (int i = 0; i < steps.length; i++) {
            steps[i] = Resources.blank(1);
        }
        return steps;
    }

    // phase three (4 steps): one entry per tutorial step, each a list of paragraphs (hidden text).
    public static String[][] phaseThreeTexts(long key) {
        String[][] steps = new String[4][];
        for (int i = 0; i < steps.length; i++) {
            steps[i] = Resources.blank(1);
        }
        return steps;
    }

    // trailing steps 0..6: one entry per tutorial step, each a list of paragraphs (hidden text).
    public static String[][] trailingTexts(long key) {
        String[][] steps = new String[7][];
        for (int i = 0; i < steps.length; i++) {
            steps[i] = Resources.blank(1);
        }
        return steps;
    }

    // phase four: one entry per tutorial step, each a list of paragraphs (hidden text).
    public static String[][] phaseFourTexts(long key) {
        String[][] steps = new String[2][];
        for (int i = 0; i < steps.length; i++) {
            steps[i] = Resources.blank(1);
        }
        return steps;
    }

    // phase five (intro, 3 marked places, end): one entry per tutorial step, each a list of paragraphs (hidden text).
    public static String[][] phaseFiveTexts(long key) {
        String[][] steps = new String[5][];
        for (int i = 0; i < steps.length; i++) {
            steps[i] = Resources.blank(1);
        }
        return steps;
    }

    // The paragraphs shown while the camera moves on.
    public static String[] transitionTexts(long key) {
        return Resources.blank(1);
    }
}
