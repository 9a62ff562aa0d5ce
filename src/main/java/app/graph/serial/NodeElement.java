package app.graph.serial;

import app.graph.Branch;
import app.graph.EdgeCursor;
import app.graph.GraphObject;
import app.graph.Selection;
import app.table.Cell;
import app.table.Graph2DImpl;
import app.tree.Sequence;

import java.io.IOException;

/**
 * Writes the nodes and edges of a Graph2DImpl: a "node" section per node with its index as "id",
 * the text of its first label, "isGroup" and the "gid" of its group node in a hierarchy, what the
 * node style writer writes for its realizer and, for a folder node, its inner graph as a nested
 * {@link Graph}; then an "edge" section per edge with what the edge writer writes.
 */
public class NodeElement implements GraphElement {

    private GraphElement edgeWriter;
    private GraphElement styleWriter;

    public void setEdgeWriter(GraphElement writer) {
        edgeWriter = writer;
    }

    /** Sets the writer of the node realizers. */
    public void setNodeStyleWriter(GraphElement writer) {
        styleWriter = writer;
    }

    public void write(Object object, XmlWriter writer) throws IOException {
        Graph2DImpl graph = (Graph2DImpl) object;
        Sequence hierarchy = Sequence.forGraph(graph);
        for (Selection nodes = graph.nodes(); nodes.hasNext(); nodes.advance()) {
            GraphObject node = nodes.current();
            Cell cell = graph.getNodeRealizer(node);
            writer.beginSection("node");
            writer.writeAttribute("id", node.getIndex());
            if (cell.labelCount() > 0) {
                writer.writeAttribute("label", cell.getLabel(0).getText());
            }
            if (hierarchy != null) {
                if (hierarchy.isGroup(node)) {
                    writer.writeAttribute("isGroup", true);
                }
                if (hierarchy.getParent(node) != null) {
                    writer.writeAttribute("gid", hierarchy.getParent(node).getIndex());
                }
            }
            if (styleWriter != null) {
                styleWriter.write(cell, writer);
            }
            if (hierarchy != null && hierarchy.isFolderNode(node)) {
                Graph inner = new Graph();
                inner.setNode(this);
                inner.write(hierarchy.innerGraph(node), writer);
            }
            writer.endSection();
        }
        for (EdgeCursor edges = graph.edges(); edgeWriter != null && edges.hasNext(); edges.advance()) {
            Branch edge = edges.current();
            writer.beginSection("edge");
            edgeWriter.write(edge, writer);
            writer.endSection();
        }
    }
}
