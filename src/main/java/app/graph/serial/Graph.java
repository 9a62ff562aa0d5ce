package app.graph.serial;

import app.graph.Branch;
import app.graph.EdgeCursor;
import app.table.Graph2DImpl;
import app.tree.Sequence;

import java.io.IOException;

/**
 * Writes a Graph2DImpl as a "graph" section: "hierarchic" 1 when the graph has a hierarchy, what
 * its node writer writes, then an "interedge" section per inter-edge with the "edge" that stands
 * for it and the ids of its real "source" and "target".
 */
public class Graph extends HierarchyEdgeWriter {

    public Graph() {
        super(null);
        setEdgeWriter(new InterEdgeWriter());
    }

    /** Sets the writer of the nodes and edges; the inter-edges are collected after it has run. */
    public void setNode(final GraphElement node) {
        setChildWriter(new ChildWriter(node));
    }

    public void write(Object object, XmlWriter writer) throws IOException {
        writer.beginSection("graph");
        super.write(object, writer);
        writer.endSection();
    }

    /** Writes an inter-edge: the edge that stands for it and the ids of its real ends. */
    private static final class InterEdgeWriter implements GraphElement {
        public void write(Object object, XmlWriter writer) throws IOException {
            InterEdge edge = (InterEdge) object;
            writer.writeAttribute("edge", edge.edge);
            writer.writeAttribute("source", edge.source);
            writer.writeAttribute("target", edge.target);
        }
    }

    /** Runs the node writer, then collects the graph's inter-edges for the section's writer. */
    private final class ChildWriter implements GraphElement {
        private final GraphElement node;

        ChildWriter(GraphElement node) {
            this.node = node;
        }

        public void write(Object object, XmlWriter writer) throws IOException {
            node.write(object, writer);
            Graph2DImpl graph = (Graph2DImpl) object;
            Sequence hierarchy = Sequence.forGraph(graph);
            for (EdgeCursor edges = graph.edges(); hierarchy != null && edges.hasNext(); edges.advance()) {
                Branch edge = edges.current();
                if (hierarchy.isInterEdge(edge)) {
                    getInterEdges().add(new InterEdge(edge.getIndex(),
                            buildNodeId(graph, hierarchy.getOriginalSource(edge), hierarchy),
                            buildNodeId(graph, hierarchy.getOriginalTarget(edge), hierarchy)));
                }
            }
        }
    }
}
