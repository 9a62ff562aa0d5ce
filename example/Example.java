import app.graph.Branch;
import app.graph.GraphObject;
import app.table.Graph2DImpl;
import app.table.HitResult;

/**
 * Builds a small graph of labelled nodes and edges, selects part of it, hit-tests two points and
 * removes the selection, printing each step.
 */
public class Example {

    public static void main(String[] args) {
        Graph2DImpl graph = new Graph2DImpl();
        GraphObject a = graph.createSizedLabeledNode(0, 0, 60, 40, "A");
        GraphObject b = graph.createSizedLabeledNode(200, 0, 60, 40, "B");
        GraphObject c = graph.createSizedLabeledNode(100, 150, 60, 40, "C");
        Branch ab = graph.createEdge(a, b);
        Branch bc = graph.createEdge(b, c);
        Branch ca = graph.createEdge(c, a);
        graph.setEdgeLabelText(ab, "a to b");
        graph.getEdgeRealizer(ca).appendBend(0, 170);
        graph.getEdgeRealizer(ca).appendBend(-30, 100);
        System.out.println("Built " + graph.nodeCount() + " nodes and " + graph.edgeCount()
                + " edges, bounds " + graph.getGraphBounds());

        graph.setNodeSelected(c, true);
        graph.setEdgeSelected(ab, true);
        System.out.println("Selected node " + graph.getNodeLabelText(graph.getSelectedNodes().current())
                + " and edge " + graph.getEdgeLabelText(graph.getSelectedEdges().current()));

        HitResult onNode = graph.hitTest(5, 5, true);
        System.out.println("Hit at (5, 5): node " + graph.getNodeLabelText(onNode.getHitNode()));
        HitResult onEdge = graph.hitTest(180, 95, true);
        System.out.println("Hit at (180, 95): edge from " + graph.getNodeLabelText(onEdge.getEdge().getSource())
                + " to " + graph.getNodeLabelText(onEdge.getEdge().getTarget()));
        System.out.println("Hit at (500, 500): " + (graph.hitTest(500, 500, true).hasHit() ? "something" : "nothing"));

        graph.removeSelectedItems();
        System.out.println("Removed the selection: " + graph.nodeCount() + " nodes and " + graph.edgeCount()
                + " edges left, " + (graph.isSelectionEmpty() ? "nothing" : "something") + " selected");
    }
}
