// Holder of the two launch values (set by SplashScreen from GameMidlet.launchInfo, and by a server packet).
package unnamed;

public final class Screen {
    public static int primary;
    public static int secondary;
}
