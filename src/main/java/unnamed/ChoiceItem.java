// Radio button of a MenuScreen3 choice dialog (MapScreen menu 3): a field of the form, marked when selected.
package unnamed;

final class ChoiceItem extends TextField2 {
    // drawing style of the field (2: radio)
    public int style;
    public boolean selected;

    ChoiceItem() {
        super();
        this.enabled = false;
    }

    public final void setSelected(boolean selected, long key) {
        this.selected = selected;
        setText(selected ? "*" : "", key);
    }
}
