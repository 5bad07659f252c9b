// The world map's places: the -74 list the client shows after login, and TARGET (-93), a player choosing a
// place: the stand-in tells the client its kind with packet 66, and the domain of that kind takes over; LEAVE (-38),
// back to the map, lets the place go.
package stubs;

import java.io.DataInputStream;
import java.io.IOException;

final class Places implements Domain {
    static final Place[] ALL = {
        // where the markers stand follows the hotspot moves of the map's edit mode (FlowStateMachine) for the first eight
        new Place(3, 3, "Park", 0, Place.AREA, 1),
        new Place(10, 2, "Home", 1, Place.HOUSE, 0),
        new Place(16, 5, "Farm", 0, Place.FARM, 0),
        new Place(7, 7, "Harbour", 2, Place.POND, 2),
        new Place(12, 9, "Tien len", 1, Place.TABLES, 0),
        new Place(2, 11, "Phom", 1, Place.TABLES, 1),
        new Place(8, 14, "Bau cua", 1, Place.TABLES, 2),
        new Place(15, 15, "Race track", 2, Place.RACE, 0),
        new Place(17, 18, "Lucky wheel", 0, Place.WHEEL, 0)};

    private final GameServer server;

    Places(GameServer server) {
        this.server = server;
    }

    /** byte n, n x (byte column, byte row, UTF name, short icon): the answer to DATA_STORED (107). */
    static Link.Packet list() throws IOException {
        Link.Packet p = new Link.Packet(Ids.PLACES);
        p.writeByte(ALL.length);
        for (Place place : ALL) {
            p.writeByte(place.column);
            p.writeByte(place.row);
            p.writeUTF(place.name);
            p.writeShort(place.icon);
        }
        return p;
    }

    public boolean handle(Session session, byte type, DataInputStream in) throws IOException {
        if (type == Ids.LEAVE) {
            server.leave(session);
            return true;
        }
        if (type != Ids.TARGET) {
            return false;
        }
        int index = in.readInt();
        if (index < 0 || index >= ALL.length) {
            session.notice("no place " + index);
            return true;
        }
        server.enter(session, ALL[index]);
        return true;
    }

    public void enter(Session session, Place place) {
    }

    public void leave(Session session) {
    }
}
