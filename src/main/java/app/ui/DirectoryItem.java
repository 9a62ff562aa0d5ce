package app.ui;

/**
 * An option holding a directory path, edited like a file path with a chooser that offers
 * directories only.
 */
public class DirectoryItem extends OptionItem {

    public DirectoryItem(String name, String value) {
        super(name, String.class, value);
    }
}
