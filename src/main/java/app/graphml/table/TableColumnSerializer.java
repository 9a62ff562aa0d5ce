/*
 * Maps a VerticalLabelModel to a ColumnLabelModel element in the GraphML namespace that holds only
 * its offset. It reads such an element back into a new VerticalLabelModel with that offset.
 */
package app.graphml.table;

import app.graphml.input.ElementDeserializer;
import app.graphml.input.ReadEvent;
import app.graphml.output.ElementSerializer;
import app.graphml.output.WriteEvent;
import graph.style.VerticalLabelModel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes and reads the model of column labels as a ColumnLabelModel element with its offset.
 */
class TableColumnSerializer implements ElementSerializer, ElementDeserializer {

    public void writeElement(WriteEvent event) {
        // Other items are left unhandled, for other serializers to take.
        if (event.getItem() instanceof VerticalLabelModel) {
            event.getWriter().writeStartElement("ColumnLabelModel", AbstractNodeSerializer.GRAPHML_NAMESPACE)
                    .writeAttribute("offset", ((VerticalLabelModel) event.getItem()).getOffset())
                    .writeEndElement();
            event.setHandled(true);
        }
    }

    public void readElement(ReadEvent event) {
        Node node = event.getElement();
        // Any other element leaves the event without a result.
        if (AbstractNodeSerializer.GRAPHML_NAMESPACE.equals(node.getNamespaceURI())
                && "ColumnLabelModel".equals(node.getLocalName())) {
            // The offset is the only value written, so it is all that survives the round trip.
            event.setResult(new VerticalLabelModel(AbstractNodeSerializer.number((Element) node, "offset")));
        }
    }
}
