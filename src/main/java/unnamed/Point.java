// A position on the screen or the map: x, y and one more int that each user names for its use.
package unnamed;

public class Point {
    public int x;
    public int y;
    // The third value: decoration kind (MapScreen), ripple size (Snake), anchor (seat positions),
    // action id (farm overlays, SpriteObject) or target id (CommandBinding). One value, several names.
    public int kind;
    public int size;
    public int id;
    public int actionId;
    public int anchor;
    // A Point used as an area (canvas soft-key areas, panels, the selection box).
    public int width, height;
    public int w;

    public Point() {
    }

    public Point(int x, int y, long key) {
        this.x = x;
        this.y = y;
    }

    public Point(int x, int y, int third, long key) {
        this.x = x;
        this.y = y;
        this.kind = third;
        this.size = third;
        this.id = third;
        this.actionId = third;
        this.anchor = third;
    }
}
