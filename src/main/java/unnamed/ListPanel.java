// Owner object of the IA greeting action (the panel the action was built in).
package unnamed;

final class ListPanel {
}
