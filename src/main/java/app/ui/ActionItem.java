package app.ui;

import javax.swing.Action;

/**
 * An option holding an action, shown as a button named after the item that runs it.
 */
public class ActionItem extends OptionItem {

    public ActionItem(String name, Action action) {
        super(name, Action.class, action);
    }

    /** The button carries the item's name, so a form shows no label beside it. */
    public boolean hasLabel() {
        return false;
    }
}
