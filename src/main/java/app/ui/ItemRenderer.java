package app.ui;

/**
 * A table cell renderer or editor that is given the editor of the row's item before it renders
 * or edits the cell.
 */
interface ItemRenderer {
    void setModel(ItemEditor model);
}
