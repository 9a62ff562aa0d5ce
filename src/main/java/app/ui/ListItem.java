package app.ui;

/**
 * An option whose value is one of a list of values, shown as a list box.
 */
public class ListItem extends EnumItem {

    public ListItem(String name, Object[] items, Object value) {
        super(name, items, value);
    }
}
