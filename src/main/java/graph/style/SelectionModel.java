package graph.style;

/**
 * Selects table nodes and the columns of their tables.
 */
public class SelectionModel {

    void setSelected(TableNode node, boolean selected) {
        node.setSelected(selected);
    }

    void setSelected(Column column, boolean selected) {
        ((TableElement) column).setSelected(selected);
    }
}
