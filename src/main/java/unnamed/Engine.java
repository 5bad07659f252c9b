// The engine state GameMidlet holds: the render data and the network session.
package unnamed;

public final class Engine {
    public Data data = new Data();
    public ConnectionHandler session;
}
