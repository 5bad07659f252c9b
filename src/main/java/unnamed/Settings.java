// Fishing settings and flags: the skill slots (PacketHandler 60), the flags the fishing messages mark (86) and the area re-request code.
package unnamed;

final class Settings {
    public static Settings flags = new Settings();
    public static Settings current = flags;
    public static int[] skillSlots = new int[0];

    public boolean primaryMarked;
    public boolean secondaryMarked;
    public boolean combinedMarked;
    // code of the area re-requested after a failed fishing start
    public int code;
}
