/*
 * Drags the bend of an edge while an ArrowEdgeView is installed, and checks that the bend moves to
 * where it is dropped and that the two edge maps receive port constraints for the source end and
 * the target end.
 */
package app.table;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.graph.Branch;
import app.graph.EdgeMap;
import app.layout.PortConstraint;

public class ArrowEdgeViewTest {

    @Test
    public void droppingTheBendOfAnEdgeWritesThePortSidesItPointsTo() {
        Graph2DImpl graph = new Graph2DImpl();
        Branch edge = graph.createEdge(graph.createSizedLabeledNode(0, 0, 40, 40, "s"),
                graph.createSizedLabeledNode(300, 0, 40, 40, "t"));
        graph.getEdgeRealizer(edge).appendBend(160, 100);
        EdgeMap sources = graph.createEdgeMap();
        EdgeMap targets = graph.createEdgeMap();
        GraphView2 view = DragModeTest.viewOf(graph, new ArrowEdgeView(sources, targets));
        // The drag starts on the bend at (160, 100); the bend is expected to end at x = 20.
        DragModeTest.drag(view, 160, 100, 100, 100, 20, 100);
        assertEquals(20, graph.getEdgeRealizer(edge).getBend(0).getX(), 0);
        assertEquals(PortConstraint.of((byte) 2), sources.get(edge));
        assertEquals(PortConstraint.of((byte) 8), targets.get(edge));
    }
}
