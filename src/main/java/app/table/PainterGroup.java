package app.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Previews shown over a view, each a private graph: what a view is about to receive, such as the
 * nodes of a paste or a drop, painted where they would land before they are added to its graph.
 */
class PainterGroup {

    private final GraphView2 view;
    private final List painters = new ArrayList();

    PainterGroup(GraphView2 view) {
        this.view = view;
    }

    /** Shows a new empty preview graph over the view and returns it: what is created in it shows. */
    Graph2DImpl addPreview() {
        GraphPainter painter = new GraphPainter(this);
        painters.add(painter);
        view.addDrawable(painter);
        return painter.graph;
    }

    /** Takes the previews off the view. */
    void clear() {
        for (Iterator it = painters.iterator(); it.hasNext();) {
            view.removeDrawable((Node2) it.next());
        }
        painters.clear();
    }
}
