package app.ui;

/**
 * An option holding a string, edited in a text field or, when it asks for more than one row or
 * for the text area style, in a text area.
 */
public class SelectionItem extends OptionItem {
    /** Attribute: the number of rows (an Integer); more than one gives a text area. */
    public static final String ATTRIBUTE_ROWS = "SelectionItem.rows";
    /** Attribute: the number of rows used when the editor map asks for compact rows. */
    public static final String ATTRIBUTE_ALTERNATE_ROWS = "SelectionItem.alternateRows";
    /** Read by the text components as the column count. */
    static final String COLUMNS_KEY = "SelectionItem.columns";
    static final String COMPACT_COLUMNS_KEY = "SelectionItem.alternateColumns";
    /** Map key under which an integer editor's range is handed to its constructor as converter. */
    static final String RANGE = FormatKeys.FORMAT_KEY;

    public SelectionItem(String name, String value) {
        super(name, String.class, value);
    }
}
