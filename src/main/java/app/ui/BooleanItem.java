package app.ui;

/**
 * An option holding a boolean, edited with a check box.
 */
public class BooleanItem extends OptionItem {

    public BooleanItem(String name, boolean value) {
        super(name, Boolean.class, Boolean.valueOf(value));
    }
}
