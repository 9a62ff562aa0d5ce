/*
 * Extends the base node serializer so that a group's closed flag, auto-resize flag, stored closed
 * size and both inset sets survive a GraphML round trip. writeGroup adds a State element and two
 * insets elements after the base content. readGroup lets the base class read the node first, then
 * scans the direct children in GRAPHML_NAMESPACE for the same three element names.
 */
package app.graphml.table;

import app.graphml.input.GraphMLParseException;
import app.graphml.input.ReadContext;
import app.graphml.output.GraphMLWriteException;
import app.graphml.output.WriteContext;
import app.graphml.output.XmlWriter;
import app.table.Cell;
import app.table.tree.NodeItem;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Writes and reads the group State element plus the Insets and BorderInsets of a NodeItem, after
 * the base serializer's content.
 */
public class GroupNodeSerializer extends AbstractNodeSerializer {

    /**
     * Namespace of the State and insets elements; readGroup ignores children outside it.
     */
    public static final String GRAPHML_NAMESPACE = "http://www.yworks.com/xml/graphml";

    public String getXmlName() {
        return "GenericGroupNode";
    }

    public Class getNodeClass() {
        return NodeItem.class;
    }

    public void writeGroup(Cell cell, XmlWriter writer, WriteContext context)
            throws GraphMLWriteException {
        super.writeGroup(cell, writer, context);
        NodeItem group = (NodeItem) cell;
        writer.writeStartElement("State", GRAPHML_NAMESPACE)
                .writeAttribute("autoResize", group.isAutoResize())
                .writeAttribute("closed", group.isClosed());
        // A closed group's current height and width are written as its closed size, and an open
        // group writes its stored closed size, so both branches fill the same two attributes.
        if (group.isClosed()) {
            writer.writeAttribute("closedHeight", group.getHeight())
                    .writeAttribute("closedWidth", group.getWidth());
        } else {
            writer.writeAttribute("closedHeight", group.getClosedHeight())
                    .writeAttribute("closedWidth", group.getClosedWidth());
        }
        writer.writeEndElement();
        // Insets are written before BorderInsets; readGroup matches them by name, so reading does
        // not depend on this order.
        InsetsSupport.writeInsets(writer, "Insets", group.getInsets());
        InsetsSupport.writeInsets(writer, "BorderInsets", group.getBorderInsets());
    }

    public void readGroup(Cell cell, Node domNode,
            ReadContext context) throws GraphMLParseException {
        super.readGroup(cell, domNode, context);
        NodeItem group = (NodeItem) cell;
        NodeList children = domNode.getChildNodes();
        for (int i = 0, n = children.getLength(); i < n; i++) {
            Node child = children.item(i);
            // getAttributes yields null for non-element nodes, but the map is only used inside the
            // element branch below.
            NamedNodeMap map = child.getAttributes();
            if (Node.ELEMENT_NODE == child.getNodeType()) {
                if (GRAPHML_NAMESPACE.equals(child.getNamespaceURI())) {
                    String localName = child.getLocalName();
                    if ("State".equals(localName)) {
                        Node node = map.getNamedItem("autoResize");
                        if (node != null) {
                            // Boolean.valueOf gives true only for the text true in any letter
                            // case; any other value gives false.
                            boolean autoResize = Boolean.valueOf(node.getNodeValue())
                                    .booleanValue();
                            group.setAutoResize(autoResize);
                        }
                        node = map.getNamedItem("closedHeight");
                        if (node != null) {
                            // A malformed number throws NumberFormatException, which this method
                            // does not catch.
                            group.setClosedHeight(
                                    Double.parseDouble(node.getNodeValue()));
                        }
                        node = map.getNamedItem("closedWidth");
                        if (node != null) {
                            group.setClosedWidth(
                                    Double.parseDouble(node.getNodeValue()));
                        }
                        // closed is applied after the closed sizes, so the group already holds
                        // them when its state changes.
                        node = map.getNamedItem("closed");
                        if (node != null) {
                            group.setClosed(Boolean.valueOf(node.getNodeValue())
                                    .booleanValue());
                        }
                    }
                    if ("Insets".equals(localName)) {
                        group.setInsets(InsetsSupport.readInsets(child));
                    }
                    if ("BorderInsets".equals(localName)) {
                        group.setBorderInsets(InsetsSupport.readInsets(child));
                    }
                }
            }
        }
    }

}
