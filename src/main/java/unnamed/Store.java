// The handle a BatchWriter was made for.
package unnamed;

public class Store {
}
