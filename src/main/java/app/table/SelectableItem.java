package app.table;

/**
 * A part of a graph's picture that can be selected: a node or edge realizer, a label, a bend or a
 * port. A change of its selection state is told to the selection listeners of its graph.
 */
abstract class SelectableItem {

    boolean selected;

    /** Returns the graph the item belongs to, or null. */
    abstract Graph2DImpl getGraph2D();

    /** Returns what the selection event names: the item itself. */
    Object element() {
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    /** Selects or unselects the item and tells the graph's selection listeners of a change. */
    public void setSelected(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            Graph2DImpl graph = getGraph2D();
            if (graph != null) {
                graph.fireSelectionEvent(element());
            }
        }
    }
}
