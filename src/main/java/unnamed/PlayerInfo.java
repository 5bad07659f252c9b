// Result of a race (PacketHandler3 packet 10), shown by GameScreen2 once every racer has finished.
package unnamed;

public final class PlayerInfo {
    public byte type;
    public String name;
    public int rank;
    // the gold won; GameScreen2 adds it to the player's money
    public int gold;
    public int lives;
    public int score;
}
