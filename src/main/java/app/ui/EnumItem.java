package app.ui;

/**
 * An option whose value is one of a list of values, edited in a combo box or, with the radio
 * button style, in a group of radio buttons. The list given at construction is kept as the stored
 * list; {@link #setItems} replaces the current one.
 */
public class EnumItem extends OptionItem implements ItemSource, OptionsProvider {
    /** Attribute: a ListCellRenderer for the combo box entries. */
    public static final String RENDERER_KEY = "EnumItem.renderer";
    /** Attribute: an ItemListener added to the combo box. */
    public static final String LISTENER_KEY = "EnumItem.listener";

    private final Object[] storedItems;
    private Object[] items;

    public EnumItem(String name, Object[] items, Object value) {
        super(name, Object.class, value);
        this.storedItems = items;
        this.items = items;
    }

    public Object[] getItems() {
        return items;
    }

    /** Same as {@link #getItems()}. */
    public Object[] getOptions() {
        return getItems();
    }

    /** Returns the list given at construction. */
    public Object[] getStoredItems() {
        return storedItems;
    }

    public void setItems(Object[] items) {
        this.items = items;
    }

    public void setItemsAndValue(Object[] items, Object value) {
        setItems(items);
        setValue(value);
    }
}
