package app.ui;

/**
 * An option holding a file path, edited in a text field whose button opens a file chooser.
 */
public class FileOptionItem extends OptionItem {
    /** Attribute: a JFileChooser to use instead of a new one. */
    public static final String ATTRIBUTE_FILE_CHOOSER = "FileOptionItem.fileChooser";

    public FileOptionItem(String name, String value) {
        super(name, String.class, value);
    }
}
