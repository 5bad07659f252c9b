// Owner of the native registration Form whose choice box ChoiceToggleListener watches.
package unnamed;

public class Host {
}
