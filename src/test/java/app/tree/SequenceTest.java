/*
 * Exercises Sequence, which keeps group and folder nodes over a Graph2DImpl, together with
 * TreeGraphModel, which presents that hierarchy as a Swing tree model. An instance initializer
 * registers a listener that turns each TreeModelEvent into a short string in events, so a test can
 * compare the whole sequence of events in one assertion. The tests cover grouping, folder inner
 * graphs and inter-edges, group removal, flat ordering, batched changes, edge reconnection and the
 * Configuration listener.
 */
package app.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import app.geom.Point;
import app.graph.Branch;
import app.graph.Graph;
import app.graph.GraphEvent;
import app.graph.GraphListener;
import app.graph.GraphObject;
import app.graph.NodeList;
import app.table.Connector3;
import app.table.Graph2DImpl;
import app.table.SelectionEvent;
import app.table.SelectionListener;

import org.junit.Test;

public class SequenceTest {

    private final Graph2DImpl graph = new Graph2DImpl();
    private final Sequence sequence = new Sequence(graph);
    /**
     * Built with false; the flat-model test builds its own model with true, and only this model's
     * events are recorded.
     */
    private final TreeGraphModel model = new TreeGraphModel(sequence, false);
    private final List events = new ArrayList();

    {
        model.addTreeModelListener(new TreeModelListener() {
            public void treeNodesInserted(TreeModelEvent e) {
                record("ins", e);
            }

            public void treeNodesRemoved(TreeModelEvent e) {
                record("rem", e);
            }

            public void treeNodesChanged(TreeModelEvent e) {
                record("chg", e);
            }

            public void treeStructureChanged(TreeModelEvent e) {
                record("all", e);
            }
        });
    }

    /**
     * Each entry is the event type, the tree path length, then for node events a colon, the first
     * child index and that child's label as read at recording time; "chg2:0a" is a change one
     * level below the root at index 0 on a node labelled a. Events without children, such as
     * "all1", stop after the path length, and a child that is the graph itself adds no label.
     */
    private void record(String type, TreeModelEvent e) {
        Object[] children = e.getChildren();
        events.add(type + e.getTreePath().getPathCount() + (children == null ? "" : ":" + e.getChildIndices()[0]
                + (children[0] == graph ? "" : graph.getNodeLabelText((GraphObject) children[0]))));
    }

    @Test
    public void treeEventsFollowAGroupedNode() {
        GraphObject group = sequence.createGroupNode(graph);
        graph.setNodeLabelText(group, "G");
        events.clear();
        GraphObject a = graph.createNode();
        sequence.attach(new NodeList(a), group);
        graph.setNodeLabelText(a, "a");
        assertSame(group, sequence.getParent(a));
        assertSame(a, model.getChild(group, 0));
        graph.removeNode(a);
        // G sits at root index 0, so a is inserted at index 1 with no label yet; attaching moves
        // it from the root into the group, and removing it from the group first reinserts it at
        // the root before the final removal.
        assertEquals("[ins1:1, rem1:1, ins2:0, chg2:0a, rem2:0a, ins1:1a, rem1:1a]", events.toString());
    }

    @Test
    public void aFolderHoldsItsInnerGraphUntilItIsRemoved() {
        GraphObject folder = sequence.createFolderNode(graph);
        // A folder takes the size of the factory's folder template.
        assertEquals(100, graph.getNodeRealizer(folder).getWidth(), 0);
        Graph inner = sequence.innerGraph(folder);
        GraphObject c = inner.createNode();
        GraphObject b = graph.createNode();
        assertSame(folder, sequence.getParent(c));
        assertSame(sequence, Sequence.forGraph(inner));
        assertEquals(1, model.getChildCount(folder));

        Branch e = graph.createEdge(folder, b);
        // Edge e runs from the folder in the outer graph; setRealEnds records c inside the folder
        // as its real source, which makes e an inter-edge.
        sequence.setRealEnds(e, c, b);
        assertTrue(sequence.isInterEdge(e));
        assertSame(c, sequence.getOriginalSource(e));
        // Removing the real source also takes e out of the outer graph.
        inner.removeNode(c);
        assertNull(e.getGraph());

        inner.createNode();
        // Removing the folder clears its inner graph, including the node created just before, and
        // the folder no longer counts as a folder node.
        graph.removeNode(folder);
        assertEquals(0, inner.nodeCount());
        assertFalse(sequence.isFolderNode(folder));
    }

    @Test
    public void removingAGroupKeepsItsNodesOneLevelUp() {
        GraphObject outer = sequence.createGroupNode(graph);
        GraphObject group = sequence.createGroupNode(graph);
        GraphObject a = graph.createNode();
        sequence.attach(new NodeList(group), outer);
        sequence.attach(new NodeList(a), group);
        // connects holds for outer and a although a's direct parent is group.
        assertTrue(sequence.connects(outer, a));
        graph.removeNode(group);
        assertSame(outer, sequence.getParent(a));
        assertSame(graph, a.getGraph());
    }

    @Test
    public void aFlatModelListsPlainNodesByLabelBeforeGroups() {
        TreeGraphModel flat = new TreeGraphModel(sequence, true);
        GraphObject group = sequence.createGroupNode(graph);
        GraphObject b = graph.createLabeledNodeAt(0, 0, "b");
        GraphObject a = graph.createLabeledNodeAt(0, 0, "a");
        assertSame(a, flat.getChild(graph, 0));
        assertSame(group, flat.getChild(graph, 2));
        graph.setNodeLabelText(a, "c");
        assertSame(b, flat.getChild(graph, 0));
        // These events come from the nested model, which keeps creation order and is not cleared
        // here, so the group's insertion comes first and a stays at index 2 when renamed c; the
        // flat model instead sorts plain nodes by label ahead of the group.
        assertEquals(Arrays.asList(new Object[] {"ins1:0", "ins1:1b", "ins1:2a", "chg1:2c"}), events);
    }

    @Test
    public void manyChangesInOneBatchBecomeOneStructureChange() {
        graph.firePreEvent();
        for (int i = 0; i < 501; i++) {
            graph.createNode();
        }
        graph.firePostEvent();
        // The 501 insertions made between firePreEvent and firePostEvent reach the listener as a
        // single structure change at the root rather than one insertion each.
        assertEquals("[all1]", events.toString());
        assertEquals(501, model.getChildCount(graph));
    }

    @Test
    public void reconnectingAnEdgeCentresTheEndsThatChangedAndKeepsItsRoute() {
        GraphObject a = graph.createNodeAt(0, 0);
        GraphObject c = graph.createNodeAt(200, 0);
        Branch e = graph.createEdge(a, graph.createNodeAt(100, 0));
        Connector3 realizer = graph.getEdgeRealizer(e);
        realizer.setSourcePoint(new Point(5, 5));
        realizer.setTargetPoint(new Point(7, 7));
        realizer.appendBend(50, 50);
        graph.connectEdgeTo(e, a, c);
        // Only the target moved, from the middle node to c, so only its point resets to the
        // origin, the node's centre, while the source point and the bend stay.
        assertEquals(new Point(5, 5), realizer.getSourcePoint());
        assertEquals(Point.ORIGIN, realizer.getTargetPoint());
        assertEquals(1, realizer.bendCount());
    }

    @Test
    public void theConfigurationListenerReachesEveryGraphOfTheHierarchy() {
        final List seen = new ArrayList();
        class Listener implements GraphListener, SelectionListener {
            public void onGraphEvent(GraphEvent event) {
                if (event.getType() == 0) {
                    seen.add(event.getSource());
                }
            }

            public void onGraph2DSelectionEvent(SelectionEvent event) {
                seen.add(event.getSource());
            }
        }
        Graph2DImpl before = (Graph2DImpl) sequence.innerGraph(sequence.createFolderNode(graph));
        new Configuration(sequence, new Listener());
        Graph2DImpl after = (Graph2DImpl) sequence.innerGraph(sequence.createFolderNode(before));
        after.createNode();
        after.fireSelectionEvent(after);
        before.fireSelectionEvent(before);
        // Configuration is built after before exists and before after is created, yet both are
        // reached: before from creating the folder in it, after from createNode, then the two
        // selection events in the order they were fired.
        assertEquals(Arrays.asList(new Object[] {before, after, after, before}), seen);
    }
}
