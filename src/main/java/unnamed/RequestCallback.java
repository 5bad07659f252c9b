// Confirm action of a Requester (shop preview cell): asks for a count (as the units' ClickHandler does), whose OK is a
// Spawner (its MenuTask owner): the requester's item (kind = mode, id = priority) is bought that many times, one piece each.
package unnamed;

final class RequestCallback implements Action {
    private final Requester owner;

    RequestCallback(Requester owner, long key) {
        this.owner = owner;
    }

    public final void perform(long key) {
        Game2.messagePanel.showWithCallback("", new Spawner(new MenuTask(new RequestAction(owner.mode, owner.priority, "")), key),
                1, key ^ 0x27bf51b91d7cL);
        Game2.messagePanel.panel.setEnabled(true, key ^ 0x48cdf7468188L);
        Game2.messagePanel.panel.setText("", key ^ 0x714b128b1d0eL);
    }
}
