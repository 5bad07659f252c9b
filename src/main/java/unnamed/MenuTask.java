// Owner of a Spawner (RequestCallback, the parts' count prompt): holds the request that Spawner repeats as many times as
// the number typed in.
package unnamed;

final class MenuTask {
    public RequestAction owner;

    MenuTask(RequestAction owner) {
        this.owner = owner;
    }
}
