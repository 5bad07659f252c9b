// Chat manager screen: one LineBuffer tab per partner or room, the active tab drawn with its input line.
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import vn.lapro.GameMidlet;

public final class Client extends GameScreen implements TextListener {
    public static Client current;
    public static TextField2 inputBox;
    // inner margin of the chat window, in pixels
    public static int padding = 4;

    // name of the partner or room the next tab opens for
    public String address = "";
    public int selectedId = -1;
    public int activeTab;
    public MenuItem menuItem;
    private final Vector tabs = new Vector();
    private GameScreen parent;
    // the server's chat rooms (MenuEntry: host the name, port the room), a tab each; the centre key joins or leaves one
    public Vector rooms = new Vector();
    // the auto line: a typed line said again and again (GameScene2, AutoMessage) until an empty one stops it
    private final Action autoLine = new Action() {
        public void perform(long k) {
            Game2.messagePanel.showWithCallback(Constants.menuLabel, new Action() {
                public void perform(long k2) {
                    AutoMessage.defaultKey = Game2.messagePanel.panel.text.trim();
                    AutoMessage.connecting = AutoMessage.defaultKey.length() > 0;
                    AutoMessage.index = 0;
                    Game2.reset(k2);
                }
            }, 1, k);
        }
    };

    public static Client getInstance(long key) {
        if (current == null) {
            current = new Client();
        }
        return current;
    }

    public Client() {
        super();
        current = this;
        this.menuItem = new MenuItem(Constants.backLabel, 1, 0L);
        this.leftPanel = new MenuItem(Constants.okLabel, 0, 0L);
        this.rightPanel = this.menuItem;
        this.centerPanel = new MenuItem(Constants.menuLabel, 2, 0L);
    }

    public final void setRooms(Vector rooms, long key) {
        this.rooms = rooms;
        for (int i = 0; i < rooms.size(); i++) {
            open(((MenuEntry) rooms.elementAt(i)).host, key);
        }
    }

    // the room of this name or number (null: a partner's or the area's tab)
    public final MenuEntry room(String name, int port) {
        for (int i = 0; i < this.rooms.size(); i++) {
            MenuEntry room = (MenuEntry) this.rooms.elementAt(i);
            if (room.host.equals(name) || room.port == port) {
                return room;
            }
        }
        return null;
    }

    // the tab of a partner or room, created on first use
    public final LineBuffer open(String name, long key) {
        for (int i = 0; i < this.tabs.size(); i++) {
            LineBuffer buffer = (LineBuffer) this.tabs.elementAt(i);
            if (buffer.name.equals(name)) {
                return buffer;
            }
        }
        LineBuffer buffer = new LineBuffer(name, this.tabs.size(), this.menuItem, null, inputBox != null, key);
        this.tabs.addElement(buffer);
        return buffer;
    }

    public final void connect(LineBuffer buffer, long key) {
        int index = this.tabs.indexOf(buffer);
        if (index >= 0) {
            this.activeTab = index;
            buffer.reset(key);
        }
    }

    public final LineBuffer bufferAt(int index, long key) {
        if (index < 0 || index >= this.tabs.size()) {
            return null;
        }
        return (LineBuffer) this.tabs.elementAt(index);
    }

    // opens the tab of the server's pending messages (MapScreen when messages wait)
    public final void enter(Object server, long key) {
        this.address = String.valueOf(server);
        show(MapScreen.instance, key);
    }

    public final void select(int id, String name, long key) {
        this.selectedId = id;
        this.address = name;
    }

    public final void show(GameScreen parent, long key) {
        this.parent = parent;
        if (this.address != null && this.address.length() > 0) {
            connect(open(this.address, key), key);
        }
        onEnter(key);
        if (this.selectedId >= 0) {
            // a row chosen in the group list: its details come into its tab (Dispatcher3.handleDetails)
            Dispatcher2.getInstance(key).requestInfo(this.selectedId, key);
            this.selectedId = -1;
        }
    }

    public final void onText(String text, long key) {
        if (text == null || text.length() == 0) {
            return;
        }
        LineBuffer buffer = bufferAt(this.activeTab, key);
        if (buffer != null) {
            buffer.addMessage(GameMidlet.player.name, text, key);
        }
        Entry3.getInstance(key ^ 0x5884c0b9f148L).send(text, key);
    }

    public final void update(long key) {
        super.update(key);
        if (Game2.isKeyPressed(4, key ^ 0x467818a8193dL) && this.activeTab > 0) {
            this.activeTab--;
        } else if (Game2.isKeyPressed(6, key ^ 0x467818a8193dL) && this.activeTab < this.tabs.size() - 1) {
            this.activeTab++;
        }
    }

    // soft keys: 0 writes a line (a room's tab: in the room's prompt), 1 goes back, 2 the tab's room menu
    public final void drawItem(int command, int style, long key) {
        LineBuffer tab = bufferAt(this.activeTab, key);
        MenuEntry room = tab == null ? null : room(tab.name, -1);
        if (command == 0 && room != null) {
            Game2.messagePanel.showWithCallback(room.host, new IndexedRunnable(room.port), 1, key ^ 0x27bf51b91d7cL);
        } else if (command == 0) {
            GameView.getInstance(key).open(0, this, key ^ 0xeae2e41f26eL);
        } else if (command == 2) {
            // join or leave the tab's room (ConnectTask, ReleaseTask open the tab of the address), the auto line
            Vector items = new Vector();
            if (room != null) {
                this.address = room.host;
                items.addElement(new MenuItem(room.host, new ConnectTask(room), key));
                items.addElement(new MenuItem(room.host, new ReleaseTask(room), key));
            } else if (tab != null && !tab.name.equals(Connection3.state.label)) {
                // a partner's tab: its name into the kept list, or out of it (RegistryToggle)
                items.addElement(new MenuItem(tab.name, new RegistryToggle(Registry.get(key), tab.name, key), key));
            }
            items.addElement(new MenuItem(Constants.menuLabel, this.autoLine, key));
            ScrollableList.getInstance(key).setItemsAndLayout(items, 0, key);
        } else if (this.parent != null) {
            this.parent.onEnter(key);
        }
    }

    public final void paint(Graphics g, long key) {
        g.setColor(0x101820);
        g.fillRect(0, 0, Game2.screenWidth, Game2.screenHeight);
        int line = Game2.font.getHeight(key);
        int x = padding;
        for (int i = 0; i < this.tabs.size(); i++) {
            LineBuffer tab = (LineBuffer) this.tabs.elementAt(i);
            g.setColor(i == this.activeTab ? 0xffffff : 0x808080);
            g.drawString(tab.name, x, padding, Graphics.TOP | Graphics.LEFT);
            x += g.getFont().stringWidth(tab.name) + padding * 2;
        }
        LineBuffer buffer = bufferAt(this.activeTab, key);
        if (buffer != null) {
            int y = padding * 2 + line - LineBuffer.scrollPos;
            for (int i = 0; i < buffer.lines.size(); i++) {
                Game2.font.drawString(g, String.valueOf(buffer.lines.elementAt(i)), padding, y, 0, key ^ 0x7282934903b4L);
                y += line;
            }
        }
        super.paint(g, key);
    }
}
