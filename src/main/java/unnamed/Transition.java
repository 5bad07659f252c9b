package unnamed;

// Portal between two areas (GameDataLoader.tiles): source and target area, offset and position.
public class Transition {
    public boolean primary;
    public short fromId;
    public short toId;
    public byte offsetX;
    public byte offsetY;
    public String name = "";
    public int posX;
    public int posY;
}
