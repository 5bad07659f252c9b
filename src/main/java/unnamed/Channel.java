package unnamed;

// Unit / action definition of the game data table (GameDataLoader.channels): a farm object the player can
// buy and place, with its prices, images and timings.
public class Channel {
    public byte id;
    public String name = "";
    public String description = "";
    // name and description, as the confirm dialog shows them
    public String[] texts = {"", ""};
    public String title = "";
    // price in the two currencies
    public int[] prices = new int[2];
    public int[] position = this.prices;
    public short range;
    public short power;
    public short[] stats = new short[3];
    public byte category;
    public byte type;
    public byte[][] table = new byte[3][4];
    public byte mode;
    public byte index;
    public short bonus;
    public short duration;
    public short cooldown;
    public short rank;
    // object images (GameDataStore.drawObjectImage)
    public short imageId = -1;
    public short spriteId = -1;
    public short overlayId = -1;
}
