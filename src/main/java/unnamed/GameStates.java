// Values of Game2.gameState.
package unnamed;

public final class GameStates {
    // the canvas takes no input from the main menu while in this state
    public static final int blocked = -1;
}
