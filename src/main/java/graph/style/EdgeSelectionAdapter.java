/*
 * Adapts a table node to the selection interface. The state is read from the node itself, while
 * changes are routed through the owning SelectionModel instead.
 */
package graph.style;

public final class EdgeSelectionAdapter implements Selectable {

    private final TableNode target;
    private final SelectionModel owner;

    public EdgeSelectionAdapter(SelectionModel owner, TableNode target) {
        this.owner = owner;
        this.target = target;
    }

    public boolean isSelected() {
        return target.isSelected();
    }

    public void setSelected(boolean selected) {
        owner.setSelected(target, selected);
    }

    public long getTypeMask() {
        return 1L;
    }

}
