package app.table;

/**
 * Previews shown over a view, each a private graph: what a view is about to receive, such as the
 * nodes of a paste or a drop, painted where they would land before they are added to its graph.
 */
class PainterGroup {

    private final GraphView2 view;

    PainterGroup(GraphView2 view) {
        this.view = view;
    }

    /** Shows a new empty preview graph over the view and returns it: what is created in it shows. */
    Graph2DImpl addPreview() {
        GraphPainter painter = new GraphPainter(this);
        view.addDrawable(painter);
        return painter.graph;
    }
}
