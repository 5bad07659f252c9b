package unnamed;

public final class MenuEntry {
    public String name;

    public String host;

    public String address;
    // port of the chat server the entry stands for (ConnectTask, ReleaseTask)
    public int port;
}
