/*
 * Objects that accept and match other Visitables, expose int values, and compute or reset with a
 * long.
 */
package unnamed;

public interface Visitable {
    public void accept(Visitable other);

    public int[] values();

    public long compute(long l);

    public void reset(long l);

    public boolean matches(Visitable other);
}
