/*
 * Maps a HorizontalLabelModel to a RowLabelModel element in the GraphML namespace that holds only
 * its offset. It reads such an element back into a new HorizontalLabelModel with that offset.
 */
package app.graphml.table;

import app.graphml.input.ElementDeserializer;
import app.graphml.input.ReadEvent;
import app.graphml.output.ElementSerializer;
import app.graphml.output.WriteEvent;
import graph.style.HorizontalLabelModel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes and reads the model of row labels as a RowLabelModel element with its offset.
 */
class TableRowSerializer implements ElementSerializer, ElementDeserializer {

    public void writeElement(WriteEvent event) {
        // Other items are left unhandled, for other serializers to take.
        if (event.getItem() instanceof HorizontalLabelModel) {
            event.getWriter().writeStartElement("RowLabelModel", AbstractNodeSerializer.GRAPHML_NAMESPACE)
                    .writeAttribute("offset", ((HorizontalLabelModel) event.getItem()).getOffset())
                    .writeEndElement();
            event.setHandled(true);
        }
    }

    public void readElement(ReadEvent event) {
        Node node = event.getElement();
        // Any other element leaves the event without a result.
        if (AbstractNodeSerializer.GRAPHML_NAMESPACE.equals(node.getNamespaceURI())
                && "RowLabelModel".equals(node.getLocalName())) {
            // The offset is the only value written, so it is all that survives the round trip.
            event.setResult(new HorizontalLabelModel(AbstractNodeSerializer.number((Element) node, "offset")));
        }
    }
}
