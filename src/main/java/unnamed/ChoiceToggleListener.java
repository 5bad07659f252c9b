/*
 * Keeps a text field on a form only while the first option of a choice group is selected. Changes
 * to any other item are ignored, and the field goes in or out at form position 1.
 */
package unnamed;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

final class ChoiceToggleListener implements ItemStateListener {

    private final ChoiceGroup choice;
    private final Form form;
    private final TextField field;

    private static final long seed;

    private Host host;

    static {
        seed = KeyDeriver
                .create(8297469820022960714L, 7326741366531846713L, null)
                .compute(257616609343858L);
    }

    ChoiceToggleListener(Host host, ChoiceGroup choice, Form form, TextField edit, long key) {
        key = seed ^ key;
        this.host = host;
        this.choice = choice;
        this.form = form;
        this.field = edit;
    }

    public final void itemStateChanged(Item item) {
        long value = seed;
        long l = value ^ 0x28039C3A285BL;
        try {
            if (item != choice)
                return;
            // The first option is unchecked, so the field is taken out if it holds position 1.
            if (!choice.isSelected(0)) {
                if (form.get(1) == field) {
                    form.delete(1);
                    ((Item) choice).notifyStateChanged();
                }
            } else {
                // This check stops the field from being inserted twice when the listener runs
                // again.
                if (form.get(1) == field)
                    return;
                form.insert(1, field);
                ((Item) choice).notifyStateChanged();
            }
        } catch (GameException e) {
            throw e;
        }
    }
}
