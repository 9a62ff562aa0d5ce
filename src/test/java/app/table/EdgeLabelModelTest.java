package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import app.geom.Box;
import app.geom.Point;
import app.geom.Rect;
import app.graph.Branch;
import app.graph.GraphObject;
import app.layout.DefaultNodeLabelModel;
import app.layout.EditFactory;
import app.layout.LayoutGraph;
import app.layout.Layouter;
import app.layout.NodeLabelLayout;
import app.layout.PlacementCandidate;

import org.junit.Test;

public class EdgeLabelModelTest {

    /** A 40x20 label on the edge from a 30x30 node at (0,0) to one at (200,0): its path runs from (30,15) to (200,15). */
    @Test
    public void placesALabelWhereItsParameterSays() {
        Graph2DImpl graph = new Graph2DImpl();
        Branch edge = graph.createEdge(graph.createNodeAt(0, 0), graph.createNodeAt(200, 0));
        Connector3 realizer = graph.getEdgeRealizer(edge);
        EdgeLabelModel model = new EdgeLabelModel();
        model.setStartOffset(30);
        // A layouter makes and adds its labels through the graph's label factory.
        EditFactory factory = graph.getLabelFactory();
        EdgeLabelView label = (EdgeLabelView) factory.createEdgeLabel(edge, new Rect(0, 0, 40, 20), model, null);
        factory.addEdgeLabel(edge, label);
        assertSame(label, realizer.getLabel(0));
        label.setModelParameter(new DistanceIndex(0.25, 0));

        Rect box = label.getBounds();
        // A quarter along the path, 30 below it: the box is centred on (72.5, 45).
        assertEquals(0, DistanceUtil.pointDistanceToShape(box, new Point(72.5, 45)), 1e-9);
        assertEquals(20, DistanceUtil.pointDistanceToShape(box, new Point(72.5, 15)), 1e-9);
        assertEquals(20, DistanceUtil.distanceToShape(new Box(30, 15, 170, 0), box), 1e-9);

        // Every candidate of the whole path keeps the same distance to it.
        model.setStartOffset(0);
        for (Object c : model.sampleLabelPositions(label, realizer, realizer.getSourceCell(), realizer.getTargetCell())) {
            assertEquals(0, DistanceUtil.distanceToShape(new Box(30, 15, 170, 0), ((PlacementCandidate) c).getBox()), 1e-9);
        }
    }

    /** A layouter run on a graph makes and adds a node label through the layout graph it is handed; adding it again is refused. */
    @Test
    public void aLayouterAddsANodeLabel() {
        Graph2DImpl graph = new Graph2DImpl();
        final GraphObject node = graph.createNodeAt(0, 0);
        graph.createNodeAt(100, 0);
        final Object[] refused = new Object[1];
        TaskOwner owner = new TaskOwner();
        owner.setAnimated(false);
        owner.doLayout(new GraphView2(graph), new Layouter() {
            public boolean canLayout(LayoutGraph g) {
                return true;
            }

            public void doLayout(LayoutGraph g) {
                EditFactory factory = g.getLabelFactory();
                NodeLabelLayout label = factory.createNodeLabel(node, new Rect(0, 0, 40, 20), new DefaultNodeLabelModel());
                factory.addNodeLabel(node, label);
                try {
                    factory.addNodeLabel(node, label);
                } catch (IllegalArgumentException e) {
                    refused[0] = e;
                }
            }
        }, null);
        assertEquals(1, graph.getNodeRealizer(node).labelCount());
        assertNotNull(refused[0]);
    }

    @Test
    public void measuresBoxesTurnedSideways() {
        // Up (-1, 0): the 40x20 box runs 20 to the left of the anchor (100,100) and 40 up from it.
        Rect left = new Rect(100, 100, 40, 20, -1, 0);
        assertEquals(70, DistanceUtil.distanceToShape(new Box(0, 60, 10, 40), left), 1e-9);
        // Up (1, 0): 20 to the right and 40 down.
        Rect right = new Rect(100, 100, 40, 20, 1, 0);
        assertEquals(5, DistanceUtil.distanceToShape(new Box(100, 145, 20, 5), right), 1e-9);
        // Polygon path for a box turned by 45 degrees, and boxes that overlap.
        Rect turned = new Rect(0, 0, 10, 10);
        turned.setAngle(Math.PI / 4);
        assertEquals(5 / Math.sqrt(2), DistanceUtil.distanceToShape(new Box(0, 5, 0, 0), turned), 1e-9);
        assertEquals(0, DistanceUtil.distanceToShape(new Box(90, 90, 50, 50), right), 1e-9);
    }
}
