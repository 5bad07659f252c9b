/*
 * Holds a frame's fields: kind, four edge coordinates, origin, value, item vector and label, with
 * no methods.
 */
package unnamed;

import java.util.Vector;

public final class FrameData2 {
    public byte kind;

    public short top;

    public short left;

    public short right;

    public short bottom;

    public short originX;

    public short originY;

    public int value;

    public Vector items;

    public String label;

}
