package app.ui;

import javax.swing.Icon;

/**
 * An option holding an image, picked from the images of its source in a popup. Its attributes
 * "IconOptionItem.ALLOW_BROWSE" and "IconOptionItem.ALLOW_EMPTY_ICON" (both Boolean.FALSE at
 * first) add a browse entry and a "no image" entry, the latter giving
 * "IconOptionItem.EMPTY_ICON_VALUE"; "IconOptionItem.ATTRIBUTE_LISTCELL_RENDERER" renders the
 * images.
 */
public class ComboItem extends OptionItem {
    private final ImageSource source;

    public ComboItem(String name, ImageSource source, Icon value) {
        super(name, Icon.class, value);
        this.source = source;
        setAttribute("IconOptionItem.ALLOW_BROWSE", Boolean.FALSE);
        setAttribute("IconOptionItem.ALLOW_EMPTY_ICON", Boolean.FALSE);
        setAttribute("IconOptionItem.ATTRIBUTE_LISTCELL_RENDERER", new ImageListCellRenderer());
    }

    public ImageSource getSource() {
        return source;
    }
}
