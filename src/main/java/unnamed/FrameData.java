package unnamed;

import javax.microedition.lcdui.Image;

// Image layer of the object tables (GameDataStore.layers): id, version, PNG data and the decoded image.
public class FrameData {
    // layer id
    public short originX;
    // layer version
    public short originY;
    // layer whose data this one overlays, -1 for none
    public short frameIndex = -1;
    public byte[] pixelData;
    public Image image;
    public int flags;
    // record id of the house tile frame (PacketHandler2 -67/-73, GameCore)
    public short id;
}
