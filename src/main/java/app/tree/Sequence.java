package app.tree;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.graph.Graph;
import app.graph.GraphObject;
import app.graph.NodeList;
import app.graph.Selection;
import app.table.Graph2DImpl;

/**
 * The hierarchy of a graph: which group node each node lies in. A graph with a hierarchy hands it
 * out through {@link #forGraph(Graph)}.
 */
public class Sequence {

    /** The group node of each node that lies in a group. */
    private final Map parents = new LinkedHashMap();

    /** Returns the hierarchy of the given graph, or null when it has none. */
    public static Sequence forGraph(Graph graph) {
        return graph instanceof Graph2DImpl ? ((Graph2DImpl) graph).getUndoEngine() : null;
    }

    /** Returns whether nodes lie in the given node. */
    public boolean isGroup(GraphObject node) {
        return parents.containsValue(node);
    }

    /** Returns the group node the given node lies in, or null at the top level. */
    public GraphObject getParent(GraphObject node) {
        return (GraphObject) parents.get(node);
    }

    /** Returns the nodes that lie directly in the given group node. */
    public Selection getChildren(GraphObject group) {
        NodeList children = new NodeList();
        for (Iterator it = parents.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            if (entry.getValue() == group) {
                children.add(entry.getKey());
            }
        }
        return children.nodes();
    }

    /** Returns whether the node lies, directly or deeper, in the given group node. */
    public boolean connects(GraphObject group, GraphObject node) {
        for (GraphObject p = getParent(node); p != null; p = getParent(p)) {
            if (p == group) {
                return true;
            }
        }
        return false;
    }
}
