package app.table;

import app.graph.Branch;
import app.graph.GraphObject;
import app.util.Filter;

/**
 * Lets through only what can be seen: of each kind it checks (a flag other than 0), it rejects
 * the nodes and edges whose realizer is hidden, the bends and ends of hidden edge realizers, and
 * the node labels and node ports of hidden node realizers. Other elements pass.
 */
final class HitFilter implements Filter {

    private final Graph2DImpl graph;
    private final int nodes;
    private final int edges;
    private final int labels;
    private final int ports;

    HitFilter(Graph2DImpl graph, int nodes, int edges, int labels, int ports) {
        this.graph = graph;
        this.nodes = nodes;
        this.edges = edges;
        this.labels = labels;
        this.ports = ports;
    }

    public boolean accept(Object element) {
        if (element instanceof GraphObject) {
            return nodes == 0 || graph.getNodeRealizer((GraphObject) element).isVisible();
        } else if (element instanceof Branch) {
            return edges == 0 || graph.getEdgeRealizer((Branch) element).isVisible();
        } else if (element instanceof PathPoint) {
            return edges == 0 || graph.getEdgeRealizer(((PathPoint) element).getEdge()).isVisible();
        } else if (element instanceof Port) {
            return edges == 0 || ((Port) element).owner.edge.isVisible();
        } else if (element instanceof HitElement) {
            return labels == 0 || ((HitElement) element).getNodeRealizer().isVisible();
        } else if (element instanceof ShapeHitBox) {
            return ports == 0 || ((ShapeHitBox) element).owner.isVisible();
        }
        return true;
    }
}
