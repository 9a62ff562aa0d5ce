package app.task;

import app.layout.LayoutGraph;

/**
 * What a layout task computed: the layout of the graph it ran on.
 */
public class TaskResult {
    private final LayoutGraph items;

    public TaskResult(LayoutGraph items) {
        this.items = items;
    }

    /** Returns the layout computed for the nodes, edges and labels of the graph. */
    public LayoutGraph getItems() {
        return items;
    }
}
