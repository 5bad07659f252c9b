// OK of MenuScreen2's numeric input dialog for a special menu token: sends the challenge with the amount typed in.
package unnamed;

final class DialogConfirmAction implements Action {
    private final MenuScreen2 screen;
    private final VersionedToken token;

    DialogConfirmAction(MenuScreen2 screen, VersionedToken token, long key) {
        this.screen = screen;
        this.token = token;
    }

    public final void perform(long key) {
        String text = Game2.messagePanel.panel.text;
        if (text.equals("")) {
            return;
        }
        int amount;
        try {
            amount = Math.abs(Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return;
        }
        Dispatcher2.getInstance(key).requestBattle(token.id, amount, key);
        Game2.refresh(key);
    }
}
