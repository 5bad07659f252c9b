package unnamed;

public final class MenuEntry {
    public String name;

    public String host;

    public String address;
}
