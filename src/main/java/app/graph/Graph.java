package app.graph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.util.MapAdapter;

/**
 * A directed graph: nodes and edges in creation order, each with its index, the edge lists of
 * every node, the data providers registered under keys, and the listeners that are told about
 * every change of the structure.
 */
public class Graph {
    private final NodeList nodeList = new NodeList();
    private final EdgeList edgeList = new EdgeList();
    private final ArrayList listeners = new ArrayList();
    private final Map dataProviders = new HashMap();
    private int batchDepth;
    private int updating;

    /** Creates a node and fires its creation event. */
    public GraphObject createNode() {
        GraphObject node = new GraphObject(this);
        fire(GraphEvent.NODE_CREATION, node);
        return node;
    }

    /** Creates an edge from source to target and fires its creation event. */
    public Branch createEdge(GraphObject source, GraphObject target) {
        Branch edge = new Branch(this, source, null, target, null, 0, 0);
        fire(GraphEvent.EDGE_CREATION, edge);
        return edge;
    }

    void insertNode(GraphObject node) {
        node.graph = this;
        node.index = nodeList.size();
        nodeList.add(node);
    }

    void insertEdge(Branch edge, Branch sourceRef, int sourceDir, Branch targetRef, int targetDir) {
        edge.graph = this;
        edge.index = edgeList.size();
        edgeList.add(edge);
        link(edge, 0, sourceRef, sourceDir);
        link(edge, 1, targetRef, targetDir);
    }

    /**
     * Puts the edge into the outgoing (side 0) or incoming (side 1) list of its end, after
     * (dir 0) or before (dir 1) ref; without a ref of that list, at its end or its start.
     */
    private static void link(Branch edge, int side, Branch ref, int dir) {
        GraphObject node = edge.end[side];
        if (ref == null || ref.end[side] != node || ref.graph == null) {
            ref = dir == 0 ? node.last[side] : node.first[side];
        }
        Branch before = dir == 0 || ref == null ? ref : ref.prev[side];
        Branch after = before == null ? node.first[side] : before.next[side];
        edge.prev[side] = before;
        edge.next[side] = after;
        if (before == null) {
            node.first[side] = edge;
        } else {
            before.next[side] = edge;
        }
        if (after == null) {
            node.last[side] = edge;
        } else {
            after.prev[side] = edge;
        }
        node.degree[side]++;
    }

    private static void unlink(Branch edge, int side) {
        GraphObject node = edge.end[side];
        Branch before = edge.prev[side];
        Branch after = edge.next[side];
        if (before == null) {
            node.first[side] = after;
        } else {
            before.next[side] = after;
        }
        if (after == null) {
            node.last[side] = before;
        } else {
            after.prev[side] = before;
        }
        edge.prev[side] = null;
        edge.next[side] = null;
        node.degree[side]--;
    }

    /** Removes the item at the given index and renumbers the items after it. */
    private static void removeAt(ItemSet list, int index) {
        list.remove(index);
        for (int i = index; i < list.size(); i++) {
            Object item = list.get(i);
            if (item instanceof GraphObject) {
                ((GraphObject) item).index = i;
            } else {
                ((Branch) item).index = i;
            }
        }
    }

    /** Removes the node together with its edges. A node not in this graph is left alone. */
    public void removeNode(GraphObject node) {
        if (node.graph != this) {
            return;
        }
        fire(GraphEvent.PRE_NODE_REMOVAL, node);
        while (node.first[0] != null) {
            removeEdge(node.first[0]);
        }
        while (node.first[1] != null) {
            removeEdge(node.first[1]);
        }
        removeAt(nodeList, node.index);
        node.graph = null;
        fire(GraphEvent.POST_NODE_REMOVAL, node);
    }

    /** Removes the edge. An edge not in this graph is left alone. */
    public void removeEdge(Branch edge) {
        if (edge.graph != this) {
            return;
        }
        fire(GraphEvent.PRE_EDGE_REMOVAL, edge);
        unlink(edge, 0);
        unlink(edge, 1);
        removeAt(edgeList, edge.index);
        edge.graph = null;
        fire(GraphEvent.POST_EDGE_REMOVAL, edge);
    }

    /** Removes all nodes and edges. */
    public void clear() {
        while (nodeList.size() > 0) {
            removeNode((GraphObject) nodeList.get(nodeList.size() - 1));
        }
    }

    /** Puts a removed node back, as the last node and without edges. */
    public void reinsertNode(GraphObject node) {
        insertNode(node);
        fire(GraphEvent.NODE_REINSERTION, node);
    }

    /** Puts a removed edge back between its old ends, which must be in this graph. */
    public void reinsertEdge(Branch edge) {
        insertEdge(edge, null, 0, null, 0);
        fire(GraphEvent.EDGE_REINSERTION, edge);
    }

    /**
     * Reconnects the edge to new ends, placed in their edge lists as {@link Branch}'s
     * constructor places a new edge.
     */
    public void connectEdgeWithBends(Branch edge, GraphObject source, Branch sourceRef, int sourceDir,
            GraphObject target, Branch targetRef, int targetDir) {
        relink(edge, source, sourceRef, sourceDir, target, targetRef, targetDir);
    }

    /** Reconnects the edge to new ends, at the end of their edge lists. */
    public void connectEdgeTo(Branch edge, GraphObject source, GraphObject target) {
        relink(edge, source, null, 0, target, null, 0);
    }

    private void relink(Branch edge, GraphObject source, Branch sourceRef, int sourceDir,
            GraphObject target, Branch targetRef, int targetDir) {
        fire(GraphEvent.PRE_EDGE_CHANGE, edge);
        unlink(edge, 0);
        unlink(edge, 1);
        edge.end[0] = source;
        edge.end[1] = target;
        link(edge, 0, sourceRef, sourceDir);
        link(edge, 1, targetRef, targetDir);
        fire(GraphEvent.POST_EDGE_CHANGE, edge);
    }

    /** Returns a cursor over the nodes, in their order. */
    public Selection nodes() {
        return nodeList.nodes();
    }

    /** Returns a cursor over the edges, in their order. */
    public EdgeCursor edges() {
        return edgeList.edges();
    }

    /** Same as {@link #nodes()}. */
    public Selection nodeCursor() {
        return nodes();
    }

    /** Same as {@link #edges()}. */
    public EdgeCursor edgeCursor() {
        return edges();
    }

    /** Same as {@link #nodes()}: all nodes, not only selected ones. */
    public Selection getSelection() {
        return nodes();
    }

    public int nodeCount() {
        return nodeList.size();
    }

    /** Returns the first edge, or null when there is none. */
    public Branch getFirstEdge() {
        return edgeList.isEmpty() ? null : (Branch) edgeList.get(0);
    }

    public int edgeCount() {
        return edgeList.size();
    }

    public void addGraphListener(GraphListener listener) {
        listeners.add(listener);
    }

    public void removeGraphListener(GraphListener listener) {
        listeners.remove(listener);
    }

    /** Returns an iterator over the registered graph listeners, as they are now. */
    public Iterator graphListeners() {
        return new ArrayList(listeners).iterator();
    }

    /** Returns true if a graph listener is registered. */
    protected boolean hasListeners() {
        return !listeners.isEmpty();
    }

    /**
     * Sends the event to the registered listeners. Listeners added or removed meanwhile take
     * part from the next event on.
     */
    protected void postEdit(GraphEvent event) {
        Object[] all = listeners.toArray();
        updating++;
        try {
            for (int i = 0; i < all.length; i++) {
                ((GraphListener) all[i]).onGraphEvent(event);
            }
        } finally {
            updating--;
        }
    }

    /** Returns whether a group of changes has started and not yet ended. */
    public boolean isBatchActive() {
        return batchDepth > 0;
    }

    /** Returns whether the listeners are being told of a change. */
    public boolean isUpdating() {
        return updating > 0;
    }

    private void fire(byte type, Object target) {
        if (hasListeners()) {
            postEdit(new GraphEvent(this, type, target));
        }
    }

    /** Tells the listeners that a group of changes starts; pair it with {@link #firePostEvent()}. */
    public void firePreEvent() {
        batchDepth++;
        fire(GraphEvent.PRE_EVENT, null);
    }

    /** Tells the listeners that a group of changes has ended. */
    public void firePostEvent() {
        fire(GraphEvent.POST_EVENT, null);
        batchDepth--;
    }

    /** Same as {@link #firePreEvent()}. */
    public void beginUpdate() {
        firePreEvent();
    }

    /** Same as {@link #firePostEvent()}. */
    public void endUpdate() {
        firePostEvent();
    }

    /** Registers the data provider under the key, in place of any registered before. */
    public void addDataProvider(Object key, DataProvider provider) {
        dataProviders.put(key, provider);
    }

    /** Returns the data provider registered under the key, or null. */
    public DataProvider getDataProvider(Object key) {
        return (DataProvider) dataProviders.get(key);
    }

    public void removeDataProvider(Object key) {
        dataProviders.remove(key);
    }

    /** Creates an empty map for values of the edges. */
    public EdgeMap createEdgeMap() {
        return new ElementMap();
    }

    /** Drops every value of a map made by {@link #createEdgeMap()}. */
    public void disposeEdgeMap(EdgeMap map) {
        ((ElementMap) map).values.clear();
    }

    /** A map of values kept by element; an absent value reads as null or false. */
    private static class ElementMap extends MapAdapter {
        final Map values = new HashMap();

        public Object get(Object key) {
            return values.get(key);
        }

        public boolean getBool(Object key) {
            return Boolean.TRUE.equals(values.get(key));
        }

        public void set(Object key, Object value) {
            values.put(key, value);
        }

        public void setBool(Object key, boolean value) {
            values.put(key, Boolean.valueOf(value));
        }
    }
}
