/*
 * Turns LayoutChange events from the layout into Swing TreeModelEvents for the listeners of a
 * TreeGraphModel. Kind 10 opens a batch and kind 11 closes it. While any batch is open, events are
 * queued as PendingEvent objects tagged the way the direct path would fire them: 0 for removed, 1
 * for inserted and 2 for changed. When the outermost batch closes, zero or one queued event is
 * dispatched as it is, while several collapse into one structure-changed event. Moves and changes
 * in a flat tree are reported as a removal followed by an insertion. The model's node index is
 * rebuilt after direct insertions in those paths and after every flush.
 */
package app.tree;

import app.graph.Graph;
import app.graph.GraphObject;
import app.graph.NodeList;
import app.graph.Selection;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Aggregates tree events and dispatches those events to the actual listeners.
 */
class TreeEventDispatcher implements ModelChangeListener {
    /**
     * Holds events in arrival order while a batch is open; it is cleared when the outermost batch
     * closes.
     */
    private List pendingEvents;
    /**
     * Counts the batches opened by kind 10 and not yet closed by kind 11; events are fired
     * directly only when it is zero.
     */
    private int batchDepth;
    private final TreeGraphModel tree;

    TreeEventDispatcher(TreeGraphModel tree) {
        this.tree = tree;
        pendingEvents = new ArrayList();
    }

    /**
     * {@inheritDoc}
     */
    public void onGraphChange(LayoutChange event) {
        int flags = Sequence.flags;
        GraphObject node;
        Object[] path;
        int[] indices;
        Object[] children;
        TreeModelEvent event2;
        Selection sel;
        NodeList nodePath;
        switch (event.getKind()) {
        // For an insertion, the event path is the layout's path to the node, and its single child
        // index comes from TreeGraphModel.insertedIndex.
        case 0:
            // Node inserted
            node = (GraphObject) event.getItem();
            path = tree.layout.pathTo(node);
            indices = new int[1];
            children = new Object[1];
            indices[0] = TreeGraphModel.insertedIndex(tree, node);
            children[0] = node;
            event2 = new TreeModelEvent(this, path, indices, children);
            if (batchDepth == 0) {
                fireNodesInserted(event2);
                return;
            }
            pendingEvents.add(new PendingEvent(event2, (byte) 1));
            return;

        case 1:
            // Node removed
            node = (GraphObject) event.getItem();
            path = tree.layout.pathTo(node);
            indices = new int[1];
            children = new Object[1];
            children[0] = node;
            // The removed index is read while the node still has its nodeIndex entry; the entry is
            // dropped only afterwards.
            indices[0] = TreeGraphModel.removedIndex(tree, node);
            tree.nodeIndex.remove(node);
            event2 = new TreeModelEvent(this, path, indices, children);
            if (batchDepth == 0) {
                fireNodesRemoved(event2);
                return;
            }
            pendingEvents.add(new PendingEvent(event2, (byte) 0));
            return;

        // Kind 4 matters only for a flat tree, and there it is handled like kind 2, which in flat
        // mode always takes the remove-and-reinsert path.
        case 4:
            if (!TreeGraphModel.isFlat(tree)) {
                return;
            }
            // falls through to the node change handling
        case 2:
            node = (GraphObject) event.getItem();
            path = tree.layout.pathTo(node);
            indices = new int[1];
            children = new Object[1];
            // In a hierarchical tree a change is reported as a single nodes-changed event at the
            // node's index.
            if (!TreeGraphModel.isFlat(tree)) {
                indices[0] = TreeGraphModel.changedIndex(tree, node);
                children[0] = node;
                event2 = new TreeModelEvent(this, path, indices, children);
                if (batchDepth == 0) {
                    fireNodesChanged(event2);
                    return;
                }
                pendingEvents.add(new PendingEvent(event2, (byte) 2));
                return;
            }
            // Report the node as removed and inserted again
            tree.forgetNode(node);
            indices[0] = TreeGraphModel.removedIndex(tree, node);
            children[0] = node;
            event2 = new TreeModelEvent(this, path, indices, children);
            if (batchDepth == 0) {
                fireNodesRemoved(event2);
            } else {
                pendingEvents.add(new PendingEvent(event2, (byte) 0));
            }
            int[] insertedIndices = new int[1];
            Object[] insertedChildren = new Object[1];
            insertedIndices[0] = TreeGraphModel.insertedIndex(tree, node);
            insertedChildren[0] = node;
            TreeModelEvent insertedEvent = new TreeModelEvent(this, path, insertedIndices, insertedChildren);
            if (batchDepth == 0) {
                fireNodesInserted(insertedEvent);
                // After a direct insertion the index is rebuilt at once; inside a batch it is
                // rebuilt when the batch closes.
                tree.rebuildIndex();
                return;
            }
            pendingEvents.add(new PendingEvent(insertedEvent, (byte) 1));
            return;

        // Kinds 3 and 8 carry a NodeList. Each of its nodes is first reported as removed under the
        // path of the event's parent item, then as inserted under the path to the list's last
        // node.
        case 3:
        case 8:
            // Nodes of a path moved: report them as removed, then as inserted
            nodePath = (NodeList) event.getItem();
            path = tree.layout.pathOf(event.getParentItem(), true);
            sel = nodePath.selection();
            while (sel.hasCurrent()) {
                node = sel.currentNode();
                tree.forgetNode(node);
                event2 = new TreeModelEvent(this,
                                            path,
                                            new int[] {TreeGraphModel.removedIndex(tree, node)},
                                            new Object[] {node});
                if (batchDepth == 0) {
                    fireNodesRemoved(event2);
                } else {
                    pendingEvents.add(new PendingEvent(event2, (byte) 0));
                }
                sel.advance();
                if (flags != 0) {
                    return;
                }
            }
            // The insertion path is taken after the removal loop, and every insertion event of
            // this list shares it.
            path = tree.layout.pathTo(nodePath.get(nodePath.size() - 1));
            sel = nodePath.selection();
            while (sel.hasCurrent()) {
                node = sel.currentNode();
                event2 = new TreeModelEvent(this,
                                            path,
                                            new int[] {TreeGraphModel.insertedIndex(tree, node)},
                                            new Object[] {node});
                if (batchDepth == 0) {
                    fireNodesInserted(event2);
                    tree.rebuildIndex();
                } else {
                    pendingEvents.add(new PendingEvent(event2, (byte) 1));
                }
                // A folder node carries its inner graph along, so the contents of that graph are
                // reported as inserted too, recursively.
                if (tree.layout.isFolderNode(node)) {
                    fireSubtreeChanges(node);
                }
                sel.advance();
                if (flags != 0) {
                    return;
                }
            }
            return;

        // Opening a batch only raises the depth; nested opens need an equal number of closes
        // before anything is flushed.
        case 10:
            ++batchDepth;
            return;

        case 11:
            --batchDepth;
            // Only the close that brings the depth back to zero flushes the queue; inner closes
            // just lower the count.
            if (batchDepth != 0) {
                return;
            }
            // More than one queued event is replaced by a single structure change. With more than
            // 500 it targets the root. Otherwise it targets a graph merged from the owners of the
            // nodes ending the event paths. For example, with owners G1, G2 and G1 the result is
            // mergeCells(mergeCells(G1, G2), G1).
            if (pendingEvents.size() > 1) {
                if (pendingEvents.size() > 500) {
                    // Too many changes: refresh the whole tree
                    fireStructureChanged(new TreeModelEvent(this, new Object[] {tree.getRoot()}));
                } else {
                    // Find the least common parent graph to minimise the number of nodes to be refreshed
                    Graph commonGraph = null;
                    for (int i = 0, count = pendingEvents.size(); i < count; ++i) {
                        Object last = ((PendingEvent) pendingEvents.get(i)).event.getTreePath().getLastPathComponent();
                        if (last instanceof GraphObject) {
                            Graph owner = ((GraphObject) last).getOwner();
                            // The first owner seen seeds the merge. Later null owners are skipped,
                            // so commonGraph stays null only when every node seen had no owner.
                            if (commonGraph == null) {
                                commonGraph = owner;
                            } else if (owner != null) {
                                commonGraph = tree.layout.mergeCells(commonGraph, owner);
                            }
                        } else {
                            // The last common parent is the root graph
                            commonGraph = tree.layout.rootGraph();
                            break;
                        }
                    }
                    // If no graph was found, the refresh falls back to the whole tree from the
                    // root.
                    if (commonGraph != null) {
                        TreePath treePath = new TreePath(tree.layout.pathTo(commonGraph));
                        fireStructureChanged(new TreeModelEvent(this, treePath));
                    } else {
                        fireStructureChanged(new TreeModelEvent(this, new Object[] {tree.getRoot()}));
                    }
                }
            } else {
                // Dispatch the aggregated events one by one
                for (int i = 0, count = pendingEvents.size(); i < count; ++i) {
                    ((PendingEvent) pendingEvents.get(i)).dispatch(tree.listeners);
                    if (flags != 0) {
                        break;
                    }
                }
            }
            // The queue is cleared and the index rebuilt after every flush, even one that
            // dispatched nothing.
            pendingEvents.clear();
            tree.rebuildIndex();
            return;

        default:
            return;
        }
    }

    /**
     * Reports the nodes of the inner graph of the given node, recursively, as inserted.
     */
    private void fireSubtreeChanges(GraphObject node) {
        // Each node of the inner graph gets an insertion event under the inner graph's path, at
        // the index given by changedIndex. Folder nodes recurse depth-first. Inside a batch these
        // events are queued like all others.
        int flags = Sequence.flags;
        Graph graph = tree.layout.innerGraph(node);
        Object[] graphPath = tree.layout.pathTo(graph);
        int[] indices = new int[1];
        Object[] children = new Object[1];
        Selection sel = graph.nodeCursor();
        while (sel.hasCurrent()) {
            GraphObject child = sel.currentNode();
            indices[0] = TreeGraphModel.changedIndex(tree, child);
            children[0] = child;
            TreeModelEvent event = new TreeModelEvent(this, graphPath, indices, children);
            if (batchDepth == 0) {
                fireNodesInserted(event);
            } else {
                pendingEvents.add(new PendingEvent(event, (byte) 1));
            }
            if (tree.layout.isFolderNode(child)) {
                fireSubtreeChanges(child);
            }
            sel.advance();
            if (flags != 0) {
                break;
            }
        }
    }

    private void fireNodesInserted(TreeModelEvent event) {
        int flags = Sequence.flags;
        // The listener list is copied into an array before notifying, so a listener that adds or
        // removes listeners during the call does not disturb this loop. A null or empty list fires
        // nothing.
        if (tree.listeners != null && !tree.listeners.isEmpty()) {
            TreeModelListener[] targetList =
                    new TreeModelListener[tree.listeners.size()];
            tree.listeners.toArray(targetList);
            int i = 0;
            while (i < targetList.length) {
                targetList[i].treeNodesInserted(event);
                i++;
                if (flags != 0) {
                    break;
                }
            }
        }
    }

    /**
     * Sends the event to each listener's treeNodesChanged, using the same snapshot approach as
     * fireNodesInserted.
     */
    private void fireNodesChanged(TreeModelEvent event) {
        int flags = Sequence.flags;
        if (tree.listeners != null && !tree.listeners.isEmpty()) {
            TreeModelListener[] targetList =
                    new TreeModelListener[tree.listeners.size()];
            tree.listeners.toArray(targetList);
            int i = 0;
            while (i < targetList.length) {
                targetList[i].treeNodesChanged(event);
                i++;
                if (flags != 0) {
                    break;
                }
            }
        }
    }

    /**
     * Sends the event to each listener's treeStructureChanged, which the batch flush uses for
     * collapsed refreshes.
     */
    private void fireStructureChanged(TreeModelEvent event) {
        int flags = Sequence.flags;
        if (tree.listeners != null && !tree.listeners.isEmpty()) {
            TreeModelListener[] targetList =
                    new TreeModelListener[tree.listeners.size()];
            tree.listeners.toArray(targetList);
            int i = 0;
            while (i < targetList.length) {
                targetList[i].treeStructureChanged(event);
                i++;
                if (flags != 0) {
                    break;
                }
            }
        }
    }

    /**
     * Sends the event to each listener's treeNodesRemoved, using the same snapshot approach as the
     * other fire methods.
     */
    private void fireNodesRemoved(TreeModelEvent event) {
        int flags = Sequence.flags;
        if (tree.listeners != null && !tree.listeners.isEmpty()) {
            TreeModelListener[] targetList =
                    new TreeModelListener[tree.listeners.size()];
            tree.listeners.toArray(targetList);
            int i = 0;
            while (i < targetList.length) {
                targetList[i].treeNodesRemoved(event);
                i++;
                if (flags != 0) {
                    break;
                }
            }
        }
    }
}
