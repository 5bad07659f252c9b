package unnamed;

/**
 * Action that issues a request for its label with a callback bound to itself.
 */
final class Requester implements Action {

    /** Label the request is made for. */
    private String label;

    /** Mode value carried by this request. */
    byte mode;

    /** Numeric value carried by this request. */
    short priority;

    private static final long seed = KeyDeriver.create(-742487710605720047L, -5409126723343629605L, null).compute(226627208553696L);

    public Requester(byte category, short available, String string, long salt) {
        long preMix = seed ^ salt;
        this.mode = category;
        this.priority = available;
        this.label = string;
    }

    public final void perform(long salt) {
        Game2.confirm(label, new RequestCallback(this, salt ^ 0x12ca31d47624L), salt ^ 0x25cae8d33622L);
    }
}
