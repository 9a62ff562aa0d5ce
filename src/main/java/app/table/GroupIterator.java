package app.table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import app.graph.EdgeCursor;
import app.graph.Selection;

/**
 * The order of an {@link Applier} in group mode: elements by rising depth, so that elements of
 * equal depth come together; within a depth the edges come before the nodes, or after them when
 * overlap is allowed, and otherwise the graph order holds.
 */
final class GroupIterator implements ElementIteratorFactory {

    boolean allowOverlap;
    private final Applier applier;

    GroupIterator(Applier applier) {
        this.applier = applier;
    }

    public Iterator iterateBackward(Graph2DImpl graph, int mode) {
        return new FilteredItemIterator(graph, sorted(graph).iterator(), mode, true);
    }

    public Iterator iterateForward(Graph2DImpl graph, int mode) {
        ArrayList items = sorted(graph);
        Collections.reverse(items);
        return new FilteredItemIterator(graph, items.iterator(), mode, false);
    }

    private ArrayList sorted(Graph2DImpl graph) {
        ArrayList entries = new ArrayList();
        for (EdgeCursor edges = graph.edges(); edges.hasNext(); edges.advance()) {
            int key = 2 * applier.getBranchGroup(graph, edges.current()) + (allowOverlap ? 1 : 0);
            entries.add(new Object[] {Integer.valueOf(key), edges.current()});
        }
        for (Selection nodes = graph.nodes(); nodes.hasNext(); nodes.advance()) {
            int key = 2 * applier.getLeafDepth(graph, nodes.current()) + (allowOverlap ? 0 : 1);
            entries.add(new Object[] {Integer.valueOf(key), nodes.current()});
        }
        // The sort is stable, so the graph order holds among elements of equal key.
        Collections.sort(entries, new KeyComparator());
        ArrayList items = new ArrayList();
        for (int i = 0; i < entries.size(); i++) {
            items.add(((Object[]) entries.get(i))[1]);
        }
        return items;
    }

    /** Orders entries {key, element} by their key. */
    private static final class KeyComparator implements Comparator {
        public int compare(Object a, Object b) {
            return ((Integer) ((Object[]) a)[0]).compareTo((Integer) ((Object[]) b)[0]);
        }
    }
}
