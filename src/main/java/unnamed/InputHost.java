// Owner of a DispatchTask2 (the chat input opened from a menu).
package unnamed;

public class InputHost {
}
