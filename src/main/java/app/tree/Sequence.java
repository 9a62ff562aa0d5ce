package app.tree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.graph.Branch;
import app.graph.Graph;
import app.graph.GraphEvent;
import app.graph.GraphObject;
import app.graph.NodeList;
import app.graph.Selection;
import app.table.Cell;
import app.table.Graph2DImpl;
import app.table.RealizerFactory;
import app.table.tree.NodeItem;
import app.util.Cursors;

/**
 * The hierarchy of a graph: group nodes that hold other nodes of their graph, and folder nodes
 * that each own an inner graph whose nodes lie in them. The whole hierarchy forms one tree: its
 * root is the root graph, and each node's parent is its group, or the folder whose inner graph
 * holds it. The tree is kept in an internal graph, where each node has a counterpart with an edge
 * to the counterpart of its parent. An edge at a folder node may stand for an edge of a node
 * inside the folder: such an inter-edge keeps its real ends here. Changes are told to the
 * {@link ModelChangeListener}s as {@link LayoutChange}s. A graph with a hierarchy hands it out
 * through {@link #forGraph(Graph)}.
 */
public class Sequence {

    // Flags that the code tests in its loops; they are never set, so every test is false.
    public static int checkFlag;
    public static int flags;

    private final Graph root;
    /** The tree: one node per node of the hierarchy, with an edge to its parent's node. */
    private final Graph graph = new Graph();
    private final GraphObject rootNode = graph.createNode();
    /** Node of the hierarchy to its node in the tree, and back. */
    private final Map mapping = new HashMap();
    private final Map nodeMap = new HashMap();
    /** Graph to the tree node its top-level nodes hang from: its folder's, or the root's. */
    private final Map parentMap = new HashMap();
    private final Map chains = new HashMap();
    private final Map innerGraphs = new HashMap();
    private final Set groups = new HashSet();
    private final Map interEdges = new HashMap();
    /** The data kept with each inter-edge, by edge. */
    private final Map interEdgeData = new HashMap();
    private final List listeners = new ArrayList();
    private final RealizerFactory factory = new NodeRealizerFactory();

    /**
     * Creates the hierarchy of the given graph, with its nodes at the top level. A Graph2DImpl
     * holds it from then on, tells it of label and realizer changes, and has a
     * {@link SubtreeUpdater} fit the realizers of the edges it reconnects, as each inner graph
     * does. The inner graphs made for folders take the root graph's listeners, this hierarchy's
     * among them.
     */
    public Sequence(Graph root) {
        this.root = root;
        parentMap.put(root, rootNode);
        chains.put(root, new NodeChain(this, root, null));
        GraphEventHandler handler = new GraphEventHandler(this);
        for (Selection s = root.nodes(); s.hasNext(); s.advance()) {
            handler.onGraphEvent(new GraphEvent(root, (byte) 0, s.current()));
        }
        root.addGraphListener(handler);
        if (root instanceof Graph2DImpl) {
            ((Graph2DImpl) root).setHierarchy(this);
            ((Graph2DImpl) root).addGraphListener(new RealizerPropertyListener());
            ((Graph2DImpl) root).addHierarchyListener(new SubtreeUpdater());
        }
    }

    /** Returns the hierarchy of the given graph, or null when it has none. */
    public static Sequence forGraph(Graph graph) {
        return graph instanceof Graph2DImpl ? ((Graph2DImpl) graph).getHierarchy() : null;
    }

    public Graph rootGraph() {
        return root;
    }

    /** Adds a listener that is told of every change of the hierarchy. */
    public void addModelChangeListener(ModelChangeListener listener) {
        listeners.add(listener);
    }

    void fireChange(LayoutChange change) {
        Object[] all = listeners.toArray();
        for (int i = 0; i < all.length; i++) {
            ((ModelChangeListener) all[i]).onGraphChange(change);
        }
    }

    /** Creates a group node in the given graph, with the group look of the realizer factory. */
    public GraphObject createGroupNode(Graph graph) {
        GraphObject node = factory.createNode(graph, null);
        groups.add(node);
        return node;
    }

    /** Creates a folder node in the given graph, with an empty inner graph and the folder look. */
    public GraphObject createFolderNode(Graph graph) {
        Graph inner = factory.createGraph(graph);
        GraphObject node = factory.createNode(graph, inner);
        setInnerGraph(node, inner);
        return node;
    }

    /** Turns the node into a folder node with an empty inner graph. */
    public void markFolder(GraphObject node) {
        setInnerGraph(node, factory.createGraph(node.getGraph()));
    }

    /** Turns the node into a group node that holds no nodes yet. */
    public void markGroup(GraphObject node) {
        groups.add(node);
    }

    private void setInnerGraph(GraphObject node, Graph inner) {
        innerGraphs.put(node, inner);
        parentMap.put(inner, mapping.get(node));
        chains.put(inner, new NodeChain(this, inner, node));
        if (inner instanceof Graph2DImpl) {
            ((Graph2DImpl) inner).setHierarchy(this);
            ((Graph2DImpl) inner).addHierarchyListener(new SubtreeUpdater());
        }
    }

    void removeInnerGraph(GraphObject node) {
        Graph inner = (Graph) innerGraphs.remove(node);
        parentMap.remove(inner);
        chains.remove(inner);
    }

    /** Returns whether the node is a group node: one that may hold nodes of its own graph. */
    public boolean isGroup(GraphObject node) {
        return groups.contains(node);
    }

    /** Returns whether the node is a folder node: one that owns an inner graph. */
    public boolean isFolderNode(GraphObject node) {
        return innerGraphs.containsKey(node);
    }

    /** Returns the inner graph of a folder node, or null for any other node. */
    public Graph innerGraph(GraphObject node) {
        return (Graph) innerGraphs.get(node);
    }

    /** Returns the folder node whose inner graph the given graph is, or null for the root graph. */
    public GraphObject ownerNode(Graph graph) {
        NodeChain chain = chainOf(this, graph);
        return chain == null ? null : chain.getNode();
    }

    /** Returns the graph that holds the folder node of the given graph, or null for the root graph. */
    public Graph getParentGraph(Graph graph) {
        NodeChain chain = chainOf(this, graph);
        return chain == null ? null : chain.getNodeGraph();
    }

    /**
     * Returns the group or folder node the given node lies in, or null for a top-level node of
     * the root graph.
     */
    public GraphObject getParent(GraphObject node) {
        GraphObject internal = (GraphObject) mapping.get(node);
        Branch up = internal == null ? null : internal.getFirstBranch();
        return up == null ? null : (GraphObject) nodeMap.get(up.getTarget());
    }

    /** Returns whether the node belongs to a graph of this hierarchy. */
    public boolean contains(GraphObject node) {
        return mapping.containsKey(node);
    }

    /** Returns how many group or folder nodes the node lies in; 0 for a top-level node. */
    public int depthOf(GraphObject node) {
        int depth = 0;
        for (GraphObject p = getParent(node); p != null; p = getParent(p)) {
            depth++;
        }
        return depth;
    }

    /**
     * Returns the nodes that lie directly in the given group or folder node; for null, the
     * top-level nodes of the root graph.
     */
    public Selection getChildren(GraphObject node) {
        GraphObject internal = resolve(this, node);
        return internal == null ? new NodeList().nodes() : new NodeCursor(this, internal);
    }

    /** Returns the nodes of {@link #getChildren}, in its order. */
    public Iterator children(GraphObject node) {
        return Cursors.forward(getChildren(node));
    }

    /** Returns the nodes of {@link #getChildren} in reverse order. */
    public Iterator childrenReversed(GraphObject node) {
        return Cursors.backward(getChildren(node));
    }

    /**
     * Hands the nodes that lie in the given group or folder node (for null, the top-level nodes of
     * the root graph), and the nodes in the groups among them, to the visitor: the nodes in a group
     * before the group. The nodes in the inner graphs of folders are left out.
     */
    public void traverse(GraphObject node, HierarchyVisitor visitor) {
        for (Iterator it = children(node); it.hasNext();) {
            GraphObject child = (GraphObject) it.next();
            if (isGroup(child)) {
                traverse(child, visitor);
            }
            visitor.visit(child);
        }
    }

    /** Returns whether the node lies, directly or deeper, in the given group or folder node. */
    public boolean connects(GraphObject group, GraphObject node) {
        for (GraphObject p = getParent(node); p != null; p = getParent(p)) {
            if (p == group) {
                return true;
            }
        }
        return false;
    }

    /**
     * Puts the nodes into the given node, which becomes a group node when it lies in their
     * graph; for the folder node of their graph, or null in the root graph, to the top level.
     * The groups that lose or gain nodes are fitted to their contents while their layout is
     * active.
     */
    public void attach(NodeList nodes, GraphObject parent) {
        for (Selection s = nodes.nodes(); s.hasNext(); s.advance()) {
            GraphObject node = s.current();
            GraphObject old = getParent(node);
            GraphObject internal = (GraphObject) mapping.get(node);
            Object target = parent != null ? mapping.get(parent) : parentMap.get(node.getGraph());
            graph.connectEdgeTo(internal.getFirstBranch(), internal, (GraphObject) target);
            if (parent != null && parent.getGraph() == node.getGraph()) {
                groups.add(parent);
            }
            fireChange(new LayoutChange(this, (byte) 8, old != null ? old : node.getGraph(), new NodeList(node)));
            fit(old);
            fit(parent);
        }
    }

    /** Moves each of the nodes one level up, out of the group it lies in. */
    void detachAll(NodeList nodes) {
        for (Selection s = nodes.nodes(); s.hasNext(); s.advance()) {
            attach(new NodeList(s.current()), getParent(getParent(s.current())));
        }
    }

    /** Turns a group node into a plain node that keeps its box; the nodes it held move to its parent. */
    public void detach(GraphObject group) {
        groups.remove(group);
        attach(new NodeList(getChildren(group)), getParent(group));
    }

    private void fit(GraphObject group) {
        Graph owner = group == null ? null : group.getGraph();
        if (owner instanceof Graph2DImpl && (isGroup(group) || isFolderNode(group))) {
            Cell cell = ((Graph2DImpl) owner).getNodeRealizer(group);
            if (cell instanceof NodeItem && ((NodeItem) cell).isActive()) {
                ((NodeItem) cell).setDirty(true);
                ((NodeItem) cell).getNodeBounds().adjustSize(cell);
            }
        }
    }

    /** Returns whether the edge stands for an edge of a node inside a folder. */
    public boolean isInterEdge(Branch edge) {
        return interEdges.containsKey(edge);
    }

    /** Returns the node the inter-edge really starts at. */
    public GraphObject getOriginalSource(Branch edge) {
        return ((EdgeLayout) interEdges.get(edge)).getSource();
    }

    /** Returns the node the inter-edge really ends at. */
    public GraphObject getOriginalTarget(Branch edge) {
        return ((EdgeLayout) interEdges.get(edge)).getTarget();
    }

    /** Makes the edge an inter-edge that stands for an edge from source to target. */
    public void setRealEnds(Branch edge, GraphObject source, GraphObject target) {
        interEdges.put(edge, new EdgeLayout(source, target));
    }

    /**
     * Returns whether the edge lies in the inner graph of a folder, so that it is not shown with
     * the root graph.
     */
    boolean isEdgeHidden(Branch edge) {
        return edge.getGraph() != root;
    }

    /** Returns the data kept with the inter-edge, such as the port at its real target. */
    public Map attributesOf(Branch edge) {
        Map data = (Map) interEdgeData.get(edge);
        if (data == null) {
            data = new HashMap();
            interEdgeData.put(edge, data);
        }
        return data;
    }

    /** Returns whether the node heads a subtree: a group or a folder node. */
    boolean isMarked(GraphObject node) {
        return isGroup(node) || isFolderNode(node);
    }

    /**
     * Returns the path from the root graph to a node, or to the node of a graph (the root graph
     * itself, or the folder node that owns it), with or without that last item.
     */
    Object[] pathOf(Object item, boolean withItem) {
        ArrayList path = new ArrayList();
        Object p = item instanceof Graph && item != root ? ownerNode((Graph) item) : item;
        for (; p instanceof GraphObject; p = getParent((GraphObject) p)) {
            path.add(0, p);
        }
        path.add(0, root);
        if (!withItem) {
            path.remove(path.size() - 1);
        }
        return path.toArray();
    }

    /** Returns the path to the tree item a node hangs from, or to the tree item of a graph. */
    Object[] pathTo(Object item) {
        return pathOf(item, item instanceof Graph);
    }

    /** Returns the innermost graph that holds both graphs, directly or through folders. */
    Graph mergeCells(Graph a, Graph b) {
        Set above = new HashSet();
        for (Graph g = a; g != null; g = getParentGraph(g)) {
            above.add(g);
        }
        Graph g = b;
        while (g != null && !above.contains(g)) {
            g = getParentGraph(g);
        }
        return g != null ? g : root;
    }

    static Map mapping(Sequence s) {
        return s.mapping;
    }

    static Graph graph(Sequence s) {
        return s.graph;
    }

    static Map nodeMap(Sequence s) {
        return s.nodeMap;
    }

    static Map parentMap(Sequence s) {
        return s.parentMap;
    }

    static NodeChain chainOf(Sequence s, Graph graph) {
        return (NodeChain) s.chains.get(graph);
    }

    static EdgeLayout edgeLayoutOf(Sequence s, Branch edge) {
        return (EdgeLayout) s.interEdges.get(edge);
    }

    /** Returns the tree node of a node of the hierarchy; for null, the root's. */
    static GraphObject resolve(Sequence s, GraphObject node) {
        return node == null ? s.rootNode : (GraphObject) s.mapping.get(node);
    }

    /** Returns the node of the hierarchy a tree node stands for; null for the root's. */
    static GraphObject groupOf(Sequence s, GraphObject internal) {
        return (GraphObject) s.nodeMap.get(internal);
    }

    /** Returns the tree item of a node of the hierarchy: the node, or the root graph for null. */
    static Object rootOf(Sequence s, GraphObject node) {
        return node != null ? node : s.root;
    }

    static NodeList copyOf(Sequence s, NodeList nodes) {
        return new NodeList(nodes.nodes());
    }

    /** Hangs a tree node from a new parent, through its edge, first or last among the children. */
    static void relink(Sequence s, GraphObject internal, GraphObject parent, Branch edge, boolean first) {
        s.graph.connectEdgeWithBends(edge, internal, null, 0, parent, null, first ? 1 : 0);
    }
}
