/*
 * Presents node selection in a Graph2DImpl as a boolean map: reading a key queries that node's
 * selected state, and writing a key sets it. A key that is not a GraphObject throws
 * ClassCastException.
 */
package app.table;

import app.graph.GraphObject;
import app.util.MapAdapter;

final class NodeFlagAdapter extends MapAdapter {
    private Graph2DImpl layout;

    NodeFlagAdapter(Graph2DImpl layout) {
        this.layout = layout;
    }

    public void setBool(Object node, boolean value) {
        this.layout.setNodeSelected((GraphObject)node, value);
    }

    public boolean getBool(Object node) {
        return this.layout.isNodeSelected((GraphObject)node);
    }
}
