/*
 * Groups an item's size, several text fields and a Vector of entries as plain public fields.
 */
package unnamed;

import java.util.Vector;

public final class ItemRecord {

    public int size;

    public String label;

    public String kind;

    public String url;

    public String name;

    public String path;

    public Vector entries;
}
