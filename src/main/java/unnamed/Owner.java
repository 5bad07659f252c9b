// Owner of a MessageSender (the chat action it was built in).
package unnamed;

public class Owner {
}
