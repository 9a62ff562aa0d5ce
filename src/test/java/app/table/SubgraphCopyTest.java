/*
 * Tests the tools that pick nodes of a graph with a Sequence hierarchy and copy them, the edges
 * among them and the needed hierarchy into a target graph; mapNode and mapEdge lead from copies
 * back to originals. CascadeSelectTool adds the ancestors of chosen nodes and ReachableSelectTool
 * their siblings, and update makes the copy. The group holds a and b, while c stays outside.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import app.geom.Point;
import app.graph.Branch;
import app.graph.DataProvider;
import app.graph.Graph;
import app.graph.GraphObject;
import app.graph.NodeList;
import app.table.tree.NodeItem;
import app.tree.Sequence;

import org.junit.Test;

public class SubgraphCopyTest {

    private final Graph2DImpl graph = new Graph2DImpl();
    private final Sequence sequence = new Sequence(graph);
    private final GraphObject group = sequence.createGroupNode(graph);
    private final GraphObject a = graph.createNodeAt(10, 20);
    private final GraphObject b = graph.createNodeAt(80, 20);
    private final GraphObject c = graph.createNodeAt(200, 20);

    {
        // Runs after the field initializers, so the group and nodes exist before they are
        // attached.
        sequence.attach(new NodeList(a), group);
        sequence.attach(new NodeList(b), group);
    }

    /**
     * Maps each node of the target graph back to its source node, so tests compare sets of
     * originals.
     */
    private HashSet copied(GraphMapper tool) {
        HashSet originals = new HashSet();
        for (app.graph.Selection s = tool.getTargetGraph().nodes(); s.hasNext(); s.advance()) {
            originals.add(tool.mapNode(s.current()));
        }
        return originals;
    }

    @Test
    public void copiesTheChosenNodesTheirGroupAndTheEdgesBetweenThem() {
        Branch ab = graph.createEdge(a, b);
        // This edge is not copied, since c is not chosen.
        graph.createEdge(a, c);
        // The bend at (40,60) must reappear as point 0 of the copied edge.
        graph.getEdgeRealizer(ab).appendBend(40, 60);
        graph.getNodeRealizer(a).setFillColor(java.awt.Color.red);
        // The tests that check realizer attributes and inner graphs pass a DelegatingMapper built
        // on the graph's context.
        CascadeSelectTool tool = new CascadeSelectTool(graph, new DelegatingMapper(graph.getContext()));
        tool.addNode(a);
        tool.addNode(b);

        tool.update();

        Graph2DImpl copy = tool.getTargetGraph();
        // The group comes along though only a and b were added.
        assertEquals(new HashSet(Arrays.asList(a, b, group)), copied(tool));
        assertEquals(1, copy.edgeCount());
        Branch ab2 = tool.mapEdge(ab);
        assertSame(copy, ab2.getGraph());
        assertSame(tool.mapNode(a), ab2.getSource());
        assertEquals(new Point(40, 60), copy.getEdgeRealizer(ab2).getPoint(0));
        Cell a2 = copy.getNodeRealizer(tool.mapNode(a));
        assertEquals(java.awt.Color.red, a2.getFillColor());
        assertEquals(graph.getNodeRealizer(a).getBounds(), a2.getBounds());
        assertTrue(copy.getNodeRealizer(tool.mapNode(group)) instanceof NodeItem);
        // the copy gets a hierarchy of its own; the source keeps its own
        assertSame(sequence, graph.getHierarchy());
        assertNotSame(sequence, copy.getHierarchy());
        assertSame(tool.mapNode(group), copy.getHierarchy().getParent(tool.mapNode(a)));
    }

    @Test
    public void cascadeTakesTheAncestorsAndReachableTheSiblings() {
        GraphObject inner = sequence.createGroupNode(graph);
        sequence.attach(new NodeList(inner), group);
        GraphObject d = graph.createNode();
        sequence.attach(new NodeList(d), inner);

        CascadeSelectTool cascade = new CascadeSelectTool(graph);
        // Without the chosen node d itself, only its ancestors inner and group remain.
        cascade.setIncludeSelf(false);
        cascade.addNode(d);
        cascade.update();
        assertEquals(new HashSet(Arrays.asList(inner, group)), copied(cascade));

        ReachableSelectTool reachable = new ReachableSelectTool(graph);
        reachable.addNode(a);
        reachable.update();
        // From a it takes a and its siblings b and inner; with includeSelf it also takes d, the
        // child of inner.
        assertEquals(new HashSet(Arrays.asList(a, b, inner)), copied(reachable));
        reachable = new ReachableSelectTool(graph);
        reachable.setIncludeSelf(true);
        reachable.addNode(a);
        reachable.update();
        assertEquals(new HashSet(Arrays.asList(a, b, inner, d)), copied(reachable));
    }

    @Test
    public void aRemovedNodeLeavesTheModel() {
        CascadeSelectTool tool = new CascadeSelectTool(graph);
        tool.addNode(c);
        // attach lets the tool follow graph changes, so after c is removed, update drops it and
        // the copy is empty.
        tool.attach();
        graph.removeNode(c);
        tool.update();
        assertFalse(tool.containsNode(c));
        assertEquals(0, tool.getTargetGraph().nodeCount());
    }

    @Test
    public void copiesTheInsideOfFolders() {
        GraphObject folder = sequence.createFolderNode(graph);
        Graph inside = sequence.innerGraph(folder);
        GraphObject x = inside.createNode();
        GraphObject y = inside.createNode();
        inside.createEdge(x, y);
        CascadeSelectTool tool = new CascadeSelectTool(graph, new DelegatingMapper(graph.getContext()));
        tool.addNode(folder);
        tool.update();

        Sequence copied = tool.getTargetGraph().getHierarchy();
        // The folder's copy gets an inner graph holding copies of both inner nodes and their edge.
        Graph inside2 = copied.innerGraph(tool.mapNode(folder));
        assertEquals(2, inside2.nodeCount());
        assertEquals(1, inside2.edgeCount());
    }

    @Test
    public void existingEdgesAreThoseWithoutNewEnds() {
        Branch old = graph.createEdge(a, b);
        NewNodeHandler handler = new NewNodeHandler();
        // The handler is added after old was created; an edge to a node created afterwards is not
        // reported as existing.
        graph.addGraphListener(handler);
        Branch added = graph.createEdge(graph.createNode(), a);
        DataProvider existing = handler.existingEdges();
        assertTrue(existing.getBool(old));
        assertFalse(existing.getBool(added));
    }
}
