// The accept entry of an invitation dialog (PacketHandler 88): choosing it answers the inviting player.
package unnamed;

final class ActionItem extends MenuItem {
    private final ActiveSlot sender;
    private final byte action;
    private final byte option;
    private final int target;
    private final short extra;

    ActionItem(ActiveSlot sender, byte action, byte option, int target, short extra, long key) {
        super(sender.name, null, key);
        this.sender = sender;
        this.action = action;
        this.option = option;
        this.target = target;
        this.extra = extra;
        // The listener calls answer with the key given to perform, not the key the constructor
        // received.
        this.listener = new Action() {
            public void perform(long k) {
                answer(k);
            }
        };
    }

    final void answer(long key) {
        // Sends the inviting player's id and the four values stored by the constructor back
        // unchanged. Each callee gets the key XORed with its own constant.
        Entry3.getInstance(key ^ 0x5884c0b9f148L).reply(this.sender.id, this.action, this.option, this.target, this.extra, key);
        // Refreshes only after the reply has been handed to Entry3.
        Game2.refresh(key ^ 0x5a63cf783ea2L);
    }
}
