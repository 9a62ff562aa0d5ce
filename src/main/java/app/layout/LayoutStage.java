package app.layout;

/**
 * A layouter that wraps another one, its core: it does its own work around the core's run.
 */
public abstract class LayoutStage implements Layouter {
    private Layouter core;

    public void setCoreLayouter(Layouter core) {
        this.core = core;
    }

    /** Returns whether the core can lay out the graph; true when there is no core. */
    protected boolean canLayoutCore(LayoutGraph graph) {
        return core == null || core.canLayout(graph);
    }

    /** Runs the core on the graph, if there is one. */
    protected void doLayoutCore(LayoutGraph graph) {
        if (core != null) {
            core.doLayout(graph);
        }
    }
}
