// Popup content built by MenuScreen for a link row: Game2.showPopup shows the title, and its OK shows the link text.
package unnamed;

final class MessageBox implements Action {
    public String text;

    MessageBox(String text) {
        this.text = text;
    }

    public final void perform(long key) {
        Game2.showMessage(text, key ^ 0x1f468ee0423cL);
    }
}
