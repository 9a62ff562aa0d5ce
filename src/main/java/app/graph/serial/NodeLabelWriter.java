package app.graph.serial;

import app.geom.Box;
import app.table.Node3;

import java.io.IOException;

/**
 * Writes a node label: its "text" and the "x", "y", "w", "h" of the box its model places it in.
 */
public class NodeLabelWriter implements GraphElement {

    public void write(Object object, XmlWriter writer) throws IOException {
        writeLabel((Node3) object, writer);
    }

    static void writeLabel(Node3 label, XmlWriter writer) throws IOException {
        writer.writeAttribute("text", label.getText());
        Box box = label.getBounds().getBounds();
        writer.writeAttribute("x", box.x);
        writer.writeAttribute("y", box.y);
        writer.writeAttribute("w", box.width);
        writer.writeAttribute("h", box.height);
    }
}
