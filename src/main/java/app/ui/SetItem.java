package app.ui;

import java.util.Set;

/**
 * An option holding a set of values, shown read-only in a text area.
 */
public class SetItem extends OptionItem {

    public SetItem(String name, Set value) {
        super(name, Set.class, value);
    }
}
