package app.ui;

/**
 * Where a property table shows the info pane describing the selected row, if at all.
 */
enum LayoutMode {
    TABLE_ONLY, INFO_BOTTOM, INFO_TOP, INFO_LEFT, INFO_RIGHT
}
