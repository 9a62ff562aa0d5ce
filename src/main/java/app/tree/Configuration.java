package app.tree;

import java.util.Iterator;

import app.graph.Graph;
import app.graph.GraphListener;

/**
 * A listener for all the graphs of a hierarchy: each graph gets it as a graph listener and, on a
 * Graph2DImpl, as a selection listener, so it must be a
 * {@link app.table.SelectionListener} too. The inner graphs made later take it over from the
 * graph their folder lies in.
 */
public class Configuration {
    private final GraphListener listener;

    /** Puts the listener on the root graph and on each inner graph of the hierarchy. */
    public Configuration(Sequence hierarchy, GraphListener listener) {
        this.listener = listener;
        Applier applier = new AttributeApplier(this);
        for (Iterator i = Sequence.parentMap(hierarchy).keySet().iterator(); i.hasNext();) {
            applier.apply((Graph) i.next());
        }
    }

    static GraphListener getListener(Configuration configuration) {
        return configuration.listener;
    }
}
