/*
 * Holds a single public static long counter, shared by every class that reads or writes it.
 */
package unnamed;

public final class Config2 {

    public static long counter;
}
