/*
 * A selection adapter for a Column. The state is read from the column, and changes go through the
 * owning SelectionModel.
 */
package graph.style;

public final class NodeSelectionAdapter implements SelectableColumn {

    private final Column node;
    private final SelectionModel owner;

    public NodeSelectionAdapter(SelectionModel owner, Column node) {
        this.owner = owner;
        this.node = node;
    }

    public boolean isSelected() {
        return node.isSelected();
    }

    public void setSelected(boolean selected) {
        owner.setSelected(node, selected);
    }

    public boolean accepts(Table group) {
        // Only groups with no contents are accepted.
        return group.getContents().isEmpty();
    }

    public TableNode getNode() {
        TableParent parent = node.getParent();
        // Climbs through nested Columns. If the first non-Column ancestor is a Table, its
        // TableNode is returned; otherwise the result is null.
        while ((parent instanceof Column)) {
            parent = ((Column) parent).getParent();
        }
        if ((parent instanceof Table)) {
            return ((Table) parent).getNode();
        } else {
            return null;
        }
    }

    public long getTypeMask() {
        return 4294967296L;
    }
}
