// The table room screen that is showing (GameBase.startGame keeps the root menu on it).
package unnamed;

public final class Screens {
    public static GameBase gameRoom;
}
