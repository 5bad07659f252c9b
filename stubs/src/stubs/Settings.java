// The settings and help part of the stand-in: the player's on/off flags that the options screen switches
// (ACTIVATE 22 / DEACTIVATE 23, byte flag, kept with the account), and the guide (SIMPLE_REQUEST 30 with
// GUIDE): pages in the client's TextPage format (PAGE -52) made from the server's own places and the
// player's account; a page's action key (COMMAND 16 with the action of the page last sent) opens the next.
// The options' choices load the list of a slot once (LIST 24, byte slot): the world map's places of that kind.
// Which players start with the tutorial is the login's business (GameServer.tutorial, Session.welcome).
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class Settings implements Domain {
    // the markers of the page format (TextPage's tokens for its hidden ones)
    static final char SECTION = 1, FIELD = 2, COLOUR_END = 3, STYLE = 6, TAG = 7;
    // SIMPLE_REQUEST value of the guide (the session menu's Guide entry)
    static final int GUIDE = 1;
    private static final String[] KINDS = {"world area", "house", "farm", "pond", "card tables", "race", "lucky wheel"};

    // the action of the page each player was sent last (the next page), while it is open
    private final Map<Session, Integer> actions = new HashMap<Session, Integer>();

    public boolean handle(Session session, byte type, DataInputStream in) throws IOException {
        switch (type) {
            case Ids.ACTIVATE:
            case Ids.DEACTIVATE: {
                Integer flag = Integer.valueOf(in.readByte());
                Accounts.Account a = session.account();
                synchronized (a) {
                    if (type == Ids.ACTIVATE) {
                        a.flags.add(flag);
                    } else {
                        a.flags.remove(flag);
                    }
                }
                return true;
            }
            case Ids.LIST: {
                byte slot = in.readByte();
                ByteArrayOutputStream list = new ByteArrayOutputStream();
                for (int i = 0; i < Places.ALL.length; i++) {
                    if (Places.ALL[i].kind == slot) {
                        list.write(i);
                    }
                }
                Link.Packet p = new Link.Packet(Ids.LIST);
                p.writeByte(slot);
                p.writeShort(list.size());
                list.writeTo(p);
                session.send(p);
                return true;
            }
            case Ids.SIMPLE_REQUEST:
            case Ids.COMMAND: {
                in.mark(4);
                int value = in.readInt();
                synchronized (actions) {
                    Integer open = actions.get(session);
                    if (type == Ids.SIMPLE_REQUEST ? value != GUIDE : open == null || open.intValue() != value) {
                        in.reset();
                        return false;
                    }
                    actions.remove(session);
                }
                page(session, type == Ids.SIMPLE_REQUEST ? 1 : value);
                return true;
            }
        }
        return false;
    }

    /** Page 1: the places of the world map (a divider, a line each, an image); page 2: the player's account. */
    private void page(Session session, int number) throws IOException {
        StringBuilder text = new StringBuilder();
        Link.Packet p = new Link.Packet(Ids.PAGE);
        if (number == 1) {
            text.append(STYLE).append('2').append("Places on the world map").append(COLOUR_END);
            text.append("4070a0").append(COLOUR_END);
            for (Place place : Places.ALL) {
                text.append(TAG).append(place.name).append(COLOUR_END);
                text.append("a ").append(KINDS[place.kind]).append(", column ").append(place.column)
                        .append(", row ").append(place.row).append(COLOUR_END);
            }
            text.append('\n').append(SECTION).append("1").append(FIELD).append("17").append(FIELD).append("0").append(SECTION);
            text.append("The action key shows your account.");
            byte[] image = GameData.png(48, 16, 0x4070a0);
            p.writeUTF("Guide");
            p.writeUTF(text.toString());
            p.writeByte(2); // the action: page 2
            p.writeByte(1);
            p.writeShort(1);
            p.writeShort(image.length);
            p.write(image);
            synchronized (actions) {
                actions.put(session, Integer.valueOf(2));
            }
        } else {
            Accounts.Account a = session.account();
            synchronized (a) {
                text.append(STYLE).append('2').append(a.name).append('\n');
                text.append("Gold ").append(a.gold).append("\nCoins ").append(a.coins);
                text.append("\nKinds of items ").append(a.items.size()).append("\nFlags on ").append(a.flags);
            }
            p.writeUTF("Your account");
            p.writeUTF(text.toString());
            p.writeByte(-1); // no action
            p.writeByte(0);
        }
        session.send(p);
    }

    public void enter(Session session, Place place) {
    }

    public void leave(Session session) {
    }
}
