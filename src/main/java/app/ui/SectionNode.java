package app.ui;

/**
 * The group row of an option section in a property table; the section's items are its children.
 */
interface SectionNode extends CellItem {

    default boolean isGroup() {
        return true;
    }
}
