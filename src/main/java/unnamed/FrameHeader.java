package unnamed;

public final class FrameHeader {
    public byte red, green, blue;
    public byte alpha;
    public byte flagsA, flagsB;
    public short offset;
}
