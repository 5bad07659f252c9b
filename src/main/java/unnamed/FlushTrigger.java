/*
 * An action that flushes the Entry3 instance with Connection3's current flush type and mode.
 */
package unnamed;

final class FlushTrigger implements Action {
    public final void perform(long l) {
        long l3 = l ^ 0x9621d484091L;
        Entry3.getInstance(l ^ 0x5884c0b9f148L).flush(Connection3.flushType, Connection3.flushMode, l3);
    }
}
