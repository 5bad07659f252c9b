// Text table of the login and registration screen (hidden text) and its archive name (token).
package unnamed;

/**
 * Holds the login and registration screen texts as public static fields that any code can
 * reassign. Apart from loginResource and the four-slot registerErrors array from Resources.blank,
 * every field starts as an empty string.
 */
public final class Texts {
    public static String backText = "";
    public static String cancelText = "";
    public static String confirmLabel = "";
    public static String confirmText = "";
    public static String connectingText = "";
    public static String continueText = "";
    public static String deselectText = "";
    public static String editText = "";
    public static String helpPrefix = "";
    public static String helpText = "";
    public static String infoText = "";
    public static String inputPromptText = "";
    public static String loginResource = "loginResource";
    public static String menuText = "";
    public static String noticeText = "";
    public static String optionText = "";
    public static String passwordLabel = "";
    public static String questionText = "";
    public static String[] registerErrors = Resources.blank(4);
    public static String registerText = "";
    public static String selectText = "";
    public static String settingsText = "";
    public static String usernameLabel = "";

    // The image folder.
    public static String getImagePath(long key) {
        // The key is never read, so every call returns the same root folder "/" whatever key is
        // passed.
        return "/";
    }
}
