package unnamed;

public final class FrameHeader {
    public byte red, green, blue;
    public byte alpha;
    public byte flagsA, flagsB;
    public short offset;
    // a stats card (InfoPanel): a title and six values
    public String title = "";
    public int firstValue, secondValue, thirdValue, fourthValue, fifthValue, sixthValue;
}
