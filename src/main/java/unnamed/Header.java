package unnamed;

/** Header with a type, a padding byte and flags. */
public final class Header {
    public byte type;
    public byte padding;
    public byte flags;
    // a location marker on the world map (MapScreen): cell, name, icon object and bob phase
    public int column;
    public int row;
    public String label = "";
    public int icon;
    public int bounce;

    private static final long key = KeyDeriver.create(2214533127806609512L, -2942783425195442626L, null).compute(247263643111038L);

    public Header(byte type, byte subtype, long key) {
        final long resolvedKey = Header.key ^ key;
        this.type = type;
        padding = 0;
        flags = subtype;
    }

    public Header() {
    }
}
