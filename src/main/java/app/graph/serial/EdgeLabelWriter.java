package app.graph.serial;

import app.table.EdgeLabelView;

import java.io.IOException;

/**
 * Writes an edge label: its "text" and the "x", "y", "w", "h" of the box its model places it in
 * along the edge.
 */
public class EdgeLabelWriter implements GraphElement {

    public void write(Object object, XmlWriter writer) throws IOException {
        NodeLabelWriter.writeLabel((EdgeLabelView) object, writer);
    }
}
