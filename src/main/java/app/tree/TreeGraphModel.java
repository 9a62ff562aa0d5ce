package app.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import app.graph.GraphObject;
import app.graph.NodeList;
import app.table.Graph2DImpl;

/**
 * A Swing TreeModel of a hierarchy: the root graph is the root, and each node's children are the
 * nodes that lie in it. A flat model lists each node's children by label, plain nodes first
 * ({@link LabelComparator}); otherwise they come in the hierarchy's order. The hierarchy's changes
 * reach the model's listeners as tree events through a {@link TreeEventDispatcher}.
 */
public class TreeGraphModel implements TreeModel {
    final Sequence layout;
    /** Each node's parent and index as the listeners last saw them. */
    final Map nodeIndex = new HashMap();
    final List listeners = new ArrayList();
    private final boolean flat;

    public TreeGraphModel(Sequence layout, boolean flat) {
        this.layout = layout;
        this.flat = flat;
        rebuildIndex();
        layout.addModelChangeListener(new TreeEventDispatcher(this));
    }

    static boolean isFlat(TreeGraphModel tree) {
        return tree.flat;
    }

    /** Returns the index the node has now among its siblings and records it as seen. */
    static int insertedIndex(TreeGraphModel tree, GraphObject node) {
        Object parent = tree.parentOf(node);
        int index = tree.children(parent).indexOf(node);
        tree.shift(parent, index, 1);
        tree.nodeIndex.put(node, new Place(parent, index));
        return index;
    }

    /** Returns the index the node had as last seen, and takes it out of its old place. */
    static int removedIndex(TreeGraphModel tree, GraphObject node) {
        Place place = (Place) tree.nodeIndex.get(node);
        if (place == null) {
            return tree.children(tree.parentOf(node)).indexOf(node);
        }
        tree.forgetNode(node);
        return place.index;
    }

    static int changedIndex(TreeGraphModel tree, GraphObject node) {
        return tree.children(tree.parentOf(node)).indexOf(node);
    }

    /** Takes the node out of the place it was last seen at; the siblings after it move up. */
    void forgetNode(GraphObject node) {
        Place place = (Place) nodeIndex.get(node);
        if (place != null && !place.left) {
            shift(place.parent, place.index + 1, -1);
            place.left = true;
        }
    }

    /** Moves the recorded siblings under the parent from the given index on by delta. */
    private void shift(Object parent, int from, int delta) {
        for (Iterator it = nodeIndex.values().iterator(); it.hasNext(); ) {
            Place p = (Place) it.next();
            if (p.parent == parent && !p.left && p.index >= from) {
                p.index += delta;
            }
        }
    }

    /** Records the place of every node as it is now. */
    void rebuildIndex() {
        nodeIndex.clear();
        index(getRoot());
    }

    private void index(Object parent) {
        List children = children(parent);
        for (int i = 0; i < children.size(); i++) {
            nodeIndex.put(children.get(i), new Place(parent, i));
            index(children.get(i));
        }
    }

    private Object parentOf(GraphObject node) {
        GraphObject parent = layout.getParent(node);
        return parent != null ? parent : getRoot();
    }

    private List children(Object parent) {
        List children = new NodeList(layout.getChildren(parent instanceof GraphObject ? (GraphObject) parent : null));
        if (flat) {
            Collections.sort(children, new LabelComparator(layout));
        }
        return children;
    }

    public Object getRoot() {
        return layout.rootGraph();
    }

    public Object getChild(Object parent, int index) {
        return children(parent).get(index);
    }

    public int getChildCount(Object parent) {
        return children(parent).size();
    }

    public boolean isLeaf(Object node) {
        return node instanceof GraphObject && !layout.isMarked((GraphObject) node);
    }

    public int getIndexOfChild(Object parent, Object child) {
        return children(parent).indexOf(child);
    }

    /** Sets the label text of the node at the end of the path to the given value. */
    public void valueForPathChanged(TreePath path, Object newValue) {
        GraphObject node = (GraphObject) path.getLastPathComponent();
        ((Graph2DImpl) node.getGraph()).setNodeLabelText(node, String.valueOf(newValue));
    }

    public void addTreeModelListener(TreeModelListener listener) {
        listeners.add(listener);
    }

    public void removeTreeModelListener(TreeModelListener listener) {
        listeners.remove(listener);
    }

    /** Where a node was last seen: its parent, its index there, and whether it has left. */
    private static final class Place {
        final Object parent;
        int index;
        boolean left;

        Place(Object parent, int index) {
            this.parent = parent;
            this.index = index;
        }
    }
}
