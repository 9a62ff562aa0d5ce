package app.graphml.table;

import app.graphml.input.ElementDeserializer;
import app.graphml.input.GraphMLParseException;
import app.graphml.input.ReadEvent;
import app.graphml.output.ElementSerializer;
import app.graphml.output.WriteEvent;
import graph.style.Column;
import graph.style.Row;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes a reference to a column or row of the table being written as a TableElement element
 * with the element's id, and resolves it when reading.
 */
class TableElementSerializer implements ElementSerializer, ElementDeserializer {

    public void writeElement(WriteEvent event) {
        Object item = event.getItem();
        if (item instanceof Column || item instanceof Row) {
            WriteIdRegistry ids = (WriteIdRegistry) event.getContext().lookup(WriteIdRegistry.class);
            event.getWriter().writeStartElement("TableElement", AbstractNodeSerializer.GRAPHML_NAMESPACE)
                    .writeAttribute("id", ids.getId(item)).writeEndElement();
            event.setHandled(true);
        }
    }

    /**
     * @throws GraphMLParseException if the id names no column or row of the table
     */
    public void readElement(ReadEvent event) throws GraphMLParseException {
        Node node = event.getElement();
        if (AbstractNodeSerializer.GRAPHML_NAMESPACE.equals(node.getNamespaceURI())
                && "TableElement".equals(node.getLocalName())) {
            String id = ((Element) node).getAttribute("id");
            Object element = ((ReadIdRegistry) event.getContext().lookup(ReadIdRegistry.class)).get(id);
            if (element == null) {
                throw new GraphMLParseException("Unknown table element id " + id);
            }
            event.setResult(element);
        }
    }
}
