/*
 * Final Entry2 subclass that adds no members, so it behaves exactly as Entry2.
 */
package unnamed;

public final class DefaultSession extends Entry2 {
}
