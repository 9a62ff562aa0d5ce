/*
 * Serializes a Connector3 to a GenericEdge element in the GraphML namespace and parses that
 * element back into a new DefaultConnector. Writing emits a Path whose attributes hold the source
 * and target points and whose Point children hold the bends in index order. A LineStyle with
 * colour and stroke follows, then one EdgeLabel per label. Reading walks the element children in
 * document order and rebuilds these parts.
 */
package app.graphml.table;

import app.graphml.input.ElementDeserializer;
import app.graphml.input.ReadEvent;
import app.graphml.output.ElementSerializer;
import app.graphml.output.WriteEvent;
import app.graphml.output.XmlWriter;
import app.geom.Point;
import app.table.Connector3;
import app.table.DefaultConnector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes any edge realizer as a GenericEdge element: a Path with the offsets of the ends from the
 * node centres and a Point per bend, a LineStyle with colour and stroke, and an
 * EdgeLabel per label. It reads it back as a {@link DefaultConnector}.
 */
public class GenericEdgeSerializer implements ElementSerializer, ElementDeserializer {

    public void writeElement(WriteEvent event) {
        // Items of any other type are left unhandled, so another serializer can take the event.
        if (!(event.getItem() instanceof Connector3)) {
            return;
        }
        Connector3 edge = (Connector3) event.getItem();
        String ns = AbstractNodeSerializer.GRAPHML_NAMESPACE;
        XmlWriter writer = event.getWriter().writeStartElement("GenericEdge", ns);
        writer.writeStartElement("Path", ns).writeAttribute("sx", edge.getSourcePoint().x)
                .writeAttribute("sy", edge.getSourcePoint().y).writeAttribute("tx", edge.getTargetPoint().x)
                .writeAttribute("ty", edge.getTargetPoint().y);
        // The Point elements are written before Path is closed, so the bends nest inside it; an
        // edge with 2 bends gives a Path with 2 Point children.
        for (int i = 0; i < edge.bendCount(); i++) {
            writer.writeStartElement("Point", ns).writeAttribute("x", edge.getBend(i).getX())
                    .writeAttribute("y", edge.getBend(i).getY()).writeEndElement();
        }
        writer.writeEndElement();
        writer.writeStartElement("LineStyle", ns);
        AbstractNodeSerializer.writeColor(writer, "color", edge.getColor());
        AbstractNodeSerializer.writeLine(writer, "line", edge.getLineStroke());
        writer.writeEndElement();
        for (int i = 0; i < edge.labelCount(); i++) {
            // Only each label's text is written. After a read, its other properties are whatever
            // createLabel gives.
            writer.writeStartElement("EdgeLabel", ns).writeAttribute("text", edge.getLabel(i).getText())
                    .writeEndElement();
        }
        writer.writeEndElement();
        event.setHandled(true);
    }

    public void readElement(ReadEvent event) {
        Node node = event.getElement();
        // An element that is not GenericEdge in the GraphML namespace leaves the event without a
        // result.
        if (!AbstractNodeSerializer.GRAPHML_NAMESPACE.equals(node.getNamespaceURI())
                || !"GenericEdge".equals(node.getLocalName())) {
            return;
        }
        Connector3 edge = new DefaultConnector();
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element e = (Element) child;
            if ("Path".equals(child.getLocalName())) {
                edge.setSourcePoint(new Point(AbstractNodeSerializer.number(e, "sx"), AbstractNodeSerializer.number(e, "sy")));
                edge.setTargetPoint(new Point(AbstractNodeSerializer.number(e, "tx"), AbstractNodeSerializer.number(e, "ty")));
                // Children whose local name is not Point, such as whitespace text whose local name
                // is null, are passed over. Each Point appends one bend.
                for (Node p = child.getFirstChild(); p != null; p = p.getNextSibling()) {
                    if ("Point".equals(p.getLocalName())) {
                        edge.appendBend(AbstractNodeSerializer.number((Element) p, "x"),
                                AbstractNodeSerializer.number((Element) p, "y"));
                    }
                }
            } else if ("LineStyle".equals(child.getLocalName())) {
                edge.setColor(AbstractNodeSerializer.color(e, "color"));
                edge.setLineStroke(AbstractNodeSerializer.line(e, "line"));
            } else if ("EdgeLabel".equals(child.getLocalName())) {
                edge.addLabel(edge.createLabel());
                // The text goes to the label at the last index, labelCount - 1.
                edge.getLabel(edge.labelCount() - 1).setText(e.getAttribute("text"));
            }
        }
        event.setResult(edge);
    }
}
