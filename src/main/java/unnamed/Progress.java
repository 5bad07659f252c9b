// The part of the service the player picked in the main menu (0..3).
package unnamed;

public final class Progress {
    public static byte level;
}
