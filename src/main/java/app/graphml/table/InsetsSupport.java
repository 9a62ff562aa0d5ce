package app.graphml.table;

import app.geom.Margins;
import app.graphml.output.XmlWriter;

import org.w3c.dom.Node;

/**
 * Writes and reads insets as an element with top, left, bottom and right attributes.
 */
final class InsetsSupport {

    private InsetsSupport() {
    }

    static void writeInsets(XmlWriter writer, String name, Margins insets) {
        writer.writeStartElement(name, AbstractNodeSerializer.GRAPHML_NAMESPACE)
                .writeAttribute("top", insets.top).writeAttribute("left", insets.left)
                .writeAttribute("bottom", insets.bottom).writeAttribute("right", insets.right)
                .writeEndElement();
    }

    /** A missing side reads as 0. */
    static Margins readInsets(Node node) {
        return TableNodeSerializer.readInsets(node);
    }
}
