/*
 * Action that sends the stored Entry2's id, paired with the fixed value 2, through
 * PacketWriter.sendPair.
 */
package unnamed;

final class I8 implements Action
{
    I8(final Entry2 entry) {
        this.target = entry;
    }
    
    private final Entry2 target;
    
    @Override
    public final void perform(final long byLong) {
        PacketWriter.getInstance(byLong ^ 0x6a7b8de2a8d6L).sendPair(this.target.id, 2, byLong ^ 0x5113de9ec7ceL);
    }
}
