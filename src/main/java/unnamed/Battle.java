// Duel/challenge state flag: MenuScreen2 keeps its menus shut while a battle runs.
package unnamed;

final class Battle {
    // a battle (challenge) is running
    public static boolean active;
}
