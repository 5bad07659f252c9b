package unnamed;

// Label record kept under an index (Constants.getLabel): the item it names and its text.
public class Label {
    public short itemId;
    public String text = "";
}
