package app.ui;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Finds the component over which a dialog for an item's editor opens.
 */
final class ComponentLookup {

    private ComponentLookup() {
    }

    /** Returns the table if it is still there, else the editing component. */
    static Component findParent(OptionItem item, JTable table, Component component) {
        return table != null ? table : component;
    }
}
