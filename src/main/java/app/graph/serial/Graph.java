package app.graph.serial;

import app.table.Graph2DImpl;
import app.tree.Sequence;

import java.io.IOException;

/**
 * Writes a Graph2DImpl as a "graph" section: "hierarchic" 1 when the graph has a hierarchy, then
 * what its node writer writes.
 */
public class Graph implements GraphElement {

    private GraphElement node;

    public void setNode(GraphElement node) {
        this.node = node;
    }

    public void write(Object object, XmlWriter writer) throws IOException {
        Graph2DImpl graph = (Graph2DImpl) object;
        writer.beginSection("graph");
        if (Sequence.forGraph(graph) != null) {
            writer.writeAttribute("hierarchic", 1);
        }
        if (node != null) {
            node.write(graph, writer);
        }
        writer.endSection();
    }
}
