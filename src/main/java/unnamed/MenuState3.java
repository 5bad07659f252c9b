// Set while an overlay menu is open over the race screen (GameScreen2 then leaves its own input and soft keys alone).
package unnamed;

public final class MenuState3 {
    public static boolean active;
}
