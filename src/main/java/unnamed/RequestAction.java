// One buy request (kind, item id, label); Spawner sends it as many times as the number typed in.
package unnamed;

final class RequestAction implements Action {
    public final int kind;
    public final int value;
    public final String request;

    RequestAction(int kind, int value, String request) {
        this.kind = kind;
        this.value = value;
        this.request = request;
    }

    public final void perform(long key) {
        Display2.getInstance(key).select((short) value, (byte) kind, 1, key);
    }
}
