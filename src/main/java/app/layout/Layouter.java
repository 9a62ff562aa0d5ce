package app.layout;

/**
 * Computes a layout: new geometry for the nodes, edges and labels of a layout graph.
 */
public interface Layouter {

    /** Returns whether this layouter can lay out the graph. */
    boolean canLayout(LayoutGraph graph);

    /** Lays out the graph: changes the layouts it hands out. */
    void doLayout(LayoutGraph graph);
}
