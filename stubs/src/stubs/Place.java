// A place on the world map (the -74 list): its marker, and the kind and id that packet 66 hands the client
// (Scheduler.setMap) so that it opens the place's screen and handler.
package stubs;

final class Place {
    // kinds (packet 66, byte mapType)
    static final int AREA = 0;
    static final int HOUSE = 1;
    static final int FARM = 2;
    static final int POND = 3;
    static final int TABLES = 4;
    static final int RACE = 5;
    static final int WHEEL = 6;

    final int column;
    final int row;
    final String name;
    final int icon;
    final int kind;
    // the map, house owner or game of the place (packet 66, short mapId)
    final int id;

    Place(int column, int row, String name, int icon, int kind, int id) {
        this.column = column;
        this.row = row;
        this.name = name;
        this.icon = icon;
        this.kind = kind;
        this.id = id;
    }
}
